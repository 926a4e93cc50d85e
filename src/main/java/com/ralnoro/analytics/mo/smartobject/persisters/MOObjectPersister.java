package com.ralnoro.analytics.mo.smartobject.persisters;

import com.ralnoro.analytics.mo.exceptions.MOPersistenceException;
import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.smartobject.MOSmartObjectResources;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOBaseDO;
import com.ralnoro.analytics.mo.smartobject.util.MOOMRQueries;
import com.ralnoro.analytics.mo.smartobject.util.MOObjectSearch;
import com.ralnoro.analytics.mo.smartobject.util.OMRUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.ci.services.common.persistence.AbstractPersister;
import com.ralnoro.ci.services.common.persistence.Search;
import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.ci.services.common.services.GlobalLockService;
import com.ralnoro.ci.services.common.services.Lock;
import com.ralnoro.ci.services.common.services.LockService;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.ExternalIdentity;
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtil;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Base persister that stores an MO data object as an OMR Group, with its properties serialized
 * into a TextStore note named "<uid>:PropertyStorage". Subclasses supply the public type and the
 * data object class.
 */
public abstract class MOObjectPersister <T extends MOBaseDO> extends AbstractPersister<T> 
{
	/**
	 *  Whether to lock MO objects.
	 */
	static public final boolean useMOObjectLocking = false;
	
	/**
	 * Super user account+group name.
	 */
	public static final String MO_SUPER_USER_ACT = "Marketing Optimization Template";

	/**
	 * Reference to Log4j Logger.
	 */
	private static Logger log = Logger.getLogger(MOObjectPersister.class);
	
	/**
	 * The OMR metadata type of the object used for containing the data object data.
	 */
	protected static final String TEXT_STORE = "TextStore";
	
	/**
	 * Suffix of the name of the TextStore holding the stored properties of the object.
	 */
	protected static final String PROP_STORE = ":PropertyStorage";
	
	/**
	 * The system name of the lock service used to lock configuration objects created by client users.
	 */
	protected String useLockService = "CS";

	/**
	 * @param persistentClass
	 */
	public MOObjectPersister(String persistentClass) 
	{
		super(persistentClass);
	}
	
	/*
	 * Creates a new metadata object search.
	 */
	public Search createSearch() 
	{
		errorIfNoContext();
		return new MOObjectSearch();
	}
	
	/**
	 * Loads a DOInterface defined in the metadata server.
	 * @param omr the OMR implementation.
	 * @param repositoryKey the OMR id in the form "uid/metadatatype" 
	 * @param readOnly whether the object is loaded read-only.
	 * @return the DOInterface, or null if the object has no uid.
	 */
	public T load(OMIRepositoryInterface omr, String repositoryKey, Boolean readOnly)
	{
		T entity = null;
		String uid = null;
		try
		{
			MetadataInterface mi = omr.fetch(repositoryKey);
			uid = OMRUtil.getUidFromExtension(mi);
			entity = this.load(uid, readOnly);
			return entity;
		} 
		catch (ServiceException e) 
		{
			throw new MOPersistenceException(e);
		} 
		catch (RemoteException e) 
		{
			throw new MOPersistenceException(e);
		} 
		catch (MdException e) 
		{
			throw new MOPersistenceException(e);
		}
	}


	/**
	 * Loads the DOInterface defined in the metadata server.
	 * @param uid the data object uid.
	 * @return the data object, or null if uid is null.
	 */
	@Override
	public T load(String uid, Boolean readOnly)
	{
		T entity = null;
		MetadataInterface mi = this.loadMetadata(uid);
		
		entity = load(mi, uid, readOnly);
		return entity;
	}
	
	/**
	 * Loads the DOInterface defined by an OMR metadata object.
	 * @param mi the metadata object
	 * @param uid the data object uid.
	 * @param readOnly whether the object is loaded read-only.
	 * @return the data object, or null if uid is null.
	 */
	public T load(MetadataInterface mi, String uid, Boolean readOnly)
	{
		T entity = null;
		errorIfNoContext();
		try
		{
			// A null uid skips all loading and returns null.
			if (null != uid)
			{
				TextStore ts = getPropertyTextStore(mi, uid);
				if (null == ts)
				{
					// try to load data from simple string storage format.
					ts = getTextStore(mi, "MOMetadata");
					if (null != ts)
					{
						String conciseMetadata = ts.getStoredText();
						Map<String, Object> metadataMap = OMRUtil.getMetadataWithValuesMapFromString(conciseMetadata);
						entity = (T) OMRUtil.loadDOFromMap(this.getPersistentClass(), metadataMap);
					}
				}
				else 
				{
					entity = (T) NoteUtil.asObject(this.getPersistentClass(), ts.getStoredText());
				}
				
				// When neither storage format yields an object, an object is built from an empty
				// string so that the OMR attributes below can still be set.
				if (null == entity)
					entity = (T) NoteUtil.asObject(getPersistentClass(), "");
				
				// Set requested values from the OMR directly
				entity.setName(mi.getName());
				entity.setDescription(mi.getDescription());
				entity.setExternalID(getExternalIdentity(mi));
				entity.setRepositoryID(mi.getReposId());
				entity.setIdentifier(mi.getIdentifier());
				entity.setPermissions(getPermissions(mi));

				// Loading never locks, whatever readOnly is.
				if (!readOnly)
				{
					// no lock is taken on load
				}
			}
			return entity;
		}
		catch (Exception e)
		{
			throw new MOPersistenceException(e);
		}
	}
	
	/**
	 * Returns the OMR metadata type of the persisted objects.
	 */
	protected String getMetadataType()
	{
		return Group.class.getSimpleName();
	}
	
	
	/**
	 * Returns the OMR public type of the persisted objects.
	 */
	abstract public String getPublicType();


	/**
	 * Write the object to the OMR.
	 * @param moDO the data object to write to OMR.
	 * @return always false.
	 */
	protected boolean writeToStore(MOBaseDO moDO)
	{
		boolean saved = false;
		FolderInterface oldOMRfi = null;
		FolderInterface newOMRfi = null;
		try 
		{
			String sourceFolderPath = moDO.getSourceFolderPath();
			String targetFolderPath = moDO.getTargetFolderPath();
			
			if (null != sourceFolderPath)
				oldOMRfi = getTargetFolder(null, moDO.getUid(), sourceFolderPath);

			if (null != targetFolderPath)
				newOMRfi = getTargetFolder(null ,moDO.getUid(), targetFolderPath);

			MetadataInterface mi = loadMetadata(moDO.getUid());
			OMIRepositoryInterface omr = null;
			// A null result means no object exists with this uid, so one is created. With no
			// target folder there is nowhere to create it, and the write is skipped silently.
			if (null == mi) // new metadata object, need to create in the target folder.
			{
				if (null == newOMRfi)
				{
					// no where to add!
					return false;
				}
				
				omr = (OMIRepositoryInterface)newOMRfi.getRepository();
				mi = omr.newMetadata(null, moDO.getName(), Group.class.getSimpleName());
			}
			else
				omr = (OMIRepositoryInterface)mi.getRepository();
			
			// A folder move or a first placement happens only when a target folder is given and
			// differs from the source folder by identifier. Otherwise only the content is updated
			// in place and folder membership is left alone.
			if (null != newOMRfi && (null == oldOMRfi || !oldOMRfi.getIdentifier().equals(newOMRfi.getIdentifier())) )
			{

				String reposKey = newOMRfi.getReposKey();
				// The repository key has the form "id/type", so this builds the resource
				// "OMSOBJ:type/id" for the authorization check. A key with no '/' throws
				// ArrayIndexOutOfBoundsException, which the outer catch wraps.
				String type[] = reposKey.split("/");
				String resource = MessageFormat.format("OMSOBJ:{0}/{1}", new Object[] {type[1], type[0]});
				boolean authorized = omr.getServer().isAuthorized(null, resource, "WriteMemberMetadata");
				if (!authorized)
				{
					throw new MOSmartObjectException(MOSmartObjectResources.getResource("Error_NoFolderWrieMemberMetadataPermission.txt"));
				}
				PrimaryType entity = (PrimaryType) mi.getRepositoryEntity();
				// Duplicate names are checked without security filtering, so objects the caller
				// cannot see still block the name in the target folder.
				int count = MOOMRQueries.getCountNoSecurityFromFolder(
					moDO.getName(), entity.getCMetadataType(), this.getPublicType(), newOMRfi);
				if (count != 0)
				{
					throw new ObjectAlreadyExistsException();
				}
				// The item is removed from the old folder before it is added to the new one. If
				// the add fails after that, the object is left in no folder.
				if (null != oldOMRfi)
					oldOMRfi.removeItem(mi);
				try
				{
					// The content is written before the folder add so that the metadata object
					// exists with its properties when it becomes a folder member.
					updateOmrContent(mi, moDO);
					newOMRfi.addItem(mi);
				}
				catch (ServiceException se)
				{
					/*
					 * Adding the item fails if the folder membership has not been resolved.
					 * If this occurs, we expand the folder and add the item again.
					 */
					Tree tree = (Tree) newOMRfi.getRepositoryEntity();
					// Resolving the members with getMembers(true) lets the retried addItem
					// succeed. A second failure is not caught here and ends up as
					// MOPersistenceException.
					tree.getMembers(true);
					newOMRfi.addItem(mi);
				}
				newOMRfi.update();
			}
			else
				this.updateOmrContent(mi, moDO);
			
			// saved is never set, so this method returns false even after a successful write.
			return saved;
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			throw new MOPersistenceException(e);
		}
	}
	
	/**
	 * Write the object to OMR
	 * @param mi the metadata info object containing the object information to write to OMR.
	 * @param moDO the object to write to OMR.
	 * @throws MOSmartObjectException if some error occured writing to the OMR.
	 */
	protected void updateOmrContent(MetadataInterface mi, MOBaseDO moDO)
		throws MOSmartObjectException
	{
		try
		{
			OMIRepositoryInterface omr = (OMIRepositoryInterface) mi.getRepository();
			Group reposObj = (Group) mi.getRepositoryEntity();
			
			reposObj.setPublicType(moDO.getPublicType());
			reposObj.setUsageVersion(new UsageVersion(1, 0).encode());
			
			reposObj.setName(moDO.getName());
			reposObj.setDesc(moDO.getDescription());
			
			// The old simple string storage is removed; the object is kept in the property storage.
			TextStore moMeta = this.getTextStore(mi, "MOMetadata");
			if (null != moMeta)
			{
				moMeta.delete();
			}

			TextStore moProp = this.getPropertyTextStore(mi, moDO.getUid());
			if (null == moProp)
			{
				String storeStr = NoteUtil.toStorageString(moDO);
				// The new note's role and type are both "MOMetadata", but its name is uid +
				// PROP_STORE. getTextStore matches by name, so getTextStore(mi, "MOMetadata") will
				// not find this note.
				reposObj.getNotes().add(this.createTextStore(omr, moDO.getUid()+PROP_STORE, storeStr, "MOMetadata", "MOMetadata"));
			}
			else
			{
				moProp.setStoredText(NoteUtil.toStorageString(moDO));
			}
			
			// see if we have a uid extension
			AssociationList extensions = reposObj.getExtensions();
			// Only the first extension is treated as the uid holder. Any other extension placed
			// first would be overwritten with the uid.
			if (extensions.isEmpty())
			{
				// no extensions, so add one.
				Extension uidExt = null;
				uidExt = (Extension) omr.createMetadata(moDO.getUid(), Extension.class.getSimpleName());
				uidExt.setValue(moDO.getUid());
				extensions.add(uidExt);
			}
			else
			{
				// has an extension, assume it is the uid extension - update it as such
				Extension target = (Extension)extensions.get(0);
				target.setValue(moDO.getUid());				
			}
			
			// see if we have an external identity
			this.setExternalIdentity(omr, reposObj, moDO.getExternalID());

			// The first update commits the object so its identifier is available before
			// permissions are applied. The second update persists the permission changes.
			mi.update();
			moDO.setIdentifier(mi.getIdentifier());
			this.setPermissions(mi, moDO.getPermissions());
			mi.update();
		}
		catch (RemoteException re)
		{
			throw new MOSmartObjectException(re);
		}
		catch (ServiceException se)
		{
			throw new MOSmartObjectException(se);
		}
		catch (MdException me)
		{
			throw new MOSmartObjectException(me);
		}
		catch (Exception me)
		{
			throw new MOSmartObjectException(me);
		}
	}
	

	/**
	 * Get the PermissionSets for this object.
	 * @param mi the OMR info about this object.
	 * @return the collection of PermissionSets, or an empty collection if there are none.
	 * @throws MOSmartObjectException  if some error occurs obtaining the permissions.
	 */
	private Collection<PermissionSet> getPermissions(MetadataInterface mi)
		throws MOSmartObjectException
	{
		Collection<PermissionSet> psets = new ArrayList<PermissionSet>();
		
		Map<String, PermissionSet> permissions = getPermissionsMap(mi);
		if (null != permissions)
		{
			// This is a live view of the map's values, not a copy.
			psets = permissions.values();
		}
		return psets;
	}

	/**
	 * Get the PermissionSets for this object.
	 * @param mi the OMR info about this object.
	 * @return the map of PermissionSets, or an empty map if mi is null.
	 * @throws MOSmartObjectException  if some error occurs obtaining the permissions.
	 */
	private Map<String, PermissionSet> getPermissionsMap(MetadataInterface mi)
		throws MOSmartObjectException
	{
		Map<String, PermissionSet> permissions = new HashMap<String, PermissionSet>();
		if (null != mi)
		{
			try
			{
				PermissionUtil permUtil= new PermissionUtil();
				permissions = permUtil.getPermissions(mi);
			}
			catch (Exception e)
			{
				throw new MOSmartObjectException(e);
			}
		}
		return permissions;
	}

	/**
	 * Set the permissions provided to the specified metadata object.
	 * @param mi the metadata object
	 * @param psets a collection of PermissionSet objects to set for the object.
	 * @throws MOSmartObjectException if some error occurs during the update of permissions.
	 */
	private void setPermissions(MetadataInterface mi, Collection<PermissionSet> psets)
		throws MOSmartObjectException
	{
		if (null != mi)
		{
			try
			{
				AuthorizationUtil au = new AuthorizationUtil(mi, false);
				PermissionUtil permUtil = new PermissionUtil();
				
				PermissionSet userPset = null;
				// Existing permissions are replaced only when new ones are supplied. With null or
				// empty psets, only the super-user ACT is added.
				if (null != psets && !psets.isEmpty())
				{
					Map<String, PermissionSet> permissions = permUtil.getPermissions(au);
					if (null != permissions && !permissions.isEmpty())
						permUtil.removePermissions(au, mi.getName());

					permUtil.setPermissions(au, mi.getName(), psets);
					userPset = permUtil.getCurrentUserPermissions(au);
				}

				permUtil.addToAct(au, MO_SUPER_USER_ACT);
				boolean userFound = false;

				// verify that we have set at least WriteMemberMetadata
				// permission for the current user.
				if (null != userPset)
				{
					String userIdentName = userPset.getIdentityName();
					for (PermissionSet pset: psets)
					{
						if (pset.getIdentityName().equals(userIdentName))
						{
							userFound =true;
							break;
						}
					}
					
					if (!userFound)
					{
						userPset.removePermissions();
						Permission p = new Permission(Permission.Type.WriteMemberMetadata, true);
						userPset.addPermission(p);
						permUtil.setPermissions(au, userPset);
					}
				}									
				// Nothing takes effect until commit. An exception before this point leaves the
				// permissions unchanged.
				au.commit();
			}
			catch (Exception e)
			{
				throw new MOSmartObjectException(e);
			}
		}
	}
	/**
	 * Gets the external identity for the metadata object.
	 * @param mi the metadata object info.
	 * @return the idenity, or -1 if none.
	 * @throws MOSmartObjectException if some error occurs reading the OMR object.
	 * @throws RemoteException if a problem occurs interfacing with OMR.
	 */
	public int getExternalIdentity(MetadataInterface mi)
		throws MOSmartObjectException, RemoteException
	{
		int rv = -1;
		
		Root entity = mi.getRepositoryEntity();
		try
		{
			AssociationList identities = entity.getExternalIdentities();
			if (null != identities && !identities.isEmpty())
			{
				ExternalIdentity exIdentity = (ExternalIdentity) identities.get(0);
				String exId = exIdentity.getName();
				// The external identity name must be a decimal int, for example "42" gives 42.
				// Anything non-numeric leaves -1.
				rv = Integer.parseInt(exId);
			}
		} 
		catch (MdException e) 
		{
			throw new MOSmartObjectException(e);
		}
		catch (NumberFormatException nfe)
		{
			// not numeric, keep -1
		}
		
		return rv;
	}

	/**
	 * Sets a new external identity in OMR for the object.
	 * @param omr the OMR instance
	 * @param reposObj the repository entity.
	 * @param externalId the id to set.
	 * @throws MOSmartObjectException if some error occurs updating the OMR object.
	 * @throws RemoteException  if a problem occurs interfacing with OMR.
	 */
	protected void setExternalIdentity(OMIRepositoryInterface omr, Group reposObj, int externalId)
		throws MOSmartObjectException, RemoteException
	{
		try
		{
			AssociationList identities = reposObj.getExternalIdentities();
			if (null != identities && !identities.isEmpty())
			{
				// Already exists, update the id
				ExternalIdentity exIdentity = (ExternalIdentity)identities.get(0);
				exIdentity.setName(Integer.toString(externalId));
				exIdentity.setContext("MODatastore");
			}
			else
			{
				// If the identity list is null, a new identity is created but never attached.
				ExternalIdentity exIdentity =  (ExternalIdentity) omr.createMetadata(Integer.toString(externalId), ExternalIdentity.class.getSimpleName());
				exIdentity.setContext("MODatastore");
				if (null != identities)
				{
					identities.add(exIdentity);
				}
			}
		} 
		catch (MdException e)
		{
			throw new MOSmartObjectException(e);
		}
		catch (ServiceException e) 
		{
			throw new MOSmartObjectException(e);
		}
	}

	
	/*
	 * Performs the work necessary to remove the object from the data store. 
	 */
	protected boolean removeFromStore(String uid)
	{
		boolean omrRecordDeleted = false;
		try
		{
			MetadataInterface mi = loadMetadata(uid);
			// delete marks the object and update commits it. A null mi from loadMetadata raises
			// NullPointerException, which is reported as a delete failure.
			mi.delete();
			mi.update();
			omrRecordDeleted = true;
			return omrRecordDeleted;
		}
		catch (Exception e)
		{
			// Both branches throw the same message. omrRecordDeleted is always false here, because
			// it is set only after the last call that can throw.
			if (omrRecordDeleted)
				throw new MOPersistenceException(MOSmartObjectResources.getResource("Error_FailedDeleteMOObject.txt"));
			else
				throw new MOPersistenceException(MOSmartObjectResources.getResource("Error_FailedDeleteMOObject.txt"));
		}
	}
	
	/**
	 * Attempts to load the requested metadata from the OMR. 
	 * @param uid the unique internal identifier of the data object.
	 * @return the MetadataInterface for the requested object, if found. otherwise null.
	 */
	protected MetadataInterface loadMetadata(String uid)
	{
		try
		{
			IdSearch search = new IdSearch(getMetadataType(), getPublicType(), uid);
			// Only the first match is used when several objects share the uid. refresh discards
			// any cached state.
			List<MetadataInterface> mis = search.execute(true);
			if (mis == null || mis.isEmpty()) 
			{
				return null;
			}
			else 
			{
				MetadataInterface mi = mis.get(0);
				mi.refresh();
				return mi;

			}
		} 
		catch (Exception e)
		{
			log.error(e.getMessage(), e); 
			throw new MOPersistenceException(e);
		}
	}
	
	/**
	 * Marks the object for deletion in the OMR.
	 * @param uid the unique id of the object.
	 */
	public void delete(String uid)
	{
		errorIfNoContext();
		if (null != uid)
		{
			this.removeFromStore(uid);
		}
	}

	/**
	 * Marks the object for deletion in the OMR.
	 * @param omr the OMR implementation.
	 * @param repositoryKey repository key of the data object.
	 * @param omrType the metadata type in OMR to remove.
	 */
	public void delete(OMIRepositoryInterface omr, String repositoryKey, String omrType)
	{
		String uid = null;
		try
		{
			MetadataInterface mi = omr.fetch(repositoryKey);
			// The type must match exactly. Otherwise the call does nothing, and it raises no
			// error.
			if (mi.getType().equals(omrType))
			{
				uid = OMRUtil.getUidFromExtension(mi);
				if (null != uid)
					delete(uid);
			}
		}
		catch (ServiceException e)
		{
			throw new MOPersistenceException(e);
		}
		catch (RemoteException e)
		{
			throw new MOPersistenceException(e);
		}
		catch (MdException e)
		{
			throw new MOPersistenceException(e);
		}
	}

	/*
	 * Writes the entity to the OMR.
	 */
	@Override
	public void persist(T entity) 
	{
		errorIfNoContext();
		try 
		{
			if (null != entity)
			{
				writeToStore(entity);
			}
		}
		catch (Exception e)
		{
			throw new MOPersistenceException(e);
		}
	}
	
	/*
	 * Persists the entity and returns it.
	 */
	@Override
	public T merge(T entity) {
		persist(entity);
		return entity;
	}

	/**
	 * Unlocks an object - frees it for another user to edit.
	 * @param uid the uid of the object to be unlocked in OMR
	 * @return true if updated, false otherwise.
	 */
	public Boolean unlock(String uid)
	{
		errorIfNoContext();
		Boolean unlocked = false;
		try 
		{
			Lock currentLock = GlobalLockService.getLock(uid);
			// An unlock is attempted only when GlobalLockService reports an existing lock.
			// Otherwise the result is false.
			if (null != currentLock)
			{
				LockService ls = GlobalLockService.getLockService(useLockService);
				unlocked = ls.unlock(this.getMetadataType(), uid);
			}

			return unlocked;
		}
		catch (Exception e)
		{
			throw new MOPersistenceException(e);
		}
	}
	
	/**
	 * Locking of objects is not done; no lock is obtained.
	 * @param uid the unique identifier of the object to be obtained.
	 * @return always false.
	 */
	public Boolean lock(String uid)
	{
		return false;
	}
	
	/**
	 * Return information about the lock on the requested object, if it exists.
	 * @param uid the unique identifier of the object to be obtained.
	 * @return the lock for the object, or null if no such lock exists or an error occured.
	 */
	public Lock getLockInfo(String uid)
	{
		errorIfNoContext();
		Lock lock = null;
		
		try 
		{
			return GlobalLockService.getLock(uid);
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			return lock;
		}
	}
	

	/**
	 * Sets a new lock on the MO object in the OMR.
	 * @param metadataType the OMR type of the object
	 * @param uid the unique identifier of the object to be locked.
	 * @return true if the lock was achieved, false otherwise.
	 */
	protected boolean setNewLock(String metadataType, String uid)
	{
		boolean locked = false;
		try
		{
			LockService ls = getLockService();
			Lock lock = ls.createLockInfo(metadataType, uid, null);
			String typ = super.getPersistentType();
			// The persistent type is reduced to its simple class name for the lock's display name,
			// for example "a.b.MOScenarioDO" becomes "MOScenarioDO".
			typ = typ.substring(typ.lastIndexOf('.')+1);
			lock.setDisplayName(typ);
			MetadataInterface mi = loadMetadata(uid);
			// The locking user is written into the stored properties first. A lock is attempted
			// only if that write succeeded.
			if (updateLockedBy(mi, uid, lock.getLockingUser()))
			{
				locked = ls.lock(mi, lock);
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
		}
		return locked;
	}
	
	/**
	 * Gets a specific TextStore in OMR.
	 * @param mi the metadata object info block for the parent holding the TextStore
	 * @param txtStoreName the name of the TextStore to load
	 * @return the TextStore if found, null otherwise.
	 */
	protected TextStore getTextStore(MetadataInterface mi, String txtStoreName)
	{
		try 
		{
			Root entity = mi.getRepositoryEntity();			
			List<TextStore> notes = entity.getNotes();
			for (TextStore note: notes)
			{
				if (txtStoreName.equals(note.getName()))
				{
					return note;
				}
			}
		} 
		catch (Exception e) 
		{
			log.error(e.getMessage(), e);
		}		
		return null;
	}
	
	/**
	 * Creates a TextStore object in OMR.
	 * @param omr the OMR instance.
	 * @param name the name of the TextStore.
	 * @param storedText the text to store.
	 * @param textRole the textRole to set.
	 * @param textType the textType to set
	 * @return the new TextStore
	 * @throws Exception if a problem occurs creating the object.
	 */
	protected TextStore createTextStore(OMIRepositoryInterface omr, String name, String storedText, String textRole, String textType)
		throws Exception
	{
		TextStore ts = (TextStore) omr.createMetadata(name, TEXT_STORE);
		ts.setTextRole(textRole);
		ts.setTextType(textType);
		ts.setStoredText(storedText);
		return ts;
	}
	
	/**
	 * Resolves the target folder of the object to be persisted.
	 * @param omr the OMR implemetation.
	 * @param uid the uid of the object to persist.
	 * @param path the path to resolve into an OMR folder.
	 * @return the FolderInterface referencing the OMR folder to put the object.
	 */
	protected FolderInterface getTargetFolder(OMIRepositoryInterface omr, String uid, String path)
		throws MOPersistenceException
	{
		FolderInterface targetFolder = null;
		try
		{
			if (path == null)
			{
				// A null path has no folder to name, so the message gets no arguments.
				throw new MOPersistenceException(MOSmartObjectResources.getResource("Error_FolderNotFound.fmt.txt", null));
			}
			if (omr == null) 
			{
				targetFolder = OmrUtil.getFolder(path, false);
			}
			else
			{
				targetFolder = OmrUtil.getFolder(omr, path, false);
			}
			if (targetFolder == null)
			{
				throw new MOPersistenceException(
					MOSmartObjectResources.getResource("Error_FolderNotFound.fmt.txt", new String[] { path }));
			}
			return targetFolder;
		}
		catch (Exception e)
		{
			// An MOPersistenceException is rethrown unchanged. Other exceptions keep only their
			// message, and the cause is dropped.
			if (e instanceof MOPersistenceException)
				throw (MOPersistenceException) e;
			else
				throw new MOPersistenceException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Gets the lock service named by useLockService.
	 * @return the desired lock service instance.
	 */
	protected LockService getLockService()
	{
		return GlobalLockService.getLockService(useLockService);
	}
	
	/**
	 * Gets the TextStore object containing the stored properties of an MO object.
	 * @param mi the metadata info of the object to be retrieved.
	 * @param uid the unique identifier of the object to retrieve the TextStore for.
	 * @return the TextStore, if it exist, null otherwise.
	 */
	protected TextStore getPropertyTextStore(MetadataInterface mi, String uid)
	{
		return this.getTextStore(mi, uid+PROP_STORE);
	}
	
	/**
	 * Updates the "locked by" attribute of the MO object in OMR.
	 * @param mi the OMR metadata info.
	 * @param uid the uid of the object to be updated.
	 * @param val the value to set.
	 * @return true if the update was successful, false otherwise.
	 */
	private boolean updateLockedBy(MetadataInterface mi, String uid, String val)
	{
		boolean updated = false;
		try
		{			
			TextStore ts = getPropertyTextStore(mi, uid);
			// A missing property store gives a NullPointerException, which is logged, and false is
			// returned.
			T record = (T) NoteUtil.asObject(getPersistentClass(), ts.getStoredText());
			record.setLockedBy(val);
			ts.setStoredText(NoteUtil.toStorageString(record));
			mi.update();
			updated = true;
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
		}
		return updated;
	}
	
	/**
	 * Returns the class of the DO object being persisted.
	 * @return class of the DO instance.
	 */
	abstract protected Class getPersistentClass();
}
