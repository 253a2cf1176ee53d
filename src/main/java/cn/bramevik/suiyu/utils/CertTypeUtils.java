package cn.bramevik.suiyu.utils;

/**
 * Certificate types: the label the screens show and the code the server stores ("ID" is the
 * resident identity card).
 */
public final class CertTypeUtils {

    private static final String[] LABELS = {"身份证", "护照", "驾驶执照", "台湾通行证", "港澳通行证", "工商营业执照"};
    private static final String[] CODES = {"ID", "PASSPORT", "DRIVING_LICENSE", "TW_PASS", "HK_MACAO_PASS", "BUSINESS_LICENSE"};

    private CertTypeUtils() {
    }

    /** The label of a code; an unknown code is shown as it is. */
    public static String getCertType(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return LABELS[i];
            }
        }
        return code;
    }

    /** The code of a label, or null for an unknown label. */
    public static String getCertTypeCode(String label) {
        for (int i = 0; i < LABELS.length; i++) {
            if (LABELS[i].equals(label)) {
                return CODES[i];
            }
        }
        return null;
    }
}
