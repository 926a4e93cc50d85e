/* Stand-in for the metadata server client: queries answered from the in-memory server. */
package com.ralnoro.metadata.remote.impl;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.FastMetadata;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;

/** Searches and reads of the in-memory metadata server. */
public class MdOMIUtilImpl implements MdOMIUtil {
    private final MdFactoryImpl _factory;

    public MdOMIUtilImpl(MdFactoryImpl factory) { _factory = factory; }

    public static void assignId(MdObjectImpl o, String id) { o.assignId(id); }

    private static List toStore(MdStore store, List<MdObjectImpl> objects) {
        List out = new ArrayList();
        for (MdObjectImpl o : objects) {
            if (store instanceof MdObjectStoreImpl && o.getObjectStore() == null) ((MdObjectStoreImpl) store).add(o);
            out.add(o);
        }
        return out;
    }

    public List getMetadataObjectsSubset(MdStore store, String repositoryId, String type, int flags, String xmlSelect) throws RemoteException, MdException {
        return toStore(store, MdServer.get().find(repositoryId, type, xmlSelect));
    }

    public List getMetadataObjectsSubset(MdStore store, String repositoryId, String type, int flags, String xmlSelect, boolean includeSubtypes)
            throws RemoteException, MdException {
        List<MdObjectImpl> found = MdServer.get().find(repositoryId, type, xmlSelect);
        if (!includeSubtypes) {
            List<MdObjectImpl> exact = new ArrayList<MdObjectImpl>();
            for (MdObjectImpl o : found) {
                if (type == null || "*".equals(type) || type.equalsIgnoreCase(o.getCMetadataType())) exact.add(o);
            }
            found = exact;
        }
        return toStore(store, found);
    }

    public CMetadata getMetadataAllDepths(CMetadata object, List types, List associations, String template, int flags) throws RemoteException, MdException {
        if (object == null) return null;
        MdObjectImpl o = MdServer.get().read(object.getId());
        return o != null ? (CMetadata) o : object;
    }

    public CMetadata getMetadataAllDepths(MdStore store, String type, String id, List types, List associations, String template, int flags)
            throws RemoteException, MdException {
        MdObjectImpl o = MdServer.get().read(id);
        if (o == null || !MdServer.isOfType(o, type)) return null;
        if (store instanceof MdObjectStoreImpl && o.getObjectStore() == null) ((MdObjectStoreImpl) store).add(o);
        return (CMetadata) o;
    }

    public java.util.Map getMetadataNoCache(String type, String id, String template, int flags) throws RemoteException, MdException {
        java.util.Map<String, Object> out = new java.util.LinkedHashMap<String, Object>();
        MdObjectImpl o = MdServer.get().read(id);
        if (o == null || !MdServer.isOfType(o, type)) return out;
        out.put("Id", o.getId());
        out.putAll(o.getAttrs());
        for (String a : o.associationNames()) out.put(a, new ArrayList<Object>(o.mdList(a)));
        return out;
    }

    public String getMetadataSimple(String type, String id, String attribute) throws RemoteException, MdException {
        MdObjectImpl o = MdServer.get().read(id);
        if (o == null || !MdServer.isOfType(o, type)) throw new MdException("No " + type + " " + id);
        return o.mdAttr(attribute);
    }

    public List getMetadataObjects(String repositoryId, String type) throws RemoteException, MdException {
        return new ArrayList(MdServer.get().find(repositoryId, type, null));
    }

    public List getMetadataObjects(String repositoryId, String type, int flags) throws RemoteException, MdException {
        return new ArrayList(MdServer.get().find(repositoryId, type, null));
    }

    public List getMetadataObjects(String repositoryId, String type, int flags, String xmlSelect) throws RemoteException, MdException {
        return new ArrayList(MdServer.get().find(repositoryId, type, xmlSelect));
    }

    public List getMetadataObjectsNoCache(String type, String repositoryId, String xmlSelect, int flags) throws RemoteException, MdException {
        return new ArrayList(MdServer.get().find(repositoryId, type, xmlSelect));
    }

    public List<FastMetadata> getFastMetadataObjects(String type, String repositoryId, String xmlSelect, int flags) throws RemoteException, MdException {
        List<FastMetadata> out = new ArrayList<FastMetadata>();
        for (MdObjectImpl o : MdServer.get().find(repositoryId, type, xmlSelect)) out.add(new FastMetadataImpl(o));
        return out;
    }

    public int doesObjectExist(String repositoryId, String type, String xmlSelect) throws RemoteException, MdException {
        return MdServer.get().find(repositoryId, type, xmlSelect).size();
    }

    public List<CMetadata> getRepositories() {
        List<CMetadata> out = new ArrayList<CMetadata>();
        for (MdObjectImpl r : MdServer.get().getRepositories()) out.add(new RepositoryImpl(r));
        return out;
    }

    public String getFoundationReposID() {
        return "A0000000." + MdServer.FOUNDATION;
    }

    /** The Person whose name is the connected user, or null when there is none. */
    public Identity getIdentity(MdStore store) throws RemoteException, MdException {
        List found = getMetadataObjectsSubset(store, null, "Person", 0, "Person[@Name='" + MdServer.get().getUser().replace("'", "") + "']");
        return found.isEmpty() ? null : (Identity) found.get(0);
    }

    public String getUserHomeFolderName(String user, String folderName) {
        StringBuilder sb = new StringBuilder("/User Folders/").append(user);
        if (folderName != null && folderName.length() > 0) sb.append('/').append(folderName);
        return sb.toString();
    }

    /** The user's folder tree ("User Folders"/user/folderName), or null when the server holds none: a lookup creates nothing. */
    public Tree getUserHomeFolder(MdStore store, String user, String folderName, String template, int flags) throws RemoteException, MdException {
        return userHomeFolder(store, user, folderName, false);
    }

    /** The user's folder tree, with the folders of its path that the server doesn't hold yet created. */
    public Tree createUserHomeFolder(MdStore store, String user, String folderName) throws RemoteException, MdException {
        return userHomeFolder(store, user, folderName, true);
    }

    @SuppressWarnings("unchecked")
    private Tree userHomeFolder(MdStore store, String user, String folderName, boolean create) throws RemoteException, MdException {
        Tree parent = null;
        String[] names = folderName == null || folderName.length() == 0 ? new String[] {"User Folders", user} : new String[] {"User Folders", user, folderName};
        for (String name : names) {
            Tree found = null;
            for (MdObjectImpl o : MdServer.get().find(getFoundationReposID(), "Tree", null)) {
                Tree t = (Tree) o;
                if (name.equals(t.getName()) && ((parent == null && o.mdObject("ParentTree") == null) || (parent != null && parent.equals(o.mdObject("ParentTree"))))) {
                    found = t;
                    break;
                }
            }
            if (found == null) {
                if (!create) return null;
                found = (Tree) _factory.createComplexMetadataObject((MdObjectStore) store, name, "Tree", getFoundationReposID());
                ((MdObjectImpl) found).mdSetAttr("TreeType", "BIP Folder");
                if (parent != null) {
                    ((MdObjectImpl) found).mdSetObject("ParentTree", parent);
                    ((MdObjectImpl) parent).mdList("SubTrees").add(found);
                }
                ((MdObjectImpl) found).writeBack();
            }
            parent = found;
        }
        return parent;
    }

    /** Folder path of an object: the names of its tree and that tree's parents. */
    public String getObjectPath(MdStore store, Root object, boolean includeName) throws RemoteException, MdException {
        StringBuilder path = new StringBuilder();
        if (object instanceof MdObjectImpl) {
            MdObjectImpl o = (MdObjectImpl) object;
            Object tree = o instanceof Tree ? o.mdObject("ParentTree") : o.mdObject("Trees");
            while (tree instanceof MdObjectImpl) {
                path.insert(0, "/" + ((MdObjectImpl) tree).getName());
                tree = ((MdObjectImpl) tree).mdObject("ParentTree");
            }
        }
        if (includeName) path.append('/').append(object.getName());
        return path.length() == 0 ? "/" : path.toString();
    }

    public String cleanStringForXML(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public Document parseXML(String xml) throws MdException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new MdException("Bad XML: " + e.getMessage(), e);
        }
    }

    /**
     * Runs an UpdateMetadata or DeleteMetadata request: each element under Metadata names a type,
     * its Id attribute the object, and its other attributes the values to set.
     */
    public String DoRequest(String request) throws RemoteException, MdException {
        Document doc = parseXML(request);
        Element top = doc.getDocumentElement();
        boolean delete = "DeleteMetadata".equalsIgnoreCase(top.getNodeName());
        if (!delete && !"UpdateMetadata".equalsIgnoreCase(top.getNodeName())) throw new MdException("Unsupported request " + top.getNodeName());
        NodeList meta = top.getElementsByTagName("Metadata");
        for (int m = 0; m < meta.getLength(); m++) {
            NodeList items = meta.item(m).getChildNodes();
            for (int i = 0; i < items.getLength(); i++) {
                Node n = items.item(i);
                if (n.getNodeType() != Node.ELEMENT_NODE) continue;
                Element e = (Element) n;
                MdObjectImpl o = MdServer.get().read(e.getAttribute("Id"));
                if (o == null) throw new MdException("No " + e.getNodeName() + " " + e.getAttribute("Id"));
                if (delete) {
                    o.delete();
                    continue;
                }
                NamedNodeMap attrs = e.getAttributes();
                for (int a = 0; a < attrs.getLength(); a++) {
                    Node at = attrs.item(a);
                    if (!"Id".equals(at.getNodeName())) o.mdSetAttr(at.getNodeName(), at.getNodeValue());
                }
                o.writeBack();
            }
        }
        return request;
    }

    /** A repository as the client sees it. */
    static final class RepositoryImpl extends MdObjectImpl implements CMetadata {
        RepositoryImpl(MdObjectImpl r) {
            super("RepositoryBase");
            assignId(r.getId());
            mdSetAttr("Name", r.getName());
        }
        public String getFQID() { return getId(); }
    }

    public void deleteMetadataObject(String type, String id) throws RemoteException, MdException {
        MdObjectImpl o = MdServer.get().read(MdServer.stripFqid(id));
        if (o == null || !MdServer.isOfType(o, type)) throw new MdException("No " + type + " object " + id);
        o.delete();
    }

    public com.ralnoro.metadata.remote.ResponsibleParty getResponsibleParty(com.ralnoro.metadata.remote.MdObjectStore store, String personName, String role)
            throws RemoteException, MdException {
        String r = role == null ? "" : role.replace("'", "");
        for (MdObjectImpl o : MdServer.get().find(null, "ResponsibleParty", "@Role='" + r + "'")) {
            for (Object p : o.mdList("Persons")) {
                if (p instanceof Root && personName != null && personName.equals(((Root) p).getName())) {
                    if (store instanceof MdObjectStoreImpl && o.getObjectStore() == null) ((MdObjectStoreImpl) store).add(o);
                    return (com.ralnoro.metadata.remote.ResponsibleParty) o;
                }
            }
        }
        com.ralnoro.metadata.remote.ResponsibleParty party = (com.ralnoro.metadata.remote.ResponsibleParty)
                _factory.createComplexMetadataObject(store, null, personName, "ResponsibleParty", getFoundationReposID());
        party.mdSetAttr("Role", role);
        List<MdObjectImpl> persons = MdServer.get().find(null, "Person", "@Name='" + (personName == null ? "" : personName.replace("'", "")) + "'");
        if (!persons.isEmpty()) party.mdList("Persons").add(persons.get(0));
        return party;
    }
}
