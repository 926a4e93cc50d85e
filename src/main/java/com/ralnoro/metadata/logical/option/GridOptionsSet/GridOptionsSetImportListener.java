/*
 * Restores the user mappings of imported grid options sets on the target. analyzeObjectsToImport
 * only checks that every item targets one fixed three-level folder. updateObjects loads the
 * target's users and application folders once. For each item, it pairs the application names from
 * the Property connection points with the logical servers from the LogicalServer connection
 * points. For every server and application, it reads the users recorded at export, keeps those
 * that exist on the target, sets them as mappings on the grid server, and then updates that
 * server. Missing applications or users give warnings and a result of 4; lookup failures give
 * errors and 8.
 */
package com.ralnoro.metadata.logical.option.GridOptionsSet;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.ApplicationFilter;
import com.ralnoro.services.information.metadata.ApplicationInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.GridApplicationInterface;
import com.ralnoro.services.information.metadata.GridServerInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class GridOptionsSetImportListener extends AbstractImportListener 
{
	/**
	 * Names the attribute whose value, taken from a Property connection point's source search
	 * string, is the application name.
	 */
	public final String SASAPPNAMEINSEARCHSTRING = "Name";
	/**
	 * This keyword counts as present when a keyword equals it ignoring case, or starts with it or
	 * GRIDCAPABLE2 with exact case.
	 */
	protected final static String GRIDCAPABLE = "isGridCapable";
	protected final static String GRIDCAPABLE2 = "IsGridCapable";
	
    public GridOptionsSetImportListener(TransportableTypeInterface type) 
    {
        super(type);
    }
    
    public Class[] getConnectionTypes() 
    {
        return GridOptionsSetExportListener.CONNECTION_TYPES;
    }
    
    /**
     * Always returns 0; an item in the wrong folder surfaces as the exception from
     * verifyImportFolder, not as a return code.
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation, List importitems) throws MetadataPromotionException 
    {
        int retVal = 0;
        verifyImportFolder(importitems);
        return retVal;
    }
    
    /**
     * Checks items in order and throws at the first one that fails; comparisons are case-sensitive
     * and every failure uses the same message, which does not say which level was wrong.
     */
    private void verifyImportFolder(List importItems) throws MetadataPromotionException
    {
    	Iterator itor = importItems.iterator( );
        DefaultImportItem cit = null;
        while( itor.hasNext() )
        {
        	cit = (DefaultImportItem) itor.next();
        	String[] path = cit.getTargetPath();
        	// The path must have exactly three elements, so a folder nested one level deeper is
        	// rejected here before any names are compared.
        	if( path.length < 3 || path.length > 3) 
        	{
                throw new MetadataPromotionException(RB.getStringResource("GridOptionsSetImportListener.InvalidFolder.ex.txt"));
            }
        	if (!path[0].equals("Shared Data"))
        	{
        		throw new MetadataPromotionException(RB.getStringResource("GridOptionsSetImportListener.InvalidFolder.ex.txt"));
        	}
        	if (!path[1].equals("SAS Grid Manager"))
        	{
        		throw new MetadataPromotionException(RB.getStringResource("GridOptionsSetImportListener.InvalidFolder.ex.txt"));
        	}
        	if (!path[2].equals("Grid Options Set"))
        	{
        		throw new MetadataPromotionException(RB.getStringResource("GridOptionsSetImportListener.InvalidFolder.ex.txt"));
        	}
        }
        
    }
        
    /**
     * Returns 0, 4 when an application or user is missing on the target, or 8 on lookup errors;
     * a later 4 never replaces an earlier 8.
     */
    public int updateObjects(ImportOperationInterface operation, java.util.List objects) throws MetadataPromotionException 
    {
        int retVal = 0;
        ServerInterface server = null;
        // These start empty, so if loading fails below, every application with recorded users
        // counts as missing and is skipped with a warning.
        List<BrowseMetadataInterface> totalUsers = new ArrayList<BrowseMetadataInterface>();
        List<FolderInterface> totalApps = new ArrayList<FolderInterface>();
        
        Log importLogger = operation.getLogger();
        
        
        // The logger is checked first; without it the import stops with an exception instead of a
        // return code.
        if (importLogger == null)
        {
        	throw new MetadataPromotionException(RB.getStringResource("GridOptionsSetImportListener.NoLog.txt"));
        }
        
        // Users and application folders are fetched once here and reused for every item, server
        // and application below.
        try
        {
        	UserContextInterface userContext = operation.getUserContext();
        	server = userContext.getAuthServer();
        	totalUsers = getTotalUsers(server);
        	totalApps = getAppFolderList(server);
        }
        catch (ServiceException e1)
        {
        	retVal = 8;
        	importLogger.error(RB.getStringResource("GridOptionsSetExportListener.findNoUser.txt"));
        }
        catch (java.rmi.RemoteException e)
        {
        	retVal = 8;
        	importLogger.error(RB.getStringResource("GridOptionsSetExportListener.findNoUser.txt"));
        }
        catch (MdException e)
    	{
    		retVal = 8;
    		importLogger.error(RB.getStringResource("GridOptionsSetExportListener.findNoUser.txt"));
    	}
        
        Iterator it = objects.iterator();
        while(it.hasNext())
		{
			DefaultImportItem dii = (DefaultImportItem) it.next();
			
			GridApplicationInterface gos = null;
			try
			{
				// On failure, gos stays null: the item's servers are still walked and updated, but
				// no user mappings are set for this item.
				gos = (GridApplicationInterface)PromotionUtil.getSmartObject(operation, dii.getTargetID(), dii.getTypeInterface().getMetadataType());
			}
			catch (java.rmi.RemoteException e)
			{
				retVal = 8;
				importLogger.error(e.getLocalizedMessage(),e);
				importLogger.error(RB.getStringResource("GridOptionsSetImportListener.findNoGOS.fmt.txt"));
			}
			catch (ServiceException e)
			{
				retVal = 8;
				importLogger.error(e.getLocalizedMessage(), e);
				importLogger.error(RB.getStringResource("GridOptionsSetImportListener.findNoGOS.fmt.txt"));
			}
			
			List<ConnectionPointInterface> connectionPointList = dii.getConnectionPoints();
			PromotionPropertiesFile propertiesFile = operation.getPropertiesFile();
			List<String> appList = new ArrayList<String>();
			// Maps each logical server's source name to its target ID; a later connection point
			// with the same name replaces the earlier entry.
			Map<String, String> appServerMap=new HashMap<String, String>();
				
			for (Iterator connectionPointIterator = connectionPointList.iterator(); connectionPointIterator.hasNext();)
			{
				ConnectionPointInterface cpi = (ConnectionPointInterface) connectionPointIterator.next();
				if (cpi.getMetadataType().equalsIgnoreCase("Property"))
				{
					String searchString = cpi.getSourceSearchString();
					String sasAppName = PromotionUtil.getAttrValue(searchString, SASAPPNAMEINSEARCHSTRING);
					appList.add(sasAppName);
				}
				
				if (cpi.getMetadataType().equalsIgnoreCase("LogicalServer"))
				{
					String sourceName=cpi.getName();
					String targetID=cpi.getTargetID();
					appServerMap.put(sourceName, targetID);
				}
				
			}//end of connectionIterator
			
			Iterator it1 = appServerMap.entrySet().iterator();
			while(it1.hasNext())
			{
				
				Map.Entry pairs = (Map.Entry)it1.next();
				String sourceName =pairs.getKey().toString();
				String targetID =pairs.getValue().toString();
				try
				{
					// Finds the logical server in the target store by its target ID, then the
					// server component it uses, then the grid server built from that component.
					CMetadata temp=UtilMetadata.locateExistingObject(operation.getStore(), "LogicalServer", targetID, null);
					LogicalServer sx=(LogicalServer)temp;
					ServerComponent sc=getServerComponent(sx);
					try
					{
						GridServerInterface gridServer = (GridServerInterface)PromotionUtil.getSmartObject(operation, sc);
						// Removes duplicates while keeping first-seen order, so [A, B, A] becomes
						// [A, B]; appList is shared by all servers of the item, so later passes
						// find it already unique.
						Set<String> titles = new LinkedHashSet(appList); 
						appList.clear();
						appList.addAll(titles);
						for (String app : appList)
						{
							// Uses the key layout the export side writes, with the source logical
							// server name first; a missing property yields an empty list and no
							// mapping change for that application.
							String key = sourceName+"||"+dii.getName()+"||"+app;
							String value=propertiesFile.getProperty(key);
							List<String> identityList=parseStringIntoList(value, ";");
							
							List<String> newUserList=new ArrayList<String>();
							for (String user : identityList)
							{
								// Informational only; an application that is not grid capable is
								// still processed.
								if (!isAppGridCapable(app,server))
								{
									
									importLogger.info(UtilMisc.getMessage(RB.getStringResource("GridOptionsSetImportListener.sasAppNotGridCapable.fmt.txt"), app));
								}
								// Whether the application exists does not depend on the user, so a
								// missing application fails on the first user, leaving newUserList
								// empty and skipping the application.
								if (!isAppExisted(app, totalApps))
								{	
									retVal = Math.max(retVal, 4);
									importLogger.warn(UtilMisc.getMessage(RB.getStringResource("GridOptionsSetImportListener.findNoSASAppinTarget.fmt.txt"), app));
									break;
								}
								
								// Users not found on the target are dropped with a warning; the
								// rest are kept for the mapping.
								if (!this.findUserbyName(user, totalUsers))
				                {
				                    retVal = Math.max(retVal, 4);
				                    importLogger.warn(UtilMisc.getMessage(RB.getStringResource("GridOptionsSetImportListener.findNoUserinTarget.fmt.txt"), user));
				                }
				                else
				                {
				                	newUserList.add(user);
				                }
							}//end of userlist
							
							// Mappings are set only when at least one user survived, the grid
							// options set was loaded and the application name is non-null.
							if (newUserList.size()>0)
							{
				                if(gos != null && app!= null)
				                {
									gridServer.setUserMappings(app, newUserList, gos);
									String userL = makeListIntoString(newUserList,";");
									importLogger.info(UtilMisc.getMessage(RB.getStringResource("GridOptionsSetImportListener.setusermapping.fmt.txt"), gridServer.getName(), app, userL, gos.getName()));
			                	}
							}
							
						}// end of applist
						// Called once per logical server after all applications are processed,
						// whether or not any mapping was set.
						gridServer.update();
					}
					catch (ServiceException e)
		    		{
		    			// A ServiceException stops this server's remaining applications and skips
		    			// its update; the next logical server is still tried.
		    			retVal = 8;
		    			importLogger.error(e.getLocalizedMessage(),e);
		    		}
					
				}
				catch (java.rmi.RemoteException e)
	    		{
	    			retVal = 8;
	    			importLogger.error(e.getLocalizedMessage(),e);
	    		}
				catch (MdException e)
	    		{
	    			retVal = 8;
	    			importLogger.error(e.getLocalizedMessage(),e);
	    		}
				
			}//end of appserver Iterator
			
		}
        return retVal;
    }
    
    /**
     * Splits on any character of the delimiter and drops empty tokens, so "a;;b;" gives [a, b] and
     * null gives an empty list.
     */
    private List<String> parseStringIntoList(String propertyValue, String delimiter)
    {
    	List<String> result = new ArrayList<String>();

        if (propertyValue == null)
            return result;
        StringTokenizer st = new StringTokenizer(propertyValue, delimiter);
        while (st.hasMoreTokens())
        {
            String nextToken = st.nextToken();
            result.add(nextToken);
        }
        return result;
		
    }
    
    /**
     * Same join as the export listener's helper; here it only formats the mapped users for the log
     * message.
     */
    private String makeListIntoString(List<String>valueList, String delimiter)
    {
    	if (valueList == null)
            return null;
    	
    	StringBuilder sb=new StringBuilder();
    	boolean isFirst = true;
    	for (String nextValue : valueList)
    	{
    		if (!isFirst)
            {
                sb.append(delimiter);
            }
            sb.append(nextValue);
            isFirst = false;
    	}
    	return sb.toString(); 
    }
    
    
    /**
     * Follows the opposite direction from the export side, taking the logical server's first using
     * component, or null when there is none.
     */
    private ServerComponent getServerComponent(LogicalServer sc) throws RemoteException, MdException
    {
        AssociationList lsList = sc.getUsingComponents();
        if( lsList != null && lsList.size() > 0 )
        {
            ServerComponent ls = (ServerComponent) lsList.get(0);
            return ls;
        }
        return null;
    }
    
    /**
     * Matches names ignoring case against the loaded identities, so "user1" matches "USER1".
     */
    private boolean findUserbyName(String newUser, List<BrowseMetadataInterface> totalUsers)
    {
    	for (BrowseMetadataInterface user : totalUsers)
    	{
    		String expectedUser = user.getName();
    		if (expectedUser.equalsIgnoreCase(newUser))
    		{
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Browses identities whose public type is User or UserGroup, then drops the two group names in
     * the test below, ignoring case. The flags value is passed to the filter unchanged.
     */
    public List<BrowseMetadataInterface> getTotalUsers(ServerInterface server) throws ServiceException,MdException, java.rmi.RemoteException
    {
        List<BrowseMetadataInterface> identitiesList = null;
        List<BrowseMetadataInterface> users = new ArrayList<BrowseMetadataInterface>();
        
        String searchString = "<XMLSelect search=\"*[@PublicType='User' or @PublicType='UserGroup']\"/>";
        int flags = 26780;

        FilterInterface filter = new Filter();
        filter.setOMRFlags(flags);
        filter.setType("Identity");
        filter.setExplicitSearchString("omi", searchString);

        identitiesList = server.browseSearch(filter);
        for(BrowseMetadataInterface e : identitiesList)
        {
            if (!(e.getName().equalsIgnoreCase("PUBLIC") || e.getName().equalsIgnoreCase("SASUSERS"))) 
            	users.add(e);
        }
        
        return users;
    }
    
    /**
     * Resolves the fixed applications folder by absolute path and returns copies of the references
     * to its direct subfolders; isAppExisted compares application names against these folders'
     * names.
     */
    private List<FolderInterface> getAppFolderList(ServerInterface server) throws ServiceException, java.rmi.RemoteException  
    {
    	List<FolderInterface> appList = new ArrayList<FolderInterface>();
    	
    	String path = "/System/Applications"; 
		PathUrl pathURL = PathUrl.newPathUrlFromAbsolutePath(server, path);
		FolderInterface appFolder =(FolderInterface)server.getObjectByPath(pathURL);
		List<FolderInterface> allItems = appFolder.getSubfolders();
		for (FolderInterface folder: allItems)
		{
			    appList.add(folder);
		}
    	
		return appList;
    }
    
    /**
     * Searches only grid-capable applications and compares each one's grandparent folder name to
     * appName, ignoring case. The first match returns true, and entries lacking a parent or
     * grandparent folder are skipped.
     */
    private boolean isAppGridCapable(String appName,ServerInterface server ) throws ServiceException, java.rmi.RemoteException
    {
    	boolean gridCapable = false;
    	ApplicationFilter filter = new ApplicationFilter();
        filter.setOnlyGridCapable(true);
        
        List<ApplicationInterface> appList = server.search(filter);
    	
        for (ApplicationInterface app : appList)
        {
        	FolderInterface folder = app.getParent();
        	
        	if (folder != null)
        	{
        		
        		FolderInterface parentFolder = folder.getParent();
        		if (parentFolder != null)
        		{
		        	String name = parentFolder.getName();
		        	if (appName.equalsIgnoreCase(name))
		        	{
		        		return true;
		        	}
        		}
        	}
        }
        return gridCapable;
    }
    
    /**
     * Finds the application folder by name ignoring case; besides returning the result, it adds
     * GRIDCAPABLE to the folder's keywords when they hold none of the grid capable keywords.
     */
    private boolean isAppExisted(String appName, List<FolderInterface> appList) throws java.rmi.RemoteException, ServiceException
    {
    	boolean found=false;
    	Iterator itor = appList.iterator();
    	FolderInterface f = null;
    	while (itor.hasNext())
    	{
    		f = (FolderInterface) itor.next();
    		if (f.getName().equalsIgnoreCase(appName))
    		{
    			found=true;
    			List<String> keywordList = f.getKeywords();
    			for (Iterator keywordIterator = keywordList.iterator( ); keywordIterator.hasNext( );)
                {
    				Object obj = (String) keywordIterator.next();
    				// "isgridcapable" matches through the ignore-case test and
    				// "IsGridCapable=true" through the prefix test. The keyword is added only when
    				// the last keyword is reached without a match, so an empty keyword list gets
    				// nothing added.
    				if (obj.toString().equalsIgnoreCase(GRIDCAPABLE) || obj.toString().startsWith(GRIDCAPABLE) || obj.toString().startsWith(GRIDCAPABLE2))
    				{
    					break;
    				}
    				else if (!keywordIterator.hasNext())
    				{
    					List<String> keyword = new java.util.ArrayList<String>(keywordList);
    					keyword.add(GRIDCAPABLE);
    					f.setKeywords(keyword);
    				}
                }
    			// Stops at the first folder whose name matches, so only that folder's keywords are
    			// examined.
    			break;
    		}	
    	}
    	return found;
    	
    }
    
}
