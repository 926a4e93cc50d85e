/*
 * Binds one column description with two required attributes: the column's name and its cell type.
 * The type is read and written through the XML names of DataTypes.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A column of a table value: its name and the type of its cells.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableColumnType")
public class TableColumnType implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlAttribute(required = true)
    protected java.lang.String name;
    /**
     * The attribute holds the DataTypes XML name, so a column written with type DATE_TIME carries
     * "DateTime".
     */
    @XmlAttribute(required = true)
    protected DataTypes type;

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String value) {
        this.name = value;
    }

    public DataTypes getType() {
        return type;
    }

    public void setType(DataTypes value) {
        this.type = value;
    }

}
