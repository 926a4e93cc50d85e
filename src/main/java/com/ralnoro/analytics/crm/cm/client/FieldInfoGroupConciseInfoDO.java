package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;
import java.util.List;

/**
 * Concise Definition for business-level field Info Group that will be shown in the hub
 *
 */
public class FieldInfoGroupConciseInfoDO extends CISharableDefinitionConciseDO {

    /**
     * Changing this value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 0..* set of scopes that control where the group is available
     */
    List _available;
    
    /**
     * Folder containing the group.
     */
    private FolderDO     _folder = null;

    /**
     * Constructor for FieldInfoGroup concise business object
     */
    public FieldInfoGroupConciseInfoDO(String id,
                                       String name,
                                       String type,
                                       String description,
                                       Date dateModified,
                                       String whoModified, List available) {
        // These setters repeat values already passed to super, so any override of them also runs
        // during construction.
        super(id, name, type, description, dateModified, whoModified);
        setDescription(description);
        setDateModified(dateModified);
        setWhoModified(whoModified);
        // The list is stored as given, so later changes by the caller show up here.
        setAvailable(available);
    }

    public FieldInfoGroupConciseInfoDO() {
    }

    /**
     * Sets the 'available' property
     * A 0..* set of scopes in which the group is available.
     */
    public void setAvailable(List available) {
        _available = available;
    }

    /**
     * Gets the 'available' property
     * A 0..* set of scopes in which the group is available.
     */
    public List getAvailable() {
        return _available;
    }
    
    /**
	 * Check if the field group is available for a certain scope.
	 * If field group doesn't have assigned available scopes, all scopes return false.
	 */
	public boolean isAvailable(String scope) {
		if (_available != null) {
			return _available.contains(scope);
		} else {
			return false;
		}
	}

    /**
     * Sets the folder of the group
     * @param folder folder of the group
     */
    public void setFolder(FolderDO folder) {
        this._folder = folder;
    }

    /**
     * Gets the folder of the group
     * @return  folder of the group
     */
    public FolderDO getFolder() {
        return _folder;
    }

	/**
	 * The folder is converted only when both a root path and a folder exist; otherwise
	 * result.folder keeps its default. The allChannels argument is not used.
	 */
	@Override
	public CustomDetailGroupConciseVO toVO(List<ChannelDefinitionDO> allChannels,
			                           String rootFolderPath) {
		CustomDetailGroupConciseVO result = new CustomDetailGroupConciseVO();
		
	    if ( rootFolderPath != null && this.getFolder() != null ) {
	    	result.folder = this.getFolder().toFolderVO(rootFolderPath); 	
	    }
	    
	    result.id = getId();
	    result.name = getName();
	    result.description = getDescription();
	    result.dateModified = getDateModified();
	    result.whoModified = getWhoModified();
	    // Shares the list with this object rather than copying it.
	    result.available = this.getAvailable();
	    result.shared = this.isShared();
	    result.sharedId = this.getSharedId();
		return result;
	}
}
