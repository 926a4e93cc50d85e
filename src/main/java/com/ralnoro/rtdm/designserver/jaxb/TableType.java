/*
 * Describes a table as a list of TableColumnType column entries followed by a list of TableRowType
 * rows, in that element order. Each list is created lazily by its getter, reported unset when null
 * or empty, and reset to null by its unset method.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableType", propOrder = {
    "column",
    "row"
})
public class TableType implements Serializable {

    private final static long serialVersionUID = 1L;   
    @XmlElement(name = "Column")
    protected List<TableColumnType> column;
    @XmlElement(name = "Row")
    protected List<TableRowType> row;

    public List<TableColumnType> getColumn() {
        if (column == null) {
            column = new ArrayList<TableColumnType>();
        }
        return this.column;
    }

    public boolean isSetColumn() {
        return ((this.column!= null)&&(!this.column.isEmpty()));
    }

    public void unsetColumn() {
        this.column = null;
    }
    
    // Returns the live list, so rows added here are the ones that get marshalled. No check in this
    // class ties a row's column count to the Column list.
    public List<TableRowType> getRow() {
        if (row== null) {
            row= new ArrayList<TableRowType>();
        }
        return this.row;
    }

    public boolean isSetRow() {
        return ((this.row!= null)&&(!this.row.isEmpty()));
    }

    public void unsetRow() {
        this.row= null;
    }
    
}
