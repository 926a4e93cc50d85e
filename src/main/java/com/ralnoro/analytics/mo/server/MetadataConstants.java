/*
 * Holds XML template strings that name metadata types and the attributes and nested associations
 * wanted for each, plus one integer option value. Each string is concatenated into a single line,
 * so the tabs stay in but no newlines are added.
 */
package com.ralnoro.analytics.mo.server;

/**
 * XML Templates for various metadata item types, supplied to the metadata server when creating new instances of metadata items.
 */

public class MetadataConstants
{
	public static final int XML_SELECT_OPTIONS = 0x019C;
	
	public static final String SERVER_CONTEXT_TEMPLATE = 
		   "<TEMPLATES>" +
		   "\t\t<ServerContext Id=\"\" Name=\"\" />" +
		   "</TEMPLATES>";	

	/**
	 * Like SERVER_CONTEXT_TEMPLATE, a single self-closing element carrying only empty Id and Name
	 * attributes.
	 */
	public static final String ACCESS_CONTROL_TEMPLATE_TEMPLATE = 
		  "<TEMPLATES>" +
		   "\t\t<AccessControlTemplate Id=\"\" Name=\"\" />" +
		   "</TEMPLATES>";

	/**
	 * Open and close tags with only tabs between them, so this carries the same attributes as a
	 * self-closing element; PHYSICAL_TABLE_TEMPLATE and TREE_TEMPLATE follow the same form.
	 */
	public static final String SOFTWARE_COMPONENT_TEMPLATE = 
		"<TEMPLATES>" +
		"\t<SoftwareComponent Id=\"\" Name=\"\" >" +
		"\t</SoftwareComponent>" +
		"</TEMPLATES>";

	public static final String PHYSICAL_TABLE_TEMPLATE = 
		 "<TEMPLATES>" +
		 "\t<PhysicalTable Id=\"\" Name=\"\" >" +
		 "\t</PhysicalTable>" +
		 "</TEMPLATES>";
    
	public static final String TREE_TEMPLATE =
         "<TEMPLATES>" +
         "\t<Tree Id=\"\" Name=\"\" >" +
         "\t</Tree>" +
         "</TEMPLATES>";
    
	/**
	 * Person with three nested associations: Logins (UserID, Password), IdentityGroups (Id, Name)
	 * and EmailAddresses (Address).
	 */
	public static final String PERSON_TEMPLATE =
		"<TEMPLATES>" +
		"\t\t<Person Id=\"\" Name=\"\" >" +
		"\t\t\t<Logins>" +
		"\t\t\t\t<Login UserID=\"\" Password=\"\" />" +
		"\t\t\t</Logins>" +
		"\t\t\t<IdentityGroups>" +
		"\t\t\t\t<IdentityGroup Id=\"\" Name=\"\" />" +
		"\t\t\t</IdentityGroups>" +
		"\t\t\t<EmailAddresses>" +
		"\t\t\t\t<Email Address=\"\" />" +
		"\t\t\t</EmailAddresses>" +
		"\t\t</Person>" +
		"</TEMPLATES>";

	public static final String IDENTITY_GROUP_XML_TEMPLATE =
	    "<TEMPLATES>" +
		"\t<IdentityGroup Id=\"\" Name=\"\" />" +
		"</TEMPLATES>";
	
	/**
	 * Extends IDENTITY_GROUP_XML_TEMPLATE two levels deep: the group's Persons and, for each
	 * person, their EmailAddresses.
	 */
	public static final String IDENTITY_GROUP_DETAILS_XML_TEMPLATE = 
		"<TEMPLATES>" +
		"\t<IdentityGroup Id=\"\" Name=\"\">" +
		"\t\t<Persons>" +
		"\t\t\t<Person Id=\"\" Name=\"\">" +
		"\t\t\t\t<EmailAddresses>" +
		"\t\t\t\t\t<Email Address=\"\" />" +
		"\t\t\t\t</EmailAddresses>" +
		"\t\t\t</Person>" +
		"\t\t</Persons>" +
		"\t</IdentityGroup>" +
		"</TEMPLATES>";

	public static final String LIBRARY_DEFINITION_TEMPLATE =
		"<TEMPLATES>" +
		"\t\t<SASLibrary Id=\"\" Name=\"\" Desc=\"\" Libref=\"\" />" +
		"</TEMPLATES>";

	/**
	 * Same SASLibrary attributes as LIBRARY_DEFINITION_TEMPLATE, with the library's Extensions
	 * (Name, Value) added.
	 */
	public static final String LIBRARY_TEMPLATE = 
		"<TEMPLATES>" +
	    "\t\t<SASLibrary Id=\"\" Name=\"\" Desc=\"\" Libref=\"\">" +
	    "\t\t\t<Extensions>" +
	    "\t\t\t\t<Extension Name=\"\" Value=\"\" />" +
	    "\t\t\t</Extensions>" +
	    "\t\t</SASLibrary>" +
		"</TEMPLATES>";
	
	/**
	 * Nests the whole library tree: Extensions, UsingPackages directories, Tables, and each
	 * table's Columns with their own Extensions.
	 */
	public static final String DETAIL_LIBRARY_TEMPLATE =
		"<TEMPLATES>" +
		"\t\t<SASLibrary Id=\"\" Name=\"\" Desc=\"\" Libref=\"\">" +
		"\t\t\t<Extensions>" +
		"\t\t\t\t<Extension Name=\"\" Value=\"\" />" +
		"\t\t\t</Extensions>" +
		"\t\t\t<UsingPackages>" +
		"\t\t\t\t<Directory DirectoryName=\"\" Name=\"\" IsRelative=\"\" />" +
		"\t\t\t</UsingPackages>" +
		"\t\t\t<Tables>" +
		"\t\t\t\t<PhysicalTable Name=\"\" SASTableName=\"\">" +
		"\t\t\t\t\t<Columns>" +
		"\t\t\t\t\t\t<Column Name=\"\">" +
		"\t\t\t\t\t\t\t<Extensions>" +
		"\t\t\t\t\t\t\t\t<Extension Name=\"\" Value=\"\" />" +
		"\t\t\t\t\t\t\t</Extensions>" +
		"\t\t\t\t\t\t</Column>" +
		"\t\t\t\t\t</Columns>" +
		"\t\t\t\t</PhysicalTable>" +
		"\t\t\t</Tables>" +
		"\t\t</SASLibrary>" +
		"</TEMPLATES>";
	
	/**
	 * Flat form of the detail template: each type is declared once at top level with empty
	 * association elements such as <Tables/> and <Columns/>, so the nesting is not spelled out; it
	 * also adds SASColumnName on Column and a DatabaseSchema type that DETAIL_LIBRARY_TEMPLATE
	 * lacks.
	 */
	public static final String DETAIL_LIBRARY_FLAT_TEMPLATE =
		"<TEMPLATES>" +
		"\t<SASLibrary Name=\"\" Desc=\"\" Libref=\"\">" +
		"\t\t<Extensions/>" +
		"\t\t<UsingPackages/>" +
		"\t\t<Tables/>" +
		"\t</SASLibrary>" +
		"\t<Extension Name=\"\" Value=\"\" />" +
		"\t<Directory Name=\"\" DirectoryName=\"\" IsRelative=\"\" />" +
		"\t<PhysicalTable Name=\"\" SASTableName=\"\" >" +
		"\t\t<Columns/>" +
		"\t</PhysicalTable>" +
		"\t<Column Name=\"\" SASColumnName=\"\">" +
		"\t\t<Extensions/>" +
		"\t</Column>" +
		"\t<DatabaseSchema DirectoryName=\"\" Name=\"\" IsRelative=\"\" >" +
		"\t\t<Tables/>" +
		"\t</DatabaseSchema>" +
		"</TEMPLATES>";
	
	/**
	 * The ArchivePaths element is nested within ITChannel, so it is a child of ITChannel,
	 * not a sibling.
	 */
	public static final String CHANNEL_TEMPLATE =
		"<TEMPLATES>" +
		"\t\t<ITChannel Id=\"\" Name=\"\" Desc=\"\" DefaultTransport=\"\" >" +
		"\t\t\t<ArchivePaths>" +
		"\t\t\t\t<Directory DirectoryName=\"\" />" +
		"\t\t\t</ArchivePaths>" +
		"\t\t</ITChannel>" +
		"</TEMPLATES>";

}
