/*
 * Carries one bill record as the server's fields, mostly strings, with getters and setters, and
 * can be sorted and passed through an Android Parcel. compareTo orders bills first by house id and
 * then by bill creation time, comparing both as strings. The Parcel constructor and writeToParcel
 * move all 37 fields in one fixed order, three of them as ints, so any new field must be added at
 * the same place in both.
 */
package com.landetia.home.core.bean.bill;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单 object
 * <p>
 * 实现Comparable<Object>说明实际上是让它具有排序的功能 ,在Collections工具的sort方法中用到
 */
public class BillBean implements Comparable<BillBean>, Parcelable {
    /**
     * 错误信息
     */
    private String errmessage;
    /**
     * 备注
     */
    private String memo;
    /**
     * 修改人ID
     */
    private String modifymangeuserid;
    /**
     * 缴费时间
     */
    private String paytime;
    /**
     * 创建时间
     */
    private String createtime;
    /**
     * 创建人ID
     */
    private String createmanageruserid;
    /**
     * 账单金额
     */
    private String amount;
    /**
     * 服务类型 0 有结束时间  1 无结束时间
     */
    private int servicetype;
    /**
     * 房屋ID
     */
    private String houseid;
    /**
     * 账单名称
     */
    private String billname;
    /**
     * 账户 账单所有者
     */
    private String payaccount;
    /**
     * 用户名
     */
    private String appusername;
    /**
     * 支付宝支付ID
     */
    private String payorderstring;
    /**
     * 支付状态 0 未支付 1 已支付
     */
    private String paystatus;
    /**
     * 缴费单位名称
     */
    private String recipientname;
    /**
     * 缴费方式 0 手机  1 公众号
     */
    private int paytype;
    /**
     * 客户ID
     */
    private String customid;
    /**
     * 账号  手机号
     */
    private String appaccount;
    /**
     * 房屋地址
     */
    private String houseaddr;
    /**
     * 详细房屋地址
     */
    private String detailaddr;
    /**
     * 房屋编号
     */
    private String housenumber;
    /**
     * 收款ID
     */
    private String recipientaccount;
    /**
     * 账单状态 0 未支付 1 已支付
     */
    private int billstate;
    /**
     * 缴费方式 如：支付宝，微信
     */
    private String paymode;
    /**
     * 账单创建时间
     */
    private String billcreatetime;
    /**
     * 账单结束时间
     */
    private String billendtime;
    /**
     * 支付时间
     */
    private String billpaydate;
    /**
     * 缴费人
     */
    private String payername;
    /**
     * 账单ID
     */
    private String billid;
    /**
     * 修改时间
     */
    private String modifytime;
    /**
     * 锁ID
     */
    private String lockid;
    /**
     * 当前服务器时间
     */
    private String timenow;
    /**
     * 总账单数量
     */
    private String totalbillnum;
    /**
     * 缴费月份数
     */
    private String paymonths;
    /**
     * 优惠金额
     */
    private String discountamount;
    /**
     * 行政区划代码
     */
    private String xzqhdm;
    /**
     * 账单显示方式 0 新建账单  1  更新账单
     */
    private String billshowmode = "0";

    /**
     * Orders by houseid, then by billcreatetime within the same house, so sorting a list groups
     * each house's bills together in creation order. A null houseid on either bill, or a null
     * billcreatetime on two bills of the same house, throws a NullPointerException.
     */
    @Override
    public int compareTo(BillBean another) {
        if (houseid.equals(another.houseid)) {
            // Times compare as text, character by character: "10" sorts before "9" because '1' is
            // less than '9', so the order matches time only while the creation times share one
            // fixed-width format.
            return this.billcreatetime.compareTo(another.billcreatetime);
        }
        // For example, houseid "A2" against "A10" gives a positive result, since '2' is greater
        // than '1', so "A10" sorts first.
        return this.houseid.compareTo(another.houseid);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a read out of step shifts
     * every later value into the wrong field or reads the wrong type. The constructor is
     * protected, so outside code builds instances from a Parcel through CREATOR.
     */
    protected BillBean(Parcel in) {
        errmessage = in.readString();
        memo = in.readString();
        modifymangeuserid = in.readString();
        paytime = in.readString();
        createtime = in.readString();
        createmanageruserid = in.readString();
        amount = in.readString();
        // One of only three ints in the sequence, with paytype and billstate; reading it with
        // readString would misalign everything after it.
        servicetype = in.readInt();
        houseid = in.readString();
        billname = in.readString();
        payaccount = in.readString();
        appusername = in.readString();
        payorderstring = in.readString();
        paystatus = in.readString();
        recipientname = in.readString();
        paytype = in.readInt();
        customid = in.readString();
        appaccount = in.readString();
        houseaddr = in.readString();
        detailaddr = in.readString();
        housenumber = in.readString();
        recipientaccount = in.readString();
        billstate = in.readInt();
        paymode = in.readString();
        billcreatetime = in.readString();
        billendtime = in.readString();
        billpaydate = in.readString();
        payername = in.readString();
        billid = in.readString();
        modifytime = in.readString();
        lockid = in.readString();
        timenow = in.readString();
        totalbillnum = in.readString();
        paymonths = in.readString();
        discountamount = in.readString();
        xzqhdm = in.readString();
        // Overwrites the "0" default from the field initializer with whatever was written,
        // including null.
        billshowmode = in.readString();
    }

    /**
     * Used by the platform to recreate bills and bill arrays from a Parcel.
     */
    public static final Creator<BillBean> CREATOR = new Creator<BillBean>() {
        @Override
        public BillBean createFromParcel(Parcel in) {
            return new BillBean(in);
        }

        @Override
        public BillBean[] newArray(int size) {
            return new BillBean[size];
        }
    };

    /**
     * Leaves every field null or 0 except billshowmode, which starts as "0".
     */
    public BillBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must list the same 37 fields in the same order and with the same types as the Parcel
     * constructor; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errmessage);
        dest.writeString(memo);
        dest.writeString(modifymangeuserid);
        dest.writeString(paytime);
        dest.writeString(createtime);
        dest.writeString(createmanageruserid);
        dest.writeString(amount);
        // Written as an int to match the readInt in the Parcel constructor.
        dest.writeInt(servicetype);
        dest.writeString(houseid);
        dest.writeString(billname);
        dest.writeString(payaccount);
        dest.writeString(appusername);
        dest.writeString(payorderstring);
        dest.writeString(paystatus);
        dest.writeString(recipientname);
        dest.writeInt(paytype);
        dest.writeString(customid);
        dest.writeString(appaccount);
        dest.writeString(houseaddr);
        dest.writeString(detailaddr);
        dest.writeString(housenumber);
        dest.writeString(recipientaccount);
        dest.writeInt(billstate);
        dest.writeString(paymode);
        dest.writeString(billcreatetime);
        dest.writeString(billendtime);
        dest.writeString(billpaydate);
        dest.writeString(payername);
        dest.writeString(billid);
        dest.writeString(modifytime);
        dest.writeString(lockid);
        dest.writeString(timenow);
        dest.writeString(totalbillnum);
        dest.writeString(paymonths);
        dest.writeString(discountamount);
        dest.writeString(xzqhdm);
        dest.writeString(billshowmode);
    }

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getModifymangeuserid() {
        return modifymangeuserid;
    }

    public void setModifymangeuserid(String modifymangeuserid) {
        this.modifymangeuserid = modifymangeuserid;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatemanageruserid() {
        return createmanageruserid;
    }

    public void setCreatemanageruserid(String createmanageruserid) {
        this.createmanageruserid = createmanageruserid;
    }

    /**
     * The amount is kept as a string, so any arithmetic needs the caller to parse it.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Per its field comment, 0 means the service has an end time and 1 that it does not; other
     * ints are stored without complaint.
     */
    public int getServicetype() {
        return servicetype;
    }

    public void setServicetype(int servicetype) {
        this.servicetype = servicetype;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getBillname() {
        return billname;
    }

    public void setBillname(String billname) {
        this.billname = billname;
    }

    public String getPayaccount() {
        return payaccount;
    }

    public void setPayaccount(String payaccount) {
        this.payaccount = payaccount;
    }

    public String getAppusername() {
        return appusername;
    }

    public void setAppusername(String appusername) {
        this.appusername = appusername;
    }

    public String getPayorderstring() {
        return payorderstring;
    }

    public void setPayorderstring(String payorderstring) {
        this.payorderstring = payorderstring;
    }

    /**
     * Payment status is a string while billstate is an int, though both use 0 and 1 codes in their
     * field comments; compare this one as text.
     */
    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getRecipientname() {
        return recipientname;
    }

    public void setRecipientname(String recipientname) {
        this.recipientname = recipientname;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getCustomid() {
        return customid;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public String getAppaccount() {
        return appaccount;
    }

    public void setAppaccount(String appaccount) {
        this.appaccount = appaccount;
    }

    public String getHouseaddr() {
        return houseaddr;
    }

    public void setHouseaddr(String houseaddr) {
        this.houseaddr = houseaddr;
    }

    public String getDetailaddr() {
        return detailaddr;
    }

    public void setDetailaddr(String detailaddr) {
        this.detailaddr = detailaddr;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public String getRecipientaccount() {
        return recipientaccount;
    }

    public void setRecipientaccount(String recipientaccount) {
        this.recipientaccount = recipientaccount;
    }

    /**
     * Returns the int state; an unset value reads as 0, the code the field comment gives for
     * unpaid.
     */
    public int getBillstate() {
        return billstate;
    }

    public void setBillstate(int billstate) {
        this.billstate = billstate;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getBillcreatetime() {
        return billcreatetime;
    }

    public void setBillcreatetime(String billcreatetime) {
        this.billcreatetime = billcreatetime;
    }

    public String getBillpaydate() {
        return billpaydate;
    }

    public void setBillpaydate(String billpaydate) {
        this.billpaydate = billpaydate;
    }

    public String getPayername() {
        return payername;
    }

    public void setPayername(String payername) {
        this.payername = payername;
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        this.lockid = lockid;
    }

    /**
     * Server time exactly as the server sent it; nothing here compares it with the device clock.
     */
    public String getTimenow() {
        return timenow;
    }

    public void setTimenow(String timenow) {
        this.timenow = timenow;
    }

    /**
     * The total is stored as text and must be parsed before use as a number.
     */
    public String getTotalbillnum() {
        return totalbillnum;
    }

    public void setTotalbillnum(String totalbillnum) {
        this.totalbillnum = totalbillnum;
    }

    public String getPaymonths() {
        return paymonths;
    }

    public void setPaymonths(String paymonths) {
        this.paymonths = paymonths;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public String getXzqhdm() {
        return xzqhdm;
    }

    public void setXzqhdm(String xzqhdm) {
        this.xzqhdm = xzqhdm;
    }

    /**
     * Returns "0" unless a setter or the Parcel constructor replaced it.
     */
    public String getBillshowmode() {
        return billshowmode;
    }

    public void setBillshowmode(String billshowmode) {
        this.billshowmode = billshowmode;
    }

    /**
     * The end time accessors sit after the others, but the field is parcelled between
     * billcreatetime and billpaydate.
     */
    public String getBillendtime() {
        return billendtime;
    }

    public void setBillendtime(String billendtime) {
        this.billendtime = billendtime;
    }
}
