/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.metadata.remote.impl.MdServer;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;

/**
 * A folder: a Tree of the metadata server. Its subfolders are the trees in SubTrees (each with
 * ParentTree set back), its items the objects in Members (each with Trees set back).
 */
public class OMRFolder extends Metadata implements RootFolderInterface {
    /** TreeType of the tree that stands for the folder above all top folders. */
    public static final String ROOT_TREE_TYPE = "SBIP Root";

    public OMRFolder(OMIServer server, Root tree) {
        super(server, tree);
    }

    public String getFolderType() {
        String type = attr("TreeType");
        return type == null ? "" : type;
    }

    private boolean isRoot() { return ROOT_TREE_TYPE.equals(attr("TreeType")); }

    /** Folders have the public type Folder whatever their tree type. */
    public String getType() { return "Folder"; }

    public com.ralnoro.services.information.publicobject.TypeDescriptor getTypeDescriptor() {
        return new com.ralnoro.services.information.publicobject.TypeDescriptor("Folder", "Tree");
    }

    public FolderInterface getParent() {
        if (isRoot()) return null;
        Object p = getRepositoryEntity().mdObject("ParentTree");
        if (p instanceof Root) return (FolderInterface) getServer().wrap((Root) p);
        try {
            return getServer().getRootFolder();
        } catch (Exception e) {
            throw fail(e);
        }
    }

    public PathUrl getPathUrl() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        if (isRoot()) return new PathUrl(getServer().getName(), null, null, "/", "Folder");
        FolderInterface parent = getParent();
        String path = parent == null ? "/" : parent.getPathUrl().getAbsolutePath();
        return new PathUrl(getServer().getName(), null, path, getName(), "Folder");
    }

    public String getPath() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return getPathUrl().getAbsolutePath(); }

    @SuppressWarnings("rawtypes")
    public List getSubfolders() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        List<FolderInterface> out = new ArrayList<FolderInterface>();
        if (isRoot()) {
            for (Object o : getServer().search("Tree")) {
                OMRFolder f = (OMRFolder) o;
                if (!f.isRoot() && f.getRepositoryEntity().mdObject("ParentTree") == null) out.add(f);
            }
            return out;
        }
        for (Object o : getRepositoryEntity().mdList("SubTrees")) {
            if (o instanceof Tree) out.add((FolderInterface) getServer().wrap((Root) o));
        }
        return out;
    }

    /** Subfolders, then items. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List getChildren() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        List out = new ArrayList(getSubfolders());
        out.addAll(getItems());
        return out;
    }

    public List<FolderInterface> getSASFolders() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        @SuppressWarnings("unchecked")
        List<FolderInterface> l = getSubfolders();
        return l;
    }

    public FolderInterface getSubfolder(String name) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        for (Object o : getSubfolders()) {
            FolderInterface f = (FolderInterface) o;
            if (name.equals(f.getName())) return f;
        }
        return null;
    }

    /** The subfolder of that name, made when there is none. */
    @SuppressWarnings("unchecked")
    public FolderInterface makeSubfolder(String name) throws RemoteException, ServiceException {
        try {
            FolderInterface existing = getSubfolder(name);
            if (existing != null) return existing;
            Root tree = getServer().createMetadata("Tree", name, getRepositoryEntity().getRepositoryID());
            tree.mdSetAttr("TreeType", "BIP Folder");
            tree.mdSetAttr("PublicType", "Folder");
            if (!isRoot()) {
                tree.mdSetObject("ParentTree", getRepositoryEntity());
                getRepositoryEntity().mdList("SubTrees").add(tree);
            }
            FolderInterface f = (FolderInterface) getServer().wrap(tree);
            f.update();
            if (!isRoot()) update();
            return f;
        } catch (com.ralnoro.metadata.remote.MdException e) {
            throw new ServiceException(e);
        }
    }

    /** The objects in the folder (subfolders not included). */
    @SuppressWarnings("rawtypes")
    public List getItems() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        List<MetadataInterface> out = new ArrayList<MetadataInterface>();
        for (Object o : getRepositoryEntity().mdList("Members")) {
            if (o instanceof Root && MdServer.get().contains(((com.ralnoro.metadata.remote.impl.MdObjectImpl) o).getId())) {
                out.add(getServer().wrap((Root) o));
            }
        }
        return out;
    }

    public List<MetadataInterface> getItemsByType(String publicType) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        List<MetadataInterface> out = new ArrayList<MetadataInterface>();
        for (Object o : getItems()) {
            MetadataInterface m = (MetadataInterface) o;
            if (publicType == null || publicType.equals(m.getTypeDescriptor().getPublicType()) || publicType.equals(m.getType())) out.add(m);
        }
        return out;
    }

    public MetadataInterface getItem(String name) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        for (Object o : getItems()) {
            MetadataInterface m = (MetadataInterface) o;
            if (name.equals(m.getName())) return m;
        }
        return null;
    }

    public MetadataInterface getItemByType(String name, String type) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        for (MetadataInterface m : getItemsByType(type)) {
            if (name.equals(m.getName())) return m;
        }
        return null;
    }

    public MetadataInterface getPublicTypeItem(String name, String publicType) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return getItemByType(name, publicType); }

    public MetadataInterface getItemByClass(String name, Class type) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        for (Object o : getItems()) {
            MetadataInterface m = (MetadataInterface) o;
            if (name.equals(m.getName()) && type.isInstance(m)) return m;
        }
        return null;
    }

    public boolean hasDuplicate(String name, String publicType) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        return getItemByType(name, publicType) != null || ("Folder".equals(publicType) && getSubfolder(name) != null);
    }

    @SuppressWarnings("unchecked")
    public void addItem(MetadataInterface item) throws java.rmi.RemoteException {
        Root r = item.getRepositoryEntity();
        AssociationList members = getRepositoryEntity().mdList("Members");
        if (!members.contains(r)) members.add(r);
        r.mdSetObject("Trees", getRepositoryEntity());
    }

    public void removeItem(MetadataInterface item) throws java.rmi.RemoteException {
        Root r = item.getRepositoryEntity();
        getRepositoryEntity().mdList("Members").remove(r);
        if (getRepositoryEntity().equals(r.mdObject("Trees"))) r.mdSetObject("Trees", null);
    }

    /** Keywords are kept as one attribute, separated by commas. */
    public List<String> getKeywords() {
        List<String> out = new ArrayList<String>();
        String k = attr("Keywords");
        if (k != null) {
            for (String s : k.split(",")) if (s.trim().length() > 0) out.add(s.trim());
        }
        return out;
    }

    public void setKeywords(List keywords) {
        StringBuilder sb = new StringBuilder();
        for (Object k : keywords) {
            if (sb.length() > 0) sb.append(',');
            sb.append(k);
        }
        setAttr("Keywords", sb.toString());
    }

    /** The folders under a base folder (itself included) whose items a filter chooses, down to a depth. */
    public static class Filtered extends OMRFolder implements FilteredFolderInterface {
        private final Filter _filter;
        private final int _depth;

        public Filtered(FolderInterface base, Filter filter, int depth) throws java.rmi.RemoteException {
            super(((Metadata) base).getServer(), base.getRepositoryEntity());
            _filter = filter;
            _depth = depth;
        }

        @SuppressWarnings("rawtypes")
        public List getItems() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
            List<MetadataInterface> out = new ArrayList<MetadataInterface>();
            List chosen = getServer().search(_filter);
            for (Object o : super.getItems()) if (chosen.contains(o)) out.add((MetadataInterface) o);
            return out;
        }

        @SuppressWarnings("rawtypes")
        public List getSubfolders() throws java.rmi.RemoteException, com.ralnoro.services.ServiceException {
            List<FolderInterface> out = new ArrayList<FolderInterface>();
            if (_depth <= 0) return out;
            for (Object o : super.getSubfolders()) out.add(new Filtered((FolderInterface) o, _filter, _depth - 1));
            return out;
        }
    }
}
