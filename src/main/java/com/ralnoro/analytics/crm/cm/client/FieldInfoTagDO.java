package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.custdata.client.VarInfoVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Tags are compared and hashed by id, so two unsaved tags with null ids fall back to the inherited
 * identity checks.
 */
public class FieldInfoTagDO extends DefinitionDO {

	private static final long serialVersionUID = 4L;
	
	/**
	 * Returns the inherited concise field names followed by "dataType" and "available"; the
	 * inherited list must be modifiable for addAll to succeed.
	 */
	public List<String> getFieldsInConciseDO() {
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}
	
	public static final String AVAILABLE_IN_CAMPAIGNS         = "campaigns";
	public static final String AVAILABLE_IN_COMMUNICATIONS    = "communications";
	public static final String AVAILABLE_IN_REPLIES           = "replies";
	public static final String AVAILABLE_IN_TREATMENTS        = "treatments";
	
	/**
	 * Fixed order of the availability scopes; buildFieldInfoTag tests them in this order, so a
	 * built tag's available list follows it.
	 */
	public static final List<String> ALL_AVAILABLE_CONSTANTS = new ArrayList<>();
	static {
		ALL_AVAILABLE_CONSTANTS.add(AVAILABLE_IN_CAMPAIGNS);
		ALL_AVAILABLE_CONSTANTS.add(AVAILABLE_IN_COMMUNICATIONS);
		ALL_AVAILABLE_CONSTANTS.add(AVAILABLE_IN_REPLIES);
		ALL_AVAILABLE_CONSTANTS.add(AVAILABLE_IN_TREATMENTS);
	}
	
	/**
	 * Fixed-size list from Arrays.asList; it is only read, by being appended to the inherited
	 * list.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList(new String[]{"dataType", "available"});
	
	/**
	 * Defaults to 2, the type that setDataType and updateTagVO map code 5 to.
	 */
	private int _dataType = 2;
	private List<String> _available;
	
	/**
	 * Create a FieldInfoTagDO with the specified id.
	 * 
	 * @param id
	 */
	public FieldInfoTagDO(String id) {
		this();
		setId(id);
	}
	
	/**
	 * Create a FieldInfoTagDO.
	 */
	public FieldInfoTagDO() {
	}

	
	/**
	 * Set the data type, mapping database specific types to the standard ones.
	 */
	public void setDataType(int newDataType) {
		
		// there is AWS and reporting specific datatype, change it to be same as like driver
		if(5 == newDataType) { // DB_TYPE_NUMERIC for numeric
			// Each check sees the value left by the one before, but no mapped result is itself
			// remapped, so the order does not matter. For example, 10 becomes 0 and 11 becomes 1.
			newDataType = 2; // STATIC_TYPE_CHARACTER
		}
		if(newDataType == 10){ //STATIC_TYPE_NUMERIC_ORACLE
			newDataType = 0; // STATIC_TYPE_NUMERIC
		}
		if(newDataType == 11){ // STATIC_TYPE_DATETIME_ORACLE
			newDataType = 1; // STATIC_TYPE_DATETIME
		}
		
		
		
		_dataType = newDataType;
	}
	
	/**
	 * A null Integer leaves the current data type unchanged instead of failing on unboxing.
	 */
	public void setDataType( Integer newDataType ) {
		if(null != newDataType) {
			setDataType(newDataType.intValue());
		}
	}
	
	/**
	 * Retrieve the data type.
	 * @return
	 */
	public int getDataType() {
		return _dataType;
	}
	
	/**
	 * A tag is valid only with a non-empty name, a non-empty modifying user and a modification
	 * date. The id is not checked.
	 */
	public boolean isValid() {
		boolean result = true;
		
		if( getName() == null || getName().length() == 0 ) {
			result = false;
		}
		if( getWhoModified() == null || getWhoModified().length() == 0 ) {
			result = false;
		}
		if( getDateModified() == null ) {
			result = false;
		}
		
		return result;
	}
			
	/**
	 * Method overridden so that the name of the tag is displayed in (for example) combo boxes etc.
	 */
	public String toString() {
		
		// Returns null when no name is set, which callers displaying the tag must allow for.
		return getName();
	}
	
	/**
	 * Compare this field to another field info tag.  Field info tags are equal if their ids are the same.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		
		// A non-null id decides equality alone, so the name and other fields are ignored. This
		// must stay consistent with hashCode.
		if( obj instanceof FieldInfoTagDO ) {
			if( getId() != null ) {
				result = getId().equals(((FieldInfoTagDO)obj).getId());
			}
			else {
				result = super.equals(obj);
			}
		}
		else {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Return the hash code for the field tag.
	 * 
	 * @return
	 */
	public int hashCode() {
		int result = 0;
		if (getId() != null) {
			result = getId().hashCode();
		} else {
			result = super.hashCode();
		}
		return result;
	}
	
	/**
	 * Set list of constants indicating which features in which the current field tag has been made available
	 * @param avail a List of Strings, one of "campaigns", "replies", "communications", "treatments"
	 */
	public void setAvailable(List avail) {
		// Stores the caller's list by reference, so later changes to that list show through.
		// updateFromVO clears and refills it in place.
		_available = avail;
	}
	
	/**
	 * Get list of constants indicating which features in which the current field tag has been made available
	 * @return a List of Strings, one of "campaigns", "replies", "communications", "treatments"
	 */
	public List getAvailable() {
		return _available;
	}
	
	/**
	 * Returns whether there are any constants being made available in the "available" list
	 */
	public boolean hasAvailable() {
		if (getAvailable() == null) {
			return false;
		}
		if (getAvailable().size() == 0) {
			return false;	
		}
		return true;
	}
	
	/**
	 * Returns if constant "scope" is included in the "available" list
	 * @return true if "scope" is included in the available list, or if the available list or "scope" is null,
	 *   otherwise returns false
	 */
	public boolean isAvailable(String scope) {
		// Both a null list and a null scope count as available everywhere. An empty list, by
		// contrast, makes every non-null scope unavailable.
		if ( _available == null) {
			return true;
		}
		if (scope == null) {
			return true;
		}
		return _available.contains(scope);		
	}

	
	public CustomDetailTagConciseVO toTagConciseVO() {
		CustomDetailTagConciseVO tagVO = new CustomDetailTagConciseVO();
		updateTagVO(tagVO, false);
		return tagVO;
	}
	
	/**
	 * Retrieve a VO representing this FieldInfoTag.
	 */
	public CustomDetailTagVO toTagVO(boolean readOnly) {
		CustomDetailTagVO tagVO = new CustomDetailTagVO();
		updateTagVO(tagVO, readOnly);
		return tagVO;
	}
	
	/**
	 * Update a VO representing this FieldInfoTag.
	 */
	public void updateTagVO(CustomDetailTagConciseVO tagVO, boolean readOnly) {

		super.updateLockableVO(tagVO);

		// mark the VO read only when requested
		if( readOnly == true ) {
			// The flag is only ever set to true here, so a false argument leaves whatever
			// updateLockableVO put there.
			tagVO.readOnly = readOnly;
		}

		// update the data type.
		int dataType=getDataType();
		// Repeats the setter's 5-to-2 mapping for values that did not pass through setDataType.
		if(dataType == 5) { //DB_TYPE_NUMERIC for AWS
			dataType = 2; // STATIC_TYPE_CHARACTER
		}
		tagVO.dataType = dataType;

		// create a new available list.
		List newAvailableList = new ArrayList();

		// copy each available constant
		if (hasAvailable()) {
			// The VO gets its own copy, so edits to it never reach this tag's list.
			newAvailableList.addAll(getAvailable());
		}
		
		tagVO.available = newAvailableList;
		
		// does the business object contain attachments
		tagVO.attachments = containsAttachments();
		tagVO.dateModified = getDateModified();
		tagVO.whoModified = getWhoModified();
	}

	/**
	 * Update DO with values in a VO containing modified detail tag.
	 */
	public void updateFromVO(CustomDetailTagVO tagVO) {

		if(tagVO == null){
			return;
		}
		
		super.updateDO(tagVO);
		
		setDescription(tagVO.description);

		// Passing the value through setDataType maps codes 5, 10 and 11 to the standard ones.
		int dataType = tagVO.dataType;
		setDataType(dataType);

		// The existing list is reused and cleared, so any holder of a reference from getAvailable
		// sees the new contents.
		List list = getAvailable();
		if (list == null) {
			list = new ArrayList();
			setAvailable(list);
		} else list.clear();
		
		if (tagVO.available != null) {
			list.addAll(tagVO.available);
		}

		setAttachments(tagVO.attachments);
	}
	
	/**
	 * Record a modification by a user.
	 * 
	 * @param user
	 */
	public void recordModification( String user ) {
		
		if( null != user ) {
			setWhoModified(user);
		}
		
		// The date is stamped even when user is null, in which case the previous modifier is kept.
		setDateModified(new java.util.Date());
	}
	
	/**
	 * Copies the name and content fields but not the id, so the copy is not equal to the source
	 * unless ids are set separately.
	 */
	public void copyTo(FieldInfoTagDO target) {
		if (target == null) {
			return;
		}
		target.setName(getName());
		target.setDataType(getDataType());
		
		// create a new available list.
		List newAvailableList = new ArrayList();
		if (hasAvailable()) {
			newAvailableList.addAll(getAvailable());
		}
		target.setAvailable(newAvailableList);
		target.setDescription(getDescription());
		target.setBusinessContextId( getBusinessContextId() );
		target.setDateModified(getDateModified());
		target.setWhoModified(getWhoModified());
		target.setFolder(getFolder());

	}
	
	/**
	 * Gets the default prefix to use when creating a new tag name.
	 * 
	 * @return The default prefix for a tag name.
	 */
	public String getDefaultNamePrefix()
	{
		return CmResources.getResource("Tag.defaultName.fmt");
	}

	
	public VarInfoVO toVarInfoVO(String contextSeparator) {
		
		// get the resources so we can localize the values we add to the varInfoVO.
		ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
		
		// create the VarInfoVO.
		VarInfoVO varInfoVO = new VarInfoVO();
		varInfoVO.id = getName();
		varInfoVO.name = getName();

		// assume that the business context will give up an accurate data type.
		int fieldDataType = getDataType();
		// Codes 10 and 11 are normally mapped away by setDataType, but they are still handled here
		// for values set by other means. Any other code leaves varType unset.
		if( 0 == fieldDataType) {
			varInfoVO.varType = "Numeric";
		} else if( 1 == fieldDataType ) {
			varInfoVO.varType = "Date";
		}
		
		//Oracle data Types
		else if(10 == fieldDataType) {
			varInfoVO.varType = "Numeric";
		}
		else if(11 == fieldDataType) {
			varInfoVO.varType = "Date";
		}else if (2 == fieldDataType){
			varInfoVO.varType = "Char";
		}
		// else do not set a variable type.
		
		// get localized resources for the name.
		varInfoVO.nameWithSourceContext = resource.getResource("Export.tree.customDetailTags.txt") + contextSeparator + getName(); 
		varInfoVO.source = "CampaignTag";
		
		return varInfoVO;
	}

	/**
	 * Build a new tag using information from a pd.
	 */
	public static FieldInfoTagDO buildFieldInfoTag( PromptDefinitionInterface pd, int type, String subType ) {
		
		FieldInfoTagDO tag = null;
		
		if( null == pd ) {
			return null;
		}
		
		if( null == pd.getUserInfo() ) {
			return null;
		}
		
		// try to get the name, including the value field ("customDetailTagName2") for range types.
		String customDetailTagName= "customDetailTagName";
		// The "rangeTypeMax" subtype reads the tag name from the second name key.
		if( subType != null && "rangeTypeMax".equals(subType)) {
			customDetailTagName = "customDetailTagName2";
		}
		String tagName = pd.getUserInfo().get(customDetailTagName );
		if( null == tagName ) {
			return null;
		}
		
		// build this list by looking for all the available constants in the pd.
		List<String> availableList = new ArrayList<String>(ALL_AVAILABLE_CONSTANTS.size());
		for( String available : ALL_AVAILABLE_CONSTANTS ) {
			// A scope counts as available when its key is present in the user info with any
			// non-null value.
			if( null != pd.getUserInfo().get(available)) {
				availableList.add(available);
			}
		}
		
		tag = new FieldInfoTagDO();
		tag.setName(tagName);
		tag.setAvailable(availableList);
		// Setting the type through setDataType applies the same code mapping as any other
		// assignment.
		tag.setDataType(type);
		
		return tag;
	}

}
