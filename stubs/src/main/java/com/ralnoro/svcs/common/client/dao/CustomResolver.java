/* Stand-in for CustomResolver: the platform content DAOs' XML entity resolver (outside code that no registry serves). */
package com.ralnoro.svcs.common.client.dao;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the DTDs that mapping files name to empty text, so reading them never reaches out to the network;
 * every other entity (the mapping file itself) is left to the parser (null).
 */
public class CustomResolver implements EntityResolver {

    public InputSource resolveEntity(String publicId, String systemId) {
        if (systemId == null || !systemId.toLowerCase().endsWith(".dtd")) {
            return null;
        }
        InputSource source = new InputSource(new StringReader(""));
        source.setPublicId(publicId);
        source.setSystemId(systemId);
        return source;
    }
}
