/* Stand-in for SubmitLinesType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

/** Lines of code to submit. */
public class SubmitLinesType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> sourceLine = new ArrayList<String>();

    public List<String> getSourceLine() {
        return sourceLine;
    }
}
