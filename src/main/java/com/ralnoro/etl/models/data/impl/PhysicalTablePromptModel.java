/*
 * Decides which physical-table option prompts are shown, which go into generated code, and where
 * their values are stored in metadata. Each prompt is tagged with user info under three keys:
 * usage location, access type and member type. The current location, the access type and the
 * attached table feed setVisiblePrompts, which first shows every prompt and then hides those whose
 * tags do not match; each setter and each table view-change event runs it again. Code generation
 * picks definitions by access type, filters them by member type, and can drop transform-specific
 * ones, while getOptionsString temporarily puts DBMS create statements in front of one prompt's
 * value. Loading and saving spread prompts over read and write property sets, direct properties
 * and a MACROOPTIONS set, and reset the save-location state between groups.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BasePromptModel;
import com.ralnoro.etl.models.prompts.impl.PromptDataProvider;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
  * Prompt model for the options of a physical table.
  */
public class PhysicalTablePromptModel extends BasePromptModel
{
    public static final String ADDITIONAL_OPTIONS  = "AdditionalOptions";
    /**
     * User-info key that tags a prompt as Read, Write or Both; it is used to filter for
     * visibility, code generation, load and save.
     */
    public static final String ACCESS_TYPE = "AccessType";
    public static final String ACCESS_TYPE_READ  = "Read";
    public static final String ACCESS_TYPE_WRITE = "Write";
    public static final String ACCESS_TYPE_BOTH = "Both";
    
    /**
     * User-info key whose tag values DATA, VIEW and Both are matched against the result of
     * getMemberType.
     */
    public static final String MEMBER_TYPE = "MemberType";
    public static final String MEMBER_TYPE_TABLE = "DATA";
    public static final String MEMBER_TYPE_VIEW = "VIEW";
    public static final String MEMBER_TYPE_BOTH = "Both";

    /**
     * User-info key for where a prompt applies; Both is only a tag value and is never accepted by
     * setLocation.
     */
    public static final String LOCATION = "UsageLocation";
	public static final String LOCATION_TABLE = "Table";
	public static final String LOCATION_TRANSFORM = "TransformTable";
	public static final String LOCATION_TRANSFORM_SPECIFIC = "TransformSpecificTable";
	public static final String LOCATION_BOTH = "Both";

	/**
	 * Legacy prompt names that are loaded and saved as direct properties rather than through a
	 * property set.
	 */
	private static final String COMPRESS = "COMPRESS";
	private static final String ENCRYPT = "ENCRYPT";
	/**
	 * Property set roles under which prompts tagged only Read or only Write are stored.
	 */
	private static final String PROPERTY_SET_ACCESS_READ = "ACCESS_READ";
	private static final String PROPERTY_SET_ACCESS_WRITE = "ACCESS_WRITE";

	/**
	 * When false, getPromptDefinitionsToCodeGen removes prompts tagged TransformSpecificTable.
	 */
	private boolean generateTransformSpecificOptions;
	/**
	 * Always one of LOCATION_TABLE, LOCATION_TRANSFORM or LOCATION_TRANSFORM_SPECIFIC, because the
	 * constructor and setLocation admit nothing else.
	 */
	private String location;
    /**
     * Always one of Read, Write or Both, which setAccessType enforces.
     */
    private String accessType;
    /**
     * May be null; getMemberType and setVisiblePrompts then treat it as a plain table (DATA) and
     * never as a view.
     */
    private IPhysicalTable table;
   
    public PhysicalTablePromptModel(IModel model, IObject owner) 
    	throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, 
    		       RemoteException, MdException, ServerConnectionException, ServiceException
    {
        super(model, owner); 
        // Defaults: prompts meant for table use, both access types, and transform-specific options
        // included in generated code.
        setSaveValuesAsStrings(true);
        location = LOCATION_TABLE;
        accessType = ACCESS_TYPE_BOTH;
        generateTransformSpecificOptions = true;
    }

    public PromptDataProvider createDataProvider() throws ServiceException, RemoteException, MdException, ServerConnectionException
    {
        return null;
    }
    
    public void setPromptGroup(PromptGroupInterface promptGroup)
    	    throws RemoteException, ServiceException, MdException, ServerConnectionException {
    	// Visibility is computed again after the base class takes the new group, so its prompts
    	// obey the current location, access type and member type.
    	super.setPromptGroup(promptGroup);
    	setVisiblePrompts();
    }

    /**
     * This event handler is invoked when a model fires an event.
     * @param ev the NotifyEvent that fired.
     */
    public void notify(NotifyEvent ev)
    {
        // The base class handles the event first; this model then reacts only to events whose
        // source is the table it is attached to.
        super.notify(ev);

        if (ev.getSource() == getTable() && ev.getModelEvent() != null) {        	
            ModelEvent mdlEvent = ev.getModelEvent();
            if ("Table:ViewChanged".equals(mdlEvent.getType())) {
            	// The table switched between table and view, so the hidden MemberType prompts must
            	// be recalculated.
            	setShowMemberTypeOptions(getMemberType());
            }
        }
    }
        
    /**
     * @param bGenTransformSpecific If true, we generate the "transform specific" prompts. Otherwise, we do not.
     */
    public void setGenerateTransformSpecificOptions(boolean bGenTransformSpecific) {
    	generateTransformSpecificOptions = bGenTransformSpecific;
    }
    /**
     * @return If true, we generate the "transform specific" prompts. Otherwise, we do not.
     */
    public boolean isGenerateTransformSpecificOptions() {
    	return generateTransformSpecificOptions;
    }
    
    /**
      * Returns the value of the table read by this object
      * @return the IPhysicalTable read by this object 
      */
    public IPhysicalTable getTable()
    {
        return table;
    }

    /**
      * Sets the table object
      * @param table the IPhysicalTable that this prompt model will read 
      */
    public void setTable(IPhysicalTable table)
    {
        if (this.table != null)
        {
            // Stops listening to the previous table so its events no longer reach notify.
            this.table.removeNotifyListener(this);
        }

        this.table = table;
        
        if (this.table != null)
        {
	        // Visibility is brought up to date for the new table before the model starts listening
	        // to it.
	        setShowMemberTypeOptions(getMemberType());
            this.table.addNotifyListener(this);
        }
    }

    public void setLocation(String location)
    {
        // Only the three concrete locations are allowed; passing Both or null throws
        // IllegalArgumentException.
        if (!LOCATION_TABLE.equals(location) &&
            !LOCATION_TRANSFORM.equals(location) &&
            !LOCATION_TRANSFORM_SPECIFIC.equals(location))
            throw new IllegalArgumentException("location not valid");
        // Setting the current value again returns early and skips the visibility pass.
        if (this.location.equals(location)) {    	
        	return;
        }
        
        this.location = location;
        setVisiblePrompts();
    }

    public String getLocation() {
    	return location;
    }
    
    public void setShowTableOptions()
    {
        setLocation(LOCATION_TABLE);
    }

    public void setShowTransformTableOptions()
    {
        setLocation(LOCATION_TRANSFORM);
    }

    public void setShowTransformSpecificOptions()
    {
        setLocation(LOCATION_TRANSFORM_SPECIFIC);
    }
        
	public void setAccessType(String accessType)
	{
	    // Only Read, Write or Both are allowed; anything else, null included, throws
	    // IllegalArgumentException.
	    if (!ACCESS_TYPE_READ.equals(accessType) &&
	        !ACCESS_TYPE_WRITE.equals(accessType) &&
	        !ACCESS_TYPE_BOTH.equals(accessType))
	    {
	        throw new IllegalArgumentException("wrong access type");
	    }

        // An unchanged access type leaves visibility untouched.
        if (this.accessType.equals(accessType)) {    	
        	return;
        }

	    this.accessType = accessType;
	    setVisiblePrompts();
	}

	public void setShowReadOptions()
	{
	    setAccessType(ACCESS_TYPE_READ);
	}
	
	public void setShowWriteOptions()
	{
	    setAccessType(ACCESS_TYPE_WRITE);
	}
	
	public void setShowMemberTypeOptions(String memberType)
	{    
	    // Recomputes all visibility; the member-type filter inside setVisiblePrompts reads the
	    // view flag straight from the attached table.
	    setVisiblePrompts();
	}

	public IPromptDefinitionValue[] getPromptDefinitionsToCodeGen() {
		List defs = new ArrayList();

		// Read and Write each collect their own prompts plus those tagged Both, filtered to the
		// current member type; Both takes every definition without member-type filtering.
		if (ACCESS_TYPE_READ.equals(accessType)) {
			defs.addAll(Arrays.asList(getAccessReadOptions()));
		} else if (ACCESS_TYPE_WRITE.equals(accessType)) {
			defs.addAll(Arrays.asList(getAccessWriteOptions()));
		} else {
			defs.addAll(Arrays.asList(getPromptDefinitionValues()));
		}
		
		// For example, with Read access and transform-specific generation turned off, a Read
		// prompt tagged TransformSpecificTable is selected first and then taken out here.
		if (!generateTransformSpecificOptions) {
			IPromptDefinitionValue[] transforms = getPromptDefinitionsWithUserInfo((IPromptDefinitionValue[])defs.toArray(new IPromptDefinitionValue[defs.size()]), LOCATION, LOCATION_TRANSFORM_SPECIFIC);
			defs.removeAll(Arrays.asList(transforms));
		}
		return (IPromptDefinitionValue[])defs.toArray(new IPromptDefinitionValue[defs.size()]);
	}

	public String getAccessType()
	{
	    return accessType;
	}
	
	// Access to option types 
		
	public IPromptDefinitionValue[] getTransformationDefinitions()
	{	    
	    return getPromptDefinitionsWithUserInfo(LOCATION, LOCATION_TRANSFORM);
	}

	public IPromptDefinitionValue[] getLocationDefinitions() {
		return getLocationDefinitions(getPromptDefinitionValues());
	}
	    
	public IPromptDefinitionValue[] getLocationDefinitions(IPromptDefinitionValue[] definitions)
	{ 
	    // With TransformTable, the result holds prompts tagged TransformTable followed by those
	    // tagged Both. For TransformSpecificTable, only exact matches are kept, without Both.
	    if(LOCATION_TRANSFORM.equals(location))
	    {
	        IPromptDefinitionValue[] def1 = getPromptDefinitionsWithUserInfo(definitions, LOCATION, LOCATION_TRANSFORM);
	        IPromptDefinitionValue[] def2 = getPromptDefinitionsWithUserInfo(definitions, LOCATION, LOCATION_BOTH);
	        definitions = combineArrays(def1, def2);
	    }
	    else if(LOCATION_TABLE.equals(location))
	    {
	        IPromptDefinitionValue[] def1 = getPromptDefinitionsWithUserInfo(definitions, LOCATION, LOCATION_TABLE);
	        IPromptDefinitionValue[] def2 = getPromptDefinitionsWithUserInfo(definitions, LOCATION, LOCATION_BOTH);
	        definitions = combineArrays(def1, def2);
	    }
	    else if (LOCATION_TRANSFORM_SPECIFIC.equals(location))
	    {
	    	definitions = getPromptDefinitionsWithUserInfo(definitions, LOCATION, LOCATION_TRANSFORM_SPECIFIC);	    	
	    }
	    
	    return definitions;
	}
    
    /**
     * Every call starts from a fully shown set, so earlier hides never pile up; the three filters
     * below only hide prompts, and each works on its own key.
     */
    private void setVisiblePrompts()
    {
        // show all prompts
        showAllDefinitions();

        // For TransformSpecificTable, only Table prompts are hidden, so both TransformTable and
        // TransformSpecificTable prompts stay visible.
        if (LOCATION_TRANSFORM.equals(location)) {
            setPromptDefinitionsHidden(getPromptDefinitionsWithUserInfo(LOCATION, LOCATION_TABLE), true);
            setPromptDefinitionsHidden(getPromptDefinitionsWithUserInfo(LOCATION, LOCATION_TRANSFORM_SPECIFIC), true);
        } else if (LOCATION_TABLE.equals(location)) {
            setPromptDefinitionsHidden(getPromptDefinitionsWithUserInfo(LOCATION, LOCATION_TRANSFORM), true);
            setPromptDefinitionsHidden(getPromptDefinitionsWithUserInfo(LOCATION, LOCATION_TRANSFORM_SPECIFIC), true);
        } else if (LOCATION_TRANSFORM_SPECIFIC.equals(location)) {
            setPromptDefinitionsHidden(getPromptDefinitionsWithUserInfo(LOCATION, LOCATION_TABLE), true);             
        }

        // With Both access, no access-type prompt is hidden.
        if (ACCESS_TYPE_READ.equals(accessType)) {
            setPromptDefinitionsHidden(getPromptDefinitionsWithUserInfo(ACCESS_TYPE, ACCESS_TYPE_WRITE), true);
        } else if (ACCESS_TYPE_WRITE.equals(accessType)) {
            setPromptDefinitionsHidden(getPromptDefinitionsWithUserInfo(ACCESS_TYPE, ACCESS_TYPE_READ), true);
        }
        
        // Hides prompts tagged with the opposite member type. A view hides DATA prompts, while a
        // table, or no table at all, hides VIEW prompts; prompts tagged Both stay visible.
        setPromptDefinitionsHidden(getPromptDefinitionsWithUserInfo(MEMBER_TYPE, table != null ? (table.isView() ? MEMBER_TYPE_TABLE : MEMBER_TYPE_VIEW) : MEMBER_TYPE_VIEW), true);
    }

    protected String getMemberType() {
        // Returns VIEW only when a table is attached and reports itself as a view; otherwise DATA.
        return table != null ? (table.isView() ? MEMBER_TYPE_VIEW : MEMBER_TYPE_TABLE) : MEMBER_TYPE_TABLE;    	
    }
    
    /**
     * Concatenates without removing duplicates, with ar1's entries first; for example, lengths 2
     * and 3 give a 5-element array. Both arguments must be non-null.
     */
    private IPromptDefinitionValue[] combineArrays(IPromptDefinitionValue[] ar1, IPromptDefinitionValue[] ar2)
    {
        IPromptDefinitionValue[] retArray = new IPromptDefinitionValue[ar1.length + ar2.length];
        System.arraycopy(ar1, 0, retArray, 0, ar1.length);
        System.arraycopy(ar2, 0, retArray, ar1.length, ar2.length);
        return retArray;
    }
    
    protected IPromptDefinitionValue[] getMemberTypeOptions()
    {
        // Collects prompts tagged with the current member type, then those tagged Both.
        IPromptDefinitionValue[] membertype = getPromptDefinitionsWithUserInfo(MEMBER_TYPE, getMemberType());
        IPromptDefinitionValue[] both = getPromptDefinitionsWithUserInfo(MEMBER_TYPE, MEMBER_TYPE_BOTH);
        return combineArrays(membertype, both);
    }
    
    protected IPromptDefinitionValue[] getMemberTypeOptions(IPromptDefinitionValue[] definitions)
    {
    	// Same filter as above, but applied to the given definitions instead of all of the model's
    	// definitions.
    	IPromptDefinitionValue[] membertype = getPromptDefinitionsWithUserInfo(definitions, MEMBER_TYPE, getMemberType());
        IPromptDefinitionValue[] both = getPromptDefinitionsWithUserInfo(definitions, MEMBER_TYPE, MEMBER_TYPE_BOTH);
        return combineArrays(membertype, both);
    }
    
    public IPromptDefinitionValue[] getAccessReadOptions() {
    	return getAccessReadOptions(getPromptDefinitionValues());
    }
    
    public IPromptDefinitionValue[] getAccessReadOptions(IPromptDefinitionValue[] definitions)
    {
        // Filters by access type first (Read, then Both) and then narrows that result by member
        // type.
        IPromptDefinitionValue[] readonly = getPromptDefinitionsWithUserInfo(definitions, ACCESS_TYPE, ACCESS_TYPE_READ);
        IPromptDefinitionValue[] both = getPromptDefinitionsWithUserInfo(definitions, ACCESS_TYPE, ACCESS_TYPE_BOTH);
        return getMemberTypeOptions(combineArrays(readonly, both));
    }

    public IPromptDefinitionValue[] getAccessWriteOptions() {
    	return getAccessWriteOptions(getPromptDefinitionValues());
    }
    
    public IPromptDefinitionValue[] getAccessWriteOptions(IPromptDefinitionValue[] definitions)
    {    
        // Filters by access type first (Write, then Both) and then narrows that result by member
        // type.
        IPromptDefinitionValue[] write = getPromptDefinitionsWithUserInfo(definitions, ACCESS_TYPE, ACCESS_TYPE_WRITE);
        IPromptDefinitionValue[] both = getPromptDefinitionsWithUserInfo(definitions, ACCESS_TYPE, ACCESS_TYPE_BOTH);
        return getMemberTypeOptions(combineArrays(write, both));
    }

    private IPromptDefinitionValue findDBCreate(IPromptDefinitionValue[] definitionValues) {
    	// step 1 - let the dbms system set dbcreate, then append whatever is in the dbcreate prompt
		for (int i = 0; i < definitionValues.length; i++) {
			// Returns the first DBCREATE_TABLE_OPTS definition only if the table's DBMS produces
			// non-empty create statements; otherwise null, so no prefixing happens. A table must
			// be attached.
			if ("DBCREATE_TABLE_OPTS".equals(definitionValues[i].getName())) {
				if (getTable().getDBMSType().getDBCreateStatements(getTable()).length() > 0) {
					return definitionValues[i];
				}
			}
		}
		return null;
    }
    
    public StringBuffer getOptionsString(ICodeSegment codeSegment, String role, boolean useLetStatement,
    	    boolean genBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes,
    	    IPromptDefinitionValue[] definitionValues) 
    	    	throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException,
                BadServerDefinitionException, ServiceException, CodegenException, ServerException
    {
    	String originalValue = null;
    	IPromptDefinitionValue dbCreate = findDBCreate(definitionValues); 
    	// Example: DBMS statements "S" and a prompt value "V" give "S V" for generation; a null
    	// prompt value gives "S " with a trailing space.
    	if (dbCreate != null) {
    		originalValue = (String)dbCreate.getValue();
    		String newValue = originalValue;
    		if (newValue == null) {
    			newValue = "";
    		}
    		newValue = getTable().getDBMSType().getDBCreateStatements(getTable()) + " " + newValue;
    		boolean events = dbCreate.isEventsEnabled();
    		try {
    			// Events are disabled while the temporary value is written, and the previous event
    			// setting comes back even if setValue throws.
    			dbCreate.setEnableEvents(false);
    			dbCreate.setValue(newValue);
    		} finally {
    			dbCreate.setEnableEvents(events);
    		}
    	}
    	
    	StringBuffer options = new StringBuffer(); 
    	try {
    		// The base class builds the options text from the definitions while the DBCREATE
    		// prompt holds the combined value.
    		options = super.getOptionsString(codeSegment, role, useLetStatement, genBlankValues, genPercentLocalStatements, 
    				bUseEscapeQuotes, definitionValues);
    	} finally {
    		// The finally block puts the original value back, null included, even when generation
    		// throws, so the stored prompt value never keeps the DBMS prefix.
    		if (dbCreate != null) {
    			// put back the original DBCREATE structures
        		boolean events = dbCreate.isEventsEnabled();
        		try {
        			dbCreate.setEnableEvents(false);
        			dbCreate.setValue(originalValue);
        		}
        		finally
        		{
        			dbCreate.setEnableEvents(events);
        		}    			
    		}
    	}
    	return options;
    }
    
    public IPromptDefinitionValue[] getAccessBothOptions()
    {
        // Holds prompts tagged Both for access, narrowed by member type; these are the ones loaded
        // and saved outside the read and write property sets.
        return getMemberTypeOptions(getPromptDefinitionsWithUserInfo(ACCESS_TYPE, ACCESS_TYPE_BOTH));
    }
    
    protected void loadOptions(OMRAdapter omr, String propertySetRole, IPromptDefinitionValue[] definitions) throws MdException, RemoteException
    {
        // A null or empty list returns before the save-location state is touched, so the next
        // step's own setup decides that state.
        if ((definitions == null) || (definitions.length == 0)) return;
        setUsePropertySet(true);            
        setSetRole(propertySetRole);      
        // Leaves property-set mode, role and flag set after returning; callers reset them before
        // they load anything that is not in a property set.
        setSaveLocationFlag(USE_PROPERTYSET_SETPROPERTIES);
        for (int i = 0; i < definitions.length; i++) {
        	loadDefinition(omr, definitions[i]);
        }
    }
    
    @Override
    // this method is overridden to load all the defined values for the object
    protected void loadDefinitions(OMRAdapter omr) throws MdException, RemoteException
    {    	
        // get only access_read prompts
        loadOptions(omr, PROPERTY_SET_ACCESS_READ, getPromptDefinitionsWithUserInfo(ACCESS_TYPE, ACCESS_TYPE_READ));
        
        // get only access_write prompts
        loadOptions(omr, PROPERTY_SET_ACCESS_WRITE, getPromptDefinitionsWithUserInfo(ACCESS_TYPE, ACCESS_TYPE_WRITE));

        // reset save locations before loading access_both prompts
        resetSaveLocations();

        // get access_both prompts
        loadDefinitions(omr, getAccessBothOptions());

        // Legacy values are loaded last, so any legacy property found in metadata overwrites a
        // value loaded earlier for the same prompt.
        loadLegacyOptions(omr);
    }
    
    protected void loadLegacyOptions(OMRAdapter omr) throws MdException, RemoteException
    {
        // COMPRESS and ENCRYPT are looked up as direct properties, so property-set mode has to be
        // off first.
        resetSaveLocations();

        // get compress and encrypt - they may or may not be set in property sets
        loadLegacyDefinition(omr, COMPRESS, USE_PROPERTIES_DIRECTLY);
        loadLegacyDefinition(omr, ENCRYPT, USE_PROPERTIES_DIRECTLY);

        // The remaining legacy prompts live as properties of the MACROOPTIONS property set.
        setUsePropertySet(true);            
        setSaveLocationFlag(USE_PROPERTYSET_PROPERTIES);      
        setSetRole("MACROOPTIONS");      

        // get rest of prompts that get stored in MACROOPTIONS
        loadLegacyDefinition(omr, "SEGSIZE", USE_PROPERTYSET_PROPERTIES);        
        loadLegacyDefinition(omr, "ASYNCINDEX", USE_PROPERTYSET_PROPERTIES);        
        loadLegacyDefinition(omr, "PARTSIZE", USE_PROPERTYSET_PROPERTIES);        
        loadLegacyDefinition(omr, "MAXGEN", USE_PROPERTYSET_PROPERTIES);        
        loadLegacyDefinition(omr, "NUMGEN", USE_PROPERTYSET_PROPERTIES);        
        loadLegacyDefinition(omr, "GENYEAR", USE_PROPERTYSET_PROPERTIES);        
        loadLegacyDefinition(omr, "SYNCADD", USE_PROPERTYSET_PROPERTIES);        
        loadLegacyDefinition(omr, "UNIQUESAVE", USE_PROPERTYSET_PROPERTIES);        
        loadLegacyDefinition(omr, "IOBLOCKSIZE", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "BYNOEQUALS", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "NOINDEX", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "THREADNUM", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "WHERENOINDEX", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "ENDOBS", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "STARTOBS", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "VERBOSE", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "NETPACKSIZE", USE_PROPERTYSET_PROPERTIES);
        loadLegacyDefinition(omr, "BYSORT", USE_PROPERTYSET_PROPERTIES);
        
    }

    private void loadLegacyDefinition(OMRAdapter omr, String name, int location) throws MdException, RemoteException
    {
        // A value is loaded only when both a metadata property and a prompt definition with that
        // name exist; otherwise the call does nothing.
        Property prop = findProperty(omr, name, location);
        IPromptDefinitionValue def = getPromptDefinitionValue(name);                    
        if(prop != null && def != null) def.loadFromOMR(omr, prop);
    }
    
    private void resetSaveLocations()
    {
        // Switches back to direct properties with an empty role, which undoes the state that
        // loadOptions and saveOptions leave behind.
        setUsePropertySet(false);
        setSaveLocationFlag(USE_PROPERTIES_DIRECTLY);      
        setSetRole("");              
    }
    
    @Override
    // this method is overridden so that we can save out other option types
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // if there have been no changes to this object there is nothing to save out
        if (!isChanged()) return;
                 
        // save out only access_read prompts
        saveOptions(omr, PROPERTY_SET_ACCESS_READ, getPromptDefinitionsWithUserInfo(ACCESS_TYPE, ACCESS_TYPE_READ));
        
        // save out only access_write prompts
        saveOptions(omr, PROPERTY_SET_ACCESS_WRITE, getPromptDefinitionsWithUserInfo(ACCESS_TYPE, ACCESS_TYPE_WRITE));
        
        // reset save locations before saving access_both prompts
        resetSaveLocations();
        
        // save out access_both prompts
        saveDefinitions(omr, getAccessBothOptions());

        // save out legacy options (compress, encrypt, macro options)
        saveLegacyOptions(omr);

        // The changed flag is cleared only when every save step above finishes without an
        // exception, so a failed save leaves the model marked changed.
        setChanged(false);    	
    }
    
    protected void saveOptions(OMRAdapter omr, String propertySetRole, IPromptDefinitionValue[] definitions) throws MdException, RemoteException
    {
        // Mirrors loadOptions: nothing is saved for an empty group, and the property-set state set
        // here stays active after the call.
        if ((definitions == null) || (definitions.length == 0)) return;
        setUsePropertySet(true);            
        setSetRole(propertySetRole);      
        setSaveLocationFlag(USE_PROPERTYSET_SETPROPERTIES);
        saveDefinitions(omr, definitions);
    }
    
    protected void saveLegacyOptions(OMRAdapter omr) throws MdException, RemoteException
    {
        // reset save locations for legacy COMPRESS and ENCRYPT prompts
        resetSaveLocations();    
        // COMPRESS and ENCRYPT are saved as direct properties, right after the reset.
        saveLegacyDefinition(omr, COMPRESS, USE_PROPERTIES_DIRECTLY);
        saveLegacyDefinition(omr, ENCRYPT, USE_PROPERTIES_DIRECTLY);

        // ok time to setup for macro prompts 
        setUsePropertySet(true);            
        // Every name below is saved into the MACROOPTIONS property set, matching where
        // loadLegacyOptions reads it.
        setSaveLocationFlag(USE_PROPERTYSET_PROPERTIES);      
        setSetRole("MACROOPTIONS");      

        // save rest of prompts that get stored in MACROOPTIONS
        saveLegacyDefinition(omr, "SEGSIZE", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "ASYNCINDEX", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "PARTSIZE", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "MAXGEN", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "NUMGEN", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "GENYEAR", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "SYNCADD", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "UNIQUESAVE", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "IOBLOCKSIZE", USE_PROPERTYSET_PROPERTIES);                
        saveLegacyDefinition(omr, "BYNOEQUALS", USE_PROPERTYSET_PROPERTIES);                
        saveLegacyDefinition(omr, "NOINDEX", USE_PROPERTYSET_PROPERTIES);                
        saveLegacyDefinition(omr, "THREADNUM", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "WHERENOINDEX", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "ENDOBS", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "STARTOBS", USE_PROPERTYSET_PROPERTIES);                
        saveLegacyDefinition(omr, "VERBOSE", USE_PROPERTYSET_PROPERTIES);        
        saveLegacyDefinition(omr, "NETPACKSIZE", USE_PROPERTYSET_PROPERTIES);                
        saveLegacyDefinition(omr, "BYSORT", USE_PROPERTYSET_PROPERTIES);                        
    }

    private void saveLegacyDefinition(OMRAdapter omr, String name, int location) throws MdException, RemoteException
    {
        IPromptDefinitionValue def = getPromptDefinitionValue(name);        
        Property prop = findProperty(omr, name, location);
        
        // A legacy value is written only when findProperty returns an existing property for it and
        // the definition exists.
        if(def != null && prop != null) saveDefinition(omr, def, location);          
    }  
    
    protected IPromptModel copyObject(IObject owner) throws IOException, ParserConfigurationException, SAXException,
    FileNotFoundException, ServerConnectionException, ServiceException,
    MdException 
	{
        // Builds a new instance from the owner's model with the constructor defaults; this
        // instance's location, access type and table are not passed to it here.
        return new PhysicalTablePromptModel(owner.getModel(), owner);
    }

}
