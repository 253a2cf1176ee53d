/*
 * Validates an 18-character ID number in three steps: its shape, the birth date in characters 7 to
 * 14, and the weighted check character.
 */
package com.landetia.home.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号校验：前 17 位数字、出生日期合法、末位校验码正确
 */
public class CheckIdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean check(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        // Non-lenient parsing rejects impossible dates such as 20230230, and the ParsePosition
        // form returns null instead of throwing.
        Date birthday = format.parse(idCard.substring(6, 14), new ParsePosition(0));
        if (birthday == null || birthday.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Lowercase x is accepted; for example, a weighted sum of 35 gives 35 % 11 = 2, which
        // selects 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
