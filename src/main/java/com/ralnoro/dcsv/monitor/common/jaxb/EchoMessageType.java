/*
 * Holds one text body that JAXB binds, through the field rather than the accessors, to a required
 * Body child of the named EchoMessageType complex type.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EchoMessageType", propOrder = {
    "body"
})
public class EchoMessageType implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Body", required = true)
    protected String body;

    public String getBody() {
        return body;
    }

    public void setBody(String value) {
        this.body = value;
    }

    // Checks only for null, so an empty string counts as set and is still written as an empty Body
    // element.
    public boolean isSetBody() {
        return (this.body!= null);
    }

}
