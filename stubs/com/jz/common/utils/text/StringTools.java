/*
 * Stand-in for the maker's common library (com.jz.common.utils), which no registry serves:
 * only the members this project calls, written from their callers.
 */
package com.jz.common.utils.text;

public class StringTools {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
