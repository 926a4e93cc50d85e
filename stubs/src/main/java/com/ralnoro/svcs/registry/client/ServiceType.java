/* Stand-in for ServiceType (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.registry.client;

public enum ServiceType {
    REST
}
