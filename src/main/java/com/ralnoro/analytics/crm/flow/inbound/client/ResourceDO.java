package com.ralnoro.analytics.crm.flow.inbound.client;

/**
 * ResourceDO holds information about a resource definition.
 * 
 * NOTE: This class is directly serialized as part of transfer over the wire.
 * Be mindful of this serialization if you wish to make changes in this object
 * and you're wire-protecting your interfaces.
 */
public class ResourceDO extends InboundDO {

	/**
	 * Raise this value whenever the serialized field set changes.
	 */
	private static final long serialVersionUID = 2L;

	/* resource types */
	public static final String JDBC_CONNECTION       = "JDBCConnection";
	public static final String JDBC_LIBRARY          = "JDBCLibrary";
	public static final String READ_DATA_PROCESS     = "ReadDataProcess";
	public static final String WRITE_DATA_PROCESS    = "WriteDataProcess";
	public static final String READ_WRITE_DATA_PROCESS  = "ReadWriteDataProcess";
	public static final String WEBSERVICE            = "WebService";
	public static final String HTTP_CONNECTION       = "HTTPConnection";

	private String _resourceType;

	/**
	 * Default no-arg constructor
	 */
	public ResourceDO() {
		super();
	}

	public ResourceDO(String id) {
		// Sets only the id; the name stays unset, so toString returns null until a name is set.
		setId(id);
	}

	public String getResourceType() {
		return _resourceType;
	}

	public void setResourceType(String type) {
		_resourceType = type;
	}

	@Override
	public String toString() {
		// Returns the name, which may be null.
		return getName();
	}

	/**
	 * Two resources are equal when their names match ignoring case, and type and id are not
	 * compared. hashCode ignores case in the same way, so hash-based collections treat equal
	 * resources as the same. Two resources without a name are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj instanceof ResourceDO) {
			ResourceDO resource = (ResourceDO)obj;
			if (getName() == null ? resource.getName() == null : getName().equalsIgnoreCase(resource.getName())) {
				equal = true;
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		String name = getName();
		if (name != null) {
			for (int i = 0; i < name.length(); ) {
				int cp = name.codePointAt(i);
				hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(cp));
				i += Character.charCount(cp);
			}
		}
		return hash;
	}

	/** 
	 * This method is used to update an existing VO class from a given DO
	 * such that the VO object can be transfered to the client.
	 * 
	 * @param resource the ResourceVO that is being updated from this DO
	 */ 
	public void updateResourceVO(ResourceVO resource) {

		// The inherited fields are filled first, and then the resource type.
		super.updateInboundVO(resource);
		resource.resourceType = getResourceType();
	}

	/** 
	 * This method is used to create instances of VO classes for this DO class  
	 * from the server to the client.
	 * 
	 * Note: keep in mind that each type of dataObject (InboundEventDO, etc.) will have 
	 * its own method implementation. Note: if this method is modified all updateDataDO()
	 * method implementations need to be examined.
	 * 
	 * @return the resource VO
	 */
	public ResourceVO toResourceVO() {
		ResourceVO result = new ResourceVO();
		updateResourceVO(result);
		return result;
	}

}
