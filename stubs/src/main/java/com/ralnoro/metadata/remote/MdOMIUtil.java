/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Queries of the metadata server. Searches take an XMLSelect element such as
 * {@code <XMLSelect search="Type[@Attr='value']"/>}; templates and flags only shape what a real server
 * sends back and are accepted as given.
 */
public interface MdOMIUtil {
    List getMetadataObjectsSubset(MdStore store, String repositoryId, String type, int flags, String xmlSelect) throws RemoteException, MdException;
    List getMetadataObjectsSubset(MdStore store, String repositoryId, String type, int flags, String xmlSelect, boolean includeSubtypes) throws RemoteException, MdException;
    CMetadata getMetadataAllDepths(CMetadata object, List types, List associations, String template, int flags) throws RemoteException, MdException;
    CMetadata getMetadataAllDepths(MdStore store, String type, String id, List types, List associations, String template, int flags) throws RemoteException, MdException;
    /** The object's attributes and associations (as lists) by name, read from the server; empty when there is no such object. */
    java.util.Map getMetadataNoCache(String type, String id, String template, int flags) throws RemoteException, MdException;
    String getMetadataSimple(String type, String id, String attribute) throws RemoteException, MdException;
    List getMetadataObjects(String repositoryId, String type) throws RemoteException, MdException;
    List getMetadataObjects(String repositoryId, String type, int flags) throws RemoteException, MdException;
    List getMetadataObjects(String repositoryId, String type, int flags, String xmlSelect) throws RemoteException, MdException;
    List getMetadataObjectsNoCache(String type, String repositoryId, String xmlSelect, int flags) throws RemoteException, MdException;
    List<FastMetadata> getFastMetadataObjects(String type, String repositoryId, String xmlSelect, int flags) throws RemoteException, MdException;
    /** How many objects of the type in the repository match the search (0: none). */
    int doesObjectExist(String repositoryId, String type, String xmlSelect) throws RemoteException, MdException;
    List<CMetadata> getRepositories() throws RemoteException, MdException;
    String getFoundationReposID() throws RemoteException, MdException;
    Identity getIdentity(MdStore store) throws RemoteException, MdException;
    String getUserHomeFolderName(String user, String folderName) throws RemoteException, MdException;
    Tree getUserHomeFolder(MdStore store, String user, String folderName, String template, int flags) throws RemoteException, MdException;
    String getObjectPath(MdStore store, Root object, boolean includeName) throws RemoteException, MdException, ServiceException;
    String cleanStringForXML(String text);
    Document parseXML(String xml) throws RemoteException, MdException;
    String DoRequest(String request) throws RemoteException, MdException;
    /** Deletes the object of that type and id from the server. */
    void deleteMetadataObject(String type, String id) throws RemoteException, MdException;
    /** The responsible party of that role for the person of that name, made in the store when there is none. */
    ResponsibleParty getResponsibleParty(MdObjectStore store, String personName, String role) throws RemoteException, MdException;
}
