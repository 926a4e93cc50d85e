/* Stand-in for ResultSetViewType: a message type of the platform result set viewing client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.resultsetviewing.types;

import java.util.ArrayList;
import java.util.List;

/** A page of the rows of a result set. */
public class ResultSetViewType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<RowType> rows = new ArrayList<RowType>();

    public List<RowType> getRows() {
        return rows;
    }
}
