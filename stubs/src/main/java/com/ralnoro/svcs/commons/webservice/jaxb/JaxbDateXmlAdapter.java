/* Stand-in for JaxbDateXmlAdapter (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.commons.webservice.jaxb;

public class JaxbDateXmlAdapter {
}
