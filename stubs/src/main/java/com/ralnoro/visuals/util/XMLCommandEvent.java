/* Stand-in for the platform's XML command events: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.visuals.util;

import java.util.EventObject;

/** An event that carries a command (an XML text) sent to a transformation. */
public class XMLCommandEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final String m_command;

    public XMLCommandEvent(Object source, String command) {
        super(source);
        m_command = command;
    }

    public String getCommand() {
        return m_command;
    }
}
