package unnamed;

/**
 * Another name for the phone number check in PhoneUtils.
 */
public class PhoneUtil {

    /**
     * Same rule as PhoneUtils.isValidPhone; null is invalid.
     */
    public static boolean isPhoneValid(String phone) {
        return PhoneUtils.isValidPhone(phone);
    }
}
