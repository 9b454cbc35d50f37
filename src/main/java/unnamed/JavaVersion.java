/*
 * Works out the running Java major version once, at class load, from the java.version system
 * property, returning 6 when nothing can be parsed.
 */
package unnamed;

public final class JavaVersion {
    public static final int majorVersion = getMajorJavaVersion();

    private static int getMajorJavaVersion() {
        int digitsVersion;
        int result = 6;
        int version = -1;
        String property = System.getProperty("java.version");
        try {
            // Splitting on dots and underscores turns "1.8.0_292" into 1 and then 8, and "17.0.2"
            // into 17; a leading 1 marks the old 1.x scheme.
            String[] split = property.split("[._]");
            version = Integer.parseInt(split[0]);
            if (version == 1 && split.length > 1) {
                version = Integer.parseInt(split[1]);
            }
        } catch (NumberFormatException e) {
            version = -1;
        }
        if (version != -1) {
            return version;
        }
        // Fall back to the leading digits of the version string.
        try {
            // A string such as "9-ea" fails the first parse and yields 9 here; one starting with
            // no digit fails again and leaves the default.
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < property.length(); index++) {
                char charAt = property.charAt(index);
                if (!Character.isDigit(charAt)) {
                    break;
                }
                sb.append(charAt);
            }
            digitsVersion = Integer.parseInt(sb.toString());
        } catch (NumberFormatException e) {
            digitsVersion = -1;
        }
        if (digitsVersion != -1) {
            result = digitsVersion;
        }
        return result;
    }
}
