/* Stand-in for the platform library class ValidateArg: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** Argument checks that throw IllegalArgumentException. */
public class ValidateArg {
    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
