/*
 * Has no fields, so JAXB binds it to an empty EnableStatisticsCollectionResponse root element
 * whose presence alone acknowledges the request.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EnableStatisticsCollectionResponse")
public class EnableStatisticsCollectionResponse implements Serializable {

    private final static long serialVersionUID = 1L;

}
