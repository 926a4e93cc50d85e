/**
 * Sets the XML namespace used for JAXB binding of this package's types.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.ralnoro.com/xml/schema/sas-svcs/rtdmdesign-5.3")
package com.ralnoro.rtdm.designserver.jaxb;
