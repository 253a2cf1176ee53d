package cn.bramevik.suiyu.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;

/**
 * Maps the labels the screens show to the codes the server uses, and back where a screen shows a
 * code. Labels are matched against the string resources (and the Chinese words some screens
 * write out).
 */
public final class StringFormatUtils {

    private static final String RENT_ENTIRE = "ENTIRE";
    private static final String RENT_SHARED = "SHARED";

    private static final int[] THROW_REASON_LABELS = {
            R.string.no_rental_needs,
            R.string.more_favorable_apartments,
            R.string.apartment_change_no_proper_apartment_in_suiyu,
            R.string.limited_conditions_cannot_satisfy_the_rental_demands,
            R.string.frequent_facilities_and_environmental_problems_affect_living,
            R.string.housekeeper_services_problem,
            R.string.after_sales_problem,
            R.string.sales_misleading,
            R.string.roommate_problem,
            R.string.contract_expires_without_renewal_of_rent,
            R.string.no_reason,
            R.string.others};

    private static final String[] THROW_REASON_CODES = {
            "NO_RENTAL_NEEDS",
            "MORE_FAVORABLE_APARTMENTS",
            "CHANGE_APARTMENT",
            "CONDITIONS_LIMITED",
            "FACILITIES_PROBLEM",
            "HOUSEKEEPER_SERVICES_PROBLEM",
            "AFTER_SALES_PROBLEM",
            "SALES_MISLEADING",
            "ROOMMATE_PROBLEM",
            "CONTRACT_EXPIRES",
            "NO_REASON",
            "OTHERS"};

    private StringFormatUtils() {
    }

    /**
     * Rent type both ways: the label 整租 / 合租 (R.string.studio / house) gives ENTIRE / SHARED and
     * 不限 gives null; the code ENTIRE / SHARED gives its label.
     */
    public static String getRentType(String value) {
        Context context = MyApplication.application;
        if (RENT_ENTIRE.equals(value)) {
            return context.getString(R.string.studio);
        }
        if (RENT_SHARED.equals(value)) {
            return context.getString(R.string.house);
        }
        if (TextUtils.equals(value, "整租") || TextUtils.equals(value, context.getString(R.string.studio))) {
            return RENT_ENTIRE;
        }
        if (TextUtils.equals(value, "合租") || TextUtils.equals(value, context.getString(R.string.house))) {
            return RENT_SHARED;
        }
        return null;
    }

    /** The repair visit time label (all day / morning / afternoon) as ALL_DAY / MORNING / AFTERNOON. */
    public static String getRepairStatus(String label) {
        Context context = MyApplication.application;
        if (TextUtils.equals(label, context.getString(R.string.all_day))) {
            return "ALL_DAY";
        }
        if (TextUtils.equals(label, context.getString(R.string.fix_morning))) {
            return "MORNING";
        }
        if (TextUtils.equals(label, context.getString(R.string.fix_afternoon))) {
            return "AFTERNOON";
        }
        return null;
    }

    /** The move-out reason label as its code; null for an unknown label. */
    public static String getThrowLeaseReason(String label) {
        Context context = MyApplication.application;
        for (int i = 0; i < THROW_REASON_LABELS.length; i++) {
            if (TextUtils.equals(label, context.getString(THROW_REASON_LABELS[i]))) {
                return THROW_REASON_CODES[i];
            }
        }
        return null;
    }
}
