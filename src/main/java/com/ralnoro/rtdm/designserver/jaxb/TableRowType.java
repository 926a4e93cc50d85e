/*
 * Models one table row as an ordered list of TableDataType columns, serialized as repeated Col
 * elements. The list is created on first access and can be reset to null.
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
@XmlType(name = "TableRowType", propOrder = {
    "col"
})
public class TableRowType
    implements Serializable
{

    private final static long serialVersionUID = 1L;    
    @XmlElement(name = "Col", required = true)
    protected List<TableDataType> col;

    public List<TableDataType> getCol() {
        if (col == null) {
            col = new ArrayList<TableDataType>();
        }
        return this.col;
    }

    // Both null and an empty list count as unset, so a row whose columns have all been removed
    // reports false here.
    public boolean isSetCol() {
        return ((this.col!= null)&&(!this.col.isEmpty()));
    }

    public void unsetCol() {
        this.col = null;
    }

}
