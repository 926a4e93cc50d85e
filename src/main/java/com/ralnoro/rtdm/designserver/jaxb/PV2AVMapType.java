package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PV2AVMapType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PV2AVMapType">
 *   &lt;complexContent>
 *     &lt;extension base="NamedObjectMapType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PV2AVMapType")
public class PV2AVMapType
    extends NamedObjectMapType
    implements Serializable
{

    /**
     * Adds no fields; it exists only so that the XML type name PV2AVMapType binds to its own
     * class. Version 1 of the serialized form.
     */
    private final static long serialVersionUID = 1L;

}
