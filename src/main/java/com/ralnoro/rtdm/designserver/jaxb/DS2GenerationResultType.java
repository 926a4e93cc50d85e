package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * The result of generating DS2 packages from flows: the DS2 code of each flow, and whether
 * the generation succeeded.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DS2GenerationResultType", propOrder = {
    "ds2Code"
})
public class DS2GenerationResultType implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "DS2Code")
    protected List<java.lang.String> ds2Code;
    // Required in the schema, but nothing here enforces it. In Java the primitive reads false
    // until set.
    @XmlAttribute(required = true)
    protected boolean success;

    /**
     * Gets the value of the ds2Code property: the live list of the generated packages' code.
     */
    public List<java.lang.String> getDS2Code() {
        // Made on first use so the getter never returns null. Callers add code to the returned
        // list itself. With no DS2Code elements in the XML, the field stays null until this is
        // called.
        if (ds2Code == null) {
            ds2Code = new ArrayList<java.lang.String>();
        }
        return this.ds2Code;
    }

    /**
     * Gets the value of the success property.
     * 
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Sets the value of the success property.
     * 
     */
    public void setSuccess(boolean value) {
        this.success = value;
    }

}
