package com.ralnoro.analytics.mo.smartobject.util;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MOPersistenceException;
import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.analytics.mo.smartobject.filters.BusinessContextFilter;
import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.ExternalIdentity;
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.util.XMLUtil;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers that build XMLSelect searches against the metadata repository and wrap
 * ServiceException and RemoteException in this module's exceptions.
 */
public class MOOMRQueries 
{
	/**
	 * Outer wrapper shared by every merged template; used to strip and re-add it when templates
	 * are combined.
	 */
	private static final String templatePrefix = "<Templates>";
	private static final String templateSuffix = "</Templates>";
	
	/**
	 * count the objects in the given folder without applying security
	 * 
	 * @param name
	 * @param metadataType
	 * @param publicType
	 * @param fi
	 * @return number of matching objects
	 * @throws MOSmartObjectException
	 */
	public static int getCountNoSecurityFromFolder(String name, String metadataType, String publicType, @NonNull FolderInterface fi) throws MOSmartObjectException
	{
		try
		{
			String treeId = ((fi == null) ? null : fi.getReposId());
			RepositoryInterface repository = fi.getRepository();
			Filter filter = new Filter ();
			String normalizedName = null;
			// The name is normalized here because createFilterString appends it as received.
			if (name != null)
			{
				normalizedName = XMLUtil.normalize(name);
			}
			filter.setExplicitSearchString ("omi", createFilterString (normalizedName, publicType, treeId) );
			
			if (metadataType != null)
			{
				filter.setType (metadataType);
			}
			else
			{
				filter.setType ("TransformationActivity");
			}
			
			String OMRRepositoryId = ((OMIRepositoryInterface) repository).getDefaultRepositoryId();
			
			filter.setOMRRepository (OMRRepositoryId);
			
			MetadataServerInterface metadataServer = (MetadataServerInterface)repository.getServer();
			
			int retCount = metadataServer.getCountNoSecurity(filter, "");
			
			// With no explicit type, the count is the sum of three searches that share one filter:
			// TransformationActivity objects, Group objects matching the same name/publicType/tree
			// search, and Trees whose parent is the given tree. Only the type and, for Trees, the
			// search string change, so the repository id set above still applies to all three.
			if (metadataType == null)
			{
				//Inspect Group objects with the same filter as well
				filter.setType ("Group");
				retCount += metadataServer.getCountNoSecurity(filter, "");
				
				//count the subtrees of the tree
				filter.setType ("Tree");
				// This replaces the name/publicType search, so subtrees are counted whatever their
				// name.
				filter.setExplicitSearchString ("omi", "<XMLSelect search=\"*[ParentTree/Tree[@Id='" + XMLUtil.normalize (treeId) + "']]\"/>");
				retCount += metadataServer.getCountNoSecurity(filter, "");
			}

			return retCount;
		}
		catch (ServiceException e)
		{
			throw new MOSmartObjectException(e);
		}
		catch (RemoteException e)
		{
			throw new MOSmartObjectException(e);
		}
	}
	
	/**
	 * Null passes through unchanged, so callers can test the result for null as they would the
	 * input.
	 */
	private static String normalizeValue(String value)
	{
		return (value == null) ? null : XMLUtil.normalize(value);
	}
	
	private static String createFilterString(String name, String publicType, String treeId) 
	{
		// Builds an XMLSelect search. For example, name n, type p and tree t give *[@name = 'n'
		// and @publicType = 'p'][Trees/Tree[@Id='t']]. With all three null the result is just *,
		// which matches every object of the filter's type. The name is appended as received, so
		// callers pass it already normalized.
		StringBuilder filterString = new StringBuilder ("<XMLSelect search=\"*");
		
		if (name != null || publicType != null)
		{
			filterString.append ("[");
		}
		
		if (name != null)
		{
			filterString.append ("@name = '").append(name).append("'");
		}
		
		if (name != null && publicType != null)
		{
			filterString.append (" and ");
		}
		
		if (publicType != null)
		{
			filterString.append ("@publicType = '").append(normalizeValue(publicType)).append ("'");
		}
		
		if (name != null || publicType != null)
		{
			filterString.append("]");
		}
		
		if (treeId != null)
		{
			//filter out based on the tree id
			filterString.append("[Trees/Tree[@Id='").append (XMLUtil.normalize(treeId)).append("']]");
		}
		
		filterString.append ("\"/>");
		
		return filterString.toString();
	}
	
	/**
	 * return ID of first metadata object found
	 * 
	 * @param name
	 * @param metadataType
	 * @param publicObjectType
	 * @param repository
	 * @return
	 * @throws MOSmartObjectException
	 */
	public static String getFirstMetadataIdFromName(String name, String metadataType, String publicObjectType, RepositoryInterface repository) throws MOSmartObjectException
    {
        try
        {
            // If required parameters are empty return null (no exception).
            if ((name == null) || (metadataType == null) || (publicObjectType == null))
                return null;

            name = normalizeValue(name);
            publicObjectType = normalizeValue(publicObjectType);

            // Set filter to filter on the name and public object type
            Filter filter = new Filter();

            filter.setExplicitSearchString("omi", "<XMLSelect search=\"*[@name = '" + name + "' and @PublicType = '" + publicObjectType + "']\"/>");
            filter.setType(metadataType);

            // set the flags
            filter.setOMRFlags(67109252); 

            // Use the above filter, and search repository.
            List<Metadata> objs = repository.search(filter);

            // If the list is not empty get the Metadata Interface
            if (objs != null && objs.size() > 0)
            {
                // Only the first object of the search result is used; further matches are ignored.
                return ((MetadataInterface)objs.get(0)).getReposId();

            }
        }
        catch (ServiceException se)
        {
            throw new MOSmartObjectException(se);
        }
        catch (RemoteException re)
        {
            throw new MOSmartObjectException(re);
        }

        return null;
    }
	
	/**
	 * given a name, return the list of ids of the metadata objects with that name
	 * @param name
	 * @param metadataType
	 * @param publicObjectType
	 * @param repository
	 * @return list of ids, or null if none are found
	 */
	public static List<String> getMetadataIdsFromName(String name, String metadataType, String publicObjectType, RepositoryInterface repository) throws MOSmartObjectException
    {
        try
        {
            // If required parameters are empty return null (no exception).
            if ((name == null) || (metadataType == null) || (publicObjectType == null))
                return null;

            name = normalizeValue(name);
            publicObjectType = normalizeValue(publicObjectType);

            // Set filter to filter on the public object type
            Filter filter = new Filter();

            // Add filter on the name       
            filter.setExplicitSearchString("omi", "<XMLSelect search=\"*[@name = '" + name + "' and @PublicType = '" + publicObjectType + "']\"/>");
            filter.setType(metadataType);

            // set the flags
            filter.setOMRFlags(67109252); 

            // Use the above filter, and search repository.
            List<Metadata> objs = repository.search(filter);

            // If the list is not empty get the Metadata Interface
            if (objs != null && objs.size() > 0)
            {
            	List<String> listIDs = new ArrayList<String> ();
            	for(Metadata obj : objs)
            	{
            		listIDs.add(obj.getReposId());
            	}
                return listIDs;

            }
        }
        catch (ServiceException se)
        {
            throw new MOSmartObjectException(se);
        }
        catch (RemoteException re)
        {
            throw new MOSmartObjectException(re);
        }

        return null;
    }

	/**
	 * 
	 * @param repository
	 * @param metadataObjectType
	 * @param publicType
	 * @param omrTemplate
	 * @param baseFolderName
	 * @param searchSubfolders
	 * @return list of matching metadata objects
	 * @throws MOSmartObjectException
	 */

	public static List<MetadataInterface> getMIList(RepositoryInterface repository, String metadataObjectType, String publicType, String omrTemplate, String baseFolderName, boolean searchSubfolders) 
																													throws MOSmartObjectException 
	{
		return getMIList(repository, metadataObjectType, null, publicType, omrTemplate, baseFolderName, searchSubfolders);
	}
	
	/**
	 * get a list of MetadataInterface objects of metadataObjectType & publicType starting on folder baseFolderName
	 * 
	 * @param repository
	 * @param metadataObjectType
	 * @param name - may be null
	 * @param publicType
	 * @param omrTemplate
	 * @param baseFolderName - may be null to search the whole repository
	 * @param searchSubfolders
	 * @return list of matching metadata objects
	 * @throws MOSmartObjectException
	 */
	
	public static List<MetadataInterface> getMIList(RepositoryInterface repository, String metadataObjectType, String name, String publicType, String omrTemplate, String baseFolderName, boolean searchSubfolders) 
																																													throws MOSmartObjectException 
	{
		try
		{
			FilterInterface filter = new Filter();
			
			// set the flags
       	 	filter.setOMRFlags(67109252);
        
	        // add filter
			//use an XmlSelect so you can do a * or ** on the type
			filter.setType(metadataObjectType);
			// The template applies whether or not publicType is given. Without publicType, the
			// only restriction is the metadata type.
			filter.setOMRTemplate (omrTemplate);	
				   
			if (publicType != null)
			{
				if(null != name)
				{
					filter.setExplicitSearchString("omi", "<XMLSelect search=\"*[@name = '" + normalizeValue(name) + "' and @PublicType = '" + normalizeValue(publicType) + "']\"/>");
				}
				else
				{
					filter.setExplicitSearchString("omi", "<XMLSelect search=\"*[@PublicType='" + normalizeValue(publicType) + "']\"/>");
				}
			}
			
			List<MetadataInterface> miList = null;
			
			// A null base folder searches the whole repository, and searchSubfolders is then not
			// used.
			if (baseFolderName == null)
			{
				miList = repository.search(filter);
			}
			else
			{
				FolderInterface fi = OMRFolderUtil.getOMRFolderInterface(repository.getServer(), baseFolderName);
				if (searchSubfolders)
				{
					//multiple level search for folder
					FilteredFolderInterface ffi = repository.searchTreeFromBase(fi, filter);
					if(ffi != null)
					{
						miList = OMRFolderUtil.getListFromFolder(ffi);
					}
				}
				else
				{
					//search only the base folder
					FilteredFolderInterface ffi = repository.searchTreeFromBaseWithScope(fi, filter, 0);
					if(ffi != null)
					{
						miList = ffi.getItems();
					}
				}
			}
				
			// An empty list is returned instead of null, so callers can iterate directly.
			if (miList == null)
				miList = new ArrayList<MetadataInterface> ();
				
            return miList;
		}
		catch (ServiceException e)
		{
			throw new MOSmartObjectException("ServiceException in MOOMRQueries:getMetadataIdList", e);
		}
		catch (RemoteException e)
		{
			throw new MOSmartObjectException(e);
		}
	}
	
	/**
	 * get the metadata object corresponding to the given repositoryKey from the given
	 * repository.
	 * 
	 * @param repository
	 * @param repositoryKey - internal OMR repository ID --- DO NOT CONFUSE WITH THE EXTERNAL ID!
	 * @return
	 * @throws MOSmartObjectException
	 */
	public static MetadataInterface getOMRObject(OMIRepositoryInterface repository, String repositoryKey) throws MOSmartObjectException
	{
		MetadataInterface mi = null;
		
		try {
			// This takes the internal repository id, not the external GUID used by getMIFromGUID.
			mi = repository.fetch(repositoryKey);
		} 
		catch (ServiceException e) {
			throw new MOPersistenceException ("ServiceException in MOOMRQueries:getOMRObject", e);
		} 
		catch (RemoteException e) {
			throw new MOPersistenceException ("RemoteException in MOOMRQueries:getOMRObject", e);
		}
		
		return mi;
	}
	
	/**
	 * NOTE: delegated this operation to getMIsFromGUIDs
	 * 
	 * get the metadata object corresponding to the given GUID from the given repository
	 * 
	 * @param guid               -- the guid is stored in the <ExternalIdentity> identifier
	 * @param metadataType       -- must have the complete type
	 * @param publicType
	 * 
	 * @param repository
	 * @return
	 * @throws MOSmartObjectException
	 */
	public static MetadataInterface getMIFromGUID(String guid, String metadataType, String publicType, String template, RepositoryInterface repository) throws MOSmartObjectException
	{
		if (repository == null)
			return null;
				
		List<String> guids = new ArrayList<String> ();
		guids.add (guid);
		
		// The result is null when this GUID had no accepted match, even if the map is non-empty.
		Map<String, MetadataInterface> miMap =	getMIsFromGUIDs (guids, metadataType, publicType, template, repository);
				
		if (miMap != null && !miMap.isEmpty())
		{
			return miMap.get (guid);
		}
		else
		{
			return null;
		}	
	}
	
	
	/**
	 * See the other definition of getMIsFromGUIDs with the exception that a single
	 * template is given instead of a map of templates.
	 * 
	 * @param guids
	 * @param metadataType
	 * @param publicType
	 * @param template
	 * @param repository
	 * @return
	 * @throws MOSmartObjectException
	 */
	public static Map<String, MetadataInterface> getMIsFromGUIDs(List<String> guids, String metadataType, String publicType, String template, RepositoryInterface repository) throws MOSmartObjectException
	{
		Map<String, String> templateMap = new HashMap<String, String> ();
		
		// Only the map's values are read, so the empty-string key is just a slot for the single
		// template.
		templateMap.put("", template);
		
		return getMIsFromGUIDs(guids, metadataType, publicType, templateMap, repository);
	}
	
	/**
	 * get the metadata objects corresponding to the given GUIDs from the given repository
	 * 
	 * @param guids  		 -- the guids are stored in the <ExternalIdentity> identifier
	 * @param metadataType   -- must have the complete type
	 * @param publicType
	 * @param templateMap    -- the templates to request.  These will be combined with the
	 *                          default one.
	 * 
	 * @param repository
	 * @return map of guid to metadata object
	 * @throws MOSmartObjectException
	 */
	public static Map<String, MetadataInterface> getMIsFromGUIDs(List<String> guids, String metadataType, String publicType, Map<String, String> templateMap, RepositoryInterface repository) throws MOSmartObjectException
	{
		Map<String, MetadataInterface> returnedMIObjects = new HashMap<String, MetadataInterface> ();
		
		try
		{
			// Empty or null input returns an empty map rather than null, and no search is made.
			if (guids == null || guids.size() == 0)
				return returnedMIObjects;						
		
			//search on @name which is the external id, aka the GUID
			StringBuilder filterString = new StringBuilder ("<XMLSelect search=\"*[");
			
			boolean firstTime = true;
			
			// The GUIDs are OR-ed into one predicate so that a single server search covers them
			// all. For example, guids [a, b] with publicType P give *[@name='a' or
			// @name='b'][OwningObject/Group[@PublicType='P']].
			for (String guid : guids)
			{
				if (firstTime)
					firstTime = false;
				else
					filterString.append (" or ");
				
				filterString.append("@name='").append(normalizeValue(guid)).append("'");
			}
			//restrict to external identities owned by a Group of the public type
			filterString.append("][OwningObject/Group[@PublicType='" + normalizeValue(publicType) + "']]\"/>");
						
			
			Filter filter = new Filter();
			filter.setExplicitSearchString("omi", filterString.toString());		
			filter.setType("ExternalIdentity");
	
			StringBuilder omrTemplate = new StringBuilder ("<Templates><ExternalIdentity><OwningObject/></ExternalIdentity>");
			
			
			//add the new template from the map.
			for (String template : templateMap.values())
			{
				//trim off anything on the front and back
				String templateTrim = template.trim ();
				int length = templateTrim.length();
				
				// A template wrapped in <Templates>...</Templates> (any case, surrounding
				// whitespace ignored) has its wrapper removed so that its body nests inside the
				// single outer wrapper. For example, " <Templates><Group/></Templates> " adds
				// "<Group/>". Any other template is appended as given, untrimmed.
				if (templateTrim.length() >= templatePrefix.length() + templateSuffix.length() &&
					templateTrim.substring(0, templatePrefix.length()).equalsIgnoreCase(templatePrefix) &&
					templateTrim.substring(length - templateSuffix.length()).equalsIgnoreCase (templateSuffix))
				{
					omrTemplate.append(templateTrim.substring (templatePrefix.length(), length - templateSuffix.length()));
				}
				else
				{
					omrTemplate.append(template);
				}
			}
			
			omrTemplate.append (templateSuffix);
		
			filter.setOMRTemplate(omrTemplate.toString());
			filter.setOMRFlags(67109764); 
			
			List<MetadataInterface> retrievedMIObjects = repository.search(filter);
			
			MetadataInterface retrievedMIObject;
			
			//store in the map on the GUID.
			//the same guid may come back more than once; only the first one is kept
			Set<String> foundList = new HashSet<String> ();
			
			// A GUID is recorded in foundList only when its object is accepted. A later row with
			// the same GUID whose owner has the wanted type can therefore still be taken after an
			// earlier row was skipped for a type mismatch.
			for (int i=0; i<retrievedMIObjects.size(); i++)
			{
				retrievedMIObject = retrievedMIObjects.get(i);
				ExternalIdentity externalIdentity = (ExternalIdentity)(retrievedMIObject.getRepositoryEntity());
				
				//name is the GUID
				String guid = externalIdentity.getName();

				//eliminate any duplicates
				if (!foundList.contains (guid)) 
				{
					Root owningObject = externalIdentity.getOwningObject ();
					
					// Rows whose owner is missing or is not a PrimaryType are dropped, so such
					// GUIDs are absent from the result.
					if (owningObject != null && owningObject instanceof PrimaryType)
					{
						PrimaryType obj = (PrimaryType) owningObject;
						String type = obj.getCMetadataType ();
						
						// When metadataType is null, an owner of any type is accepted. Otherwise
						// the owner's type must match exactly, and a mismatching row is skipped
						// without marking its GUID as found.
						if (metadataType != null && !type.equals(metadataType))
						{
							continue;
						}
						else
						{
							MetadataInterface returnedMIObject = repository.factoryProcess (obj);
						
							foundList.add (guid);
							returnedMIObjects.put (guid, returnedMIObject);
						}
					}
				}
			}
		}
		catch (MdException se)
		{
			throw new MOSmartObjectException("MdException in MOOMRQueries:getMIsFromGUIDs",se);
		}
		catch (ServiceException se)
		{
			throw new MOSmartObjectException("ServiceException in MOOMRQueries:getMIsFromGUIDs",se);
		}
		catch (RemoteException re)
		{
			throw new MOSmartObjectException("RemoteException in MOOMRQueries:getMIsFromGUIDs", re);
		}
		
		return returnedMIObjects;
	}
	
	/**
	 * Similar to getMIsFromGUIDs but the GUID is stored in an <Extension>
	 * 
	 * @param guid               -- the guid is stored in the <Extension> name
	 * @param metadataType       -- must have the complete type
	 * @param publicType
	 * 
	 * @param repository
	 * @return
	 * @throws MOSmartObjectException
	 */
	public static MetadataInterface getMIFromGUIDMAFormat(String guid, String metadataType, String publicType, String template, RepositoryInterface repository) throws MOSmartObjectException
	{
		if (repository == null)
			return null;
				
		List<String> guids = new ArrayList<String> ();
		guids.add (guid);
		
		// The result is null when this GUID had no accepted match.
		Map<String, MetadataInterface> miMap =	getMIsFromGUIDsMAFormat (guids, metadataType, publicType, template, repository);
				
		if (miMap != null && !miMap.isEmpty())
		{
			return miMap.get (guid);
		}
		else
		{
			return null;
		}	
	}
	
	
	/**
	 * See the other definition of getMIsFromGUIDsMAFormat with the exception that a single
	 * template is given instead of a map of templates.
	 * 
	 * @param guids
	 * @param metadataType
	 * @param publicType
	 * @param template
	 * @param repository
	 * @return
	 * @throws MOSmartObjectException
	 */
	public static Map<String, MetadataInterface> getMIsFromGUIDsMAFormat(List<String> guids, String metadataType, String publicType, String template, RepositoryInterface repository) throws MOSmartObjectException
	{
		Map<String, String> templateMap = new HashMap<String, String> ();
		
		// Only the map's values are read, so the empty-string key is just a slot for the single
		// template.
		templateMap.put("", template);
		
		return getMIsFromGUIDsMAFormat(guids, metadataType, publicType, templateMap, repository);
	}
	
	/**
	 * get the metadata objects corresponding to the given GUIDs from the given repository
	 * 
	 * @param guids  		 -- the guids are stored in the <Extension> name
	 * @param metadataType   -- must have the complete type
	 * @param publicType
	 * @param templateMap    -- the templates to request.  These will be combined with the
	 *                          default one.
	 * 
	 * @param repository
	 * @return map of guid to metadata object
	 * @throws MOSmartObjectException
	 */
	public static Map<String, MetadataInterface> getMIsFromGUIDsMAFormat(List<String> guids, String metadataType, String publicType, Map<String, String> templateMap, RepositoryInterface repository) throws MOSmartObjectException
	{
		Map<String, MetadataInterface> returnedMIObjects = new HashMap<String, MetadataInterface> ();
		
		try
		{
			// Empty or null input returns an empty map rather than null, and no search is made.
			if (guids == null || guids.size() == 0)
				return returnedMIObjects;						
		
			//search on @name which is the external id, aka the GUID
			StringBuilder filterString = new StringBuilder ("<XMLSelect search=\"*[");
			
			boolean firstTime = true;
			
			// The GUIDs are OR-ed into a single search. For example, [a, b] gives *[@name='a' or
			// @name='b'] followed by the owning Group restriction.
			for (String guid : guids)
			{
				if (firstTime)
					firstTime = false;
				else
					filterString.append (" or ");
				
				filterString.append("@name='").append(normalizeValue(guid)).append("'");
			}
			
			//restrict to extensions owned by a Group of the public type
			filterString.append("][OwningObject/Group[@PublicType='" + normalizeValue(publicType) + "']]\"/>");
						
			
			Filter filter = new Filter();
			filter.setExplicitSearchString("omi", filterString.toString());		
			filter.setType("Extension");
	
			StringBuilder omrTemplate = new StringBuilder ("<Templates><Extension><OwningObject/></Extension>");
			
			
			//add the new template from the map.
			for (String template : templateMap.values())
			{
				//trim off anything on the front and back
				String templateTrim = template.trim ();
				int length = templateTrim.length();
				
				// This unwraps the same way as getMIsFromGUIDs: a trimmed, case-insensitive
				// <Templates>...</Templates> wrapper is dropped and only its body is appended.
				// Anything else is appended verbatim.
				if (templateTrim.length() >= templatePrefix.length() + templateSuffix.length() &&
					templateTrim.substring(0, templatePrefix.length()).equalsIgnoreCase(templatePrefix) &&
					templateTrim.substring(length - templateSuffix.length()).equalsIgnoreCase (templateSuffix))
				{
					omrTemplate.append(templateTrim.substring (templatePrefix.length(), length - templateSuffix.length()));
				}
				else
				{
					omrTemplate.append(template);
				}
			}
			
			omrTemplate.append (templateSuffix);
		
			filter.setOMRTemplate(omrTemplate.toString());
			filter.setOMRFlags(67109764); 
			
			List<MetadataInterface> retrievedMIObjects = repository.search(filter);
			
			MetadataInterface retrievedMIObject;
			
			//store in the map on the GUID.
			//the same guid may come back more than once; only the first one is kept
			Set<String> foundList = new HashSet<String> ();
			
			for (int i=0; i<retrievedMIObjects.size(); i++)
			{
				retrievedMIObject = retrievedMIObjects.get(i);
				Extension extension = (Extension)(retrievedMIObject.getRepositoryEntity());
				
				//name is the GUID
				String guid = extension.getName();

				//eliminate any duplicates
				if (!foundList.contains (guid)) 
				{
					Root owningObject = extension.getOwningObject ();
					
					if (owningObject != null && owningObject instanceof PrimaryType)
					{
						PrimaryType obj = (PrimaryType) owningObject;
						String type = obj.getCMetadataType ();
						
						// When metadataType is null, an owner of any type is accepted. A mismatch
						// skips the row and leaves the GUID open for a later row.
						if (metadataType != null && !type.equals(metadataType))
						{
							continue;
						}
						else
						{
							MetadataInterface returnedMIObject = repository.factoryProcess (obj);
						
							foundList.add (guid);
							returnedMIObjects.put (guid, returnedMIObject);
						}
					}
				}
			}
		}
		catch (MdException se)
		{
			throw new MOSmartObjectException("MdException in MOOMRQueries:getMIsFromGUIDs",se);
		}
		catch (ServiceException se)
		{
			throw new MOSmartObjectException("ServiceException in MOOMRQueries:getMIsFromGUIDs",se);
		}
		catch (RemoteException re)
		{
			throw new MOSmartObjectException("RemoteException in MOOMRQueries:getMIsFromGUIDs", re);
		}
		
		return returnedMIObjects;
	}
	
	


	/**
	 * given a publicType return a Map of metadata object interfaces.
	 * an external identity value for the key and a metadata Interface that is the value
	 * 
	 * @param metadataType    -- the type of metadata object  (e.g. TransFormationActivity)
	 * @param publicType      -- the type of public object.  This is effectively a search
	 * @param template        -- the template to use.
	 * @param repository
	 * @return Map<String as key (ExternalId), MetadataInterface>
	 * @throws MOSmartObjectException
	 */		
	public static Map<String, MetadataInterface> getMIsOfPublicType(String metadataType, String publicType, String template, RepositoryInterface repository) throws MOSmartObjectException
    {
		return getMIsOfPublicTypeInBC (metadataType, publicType, template, null, repository);
	}
	
	/**
	 * given a publicType and bcId return a Map of metadata object interfaces that are in bcId (if non-null)
	 * an external identity value for the key and a metadata Interface that is the value
	 * 
	 * bcId specified if you want to just read objects from business context.
	 * 
	 * @param metadataType    -- the type of metadata object  (e.g. TransFormationActivity)
	 * @param publicType      -- the type of public object  (e.g.  CIClass, CIJob).  This is effectively a search
	 * @param template        -- the template to use.
	 * @param bcId            -- the business context id, may be null
	 * @param repository
	 * @return Map<String as key (ExternalId), MetadataInterface>
	 * @throws MOSmartObjectException
	 */		
	public static Map<String, MetadataInterface> getMIsOfPublicTypeInBC(String metadataType, String publicType, String template, String bcId, RepositoryInterface repository) throws MOSmartObjectException
    {
		Map<String, MetadataInterface> returnedMIObjects = new HashMap<String, MetadataInterface> ();
		
		try
		{
			FilterInterface filter;
			
			// With a business context id, matches must belong to some tree and carry a note whose
			// stored text contains businessContextId=<bcId>. Without one, only PublicType is
			// filtered.
			if (bcId != null) {
				filter = new Filter();
				filter.setExplicitSearchString("omi",
				  "<XMLSelect search=\"*[@PublicType='" + normalizeValue(publicType) + "'][Trees/Tree][Notes/TextStore[@StoredText?':businessContextId=" + normalizeValue(bcId) + " ']]\"/>");
			} else {
				filter = new Filter("PublicType", 0, publicType);
			}

			filter.setType(metadataType);
			filter.setOMRTemplate(template);
			filter.setOMRFlags(67109252);
			List<MetadataInterface> retrievedMIObjects = repository.search(filter);
			
			MetadataInterface metadataInterface;
			
			for(int i=0; i<retrievedMIObjects.size(); i++)
			{
				metadataInterface = retrievedMIObjects.get(i);
				Group group = (Group)metadataInterface.getRepositoryEntity();
				// The key is the name of the group's first external identity. If two groups share
				// that name, the later one in the search result replaces the earlier in the map.
				ExternalIdentity externalIdentity = (ExternalIdentity)group.getExternalIdentities().get(0);
				String externalId = externalIdentity.getName();
				returnedMIObjects.put(externalId, metadataInterface);					
			}
		} 
		catch (MdException me)
		{
			throw new MOSmartObjectException("ServiceException in MOOMRQueries:getAllMIsOfSpecifiedPublicType",me);
		}
		catch (ServiceException se) 
		{
			throw new MOSmartObjectException("ServiceException in MOOMRQueries:getAllMIsOfSpecifiedPublicType",se);
		} 
		catch (RemoteException re) 
		{
			throw new MOSmartObjectException("RemoteException in MOOMRQueries:getAllMIsOfSpecifiedPublicType",re);
		}
		
		return returnedMIObjects;
	}
	
	
	public static Map<String, MetadataInterface> getMIsOfPublicTypeInBCBasedOnHiddenFlag(String metadataType, String publicType, String template, String bcId, boolean includeHidden, RepositoryInterface repository) throws MOSmartObjectException
    {
		Map<String, MetadataInterface> returnedMIObjects = new HashMap<String, MetadataInterface> ();
		
		try
		{
			FilterInterface filter;
			
			// Without bcId, includeHidden has no effect; only PublicType is filtered.
			if (bcId != null) {
				filter = new Filter();
				
				if(includeHidden)
				{
					filter.setExplicitSearchString("omi",
							  "<XMLSelect search=\"*[@PublicType='" + normalizeValue(publicType) + "'][Trees/Tree][Notes/TextStore[@StoredText?':businessContextId=" + normalizeValue(bcId) + " ']]\"/>");
									
				}
				else
				{
					// When hidden objects are excluded, the note text must also contain
					// hidden=false.
					filter.setExplicitSearchString("omi",
							  "<XMLSelect search=\"*[@PublicType='" + normalizeValue(publicType) + "'][Trees/Tree][Notes/TextStore[@StoredText?':businessContextId=" + normalizeValue(bcId) + " ' and @StoredText?':hidden=false']]\"/>");
				}
				
				
			} else {
				filter = new Filter("PublicType", 0, publicType);
			}

			filter.setType(metadataType);
			filter.setOMRTemplate(template);
			filter.setOMRFlags(67109252);
			List<MetadataInterface> retrievedMIObjects = repository.search(filter);
			
			MetadataInterface metadataInterface;
			
			for(int i=0; i<retrievedMIObjects.size(); i++)
			{
				metadataInterface = retrievedMIObjects.get(i);
				Group group = (Group)metadataInterface.getRepositoryEntity();
				// The key is the first external identity's name; a later group with the same name
				// overwrites an earlier one.
				ExternalIdentity externalIdentity = (ExternalIdentity)group.getExternalIdentities().get(0);
				String externalId = externalIdentity.getName();
				returnedMIObjects.put(externalId, metadataInterface);					
			}
		} 
		catch (MdException me)
		{
			throw new MOSmartObjectException("ServiceException in MOOMRQueries:getAllMIsOfSpecifiedPublicType",me);
		}
		catch (ServiceException se) 
		{
			throw new MOSmartObjectException("ServiceException in MOOMRQueries:getAllMIsOfSpecifiedPublicType",se);
		} 
		catch (RemoteException re) 
		{
			throw new MOSmartObjectException("RemoteException in MOOMRQueries:getAllMIsOfSpecifiedPublicType",re);
		}
		
		return returnedMIObjects;
	}
	
	
	/**
	 *	Retrieve CampaignGroup name, based on the guid stored as the name of an Extension
	 *  owned by the campaign group.
	 * 
	 * @param guid
	 * @param repository
	 * @return
	 * @throws MOException 
	 */
	public static String getCampaignGroupName(String guid, RepositoryInterface repository) throws MOException
	{
		String campaignGroupName = null;
		
		try
		{
			// The empty-GUID exception is also caught by the catch-all below and rethrown with its
			// message prefixed. Only the message is kept, not the cause.
			if(StringUtil.isEmpty(guid))
			{
				throw new MOException("Empty GUID passed to getCampaignGroupName()");
			}

			StringBuilder filterString = new StringBuilder ("<XMLSelect search=\"*[@name = '");
			filterString.append(normalizeValue(guid)).append("']\"/>");			
			Filter filter = new Filter();
 
			filter.setExplicitSearchString("omi", filterString.toString());	
			filter.setType("Extension");
			filter.setOMRTemplate("<Templates><Group><Extension><OwningObject/></Extension></Group></Templates>");
			// set the flags
			filter.setOMRFlags(67109252);
					
			List<?> objs = repository.search(filter);
			 
			ExtensionInterface extensionMI;
			
			for(int i=0; i<objs.size(); i++)
			{
				extensionMI = (ExtensionInterface)objs.get(i);
				
				Extension extension = (Extension)extensionMI.getRepositoryEntity();
				
				Root owningObject = extension.getOwningObject();
				
				//get the owning object of this extension
				if(owningObject != null && owningObject instanceof PrimaryType)
				{
					PrimaryType obj = (PrimaryType)owningObject;
					String type = obj.getPublicType();				
				
					// The first extension whose owner has public type CICampaignGroup wins. The
					// result is null if none does.
					if (type.equals("CICampaignGroup"))
					{
						campaignGroupName = obj.getName();
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			throw new MOException("Error retrieving CampaignGroupName from metadata: " + e.getMessage());
		}
		
		return campaignGroupName;
	}

	/**
	 * Returns 0 when the business context has no repository or its server is not a
	 * MetadataServerInterface.
	 */
	public static int getBCObjectCount(String bcID) throws MOException {
		int totalCount = 0;
		
    	try {
    		RepositoryInterface bcRepository = BcUtil.getBcRepository(bcID);
    		if(bcRepository != null) {
    			ServerInterface server = bcRepository.getServer();
    			if(server instanceof MetadataServerInterface) {
    				MetadataServerInterface metatadataServer = (MetadataServerInterface)server;
					Filter bcFilter = new BusinessContextFilter(bcID);
					
					totalCount = metatadataServer.getCountNoSecurity(bcFilter, null);
    			}
    		}    		
    	} catch (ServiceException e) {
			throw new MOException(e);
    	} catch (RemoteException e) {
			throw new MOException(e);
		}
    	return totalCount;
	}
}
