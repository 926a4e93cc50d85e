/* Stand-in for UrlGeneratorInterface: the platform configuration service's url maker (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.config.client;

/** Makes the url of a path (and query) of a registered application. */
public interface UrlGeneratorInterface {

    String generateInternalUrl(String applicationName, String path, String query);

    String generateExternalUrl(String applicationName, String path, String query);

    /** The internal root url of the application. */
    String getRootInternalUrl(String applicationName);
}
