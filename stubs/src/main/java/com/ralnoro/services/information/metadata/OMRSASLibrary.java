/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OMRSASLibrary extends Metadata implements SASLibraryInterface {
    public OMRSASLibrary(OMIServer server, Root entity) {
        super(server, entity);
    }
    public String getLibref() {
        return attr("Libref");
    }
    public String getEngine() throws RemoteException, ServiceException {
        return attr("Engine");
    }
    public List getTables() throws RemoteException, ServiceException {
        return assoc("Tables");
    }
    public void setLibref(String v0) throws RemoteException, ServiceException {
        setAttr("Libref", v0);
    }
    public void setEngine(String v0) throws RemoteException, ServiceException {
        setAttr("Engine", v0);
    }
    public void addUsingPackage(DirectoryInterface v0) throws RemoteException, ServiceException {
        getRepositoryEntity().mdList("UsingPackages").add(((MetadataInterface) v0).getRepositoryEntity());
    }
    public void addServer(ServerInterface v0) throws RemoteException, ServiceException {
        getRepositoryEntity().mdList("Servers").add(((MetadataInterface) v0).getRepositoryEntity());
    }
    public AssociationList getUsingPackages() throws RemoteException, ServiceException {
        return getRepositoryEntity().mdList("UsingPackages");
    }
    public String generateLibref() throws RemoteException, ServiceException {
        String libref = attr("Libref");
        if (libref == null || libref.length() == 0) {
            StringBuilder sb = new StringBuilder();
            for (char c : String.valueOf(getName()).toCharArray()) {
                if (Character.isLetterOrDigit(c) || c == '_') sb.append(c);
                if (sb.length() == 8) break;
            }
            if (sb.length() == 0 || Character.isDigit(sb.charAt(0))) sb.insert(0, '_');
            libref = sb.toString().toUpperCase(java.util.Locale.ROOT);
            if (libref.length() > 8) libref = libref.substring(0, 8);
            setAttr("Libref", libref);
        }
        return libref;
    }
    public Map generateLibrefMap(Object v0, boolean v1, boolean v2, boolean v3, Object v4) {
        java.util.Map<String, String> out = new java.util.LinkedHashMap<String, String>(); out.put(getName(), generateLibref(v0, v1, v2, v3)); return out;
    }
    public List<?> getServers() throws RemoteException, ServiceException {
        return (List<?>) assoc("Servers");
    }
    public List getObjectProperties() throws RemoteException {
        return assoc("Properties");
    }
    public boolean isDBMSLibname() {
        return Boolean.parseBoolean(attr("DBMSLibname"));
    }
    public boolean isPreassigned() {
        return Boolean.parseBoolean(attr("Preassigned"));
    }
    public String getCreatedBy() {
        return attr("CreatedBy");
    }
    public String generateLibref(Object v0, boolean v1, boolean v2, boolean v3) {
        String libref = attr("Libref");
        if (libref == null || libref.length() == 0) {
            StringBuilder sb = new StringBuilder();
            for (char c : String.valueOf(getName()).toCharArray()) {
                if (Character.isLetterOrDigit(c) || c == '_') sb.append(c);
                if (sb.length() == 8) break;
            }
            if (sb.length() == 0 || Character.isDigit(sb.charAt(0))) sb.insert(0, '_');
            libref = sb.toString().toUpperCase(java.util.Locale.ROOT);
            if (libref.length() > 8) libref = libref.substring(0, 8);
            setAttr("Libref", libref);
        }
        return libref;
    }
    public List<?> getWorkspaceServers() throws MdException, RemoteException, ServiceException {
        return (List<?>) assoc("WorkspaceServers");
    }
}
