package unnamed;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
 * PhoneUtil and ValidationUtils use the same check.
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        // Surrounding spaces are trimmed first, so " 13900000000 " passes.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
