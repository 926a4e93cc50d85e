package com.ralnoro.analytics.mo.smartobject.util;

public class MOConstants {
	
	//  Standard (boilerplate) omr Templates
	public static final String DEF_OMR_TEMPLATE = "<Templates><Group><Notes/><Trees/></Group></Templates>"; 
	/**
	 * The child elements listed in each template decide which associations are returned alongside
	 * the Group.
	 */
	public static final String DEF_OMR_GROUP_WITH_EXTERNALIDENTITIES_TEMPLATE = "<Templates><Group><ExternalIdentities/><Notes/><Trees/></Group></Templates>"; 
	public static final String DEF_OMR_GROUP_WITH_EXTENSION_TEMPLATE = "<Templates><Group><Extension><OwningObject/></Extension></Group></Templates>"; 
	
	//  TextStoreName for MO metadata text
	public static final String TEXT_STORE = "TextStore";
	
	//  DataTypes PublicType (for public MO objects)
	public static final String MOO_PUBLIC_TYPE = "MOObjectRecord";

	//  Type for MO/MA metata folder in the polymorphic data folder
	public static final String MOO_METADATA_TYPE = "Group"; //   Only 1 value as public and metadata are in the same folder.
	
	//  TextStoreName for polymorphic data Folder
	public static final String MOO_TEXT = "MOMetadata"; 
	
	//  Text store names
	public static final String MOO_TEXTSTORE_NAME_SUFFIX = ":PropertyStorage";
	/**
	 * Unlike the MO store name, this is a full name and not a suffix.
	 */
	public static final String MAO_TEXTSTORE_NAME = "MAMetadata";
	
	//  For MCM related types
	public static final String META_EXTERNALID_CONTEXT = "MODatastore"; 
	
	
	//  MCM MO IDs
	public static final String MOINPUTDATA = "MOInputData";
	public static final String MOSCENARIO = "MOScenario";
	public static final String MOOPTIMIZATIONGROUP = "MOOptimizationGroup";
	
	//  CI IDs
	public static final String CICAMPAIGNGROUP = "CICampaignGroup";
	public static final String CIBUSINESSCONTEXT = "CIBusinessContext";
	
	//  Misc
	public static final String MOPUBLICOBJECT_REPOSITORYKEY_TYPEQUALIFIER= "/Group";
	
	//  Metadata key/type/value name/value tokens
	public static final String MOKEYTOKEN = ":MOKey:";
	/**
	 * The key, type and value tokens delimit fields inside stored text, so their values must stay
	 * stable for already stored data to be read back.
	 */
	public static final String MOTYPETOKEN = ":MOType:";
	public static final String MOVALUETOKEN = ":MOValue:";
	/**
	 * The array and list bracket tokens must differ from each other and must not appear inside
	 * values.
	 */
	public static final String MOOPENBRACKETFORARRAYTOKEN = "&oba";
	public static final String MOCLOSEBRACKETFORARRAYTOKEN = "&cba";
	public static final String MOOPENBRACKETFORLISTTOKEN = "&obl";
	public static final String MOCLOSEBRACKETFORLISTTOKEN = "&cbl";
	
	//  Define global group for authorization
	public static final String CI_USERS = "Customer Intelligence: Usage";
	
	public static final String MO_OWNER_PROPERTY_NAME = "owner";
	public static final String MO_LASTMODIFIEDUSER_PROPERTY_NAME = "lastModifiedUser";
	public static final String MO_BUSINESSCONTEXTID_PROPERTY_NAME = "businessContextId";
	public static final String MO_HIDDEN_PROPERTY_NAME = "hidden";
	
	public static final String MAKEYTOKEN = ":MAKey:";  //  MA folder/property constants
	public static final String MATYPETOKEN = ":MAType:";
	public static final String MAVALUETOKEN = ":MAValue:";
	/**
	 * The trailing colon belongs to the name, so the stored key includes it.
	 */
	public static final String MA_ROOTDATAFOLDERPATH_PROPERTY_NAME = "_rootDataFolderPath:";

}
