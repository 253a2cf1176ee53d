/*
 * Describes one house reservation: ids and statuses, house and user names, the deposit, times, the
 * sales contact, an agreement address, an order id and a sign flag. startTime and endTime have no
 * getters; only getBillCycle reads them, turning them into a date range.
 */
package cn.bramevik.suiyu.bean;

import android.content.Context;
import cn.bramevik.suiyu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserReservation {

    private String reservationId;
    private String reservationStatus;
    private String reservationSignType;
    private String houseSpaceName;
    private String userName;
    // yuan x 1000
    private long earnest;
    private long createTime;
    private long startTime;
    private long endTime;
    private String saleName;
    private String salePhone;
    private String agreementAddress;
    private String orderId;
    private String signFlag;

    public String getReservationId() {
        return reservationId;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public String getReservationSignType() {
        return reservationSignType;
    }

    public String getHouseSpaceName() {
        return houseSpaceName;
    }

    public String getUserName() {
        return userName;
    }

    public long getEarnest() {
        return earnest;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSaleName() {
        return saleName;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public String getAgreementAddress() {
        return agreementAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSignFlag() {
        return signFlag;
    }

    /**
     * Treats both times as epoch milliseconds and formats them in the device's default locale and
     * time zone, joined by the R.string.to text. A fresh formatter is made on each call, so no
     * SimpleDateFormat instance is shared between threads. A zero time prints as 1970-01-01 in
     * UTC.
     */
    public String getBillCycle(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(startTime)) + context.getString(R.string.to) + format.format(new Date(endTime));
    }
}
