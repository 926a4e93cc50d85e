/* Stand-in for the desktop application framework's DBMS name settings: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** The application's defaults for database names: whether they are case sensitive and may hold special characters ("Y"/"N"). */
public class DBMSNamesPropertyHandler {
    public static final String YES = "Y";
    public static final String NO = "N";

    public static String getGlobalCaseValue() {
        return get("DBMSNames.CaseSensitive");
    }

    public static String getGlobalSpecCharValue() {
        return get("DBMSNames.SpecialCharacters");
    }

    static void setGlobalValues(String caseValue, String specCharValue) {
        Workspace w = Workspace.getWorkspace();
        if (w != null) {
            w.getAppDefaultsFile().setPropertyString("DBMSNames.CaseSensitive", caseValue);
            w.getAppDefaultsFile().setPropertyString("DBMSNames.SpecialCharacters", specCharValue);
        }
    }

    private static String get(String key) {
        Workspace w = Workspace.getWorkspace();
        return w == null ? NO : w.getAppDefaultsFile().getPropertyString(key, NO);
    }
}
