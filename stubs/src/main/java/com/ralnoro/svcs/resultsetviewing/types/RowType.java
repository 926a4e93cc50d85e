/* Stand-in for RowType: a message type of the platform result set viewing client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.resultsetviewing.types;

/** A row of a result set. */
public class RowType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private RowDataType rowData;

    public RowDataType getRowData() {
        return rowData;
    }

    public void setRowData(RowDataType rowData) {
        this.rowData = rowData;
    }
}
