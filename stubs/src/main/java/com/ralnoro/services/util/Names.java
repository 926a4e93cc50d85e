/* Stand-in for the platform services layer: name rules of metadata objects and of the language's names. */
package com.ralnoro.services.util;

public final class Names {
    private Names() {}

    /** Metadata object names: not empty, at most 60 characters, no / or \, no leading or trailing blank. */
    public static boolean validateOMRObjectName(String name, boolean allowEmpty) {
        if (name == null || name.length() == 0) return allowEmpty;
        if (name.length() > 60 || !name.trim().equals(name)) return false;
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /** Variable names: 1 to 32 characters, a letter or underscore first, then letters, digits or underscores. */
    public static boolean validateSASVariableName(String name, boolean allowEmpty) {
        return validName(name, 32, allowEmpty);
    }

    /** File references: 1 to 8 characters, same characters as variable names. */
    public static boolean validateSASFilerefName(String name, boolean allowEmpty) {
        return validName(name, 8, allowEmpty);
    }

    private static boolean validName(String name, int max, boolean allowEmpty) {
        if (name == null || name.length() == 0) return allowEmpty;
        if (name.length() > max) return false;
        char first = name.charAt(0);
        if (!(Character.isLetter(first) || first == '_')) return false;
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_')) return false;
        }
        return true;
    }
}
