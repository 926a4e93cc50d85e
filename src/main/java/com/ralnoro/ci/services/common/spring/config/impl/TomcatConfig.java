/*
 * Derives Tomcat's session routing settings from the server's config files once, at construction.
 * The jvmRoute of the Engine element in server.xml becomes the cookie suffix, and the
 * sessionCookieName of the Context element in context.xml becomes the cookie name. Both files are
 * read from catalina.base/conf and matched case-insensitively; a missing attribute leaves its
 * field null. Any checked failure while reading is rethrown wrapped in a RuntimeException, so
 * construction either completes or throws.
 */
package com.ralnoro.ci.services.common.spring.config.impl;

import com.ralnoro.ci.services.common.spring.config.ContainerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

public class TomcatConfig implements ContainerConfig {

	final String routingCookieName;
	final String routingCookieSuffix;
	
	public TomcatConfig() {

		try { 

			final XMLInputFactory factory = XMLInputFactory.newInstance();
			// Stops the parser from resolving external entities declared in the config files.
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			final InputStream routeStream;
			final InputStream nameStream;
			final File configDir = new File(System.getProperty("catalina.base"), "conf");
			
			//
			// Try getting suffix from the Server.XML Configuration
			//
			final File routeConfigFile = new File(configDir, "server.xml");
			routeStream = new FileInputStream(routeConfigFile);

			final XMLStreamReader routeReader = factory.createXMLStreamReader(routeStream);

			String rcName=null;
			String rcSuffix=null;
			
			routeLoop: 
			while(routeReader.hasNext()) {
			
				final int eventType = routeReader.next();
				
				if (XMLStreamConstants.START_ELEMENT==eventType && "Engine".equalsIgnoreCase(routeReader.getLocalName())) {
					for(int i = 0; i <routeReader.getAttributeCount(); i++) {
						if ("jvmRoute".equalsIgnoreCase(routeReader.getAttributeLocalName(i))) {
							rcSuffix = routeReader.getAttributeValue(i);
							// The labeled break leaves both the attribute loop and the event loop,
							// so only the first matching jvmRoute counts.
							break routeLoop;
						}
					}
				}
				
			}
			
			routeReader.close();

			//
			// Try getting cookie name from context.xml config
			//
			final File nameConfigFile = new File(configDir, "context.xml");
			nameStream = new FileInputStream(nameConfigFile);

			final XMLStreamReader nameReader = factory.createXMLStreamReader(nameStream);
			
			while(nameReader.hasNext()) {
			
				final int eventType = nameReader.next();
				
				if (XMLStreamConstants.START_ELEMENT==eventType && "Context".equalsIgnoreCase(nameReader.getLocalName())) {
					for(int i = 0; i <nameReader.getAttributeCount(); i++) {
						if ("sessionCookieName".equalsIgnoreCase(nameReader.getAttributeLocalName(i))) {
							rcName = nameReader.getAttributeValue(i);
							// The final fields must be assigned on this early return too, not only
							// after the loop.
							nameReader.close();
							routingCookieName=rcName;
							routingCookieSuffix=rcSuffix;
							return;
						}
					}
				}
				
			}
			
			nameReader.close();
			routingCookieName=rcName;
			routingCookieSuffix=rcSuffix;

		} catch (RuntimeException re) {

			throw re;
			
		} catch(Throwable t) {
			
			throw new RuntimeException(t);
			
		}

	}
	
	public String getRoutingCookieName() {

		return routingCookieName;
		
	}

	public String getRoutingCookieValue(String jsessionid) {
		// For id ABC123 and jvmRoute node1 this yields ABC123.node1.
		return jsessionid + "." + routingCookieSuffix;
	}

	public String getRoutingCookiePath() {
		return "/";
	}

}
