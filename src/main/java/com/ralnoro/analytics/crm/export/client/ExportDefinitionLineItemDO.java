package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;

import java.util.Map;

/**
 * Definition for a export definition line item, or field.
 */

public class ExportDefinitionLineItemDO extends BaseDO {

	private static final long serialVersionUID = 3L;
	// field id to indicate a text field
	public static String TEXT_ID = "TEXT";
	
	// default sort type
	public static final int SORT_TYPE_USE_DEFAULT = 0;
	// explicit sort types
	public static final int SORT_TYPE_ASCENDING = 1;
	public static final int SORT_TYPE_DESCENDING = 2;
	
	private String   _name;
	/**
	 * Boxed but never null from the constructor; a null set through the Integer setter makes
	 * getFieldPosition throw on unboxing.
	 */
	private Integer _fieldPosition = new Integer(0);
	private String   _format;
	/**
	 * Only the sort type getter guards against null; the other boxed getters unbox directly.
	 */
	private Integer _sortType = new Integer(0);
	/**
	 * Same unboxing rule as the field position: a null passed to setSortOrder(Integer) makes
	 * getSortOrder throw.
	 */
	private Integer _sortOrder = new Integer(0);
	private String   _stepName;
	private String   _outputColumnName;
	private ExportFieldKeyDO _exportFieldKey;
	
    /**
     * Constructor for ExportDefinitionLineItemDO
     */

	public ExportDefinitionLineItemDO() {
		_name = "";
		_format = "";
		_stepName = "";
		// Many predicates return false for a null key, but the comm-specific checks throw and
		// toExportFieldVO dereferences it directly.
		_exportFieldKey = null;
	}

    /**
     * @return Field position
     */
	public int getFieldPosition() {
		return _fieldPosition;
	}

    /**
     * @return Format
     */
	public String getFormat() {
		return _format;
	}

    /**
     * @return Sort type
     */
	public int getSortType() {
		// A null sort type reads as SORT_TYPE_USE_DEFAULT, so callers always get one of the int
		// codes or whatever int was stored.
		return _sortType == null ? 0 : _sortType;
	}

    /**
     *  Sets the field position
     */
    public void setFieldPosition(int fieldPosition) {
	              _fieldPosition = new Integer(fieldPosition);
	}

    /**
     *  Sets the field position
     */
    public void setFieldPosition(Integer fieldPosition) {
        _fieldPosition = fieldPosition;
    }

    /**
     *  Sets the format
     */
	public void setFormat(String format) {
		_format = format;
	}

    /**
     *  Sets the sort type
     */
	public void setSortType(int sortType) {
		_sortType = new Integer(sortType);
	}

    /**
     *  Sets the sort type
     */
    public void setSortType(Integer sortType) {
        _sortType = sortType;
    }

    /**
     *  Sets the sort order
     */
    public void setSortOrder(int sortOrder) {
        _sortOrder = new Integer(sortOrder);
    }

    /**
     *  Sets the sort order
     */
    public void setSortOrder(Integer sortOrder) {
        _sortOrder = sortOrder;
    }

    /**
     * Gets the sort order
     */
    public int getSortOrder() {
        return _sortOrder;
    }

    /**
     * Gets the name of the field.
     */
   public String getName() {
        return _name;
    }

    /**
     * Gets the variable info id of the field's variable reference, if any.
     */
    public String getVarID() {
        // Null when there is no key or the key has no variable reference.
        if(this.getExportFieldKey() != null && this.getExportFieldKey().getVarRefDO() != null) {
            return this.getExportFieldKey().getVarRefDO().getVarInfoId();
        }
        return null;
    }
    
   /**
     * Sets the name of the field.
     *
     * @param name
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Sets the name of the step
     * associated with this export field.
     *
     * @param name
     */
    public void setStepName(String name) {
        _stepName = name;
    }

    /**
     * Gets the name of the step
     * associated with this export field, if any.
     *
     */
    public String getStepName() {
        return _stepName;
    }

    /**
     * Gets the export field key (uniquely identifies field)
     */
    public ExportFieldKeyDO getExportFieldKey() {
        return _exportFieldKey;
    }

    /**
     * Sets the export field key (uniquely identifies field)
     */
    public void setExportFieldKey(ExportFieldKeyDO exportFieldKeyDO) {
        _exportFieldKey = exportFieldKeyDO;
    }

    /**
     * Returns a boolean indicating if this field is a field campaign.<br>
     * i.e. <em>ID</em>, <em>Name</em>, <em>Channel</em>, or <em>Type</em>
     */
    public boolean isFieldCampaignDOInfo() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCampaignDOInfo();
    }
    
    /**
     * Returns a boolean indicating if this field is a field communication.<br>
     * i.e. all fields listed under the Communication node (and present for each communication).
     */
    public boolean isFieldCommunicationDOInfo() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCommunicationDOInfo();
    }
    
    /**
     * Returns a boolean indicating if this field is a field UDF fields.<br>
     * i.e. user defined fields associated with the communication or one of its campaigns.
     */
    public boolean isFieldUDF() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldUDF();
    }
    
    /**
     * Returns a boolean indicating if this field is a field Campaign UDF.
     */
    public boolean isFieldCampaignUDF() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCampaignUDF();
    }

    /**
     * Returns a boolean indicating if this field is a field Campaign Tag .
     */
    public boolean isFieldCampaignTag() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCampaignTag();
    }

    /**
     * Returns a boolean indicating if this field is a field Campaign Step UDF .
     */
    public boolean isFieldCampaignStepUDF() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCampaignStepUDF();
    }

    /**
     * Returns a boolean indicating if this field is a field Campaign Brief UDF .
     */
    public boolean isFieldCampaignBriefUDF() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCampaignBriefUDF();
    }

    /**
     * Returns a boolean indicating if this field is a field Communication UDF .
     */
    public boolean isFieldCommunicationUDF() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCommunicationUDF();
    }

    /**
     * Returns a boolean indicating if this field is a field Communication Tag .
     */
    public boolean isFieldCommunicationTag() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCommunicationTag();
    }

    /**
     * Returns a boolean indicating if this field is a Cell Info field i.e. Cell Priority or Cell ID
     */
    public boolean isFieldCellInfo() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCellDOInfo();
    }

    /**
     * Returns a boolean indicating if this field is an attribute in general
     * or on a Summary Step in particular
     */
    public boolean isFieldDB() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldDB();
    }

    /**
     * Returns a boolean indicating if this field is a Data Item (or "Summary Item")
     */
    public boolean isFieldDataItem() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldDataItem();
    }
    
    /**
     * Returns a boolean indicating if this field is an attribute of the communication's summary step
     */
    public boolean isFieldDB(String commName) throws ApplicationException{
    	if(this.getExportFieldKey() == null) return false;
    	// The name is only checked for null; the answer is the same as the no-argument isFieldDB.
    	if(commName == null) throw new CodingException("isFieldDB(String commName) called with null communication name");
    	return getExportFieldKey().isFieldDB();
    }
    
    /**
     * Returns a boolean indicating if this field is a text field
     */
    public boolean isFieldText() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldText();
    }
    
    /**
     * Returns a boolean indicating if this field is a the Today's Date field
     */
    public boolean isFieldTodaysDate() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isTodaysDate();
    }
    
    /**
     * Returns the output name for the export field (if declared)
     * @return  The output name for the field
     */
    public String getOutputColumnName() {
		return _outputColumnName;
	}

    /**
     * Returns the Header Value for the export field (if declared this
     * value is equal to the output name for the field.  Otherwise this is 
     * equal to the field name).
     * @return  The Header Value for the field
     */
    public String getFieldHeaderValue() {
        // An empty output name counts as undeclared, so "" falls back to the field name.
        if(getOutputColumnName() != null && getOutputColumnName().length() > 0){
            return getOutputColumnName();
        }else{
            return getName();
        }
    }
    
	/**
	 * Sets the name the column will be changed to.
	 */
	public void setOutputColumnName(String outputColumnName) {
		_outputColumnName = outputColumnName;
	}

	/**
	 * Indicates if the field represents an attribute associated with 
	 * the communicationID delayed step or not
	 * 
	 * @param commID
	 * 
	 * @return boolean true if field represents an attribute on the specified commID's
	 * delayed step, false otherwise
	 * @throws ApplicationException
	 */
    public boolean isFieldCommSpecificDB(String commID) throws ApplicationException { 
    	if(commID == null) throw new CodingException("isFieldCommSpecificDB(String commID) called with null communicationID");
        // Unlike the other predicates, a missing key is an error here rather than false.
        if(this.getExportFieldKey() == null) throw new ApplicationException("ExportDefinitionLineItemDO has null ExportFieldKey");
        return getExportFieldKey().isFieldCommSpecificDB(commID);
    }

	/**
	 * Indicates if the field represents a communication-specific attribute or not
	 * 
	 * @return boolean true if field represents a communication-specific attribute,
	 * false otherwise
	 * @throws ApplicationException
	 */
    public boolean isFieldCommSpecificDB() throws ApplicationException { 
    	if(this.getExportFieldKey() == null) throw new ApplicationException("ExportDefinitionLineItemDO has null ExportFieldKey");
        return getExportFieldKey().isFieldCommSpecificDB();
    }
   
    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares the key object, so it is replaced with its own clone to keep
        // edits to the copy from reaching this item.
        ExportDefinitionLineItemDO rval = (ExportDefinitionLineItemDO) super.clone();
        if(_exportFieldKey != null) {
        	rval.setExportFieldKey((ExportFieldKeyDO) _exportFieldKey.clone());
        }
        return rval;
    }
    
    /**
     * Returns a boolean indicating if this field is a Customer Level Data Item
     */
    public boolean isFieldCustomerLevel() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCustomerLevel();
    }
    
    /**
     * Returns a boolean indicating if this field is a Communication Level Data Item
     */
    public boolean isFieldCommunicationLevel() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCommunicationLevel();
    }
    
    /**
     * Returns a boolean indicating if this field is a Treatment Package Level Data Item
     */
    public boolean isFieldTreatmentPackageLevel() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldTreatmentPackageLevel();
    }
    
    /**
     * Returns a boolean indicating if this field is a Campaign Level Data Item
     */
    public boolean isFieldCampaignLevel() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCampaignLevel(); 
    }
    
    /**
     * Returns a boolean indicating if this field is a Cell Level Data Item
     */
    public boolean isFieldCellLevel() {
    	if(this.getExportFieldKey() == null) return false;
    	return getExportFieldKey().isFieldCellLevel();
    }

    /**
     * Coverts this exportDefinitionLineItem to a ExportFieldVO for use in the UI
     * @param helper  ResourceHelper to lookup resources
     * @return the newly-created ExportFieldVO
     */
    public ExportFieldVO toExportFieldVO(ResourceHelper helper){
        ExportFieldVO fieldVO = new ExportFieldVO();
        fieldVO.fieldId = ExportHelper.getKeyAsString(getExportFieldKey());
        // Requires a non-null key; a line item without one throws NullPointerException here.
        fieldVO.nodeLabel = getExportFieldKey().getFieldName();
        
        fieldVO.iconType = getExportFieldKey().getIconType();
        fieldVO.fieldNameEditable = getExportFieldKey().isFieldText();
        // Text and today's-date fields may appear more than once, and neither can be sorted.
        fieldVO.allowMultiple = getExportFieldKey().isFieldText() || getExportFieldKey().isTodaysDate();
        
        // instance data
        fieldVO.fieldName = getName();
        fieldVO.outputName = getOutputColumnName();
        fieldVO.format = getFormat();
        fieldVO.position = getFieldPosition();
        fieldVO.typeLabel = this.getExportFieldKey().getTypeLabel(helper);
        fieldVO.allowSort = !this.isFieldText() && !this.isFieldTodaysDate();
        fieldVO.sortType = getSortType();
        fieldVO.sortOrder = getSortOrder();
        
        return fieldVO;
    }

    /**
     * Updates the contents of this lineItem based on a ExportFieldVO
     * @param field  the ExportFieldVO with the values
     * @param keyToFieldsMap  the export field keys, by field id
     */
    public void updateExportDO(ExportFieldVO field, Map<String, ExportFieldKeyDO> keyToFieldsMap){
        // Text fields always get a fresh key built from their name, since several can exist; other
        // fields look up the shared key by id.
        ExportFieldKeyDO key = TEXT_ID.equals(field.fieldId) ? new ExportFieldKeyDO(field.fieldName) : keyToFieldsMap.get(field.fieldId);
        if(key == null){
        	// An unknown id is only accepted for fields allowing duplicates, which then get a
        	// fresh key named after the field.
        	if( ! (TEXT_ID.equals(field.fieldId) || field.allowMultiple)) {
	            throw new RuntimeException("unknown field id: " + field.fieldId);
        	} else {
        		key = new ExportFieldKeyDO(field.fieldName);
        	}
        }
        setExportFieldKey(key);
        
        setName(field.fieldName);
        setFormat(field.format);
        setFieldPosition(field.position);
        setOutputColumnName(field.outputName);
        setSortType(field.sortType);
        setSortOrder(field.sortOrder);
    }
    
  /**
   * Updates the contents of this lineItem based on a ExportFieldVO
   * @param field  the ExportFieldVO with the values
   * @param key  the export field key of the field
   */
  public void updateExportDO(ExportFieldVO field, ExportFieldKeyDO key) {
      // The passed key is ignored for text fields, matching the map-based overload.
      key = TEXT_ID.equals(field.fieldId) ? new ExportFieldKeyDO(field.fieldName) : key;
      if(key == null){
      	if( ! (TEXT_ID.equals(field.fieldId) || field.allowMultiple)) {
          throw new RuntimeException("unknown field id: " + field.fieldId);
      	} else {
      		key = new ExportFieldKeyDO(field.fieldName);
      	}
      }
      setExportFieldKey(key);
      
      setName(field.fieldName);
      setFormat(field.format);
      setFieldPosition(field.position);
      setOutputColumnName(field.outputName);
      setSortType(field.sortType);
      setSortOrder(field.sortOrder);
  }

    /**
     * toString
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ExportDefinitionLineItemDO [_name=");
        builder.append(_name);
        builder.append(", _fieldPosition=");
        builder.append(_fieldPosition);
        builder.append(", _format=");
        builder.append(_format);
        builder.append(", _sortType=");
        // Known codes get a label, for example 2 prints as "[descending:2]"; unknown codes print
        // as "[5]" and null prints as "null".
        if(_sortType != null)
        {
            builder.append("[");
            switch ( _sortType ) {
                case SORT_TYPE_USE_DEFAULT:
                    builder.append("default:");
                    break;
                    
                case SORT_TYPE_ASCENDING:
                    builder.append("ascending:");
                    break;
                    
                case SORT_TYPE_DESCENDING:
                    builder.append("descending:");
                    break;
                    
                default:
                    // no op
                    break;
            }
            builder.append(_sortType);
            builder.append("]");
        }
        else
        {
            builder.append(_sortType);
        }
        builder.append(", _sortOrder=");
        builder.append(_sortOrder);
        builder.append(", _outputColumnName=");
        builder.append(_outputColumnName);
        builder.append(", _exportFieldKey=");
        builder.append(_exportFieldKey);
        builder.append("]");
        return builder.toString();
    }
	
}
