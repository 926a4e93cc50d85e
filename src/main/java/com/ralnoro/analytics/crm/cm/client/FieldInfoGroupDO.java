package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.prompts.PromptValuesInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FieldInfoGroupDO extends DefinitionDO implements SharedDefinition {

    private static final long serialVersionUID = 3;

    // values for available field
    public static final String AVAILABLE_IN_CAMPAIGNS      = "campaigns";
    public static final String AVAILABLE_IN_COMMUNICATIONS = "communications";
    public static final String AVAILABLE_IN_CELLS          = "cells";
    public static final String AVAILABLE_IN_REPLIES        = "replies";
    public static final String AVAILABLE_IN_TREATMENTS = "treatments";
    public static final String AVAILABLE_IN_MESSAGES           = "messages";
    public static final String AVAILABLE_IN_CONTENTS           = "contents";

    /**
     * 0..* set of attributes that are being grouped.
     */
    private List           _fieldList;

    /**
     * 0..* set of scopes that control where the group is available
     */
    private List _available;

    /**
     * Optional prompt values
     */
    private PromptValuesInterface _promptValues;

    /**
     * Fixed-size list; it is only read here and added into the parent's list.
     */
    private static List<String> fieldsInConciseDO = Arrays.asList(
    				"available",
    				"sharedId",
    				"shared"
    );
    
    /**
     * Appends to the list returned by super, which must be modifiable.
     */
    @Override
    public List<String> getFieldsInConciseDO(){
    	List<String> list = super.getFieldsInConciseDO();
    	list.addAll(fieldsInConciseDO);
    	return list;
    }
    
    /**
     * Constructor for FieldInfoGroup business object loading by given 'id'
     */
    public FieldInfoGroupDO(String id) {
        this();
        setId(id);
    }

    /**
     * Default constructor for FieldInfoGroup business object
     */
    public FieldInfoGroupDO() {
        super();
    }

	/**
	 * Return the default name prefix string of DefinintionDO
	 */
	@Override
	public String getDefaultNamePrefix(){
		// Looked up from resources, so the text depends on the resource bundle.
		return CmResources.getResource("FieldInfoGroup.defaultName.fmt");
	}
    /**
     * Sets the list of <b>FieldInfoDO</b> instances that define the attribute group.
     * [May be null during construction of a FieldInfoGroup.]
     *
     * @param newList 0..* set of <b>FieldInfoDO</b> instances
     */
    public void setFieldList(List newList) {
        _fieldList = newList;
    }

    /**
     * Gets the list of <b>FieldInfoDO</b> instances that define the attribute group.
     * [May be null during construction of a FieldInfoGroup.]
     *
     * @return 0..* set of <b>FieldInfoDO</b> instances
     */
    public List getFieldList() {
        return _fieldList;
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
     * Gets the 'promptValues'
     * An optional array of data values used by prompts
     */
    public PromptValuesInterface getPromptValues() {
        return _promptValues;
    }

    /**
     * Sets the 'promptValues'
     * An optional array of data values used by prompts
     * @param promptValues to set
     */
    public void setPromptValues(PromptValuesInterface promptValues) {
        _promptValues = promptValues;
    }

	/**
	 * Check if the field group is available for a certain scope.
	 * If field group doesn't have assigned available scopes, all scopes return true.
	 */
	public boolean isAvailable(String scope) {
		if (_available == null) {
			return true;
		}
		if (scope==null) {
			return false;
		} else {
			return _available.contains(scope);
		}
	}

    
    /**
     * Returns false and leaves the list unchanged when a field with the same name, ignoring case,
     * exists. Both the new field and existing fields must have non-null names.
     */
    public boolean addField(FieldInfoDO field) {
        
        if(_fieldList==null) {
            // Created lazily, so the first add works while the list is still null.
            _fieldList=new ArrayList();
        }

        // field names must be unique, ignoring case
        Iterator iter=_fieldList.iterator();
        while(iter.hasNext()) {
            FieldInfoDO fieldInfoDO=(FieldInfoDO)iter.next();
            if(fieldInfoDO.getName().equalsIgnoreCase(field.getName()))
                return false;
        }
        
        _fieldList.add(field);
        
        return true;
    }

	@Override
	public boolean isValid() {
		// Every check runs, and any failure makes the result false. A group needs a name, a
		// modifier, a date, at least one field and at least one scope.
		boolean result = true;
		if (getName() == null || getName().length() == 0) result= false;
		if (getWhoModified() == null || getWhoModified().length() == 0) result = false;
		if (getDateModified() == null ) result= false;
		if (getFieldList() == null || getFieldList().size() == 0) result= false;
		if (getAvailable() == null || getAvailable().size() ==0) result= false;
		return result;
	}

	public boolean hasAvailable() {
		if (getAvailable() == null) return false;
		if (getAvailable().size() == 0) return false;
		return true;
	}

	public CustomDetailGroupVO toVO(String folderStr) {
		return toVO(folderStr, false);
	}
	/**
	 * readOnly can only raise the flag. If false, the value set by updateLockableVO stays.
	 */
	public CustomDetailGroupVO toVO(String folderStr, boolean readOnly) {
        CustomDetailGroupVO vo = new CustomDetailGroupVO();
        super.updateLockableVO(vo);
        if (readOnly)
        	vo.readOnly = true;
        vo.saved= getPersisting();
        if ( folderStr != null ) {
            FolderDO folderDO = getFolder();
            if ( folderDO != null ) {
                vo.folder = folderDO.toFolderVO(folderStr);
            }
        }
        // A copy, so changes to the VO list do not reach this object.
        List newAvailableList = new ArrayList();
        if ( hasAvailable() ) {
        	newAvailableList.addAll(getAvailable());
        }
        vo.available = newAvailableList;
        vo.shared = isShared();
        vo.sharedId = getSharedId();       
        return vo;		
	}

	/**
	 * A null vo leaves the object unchanged.
	 */
	public void updateFromVO(CustomDetailGroupVO vo) {
		if ( vo == null ) return;
		super.updateDO(vo);
		this.setSharedId(vo.sharedId);
		// The existing list is cleared and refilled in place, so holders of the old reference see
		// the new scopes. A null vo.available leaves it empty.
		List list = this.getAvailable();
		if ( list == null ) {
			list = new ArrayList();
			this.setAvailable(list);
		} else 
			list.clear();
		if ( vo.available != null )
			list.addAll(vo.available);
	}
}
