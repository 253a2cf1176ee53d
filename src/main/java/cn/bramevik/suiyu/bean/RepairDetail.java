/*
 * Holds one repair record as plain data: string fields, one long serviceDate, and a list of flow
 * entries of the nested RepairRenterFlowInfosBean type. Every method is a getter or setter with no
 * checks or logic, so values come back exactly as they were set, including null.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class RepairDetail {

    /**
     * Kept as a String next to repairStatus; the class never derives one from the other, so each
     * must be set on its own.
     */
    private String enumRepairStatus;
    private String houseName;
    private String memo;
    private String repairStatus;
    private String repairThing;
    private String repairTime;
    /**
     * A primitive long, unlike the String repairTime, so it reads 0 until set rather than null.
     */
    private long serviceDate;
    private String taskId;
    private String zoneType;
    /**
     * Null until setRepairRenterFlowInfos is called; the setter stores the caller's list
     * reference, so later changes to that list show through the getter.
     */
    private List<RepairRenterFlowInfosBean> repairRenterFlowInfos;

    public String getEnumRepairStatus() {
        return enumRepairStatus;
    }

    public void setEnumRepairStatus(String enumRepairStatus) {
        this.enumRepairStatus = enumRepairStatus;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public String getRepairThing() {
        return repairThing;
    }

    public void setRepairThing(String repairThing) {
        this.repairThing = repairThing;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public long getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(long serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getZoneType() {
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }

    public List<RepairRenterFlowInfosBean> getRepairRenterFlowInfos() {
        return repairRenterFlowInfos;
    }

    public void setRepairRenterFlowInfos(List<RepairRenterFlowInfosBean> repairRenterFlowInfos) {
        this.repairRenterFlowInfos = repairRenterFlowInfos;
    }

    /**
     * One entry of the flow list, static so it can be created without a RepairDetail instance; its
     * int and long fields read 0 when never set.
     */
    public static class RepairRenterFlowInfosBean {

        private String flowInfo;
        private int pointNum;
        private long startTime;

        public String getFlowInfo() {
            return flowInfo;
        }

        public void setFlowInfo(String flowInfo) {
            this.flowInfo = flowInfo;
        }

        public int getPointNum() {
            return pointNum;
        }

        public void setPointNum(int pointNum) {
            this.pointNum = pointNum;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
