/*
 * Holds a static phone number check, and the class cannot be instantiated.
 */
package unnamed;

import java.util.regex.Pattern;

/** Checks the rewards module makes on what the user types before it calls the server. */
public final class ApiEndpoints {

    /** A phone number: 8 to 14 digits, optionally after a "+". */
    private static final Pattern PHONE_NUMBER = Pattern.compile("\\+?[0-9]{8,14}");

    private ApiEndpoints() {
    }

    /**
     * Null gives false. Spaces around the number are trimmed, and the whole string must match, so
     * "+6591234567" passes and "91 234 567" fails.
     */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && PHONE_NUMBER.matcher(number.trim()).matches();
    }
}
