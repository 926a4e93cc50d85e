/* Stand-in for the desktop application framework's code generation helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** Helpers for the code the application generates. */
public class SASCodeGeneration {
    /** The value of SYSRPUTSYNC that makes remote %SYSRPUT calls synchronous. */
    public static final String SYSRPUTSYNC_YES = "YES";

    /**
     * The value masked for use in a macro variable: the special characters (quotes, parentheses,
     * percent sign) are marked with '%' and the whole is wrapped in %nrstr( ), so that macro
     * triggers and unbalanced quotes have no effect.
     */
    public String escapeMacroValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("%nrstr(");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'' || c == '"' || c == '(' || c == ')' || c == '%') {
                sb.append('%');
            }
            sb.append(c);
        }
        return sb.append(')').toString();
    }
}
