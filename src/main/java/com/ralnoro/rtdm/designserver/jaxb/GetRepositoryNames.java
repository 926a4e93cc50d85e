/*
 * Empty JAXB request root element: the class declares no mapped fields, so it marshals to a bare
 * GetRepositoryNames element with no children.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines Get RepositoryNames request object
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GetRepositoryNames")
public class GetRepositoryNames  implements Serializable{

    /**
     * Static, so JAXB does not map it; it only pins the Java serialization version.
     */
    private static final long serialVersionUID = 1L;
}
