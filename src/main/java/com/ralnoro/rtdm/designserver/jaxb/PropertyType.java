/*
 * Binds a property element whose name and value are both XML attributes. The schema requires name,
 * but value may be absent.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A named property of an object or a connection, with its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyType")
public class PropertyType implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlAttribute(required = true)
    protected java.lang.String name;
    /**
     * Left null when the attribute is absent, since JAXB then leaves the field untouched.
     */
    @XmlAttribute
    protected java.lang.String value;

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String value) {
        this.name = value;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

}
