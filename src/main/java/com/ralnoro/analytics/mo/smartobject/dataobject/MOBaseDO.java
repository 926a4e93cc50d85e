package com.ralnoro.analytics.mo.smartobject.dataobject;

import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.persistence.entity.Record;
import com.ralnoro.ci.services.common.persistence.mapping.Attr;
import com.ralnoro.services.information.metadata.FolderInterface;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base MO DO class for the many mo* DO classes. This abstract class should have the stuff that each of the mo objects has
 */
public abstract class MOBaseDO extends Record implements Serializable, Cloneable
{
	/**
	 * Subclasses inherit these fields in their serialized form, so changing them affects every
	 * data object type.
	 */
	private static final long serialVersionUID = 1L;

	public static final String VERSION6_1 = "6.1";
	public static final String VERSION6_3 = "6.3";
	public static final String VERSION6_4 = "6.4";
	public static final String VERSION6_5 = "6.5";

	/**
	 * Current data object version.
	 */
	public static final String VERSION6_6 = "6.6";

	
	/**
	 * These annotations are read by the persistence mapping; concise marks fields carried in the
	 * reduced list form and searchable marks fields that can be queried.
	 */
	@Attr(concise = true)
	private String versionNumber = VERSION6_6;
	@Attr(concise = true)
	private String owner = "";
	@Attr(searchable = true)
	private String businessContextId = "";
	@Attr(searchable = true, concise = true)
	private boolean hidden;
	
	/** Target folder path for create operation */
	private String targetFolderPath;

	/** Source folder path for create operation */
	private String sourceFolderPath;

	/** Client-side identifier for object */
	private String identifier;

	/** total set of compatible versions with this DO */
	private static final String[] compatibleVersions = { VERSION6_1, VERSION6_3, VERSION6_4, VERSION6_5, VERSION6_6 };

	/**
	 * Holds the same versions as compatibleVersions.
	 */
	private static final String[] allVersions = { VERSION6_1, VERSION6_3, VERSION6_4, VERSION6_5, VERSION6_6 };

	private String publicType = ""; // public type name of the object

	/**
	 * External id of the object
	 */
	private int externalID;

	private String repositoryID = null;

	/**
	 * Keyed by identity name; a later permission set with the same identity name replaces an
	 * earlier one.
	 */
	private Map<String, PermissionSet> permissions = new HashMap<>();

	private FolderInterface folder = null;

	public MOBaseDO()
	{
	}

	/**
	 * Name and description go through Record's own setters, so they are held in the base record
	 * rather than here.
	 */
	public MOBaseDO(String publicType, int externalID, String name, String description)
	{
		this.setPublicType(publicType);
		this.setExternalID(externalID);
		this.setName(name);
		this.setDescription(description); // setting the desc
	}

	/**
	 * Fields data object that are needed to populate the concise data object version needed for ListView
	 */
	private static final List<String> fieldsInConciseDO = Arrays.asList("versionNumber");

	/**
	 * @return the fieldsInConciseDO
	 */
	public List<String> getFieldsInConciseDO()
	{
		// Subclasses copy this list before adding their own fields; the list from Arrays.asList
		// cannot grow, so it must not be added to directly.
		return fieldsInConciseDO;
	}

	public String getBusinessContextId()
	{
		return businessContextId;
	}

	public void setBusinessContextId(String businessContextId)
	{
		// Goes through Record.setProperty instead of assigning the field, unlike setOwner or
		// setPublicType, so the change passes through the persistence layer.
		super.setProperty("businessContextId", businessContextId);
	}

	public String getVersionNumber()
	{
		return versionNumber;
	}

	public void setVersionNumber(String version)
	{
		super.setProperty("versionNumber", version);
	}

	public int getExternalID()
	{
		return externalID;
	}

	public void setExternalID(int externalID)
	{
		this.externalID = externalID;
	}

	public String getPublicType()
	{
		return publicType;
	}

	public void setPublicType(String publicType)
	{
		this.publicType = publicType;
	}

	public String getDescription()
	{
		return getDesc();
	}

	public void setDescription(String description)
	{
		this.setDesc(description);
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public String getLastModifiedUser()
	{
		return getWhoModified();
	}

	public void setLastModifiedUser(String lastModifiedUser)
	{
		this.setWhoModified(lastModifiedUser);
	}

	public String getRepositoryID()
	{
		return repositoryID;
	}

	public void setRepositoryID(String repositoryID)
	{
		this.repositoryID = repositoryID;
	}

	/**
	 * Folder associated with the object stored in the platform.
	 */
	public FolderInterface getFolder()
	{
		return folder;
	}

	/**
	 * Sets the associated folder for this object stored in the platform.
	 */
	public void setFolder(FolderInterface folder)
	{
		this.folder = folder;
	}

	/**
	 * Returns the path specifying the target location for create operation.
	 */
	public String getTargetFolderPath()
	{
		return targetFolderPath;
	}

	public void setTargetFolderPath(String targetFolderPath)
	{
		super.setProperty("targetFolderPath", targetFolderPath);
	}

	public String getSourceFolderPath()
	{
		return sourceFolderPath;
	}

	public void setSourceFolderPath(String sourceFolderPath)
	{
		super.setProperty("sourceFolderPath", sourceFolderPath);
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public boolean getHidden()
	{
		return hidden;
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	public Map<String, PermissionSet> getPermissionsMap()
	{
		return permissions;
	}

	/**
	 * Returns a live view of the map's values, so removing an element here also removes it from
	 * the map; returns null only after setPermissions was given a null map.
	 */
	public Collection<PermissionSet> getPermissions()
	{
		Collection<PermissionSet> psets = null;
		if (null != permissions)
		{
			psets = permissions.values();
		}
		return psets;
	}

	/**
	 * A null collection throws NullPointerException. With duplicate identity names the last one
	 * wins, e.g. two sets for the same identity leave one entry.
	 */
	public void setPermissions(Collection<PermissionSet> psets)
	{
		Map<String, PermissionSet> permissions = new HashMap<>();
		for (PermissionSet pset : psets)
		{
			permissions.put(pset.getIdentityName(), pset);
		}
		this.setPermissions(permissions);
	}

	public void setPermissions(Map<String, PermissionSet> permissions)
	{
		// The map is kept by reference, not copied, so later changes by the caller show up here.
		this.permissions = permissions;
	}
}
