/* Stand-in for CustomResolver: the platform content DAOs' XML entity resolver (outside code that no registry serves). */
package com.ralnoro.svcs.common.client.dao;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** Resolves every external entity to empty text, so reading mapping files never reaches out to the network. */
public class CustomResolver implements EntityResolver {

    public InputSource resolveEntity(String publicId, String systemId) {
        InputSource source = new InputSource(new StringReader(""));
        source.setPublicId(publicId);
        source.setSystemId(systemId);
        return source;
    }
}
