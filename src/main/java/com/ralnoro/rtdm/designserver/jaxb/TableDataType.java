/*
 * Binds one table cell: the element's text content is the value, and an optional missing attribute
 * marks a cell that has no value.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * One cell of a table row: its value as text, or missing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableDataType", propOrder = {
    "value"
})
public class TableDataType implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlValue
    protected java.lang.String value;
    @XmlAttribute
    protected java.lang.Boolean missing;

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    // An absent attribute leaves missing null, which reads as false here; only a true attribute
    // makes the cell missing.
    public boolean isMissing() {
        return missing != null && missing;
    }

    public void setMissing(java.lang.Boolean value) {
        this.missing = value;
    }

}
