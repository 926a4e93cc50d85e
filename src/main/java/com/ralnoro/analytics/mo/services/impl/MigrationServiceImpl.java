package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MigrationFailedException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataMigrationConcise;
import com.ralnoro.analytics.mo.model.permissions.PermissionsModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMigrationConcise;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IIOMFileReader;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.IMigrationService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.bctx.BusinessContextService;
import com.ralnoro.ci.services.common.bctx.BusinessContextServiceImpl;
import com.ralnoro.ci.services.common.permissions.Permission.Type;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.persistence.PersisterFactory;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.persistence.persisters.BusinessContextPersister;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.AuthorizationUtil;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class migrates Marketing Optimization data.
 * <li>creates the Marketing Optimization migration business context.
 * <li>Migrates public objects for input data and scenarios
 *
 */
public class MigrationServiceImpl implements IMigrationService
{
    /**
     * Class-wide logger; the messages below tag most entries with an "InitializationService" or
     * "MigrationService" prefix rather than this class name.
     */
    private final static Logger log = Logger.getLogger(MigrationServiceImpl.class.getName());

    // SAS Objects
    private Configuration configuration;
    private IMetadataServer metadataServer;
    private DBQueryManager dbQueryManager;
    private InputDataStoredProcess inputDataStoredProcess;
    private ScenarioStoredProcess scenarioStoredProcess;
    private IIOMFileReader iomFileReader;
    
    // Migration data structures
    private List<InputDataMigrationConcise> inputDataList;
    /**
     * Keyed by input data id; the value is that input data's scenario list as queried and may be
     * null. Filled by gatherMigrationData and read again by both the create and the delete pass.
     */
    private Map<Integer, List<ScenarioMigrationConcise>> scenarioMap;
    /**
     * Scenario id to the repository id of the public object created for it. Filled only during the
     * create pass and read by the delete pass and by writePublicObjecIdsToDataStore.
     */
    private Map<Integer, String> scenarioPublicObjectMap;
    /**
     * Input data id to the repository id of its created public object. It is filled only when the
     * create call returns, so a failed input data has no entry.
     */
    private Map<Integer, String> inputDataPublicObjectMap;
    /**
     * Permission models built once in gatherMigrationData, keyed by input data id, and reapplied
     * to freshly built InputData objects in manageMigrationPublicObjects.
     */
    private Map<Integer, PermissionsModel> inputDataPermissionsMap;
    private Map<Integer, PermissionsModel> scenarioPermissionsMap;
    /**
     * Set by the create pass from the migration business context. It is the fallback business
     * context id written for input data that carries none of its own.
     */
    private String marketingBusinessContextId;
    private Locale locale;
    /**
     * Written inside the admin runnable and read by doMigration after execAsadmin returns. It is
     * the only way a create failure that ends that runnable early reaches the caller.
     */
    private boolean publicObjectCreationAborted = false;
    
    /**
     * Determines whether users_share.sas7bdat table exists in the datastore
     *
     * @return true if the table exists, false otherwise
     * 
     * @throws MOException
     */
    private boolean usersShareExists() throws MOException 
    {
    	// The connection is released in the finally block whether or not the lookup succeeds.
    	WorkspaceConnection workspaceConnection = null;
    	boolean usersShareExists = false;
    	
    	workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
   		String datastorePath = configuration.getDataStorePath();

   		// Check for the presence of the users_share datastore table to determine if this is a pre 6.1
   		// install and thus requiring public object creation.
   		try 
   		{
   			// The presence of this dataset is what marks an older install that still needs its
   			// public objects created. Its absence makes both createBusinessContexts and
   			// doMigration return without doing anything.
   			usersShareExists = iomFileReader.fileExists(datastorePath, "users_share.sas7bdat", workspaceConnection);
   		} 
   		catch (GenericError e) 
   		{
   			log.error("InitializationService failed", e);
   			// A workspace read failure aborts the caller rather than being read as "file absent".
   			throw new MOException(e);
   		}finally {
   			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
   		}
	
   		return usersShareExists;
    }
    

    @Override
    public void createBusinessContexts() throws MigrationFailedException
    {
    	// Holds either the existing business context found by name or the one created below.
    	BusinessContextRecord bcr = null;
    	
    	try {

    		// Build the Marketing Automation Folder/Business Context
    		log.debug(WebAppContext.getContextService().getUser() + "   createBusinessContexts() sessionID  == " + WebAppContext.getContextService().getSessionId());
   			
    		// if the users_share.sas7bdat table does not exist
    		if (!usersShareExists())
    		{
    			log.info("users_share.sas7bdat dataset does not exist...must be MO 6.1 or later...creation of Marketing BC not needed.");
    			// A newer install needs no migration business context, so nothing is created and
    			// no permissions are touched.
    			return;
    		}
    		
   			// register businesscontext persister for CI Services
   			if (!PersisterFactory.isPersistent(BusinessContextRecord.class))
   				PersisterFactory.register(BusinessContextRecord.class, BusinessContextPersister.class);

   			// The business context name comes from configuration; its root folder defaults to a
   			// path under the Customer Intelligence products folder.
   			String migrationBCName = getMigrationBCName();
   			String rootDataFolderPath = "/Products/SAS Customer Intelligence/" + migrationBCName;
    			
   			//Now create the Marketing Automation Business Context

   			// first build the properties map
   			Map<String, Object> bcProps = new HashMap<String, Object>();
   			bcProps.put("name", migrationBCName);
   			bcProps.put("rootDataFolderPath", rootDataFolderPath);

   			// set the sample campaign data catalog and information map properties
   			bcProps.put("infoMapName", "Marketing Automation Sample");
   			bcProps.put("informationMapUrl", "SBIP://METASERVER/Products/SAS Customer Intelligence/Samples/Campaign Data/Marketing Automation Sample(BriefInformationMap)");

   			// generate a sequence code
   			Integer code = BcUtil.updatedCode(null);
   			// A null sequence code stops the run here, before any business context or folder
   			// exists.
   			if (code==null){
   				log.error("InitializationService: Migration ABANDONED. Exception while getting Business Context sequence code");
   				throw new MigrationFailedException("InitializationService: Migration ABANDONED. Exception encountered.");
   			}
   			bcProps.put("code", code);

   			       			        			
   			// instantiate business context service
   			BusinessContextService bcService = new BusinessContextServiceImpl();

   			// retrieves the list of Business Contexts for the current user
   			List<BusinessContextRecord> bcList = bcService.loadAll();
   			boolean bcExists = false;

   			// The business context lookup and creation below need a locale. English is used only
   			// when the holder has none.
   			Locale currentLocale = LocaleHolder.get();
   			if (null==currentLocale){
   				LocaleHolder.set(Locale.ENGLISH);
   			}
    			
  			if (null!=bcList)
   			{
   				// check to see if Marketing Automation BC already exists
   				for (BusinessContextRecord bc : bcList)
   				{
   					// if the BC already exists ...
   					String bcName = bc.getName(); 
   					// The match is an exact, case-sensitive name comparison. A business context
   					// with a null name in the list would throw here.
   					if (bcName.equals(migrationBCName))
   					{
   						bcExists = true;
   						bcr = bc;
   						// An existing business context keeps its own root folder path, so the
   						// folder permissions below go to that folder and not to the default path.
   						rootDataFolderPath = bcr.getRootDataFolderPath();
   						log.info("InitializationService: Existing BC found - "+migrationBCName);
   						break;
   					}
   				}
   			}

   				
  			// assign access for all MO users on the business context root folder
   			FolderInterface bcRootFolder = OmrUtil.getFolder(rootDataFolderPath, true);
   			// MO users get these rights on the root folder on every run, even when the business
   			// context already exists.
   			String moUsersGroupName = configuration.getMOUserGroupName();
   			IdentityGroupInterface moUsersGroup = metadataServer.getIdentityGroupWithName(moUsersGroupName);
   			// The last argument marks the identity as a group.
   			PermissionSet pGroupSet = new PermissionSet(moUsersGroup.getName(), moUsersGroup.getDisplayName(), true);
   			pGroupSet.addPermissions(new Type[] { Type.Read, Type.Write,
   					Type.Approve, Type.CheckInMetadata, Type.Create,
   					Type.WriteMetadata, Type.WriteMemberMetadata,
   					Type.ReadMetadata, Type.Approve,Type.Execute });
   			// setPermission logs and swallows its own failures, so a permission error does not
   			// stop the migration here.
   			setPermission(bcRootFolder, moUsersGroup, pGroupSet);
    			
    		
   			//if the Business Context doesn't exist
   			if (!bcExists)
   			{
   				// now create the business context
   				bcr = bcService.create(bcProps);

   				// get BCR metadata, business context id is needed below
   				MetadataInterface mi = BcUtil.getBcMetadata(bcr.getUid());
   				// set user permissions on the business context for MO Users
   				pGroupSet = new PermissionSet(moUsersGroup.getName(), moUsersGroup.getDisplayName(), true);
   				// The user rights on the business context object itself are set only when this run
   				// creates it.
   				pGroupSet.setUserPermissions();
   				setPermission(mi, moUsersGroup, pGroupSet);

   				// assign user and editor permissions on the BC to the MO Admin group members
   				String moAdminGroupName = configuration.getMOAdminGroupName();
   				IdentityGroupInterface moAdminGroup = metadataServer.getIdentityGroupWithName(moAdminGroupName);

   				// A null member list means admins get no editor rights, and creation still goes
   				// ahead.
   				List<IdentityInterface> moAdminGroupMembers = moAdminGroup.getMembers();
   				if (null != moAdminGroupMembers)
   				{
   					for (IdentityInterface moAdminGroupMember : moAdminGroupMembers)
   					{
   						// determine whether the member is a group for permissions setting
   						boolean isGroup = true;
   						// Identities that are neither persons nor groups are treated as groups.
   						if (moAdminGroupMember instanceof PersonInterface)
   							isGroup = false;
   						else if (moAdminGroupMember instanceof IdentityGroupInterface)
   							isGroup = true;

   						// persona names can be blank, skip them
   						String moAdminGroupMemberName = moAdminGroupMember.getName();
   						// Members with a null or blank name cannot be granted rights, so they are
   						// skipped.
   						if (moAdminGroupMemberName == null || moAdminGroupMemberName.isEmpty())
   							continue;

   						// now add existing Admin members to the BC
   						PermissionSet pSet = new PermissionSet(moAdminGroupMember.getName(), moAdminGroupMember.getDisplayName(), isGroup);
   						pSet.setUserAndEditorPermissions();
   						setPermission(mi, moAdminGroupMember, pSet);
   					}
   				}

   				log.info("InitializationService: Created Business Context - "+migrationBCName);
   			}
   		}
   		 catch( Exception e )
   		 {
   			 // Any failure in this block, including a MigrationFailedException thrown above, is
   			 // rewrapped with a generic message, and the cause is neither logged nor chained.
   			 log.error("InitializationService: Migration ABANDONED. Exception encountered.");
   			 throw new MigrationFailedException("InitializationService: Migration ABANDONED. Exception encountered." );
   		 }

	}
    
	/**
	 * Sets the input permission set on the target metadata object (folder/business context) passed
	 * 
	 * @param mi 
	 * @param id
	 * @param pSet
	 */
	private void setPermission(MetadataInterface mi, IdentityInterface id, PermissionSet pSet) 
	{
		try
		{
    		// A null target or permission set makes this a silent no-op.
    		if( ( mi == null ) || ( pSet == null ) )
    			return;

    		// set the permissions on the metadata object
    		AuthorizationUtil au = new AuthorizationUtil(mi, false);
    		// The authorizations are applied only when commit succeeds.
    		au.setAuthorizations(id, pSet.asPermissionInfos());
    		au.commit();
		}
		catch( Exception e )
		{
			try {
				// Building the log message itself makes remote calls. If those fail, only the
				// original exception is logged.
				log.error("User '" +pSet.getDisplayName() + "' failed to update permissions on object "+ mi.getName(),e);
			} catch (RemoteException e1) {
				log.error(e.getMessage(), e);
			}
		}
	}
    
  	/**
	 * This method returns the value of the MigrationRequired flag from the configuration
	 * 
	 * @return true if Migration is Required
	 */
	public boolean getMigrationRequiredFlag()
	{
		 // The configured flag is unboxed, so a missing (null) value throws a
		 // NullPointerException.
		 boolean migrationRequiredFlag = (Boolean)configuration.getMigrationRequiredFlag();
		 log.debug("InitializationService: AO Property value for migrationRequiredFlag is: " + migrationRequiredFlag);
		 return migrationRequiredFlag;
	}

	/**
	 * This method returns the value of the MigrationPerformed flag 
	 * 
	 * @return true if Migration has already been performed
	 */
	public boolean getMigrationPerformedFlag()
	{
		 // As with the required flag, a null value throws on unboxing.
		 boolean migrationPerformedFlag = (Boolean)configuration.getMigrationPerformedFlag();
		 log.debug("InitializationService: AO Property value for migrationPerformedFlag is: " + migrationPerformedFlag);
		 return migrationPerformedFlag;
	}
	
	
	/**
	 * Migration is needed only when it is flagged as required and has not yet been performed.
	 */
	public boolean isMigrationNeeded() {

		if(getMigrationRequiredFlag() && !getMigrationPerformedFlag()){

			return true;
		}
		else
			return false;
	}	

	/**
	 * Gets the Marketing Automation business context name value from the configuration
	 * 
	 * @return the Marketing Automation customer business context name
	 */
	public String getMigrationBCName()
	{
		String migrationBCName = configuration.getMigrationBCName();
		log.debug("InitializationService: AO Property value for migrationBCName is: " + migrationBCName);
		return migrationBCName;
	}
	
    
	/**
	 * Instantiates the maps used during (public object) migration. 
	 * 
	 */
	private void initMaps()
	{
	   	// These maps are recreated on every gather, so results from an earlier run never mix with
	   	// this one.
	   	scenarioMap = new HashMap<Integer, List<ScenarioMigrationConcise>>();
	   	inputDataPublicObjectMap = new HashMap<Integer, String>();
	   	scenarioPublicObjectMap = new HashMap<Integer, String>();
	   	inputDataPermissionsMap = new HashMap<Integer, PermissionsModel>(); 
	   	scenarioPermissionsMap = new HashMap<Integer, PermissionsModel>(); 
	}

	@Override
	public void doMigration() throws MOException
	{
	   	WorkspaceConnection workspaceConnection = null;
	   	try
	   	{
	        /**
	         *   Beginning of Public Object Migration Code
	         */
	   		
	   		log.info("Beginning Migration process");
   			
   			log.info("Requesting Pooled Workspace Server to perform migration.");
	   		// This pooled connection is held for the whole migration and released in the finally
	   		// block. The helper methods take their own pooled connections.
	   		workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();

	   		if (!usersShareExists())
	   		{
	   			// the users_share.sas7bdat dataset does not exist (must be MO 6.1 or later), don't migrate public objects
	   			log.info("users_share.sas7bdat dataset does not exist...must be MO 6.1 or later....no public object migration required.");
	   			// A newer install has nothing to migrate; the finally block still releases the
	   			// connection.
	   			return;
	   		}
	   		
	   		// Do migration related processing and query
	   		gatherMigrationData();
	   			
	   		log.debug(WebAppContext.getContextService().getUser() + "   CURRENTLOGIN sessionID  == " + WebAppContext.getContextService().getSessionId());
	   		// The current locale is captured before switching user. The admin runnable defaults to
	   		// English only when this is null.
	   		locale = LocaleHolder.get();

   			String adminUserName = WebAppContext.getConfiguration().getServerAdminUsername();
   			log.debug(WebAppContext.getContextService().getCurrentUserName()+ ": starting public object creation - switching to admin user " + adminUserName + "  current sessionId: " + WebAppContext.getContextService().getSessionId());
   			
   			//Switch to admin user to create public objects
   			log.info("Beginning Public Object Creation process");
   			// Public objects are created as the server admin user. The runnable reports failure
   			// only through publicObjectCreationAborted, which it resets on entry.
   			WebAppContext.getContextService().execAsadmin(adminUserName, new CreateMigrationPublicObjectsRunnable());

   			// Set only when the admin could not be added to the MO admin group or the migration
   			// business context is missing. Failures on a single input data or scenario are only
   			// logged.
   			if (publicObjectCreationAborted)
   			{
   				log.error("Migration Abandoned: Could not create public objects");
   				throw new MigrationFailedException("Migration Abandoned: Could not create public objects");
   			}

   			log.info(WebAppContext.getContextService().getCurrentUserName() + ": public object creation COMPLETE " + WebAppContext.getContextService().getSessionId());
   		
   			// write the generated public object ids as metadata to the datastore tables
			try {
				// Writing ids needs the maps and marketingBusinessContextId filled by the create
				// pass, so it must follow it.
				writePublicObjecIdsToDataStore();
			} catch (MigrationFailedException mfe) {
				
				// delete the public objects if we could not write the metadata ids or the business context id to the datastore
				log.info("Beginning Public Object Deletion due to failure writing id values to datastore");
				// The delete pass walks the same inputDataList and scenarioMap and looks up the
				// ids recorded during creation. The maps must not be cleared before this point.
				WebAppContext.getContextService().execAsadmin(adminUserName, new DeleteMigrationPublicObjectsRunnable());
				log.info(WebAppContext.getContextService().getCurrentUserName()+ ": public object deletion COMPLETE " + WebAppContext.getContextService().getSessionId());
				// The original failure is rethrown after cleanup; the outer catch then wraps it in
				// an MOException.
				throw mfe;
			}

   			log.info("Migration process COMPLETE");
	       /**
	         *   End of Public Object Migration Code
	        */
	    } catch( Exception e ) {
    		// Every failure, including MigrationFailedException, reaches the caller as an
    		// MOException.
    		throw new MOException(e);
	    } finally {
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
	    }
	}

		
	/**
	 * Runnable which creates all migration related public objects
	 * 
	 *
	 */
	private class CreateMigrationPublicObjectsRunnable implements Runnable
	{
		/**
		 * Always null here; manageMigrationPublicObjects replaces it with the context of the user
		 * it runs as.
		 */
		private UserContextInterface adminUserContext = null;

		@Override
		public void run()
		{
			String operation = "create";
			// Only the exact word "create" (in any case) creates; any other value makes the shared
			// method delete.
			manageMigrationPublicObjects(adminUserContext, operation);		
		}
	}

	/**
	 * This method performs datastore queries and data structure population to facilitate
	 * public object migration processing. 
	 * @throws MigrationFailedException 
	 * 
	 */
	private void gatherMigrationData() throws MigrationFailedException
	{
		
		try
		{
			log.info("beginning gatherMigrationData()");
			   		
			// initialize the maps used for migration processing 
			log.info("gatherMigrationData(): initializing maps");
			initMaps();

	   		// This SQL connection comes from a separate pooled workspace connection and is not
	   		// closed in this method.
	   		Connection connection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection().getSQLConnection();

			// first ... gather data related to inputs
			log.info("gatherMigrationData(): gathering concise input data migration information");
	   		// A null list means no input data and no scenarios are gathered; the create pass then
	   		// does nothing.
	   		inputDataList = WebAppContext.getDbQueryManager().getInputDataMigrationConcise(connection);
	   		if (null != inputDataList)
	   		{
	   			log.info("gatherMigrationData(): found " + inputDataList.size() + " input datas to migrate");

	   			List<ScenarioMigrationConcise> scenarioList = null;
	   			
	   	    	// for each input data found
	   			for (InputDataMigrationConcise inputDataMigrationConcise : inputDataList)
	   			{

	   				// build the full input data object for public object creation next
	   				InputData inputData = new InputData();
	   				inputData.setId(inputDataMigrationConcise.getId());
	   				inputData.setDescription(inputDataMigrationConcise.getDescription());
	   				String inputDataName = inputDataMigrationConcise.getName();
	   				inputData.setName(inputDataName);
			   				
	   				// collect the admin view/edit assignments to pass on to the scenarios
	   				Collection<PermissionSet> inputDataViewEditAssignments = new ArrayList<PermissionSet>();
	   				// Fills the input data's permission model and collects the admin permission
	   				// sets, which are then handed to every scenario of this input data.
	   				assignInputDataPermissions(inputData, inputDataViewEditAssignments);
	   				
	   				// cache the permissions of this inputData for future use
	   				inputDataPermissionsMap.put(inputData.getId(), inputData.getPermissions());

	   				log.info("gatherMigrationData(): gathering scenarios to migrate for input data: " + inputDataName);
	   				// gather associated scenario information
	   				scenarioList = dbQueryManager.getScenarioMigrationConcise(connection, inputData.getId());
	   					

	   				// add to the scenario map
	   				scenarioMap.put(inputData.getId(), scenarioList);
	   		
	   		        // A null scenario list is still stored in the map above; both passes check for
	   		        // it.
	   		        if (null != scenarioList)
	   		        {
	   					log.info("gatherMigrationData(): found " + scenarioList.size() + " scenarios to migrate");

	   		        	for (ScenarioMigrationConcise scenarioMigrationConcise : scenarioList)
	   		        	{

	   		        		// build the full scenario object for public object creation next
	   		        		Scenario scenario = new Scenario();
	   		        		// The scenario id is the key for scenarioPermissionsMap and later for
	   		        		// scenarioPublicObjectMap.
	   		        		int scenarioId = scenarioMigrationConcise.getId();
	   		        		String scenarioOwner = scenarioMigrationConcise.getOwner();
	   		        		String scenarioName = scenarioMigrationConcise.getName();
	   						scenario.setId(scenarioId);
	   		        		scenario.setName(scenarioName);
	   		        		scenario.setOwner(scenarioOwner);
	   		        		scenario.setUserId(scenarioMigrationConcise.getOwnerId());
	   						scenario.setDescription(scenarioMigrationConcise.getDescription());
	   							
	   						// set the owner/shared permissions on the scenario
	   						assignScenarioPermissions(scenario, connection, inputDataViewEditAssignments);
	   						
		   					// cache the permissions of this scenario for future use
		   					scenarioPermissionsMap.put(scenario.getId(), scenario.getPermissions());
	   			        }
	   		        }
	   			}
	   		}
	   		
		} catch (MOException e) {
   			 // Each failure type is logged and rethrown as MigrationFailedException, and the cause
   			 // is not chained.
   			 log.error("InitializationService: Caught MOException with message "+ e.getMessage()+".");
			 throw new MigrationFailedException( "InitializationService: Migration ABANDONED. MOException encountered." );
		} catch (RemoteException e) {
			 log.error("InitializationService: Migration ABANDONED. RemoteException encountered. " + e.getMessage() + ".");
  			 throw new MigrationFailedException( "InitializationService: Migration ABANDONED. RemoteException encountered." );
		} catch (Exception e) {
   			 log.error(  "InitializationService: Migration ABANDONED. Exception encountered. " + e.getMessage() + ".");
			 throw new MigrationFailedException( "InitializationService: Migration ABANDONED. Exception encountered." );
		}
	
		log.info("Completed gatherMigrationData()");
	}
	
	/**
	 * This method writes the created public object metadata information to the 
	 * MO datastore based on the in memory maps updated during public 
	 * object creation.  
	 * @throws MigrationFailedException 
	 * 
	 */
	private void writePublicObjecIdsToDataStore()  throws MigrationFailedException
	{

		// Only an MOException is converted to MigrationFailedException here. Other exceptions
		// escape and skip the delete cleanup in doMigration.
		try
		{
			log.info("beginning writePublicObjectIdsToDataStore()");
			   		
	   		// This pooled connection is used for all stored process calls below and is not closed
	   		// in this method.
	   		WorkspaceConnection workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
	   		
		    // Update the input data with the business context id
	   		if (null != inputDataList) 
	   		{
	   	    	// for each input data found
	   			String businessContextId = null;
	   			
	   			// Input data skipped during creation still get a business context id written here;
	   			// only the public object id write depends on a map entry.
	   			for (InputDataMigrationConcise inputDataMigrationConcise : inputDataList)
	   			{
	   				int inputDataId = inputDataMigrationConcise.getId();
	   				// Create new arraylist to store single input data id in order to write the business context id
					ArrayList<String> inputDataIdList = new ArrayList<>();
					// The stored process takes a list of ids, so each input data is sent as a
					// one-element list.
					inputDataIdList.add(Integer.toString(inputDataId));
					
					// An input data's own business context id wins; otherwise the migration
					// business context id set during the create pass is used.
					if(null != inputDataMigrationConcise.getBusinessContextUUId() && !inputDataMigrationConcise.getBusinessContextUUId().isEmpty()){
						businessContextId = inputDataMigrationConcise.getBusinessContextUUId();
					}else{
						businessContextId = marketingBusinessContextId;
					}

					// When neither id is available, no business context id is written for this
					// input data.
					if(null != businessContextId && !businessContextId.isEmpty()) {
						inputDataStoredProcess.assignInputDataBusinessContextExternalId(workspaceConnection,
								inputDataIdList,businessContextId);
					}
							
					
					// store the input data public object metadata id
					String reposId = inputDataPublicObjectMap.get(inputDataId);
					// A missing repository id means that input data was skipped or failed during
					// creation, so there is nothing to store.
					if (null!=reposId && !reposId.isEmpty())
						inputDataStoredProcess.assignInputDataPublicObjectMetadataId(workspaceConnection, inputDataId, reposId);						
								
	   			}
	   		}

	   		// Only scenarios whose public object creation returned are present in this map.
	   		if (null != scenarioPublicObjectMap)
	   		{
	   			// now store the scenario public object ids
	   			for (Integer key : scenarioPublicObjectMap.keySet())
	   			{
	   				// The Integer key is unboxed and autoboxed again for the lookup, which gives
	   				// the same entry.
	   				String scenarioReposId = scenarioPublicObjectMap.get(key.intValue());
	   				int scenarioId = key.intValue();
	   				scenarioStoredProcess.assignScenarioPublicObjectMetadataId(workspaceConnection, scenarioId, scenarioReposId);
	   			}
	   		}
			   	
 		} catch (MOException e) {
   			 log.error("InitializationService: Caught MOException with message "+ e.getMessage()+".");
			 throw new MigrationFailedException( "InitializationService: Migration ABANDONED. MOException encountered." );
		}

		log.info("finished writePublicObjectIdsToDataStore()");
	}
	
	/**
	 * Runnable which deletes all migration related public objects.
	 *
	 *  This class is used to remove public objects created during migration processing if the ids of those
	 *  objects could not be persisted in the MO datastore
	 *  
	 *  
	 */
	private class DeleteMigrationPublicObjectsRunnable implements Runnable
	{
		/**
		 * Always null here, as in the create runnable; the shared method replaces it.
		 */
		private UserContextInterface adminUserContext = null;

		@Override
		public void run()
		{
			String operation = "delete";
			// Deletion relies on the repository ids stored in the maps during the create pass.
			manageMigrationPublicObjects(adminUserContext, operation);		
		}
	}
	
	/**
	 * This method handles the creation/deletion of public objects based on the maps
	 * built from the MO objects (inputs and scenarios) that need to be 
	 * migrated as well as from the data structure population performed in gatherMigrationData().
	 * 
	 * This method obtains the user context of the admin user it runs as.
	 * 
	 * @param adminUserContext replaced by the user context of the current user
	 * @param operation the operation mode ("create"; anything else deletes)
	 * 
	 */
	private void manageMigrationPublicObjects(UserContextInterface adminUserContext, String operation)
	{
   		// Reset on each pass, so the delete pass can clear a flag left by the create pass;
   		// doMigration reads it only after creation.
   		publicObjectCreationAborted = false;
   		boolean removeFromCIRole = false;
		IdentityGroupInterface moAdminGroup = null;
		// Any operation other than "create" deletes.
		boolean createOperation = operation.equalsIgnoreCase("create");
		
   		try {
	   		try {
		   		// Obtain a metadata identity for the logged in user
		   		adminUserContext = WebAppContext.getContextService().getUserContext();	   		
		   		log.debug(Thread.currentThread().getName() +  "    IN MigrationPublicObjectsRunnable() " + WebAppContext.getContextService().getUser() + "   CURRENTLOGIN sessionID  == " + WebAppContext.getContextService().getSessionId());
		 		String MO_ADMIN_GROUP = configuration.getMOAdminGroupName();	
		 		// Failures here are only logged. A null group or context then fails the add below,
		 		// which aborts the pass.
		 		moAdminGroup = metadataServer.getIdentityGroupWithName(MO_ADMIN_GROUP);
		 		} catch( Exception e ) {
		 			log.error(e.getMessage(), e);
	   		}
	   		
	   		try {
	   			// add the admin user to the MO Admin group for the duration of the migration
	   			moAdminGroup.addIdentity(adminUserContext.getPerson());
	   			removeFromCIRole = true;
	   		} catch( Exception se ) {
	   			log.error("Migration ABORTED: failed to add SAS Administrator to CI Usage Role with exception: "+ se.getLocalizedMessage());
	   			publicObjectCreationAborted = true;
	   			return;
	   		}
   			   			   		
   			// register businesscontext persister for CI Services	   			
   			if (!PersisterFactory.isPersistent(BusinessContextRecord.class))
   				PersisterFactory.register(BusinessContextRecord.class, BusinessContextPersister.class);
	   			
	   		BusinessContextInformation bci = null;
	   		BusinessContextInformation migrationBci = null;
	   			
   			
   			// instantiate business context service - to be used below
   			BusinessContextService bcService = new BusinessContextServiceImpl();

   			// retrieves the list of Business Contexts for the current user
   			List<BusinessContextRecord> bcList = bcService.loadAll();
 			
   		      			
   			// The locale captured in doMigration decides this; English is set only when none was
   			// captured.
   			if(null==locale){
   				LocaleHolder.set(Locale.ENGLISH);
   			}
   				
   			// name of the migration BC to look up
   			String migrationBCName = configuration.getMigrationBCName();

  			if (null!=bcList)
   			{
   				// check to see if Marketing Automation BC already exists
   				for (BusinessContextRecord bc : bcList)
   				{
   					// if the BC already exists ...
   					String bcName = bc.getName();
   					// This pass only looks the migration business context up. It must already
   					// exist from createBusinessContexts, or the pass aborts below.
   					if (bcName.equals(migrationBCName))
   					{
   						migrationBci = convertBCRtoBCI(bc);
   	   					log.info("Existing migration BC found - "+migrationBCName);
   						break;
   					}
   				}
   			}

			if (migrationBci == null)
			{
				// no migration BC found...abort the migration ... do not create it
				log.error("Migration ABORTED: Business Context: "+migrationBCName+ " does not exist.");
				publicObjectCreationAborted = true;
				return;
			}

			// Recorded for writePublicObjecIdsToDataStore as the fallback business context id.
			marketingBusinessContextId = migrationBci.getBusinessContextExternalId();
				
	   		if (null != inputDataList)
	   		{
	   	    	// for each input data found
	   			for (InputDataMigrationConcise inputDataMigrationConcise : inputDataList)
	   			{
	   				// Each input data has its own try block, so a failure skips the rest of that
	   				// input data and its scenarios, and the loop moves on.
	   				try
	   				{
		   				// build the full input data object for public object creation next
		   				InputData inputData = new InputData();
		   				inputData.setId(inputDataMigrationConcise.getId());
		   				inputData.setDescription(inputDataMigrationConcise.getDescription());
		   				String inputDataName = inputDataMigrationConcise.getName();
		   				inputData.setName(inputDataName);

				   		// MOMA input data use their own business context, all others the migration BC
		   				if(inputDataMigrationConcise.isMomaInputData()){
							   // MOMA input data resolve their own business context by id, first
							   // in bulk and then by a single lookup when the bulk map has no
							   // entry.
							   String bcUUId = inputDataMigrationConcise.getBusinessContextUUId();
							   List<String> bcIdList = new ArrayList<String>();
							   bcIdList.add(bcUUId);
							   Map<String, BusinessContextInformation>  bciMap = metadataServer.getBusinessContextInfoForBusinessContextIds(bcIdList, true);
							   bci = bciMap.get(bcUUId);
							   // The single lookup is tried only for a non-empty id.
							   if (bci == null && !StringUtil.isEmpty(bcUUId)) {
								   // fall back to looking up the business context by its id
								   bci = metadataServer.getBusinessContextInfoForBusinessContextId(inputDataMigrationConcise.getBusinessContextUUId());
							   }
		   				}else{
		   					bci = migrationBci;
		   				}

		   				// An input data without a resolvable business context is skipped without
		   				// aborting. It gets no public object, so no repository id is stored for it
		   				// later.
		   				if (bci == null)
		   				{
		   					// no business context found...skip the migration of this data and continue....this is not fatal
		   					log.warn("Migration WARNING: Business Context Id: "+inputDataMigrationConcise.getBusinessContextUUId()+ " does not exist.");
		   					log.warn("Skipping migration of input data: "+inputDataMigrationConcise.getName()+ " .");
		   					continue;
		   				}


	   						
		   				// create folder based on BCF and input data information
		   				String targetPath = bci.getBusinessContextFolder().getOmrFullPathName()+"/Marketing Optimization Input Data/"+inputDataName;
		   				// The second argument is assumed to create the folder when it is missing;
		   				// the shared create and delete path means deletion also resolves it.
		   				FolderInterface targetFolder = OmrUtil.getFolder(targetPath, true);	   						
		   				
		   				// obtain folder path and uri	   						
					   	PathUrl pathUrl = targetFolder.getPathUrl();
		   				String displayPath = pathUrl.getDisplayPath();

		   				// set the public object folder display path based on BCF and input data information						
		   				Folder publicObjectFolder = new Folder();
		   				publicObjectFolder.setOmrFullPathName(displayPath);
		   				publicObjectFolder.setContentFullPathName(displayPath);
		   				publicObjectFolder.setName(displayPath);
		   				// The relative path is taken against the business context root folder.
		   				publicObjectFolder.setBcRelativePathName(displayPath, bci.getBusinessContextFolder().getOmrFullPathName());
		   				inputData.setPublicObjectFolder(publicObjectFolder);
						inputData.setBusinessContext(bci.getBusinessContextName());
						inputData.setBusinessContextId(bci.getBusinessContextExternalId());

		   					
	    				// set the cached permissions on the input data
		   				PermissionsModel pModel = inputDataPermissionsMap.get(inputData.getId());
		   				inputData.setPermissions(pModel);
						
			   			// now create or delete the input data public object
			   			int inputDataId = inputData.getId();
			   			if( createOperation )
			   			{
			   				// The returned repository id is what the delete pass and the datastore
			   				// write look up later.
			   				String reposId = metadataServer.createInputDataPublicObject(inputData);
	   	   					log.info("MigrationService: public object ("+reposId+") created for input data ("+inputDataName+")");
			   				inputDataPublicObjectMap.put(inputDataId, reposId);
			   			}else{
			   				// During deletion the id is taken from the create pass. It is null for
			   				// an input data whose creation failed.
			   				inputData.setPublicObjectMetadataId(inputDataPublicObjectMap.get(inputDataId));
	   						metadataServer.deleteInputDataPublicObject(inputData);
	   	   					log.info("MigrationService: public object deleted for input data ("+inputDataName+")");
			   			}

	   						
		   	        	// extract the scenario list for this input data
		   				if (null != scenarioMap)
		   				{
				   	       	// The map key is the input data id, so scenarios are handled under the
				   	       	// business context of their input data.
				   	       	List<ScenarioMigrationConcise> scenarioList = scenarioMap.get(inputDataId);
				    		
				   	       	if (null != scenarioList)
				   	       	{
				   	       		// create or delete a public object for each scenario
				   	        	for (ScenarioMigrationConcise scenarioMigrationConcise : scenarioList)
				   	        	{
			   						// build the full scenario object for public object creation next
			   		        		Scenario scenario = new Scenario();
		   		   					int scenarioId = scenarioMigrationConcise.getId();
			   		        		String scenarioOwner = scenarioMigrationConcise.getOwner();
			   		        		String scenarioName = scenarioMigrationConcise.getName();
			   						scenario.setId(scenarioId);
			   		        		scenario.setName(scenarioName);
			   		        		scenario.setOwner(scenarioOwner);
			   						scenario.setDescription(scenarioMigrationConcise.getDescription());
		
			   						// create folder based on BCF and scenario information	
			   						String targetScenarioPath = bci.getBusinessContextFolder().getOmrFullPathName()+
			   								"/Marketing Optimization Scenarios/" +scenarioOwner+"/" +
			   								inputDataName+"_"+Integer.toString(inputDataId)+"/"+
			   								scenarioName+"_"+Integer.toString(scenarioId);
				   	       				FolderInterface targetScenarioFolder = OmrUtil.getFolder(targetScenarioPath, true);	   						
			   		   				
			   		   				// obtain folder path and uri
			   					   	PathUrl scenarioPathUrl = targetScenarioFolder.getPathUrl();
			   		   				String scenarioDisplayPath = scenarioPathUrl.getDisplayPath();
			  					   	
			   		   				// set the public object folder display path based on BCF and scenario information						
			   		   				Folder scenarioPublicObjectFolder = new Folder();
			   		   				scenarioPublicObjectFolder.setOmrFullPathName(scenarioDisplayPath);
			   		   				scenarioPublicObjectFolder.setContentFullPathName(scenarioDisplayPath);
			   		   				scenarioPublicObjectFolder.setName(scenarioDisplayPath);
			   		   				scenarioPublicObjectFolder.setBcRelativePathName(scenarioDisplayPath, bci.getBusinessContextFolder().getOmrFullPathName());
			   		   				scenario.setPublicObjectFolder(scenarioPublicObjectFolder);
			   		   				scenario.setBusinessContextId(bci.getBusinessContextExternalId());
			   		   					
		   		    				// set the cached permissions on the scenario
		   		    				scenario.setPermissions(scenarioPermissionsMap.get(scenario.getId()));
	
		   	        				if( createOperation )
										{
											// A scenario failure throws out to the per-input
											// catch, so the remaining scenarios of that input data
											// are skipped.
											String scenarioReposId = metadataServer.createScenarioPublicObject(scenario);
			   		   					scenarioPublicObjectMap.put(scenario.getId(), scenarioReposId);
			   		   					log.info("MigrationService: public object ("+scenarioReposId+") created for scenario ("+scenarioName +")");
										}else{
			   		   					scenario.setPublicObjectMetadataId(scenarioPublicObjectMap.get(scenario.getId()));
											metadataServer.deleteScenarioPublicObject(scenario);
		   	   							log.info("MigrationService: public object deleted for scenario ("+scenarioName+")");
										}	
				   	        	}
				   	       	}
		   				}
			   			
	   				} catch(IllegalStateException  se){
	   					log.error("MigrationService: Migration IllegalStateException.\n" + se.getLocalizedMessage());
	   				} catch(ServiceException  se){
	   					log.error("MigrationService: Migration ServiceException.\n" + se.getLocalizedMessage());
	   				} catch( Exception e ) {
	   					log.error("MigrationService: Migration Exception.\n" + e.getLocalizedMessage());
	   				}
   			 	}
	   		}
	   				   			   		
   		 } finally {
   			 // The admin is removed only if this pass added them, even on an early return.
   			 if( ( moAdminGroup != null ) && removeFromCIRole )
		   		 // remove the admin user from the MO Admin group again
		   		 try
		   		 {
		   			moAdminGroup.removeIdentity( adminUserContext.getPerson() );
		   		 } catch( Exception e ) {
		   			// Failing to remove the admin is only logged.
		   			log.warn("LoginService: failed to add SAS Administrator to CI Usage Role with exception: "+ e.getLocalizedMessage());
		   		 }
       	}
 	}
	
	
	/**
	 * Converts a BusinessContextRecord to BusinessContextInformation.
	 * 
	 * @param bc the BusinessContextRecord to convert
	 * @return bci the converted BusinessContextInformation
	 */
	private BusinessContextInformation convertBCRtoBCI(BusinessContextRecord bc)
	{
		// convert BCR to BCI
  		BusinessContextInformation bci = new BusinessContextInformation();
  		bci.setBusinessContextName(bc.getName());
  		// The record uid becomes the external id used as the business context id for input data
  		// and scenarios.
  		bci.setBusinessContextExternalId(bc.getUid());	
  		
  		Folder folder = new Folder();
  		String pureFolderPath = bc.getRootDataFolderPath();
  		folder.setOmrFullPathName(pureFolderPath);
  		folder.setContentFullPathName(pureFolderPath);
  		// The root folder has an empty path relative to itself.
  		folder.setBcRelativePathName("");
  		folder.setName(folder.getContentFullPathName());
  		
  		bci.setBusinessContextFolder(folder);
		
  		return bci;
	}
	
	/**
	 * This method sets the permissions on an input data: members of the MO Admin group
	 * get read/write metadata, other members of the MO User group get read metadata
	 * with write metadata denied.
	 *  
	 * @param inputData the input data to assign permissions to
	 * @param inputDataViewEditAssignments collects the admin permission sets built in this method
	 * to pass back if not null
	 * 
	 * @throws ServiceException
 	 * @throws RemoteException
	 */
	private void assignInputDataPermissions(InputData inputData, Collection<PermissionSet> inputDataViewEditAssignments) throws ServiceException, RemoteException 
	{
		// Admin names are gathered first so that the user group pass can leave out identities that
		// are also admins.
		List<String> moAdminMemberNameList = new ArrayList<String>();
	  	   		
	   	// retrieve the members of the MO Admin group
 		String moAdminGroupName = configuration.getMOAdminGroupName();
 		IdentityGroupInterface moAdminGroup = metadataServer.getIdentityGroupWithName(moAdminGroupName);

 		// The admin group is looked up again for each input data.
 		List<IdentityInterface> moAdminGroupMembers = moAdminGroup.getMembers();
		PermissionsModel permissionsModel = inputData.getPermissions();
		// New sets are added to the model's existing bulk collection, which is also stored as the
		// explicit permissions below.
		Collection<PermissionSet> permissions = permissionsModel.getBulkPermissions();
	 
 		if (null != moAdminGroupMembers)
 		{
 			// transform the MO Admin Group members ( all have ReadMetadata,WriteMetadata permissions ) into their associated PermissionSet objects ( a collection for the permission model )
 			for (IdentityInterface moAdminGroupMember : moAdminGroupMembers)
 			{
				// determine whether the member is a group for permissions setting
				boolean isGroup = true;
				if (moAdminGroupMember instanceof PersonInterface)
					isGroup = false;
				else if (moAdminGroupMember instanceof IdentityGroupInterface)
					isGroup = true;

				// persona names can be blank, skip them
				String moAdminGroupMemberName = moAdminGroupMember.getName();
				if (moAdminGroupMemberName == null || moAdminGroupMemberName.isEmpty())
					continue;
			
				// now add existing admin members to the default permissions model of the input data
				PermissionSet pSet = new PermissionSet(moAdminGroupMember.getName(), moAdminGroupMember.getDisplayName(), isGroup);
				// Admins get read and write metadata rights.
				pSet.addPermissions(new Type[] {Type.ReadMetadata,Type.WriteMetadata});
				permissions.add(pSet);
	   					
 				// Keep track of the Admin Set separately to ensure non-admin group members have less permission than max
	   			// Non-admin group members are allowed a subset of the permissions that an admin has
	   			// After we set the member as an admin here, we need to flag them below as denywritemetadata (can read but not write metadata)
	   			moAdminMemberNameList.add(moAdminGroupMemberName);
	   			
	   			// if an assignment set is passed ( can be null ), store the admin permission set in it
	   			if (null != inputDataViewEditAssignments)
	   				inputDataViewEditAssignments.add(pSet);
 			}
 		}	
 		
		// retrieve the members of the MO User group
		String moUserGroupName = configuration.getMOUserGroupName();
		IdentityGroupInterface moUserGroup = metadataServer.getIdentityGroupWithName(moUserGroupName);
		List<IdentityInterface> moUserGroupMembers = moUserGroup.getMembers();
		if (null != moUserGroupMembers)
		{
			// transform the MO User Group members ( ReadMetadata,DenyWriteMetadata permissions ) into their associated PermissionSet objects ( a collection for the permission model )
			for (IdentityInterface moUserGroupMember : moUserGroupMembers)
			{
				// determine whether the member is a group for permissions setting
				boolean isGroup = true;
				if (moUserGroupMember instanceof PersonInterface)
					isGroup = false;
				else if (moUserGroupMember instanceof IdentityGroupInterface)
					isGroup = true;

				// persona names can be blank, skip them
				String moUserGroupMemberName = moUserGroupMember.getName();
				if (moUserGroupMemberName == null || moUserGroupMemberName.isEmpty())
					continue;
				
				// add non-admin as members to the default permissions model of the input data (read/deny write only)						
				if( !moAdminMemberNameList.contains( moUserGroupMemberName ) )
				{
					// if the user has not been added as an admin then add them, otherwise, skip adding them as read only ...admin is most permissive
					PermissionSet pSet = new PermissionSet(moUserGroupMember.getName(), moUserGroupMember.getDisplayName(), isGroup);
					// Plain users get read rights with write explicitly denied.
					pSet.addPermissions(new Type[] {Type.ReadMetadata,Type.DenyWriteMetadata});
					permissions.add(pSet);

				}
			}
		}
		
		permissionsModel.setBulkPermissions(permissions);
		permissionsModel.setExplicitPermissions(permissions);
		// The model is marked dirty so its permissions are applied when the public object is
		// created.
		permissionsModel.setDirty(true);
		inputData.setPermissions(permissionsModel);
		
	}
	

	/**
	 * This method sets the permissions on a scenario: the permission sets passed
	 * from the input data, read/write metadata for the scenario owner and read
	 * metadata with write metadata denied for the users the owner shares with.
	 * 
	 * @param scenario the scenario to assign permissions to
	 * @param sqlConnection the SQL connection to obtain the users the scenario should be shared with
	 * @param inputDataViewEditAssignments permission sets from the input data to add to the scenario
	 * 
	 * @throws ServiceException
 	 * @throws RemoteException
 	 * @throws MOException for failures on retrieval of the users shared with
	 * 
	 */
	private void assignScenarioPermissions(Scenario scenario, Connection sqlConnection, Collection<PermissionSet>inputDataViewEditAssignments) throws ServiceException, RemoteException, MOException 
	{
 		String scenarioOwner = scenario.getOwner();
 		// The owner id selects the share users below.
 		int scenarioOwnerId = scenario.getOwnerId();
 		PermissionsModel permissionsModel = scenario.getPermissions();
 		Collection<PermissionSet> permissions = permissionsModel.getBulkPermissions();
 		// automatically assign input data sharing to the scenario
 		if (null!=inputDataViewEditAssignments)
 			permissions.addAll(inputDataViewEditAssignments);
 		
 		// add scenario owner
 		PermissionSet pSet = new PermissionSet(scenarioOwner, scenarioOwner, false);
 		if(!permissions.contains(pSet))
 		{
 			pSet.addPermissions(new Type[] {Type.ReadMetadata,Type.WriteMetadata});
					permissions.add(pSet);
		}
 		
  		// extract the users this scenario owner shares with and add them as read only
 		List<User> shareUsers = dbQueryManager.getUsersThatUserSharesWith(sqlConnection, scenarioOwnerId);
		// A null or empty share list leaves only the admin and owner entries.
		if (null != shareUsers && !shareUsers.isEmpty())
		{
			for (User shareUser : shareUsers)
			{
				// add the share user unless already present
				pSet = new PermissionSet(shareUser.getUsername(), shareUser.getName(), false);
				// An identity already present, such as the owner or an admin, keeps its existing
				// rights instead of the read-only set.
				if(!permissions.contains(pSet))
				{
					pSet.addPermissions(new Type[] {Type.ReadMetadata,Type.DenyWriteMetadata});
					permissions.add(pSet);
				}
			}
		}
			
 		permissionsModel.setExplicitPermissions(permissions);
 		permissionsModel.setBulkPermissions(permissions);
		// The model is marked dirty so the scenario public object picks up these permissions.
		permissionsModel.setDirty(true);
 		scenario.setPermissions(permissionsModel);
		
 		
	}


	/**
	 * Sets the configuration object
	 * 
	 * @param configuration the configuration instance from the context
	 */
	@Autowired
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	/**
	 * Sets the metadata server
	 * 
	 * @param metadataServer the metadataServer instance from the context
	 */
	@Autowired
	public void setMetadataServer(IMetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}
	
	
	/**
	 * Sets the dbQueryManager 
	 * 
	 * @param dbQueryManager the dbquery instance from the context
	 */
	@Autowired
	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}
	
	/**
	 * Sets the iomFileReader
	 * 
	 * @param iomFileReader the iomFileReader instance from the context
	 */
	@Autowired
	public void setIOMFileReader(IIOMFileReader iomFileReader) {
		this.iomFileReader = iomFileReader;
	}
	
	/**
	 * Sets the inputDataStoredProcess
	 * 
	 * @param inputDataStoredProcess 
	 * 
	 * the inputDataStoredProcess instance from the context
	 */
	@Autowired
	public void setInputDataStoredProcess(InputDataStoredProcess inputDataStoredProcess) {
		this.inputDataStoredProcess = inputDataStoredProcess;
	}

	/**
	 * Sets the scenarioStoredProcess
	 * 
	 * @param scenarioStoredProcess the scenarioStoredProcess instance from the context
	 */
	@Autowired
	public void setScenarioStoredProcess(ScenarioStoredProcess scenarioStoredProcess) {
		this.scenarioStoredProcess = scenarioStoredProcess;
	}

}
