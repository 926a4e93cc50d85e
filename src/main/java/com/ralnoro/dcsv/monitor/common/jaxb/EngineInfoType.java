/*
 * Describes an engine endpoint as a host address and a port, both bound as required XML attributes
 * of the EngineInfoType complex type rather than as child elements.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EngineInfoType")
public class EngineInfoType implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlAttribute(required = true)
    protected String address;
    @XmlAttribute(required = true)
    protected int port;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Only a null address counts as unset; an empty string is still written as an attribute.
     */
    public boolean isSetAddress() {
        return (this.address!= null);
    }

    public int getPort() {
        return port;
    }

    public void setPort(int value) {
        this.port = value;
    }

    /**
     * Always true since port is a primitive int: an absent attribute and an explicit zero both
     * read as 0.
     */
    public boolean isSetPort() {
        return true;
    }

}
