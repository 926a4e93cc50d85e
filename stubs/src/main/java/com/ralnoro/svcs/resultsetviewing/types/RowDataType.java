/* Stand-in for RowDataType: a message type of the platform result set viewing client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.resultsetviewing.types;

import java.util.ArrayList;
import java.util.List;

/** The cells of a row. */
public class RowDataType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<CellType> cells = new ArrayList<CellType>();

    public List<CellType> getCells() {
        return cells;
    }
}
