/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * The most general metadata object: identity, type, attributes and named associations.
 * The md* members give the typed getters and setters of the metadata types their storage.
 */
public interface CMetadata {
    String getId() throws RemoteException;
    String getFQID() throws RemoteException;
    String getName() throws RemoteException;
    String getCMetadataType() throws RemoteException;
    MdObjectStore getObjectStore() throws RemoteException;
    Map<String, String> getAttrs() throws RemoteException;
    void addElementToChangeList(CMetadata object) throws RemoteException;

    /** Value of an attribute, null when it was never set. */
    String mdAttr(String name);
    /** Sets an attribute; null removes it. */
    void mdSetAttr(String name, String value);
    /** The named association list, created empty on first use. */
    AssociationList mdList(String name);
    /** The single object of a one-valued association, or null. */
    Object mdObject(String name);
    /** Replaces the single object of a one-valued association. */
    void mdSetObject(String name, Object value);
}
