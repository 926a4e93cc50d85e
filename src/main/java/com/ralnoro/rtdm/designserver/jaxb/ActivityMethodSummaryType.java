/*
 * Maps the XML type ActivityMethodSummaryType onto a class that adds nothing to NamedObjectType.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityMethodSummaryType")
@XmlSeeAlso({
    // Lets a JAXB context built from this class also bind the method definition subtype.
    ActivityMethodDefinitionType.class
})
public class ActivityMethodSummaryType
    extends NamedObjectType
    implements Serializable
{

    private final static long serialVersionUID = 1L;

}
