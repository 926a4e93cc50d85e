/* Stand-in for ServiceFilterInterface: a client type of the platform service registry (outside code that no registry serves). */
package com.ralnoro.svcs.registry.client;

/** Chooses services of the registry. */
public interface ServiceFilterInterface {

    boolean accept(RegisteredService service);
}
