package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

import javax.swing.Icon;

/**
 * Base of the logical objects that stand for one metadata object.
 */
public abstract class LogicalObject implements LogicalObjectInterface
{
    /** The metadata object. */
    protected Object m_mdo;

    /** The type of this object. */
    protected TypeInterface _ti;

    /** The factory of the types. */
    protected Factory _factory;

    private String m_sID;
    private String m_sName;
    /**
     * All versions start at 0.0. So an object whose type never calls setCompatibility is
     * compatible only at version 0.0.
     */
    private UsageVersion m_usageVersion = new UsageVersion(0, 0);
    private UsageVersion m_minVersion = new UsageVersion(0, 0);
    private UsageVersion m_maxVersion = new UsageVersion(0, 0);

    /**
     * @param mdo the metadata object.
     * @param type the type of the object.
     * @param factory the factory of the types.
     * @throws RemoteException if the metadata object can not be read.
     */
    public LogicalObject(Object mdo, TypeInterface type, Factory factory) throws RemoteException
    {
        _ti = type;
        _factory = factory;
        // ID, name and usage version are read once. Later server changes show only after refresh.
        readFrom(mdo);
    }

    private void readFrom(Object mdo) throws RemoteException
    {
        m_mdo = mdo;
        // An object that is not CMetadata replaces m_mdo but keeps the previous ID, name and
        // version (null, null and 0.0 at construction).
        if (mdo instanceof CMetadata)
        {
            m_sID = ((CMetadata) mdo).getId();
            m_sName = ((CMetadata) mdo).getName();
            m_usageVersion = UtilMetadata.decodeUsageVersion(((CMetadata) mdo).mdAttr("UsageVersion"));
        }
    }

    public String getID()
    {
        return m_sID;
    }

    public String getName()
    {
        return m_sName;
    }

    public TypeInterface getTypeInterface()
    {
        return _ti;
    }

    /**
     * @return the display name of the type of this object.
     */
    public String getDisplayType()
    {
        return _ti == null ? null : _ti.getDisplayType();
    }

    public Icon getIcon()
    {
        return _ti == null ? null : _ti.getIcon(16);
    }

    public MdFactory getMdFactory()
    {
        return _factory.getMdFactory();
    }

    /**
     * Set the usage versions this type can work with; objects of other versions are not compatible.
     * @param minVersion the oldest version.
     * @param maxVersion the newest version.
     */
    public void setCompatibility(UsageVersion minVersion, UsageVersion maxVersion)
    {
        m_minVersion = minVersion;
        m_maxVersion = maxVersion;
    }

    /**
     * Set the usage version of the object's metadata.
     * @param version the version.
     */
    public void setUsageVersion(UsageVersion version)
    {
        // Null is ignored, and the current version is kept.
        if (version != null)
            m_usageVersion = version;
    }

    public UsageVersion getUsageVersion()
    {
        return m_usageVersion;
    }

    public boolean isCompatible()
    {
        // Both bounds are inclusive. With the range 0.0 to 1.0, version 1.0 is compatible and 1.1
        // is not.
        return m_usageVersion.compareTo(m_minVersion) >= 0 && m_usageVersion.compareTo(m_maxVersion) <= 0;
    }

    public boolean isReadCompatible()
    {
        // Only the major version is compared, and there is no lower bound. With a maximum of 1.0,
        // version 1.5 reads and 2.0 does not.
        return m_usageVersion.getMajor() <= m_maxVersion.getMajor();
    }

    public boolean isDeleteAllowed() throws LogicalTypeException
    {
        return isCompatible();
    }

    public boolean isRenameAllowed() throws LogicalTypeException
    {
        return isCompatible();
    }

    public void isValidName(String sName) throws LogicalTypeException
    {
        // A whitespace-only name is rejected, but the length check below counts the untrimmed
        // name.
        if (sName == null || sName.trim().length() == 0)
            throw new LogicalTypeException("The name must not be empty.");
        // 60 characters pass; 61 fail.
        if (sName.length() > 60)
            throw new LogicalTypeException("The name \"" + sName + "\" is longer than 60 characters.");
    }

    /**
     * @return the message shown while the object is deleted.
     */
    public String getProgressMessageForDelete()
    {
        return UtilMisc.getMessage("Deleting {0} \"{1}\"", getDisplayType(), getName());
    }

    public boolean delete(OperationUserInteractionInterface oui) throws LogicalTypeException, RemoteException
    {
        // An object that is not a Root is not deleted. This returns false without an exception or
        // a progress message.
        if (!(m_mdo instanceof Root))
            return false;
        if (oui != null)
            oui.updateProgress(getProgressMessageForDelete());
        try
        {
            getMdFactory().deleteMetadataObject((Root) m_mdo);
            return true;
        }
        catch (MdException e)
        {
            throw new LogicalTypeException(e);
        }
    }

    public void rename(String sName, OperationUserInteractionInterface oui) throws LogicalTypeException, RemoteException
    {
        // The name is checked before the object's kind, so an invalid name is reported even for an
        // object that can not be renamed.
        isValidName(sName);
        if (!(m_mdo instanceof Root))
            throw new LogicalTypeException("The object \"" + getName() + "\" can not be renamed.");
        try
        {
            Root mdo = (Root) m_mdo;
            mdo.setName(sName);
            // the new name is written to the server with the other changes of the object's store
            if (mdo.getObjectStore() != null)
                mdo.getObjectStore().updatedMetadataAll();
            // The cached name changes only once setName and the store update both return without
            // an exception.
            m_sName = sName;
        }
        catch (MdException e)
        {
            throw new LogicalTypeException(e);
        }
    }

    public void refresh(Root mdo) throws LogicalTypeException, RemoteException
    {
        readFrom(mdo);
    }

    /**
     * Take the state of the object from a metadata object of another kind.
     * @param mdo the metadata object.
     * @throws RemoteException if the metadata object can not be read.
     */
    public void refresh(Object mdo) throws RemoteException
    {
        readFrom(mdo);
    }

    /**
     * The moves that this object allows: none, unless a subclass says otherwise.
     * @return the reason the object may not be moved.
     */
    public MoveDisallowedCause checkMoveAllowed() throws LogicalTypeException, RemoteException
    {
        return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE;
    }

    /**
     * @param targetFolder the folder the object would move to.
     * @return the reason the object may not be moved there.
     */
    public MoveDisallowedCause checkMoveAllowed(FolderInterface targetFolder) throws LogicalTypeException, RemoteException
    {
        return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE;
    }

    @Override
    public String toString()
    {
        // This may be null when the metadata object was not CMetadata.
        return getName();
    }
}
