package com.galvonex.utils;

/**
 * The name of a person or an account as the screens show it: without the spaces around it, "" for
 * none.
 */
public final class NameFormatter {
    private NameFormatter() {
    }

    public static String format(String name) {
        return name == null ? "" : name.trim();
    }
}
