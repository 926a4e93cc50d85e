package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <div class="en">Java class for anonymous complex type.
 *
 * <p>
 * Contains the boolean Result element.
 * </div>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result"
})
@XmlRootElement(name = "PutJDBCConnectionResourceResponse")
public class PutJDBCConnectionResourceResponse implements Serializable {

    // Changing this breaks deserialization of instances written under the old value.
    private final static long serialVersionUID = 1L;
    // The type is primitive and the element is not required, so a missing Result element leaves
    // this false. Callers cannot tell absent from false.
    @XmlElement(name = "Result")
    protected boolean result;

    /**
     * <div class="en">Gets the value of the result property.</div>
     */
    public boolean isResult() {
        return result;
    }

    /**
     * <div class="en">Sets the value of the result property.</div>
     */
    public void setResult(boolean value) {
        this.result = value;
    }

    /**
     * <div class="en">Always returns true, as the primitive result property always has a value.</div>
     */
    public boolean isSetResult() {
        return true;
    }

}
