package com.ralnoro.analytics.crm.client;

/**
 * Class: CIReferenceDO - An object with a unique identifier and a name String
 */
public class CIReferenceDO extends BaseDO {

	/**
	 * Generated serial version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The unique identifier for this particular object, e.g. IOMSRVcampaign-42
	 * 
	 */
	private String _id;

	/**
	 * The name or label of the object. This is not necessarily unique but is
	 * the name given to the object when created.
	 */
	private String _name;

	/**
	 * folder for the object
	 */
	private String _folder;

	/** Creates a new instance of <code>CIReferenceDO</code> */
	public CIReferenceDO() {
		//
	}

	/**
	 * Creates a new instance of <code>CIReferenceDO</code>
	 * 
	 * @param id the unique identifier for this object
	 * @param name the name or label of the object
	 */
	public CIReferenceDO(
		final String id,
		final String name) {
		// The folder stays null for objects built from an id and name alone.
		_id = id;
		_name = name;
		_folder = null;
	}
    
    /**
     * Creates a new instance of <code>CIReferenceDO</code>
     * 
     * @param id the unique identifier for this object
     * @param name the name or label of the object
     * @param folder path to metadata folder that contains object
     */
    public CIReferenceDO(
        final String id,
        final String name,
        final String folder)
    {
        // The folder is kept exactly as given, null included.
        _id = id;
        _name = name;
        _folder = folder;
    }

	/**
	 * Gets the unique identifier for this object
	 * 
	 * @return the unique identifier for this object
	 */
	public String getId() {
		return _id;
	}

	/**
	 * Gets the name or label of the object
	 * 
	 * @return the name or label of the object
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Gets the folder name for the object
	 * 
	 * @return the folder for the object
	 */
	public String getFolder() {
		return _folder;
	}

	/**
	 * Sets the unique identifier for this object.
	 * 
	 * @param id the identifier to set
	 */
	public void setId(
		final String id) {
		_id = id;
	}

	/**
	 * Sets the name or label of the object
	 * 
	 * @param name the name or label to set for the object
	 */
	public void setName(
		final String name) {
		_name = name;
	}

	/**
	 * Sets the folder of the object
	 * 
	 * @param folder the folder for the object
	 */
	public void setFolder(
		final String folder) {
		_folder = folder;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(
		final Object o) {
		// Any non-CIReferenceDO, including null, is unequal, since instanceof is false for null.
		if (this == o) {
			return true;
		} else if (!(o instanceof CIReferenceDO)) {
			return false;
		} else {
			CIReferenceDO rdo = (CIReferenceDO) o;
			// Equal only when both id and name match and this side's are non-null, so two distinct
			// objects with null ids are never equal. hashCode below is built from the same fields.
			return getId() != null && getId().equals(rdo.getId()) && getName() != null && getName().equals(rdo.getName());
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int result = getId() == null ? 0 : getId().hashCode();
		return 31 * result + (getName() == null ? 0 : getName().hashCode());
	}
}
