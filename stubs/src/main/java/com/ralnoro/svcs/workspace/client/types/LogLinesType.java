/* Stand-in for LogLinesType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

/** Output lines. */
public class LogLinesType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> logLine = new ArrayList<String>();

    public List<String> getLogLine() {
        return logLine;
    }
}
