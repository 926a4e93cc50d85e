package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.OccurrenceBasedPublishState;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.export.client.ExportDO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionDO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionLineItemDO;
import com.ralnoro.analytics.crm.export.client.ExportFieldKeyDO;
import com.ralnoro.analytics.crm.export.client.ExportHelper;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.schedule.client.OccurenceDO;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This abstract DO class provides a basic set of methods for determining what version of software was used to create
 * the instances and also provides a basic set of DO instance change detection methods a users of the instances can use
 * as they make changes to the DO.
 * 
 */
public abstract class BaseDO implements Serializable, Cloneable {

	/**
	 * All DO state is copied by Java serialization (see deepCopy), so every field reachable from a
	 * subclass must be Serializable or cloning fails.
	 */
	private static final long serialVersionUID = 1L;

	// Constants
	public static final String VERSION4_0 = "4.01";
	public static final String VERSION4_1 = "4.1";
	public static final String VERSION4_2 = "4.2";
    public static final String VERSION4_3 = "4.3"; 
    public static final String VERSION4_4 = "4.4"; 
    public static final String VERSION5_1 = "5.1";
    public static final String VERSION5_2 = "5.2";
    public static final String VERSION5_3 = "5.3";
    public static final String VERSION5_4 = "5.4";
    public static final String VERSION6_1 = "6.1";
    public static final String VERSION6_2 = "6.2";
    public static final String VERSION6_3 = "6.3";
    public static final String VERSION6_4 = "6.4";
    public static final String VERSION6_5 = "6.5";
    public static final String VERSION6_6 = "6.6";


	// Class Attributes -----------------------------------------------------

	// _versionNumber defaults to the latest version of the DO
	private String _versionNumber = BaseDO.getLatestVersionNumber();
	
	/** Old version number of the stored data */
	private String _oldVersionNumber = "";
	
	//IMPORTANT NOTE: The above version number MUST BE APPENDED TO BOTH OF THE FOLLOWING LISTS
	// allVersions must alphabetically ascend consistent with older/newer version ordering
    private final static String[] _compatibleVersions =
        {
         VERSION5_1, VERSION5_2, VERSION5_3, VERSION5_4, VERSION6_1,
         VERSION6_2, VERSION6_3, VERSION6_4, VERSION6_5, VERSION6_6
        };  // these object versions can be imported/exported (do not include 4.1)
    /**
     * Must stay in oldest to newest order because isPreviousTo decides ordering by position in
     * this array.
     */
    private final static String[] _allVersions =
        {
         VERSION4_0, VERSION4_1, VERSION4_2, VERSION4_3, VERSION4_4, VERSION5_1, VERSION5_2, VERSION5_3, 
         VERSION5_4, VERSION6_1, VERSION6_2, VERSION6_3, VERSION6_4, VERSION6_5, VERSION6_6
        };	// all versions that have currently or recently existed (for completeness)

	/** Flag to indicate that changes have been made to the DO that needs to be persisted */
	private boolean _needToPersist = false;

    final static public int PUBLISH_STATE_PUBLISHED = 0;
    final static public int PUBLISH_STATE_UPDATE = 1;     
    final static public int PUBLISH_STATE_NEW = 2;
    
    public final static int PUBLISH_STATE_MIN = PUBLISH_STATE_PUBLISHED;
    public final static int PUBLISH_STATE_MAX = PUBLISH_STATE_NEW;
    public final static int PUBLISH_STATE_NOT_SET = -1;


	protected final static String FIELD_CHANGE_FORCES_PUBLISH = "change publish state";
	protected final static String FIELD_CHANGE_FORCES_PUBLISH_NEW = "new publish state";

    /* The '_publishState' describes the deployment state of the DO. Initially all are set to '2'.  When a edit
    * occurs on a '0' or '1' object the state is adjusted to '1' (updated). After a campaign is deployed all 
    * deployed elements states are reset '0'
    */
    private int _publishState = PUBLISH_STATE_NEW;
    
    /* 
     * This archived publish state allows the approval page to recognize changes 
     * between the new version of a DO and the old version. It is also used to reset
     * the publishState to the old value if a person chooses not to approve a change.
     * When the publish state is committed this archived publishState also changes because
     * the changes are deep and permanent (published). 
     */ 
    private int _archivedPublishState = PUBLISH_STATE_NOT_SET;

    /* The '_publishStateHashMap' links occurrences (occ #) with publication state (pub state).
     *  An empty map defaults all objects to pub state = 2. Only insert pub states that differ.
     */
    protected HashMap<Integer, Integer> _publishStateHashMap = null;
    
    /*
     * This archived publish state hash map...same reason as above for archived publish state.
     */
    private HashMap<Integer, Integer> _archivedPublishStateHashMap = null;    

    /*
     * Ids of the contained objects at the time they were last marked as published.
     */
    List<String> _deepPublishedIds = null;

    /* The '_firstOccurrenceToPublish' indicates when an object first needs to publish. It is set to the occurrence #
     * when the DO is created. Default is 1.
     */
    private int _firstOccurrenceToPublish = 1;
	
    /**
	 * Keeps track if published instances of this object have newer code that needs to be published
	 */
	private boolean _codeChangeUnpublished = false;
	
	/**
	 * Keeps track of whether a publish-able copy of this object has ever been imported
	 */
	private boolean _codeEverBeenPublished = false;


	private boolean _loading = false;
	// A member that indicates if persisting is in process.
	private boolean _persisting = false;
	
	// A static var that is used for determining which fields to publish based 
	// which fields are used when exporting.  This is only when 'publishable' 
	// objects only.  The export definition is used to link fields with export.
	private static HashMap _publishClassesMap = new HashMap();
	
	// -------------------------------------------------------------------------
	
    // A member that defines if 'ALL_OCCURRENCES_NEW' state is applied to all objects. This
    // is intended for importing new campaigns and refreshes to force a re-publish all.
    private static boolean _forcePublishAll = false;
    // A 'ThreadLocal' that defines if 'ALL_OCCURRENCES_NEW' state is applied to all objects. 
    private static final ThreadLocal<Boolean> _thisThreadForcePublishAll = new ThreadLocal<Boolean>(){
        @Override
        protected Boolean initialValue() {return false;}};
    
    /** Flag to indicate that this DO was loaded from the old dav location */
    private boolean _loadedFromOldDavLocation = false;

    /** The dav folder that this DO came from */
    private FolderDO _oldDavFolder = null;
	
    /**
     * List of all fields to not persist and should therefor not have lock ids.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList(new String[] {   
    	"needToPersist",
    	"persisting",
    	"loadedFromOldDavLocation",
    	"oldDavFolder",
    	"archivedPublishState",
    	"archivedPublishStateHashMap",
    	"forcePublishAll"
    	});
    
    /**
     * This should only by called by subclasses of BaseDO that actually do have the field, and 
     * whose getFieldsInConciseDO method adds that field to the list.
     * Gets all fields (the same name as the member variables on this BaseDO object)
     * that are replaced by a lock id when persisting.
     * 
     * @return The fields that should be replaced with lock ids when persisting.
     */
    public List<String> getFieldsToNotPersist() {
    	// A copy is returned, so callers may add to it without changing the shared static list.
    	return new ArrayList(fieldsToNotPersist);
    }

	/**
	 * Built by reflection from BaseDO's own instance fields, with a leading underscore removed, so
	 * the names match the property names derived from getters and setters.
	 */
	private static final List<String> allFieldsInBaseDO;
	static {
		List<String> fieldList = new ArrayList<String>();
		Field[] fields = BaseDO.class.getDeclaredFields();
		for (Field f : fields) {
			int mod = f.getModifiers();
			// Static, final and transient fields are not per-instance persisted state, so they are
			// left out of the list.
			if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod))
				continue;
			
			String fieldName = f.getName();

			// The field names in here should line up with the results of the setter methods
			// used with reflection elsewhere in these API's.
			fieldList.add(fieldName.startsWith("_") ? fieldName.substring(1) : fieldName);
		}
		
		allFieldsInBaseDO = Collections.unmodifiableList(fieldList);
	}
	
	/**
	 * Gets all fields in BaseDO.
     * When a dataObject is put in long term storage, only the keysOnly fields will be stored.
     * Exporting and importing will export and import all non static & non transient fields.
     * The other persisted fields should not have any of these in common.
	 * 
	 * @return A unmodifiableList of BaseDO member variable names.
	 */
	protected List<String> getAllFieldsInBaseDO() {
		return allFieldsInBaseDO;
	}
	
	private static List<String> fieldsInConciseDO;
	static {
		fieldsInConciseDO = Arrays.asList(new String[] {
				"versionNumber"});
	}
	
    /**
     * Gets all fields (the same name as the member variables on this BaseDO object)
     * that are stored in concise form.
     * 
     * @return The fields that should be included in concise dataObjects
     */
    public List<String> getFieldsInConciseDO() {
    	// A copy is returned, so subclasses can append their own concise fields.
    	return new ArrayList(fieldsInConciseDO);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = null;
        
        try {
            
            // The copy is made by serialization, so transient fields come back at their defaults
            // and non-serializable members make the clone fail.
            clone = deepCopy(this);
            
        } catch(Exception e) {
            e.printStackTrace();
            // The original cause is only printed; callers receive a CloneNotSupportedException
            // with no cause attached.
            throw new CloneNotSupportedException();
        }
        
        return(clone);
    }

	/**
	 * Returns a clone of this BaseDO and will throw an ApplicationException if one is thown. This method is parallelt
	 * the clone() method of super object.
	 * 
	 * @return A clone of this baseDO (should be the same type as the current object)
	 * 
	 * @throws ApplicationException
	 */
	public final Object fullClone() throws ApplicationException {
		Object clone = null;
		
		try {
	    
		   clone = deepCopy(this);
	    
		} catch(Exception e) {
			throw new ApplicationException(e);
		}
		
		return(clone);
	}
	
	/**
	 * This is a non-virtual clone of this object and returns the non-copied pointer. Intended to work with 'BaseUtil's'
	 * 
	 * @return The requested value.
	 * @throws CloneNotSupportedException If this class does not have an accessible clone method or an exception occurs
	 *             while attempting to clone the instance.
	 */
	public Object lightCopy() throws CloneNotSupportedException {
		// Object.clone gives a shallow copy: lists, maps and child DOs are shared with this
		// instance.
		return super.clone();
	}

	/** 
	 * Actual version of this DO
	 * @return The version of the DO so you can determine what it can implement
	 */
	//<sasMethodInfo apiName="getVersionNumber">
	public String getVersionNumber(){
		return _versionNumber;
	}//</sasMethodInfo>

	public static String getLatestVersionNumber()
    {
        // New versions must be added here and appended to both version arrays, or isPreviousTo and
        // setOldVersionNumber will reject them.
        return VERSION6_6; // value needs to match _versionNumber 
    }
	
	/**
	 * @param versionNumber the version number to set this Object's version number to
	 */
	public void setVersionNumber(String versionNumber){
		_versionNumber = versionNumber;
	}

	/**
	 * 
	 * This generic value comparison method takes in two obj objects and compares their values.
	 * @param obj1 The 1st comparison object
	 * @param obj2 The 2nd comparison object
	 * @return True if the objects are equal, false otherwise
	 */
	protected boolean areEqual(Object obj1, Object obj2){
		// Two nulls are equal; null against a non-null value is not.
		boolean retVal =(obj1 == null && obj2 == null) ||
		 ((obj1 != null) && obj1.equals(obj2));

		// This case is for array comparison. If we use BaseDO (like we do here), then an actual instance pointer is returned by object.getClass()
		// instead of the arrays class.
		if ((obj1 instanceof Object[]) && (obj2 instanceof Object[]))
		{
			// Arrays are compared element by element, recursively, because array equals only
			// checks identity; a length mismatch is unequal.
			retVal = true;  // optimistic assumption
			Object[] objArray1 = (Object[]) obj1;
			Object[] objArray2 = (Object[]) obj2;
			
			if (objArray1.length == objArray2.length) 
			{
				for (int i = 0; i < objArray1.length; i++)
				{
					Object elementFromArray1 = objArray1[i];
					Object elementFromArray2 = objArray2[i];
				
					if (areEqual(elementFromArray1, elementFromArray2) == false)
					{
						retVal = false;  // something is NOT matching.
						break;
					}
				}
			}
			else
			{
				retVal = false;
			}
		}
		
		return retVal;
	}
	
	/** This static version takes in an object and you can use any instance instead of a self static taking in two objects.
	 * @param anyInstance - a DO instance of this object
	 * @param obj1 - object 1
	 * @param obj2 - object 2
	 * @return boolean if equal
	 */
	public static boolean areEqual(BaseDO anyInstance, Object obj1, Object obj2){
		if (anyInstance != null){			
			return anyInstance.areEqual(obj1, obj2);
		} else {
			// With no instance to compare through, the result is false even when both values are
			// null.
			return false;
		}
	}

    //<sasMethodInfo apiName="getNeedToPersist">	
	/**
	 * @return true if this DO or any of its children has changed and needs to be persisted
	 */
	public Boolean getNeedToPersist()
	{
		return _needToPersist;
	}
	//</sasMethodInfo>	
	
		public void setNeedToPersist(Boolean needToPersist)
	{
		_needToPersist = needToPersist;
	}
	
	public void setNeedToPersist(boolean needToPersist)
	{
		_needToPersist = needToPersist;
	}	
	
	/**
	 * Generic String value change detection method that compares the original value to the new value - this can be used
	 * by extenders to detect changes inside the DO.
	 * 
	 * @param newValue -
	 *            The new modified value of the DO field
	 * @param oldValue -
	 *            The original value of the DO field that should be compared against the new value
	 * @return - True if the passed values are different (hence), false otherwise
	 */
	protected boolean isValueChanged(Object newValue, Object oldValue)
	{
		boolean bValueHasChanged = false;

		if (newValue == null)
		{
			if (oldValue != null)
			{
				bValueHasChanged = true;
			}
		} else
		{
			if (!newValue.equals(oldValue))
			{
				bValueHasChanged = true;
			}
		}
		
		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}

		return bValueHasChanged;
	}

	/**
	 * Generic int value change detection method that compares the original value to the new value - this can be used
	 * by extenders to detect changes inside the DO.
	 * 
	 * @param newValue -
	 *            The new modified value of the DO field
	 * @param oldValue -
	 *            The original value of the DO field that should be compared against the new value
	 * @return - True if the passed values are different (hence), false otherwise
	 */
	protected boolean isValueChanged(int newValue, int oldValue)
	{
		boolean bValueHasChanged = false;
		
		if (newValue != oldValue)
		{
			bValueHasChanged = true;
		}

		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}

		return bValueHasChanged;
	}
	
	protected boolean isValueChanged(Integer newValue, Integer oldValue)
	{
		boolean bValueHasChanged = false;
		
		if ((newValue == null) && (oldValue == null))
		{
			bValueHasChanged = false;
		}
		else if ((newValue == null) && (oldValue != null))
		{
			bValueHasChanged = true;
		}
		else if ((newValue != null) && (oldValue == null))
		{
			bValueHasChanged = true;
		}
		else
		{
			// A change between two non-null values is checked, and flagged, by the int overload.
			bValueHasChanged = isValueChanged(newValue.intValue(), oldValue.intValue());
		}

		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}


		return bValueHasChanged;
	}

	/**
	 * Generic boolean value change detection method that compares the original value to the new value - this can be used
	 * by extenders to detect changes inside the DO.
	 * 
	 * @param newValue -
	 *            The new modified value of the DO field
	 * @param oldValue -
	 *            The original value of the DO field that should be compared against the new value
	 * @return - True if the passed values are different (hence), false otherwise
	 */
	protected boolean isValueChanged(boolean newValue, boolean oldValue)
	{
		boolean bValueHasChanged = false;
		
		if (newValue != oldValue)
		{
			bValueHasChanged = true;
		}

		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}

		return bValueHasChanged;
	}

	/** special case for wrapper booleans as they can be null */
	protected boolean isValueChanged(Boolean newValue, Boolean oldValue)
	{
		boolean bValueHasChanged = false;
		
		if ((newValue == null) && (oldValue == null))
		{
			bValueHasChanged = false;
		}
		else if ((newValue == null) && (oldValue != null))
		{
			bValueHasChanged = true;
		}
		else if ((newValue != null) && (oldValue == null))
		{
			bValueHasChanged = true;
		}
		else
		{
			// A change between two non-null values is checked, and flagged, by the boolean overload.
			bValueHasChanged = isValueChanged(newValue.booleanValue(), oldValue.booleanValue());
		}

		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}


		return bValueHasChanged;
	}

	protected boolean isValueChanged(long newValue, long oldValue)
	{
		boolean bValueHasChanged = false;
		
		if (newValue != oldValue)
		{
			bValueHasChanged = true;
		}

		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}

		return bValueHasChanged;
	}

	protected boolean isValueChanged(Long newValue, Long oldValue)
	{
		boolean bValueHasChanged = false;
		
		if ((newValue == null) && (oldValue == null))
		{
			bValueHasChanged = false;
		}
		else if ((newValue == null) && (oldValue != null))
		{
			bValueHasChanged = true;
		}
		else if ((newValue != null) && (oldValue == null))
		{
			bValueHasChanged = true;
		}
		else
		{
			// A change between two non-null values is checked, and flagged, by the long overload.
			bValueHasChanged = isValueChanged(newValue.longValue(), oldValue.longValue());
		}

		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}


		return bValueHasChanged;
	}
	
	protected boolean isValueChanged(Date newValue, Date oldValue)
	{
		boolean bValueHasChanged = false;

		// Check for nulls
		if (( newValue == null && oldValue != null ) ||
				(newValue != null && oldValue == null) )
		{
			bValueHasChanged = true;
		}
		else if (newValue == null && oldValue == null)
		{
			bValueHasChanged = false;
		}
		else
		{
			if (!newValue.equals(oldValue))
			{
				bValueHasChanged = true;
			}
		}
		
		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}

		return bValueHasChanged;
	}
	
	protected boolean isValueChanged(List newValue, List oldValue)
	{
		boolean bValueHasChanged = false;

		// Check for nulls
		if (( newValue == null && oldValue != null ) ||
				(newValue != null && oldValue == null) )
		{
			bValueHasChanged = true;
		}
		else if (newValue == null && oldValue == null)
		{
			bValueHasChanged = false;
		}
		else
		{
			// List equality depends on element order and on each element's equals.
			if (!oldValue.equals(newValue))
			{
				bValueHasChanged = true;
			}
		}
		
		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}

		return bValueHasChanged;
	}
	
	protected boolean isValueChanged(BaseDO newValue, BaseDO oldValue)
	{
		boolean bValueHasChanged = false;
		
		// Check for nulls
		if (( newValue == null && oldValue != null ) ||
			(newValue != null && oldValue == null) )
		{
			bValueHasChanged = true;
		}
		else if (newValue == null && oldValue == null)
		{
			bValueHasChanged = false;
		}
		else
		{
			if (!newValue.equals(oldValue))
			{
				bValueHasChanged = true;
			}
		}
		
		if (bValueHasChanged)
		{
			setNeedToPersist(true);
		}

		return bValueHasChanged;
	}
	
	/**
	 * Static utility method determines if the given object is null or empty.
	 * 
	 * @param obj object to test for null or empty
	 * @return true if the object is null or empty, false otherwise
	 *
	 */
	public static boolean nullOrEmpty( Object obj )
	{
		 // Whitespace-only text counts as empty; any object is judged by its toString.
		 return (obj == null || obj.toString() == null || obj.toString().trim().length() == 0);
	} 	
	
	//<sasMethodInfo apiName="compareStrings">
	public static int compareStrings(String s1ToCompare, String s2ToCompare)
	{
		 return compareStrings(s1ToCompare, s2ToCompare, Locale.getDefault());
	}//</sasMethodInfo>

	//<sasMethodInfo apiName="compareStrings">
	public static int compareStrings(String s1ToCompare, String s2ToCompare, Locale x_curLocale)
	{
		 if ( ( s1ToCompare == null ) && ( s2ToCompare == null ) )
		 {
			  return 0;
		 }
		 else if ( s1ToCompare == null )
		 {
			  return -1;
		 }
		 else if ( s2ToCompare == null )
		 {
			  return 1;
		 }
		
		 // Strength 0 on a SASCollator is taken as the weakest comparison level; null sorts before
		 // any string.
		 SASStringComparator sasStrComp = SASCollatorFactory.createCollator( x_curLocale );
		
		 if ( sasStrComp instanceof SASCollator )
		 {
			  ( (SASCollator)sasStrComp ).setStrength( 0 );
		 }
						
		 return (sasStrComp.compare( s1ToCompare, s2ToCompare ));
		
	}//</sasMethodInfo>

	
	
	/**
	 * @return list of all compatible data object versions for import.
	 */
	//<sasMethodInfo apiName="getCompatibleVersions">
	public static List getCompatibleVersions(){
		List versions = new ArrayList();		
		if (_compatibleVersions != null){
			for (int i = 0; i < _compatibleVersions.length; i++){
				versions.add(_compatibleVersions[i]);
			}
		}
			
		return versions;		
	}//</sasMethodInfo>

	/**
	 * This method returns true if the BASEDO is of a version that is older than a given version.<br>
	 * The method will return false if there is confusion as to the versions to be compared -- if<br>
	 * either of them is null or if the given version can't be distinguished from this object's<br>
	 * version string.  Then this method returns false.  All the appended letters for BASEDO versions<br>
	 * must be by date -- (i.e. "4.01A" comes before "4.01B").
	 * @param versionToCheckAgainst  A data object version string with which to compare this object's version.
	 * @return         True if this object is older than the given data object version
	 */
	public boolean isPreviousTo( String versionToCheckAgainst )
    {
        String myVersion = getVersionNumber();
        
        if (versionToCheckAgainst == null || myVersion == null)
        {
            return false;
        }
        
        // Relies on _allVersions being in oldest to newest order: whichever of the two versions is
        // met first decides the result. Equal versions and versions missing from the list both
        // give false.
        for (int i = 0; i < _allVersions.length; i++)
        {
            if (_allVersions[i].equals(versionToCheckAgainst))
            {
                return false;
            }
            
            if (_allVersions[i].equals(myVersion))
            {
                return true;
            }
            
        }
        
        return false;    // Just in case
        
    }
	
	public static List deepCopy(List dataObjects) {
		List rval = new ArrayList();
		if (dataObjects != null) {
			Iterator iter = dataObjects.iterator();
			while (iter.hasNext()) {
				Object next = iter.next();
				if (next != null && next instanceof BaseDO) {
					BaseDO baseDO = (BaseDO)next;
					try {
						// Elements that fail to clone, nulls and non-BaseDO entries are dropped,
						// so the result can be shorter than the input.
						rval.add(baseDO.clone());
					} catch (CloneNotSupportedException e) {
						// Do nothing
					}
				}
			}
		}
		return rval;
	}
	
	public static List deepCopy(List dataObjects, Class enforcedCls) {
		List objects = deepCopy(dataObjects);
		if (objects != null && enforcedCls != null) {
			List newList = new ArrayList();
			for (Object object : objects) {
				if (enforcedCls.isInstance(object)) {
					newList.add(object);
				}
			}
			objects = newList;
		}
		return objects;
	}
	
	/**
	 * Copies all non-null values for from the given source to the given target object.  The method
	 * does not verify that the objects are actually related or of the same type, it just simply
	 * matches all the setter/getter pairs and, if source has a non-null value for a getter, then
	 * the method sets the target setter with that value.
	 * 
	 * @param x_source The object containing the non-null attribute values.
	 * @param x_target The object into which the non-null attributes will be set. 
	 */
	public static void copyValues (BaseDO x_source, BaseDO x_target)
	{
		if ((x_source != null) && (x_target != null))
		{
			Class targetClass = x_target.getClass();
			Class sourceClass = x_source.getClass();
			
			Method[] sourceMethods = sourceClass.getMethods();
			
			for (Method method : sourceMethods)
			{
				String methodName = method.getName();
				
				if (methodName.startsWith("get"))
				{
					Method getter = method;
					String setterName = null;

					try
					{
						// the following assumes that there are no get methods with parms
						// if there ever is one, then this needs to be enhanced
						Object[] getArgs = null;
						Object value =  null;
						
						
						// Every public getter with no parameters is called, including inherited
						// ones such as getClass; getters that need arguments throw and are
						// skipped.
						value = getter.invoke(x_source, getArgs);
						
						if (value != null)
						{
							setterName = "s" + methodName.substring(1);
							Class setterClass = value.getClass();
							
							// The setter is found by the runtime class of the value, so a setter
							// declared with a supertype or primitive parameter is not found and
							// that property is skipped.
							Method setter = targetClass.getMethod(setterName, setterClass);
							Object setArgs[] = {value};
							
							setter.invoke(x_target, setArgs);
						}
					}
					catch(Exception e)
					{
						// the related setter is not of the matching type -- ignore
						// this method and iterate on to the next
						int i = 0;
						
					}
				}
			}
		}
	}
	
	
	// -----------------------------------------------------------
    //
    // Publish State Methods
    //
    // -----------------------------------------------------------
	/**
	 * Returns the value of _publishState regardless of the publish state of children. Generally, programmers
	 * should use getPublishState().
	 * 
	 * @return publish state
	 */
	public int getPublishStateValue()
	{
		return _publishState;
	}
	
	/**
	 * RETRIEVES the current publication state for this object but does not calculate the composite state of its 
	 * descendants.
	 * 
	 * @return publishState
	 */
	public int getPublishState()
	{
		// While force-publish-all is on for the current thread, every object reports state 2 (new)
		// whatever its stored state, so deep and occurrence checks all see it as needing
		// publication.
		if ( BaseDO.isForcePublishAll() ) return BaseDO.PUBLISH_STATE_NEW;  
	
	    return _publishState;
	}
	
    /**
     * The deep publication state method 'getDeepPublishState' will get the composite state of all DOs including the DO
     * on which it was called. It will be the highest level found in any of its descendant objects.
     * Possible values are defined in this object.
     * 
     * @return publication state
     */
    public int getDeepPublishState()
    {
        int publishState = getPublishState();  // do not include children if state is 2; only publishable DOs
        
        // 2 is the highest state, so once reached there is no need to visit children; the same
        // limit stops the list scan early in getDeepPublishState(int, List).
        if ( publishState < 2 )    // when this DO has reached state 2, it does not matter what children reported
        {
            List containedDOs = getPublishableDOs();     
            
            publishState = getDeepPublishState(publishState, containedDOs);
            // Even when this object and all children report 0, a child that was present at the
            // last deep publish but is now gone means the contents changed, so the state is raised
            // to 1.
            if (publishState == PUBLISH_STATE_PUBLISHED && publishedContainedDOsMissing(containedDOs))
            {
            	publishState = PUBLISH_STATE_UPDATE;
            }
        }
        
        return publishState;
    }
    
   
    private boolean publishedContainedDOsMissing(List containedDOs)
    {
    	boolean missing = false;
    	// let's see if all contained DOs were in the list generated on the last publication.
    	List<String> publishedIds = getDeepPublishedIds();
    	// With no saved ids (never deep-published, or reset by a non-zero deep state), nothing can
    	// be missing.
    	if(publishedIds != null && publishedIds.size() > 0)
    	{
            // Ids are built the same way as in saveDeepPublishedIds, so a child counts as present
            // only if it still has the same class simple name plus surrogate key, or the same
            // lockable id.
            List<String> currentContainedDOids = makeObjectIdsList(containedDOs);
            if (currentContainedDOids != null)
            {
	            for (String publishedId : publishedIds)
	            {
	            	if(publishedId != null)
	            	{
		            	if(!currentContainedDOids.contains(publishedId))
		            	{
		            		missing = true;
		            		break;
		            	}
	            	}
	            }
            }
            else
            {
            	missing = true;
            }
    	}
    	return missing;
    }
	
    public int getDeepPublishState(int sequenceNumber) throws CodingException
    {
        int publishState = PUBLISH_STATE_PUBLISHED;
        // Occurrences before the first occurrence to publish always report 0 (published), even if
        // the object itself is new.
        if (getFirstOccurrenceToPublish() <= sequenceNumber)
        {
            publishState = getDeepPublishState();
            if(publishState < 2)    // when this DO has reached state 2, it does not matter what children reported
            {
                int sequenceState = getPublishState( sequenceNumber );
            
                if (sequenceState > publishState)
                {
                    publishState = sequenceState;
                }                
            }
        }
        
        return publishState;
    }
    
    /**
     * Sequence number version of method asks for the state of a DO at a particular occurrence.
     * 
     * @param sequenceNumber
     * @return publish or not
     * @throws CodingException
     */
    public boolean requiresDeepPublish (int sequenceNumber) throws CodingException
    {
        return getDeepPublishState(sequenceNumber) != PUBLISH_STATE_PUBLISHED;
    }
    
    /**
     * This simple accessor returns true if the object requires publishing. Use this method when you are not concerned
     * with occurrences.
     * 
     * @return publish or not
     */
    public boolean requiresPublish()
    {
        return getPublishState() != PUBLISH_STATE_PUBLISHED;
    }
    
    /**
     * This simple accessor returns true if the object requires publishing including descendants.
     * @return
     */
    public boolean requiresDeepPublish()
    {
        return getDeepPublishState() != PUBLISH_STATE_PUBLISHED;
    }

    
    /**
     * This simple accessor returns true if the object is published
     * @return
     */
    public boolean isPublished()
    {
        return getPublishState() != PUBLISH_STATE_NEW;
    }
      
    /**
     * This method sets the publication state of a DO. It is usually called by an API when post publication activities
     * occur.
     * 
     * @param publishState
     */
    public void setPublishState(int publishState)
    {
        // Values outside 0..2 are ignored silently, so PUBLISH_STATE_NOT_SET (-1) can never be
        // stored as the working state.
        if ( BaseDO.isValidPublishState( publishState ) )
        {
        	_publishState = publishState;
        	// Reaching state 0 outside of loading records that publishable code has been
        	// published, which later enables checkForPublishableCodeChange.
        	if (_publishState == BaseDO.PUBLISH_STATE_PUBLISHED && !isLoading() &&
        		this instanceof PublishCodeChange)
        	{
        		setCodeEverBeenPublished(true);
        	}
        }
    }
    
    public void setPublishState(Integer publishState)
    {
        if (publishState != null)
        {
            setPublishState(publishState.intValue());
        }
    }

    /**
     * Sets publication state to indicate action object has been published.
     */
    public void setPublished()
    {
        setPublishState( BaseDO.PUBLISH_STATE_PUBLISHED );
    }
    
    /**
     * Set the object and all of its descendants to published.
     */
    public void setDeepPublished()
    {
        setDeepPublishState( BaseDO.PUBLISH_STATE_PUBLISHED );
    }
    
    protected void setDeepPublished(List contained)
    {
        if (contained != null)
        {
        	Iterator it = contained.iterator();
        	while (it.hasNext())
        	{
        		Object object = it.next();
        		if (object instanceof BaseDO)
        		{
        			BaseDO base = (BaseDO)object;
        			base.setDeepPublished();
        		}
        		else if (object instanceof List)
        		{
        			setDeepPublished((List)object);
        		}
        	}
        }
    }

    protected void setDeepPublishState(int publishState)
    {
        setPublishState(publishState);
        // Forcing the whole object to new also discards all per-occurrence states, since an empty
        // map means state 2 for every occurrence.
        if (publishState == BaseDO.PUBLISH_STATE_NEW && objectImplementsOccurrencePublishState())
        {
            initializePublishStateHashMap(true);
        }
        List containedDOs = getPublishableDOs();
        setDeepPublishState(containedDOs, publishState);
        // If we are setting something to state 0, we should store a list of the contained DOids at the time of this marking.
        //		later on, when getting deepPublishState, be sure all of contained dos were inspected at this publication
        if (publishState == BaseDO.PUBLISH_STATE_PUBLISHED)
        {
	    	saveDeepPublishedIds(containedDOs);          
        }
	    else
	    {
            setDeepPublishedIds(null);
	    }
    }
    
    protected final void setDeepPublishState(List contained, int publishState)
    {
        if (contained != null)
        {
        	Iterator it = contained.iterator();
        	while (it.hasNext())
        	{
        		Object next = it.next();
        		if (next != null)
        		{
        			if (next instanceof BaseDO)
        			{
        				((BaseDO)next).setDeepPublishState(publishState);
        			}
        			else if (next instanceof List)
        			{
        				setDeepPublishState((List)next, publishState);
        			}
        		}
        	}
        }
    }
    
    public final static void setDeepPublishState(BaseDO anyInstance, List contained, int publishState)
    {
        if (anyInstance != null)
        {
            anyInstance.setDeepPublishState(contained, publishState);
        }
    }
    
    protected int getDeepPublishState(int publishState, BaseDO other)
    {
        // If 'other' is null, then we will return the input state.
        if (other != null)
        {
            int otherState = other.getDeepPublishState();
            if (otherState > publishState)
            {
                publishState = otherState;
            }  
        }
        
        return publishState;
    }
    
    /**
     * This getDeepPublishState updates the input "publishState" with contents of
     * 'list'. Any object in this list that is a BaseDO is asked for its publish 
     * state. Any object in this list that is a List reflects a recursion.
     * 
     * @param publishState
     * @param list
     * @return state of contained objects
     */
    protected int getDeepPublishState(int publishState, List list)
    {
        // Example: starting at 0 with children reporting 1 then 2, the state becomes 1, then 2,
        // and the loop stops before visiting the remaining children.
        if(publishState < 2 && list != null)
        {
            
            Iterator it = list.iterator();
            while (it.hasNext() && publishState < 2)
            {
                Object next = it.next();
                if (next instanceof BaseDO)
                {
                    BaseDO base = (BaseDO)next;
                    int thisState = base.getDeepPublishState();
                    if (thisState > publishState)
                    {
                        publishState = thisState;
                    }                    
                }
                else if (next instanceof List)
                {
                    int thisState = getDeepPublishState(publishState, (List)next);
                    if (thisState > publishState)
                    {
                        publishState = thisState;
                    }
                }
            }
        }
        
        return publishState;
    }
    
    /**
     * Sets the publication state of an object at a given occurrence.
     * 
     * @param occurrence
     */
    public void setPublished( int occurrence ) throws CodingException
    {
       setPublishState( Integer.valueOf( occurrence ), BaseDO.PUBLISH_STATE_PUBLISHED );
    }
    
    /*
     * Sets the publication state of an object at a given occurrence.
     * 
     * @param occurrence
     */
    public void setPublished( Integer occurrence ) throws CodingException
    {
       setPublishState( occurrence, BaseDO.PUBLISH_STATE_PUBLISHED );
    }

    public boolean isLoading() {
    	return _loading;
    }
    
	public boolean getLoading()
	{
		return _loading;
	}

	
	public void setLoading(boolean loading)
	{
		_loading = loading;
	}
	
	
	/**
	 * Accessor for the member '_persisting' returns '_persisting'
	 * 
	 * @return '_persisting'
	 */
	public boolean isPersisting() {
		return _persisting;
	}

	
	/**
	 * Accessor for the member '_persisting' returns '_persisting'
	 * 
	 * @return '_persisting'
	 */
	public boolean getPersisting() {
		return _persisting;
	}

	
	/**
	 * Mutator for the member '_persisting'.
	 * 
	 * @param persisting
	 */
	public void setPersisting(boolean persisting) {
		_persisting = persisting;
	}

	protected void checkFieldPublish(String fieldName, boolean oldValue, boolean newValue)
	{
		if (oldValue != newValue)
		{
			setFieldChangeForPublish(fieldName);
		}
	}
	
	protected void checkFieldPublish(String fieldName, int oldValue, int newValue)
	{
		if (oldValue != newValue)
		{
			setFieldChangeForPublish(fieldName);
		}
	}

	protected void checkFieldPublish(String fieldName, long oldValue, long newValue)
	{
		if (oldValue != newValue)
		{
			setFieldChangeForPublish(fieldName);
		}
	}
	
	protected void checkFieldPublish(String fieldName, double oldValue, double newValue)
	{
		if (oldValue != newValue)
		{
			setFieldChangeForPublish(fieldName);
		}
	}
	
	protected void checkFieldPublish(String fieldName, Date oldValue, Date newValue)
	{
		if (!areEqual(oldValue, newValue))
		{
			setFieldChangeForPublish(fieldName);
		}
	}
	
	/**
	 * The 'checkFieldPublish' used for all deviations from the above.
	 * 
	 * @param fieldName
	 * @param oldValue
	 * @param newValue
	 */
	protected void checkFieldPublish(String fieldName, Object oldValue, Object newValue)
	{
	    // Values set during loading are restores, not edits, so they must never move the publish
	    // state.
	    if (!isLoading())  // Don't check if this is a loaded Object-- setting or resetting values has no effect on publish state
        {
    	    // Empty strings are treated as null so that switching between "" and null on a field
    	    // does not count as a publishable change.
    	    if ("".equals(oldValue))
    	    {
    	        oldValue = null;
    	    }
    	    if ("".equals(newValue))
    	    {
    	        newValue = null;
    	    }
    		if (!areEqual(oldValue, newValue))
    		{
    			setFieldChangeForPublish(fieldName);
    		}
        }
	}


	/**
	 * 
	 * Permit clients to define in the parameter field change results in the change publish state for an object.
	 * @param fieldName
	 */
	protected void setFieldChangeForPublish(String fieldName)
	{
		// Only a published object (state 0) can be moved by a field change; objects already in
		// state 1 or 2 stay as they are, and nothing changes while loading.
		if ( (_publishState == BaseDO.PUBLISH_STATE_PUBLISHED) && (fieldName != null) && (!isLoading()) )
		{
		    if (fieldName.equals(FIELD_CHANGE_FORCES_PUBLISH))
		    {
		        setPublishState(BaseDO.PUBLISH_STATE_UPDATE);
		    }
	        else if (fieldName.equals(FIELD_CHANGE_FORCES_PUBLISH_NEW))
	        {
	            setPublishState(BaseDO.PUBLISH_STATE_NEW);
	        }
		    else
		    {
			    
			    String className = getClass().getName();
			    Object listObject = null;
			    List fieldNameList = null;
			    // The field list is computed once per concrete class name and cached in a static
			    // map shared by all instances and threads; an empty list is cached too, so a class
			    // whose export lookup fails never triggers an update from plain field names.
			    listObject = _publishClassesMap.get(className);
			    
				if (listObject == null)
				{
	                 fieldNameList = new ArrayList();
	
	                 // Retrieve the export definition object. Pass it to methods who know how to investigate the
	                 // contained fields and create a list of them that apply for publication.
	                 ExportDO exportDO = null;
	                 try
	                 {
	                 	exportDO = ExportHelper.getExportDOForPublish(getClass());
	                 }
	                 catch (ApplicationException e)
	                 {
	                 	// Will not publish
	                 }
	                 if (exportDO != null)
	                 {
	
	                    ExportDefinitionDO expDefDO = exportDO.getExportDefinitionDO();
	                        
	                    List lineItems = expDefDO.getLineItems();
	                        
	                    if (lineItems != null)
	                    {
	                        Iterator it = lineItems.iterator();
	                        while(it.hasNext())
	                        {
	                            Object next = it.next();
	                            if (next != null && next instanceof ExportDefinitionLineItemDO)
	                            {
	                                ExportDefinitionLineItemDO lineItem = (ExportDefinitionLineItemDO)next;
	                                ExportFieldKeyDO exportFieldKey = lineItem.getExportFieldKey();
	                                if (exportFieldKey != null)
	                                {
	                                    String thisFieldName = exportFieldKey.getFieldName();
                                        if (thisFieldName != null)
	                                    {
                                            fieldNameList.add(thisFieldName);
	                                    }
	                                }
	                            }
	                        }
	                    }
	                 }
	                 
	                 // Set the map entry for this class name to a list of fields that were retrieved.
	                 // An empty list is stored even if the class does not directly implement publish state.
	                 _publishClassesMap.put(className, fieldNameList);
				}
				else
				{
				     fieldNameList = (List)listObject;
				}
		                    
				if (fieldNameList.contains(fieldName))
				{
				    // This assigns the field directly rather than calling setPublishState, so the
				    // code-ever-published side effect is skipped; it is only reached when the
				    // state was 0, so the change is always 0 to 1.
				    _publishState = BaseDO.PUBLISH_STATE_UPDATE;
				}
		    }
		}
	}
	
	public void setPublishStateHashMap(HashMap map)
	{
		_publishStateHashMap = map;		
	}
	
	public HashMap<Integer, Integer> getPublishStateHashMap()
	{		
		return _publishStateHashMap;
	}
	
	protected void initializePublishStateHashMap()
	{
		initializePublishStateHashMap(false);
	}

	protected void initializePublishStateHashMap(boolean force)
	{
	    if (_publishStateHashMap == null || force)
		{
			_publishStateHashMap = new HashMap<Integer, Integer>();
		}
	}
	
	/**
	 * This returns TRUE if this object has been initialized to implement publish state by occurrence number 
	 * @return publish state by occurrence
	 */
	public boolean objectImplementsOccurrencePublishState ()
	{
	    // Objects marked OccurrenceBasedPublishState get an empty map on first check, which makes
	    // this return true; other objects return true only if a map was set from outside.
	    if (this instanceof OccurrenceBasedPublishState)
	    {
	        initializePublishStateHashMap();
	    }
	    
        return _publishStateHashMap != null;	  
	}
	
	/**
	 * This method will throw a CodingException if the object has not been initialized to implement publish state by occurrence number
	 * @throws CodingException If this object has not been initialized to implement publish state by occurrence number
	 */
	private void verifyImplementsOccurrencePublishState() throws CodingException
	{
		// Callers of the occurrence-based methods rely on this check so that _publishStateHashMap
		// is non-null when it is dereferenced.
		if (!objectImplementsOccurrencePublishState())
		{
		    StringBuffer errBuff = new StringBuffer ("This object of Class <");
		    errBuff.append(this.getClass().getName());
		    errBuff.append("> has not been initialized to implement publish state by occurrence number.");
			throw new CodingException(errBuff.toString());
		}
	}
	
	/**
	 * This method gets the composite of the object state and the state for the occurrence
	 * 
     * @param occurrenceNumber
     * @return composite publication state for occurrence and overall object
     * @throws CodingException
     */
	public int getPublishState(int occurrenceNumber) throws CodingException
	{
	    verifyImplementsOccurrencePublishState();
	    
	    int publishState = BaseDO.PUBLISH_STATE_PUBLISHED; // initialize
	    
	    // We don't need to do anything if the sequence number is less than first occurrence to publish.
	    if (getFirstOccurrenceToPublish() <= occurrenceNumber)
	    {
    		if ( BaseDO.isForcePublishAll() ) publishState = BaseDO.PUBLISH_STATE_NEW;  
    		else 
    	    {
		    	int thisPublishState = getPublishState();
			    if (thisPublishState > publishState)
			    {
			        publishState = thisPublishState;
			    }
			    // The occurrence map is consulted only when the object state is below 2; the
			    // result is the higher of the object state and the occurrence state.
			    if (publishState < 2)
			    {
    			    int occurrenceState = getOccurrenceState(occurrenceNumber);
    			    if (occurrenceState > publishState)
    			    {
    			        publishState = occurrenceState;
    			    }
			    }
    	    }
	    }
	    
	    return publishState;
	}
	
	/*
	 * This method sets the publish state of an object at the given occurrence
	 * 
	 * @param occurrenceNumber
	 * @param publishState
	 * @throws CodingException
	 */
	public void setPublishState(Integer occurrenceNumber, int publishState) throws CodingException
	{
	    verifyImplementsOccurrencePublishState();
	    
	    if (occurrenceNumber != null)
	    {
    	    // Put in the occurrence state.
    	    Integer state = new Integer(publishState);
    	    
    	    // Overwrite if an existing entry exists.
    	    _publishStateHashMap.put(occurrenceNumber, state);
	    }
	    
	    // If the general state of the coco element is numerically greater than the input state, set it to publish state.
	    int nonOccPubState = getPublishState();
	    // The object-level state is lowered to match an occurrence state that is smaller, never
	    // raised; e.g. object 2 with occurrence set to 0 becomes 0, while object 0 with occurrence
	    // set to 2 stays 0.
	    if (nonOccPubState > publishState)
	    {
	        setPublishState(publishState);
	    }
	}

	public void updatePublishStatesByOccurrences(CampaignDO campaign) throws CodingException
	{
	    verifyImplementsOccurrencePublishState();

	    if (campaign != null)
	    {
    	    List occurrences = campaign.getOccurences();
    	    
    	    // Get a fresh hash map
    	    HashMap<Integer, Integer> newOccurrenceStates = new HashMap<Integer, Integer>();
    	    
    	    if (occurrences != null)
    	    {
                Iterator it = occurrences.iterator();
                while (it.hasNext())
                {
                    Object next = it.next();
                    if (next instanceof OccurenceDO)
                    {
                        OccurenceDO occurrence = (OccurenceDO)next;
                        int sequence = occurrence.getSequenceNumber();
                        // Existing states are carried over for occurrences the campaign still has;
                        // entries for occurrences no longer in the campaign are dropped, and new
                        // sequences get 2.
                        int state = getOccurrenceState(sequence);
                        newOccurrenceStates.put(new Integer(sequence), new Integer(state));
                    }
                }
    	    }
    	    
    	    // Replace the hash map with the new entries
    	    _publishStateHashMap = newOccurrenceStates;
	    }
	}


	/**
	 * Note: No verification that occurrence values are valid and within range for input campaign.
	 * 
	 * @param occurrence
	 * @return publish state at the occurrence
	 * @throws CodingException
	 */
	private int getOccurrenceState(int occurrence) throws CodingException
	{
	    return getOccurrenceState(new Integer(occurrence));
	}

	private int getOccurrenceState(Integer occurrence) throws CodingException
    {
	    verifyImplementsOccurrencePublishState();
	    
	    // A missing map entry means the occurrence was never published, so it defaults to 2 (new);
	    // only states differing from 2 need entries.
	    int state = PUBLISH_STATE_NEW;
	    
        if (occurrence != null)
        {
    	    // Get the entry for this occurrence. If it exists then get the value.
    	    Integer publishState = _publishStateHashMap.get(occurrence);
    	    if (publishState != null)
    	    {
    	        state = publishState;
    	    }

        }
	    
	    return state;
    }
	
	/**
	 * This method verifies if the data object's publish state contains a valid "BaseDO" value.
	 * 
	 * @return - True if the DO's publish state is valid
	 */
	public boolean isValidPublishState()
	{
	    return isValidPublishState (this);
	}

	/**
	 * This method verifies if the data object's publish state contains a valid "BaseDO" value.
	 * 
	 * @param x_confObj data object to test
	 * @return - True if the DO's publish state is valid
	 */
	public static boolean isValidPublishState (BaseDO x_confObj)   
	{
	    return isValidPublishState (x_confObj.getPublishState());	 
	}
	
    /**
     * This method verifies if the given publish state is a valid "BaseDO" value.
     * 
     * @param publishState publish state to test
     * @return - True if the publish state is valid
     */
    public static boolean isValidPublishState (int publishState)  
    {
        return (publishState >= PUBLISH_STATE_MIN && publishState <= PUBLISH_STATE_MAX);   
    }
	
	/**
	 * Set to 'true' to force objects to publish for import of new artifacts, refresh etc.
	 * @param forcePublishAll
	 */
	public void setForcePublishAll( boolean forcePublishAll )
    {
	    // Note, forcePublishAll can never get set while loading; calls to this method that do so are ignored.
	    if (!_loading && _thisThreadForcePublishAll != null)
	    {
	        _thisThreadForcePublishAll.set(forcePublishAll);
	    }
    }
	
	/**
	 * Returns 'true' if member 'forcePublishAll' is set for the current thread. Returns 'true' if there is a problem getting the thread
	 * flag.
	 * 
	 * @return true if member 'forcePublishAll' is set for the current thread. Returns 'true' if there is a problem
	 *         getting the thread flag.
	 */
	public static boolean isForcePublishAll()
    {
        if (_thisThreadForcePublishAll == null)
        {
            return true;
        }
        // The ThreadLocal initialValue is false, so a thread that never called setForcePublishAll
        // reads false here; the flag is per thread, so setting it on one thread has no effect on
        // objects read from another.
        return _thisThreadForcePublishAll.get().booleanValue();
    }

	// The thread flag itself is not exposed; these accessors do nothing.
	public void setThisThreadForcePublishAll(ThreadLocal<Boolean> b)
	{
	}

	public ThreadLocal<Boolean> getThisThreadForcePublishAll()
	{
		return null;
	}
	 
    /**
     * This method works with the identity interface of the framework. It returns true or false based on the validity of
     * required fields in the bean. In this case it simply returns true
     * 
     * @return - Returns true
     */
    public boolean isValid() 
    {       
        return true;
    }
        
	/**
	 * Upper-cases the subject unless it is one of the special subject markers.
	 * 
	 * @param newSubject
	 *            this is the new subject to check
	 * @return massaged version of input string
	 */
	public static String massageSubject(String newSubject)
	{
	    // The two marker values are passed through unchanged; all other non-null subjects are
	    // upper-cased in the default locale.
	    if (null != newSubject && !"sAsSubjectNotDefined".equals( newSubject ) && !"SASSubjectMatchesInput".equals( newSubject ))
		{
		    newSubject = newSubject.toUpperCase();
		}

		return newSubject;
	}
	
	

    
    protected static String createSafePONameFrom(String someString)
    {
        int maxLen = 60;
        int cutLen = 43;

        // Long names keep their tail and get a unique suffix.
        if ( someString.length() > maxLen )
        {
            // Names over 60 characters keep their last 43 characters plus '_' and a UUID, so the
            // tail stays readable while distinct long names stay distinct.
            someString = someString.substring( someString.length() - cutLen ) + '_' + new UUID().getUUID();
        }

        // Path separators become ':' so the name cannot be read as a path.
        return someString.replace( '/', ':' ).replace( '\\', ':' );
    }

    protected static String createSafePONameFromIMAPPath( String path )
    {

        // Strip everything from the first '(' on.
        final int parenIndex = path.indexOf( '(' );

        // Only the part before the first '(' is kept; a path without '(' is used whole.
        if ( -1 != parenIndex )
        {
            path = path.substring( 0, parenIndex );
        }

        return createSafePONameFrom( path );
    }
	
	
	/**
	 * This method sets the loadedFromOldDavLocation field
	 * @param loadedFromOldDavLocation The value to set for loadedFromOldDavLocation
	 */
	public void setLoadedFromOldDavLocation(boolean loadedFromOldDavLocation) {
		_loadedFromOldDavLocation = loadedFromOldDavLocation;
	}

	/**
	 * This method sets the loadedFromOldDavLocation field
	 * @param loadedFromOldDavLocation The value to set for loadedFromOldDavLocation
	 */
	public void setLoadedFromOldDavLocation(Boolean loadedFromOldDavLocation) {
		_loadedFromOldDavLocation = loadedFromOldDavLocation;
	}

	/**
	 * This method returns the loadedFromOldDavLocation value
	 * 
	 * @return loadedFromOldDavLocation Was this DO loaded from the old dav location?
	 */
	public boolean getLoadedFromOldDavLocation() {
		return _loadedFromOldDavLocation;
	}
	
	/**
	 * This method returns the oldDavFolder for this object.
	 * @return oldDavFolder
	 */
	public FolderDO getOldDavFolder() {
		return _oldDavFolder;
	}
	
	/**
	 * This method sets the oldDavFolder for this object
	 * @param oldDavFolder The FolderDO that this object came from
	 */
	public void setOldDavFolder(FolderDO oldDavFolder) {
		_oldDavFolder = oldDavFolder;
	}


/**
 * This method returns the oldVersionNumber value
 * @return oldVersionNumber 
 */
	public String getOldVersionNumber() {
		return _oldVersionNumber;
	}
	
/**
 * This method sets the oldVersionNumber value (one of the constants defined by this object)
 * @param oldVersionNumber 
 */
	public void setOldVersionNumber(String oldVersionNumber) throws ApplicationException {
		// Check that the old version number meets constraints (allowed values to test against)
		boolean versionOK = false;
		// Only known version strings or the empty string are accepted; null fails here and raises
		// ApplicationException.
		for (String version :  _allVersions)
		{
			if (version.equals(oldVersionNumber))
			{
				versionOK = true;
				break;
			}
		}
		if ("".equals(oldVersionNumber))
		{
			versionOK = true;
		}
		
		if (!versionOK)
		{
			StringBuffer errMess = new StringBuffer();
			errMess.append("Invalid old version number\'");
			errMess.append(oldVersionNumber);
			errMess.append("\' - must be one of the BaseDO.VERSION constants or the empty string (not null)");
			throw new ApplicationException(errMess);
		}
		
		_oldVersionNumber = oldVersionNumber;
	}

    public final void forceRequiresDeepPublish()
    {
        if (objectImplementsOccurrencePublishState())
        {
            initializePublishStateHashMap(true);
        }
        setDeepPublishState(PUBLISH_STATE_NEW);
    }

    protected final boolean handleSurrogateKeyChange (Long oldKey, Long newKey)
    {
        return handleSurrogateKeyChange (oldKey, newKey, 0);
    }
    
    
    
    
    /**
     * Use this method from setters that set a surrogate key of coco objects that must be included in build contents
     * list. This method will set the object to re-promote on next publication.
     * @param oldKey
     * @param newKey
     * @param startingOccurrence
     * @return true if the surrogate key changed
     */
    protected final boolean handleSurrogateKeyChange (Long oldKey, Long newKey, int startingOccurrence)
    {
        boolean skChanged = false;
        if (!isLoading())
        {
            // -2 stands for a null key on both sides, so null to null is no change, while null to
            // any real key counts as a change.
            long oldKeyl = -2;
            long newKeyl = -2;
            
            if (oldKey != null)
            {
                oldKeyl = oldKey;
            }
            if (newKey != null)
            {
                newKeyl = newKey;
            }
            
            // A changed key makes the object brand new: the whole tree is forced to state 2, the
            // code-published flags are reset, and occurrence-based objects restart at occurrence
            // 1.
            if (newKeyl != oldKeyl)
            {
                skChanged = true;
                forceRequiresDeepPublish();
                
                if (this instanceof PublishCodeChange)
                {
                    setCodeEverBeenPublished(false);
                    setCodeChangeUnpublished(false);
                }
                
                // If this deep state is being set, then the object should be considered to be 
                //		brand new and the sequence would not carry any meaning
                if (this instanceof OccurrenceBasedPublishState)
                {
                    setFirstOccurrenceToPublish(1);
                }
            }
        }
        return skChanged;
    }
    
    // set all occurrences' publish states to the given state
    private void xxxsetAllOccurrencesPublishState(int publishState)
    {
        if (_publishStateHashMap != null)
        {
            List<Integer> keys = new ArrayList<Integer>();
            Iterator<Integer> it = _publishStateHashMap.keySet().iterator();
            while (it.hasNext())
            {
                keys.add(it.next());
            }
            for (Integer key : keys)
            {
                _publishStateHashMap.put(key, new Integer(publishState));
            }
        }
    }

    /**
     * This method gets a list of the containing objects that are directly under this object
     * The base implementation returns an empty list
     * @return
     */
    protected List getPublishableDOs()
    {
        // Subclasses with children must override this; returned entries may be BaseDOs or nested
        // lists, and the deep publish methods walk both.
        List allContained = new ArrayList();
        
        // By default, this contains nothing. This method needs implement if this object 
        //      contains something.
        
        return allContained;
    }
    
    
    /*
     * Deep copies this object by serializing and deserializing it
     *
     * @param dataObj Object to deep copy
     * @return Deep copied object
     * @throws IOException Exception that occurs when objects are serialized and deserialized
     * @throws ClassNotFoundException Thrown if a DO class is not accessible
     */
    @SuppressWarnings("resource")
    private Object deepCopy(final Object dataObj) throws IOException, ClassNotFoundException
    {
        Object rval = null;
        
        ObjectOutputStream objOut = null;
        ObjectInputStream objIn = null;
        
        try
        {
            // The buffer grows as needed; 2048 is only the starting size.
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream(2048);
            
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(dataObj);
            byte[] data = byteOut.toByteArray();
            ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
        
            objIn = new ObjectInputStream(byteIn);
            rval = objIn.readObject();
            
        } finally {
            if (objOut != null)
            {
                objOut.close();
            }
            
            if (objIn != null)
            {
                objIn.close();
            }
        }
        
        return rval;
        
    }

	public void setCodeChangeUnpublished(boolean codeChangeUnpublished) {
		_codeChangeUnpublished = codeChangeUnpublished;
	}

	public boolean isCodeChangeUnpublished() {
		return _codeChangeUnpublished;
	}

	public void setCodeEverBeenPublished(boolean codeEverBeenPublished) {
		_codeEverBeenPublished = codeEverBeenPublished;
	}

	public boolean isCodeEverBeenPublished() {
		return _codeEverBeenPublished;
	}

	/**
	 * Utility method called from checkFieldPublish methods that pass in the before and after values for specific
	 * publishable code fields and set the code-changed-since-publish flag if the values are different.  This 
	 * method assumes the fields are non-null non-empty-string fields.
	 */
	protected void checkForPublishableCodeChange(String oldCodeValue, String newCodeValue)
	{
		// The flag is only raised for edits that replace one non-empty code value with a different
		// non-empty value, on PublishCodeChange objects that have been published before.
		if ((! isLoading()) && 			// only for user-initiated edits
				isCodeEverBeenPublished() &&  	// if never been published, no risk of this flag getting set
				(this instanceof PublishCodeChange) && 
				oldCodeValue != null && newCodeValue != null &&
				! oldCodeValue.equals("") && ! newCodeValue.equals("") &&
				! oldCodeValue.equals(newCodeValue))
		{
			setCodeChangeUnpublished(true);
		}
	}

	public void setFirstOccurrenceToPublish(int firstOccurrenceToPublish) {
		_firstOccurrenceToPublish = firstOccurrenceToPublish;
	}

	public int getFirstOccurrenceToPublish() {
		return _firstOccurrenceToPublish;
	}
	
	
	public void setArchivedPublishState(int archivedPublishState)
	{
	    _archivedPublishState = archivedPublishState;
	}
	
	public int getArchivedPublishState()
	{
	    return _archivedPublishState;
	}
	
	 public void setArchivedPublishStateHashMap(HashMap<Integer, Integer> archivedPublishStateHashMap)
     {
         _archivedPublishStateHashMap = archivedPublishStateHashMap;     
     }
     
     public HashMap<Integer, Integer> getArchivedPublishStateHashMap()
     {       
         return _archivedPublishStateHashMap;
     }
     

	/**
	 * Call this method archive the publish state of this object and all contained objects.
	 * This is used to for detecting changes in the object so it can approve or reject changes
	 * 
	 */
	public void archivePublishState()
	{
	    // Set the archived publish state to the working publish state. This is used
	    //  to compute changes further in the workflow.
	    setArchivedPublishState(_publishState);
	    // The map is stored by reference, not copied, so later puts on the working map also change
	    // the archived map; only updatePublishStatesByOccurrences and forced reinitialization
	    // replace the working map with a new one.
	    setArchivedPublishStateHashMap(_publishStateHashMap);
	    List publishableList = getPublishableDOs();
	    if (publishableList instanceof List)
	    {
	        for (Object next : publishableList)
	        {
	            if (next instanceof BaseDO)
	            {
	                ((BaseDO)next).archivePublishState();
	            }
	            else if (next instanceof List)
	            {
	                archivePublishState((List)next);
	            }
	        }
	    }
    }
	
    private void archivePublishState(List list)
    {
        if (list != null)
        {
            for (Iterator it = list.iterator(); it.hasNext();)
            {
                Object next = it.next();
                if (next instanceof BaseDO)
                {
                    ((BaseDO)next).archivePublishState();
                }
                else if (next instanceof List)
                {
                    archivePublishState((List)next);
                }
            }
        }
    }

    /**
     * Call this method to set the working publish state to the archived publish state. It does not
     * verify that the operation makes sense. Use it with care.
     * 
     */
    public void recoverPublishStateFromArchive()
    {
        // -1 means nothing was archived, so the working state is kept; the occurrence map is
        // restored unconditionally, including to null.
        if (_archivedPublishState != PUBLISH_STATE_NOT_SET) setPublishState(_archivedPublishState);
        setPublishStateHashMap(_archivedPublishStateHashMap);
        List publishableList = getPublishableDOs();
        
        if (publishableList instanceof List)
        {
            for (Iterator it = publishableList.iterator(); it.hasNext();)
            {
                Object next = it.next();
                if (next instanceof BaseDO)
                {
                    ((BaseDO)next).recoverPublishStateFromArchive();
                }
                else if (next instanceof List)
                {
                    recoverPublishStateFromArchive((List)next);
                }
            }
        }
    }


    private void recoverPublishStateFromArchive(List list)
    {
        if (list != null)
        {
            for (Iterator it = list.iterator(); it.hasNext();)
            {
                Object next = it.next();
                if (next instanceof BaseDO)
                {
                    ((BaseDO)next).recoverPublishStateFromArchive();
                }
                else if (next instanceof List)
                {
                    recoverPublishStateFromArchive((List)next);
                }
            }
        }
    }

    
	private void saveDeepPublishedIds(List objects)
	{
		List<String> ids = makeObjectIdsList(objects);
        setDeepPublishedIds(ids);

	}
    
    private List<String> makeObjectIdsList(List objects)
    {
        List<String> ids = new ArrayList<String>();
        
        if (objects != null)
        {
        	for (Object object : objects)
        	{
        		String code = null;
    			try
    			{
					// Surrogate-key objects are identified by class simple name plus key, e.g. key
					// 42 on class A gives "A42"; a null key gives no id.
					if (object instanceof SurrogateKey)
					{
						SurrogateKey thisObj = (SurrogateKey)object;
						Long thisSK = thisObj.getSurrogateKeyNbr();
						if (thisSK != null)
						{
							code = (thisObj.getClass().getSimpleName()) + thisSK;
						}
						
					}
					else if (object instanceof LockableDO)
					{
						LockableDO lockable = (LockableDO)object;
						code = lockable.getId();
					}
					else if (object instanceof List)
					{
						// Nested lists are flattened into the same id list.
						List<String> subList = makeObjectIdsList((List)object);
						ids.addAll(subList);
					}
					
				}
    			catch (ApplicationException e)
    			{
    				// Do nothing
    			}
				if (code != null)
				{
					ids.add(code);
				}
        	}
        }
        return ids;
    }

	public void setDeepPublishedIds(List<String> ids)
	{
		_deepPublishedIds = ids;   
	}
	
	public List<String> getDeepPublishedIds()
	{
		return _deepPublishedIds;
	}


	/*
	 * Older data types are not supported for save as. For that reason this base returns true. 
	 * 
	 * Override this method with your own logic for implementation progress. Your own implementation of isSaveAs
	 * will have its own limitations (like it is implemented or not).
	 */
	
	public boolean isSaveAsSupported()
	{
		return true;
	}

	/*
	 * This method makes a list almost like a set but still an array list.
	 * 
	 */
	protected void makeUnique(List<String> list)
	{
		try
		{
			// Lists of 0 or 1 element are left as they are, even a single null.
			if (list != null && list.size() > 1)
			{
				boolean doChange = false;
				List<String> temp = new ArrayList<String>();
				for (String s : list)
				{
					if (s == null)
					{
						doChange = true;
					}
					else
					{
						if (temp.contains(s))
						{
							doChange = true;
						}
						else
						{
							temp.add(s);
						}
					}
				}
				// The list is rewritten only when a null or duplicate was found, keeping the first
				// occurrence of each value in order.
				if (doChange)
				{
					// Replace the input list contents with the unique, non-null entries.
					list.clear();
					list.addAll(temp);				
				}
			}
		}
		catch (Throwable t)
		{
			// Errors are ignored, e.g. when someone passes an immutable list.
			int i = 1;
		}

	}
}
