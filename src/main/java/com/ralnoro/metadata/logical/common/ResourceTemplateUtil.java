package com.ralnoro.metadata.logical.common;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.mgmt.visuals.PrototypeUtil;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class that contains constants and methods used for server and library foundation properties.
 **/

public class ResourceTemplateUtil
{
	/**
	 * string indicating the ServerClassIdentifier attribute, used by Schemas
	 **/
	public static final String SERVERCLASSIDENTIFIER = "ServerClassIdentifier";

	/** string indicating the Extensions association, used by Schemas **/
	public static final String EXTENSION_ASSOC = "Extensions";

	/** string indicating the PrototypeProperties association, used by Servers and Libraries **/
	public static final String PROTOTYPE_PROPERTIES_ASSOC = "PrototypeProperties";

	/** string indicating the Locale extension **/
	public static final String PROTOTYPE_LOCALE_EXTENSION = "Locale";

	/** string indicating the ClassIdentifier attribute, used by Servers **/
	public static final String CLASS_IDENTIFIER = "ClassIdentifier";

	/** string indicating the Engine attribute, used by Libraries **/
	public static final String ENGINE = "Engine";

	/**
	 * String that represents the metadata type of a server
	 */
	public static final String SERVER_TYPE = "Server";

	/**
	 * String that represents the metadata type of a library
	 */
	public static final String LIBRARY_TYPE = "Library";

	/** String that represent the metadata type of a schema **/
	public static final String SCHEMA_TYPE = "Schema";

	/**
	 * Given a MetadataFactory , a metadata Type , a List of ClassIdentifiers this method returns a
	 * Map of class Identifier to Display name.
	 * 
	 * @param factory
	 *            - class factory to get instances of Metadata classes
	 * @param reposID
	 *            - metadata id of the repository in which the protoype is to be searched
	 * @param objectType
	 *            - metadata type of the container object(Server,Library,Schema)
	 * @param classIdentifierList
	 *            - list of class identifiers to be mapped to server classes.
	 * 
	 * @return a map of class identifier and its display name.
	 */
	public static Map getDisplayNameForClassIdentifiers(MdFactory factory,
			String reposID, String objectType, List classIdentifierList)
	{
		// Every requested class identifier gets an entry. When no prototype is found or lookup
		// fails with MdException, the value is an empty string.
		Map ClassIdMap = new HashMap(4);
		try
		{
			MdObjectStore store = factory.createObjectStore();
			for (int i = 0; i < classIdentifierList.size(); i++)
			{
				String classID = (String) classIdentifierList.get(i);
				Prototype prototype = null;
				try
				{
					// The value 8192 is combined with the fixed flags added inside
					// getPrototypeByIdentifier.
					prototype = ResourceTemplateUtil.getPrototypeByIdentifier(
							factory, objectType, classID, reposID, Locale
									.getDefault(), store, 8192);
				}
				catch (MdException e)
				{
					// ignore if a prototype could not be retrieved for the associated class identifier
				}
				if (prototype != null)
				{
					ClassIdMap.put(classID, PrototypeUtil.getDisplayString(prototype
							.getName(), prototype));
				}
				else
				{
					ClassIdMap.put(classID, "");
				}
			}
			// The store is not disposed when a RemoteException escapes the loop.
			store.dispose();
		}
		catch (RemoteException re)
		{
			// RemoteException is handed to the workspace, and whatever was mapped so far is still
			// returned.
			Workspace.handleRemoteException(re);
		}
		return ClassIdMap;
	}

	/**
	 * Get the prototype of Schema,Library or Server with the given property value/classIdentifier
	 * in a given locale.
	 * 
	 * @param factory
	 *            - class factory to get instances of Metadata classes
	 * @param metadataType
	 *            - metadata type of the container object(Server,Library,Schema)
	 * @param key -
	 *            key of the property(Value of the Engine or ClassidentifierAttribute of a Library
	 *            and Server)
	 * @param strReposId
	 *            - metadata id of the repository in which the protoype is to be searched
	 * @param locale
	 *            the locale in which to display any strings on the prototypes
	 * @param flags
	 *            flags - that decide the fields to be removed or included in the fetch from space
	 * @return Prototype - the first matching prototype, or null if none was found
	 * 
	 */
	public static Prototype getPrototypeByIdentifier(MdFactory factory,
			String metadataType, String key, String strReposId,
			java.util.Locale locale, MdStore store, int flags)
			throws MdException, RemoteException
	{
		Prototype prototype = null;
		String simpleMetadataType = metadataType;
		if (locale == null)
			locale = java.util.Locale.getDefault(); // if we were not
													// given a locale use
													// the default

		// Initialize our strings
		String strAssociation;
		String strMetaType;
		String strAttribute;
		String strNameAttribute = "Name";
		String strValueAttribute = "Value";

		// Construct the appropriate strings
		if (SERVER_TYPE.equals(simpleMetadataType))
		{
			// Server type
			strMetaType = "ServerComponent";
			strAttribute = CLASS_IDENTIFIER;
			strAssociation = PROTOTYPE_PROPERTIES_ASSOC;
			// Servers and libraries match on PropertyName and DefaultValue of their prototype
			// properties, whereas schemas keep Name and Value.
			strNameAttribute = "Property" + strNameAttribute;
			strValueAttribute = "Default" + strValueAttribute;
		}
		else if (LIBRARY_TYPE.equals(simpleMetadataType))
		{
			// Library type
			strMetaType = "SASLibrary";
			strAttribute = ENGINE;
			strAssociation = PROTOTYPE_PROPERTIES_ASSOC;
			strNameAttribute = "Property" + strNameAttribute;
			strValueAttribute = "Default" + strValueAttribute;
		}
		else if (SCHEMA_TYPE.equals(simpleMetadataType))
		{
			// Schema type
			strMetaType = "DatabaseSchema";
			strAttribute = SERVERCLASSIDENTIFIER;
			strAssociation = EXTENSION_ASSOC;
		}
		else
		{
			// An unrecognized metadata type yields null without any query.
			return null;
		}

		// Construct the search option string.
		String strStringentClause = "[@MetadataType='" + strMetaType + "']";

		String strType = "Prototype";
		String strTemplate = "<TEMPLATES><Prototype Id=\"\" Name=\"\" Desc=\"\" MetadataType=\"\" ><Extensions/></Prototype></TEMPLATES>";
		String strSelect = "<XMLSELECT search=\"*" + strStringentClause + "["
				+ strAssociation + "/*[@" + strNameAttribute + "='"
				+ strAttribute + "' AND @" + strValueAttribute + "='" + key
				+ "']]\"/>";
		// All three branches set an association, so this alternative search is never taken.
		if (strAssociation == null)
		{
			strSelect = "<XMLSELECT search=\"@" + strAttribute + "='" + key
					+ "'\"/>";
		}
		String strOptions = strTemplate + strSelect;

		// Add in the context information
		int allFlags = flags | 0x100 | 8 | 4 | 0x80;
		List prototypeList = null;

		try
		{
			prototypeList = factory.getOMIUtil().getMetadataObjectsSubset(
					store, strReposId, strType, allFlags, strOptions, true);
		}
		catch (MdException exc)
		{
			throw exc;
		}
		if (prototypeList.size() > 0)
		{
			// Only the first match is returned when several prototypes qualify.
			prototype = (Prototype) prototypeList.get(0);
		}
		return prototype;
	}
}
