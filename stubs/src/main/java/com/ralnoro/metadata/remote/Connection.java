/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import java.rmi.RemoteException;
import java.util.List;

public interface Connection extends Root {
    default void setCommunicationProtocol(String v0) throws MdException, RemoteException {
        mdSetAttr("CommunicationProtocol", v0);
    }
    default void setAuthenticationType(String v0) throws MdException, RemoteException {
        mdSetAttr("AuthenticationType", v0);
    }
    default void setApplicationProtocol(String v0) throws MdException, RemoteException {
        mdSetAttr("ApplicationProtocol", v0);
    }
    default String getApplicationProtocol() throws MdException, RemoteException {
        return mdAttr("ApplicationProtocol");
    }
    default String getAuthenticationType() throws MdException, RemoteException {
        return mdAttr("AuthenticationType");
    }
    default String getCommunicationProtocol() throws MdException, RemoteException {
        return mdAttr("CommunicationProtocol");
    }
    default AuthenticationDomain getDomain() throws MdException, RemoteException {
        return (AuthenticationDomain) mdObject("Domain");
    }
    default List getProperties() throws MdException, RemoteException {
        return mdList("Properties");
    }
    default List getPropertySets() throws MdException, RemoteException {
        return mdList("PropertySets");
    }
    default String getCMetadataType() throws MetadataPromotionException {
        return mdAttr("CMetadataType");
    }
    default AssociationList getUsingPrototypes() throws MetadataPromotionException {
        return mdList("UsingPrototypes");
    }
}
