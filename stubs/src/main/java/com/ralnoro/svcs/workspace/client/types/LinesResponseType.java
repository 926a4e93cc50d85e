/* Stand-in for LinesResponseType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** Output lines, each with its kind. */
public class LinesResponseType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private LogLinesType lines = new LogLinesType();
    private LineTypesType lineTypes = new LineTypesType();

    public LogLinesType getLines() {
        return lines;
    }

    public LineTypesType getLineTypes() {
        return lineTypes;
    }
}
