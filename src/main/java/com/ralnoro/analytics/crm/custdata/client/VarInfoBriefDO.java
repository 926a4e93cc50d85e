package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.List;

/**
 * This class contains informations of a variable in order to be able to display such a variable in a list or tree.
 * It holds the same fields as VarInfoBriefVO; specific conversion methods are provided between both classes.
 */
public class VarInfoBriefDO extends BaseDO implements Comparable<VarInfoBriefDO>
{
	/**
	 * Field set kept in step with VarInfoBriefVO; both conversions must be updated when a field is
	 * added.
	 */
	private String _id;
	private String _name;
	private String _description;
	/** Type of variable: Data item, data fields,  flow variable, simulation fields/input field/output fields, segmentation score*/
	private String _varType;
	/** Additional type of variable when the variable is a flow variable (input node/output node/output field model fact) */
	private String _varSubType;
	/** When varType = IIFieldType.DATA_FIELD, it indicates if it is a model or a segmentation field */
	private String _parentVarType;

	private String _level;
	private String _sasFormat;
	private double _precision;

	private List _validSubjects;
	/**Contains the list of rule types in which the variable can be used.*/
	private List _supportedRules;
	private boolean _noMetadata;

	private boolean _calculatedItem;
	private boolean _array;
	private boolean _aggregate;
	private boolean _filterItem;
	public boolean _treatmentSelfLearning;


	private boolean _customDetailItem;
	private String _customDetailPageName;

	/* Indicate the source of this variable. Used for Simulation model in order to indicate if it is a data item/environment/campaign item/group custom detail.*/
	private String _source;

	/** Contain the source value */
	private IBVariableValueVO _sourceValue;

	//Indicate the user's preferred rendering option if the client side presents a link for this custom detail item.
	private String _customDetailLinkType;


	//OLB displays this name within tooltip in the variable list/summary/tree view
	private String _nameWithSourceContext;

	private boolean _campaignAttribItem;

	/** This value must be set only for Env variables and group or campaign customdetail tags */
	private Object _customValue;



	/**Simple constructor.*/
	public VarInfoBriefDO()
	{
		super();
	}

	/**Constructor*/
	public VarInfoBriefDO(VarInfoBriefVO vo)
	{
		// Copies every VO field one to one; customValue is not copied, so it stays null after this
		// constructor. Lists and the source value are shared references, not copies.
		super();

		_aggregate = vo.aggregate;
		_array = vo.array;
		_calculatedItem = vo.calculatedItem;
		_campaignAttribItem = vo.campaignAttribItem;
		_customDetailItem= vo.customDetailItem;
		_customDetailLinkType = vo.customDetailLinkType;
		_customDetailPageName= vo.customDetailPageName;
		_description = vo.description;
		_filterItem = vo.filterItem;
		_id = vo.id;
		_level = vo.level;
		_name = vo.name;
		_nameWithSourceContext = vo.nameWithSourceContext;
		_noMetadata = vo.noMetadata;
		_parentVarType = vo.parentVarType;
		_precision = vo.precision;
		_sasFormat = vo.sasFormat;
		_source = vo.source;
		_sourceValue = vo.sourceValue;
		_supportedRules = vo.supportedRules;
		_validSubjects = vo.validSubjects;
		_varSubType = vo.varSubType;
		_varType = vo.varType;
		_treatmentSelfLearning = vo.treatmentSelfLearning;
	}

	/**Accessor.*/
	public String getId() 	{ return _id; }
	public void setId(String id) { _id= id; }

	/**Accessor.*/
	public String getName() 	{ return _name; }
	public void setName(String name) { _name= name; }

	/**Accessor.*/
	public String getDescription() { return _description; }
	public void setDescription(String description) 		   { _description = description; }



	public String getVarType() 	           { return _varType; }
	public void setVarType(String fieldType) { _varType = fieldType; }

	public String getVarSubType() { return _varSubType; }
	public void setVarSubType(String varSubType) { _varSubType= varSubType;	}


	public String getParentVarType() { return _parentVarType; }
	public void setParentVarType(String parentFieldType) { _parentVarType = parentFieldType; }


	/**Accessor.*/
	public String getLevel() 	{ return _level; }
	public void setLevel(String level) { _level= level; }

	/**Accessor.*/
	public String getSasFormat() 	{ return _sasFormat; }
	public void setSasFormat(String sasFormat) { _sasFormat = sasFormat; }

	/**Accessor.*/
	public double getPrecision() 	{ return _precision; }
	public void setPrecision(double precision) { _precision= precision; }

	/** Returns the valid subjects. */
	public List getValidSubjects() {	return _validSubjects; }
	public void setValidSubjects(List validSubjects) { _validSubjects = validSubjects; }

	/** Return the supported rules. */
	public List getSupportedRules() {	return _supportedRules;	}
	public void setSupportedRules(List supportedRules) {  _supportedRules = supportedRules; 	}

	/**Accessor.*/
	public boolean  getNoMetadata() 	{ return _noMetadata; }
	public void setNoMetadata(boolean noMetadata) { _noMetadata = noMetadata; }

	public boolean  getCalculatedItem() 	{ return _calculatedItem; }
	public void setCalculatedItem(boolean calculatedItem) { _calculatedItem= calculatedItem; }

	public boolean  getArray() 	{ return _array; }
	public void setArray(boolean array) 	{ _array = array;	}

	public boolean  getAggregate() 	{ return _aggregate; }
	public void setAggregate(boolean aggregate) 	{ _aggregate = aggregate; }

	public boolean  getFilterItem() 	{ return _filterItem; }
	public void setFilterItem(boolean filterItem) { _filterItem= filterItem;   }

	public boolean  getCampaignAttribItem() 	{ return _campaignAttribItem; }
	public void setCampaignAttribItem(boolean campItem) 	{ _campaignAttribItem = campItem; }


	/**Accessor.*/
	public boolean  getCustomDetailItem() 	{ return _customDetailItem; }
	public void setCustomDetailItem(boolean customDetailItem) { _customDetailItem= customDetailItem; }

	public String getCustomDetailPageName() { return _customDetailPageName; }
	public void setCustomDetailPageName(String customDetailPageName)   {	_customDetailPageName= customDetailPageName; }


	public String getSource() 	               { return _source; }
	public void setSource(String source) { _source= source; }

	public IBVariableValueVO getSourceValue() 	               { return _sourceValue; }
	public void setSourceValue(IBVariableValueVO sourceValue) { _sourceValue = sourceValue;	}


	//Indicate the user's preferred rendering option if the client side presents a link for this custom detail item.
	public String getCustomDetailLinkType() 	{	return _customDetailLinkType; }
	public void setCustomDetailLinkType(String customDetailLinkType) {  _customDetailLinkType= customDetailLinkType; }



	/**Accessor.*/
	public String getNameWithSourceContext() 	{ return _nameWithSourceContext; }
	public void setNameWithSourceContext(String nameWithSourceContext) 	 { _nameWithSourceContext = nameWithSourceContext; }



	/*** Return the value of the field */
	public Object getCustomValue() { return _customValue;	}
	/** Set the value of the field. It must be set only for Env. fields or tags (group or campaign tags) */
	public void setCustomValue(Object customValue) { _customValue = customValue;  }



	public boolean isCampaignCustomDetail()
	{ return "CampaignCustomDetail".equals(getSource()); }

	public boolean isCampaignAttribute()
	{ return "CampaignAttributeItem".equals(getSource()); }

	public boolean isGroupCustomDetail()
	{ return "CampaignGroupCustomDetail".equals(getSource()); }

	public boolean isCustomTag()
	{	return "CampaignTag".equals(getSource());	}

	public boolean isDataItem()
	{ return "DataItem".equals(getSource()); }



	/* Return true if the data item is interval level */
	public boolean isIntervalLevel()
	{ return "Interval".equals(getLevel()); }

	/* Return true if the data item is nominal or flag level (or any other level which are not supported by the treatment e.g missing metadata ) */
	public boolean isDiscreteLevel()
	{ return !isIntervalLevel(); }


	public void setTreatmentSelfLearning(boolean selfLearning) {
    _treatmentSelfLearning = selfLearning;
	}
	
	public boolean getTreatmentSelfLearning(){
		return _treatmentSelfLearning;
	}
	
	
	/**
	 * Builds a VO for the client. When isMAFlow is true, nameWithSourceContext is rebuilt from
	 * localized folder names. Otherwise it is copied as it is. customValue is never copied to the
	 * VO.
	 */
	public VarInfoBriefVO toVarInfoBriefVO(final boolean isMAFlow)
	{
		// Folder labels come from the CmResources bundle in the current thread's locale, so the
		// result depends on the caller's locale.
		ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());

		VarInfoBriefVO vo = new VarInfoBriefVO();
       
		vo.aggregate = this.getAggregate();
		vo.array= this.getArray(); 
		vo.calculatedItem = this.getCalculatedItem() ;
		vo.campaignAttribItem = this.getCampaignAttribItem() ; 
		vo.customDetailItem = this.getCustomDetailItem() ;
		vo.customDetailLinkType = this.getCustomDetailLinkType();
		vo.customDetailPageName = this.getCustomDetailPageName();
		vo.description = this.getDescription();
		vo.filterItem = this.getFilterItem() ;
		vo.id = this.getId(); 
		vo.level = this.getLevel(); 
		vo.name  =this.getName();
		vo.noMetadata = this.getNoMetadata();
		vo.parentVarType = this.getParentVarType();
		vo.precision = this.getPrecision();
		vo.sasFormat = this.getSasFormat();
		vo.source = this.getSource();
		vo.treatmentSelfLearning = this.getTreatmentSelfLearning();
		
		IBVariableValueVO sourceValue = this.getSourceValue();
		if (sourceValue != null) {
			IBVariableValueDO sourceValueDO = sourceValue.toIBVariableValueDO();
			
			// Values of type 11 are kept as they are; the others are rebuilt through the DO
			if (11 != sourceValue.type) {
				sourceValue = sourceValueDO.toIBVariableValueVO();
			}
		}
		vo.sourceValue = sourceValue; 
		vo.supportedRules = this.getSupportedRules();
		vo.validSubjects = this.getValidSubjects();
		vo.varSubType = this.getVarSubType();
		vo.varType = this.getVarType();
		
        if (isMAFlow) {
            if (this.isCampaignCustomDetail()) {
                // Builds "folder.page.name", for example "Custom Details.Page1.Budget" for page
                // Page1 and name Budget.
                vo.nameWithSourceContext = resource.getResource("Export.tree.customDetails.txt") //$NON-NLS-1$
                + "."
                + this.getCustomDetailPageName()
                + "."
                + this.getName();
            } else if (this.isCampaignAttribute()) {
                String name = null;
                // getId() must not be null here, or a NullPointerException is thrown. Three
                // well-known ids get a localized label; any other attribute keeps its own name.
                if (this.getId().equals("CampaignNameAttributeItemId")) {
                    name = resource.getResource("Export.tree.campaignName.txt");  //$NON-NLS-1$
                } else if (this.getId().equals("CampaignCodeAttributeItemId")) {
                    name = resource.getResource("Export.tree.campaignCode.txt"); //$NON-NLS-1$
                } else if (this.getId().equals("CampaignDescriptionAttributeItemId")) {
                    name = resource.getResource("Export.tree.campaignDescription.txt"); //$NON-NLS-1$
                } else {
                    name = this.getName();
                }
                vo.nameWithSourceContext = resource.getResource("Export.tree.campaignAttribItem.txt") + "." + name;  //$NON-NLS-1$
            } else if (this.isCustomTag()) {
                vo.nameWithSourceContext = resource.getResource("Export.tree.customDetailTags.txt") //$NON-NLS-1$
                + "."
                + this.getName();
            } else if (this.getCalculatedItem()) {
                // Requires a non-null nameWithSourceContext. Only the text from the first "."
                // onward is kept and put after the localized folder name. For example
                // "Env.Revenue" becomes "<calculated folder>.Revenue".
                int calculatedEnvIndex = this.getNameWithSourceContext().indexOf(".");
                // If there is no "." or it is the first character, vo.nameWithSourceContext stays
                // null instead of being copied.
                if(calculatedEnvIndex > 0) {
                    String str = this.getNameWithSourceContext().substring(calculatedEnvIndex);
                    vo.nameWithSourceContext = resource.getResource("LockedObject.CalculateItemFolder.txt") + str;  //$NON-NLS-1$
                }
            } else if (this.isDataItem()) {
                // Same rule as for calculated items; calculated items are checked first, so a
                // calculated data item takes that branch.
                int dataItemEnvIndex = this.getNameWithSourceContext().indexOf(".");
                if(dataItemEnvIndex > 0) {
                    String str = this.getNameWithSourceContext().substring(dataItemEnvIndex);
                    vo.nameWithSourceContext = resource.getResource("DataItem.defaultName.txt") + str;	//$NON-NLS-1$
                }
            } else {
                vo.nameWithSourceContext= this.getNameWithSourceContext();
            }
        } else {
            vo.nameWithSourceContext= this.getNameWithSourceContext();
        }
        
		
		
		
		return vo;
	}



	/**
	 * Compare the two custom detail item of the same type.
	 * @return true if both are custom detail items and they:
	 * <ul>
	 *    <li>have the same page name.</li>
	 *    <li>have the same variable type</li>
	 *    <li>have the same id</li>
	 * </ul>
	 */
	public static boolean isSameCustomDetailItem(VarInfoBriefVO vo1, VarInfoBriefVO vo2)
	{
		if (vo1.customDetailItem && vo2.customDetailItem)
		{
			//Compare the page name
			if (vo1.customDetailPageName != null)
			{
				if ( !vo1.customDetailPageName.equals(vo2.customDetailPageName))
					return false;
			}
			else
			{
				if ( vo2.customDetailPageName != null)
					return false;
			}



			if ( vo1.varType != null && vo2.varType != null)
			{
				if (!vo1.varType.equals(vo2.varType))
					return false;

				if ( vo1.id != null && vo2.id != null)
				{
					if ( vo1.id.equals(vo2.id))
						return true;
					else
						return false;
				}
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}



	/**
	 * Return a VarRefDO from a VarInfoBriefDO.
	 * @return The converted VarRefDO.
	 */
	public VarRefDO toVarRefDO()
	{
		VarRefDO color = new VarRefDO();
		color.setVarInfoId(this.getId());
		color.setVarName(this.getName());
		// Any level other than "Interval", including null, counts as discrete. This matches
		// isDiscreteLevel.
		if ("Interval".equals(this.getLevel()))
			color.setDiscrete(false);
		else
			color.setDiscrete(true);

		color.setType(this.getVarType());
		color.setSubType(this.getVarSubType());
		color.setNoMetadata(this.getNoMetadata());
		color.setSasFormat(this.getSasFormat());
		// isValid() comes from BaseDO.
		color.setValid(isValid());

		return color;
	}




	/**
	* {@inheritDoc}
	*/
	@Override
	public int compareTo(VarInfoBriefDO other)
	{

		// A null other sorts first relative to this.
		if (null == other)
			return -1;

		// Reverse order: names sort descending, because other is compared to this. This throws if
		// either nameWithSourceContext is null. Different classes are ordered by class name,
		// ascending.
		if (getClass() == other.getClass())
			return other.getNameWithSourceContext().compareTo(this.getNameWithSourceContext());
		else
			return this.getClass().getName().compareTo(other.getClass().getName());

	}

}
