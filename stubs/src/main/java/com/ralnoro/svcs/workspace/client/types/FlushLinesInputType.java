/* Stand-in for FlushLinesInputType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.math.BigInteger;

/** Asks for at most that many output lines. */
public class FlushLinesInputType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private BigInteger numLinesRequested;

    public BigInteger getNumLinesRequested() {
        return numLinesRequested;
    }

    public void setNumLinesRequested(BigInteger numLinesRequested) {
        this.numLinesRequested = numLinesRequested;
    }
}
