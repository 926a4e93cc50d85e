/*
 * Holds the string and path constants that persistence code for the marketing client uses to name
 * repository folders, metadata type tags and permission names, plus three factory methods that
 * hand out fresh arrays or a FolderDO built from the same folder names. The class is abstract and
 * has only static members, so it works purely as a namespace. Most folder paths are built by
 * joining the short subfolder names with a backslash, so renaming a subfolder moves every path
 * built from it. String fields built only from literals and other such fields are compile-time
 * constants that Java inlines into the classes reading them, so those callers keep an old value
 * until they are recompiled.
 */
package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.ma.client.FolderDO;

/**
 * Constants specific to CI Domain Object Persistence for use by the M.A. client
 * application
 */
public abstract class IOPersistenceConstants {
	/**
	 * Of the composed paths below, only SASDSFOLDER is joined with this separator; the others use
	 * a literal backslash, so code splitting a path must use the separator that built it.
	 */
	public static final String REPOSITORY_PATH_ELEMENT_SEPARATOR = "/";

	// Folders
	public static final String SYSTEM_FOLDER = "System";

	/**
	 * Same text as the first element of PRODUCTSCIROOTFOLDER and PRODUCTSCIROOTFOLDER_ARRAY, which
	 * repeat the literal instead of referring to this field, so renaming it does not move those
	 * paths.
	 */
	public static final String PRODUCTS_FOLDER = "Products";
	public static final String MARKETING_AUTOMATION_FOLDER = "Marketing Automation";
	public static final String MARKETING_AUTOMATION_44_FOLDER = "Marketing Automation 4";
	public static final String _CUSTOMER_INTELLIGENCE_53_FOLDER = "Customer Intelligence";

	/**
	 * Single path elements with no separator, used as building blocks for the composed paths
	 * further down.
	 */
	public static final String DATA_SUBFOLDER = "Data";
	public static final String CONFIGURATION_SUBFOLDER = "Configuration";
	public static final String STORED_PROCESS_SUBFOLDER = "Stored Processes";
	public static final String ENVIRONMENT_SUBFOLDER = "Environment";

	/**
	 * Unlike the other composed paths, this one calls FolderDO.makePath, so it is not a
	 * compile-time constant: it is computed when this class is initialised, which also loads
	 * FolderDO, and its separator is whatever makePath uses.
	 */
	public static final String MARKETING_AUTOMATION_STORED_PROCESS_FOLDER = FolderDO.makePath(MARKETING_AUTOMATION_FOLDER, STORED_PROCESS_SUBFOLDER);

	public static final String BUSINESS_CONTEXTS_SUBFOLDER = "Business Contexts";
	public static final String CAMPAIGN_DEFINITIONS_SUBFOLDER = "Campaign Definitions";
	public static final String EXPORT_DEFINITIONS_SUBFOLDER = "Export Definitions";
	public static final String EXTRACT_DEFINITIONS_SUBFOLDER = "Extract Definitions";
	public static final String COMMUNICATION_DEFINITIONS_SUBFOLDER = "Communication Definitions";
	public static final String RESPONSES_SUBFOLDER = "Response Definitions";
	public static final String STATUSES_SUBFOLDER = "Statuses";
	public static final String METADATA_GENERATION_DEFINITIONS_SUBFOLDER = "Information Map Metadata";
	public static final String SEEDS_SUBFOLDER = "Seeds";
	public static final String OPTIMIZATION_GROUP_SUBFOLDER = "Optimization Groups";
	public static final String PROCESSES_SUBFOLDER = "Processes";
	public static final String EVENTS_SUBFOLDER = "Events";
	public static final String IBGLOBALVARIABLES_SUBFOLDER = "Global Variables";
	public static final String IDENTIFIERS_SUBFOLDER = "Identifiers";
	public static final String REPLY_DEFINITIONS_SUBFOLDER = "Reply Definitions";
	public static final String FIELDINFOGROUPS_SUBFOLDER = "Custom Details Groups";
	public static final String FIELDINFOTAGS_SUBFOLDER = "Custom Details Tags";
	public static final String TREATMENTS_SUBFOLDER = "Treatments";
	public static final String CAMPAIGNGROUPDEFINITIONS_SUBFOLDER = "Campaign Group Definitions";
	public static final String ASSOCIATIONS_SUBFOLDER = "Associations";
	public static final String NOTIFICATION_SUBFOLDER = "Notifications";
	public static final String NONUUIDBASED_SUBFOLDER = "NonUUIDBased";

	public static final String APPLICATIONS_SUBFOLDER = "Applications";
	public static final String CI_DOCUMENTS_SUBFOLDER = "Documents";

	// Metadata
	public static final String SHARED_EXTENSION_NAME = "SharedId";

	/**
	 * The three PREFIX constants below repeat the campaign, flow and node names with ": "
	 * appended; the unknown type has no prefix.
	 */
	public static final String MARKETING_AUTOMATION_CAMPAIGN = "MA Campaign";
	public static final String MARKETING_AUTOMATION_FLOW = "MA Flow";
	public static final String MARKETING_AUTOMATION_NODE = "MA Node";
	public static final String MARKETING_AUTOMATION_UNKNOWN_METADATA_TYPE = "MA Unknown";

	/**
	 * Each prefix ends in a colon and a space, so the text after it starts at the name length plus
	 * 2, e.g. index 9 for "MA Flow: " and index 13 for "MA Campaign: ".
	 */
	public static final String MARKETING_AUTOMATION_CAMPAIGN_PREFIX = "MA Campaign: ";
	public static final String MARKETING_AUTOMATION_FLOW_PREFIX = "MA Flow: ";
	public static final String MARKETING_AUTOMATION_NODE_PREFIX = "MA Node: ";

	public static final int EXPORT_TO_MO = 1;

	public static final String PERSISTENCE_LOGGING_LOW_DETAIL = "com.ralnoro.analytics.crm.persistence.lowdetail";
	public static final String PERSISTENCE_LOGGING_MEDIUM_DETAIL = "com.ralnoro.analytics.crm.persistence.mediumdetail";
	public static final String PERSISTENCE_LOGGING_HIGH_DETAIL = "com.ralnoro.analytics.crm.persistence.highdetail";

	public static final String PERSISTENCE_NOTESANITY = "_sanityId";

	/**
	 * XML template text with a TEMPLATES root that holds a Group element listing Properties and a
	 * Property element listing OwningType, Notes and Properties; the pieces are concatenated at
	 * compile time into one string.
	 */
	public static final String TEMPLATE_FOR_GROUP_PROPERTIES_RETRIEVAL1 = "<TEMPLATES>" + "<Group><Properties/></Group>" + "<Property><OwningType/><Notes/><Properties/></Property>"
			+ "</TEMPLATES>";

	/**
	 * The two-element product root appears here as one backslash-joined string and on the next
	 * line as separate elements; the two must be kept in step by hand.
	 */
	public static final String PRODUCTSCIROOTFOLDER = "Products" + "\\" + "SAS Customer Intelligence";
	public static final String[] PRODUCTSCIROOTFOLDER_ARRAY = { "Products", "SAS Customer Intelligence" };

	/**
	 * Product root under System\Applications; the Configuration, Business Contexts and Environment
	 * paths below each extend it with one backslash and one subfolder name.
	 */
	public static final String MAFOLDER = SYSTEM_FOLDER + "\\" + APPLICATIONS_SUBFOLDER + "\\"
			+ "SAS Customer Intelligence";
	public static final String MACONFIGFOLDER = MAFOLDER + "\\"
			+ CONFIGURATION_SUBFOLDER;
	public static final String BCFOLDER = MAFOLDER + "\\" + BUSINESS_CONTEXTS_SUBFOLDER;

	public static final String ENVIRONMENTFOLDER = MAFOLDER + "\\"
			+ ENVIRONMENT_SUBFOLDER;

	/**
	 * Same Environment subfolder, but under the Products root instead of the System\Applications
	 * root used by ENVIRONMENTFOLDER.
	 */
	public static final String ENVIRONMENTFOLDER_61 = PRODUCTSCIROOTFOLDER + "\\"
			+ ENVIRONMENT_SUBFOLDER;

	/**
	 * Each configuration folder is MACONFIGFOLDER plus a backslash and one subfolder name, e.g.
	 * CAMPDEFFOLDER is System\Applications\, the product folder, \Configuration\Campaign
	 * Definitions: five elements deep.
	 */
	public static final String CAMPDEFFOLDER = MACONFIGFOLDER + "\\" + CAMPAIGN_DEFINITIONS_SUBFOLDER;
	public static final String CAMPGROUPDEFFOLDER = MACONFIGFOLDER + "\\" + CAMPAIGNGROUPDEFINITIONS_SUBFOLDER;
	public static final String COMMDEFFOLDER = MACONFIGFOLDER + "\\" + COMMUNICATION_DEFINITIONS_SUBFOLDER;
	public static final String EVENTFOLDER = MACONFIGFOLDER + "\\" + EVENTS_SUBFOLDER;
	public static final String EXPORTFOLDER = MACONFIGFOLDER + "\\" + EXPORT_DEFINITIONS_SUBFOLDER;
	public static final String EXTRACTFOLDER = MACONFIGFOLDER + "\\" + EXTRACT_DEFINITIONS_SUBFOLDER;
	public static final String FIELDINFOGROUPFOLDER = MACONFIGFOLDER + "\\"
			+ FIELDINFOGROUPS_SUBFOLDER;
	public static final String FIELDINFOTAGFOLDER = MACONFIGFOLDER + "\\"
			+ FIELDINFOTAGS_SUBFOLDER;
	public static final String IBGLOBVARFOLDER = MACONFIGFOLDER + "\\"
			+ IBGLOBALVARIABLES_SUBFOLDER;
	public static final String IDENTIFIERFOLDER = MACONFIGFOLDER + "\\"
			+ IDENTIFIERS_SUBFOLDER;
	public static final String METADATAGENERATEFOLDER = MACONFIGFOLDER + "\\"
			+ METADATA_GENERATION_DEFINITIONS_SUBFOLDER;
	public static final String PROCESSFOLDER = MACONFIGFOLDER + "\\" + PROCESSES_SUBFOLDER;
	public static final String REPLYDEFFOLDER = MACONFIGFOLDER + "\\" + REPLY_DEFINITIONS_SUBFOLDER;
	public static final String RESPONSEFOLDER = MACONFIGFOLDER + "\\" + RESPONSES_SUBFOLDER;
	public static final String SEEDSFOLDER = MACONFIGFOLDER + "\\" + SEEDS_SUBFOLDER;
	/**
	 * Joined with the slash separator instead of a backslash, giving System/Applications/ followed
	 * by the decision services folder name.
	 */
	public static final String SASDSFOLDER = SYSTEM_FOLDER + REPOSITORY_PATH_ELEMENT_SEPARATOR + APPLICATIONS_SUBFOLDER
			+ REPOSITORY_PATH_ELEMENT_SEPARATOR + "SAS Decision Services";
	public static final String DECISION_SERVICES = "Decision Services";

	/**
	 * Internal type names, each "MA" followed by the type in camel case; NODEDEFINITION is the
	 * only one here without the MA prefix.
	 */
	public static final String CAMPAIGNGROUP = "MACampaignGroup";
	public static final String TREATMENTCAMPAIGNSET = "MATreatmentCampaignSet";
	public static final String CAMPAIGNDEFINITION = "MACampaignDefinition";
	public static final String RESPONSE = "MAResponse";
	public static final String METADATAGENERATE = "MAMetadataGenerate";
	public static final String MASTERSEEDTEMPLATE = "MAMasterSeedTemplate";
	public static final String SEEDLIST = "MASeedList";
	public static final String EXPORTDEFINITION = "MAExportDefinition";
	public static final String EXTRACTDEFINITION = "MAExtractDefinition";
	public static final String COMMUNICATIONDEFINITION = "MACommunicationDefinition";
	public static final String CAMPAIGN = "MACampaign";
	public static final String FLOW = "MAFlow";
	public static final String NODE = "MANode";
	public static final String PROCESS = "MAProcess";
	public static final String EVENT = "MAEvent";
	public static final String IBGLOBALVARIABLE = "MAIBGlobalVariable";
	public static final String IDENTIFIER = "MAIdentifier";
	public static final String REPLYDEFINITION = "MAReplyDefinition";
	public static final String FIELDINFOGROUP = "MAFieldInfoGroup";
	public static final String FIELDINFOTAG = "MAFieldInfoTag";
	public static final String TREATMENT = "MATreatment";
	public static final String CAMPAIGNGROUPDEFINITION = "MACampaignGroupDefinition";
	public static final String ASSOCIATIONS = "MAAssociations";
	public static final String ENVIRONMENT = "MAEnvironment";
	public static final String SURROGATE_KEYS = "MASurrogateKeys";
	public static final String NOTIFICATION = "MANotification";
	public static final String CAMPAIGNDOCUMENT = "MAReport";
	public static final String BUSINESSCONTEXT = "MABusinessContext";
	public static final String NODEDEFINITION = "NodeDefinition";

	/**
	 * Seven delimiter tokens: three wrapped in colons for key, type and value, and four bracket
	 * markers opening and closing arrays and lists; any code that writes text with them and any
	 * code that reads it back must share these exact values.
	 */
	public static final String MAKEYTOKEN = ":MAKey:";
	public static final String MATYPETOKEN = ":MAType:";
	public static final String MAVALUETOKEN = ":MAValue:";
	public static final String MAOPENBRACKETFORARRAYTOKEN = "&oba";
	public static final String MACLOSEBRACKETFORARRAYTOKEN = "&cba";
	public static final String MAOPENBRACKETFORLISTTOKEN = "&obl";
	public static final String MACLOSEBRACKETFORLISTTOKEN = "&cbl";

	public static final String DEFAULT_BUSINESS_CONTEXT_NAME = "Master Business Context";

	/**
	 * A String holding message text, not an exception type.
	 */
	public static final String NotSupportedException = "MA44 Persistence does not currently support this method - please raise a DEFECT";

	public static final String MAFLOWMETADATA = "MAFlowMetadata";
	public static final String MACAMPAIGNMETADATA = "MACampaignMetadata";
	public static final String MAMETADATA = "MAMetadata";

	/**
	 * The empty-string prefix does not change anything: a literal plus a literal is a constant
	 * expression, so each of these fields equals its second literal exactly.
	 */
	public static final String CICOMMUNICATIONDEFINITION = "" + "CICommunicationDefinition";
	public static final String CIEXPORTDEFINITION = "" + "CIExportDefinition";
	public static final String CIRESPONSEDEFINITION = "" + "CIResponseDefinition";
	public static final String CIREPLYDEFINITION = "" + "CIReplyDefinition";

	public static final String CICAMPAIGN = "" + "CICampaign";
	public static final String CIFOLDER = "" + "CIFolder";
	/**
	 * Common prefix of the three campaign variants below, so a startsWith test on it matches
	 * CISELECTIONCAMPAIGN, CIDECISIONCAMPAIGN and CIDECISIONTREATMENTCAMPAIGN but not plain
	 * CICAMPAIGN, which lacks the underscore.
	 */
	public static final String CICAMPAIGN_ANY = "" + "CICampaign_";
	public static final String CISELECTIONCAMPAIGN = "" + "CICampaign_Selection";
	public static final String CIDECISIONCAMPAIGN = "" + "CICampaign_Decision";
	public static final String CIDECISIONTREATMENTCAMPAIGN = "" + "CICampaign_DecisionTreatment";
	public static final String CIDIAGRAM = "" + "CIDiagram";

	public static final String CIBUSINESSCONTEXT = "" + "CIBusinessContext";

	public static final String CICELLNODE = "" + "CICellNode";
	public static final String CICOMMUNICATIONNODE = "" + "CICommunicationNode";

	public static final String CICAMPAIGNDEFINITION = "" + "CICampaignDefinition";
	public static final String CISELECTIONCAMPAIGNDEFINITION = "" + "CICampaignDefinition_Selection";
	public static final String CIDECISIONCAMPAIGNDEFINITION = "" + "CICampaignDefinition_Decision";
	public static final String CIDECISIONTREATMENTCAMPAIGNDEFINITION = "" + "CICampaignDefinition_DecisionTreatment";
	public static final String CIMASTERSEEDDEFINITION = "" + "CIMasterSeedDefinition";
	public static final String CIMETADATAGENERATIONDEFINITION = "" + "CIMetadataGenerationDefinition";
	public static final String CICAMPAIGNGROUP = "" + "CICampaignGroup";
	public static final String CISEEDLIST = "" + "CISeedList";
	public static final String CICUSTOMDETAILGROUP = "" + "CICustomDetailsGroup";
	public static final String CICUSTOMDETAILTAG = "" + "CICustomDetailsTag";
	public static final String CITREATMENT = "" + "CITreatment";
	public static final String CIIDENTIFIER = "" + "CIIdentifier";
	public static final String CIDECISIONEVENT = "" + "CIDecisionEvent";
	public static final String CIDECISIONPROCESS = "" + "CIDecisionProcess";
	public static final String CIDECISIONGLOBALVARIABLE = "" + "CIDecisionGlobalVariable";
	public static final String CICAMPAIGNGROUPDEFINITION = "" + "CICampaignGroupDefinition";
	public static final String CIDOCUMENT = "" + "CIDocument";
	public static final String CINODEDEFINITION = "" + "CINodeDefinition";
	public static final String CISURROGATEKEYS = "" + "CISurrogateKey";
	public static final String CIENVIRONMENT = "" + "CIEnvironmentData";
	public static final String CICALCULATEDITEM = "" + "CICalculatedItem";
	public static final String CITREATMENTCAMPAIGNSET = "" + "CITreatmentCampaignSet";
	public static final String CIREPORTEXPORT = "" + "CIReportExport";
	public static final String CISHAREDDEFINITION = "" + "CISharedDefinition";
	public static final String CIGLOBALCONTACTRULE = "" + "CIGlobalContactRule";
	public static final String CICHANNEL = "" + "CIChannel";

	/**
	 * Builds a new array on every call, so a caller may sort or change it without affecting other
	 * callers. It holds 30 names in declaration order and leaves out CIFOLDER, CICAMPAIGN_ANY, the
	 * three campaign and three definition variants, CISHAREDDEFINITION and CICHANNEL. Marking a
	 * static method final stops a subclass from declaring a same-signature method that would hide
	 * it.
	 */
	public static final String[] buildArrayOfLogicalTypes() {
		return new String[] { CICOMMUNICATIONDEFINITION, CIEXPORTDEFINITION, CIRESPONSEDEFINITION, CIREPLYDEFINITION, CICAMPAIGN, CIDIAGRAM, CIBUSINESSCONTEXT, CICELLNODE,
				CICOMMUNICATIONNODE, CICAMPAIGNDEFINITION, CIMASTERSEEDDEFINITION, CIMETADATAGENERATIONDEFINITION, CICAMPAIGNGROUP, CISEEDLIST, CICUSTOMDETAILGROUP, CICUSTOMDETAILTAG,
				CITREATMENT, CIIDENTIFIER, CIDECISIONEVENT, CIDECISIONPROCESS, CIDECISIONGLOBALVARIABLE, CICAMPAIGNGROUPDEFINITION, CIDOCUMENT, CINODEDEFINITION, CISURROGATEKEYS, CIENVIRONMENT,
				CICALCULATEDITEM, CITREATMENTCAMPAIGNSET, CIREPORTEXPORT, CIGLOBALCONTACTRULE };
	}

	/**
	 * Returns a fresh five-element path on each call: the first three elements match MAFOLDER and
	 * the fourth matches the folder name used by getMAFolderDO, so the result is that folder plus
	 * one more level.
	 */
	public static String[] buildStoredProcessDefaultPath() {
		return new String[] { SYSTEM_FOLDER, APPLICATIONS_SUBFOLDER, "SAS Customer Intelligence", "Campaign Management", "Application SAS Code" };
	}

	public static final String SURROGATEKEYS_ID = "Marketing Automation Surrogate Keys";
	public static final String ENVIRONMENT_ID = "Marketing Automation Environment";

	/**
	 * Creates a new FolderDO on each call, named "Campaign Management", with a parent path whose
	 * text equals MAFOLDER; because the parent is rebuilt here instead of reading MAFOLDER,
	 * changing one does not change the other.
	 */
	public static FolderDO getMAFolderDO() {
		String name = "Campaign Management";
		String parentFolder = SYSTEM_FOLDER + "\\" + APPLICATIONS_SUBFOLDER
				+ "\\" + "SAS Customer Intelligence";
		FolderDO maFolderDO = new FolderDO(name, parentFolder);

		return maFolderDO;
	}

	public static final String BACKUP_UUID_PREFIX = "BKUP_";

	public static final String READMETADATA = "ReadMetadata";
	public static final String WRITEMETADATA = "WriteMetadata";
	/**
	 * VIEWINPORTAL and READ hold the same text, so a check against either one matches both.
	 */
	public static final String VIEWINPORTAL = "Read";
	public static final String READ = "Read";

	/**
	 * Marks a session as migrating.
	 **/
	public static final String MARK_SESSION_MIGRATING = "CISessionIsMigrating";

}
