package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.FacebookOptions;
import com.ralnoro.bicommon.admin.services.client.GAAccount;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.GAQueryResultsStats;
import com.ralnoro.bicommon.admin.services.client.GAStudyArea;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.LoadOnStartOptions;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.SASColumns;
import com.ralnoro.bicommon.admin.services.client.SASContentObject;
import com.ralnoro.bicommon.admin.services.client.SASRows;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.server.components.LASRAuthorizationServiceUtil;
import com.ralnoro.bicommon.admin.services.server.impl.DesignerService;
import com.ralnoro.bicommon.admin.services.server.web.FacebookAuthHandler;
import com.ralnoro.bicommon.admin.services.server.web.FacebookExceptionWrapper;
import com.ralnoro.bicommon.admin.services.server.web.GaAuthHandler;
import com.ralnoro.bicommon.admin.services.server.web.GaResponseException;
import com.ralnoro.bicommon.admin.services.server.web.TwitterAuthHandler;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdLibGenInterface;
import com.ralnoro.metadata.remote.MdModelUtil;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.teragram.fbpage.engine.FacebookAccessEngineHandle;
import com.ralnoro.teragram.fbpage.engine.FacebookAccessEngineLASRAuthEmitter;
import com.ralnoro.util.SasPasswordString;

import java.io.IOException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware {
    
    @Autowired
    private ServletContext _servletContext;
    private final Logger m_log = Logger.getLogger(DAPrepJob.class);
    private static String ENGINE_ATTRIBUTE_NAME = "Engine";
    private static String LASR_ENGINE_NAME = "sasiola";
    private MetadataTemplate m_metadataTemplate;
    private WorkspaceFactoryServiceInterface workspaceFactory;
    
    public List<String> TwitterAuthenticaseWithPin(String pin, String state) {
        try {
            List<String> results = new ArrayList<String>();
            TwitterAuthHandler authHandler = new TwitterAuthHandler(this._servletContext);
            authHandler.authenticate(pin, state);
            results.add("0");
            results.add("AUTH_SUCCESS");
            results.add("SUCCESS (Twitter Authenticate)");
            return results;
        }
    
        catch (Exception e) {
            return addErrorInfo(e);
        }
    }
    
    public List<String> verfifyTwitterPreferrence() {
        try {
            List<String> results = new ArrayList<String>();
            TwitterAuthHandler authHandler = new TwitterAuthHandler(this._servletContext);
            Boolean rc = authHandler.verfifyTwitterPreferrence();
            // Unboxing a null Boolean here throws, which is caught and reported through
            // addErrorInfo.
            if (rc) {
                results.add("0");
                results.add("AUTH_SUCCESS");
                results.add("SUCCESS (Twitter Authenticate)");
            }
            else {
                results.add("-1");
                results.add("AUTH_FAILURE");
                results.add("Failed to get Twitter access token from preference");
            }
            return results;
        }
    
        catch (Exception e) {
            return addErrorInfo(e);
        }
    }
        
    public List<String> GAAuthenticateWithCode(String access_code, String state) throws IOException, 
    GeneralSecurityException, GaResponseException{
        try {
            List<String> results = new ArrayList<String>();
            GaAuthHandler authHandler = new GaAuthHandler(this._servletContext);                                                            
            authHandler.authenticate(access_code, state);
            results.add("0");   
            results.add("AUTH_SUCCESS");
            results.add("SUCCESS (GA Authenticate)"); 
            return results;        
        }
    
        catch (Exception e) {    
            return addErrorInfo(e);
        }                        
  
    }
    
    public List<String> GAAuthenticate(String accessToken, String serverContext) throws Exception, ServiceException, 
                                                                 MdException, MissingIdentityForDomainException, 
                                                                 ConnectionExceptionHolder,GeneralServiceExceptionHolder,
                                                                 IllegalArgumentExceptionHolder {
        // Returns a status list of code, key and message; any failure is turned into an error list
        // by addErrorInfo rather than thrown, and the designer service is always torn down.
        String logicalServerName = null;
        DesignerService designerService = new DesignerService();
        try {
            List<String> results = new ArrayList<String>();       
            logicalServerName = findLogicalServerName(serverContext);
            designerService.setMetadataTemplate(m_metadataTemplate);
            designerService.setWorkspaceFactory(workspaceFactory);
            designerService.setUp(logicalServerName);           
            refreshGAAuthToken(accessToken);
            // The refresh result is discarded here, so the token passed in is the one decoded and
            // used, unlike getGAAccounts.
            designerService.GAAuthenticate(SasPasswordString.decode(accessToken));                   
            results.add("0");   
            results.add("AUTH_SUCCESS");
            results.add("SUCCESS (GA Authenticate)"); 
            return results;        
        }
    
        catch (Exception e) {    
            return addErrorInfo(e);
        }                    
        finally {
            designerService.tearDown();
        }   
    }    
    
    
    public List<?> getGAAccounts(String accessToken, String serverContext) throws Exception, ServiceException, 
                                                                               MdException, 
                                                                               MissingIdentityForDomainException, 
                                                                               ConnectionExceptionHolder,
                                                                               GeneralServiceExceptionHolder,
                                                                               IllegalArgumentExceptionHolder,
                                                                               GaResponseException {
        String logicalServerName = null;
        DesignerService designerService = new DesignerService();
        List<GAAccount> gaAccountList = new ArrayList<GAAccount>();
        try {          
            logicalServerName = findLogicalServerName(serverContext);
            designerService.setMetadataTemplate(m_metadataTemplate);
            designerService.setWorkspaceFactory(workspaceFactory);
            designerService.setUp(logicalServerName);
            
            // The validated or refreshed token replaces the incoming one before decoding.
            String newToken = refreshGAAuthToken(accessToken);
            gaAccountList = designerService.getGAAccounts(SasPasswordString.decode(newToken));
            return gaAccountList;        
        }
    
        catch (Exception e) {    
            // On failure the returned list holds error strings instead of GAAccount objects, which
            // is why the return type is List<?>.
            return addErrorInfo(e);
        }                   
        finally {
            designerService.tearDown();
        }   
    }  
    
    private String refreshGAAuthToken(String accessToken) throws IOException, GaResponseException{
        GaAuthHandler authHandler = new GaAuthHandler(this._servletContext);  
        String refreshToken = authHandler.validateAccessToken(accessToken);         
        return refreshToken;
        
    }
    
    public List<GAStudyArea> getGAStudyAreas(String serverContext) throws Exception, ServiceException, 
                                                                MdException, 
                                                                MissingIdentityForDomainException, 
                                                                ConnectionExceptionHolder,
                                                                GeneralServiceExceptionHolder,
                                                                IllegalArgumentExceptionHolder {
        String logicalServerName = findLogicalServerName(serverContext);
        DesignerService designerService = new DesignerService();
        designerService.setMetadataTemplate(m_metadataTemplate);
        designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        // tearDown is skipped if any step throws, unlike the GA authentication methods that tear
        // down in a finally block.
        List<GAStudyArea> gaStudyAreaList = designerService.getGAStudyAreas();
        designerService.tearDown();
        return gaStudyAreaList;
        
    }
    
    public GAQueryResultsStats getGAQueryResultsStats(GAOptions gaOptions, String serverContext) throws Exception, ServiceException, 
                                                                 MdException, MissingIdentityForDomainException, 
                                                                 ConnectionExceptionHolder,GeneralServiceExceptionHolder,
                                                                 IllegalArgumentExceptionHolder {
        
            String logicalServerName = findLogicalServerName(serverContext);
            DesignerService designerService = new DesignerService();
            designerService.setMetadataTemplate(m_metadataTemplate);
            designerService.setWorkspaceFactory(workspaceFactory);
            designerService.setUp(logicalServerName);
            // The servlet context is passed on so the query can use web-layer GA authentication
            // state.
            GAQueryResultsStats gaQueryStats = designerService.getGAQueryResultsStats(gaOptions, this._servletContext);
            designerService.tearDown();
            return gaQueryStats;
        
    }
    
    public String createSASDataset(String dsname, SASColumns columns, SASRows rows, String serverContext) throws Exception, ServiceException, 
                                                                MdException, 
                                                                MissingIdentityForDomainException, 
                                                                ConnectionExceptionHolder,
                                                                GeneralServiceExceptionHolder,
                                                                IllegalArgumentExceptionHolder {
        String logicalServerName = findLogicalServerName(serverContext);        
        DesignerService designerService = new DesignerService();
        designerService.setMetadataTemplate(m_metadataTemplate);
        designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        String tableName = designerService.createSASDataset(dsname, columns, rows);
        designerService.tearDown();
        return tableName;
        
    }   
    
    
    public String[] registerTables(String serverContext, 
                                   String libFQID, 
                                   String[] tables, 
                                   String folder, 
                                   int aCase, 
                                   int specChar, 
                                   String analyze) throws MdException, 
                                                            ServiceException, 
                                                            RemoteException, MissingIdentityForDomainException, 
                                                            ConnectionExceptionHolder,
                                                            GeneralServiceExceptionHolder,
                                                            IllegalArgumentExceptionHolder {
    
        String logicalServerName = findLogicalServerName(serverContext);        
        DesignerService designerService = new DesignerService();
        designerService.setMetadataTemplate(m_metadataTemplate);
        designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        // tearDown runs only when registration succeeds; an exception leaves the designer service
        // set up.
        String[] result =  designerService.registerTables(logicalServerName, libFQID, tables, folder, aCase, specChar, analyze);
        designerService.tearDown();
        return result;
    }
    
    public String getExpandedFolderFromId(String fqid) throws ServiceException, RemoteException{
        String path =  "";
        // Returns an empty string, not null, when no folder metadata is found for the ID.
        MetadataInterface mi = getFolderMetadata(fqid);
        if (mi != null) {
            PathUrl url = mi.getPathUrl();    
            path = url.getDisplayPath();
        }
        return path;
    }
    public String getExpandedFolderFromDisplay(String myFolder) throws ServiceException, RemoteException{
        String expandedPath = null;
        // Builds the full path by prefixing the user's home folder root onto a display-relative
        // folder; this is the inverse of getDisplayFolderFromExpanded.
        FolderInterface home = m_metadataTemplate.getServer().getHomeFolder(null, UserFolderType.MYFOLDER, null, true);
        PathUrl url = home.getPathUrl();
        String fullPath = url.getDisplayPath();
        // keep the first two segments of the home folder path as the prefix
        if ( ! fullPath.startsWith("/")){
            fullPath = "/" + fullPath;
        }
        // The path always starts with "/" here, so searching from index 1 finds the second
        // separator; for "/A/B/C" findSecond is 2 and findThird is 4, giving the prefix "/A/B".
        // With fewer than three separators findThird is -1 and substring throws.
        int findSecond = fullPath.indexOf("/", 1);
        int findThird = fullPath.indexOf("/", findSecond + 1);
        String firstPartOfExpanded = fullPath.substring(0, findThird);
        // myFolder is appended as is, so it is expected to start with "/" for the result to have a
        // separator between the prefix and the folder.
        expandedPath = firstPartOfExpanded + myFolder;
        return expandedPath;
    }
    
    public String getDisplayFolderFromId(String fqid) throws ServiceException, RemoteException{
        String path = "";
        MetadataInterface mi = getFolderMetadata(fqid);
        if (mi != null) {
            PathUrl url = mi.getPathUrl();    
            String fullPath = url.getDisplayPath();
            // drop the first two segments of the path
            if ( ! fullPath.startsWith("/")){
                fullPath = "/" + fullPath;
            }
            int findSecond = fullPath.indexOf("/", 1);
            int findThird = fullPath.indexOf("/", findSecond + 1);
            // Keeps everything from the third separator on, so "/A/B/C/D" becomes "/C/D". A path
            // with only two segments gives findThird of -1 and substring throws.
            path = fullPath.substring(findThird);
        }
        return path;
    }
    
    public String getDisplayFolderFromExpanded(String expandedPath) throws ServiceException, RemoteException{
        // Unlike the other path helpers, no leading "/" is added here, so the input is expected to
        // start with one; "/A/B/C" yields "/C".
        int findSecond = expandedPath.indexOf("/", 1);
        int findThird = expandedPath.indexOf("/", findSecond + 1);
        String firstPartOfExpanded = expandedPath.substring(findThird);
        return firstPartOfExpanded;
    }
    
    public String isDetached(){
        // Returns the va.detachedDeployment setting as a string, or "false" when the key is
        // absent, so callers always get a non-null value.
        Properties settings = getApplicationSettings();
        if (settings.containsKey("va.detachedDeployment")){
            return settings.getProperty("va.detachedDeployment");
        }
        return "false";
    }
    
    public void moveToFolder(String objectIdToMove, String newFolder) throws RemoteException, ServiceException{
        MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(objectIdToMove);
        FolderInterface folder = (FolderInterface)m_metadataTemplate.searchMetadataObjectById(newFolder);
        // The object is moved and then update() persists the change; both IDs must resolve or a
        // null dereference or cast failure follows.
        mi.moveTo(folder);
        mi.update();
    }
    
    public List<String> canMove(String objectID) throws ServiceException, RemoteException{
        boolean canMove = true;
        // The object ID is split by fixed positions: the first 17 characters are the repository ID
        // and everything after index 17 is the type, so the character at index 17 is skipped as a
        // separator. IDs shorter than 18 characters throw.
        String id = objectID.substring(0, 17);
        String type = objectID.substring(18);
        String objectURI = "OMSOBJ:" + type + "/" + id;
        // Moving needs WriteMetadata on the object itself; the parent folder is only checked when
        // this passes, so parentFolderId stays empty on a denied object.
        canMove = hasPermission(objectURI, "WriteMetadata");
        String parentFolderId = "";
        if (canMove){
            MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(objectID);
            FolderInterface parent = mi.getParent();
            parentFolderId = parent.getReposId();
            objectURI = "OMSOBJ:Tree/" + parentFolderId;
            // The result reflects the permission on the folder the object currently sits in, not
            // on the destination folder.
            canMove = hasPermission(objectURI, "WriteMemberMetadata");
        }
        List<String> returnObj = new ArrayList<String>();
        // Callers read the result by position: index 0 is the permission flag as "true" or
        // "false", index 1 is the parent folder ID.
        returnObj.add(String.valueOf(canMove));  // 0
        returnObj.add(parentFolderId);  // 1
        return returnObj;
    }
    
    public List<SASContentObject> getLASRLibraries() throws ServiceException, RemoteException, 
                                                            MdException, Exception {
        m_log.info("getLASRLibraries starting...");
        try {
            // Lists only libraries whose Engine attribute is sasiola. Every failure is logged and
            // then rethrown unchanged.
            List<SASContentObject> sasContents = getLibrariesForEngine(LASR_ENGINE_NAME);
            return sasContents;
        }
        catch (ServiceException se) {
            m_log.error("ServiceException", se);
            throw se;
        }
        catch (RemoteException re) {
            m_log.error("RemoteException", re);
            throw re;
        }
        catch (Exception e) {
            m_log.error(e);
            throw e;
        }
    }

    public List<SASContentObject> getLibrariesForEngine(String engine) throws ServiceException, RemoteException {
        UserContextInterface userContext = m_metadataTemplate.getUserContext();
        MetadataServerInterface metadataServerInterface = (MetadataServerInterface) userContext.getAuthServer();
        Filter filter = new Filter();
        // The OMR flag value and the FilterComponent operator 0 are passed as given; the filter
        // restricts the search to SASLibrary objects whose Engine attribute matches the engine
        // argument.
        filter.setOMRFlags(8584);
        filter.setType("SASLibrary");
        FilterComponent filterComponent = new FilterComponent(ENGINE_ATTRIBUTE_NAME, 0, engine);
        filter.setFilterComponent(filterComponent);
        List<SASContentObject> sasContents = new ArrayList<SASContentObject>();
        List<SASLibraryInterface> libraryIntfs = metadataServerInterface.search(filter);
        for(SASLibraryInterface lasrLibraryIntf : libraryIntfs) {
            SASContentObject sasContent = new SASContentObject();
            sasContent.setId(lasrLibraryIntf.getReposKey());
            PathUrl pathURL = lasrLibraryIntf.getPathUrl();
            // Libraries without a path URL or display path are left out of the result entirely
            // rather than returned with an empty value.
            if (pathURL != null) {
                String path = pathURL.getDisplayPath();
                if (path != null) {
                    sasContent.setValue(path);
                    sasContents.add(sasContent);
                }
            }
        }
        return sasContents;
    }

    
    
    /*
     * Get the list of tables that are set to load-on-start, collected from
     * every library of the LASR server's first connection.
     */
    public ArrayList<SourceTable> getLoadOnStartTables(LASRServer lasrServer) {
        
        if(lasrServer == null) {
            System.out.println("Request to retrieve Load on Start options for null LASR server");
            return null;
        }
        
        // The flag is always true, so the trailing return null is never reached.
        boolean LOSServer = true;  
        
        if(LOSServer) {
            ArrayList<SourceTable> theList = new ArrayList<SourceTable>();
            LASRServer server = lasrServer;
            // assumes only one connection per LAS server!
            
            if (server.getConnections() == null) {
                System.out.println("No connections found on LASR server "+ server.getName());
                return null;
            }

            // Only the first connection is read; a non-null but empty connection list throws here.
            LASRConnection connection = (LASRConnection)server.getConnections().get(0);
             
            List<DALibrary> lasrLibraries = connection.getLibraries();

            if (lasrLibraries == null){
                System.out.println("No libraries associated to LASR connection "+ connection.getName() +
                               " of LASR server "+ server.getName());
                return null;
            }
             
            List<SourceTable> libTableList = null;
            for(int i=0; i<lasrLibraries.size(); i++) {
                // Libraries whose load-on-start is not enabled return null and contribute nothing.
                libTableList = getLoadOnStartTables(lasrLibraries.get(i)); 
                if(libTableList != null)
                    theList.addAll(libTableList);
            }
            return theList;
        } // end if LOSServer
        return null;
        
    }

    
    /*
     * get load on start tables in a library
     */
    public ArrayList<SourceTable> getLoadOnStartTables(DALibrary lasrLibrary) {
        
        // return null if load not enabled at library level
        if( (lasrLibrary.getLoadOnStartOptions() == null) || (!(lasrLibrary.getLoadOnStartOptions().getStatus() == LoadOnStartOptions.LOS_STATUS_ENABLED)) )
            return null;
            
        ArrayList<SourceTable> theList = new ArrayList<SourceTable>();
        // library method ALL - grab all of them
        boolean loadAll = (lasrLibrary.getLoadOnStartOptions().getMethod() == LoadOnStartOptions.LOS_METHOD_ALL);
               
        List<SourceTable> tables = lasrLibrary.getTables();
        
        // When the library carries no tables, they are fetched from the server; fetch failures are
        // printed and leave tables unchanged, so an empty list stays empty and null still returns
        // null below.
        if (tables == null || tables.size() == 0){
            try {
                tables = getLasrServerTables(lasrLibrary, false);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            } catch (MdException e) {
                e.printStackTrace();
            }
        }
        if (tables == null){
            System.out.println("No load on start tables associated to LASR library "+ lasrLibrary.getName());
            return null;
        }
         
        for (int i = 0; i < tables.size(); i++) {
           
                SourceTable thisTable = tables.get(i);
               
                if(loadAll) {
                    theList.add(thisTable);
                } else if(thisTable.getLoadOnStartOptions().getStatus() == LoadOnStartOptions.LOS_STATUS_ENABLED) {
                            theList.add(thisTable);
                } else if((thisTable.getLoadOnStartOptions().getStatus() == LoadOnStartOptions.LOS_STATUS_MISSING) &&
                            (lasrLibrary.getLoadOnStartOptions().isDefaultChildrenToEnabled()))
                            theList.add(thisTable);
            } // end for each table
        return theList;
    }
    
    public List<String> getDataProviderLibNameInfo(String id) throws RemoteException, ServiceException, MdException {
        ArrayList<String> libraryList = new ArrayList<String>();
           
        DALibrary library = getLibraryAttributes(id);
        // Returns an empty list when there is no data provider library; otherwise index 0 is the
        // libref and index 1 the generated LIBNAME statement.
        DALibrary dpLibrary = library.getDataProviderLibrary();   
        if (dpLibrary!= null)
        {
            libraryList.add(dpLibrary.getLibref());
            MdLibGenInterface libUtil = null;
            libUtil = MdModelUtil.getInstance(getUserContext(), null, true);
            SASLibrary libraryObject = getSASLibrary(dpLibrary.getId());
            libraryList.add(libUtil.genLibname(libraryObject));
                
        }
        return libraryList;
    }
    
    
    public List<String> runSocialMediaSearch(DALoadJob loadJob) {
        List<String> results = new ArrayList<String>();
        LoadOptions options = loadJob.getOptions();                
        // Data source type 5 runs a Twitter search and type 8 a Facebook search; any other type
        // yields an empty list. A null result is also replaced with an empty list.
        if ( options.getDataSourceType() == 5){
            results = runTwitterSearch(loadJob);
        }
        else if ( options.getDataSourceType() == 8){
            results = runFacebookSearch(loadJob);
        }
        return results != null ? results : new ArrayList<String>();
    }
    
    public List<String> runFacebookSearch(DALoadJob loadJob) {
        List<String> results = new ArrayList<String>();
        try {
            LoadOptions options = loadJob.getOptions();   
            if ( options.getDataSourceType() == 8){
                    FacebookOptions facebookOptions = options.getFacebookOptions(); 
                    TargetTable tt = options.getTargetTable();
                    
                    // The target table must already be registered in metadata at folder path plus
                    // name; otherwise an error triple is returned and no search runs.
                    String metaPath = tt.getFolderPath() + "/" + tt.getName();
                    MetadataInterface mi = m_metadataTemplate.getMetadataObjectByPath(metaPath);
                    if(mi != null){
                    	PhysicalTableInterface table = (PhysicalTableInterface) mi;

                    	String proxyHost = facebookOptions.getHttpProxyHost();
                    	int proxyPort = facebookOptions.getHttpProxyPort();
                    	String accessToken = FacebookAuthHandler.getFBAppAccessToken(); 
                    	String facebookPageName = facebookOptions.getPageId().trim();

                    	int maxPost = facebookOptions.getMaxResults();
                    	int maxCommentsPerPost = facebookOptions.getMaxCommentsPerPost();
                    	int maxRepliesPerComment = facebookOptions.getMaxRepliesPerComment();
                    	String sinceDate = facebookOptions.getStartDate();
                    	String untilDate = facebookOptions.getEndDate();

                    	FacebookAccessEngineHandle facebookHandle = new FacebookAccessEngineHandle();

                    	facebookHandle.setAccessToken(accessToken);
                    	facebookHandle.setPageName(facebookPageName);

                    	// A limit of zero turns off fetching comments entirely rather than being
                    	// passed on as a zero maximum.
                    	if(facebookOptions.getMaxCommentsPerPost() == 0){  
                    		facebookHandle.setDoNotProcessComments();
                    	}

                    	if(facebookOptions.getMaxRepliesPerComment() == 0){
                    		facebookHandle.setDoNotProcessCommentReplies();
                    	}

                    	// The proxy is used only when both a non-empty host and a positive port
                    	// are given; either alone is ignored.
                    	if(!(proxyHost == null || proxyHost.isEmpty()) && proxyPort > 0 ){  // if proxy needed
                    		facebookHandle.setUseProxyFlag();
                    		facebookHandle.setProxyHost(proxyHost);
                    		facebookHandle.setProxyPort(proxyPort);
                    	}

                    	facebookHandle.setMaxPosts(maxPost);
                    	facebookHandle.setMaxCommentsPerPost(maxCommentsPerPost);
                    	facebookHandle.setMaxRepliesPerComment(maxRepliesPerComment);

                    	//  then need to set date range
                    	facebookHandle.setSinceDate(sinceDate);
                    	facebookHandle.setUntilDate(untilDate);

                    	// Rows are appended to the registered table through an emitter holding an
                    	// append grant, so the search writes straight into that table.
                    	FacebookAccessEngineLASRAuthEmitter emitter = new FacebookAccessEngineLASRAuthEmitter(table,
                    			LASRAuthorizationServiceUtil.grantAccess(table, Tasks.TASK_APPEND_TABLE));

                    	facebookHandle.setEmitter(emitter);
                    	facebookHandle.run();

                    	results.add("0");
                        results.add("SUCCESS (Facebook Search)");
                    	// The copy results follow the two success entries, so callers find the
                    	// copy status from index 2 on.
                    	results.addAll(copyTableToDataProviderLibrary(loadJob));
                    }
                    else {
                        results.add("-1");
                        results.add("ERROR (Facebook Search)");
                        results.add("ERROR (No registered table found)");
                    }
            }
            // end of search   
            return results;
        }
        catch (Exception e)
         { 
            // The cause of the exception is inspected first; when it maps to known Facebook errors
            // those entries are returned, otherwise a generic error with code "1" is returned.
            List el = getFacebookException( new FacebookExceptionWrapper(e.getCause()));
            if (el.size() > 0){
                results.addAll(el);
                return results;
            }
            results.add("1");            
            results.add("FACEBOOK_GENERAL_ERROR");
            String msg = e.getMessage();
            if (msg != null){
                results.add(msg);
                m_log.error(msg);
            }
            return results; 
        }    
    }

}
