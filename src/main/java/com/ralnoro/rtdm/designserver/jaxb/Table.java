/*
 * Wraps one optional TableType under a Table root element and exposes it through plain get, set
 * and null-checking isSet accessors.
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
@XmlRootElement(name = "Table")
public class Table implements Serializable {

    private final static long serialVersionUID = 1L;   
    // Null when no Val child was present, and setVal(null) makes isSetVal false again.
    @XmlElement(name = "Val")
    protected TableType val;


    public TableType getVal() {
        return val;
    }

    public void setVal(TableType value) {
        this.val = value;
    }
  
    public boolean isSetVal() {
        return (this.val != null);
    }

}
