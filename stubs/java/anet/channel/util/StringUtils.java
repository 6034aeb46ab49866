/*
 * Stand-in for anet (Alibaba ACCS) anet.channel.util.StringUtils. Written for this project, not the library's code.
 */
package anet.channel.util;

/**
 * Blank checks for strings: null, empty and whitespace-only strings are blank.
 */
public class StringUtils {

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
