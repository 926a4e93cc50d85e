/*
 * Extends EventType with a list of GlobalValue entries, written as repeated GlobalValue elements
 * after the inherited content. The list is created lazily, returned live, and set back to null by
 * unsetGlobalValue.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "globalValue"
})
@XmlRootElement(name = "TestInput")
public class TestInput extends EventType implements Serializable {

    private final static long serialVersionUID = 1L;
    
    @XmlElement(name = "GlobalValue")
    protected List<GlobalValue> globalValue;

    // Returns the live list. Adding to it is the only way to attach global values, because the
    // class has no setter for this field.
    public List<GlobalValue> getGlobalValue() {
        if (globalValue == null) {
            globalValue = new ArrayList<GlobalValue>();
        }
        return this.globalValue;
    }

    public boolean isSetGlobalValue() {
        return ((this.globalValue!= null)&&(!this.globalValue.isEmpty()));
    }

    public void unsetGlobalValue() {
        this.globalValue = null;
    }

}
