/**
 * Sets the XML namespace for this package's JAXB-bound elements, such as the GetJob root.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1")
package com.ralnoro.dcsv.monitor.common.jaxb;
