/*
 * Tells whether a string is non-null with at least one character, so a string of blanks counts as
 * not empty.
 */
package kd.occ.ocbase.common.util;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
