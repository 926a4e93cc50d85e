/*
 * Packs channel content into a promotion package and rewrites channel connections for the target
 * side. exportContent walks the selected items and records an exclusion property for each item
 * that skips content. For the rest it loads the channel and dispatches on its delivery transport:
 * 2 goes to exportArchives, which picks the IOM application-server route or the package
 * smart-object route, and 3 goes to exportFromDAV, which zips the WebDAV location. All helpers
 * report 0 for success and 4 for a logged failure, and davCreds carries prompted credentials
 * between channels of one exportContent call. getOptionsPanel must run before saveSettings.
 */
package com.ralnoro.metadata.logical.channel;

import com.ralnoro.iom.SAS.IBinaryStream;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IFileref;
import com.ralnoro.iom.SAS.StreamOpenMode;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ContentHandlerInterface;
import com.ralnoro.metadata.promotion.ContentHelper;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.visuals.PromotionOptionsInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.information.metadata.ChannelInterface;
import com.ralnoro.services.information.metadata.ContentDestination;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.HttpServerInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.information.metadata.ServerInterface;
import com.ralnoro.services.publish.ResultPackageInterface;
import com.ralnoro.services.publish.metadata.PackageInterface;
import com.ralnoro.services.publish.metadata.PackageUtil;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.visuals.LogonView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.omg.CORBA.StringHolder;

/**
 * 
 * Exports the content of channels: the archives of the channel's packages, either through an IOM server
 * or through the package smart objects, or the content of a WebDAV location packed into a zip file.
 *
 */
class ChannelExportListener extends AbstractExportListener implements PromotionOptionsInterface {
    
	/**
	 * Created on the first getOptionsPanel call and reused after that; saveSettings dereferences
	 * it, so it depends on that call having happened.
	 */
	private ChannelPromotionOptionsPanel _optionsPanel;  // Options panel 
	
	/**
	 * Credentials typed at the logon prompt, stored as a two-element array {user, password} under
	 * the server's first domain. It is cleared at the start of each exportContent, so a user is
	 * prompted at most once per domain within one export.
	 */
	private Map davCreds  = new HashMap();

	public ChannelExportListener(TransportableTypeInterface type){
		super(type);
	}
	
	 /**
	  * Reuses the import listener's array, so export and import declare the same connection types.
	  */
	 public Class[] getConnectionTypes() {
		 return ChannelImportListener.CONNECTION_TYPES;
	 }
    	
	/**
	 * Returns the first nonzero code produced by any channel. For example, if channels A, B and C
	 * yield 0, 4 and 0, the result is 4.
	 */
	public int exportContent(ExportOperationInterface operation, List objects)  throws TransportException, IOException
    {
		int retVal = 0;
	
		// Promotion type 2 exports no content at all and leaves the credential cache untouched.
		if (operation.getPromotionType() == 2) {
				return retVal;
		}

		// Drops credentials cached by an earlier export.
		davCreds.clear();
		
		try{
		
			/*
			 * Items whose content is excluded are recorded in the properties file.
			 */
			PromotionPropertiesFile propertiesFile = operation.getPropertiesFile();
	                
			Iterator iter = objects.iterator();
			while(iter.hasNext()) {
				ExportItemInterface exportItem = (ExportItemInterface)iter.next();

				// Assumes every item is a ChannelExportItem, which createExportItem ensures for
				// items this listener made; any other type throws ClassCastException, which the
				// catch below wraps in an IOException.
				if (!((ChannelExportItem) exportItem).getIncludeContent()) {
					/*
					 * Content should not be exported.  Set the _ExcludeContent property in the properties file
					 * so that we know not to deploy the content when we import it.
					 */
					propertiesFile.addProperty(exportItem.getID() + "_ExcludeContent","true");
				}
				else {
					ChannelInterface channel = (ChannelInterface) PromotionUtil.getSmartObject(operation,exportItem.getID(),exportItem.getTypeInterface().getMetadataType());
			
					int val = 0;
					// Transports other than 2 and 3 leave val at 0, so such channels add nothing
					// and do not affect the result.
					int deliveryTransport = channel.getDeliveryTransport();
					if (deliveryTransport == 2 ) {
						// Perform export of the archives associated with this channel.
						val = exportArchives(operation, channel);
					}
					else if (deliveryTransport == 3 ) {
						// Perform export of the WebDAV content associated with this channel.
						val = exportFromDAV(operation, channel);  
					}
					// A later success cannot overwrite an earlier failure code.
					if (retVal == 0) {
						retVal = val;
					}
				}
			}    
		}
		catch(IOException e)
        {
            // Rethrown as is, so IOExceptions are not wrapped a second time by the generic
            // handler.
            throw e;
        }
        catch(Exception e)
        {
        	// Keeps the original exception as the cause, so callers see only IOException or
        	// TransportException.
        	throw (IOException)new IOException(e.getMessage()).initCause(e);        	
        }
		
       return retVal;
    }

	/*
	 * Need to create our own export item so we can maintain other properties 
	 */
	public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
		// Returns the subclass that carries the include-content flag read by exportContent.
		return new ChannelExportItem(name,id,type);
	}
		
    /**
     * Returns 0 at once when the channel has no packages, and 4 if the channel or its archive path
     * cannot be read. Otherwise it delegates to one of the two archive exporters.
     */
    private int exportArchives(ExportOperationInterface operation, ChannelInterface channel) {
    	
        int retVal = 0;

        String channelName = null;
        
        ContentHandlerInterface contentHandler = operation.getContentHandler();
        Log exportLogger = operation.getLogger();

        ContentDestination cd = null;
        LogicalServerInterface logicalServer = null;
        try{
        	
        	channelName = channel.getName();

        	// If there are no archives, just return at this point.
        	Iterator pkgItor = channel.packageList().iterator();
        	if (!pkgItor.hasNext()) {
        		// No archives associated with this channel.
        		return retVal;
        	}
           
            // The archive path's server and directory decide which route is used to read the
            // package files.
            cd = channel.getArchivePath();
            
            // A directory is searched only when the destination names no server; if a server is
            // set, logicalServer stays null and the smart-object route is taken.
            if( cd.getServer() == null){
            	// Look for a logical IOM server among the servers of the directory.
            	List servers = cd.getDirectory().getServers();
            	Iterator serverIt =servers.iterator();
            	while(serverIt.hasNext()){
            		ServerInterface server = (ServerInterface) serverIt.next();
            		Iterator typeIt = server.getServiceTypes().iterator(); 
            		String type = null;
            		while(typeIt.hasNext()){          			
            			type = (String) typeIt.next();
            			// The first server listing this service type wins: the inner break ends
            			// the type scan, and the check below ends the server scan.
            			if(type.equals("Logical IOM Server")){
            				logicalServer =(LogicalServerInterface) server;
            				break;
            			}            			
            		}            		
            		if(logicalServer !=null) break;       		
            	}
            }
        }
        catch(ServiceException e){
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
        }
        catch(RemoteException  e){
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
        }

        // Without an IOM logical server, each package's content is fetched through its own service
        // object instead.
        if (logicalServer != null) {
        	retVal = exportArchivesWithAppServer(operation, channel, logicalServer,exportLogger);
        }
        else {
        	retVal = exportArchivesUsingSmartObjects(contentHandler, channel,exportLogger);
        }
      
        
        return retVal;
    }
 
    /**
     * Resolves credentials for the channel's HTTP server, then dumps the whole destination into a
     * temporary zip and adds that zip as one binary item under the channel's ID. It returns 0 when
     * there is no destination.
     */
    private int exportFromDAV(ExportOperationInterface operation, ChannelInterface channel) {
    	
        int retVal = 0;

        String user = null;
        String password = null;
        String channelName = null;
        String channelID = null;
        ContentHandlerInterface contentHandler = operation.getContentHandler();
        Log exportLogger = operation.getLogger();

        ContentDestination cd = null;
        try{

        	channelID = channel.getReposId();
        	channelName = channel.getName();
        	cd = channel.getContentDestination();
        	
        	// A channel with no content destination exports nothing and counts as success.
        	if (cd == null) {
        		return retVal;
        	}
        }
        catch(ServiceException e){
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
        }
        catch(RemoteException  e){
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
        }
        
       // Starts empty so that the catch-all warning below still has a name if reading the server
       // fails.
       String serverName = "";
       try {	
		   ServerInterface server = cd.getServer();
		   serverName = server.getName();
		   
		   UserContextInterface userContext = operation.getUserContext();

		  // A server that is not an HttpServerInterface throws ClassCastException here. The
		  // generic catch logs it and the dump still runs with null credentials.
		  String authType = ((HttpServerInterface) server).getAuthenticationType();

		   // A null authentication type leaves user and password null.
		   if (authType != null) {
		   
			   // Metadata authentication takes a generated identity from the user context's auth
			   // server; a missing context or identity only logs a warning.
			   if (authType.equalsIgnoreCase("metadata")) {
			   // need to get user metadata info and its authinfo
			   if (userContext != null) {
				   UserIdentityInterface identity = userContext.getAuthServer().generatePassword(null);
        		
				   if (identity != null) {
					   user = (String) identity.getPrincipal();
					   password = (String) identity.getCredential();
				   }
				   else {
					   exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.MetaAuthNoIdent.fmt.txt"), cd.getServer().getName()));			  
				   }
			   }
			   else {
				   exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.MetaAuthNoUser.fmt.txt"), cd.getServer().getName()));			  
			   }
		   }
		   else if( !authType.equalsIgnoreCase("none") ) {
			   // For any type other than "none", stored credentials are tried first, then the
			   // prompt cache, then an interactive prompt.
			   UserIdentityInterface identity = ChannelUtil.getCreds(userContext,cd.getServer());

			   if (identity != null) {
				   user = (String) identity.getPrincipal();
				   password = (String) identity.getCredential();
			   }
			   else {
				   String[] creds = null;
				   List domains = server.getDomains();
				   String domain = null;
				   // Only the first domain serves as the cache key. With no domains, no lookup
				   // happens and creds stays null, which leads to a prompt.
				   if (domains.size() > 0) {
					   domain = (String) domains.get(0);
					   creds = (String[]) davCreds.get(domain);
				   }
				   if (creds == null) {
					   // Batch runs never prompt; they warn and continue without credentials.
					   if (operation.isBatchProcess()) {
						   exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"), serverName));	
					   }
					   else {
						   // prompt for the server creds
						   String loginTitle = UtilMisc.getMessage(RB.getStringResource("CEL.PromptForServer.fmt.txt"), cd.getServer().getName());      				
						   // The dialog title names the server so the user knows which credentials
						   // are requested.
						   WAStandardDialog dialog = new WAStandardDialog(Workspace.getWorkspace(),loginTitle,true);
					       LogonView panel = new LogonView();       
					       dialog.setMainPanel(panel);
					       dialog.show();
					            	
					       if (dialog.getReturnValue() == WAStandardDialog.OK) {
					    	   // They clicked ok!
					    	   user = panel.getUserName();
					    	   password = panel.getPassword();
					    	   creds = new String [2];
					    	   creds[0] = user;
					    	   creds[1] = password;
					    	   // Caches the answer under the domain so that later channels on the
					    	   // same domain skip the prompt.
					    	   davCreds.put(domain,creds);
					       }
					       else {
					    	   exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"), serverName));       
					       }
					   }
				   }
				   else {
					   user = creds[0];
					   password = creds[1];
				   }
			   }
		   }		 // else auth_type is none, do not need a user or password   
   	   }
       }	
        
        catch(Exception e)
        {
        	// Credential problems are not fatal: the dump below still runs with whatever user and
        	// password were set, possibly null.
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"), serverName));       
        }
        
        // To export we need to download all the content and then package it up
    	File tempFile = null;
        try {
        	// deleteOnExit is only a backstop; the finally block deletes the file as soon as its
        	// content has been added.
        	tempFile = File.createTempFile("ChannelExport",".zip");
        	tempFile.deleteOnExit();    	        		
        	
        	// The dump URL is derived from the content destination, so a null destination would
        	// already have returned above.
        	URL url = PackageUtil.getServerURL(cd);
        		
        	// Reset the package count.
        	WebDAVDump.resetPackages();

        	// Use the dump utility to write out the contents       	
        	WebDAVDump.dumpPackageContentToZip(tempFile, url.toExternalForm(), user, password);

        	// Add the contents of tempfile to the package.
          	contentHandler.addBinaryContent(channelID, tempFile.getName(), new FileInputStream(tempFile));

        	// The logged count comes from the dump utility's package counter, which was reset just
        	// before this channel's dump.
        	exportLogger.debug(UtilMisc.getMessage(RB.getStringResource("CEL.ContentItemCount.fmt.txt"), Integer.toString(WebDAVDump.getPackages()),channelName));
        }
        catch(Exception e){
        	// Any failure while creating, dumping or adding the zip makes the whole channel a
        	// warning with code 4, and the temp file is still removed in the finally block.
        	retVal = 4;
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
        	return 4;
        }
        finally{
            // A failed delete is only logged at debug level; deleteOnExit may still remove the
            // file at JVM exit.
            if (tempFile != null && tempFile.exists()){
            	Boolean status = tempFile.delete();
            	if(!status){
            		// The message gives both the name and the absolute path so a leftover file can
            		// be found.
            		exportLogger.debug(UtilMisc.getMessage(RB.getStringResource("CEL.tempfile.exist.fmt"), tempFile.getName(), tempFile.getAbsolutePath()));
            		}
            }
        }
                        
        return retVal;
    }
    
    /**
     * Streams each package's result content into the package under the channel ID. A failing
     * package sets 4 and is logged, but the loop goes on with the next one, so numItems counts
     * only the packages that succeeded.
     */
    private int exportArchivesUsingSmartObjects(ContentHandlerInterface contentHandler, ChannelInterface channel, Log exportLogger) {

    	int retVal = 0;
        int numItems = 0;
        String channelID = null;
        String channelName = null;
        Iterator pkgItor = null;
        try{      	
        	channelName = channel.getName();      
        	channelID = channel.getReposId();
        	// The iterator is obtained inside the try, so an error reading the package list
        	// returns 4 before the loop starts.
        	pkgItor = channel.packageList().iterator();
        }
        catch(ServiceException e){
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
        }
        catch(RemoteException  e){
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
        }	
        String pkgName = null;
        while(pkgItor.hasNext()){
        	PackageInterface pkg = null;
        	try{
        		pkg = (PackageInterface) pkgItor.next();
        		pkgName = pkg.getName();
        		ResultPackageInterface rpkg = (ResultPackageInterface) pkg.newServiceObject();
        		// The package name is used as the content item name within the channel's content.
        		contentHandler.addBinaryContent(channelID,pkg.getName(),rpkg.getInputStream());
        		numItems++;
        	}
        	catch(Exception e){            	
        		retVal = 4;
        		exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddPkgContentErr.fmt.txt"), pkgName, channelName),e);
        	}
        }
        exportLogger.debug(UtilMisc.getMessage(RB.getStringResource("CEL.ContentItemCount.fmt.txt"), Integer.toString(numItems),channelName));
        return retVal;
    }
    
    /**
     * Opens an application server through the first server context that the logical server serves.
     * It reads each package file from the archive path through the server's file service, adds the
     * data under the channel ID, and disposes the server at the end.
     */
    private int exportArchivesWithAppServer(ExportOperationInterface operation, ChannelInterface channel, LogicalServerInterface logicalServer, Log exportLogger) {
    	
        int retVal = 0;
        
        ContentDestination cd = null;
        List usedBy = null;
        String channelName = null;
        WsAppServer wsAppServer = null;
   
        String channelID;
        
        Iterator pkgItor;
        try{
            cd = channel.getArchivePath();
            usedBy = logicalServer.getServed();
            channelName = channel.getName();
        	channelID = channel.getReposId();
        	pkgItor = channel.packageList().iterator();
        	
        	// With no served context there is no way to reach the archive files, so the channel
        	// fails with 4.
        	if (usedBy.size() == 0) {
        		// No server context associated with the logicalServer.  We can't connect to the location to locate the content
        		exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentNoServerErr.fmt.txt"), channelName));
            	return 4;
        	}
        	
        	// Pick the first ServerContext and try to launch the appserver.
        	ServerContextInterface serverContext = (ServerContextInterface) usedBy.get(0);

        	// Open the appserver with the first server context found
        	wsAppServer = ContentHelper.openAppServerConnection(operation,(ServerContext) serverContext.getRepositoryEntity());
        }
        catch(ServiceException e){
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
        }
        catch(RemoteException  e){
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
        } catch (WsAppServerFailException e) {
        	exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddContentErr.fmt.txt"), channelName,e.getMessage()));
            return 4;
		}
               
        int numItems = 0;
        // Always true at this point, because an empty list already returned above.
        if (usedBy.size() > 0) {
        	// A null path makes each package file name relative to the server's default location.
        	String outputPath = cd.getPath();

        	if (wsAppServer != null) {
        		// An appserver has been launched.
        		// Assign Fileref to the package
        		ContentHandlerInterface contentHandler = operation.getContentHandler();
        		IFileService fileService = wsAppServer.getWorkspace().FileService();
        		StringHolder stringHolder = new StringHolder();
        		String requestedName = "";
        		String accessMethod = "";
        		String externalFile = null;
        		String hostOptions = "";
        		       		
        		PackageInterface pkg = null;
        		String pkgName = null;

        		while(pkgItor.hasNext()){
        			IFileref fileref = null;   
        			pkgName = null;
        			pkg = null;
        			IBinaryStream bs = null;
        			InputStream is = null;
        			try{
        				pkg = (PackageInterface) pkgItor.next();
        				pkgName = pkg.getName();
        				// Package "Weekly" with outputPath "/data/arch" asks the file service for
        				// the full name of "Weekly.spk" in "/data/arch"; with a null path the name
        				// is just "Weekly.spk".
        				externalFile = outputPath != null ? fileService.FullName(pkgName + ".spk", outputPath) : pkgName + ".spk";
        				// The requested name is empty; the name actually assigned comes back in
        				// stringHolder and is used to deassign the fileref afterwards.
        				fileref = fileService.AssignFileref(requestedName, accessMethod, externalFile, hostOptions, stringHolder);

        				// Now create the inputStream from the fileref.
        				StreamOpenMode mode = StreamOpenMode.StreamOpenModeForReading;
        				// The binary stream is opened for reading and handed to the content
        				// handler, which turns it into an InputStream.
        				bs = fileref.OpenBinaryStream(mode);
        				is = contentHandler.getInputStream(bs);
        				contentHandler.addBinaryContent(channelID,pkg.getName(),is);
        				numItems++;   	
        				
        				// Deassigned only after the content has been added; this line is skipped
        				// when an earlier step throws.
        				fileService.DeassignFileref(stringHolder.value);
        				fileref = null;
        			}
        			catch(Exception e){
        				// One failing package marks the channel with 4, but the remaining packages
        				// are still tried.
        				retVal = 4;
        				exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.AddPkgContentErr.fmt.txt"), pkgName, channelName),e);
        			}
        		}
        	}
        }
        // Logs how many packages succeeded, which can be fewer than the channel holds.
        exportLogger.debug(UtilMisc.getMessage(RB.getStringResource("CEL.ContentItemCount.fmt.txt"), Integer.toString(numItems),channelName));

        // Runs after every package attempt; no early return remains past the point where the
        // server was opened.
        if (wsAppServer != null) {
        	wsAppServer.dispose();
       }
        return retVal;
    }
    
    /**
     * The panel is built once, using the promotion type seen on the first call; later calls only
     * repopulate it with the given items.
     */
    public JPanel getOptionsPanel(ExportItemInterface[] items, ExportOperationInterface exportHandler) {
		if (_optionsPanel == null) {
			_optionsPanel = new ChannelPromotionOptionsPanel(exportHandler.getPromotionType());
		}
		
		_optionsPanel.populateExportOptions(items);
		
		return _optionsPanel;	
	}

	/**
	 * Channels offer no import options.
	 */
	public JPanel getOptionsPanel(ImportItemInterface[] items, ImportOperationInterface importHandler) {
		return null;
	}

	/**
	 * Throws if getOptionsPanel has never been called, because the panel is only created there.
	 */
	public void saveSettings() {
		_optionsPanel.saveSettings();
	}

	/**
	 * For each Directory connection of each item, finds the directory server whose class
	 * identifier and name match the source search string. It then adds a ServerComponent
	 * connection for that server tied to the item, with a search string of the same shape. Any
	 * failure sets 8, is logged, and the loop continues with the next connection.
	 */
	@Override
	public int analyzeConnections(ExportOperationInterface operation, List exportItems) throws MdException, RemoteException {
    	int retVal = 0;
    	
		Iterator it = exportItems.iterator();
		while (it.hasNext()) {
			ExportItemInterface exportItem = (ExportItemInterface)it.next();
			
			ConnectionManagerInterface connMgr = operation.getConnectionManager();

			// Get a list of the connections for the selected objects.
			Iterator cpIt = new ArrayList(exportItem.getConnectionPoints()).iterator();
			// Iterates over a copy, so connection points added to the item while looping are
			// neither visited nor able to disturb this iterator.
			while (cpIt.hasNext()) {
				ConnectionPointInterface cp = (ConnectionPointInterface) cpIt.next();
				// Is this a connection to a Directory?
				String targetType = cp.getMetadataType();
				if (targetType.equals("Directory")) { // See if we can match this directory with one the target.
					// Both values are pulled out of the source search string by prefix; serverName
					// is the Name predicate of the component with the fixed class identifier.
					String classId = PromotionUtil.getValue(cp.getSourceSearchString(),"DeployedComponents/*[@ClassIdentifier");
					String serverName = PromotionUtil.getValue(cp.getSourceSearchString(),"DeployedComponents/*[@ClassIdentifier='DAC0D7F0-10DA-11D6-8816-AA0004006D06' and @Name");
					try {
						DirectoryInterface dir = (DirectoryInterface) PromotionUtil.getSmartObject(operation,cp.getSourceID(),cp.getMetadataType());
						List servers = dir.getServers();
						Iterator serverIt = servers.iterator();
						while(serverIt.hasNext()) {
							ServerInterface server = (ServerInterface) serverIt.next();
							// Both the class identifier and the name must match; if none matches,
							// no replacement connection is made.
							if (server.getClassIdentifier().equals(classId) && server.getName().equals(serverName)) {
								// This is the one we care about.  Create a replacement connection to de-couple our target server from the source
								ChannelInterface channel = (ChannelInterface) PromotionUtil.getSmartObject(operation,exportItem.getID(),exportItem.getTypeInterface().getMetadataType());

								// The new connection points at the source server's repository ID
								// and name, and is associated with the export item below.
								ConnectionPointInterface newCp = connMgr.createConnection("ServerComponent", server.getReposId(), server.getName());
								newCp.addAssociatedObject(exportItem);
								StringBuffer searchBuffer = new StringBuffer();
								searchBuffer.append("*[");
								searchBuffer.append("@ClassIdentifier='");
								searchBuffer.append("DAC0D7F0-10DA-11D6-8816-AA0004006D06");
								searchBuffer.append("' and ");
								searchBuffer.append("@Name='");
								searchBuffer.append(server.getName());
								searchBuffer.append("']");
								// For a server named "WebSrv" this gives
								// *[@ClassIdentifier='DAC0D7F0-10DA-11D6-8816-AA0004006D06' and
								// @Name='WebSrv'].
								newCp.addSourceSearch(searchBuffer.toString());

								// If this channel delivers via DAV, then set that property
								if( channel.getDeliveryTransport() == 3 ){
									// The flag is set on the original directory connection, not on
									// the new server connection.
									cp.addUserDefinedProperty("DAV_REQUIRED","1");
								}
								// Only the first matching server gets a replacement.
								break;
							}
						}
					}
					catch(Exception ex) {
						// 8 is distinct from the 4 that the content exporters use.
						retVal = 8;
						Log exportLogger = operation.getLogger();
						exportLogger.warn(UtilMisc.getMessage(RB.getStringResource("CEL.UpdateConnErr.fmt.txt"), exportItem.getName(), ex.getMessage()));
					}
				}
			}    
		}
    	return retVal;
    }

}
