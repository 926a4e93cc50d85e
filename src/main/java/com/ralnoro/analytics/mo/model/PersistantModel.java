package com.ralnoro.analytics.mo.model;

import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.analytics.mo.model.permissions.PermissionsModel;

/**
 * A model for MO objects that can be saved to the data store.
 * 
 * @see Model
 */
public class PersistantModel extends Model implements IPersistent
{
	/**
	 * Serial version required by {@link java.io.Serializable}.
	 */
	private static final long serialVersionUID = 1L;

	/** Identifier of the object; -1 until the object is saved. */
	private int id = -1;

	/** The business context id associated with the object. */
	private String businessContextId = "";

	/**
	 * The metadata id of the public object and the folder it resides in.
	 */
	private String publicObjectMetadataId = "";
	/**
	 * Unlike the folder in BusinessContextInformation, this is not null-guarded;
	 * setPublicObjectFolder(null) makes the getter return null.
	 */
	private Folder publicObjectFolder = new Folder();

	/**
	 * The permissions field that will be set on the object.
	 */
	private AuthorizationLevel authorizationLevel = AuthorizationLevel.AUTHORIZATION_READONLY;

	/**
	 * The permissions field.
	 */
	private PermissionsModel permissions = new PermissionsModel();

	/**
	 * The authorized users field.
	 */
	private AuthorizedUsersModel authorizedUsers = new AuthorizedUsersModel();
	
	/** The MO object can use this model object to maintain its lock state. */
	private MOLockImpl lock = new MOLockImpl();

	/** A hidden data object that is associated with the persistant model. */
	private HiddenDO hiddenDO = new HiddenDO();
	
	/**
	 * Returns the Id of self.
	 * @return The id of self, -1 if self has not been saved to the data store yet.
	 */
	@Override
	public int getId()
	{
		// -1 marks an object that was never saved; isNew() depends on that exact value.
		return this.id;
	}

	/**
	 * Sets the Id of self from a previous save to the data store.
	 * @param id The id for self.
	 */
	public void setId(int id)
	{
		// Setting -1 here makes isNew() return true again.
		this.id = id;
	}

	/**
	 * Returns true if self has not yet been saved to the data store.
	 * @return True if self is new, false if self has been persisted previously.
	 */
	public boolean isNew()
	{
		// Only -1 counts as new; other negative ids count as saved.
		return (id == -1);
	}

	/**
	 * The businessContextId indicating which businessContextId the MObject is associated with.
	 * @return The businessContextId.
	 */
	public String getBusinessContextId()
	{
		return this.businessContextId;
	}

	/**
	 * Sets the businessContextId indicating which businessContextId the MObject is associated with.
	 * @param businessContext - the businessContextId.
	 */
	public void setBusinessContextId(String businessContext)
	{
		this.businessContextId = businessContext;
	}

	
	/**
	 * Sets the public object metadata id for the object.
	 * @param publicObjectLocation - The public objects metadata id.
	 */
	public void setPublicObjectMetadataId(String publicObjectLocation)
	{
		this.publicObjectMetadataId = publicObjectLocation;
	}

	/**
	 * Returns the public object metadata id for the object.
	 * @return The public objects metadata id.
	 */
	public String getPublicObjectMetadataId()
	{
		return this.publicObjectMetadataId;
	}
	
	/**
	 * Set the public objects folder.
	 * @param publicObjectFolder - The public objects folder.
	 */
	public void setPublicObjectFolder(Folder publicObjectFolder)
	{
		this.publicObjectFolder = publicObjectFolder;
	}

	/**
	 * Returns the public objects folder.
	 * @return The public objects folder.
	 */
	public Folder getPublicObjectFolder()
	{
		return this.publicObjectFolder;
	}
	/**
	 * Get the object authorization level.
	 * @return The object authorization level.
	 */
	public AuthorizationLevel getAuthorizationLevel()
	{
		return this.authorizationLevel;
	}
	/**
	 * Set the object authorization level.
	 * @param authorization The desired authorization level.
	 */
	public void setAuthorizationLevel(AuthorizationLevel authorization)
	{
		this.authorizationLevel = authorization;
	}
	
	/**
	 * Get the permissions field.
	 * @return The permissions field.
	 */
	public PermissionsModel getPermissions()
	{
		// The setter accepts null; the getter replaces it with a new empty model, so the getter
		// never returns null.
		if(this.permissions == null)
		{
			this.permissions = new PermissionsModel();
		}
		return this.permissions;
	}
	/**
	 * Set the permissions field, with the given permissions.
	 * @param permissions The permissions.
	 */
	public void setPermissions(PermissionsModel permissions)
	{
		this.permissions = permissions;
	}

	/**
	 * Get the authorized users field.
	 * @return The authorized users field.
	 */
	public AuthorizedUsersModel getAuthorizedUsers()
	{
		if(this.authorizedUsers == null)
		{
			this.authorizedUsers = new AuthorizedUsersModel();
		}
		return this.authorizedUsers;
	}
	/**
	 * Set the authorized users field, with the given authorized users.
	 * @param authorizedUsers an authorized users list.
	 */
	public void setAuthorizedUsers(AuthorizedUsersModel authorizedUsers)
	{
		this.authorizedUsers = authorizedUsers;
	}

	/**
	 * The MO object maintains its lock state through this object.
	 * @return The lock for the MO object.
	 */
	public MOLockImpl getLock()
	{
		// A null lock set through setLock is replaced by a new lock on read, which drops any
		// earlier lock state.
		if(this.lock == null)
		{
			this.lock = new MOLockImpl();
		}
		return this.lock;
	}
	
	/**
	 * Sets the lock state for the given MO Object.
	 * @param value The value of the lock state to set.
	 */
	public void setLock(MOLockImpl value)
	{
		this.lock = value;
	}
	
	/**
	 * Get the hidden data object associated with the persistant model.
	 * @return The hidden data object for the associated persistant model.
	 */
	public HiddenDO getHiddenDO()
	{
		// Not null-guarded like the permissions, authorized users and lock getters; returns null
		// after setHiddenDO(null).
		return this.hiddenDO;
	}
	
	/**
	 * Set the hidden data object associated with the persistant model. If null is set, then null is set.
	 * @param hiddenDO The hidden data object for the associated persistant model.
	 */
	public void setHiddenDO(HiddenDO hiddenDO)
	{
		this.hiddenDO = hiddenDO;
	}

}
