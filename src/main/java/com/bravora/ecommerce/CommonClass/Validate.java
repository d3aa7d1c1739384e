package com.bravora.ecommerce.CommonClass;

/**
 * Empty-field checks for the forms; text of blanks alone counts as empty.
 */
public class Validate {

    public static boolean isNull(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotNull(String text) {
        return !isNull(text);
    }
}
