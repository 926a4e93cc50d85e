package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * The logical object of a folder: a Tree of the folder tree, or the object above all top-level
 * folders (the root: a Tree of the root tree type, or the software component whose trees the
 * top-level folders are).
 */
public class FolderLogicalObject extends LogicalObject implements FolderInterface
{
    /** The usage version of folders. */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    /** The tree type of the tree above all top-level folders. */
    public static final String ROOT_TREE_TYPE = "SBIP Root";

    /** The folder type of the folders the system keeps. */
    public static final String SYSTEM_FOLDER_TYPE = "System";

    /** The permission to add members to a folder. */
    private static final String WRITE_MEMBER_PERMISSION = "WriteMemberMetadata";

    /**
     * Holds the same object as the inherited m_mdo, typed as Root so folder attributes can be read
     * without a cast.
     */
    private final Root m_folder;

    /**
     * @param mdo the folder's Tree, or the root software component.
     * @param type the folder type.
     * @param factory the factory of the types.
     * @throws RemoteException if the folder can not be read.
     */
    public FolderLogicalObject(Root mdo, TypeInterface type, Factory factory) throws RemoteException
    {
        super(mdo, type, factory);
        m_folder = mdo;
        // Usage versions 0.0 through 1.0 are compatible; a later 1.x can still be read, but 2.0
        // can not.
        setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
    }

    public String getFolderType()
    {
        // A software component always counts as the root tree type, whatever attributes it has.
        if (m_folder instanceof SoftwareComponent)
            return ROOT_TREE_TYPE;
        String sType = m_folder.mdAttr("TreeType");
        // A missing tree type reads as an empty string, so callers can compare it without a null
        // check.
        return sType == null ? "" : sType;
    }

    /**
     * @return true for a folder whose members are kept in a content location of their own.
     */
    public boolean isContentBacked()
    {
        // Only whether a content location exists counts, not what it holds.
        return !m_folder.mdList("ContentLocations").isEmpty();
    }

    /**
     * @return true if the user may add members to the folder (its smart object grants it).
     */
    public boolean isCreateChildAllowed() throws LogicalTypeException, RemoteException
    {
        try
        {
            // When there is no smart object, the answer is no permission rather than an error.
            MetadataInterface smartObject = UtilPlatformServices.getSmartObject(this);
            return smartObject != null && smartObject.isAuthorized(WRITE_MEMBER_PERMISSION);
        }
        catch (ServiceException e)
        {
            throw new LogicalTypeException(e);
        }
    }

    /**
     * @return true for a top-level folder of a repository other than the foundation repository.
     */
    public boolean isCustomRepositoryRoot()
    {
        if (!isTopLevel())
            return false;
        try
        {
            String sId = getID();
            String sFoundation = UtilMetadata.getFoundationRepositoryID();
            // The folder ID's first 8 characters are matched against the end of the foundation ID
            // after a dot. For example, an ID starting ABCD1234 matches a foundation ID ending in
            // ".ABCD1234". A null ID gives false.
            return sId != null && sFoundation != null && !sFoundation.endsWith("." + sId.substring(0, 8));
        }
        catch (Exception e)
        {
            // Any failure, including an ID shorter than 8 characters, counts as not a custom root.
            return false;
        }
    }

    public boolean isRoot()
    {
        return m_folder instanceof SoftwareComponent || ROOT_TREE_TYPE.equals(m_folder.mdAttr("TreeType"));
    }

    public boolean isSystem()
    {
        return SYSTEM_FOLDER_TYPE.equals(getFolderType());
    }

    /**
     * @return true for a folder right under the root: it has no parent folder, or the root is its
     *         parent.
     */
    public boolean isTopLevel()
    {
        // This check comes first, so the root is never top-level, whatever its parent is.
        if (isRoot())
            return false;
        Object parent = m_folder.mdObject("ParentTree");
        // No parent, a parent that is not a Root, or a parent of the root tree type all make the
        // folder top-level.
        return !(parent instanceof Root) || ROOT_TREE_TYPE.equals(((Root) parent).mdAttr("TreeType"));
    }

    /**
     * The root and the system folders stay.
     */
    public boolean isDeleteAllowed() throws LogicalTypeException
    {
        // The root and system folders can not be deleted at any usage version; only other folders
        // fall through to the version check.
        return !isRoot() && !isSystem() && super.isDeleteAllowed();
    }

    public boolean isRenameAllowed() throws LogicalTypeException
    {
        return !isRoot() && !isSystem() && super.isRenameAllowed();
    }

}
