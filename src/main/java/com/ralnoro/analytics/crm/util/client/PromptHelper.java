/*
 * Converts between the CRM field descriptors (FieldInfoDO, ListValueDisplayDO, LinkDO) and the
 * prompt framework's PromptValues, definitions and groups, in both directions. Inbound,
 * getPromptDefinition picks a definition class per field type and convertFieldInfoValue turns
 * stored values into prompt values; outbound, getPromptBasedUserDefinedFields and
 * updateFieldInfoDOValue build and fill FieldInfoDOs from prompt values. Further helpers renumber
 * duplicate prompt names and labels, clone prompt values through their XML form, build display
 * maps, and work out whether a prompt sits in an unselected modal choice group. The custom-detail
 * path resolves a prompt by label or column, first exactly and then in four looser passes, and
 * then sets, adds or removes values through setValue. The only shared state is the lazily created
 * _instance, used just to build PromptSearchItem objects.
 */
package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailPageDO;
import com.ralnoro.analytics.crm.cm.client.ExternalListRefDO;
import com.ralnoro.analytics.crm.cm.client.FieldInfoDO;
import com.ralnoro.analytics.crm.cm.client.FieldInfoTagDO;
import com.ralnoro.analytics.crm.cm.client.LinkDO;
import com.ralnoro.analytics.crm.cm.client.ListValueDisplayDO;
import com.ralnoro.analytics.crm.cm.client.PromptValueVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.flow.client.CodeNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.StoredProcDetailDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ValueTypeVarInfoDO;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.ma.client.MAEncodedString;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.customdetails.AnnotatedFieldValueVO;
import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.session.UIClientTypeHolder;
import com.ralnoro.ci.services.common.session.UIClientTypes;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.datatypes.IntegerRangeType;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.models.EncodedString;
import com.ralnoro.models.Hyperlink;
import com.ralnoro.models.HyperlinkInterface;
import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.LabelPlacement;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.BaseDefinitionRange;
import com.ralnoro.prompts.definitions.BooleanDefinition;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.HyperlinkDefinition;
import com.ralnoro.prompts.definitions.IntegerDefinition;
import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.groups.ModalChoiceGroup;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroup;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.vr.dto.QueryItem;
import com.ralnoro.svcs.form.dto.SimpleAnnotatedValueDTO;
import com.ralnoro.svcs.form.dto.ValueDTO;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.log.log4j.Log4JFactory;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.PersistenceFactory;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Nearly every member is static; an instance is needed only for getPromptHelper, convertListValue
 * and the inner PromptSearchItem class.
 */
public class PromptHelper{


    /**
     * Epoch-millisecond bounds that getPromptDefinition sets as the minimum and maximum allowed
     * date on every DateDefinition it creates.
     */
    private static final long MIN_DATE = -12219292800000L;
    private static final long MAX_DATE = 565847683199999L;

    /**
     * User info key on a PromptDefinition indicating that the PromptDefinition
     * is a read-only label instead of a prompt user input.
     */
    public static final String READONLY_LABEL_TYPE_NAME = "readOnlyLabelType";

    // User info keys holding the column names stored in the PromptDefinition.
    public static final String COLUMN_NAME="columnName";
    /**
     * Secondary column key; findPromptId falls back to it when a definition has no COLUMN_NAME
     * entry.
     */
    public static final String COLUMN_NAME2="columnName2";

	// User info keys holding the custom detail tags.
    public static final String CUSTOM_DETAIL_TAG_ID="customDetailTagId";
    /**
     * getPromptDefinition fills the plain keys from FieldInfoDO.getTag() and the keys ending in 2
     * from getTag2(), each only when the tag value is non-empty.
     */
    public static final String CUSTOM_DETAIL_TAG_NAME="customDetailTagName";
    public static final String CUSTOM_DETAIL_TAG_ID2="customDetailTagId2";
    public static final String CUSTOM_DETAIL_TAG_NAME2="customDetailTagName2";

    /**
     * Attribute to control the width of a text input definition
     */
    public static final String TEXT_INPUT_WIDTH="textInputWidth";

    /**
     * User info key of a PromptDefinition indicating whether the
     * PromptDefinition was derived from a non-static field.
     */
    public static final String DYNAMIC_FIELD_NAME="dynamicField";

    /**
     * Attribute to record publishState
     */
    public static final String PUBLISH_STATE="publishState";
    
	// Labels used for RangeTypes
	public static final String RANGE_SET_UPPER_LABEL="Range value upper";
	/**
	 * setRangeValue compares the trimmed caller label with these two strings: the lower label
	 * writes element 0 of the range array and the upper label writes element 1. Any other label is
	 * an error.
	 */
	public static final String RANGE_SET_LOWER_LABEL="Range value lower";

	private static final Logger _log=Logger.getLogger(PromptHelper.class);

	/**
	 * Annotation key that simpleAnnotatedValueToDatePeriodOrDateRange reads to recover the exact
	 * local date-time of a date period or range.
	 */
	private static final String LOCAL_DATE_TIME_ANNOTATION_KEY="LocalDateTimeDTO.dateTimeString";

	/**
	 * Created on the first call to getInstance. It exists only because PromptSearchItem is a
	 * non-static inner class and so needs an enclosing PromptHelper.
	 */
	private static PromptHelper _instance=null;

	private static final String DEFINITION_TYPE_DATE=DateDefinition.class.getSimpleName();
	private static final String DEFINITION_TYPE_DOUBLE=DoubleDefinition.class.getSimpleName();
	private static final String DEFINITION_TYPE_TEXT=TextDefinition.class.getSimpleName();

	/**
	 * Definition class simple names accepted by validateDefinitionType; the match is exact and
	 * case-sensitive.
	 */
	private static final String[] DEFINITION_TYPES={
			DEFINITION_TYPE_DATE,
			DEFINITION_TYPE_DOUBLE,
			DEFINITION_TYPE_TEXT,
	};
	
	 
    /**
     * Starts from an empty PromptValues whose root group is made transparent, then fills it
     * through the overload below. A null field list gives null, not an empty PromptValues.
     */
    public static PromptValues toPromptValues(MAConfigInterface mi, SID sid, 
                                              List<FieldInfoDO> fieldInfoDOs, boolean isGetTreatments, Locale locale){
        if(fieldInfoDOs==null){
            return null;
        }
        PromptValues values=new PromptValues();
        PromptGroup promptGroup= (PromptGroup)values.getPromptGroup();
        promptGroup.setTransparent(true);
        
        return toPromptValues(values, promptGroup, mi, sid, fieldInfoDOs, isGetTreatments, locale);
    }

    /**
     * For each field it builds a definition, adds it to promptGroup, converts the resolved value
     * and stores it in values. Fields whose definition cannot be built are skipped. Any other
     * unexpected failure is wrapped in a RuntimeException, so callers never see a checked
     * exception.
     */
    public static PromptValues toPromptValues(PromptValues values,
                                              PromptGroup promptGroup,
                                              MAConfigInterface mi, SID sid, 
                                              List<FieldInfoDO> fieldInfoDOs,
                                              boolean isGetTreatments, Locale locale){
        try{

            for(FieldInfoDO fieldInfoDO:fieldInfoDOs){
                PromptDefinition definition=null;
                try {
                    // Any exception here, including the RuntimeException thrown for an unknown
                    // field type, is only logged and the field is skipped. One bad field therefore
                    // does not stop the rest from converting.
                    definition=getPromptDefinition(mi, sid, fieldInfoDO, locale);
                }catch(Exception e) {
                    getLog().warn("There's Exception migrating from old-style FieldInfoDO objects to promptValue object. UDF "+fieldInfoDO.getName()+" is ignored!");
                    continue;
                }
                if(definition==null){
                    continue;
                }
                // The definition is added to the group before its value is set, and setPromptValue
                // below is given this same definition object.
                promptGroup.addPromptDefinition(definition);
                boolean toDefinition=false;
                // For hyperlink definitions the conversion runs in definition mode, so a
                // ListValueDisplayDO becomes a ValueItem. For every other type it becomes just its
                // value string. A LinkDO becomes a Hyperlink either way.
                if(definition instanceof HyperlinkDefinition){
                    toDefinition=true;
                }
                Object value= convertFieldInfoValue(fieldInfoDO.getResolvedValue(), toDefinition, locale, true);
                // Boolean fields may hold a stored number: any non-zero double is true and 0.0 is
                // false, so 1.0 gives true.
                if(definition instanceof BooleanDefinition && value instanceof Double){
                    value= new Boolean(((Double)value).doubleValue()!=0);
                }

                // The default is cleared, so the field's resolved value is the only value the
                // prompt carries.
                definition.setDefaultValue(null);

                if(value!=null){
                    try{
                        // clean up the external list references
                        if(fieldInfoDO.isExternalListRefDynamic() && mi != null && sid != null &&
                           definition instanceof TextDefinition){
                            // Values from a dynamic list backed by a workspace table come back
                            // trimmed. The map goes from trimmed text to the original list entry,
                            // so a stored "North" becomes the list's "North  " again. If two
                            // entries trim to the same key, the later one wins.
                            List<String> origValues
                                  = mi.getExternalValueList(sid, fieldInfoDO
                                          .getExternalListRef());
                            if(origValues != null && origValues.size() > 0){
                                HashMap<String, String> map= new HashMap<String, String>();
                                for (String origVal:origValues){
                                    String trimmedVal= origVal.trim();
                                    map.put(trimmedVal, origVal);
                                }
                                value= fixColumnInitValue(map, value);
                            }
                        }
                        // Plain dates are wrapped as a DATE-typed DatePeriod in the caller's
                        // locale before they are set.
                        if(value!=null && value instanceof Date){
                            value= new DatePeriod((Date) value, DateTypes.DATE, locale);
                        }
                        
                        // A failure in either catch below is only logged. The definition stays in
                        // the group without a value, so the field is still shown but empty.
                        values.setPromptValue(definition, value, locale);
                    } catch (ApplicationException ex){
                        getLog().warn("Error getting external value list for UDF: "+fieldInfoDO.getName()
                                     ,ex);
                    } catch (InvalidPromptValueException ex){
                        getLog()
                                .warn("Bad values in UDF Conversion. UDF: "+fieldInfoDO.getName()+" Value: "+value
                                     ,ex
                                     );
                    }
                }
                // Static fields are tagged "false" and all others "true"; isDynamicField and
                // hasDynamicField read this tag later.
                boolean readOnly=fieldInfoDO.isStaticField();
                if(readOnly){
                    definition.addUserInfo(PromptHelper.DYNAMIC_FIELD_NAME, "false");
                }else{
                    definition.addUserInfo(PromptHelper.DYNAMIC_FIELD_NAME, "true");
                }
            }
            return values;
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }
    
    /**
     * This method cleans up the values for the TextDefinition
     * which has an external list ref based on workspace table.
     * These values come back as a trimmed version of the 
     * target list values. So to have the original value back
     * it needs to be traced back to target list items. 
     * @param map trimmed value to original value
     * @param value
     * @return
     */
    private static Object fixColumnInitValue(Map map, Object value) {
        // Recurses into lists and builds a new list. A String is swapped for its mapped original
        // when one exists. Unmapped strings, other types and any value given with an empty or null
        // map come back unchanged.
        if (value== null){
            return null;
        }
        if(map!=null && map.size()>0){
            if (value instanceof List) {
                ArrayList temp= new ArrayList();
                for (Iterator iterator= ((List) value).iterator(); iterator
                      .hasNext();){
                    Object obj= iterator.next();
                    temp.add(fixColumnInitValue(map, obj));
                }
                return temp;
            }else if (value instanceof String){
                String origVal= (String) map.get(value);
                if (origVal!= null){
                    return origVal;
                }
            }
            return value;
        }else{// no mapping available, keep the value
            return value;
        }
    }


	/**
	 * First moves the visible definitions and subgroups of subPv's root group into subGroup, with
	 * their IDs reset. Then it copies every non-descriptive value from subPv into rootPv using
	 * those same definition objects. A null rootPv or subPv does nothing, and any failure becomes
	 * a RuntimeException.
	 */
	public static void addSubPromptValues(PromptValuesInterface rootPv, PromptValuesInterface subPv, PromptGroupInterface subGroup, Locale locale){
		if(rootPv==null || subPv==null){
			return;
		}
		try{
			addDefinitionsAndSubgroups(subGroup, subPv.getPromptGroup());

			List<PromptDefinition> pds= getAllPromptDefinitions(subPv);

			for(PromptDefinition subPd:pds){
				if (isDescriptiveText(subPd)){
					// descriptive text should not be saved.
					continue;
				}				
				Object value=null;
				try{
					// A prompt with no value throws instead of returning null; it is simply left
					// unset in rootPv.
					value=subPv.getPromptValue(subPd);
				}catch(PromptValueNotFoundException e){
					// Ignore, no value for this prompt.
				}
				if(value!=null){
					rootPv.setPromptValue(subPd,value,locale );
				}
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * This will add the sub PromptDefinitions and Subgroups to the return group.
	 */
	private static void addDefinitionsAndSubgroups(PromptGroupInterface targetGroup, PromptGroupInterface startingGroup){
		// Only the direct children of startingGroup are visited; nested content travels inside the
		// subgroups that are moved. Hidden definitions and hidden subgroups are left behind.
		final List definitionsAndSubgroups = startingGroup.getPromptDefinitionsAndSubgroups();
		final Iterator i = definitionsAndSubgroups.iterator();
		while (i.hasNext())
		{
			final Object definitionOrSubgroup = i.next();
			if (definitionOrSubgroup instanceof PromptDefinitionInterface)
			{
				final PromptDefinitionInterface promptDefinition = (PromptDefinitionInterface)definitionOrSubgroup;
				// add definition as long as it's not hidden
				if (!promptDefinition.isHidden())
				{
					// Reset the prompt ID so it stays unique in the target group.
					final PromptDefinition pd = (PromptDefinition)promptDefinition;
					// Every moved definition gets the same marker ID, just as resetAllPromptIDs
					// does for each group and its content.
					pd.setPromptID("_SAS_PROMPT_ID_RESET");
				
					targetGroup.addPromptDefinition(promptDefinition);
				}
			}
			else if (definitionOrSubgroup instanceof PromptGroupInterface)
			{
			    
			    PromptGroupInterface subGroup = (PromptGroupInterface)definitionOrSubgroup;
			    if (!subGroup.isPromptGroupHidden()){
				    // A visible subgroup has the IDs of its whole subtree reset before it is
				    // attached to the target group.
				    PromptGroup pg = (PromptGroup)subGroup;
    				resetAllPromptIDs(pg);
				// add subgroup
				targetGroup.addPromptSubgroup((PromptGroupInterface)definitionOrSubgroup);
			}
			}
			else
			{
				// addSubPromptValues catches this exception and rethrows it as a RuntimeException.
				throw new IllegalStateException("Groups should only contain definitions or other groups");
			}			
		}
	}
	
	/**
	 * This method will reset the prompt ID of the group and of all prompt definitions and sub groups in it.
	 * @param subgrp
	 * 		Group whose descendants will get their prompt IDs reset to avoid conflicts when adding
	 * 		with existing prompt values
	 */
	private static void resetAllPromptIDs(PromptGroup subgrp)
	{
        // Resets the group's own ID and then the ID of each definition and group in the list from
        // getPromptDefinitionsAndSubgroups. A null group, or a null list, stops the method early.
        if (subgrp == null) return;
		subgrp.setPromptID("_SAS_PROMPT_ID_RESET");
		final List allChildren = subgrp.getPromptDefinitionsAndSubgroups(null,true,true,true);
		if (allChildren == null) return;		
		for (Object obj : allChildren) {
			if (obj instanceof PromptDefinitionInterface) {
				((PromptDefinition) obj).setPromptID("_SAS_PROMPT_ID_RESET");
			}else if (obj instanceof PromptGroupInterface) {
				((PromptGroup) obj).setPromptID("_SAS_PROMPT_ID_RESET");
			}
		}
	}

	/**
	 * Get a unique prompt name in a PromptValuesInterface object.
	 */
	private static int getUniquePromptName(PromptValuesInterface pv,
				String promptName, int startNumber) {
		// Returns the first number at or above startNumber whose "name(number)" is not yet a
		// prompt name anywhere in pv. For example, with "Region" and start 1, if "Region(1)"
		// exists the result is 2. The loop ends only once a free name is found.
		int number= startNumber;
		boolean uniqueName= false;
		String nameToBeResolved= promptName;

		while (!uniqueName){
			nameToBeResolved= PromptHelper.newName(promptName, number);
			PromptDefinitionInterface existingPromptDef= 
				pv.getPromptDefinition(nameToBeResolved, true);
			if (existingPromptDef==null){
				uniqueName= true;
				continue;
			}
			number++;
		}
		return number;
	}
	/**
	 * Get a unique prompt label in a PromptValuesInterface object.
	 */
	private static int getUniquePromptLabel(PromptValuesInterface pv,
				String promptLabel, int startNumber, Locale locale){
		// Same search as getUniquePromptName, but checked against prompt labels in the given
		// locale. Descriptive-text labels are ignored because getPromptDefinitionByLabel skips
		// them.
		int number= startNumber;
		boolean uniqueName= false;
		String nameToBeResolved= promptLabel;

		while (!uniqueName){
			nameToBeResolved= PromptHelper.newName(promptLabel, number);
			PromptDefinitionInterface existingPromptDef= 
				PromptHelper.getPromptDefinitionByLabel(pv, 
						nameToBeResolved, locale);
			if (existingPromptDef==null){
				uniqueName= true;
				continue;
			}
			number++;
		}
		return number;
	}
	/**
	 * Returns the first non-descriptive definition whose label in this locale equals promptLabel
	 * exactly and case-sensitively, or null when none does or the label is null.
	 */
	private static PromptDefinitionInterface getPromptDefinitionByLabel(PromptValuesInterface pvi, 
			String promptLabel,
			Locale locale){
		if (promptLabel==null){
			return null;
		}
		
		List<PromptDefinition> pds= getAllPromptDefinitions(pvi);
		for(PromptDefinition pd:pds){			
			if (isDescriptiveText(pd)){
				// descriptive text need not be unique.
				continue;
			}
			String label= pd.getPromptLabel(locale);
			if (promptLabel.equals(label)){
				return pd;
			}
		}	
		return null;
	}
	/**
	 * This method check whether this PromptDefinition is a descriptive text section
	 * that requires to be handled differently from prompt user input section.
	 * @param promptDef
	 * @return
	 */
	public static boolean isDescriptiveText(PromptDefinitionInterface promptDef){
		// The read-only label flag is matched without regard to case, so "TRUE" counts. Any other
		// value, a missing key or missing user info means an ordinary input prompt.
		UserInfoInterface userInfo=promptDef.getUserInfo();
		if(userInfo==null){
			return false;
		}
		String labelType = userInfo.get(READONLY_LABEL_TYPE_NAME);
		if(labelType==null) {
			return false;
		}
		if (labelType.equalsIgnoreCase("true")) {
			return true;
		}

		return false;
	}

	/**
	 * Checks whether any non-descriptive PromptDefinition of a PromptValuesInterface
	 * is marked as a dynamic field in its UserInfo.
	 * @param pvi
	 * @return
	 */
	public static boolean hasDynamicField(PromptValuesInterface pvi)
	{
		// A null pv or an empty ordering gives false. Descriptive text is never counted, even if
		// it carries the dynamic tag.
		if(pvi==null){
			return false;
		}
		
		List<PromptDefinition> promptDefinitions=PromptUtil.getVisualOrderOfDefinitions(pvi, false);
		
		if(promptDefinitions==null){
			return false;
		}	
		
		for(PromptDefinition promptDef:promptDefinitions){
			// if the prompt definition is descriptive text don't go ahead
			if (isDescriptiveText(promptDef)){
				continue;				
			}
			
			if(PromptHelper.isDynamicField(promptDef)) {
				return true;
			}			
		}	
		
		return false;
	}
	
	/**
	 * Gets the option 'dynamicField' from the PromptDefinition's UserInfo
	 * @param promptDef
	 */
	public static boolean isDynamicField(PromptDefinitionInterface promptDef)
	{
		// Unlike isDescriptiveText, this comparison is case-sensitive: only the exact string
		// "true" marks a dynamic field.
		boolean dynamic = false;
		if (promptDef==null) {
			return false;
		}
		
		UserInfoInterface userInfo=promptDef.getUserInfo();
		if (userInfo != null) 
		{
			String dynamicField = userInfo.get(PromptHelper.DYNAMIC_FIELD_NAME);
			
			if (dynamicField != null && dynamicField.equals("true")) 
				dynamic = true;
		}
		
		return dynamic;
	}

	/**
	 * Builds the numbered form used for every renaming, for example "Region" and 2 give
	 * "Region(2)".
	 */
	private static String newName(String name, int number){
		StringBuffer pName= new StringBuffer();
		pName= pName.append(name).append("(").append(String.valueOf(number))
		.append(")");
		return pName.toString();
	}
	
	/**
	 * Resolve prompts with duplicate names.
	 * @param pv
	 */
	public static void resolveDuplicatePromptNames(PromptValuesInterface pv, Locale locale) {
		// Runs four passes in order: duplicate prompt names, duplicate labels in each locale,
		// duplicate group labels in each locale, and finally the choice values of modal groups.
		// Group labels are renamed before the choice values because renaming choice groups also
		// changes their values.
		if(pv==null || pv.getPromptGroup()==null){
			return;
		}
 
		// Every member of a duplicate set is renamed, including the first. Three prompts named
		// "Region" become Region(1), Region(2) and Region(3), skipping any numbered name that is
		// already taken.
		Map map=PromptUtil.getDuplicateDefintionsByName(pv.getPromptGroup());
		
		if(map!=null && map.size()>0){
			Set keys= map.keySet();
			Iterator iter= keys.iterator();
			while(iter.hasNext()){
				String key=(String) iter.next();
				List dups=(List) map.get(key);
				if(dups!=null && dups.size()>=2){
					Iterator iterator=dups.iterator();
					// startNumber moves past the number just used, so later duplicates in the same
					// set never get a lower suffix.
					int startNumber=1;
					while(iterator.hasNext()){
						PromptDefinition subPd=
							(PromptDefinition) iterator.next();
						// Need to find a unique name.
						int num=getUniquePromptName(pv, key, startNumber);
						String newName=newName(key, num);
						subPd.setPromptName(newName);
						startNumber=num+1;						
					}
				}
			}
		}
		
		// Collects every locale in which any non-descriptive label is defined. The caller's locale
		// is put at the front when it is missing, so it is always processed.
		List<Locale> localeList=getLocaleList(pv);
		if(!localeList.contains(locale)){
			localeList.add(0, locale);
		}
		for (Locale ll:localeList){
			// keep labels unique per locale
			Map map2=getDuplicateDefintionsByLabel(pv, ll);
			// Labels are checked separately in each locale. Two prompts may share a label in one
			// language and differ in another, and only the clashing language gets renumbered.
			if(map2!=null && map2.size()>0){
				Set keys= map2.keySet();
				Iterator iter= keys.iterator();
				while(iter.hasNext()){
					String key=(String) iter.next();
					List dups=(List) map2.get(key);
					if(dups!=null && dups.size()>=2){
						Iterator iterator=dups.iterator();
						int startNumber=1;
						while(iterator.hasNext()){
							PromptDefinition subPd=
								(PromptDefinition) iterator.next();
							String label= subPd.getPromptLabel(ll);
							// Need to find a unique Label.
							int num=
								getUniquePromptLabel(pv, label, 
										startNumber, ll);
							String newName=newName(label, num);
							subPd.setPromptLabel(newName, ll);
							startNumber=num+1;						
						}
					}
				}
			}
			// Group labels are deduplicated inside the same locale loop, so each locale is handled
			// on its own.
			resolveDuplicateGroupLabels(pv, ll);
		}
		// After group renaming a modal group's stored choice value may no longer match any choice
		// group. updateChoiceGroupValues moves it to the renamed value.
		updateChoiceGroupValues(pv);		  
	}
	
	/**
	 * This will resolve duplicate labels for all Prompt Groups
	 */
	private static void resolveDuplicateGroupLabels(PromptValuesInterface pv, Locale locale)
	{
		// Groups every nested subgroup by its label in this locale and renumbers each label used
		// by two or more groups. Labels that are unique are left unchanged.
		if(pv==null || locale == null) {
			return;
		}

		PromptGroupInterface promptGroup = pv.getPromptGroup();
		List subgroups = promptGroup.getPromptSubgroups(true);
		if(subgroups == null || subgroups.size() < 1){
			return;
		}
		
		Map<String,List> map = new HashMap<String,List>();
		for (Object obj : subgroups) {
			if(obj instanceof PromptGroupInterface){
				PromptGroupInterface subgrp = (PromptGroupInterface)obj;
				String label = subgrp.getPromptGroupLabel(locale);
				List list = map.get(label);
				if(list == null){
					list = new ArrayList();
					map.put(label, list);
				}
				list.add(subgrp);
			}						
		}
		
		// No group labels collected, nothing to resolve.
		if(map.size() < 1){
			return;
		}
		
		// cachedLabels keeps each new label from being handed out twice. Together with the map
		// check, a new label also never equals any existing label. For example, with labels "A",
		// "A" and "A(1)", the two "A" groups become "A(2)" and "A(3)".
		List<String> cachedLabels = new ArrayList();
		Set keys= map.keySet();
		Iterator iter= keys.iterator();
		while(iter.hasNext()){
			String key=(String) iter.next();
			List dups=map.get(key);
			if(dups!=null && dups.size() >= 2){
				Iterator iterator=dups.iterator();
				int number=1;
				String nameToBeResolved = null;
				while(iterator.hasNext()){
					PromptGroupInterface subGrp=
						(PromptGroupInterface) iterator.next();
					
					boolean uniqueName= false;
					while (!uniqueName){
						nameToBeResolved= PromptHelper.newName(key, number);
						if (map.get(nameToBeResolved) == null && !cachedLabels.contains(nameToBeResolved)){
							uniqueName= true;
							cachedLabels.add(nameToBeResolved);
							continue;
						}
						number++;
					}					
					if(nameToBeResolved != null){
						subGrp.setPromptGroupLabel(nameToBeResolved, locale);
						// A modal choice group also gets its value set to the new label.
						// updateChoiceGroupValues later relies on this to match the stored choice
						// by prefix.
						if(subGrp instanceof ModalChoiceGroupInterface){
							((ModalChoiceGroupInterface)subGrp).setValue(nameToBeResolved);
						}
					}	
				}
			}
		}		
	}
	
	/**
	 * For each modal group whose choice definition holds a String, the value is replaced by the
	 * first choice group value that starts with it. For example, a stored "A" becomes "A(1)" after
	 * its group was renamed. Non-string and missing values are left alone.
	 */
	private static void updateChoiceGroupValues(PromptValuesInterface pv) {
		if (pv==null) {
			return;
		}
		
		PromptGroupInterface promptGroup = pv.getPromptGroup();
		List subgroups = promptGroup.getPromptSubgroups(true);
		if(subgroups == null || subgroups.size() < 1){
			return;
		}

		for (Object obj : subgroups) {
			if(obj instanceof ModalGroupInterface){
				ModalGroupInterface mg = (ModalGroupInterface)obj;
				PromptDefinitionInterface pdi = mg.getChoiceDefinition();
				if (pdi==null) {
					continue;
				}
				
				List modalChoiceGroups = mg.getPromptSubgroups(false);
				if (modalChoiceGroups==null) {
					continue;
				}
				
				try {
					Object val = pv.getPromptValue(pdi);
					if (val!=null && val instanceof String) {
						String origVal = (String)val;
						String newChoiceVal;
						for (Iterator iter=modalChoiceGroups.iterator(); iter.hasNext();) {
							PromptGroupInterface pgi = (PromptGroupInterface)iter.next();
							if (pgi instanceof ModalChoiceGroupInterface) {
								ModalChoiceGroupInterface choiceGroup = (ModalChoiceGroupInterface)pgi;
								newChoiceVal = choiceGroup.getValue();
								if (newChoiceVal != null && newChoiceVal.startsWith(origVal)) {
									try {
										pv.setPromptValue(pdi, newChoiceVal);
										// The loop stops at the first value that the prompt
										// accepts. If a candidate is rejected as invalid, the next
										// choice group is tried.
										break;
									} catch (InvalidPromptValueException e) {
										// ignored
									}
								}
							}								
						}
					}
				} catch (PromptValueNotFoundException e) {
					// safe to ignore for this method
				}				
			}						
		}	
	}
	
	/**
	 * Returns the distinct locales of all non-descriptive labels, in the order first seen. A null
	 * pvi gives an empty, modifiable list.
	 */
	private static List<Locale> getLocaleList(PromptValuesInterface pvi){
		List<Locale> localeList= new ArrayList<Locale>();

		if(pvi==null){
			return localeList;
		}

		List<PromptDefinition> pds= getAllPromptDefinitions(pvi);
		for(PromptDefinition subPd:pds){

			if (isDescriptiveText(subPd)){
				// descriptive text need not be unique.
				continue;
			}
			LocalizableString ls= subPd.getPromptLabels();
			List<Locale> ll= ls.getLocales();
			if(ll!= null && ll.size() > 0){
				for (Locale loc:ll){
					if (!localeList.contains(loc)){
						localeList.add(loc);
					}
				}
			}
		}
		return localeList;
	}
	/**
	 * Find a list of duplicate prompt labels in the given PromptValuesInterface 
	 * at any levels. 
	 * @param pvi
	 * @return  Map of Lists of PromptDefinitions. The key is the
	 * common label.
	 */
	private static Map getDuplicateDefintionsByLabel(PromptValuesInterface pvi, Locale locale) {

		// Every non-null label is a key, even a unique one, so callers keep only the lists of size
		// two or more. Descriptive text and prompts with no label in this locale are left out.
		Map duplicates = new HashMap();

		List<PromptDefinition> pds= getAllPromptDefinitions(pvi);
		for(PromptDefinition subPd:pds){

			if (isDescriptiveText(subPd)){
				// descriptive text need not be unique.
				continue;
			}

			String label= subPd.getPromptLabel(locale);
			if(label == null) continue;

			List dups=(List) duplicates.get(label);
			if(dups==null){
				dups= new ArrayList();
				duplicates.put(label, dups);
			}
			dups.add(subPd);
		}
		return duplicates;
	}	
	/**
	 * Create FieldInfoDO objects from PromptValues object
	 * 
	 * @param promptValues
	 * @return
	 * @throws ApplicationException
	 */
	public static List<FieldInfoDO> createFieldInfoDOsFromPromptValues(
			PromptValuesInterface promptValues)
			throws com.ralnoro.analytics.crm.error.client.ApplicationException {
		// A null name means every field is returned. No locale is passed on.
		List<FieldInfoDO> promptFieldInfoDOs= getPromptBasedUserDefinedFields(
				promptValues, null);
		return promptFieldInfoDOs;
	}

	/**
	 * 
	 * Create FieldInfoDO objects from PromptValues object
	 * 
	 * @param promptValues
	 * @param locale
	 * @return
	 * @throws ApplicationException
	 */
	public static List<FieldInfoDO> createFieldInfoDOsFromPromptValues(
	      PromptValuesInterface promptValues, MAConfigInterface mi, SID sid, Locale locale) 
	         throws com.ralnoro.analytics.crm.error.client.ApplicationException{
      List<FieldInfoDO> promptFieldInfoDOs=getPromptBasedUserDefinedFields(promptValues, null);
      return promptFieldInfoDOs;
   }    
	
	/**
	 * Take values assigned in the PromptValues object and put them into the FieldInfoDO objects
	 * 
	 * @param values
	 * @param fieldInfoDOs
	 * @param locale
	 * @throws ApplicationException
	 */
	public static void fromPromptValues(MAConfigInterface mi, SID sid, PromptValuesInterface values,List<FieldInfoDO> fieldInfoDOs, Locale locale)
	    throws ApplicationException{

    // Each field is matched to a definition by its name, searching nested groups. A prompt with no
    // value leaves the value null, and updateFieldInfoDOValue then returns without changing the
    // field.
    if(fieldInfoDOs == null) return;

    for(FieldInfoDO fieldInfoDO:fieldInfoDOs){
        PromptDefinitionInterface definition = values.getPromptDefinition(fieldInfoDO.getName(), true);
        Object value = null;

        try{
            // The annotated form is read so that updateFieldInfoDOValue can decide how to reduce
            // annotations for each field type.
            value = values.getPossiblyAnnotatedPromptValue(definition);
        }catch(PromptValueNotFoundException e){
			// Ignore.
        }
        updateFieldInfoDOValue(mi, sid, fieldInfoDO,value, locale);
    }
}

	/**
	 * Get PathUrl object from the full location of a table
	 * @param tableUrl
	 * @return
	 */
	public static PathUrl getPathUrl(String tableUrl){
		// the full path is required to get path and name from the PathUrl object
		if (tableUrl!=null && !tableUrl.startsWith("SBIP")) tableUrl="SBIP://1.1.1.1"+tableUrl;
		// A location that already starts with the "SBIP" prefix is used as it is. Any other
		// non-null location gets the fixed host prefix added in front. Null is handed to PathUrl
		// unchanged.
		PathUrl url= new PathUrl(tableUrl);
		return url;
	}

	/**
	 * Set ExternalListRef for a dynamic external list reference to WS table
	 * @param listRef
	 * @param item
	 */
	public static void setExternalListRef(ExternalListRefDO listRef, QueryItem item){
		// The library and table come from the query item's data source only when the ref has no
		// library yet; an existing one is kept. The config ID then chooses which column is set:
		// "label" sets the display column, "val" sets the value column, and any other ID sets
		// neither.
		if (listRef.getLibname()==null || listRef.getLibname().length()== 0){
			String location= item.getDataSource().getDataSourceLocation();
			getLog().debug("Location for the dynamic reference: " + location);

			PathUrl url= getPathUrl(location);
			listRef.setLibname(url.getPath());
			listRef.setTableName(url.getName());
		}

		String columnName= item.getUniqueName();
		String configId= item.getVRConfigId();
		if ("label".equals(configId)){
			listRef.setDisplayColumn(columnName);
		}
		if ("val".equals(configId)){
			listRef.setValueColumn(columnName);
		}
	}
	
	/**
	 * Unlike the QueryItem overload, this one always overwrites all four fields: value column,
	 * display column, library and table name.
	 */
	public static void setExternalListRef(ExternalListRefDO listRef, PromptColumnValueProvider pvd){
		ColumnInfo displayColumn= pvd.getLabelColumn();
		ColumnInfo valueColumn= pvd.getValueColumn();
		String tableUrl = pvd.getTableUrl();
		
		listRef.setValueColumn(valueColumn.getName());
		listRef.setDisplayColumn(displayColumn.getName());
		
		PathUrl url= getPathUrl(tableUrl);
		listRef.setLibname(url.getPath());
		listRef.setTableName(url.getName());
	}

	/**
	 * 
	 * @param fieldInfoDO
	 * @param value
	 * @param locale
	 */
	public static void updateFieldInfoDOValue(MAConfigInterface mi,
		SID sid, 
		FieldInfoDO fieldInfoDO, Object value, Locale locale) throws ApplicationException
	{
		// A null value returns at once and leaves the field untouched. The default-value branch
		// further down is only reached for non-null values.
		if (value==null) {
			return;
		}
		
		// ALL, OTHER and NONE also switch the field's data type to the matching special type. Any
		// other special value keeps the type, but its string form is still stored.
		if (value instanceof SpecialValues){
			SpecialValues specialPromptValue = (SpecialValues) value;
			if (specialPromptValue.compareTo(SpecialValues.ALL)==0) {
				fieldInfoDO.setDataType(FieldInfoDO.FIELD_TYPE_SPECIAL_ALL);
			}else if (specialPromptValue.compareTo(SpecialValues.OTHER)==0) {
				fieldInfoDO.setDataType(FieldInfoDO.FIELD_TYPE_SPECIAL_OTHER);
			}else if (specialPromptValue.compareTo(SpecialValues.NONE)==0) {
				fieldInfoDO.setDataType(FieldInfoDO.FIELD_TYPE_SPECIAL_NONE);
			}
			fieldInfoDO.setValue(specialPromptValue.toString());
			return;
		}

		if(value!=null){
			// Each field type reduces the prompt value differently. A date period is stored as its
			// end date. A list value goes back to list entries. A link reuses the existing LinkDO.
			// String, boolean and numeric values pass through as they are. Any other type, for
			// example calculated or range types, throws a RuntimeException.
			switch(fieldInfoDO.getDataType()){
			case FieldInfoDO.FIELD_TYPE_STRING:
				break;
			case FieldInfoDO.FIELD_TYPE_DATE:
				if (value instanceof DatePeriod){
					value=((DatePeriod) value).getEndOfPeriod();
				}
				break;
			case FieldInfoDO.FIELD_TYPE_BOOLEAN:
				break;
			case FieldInfoDO.FIELD_TYPE_LIST:
				// First turns prompt objects into stored form: value items and annotated values
				// become raw values, and hyperlinks become LinkDOs. Then each raw string is
				// replaced by the matching ListValueDisplayDO from the field's possible values, so
				// the display text is kept.
				value= convertFieldInfoValue(value, false, locale, false);
				value = getPossibleListValue(mi, sid,fieldInfoDO,value);
				break;
			case FieldInfoDO.FIELD_TYPE_LINK:
				// An existing LinkDO is updated in place, so any other reference to that object
				// sees the new link. Otherwise a new one is created. A value that is not a
				// HyperlinkInterface fails here with a ClassCastException.
				Object existing= fieldInfoDO.getValue();
				LinkDO linkDO= (existing instanceof LinkDO)?(LinkDO)existing:null;
				HyperlinkInterface hyperlinkValue= (HyperlinkInterface)value;
				if(value!=null){
					if(linkDO==null){
						value= new LinkDO(hyperlinkValue.getLinkLocation(),hyperlinkValue.getLinkLabel(locale) );
					}else{
						linkDO.setLink(hyperlinkValue.getLinkLocation());
						linkDO.setLabel(hyperlinkValue.getLinkLabel(locale));
						value=linkDO;
					}
				}
				break;
			case FieldInfoDO.FIELD_TYPE_NUMERIC:
				break;
			default:
				throw new RuntimeException();
			}

			// Any annotated value still left, such as an annotated string or number, is reduced to
			// its raw value before it is stored.
			if(value instanceof AnnotatedValueInterface){
				value = convertFieldInfoValue(value, false, locale, false);
			}

		}else{
			
			// Take the default value when no value is given.
			Object defaultValue = fieldInfoDO.getDefaultValue();
			if (defaultValue!= null){					
				value = getPossibleListValue(mi, sid, fieldInfoDO, defaultValue);
			}
		}
		fieldInfoDO.setValue(value);
	}

	/*
	 * Create appropriate prompt definition object for the given FieldInfoDO
	 * 
	 * @param mi
	 * @param sid
	 * @param fieldInfoDO
	 * @param locale
	 * @throws ApplicationException 
	 */
	private static PromptDefinition getPromptDefinition(MAConfigInterface mi, SID sid, FieldInfoDO fieldInfoDO, Locale locale)
    throws ApplicationException
	{
		// Chooses the definition class from the field's data type. A required field maps to a
		// minimum value count of 1, or to setRequired for booleans and links. Calculated and
		// special types produce no definition, so the method returns null and the caller skips the
		// field.
		Object o= null;
		switch(fieldInfoDO.getDataType()){
		case FieldInfoDO.FIELD_TYPE_STRING:
			o= new TextDefinition();
			if (fieldInfoDO.isRequired()){
				((TextDefinition) o).setMinimumValueCount(1);
			}
			break;
		case FieldInfoDO.FIELD_TYPE_DATE:
			o= new DateDefinition();
			if (fieldInfoDO.isRequired()){
				((DateDefinition) o).setMinimumValueCount(1);
			}
			// Set date min and max for this date field.
			try{
				// Setting the date bounds can fail; the failure is only logged at debug level and
				// the definition is still returned, just without bounds.
				Date date= new Date(MIN_DATE);
				((DateDefinition)o).setMinMin(date);
				date= new Date(MAX_DATE);
				((DateDefinition) o).setMaxMax(date);
			}catch(Exception e){
                if (getLog().isDebugEnabled()) 
                    getLog().debug(fieldInfoDO.getName() + ": " 
                    		+ "Can't set minimum/maximum date during migration. Need wait for the " +
                    		"fix from Flex 93m2f.");
			}
			break;
		case FieldInfoDO.FIELD_TYPE_BOOLEAN:
			o= new BooleanDefinition();
			((BooleanDefinition)o).setRequired(fieldInfoDO.isRequired());
			break;
		case FieldInfoDO.FIELD_TYPE_NUMERIC:
            // Numeric fields always become DoubleDefinition, so the IntegerDefinition branch below
            // never applies in this case.
            o = new DoubleDefinition();
			if (fieldInfoDO.isRequired()){
				if (o instanceof DoubleDefinition) {
				    ((DoubleDefinition) o).setMinimumValueCount(1);
				} else if (o instanceof IntegerDefinition) {
				    ((IntegerDefinition) o).setMinimumValueCount(1);
				}
			}
			// A DoubleDefinition is created by default.
			break;
		case FieldInfoDO.FIELD_TYPE_LINK:
			o= new HyperlinkDefinition();
			((HyperlinkDefinition)o).setRequired(fieldInfoDO.isRequired());
			break;
		case FieldInfoDO.FIELD_TYPE_LIST:
			o= new TextDefinition();
			
			// A list field is text unless its dynamic external reference points at a value column
			// whose type is "N". In that case it is a double prompt, so numeric values are
			// compared as numbers.
			if(fieldInfoDO.isExternalListRefDynamic() &&
					isValueColumnNumeric(fieldInfoDO)) {				
				o = new DoubleDefinition();
			}

			if (fieldInfoDO.isRequired()){
				if (o instanceof TextDefinition) {
				   ((TextDefinition) o).setMinimumValueCount(1);
				} else if (o instanceof DoubleDefinition) {
				   ((DoubleDefinition) o).setMinimumValueCount(1);			
				}
			}
			// A field allowing several values gets no upper limit on the value count. Otherwise
			// the definition's own default limit applies.
			if(fieldInfoDO.isAllowMultipleValues()){
				if (o instanceof TextDefinition) {
				    ((TextDefinition) o).setMaximumValueCount(Integer.MAX_VALUE);
				} else if (o instanceof DoubleDefinition) {
				    ((DoubleDefinition) o).setMaximumValueCount(Integer.MAX_VALUE);
				}
			}
			// List prompts accept only values offered by their value provider, not free text.
			if (o instanceof TextDefinition) {
			    ((TextDefinition) o).setAllowUserValues(false);
			} else if (o instanceof DoubleDefinition) {
			    ((DoubleDefinition) o).setAllowUserValues(false);
			}
			List possibleValues= null;
			try{
				// A dynamic list reads its values from a table through a column provider, using
				// the absolute path that mi gives for the library and table. A null mi or sid
				// fails here, and the catch below turns that into an ApplicationException.
				if(fieldInfoDO.isExternalListRefDynamic()){
					ExternalListRefDO listRef= fieldInfoDO.getExternalListRef();

					PromptColumnValueProvider cvp= new PromptColumnValueProvider();
					
					
					String url = mi.getTableAbsolutePath(sid, listRef.getLibname(), listRef.getTableName());
					cvp.setTableUrl(url);
					if (getLog().isDebugEnabled()) {
						getLog().debug("Dynamic external table url: " + url);
					}

					if(listRef.getLibname()!=null){
						cvp.setLibref(listRef.getLibname());
					}
					if(listRef.getTableName()!= null){
						cvp.setTableName(listRef.getTableName());
					}
					cvp.setValueColumn(new ColumnInfo(listRef.getValueColumn()));
					cvp.setLabelColumn(new ColumnInfo(listRef.getDisplayColumn()));
					// Values are not displayed and rows are not made distinct, so the prompt shows
					// the label column and duplicate rows stay.
					cvp.setValueDisplayed(false);					
					cvp.setDistinct(false);
					if (o instanceof TextDefinition) {
					    ((TextDefinition) o).setValueProvider(cvp);
					}else if (o instanceof DoubleDefinition) {
					    ((DoubleDefinition) o).setValueProvider(cvp);		
					}
				}else{
					// A static list is converted in definition mode, so each ListValueDisplayDO
					// becomes a ValueItem carrying its value and label.
					possibleValues=fieldInfoDO.getPossibleValues();
					if (o instanceof TextDefinition) {
					    ((TextDefinition) o).setValueProvider(new StaticValueProvider((List) 
					            convertFieldInfoValue(possibleValues,true, locale, true), locale));
					}else if (o instanceof DoubleDefinition) {
					    ((DoubleDefinition) o).setValueProvider(new StaticValueProvider((List)
					            convertFieldInfoValue(possibleValues,true, locale, true), locale));			
					}

				}
			}catch(Exception e){
				// Wrapping every failure lets toPromptValues log the field and skip it.
				throw new ApplicationException(e);
			}
			break;
		// These types map to no prompt at all: the method returns null below and toPromptValues
		// skips the field.
		case FieldInfoDO.FIELD_TYPE_CALCULATED:
		case FieldInfoDO.FIELD_TYPE_SPECIAL_ALL:
		case FieldInfoDO.FIELD_TYPE_SPECIAL_NONE:
		case FieldInfoDO.FIELD_TYPE_SPECIAL_OTHER:
			break;
		// An unknown type throws, but toPromptValues catches all exceptions, so such a field is
		// logged and skipped.
		default:
			throw new RuntimeException();
		}
		// The display label is used both as the localized label and as the prompt name. Two fields
		// with the same label therefore get the same name, which resolveDuplicatePromptNames can
		// renumber later.
		if(o==null){
			return null;
		}
		((PromptDefinition)o).setLabelPlacement(LabelPlacement.LEFT);
		((PromptDefinition)o).setPromptLabel(fieldInfoDO.getDisplayLabel(), locale);
		((PromptDefinition)o).setPromptName(fieldInfoDO.getDisplayLabel());

		// Add column name information as user info.
		if (fieldInfoDO.getColumnName()!=null && fieldInfoDO.getColumnName().length()>0){
			((PromptDefinition)o).addUserInfo(PromptHelper.COLUMN_NAME, fieldInfoDO.getColumnName());
		}

		if (fieldInfoDO.getColumnName2()!=null && fieldInfoDO.getColumnName2().length()>0){
			((PromptDefinition)o).addUserInfo(PromptHelper.COLUMN_NAME2, fieldInfoDO.getColumnName2());
		}

		((PromptDefinition)o).addUserInfo(PromptHelper.PUBLISH_STATE, Integer.toString(fieldInfoDO.getPublishState()));
		
		// pass the Custom Field Tag if it exists
		FieldInfoTagDO tagDO = fieldInfoDO.getTag();
		// Tag ID and name are copied only when non-empty. Each entry of the tag's available list
		// is also added as a user-info key whose value is the entry itself.
		if (tagDO != null)
		{
			String tagId = tagDO.getId();
			if (tagId != null && tagId.length() > 0)
				((PromptDefinition)o).addUserInfo(PromptHelper.CUSTOM_DETAIL_TAG_ID, tagId);
			
			String tagName = tagDO.getName();
			if (tagName != null && tagName.length() > 0)
				((PromptDefinition)o).addUserInfo(PromptHelper.CUSTOM_DETAIL_TAG_NAME, tagName);
			
			if (tagDO.getAvailable() != null)
			{				
				for (String available : (List<String>) tagDO.getAvailable())
					((PromptDefinition)o).addUserInfo(available, available);
			}				
		}
		
		// Only the ID and name of the second tag are copied; its available list is not.
		tagDO = fieldInfoDO.getTag2();
		if (tagDO != null)
		{
			String tagId = tagDO.getId();
			if (tagId != null && tagId.length() > 0)
				((PromptDefinition)o).addUserInfo(PromptHelper.CUSTOM_DETAIL_TAG_ID2, tagId);
			
			String tagName = tagDO.getName();
			if (tagName != null && tagName.length() > 0)
				((PromptDefinition)o).addUserInfo(PromptHelper.CUSTOM_DETAIL_TAG_NAME2, tagName);
		}				

        // Every text-based definition, including list fields that stayed text, is marked for a
        // long input box.
        if (o instanceof TextDefinition) {
            ((PromptDefinition)o).addUserInfo(PromptHelper.TEXT_INPUT_WIDTH,
                    "long");
        }
                
		return (PromptDefinition) o;
	}

	/**
	 * 
	 * @param object
	 * @param isDefinition true if the object will be used for prompt definition, otherwise for value
	 * @param locale
	 * @return
	 */
	public static Object convertFieldInfoValuePossibleVarRef(Object object, boolean isDefinition, Locale locale){
		// A variable reference is turned into a DTO with no value, carrying the variable ID and
		// its formatted display text as annotations. A reference without variable info gives null.
		// Any other object goes through the normal prompt-direction conversion.
		Object result= null;

		if (object instanceof IBVariableValueDO) {
			IBVariableValueDO v = (IBVariableValueDO)object;
			if(v!=null && v.getValueTypeVarInfoDO()!=null){
				ValueTypeVarInfoDO vtv = v.getValueTypeVarInfoDO();
				Map<String, Object> annotationMap = new HashMap<String, Object>();
				annotationMap.put("varInfoId", vtv.getVarInfoId());
				annotationMap.put("varInfoFormattedValue", v.toString());
				SimpleAnnotatedValueDTO dto = new SimpleAnnotatedValueDTO();
				dto.setValue(null);
				dto.setAnnotations(annotationMap);
				result = dto;
			}
		}else{
			result= convertFieldInfoValue(object, isDefinition, locale, true);
		}
		return result;
	}

	/**
	 * 
	 * @param object
	 * @param isDefinition true if the object will be used for prompt definition, otherwise for value
	 * @param locale
	 * @return
	 */
	public static Object convertFieldInfoValue(Object object, boolean isDefinition, Locale locale){
		// The three-argument form always converts toward the prompt side.
		return convertFieldInfoValue(object, isDefinition, locale, true);
	}

	
	/**
	 * 
	 * @param object
	 * @param isDefinition true if the object will be used for prompt definition, otherwise for value
	 * @param locale
	 * 
	 * @param toPrompt true convert to prompt object, false to UDF object in this method
	 * 
	 * @return
	 */
	public static Object convertFieldInfoValue(Object object, boolean isDefinition, Locale locale, boolean toPrompt){
		// Null gives null. Lists are converted element by element into a new ArrayList, so nested
		// lists are handled recursively and the input list is never changed. toPrompt chooses the
		// direction: stored UDF objects to prompt objects, or prompt objects back to stored form.
		if(object==null){
			return null;
		}

		Object result= null;

		if(object instanceof List){
			ArrayList temp= new ArrayList();
			for (Iterator iterator= ((List) object).iterator(); iterator
			.hasNext();){
				Object obj= iterator.next();
				temp.add(convertFieldInfoValue(obj, isDefinition, locale, toPrompt));
			}
			result = temp;
		}else if (toPrompt){

			// In definition mode a list entry becomes a ValueItem, for use by a value provider. As
			// a value it becomes its bare value string, for example "NE".
			if(object instanceof ListValueDisplayDO){
				ListValueDisplayDO listValueDO= (ListValueDisplayDO) object;
				if(isDefinition){
					result= listValueDO.toValueItem();
				}else{
					result= listValueDO.getValue();
				}
			}else if(object instanceof LinkDO){
				// The link's label is set in the caller's locale.
				LinkDO linkDO= (LinkDO) object;
				result= new Hyperlink(linkDO.getLink(),linkDO.getLabel(), locale);
			}else if (object instanceof IBVariableValueDO) {
				IBVariableValueDO v = (IBVariableValueDO)object;
				if(v!=null && v.getValueTypeVarInfoDO()!=null){
					ValueTypeVarInfoDO vtv = v.getValueTypeVarInfoDO();
					SimpleAnnotatedValue sav = new SimpleAnnotatedValue();
					// The annotated value holds a placeholder of the variable's type: 0 for
					// Numeric, an empty string for Char and the epoch Date for Date. Other types
					// get no value. The variable details travel as annotations, and optional ones
					// are added only when non-null.
					if ("Numeric".equals(vtv.getVarInfoType())) {
						sav.setValue(0, locale); 
					}else if ("Char".equals(vtv.getVarInfoType())) {
						sav.setValue("", locale); 						
					}else if ("Date".equals(vtv.getVarInfoType())) {
						sav.setValue(new Date(0), locale); 						
					}
					sav.setAnnotationValue("varInfoId", vtv.getVarInfoId(),locale);
					sav.setAnnotationValue("varInfoFormattedValue", v.toString(),locale);
					if(vtv.getVarInfoSource()!=null){
						sav.setAnnotationValue("varInfoSource", vtv.getVarInfoSource(),locale);
					}
					if(vtv.getVarInfoSourceName()!=null){
						sav.setAnnotationValue("varInfoSourceName", vtv.getVarInfoSourceName(),locale);
					}
					if(vtv.getVarInfoName()!=null){
						sav.setAnnotationValue("varInfoName", vtv.getVarInfoName(),locale);
					}		
					if(vtv.getVarInfoType()!=null){
						sav.setAnnotationValue("varInfoType", vtv.getVarInfoType(),locale);
					}
					if(vtv.getVarInfoSubtype()!=null){
						sav.setAnnotationValue("varInfoSubType", vtv.getVarInfoSubtype(),locale);
					}
					if(vtv.getVarInfoSourceNodeId()!=null){
						sav.setAnnotationValue("varInfoSourceNodeId", vtv.getVarInfoSourceNodeId(),locale);
					}
					// The array flag is always written, unlike the other optional annotations.
					sav.setAnnotationValue("varInfoArray", vtv.isVarInfoArray(),locale);
					if(vtv.getVarInfoPhysicalName()!=null){
						sav.setAnnotationValue("varInfoPhysicalName", vtv.getVarInfoPhysicalName(),locale);
					}
					if(vtv.getVarInfoParentFolder()!=null){
						sav.setAnnotationValue("varInfoParentFolder", vtv.getVarInfoParentFolder(),locale);
					}
					if(vtv.getVarInfoParentType()!=null){
						sav.setAnnotationValue("varInfoParentType", vtv.getVarInfoParentType(),locale);
					}
					result = sav;
				}
			}else{
				result= object;
			}

		}else{

			// In definition mode a ValueItem becomes a list entry whose display text falls back to
			// the value string when the label is blank. For example, value "NE" with no label
			// gives ("NE", "NE"). As a value it gives the raw value.
			if (object instanceof ValueItem) {
				ValueItem valueItem= (ValueItem) object;
				if(isDefinition){
					String displayValue = valueItem.getLabel();
					if(displayValue==null || displayValue.trim().length()==0) {
						displayValue = valueItem.getValueAsString();
					}
					ListValueDisplayDO listValueDO= new ListValueDisplayDO(valueItem.getValueAsString(), displayValue);
					result= listValueDO;
				}else{
					result= valueItem.getValue();
				}
			}else if (object instanceof AnnotatedValueInterface) {
				// The display text comes from the formatted-value annotation (the first element if
				// it is a list), then from the missing-value display string, then from
				// String.valueOf. A DatePeriod value is returned as it is rather than wrapped in a
				// list entry.
				AnnotatedValueInterface valueItem= (AnnotatedValueInterface) object;
				if(isDefinition){

					String displayValue=null;
					if(valueItem.isAnnotationValueAvailable("_SAS_FORMATTED_VALUE")) {
						Object obj= valueItem.getAnnotationValue("_SAS_FORMATTED_VALUE");
						if(obj instanceof List){
							displayValue=(String)((List) obj).get(0);
						}else{
							displayValue=(String)obj;
						}
					}
					if(displayValue==null || displayValue.trim().length()==0){
						if(valueItem.getValue() instanceof MissingValues) {
							displayValue= MissingValues
							.toDisplayString((MissingValues)valueItem.getValue(), locale);
						}else {
							displayValue= String.valueOf(valueItem.getValue());
						}
					}
					if(valueItem.getValue() instanceof DatePeriod){
						result = valueItem.getValue();					
					} else {
					ListValueDisplayDO listValueDO= new ListValueDisplayDO(String.valueOf(valueItem.getValue()), displayValue);
					result= listValueDO;
				}
				}else{
					result= valueItem.getValue();
				}

			} else if(object instanceof ListValueDisplayDO){
				// In definition mode an existing list entry is kept. As a value it is reduced to
				// its value string.
				if(isDefinition){
					result= object;
				}else{
					result= ((ListValueDisplayDO) object).getValue();
				}
			}else if (object instanceof HyperlinkInterface){
				// A hyperlink becomes a LinkDO with its label in the caller's locale.
				String linkLabel= ((HyperlinkInterface) object).getLinkLabel(locale);
				String linkLocation= ((HyperlinkInterface) object).getLinkLocation();
				LinkDO linkDO= new LinkDO(linkLocation, linkLabel);
				result= linkDO;
			}else{
				result= object;
			}
		}
		return result;
	}
	
	/**
	 *  A PromptValueVO (Prompt value value object) is created for every prompt definition in the given PromptValues.
	 *  For the HTML client the field value is set, otherwise the prompt value.
	 *  
	 * The prompt value object is obtained by calling PromptValues.getPromptValue(definition)
	 */
	public static List<PromptValueVO> getPromptValueVOs(PromptValuesInterface promptValues, Locale locale){
		
		// Builds one VO per prompt in visual order; descriptive text is skipped. The HTML client
		// gets fieldValue from PromptsConverter, while other clients get a ValueDTO in
		// promptValue. An exception while reading one prompt does not stop the loop.
		List<PromptDefinition> promptDefinitions= PromptUtil.getVisualOrderOfDefinitions(promptValues, false);
		
		ArrayList<PromptValueVO> result= new ArrayList<PromptValueVO>(promptDefinitions.size());
		// All field-value conversions for the HTML client use GMT.
		TimeZone tz = TimeZone.getTimeZone("GMT");
		for(PromptDefinition promptDef:promptDefinitions){ 
			if (isDescriptiveText(promptDef)){
				// descriptive text need not to be save
				continue;
			}
			PromptValueVO value= new PromptValueVO();
			value.promptName= promptDef.getPromptName();

			try{
			    if (UIClientTypes.HTML.equals(UIClientTypeHolder.get())) {
                    DateTypes type = PromptsConverter.getDatePeriodType(promptDef
                            .getPromptDataType());
                    Map<String, String> rawValue = null;
                    // For TIME and TIMESTAMP prompts the raw persisted value, keyed by prompt ID,
                    // is passed along when the prompt values can be persisted. Otherwise rawValue
                    // stays null.
                    if ((DateTypes.TIME.equals(type)
                            || DateTypes.TIMESTAMP.equals(type))
                            && promptValues instanceof PersistenceInterface) {
                        Map<String, Map<String, String>> rawValues = 
                            PromptsConverter.getRawPromptValues(
                                (PersistenceInterface)promptValues);
                        if (CollectionUtil.hasEntries(rawValues)) {
                            rawValue = rawValues.get(promptDef.getPromptID());
                        }
                    }
			        
			        value.fieldValue = PromptsConverter.getFieldValue(promptValues
							.getPromptValue(promptDef),
			                rawValue, promptDef.getPromptDataType(),
							locale, tz);
				}else{
			        value.promptValue = ValueDTO.newValueDTO(promptValues
							.getPromptValue(promptDef), false, locale);
				}
				// Check whether the value carries annotations.
				Object valueWithAnnotations = promptValues.getPossiblyAnnotatedPromptValue(promptDef);
				// Annotations are copied into a plain map. If a variable name is among them, the
				// formatted display text is rebuilt from the name, source, source name, parent
				// folder and ID, and it replaces any stored formatted value.
				if(valueWithAnnotations instanceof SimpleAnnotatedValue){
					SimpleAnnotatedValue model = (SimpleAnnotatedValue)valueWithAnnotations;

					Map<String, Object> annotationMap = new HashMap<String, Object>();
					Collection<String> annotationKeys = model.getAnnotationKeys();
					
					String varInfoName = null;
					String varInfoSource = null;
					String varInfoSourceName = null;
					String varInfoParentFolder = null;
					String varInfoId = null;
					
					for(String key : annotationKeys){
						Object annotationValue = model.getAnnotationValue(key);
						annotationMap.put(key, annotationValue);
						if ("varInfoName".equals(key)) {
							varInfoName = (String)annotationValue;
						}else if ("varInfoSource".equals(key)) {
							varInfoSource = (String)annotationValue;
						}else if ("varInfoSourceName".equals(key)) {
							varInfoSourceName = (String)annotationValue;
						}else if ("varInfoParentFolder".equals(key)) {
							varInfoParentFolder = (String)annotationValue;
						}else if ("varInfoId".equals(key)) {
							varInfoId = (String)annotationValue;				
						}
					}
					if (varInfoName != null){
						String varInfoFormattedValue = IBVariableValueDO.getVarInfoNameWithSourceContext(
								varInfoName,
								varInfoSource,
								varInfoSourceName,
								varInfoParentFolder,
								varInfoId);
						annotationMap.put("varInfoFormattedValue", varInfoFormattedValue);
					}
                    // For HTML the value is wrapped with a label taken from the formatted-value
                    // annotation. Every annotation is turned into a string, so null becomes
                    // "null", and empty keys are dropped. Other clients get a DTO holding the
                    // ValueDTO and the raw annotation map.
                    if (UIClientTypes.HTML.equals(UIClientTypeHolder.get())) {
                        // In HTML client, annotated values are wrapped
                        // in an AnnotatedFieldValueVO.
                        AnnotatedFieldValueVO afvVO = new AnnotatedFieldValueVO();
                        afvVO.value = value.fieldValue;
                        if (annotationKeys.contains(
                                "_SAS_FORMATTED_VALUE")) {
                            Object val = model.getAnnotationValue("_SAS_FORMATTED_VALUE");
                            if (val != null) {
                                afvVO.label = val.toString();
                            }
                        }
                        Map<String,String> annotations = new LinkedHashMap<String,String>();
                        for (Map.Entry<String, Object> entry : annotationMap.entrySet()) {
                            if (!StringUtil.isEmpty(entry.getKey())) {
                                annotations.put(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }
                        afvVO.annotations = annotations;
                        value.fieldValue = afvVO;
                    } else {
                        SimpleAnnotatedValueDTO dto = new SimpleAnnotatedValueDTO();
                        dto.setValue(value.promptValue);
                        dto.setAnnotations(annotationMap);
                        value.promptValue = dto;
                    }
				}
			}catch(Exception e){
				// A boolean without a value is treated as false.
				if(promptDef instanceof BooleanDefinition){
					// A boolean prompt that fails to read is reported as false and also written
					// back as false, so this call changes the input prompt values. Prompts of
					// other types keep a VO that has only its name.
					try {
					    if (UIClientTypes.HTML.equals( UIClientTypeHolder.get())) {
			                value.fieldValue = Boolean.FALSE;
					    }else{
					        value.promptValue = false;
					    }
						promptValues.setPromptValue(promptDef, new Boolean(false));
					} catch (InvalidPromptValueException e1) {
						throw new RuntimeException(e1);
					}
				}
			}
			// The VO is added even when reading its value failed.
			result.add(value);
		}
		return result;
    }	
	
	/**
	 * This method is used on the server side to set one value to a prompt definition 
	 * in a PromptValuesInterface.
	 * @param pv 
	 * @param promptName
	 * @param promptValue 
	 * @param locale
	 */
	public static void setPromptValue(PromptValuesInterface pv, String promptName, Object promptValue, Locale locale){
		// Fixed prompts are never changed. A null value clears the prompt only if it currently has
		// one. An annotated value may first be merged into its date period or range. Any failure
		// becomes a RuntimeException.
		if(promptName==null || pv==null){
			return;
		}
		
		try{
			PromptDefinitionInterface definition= pv.getPromptDefinition(promptName, true);
			if (definition != null) {
				if (!definition.isFixed()) {
					if (promptValue == null) {
						if (pv.isPromptValueSet(definition))
							pv.clearPromptValue(definition);
					}else {
						Object value = promptValue;
						if (value instanceof SimpleAnnotatedValue) {
						    value = simpleAnnotatedValueToDatePeriodOrDateRange((SimpleAnnotatedValue)value);
						}
						pv.setPromptValue(definition, value, locale);
					}
				}	
			}else{
				getLog().debug("Warning! The definition is null for promptName: "+ promptName);
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

    /**
     * This method will be called to check if the SimpleAnnotatedValue contains a date 
     * period on time or a date period. If so the value get merged with date.
     * @param annotatedValue
     * @return
     */
    private static Object simpleAnnotatedValueToDatePeriodOrDateRange(SimpleAnnotatedValue annotatedValue) {
        // The annotation holds local date-times written as year-month-day, a literal T, and
        // hour:minutes:seconds, parsed in GMT. For a single period the parsed date is put into the
        // period and the period is returned. If parsing fails, the method falls through and
        // returns the annotated value unchanged.
        if (annotatedValue.isAnnotationValueAvailable(LOCAL_DATE_TIME_ANNOTATION_KEY)) {
            Object value = annotatedValue.getAnnotationValue(LOCAL_DATE_TIME_ANNOTATION_KEY);
            if (value instanceof String && annotatedValue.getValue() instanceof DatePeriod) {
                DatePeriod datePeriod = (DatePeriod)annotatedValue.getValue();
                String localDateTimeStr = (String)value;
                DateFormat dateFormat = new SimpleDateFormat("yyyy-M-d'T'H:mm:ss", LocalDateTimeDTO.LOCALE);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    Date date = dateFormat.parse(localDateTimeStr);
                    datePeriod.setDateInPeriod(date);
                    return datePeriod;
                }catch(Exception e) {}
            }
            // For a range both arrays must have length 2; each bound is parsed on its own and a
            // bad or null string leaves that bound as it was. The period array is returned even
            // when the lengths do not match.
            if (value instanceof Object[] && annotatedValue.getValue() instanceof Object[]) {
                Object localDateTimeStrArray[] = (Object[])value;
                Object datePeriodArray[] = (Object[])annotatedValue.getValue();
                if (localDateTimeStrArray.length == 2 && datePeriodArray.length == 2) {
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-M-d'T'H:mm:ss", LocalDateTimeDTO.LOCALE);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    for (int i = 0; i < 2; i++) {
                        if (localDateTimeStrArray[i] != null) {
                            try {
                                Date date = dateFormat.parse((String)localDateTimeStrArray[i]);
                                ((DatePeriod)datePeriodArray[i]).setDateInPeriod(date);
                            }catch(Exception e) {}
                        }
                    }
                }
                return datePeriodArray;
            }
        }
        // No usable annotation: the annotated value is returned unchanged, so the caller sets it
        // as it is.
        return annotatedValue;
    }

	/**
	 * This method compares two PromptValuesInterface instances and 
	 * see if they has any difference. 
	 * 
	 * @param oldPv
	 * 		old PromptValuesInterface 
	 * @param newPv
	 * 		new PromptValuesInterface 
	 * @return
	 * 		True if there's any difference, otherwise false
	 */
	public static boolean checkForPromptValuesChange(PromptValuesInterface oldPv, PromptValuesInterface newPv){
		// Null arguments or the same object give false. Each editable, non-descriptive old prompt
		// is matched to a new prompt by name. Old values come from the raw value map and new
		// values are read with annotations. Prompts that exist only in newPv are not checked.
		if(oldPv==null || newPv==null){
			return false;
		}
		if (oldPv==newPv){
			return false;
		}
		
		boolean result= false;
	    Map<PromptDefinition, Object> promptValuesMap=oldPv.getPromptValues();
	    List<PromptDefinition> 	oldPromptDefinitions=PromptUtil.getVisualOrderOfDefinitions(oldPv, true);
		for(PromptDefinition promptDef:oldPromptDefinitions){

			// ignore descriptive text and fixed prompts
			if (isDescriptiveText(promptDef) || promptDef.isFixed()){
				continue;				
			}
			String promptName= promptDef.getPromptName();
			Object oldPromptValue= promptValuesMap.get(promptDef);

			PromptDefinitionInterface newDefinition= 
				newPv.getPromptDefinition(promptName, true);
			// A prompt that no longer exists in the new values does not count as a change.
			if(newDefinition==null){
				//no more definition, ignore
				continue;
			}

			try{
				Object newPromptValue= newPv.getPossiblyAnnotatedPromptValue(newDefinition);

				if(oldPromptValue==null && newPromptValue!=null){
					return true;
				}
				if(oldPromptValue!=null && newPromptValue==null){
					return true;		
				}
				if(oldPromptValue==null && newPromptValue==null){
					continue;
				}
				
				// Arrays such as range bounds are compared element by element; everything else
				// uses equals.
				if(areEqual(newPromptValue, oldPromptValue)) continue;

				return true;
			}catch(Exception e){
				// An error while reading one prompt only skips that prompt; it never reports a
				// change.
				continue;
			}
		}
		return result;
	}

	/**
	 * Compares two Objects for equality. This method is based on Object.equals(),
	 * but adds special handling for arrays. If both args are instances of Object[],
	 * the contents of the two arrays are compared for equality.
	 * @param obj1 First object to compare
	 * @param obj2  Second object to compare
	 * @return
	 */
	private static boolean areEqual(final Object obj1, final Object obj2){
		// Two nulls count as not equal here, which the caller avoids by handling nulls first. For
		// example, [1, null] equals [1, null], while [1] and [1, 2] differ because their lengths
		// differ.
		boolean equal = false;

		if (obj1 != null && obj2 != null) {
			if (obj1 instanceof Object[] && obj2 instanceof Object[]) {
				final Object[] array1 = (Object[])obj1;
				final Object[] array2 = (Object[])obj2;
				 
				final int length1 = array1.length;
				final int length2 = array2.length;
			    
				if (length1 == length2) {
					equal = true;

					for (int i=0;i<length1;i++) {
						final Object contained1 = array1[i];
						final Object contained2 = array2[i];
						
						if (contained1 == null) {
							if (contained2 != null) {
								equal = false;
								break;
							}							
						}
						else {
							if (!contained1.equals(contained2)) {
								equal = false;
								break;
							}
						} 
					}
				}
			}
			else {
				equal = obj1.equals(obj2);
			}
		}
		
		return equal;
	}
	
	/**
	 * 
	 * @param object
	 * @return
	 */
	public static Object convertAnnotatedValue(Object object, boolean getValue){
		// Lists are converted element by element. With getValue true an annotated value gives its
		// raw value. Otherwise it becomes a list entry built like convertFieldInfoValue's, except
		// that missing values use the locale from LocaleHolder. Any other object passes through.
		if(object==null){
			return null;
		}
		
		Object result= null;
		
		if(object instanceof List){
			ArrayList temp= new ArrayList();
			for (Iterator iterator= ((List) object).iterator(); iterator
			.hasNext();){
				Object obj= iterator.next();
				temp.add(convertAnnotatedValue(obj, getValue));
			}
			result = temp;		
		}else if(object instanceof AnnotatedValueInterface){
			AnnotatedValueInterface valueItem= (AnnotatedValueInterface) object;
			if(getValue){
				result= valueItem.getValue();
			}else{
				String displayValue=null;
				if(valueItem.isAnnotationValueAvailable("_SAS_FORMATTED_VALUE")){
					Object obj= valueItem.getAnnotationValue("_SAS_FORMATTED_VALUE");
					if(obj instanceof List){
						displayValue= (String)((List) obj).get(0);
					}else{
						displayValue= (String)obj;
					}
				}
				if(displayValue==null || displayValue.trim().length()==0){
					if(valueItem.getValue() instanceof MissingValues) {
						displayValue= MissingValues.toDisplayString((MissingValues)valueItem.getValue(), LocaleHolder.get());
					}else {
						displayValue= String.valueOf(valueItem.getValue());
					}
				}
				ListValueDisplayDO listValueDO= new ListValueDisplayDO(String.valueOf(valueItem.getValue()), displayValue);
				result= listValueDO;	
			}
		}else{
			result=object;
		}
		
		return result;
	}
	
	/**
	 * Converts a possibly annotated value (or list of possibly annotated values) into raw value(s).
	 * If object or an object in a list is an instance of AnnotatedValueInterface
	 * useValueFirst=true will take the value and useValueFirst=false will take the 
	 * annotation to use as its display value.
	 * 
	 * @param object this is the object or list of objects that needs converting
	 * @param useValueFirst look for raw value before checking _SAS_FORMATTED_VALUE 
	 * @param depth
	 *     recursion depth, conversion stops descending past 10
	 * @return
	 *     Returns null if object was null; otherwise returns raw value or list of 
	 *     raw values. If useValueFirst == false pull value of _SAS_FORMATTED_VALUE
	 *     as the display value.
	 */
    private static Object convertAnnotatedDisplayValue(final Object object,
                                                       final boolean useValueFirst,
                                                       final int depth) {
        // Recursion stops descending after depth 10 and returns the object as it is. With
        // useValueFirst false the formatted-value annotation wins, and only its first element is
        // taken when it is a non-empty list. An empty list annotation is returned as the list
        // itself.
        if (object == null) {return null;}
        if (depth > 10) {return object;}
        final int curDepth = depth+1;
        Object dispValue = null;
        
        if(object instanceof List){
            
            List valuesList = new ArrayList();
            for (Iterator iterator= ((List) object).iterator(); iterator.hasNext();){
                Object obj= iterator.next();
                valuesList.add(convertAnnotatedDisplayValue(obj, useValueFirst,curDepth));
            }
            dispValue = valuesList; 
        }else if(object instanceof AnnotatedValueInterface){
            AnnotatedValueInterface avi = (AnnotatedValueInterface) object;
            if(useValueFirst){
                dispValue = ((AnnotatedValueInterface) object).getValue();
            }else {
                if (avi.isAnnotationValueAvailable("_SAS_FORMATTED_VALUE")){
                    Object obj = avi.getAnnotationValue("_SAS_FORMATTED_VALUE");
                    if(obj instanceof List && !((List)obj).isEmpty()){
                        dispValue = ((List)obj).get(0);
                    }else{
                        dispValue = obj;
                    }
                }else{
                    dispValue = ((AnnotatedValueInterface) object).getValue();
                }
            }
            // A raw value that is itself annotated is unwrapped again, one level deeper.
            if (dispValue instanceof AnnotatedValueInterface) {
                dispValue = convertAnnotatedDisplayValue(dispValue,useValueFirst,curDepth);
            }
        }else{
            dispValue=object;
            }
        
        return dispValue;
    }
	
	/**
	 * 
	 * @param object
	 * @return
	 */
	public static Object getPossibleListValue(MAConfigInterface mi, SID sid, FieldInfoDO fido, Object object)
    throws ApplicationException
	{
		// Turns a raw prompt value back into the field's own list entries. A null object or field
		// gives null. A dynamic list with no mi or sid has no possible values, so the object is
		// returned unchanged.
		if(object==null || fido==null){
			return null;
		}
		List possibleValues= null;
		try{
			if (fido.isExternalListRefDynamic()) {
				if(mi!=null && sid!=null){
					possibleValues= mi.getExternalList(sid, fido.getExternalListRef());
				}
			}else{
				possibleValues=fido.getPossibleValues();
			}
		}catch(RemoteException e){
			throw new ApplicationException(e);
		}

		// A value that is already a list entry, or a field with no possible values, is returned
		// unchanged.
		if (possibleValues!=null && !(object instanceof ListValueDisplayDO)){
			// Keys are the real values: a list entry is found by its value string and a plain
			// String by itself. For example, "NE" finds the entry ("NE", "North East").
			HashMap<String , Object> map= new HashMap();
			for(Iterator iter=possibleValues.iterator(); iter.hasNext();){
				Object item= iter.next();
				if(item instanceof ListValueDisplayDO){
					String realValue= ((ListValueDisplayDO)item).getValue();
					map.put(realValue, item);
				}else if(item instanceof String){
					map.put((String)item, item);
				}
			}

			// Each element of a list is looked up on its own; unmatched elements are kept as they
			// are.
			if (object instanceof List){

				ArrayList result= new ArrayList();
				for(Iterator iter=((List)object).iterator(); iter.hasNext();){
					Object obj= iter.next();
					Object item= map.get(obj);
					if(item!= null){
						result.add(item);
					}else{
						result.add(obj);
					}
				}
				return result;

			}else if (object instanceof String){
				Object item= map.get(object);
				if(item==null){
					return object;
				}
				return item;
			}else if (object instanceof AnnotatedValueInterface){
				// An annotated value is not looked up. A list-valued formatted annotation gives a
				// new entry built from the raw value and its first text. Any other annotation is
				// returned as the bare annotation value. With no annotation the object comes back
				// unchanged.
				AnnotatedValueInterface item= (AnnotatedValueInterface)object;
				String displayValue = null;
				if(item.isAnnotationValueAvailable("_SAS_FORMATTED_VALUE")) {
					Object obj= item.getAnnotationValue("_SAS_FORMATTED_VALUE");
					if(obj instanceof List){
						displayValue = (String)((List)obj).get(0);
						ListValueDisplayDO listValueDO= new ListValueDisplayDO(String.valueOf(item.getValue()), displayValue);
						return listValueDO;
					}else{
						return obj;
					}
				}
				return object;
			}else{
				return object;
			}
		}else{
			return object;
		}
	}

	/**
	 * Sets the publish state of the fields built from the new PromptValues: fields
	 * missing from the old PromptValues are flagged new, changed fields modified.
	 * If anything fails all fields are flagged new.
	 * 
	 * @param newValues
	 * @param oldValues
	 * @param updStatus
	 */
	public static void updatePromptPublishValues(PromptValuesInterface newValues, PromptValuesInterface oldValues, Map<String, String> updStatus) {
		// newList is built outside the try so that the catch can still mark every new field with
		// state 2.
		List<FieldInfoDO> newList = PromptHelper.getPromptBasedUserDefinedFields(newValues, null);
		try {			
			List<FieldInfoDO> oldList = PromptHelper.getPromptBasedUserDefinedFields(oldValues, null);		
			
			// A missing status map is replaced by an empty one, so no external status ever
			// applies.
			if(updStatus==null) {
				updStatus = new HashMap<String,String>();
			}
			
			// Index the previously saved fields by prompt ID.
			Map<String,FieldInfoDO> oldDOByPromptID = new TreeMap<String,FieldInfoDO>();							
			for (FieldInfoDO fido : oldList) {					
				// Old fields are indexed by prompt identifier, and the later field wins when two
				// share one. A null identifier makes the TreeMap throw, which sends every field to
				// the catch block.
				oldDOByPromptID.put(fido.getPromptIdentifier(), fido);			
			}
				
			ListIterator<FieldInfoDO> newIter = newList.listIterator();
			while(newIter.hasNext()) {
				FieldInfoDO newFido = newIter.next();					
				// A field with no old counterpart is marked 2. A field that differs from its old
				// counterpart is marked 1. An unchanged field takes its state from the external
				// status "new" or "updated", and otherwise keeps the state its constructor gave
				// it.
				FieldInfoDO oldFido = oldDOByPromptID.get(newFido.getPromptIdentifier());
				String extStatus = updStatus.get(newFido.getPromptIdentifier());
				if(null==oldFido) {
					newFido.setPublishState(2);
				}else {					
					if(!newFido.equals(oldFido)) {						
						newFido.setPublishState(1);					
					}else{
						if (StringUtil.equals(extStatus, "new")) {
							newFido.setPublishState(2);
						}else if (StringUtil.equals(extStatus, "updated")){
							newFido.setPublishState(1);
						}
					}
					// Matched old fields are removed, so what remains in the map is the set of old
					// fields that no longer exist.
					oldDOByPromptID.remove(oldFido.getPromptIdentifier());				
				}																																																				
			}	
			
			if(!oldDOByPromptID.isEmpty()) {
				// removed fields are not handled
			}
		}catch(Exception e) {
			for (FieldInfoDO fido: newList) {
				fido.setPublishState(2);				
			}
		}				
	}

    public static void updatePromptPublishValues(PromptValuesInterface newValues, PromptValuesInterface oldValues) {
        updatePromptPublishValues(newValues,oldValues,null);
    }


    /**
	 * Get FieldInfoDO objects from the PromptValues for any level of 
	 * prompt definitions and put into a list 
	 * regardless the definition levels and the prompt definition types.
	 * @param pv
	 * @param name
	 * @return
	 */
	public static List<FieldInfoDO> getPromptBasedUserDefinedFields(PromptValuesInterface pv, String name){
		// Same as calling the locale overload with a null locale.
		return getPromptBasedUserDefinedFields( pv,  name, null); 
	}
	
	public static List<FieldInfoDO> getPromptBasedUserDefinedFields(SID sid, MAConfigInterface config, PromptValuesInterface pvi,
			String name, Locale locale, boolean keepDescriptiveText, boolean removeRangeFieldDuplicates) 
	throws ApplicationException
	{
		// Builds the fields and then checks each one against its prompt. The match must be exact
		// and a missing match throws. When the custom detail is a list, the field's value becomes
		// the list values and its type becomes LIST.
		List<FieldInfoDO> fields = getPromptBasedUserDefinedFields(pvi, name, locale, keepDescriptiveText, removeRangeFieldDuplicates);		
		if (fields!=null){
			for (FieldInfoDO field : fields) {
				if (field != null) {
					try {
						final CustomDetailInfo customDetailInfo = makeCustomDetailInfo(
							locale,
							sid, 
							config,
							pvi,
							true, 	// exact match
							true, 	// exception on no match
							field.getDisplayLabel(locale),
							field.getColumnName(),
							field.getDataType());
					if (customDetailInfo!=null && customDetailInfo.isList()) {
						final List<ListValueDisplayDO> listValues = customDetailInfo.getListValues();
						field.setValue(listValues);
						field.setDataType(FieldInfoDO.FIELD_TYPE_LIST);						
					}
				}catch(ApplicationException ae) {
					
					String rawLabel = field.getDisplayLabel();
					String localizedLabel = field.getDisplayLabel(locale);
					String columnName = field.getColumnName();
					
					StringBuffer buf = new StringBuffer("Failed to find or build the CustomDetailInfo for FieldInfoDO");
					buf.append(" with raw label ");
					buf.append(rawLabel);
					buf.append(" localized label ");
					buf.append(localizedLabel);
					buf.append(" column ");
					buf.append(columnName);
					getLog().error(buf.toString(), ae);
					
					
					boolean doThrow = true;
					if(doThrow) {
						// The failure is logged with the field's raw label, localized label and
						// column, and the ApplicationException is then rethrown.
						throw ae;
					}
				}				
				}
			}
		}
		return fields;		
	}
	
	public static List<FieldInfoDO> getPromptBasedUserDefinedFields(PromptValuesInterface pv, String fieldName, Locale locale) {
		// Descriptive text is dropped and range duplicates are kept.
		return getPromptBasedUserDefinedFields(pv, fieldName, locale, false, false);
	}
	
    /**
     * 
     * @param pv
     * @param fieldName
     * @param locale
     * @return
     */
    public static List<FieldInfoDO> getPromptBasedUserDefinedFields(PromptValuesInterface pv, String fieldName, Locale locale, boolean keepDescriptiveText, boolean removeRangeFieldDuplicates){
        // A null pv or a group with no definitions gives a new empty list, never null. Definitions
        // are gathered from every nesting level. A non-null fieldName keeps only fields whose name
        // equals it.
        if(null==pv) return new ArrayList<FieldInfoDO>(0);
        
        List<PromptDefinitionInterface> definitions= pv.getPromptGroup().getPromptDefinitions(true);
        if(null==definitions || definitions.isEmpty()) return new ArrayList<FieldInfoDO>(0);

        final List<FieldInfoDO> rv = new ArrayList<FieldInfoDO>(definitions.size());
        for (PromptDefinitionInterface pdi:definitions) {
        	// Descriptive text becomes a descriptive FieldInfoDO only when keepDescriptiveText is
        	// set; otherwise it is dropped.
        	if (isDescriptiveText(pdi)) {
        		if (keepDescriptiveText) {
        			FieldInfoDO desccriptiveTextField = makeDescriptiveTextFieldInfoDO(locale, pdi);           			
        			rv.add(desccriptiveTextField);
        		}
            }else {
            int dataType = FieldInfoDO.getPromptDataType(pdi.getPromptDataType()).getType();

            // The min and max fields of a range are each compared with fieldName on their own, so
            // a name filter can keep just one of the two.
            if(dataType == FieldInfoDO.FIELD_TYPE_NUMERIC_RANGE || dataType == FieldInfoDO.FIELD_TYPE_DATE_RANGE) {
            	
                // A range prompt is broken down into two udf's, one for
                // the minimum and one for the maximum.
                FieldInfoDO mindo = new FieldInfoDO(pdi, pv, "rangeTypeMin", locale);
                
                if (null == fieldName || fieldName.equals(mindo.getName())) {
                    rv.add(mindo);
                }
                
                FieldInfoDO maxdo = new FieldInfoDO(pdi, pv, "rangeTypeMax", locale);

				if (null == fieldName || fieldName.equals(maxdo.getName())) {
					rv.add(maxdo);
				}                
            }else {
                FieldInfoDO fido = new FieldInfoDO(pdi, pv, null, locale);
                if(null==fieldName || fieldName.equals(fido.getName())) {
                    rv.add(fido);
                }            	
            }
            }
        }
		// Run on the finished list, so it can also drop range fields coming from different prompts
		// that happen to build the same key.
		if (removeRangeFieldDuplicates) {
			removeRangeFieldDuplicates(rv);
}

        return rv; 
    }

	/**
	 * This method walks the list of fields passed in and creates a key out of
	 * the data fields of each range field; of the fields with the same key only
	 * the first is kept. A single range field creates 2 FieldInfoDO's, one for
	 * the lower and one for the upper value, which share the same key.
	 * @param fields the original list, modified in place
	 */
	private static void removeRangeFieldDuplicates(List<FieldInfoDO> fields) {
		// Keeps the first field for each range key and drops later fields with the same key.
		// Non-range fields are always kept. The list is rewritten in place only when something was
		// dropped, so an unchanged list is never cleared.
		if (fields != null) {
			List<String> keys = new ArrayList<String>();
			List<FieldInfoDO> workingList = new ArrayList<FieldInfoDO>();
			
			for (FieldInfoDO field : fields) {
				boolean keep = true;

				final int dataType = field.getDataType();
				if (dataType == FieldInfoDO.FIELD_TYPE_DATE_RANGE || dataType == FieldInfoDO.FIELD_TYPE_NUMERIC_RANGE) {
					final String key = makeRangeFieldKey(field);
					if (keys.contains(key)) {
						keep = false;
					}else {
						keys.add(key);
					}
				}

				if (keep) {
					workingList.add(field);
				}
			}
			
			// If there are any things to throw away do it now
			if (fields.size() > workingList.size()) {
				// Clearing and refilling the same list keeps the caller's reference valid.
				fields.clear();
				fields.addAll(workingList);
			}
			
		}
	}

	/**
	 * Method for constructing key only valid if parm field is a range field
	 * @param field to make a key for
	 * @return key if parm field is an integer or double range field, otherwise an empty string.
	 */
	private static String makeRangeFieldKey(FieldInfoDO field) {
		// Builds the key from the label, "#" and each range element followed by "#". For example,
		// label "Age" with [18, null] gives "Age#18##". A raw value that is not an array gives
		// just "Age#". A non-range field gives "".
		String key = "";
		
		if (field != null) {

			final int dataType = field.getDataType();
			if (dataType == FieldInfoDO.FIELD_TYPE_DATE_RANGE || dataType == FieldInfoDO.FIELD_TYPE_NUMERIC_RANGE) {

				final StringBuffer buf = new StringBuffer("");

				final String label = field.getDisplayLabel();
				if (label != null) {
					buf.append(label);
				}
				buf.append("#");
				
				final Object rawValue = field.getRawValue();
				if (rawValue instanceof Object[]) {
					final Object[] values = (Object[])rawValue; 
					
					for (Object value : values) {
						if (value != null) {
							buf.append(value.toString());	
						}
						buf.append("#");
					}					
				}
				
				key = buf.toString();
				
            }
        }
        
        return key;        
    }
    
    public static FieldInfoDO makeDescriptiveTextFieldInfoDO(Locale locale, PromptDefinitionInterface pdi) {
        FieldInfoDO fieldInfoDO = null;
        // A null or non-descriptive definition gives null. Otherwise the label in the given locale
        // becomes the descriptive text.
        if (pdi!=null && isDescriptiveText(pdi)) {
            String label = pdi.getPromptLabel(locale);
            fieldInfoDO = makeDescriptiveTextFieldInfoDO(label);            	
        }	
        return fieldInfoDO;
    }	

    public static FieldInfoDO makeDescriptiveTextFieldInfoDO(String descriptiveText) {
        FieldInfoDO fieldInfoDO = new FieldInfoDO();
        fieldInfoDO.setDataType(FieldInfoDO.FIELD_TYPE_DESCRIPTIVE);
        // Null text becomes an empty label. The text is trimmed and the value is always "".
        if (descriptiveText == null) {
        	descriptiveText = "";
        }
        descriptiveText = descriptiveText.trim();	        	
        fieldInfoDO.setDisplayLabel(descriptiveText);
        fieldInfoDO.setValue("");	
        return fieldInfoDO;
    }	
  
    /**
     *  Returns a string representation of an object array
     *  
     */
    private static String arrayToString(Object[] array){
          // For example, [1, null] gives "[1 , null]". A null array gives null.
          if(array==null){
              return null;
          }
          StringBuffer retVal = new StringBuffer("[");
          for(int i=0; i<array.length; i++){
                  retVal.append(""+array[i]);
                  if(i<(array.length-1)){
                          retVal.append(" , ");
                  }
          }
          retVal.append("]");
          return retVal.toString();
    }      
    
	/**
	 * Parse the prompt values and create list of FieldInfoDO objects
	 * @param codeNodeDataDO
	 * @return
	 * @throws ApplicationException 
	 */
	public static List<FieldInfoDO> getPromptBasedUserDefinedFields(CodeNodeDataDO codeNodeDataDO) throws ApplicationException {
		// Builds one FieldInfoDO per non-descriptive prompt of the node's stored procedure, in
		// visual order, and logs every prompt value at debug level. A null node, a missing stored
		// procedure or missing prompt values give an empty list.
		final List<FieldInfoDO> fieldInfoDOs = new ArrayList<FieldInfoDO>();
		
		PromptValuesInterface promptValues = null;
		
		if(codeNodeDataDO!=null){
			StoredProcDetailDO storedProcDetail = codeNodeDataDO.getStoredProcDetail();
			if(storedProcDetail!=null){
				promptValues = storedProcDetail.getPromptValues();
			}
		}
	
		if(promptValues!=null){
		    final Map<PromptDefinition, Object> promptValuesMap = promptValues.getPromptValues();
		    List<PromptDefinition> promptDefinitions=PromptUtil.getVisualOrderOfDefinitions(promptValues, false);
		    int counter=0;
		    // codeNodeDataDO and its stored procedure are non-null here, because promptValues is
		    // only set when both exist.
		    StringBuffer promptValuesStringBuffer = new StringBuffer("Prompt values for Process Node ("+codeNodeDataDO.getNodeName()+")" +
		    		"having SP '"+codeNodeDataDO.getStoredProcDetail().getName()+"' are as follows :-  ");
		    for(PromptDefinition promptDef:promptDefinitions){
		    	
		    	// if the prompt definition is descriptive text don't go ahead
		    	if (isDescriptiveText(promptDef)){
		    	    continue;				
		    	}
		    	
		    	// Array values are written out element by element; other values use their
		    	// toString.
		    	if (promptValuesMap.get(promptDef) instanceof Object[]){		    			    				
		    		promptValuesStringBuffer.append("\n  "+ ++counter + ") "+ promptDef +"  ==  "+arrayToString( (Object[])promptValuesMap.get(promptDef) ) + "(Type: " + promptValuesMap.get(promptDef).getClass() + ")");
		    	}else{
		    		promptValuesStringBuffer.append("\n  "+ ++counter + ") "+ promptDef +"  ==  "+promptValuesMap.get(promptDef) + "(Type: " + (promptValuesMap.get(promptDef)==null?"null":promptValuesMap.get(promptDef).getClass()) +")");		    		
		    	}


		    	FieldInfoDO promptValueFieldInfoDO = new FieldInfoDO();

			   	promptValueFieldInfoDO.setName(promptDef.getPromptName());
			   	
			   	// Values of prompts in a non-selected group are ignored.
			   	Object promptValue = promptValuesMap.get(promptDef);

			   	// A value in a modal choice group that is not selected is dropped, so the field is
			   	// created with a null value.
			   	if (promptValue != null && isInNonSelectedGroup(promptDef, promptValues)) {
			   		promptValue = null;
			   	}

			   	// The special type is set first but may be replaced below when the definition has
			   	// a data type. The value is always the string form of the special value.
			   	if(promptValue instanceof SpecialValues){
			   		SpecialValues specialPromptValue = (SpecialValues) promptValue;
			   		if (specialPromptValue.compareTo(SpecialValues.ALL)==0) {
			   			getLog().debug("Prompts special values 'ALL' received for prompt : "+ promptDef.getPromptName());
			   			promptValueFieldInfoDO.setDataType(FieldInfoDO.FIELD_TYPE_SPECIAL_ALL);
			   		}else if (specialPromptValue.compareTo(SpecialValues.OTHER)==0) {		    			
			   			getLog().debug("Prompts special values 'OTHER' received for prompt : "+ promptDef.getPromptName());
			   			promptValueFieldInfoDO.setDataType(FieldInfoDO.FIELD_TYPE_SPECIAL_OTHER);
			   		}else if (specialPromptValue.compareTo(SpecialValues.NONE)==0) {
			   			getLog().debug("Prompts special values 'NONE' received for prompt : "+ promptDef.getPromptName());
			   			promptValueFieldInfoDO.setDataType(FieldInfoDO.FIELD_TYPE_SPECIAL_NONE);
			   		}else if (promptValue instanceof EncodedString){
        	   			EncodedString es=(EncodedString)promptValue;
        	   			MAEncodedString maes =new MAEncodedString(es.getEncoding(),es.getValue());
        	   			promptValueFieldInfoDO.setValue(maes);
			   		}else {
			   			getLog().debug(" Prompts Special Value received but its invalid, becuse it is something other than [ALL, NONE, OTHER] for "+ promptDef.getPromptName());
			   		}
			   		promptValueFieldInfoDO.setValue(specialPromptValue.toString());
			   	}else if (promptValue instanceof EncodedString){
		    			EncodedString es=(EncodedString)promptValue;
		    			MAEncodedString maes =new MAEncodedString(es.getEncoding(),es.getValue());
		    			promptValueFieldInfoDO.setValue(maes);
			   			
			   		}else{
	    				// Any other value, including null, is stored as it is.
	    				promptValueFieldInfoDO.setValue(promptValue);			   				
			   		}

			   		promptValueFieldInfoDO.setRequired(promptDef.isRequired());
					
			   		if (promptDef.isDefaultValueSet()) {
			   			promptValueFieldInfoDO.setDefaultValue(promptDef.getDefaultValue());						
			   		}

				   	// The label is taken in the JVM default locale, not a caller locale; a null
				   	// label leaves the field's label unset.
				   	final String label = promptDef.getPromptLabel(Locale.getDefault());
				   	if(label!=null) {
				   		promptValueFieldInfoDO.setDisplayLabel(label);
				   	}

					// A definition inheriting BaseDefinitionRange is a range.
					if (promptDef instanceof BaseDefinitionRange) {
						// Range definitions are recognized by their class, whatever data type they
						// declare.
						promptValueFieldInfoDO.setRangeDO(true);
					}
					
					// Set the data type, if the definition has one.
					DataTypeInterface dti = promptDef.getPromptDataType();
					// When the definition's data type maps to a field type, that type overrides
					// any special type set above.
					if (dti != null) {
						FieldInfoDO.DataTypeKey dtk = FieldInfoDO.getPromptDataType(dti);
						if (dtk != null) {
							promptValueFieldInfoDO.setDataType(dtk.getType());
						}
					}

					fieldInfoDOs.add(promptValueFieldInfoDO);
			   }
			   
			   getLog().debug(promptValuesStringBuffer.toString());
			   getLog().debug("Total FieldInfoDOs created from PromptValues = " + fieldInfoDOs.size());			   
			}
		return fieldInfoDOs;
	}
	
    /**
     * @return the _log
     */
    private static Logger getLog() {
        return _log;
    }


	/**
	 * This method returns the XML representation of the PromptValuesInterface instance
	 * @param pvi
	 * @return the XML, or null if it could not be created
	 */	
	public static String getPromptValuesXML(PromptValuesInterface pvi){

		// pvi must implement PersistenceInterface, or the cast throws. Parser and marshalling
		// errors are swallowed and give null.
		String promptValuesXML = null;
		if (pvi != null) {
			try {
				promptValuesXML = getXMLForObject((PersistenceInterface)pvi);
			}catch(ParserConfigurationException e) {
			}catch(BackingStoreException e) {
			}
		}
		return promptValuesXML;
	}	

	/**
	 * This method returns the XML representation of the PromptGroup of the PromptValuesInterface instance
	 * @param pvi
	 * @return the XML, or null if it could not be created
	 */
	public static String getPromptGroupXML(PromptValuesInterface pvi){		
		String promptGroupXML = null;
		if (pvi != null) {
			try {
				// Serializes only the group, which the two-string clonePromptValues needs
				// alongside the values XML.
				promptGroupXML = getXMLForObject((PersistenceInterface)pvi.getPromptGroup());	
			}catch(ParserConfigurationException e) {
			}catch(BackingStoreException e) {
			}
		}
		return promptGroupXML;
	}	

	/**
	 * This method clones a PromptValuesInterface instance using the XML representation (to avoid copy by reference)
	 * The PromptGroup has to be passed in as a String defining the XML for the group. 
	 * @param promptValuesXML
	 * @param promptGroupXML
	 * @return
	 */	
	public static PromptValues clonePromptValues(String promptValuesXML, String promptGroupXML){		
		// Both XML strings are parsed into new objects, and the values are merged into the new
		// group. A null string or a parse error gives null, because the exceptions are swallowed.
		PromptValues newPromptValues = null;
		
		if (promptValuesXML != null && promptGroupXML != null) {
			try {
				newPromptValues = (PromptValues)getObjectForXML(promptValuesXML);
				PromptGroup newPromptGroup = (PromptGroup)getObjectForXML(promptGroupXML);				
				
				// Fixed prompts are collected by name across every nesting level so that they can
				// be found again after the merge.
				List<PromptDefinitionInterface> promptDefList = newPromptGroup.getPromptDefinitions(true);
				
				List<String> fixedPromptList = new ArrayList<String>();
				
				//Set all the 'fixed' prompts to editable to copy them					
				for (PromptDefinitionInterface pdi : promptDefList) {
					if (pdi.isFixed()) {
						fixedPromptList.add(pdi.getPromptName());
						((PromptDefinition)pdi).setFixed(false);
					}				
				}
				
				// The merge builds a new PromptValues around newPromptGroup, so the fixed flags
				// restored below are on the definitions that the result uses.
				newPromptValues = mergeValuesIntoGroup(newPromptGroup,newPromptValues);
				
				//Restore the 'fixed' prompts
				if (fixedPromptList!=null && !fixedPromptList.isEmpty()) {
					for(String definitionName : fixedPromptList){
						// Each prompt is found again by name in the group, so every definition
						// that shares a name with a recorded fixed prompt is marked fixed again.
						PromptDefinitionInterface pdi = newPromptGroup.getPromptDefinition(definitionName,true);
						if(pdi!=null){
							((PromptDefinition)pdi).setFixed(true);
						}
					}
				}			

			}catch(ParserConfigurationException e) {
			}catch(IOException e) {
			}catch(SAXException e) {				
			}
		}
		return newPromptValues;		
	}

	/**
	 * This method clones a PromptValuesInterface instance 
	 * @param pvi
	 * @return
	 */	
	public static PromptValues clonePromptValues(PromptValuesInterface pvi){		
		PromptValues newPromptValues = null;
		
		if (pvi != null) {
			try {
				// Serializing and parsing both the values and the group gives a copy that shares
				// no objects with pvi.
				String promptValuesXML = getXMLForObject((PersistenceInterface)pvi);
				newPromptValues = (PromptValues)getObjectForXML(promptValuesXML);
				
				String promptGroupXML = getXMLForObject(pvi.getPromptGroup());				
				PromptGroup newPromptGroup = (PromptGroup)getObjectForXML(promptGroupXML);
								
				List<PromptDefinitionInterface> promptDefList = newPromptGroup.getPromptDefinitions(true);
				
				List<String> fixedPromptList = new ArrayList<String>();
				
				//Set all the 'fixed' prompts to editable to copy them					
				for (PromptDefinitionInterface pdi : promptDefList) {
					if (pdi.isFixed()) {
						fixedPromptList.add(pdi.getPromptName());
						((PromptDefinition)pdi).setFixed(false);
					}				
				}
				
				newPromptValues = mergeValuesIntoGroup(newPromptGroup,newPromptValues);
				
				//Restore the 'fixed' prompts
				if (fixedPromptList!=null && !fixedPromptList.isEmpty()) {
					for(String definitionName : fixedPromptList){
						PromptDefinitionInterface pdi = newPromptGroup.getPromptDefinition(definitionName,true);
						if(pdi!=null){
							((PromptDefinition)pdi).setFixed(true);
						}
					}
				}			

			}catch(ParserConfigurationException e) {
			}catch(BackingStoreException e) {
			}catch(IOException e) {
			}catch(SAXException e) {				
			}
		}
		return newPromptValues;		
	}
    /**
	 * Assemble a prompt values from a group and the values of another prompt values.
	 * Prompts of the group missing from the values are skipped.
	 * 
	 * @param group
	 * @param values
	 * @return
	 */
	public static PromptValues mergeValuesIntoGroup(PromptGroup group, PromptValues values){
		// The group is set on a new PromptValues with the force flag. Values are then copied by
		// prompt name, so definitions in both objects must share names. Prompts missing from
		// values, or whose values are missing or invalid, stay empty.
		PromptValues rv = new PromptValues();
		rv.setPromptGroup(group, true); // true=force
		
		List<PromptDefinition> da = group.getPromptDefinitions(true);
		for(PromptDefinition pd: da){
			// The name lookup in values is not recursive, unlike the recursive definition list
			// taken from group.
			PromptDefinitionInterface iface = 
				values.getPromptDefinition(pd.getPromptName(), false);
			if (null == iface)
				continue; // skip these
			
			// use the definition from rv and only the value from the given values.
			try {
				// The value is read from the other object's definition but stored against this
				// group's definition.
				rv.setPromptValue(pd, values.getPossiblyAnnotatedPromptValue(iface));
			}catch(PromptValueNotFoundException e){
				// ignored
			}catch(InvalidPromptValueException e){
				// ignored
			}
		}
		return rv;
	}

	
   /**
     * Return the XML representation of the given PersistenceInterface
     * 
     * @param obj
     * @return
     * @throws ParserConfigurationException
     *             Thrown if the XML parser cannot be configured. This exception should normally not be thrown.
     * @throws BackingStoreException
     *             Thrown if the object cannot be marshalled
     */
    public static String getXMLForObject(PersistenceInterface obj) throws ParserConfigurationException,
            BackingStoreException {
        // Compact output, without pretty-printing.
        return getXMLForObject(obj, false);
    }
	
    /**
     * Return the XML representation of the given PersistenceInterface
     * 
     * @param obj
     * @param pretty
     * @return
     * @throws ParserConfigurationException
     *             Thrown if the XML parser cannot be configured. This exception should normally not be thrown.
     * @throws BackingStoreException
     *             Thrown if the object cannot be marshalled
     */
    public static String getXMLForObject(PersistenceInterface obj, boolean pretty) throws ParserConfigurationException,
            BackingStoreException {
        // A new DOM document and a new writing context are made for every call, so calls share no
        // state. The object writes itself into the document as its root element.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = factory.newDocumentBuilder();
        DOMImplementation domImpl = docBuilder.getDOMImplementation();
        Document doc = domImpl.createDocument(null, null, null);
        Element element = obj.write(doc, PersistenceFactory.newWritingContext(obj, null));
        return pretty? XmlUtil.documentToPrettyString(element):XmlUtil.documentToString(element);
    }
    
    /**
     * This method returns an object from its XML representation
     * @param xml
     * @throws SAXException 
     * @throws IOException 
     * @throws ParserConfigurationException 
     */
    public static Object getObjectForXML(String xml) throws SAXException, IOException, ParserConfigurationException {        
    	// The XML is read through the prompt framework's reader with a log4j-backed reading
    	// context. The caller casts the result to the type it expects.
    	StringReader bis = new StringReader(xml);    	
    	Object obj = PromptUtil.newObjectFromXML(bis, 
                null, PersistenceFactory.newReadingContext(
                new Log4JFactory()));    	    
    	return obj;
    }
    	
	/**
	 * Returns a list of PromptDefinitions in a PromptValuesInterface
	 * @param pvi
	 * @return
	 */
	public static List getAllPromptDefinitions(PromptValuesInterface pvi){
		// pvi must not be null. Definitions from every nested group are included.
		return pvi.getPromptGroup().getPromptDefinitions(true);
	}
    
	/**
	 * Checks in the available columns of the external list reference whether
	 * the value column has the SAS column type "N".
	 */	
	private static boolean isValueColumnNumeric(FieldInfoDO fieldInfoDO){
		
		// Only a dynamic external reference is checked. The available-columns map is looked up by
		// the value column name, and only type "N" counts as numeric.
		if(fieldInfoDO.isExternalListRefDynamic()) {
			
			ExternalListRefDO listRef = fieldInfoDO.getExternalListRef();
			
			Map columnMap = listRef.getAvailableColumns();
			
			if(columnMap!=null) {
				ColumnAttributes ca = (ColumnAttributes)columnMap.get(listRef.getValueColumn());
				if(ca!=null && ca.getSasColumnType().equals("N")) {
					return true;
				}				
			}			
		}
		return false;	
	}	

	/**
	 * Parses a campaignDefinitionDO to create FieldInfoDO objects for user-defined fields
	 * @param cdDO
	 * @return
	 */
	public static List<FieldInfoDO> getPromptBasedUserDefinedFields(CampaignDefinitionDO cdDO){
		// A null label includes every page.
		List<FieldInfoDO> udfs = getPromptBasedUserDefinedFields(cdDO, null);
		return udfs;
	}

	/**
	 * Collects the FieldInfoDOs of the custom detail pages, optionally only of the page with the given label
	 * @param cdDO
	 * @param customDetailPageLabel
	 * @return
	 */
	public static List<FieldInfoDO> getPromptBasedUserDefinedFields(CampaignDefinitionDO cdDO, String customDetailPageLabel){
		
		// A null or empty label takes every custom detail page; otherwise only pages whose label
		// matches exactly. Entries that are not CustomDetailPageDO are skipped, and a null
		// definition gives an empty list.
		List<FieldInfoDO> udfs = new ArrayList<FieldInfoDO>();
		
		if(cdDO!=null){
			List customDetailPages= cdDO.getCustomDetailPages();
			if(customDetailPages!=null) {
				for(int i=0; i<customDetailPages.size(); i++) {
					Object pageObj= customDetailPages.get(i);
					if(pageObj instanceof CustomDetailPageDO) {
						CustomDetailPageDO page= (CustomDetailPageDO)pageObj;
						String pageLabel = page.getPageLabel();
						if(null==customDetailPageLabel || customDetailPageLabel.equals("") || customDetailPageLabel.equals(pageLabel)) {
							final List<FieldInfoDO> newudfs = getPromptBasedUserDefinedFields(page.getValues(), null);			
							udfs.addAll(newudfs);		
						}
					}
				}
			}
		}
		return udfs;
	}
		
	/**
	 * This method checks to see if the a given original custom detail name is unique within the list
	 * of custom details
	 * @param udfs - list of user defined fields
	 * @param name - original custom detail name to test
	 * @param dataTypes - list of data types for which a name must be unique or null if it must be unique 
	 * across all data types
	 * @return
	 */
	public static boolean isPromptBasedUserDefinedFieldNameUnique(List<FieldInfoDO> udfs, String name,List<Integer> dataTypes)
	{
		// The list is expected to contain the field being checked, so one match is allowed and a
		// second one makes the name non-unique. For example, names ["A", "B", "A"] with "A" give
		// false, while ["A", "B"] and ["B"] give true. A null list gives false, and name must not
		// be null.
		boolean isUnique = false;
		boolean isFound = false;
		
		// if we are not given a list of FieldInfoDO then we cannot test for uniqueness
		if (null != udfs)
		{
			isUnique = true;
			
			for (FieldInfoDO udf : udfs)
			{
				// If the caller wants to check for unique names within the same type then the first thing we want to check is that
				// the field passed in has the same type as the one we are testing
				boolean bTypeMatch = false;
				String udfName = udf.getName();
				Integer dataType = udf.getDataType();
				
				if (null == dataTypes)
				{
					bTypeMatch = true;
				}
				else if (dataTypes.contains(dataType))
				{
					bTypeMatch = true;
				}
				
				// With a type list, fields of other types are ignored, so the same name may repeat
				// across types.
				if (bTypeMatch && name.equals(udfName))
				{
					// the first match is the one that was passed in, so it is ignored
					if (!isFound)
					{
						isFound = true;
					}
					else
					{
						isUnique = false;
						break;
					}
				}
			}
		}
		
		return isUnique;
	}	
	
    public static LinkedHashMap<String, Object> getDisplayablePromptValuesMap(
            PromptValuesInterface promptValues, 
            Locale locale) throws ApplicationException {    	
        // Maps each non-descriptive prompt's label in the given locale to a value meant for
        // display, in visual order. A later prompt with the same label replaces the earlier entry.
        // Missing values and provider failures become ApplicationException.
        LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();        

        if (promptValues != null && promptValues.getPromptValues() != null) {
            List<PromptDefinition> promptDefinitions = PromptUtil
                    .getVisualOrderOfDefinitions(promptValues, true);

            for (PromptDefinition promptDef : promptDefinitions) {
                try {
                    // Descriptive text is skipped.
                    if (isDescriptiveText(promptDef)) continue;     
                    
                    String label = promptDef.getPromptLabel(locale);
                    
                    Object value = promptValues.getPossiblyAnnotatedPromptValue(promptDef);
                                        
                    // A modal group's choice value is replaced by the label of the choice group
                    // with that value. The parent group is the last element of the path to the
                    // definition.
                    if (value != null && promptDef instanceof ModalGroupDefinition) {                    	                               
                    	ModalGroupDefinition modalGroupDefinition = (ModalGroupDefinition)promptDef;
           				List path = PromptUtil.getPathToPromptDefinition(promptValues.getPromptGroup(), modalGroupDefinition);
           				PromptGroupInterface parent=null;       				
           				if(path!=null && !path.isEmpty())
           				{
           					parent = (PromptGroupInterface)path.get(path.size()-1);
           					if (parent != null && parent instanceof ModalGroupInterface)
           					{    		
           						String valueToUse=null;
		    					if(value instanceof String) {
		    						valueToUse = (String)value;
		    					}else if (value instanceof SimpleAnnotatedValue){

		    						Object objValue = ((SimpleAnnotatedValue)value).getValue();
		    						
		    						if(objValue!=null) {
		    							valueToUse = objValue.toString();	
		    						}
		    					}	
		    					// A value that is neither a String nor an annotated value with a
		    					// raw value is used through its toString, and a warning is logged.
		    					if(valueToUse==null) {
		    						valueToUse = value.toString();
		    						String msg = "PromptHelper.getDisplayPromptValuesMap() encountered value not String or SimpleAnnotatedValue with set value.";
                                    if(valueToUse != null){
                                        msg += " Set value to " + valueToUse;
                                    }
                                    getLog().warn(msg);                                            		    						                                         
		    					}
		    					// The choice group label is taken in the JVM default locale, not
		    					// the caller's locale.
		    					ModalChoiceGroupInterface modalChoiceGroup = PromptUtil.getModalChoiceGroupByValue((ModalGroupInterface)parent, valueToUse);
		    					value = modalChoiceGroup.getPromptGroupLabel(Locale.getDefault()); 		
           					}
           				}
                    }              
                    
                    if(value!=null && promptDef instanceof ValueProviderDefinitionInterface){
                		ValueProviderInterface vpi = 
                			((ValueProviderDefinitionInterface) promptDef).getValueProvider();
                		if(vpi!=null){
                			if(vpi instanceof StaticValueProvider){
	                			// For a static provider the raw value is matched against the
	                			// provider's list, so each value is shown as its ValueItem with
	                			// its label. Values that match nothing stay raw.
	                			value = convertAnnotatedDisplayValue(value, true, 0);
	                			Object myValues = vpi.getValues(locale);
	                			if(myValues!=null && myValues instanceof List){
	                				if (value instanceof List){
		                				List valueList= new ArrayList();
		                				for (Iterator valIter=((List)value).iterator(); valIter.hasNext();){
		                					Object obj= valIter.next();
		                					valueList.add(findValueInList(promptDef, (List)myValues, obj, locale));
		                				}
	                					value=valueList;
	                				}else{
	                					value= findValueInList(promptDef, (List) myValues, value, locale);
	                				}
	                			}
	                		} else if (vpi instanceof DynamicValueProviderInterface) {
	                		    // For a dynamic provider the formatted-value annotation is used
	                		    // instead, since no value list is loaded.
	                		    value = convertAnnotatedDisplayValue(value, false, 0);
	                		}
                		}
                	}

                    result.put(label, value);
                } catch (PromptValueNotFoundException pvnfe) {
                    throw new ApplicationException(pvnfe);
                } catch (ValueProviderException vpe) {
                    throw new ApplicationException(vpe);
                }
            }
        }

        return result;
    }
    
    /**
     * This method will search the list of values for a matching value with
     * the parm prompt definition and return the found entry from the list of
     * values instead of parm valued raw value. If no match is found in the
     * list it will return the parm value.
     * @param definition the prompt to locate values for
     * @param values the list of values from value list provider
     * @param value the value for parm prompt definition we are trying to translate from
     * @param locale the current locale
     * @return the found entry in parm values corresponding to parm value or parm value if not found
     */
    public static Object findValueInList(PromptDefinitionInterface definition, List values, Object value, Locale locale) {
		// Each provider item's value is first coerced to the prompt's data type and then compared.
		// For example, a stored "5" matches the number 5. The first match wins. Every element of
		// values must be a ValueItem.
		DataTypeInterface dataType = definition.getPromptDataType();		
		Iterator valuesIterator = values.iterator();
		while(valuesIterator.hasNext()) {
			ValueItem item = (ValueItem) valuesIterator.next();
			Object itemValue = item.getValue();
			itemValue = dataType.coerceValue(itemValue, locale);
			if (PromptUtil.isPromptValuesEqual(itemValue, value, true)) {
				return item;
			}
		}
		// Leave the value as it was
	    return value;
    }

	/**
	 * Trims the String entries of all List values in the given PromptValues.
	 * The returned wrapper tells whether any value was modified.
	 * @param pv
	 * @return
	 */
	public static PromptValuesStripWrapper stripStringValuesInLists(PromptValues pv){

		// Returns a wrapper holding pv and a flag that says whether any string was trimmed. A null
		// pv gives a wrapper holding null and the flag false.
		final PromptValuesStripWrapper pvsw = new PromptValuesStripWrapper(false, pv);
		if (pv==null){
			return pvsw;
		}

		final Map<Object,Object> promptMap=(Map<Object, Object>)pv.getPromptValues();
		final Set<Object> promptKeys=promptMap.keySet();
		if(promptKeys!=null && !promptKeys.isEmpty()){
			// The keys are copied because the map is changed while it is being iterated.
			for(Object promptKey:new ArrayList<Object>(promptKeys)){
				final Object promptValue=promptMap.get(promptKey);
				if(promptValue!=null && promptValue instanceof List && !((List<?>)promptValue).isEmpty()){
					final List<Object> newList=new ArrayList<Object>(((List<?>)promptValue).size());
					// we walk through the list 
					for(Object realPromptValue:(List<Object>)promptValue){
						// if we find a string we trim it
						if (realPromptValue != null && realPromptValue instanceof String) {
							final String newPromptValue = ((String)realPromptValue).trim();
							// if the trimmed value differs from the original we store the trimmed value
							if (newPromptValue.length() < ((String)realPromptValue).length()) {
								// Only strings that get shorter are replaced, for example ["a ",
								// "b"] becomes ["a", "b"]. The flag is never reset, so once one
								// value changes every later list is also written back.
								newList.add(newPromptValue);
								pvsw.setModifiedValues(true);
							}else {
								// just add the original entry
								newList.add(realPromptValue);
							}	
						}else{
							// just add the original entry
							newList.add(realPromptValue);							
						}
					}
					// if a value was modified, replace the entry in the map
					// and put the map back into the prompt values
					if (pvsw.isModifiedValues()) {
						// The whole map is set again with the locale from LocaleHolder. An invalid
						// value is only logged, and the flag still reports a change.
						promptMap.remove(promptKey);
						promptMap.put(promptKey, newList);
						try{
							pv.setPromptValues(promptMap, LocaleHolder.get());
						}catch(InvalidPromptValueException e){
							getLog().debug("PromptBuilder#stripStringValuesInLists encountered an invalid prompt value exception, left prompts unchanged");
						}
					}
				}
			}
			return pvsw;
		}else{
			return pvsw;
		}
	}
	
	/**
	 * Creates a DTO value from the given source object.
	 * @param src item to convert
	 * @param locale
	 * @return the converted value
	 */
	public static Object getDTOValue(Object src, Locale locale){
		
		if(src==null){
			return null;
		}
		// The DTO conversion may give a single DatePeriod or an array such as a date range. Either
		// way, the time zone of the first two elements is corrected in place.
		Object val=  ValueDTO.newValue(src, locale);
		if (val==null) return null;
		
		if(val instanceof DatePeriod){
			fixLowercaseGMT(val);
		} else if (val.getClass().isArray()) {
			
			List dplist=Arrays.asList((Object[]) val);
			if(dplist!=null && dplist.size() > 0){
				Object o = dplist.get(0);
				fixLowercaseGMT(o);
				if(dplist.size()>1){
				 o = dplist.get(1);
				 fixLowercaseGMT(o);
			     }
			}


		}
		return val;
	}

	/**
	 * Changes a lowercase "gmt" time zone ID of a DatePeriod to "GMT".
	 * 
	 * @param o
	 */
	private static void fixLowercaseGMT(Object o){
		// Only the exact ID "gmt" is changed, for example "Gmt" stays as it is. The TimeZone
		// object of the period is changed in place.
		if (o == null ) { return;}		
		if(o instanceof DatePeriod) {	
			DatePeriod dp = (DatePeriod)o;

			TimeZone tz = dp.getTimeZone();
			if(tz == null) { return; }

			String id = tz.getID();
			if(id == null ) { return; }

			if(id.equals("gmt")) {
				tz.setID(id.toUpperCase());
			}
		}		
	}
	
	/**
	 * Returns a new PromptHelper instance
	 * @return
	 */
	public static synchronized PromptHelper getPromptHelper(){
		// A new instance on every call; it does not return the shared _instance.
		return  new PromptHelper();
	}
	
	/**
	 * Converts a value or list of values into ListValueDisplayDO objects with publish state new
	 * @param object
	 * @return
	 */
	public Object convertListValue(Object object){	
		
    // Uses 2, the new publish state.
    return convertListValue(object,2);
		}		
		
	/**
	 * Converts a value or list of values into ListValueDisplayDO objects with the given publish state
	 * @param object
	 * @param publishState
	 * @return
	 */
	public Object convertListValue(Object object, int publishState){	
		
		// Lists are converted element by element into a new list. A ValueItem or annotated value
		// becomes a list entry, a String becomes an entry whose value and display text are the
		// same, and an existing entry is reused. Anything else, including null, becomes its
		// String.valueOf text, so null gives "null".
		Object result= null;
		
		if(object instanceof List){
			ArrayList temp= new ArrayList();
			for (Iterator iterator= ((List) object).iterator(); iterator
			.hasNext();){
				Object obj= iterator.next();
				temp.add(convertListValue(obj, publishState));
			}
			result = temp;
		}else{
		
			if (object instanceof ValueItem) {
				ValueItem valueItem= (ValueItem) object;
				String displayValue = valueItem.getLabel();
				if(displayValue==null || displayValue.trim().length()==0) {
					displayValue = valueItem.getValueAsString();
				}
				ListValueDisplayDO listValueDO= new ListValueDisplayDO(valueItem.getValueAsString(), displayValue);
				result= listValueDO;
			}else if (object instanceof AnnotatedValueInterface) {
				AnnotatedValueInterface valueItem= (AnnotatedValueInterface) object;
				
					String displayValue=null;
					if(valueItem.isAnnotationValueAvailable("_SAS_FORMATTED_VALUE")) {
						Object obj= valueItem.getAnnotationValue("_SAS_FORMATTED_VALUE");
						if(obj instanceof List){
							displayValue=(String)((List) obj).get(0);
						}else{
							displayValue=(String)obj;
						}
					}
					if(displayValue==null || displayValue.trim().length()==0){
						if(valueItem.getValue() instanceof MissingValues) {
							displayValue= MissingValues
							.toDisplayString((MissingValues)valueItem.getValue(), LocaleHolder.get());	
						}else {
							displayValue= String.valueOf(valueItem.getValue());
						}
					}
					ListValueDisplayDO listValueDO= new ListValueDisplayDO(String.valueOf(valueItem.getValue()), displayValue);
					result= listValueDO;	
			} else if(object instanceof ListValueDisplayDO){
				// The existing entry is returned as it is, so the publish state set below changes
				// the caller's object too.
				result = object;
			} else if(object instanceof String){
				String str = (String)object;
				ListValueDisplayDO displayDO = new ListValueDisplayDO();
				displayDO.setDisplayValue(str);
				displayDO.setValue(str);
				result= displayDO;
			} else{
				result = String.valueOf(object);
			}
			// Only list entries get the publish state; plain strings from the fallback branch do
			// not.
			if(result != null && result instanceof ListValueDisplayDO){
				((ListValueDisplayDO) result).setPublishState(publishState);				
			}
	}
	return result;
	}

	/**
	 * 
	 * @param locale
	 * @param sid
	 * @param config
	 * @param pvi
	 * @param exactMatch
	 * @param exceptionOnNoMatch
	 * @param label
	 * @param columnName
	 * @param fieldDataType
	 * @return
	 * @throws ApplicationException
	 */
	public static CustomDetailInfo makeCustomDetailInfo(Locale locale,
			SID sid, MAConfigInterface config, PromptValuesInterface pvi, boolean exactMatch, 
			boolean exceptionOnNoMatch, String label, String columnName, int fieldDataType) 
		throws ApplicationException {
		
		// A null locale falls back to the JVM default.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		
		CustomDetailInfo customDetailInfo = null;

		// For data type 14 no prompt is looked up, and the info is built from the label alone.
		// Every other type has to resolve to exactly one prompt ID and name.
		if (fieldDataType!=14) {
			String promptId = findPromptId(locale, pvi, exactMatch, exceptionOnNoMatch, label, columnName);
			String promptName = findPromptName(pvi, promptId);	
			// When no ID is found and exceptionOnNoMatch is false, promptName is also null, so
			// this exception is thrown anyway.
			if (promptName == null) {
				throw new ApplicationException("For promptId " + promptId + " label " + label + " column " + columnName + " promptName was not found");
			}else {
				List<PromptDefinition> promptDefinitions =	PromptUtil.getVisualOrderOfDefinitions(pvi, false);
				for(PromptDefinition promptDefinition : promptDefinitions){
					promptDefinition.getAttributeDescriptors(locale);
					promptDefinition.getDefinitionElementName();
					String thisPromptName = promptDefinition.getPromptName();
					String thisPromptId = promptDefinition.getPromptID();	
					String thisPromptLabel = promptDefinition.getPromptLabel(locale);					
					// A definition matching the ID but not the name, or the name but not the ID,
					// throws. Only a definition matching both builds the info.
					boolean idMatch = promptId.equals(thisPromptId);
					boolean nameMatch = promptName.equals(thisPromptName);
					if (idMatch && !nameMatch) 
						throw new ApplicationException("For promptId " + promptId + " label " + label + " column " + columnName + " id match but not name match");
					else if (!idMatch && nameMatch)
						throw new ApplicationException("For promptId " + promptId + " label " + label + " column " + columnName + " name match but not id match");
					else if (idMatch) {		
						DataTypeInterface dataTypeInterface = promptDefinition.getPromptDataType();
						customDetailInfo = new CustomDetailInfo(
							locale, 
							sid, 
							config, 
							pvi, 
							thisPromptLabel,
							thisPromptId, 
							thisPromptName, 
							dataTypeInterface, 
							fieldDataType);	
						break;
					}
				}		
			}					
		}else {
			customDetailInfo = new CustomDetailInfo(
				locale, 
				sid, 
				config, 
				pvi, 
				label,
				null, 
				null, 
				null, 
				fieldDataType);	
		}
		
		return customDetailInfo;		
	}
		
	/**
	 * Add or remove a value or values associated with a label. 
	 * 
	 * Scenarios
	 * 
	 * 	  set single value	
	 *    clear the value
	 *    
	 * For a multi select custom list value 
	 * 
	 *    add value
	 *    remove value
	 * 
	 * @param customDetailInfo
	 *     Describes the prompt values and the definition to set the value to.
	 *    
	 * @param value
	 *     String value to set or remove.
	 *     
	 * @param label
	 *     Value label of the value to set or remove.
	 *     
	 * @return true if value changes
	 * 
	 * @throws ApplicationException
	 */
	public static boolean setValue(CustomDetailInfo customDetailInfo,
		String value,
		String label) 
	throws ApplicationException {
		
		// Returns true when the stored value changed. Range, string, hyperlink and other values
		// are first turned into one object to persist. Then it is written directly, or added to or
		// removed from a list value, according to the custom detail info.
		boolean valueChanged = false;
		
		if (customDetailInfo!=null) {
			
			boolean isDynamicList = customDetailInfo.isDynamicList();
			Locale locale = customDetailInfo.getLocale();
			
			// With both value and label null nothing happens and false is returned.
			if ((label!=null || value!=null)) {		
				
				final PromptValuesInterface pvi = customDetailInfo.getPromptValuesInterface();
				final PromptDefinitionInterface pdi = customDetailInfo.getPromptDefinitionInterface();
				final DataTypeInterface dti = customDetailInfo.getDataTypeInterface();
				final String promptLabel = customDetailInfo.getPromptLabel();
				boolean isTypeHyperLink = customDetailInfo.isTypeHyperLink();	

				boolean updateAsList = customDetailInfo.isUpdateAsList();
				boolean isTypeString = customDetailInfo.isTypeString();
				boolean isTypeRange = customDetailInfo.isTypeRange();
				
				// The info must not ask for a hyperlink to be updated as a list.
				if (updateAsList && isTypeHyperLink) {
					throw new ApplicationException("For " + label +	" updateAsList and isHyperLink both found true.");
				}			

				// Define the object to persist to the value
				Object valueToPersist = null;											
				// A range value is coerced as a single bound; setRangeValue later decides which
				// bound it replaces.
				if(isTypeRange){
					valueToPersist = createRangeValue(customDetailInfo, value);
				}else if (isTypeString) {
					valueToPersist=value;
				}else if (isTypeHyperLink){	
					// If both URL and label are blank, null is stored, which clears the link. A
					// label without a URL throws.
					Hyperlink hyperlink = null;			
					final boolean urlSet = !isBlank(value);
					boolean labelSet = !isBlank(label);							
					if (urlSet || labelSet) {
						if (urlSet) {
							hyperlink = new Hyperlink();
							hyperlink.setLinkLabel(label, locale);
							hyperlink.setLinkLocation(value);
						}else {
							throw new ApplicationException("You can not create a Hyperlink with no URL value");
						}
					}
					valueToPersist = hyperlink;						
				} else {
					// A non-blank value is coerced to the prompt's data type. A list result is
					// reduced: an empty list gives 0, a single element gives that element, and
					// more than one element is an error. A blank value is stored as null.
					if(!isBlank(value)) {
						// The value needs to be coerced.
						valueToPersist = dti.coerceValue(value, locale);					
						if (valueToPersist instanceof List) {
							List list = (List)valueToPersist;
							if (list.size()==0) {
								valueToPersist = 0;
							}else if (list.size()==1) {
								valueToPersist = list.get(0);
							}else {	
								throw new ApplicationException("DataTypeInterface.coerceValue(String) has returned a list of " + list.size() + " elements.");						
							}
						}							
					}
				}
				
				// A plain value is written directly, and the result compares the raw values read
				// before and after the write.
				if (!updateAsList) {
					if(isTypeRange){
						valueChanged |= setRangeValue(pvi, pdi, label, valueToPersist, customDetailInfo);
							
					}else {
						Object oldValue = null;
						Object newValue = null;
						try {			   
							// Failures while reading are ignored and leave the old or new value
							// null, which valueChangedForPublish treats as "".
							oldValue = getPromptValue(pvi, pdi);	
						} catch (Exception e) {
						}	
						try {
							pvi.setPromptValue(pdi, valueToPersist);
							try {			   
								newValue = getPromptValue(pvi, pdi);	
							} catch (Exception e) {
							}			
							valueChanged = valueChangedForPublish(oldValue, newValue);	
						} catch (InvalidPromptValueException e) {					 
							final String[] args = {promptLabel, value};
							// A rejected value is reported with the prompt label and the value.
							throw new ApplicationException(ErrorCode.CUSTOM_DETAIL_VALUE_CANNOT_SET, args);			
						}
					}
				}else {		
					// The label tells whether the list operation removes a value or adds one.
					boolean isRemove = customDetailInfo.isLabelIndicatesRemoveValue(label);
					if(isRemove) {
						// Try to remove a value from the list			
						// Default to -1 which means not found
						int listIndexToGo = customDetailInfo
								.getIndexToRemoveOnLabel(label);
						// Remove the entry based on the index of the label. If the label can't be found then
						// try to remove the entry based of the index of the value. 
						if (listIndexToGo<0) {
							// The position is found by label first and then by value; -1 at both
							// means there is nothing to remove.
							listIndexToGo = customDetailInfo.getValueIndex(value);						
						}
						if(listIndexToGo>=0){
							customDetailInfo.getAvailalbleValueLabel(listIndexToGo);
							final Object valueToGo = customDetailInfo
									.getAvailableValue(listIndexToGo);	
							
							
							try {			   
								// The value to remove comes from the info's available values, not
								// from the caller's string.
								final Object currentValue = pvi.getPossiblyAnnotatedPromptValue(pdi);				
								if (currentValue instanceof List) {
									List currentList = (List) currentValue;						    	
									int indexToGo = -1;
			
									for (int index=0;index<currentList.size(); index++) {
										final Object testObject = currentList.get(index);
										if (testObject!=null) {
	
											// Numbers are compared as doubles since the typing
											// may differ, i.e. Integer versus Double
											if (testObject instanceof Number) {
												// For example, a stored Integer 3 matches an
												// available value 3.0 or "3". A non-numeric value to
												// remove never matches a number.
												final Double testDouble = ((Number)testObject).doubleValue();
												Double valueToGoDouble = null;
												if (valueToGo instanceof Number) {
													valueToGoDouble = ((Number)valueToGo).doubleValue();	
												}else {													
													try {
														valueToGoDouble = new Double(valueToGo.toString());
													}catch(Exception e) {
														// value to go is not numeric so these will not be equal
														int i = 0;
													}
												}
												if (testDouble.equals(valueToGoDouble)) {
													indexToGo = index;
													break;	
												}
											}else {
												if (testObject.equals(valueToGo)) {																				
													indexToGo = index;
													break;
												}									
											}
										}
									}
									if (indexToGo>=0) {
										// The element is removed from the list object the prompt
										// returned. Only a dynamic list is written back and
										// reported as changed, so for other lists the change stays
										// in that object and false is returned.
										currentList.remove(indexToGo);
										if (isDynamicList) {
											try {
												pvi.setPromptValue(pdi, currentList);
												valueChanged = true;
											} catch (InvalidPromptValueException ipve) {
												int i = 0;
											}
										}
									}								
								}else if (currentValue!=null) {
									// A single numeric value is cleared when it equals the value
									// to remove as a double; other single values need equals.
									if (currentValue instanceof Number) {
										final Double doubleCurrentValue = ((Number)currentValue).doubleValue();
										final Double doubleValueToGo = getDouble(valueToGo);										
										if (doubleCurrentValue.equals(doubleValueToGo)) {
											try {
												pvi.setPromptValue(pdi, (Double)null);
												valueChanged = true;							
											} catch (InvalidPromptValueException e) {								
												int i = 0;
											}
										}								
									}else if (currentValue.equals(valueToGo)){
										try {
											pvi.setPromptValue(pdi, (List)null);
											valueChanged = true;							
										} catch (InvalidPromptValueException e) {								
											int i = 0;
										}
									}
								}
							}catch(PromptValueNotFoundException e) {
							}		
						}					
					}else {
						
						// Try to add a value to the list
						// Default to -1 which means not found
						int indexToAdd = -1;														
						boolean addNewListValue = false;

						if (!isRemove) {
							// For an add, the position is found by label, then by the coerced
							// value.
							indexToAdd = customDetailInfo.getValueLabelIndex(label);
							if (indexToAdd<0) {
								// Try to find the value itself in the list
								indexToAdd = customDetailInfo.getValueIndex(valueToPersist);								
							}

							if (indexToAdd<0) {
								// An unknown value is allowed only when the info permits new list
								// values; otherwise CUSTOM_LIST_CANNOT_ADD is thrown.
								if (customDetailInfo.isCanAddNewValueToList()) {
									addNewListValue = true;																
								}else {
									final String[] args = {value, label, promptLabel};
									throw new ApplicationException(ErrorCode.CUSTOM_LIST_CANNOT_ADD, args);
								}												
							}

							if (indexToAdd>=0) {
								// A known value is replaced by the info's own available value, so
								// the stored object has the list's exact type.
								valueToPersist = customDetailInfo.getAvailableValue(indexToAdd);
							}else if (valueToPersist==null) {
								// We know we're not removing so we at least expect a value to persist
								final String[] args = { promptLabel, value, label};
								throw new ApplicationException(ErrorCode.CUSTOM_LIST_CANNOT_SET, args);
							}

							Object currentValue = null;
							try {			   
								currentValue = pvi.getPossiblyAnnotatedPromptValue(pdi);				
							}catch(PromptValueNotFoundException e) {
							}
							// The value is added to the list object in place. It is written back
							// only for a dynamic list, but the result is true either way. When
							// duplicates are not allowed, a value that is already present leaves
							// the list unchanged.
							if (currentValue instanceof List) {
								List<Object> listValues = (List<Object>)currentValue;					
								if(!listValues.contains(valueToPersist) || customDetailInfo.isCanAddDuplicateToList()){
									listValues.add(valueToPersist);
									if (isDynamicList) {
										try {
											pvi.setPromptValue(pdi, listValues);
										}catch(Exception e) {
											int i = 1;
										}
									}
									valueChanged = true;									
								}
							}else {
								// Not a list
								try {
									// A date period is stored as a plain Date at the period's
									// time.
									if (valueToPersist instanceof DatePeriod) {
										final DatePeriod dp = (DatePeriod)valueToPersist;
										final long time = dp.getTime();
										final Date date = new Date(time);
										pvi.setPromptValue(pdi, date);
									}else{
										final String promptName = customDetailInfo.getPromptName();
										final StringBuffer buf = new StringBuffer("S1471934 setting ");
										buf.append(promptName);
										buf.append(" to <");
										buf.append(valueToPersist);
										buf.append("> isDynamicList ");
										buf.append(isDynamicList);
										final String msg = buf.toString();
										_log.warn(msg);
										// A dynamic-list string with whitespace around it goes
										// through setPromptValuesTextNoTrim, which keeps that
										// whitespace. The stored value is then read back and must
										// equal the string exactly.
										if (isDynamicList && (valueToPersist instanceof String)) {
											final String stringValue = (String)valueToPersist;
											final boolean identical = stringValue.equals(stringValue.trim());
											if (identical) {
												_log.debug("S1471934 dynamic list String path no trailing white space");
												pvi.setPromptValue(pdi, stringValue, locale);
											}else {
												_log.debug("S1471934 dynamic list String path with trailing white space");
												setPromptValuesTextNoTrim(pdi, pvi, stringValue, locale);											
												try {
													final Object sanityCheck = pvi.getPossiblyAnnotatedPromptValue(pdi);
													if (sanityCheck!=null) {
													 	if (!stringValue.equals(sanityCheck)) {
													 		final StringBuffer sanbuf = new StringBuffer("Attempt to set value to <");
													 		sanbuf.append(stringValue);
													 		sanbuf.append("> but the value has been set to <");
													 		sanbuf.append(sanityCheck);
													 		sanbuf.append(">");
													 		throw new ApplicationException(sanbuf.toString());
													 	}
													}
												}catch(Exception e) {
													throw new ApplicationException(e);
												}
												valueChanged = true;												
											}
										}else {
											_log.debug("S1471934 NOT dynamic list String path");
											pvi.setPromptValue(pdi, valueToPersist, locale);
										}
									}
									// Any successful write counts as a change, even if the same
									// value was stored before.
									valueChanged = true;								
								} catch (InvalidPromptValueException e) {
									// A dynamic list that rejects the value gets one retry in the
									// other form: a number becomes its double's string, so 5 gives
									// "5.0", and a numeric string becomes a Double. If the retry
									// fails, false is returned. A non-dynamic list throws instead.
									boolean doThrow = true;
									if (isDynamicList) {
										doThrow = false;
										try {
											Object newValueToPersist = valueToPersist;
											if (valueToPersist instanceof Number) {
												Double d = ((Number)valueToPersist).doubleValue();
												newValueToPersist = d.toString();
											}else if (valueToPersist instanceof String) {
												String s = (String)valueToPersist;
												Double d = Double.valueOf(s);
												newValueToPersist = d;
											}
											pvi.setPromptValue(pdi, newValueToPersist);
											valueChanged = true;
										}catch(Exception e1) {
											//Can't set value on Prompt
										}
									}
									if (doThrow){
										throw new ApplicationException(e);
									}
								}
							}
						}						
					}
				}
			}			
		}	
		
		return valueChanged;
	}
	/**
	 * Reads the current two-element range, fills in any missing bound with the new value, replaces
	 * the bound chosen by the label and writes the array back. For example, with no range set, a
	 * lower value of 10 gives [10, 10] and true. With [10, 20], upper 30 gives [10, 30] and true,
	 * while upper 20 gives false.
	 */
	private static boolean setRangeValue(PromptValuesInterface pvi, PromptDefinitionInterface pdi, String label, Object value, CustomDetailInfo customDetailInfo)
	throws ApplicationException{
		
		boolean change = false;
		
		if(pvi!=null && pdi!=null && label!=null){
 
			// The label is trimmed, so trailing spaces still select the right bound.
			label = label.trim();
			
			int indexToSet = -1;
			
	    	if (label.equals(RANGE_SET_LOWER_LABEL)) {
	    		indexToSet = 0;
	    	}else if (label.equals(RANGE_SET_UPPER_LABEL)) {
	    		indexToSet = 1;			    				    		
	    	}else {
	    		final String errMsg = "Unexpected value for RANGE_SET_*_LABEL type " + label;
	    		throw new ApplicationException(errMsg);
	    	}
	    	
	       	Object value0 = null;
	    	Object value1 = null;

	    	Object currentValue = null;
	    	
			try {			   
				
				currentValue = pvi.getPossiblyAnnotatedPromptValue(pdi);		
								
			}catch(PromptValueNotFoundException e) {
			}					

			// A current value that is not an array is treated as an empty range.
			if (currentValue instanceof Object[]) {
				Object[] objects = (Object[])currentValue;
				
				if (objects.length>0) {
					value0 = objects[0];
				}
				if (objects.length>1) {
					value1 = objects[1];
				}					
			}
			
			// Both range values must be set, so a missing one gets the new value.
			
			if (value0==null) {
				change |=  (value != null);
				value0 = value;									
			}
			if (value1==null) {
				change |=  (value != null);
				value1 = value;									
			}
			
			Object newArray[] = {value0, value1};
			
			// The change flag also checks whether the chosen bound really differs; a null value
			// never counts as a change.
			change |=  (value != null) &&  !value.equals(newArray[indexToSet]);
				
			newArray[indexToSet] = value;
			
			for(int index=0; index<newArray.length; index++){
				Object rangeValue = newArray[index];
				if (rangeValue!=null) {						
					String badClassMsg = null;
					if (customDetailInfo.isTypeDateRange()) {
						if ((!(rangeValue instanceof DatePeriod))) {
							badClassMsg = "is an instanceof " + rangeValue.getClass().getSimpleName() + " - should be DatePeriod";
						}
					}else if (customDetailInfo.isTypeDoubleRange()) {
						if ((!(rangeValue instanceof Double))) {
							badClassMsg = "is an instanceof " + rangeValue.getClass().getSimpleName() + " - should be Double";
						}
					}else if (customDetailInfo.isTypeIntegerRange()) {
						if ((!(rangeValue instanceof Integer))) {
							badClassMsg = "is an instanceof " + rangeValue.getClass().getSimpleName() + " - should be Integer";
						}
					}
				}
			}
			
			try {			   	
				// A rejected range array is reported as an ApplicationException.
				pvi.setPromptValue(pdi, newArray);
			}catch(InvalidPromptValueException ipve) {
				throw new ApplicationException(ipve);
			}
		}
		
		return change;
	}
	/**
	 * This method will construct a range value
	 * @param customDetailInfo
	 * @param value
	 * @return
	 * @throws ApplicationException
	 */
	private static Object createRangeValue(CustomDetailInfo customDetailInfo, String value) 
	throws ApplicationException {
		
		// Coerces the trimmed text as both bounds of a range of the prompt's type and returns the
		// first coerced element. For example, "5" gives [5, 5] and then 5. A null or blank value
		// gives null without error, but text that cannot be coerced throws.
		Object rangeValue = null;
		
		if (value!=null && value.trim().length()>0) {
			value = value.trim();
			
			if(customDetailInfo.isTypeRange()) {

				customDetailInfo.getDataTypeInterface();
				Locale locale = customDetailInfo.getLocale();
				
		    	// Both bounds get the same text, so the range type can coerce a single bound
		    	// value.
		    	String[] inputValues={value, value};
		    	
		    	Object outputObject = null;

				if (customDetailInfo.isTypeDateRange()) {
					final DateRangeType drt = (DateRangeType)customDetailInfo.getDataTypeInterface();
			    	outputObject = drt.coerceValue(inputValues, locale);
				}else if (customDetailInfo.isTypeIntegerRange()) {
					final IntegerRangeType irt = (IntegerRangeType)customDetailInfo.getDataTypeInterface();
			    	outputObject = irt.coerceValue(inputValues, locale);
				}else if (customDetailInfo.isTypeDoubleRange()) {
					// Double ranges are coerced by their own data type.
					final DataTypeInterface drt = customDetailInfo.getDataTypeInterface();
			    	outputObject = drt.coerceValue(inputValues, locale);    				
				}else {
					// If this is not a range throw an exception.
					final String errMsg = "Range type not found for range field " + customDetailInfo.getPromptName(); 
					throw new ApplicationException(errMsg);
				}

				// Only an array result is used; any other result leaves rangeValue null and ends
				// in the exception below.
				if (outputObject!=null && outputObject instanceof Object[]) {
					Object[] objects = (Object[])outputObject;
					if (objects.length>0) {
						rangeValue = objects[0];
					}
				}	
			}
			
			if (rangeValue ==null) {
				final String errMsg = "Failed to construct a range value for custom field " + customDetailInfo.getPromptLabel() + " from " + value;
				throw new ApplicationException(errMsg);
			}
		}
		return rangeValue;
	}
	
	/**
	 * Converts a number or a numeric string into a Double
	 * @param obj
	 * @return the Double, or null if not convertible
	 */		
	private static Double getDouble(Object obj){
		
		// For example, Integer 4 gives 4.0, "3.5" gives 3.5, and "abc" or null gives null.
		Double d = null;
		
		if(obj!=null) {
            if(obj instanceof Number) {
            	d = ((Number)obj).doubleValue();
			}else {
				try {
				    d = new Double(obj.toString());									
				}catch(Exception e) {
					final int i = 0;
				}
			}
		}
		
		return d;
	}
	/**
	 * 
	 * @param value1
	 * @param value2
	 * @return
	 */
	private static boolean valueChangedForPublish(Object value1, Object value2){
		
		// Null is treated as "" and numbers are compared as doubles. So null and "" are unchanged,
		// 3 and 3.0 are unchanged, and null and 0 count as changed.
		boolean changed = false;
		
		if (value1 == null) {
			value1 = "";
		}
		if (value2 == null) {
			value2 = "";
		}
		if (value1 instanceof Number) {
			value1 = ((Number)value1).doubleValue();					
		}
		if (value2 instanceof Number) {
			value2 = ((Number)value2).doubleValue();					
		}
		changed = !value1.equals(value2); 
		
		return changed;
	}
	/**
	 * 
	 * @param pvi
	 * @param pdi
	 * @return
	 * @throws ApplicationException
	 */
	private static Object getPromptValue(PromptValuesInterface pvi, PromptDefinitionInterface pdi)
	throws ApplicationException {
		
		// Null arguments give null. A prompt with no value throws an ApplicationException rather
		// than returning null.
		Object value = null;
		
		if(pvi!=null && pdi!=null){
			try {
				value = pvi.getPromptValue(pdi);
			} catch (PromptValueNotFoundException e) {
				throw new ApplicationException(e);
			}
		}
			
		return value;
	}
	/**
	 * 
	 * @param string
	 * @return
	 */	
	private static boolean isBlank(String string){
		// Null does not count as blank: isBlank(null) is false, while isBlank("  ") is true.
		boolean blank = false;
		if (string!=null) {
			blank = string.trim().length()==0;
		}
		return blank;							
	}	


	/**
	 * Holds the label, column and ID of one candidate prompt for findPromptIds. The no-argument
	 * constructor leaves all three null.
	 */
	private class PromptSearchItem{
		public PromptSearchItem(){
		}
		public PromptSearchItem(String	label, String	columnName, String promptId){
			_label = label;
			_columnName = columnName;
			_promptId = promptId;
		}		
		private String _label = null;
		private String _columnName = null;
		private String _promptId = null;
	}
	/**
	 * 
	 * @param items
	 * @param value
	 * @return
	 */
	private static List<String> findPromptIds(List<PromptSearchItem> items, boolean searchOnColumn, 
		String value, boolean ignoreSpaces, boolean ignoreUnderscores, boolean ignoreCase){
	
		// Trims both sides and then applies the chosen relaxations to both in the same way. For
		// example, with spaces, underscores and case all ignored, " Customer_Name" matches the
		// label "customer name". A blank search value, or one that is empty after stripping, such
		// as "__", gives an empty list.
		List<String> ids = new ArrayList<String>();
		
		if(items!=null && value!=null && value.trim().length()>0){
			
			value = value.trim();
			
			if (ignoreSpaces) {
				value = value.replace(" ", "");
			}
			if (ignoreUnderscores) {
				value = value.replace("_", "");
			}
			if (ignoreCase) {
				value = value.toUpperCase();
			}	
			
			if (value.length()>0) {
				
				for (PromptSearchItem psi : items) {		
					String testValue = psi._label;				
					if (searchOnColumn) {
						testValue = psi._columnName;
					}			
					if (testValue!=null) {				
						testValue = testValue.trim();
						if (ignoreSpaces) {
							testValue = testValue.replace(" ", "");
						}
						if (ignoreUnderscores) {
							testValue = testValue.replace("_", "");
						}
						if (ignoreCase) {
							testValue = testValue.toUpperCase();
						}					
						// Every item that matches is returned; the caller decides what a count of
						// zero, one or many means.
						if (value.equals(testValue)) {
							ids.add(psi._promptId);
						}										
					}				
				}
			}
		}		
		return ids;
	}
	/**
	 * 
	 * @param label
	 * @param columnName
	 * @param promptId
	 * @return
	 */
	private PromptSearchItem makePromptSearchItem(String label,	String columnName,  String promptId){
		// Must be called on an instance, because PromptSearchItem is a non-static inner class.
		return new PromptSearchItem(label, columnName, promptId);
	}
	/**
	 * 
	 * @param pvi
	 * @param label
	 * @param columnName
	 * @return
	 */		
	private static String findPromptName(Locale locale, PromptValuesInterface pvi, boolean exactMatch, boolean exceptionOnNoMatch,
		String label, String columnName)
	throws ApplicationException{
		
		// Resolves the ID first with the same rules as findPromptId, then the name; no ID gives
		// null unless findPromptId has already thrown.
		String promptName = null;
		
		String promptId = findPromptId(locale, pvi, exactMatch, exceptionOnNoMatch, label, columnName);
		if (promptId!=null) {
			promptName = findPromptName(pvi, promptId);	
		}
		
		return promptName;
	}	
	/**
	 * 
	 * @param pvi
	 * @param promptId
	 * @return
	 */	
	private static String findPromptName(PromptValuesInterface pvi, String promptId) {
		
		// Returns the name of the first definition in visual order with this ID, or null.
		String promptName = null;
		
		if (pvi!=null && promptId!=null) {
			
			List<PromptDefinition> promptDefinitions =	PromptUtil.getVisualOrderOfDefinitions(pvi, false);
			
			for(PromptDefinition promptDefinition : promptDefinitions){
				String thisPromptId = promptDefinition.getPromptID();				
				
				if (promptId.equals(thisPromptId)) {
					promptName = promptDefinition.getPromptName();
					break;
				}
				
			}
			
		}
		
		return promptName;
	}
	/**
	 * 
	 * @param pvi
	 * @param columnName
	 * @param exceptionOnNoMatch
	 * @return
	 * @throws ApplicationException
	 */
	private static String findPromptId(Locale locale, PromptValuesInterface pvi, boolean exactMatch, boolean exceptionOnNoMatch,
		String label, String columnName)
	throws ApplicationException {
		
		// Searches only non-descriptive prompts. In exact mode the label is tried alone, and the
		// column is tried only when no label was given. Without exactMatch up to four looser
		// passes follow. Several candidates for one criterion set manyMatches instead of picking
		// one.
		String promptId = null;
		
		boolean manyMatches = false;
		
		if (pvi!=null) {
			if(locale==null) {
				locale = Locale.getDefault();
			}
			// A criterion counts only when it is non-null and non-empty; having neither is a
			// CodingException.
			boolean labelSet = label!=null && label.length()>0;
			boolean columnNameSet = columnName!=null && columnName.length()>0;
			
			if (!labelSet && !columnNameSet) {
				throw new CodingException("No search criteria defined.");
			}
			
			List<PromptDefinition> promptDefinitions =	PromptUtil.getVisualOrderOfDefinitions(pvi, false);
			List<PromptSearchItem> searchItems = new ArrayList<PromptSearchItem>();
			
			for(PromptDefinition promptDefinition : promptDefinitions){
				String thisLabel = promptDefinition.getPromptLabel(locale);
				String thisPromptId = promptDefinition.getPromptID();
			    if (!isDescriptiveText(promptDefinition)){
			    	UserInfoInterface userInfo=promptDefinition.getUserInfo();
			    	// A definition with no primary column key falls back to the secondary one.
			    	String thisColumnName = userInfo != null ? userInfo.get(PromptHelper.COLUMN_NAME) : null;
			    	String thisColumnName2 = userInfo != null ? userInfo.get(PromptHelper.COLUMN_NAME2) : null;
			    	if(thisColumnName==null) {
			    		thisColumnName = thisColumnName2;
			    	}
			    	// The helper instance is needed only to create the inner search item.
			    	PromptSearchItem psi = PromptHelper.getInstance().makePromptSearchItem(thisLabel, thisColumnName, thisPromptId);
			    	searchItems.add(psi);
			    }
			}

			if (promptId==null && labelSet) {	
				List<String> ids = findPromptIds(searchItems, false, label, false, false, false);
				if (ids.size()==1) {
					promptId = ids.get(0);
				}else if (ids.size()>1){
					manyMatches = true;
				}
			}
			// In the exact phase a column search happens only when no label was given, so a label
			// that fails to match does not fall back to the column.
			if (promptId==null && !labelSet) {
				List<String> ids = findPromptIds(searchItems, true, columnName, false, false, false);
				if (ids.size()==1) {
					promptId = ids.get(0);
				}else if (ids.size()>1){
					manyMatches = true;
				}
			}
			
			if (promptId==null && !exactMatch) {
								
				boolean ignoreSpaces = false;
				boolean ignoreUnderscores = false;
				boolean ignoreCase = false;
				boolean crossCompare = false;
				
				// The passes add up: pass 0 ignores spaces, pass 1 also ignores underscores, pass
				// 2 also ignores case, and pass 3 keeps all three and searches the label in
				// columns and the column in labels. The first pass that gives an ID ends the
				// search.
				for (int testIteration=0;testIteration<4;testIteration++) {
					if (promptId==null) {
						
						switch(testIteration) {
						case 0: {
							ignoreSpaces = true;
							break;
						}
						case 1: {
							ignoreUnderscores = true;
							break;
						}
						case 2: {
							ignoreCase = true;
							break;
						}
						case 3: {
							crossCompare = true;
							break;
						}																				
						}
						
						String labelValueToTest = label;
						String columnValueToTest = columnName;
						boolean labelSetToUse = labelSet; 
						boolean columnNameSetToUse = columnNameSet; 
						if (crossCompare) {
							labelValueToTest = columnName;
							columnValueToTest = label;
							labelSetToUse = columnNameSet;
							columnNameSetToUse = labelSet;
						}
						
						List<String> labelMatches = new ArrayList<String>();
						if (labelSetToUse) {
							labelMatches = findPromptIds(searchItems, false, labelValueToTest, ignoreSpaces, ignoreUnderscores, ignoreCase);						
						}

						List<String> columnMatches = new ArrayList<String>();
						if (columnNameSetToUse) {
						columnMatches = findPromptIds(searchItems, true, columnValueToTest, ignoreSpaces, ignoreUnderscores, ignoreCase);		
					}

						// A single label match wins over a single column match. When both have
						// several matches, their common ID is used if there is exactly one.
						if (labelMatches.size()==1) {
							promptId = labelMatches.get(0);											
						}else if (columnMatches.size()==1) {
						promptId = columnMatches.get(0);							
						}else if (labelMatches.size()>1 && columnMatches.size()>1) {
							
							// OK both criteria matched
							
							List<String> intersection = new ArrayList<String>();
							
							// The common ID is found by merging both lists, sorting them and
							// keeping values that sit next to a copy of themselves. For example,
							// labels [p2, p5] and columns [p5, p7] give sorted [p2, p5, p5, p7]
							// and then [p5].
							columnMatches.addAll(labelMatches);
							
							Collections.sort(columnMatches);
							for (int i=0;i<columnMatches.size()-1;i++) {
								String thisString = columnMatches.get(i);
								String nextString = columnMatches.get(i+1);
								
								if (thisString != null && thisString.equals(nextString)) {
									if (!intersection.contains(thisString)) {
										intersection.add(thisString);							
									}
								}
							}
							if(intersection.size()==1) {
								promptId = intersection.get(0);
							}else if (intersection.size()>1){
								manyMatches = true;
							}
						}
					}
				}		
			}
		}

		// When no ID is found, the error code says whether several matches or none were seen in
		// any pass. The arguments are the label, the column and the exactMatch flag as a string.
		if (promptId == null && exceptionOnNoMatch) {
			final String[] args = {label, columnName, (new Boolean(exactMatch)).toString()};  
			if (manyMatches) {
				throw new ApplicationException(ErrorCode.CUSTOM_DETAIL_MANY_MATCHES, args);
			}else {
				throw new ApplicationException(ErrorCode.CUSTOM_DETAIL_NO_MATCH, args);
			}
		}	
			
		return promptId;
	}
		
	/**
	 * Lazily creates one shared instance; the instance holds no fields of its own.
	 */
	private static PromptHelper getInstance(){

		if (_instance == null) {
			_instance = new PromptHelper();
		}
		return _instance;
	}	
	
	/**
	 * 
	 * @param definitionType
	 * @throws CodingException
	 */
	private static void validateDefinitionType(String definitionType)
	throws CodingException{
		
		// Null, or any name other than the three definition class names, throws a CodingException.
		if (definitionType == null) {
			throw new CodingException("definitionType null");
		}
		
		boolean found = false;
		for(String thisDefinitionType : DEFINITION_TYPES){
			if (definitionType.equals(thisDefinitionType)) {
				found = true;
			}
		}
		
		if (!found) {
			throw new CodingException("definitionType " + definitionType + " not handled.");
		}
		
	}

	/**
	 * Creates a random hex string of at least 8 characters
	 * @param length
	 * @return
	 */	
	@SuppressWarnings("boxing")
	private static String getDummyStringUnique(int length){
		
		// Requests below 8 characters are raised to 8, so length 3 still gives 8 random lowercase
		// hex characters. The generator is seeded from System.nanoTime.
		if (length<8) {
			length = 8;
		}

		final long seed = System.nanoTime();
		final Random randomGenerator = new Random(seed);
		final char[] chars={'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};		
		final int upperBoundExclusive = chars.length;
		final StringBuffer buf = new StringBuffer();

		for(int i=0;i<length;i++){
			final int offset = randomGenerator.nextInt(upperBoundExclusive);  // between 0 (inclusive) and chars.length (exclusive)
			final char thisChar = chars[offset];
			buf.append(thisChar);				
		}
		
	   	final String out = buf.toString();
	   		    
	    return out;				
	}
	/**
	 * Sets a text value without the trimming done by the prompt values: a dummy
	 * value is set first and then replaced in the underlying map via reflection.
	 * @param pdi
	 * @param pvi
	 * @param text
	 * @param locale
	 * @throws ApplicationException 
	 */
	@SuppressWarnings("boxing")
	private static synchronized void setPromptValuesTextNoTrim(PromptDefinitionInterface pdi, PromptValuesInterface pvi, String text, Locale locale)
        throws ApplicationException {
        // Text without whitespace around it is set normally. Otherwise a random dummy of the same
        // length is set through the normal setter. That dummy is then found in a Map field of
        // pvi's own class through reflection and replaced with the untrimmed text. A null pvi or
        // text does nothing, and every failure becomes an ApplicationException.
        if (pvi==null || text == null) return;

        try {
            
            boolean useSetterMethod = true;
            // The check only compares lengths, for example "abc " is longer than its trimmed form
            // and so takes the reflection path.
            if(text.trim().length() == text.length()){
                useSetterMethod = true;
            } else {
                useSetterMethod = false;
			}
            
            if(useSetterMethod){
                pvi.setPromptValue(pdi, text, locale);
            } else {
			    // The dummy is made from hex characters and has no spaces, so the setter stores it
			    // without trimming and it can be found again by exact match.
			    final String dummyValue = getDummyStringUnique(text.length());
			    pvi.setPromptValue(pdi, dummyValue, locale);
			    
			    boolean valueSet = false;
			    
			    // Use reflection to pull out the underlying map that contains the value
			    final Class pviClass = pvi.getClass();
			    // getDeclaredFields lists only fields declared on the runtime class itself, not
			    // inherited ones, and only fields whose type name contains "Map" are searched.
			    final Field fields[] = pviClass.getDeclaredFields();
			    if (fields!=null) {
			    	for (Field field : fields) {
			    		final Class fieldClass = field.getType();
			    		final String simpleClassName = fieldClass.getSimpleName();
			    		if (simpleClassName!= null && simpleClassName.contains("Map")) {
			    			boolean isAccessible = field.isAccessible();
			    			try {
			    				if (!isAccessible) { field.setAccessible(true); }
			    				final Object mapObject = field.get(pvi);
								// If it is a Map do Map like things
			    				if (mapObject instanceof Map) {
			    					final Map map = (Map)mapObject;
			    					final Set keySet = map.keySet();
			    					if (keySet!=null) {
			    						final Iterator it = keySet.iterator();
			    						while(it.hasNext()) {
			    							final Object nextKey = it.next();
			    							if (nextKey==null) continue;
			    							Object value = map.get(nextKey);
			    							if (value instanceof String) {
			    								// The first entry holding the dummy string is
			    								// overwritten with the original text, and the search
			    								// then stops across all fields.
			    								if (value.equals(dummyValue)) {
			    									map.put(nextKey, text);
			    									valueSet = true;
			    									break;
			    								}
			    							}
			    						}
			    						if (valueSet) break;
				    				}	       					
			    				}
			    			}catch(Exception e) {
        		            	throw new ApplicationException(e);
			    			}finally{
			    				// Access is switched back off in finally, so a field made
			    				// accessible here is always restored, even after an exception.
			    				if (!isAccessible && field!=null) {
			    					field.setAccessible(false);
			    				}
			    			}
			    		}
			    	}
			    }
				
				// If the dummy cannot be found, the prompt is left holding the dummy value and an
				// exception is thrown.
				if (!valueSet) {
					final StringBuffer buf = new StringBuffer("Setting prompt value to ");
				    buf.append(text);
				    buf.append(" failed. Dummy value ");
				    buf.append(dummyValue);
				    buf.append(" not found.");
					throw new ApplicationException(buf.toString());
				}
			}
		} catch(Exception e) {
			throw new ApplicationException(e);
		}

		return;
	}

   /**
	* Determine whether a PromptDefinition lies in a non-selected group, i.e. within a
	* ModalChoiceGroup whose value is not the one assigned to the parent ModalGroup's
	* choice definition.
	* 
	* @param promptDef
	* 
	* @param promptValues
	* 
	* @return
    *      boolean with result
	*
	*/
	public static boolean isInNonSelectedGroup(PromptDefinitionInterface promptDef,
			PromptValuesInterface promptValues) {
		
		// The search starts at the root group with no parent modal definition. A definition that
		// is not in the tree at all is also reported as being in a non-selected group.
		PromptGroupInterface promptGroup = promptValues.getPromptGroup();
	    final Map assignedValuesMap = promptValues.getPromptValues();
	    boolean isInNonSelGrp = !isInSelectedGroupRecursive(promptDef,promptGroup,assignedValuesMap,null);
	    
	    // The debug output appears only when the system property is present, whatever its value.
	    if(System.getProperties().containsKey("sas.ci.debugSelectionPromptGroups"))
            getLog().debug("isInNonSelectedGroup(): "+isInNonSelGrp
        		+" - where promptDef="
        		+promptDef.getPromptLabel(Locale.getDefault())
        		+" ("+promptDef.getDefinitionElementName()+": "+promptDef.getPromptName()+")"
        		+",\n prompt values="+assignedValuesMap);
	    
	    return isInNonSelGrp;
	}
	
	/**
	 * Descends the PromptGroup tree from the given group, passing on the parent modal
	 * group definition, and checks whether the target definition is found in a selected group.
	 * 
	 * @param targetPromptDef
	 * @param promptSubGroup
	 * @param assignedValuesMap
	 * @param parentModalGroupDef
	 * @return
	 */
	private static boolean isInSelectedGroupRecursive(PromptDefinitionInterface targetPromptDef,
			PromptGroupInterface promptSubGroup,
			Map assignedValuesMap,
			ModalGroupDefinition parentModalGroupDef)		
		{    
	    // Returns true as soon as the target is found by identity among the group's own
	    // definitions or in a descendant that is selected. The debug property adds info-level
	    // tracing.
	    boolean recursive = true;
	    final boolean isDebugOptionSet = System.getProperties().containsKey("sas.ci.debugSelectionPromptGroups");
	    
	    if(isDebugOptionSet) {
            getLog().info("\n\nisInSelectedGroupRecursive(): Entering recursive call with: targetPromptDef="
        		+targetPromptDef
        		+", promptSubGroup="
        		+promptSubGroup
        		+", parentModalGroupDef="
        		+parentModalGroupDef );
	    }
	    
	    // Definitions are compared by identity, not equals, so a copy of the target never matches.
	    final List<PromptDefinitionInterface> defns = promptSubGroup.getPromptDefinitions(false);
	    for(PromptDefinitionInterface defn: defns){
	        if(defn == targetPromptDef)
	        return true;
	    }

	    final List<PromptGroupInterface> subGrps = promptSubGroup.getPromptSubgroups(false);
	    if(subGrps==null || subGrps.isEmpty()) return false;
	    	for(PromptGroupInterface subGrp: subGrps){
	        
	        // Find selection group def
	        if(subGrp instanceof ModalGroup){
	        	// A modal group makes its choice definition the parent for the choice groups
	        	// beneath it. Since the variable is reassigned, that parent also stays in effect
	        	// for this group's later siblings.
	        	final ModalGroup modalGrp=
	        		(ModalGroup)subGrp;
	        	final PromptDefinitionInterface modalGrpDef=
	        		modalGrp.getChoiceDefinition();
	        	if(modalGrpDef instanceof ModalGroupDefinition){
	        		parentModalGroupDef = (ModalGroupDefinition)modalGrpDef;
	        	}
	        }
	        
	    	// Find selected group leaf node
	        else if(subGrp instanceof ModalChoiceGroup){
	        	// A choice group is searched only when its parent's assigned value, a String or an
	        	// annotated String, equals the group's value exactly. A missing parent or assigned
	        	// value, any other value type, or a different string skips the whole subtree.
	        	final String modalChoiceGroupValue = ((ModalChoiceGroup) subGrp).getValue();
	    
	            // Find assigned value for parent group def
	            if(parentModalGroupDef==null) continue;
	            final Object assignedChoiceValue = assignedValuesMap.get(parentModalGroupDef);
	    
	            // if there is no assigned value for the modal group definition, nothing has been selected, so the data is
	            // hidden
	            if(assignedChoiceValue==null)
	                {
	                if(isDebugOptionSet)
	                    getLog().info("isInSelectedGroupRecursive(): Parent ModalGroup has no assigned value (so this ModalChoiceGroup subgroup is not selected)."
	                		+" parentModalGroupDef="+parentModalGroupDef+", ModalChoiceGroup="+subGrp
	                		);
	                continue;
	                }
	    
	            // compare modal choice group value with assigned value
	            if(assignedChoiceValue instanceof String){
	            	final String assignedChoiceValueStr = (String)assignedChoiceValue;
	                if(!modalChoiceGroupValue.equals(assignedChoiceValueStr)){
	                    if(isDebugOptionSet)
	                        getLog().info("isInSelectedGroupRecursive(): Parent ModalGroup has non-matching "
	                    		+"assigned String value (so this ModalChoiceGroup subgroup is not selected)."
	                    		+"\n parentModalGroupDef="
	                    		+parentModalGroupDef+", ModalGroupDef assigned value="
	                    		+assignedChoiceValueStr+"\n ModalChoiceGroup="
	                    		+subGrp+", ModalChoiceGroup value="
	                    		+modalChoiceGroupValue  );
	                    continue;
	                }
	            }else if(assignedChoiceValue instanceof SimpleAnnotatedValue){	            	
	            	final SimpleAnnotatedValue simpleVal = (SimpleAnnotatedValue)assignedChoiceValue;
	            	final Object valueObj = simpleVal.getValue();
	            	if(valueObj instanceof String){
	            		// grab the string and compare it to the value
	            		final String assignedChoiceValueStr = (String)valueObj;
	            		if(!modalChoiceGroupValue.equals(assignedChoiceValueStr)){
	            	    	if (isDebugOptionSet) {
	            	    		getLog().info("isInSelectedGroupRecursive(): Parent ModalGroup has non-" +
	            	    				"matching assigned String SimpleAnnotatedValue value (so this " +
	            	    				"ModalChoiceGroup subgroup is not selected)." +
	            	    				"\n parentModalGroupDef=" + parentModalGroupDef +
	            	    				", ModalGroupDef assigned value=" + assignedChoiceValueStr +
	            	    				"\n ModalChoiceGroup=" + subGrp + ", ModalChoiceGroup value=" + 
	            	    				modalChoiceGroupValue);
	            	    	}
            			    continue;            		
	            	    }    		
	            	}else {
	                    getLog().warn("isInSelectedGroupRecursive(): Parent ModalGroup has non-matching assigned "
	                		+"non-String SimpleAnnotatedValue value (so this ModalChoiceGroup subgroup is not selected)."
	                		+"\n parentModalGroupDef="
	                		+parentModalGroupDef+", ModalGroupDef assigned value="
	                		+assignedChoiceValue+"\n ModalChoiceGroup="
	                		+subGrp+", ModalChoiceGroup value="
	                		+modalChoiceGroupValue  );
	                    continue;	            		
	            	}
	            }else {
	                    getLog().warn("isInSelectedGroupRecursive(): Parent ModalGroup has an assigned value of "
	                		+"unexpected type (so this ModalChoiceGroup subgroup is not selected)."
	                		+"\n parentModalGroupDef="
	                		+parentModalGroupDef+", ModalGroupDef assigned value="
	                		+assignedChoiceValue+"\n ModalChoiceGroup="
	                		+subGrp+", ModalChoiceGroup value="
	                		+modalChoiceGroupValue);
	                    continue;	            	
	            }

	            if(isDebugOptionSet)
	                getLog().info("isInSelectedGroupRecursive(): Parent ModalGroup has a matching assigned value (so this ModalChoiceGroup subgroup is selected)."
	            		+"\n parentModalGroupDef="
	            		+parentModalGroupDef+", ModalGroupDef assigned value="
	            		+assignedChoiceValue+"\n ModalChoiceGroup="
	            		+subGrp+", ModalChoiceGroup value="
	            		+modalChoiceGroupValue  );
	            
	        }
	    
	        // Recursive call.
	        if(isInSelectedGroupRecursive(targetPromptDef, subGrp, assignedValuesMap, parentModalGroupDef))
	        return true;
	    }
	    
	    // The target was not found in any selected part of this subtree.
	    return false;
	}
	
	/**
	 * This method will walk all the ModalChoiceGroups and look for ones with an empty value and
	 * set the value to the label.
	 *  
	 * @param pvi
	 */
	public static void sanitizeModalChoiceGroupValue(PromptValuesInterface pvi) {		
		
		// Collects the root group and its subgroups and gives each modal choice group with an
		// empty value its US-locale label as the value. A group with an empty label is left alone,
		// and any failure is only logged.
		if(pvi!=null && pvi.getPromptGroup()!=null) {		
			try {	
				
				List<PromptGroupInterface> groups = new ArrayList<PromptGroupInterface>();
				groups.add(pvi.getPromptGroup());
				pvi.getPromptGroup().getPromptDefinitionsAndSubgroups(groups, true, false, true);
				
				for (PromptGroupInterface group : groups) {
					if (group!=null && group instanceof ModalChoiceGroupInterface) {	
							ModalChoiceGroupInterface mcgi = (ModalChoiceGroupInterface)group;
							if (StringUtil.isEmpty(mcgi.getValue())) {
								// The label is always read in the US locale, whatever the user's
								// locale, so the value does not depend on who saves the prompts.
								String label = group.getPromptGroupLabel(Locale.US);					
								if (!StringUtil.isEmpty(label)) {
									mcgi.setValue(label);
								}
							}
					}
				}
				
			}catch(Exception e) {
				getLog().warn("Modal choice values could not be sanitized", e);
			}
		}
	}
	
}
