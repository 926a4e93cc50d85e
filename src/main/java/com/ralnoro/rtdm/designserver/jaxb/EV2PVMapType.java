/*
 * An XML type that adds no content to NamedObjectMapType; it only gives the inherited fields their
 * own schema type name, EV2PVMapType.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EV2PVMapType")
public class EV2PVMapType
    extends NamedObjectMapType
    implements Serializable
{

    private final static long serialVersionUID = 1L;

}
