package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the metadata objects behind the logical objects: finding them, reading them into a
 * store of their own, their folder paths, and the public type and usage version they are stamped
 * with.
 */
public class UtilMetadata
{
    /** The name of the software component whose trees are the top-level folders. */
    private static final String FOLDERS_SOFTWARE_COMPONENT = "BIP Service";

    /** Flags of the queries: include subtypes, read the template's associations. */
    private static final int QUERY_FLAGS = 392;

    /**
     * Holds static helpers only.
     */
    private UtilMetadata()
    {
    }

    /**
     * Read an object again into a new object store of its own, so that changes to the copy stay
     * apart from the store of the original until they are written.
     * @param root the object.
     * @return the copy, or null when root is null or no longer exists.
     */
    public static Object createANewStoreAndGetObjectIntoIt(Root root) throws RemoteException, MdException
    {
        if (root == null)
            return null;
        // An object held in no store is read again through the workspace's factory.
        MdFactory factory = root.getObjectStore() != null ? root.getObjectStore().getFactory() : Workspace.getMdFactory();
        // Each call makes a new store, named after this class and the object's type, such as
        // UtilMetadata.Tree.
        MdObjectStore store = factory.createObjectStore(null, "UtilMetadata." + root.getCMetadataType());
        // Read with flags 0 and no template, unlike the locate methods, which pass QUERY_FLAGS.
        return factory.getOMIUtil().getMetadataAllDepths(store, root.getCMetadataType(), root.getId(), null, null, null, 0);
    }

    /**
     * @return the id of the foundation repository of the workspace's metadata server.
     */
    public static String getFoundationRepositoryID() throws RemoteException, MdException
    {
        return Workspace.getMdFactory().getOMIUtil().getFoundationReposID();
    }

    /**
     * @param server an HTTP server, read with its data packages.
     * @return the directories among its data packages: the base paths of its content.
     */
    public static List getHTTPServerBasePaths(ServerComponent server) throws RemoteException, MdException
    {
        List<Directory> paths = new ArrayList<Directory>();
        // A null server gives an empty list, never null.
        if (server == null)
            return paths;
        for (Object o : server.mdList("DataPackages"))
        {
            // Data packages that are not directories are skipped.
            if (o instanceof Directory)
                paths.add((Directory) o);
        }
        return paths;
    }

    /**
     * @param folder a logical folder.
     * @param store the store to read the folder's tree into.
     * @return the tree (metadata object) of the folder.
     */
    public static Tree getJOMAObjectFromLogicalObject(FolderInterface folder, MdObjectStore store)
        throws RemoteException, MdException
    {
        if (folder == null)
            return null;
        // The store is searched first, so a tree already read into it is reused and not read
        // again.
        CMetadata tree = store.getObject(folder.getID(), false);
        if (tree == null)
            tree = store.getFactory().getOMIUtil().getMetadataAllDepths(store, "Tree", folder.getID(), null, null, null, 0);
        return (Tree) tree;
    }

    /**
     * The path of a folder: the names of its parent folders and its own, each after a "/", such as
     * /Shared Data/Reports.
     * @param tree the folder.
     * @param bEscapeSeparators whether a "/" in a folder name is written as "\/".
     * @return the path.
     */
    public static String getPath(Tree tree, boolean bEscapeSeparators) throws RemoteException, MdException
    {
        StringBuilder path = new StringBuilder();
        // Walks up to the top-level folder and prepends each name, so the path runs from the top
        // down to the given folder.
        for (Tree t = tree; t != null; t = t.getParentTree())
        {
            // A nameless folder still adds a "/" segment, so /Shared Data with a nameless child
            // gives /Shared Data/.
            String sName = t.getName() == null ? "" : t.getName();
            if (bEscapeSeparators)
                sName = sName.replace("/", "\\/");
            path.insert(0, "/" + sName);
        }
        // Only a null tree leaves the builder empty, and the path is then "/".
        return path.length() == 0 ? "/" : path.toString();
    }

    /**
     * Find an object in a store, or else read it from the server into the store.
     * @param store the store.
     * @param sType the metadata type.
     * @param sId the id (or FQID) of the object.
     * @return the object, or null if it does not exist.
     */
    public static CMetadata locateExistingObject(MdObjectStore store, String sType, String sId)
        throws RemoteException, MdException
    {
        return locateExistingObject(store, sType, sId, null);
    }

    /**
     * Find an object in a store, or else read it from the server into the store with a template.
     * @param store the store.
     * @param sType the metadata type.
     * @param sId the id (or FQID) of the object.
     * @param sTemplate the template of the associations to read, or null.
     * @return the object, or null if it does not exist.
     */
    @SuppressWarnings("unchecked")
    public static <T> T locateExistingObject(MdObjectStore store, String sType, String sId, String sTemplate)
        throws RemoteException, MdException
    {
        if (sId == null)
            return null;
        // Only the part after the last "/" is used as the id, so X/Y/123 is looked up as 123.
        String sObjectId = sId.indexOf('/') >= 0 ? sId.substring(sId.lastIndexOf('/') + 1) : sId;
        CMetadata found = store.getObject(sObjectId, false);
        if (found == null)
            found = store.getFactory().getOMIUtil().getMetadataAllDepths(store, sType, sObjectId, null, null,
                sTemplate, QUERY_FLAGS);
        // Unchecked cast. A caller that expects the wrong type gets a ClassCastException at its
        // own assignment, not here.
        return (T) found;
    }

    /**
     * @param tree a top-level folder.
     * @return the software component the folder belongs to, or null.
     */
    public static Root locateFoundationSoftwareComponentFromTopLevelTree(Tree tree) throws RemoteException, MdException
    {
        // Only the first software component counts. A null or empty list gives null.
        List components = tree.getSoftwareComponents();
        return components == null || components.isEmpty() ? null : (Root) components.get(0);
    }

    /**
     * @param sRepositoryID the repository.
     * @param store the store to read it into.
     * @return the software component whose trees are the top-level folders of the repository, or
     *         null.
     */
    public static SoftwareComponent locateSoftwareComponent(String sRepositoryID, MdObjectStore store)
        throws RemoteException, MdException
    {
        // The component is found by its fixed name, and the first match is taken.
        String select = "<XMLSelect search=\"@Name='" + FOLDERS_SOFTWARE_COMPONENT + "'\"/>";
        List found = store.getFactory().getOMIUtil().getMetadataObjectsSubset(store, sRepositoryID,
            "SoftwareComponent", QUERY_FLAGS, select);
        return found == null || found.isEmpty() ? null : (SoftwareComponent) found.get(0);
    }

    /**
     * @param sFQID the id of an object (its first 8 characters name its repository).
     * @return the id of the object's repository.
     */
    public static String makeRepositoryFQIDFromRoot(String sFQID)
    {
        // The result is the fixed prefix followed by the first 8 characters of the id. An id
        // shorter than 8 characters throws StringIndexOutOfBoundsException.
        return "A0000001." + sFQID.substring(0, 8);
    }

    /**
     * Stamp an object with a public type.
     * @param mdo the object (a Root).
     * @param sPublicType the public type.
     * @return true if the object's public type changed.
     */
    public static boolean setPublicType(Object mdo, String sPublicType) throws RemoteException, MdException
    {
        Root root = (Root) mdo;
        // A null sPublicType throws NullPointerException here. An equal value returns false
        // without calling the setter.
        if (sPublicType.equals(root.getPublicType()))
            return false;
        root.setPublicType(sPublicType);
        return true;
    }

    /**
     * Stamp an object with a usage version (in its encoded form).
     * @param mdo the object (a Root).
     * @param version the version.
     * @return true if the object's usage version changed.
     */
    public static boolean setUsageVersion(Object mdo, UsageVersion version) throws RemoteException, MdException
    {
        Root root = (Root) mdo;
        // The stored value is compared in decoded form, so only major and minor count.
        if (version.equals(decodeUsageVersion(root.mdAttr("UsageVersion"))))
            return false;
        // encode() must give a decimal number string, or parseDouble throws NumberFormatException.
        root.setUsageVersion(Double.parseDouble(version.encode()));
        return true;
    }

    /**
     * @param sEncoded the encoded usage version of a metadata object (major * 1000000 + minor *
     *            10000), or null.
     * @return the version; 0.0 when none is given or it can't be read.
     */
    public static UsageVersion decodeUsageVersion(String sEncoded)
    {
        if (sEncoded == null || sEncoded.trim().length() == 0)
            return new UsageVersion(0, 0);
        try
        {
            // Rounded because the stored value is a double and may carry a fraction. Example:
            // 2010000.0 gives major 2, minor 1; digits below 10000 are dropped.
            long l = Math.round(Double.parseDouble(sEncoded.trim()));
            return new UsageVersion((int) (l / 1000000), (int) ((l % 1000000) / 10000));
        }
        catch (NumberFormatException e)
        {
            // Unreadable text is treated like a missing version.
            return new UsageVersion(0, 0);
        }
    }

}
