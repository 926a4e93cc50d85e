/* Stand-in for the desktop application framework's expression builder: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.expression;

/** A function of a database that the expression builder offers: its name, display name, description and call format. */
public class UserDefinedFunction {
    private final String m_name;
    private final String m_displayName;
    private final String m_description;
    private final String m_format;

    public UserDefinedFunction(String name, String displayName, String description, String format) {
        m_name = name;
        m_displayName = displayName;
        m_description = description;
        m_format = format;
    }

    public String getName() {
        return m_name;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public String getDescription() {
        return m_description;
    }

    public String getFormat() {
        return m_format;
    }

    public String toString() {
        return m_displayName;
    }
}
