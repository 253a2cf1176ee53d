/*
 * Holds one repair record: a house name, what needs repair, a memo, a zone type, two status
 * strings, two process ids and a long start time. It performs no logic. Each getter returns
 * exactly what its setter last stored; when never set, that is null, or 0 for startTime.
 */
package cn.bramevik.suiyu.bean;

public class Repair {

    /**
     * Two status fields are kept, this one and repairStatus, and nothing keeps them in step.
     */
    private String enumRepairStatus;
    private String houseName;
    /**
     * The definition id and instance id are independent strings; the class does not link one to
     * the other.
     */
    private String processDefinitionId;
    private String processInstanceId;
    private String repairMemo;
    private String repairStatus;
    private String repairThing;
    /**
     * A long that defaults to 0; this class does not fix its unit.
     */
    private long startTime;
    private String zoneType;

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

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getRepairMemo() {
        return repairMemo;
    }

    public void setRepairMemo(String repairMemo) {
        this.repairMemo = repairMemo;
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getZoneType() {
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }
}
