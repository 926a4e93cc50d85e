/*
 * Has no fields, so JAXB binds it to an empty IsStatisticsCollectionEnabled root element that on
 * its own asks whether collection is on.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "IsStatisticsCollectionEnabled")
public class IsStatisticsCollectionEnabled implements Serializable {

    private final static long serialVersionUID = 1L;

}
