/* Stand-in for CellType: a message type of the platform result set viewing client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.resultsetviewing.types;

/** One cell of a row: its column, its text, and whether it is missing. */
public class CellType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String columnName;
    private String content;
    private Boolean missing;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getMissing() {
        return missing;
    }

    public void setMissing(Boolean missing) {
        this.missing = missing;
    }
}
