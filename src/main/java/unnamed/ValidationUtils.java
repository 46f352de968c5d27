package unnamed;

/**
 * The feedback contact field takes a phone number, checked as in PhoneUtils.
 */
public class ValidationUtils {

    public static boolean isValidContact(String contact) {
        // Accepts exactly what PhoneUtils.isValidPhone accepts; nothing else is checked here.
        return PhoneUtils.isValidPhone(contact);
    }
}
