/* Stand-in for the desktop application framework's transformation helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.security.SecureRandom;

/** Helpers of the transformations of the ETL designer. */
public class TransformUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A new name for a work table: "W" and seven random letters and digits (a plain table name). */
    public static String createWorkTableName() {
        StringBuilder sb = new StringBuilder("W");
        for (int i = 0; i < 7; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** A new work table name ending with the number (for the n-th table of a step). */
    public static String createWorkTableName(int offset) {
        return createWorkTableName() + "_" + offset;
    }
}
