/* Stand-in for Identifiable: the platform's identifiable object contract (outside code that no registry serves). */
package com.ralnoro.svcs.commons;

/** A stored object that has a type code and an id. */
public interface Identifiable {

    long getObjectType();

    String getId();
}
