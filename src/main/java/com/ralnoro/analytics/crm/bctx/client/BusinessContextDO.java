package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigDO;
import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.crm.cm.client.ControlGroupConfigDO;
import com.ralnoro.analytics.crm.cm.client.ExternalListRefDO;
import com.ralnoro.analytics.crm.cm.client.ExternalTreatmentsRefDO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDetailsDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.notification.client.NotificationDO;
import com.ralnoro.ci.services.common.bctx.CINotificationVO;
import com.ralnoro.ci.services.common.util.BaseEncoder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Contains logic for building a business context.
 * This class is used everywhere within as data object
 * and many of its methods are for setting and getting properties.
 *
 */

@Deprecated
public class BusinessContextDO extends LockableDO implements Comparable<BusinessContextDO>
{
	static final long serialVersionUID = 23L;

	/**
	 * Sequence placeholder used in code and name formats. applyJavaFormatting replaces every
	 * occurrence of it.
	 */
	public static final String MA_SEQ_NUMBER_FORMAT_TOKEN = "#";
	private static final String JAVA_SEQ_NUMBER_FORMAT_TOKEN = "{0}";
	/**
	 * Marker strings that stand in for literal braces while MessageFormat runs in
	 * applyJavaFormatting. They must not occur in real formats and must differ from each other and
	 * from {0}.
	 */
	private static final String TEMP_LEFT_CURLY = "TeMp GiTrM mArkeR";
	private static final String TEMP_RIGHT_CURLY = "tEmP gItRm MaRKEr";

	private String _informationMapUrl = null;
	private String _infoMapName = null;
	private String _reportFolderPath = null;

	private boolean _publishOnCampaignSave = false;

	private boolean _autoGenerateCellCodes = true;
	private boolean _userCanEditCellCodes = true;

	private boolean _autoGeneratePackageCodes = true;
	private boolean _userCanEditPackageCodes = true;

	private boolean _autoGenerateCampaignGroupCodes = true;
	private boolean _userCanEditCampaignGroupCodes = true;

	private boolean _autoGenerateCampaignCodes = true;
	private boolean _userCanEditCampaignCodes = true;

    private boolean _autoGenerateCommunicationCodes = true;
    private boolean _userCanEditCommunicationCodes = true;

    private boolean _autoGenerateReplyCodes = true;
    private boolean _userCanEditReplyCodes = true;
    
    private boolean _autoGenerateTreatmentCodes = true;
    private boolean _userCanEditTreatmentCodes = true;
    
    private boolean _autoGenerateMessageCodes = true;
    private boolean _userCanEditMessageCodes = true;
    
    private boolean _autoGenerateContentCodes = true;
    private boolean _userCanEditContentCodes = true;
	
    private boolean _retainCodesDuringPaste = false;

	private String _rootDataFolderPath = null;
	private String _rootDataFolderPathMetadataId =  null;

	/**
	 * These three flags, together with the subject fields, are listed in fieldsToNotPersist and
	 * are not saved with the rest of the object.
	 */
	private boolean _systemDefault;
	private boolean _isPopulated;
	private boolean _inUse;

	private String _mastaticLibref;			// physical library name where campaign and treatment/cell data lives
	private String _matablesLibref;		// logical library name where campaign and treatment/cell data lives
	private String _mametaLibref = null;			// physical library name where metadata to package dual-sample views lives

	private UploadOptionsDO _uploadOptions = new UploadOptionsDO();

	// externally managed treatment details
	private ExternalListRefDO _treatmentsListRef;
	private ExternalTreatmentsRefDO _externalTreatmentsRef;

 	private List<NotificationDO>	_notificationDefault;
 	
 	private List<CINotificationVO> 		_notifications;
 	
 	private boolean _notificationSystemEnabled = true;
	// external list properties -- defaults are initialized here so any unset DOs will have a value

	private String _defaultCampaignGroupCodeFormat = BCResources.getResource("campaignGroup.defaultCodePrefix.txt.notrans");
	private String _defaultCampaignGroupNameFormat = BCResources.getResource("campaignGroup.defaultNamePrefix.txt");
	private String _defaultTreatmentCampaignSetNameFormat = BCResources.getResource("treatmentCampaignSet.defaultNamePrefix.txt");


	private String _defaultCellCodeFormat = BCResources.getResource("cell.defaultCodePrefix.txt.notrans");
	private String _defaultControlGroupCodeFormat = BCResources.getResource("controlGroup.defaultCodePrefix.txt.notrans");
	private String _defaultReplyCodeFormat = BCResources.getResource("reply.defaultCodePrefix.txt.notrans");
	private String _defaultPackageCodeFormat = BCResources.getResource("package.defaultCodePrefix.txt.notrans");
	private String _defaultTreatmentCodeFormat = BCResources.getResource("treatment.defaultCodePrefix.txt.notrans");
	private String _defaultMessageCodeFormat = BCResources.getResource("message.defaultCodePrefix.txt.notrans");
	private String _defaultContentCodeFormat = BCResources.getResource("content.defaultCodePrefix.txt.notrans");

	private String _defaultCommunicationNameFormat = BCResources.getResource("communication.defaultNamePrefix.txt");

	private String _defaultCellNameFormat = BCResources.getResource("cell.defaultNamePrefix.txt");
	private String _defaultControlGroupNameFormat = BCResources.getResource("controlGroup.defaultNamePrefix.txt");

    /**
     * Campaign and communication formats come from CmResources rather than BCResources.
     */
    private String _defaultCampaignCodeFormat = CmResources.getResource("campaign.defaultCodePrefix.txt.notrans");
    private String _defaultCampaignNameFormat = CmResources.getResource("campaign.defaultNamePrefix.txt");

    private String _defaultCommunicationCodeFormat = CmResources.getResource("communication.defaultCodePrefix.txt.notrans");
    
    private StatisticalCalculatorDO _statisticalCalculator = new StatisticalCalculatorDO();

    /**
     * Holds -1 until setCode assigns a value.
     */
    private int _code = -1; 
   
	/**
	 * Kept in step with _subjects by setSubjects; both are excluded from persistence.
	 */
	private boolean _hasSubjectList = false;				// true if campaign has any associated Subject lists (e.g. used in treatment list generation)
	private List<SubjectDetailsDO> _subjects = null;

	private String _reportingLibref = null;

	private Date _dateModified = null;
	private String _whoModified  = "";

	private boolean _useExternalTreatmentList = false;
	private boolean _treatmentColumnsShowName = false;

	private boolean _approvedCampaignsReadOnly = false;

	private boolean _suppressMomaRefreshDefault = false;

	private String _CINGUsername = null;
	private String _CINGPassword = null;
	
	//Logon Server connected to this information each API Gateway
	private String _CI360ServerURL = null;

	//Logon Server
	private String _CI360LogonServerURL = null;
	
	//Tenant ID
	private String _CI360AccesspointTenantId = null;
	
	//Client Secret
	private String _CI360AccesspointClientSecret = null;
	
	//API Gateway Server
	private String _CI360APIGatewayURL = null;
	
	//Defined the connection type
	private String _CI360ConnectionType = null;
	
	//Tenant ID
	private String _CINGTenantID = null;
	
	// Tenant Name
	private String _CINGTenantName = null;
	
	private String _rdmTestInterfaceLibRef = null;	// libref for DO model filter RDM interface
	
	private String _rdmTestInterfaceOutputLibRef = null;	// libref for DO model filter REST interface
	
	private String _rdmDecisionServicesRepository = null; //rdm repository
	
	private List<String> _espLocations; 

    private boolean _useCelebrusIntegration = false;
    private String _celebrusURI;
    
    private ControlGroupConfigDO _defaultControlGroupConfigDO = new ControlGroupConfigDO();

    private ChampionChallengerConfigDO _defaultChampionChallengerConfigDO = new ChampionChallengerConfigDO();
    
	
    /**
     * Holds -1.0 until a percentage is set.
     */
    private double _rdmDefaultChallengerPercentage = -1.0;

    private List<String> _optimizationScoreNames;

	// LASR and decision tool options
	private String      _lasrTag = null;
	private String      _lasrHostName = null;
	private String      _lasrKeyCommand = null;
	/**
	 * 0 means no port; setLasrPort never stores a negative value.
	 */
	private int         _lasrPort = 0;

	// Decision tool options
	private String		_logicAndNodeOperateType = "LogicalAndNode";
	private String		_logicOrNodeOperateType = "LogicalOrNode";

	private List<Properties> _deploymentEnvironmentVOPropertiesList;

	private String		_filterNodeRemainder = "Disabled";
	private String		_prioritizeNodeRemainder = "Disabled";

	/**
     * Fields that should not get persisted to the application database.
     * MUST match field names above.
     */
    private static List<String> fieldsToNotPersist =
        Arrays.asList(
            "systemDefault",
            "isPopulated",
            "inUse",
            "hasSubjectList",  		// not relevant as loaded from metadata tables
            "subjects"				// not relevant as loaded from metadata tables
           );

    /**
     * Fields that are included in the Concise version of the Data Object.
     */
    private static List<String> fieldsInConciseDO =
        Arrays.asList(
                "informationMapUrl",
                "infoMapName",
                "rootDataFolderPath",
                "whoModified",
                "rootDataFolderPath",
                "rootDataFolderPathMetadataId",
                "retainCodesDuringPaste");

    /**
     * Override super class.
     */
    @Override
    public List<String> getFieldsToNotPersist()
    {
        // Adds this class's transient fields to the list from the superclass. That list must be
        // modifiable or addAll throws UnsupportedOperationException.
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }

    /**
     * Override super class.
     */
    @Override
    public List<String> getFieldsInConciseDO()
    {
        // Same pattern as getFieldsToNotPersist: the superclass list must be modifiable.
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(fieldsInConciseDO);
        return list;
    }

    /**
     * NO ARG CONSTRUCTOR
     */
	public BusinessContextDO()
    {
	}

	/**
     * Construct a business context with an id and information map URL.
     * @param id The id of the business context.
     * @param informationMapUrl The URL of the information map.
     */
	public BusinessContextDO(String id, String informationMapUrl)
    {
		super.setId(id);
		// Only the id and the information map URL are set; everything else keeps its field
		// default.
		_informationMapUrl = informationMapUrl;
	}

	/**
     * Construct a business context with a name and BC to copy from.
     * Copies only neccessary fields needed for BC creation.
     * @param aName The name of the business context.
     * @param bcDO The BusinessContextDO to copy from.
     */
	public BusinessContextDO(String aName, BusinessContextDO bcDO)
    {
		// The name is used as the id as well. Only the description, information map URL, report
		// folder path, name and code formats, root data folder path and system default flag are
		// copied. All other settings keep their field defaults, e.g. every auto-generate and
		// user-edit flag stays true. bcDO must not be null.
		super.setId(aName);
		setName(aName);
		setDescription(bcDO.getDescription());

		_informationMapUrl = bcDO.getInformationMapUrl();
		_reportFolderPath = bcDO.getReportFolderPath();

		_defaultCampaignGroupNameFormat = bcDO.getDefaultCampaignGroupNameFormat();
		_defaultCampaignGroupCodeFormat = bcDO.getDefaultCampaignGroupCodeFormat();
		_defaultTreatmentCampaignSetNameFormat = bcDO.getDefaultTreatmentCampaignSetNameFormat();
		_defaultCampaignCodeFormat = bcDO.getDefaultCampaignCodeFormat();
		_defaultCampaignNameFormat = bcDO.getDefaultCampaignNameFormat();
        _defaultCommunicationCodeFormat = bcDO.getDefaultCommunicationCodeFormat();
        _defaultReplyCodeFormat = bcDO.getDefaultReplyCodeFormat();
        _defaultTreatmentCodeFormat = bcDO.getDefaultTreatmentCodeFormat();
        _defaultMessageCodeFormat = bcDO.getDefaultMessageCodeFormat();
        _defaultContentCodeFormat = bcDO.getDefaultContentCodeFormat();
		_defaultCommunicationNameFormat = bcDO.getDefaultCommunicationNameFormat();
		_defaultCellCodeFormat = bcDO.getDefaultCellCodeFormat();
		_defaultControlGroupCodeFormat = bcDO.getDefaultControlGroupCodeFormat();
		_defaultCellNameFormat = bcDO.getDefaultCellNameFormat();
		_defaultControlGroupNameFormat = bcDO.getDefaultControlGroupNameFormat();
		_defaultPackageCodeFormat = bcDO.getDefaultPackageCodeFormat();

		_rootDataFolderPath = bcDO.getRootDataFolderPath();

		// The copied name formats and system default flag are shared String and boolean values, so
		// nothing here aliases a mutable object of bcDO.
		_systemDefault = bcDO.getSystemDefault();
    }

	/**
     * If empty/null, override certain necessary attributes with given ones from BCTX.
     * This is because these attributes couldn't become NULL.
     * @param bctx The BusinessContextDO from which to override null or empty fields.
     */
	public void overrideNullOrEmptyAttributes(BusinessContextDO bctx) {

		// Each field is replaced only when null or empty, so values already set on this object
		// always win over bctx. bctx must not be null; its value is copied even if it is itself
		// empty.
		if (BaseDO.nullOrEmpty(_reportFolderPath)) {
			_reportFolderPath = bctx._reportFolderPath;
		}

		if (BaseDO.nullOrEmpty(_defaultCampaignCodeFormat)) {
			_defaultCampaignCodeFormat = bctx._defaultCampaignCodeFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultCampaignNameFormat)) {
			_defaultCampaignNameFormat = bctx._defaultCampaignNameFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultCampaignGroupCodeFormat)) {
			_defaultCampaignGroupCodeFormat = bctx._defaultCampaignGroupCodeFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultCampaignGroupNameFormat)) {
			_defaultCampaignGroupNameFormat = bctx._defaultCampaignGroupNameFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultTreatmentCampaignSetNameFormat)) {
			_defaultTreatmentCampaignSetNameFormat = bctx._defaultTreatmentCampaignSetNameFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultCommunicationCodeFormat)) {
			_defaultCommunicationCodeFormat = bctx._defaultCommunicationCodeFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultReplyCodeFormat)) {
			_defaultReplyCodeFormat = bctx._defaultReplyCodeFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultCellCodeFormat)) {
			_defaultCellCodeFormat = bctx._defaultCellCodeFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultControlGroupCodeFormat)) {
			_defaultControlGroupCodeFormat = bctx._defaultControlGroupCodeFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultControlGroupNameFormat)) {
			_defaultControlGroupNameFormat = bctx._defaultControlGroupNameFormat;
		}

		if (BaseDO.nullOrEmpty(_defaultPackageCodeFormat)) {
			_defaultPackageCodeFormat = bctx._defaultPackageCodeFormat;
		}
	}
	
	/**
	 * True if any of the fields checked here is null or empty. This covers the treatment, message
	 * and content code formats, which overrideNullOrEmptyAttributes does not fill in, so a true
	 * result can remain true after that call.
	 */
	public boolean hasNullOrEmptyAttributesToBeOverridden() {
		return BaseDO.nullOrEmpty(_reportFolderPath)							||
				BaseDO.nullOrEmpty(_defaultCampaignCodeFormat)					|| 
				BaseDO.nullOrEmpty(_defaultCampaignNameFormat)					|| 
				BaseDO.nullOrEmpty(_defaultCampaignGroupCodeFormat)				|| 
				BaseDO.nullOrEmpty(_defaultCampaignGroupNameFormat)				||
				BaseDO.nullOrEmpty(_defaultTreatmentCampaignSetNameFormat)		||
				BaseDO.nullOrEmpty(_defaultCommunicationCodeFormat)				||
				BaseDO.nullOrEmpty(_defaultReplyCodeFormat)						||
				BaseDO.nullOrEmpty(_defaultCellCodeFormat) 						||
				BaseDO.nullOrEmpty(_defaultControlGroupCodeFormat)				||
				BaseDO.nullOrEmpty(_defaultControlGroupNameFormat)				|| 
				BaseDO.nullOrEmpty(_defaultPackageCodeFormat)					||
				BaseDO.nullOrEmpty(_defaultTreatmentCodeFormat)					||
				BaseDO.nullOrEmpty(_defaultMessageCodeFormat)					||
				BaseDO.nullOrEmpty(_defaultContentCodeFormat);
	
	}

	public FolderDO getRootDataFolder(){
		// Builds a new FolderDO on every call; changes to the returned folder are not written back
		// to the path.
		return new FolderDO(_rootDataFolderPath);
	}


	/**
     * Wrapper of the get methods, for Struts.
     */
	public String getRootDataFolderPath() {
		return _rootDataFolderPath;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param rootDataFolderPath New root data folder path
     */
	public void setRootDataFolderPath(String rootDataFolderPath) {
		this._rootDataFolderPath = rootDataFolderPath;
	}

	/**
     * Wrapper of the get methods, for Struts.
     * @return The default campaign group code format.
     */
	public String getDefaultCampaignGroupCodeFormat(){
		return _defaultCampaignGroupCodeFormat;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param defaultCampaignGroupCodeFormat Default campaign group code format.
     */
	public void setDefaultCampaignGroupCodeFormat(String defaultCampaignGroupCodeFormat) {
		_defaultCampaignGroupCodeFormat = defaultCampaignGroupCodeFormat;
	}

	/**
     * Wrapper of the get methods, for Struts.
     * @return The default campaign code format.
     */
	public String getDefaultCampaignCodeFormat(){
		return _defaultCampaignCodeFormat;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param defaultCampaignCodeFormat The new default campaign code format.
     */
	public void setDefaultCampaignCodeFormat(String defaultCampaignCodeFormat) {
		_defaultCampaignCodeFormat = defaultCampaignCodeFormat;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return The default communication code format.
     */
	public String getDefaultCommunicationCodeFormat(){
		return _defaultCommunicationCodeFormat;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param defaultCommunicationCodeFormat The new default communication code format.
     */
	public void setDefaultCommunicationCodeFormat(String defaultCommunicationCodeFormat) {
		_defaultCommunicationCodeFormat = defaultCommunicationCodeFormat;
	}

    /**
     * Wrapper of the get methods, for Struts.
     * @return The default reply code format.
     */
	public String getDefaultReplyCodeFormat(){
		return _defaultReplyCodeFormat;
	}

	 /**
     * Wrapper of the set method, for Struts.
     * @param defaultReplyCodeFormat The new default reply code format.
     */
	public void setDefaultReplyCodeFormat(String defaultReplyCodeFormat) {
		_defaultReplyCodeFormat = defaultReplyCodeFormat;
	}

	/**
     * Wrapper of the get methods, for Struts.
     * @return The information map URL.
     */
	public String getInformationMapUrl() {
		return _informationMapUrl;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param informationMapUrl The information map URL.
     */
	public void setInformationMapUrl(String informationMapUrl) {
		_informationMapUrl = informationMapUrl;
	}

	/**
     * Wrapper of the get methods, for Struts.
     * @return The report folder path.
     */
	@Deprecated
	public String getReportFolderPath() {
		return _reportFolderPath;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param reportFolderPath The report folder path.
     */
	@Deprecated
	public void setReportFolderPath(String reportFolderPath) {
		_reportFolderPath = reportFolderPath;
	}

	/**
     * Wrapper of the get methods, for Struts.
     * @return The default campaign group name format.
     */
	public String getDefaultCampaignGroupNameFormat(){
		return _defaultCampaignGroupNameFormat;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param defaultCampaignGroupNameFormat The default campaign group name format.
     */
	public void setDefaultCampaignGroupNameFormat(String defaultCampaignGroupNameFormat) {
		_defaultCampaignGroupNameFormat = defaultCampaignGroupNameFormat;
	}

	/**
     * Wrapper of the get methods, for Struts.
     * @return The default treatment campaign set name format.
     */
	public String getDefaultTreatmentCampaignSetNameFormat(){
		return _defaultTreatmentCampaignSetNameFormat;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param defaultTreatmentCampaignSetNameFormat The default treatment campaign set name format.
     */
	public void setDefaultTreatmentCampaignSetNameFormat(String defaultTreatmentCampaignSetNameFormat) {
		_defaultTreatmentCampaignSetNameFormat = defaultTreatmentCampaignSetNameFormat;
	}

	/**
     * Wrapper of the get methods, for Struts.
     * @return The default campaign name format.
     */
	public String getDefaultCampaignNameFormat() {
		return _defaultCampaignNameFormat;
	}

	 /**
     * Wrapper of the set method, for Struts.
     * @param defaultCampaignNameFormat The default campaign name format.
     */
	public void setDefaultCampaignNameFormat(String defaultCampaignNameFormat) {
		_defaultCampaignNameFormat = defaultCampaignNameFormat;
	}

	 /**
     * Wrapper of is method, for Struts.
     * @return True if the business context is a system default.
     */
	@Deprecated
	public boolean isSystemDefault() {
		return _systemDefault;
	}

	 /**
     * Wrapper of the get method, for Struts.
     * @return True if the business context is a system default.
     */
	@Deprecated
	public boolean getSystemDefault() {
		return _systemDefault;
	}

	 /**
     * Wrapper of the set method, for Struts.
     * @param systemDefault True if the business context is a system default.
     */
	@Deprecated
	public void setSystemDefault(boolean systemDefault) {
		_systemDefault = systemDefault;
	}

	/**
     * Wrapper of the is method, for Struts.
     * @return True if the business context is populated.
     */
	@Deprecated
	public boolean isPopulated() {
		return _isPopulated;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if the business context is populated.
     */
	@Deprecated
	public boolean getIsPopulated() {
		return _isPopulated;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param isPopulated True if the business context is populated.
     */
	@Deprecated
	public void setPopulated(boolean isPopulated) {
		_isPopulated = isPopulated;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if the business context is populated.
     */
	@Deprecated
	public boolean getPopulated() {
		return _isPopulated;
	}

	/**
     * Wrapper of the is method, for Struts.
     * @return True if the business context is in use.
     */
	public boolean isInUse() {
		return _inUse;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param inUse True if the business context is in use.
     */
	public void setInUse(boolean inUse) {
		_inUse = inUse;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if the business context is in use.
     */
	public boolean getInUse() {
		return _inUse;
	}

	/**
     * @return The name of this business context
     */
	@Override
	public String toString() {
		//TODO: this isn't generic enough
		return this.getName();
	}

	/**
     * @param maFormat The format with # as sequence number place holder.
     * @return True if the sequence number placeholder is missing or the formatting is empty.
     */
	public static boolean invalidMaFormatting(String maFormat){
		// True for null, empty, or any format without #. Such a format would produce the same code
		// for every sequence number.
		return nullOrEmpty(maFormat) || maFormat.indexOf(MA_SEQ_NUMBER_FORMAT_TOKEN) ==  -1;
	}

	/**
     * @param maFormat The format with # as sequence number place holder.
     * @param insertValue The sequence number value.
     * @return maFormat with new value.
     */
	public static String applyJavaFormatting(String maFormat, Object insertValue){


        if (nullOrEmpty(maFormat)){
            return null;
        }
        // use tokens for java braces so they are preserved
        //  since JavaMessageFormat treats apostrophies as escape chars, they must be converted to double apostrophies which are acceptable by JavaMsgFormat
        //  #  will be first converted to {0} so they are preserved as the sequence number token
        String preFormat = maFormat.replace("{",TEMP_LEFT_CURLY);

        preFormat = preFormat.replace("}",TEMP_RIGHT_CURLY);
        // Every # becomes {0}, so "A#B#" with 5 gives "A5B5": all placeholders receive the same
        // value.
        String jFormat = preFormat.replace("#", JAVA_SEQ_NUMBER_FORMAT_TOKEN);
        // MessageFormat treats a single quote as the start of quoted text and drops it. Doubling
        // it makes "O'Brien#" come out as "O'Brien1" rather than losing the quote and the
        // placeholder.
        String jFormat2 = jFormat.replace("'","''");
        String postFormat = null;
        if (insertValue != null) {
	        // Numbers are turned into strings before formatting because MessageFormat would format
	        // a Number argument with the locale's grouping, e.g. 1234 as "1,234".
	        if (insertValue instanceof Long) {
	        	postFormat = MessageFormat.format( jFormat2, Long.toString( ((Long)insertValue).longValue() ) );
	        } else if (insertValue instanceof Integer) {
	        	postFormat = MessageFormat.format( jFormat2, Integer.toString( ((Integer)insertValue).intValue() ) );
	        } else if (insertValue instanceof String) {
	        	postFormat = MessageFormat.format( jFormat2, insertValue );
	        }
        }
        String finalString = null;
        // Restores the literal braces hidden before formatting. Formats that already contain the
        // marker text themselves would also be turned into braces here.
        if (postFormat != null) {
        	finalString = postFormat.replace(TEMP_LEFT_CURLY,"{");
        	finalString = finalString.replace(TEMP_RIGHT_CURLY,"}");
        }

        return finalString;
	}

	/**
     * Implement the interface.  Order uses the business context name alphabetically.
     */
	@Override
	public int compareTo(BusinessContextDO other) {

		// Orders by name using BaseDO.compareStrings. equals uses String.equals on the names, so
		// consistency between the two depends on compareStrings.
		return BaseDO.compareStrings(this.getName(), other.getName());
	}

	/**
     * Hash code is the hash code of the business context name.
     */
	@Override
	public int hashCode() {
		// Identity is the name alone, consistent with equals. The name must be set before this
		// object is hashed or compared for equality, because a null name throws
		// NullPointerException here. Renaming an object while it sits in a HashSet or HashMap key
		// leaves it in the wrong bucket.
		return this.getName().hashCode();
	}

	/**
     * Two business contexts are equal if their names are equal.
     * @return True if this business context name is the same as the one passed in.
     */
	@Override
	public boolean equals(Object obj) {
		// Any two instances with the same name are equal, whatever their id or other settings.
		// instanceof also lets subclasses compare equal to this class.
		if (obj instanceof BusinessContextDO) {
			BusinessContextDO other	= (BusinessContextDO)obj;
			return this.getName().equals(other.getName());
		} else {
			return false;
		}
	}

	/**
     * Wrapper of the get method, for helper methods in visual designer
     * @return Table library reference.
     */
	public String getMatablesLibref() {
		return _matablesLibref;
	}
	/**
     * Wrapper of the set method, for helper methods in visual designer
     * @param matablesLibref The default table library reference.
     */
	public void setMatablesLibref(String matablesLibref) {
		this._matablesLibref = matablesLibref;
	}

	/**
     * Wrapper of the get method, for Paste Campaigns.
     * @return The static library reference for the custom properties table.
     */
	public String getMametaLibref() {
		return _mametaLibref;
	}

	/**
     * Wrapper of the set method, for Paste Campaigns.
     * @param metaLibref The static library reference for the custom properties table.
     */
	public void setMametaLibref(String metaLibref) {
		this._mametaLibref = metaLibref;
	}

	/**
     * Wrapper of the get method, for helper methods in visual designer
     * @return The static library reference.
     */
	public String getMastaticLibref() {
		return _mastaticLibref;
	}
	/**
     * Wrapper of the set method, for helper methods in visual designer
     * @param mastaticLibref The static library reference.
     */
	public void setMastaticLibref(String mastaticLibref) {
		this._mastaticLibref = mastaticLibref;
	}


	/**
     * Wrapper of the get method,
     * @return Upload options.
     */
	public UploadOptionsDO getUploadOptions() {
		return _uploadOptions;
	}

	/**
     * Wrapper of the set method, for Upload/Save / Download
     * @param uploadOptions The upload options.
     */
	public void setUploadOptions(UploadOptionsDO uploadOptions) {
		// Stored as given; passing null replaces the default UploadOptionsDO created at
		// construction.
		this._uploadOptions = uploadOptions;
	}

	/**
     * Wrapper of the set method, for Web Service.
     * @param flag True if publish on campaign save.
     */
	public void setPublishOnCampaignSave(boolean flag) {
		_publishOnCampaignSave = flag;
	}

	/**
     * Wrapper of the is method,
     * @return True if publish on campaign save.
     */
	public boolean isPublishOnCampaignSave() {
		return _publishOnCampaignSave;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if publish on campaign save.
     */
	public boolean getPublishOnCampaignSave() {
		return _publishOnCampaignSave;
	}

	/**
	 * Wrapper of the get method, for Struts.
 	 * @return The external lists reference
	 */
	public ExternalListRefDO getTreatmentsListRef(){
		return _treatmentsListRef;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param ref External lists reference
     */
	public void setTreatmentsListRef(ExternalListRefDO ref){
		_treatmentsListRef = ref;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return The external treatments reference
     */
	public ExternalTreatmentsRefDO getExternalTreatmentsRef()
	{
		return _externalTreatmentsRef;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param ref External treatments reference
     */
	public void setExternalTreatmentsRef(ExternalTreatmentsRefDO ref)
	{
		_externalTreatmentsRef = ref;
	}

	public String getDefaultPackageCodeFormat() {
		return _defaultPackageCodeFormat;
	}

	public void setDefaultPackageCodeFormat(String defaultPackageCodeFormat) {
		this._defaultPackageCodeFormat = defaultPackageCodeFormat;
	}

	public String getDefaultCellCodeFormat() {
		return _defaultCellCodeFormat;
	}

	public void setDefaultCellCodeFormat(String cellCodeFormat) {
		_defaultCellCodeFormat = cellCodeFormat;
	}

	public boolean isAutoGenerateCellCodes() {
		return _autoGenerateCellCodes;
	}

	/**
	 * Unboxes the argument, so a null Boolean throws NullPointerException. The same holds for
	 * every Boolean overload below.
	 */
	public void setAutoGenerateCellCodes(Boolean autoGenerateCellCodes) {
		setAutoGenerateCellCodes(autoGenerateCellCodes.booleanValue());
	}

	public void setAutoGenerateCellCodes(boolean autoGenerateCellCodes) {
		_autoGenerateCellCodes = autoGenerateCellCodes;
	}

	public boolean isUserCanEditCellCodes() {
		return _userCanEditCellCodes;
	}

	@Deprecated
	public void setUserCanEditCellCodes(Boolean userCanEditCellCodes) {
		setUserCanEditCellCodes(userCanEditCellCodes.booleanValue());
	}

	public void setUserCanEditCellCodes(boolean userCanEditCellCodes) {
		_userCanEditCellCodes = userCanEditCellCodes;
	}

	public String getDefaultControlGroupCodeFormat() {
		return _defaultControlGroupCodeFormat;
	}

	public void setDefaultControlGroupCodeFormat(String controlGroupCodeFormat) {
		_defaultControlGroupCodeFormat = controlGroupCodeFormat;
	}

	public boolean isAutoGenerateControlGroupCodes() {
		// Control group codes are always generated and never user-editable; there is no field or
		// setter for these two values.
		return true;
	}

	public boolean isUserCanEditControlGroupCodes() {
		return false;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if auto generate package codes.
     */
	public boolean isAutoGeneratePackageCodes() {
		return _autoGeneratePackageCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGeneratePackageCodes True if auto generate package codes.
     */
	public void setAutoGeneratePackageCodes(Boolean autoGeneratePackageCodes) {
		setAutoGeneratePackageCodes(autoGeneratePackageCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGeneratePackageCodes True if auto generate package codes.
     */
	public void setAutoGeneratePackageCodes(boolean autoGeneratePackageCodes) {
		_autoGeneratePackageCodes = autoGeneratePackageCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if user can edit package codes.
     */
	public boolean isUserCanEditPackageCodes() {
		return _userCanEditPackageCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditPackageCodes True if user can edit package codes.
     */
	@Deprecated
	public void setUserCanEditPackageCodes(Boolean userCanEditPackageCodes) {
		setUserCanEditPackageCodes(userCanEditPackageCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditPackageCodes True if user can edit package codes.
     */
	public void setUserCanEditPackageCodes(boolean userCanEditPackageCodes) {
		_userCanEditPackageCodes = userCanEditPackageCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if auto generate campaign codes.
     */
	public boolean isAutoGenerateCampaignCodes() {
		return _autoGenerateCampaignCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateCampaignCodes True if auto generate campaign codes.
     */
	public void setAutoGenerateCampaignCodes(Boolean autoGenerateCampaignCodes) {
		setAutoGenerateCampaignCodes(autoGenerateCampaignCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateCampaignCodes True if auto generate campaign codes.
     */
	public void setAutoGenerateCampaignCodes(boolean autoGenerateCampaignCodes) {
		_autoGenerateCampaignCodes = autoGenerateCampaignCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if user can edit campaign codes.
     */
	public boolean isUserCanEditCampaignCodes() {
		return _userCanEditCampaignCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditCampaignCodes True if user can edit a campaign code.
     */
	@Deprecated
	public void setUserCanEditCampaignCodes(Boolean userCanEditCampaignCodes) {
		setUserCanEditCampaignCodes(userCanEditCampaignCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditCampaignCodes True if user can edit a campaign code.
     */
	public void setUserCanEditCampaignCodes(boolean userCanEditCampaignCodes) {
		_userCanEditCampaignCodes = userCanEditCampaignCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if auto generate campaign group codes.
     */
	public boolean isAutoGenerateCampaignGroupCodes() {
		return _autoGenerateCampaignGroupCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateCampaignGroupCodes True if auto generate campaign group codes.
     */
	public void setAutoGenerateCampaignGroupCodes(Boolean autoGenerateCampaignGroupCodes) {
		setAutoGenerateCampaignGroupCodes(autoGenerateCampaignGroupCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateCampaignGroupCodes True if auto generate campaign group codes.
     */
	public void setAutoGenerateCampaignGroupCodes(boolean autoGenerateCampaignGroupCodes) {
		_autoGenerateCampaignGroupCodes = autoGenerateCampaignGroupCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if user can edit campaign group codes.
     */
	public boolean isUserCanEditCampaignGroupCodes() {
		return _userCanEditCampaignGroupCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditCampaignGroupCodes True if user can edit campaign group codes.
     */
	public void setUserCanEditCampaignGroupCodes(boolean userCanEditCampaignGroupCodes) {
		_userCanEditCampaignGroupCodes = userCanEditCampaignGroupCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if auto generate communication codes.
     */
	public boolean isAutoGenerateCommunicationCodes() {
		return _autoGenerateCommunicationCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateCommunicationCodes True if auto generate communication codes.
     */
	public void setAutoGenerateCommunicationCodes(Boolean autoGenerateCommunicationCodes) {
		setAutoGenerateCommunicationCodes(autoGenerateCommunicationCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateCommunicationCodes True if auto generate communication codes.
     */
	public void setAutoGenerateCommunicationCodes(boolean autoGenerateCommunicationCodes) {
		_autoGenerateCommunicationCodes = autoGenerateCommunicationCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if user can edit communication codes.
     */
	public boolean isUserCanEditCommunicationCodes() {
		return _userCanEditCommunicationCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditCommunicationCodes True if user can edit communication codes.
     */
	@Deprecated
	public void setUserCanEditCommunicationCodes(Boolean userCanEditCommunicationCodes) {
		setUserCanEditCommunicationCodes(userCanEditCommunicationCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditCommunicationCodes True if user can edit communication codes.
     */
	public void setUserCanEditCommunicationCodes(boolean userCanEditCommunicationCodes) {
		_userCanEditCommunicationCodes = userCanEditCommunicationCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if auto generate reply codes.
     */
	public boolean isAutoGenerateReplyCodes() {
		return _autoGenerateReplyCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateReplyCodes True if auto generate reply codes.
     */
	public void setAutoGenerateReplyCodes(Boolean autoGenerateReplyCodes) {
		setAutoGenerateReplyCodes(autoGenerateReplyCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateReplyCodes True if auto generate reply codes.
     */
	public void setAutoGenerateReplyCodes(boolean autoGenerateReplyCodes) {
		_autoGenerateReplyCodes = autoGenerateReplyCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if user can edit reply codes.
     */
	public boolean isUserCanEditReplyCodes() {
		return _userCanEditReplyCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditReplyCodes True if user can edit reply codes.
     */
	public void setUserCanEditReplyCodes(boolean userCanEditReplyCodes) {
		_userCanEditReplyCodes = userCanEditReplyCodes;
	}

	/**
     * Wrapper of the get methods, for Struts.
     * @return The default treatment code format.
     */
	public String getDefaultTreatmentCodeFormat() {
		return _defaultTreatmentCodeFormat;
	}

	 /**
     * Wrapper of the set method, for Struts.
     * @param defaultTreatmentCodeFormat The default treatment code format.
     */
	public void setDefaultTreatmentCodeFormat(String defaultTreatmentCodeFormat) {
		_defaultTreatmentCodeFormat = defaultTreatmentCodeFormat;
	}
	
	/**
     * Wrapper of the get method, for Struts.
     * @return True if auto generate treatment codes.
     */
	public boolean isAutoGenerateTreatmentCodes() {
		return _autoGenerateTreatmentCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateTreatmentCodes True if auto generate treatment codes.
     */
	public void setAutoGenerateTreatmentCodes(Boolean autoGenerateTreatmentCodes) {
		setAutoGenerateTreatmentCodes(autoGenerateTreatmentCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateTreatmentCodes True if auto generate treatment codes.
     */
	public void setAutoGenerateTreatmentCodes(boolean autoGenerateTreatmentCodes) {
		_autoGenerateTreatmentCodes = autoGenerateTreatmentCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if user can edit treatment codes.
     */
	public boolean isUserCanEditTreatmentCodes() {
		return _userCanEditTreatmentCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditTreatmentCodes True if user can edit treatment codes.
     */
	public void setUserCanEditTreatmentCodes(boolean userCanEditTreatmentCodes) {
		_userCanEditTreatmentCodes = userCanEditTreatmentCodes;
	}
	
	/**
     * Wrapper of the get methods, for Struts.
     * @return The default message code format.
     */
	public String getDefaultMessageCodeFormat() {
		return _defaultMessageCodeFormat;
	}

	 /**
     * Wrapper of the set method, for Struts.
     * @param defaultMessageCodeFormat The default message code format.
     */
	public void setDefaultMessageCodeFormat(String defaultMessageCodeFormat) {
		_defaultMessageCodeFormat = defaultMessageCodeFormat;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if auto generate message codes.
     */
	public boolean isAutoGenerateMessageCodes() {
		return _autoGenerateMessageCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateMessageCodes True if auto generate message codes.
     */
	public void setAutoGenerateMessageCodes(Boolean autoGenerateMessageCodes) {
		setAutoGenerateMessageCodes(autoGenerateMessageCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateMessageCodes True if auto generate message codes.
     */
	public void setAutoGenerateMessageCodes(boolean autoGenerateMessageCodes) {
		_autoGenerateMessageCodes = autoGenerateMessageCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if user can edit message codes.
     */
	public boolean isUserCanEditMessageCodes() {
		return _userCanEditMessageCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditMessageCodes True if user can edit message codes.
     */
	public void setUserCanEditMessageCodes(boolean userCanEditMessageCodes) {
		_userCanEditMessageCodes = userCanEditMessageCodes;
	}
	
	/**
     * Wrapper of the get methods, for Struts.
     * @return The default content code format.
     */
	public String getDefaultContentCodeFormat() {
		return _defaultContentCodeFormat;
	}

	 /**
     * Wrapper of the set method, for Struts.
     * @param defaultContentCodeFormat The default content code format.
     */
	public void setDefaultContentCodeFormat(String defaultContentCodeFormat) {
		_defaultContentCodeFormat = defaultContentCodeFormat;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if auto generate content codes.
     */
	public boolean isAutoGenerateContentCodes() {
		return _autoGenerateContentCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateContentCodes True if auto generate content codes.
     */
	public void setAutoGenerateContentCodes(Boolean autoGenerateContentCodes) {
		setAutoGenerateContentCodes(autoGenerateContentCodes.booleanValue());
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param autoGenerateContentCodes True if auto generate content codes.
     */
	public void setAutoGenerateContentCodes(boolean autoGenerateContentCodes) {
		_autoGenerateContentCodes = autoGenerateContentCodes;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if user can edit content codes.
     */
	public boolean isUserCanEditContentCodes() {
		return _userCanEditContentCodes;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param retainCodesDuringPaste True if codes are retained during paste.
     */
	public void setRetainCodesDuringPaste(boolean retainCodesDuringPaste) {
		_retainCodesDuringPaste = retainCodesDuringPaste;
	}
	
	/**
     * Wrapper of the get method, for Struts.
     * @return True if codes are retained during paste.
     */
	public boolean isRetainCodesDuringPaste() {
		return _retainCodesDuringPaste;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param userCanEditContentCodes True if user can edit content codes.
     */
	public void setUserCanEditContentCodes(boolean userCanEditContentCodes) {
		_userCanEditContentCodes = userCanEditContentCodes;
	}

	public String getDefaultCellNameFormat() {
		return _defaultCellNameFormat;
	}

	public void setDefaultCellNameFormat(String defaultCellNameFormat) {
		_defaultCellNameFormat = defaultCellNameFormat;
	}

	public String getDefaultControlGroupNameFormat() {
		return _defaultControlGroupNameFormat;
	}

	public void setDefaultControlGroupNameFormat(String defaultControlGroupNameFormat) {
		_defaultControlGroupNameFormat = defaultControlGroupNameFormat;
	}

	public String getDefaultCommunicationNameFormat() {
        return _defaultCommunicationNameFormat;
    }

    public void setDefaultCommunicationNameFormat(String defaultCommunicationNameFormat) {
        _defaultCommunicationNameFormat = defaultCommunicationNameFormat;
    }

	/**
     * Wrapper of the get method, for Struts.
     * @return The statistical calculator.
     */
	public StatisticalCalculatorDO getStatisticalCalculator() {
		return _statisticalCalculator;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param statisticalCalculator The statistical calculator.
     */
	public void setStatisticalCalculator(StatisticalCalculatorDO statisticalCalculator) {
		// Stored as given; passing null replaces the default calculator created at construction.
		_statisticalCalculator = statisticalCalculator;
	}

	public void setCode(int code){
		_code = code;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return The business context code.
     */
	@Deprecated
	public int getCode() {
		return _code;
	}

    public String getDisplayCode() {
        // Display form of the code as produced by BaseEncoder from the int code. The code starts
        // at -1 until setCode is called.
        return (BaseEncoder.getCharForInteger(this.getCode(), 2, 62, true));
    }

	/**
     * Wrapper of the get method, for Struts.
     * @return The list of subjects.
     */
	public List<SubjectDetailsDO> getSubjects() { return _subjects; }

	/**
     * Wrapper of the set method, for Struts.
     * @param subjects The list of subjects.
     */
	public void setSubjects(List<SubjectDetailsDO> subjects)
	{
		// Any non-null list, including an empty one, marks the context as having a subject list.
		// Passing null clears both the list and the flag.
		_subjects = subjects;
	    _hasSubjectList = (subjects != null);		// set to true if subject list is provided
	}

	/**
     * Wrapper of the is method.
     * @return True if there is a subject list.
     */
	public boolean hasSubjectList()
	{
		return _hasSubjectList;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if there is a subject list.
     */
	public boolean getHasSubjectList()
	{
		return _hasSubjectList;
	}

	/**
     * If this campaign has a subject associated with it then determine the logical library reference of the data tables
     * which provide the subject data associated with the subject's/customer's contact history
     * @return logical library reference of data tables which provide the subject data associated with the subject's/customer's contact history

     */
	public String getPublishLibref()
	{
		String publishLibref = null;
		// The size check matters because hasSubjectList() is true for an empty list. Only the
		// first subject is consulted. Returns null when there is no usable subject.
		if (hasSubjectList() && getSubjects() != null && getSubjects().size() >= 1) {
			//
			// use the first entry in the subject list to retrieve the
			// subject associated with this campaign
			//
			publishLibref = getSubjects().get(0).getContactHistoryTableLibref();
		}
		return publishLibref;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return The reporting library reference.
     */
	public String getReportingLibref()
	{
		return _reportingLibref;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param reportingLibref The reporting library reference.
     */
	public void setReportingLibref(String reportingLibref)
	{
		_reportingLibref = reportingLibref;
	}

	/**
     * Wrapper of the is method, for Struts.
     * @return True if reporting library reference is not null or empty string.
     */
	public boolean isPublishAvailable() throws ApplicationException
	{
		// Declared to throw ApplicationException, though this body only checks that the reporting
		// libref is non-null and non-empty.
		return ( (_reportingLibref != null) && (_reportingLibref.length() > 0) );
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return The date modified.
     */
	public Date getDateModified() {
		return _dateModified;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param modDate The date modified.
     */
	public void setDateModified(Date modDate) {
		_dateModified = modDate;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return The user who last modified.
     */
	public String getWhoModified() {
		return _whoModified;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param whoModified The user who last modified.
     */
	public void setWhoModified(String whoModified) {
		_whoModified = whoModified;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return The information map name.
     */
	public String getInfoMapName() {
		return _infoMapName;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param infoMapName The information map name.
     */
	public void setInfoMapName(String infoMapName) {
		_infoMapName = infoMapName;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return True if external treatment list should be used.
     */
	public boolean getUseExternalTreatmentList() {
		return _useExternalTreatmentList;
	}

	/**
     * Wrapper of the is method, for Struts.
     * @return True if external treatment list should be used.
     */
	public boolean isUseExternalTreatmentList() {
		return _useExternalTreatmentList;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param useExternalTreatmentList True if external treatment list should be used.
     */
	public void setUseExternalTreatmentList(boolean useExternalTreatmentList) {
		_useExternalTreatmentList = useExternalTreatmentList;
	}

	 /**
     * Wrapper of the get method, for Struts.
     * @return Should name be shown in the treatments popup.
     */
	public boolean getTreatmentColumnsShowName() {
		return _treatmentColumnsShowName;
	}

	/**
     * Wrapper of the is method, for Struts.
     * @return Should name be shown in the treatments popup.
     */
	public boolean isTreatmentColumnsShowName() {
		return _treatmentColumnsShowName;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param treatmentColumnsShowName Should name be shown in the treatments popup.
     */
	public void setTreatmentColumnsShowName(boolean treatmentColumnsShowName) {
		_treatmentColumnsShowName = treatmentColumnsShowName;
	}

	/**
     * Wrapper of the is method, for Struts.
     * @return True if notification system is enabled.
     */
    @Deprecated
	public boolean isNotificationEnabled() {
		// Returns the raw flag. isNotificationSystemEnabled instead returns true when no CI
		// notifications are attached.
		return _notificationSystemEnabled;
	}

    /**
     * Wrapper of the set method, for Struts.
     * @param enable  True if notification system is enabled.
     */
	@Deprecated
	public void setNotificationEnabled (boolean enable){
		_notificationSystemEnabled = enable;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param notifications  The default notification for new campaigns.
     */
	public void setNotificationDefault(List<NotificationDO> notifications){
		// Used by getDefaultNotificationsForCampaignInit only when no CI notifications are set.
		_notificationDefault = notifications;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return The default notification for new campaigns.
     */
	public List<NotificationDO> getNotificationDefault(){
		return _notificationDefault;
	}
	
	
	public List<CINotificationVO> getNotifications() {
        return _notifications;
    }

    public void setNotifications(List<CINotificationVO> notifications) {
        // Stored by reference. Whether it is null or empty changes what
        // isNotificationSystemEnabled and getDefaultNotificationsForCampaignInit return.
        _notifications = notifications;
    }
	
	/**
     * Returns the enabled flag when notifications are present, otherwise true.
     * @return true if notification system is enabled.
     */
	public boolean isNotificationSystemEnabled() {
        // When no CI notifications are attached, the system counts as enabled regardless of the
        // stored flag. The flag only takes effect once the list is non-empty.
        if ((_notifications != null) && !_notifications.isEmpty()) {
            return _notificationSystemEnabled;
        } else {
            return true;
        }
    }

    /**
     * Wrapper of the set method, for Struts.
     * @param notificationSystemEnabled  True if notification system is enabled.
     */
	public void setNotificationSystemEnabled (boolean notificationSystemEnabled){
		// Sets the same field as setNotificationEnabled.
		_notificationSystemEnabled = notificationSystemEnabled;
	}

	public boolean getApprovedCampaignsReadOnly() {
		return _approvedCampaignsReadOnly;
	}

	/**
     * Wrapper of the is method, for Struts.
     * @return True if approved campaigns are read-only.
     */
	public boolean isApprovedCampaignsReadOnly() {
		return _approvedCampaignsReadOnly;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param approvedCampaignsReadOnly True if approved campaigns are read-only.
     */
	public void setApprovedCampaignsReadOnly(boolean approvedCampaignsReadOnly) {
		_approvedCampaignsReadOnly = approvedCampaignsReadOnly;
	}

	 /**
     * Wrapper of the get method, for Struts.
     * @return True if MOMA refresh should be suppressed by default.
     */
	public boolean getSuppressMomaRefreshDefault() {
		return _suppressMomaRefreshDefault;
	}

	/**
     * Wrapper of the is method, for Struts.
     * @return True if MOMA refresh should be suppressed by default.
     */
	public boolean isSuppressMomaRefreshDefault() {
		return _suppressMomaRefreshDefault;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param suppressMomaRefreshDefault True if MOMA refresh should be suppressed by default.
     */
	public void setSuppressMomaRefreshDefault(boolean suppressMomaRefreshDefault) {
		_suppressMomaRefreshDefault = suppressMomaRefreshDefault;
	}

	public String getRootDataFolderPathMetadataId() {
		return _rootDataFolderPathMetadataId;
	}

	public void setRootDataFolderPathMetadataId(
			String rootDataFolderPathMetadataId) {
		this._rootDataFolderPathMetadataId = rootDataFolderPathMetadataId;
	}
	
	/**
     * Wrapper of the get method, for Struts.
     * @return The libref for the test variable interface table
     */
	public String getRdmTestInterfaceLibRef() {
		return _rdmTestInterfaceLibRef;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param libRef The libref for the test variable interface table
     */
	public void setRdmTestInterfaceLibRef(String libRef) {
		this._rdmTestInterfaceLibRef = libRef;
	}
	
	/**
     * Wrapper of the get method, for Struts.
     * @return The libref for the rdm model REST interface libref
     */
	public String getRdmTestInterfaceOutputLibRef() {
		return _rdmTestInterfaceOutputLibRef;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param libRef The libref for the model REST interface libref
     */
	public void setRdmTestInterfaceOutputLibRef(String libRef) {
		this._rdmTestInterfaceOutputLibRef = libRef;
	}
	
	/**
     * Wrapper of the get method, for Struts.
     * @return The name for the rdm repository
     */
	public String getRdmDecisionServicesRepository() {
		return _rdmDecisionServicesRepository;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param name The name for the rdm repository
     */
	public void setRdmDecisionServicesRepository(String name) {
		this._rdmDecisionServicesRepository = name;
	}
	
    /**
     * Allow the user to configure a list of ESP locations that we look up in the Model Filter.
     * The ESP Server is associated with a repository.
     * @return A list of ESP locations
     */
    public List<String> getEspLocations() {
        return _espLocations;
    }

    /**
     * Wrapper of the set method, for Struts.
     * set a list of ESP locations.
     * @param espLocations a list of ESP locations.
     */
    public void setEspLocations(List<String> espLocations) {
        // The list is kept by reference, so later changes made by the caller are visible here.
        _espLocations = espLocations;
    }

    /**
     * Wrapper of the get method, for Struts.
     * @return The default control group config
     */
	public ControlGroupConfigDO getDefaultControlGroupConfigDO() {
		return _defaultControlGroupConfigDO;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param defaultControlGroupConfigDO The default control group config
     */
	public void setDefaultControlGroupConfigDO(
			ControlGroupConfigDO defaultControlGroupConfigDO) {
		// Stored as given; null replaces the default config created at construction.
		this._defaultControlGroupConfigDO = defaultControlGroupConfigDO;
	}

	/**
     * Wrapper of the get method, for Struts.
     * @return the default ChampionChallengerConfig
     */
	public ChampionChallengerConfigDO getDefaultChampionChallengerConfigDO() {
		return _defaultChampionChallengerConfigDO;
	}

	/**
     * Wrapper of the set method, for Struts.
     * @param defaultChampionChallengerConfigDO The default ChampionChallengerConfig
     */
	public void setDefaultChampionChallengerConfigDO(
            ChampionChallengerConfigDO defaultChampionChallengerConfigDO) {
		// Stored as given; null replaces the default config created at construction.
		this._defaultChampionChallengerConfigDO = defaultChampionChallengerConfigDO;
	}
	
	 /**
     * Get the default challenger percentage
     * @return The default challenger percentage
     */
	public double getRdmDefaultChallengerPercentage() {
		return _rdmDefaultChallengerPercentage;
	}

	 /**
     * Set the default challenger percentage
     * @param percentage The default challenger percentage
     */
	public void setRdmDefaultChallengerPercentage(double percentage) {
		this._rdmDefaultChallengerPercentage = percentage;
	}

    /**
     * Return the list of the notifications to be applied for each new campaign defaultize of a @link #NotificationDO
     * object.
     *
     * Note: This method should now be the preferred method of populating the list of
     * NotificationDO objects which will be applied to any new campaign as a default.
     * This method should be used instead of #getNotificationDefault()
     *
     * @return List of the notifications description object (NotificationDO).
     */
    public List<NotificationDO> getDefaultNotificationsForCampaignInit() {

    	// With CI notifications present, builds a fresh list converted from them; an empty CI list
    	// yields an empty list. Otherwise returns the stored default list itself, which may be
    	// null, so callers must handle null and must not assume they can modify the result freely.
    	List<NotificationDO> returnList = new ArrayList<NotificationDO>();

    	if(this._notifications != null)
    	{
    		for(CINotificationVO nvo : this._notifications)
    		{
    			returnList.add(new NotificationDO(nvo));
    		}
    		return returnList;
    	}
    	else
    	{
    		return this._notificationDefault;
    	}
    }

    /**
    * Wrapper of the get method, for Struts.
    * @return a list of optimization score names
    */
    public List<String> getOptimizationScoreNames() {
        return _optimizationScoreNames;
    }

    /**
    * Wrapper of the set method, for Struts.
    * @param scoreNames a list of optimization score names
    */
    public void setOptimizationScoreNames(List<String> scoreNames) {
        // The list is kept by reference, not copied.
        this._optimizationScoreNames = scoreNames;
    }

    /**
    * Wrapper of the get method, for Struts.
    * @return useCelebrusIntegration True if it will be allowed to show the Celebrus integration components
    */
    public boolean getUseCelebrusIntegration() { return _useCelebrusIntegration; }

    /**
    * Wrapper of the set method, for Struts.
    * @param enabled True if it will be allowed to show the Celebrus integration components
    */
    public void setUseCelebrusIntegration(boolean enabled) { this._useCelebrusIntegration = enabled; }

	// Decision tool options
	public String getLogicAndNodeOperateType() { return _logicAndNodeOperateType; }
	/**
	 * Defaults are "LogicalAndNode" and "LogicalOrNode". Any string is accepted here without
	 * checking.
	 */
	public void setLogicAndNodeOperateType(String _logicAndNodeOperateType) { this._logicAndNodeOperateType = _logicAndNodeOperateType; }

	public String getLogicOrNodeOperateType() { return _logicOrNodeOperateType; }
	public void setLogicOrNodeOperateType(String _logicOrNodeOperateType) { this._logicOrNodeOperateType = _logicOrNodeOperateType;	}

    /**
    * Wrapper of the get method, for Struts.
    * @return celebrusURI Celebrus URI
    */
    public String getCelebrusURI() { return _celebrusURI; }

    /**
    * Wrapper of the set method, for Struts.
    * @param uri Celebrus URI
    */
    public void setCelebrusURI(String uri) { this._celebrusURI = uri; }


	/**
	* Wrapper of the set method, for Struts.
	* @param hostName to set; null or blank clears it.
	*/
	public void setLasrHostName(String hostName) {
		// Null, empty and whitespace-only host names are all stored as null, so isLASRConfigured
		// needs only one kind of unset check for the host. A non-blank name is stored untrimmed.
		if (null != hostName && !hostName.trim().isEmpty()) {
			_lasrHostName = hostName;
		} else {
			_lasrHostName = null;
		}
	}

	/**
	* Wrapper of the get method, for Struts.
	* @return hostName from get method.
	*/
	public String getLasrHostName() {
		return _lasrHostName;
	}

	/**
	* Wrapper of the set method, for Struts.
	* @param port LASR port to set; negative values become 0.
	*/
	public void setLasrPort(int port) {
		// Negative ports are clamped to 0, which isLASRConfigured treats as not set.
		if(port < 0) {
			port = 0;
		}
		_lasrPort = port;
	}

	/**
	* Wrapper of the get method, for Struts.
	* @return lasrPort to get.
	*/
	public int getLasrPort() {
		return _lasrPort;
	}

	/**
	* Wrapper of the set method, for Struts.
	* @param tag the LASR tag.
	*/
	public void setLasrTag(String tag) {
		_lasrTag = tag;
	}

	/**
	* Wrapper of the get method, for Struts.
	* @return lasrTag from get method.
	*/
	public String getLasrTag() {
		return _lasrTag;
	}

	/**
	* Wrapper of the set method, for Struts.
	* @param key the LASR key command.
	*/
	public void setLasrKeyCommand(String key) {
		_lasrKeyCommand = key;
	}

	/**
	* Wrapper of the get method, for Struts.
	* @return lasrKeyCommand from get method.
	*/
	public String getLasrKeyCommand() {
		return _lasrKeyCommand;
	}

	/**
	 * @return True if the LASR port, host name and key command are all set.
	 */
	public boolean isLASRConfigured() {
		// Requires a port above 0 and a host name and key command that are not blank. The tag is
		// not checked, so a missing tag still counts as configured.
		if(0 < _lasrPort && null != _lasrHostName && !_lasrHostName.trim().isEmpty() && null != _lasrKeyCommand && !_lasrKeyCommand.trim().isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
     * @return The List of deployment context deploymentdetails property bags
     */
	public List<Properties> getDeploymentEnvironmentVOProperties() {
		// Alias of getDeploymentEnvironmentVOPropertiesList; both names read and write the same
		// field.
		return getDeploymentEnvironmentVOPropertiesList();
	}
	
	/**
     * @param deploymentEnvironmentVOPropertiesList The List of deployment context deploymentdetails property bags
     */
    public void setDeploymentEnvironmentVOProperties(List<Properties> deploymentEnvironmentVOPropertiesList) {
    	// Alias of setDeploymentEnvironmentVOPropertiesList. The list is stored as given, not
    	// copied.
    	setDeploymentEnvironmentVOPropertiesList(deploymentEnvironmentVOPropertiesList);
    }

    /**
 	 * @return The List of deployment context deploymentdetails property bags
 	 */
	public List<Properties> getDeploymentEnvironmentVOPropertiesList() {
		return _deploymentEnvironmentVOPropertiesList;
	}

	
	/**
 	 * @param deploymentEnvironmentVOPropertiesList The List of deployment context deploymentdetails property bags
 	 */
	public void setDeploymentEnvironmentVOPropertiesList(List<Properties> deploymentEnvironmentVOPropertiesList) {
		this._deploymentEnvironmentVOPropertiesList = deploymentEnvironmentVOPropertiesList;
	}

	/**
	 * @return String CINGUsername
	 */
	public String getCINGUsername() {
		return _CINGUsername;
	}

	/**
	 * @param CINGUsername set CINGUsername
	 */
	public void setCINGUsername(String CINGUsername) {
		this._CINGUsername = CINGUsername;
	}

	/**
	 * @return String CINGPassword
	 */
	public String getCINGPassword() {
		return _CINGPassword;
	}

	/**
	 * @param CINGPassword set CINGPassword
	 */
	public void setCINGPassword(String CINGPassword) {
		this._CINGPassword = CINGPassword;
	}

	public String getCINGTenantID() {
		return _CINGTenantID;
	}

	public void setCINGTenantID(String tenantID) {
		this._CINGTenantID = tenantID;
	}	
	
	public String getCINGTenantName() {
		return _CINGTenantName;
	}

	public void setCINGTenantName(String CINGTenantName) {
		this._CINGTenantName = CINGTenantName;
	}		
	
	/** 
	 * @return String CI360ServerURL
	 */
	public String getCI360ServerURL() {
		return _CI360ServerURL;
	}

	/**
	 * @param CI360ServerURL set CI360ServerURL
	 */
	public void setCI360ServerURL(String CI360ServerURL) {
		this._CI360ServerURL = CI360ServerURL;
	}

	/**
	 * @return _CI360LogonServerURL
	 */
	public String getCI360LogonServerURL() {
		return _CI360LogonServerURL;
	}

	/**
	 * @param CI360LogonServerURL means Logon Server URL
	 */
	public void setCI360LogonServerURL(String CI360LogonServerURL) {
		this._CI360LogonServerURL = CI360LogonServerURL;
	}
	
	/**
	 * @return _CI360AccesspointTenantId means tenent Id
	 */
	public String getCI360AccesspointTenantId() {
		return _CI360AccesspointTenantId;
	}

	/**
	 * @param CI360AccesspointTenantId means Access Point Tenant Id
	 */
	public void setCI360AccesspointTenantId(String CI360AccesspointTenantId) {
		this._CI360AccesspointTenantId = CI360AccesspointTenantId;
	}
	
	/**
	 * @return _CI360AccesspointClientSecret means client secret
	 */
	public String getCI360AccesspointClientSecret() {
		return _CI360AccesspointClientSecret;
	}

	/**
	 * @param CI360AccesspointClientSecret means Access Point client secret
	 */
	public void setCI360AccesspointClientSecret(String CI360AccesspointClientSecret) {
		this._CI360AccesspointClientSecret = CI360AccesspointClientSecret;
	}
	
	/**
	 * @return _CI360APIGatewayURL means API Gateway URL
	 */
	public String getCI360APIGatewayURL() {
		return _CI360APIGatewayURL;
	}

	/**
	 * @param CI360APIGatewayURL means API Gateway URL
	 */
	public void setCI360APIGatewayURL(String CI360APIGatewayURL) {
		this._CI360APIGatewayURL = CI360APIGatewayURL;
	}
	
	
	/** 
	 * @return String CI360ConnectionType
	 */
	public String getCI360ConnectionType() {
		return _CI360ConnectionType;
	}

	/**
	 * @param CI360ConnectionType set CI360ConnectionType
	 */
	public void setCI360ConnectionType(String CI360ConnectionType) {
		this._CI360ConnectionType = CI360ConnectionType;
	}

	/**
	 * @return _filterNodeRemainder
	 * this is the key to enable/disable the remainder option for filter node
	 */
	public String getFilterNodeRemainder() {
		return _filterNodeRemainder;
	}

	/**
	 * @param _filterNodeRemainder its related to RemainderOption/remainderOption from filter node
	 */
	public void setFilterNodeRemainder(String _filterNodeRemainder) {
		// Defaults to "Disabled"; the value is stored without validation.
		this._filterNodeRemainder = _filterNodeRemainder;
	}

	/**
	 * @return _prioritizeNodeRemainder
	 * this is the key to enable/disable the remainder option for prioritize node
	 */
	public String getPrioritizeNodeRemainder() {
		return _prioritizeNodeRemainder;
	}

	/**
	 * @param _prioritizeNodeRemainder its related to RemainderOption/remainderOption from prioritize node
	 */
	public void setPrioritizeNodeRemainder(String _prioritizeNodeRemainder) {
		// Defaults to "Disabled"; the value is stored without validation.
		this._prioritizeNodeRemainder = _prioritizeNodeRemainder;
	}

}
