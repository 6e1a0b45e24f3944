package com.syterix.mobile.csi.utils;

/**
 * Text checks for input and server values.
 */
public class EditTextFilters {

    /** True for null, "" and blanks only; the text "null" is not empty. */
    public static boolean isEmptyText(String text) {
        return text == null || text.trim().length() == 0;
    }
}
