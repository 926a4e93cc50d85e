package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.FolderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A response definition kept as a list item. Equality goes by ID alone, and the user response type
 * is limited to the values in _userResponseTypes.
 */
public class ResponseListItemDO extends DefinitionDO implements SurrogateKey {
    /** uid. */
    private static final long serialVersionUID = 10L;

    /** Response type: None. */
    public static final String USER_RESPONSE_TYPE_NONE = "None";
    /** Response type: Converted. */
    public static final String USER_RESPONSE_TYPE_CONVERTED = "Converted";
    /** Response type: Responded. */
    public static final String USER_RESPONSE_TYPE_RESPONDED = "Responded";

    /** Response type code: None. */
    public static final String USER_RESPONSE_TYPE_CODE_NONE = "";
    /** Response type code: Converted. */
    public static final String USER_RESPONSE_TYPE_CODE_CONVERTED = "_CV";
    /** Response type code: Responded. */
    public static final String USER_RESPONSE_TYPE_CODE_RESPONDED = "_RS";

    /** Response definition type: inferred. */
    public static final String TYPE_INFERRED = "DEPRECATED";
    /** Response definition type: direct. */
    public static final String TYPE_DIRECT = "DEPRECATED";

    /** Valid response types. */
    private static final String[] _userResponseTypes = { USER_RESPONSE_TYPE_NONE, USER_RESPONSE_TYPE_RESPONDED,
            USER_RESPONSE_TYPE_CONVERTED };

    /** Valid response type codes. */
    private static final String[] _userResponseTypeCodes = { USER_RESPONSE_TYPE_CODE_NONE,
            USER_RESPONSE_TYPE_CODE_RESPONDED, USER_RESPONSE_TYPE_CODE_CONVERTED };

    /** Email opened response name. */
    public static final String RESPONSE_EMAIL_OPENED = "Email - Opened";
    /** Email clicked response name. */
    public static final String RESPONSE_EMAIL_CLICKED = "Email - Clicked Link";
    /** Email reply response name. */
    public static final String RESPONSE_EMAIL_REPLY = "Email - Reply";
    /** Unknown response name. */
    public static final String RESPONSE_UNKNOWN = "UNKNOWN";

    /** CM has three special response values from the email channel. */
    private static final String[] _systemResponseNames = { RESPONSE_EMAIL_OPENED, RESPONSE_EMAIL_CLICKED, RESPONSE_EMAIL_REPLY, RESPONSE_UNKNOWN };

    // For each special response from the email channel, there is a
    // corresponding response code. This is the list of them:
    /** Email opened. */
    public static final String RESPONSE_CODE_EMAIL_OPENED = "_EO";
    /** Email Clicked. */
    public static final String RESPONSE_CODE_EMAIL_CLICKED = "_EC";
    /** Email Reply. */
    public static final String RESPONSE_CODE_EMAIL_REPLY = "_ER";
    /** Unknown. */
    public static final String RESPONSE_CODE_UNKNOWN = "___";

    /**
     * Paired by index with _systemResponseNames, so both arrays must keep the same length and
     * order. isSystemDefinedResponse walks the names array but indexes this one.
     */
    private static final String[] _systemResponseCodes = { RESPONSE_CODE_EMAIL_OPENED, RESPONSE_CODE_EMAIL_CLICKED, RESPONSE_CODE_EMAIL_REPLY,
            RESPONSE_CODE_UNKNOWN };

    /** Response type. */
    private String _userResponseType = USER_RESPONSE_TYPE_NONE;
    /** Response is selected for marketing activities. */
    private boolean _selected;
    /** Response code. */
    private String _code;
    /** Expected response rate. */
    private Integer _expectedResponseRate;
    /** The expected number of responses. */
    private long _expectedCount;
    /** The source channels for this response. */
    private List _channelCodeList;
    /** The source channels for this response as delimited string. */
    private String _channelCodesString;
    /** Surrogate key for database. */
    private Long _surrogateKeyNbr;

    /** Indicates that the channel code fields have been updated for the entire collection of child DOs. */
    private boolean _channelCodesUpdated = false;

    /** Most DOs are persisted both in OMR and CMAs. If true then this DO is only persisted in OMR. */
    private boolean _persistedOnlyInOMR = false;
    
    
    

    /** Fields to include in concise data object. */
    private static List<String> fieldsInConciseDO = Arrays.asList(new String[] { "selected", "code", "expectedResponseRate", "expectedCount",
            "channelCodesString", "channelCodeList", "surrogateKeyNbr", "persistedOnlyInOMR", "channelCodesUpdated" });

    /**
     * @see com.ralnoro.analytics.crm.cm.client.DefinitionDO#getFieldsInConciseDO()
     */
    @Override
    public List<String> getFieldsInConciseDO() {
        // The superclass list is extended in place, so this relies on super returning a list that
        // can be added to. A fixed-size Arrays.asList list would reject addAll.
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(fieldsInConciseDO);
        return list;
    }

    /** Fields that can be exported in an auditlog. */
    private static List<String> fieldsAvailableForExport = Arrays.asList(new String[] { "name", "selected" });

    /**
     * @see com.ralnoro.analytics.crm.client.EntityDO#getFieldsAvailableForExport()
     */
    public static List<String> getFieldsAvailableForExport() {
        // Returns a copy, so a caller that changes the returned list leaves the shared static list
        // untouched.
        List<String> list = new ArrayList<String>(fieldsAvailableForExport);
        return list;
    }

    /** Fields to publish. */
    private static List<String> fieldsToPublish = Arrays.asList(new String[] { "name", "selected" });

    /**
     * Get the fields to publish.
     * 
     * @return a copy of the fields to publish.
     */
    public static List<String> getFieldsToPublish() {
        List<String> list = new ArrayList<String>(fieldsToPublish);

        return list;
    }

    /**
     * Fields listed here are left out when the object is persisted. The referencing definitions
     * are excluded from this list.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList(new String[] { "referencingDefinitions" });

    /**
     * @see com.ralnoro.analytics.crm.client.BaseDO#getFieldsToNotPersist()
     */
    @Override
    public List<String> getFieldsToNotPersist() {
        // Adds to the list super returns, the same way getFieldsInConciseDO does.
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }

    /** List of CMA definitions referencing this response. */
    private List<BaseDO> _referencingDefinitions;

    /**
     * Default constructor for response definition data object. Sets ResponseID, ExpectedCount, ExpectedResponseRate,
     * Selected and channelCodeList to default values.
     */
    public ResponseListItemDO() {
        // Defaults: no ID, not selected, and -1 for both rate and count. The -1 values are what
        // unSetExpectedResponseRate restores.
        setID(null);
        setSelected(false);
        // Assigned straight to the field so that checkFieldPublish is not called during
        // construction.
        _expectedResponseRate = new Integer(-1);
        setExpectedCount(-1);
        setChannelCodeList(null);
    }

    /**
     * Constructor for ResponseDO that takes a ID. Sets this DOs ResponseID to <code>id</code>.
     * 
     * @param id
     *            : String - unique response ID to be set.
     */
    public ResponseListItemDO(String id) {
        // Runs the default constructor first so every default is in place before the ID is set.
        this();
        setId(id);
    }

    /**
     * Get the actual response rate.
     * 
     * @return the actual response rate.
     */
    public int getActualResponseRate() {
        // No actual rate is kept on this object, so -1 is always returned, and the matching
        // setters drop their input.
        return -1;
    }

    /**
     * Returns the expected response count.
     * 
     * @return the expected response count.
     */
    public long getExpectedCount() {
        return _expectedCount;
    }

    /**
     * Returns the actual response count.
     * 
     * @return the actual response count.
     */
    public long getActualCount() {
        return -1;
    }

    /**
     * Returns the expected response rate.
     * 
     * @return the expected response rate.
     */
    public int getExpectedResponseRate() {
        return _expectedResponseRate.intValue();
    }

    /**
     * Is selected.
     * 
     * @return the selected.
     */
    public boolean isSelected() {
        return _selected;
    }

    /**
     * Get selected.
     * 
     * @return the selected.
     */
    public boolean getSelected() {
        return _selected;
    }

    /**
     * Set the actual response rate. The value is not stored.
     * 
     * @param actualResponseRate
     */
    public void setActualResponseRate(Integer actualResponseRate) {
    }

    /**
     * Set the actual response rate.
     * 
     * @param actualResponseRate
     */
    public void setActualResponseRate(int actualResponseRate) {
    }

    /**
     * Set the expected count.
     * 
     * @param expectedCount
     */
    public void setExpectedCount(long expectedCount) {
        _expectedCount = expectedCount;
    }

    /**
     * Set the expected count.
     * 
     * @param expectedCount
     */
    public void setExpectedCount(Long expectedCount) {
        // A null argument throws NullPointerException when it is unboxed.
        _expectedCount = expectedCount.longValue();
    }

    /**
     * Set the actual count.
     * 
     * @param actualCount
     */
    public void setActualCount(Long actualCount) {
    }

    /**
     * Set the actual count.
     * 
     * @param actualCount
     */
    public void setActualCount(long actualCount) {
    }

    /**
     * Sets the expectedResponseRate.
     * 
     * @param expectedResponseRate
     *            The expectedResponseRate to set.
     */
    public void setExpectedResponseRate(int expectedResponseRate) {
        setExpectedResponseRate(new Integer(expectedResponseRate));
    }

    /**
     * Sets the expectedResponseRate.
     * 
     * @param expectedResponseRate
     *            The expectedResponseRate to set.
     */
    public void setExpectedResponseRate(Integer expectedResponseRate) {
        // Reports the change before the field is overwritten, because the check needs both the old
        // value and the new one.
        checkFieldPublish( "change publish state", _expectedResponseRate, expectedResponseRate );
        this._expectedResponseRate = expectedResponseRate;
    }

    /**
     * Unsets the expectedResponseRate.
     */
    public void unSetExpectedResponseRate() {
        // Restores the -1 default without calling checkFieldPublish.
        _expectedResponseRate = new Integer(-1);
    }

    /**
     * Set the name of this DO.
     * 
     * @see com.ralnoro.analytics.crm.cm.client.DefinitionDO#setName(java.lang.String)
     */
    @Override
    public void setName(String name) {
        // Arguments are passed as (new, old), the reverse of the other setters. Read the name
        // before super.setName replaces it.
        checkFieldPublish( "change publish state", name, getName() );
        super.setName(name);
    }

    /**
     * Set whether or not this response should be considered for response calculations.
     * 
     * @param selected
     *            The new selection status for this ResponseDO. If true, this ResponseDO will become one of the considered responses for response
     *            calculations of a <code>MarketingCell</code>.
     */
    public void setSelected(boolean selected) {
        _selected = selected;
    }

    /**
     * Set whether or not this response should be considered for response calculations.
     * 
     * @param selected
     *            The new selection status for this ResponseDO. If true, this ResponseDO will become one of the considered responses for response
     *            calculations of a <code>MarketingCell</code>.
     */
    public void setSelected(Boolean selected) {
        // A null argument throws NullPointerException when it is unboxed.
        _selected = selected.booleanValue();
    }

    /**
     * Sets the responseID. Wrapper to support set of dataobject based on a standard response.
     * 
     * @see com.ralnoro.analytics.crm.cm.client.ResponseListItemDO#setResponseID(java.lang.String)
     * @param newID
     *            The ID to set.
     */
    public void setID(String newID) {
        setId(newID);
    }

    /**
     * Sets the responseID.
     * 
     * @param newID
     *            The ID to set.
     */
    public void setResponseID(String newID) {
        setId(newID);
    }

    /**
     * Gets the ID. Wrapper for getResponseID
     * 
     * @return the ID.
     * @see com.ralnoro.analytics.crm.cm.client.ResponseListItemDO#getResponseID()
     */
    public String getID() {
        return getId();
    }

    /**
     * return the name of the response.
     * */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Gets the responseID.
     * 
     * @return the responseID.
     */
    public String getResponseID() {
        return getId();
    }

    /**
     * Compares this DO with a given DO for equality. Two DOs are equal if they are both instances of ResponseListItemDO and have equivalent IDs based
     * on the String equals() method.
     * 
     * @param obj
     *            Object to compare this DO with.
     * @return true if this DO is equal to <code>obj</code>.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof ResponseListItemDO)) {
            return false;
        } else if (getId() == null) {
            return false;
        }
        return this.getId().equals(((ResponseListItemDO) obj).getId());
    }

    /**
     * Returns the type for this response.
     * 
     * @return the response type.
     */
    public String getUserResponseType() {
        return _userResponseType;
    }

    /**
     * Returns the code for this response.
     * 
     * @return the response type code.
     */

    /*
     * NOTES: The code is selected based on the userresposnetype. If needed, we may need to make this its own data element.
     */
    public String getUserResponseTypeCode() {
        // Looks the code up by the position of the type in _userResponseTypes, so the two arrays
        // must stay aligned. Example: "Responded" is index 1, which gives "_RS". A null or
        // unmatched type gives the empty code.
        String code = USER_RESPONSE_TYPE_CODE_NONE;
        if (_userResponseType != null) {
            for (int i = 0; i < _userResponseTypes.length; i++) {
                if (_userResponseType.equals(_userResponseTypes[i])) {
                    code = _userResponseTypeCodes[i];
                    break;
                }
            }
        }
        return code;
    }

    /**
     * Sets the type.
     * 
     * @param userResponseType
     *            ResponseDO.USER_RESPONSE_TYPE_NONE, ResponseDO.USER_RESPONSE_TYPE_CONVERTED, or ResponseDO.USER_RESPONSE_TYPE_RESPONDED
     * @throws ApplicationException
     *             if error.
     */
    public void setUserResponseType(String userResponseType) throws ApplicationException {
        // Checked before anything changes. A null or unknown value throws
        // IllegalArgumentException, not the declared ApplicationException.
        if (isValidUserResponseType(userResponseType)) {
            checkFieldPublish( "change publish state", _userResponseType, userResponseType );
            _userResponseType = userResponseType;
        } else {
            StringBuffer errMess = new StringBuffer(80);
            errMess.append("Attempt to set user response type to an invalid value: ");
            errMess.append(userResponseType);
            throw new IllegalArgumentException(errMess.toString());
        }
    }

    /**
     * Does the test to see if the parameter is a valid value for a user response type.
     * 
     * @param responseType
     *            - value to check.
     * @return boolean - true if valid type.
     */
    private boolean isValidUserResponseType(String responseType) {
        boolean valid = false;
        for (int i = 0; i < _userResponseTypes.length; i++) {
            // The constant is the receiver of equals, so a null argument returns false rather than
            // throwing.
            if (_userResponseTypes[i].equals(responseType)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Get the ResponseChannelCodes for the ResponseDO.
     * 
     * @return the channelCodeList. a ResonseDO may be associated with multiple ResponseChannelCodes, so functionality should consider multiple entries.
     *         It is possible for a ResponseDO to not have any ResponseChannelCodes.
     */
    public List getChannelCodeList() {
        return _channelCodeList;
    }

    /**
     * Set the ResponseChannelCodes for the ResponseDO.
     * 
     * @param channelCodeList
     *            - a list of ResponseChannelCodes. In most cases, the list should not be null, but this is not required and is not validated.
     */
    public void setChannelCodeList(List channelCodeList) {
        boolean initialChannelCodeListNull = this._channelCodeList == null;
        boolean finalChannelCodeListNull = channelCodeList == null;
        // Arguments are passed as (new, old). The two null flags computed above are not used.
        checkFieldPublish( "change publish state", channelCodeList, this._channelCodeList );
        this._channelCodeList = channelCodeList;
    }

    /**
     * Get the response code associated with a specific channel code for this response. A response may be associated with multiple channel codes, this
     * method will return the response code associated with a single channel code. If there is no match, null is returned.
     * 
     * @param channelCode
     * @return the response code (not channel code) that is mapped to the channel.
     */
    public String getResponseChannelCode(String channelCode) {
        String code = null;
        // Returns the code of the first entry whose channel code matches. Every element must be a
        // ResponseChannelCode, or the cast throws.
        if (getChannelCodeList() != null && channelCode != null) {
            Iterator iter = getChannelCodeList().iterator();
            while (iter.hasNext()) {
                ResponseChannelCode rcc = (ResponseChannelCode) iter.next();
                if (rcc.getChannelCode() != null && rcc.getChannelCode().equals(channelCode)) {
                    code = rcc.getCode();
                    break;
                }
            }
        }
        return code;
    }

    /**
     * Add a response channel code to the channel codes.
     * 
     * @param rcc
     *            Which channel code to add.
     */
    public void addChannelCode(ResponseChannelCode rcc) {
        // The list is created lazily only for a non-null rcc. A null rcc with no list throws
        // NullPointerException. A null rcc with an existing list adds a null element.
        if (rcc != null && this.getChannelCodeList() == null) {
            setChannelCodeList(new ArrayList());
        }
        this.getChannelCodeList().add(rcc);
    }

    /**
     * Delete an existing ResponseChannelCode from the ResponseDO. The ResponseChannelCode to be deleted is identified by the channel code parameter.
     * 
     * @param channelCode
     *            - the channel code to be deleted.
     */
    public void deleteChannelCode(String channelCode) {
        if (channelCode != null && getChannelCodeList() != null) {
            Iterator iter = getChannelCodeList().iterator();
            while (iter.hasNext()) {
                ResponseChannelCode rcc = (ResponseChannelCode) iter.next();
                // Removes only the first match. Any later duplicates stay in the list.
                if (rcc.getChannelCode() != null && rcc.getChannelCode().equals(channelCode)) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Get code.
     * 
     * @return the code.
     */
    public String getCode() {
        return _code;
    }

    /**
     * Sets the responseCode.
     * 
     * @param code
     *            The responseCode to set.
     */
    public void setCode(String code) {
        // Any change in the code counts as a publish-relevant change.
        checkFieldPublish( "new publish state", _code, code );
        this._code = code;
    }

    /**
     * Sets the type. (Defined for dataobject support.)
     * 
     * @param foo
     *            The type to set.
     */
    public void setType(String foo) {
    }

    /**
     * Gets the type. (Defined for dataobject support.)
     * 
     * @return the type.
     */
    public String getType() {
        return TYPE_INFERRED;
    }

    /**
     * Return true if this response is one of the reserved responses (e.g. Email - Opened) that are defined automatically.
     * 
     * @return boolean
     */
    public boolean isSystemDefinedResponse() {
        // A code matching any entry in _systemResponseCodes marks the response as system-defined,
        // including "___".
        if (getCode() != null) {
            for (int i = 0; i < _systemResponseNames.length; i++) {
                if (getCode().equals(_systemResponseCodes[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the _systemResponseNames
     */
    public static String[] getSystemResponseNames() {
        // Returns the internal array itself, so a caller writing to it changes the shared
        // constants.
        return _systemResponseNames;
    }

    /**
     * @return the _systemResponseCodes
     */
    public static String[] getSystemResponseCodes() {
        return _systemResponseCodes;
    }

    /**
     * @see com.ralnoro.analytics.crm.client.BaseDO#getPublishableDOs()
     */
    @Override
    protected List getPublishableDOs() {
        List contained = super.getPublishableDOs();
        // The whole channel code list is added as one element, and it can be null.
        contained.add( this._channelCodeList );
        return contained;
    }
    
    /**
     *  Return data object updated from old response list item data object.
     *  @param  oldResponseListItemDO   old response list item
     *  @return updated                 latest response list item
     *  @throws ApplicationException 
     */
    public ResponseListItemDO updateFromOldResponseListItemDO( ResponseListItemDO oldResponseListItemDO ) throws ApplicationException {
        
        // Runs first because it can throw. An invalid type stops the copy before any other field
        // changes.
        this.setUserResponseType( oldResponseListItemDO.getUserResponseType() );
        
        this.setSelected( oldResponseListItemDO.getSelected() );
        this.setCode( oldResponseListItemDO.getCode() );
        this.setExpectedResponseRate( oldResponseListItemDO.getExpectedResponseRate() );
        this.setExpectedCount( oldResponseListItemDO.getExpectedCount() );
        // Shares the old object's list rather than copying it, so later edits through either
        // object affect both.
        this.setChannelCodeList( oldResponseListItemDO.getChannelCodeList() );
        return this;    
    }


    /**
     * Set the channel codes string of &quot; &quot; delimited channel codes
     * 
     * @param channelCodesString
     */
    public void setChannelCodesString(String channelCodesString) {
        this._channelCodesString = channelCodesString;
    }

    /**
     * Return a &quot; &quot; delimited string of channel codes
     * @return String of channel codes
     */
    public String getChannelCodesString() {
        return _channelCodesString;
    }

    /**
     * @return a ResponseListItemVO based on the DO.
     * @see #updateResponseListItemDO(ResponseListItemVO)
     */
    public ResponseListItemVO xxxHidexxxtoDataVO() {
        // Passing null for the folder root leaves the VO's folder unset.
        return toDataVO(null, null);
    }

    /**
     * Create a ResponseListItemVO with data values from this DO.
     * 
     * @param allChannels
     *            All the DefinitionDOs known to this environment that are ChannelDefinitionDO's.
     * @param rootDataFolder
     *            The location in the data folder tree to consider the base for all data folder links (typically "Products\\SAS Customer Intelligence").
     *            <br/>
     *            If null then the folder object for the VO will be left null.
     * @see com.ralnoro.analytics.crm.cm.client.ResponseListItemDO#updateResponseListItemDO(ResponseListItemVO)
     * @see com.ralnoro.analytics.crm.cm.client.ResponseChannelCode#toDataVO(List)
     */
    public ResponseListItemVO toDataVO(List<ChannelDefinitionDO> allChannels, String rootDataFolder) {
        ResponseListItemVO rv = new ResponseListItemVO();
        // Fills in the base lockable fields first, then the fields specific to responses.
        super.updateLockableVO(rv);

        rv.addToDiagram = getSelected();
        rv.expectedCount = getExpectedCount();
        rv.expectedResponseRate = getExpectedResponseRate();
        rv.responseCode = getCode();
        rv.responseType = getUserResponseType();
        rv.dateModified = super.getDateModified();
        rv.whoModified = super.getWhoModified();
        rv.saved = super.getPersisting();

        // Always a fresh list. With no channel codes on this object the VO gets an empty list,
        // never null.
        rv.channelCodeList = new ArrayList<ResponseChannelCodeVO>();
        List<ResponseChannelCode> codes = getChannelCodeList();
        if (codes != null) {
            for (Iterator<ResponseChannelCode> iter = codes.iterator(); iter.hasNext();) {
                ResponseChannelCode rcc = iter.next();
                rv.channelCodeList.add(rcc.toDataVO(allChannels));
            }
        }

        //generate data folder link
        if (rootDataFolder != null) {
            FolderDO folderDO = this.getFolder();
            if (folderDO != null) {
                rv.folder = folderDO.toFolderVO(rootDataFolder);
            }
        }

        return rv;
    }

    /**
     * Applies a VO to this object. Channel codes are rebuilt, then the codes string is
     * regenerated, and only then is the type set.
     */
    public void updateResponseListItemDO(ResponseListItemVO rlivo) {
        // Type checks come after the other fields, so an invalid response type leaves a partly
        // updated object.
        super.updateDO(rlivo);
        this.setCode(rlivo.responseCode);
        this.setSelected(rlivo.addToDiagram);
        this.setExpectedCount(rlivo.expectedCount);
        // A null rate in the VO is stored as null, and getExpectedResponseRate would then throw on
        // unboxing.
        this.setExpectedResponseRate(rlivo.expectedResponseRate);
        List<ResponseChannelCodeVO> codeVOs = rlivo.channelCodeList;
        List<ResponseChannelCode> codeDOs = new ArrayList<ResponseChannelCode>();
        // The list is installed empty and filled afterwards. Because it is the same list object,
        // the additions still land on this object.
        this.setChannelCodeList(codeDOs);
        if (codeVOs != null) {
            for (ResponseChannelCodeVO rccvo : codeVOs) {
                ResponseChannelCode rccdo = new ResponseChannelCode();
                rccdo.updateDO(rccvo);
                codeDOs.add(rccdo);
            }
        }

        // generate the channelCodesString:
        ResponseChannelHelper.regenerateChannelCodesString(this);

        // An invalid type throws IllegalArgumentException, which this catch does not intercept.
        try {
            this.setUserResponseType( rlivo.responseType );
        }
        catch (ApplicationException e) {
            // Should never happen.
            throw new RuntimeException( e );
        }

        //generate Folder:        
        FolderDO folderDO=FolderHelper.makeFolder(rlivo);
        this.setFolder(folderDO);

        // Once set, the flag stays true. This method never clears it.
        if (!isChannelCodesUpdated()) {
            setChannelCodesUpdated(true);
        }

    }

    /**
     * Convert list of DOs to VOs.
     * 
     * @param allChannels
     *            All the DefinitionDOs known to this environment that are ChannelDefinitionDO's.
     * @param respDOs
     *            The list of ResponseListItemDO's to convert. If null, an empty list is returned.
     * @see com.ralnoro.analytics.crm.cm.client.ResponseListItemDO#updateResponseListItemDO(ResponseListItemVO)
     * @return the new list of ResponseListItemVO's.
     */
    public static List<ResponseListItemVO> convertToVoList(List<ChannelDefinitionDO> allChannels, List<ResponseListItemDO> respDOs) {
        return convertToVoList(allChannels, respDOs, null);
    }

    /**
     * Convert list of DOs to VOs.
     * @param allChannels
     *            All the DefinitionDOs known to this environment that are ChannelDefinitionDO's.
     * @param respDOs
     *            The list of ResponseListItemDO's to convert. If null, an empty list is returned.
     * @param rootDataFolder
     *            The location in the data folder tree to consider the base for all data folder links (typically "Products\\SAS Customer Intelligence").
     * @see com.ralnoro.analytics.crm.client.EntityDO#getFolder()
     * @return the new list of ResponseListItemVO's.
     */
    public static List<ResponseListItemVO> convertToVoList(List<ChannelDefinitionDO> allChannels, List<ResponseListItemDO> respDOs, String rootDataFolder) {
        // A null input gives an empty result.
        if (respDOs == null) {
            respDOs = new ArrayList<ResponseListItemDO>();
        }
        List<ResponseListItemVO> respVOs = new ArrayList<ResponseListItemVO>();
        for (Iterator<ResponseListItemDO> iterator = respDOs.iterator(); iterator.hasNext();) {
            ResponseListItemDO respDO = iterator.next();

            // Folder links use the given rootDataFolder; a null root leaves the folder unset.
            ResponseListItemVO respVO = respDO.toDataVO(allChannels, rootDataFolder);
            respVOs.add(respVO);
        }
        return respVOs;
    }

    /**
     * Convert list of VOs to DOs.
     * 
     * @param respVOs
     *            The list of ResponseListItemVO's to convert. If null then an empty DO list will be returned.
     * @return the new list of ResponseListItemDO's.
     */
    public static List<ResponseListItemDO> convertFromVoList(List<ResponseListItemVO> respVOs) {
        // Each VO becomes a brand-new object, so surrogate keys and publish flags keep their
        // defaults.
        List<ResponseListItemDO> respDOs = new ArrayList<ResponseListItemDO>();
        if (respVOs == null) {
            respVOs = new ArrayList<ResponseListItemVO>();
        }
        for (Iterator<ResponseListItemVO> iterator = respVOs.iterator(); iterator.hasNext();) {
            ResponseListItemVO respVO = iterator.next();
            ResponseListItemDO respDO = new ResponseListItemDO();
            respDO.updateResponseListItemDO(respVO);
            respDOs.add(respDO);
        }
        return respDOs;
    }

    /**
     * Return the default name prefix for a response definition object.
     * @see com.ralnoro.analytics.crm.client.BaseDO#getDefaultNamePrefix()
     * @return the default name prefix for a response definition object.
     */
    @Override
    public String getDefaultNamePrefix() {
        return CmResources.getResource("ResponseDefinition.defaultName.fmt");
    }

    /**
     * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#getSurrogateKeyNbr()
     */
    @Override
    public Long getSurrogateKeyNbr() {
        return this._surrogateKeyNbr;
    }

    /**
     * Not supported in ResponseListItemDO.
     * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#getSurrogateKeyNbr(int)
     */
    @Override
    public Long getSurrogateKeyNbr(int occurrenceID) throws IllegalArgumentException {
        // This class has no per-occurrence keys, so this overload always throws.
        throw new IllegalArgumentException("ResponseListItemDO does not support occurrence based publish.");
    }

    /**
     * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#setSurrogateKeyNbr(java.lang.Long)
     */
    @Override
    public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
        // Reports the key change while the old value is still in the field.
        handleSurrogateKeyChange(this._surrogateKeyNbr, surrogateKeyNbr);
        this._surrogateKeyNbr = surrogateKeyNbr;
    }

    /**
     * @see com.ralnoro.analytics.crm.cm.client.SurrogateKey#setSurrogateKeyNbr(long)
     */
    @Override
    public void setSurrogateKeyNbr(long surrogateKeyNbr) {
        setSurrogateKeyNbr(new Long(surrogateKeyNbr));
    }

    public List<BaseDO> getReferencingDefinitions() {
        return _referencingDefinitions;
    }

    public void setReferencingDefinitions(List<BaseDO> referencingDefinitions) {
        this._referencingDefinitions = referencingDefinitions;
    }

    public boolean isChannelCodesUpdated() {
        return _channelCodesUpdated;
    }

    public void setChannelCodesUpdated(boolean channelCodesUpdated) {
        this._channelCodesUpdated = channelCodesUpdated;
    }

    public boolean isPersistedOnlyInOMR() {
        return _persistedOnlyInOMR;
    }

    public void setPersistedOnlyInOMR(boolean persistedOnlyInOMR) {
        this._persistedOnlyInOMR = persistedOnlyInOMR;
    }

}
