/*
 * Binds the root element Int, whose one optional Val child holds the number as a Long.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
@XmlRootElement(name = "Int")
public class Int
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Val")
    protected Long val;

    public Long getVal() {
        return val;
    }

    public void setVal(Long value) {
        this.val = value;
    }

    // Tells an absent Val (null) apart from zero, which a primitive long could not do.
    public boolean isSetVal() {
        return (this.val!= null);
    }

}
