/*
 * Maps the XML type ActivitySummaryType onto a class that adds no fields to ManagedObjectType.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivitySummaryType")
@XmlSeeAlso({
    // Registers ActivityDefinition so a context built from this class can also bind it.
    ActivityDefinition.class
})
public class ActivitySummaryType
    extends ManagedObjectType
    implements Serializable
{

    private final static long serialVersionUID = 1L;

}
