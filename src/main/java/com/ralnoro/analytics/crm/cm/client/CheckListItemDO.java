/*
 * Holds one checklist item of a campaign and converts it to and from the step objects,
 * CheckListStepDO and CheckListStepVO. When no item type is stored, it is worked out from the step
 * type and page ID through CheckListItemTypeEnum. A static set of fixed page IDs, read once from
 * the CampaignProxyConst fields, decides whether an update from a step may replace the item type
 * with a default. Setters for label, description, dependency and status call checkFieldPublish
 * with the old and new value before they assign. Label and page ID are rewritten on the way in:
 * one migrated label text and the "campaignBriefPage" ID are swapped for their properties
 * equivalents.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.client.UUID;
import com.ralnoro.analytics.crm.flow.client.FlowResources;
import com.ralnoro.ci.services.common.util.ReflectionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a ToDo list item in a Campaign check list.
 */
public class CheckListItemDO extends BaseDO {
	/**
	 * java.io.Serializable
	 */
	private static final long serialVersionUID = 2L;
	
	public static final String ITEM_TYPE_USER_DEFINED = "user";
	public static final String ITEM_TYPE_BRIEF = "brief";
	public static final String ITEM_TYPE_BUDGET = "budget";
	public static final String ITEM_TYPE_PROPERTIES = "properties";
	public static final String ITEM_TYPE_DIAGRAM = "diagram";
	public static final String ITEM_TYPE_EXECUTE = "execute";
	public static final String ITEM_TYPE_SCHEDULE = "sched";
	public static final String ITEM_TYPE_APPROVAL = "approv";
	public static final String ITEM_TYPE_REPORT = "report";
	public static final String ITEM_TYPE_OPTIMIZE = "optimize";
	public static final String ITEM_TYPE_STANDARD_REPLY = "standardReply";
	public static final String ITEM_TYPE_TEST = "test";
	public static final String ITEM_TYPE_MEMBERS = "members";
	public static final String ITEM_TYPE_CUSTOM = "custom";

	public static final String STATUS_NOTREADY = "notready";
	public static final String STATUS_READY = "ready";
	public static final String STATUS_INCOMPLETE = "incomplete";
	public static final String STATUS_COMPLETE = "complete";
	public static final String STATUS_ERROR = "error";

	private double _position;
	private String _label;
	private String _itemType;
	private String _description;
	private boolean _required = false;
	private List _userDefinedFields;
	/**
	 * Starts as incomplete. The step updates store only complete or incomplete here, and toStepDO
	 * sends every status other than complete as the neutral step status.
	 */
	private String _status = STATUS_INCOMPLETE;
	private String _dependentOnName;
	private List _subItems;
	private Date _dateModified;
	private String _modifiedUser = "";
	private String _mappingKey;
	/**
	 * Like _mappingKey, this field is listed in fieldsToNotPersist, so getFieldsToNotPersist
	 * reports it.
	 */
	private CustomDetailPageDO _udfPage;
	private String _pageId;
	private String _stepType;
	/**
	 * Both step updates reset this to the neutral flag when the incoming flag is empty, so it
	 * holds the neutral value rather than empty text.
	 */
	private String _followUpFlag	= "followupFlagNeutral";

	/**
	 * @see com.ralnoro.analytics.crm.client.BaseDO#getFieldsToNotPersist()
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList( new String[] {"mappingKey", "udfPage"} );
    /**
     * Filled once, when the class loads, with the value of every CampaignProxyConst field whose
     * name ends in "_PAGE_ID". Each value is cast to String, so a non-String value there makes
     * class loading fail with ClassCastException.
     */
    private static final Set<String> fixedPageIds = new HashSet<String> ();
    static {
        // add all the fixed page IDs to the list
        Map<String, Object> flds = ReflectionUtil.asMap(new CampaignProxyConst(), false);
        for (Map.Entry<String, Object> me : flds.entrySet()) {
            if (me.getKey().endsWith("_PAGE_ID")) {
                fixedPageIds.add((String) me.getValue());
            }
        }
    }

	/**
	 * Appends mappingKey and udfPage to the list the base class returns and hands back that same
	 * list.
	 */
	public List<String> getFieldsToNotPersist() {
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}


	// 
	//  SETTERS AND GETTERS
	//

	public List getSubItems() {
		return _subItems;
	}

	/**
	 * True for any non-null list, including an empty one.
	 */
	public boolean hasSubItems() {
		return _subItems != null;
	}

	public void setSubItems(List subItems) {
		_subItems = subItems;
	}

	public double getPosition() {
		return _position;
	}

	public void setPosition(double position) {
		_position = position;
	}

	/**
	 * Unboxes its argument, so a null Double throws NullPointerException.
	 */
	public void setPosition(Double position) {
		_position = position.doubleValue();
	}

	public String getLabel() {
		return _label;
	}

	public void setLabel(String label) {
		checkFieldPublish("change publish state", _label, label);
		// Goes through migratedLabel, so the stored label can differ from the argument.
		_label = migratedLabel(label);
	}

	public String getItemType() {
		// getStepType fills in a default step type when none is set, so this check has that side
		// effect. Example: no item type, no step type, page ID "budgetPage" gives step type
		// "page", a match on BUDGET and the result "budget". The derived value is returned and is
		// not stored.
		if (_itemType == null && getStepType() != null && getPageId() != null) {
			return getItemType(getStepType(), getPageId());
		} else {
			return _itemType;
		}
	}
	
	public String getItemType(String stepType, String pageId) {
		// A "custom" step type always maps to USER_DEFINED, so this returns "user" for custom
		// steps whatever the page ID.
		CheckListItemTypeEnum checkListItemType = CheckListItemTypeEnum.valueOf(stepType, pageId);
		if (checkListItemType == null) {
			return null;
		} else {
			return checkListItemType.getItemType();
		}
	}

	public void setItemType(String type) {
		_itemType = type;
	}

	public String getStepType() {
		// Assigns the default on first read: "custom" when the item type is "user", otherwise
		// "page", including when the item type is still null.
		if (_stepType == null) {
			if (ITEM_TYPE_USER_DEFINED.equals(_itemType)) {
				setStepType("custom");
			} else {
				setStepType("page");
			}
	    }
		return _stepType;
	}

	public void setStepType(String stepType) {
		_stepType = stepType;
	}

	public String getPageId() {
		return _pageId;
	}

	public void setPageId(String pageId) {
	    // The comparison ignores case and is made on the argument itself, so a null page ID throws
	    // NullPointerException.
	    if (pageId.equalsIgnoreCase("campaignBriefPage")) {
	        pageId = "propertiesPage";
	    }
		_pageId = pageId;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		checkFieldPublish("change publish state", _description, description);
		_description = description;
	}

	public boolean hasLinkedLabel() {
		// Expects getItemType to return a non-null value. Only the "user", "diagram" and "members"
		// types report no linked label.
		return !(getItemType().equals(ITEM_TYPE_USER_DEFINED) || getItemType().equals(ITEM_TYPE_DIAGRAM) ||
				getItemType().equals(ITEM_TYPE_MEMBERS));
	}

	public List getUserDefinedFields() {
		return _userDefinedFields;
	}

	public boolean hasUDFs() {
		if (_userDefinedFields == null) {
			return false;
		} else {
			// A non-null but empty list counts as having no UDFs.
			return _userDefinedFields.size() > 0;
		}
	}

	public void setUserDefinedFields(List userDefinedFields) {
		_userDefinedFields = userDefinedFields;
	}

	public boolean isRequired() {
		return _required;
	}

	public boolean getRequired() {
	    return _required;
	}

	public void setRequired(boolean flag) {
		_required = flag;
	}

	public void setRequired(Boolean flag) {
	    _required = flag.booleanValue();
	}

	public boolean isDependentOn() {
		// An empty name counts the same as null, so the item is not dependent.
		return _dependentOnName != null && _dependentOnName.length() > 0;
	}

	public String getDependentOnName() {
		return _dependentOnName;
	}

	public void setDependentOnName(String dependentOnName) {
		checkFieldPublish("change publish state", _dependentOnName, dependentOnName);
		_dependentOnName = dependentOnName;
	}

	public String getStatus() {
		return _status;
	}

	public void setStatus(String status) {
		checkFieldPublish("change publish state", _status, status);
		_status = status;
	}

	public Date getDateModified() {
		return _dateModified;
	}

	public void setDateModified(Date modDate) {
		_dateModified = modDate;
	}

	public String getModifiedUser() {
		return _modifiedUser;
	}

	public void setModifiedUser(String user) {
		_modifiedUser = user;
	}

	public String getId() {
		// Builds the lookup key used by getCheckListItemById, such as "budget : Budget". A null
		// type or label shows as "null" in the key.
		return getItemType() + " : " + getLabel();
	}

	public String toString() {
		return getLabel();
	}


	// 
	//  CONVENIENCE METHODS
	//

	public static CheckListItemDO getCheckListItemByType(List items, String aItemType) {
		// Returns the first item whose type matches, or null when the list is null or nothing
		// matches. The type argument must be non-null, and every element must be a CheckListItemDO
		// or the cast fails.
		CheckListItemDO rval = null;
		if (items != null) {
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				CheckListItemDO item = (CheckListItemDO) iter.next();
				if (aItemType.equals(item.getItemType())) {
					rval = item;
					break;
				}
			}
		}
		return rval;
	}

	public static CheckListItemDO getCheckListItemById(List items, String itemId) {
		// Compares against getId, so itemId must be in the "type : label" form. Gives null for a
		// null list or no match.
		CheckListItemDO rval = null;
		if (items != null) {
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				CheckListItemDO item = (CheckListItemDO) iter.next();
				if (itemId.equals(item.getId())) {
					rval = item;
					break;
				}
			}
		}
		return rval;
	}

	public static CheckListItemDO getCheckListItemByPageId(List items, String aPageId) {
		// Matches page IDs exactly and case-sensitively and returns the first hit. The page ID
		// argument must be non-null.
		CheckListItemDO rval = null;
		if (items != null) {
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				CheckListItemDO item = (CheckListItemDO) iter.next();
				if (aPageId.equals(item.getPageId())) {
					rval = item;
					break;
				}
			}
		}
		return rval;
	}

	
	/**
	 * get UDF by name
	 * @param fieldName
	 * @return FieldInfoDO
	 */
	public FieldInfoDO getUserDefinedField(String fieldName) {
		// Returns the first UDF whose name matches. A null name or a null UDF list gives null.
		if (fieldName == null || getUserDefinedFields() == null)
			return null;
		Iterator udfIterator = getUserDefinedFields().iterator();
		while (udfIterator.hasNext()) {
			FieldInfoDO udf = (FieldInfoDO) udfIterator.next();
			if (fieldName.equals(udf.getName()))
				return udf;
		}
		return null;
	}

	/**
	 * 
	 * get UDF by tag name
	 * @param tagName
	 * @param dataType
	 * @return FieldInfoDO
	 */
	public FieldInfoDO getTaggedUserDefinedField(String tagName, int dataType) {
		if (tagName == null || getUserDefinedFields() == null)
			return null;
		Iterator udfIterator = getUserDefinedFields().iterator();
		while (udfIterator.hasNext()) {
			FieldInfoDO udf = (FieldInfoDO) udfIterator.next();
			FieldInfoTagDO tag = udf.getTag();
			// Skips UDFs that have no tag. A match needs both the tag name and the tag data type
			// to agree.
			if (tag != null && tagName.equals( tag.getName() ) && dataType == tag.getDataType())
				return udf;
		}
		return null;
	}

	protected List getPublishableDOs() {
		// Get the list of the objects whose fields are to be checked for
		// changes, i.e. check changes on nested objects.
		List contained = super.getPublishableDOs();
		// Both lists are added as they are, even when null, so the base change check also looks
		// into sub-items and UDFs.
		contained.add(getSubItems());
		contained.add(getUserDefinedFields());
		return contained;
	}


	public String getMappingKey() {
		return _mappingKey;
	}

	public void setMappingKey(String mappingKey) {
		_mappingKey = mappingKey;
	}


	public CustomDetailPageDO getUdfPage() {
		return _udfPage;
	}

	public void setUdfPage(CustomDetailPageDO page) {
		_udfPage = page;
	}

	
	/**
	 * Convert the checkList item to a CheckListStepDO
	 * @return CheckListStepDO
	 */
	public CheckListStepDO toStepDO() {
		
		new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", (LocaleHolder.getLocale()) );				
		CheckListStepDO stepDO = new CheckListStepDO();

		// This may be the stored page ID, the renamed one or, further down, a newly made one.
		String pageId = getPageId();

		// the campaignBriefPage ID is replaced by propertiesPage
		if ("campaignBriefPage".equalsIgnoreCase( pageId )) {
			pageId = "propertiesPage";
		}
		
		// if the page id is null, take it from the item type or generate one
		if (pageId == null) {
			// Here getItemType returns the stored type as is. valueOf looks only in the campaign
			// list and throws IllegalArgumentException for an unknown type, or
			// NullPointerException when the type is null.
			CheckListItemTypeEnum checkListItemType = CheckListItemTypeEnum.valueOf(getItemType());			
			pageId = checkListItemType.getPageId();
			if (pageId == null) {
				// USER_DEFINED has no page ID, so user items get a fresh UUID.
				pageId = new UUID().getUUID();
			}
			
			// Storing the page ID means later calls reuse the same ID instead of making a new one.
			setPageId(pageId);
		}
		
		// getStepType may fill in its default here. Page steps take their name from
		// CheckListHelper, keyed by page ID, with the stored label as the fallback argument.
		if ("page".equalsIgnoreCase( getStepType())) {
			// the step should get its label from the resources
			stepDO.setName(CheckListHelper.getLabel(getPageId(), _label));	
		} else {
			stepDO.setName( getLabel() );
		}
		
		stepDO.setId( pageId );
		stepDO.setType( getStepType() );
		
		// A custom step that carries at least one UDF is sent with step type "customDetailPage".
		if ((_userDefinedFields != null) && (_userDefinedFields.size() > 0) && "custom".equalsIgnoreCase( stepDO.getType() )) {
		    stepDO.setType( "customDetailPage" );
		}
		
		stepDO.setDateModified( _dateModified );
		stepDO.setWhoModified( _modifiedUser );
		stepDO.setFollowupFlag( _followUpFlag );
		
		// Only complete maps to the complete step status. Ready, not ready, error and incomplete
		// all become neutral.
		if (STATUS_COMPLETE.equals(_status)) {
			stepDO.setStatus( "itemStatusComplete" );
		} else {
			stepDO.setStatus( "itemStatusNeutral" );
		}
			
		return stepDO;
		
	}
	
	
	/**
	 * Update this checkListItem from a CheckListStepVO
	 * @param vo
	 */
	public void updateFromStepVO(CheckListStepVO vo) {
		// The step ID must be non-null because setPageId dereferences it. The label goes through
		// setLabel, so the publish check and label migration both apply.
		setPageId( vo.id );
		setStepType( vo.type );
		setLabel( vo.name );
		setDateModified( vo.dateModified );
		setModifiedUser( vo.whoModified );
		// Writes _status directly and so, unlike setStatus, does not call checkFieldPublish.
		if ("itemStatusComplete".equals( vo.status)) {
			_status = STATUS_COMPLETE;
		} else {
			_status = STATUS_INCOMPLETE;
		}
		
		if (StringUtil.isEmpty( vo.followupFlag )) {
		    _followUpFlag = "followupFlagNeutral";
		} else {
			_followUpFlag = vo.followupFlag;
		}
		
		// Example: type "page" with ID "budgetPage" matches BUDGET and sets "budget". Type
		// "customDetailPage" matches no entry and is handled by the last branch.
		CheckListItemTypeEnum checkListItemType = CheckListItemTypeEnum.valueOf(vo.type, vo.id);
		if (checkListItemType != null) {
		    setItemType( checkListItemType.getItemType() );
		} else if ((vo.type == null) || "page".equals( vo.type )) {
		    // Fixed page IDs keep their current item type. Any other page gets "customDetailPage"
		    // when UDFs exist, otherwise "custom".
		    if ( ! fixedPageIds.contains( vo.id )) {
    		    // default type if the step type is not set properly
		        if ((_userDefinedFields != null) && (_userDefinedFields.size()>0)) {
    		        setItemType( "customDetailPage" );
		        } else {
		            setItemType( CheckListItemDO.ITEM_TYPE_CUSTOM );
		        }
		    }
		} else if ("custom".equals( vo.type )) {
		    setItemType( CheckListItemDO.ITEM_TYPE_CUSTOM );
		} else if ("customDetailPage".equals( vo.type )) {
		    setItemType( "customDetailPage" );
		}
		
	}
	
	/**
	 * Update the checkListItem from stepDO
	 * @param stepDO
	 */
	public void updateFromStepDO(CheckListStepDO stepDO) {
		// Applies the same rules as updateFromStepVO but reads through the CheckListStepDO
		// getters, including the direct status write and the item-type defaulting.
		setPageId( stepDO.getId() );
		setStepType( stepDO.getType() );
		setLabel( stepDO.getName() );
		setDateModified( stepDO.getDateModified() );
		setModifiedUser( stepDO.getWhoModified() );
		if ("itemStatusComplete".equals( stepDO.getStatus())) {
			_status = STATUS_COMPLETE;
		} else {
			_status = STATUS_INCOMPLETE;
		}
		
		if (StringUtil.isEmpty( stepDO.getFollowupFlag() )) {
		    _followUpFlag = "followupFlagNeutral";
		} else {
			_followUpFlag = stepDO.getFollowupFlag();
		}
		
		
		String type = stepDO.getType();
		CheckListItemTypeEnum checkListItemType = CheckListItemTypeEnum.valueOf(type, stepDO.getId());
		if (checkListItemType != null) {
		    setItemType( checkListItemType.getItemType() );
		} else if ((type == null) || "page".equals( type )) {
		    // The page ID has already been stored by setPageId, which turns "campaignBriefPage"
		    // into "propertiesPage" before the fixed-ID check uses the raw step ID.
		    if ( ! fixedPageIds.contains( stepDO.getId() )) {
    		    // default type if the step type is not set properly
		        if ((_userDefinedFields != null) && (_userDefinedFields.size()>0)) {
    		        setItemType( "customDetailPage" );
		        } else {
		            setItemType( CheckListItemDO.ITEM_TYPE_CUSTOM );
		        }		        
		    }
		} else if ("custom".equals( type )) {
		    setItemType( CheckListItemDO.ITEM_TYPE_CUSTOM );
		} else if ("customDetailPage".equals( type )) {
		    setItemType( "customDetailPage" );
		}
	}
	
	public String getFollowUpFlag() {
		return _followUpFlag;
	}
	
	public void setFollowUpFlag(String followUpFlag) {
		_followUpFlag = followUpFlag;
	}

	private String migratedLabel(String labelBeingSet) {
		// Only a label equal to the resource text for the migrated brief item is replaced, by the
		// properties text. If that resource is null, every label passes through unchanged.
		String label = FlowResources.getResource("MigratedCampaign.Checklist.Brief.txt");
		if(label != null && label.equals(labelBeingSet)) {
			label = FlowResources.getResource("MigratedCampaign.Checklist.Properties.txt");
		} else {
			label = labelBeingSet;
		}
		return label;
	}



}
