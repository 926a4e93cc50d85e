package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.FilterItemDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.FlowBeanInterface;
import com.ralnoro.analytics.crm.flow.client.FlowDelegate;
import com.ralnoro.analytics.crm.flow.client.FlowFactory;
import com.ralnoro.analytics.crm.flow.client.FlowStateID;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.ReportOptionsDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.deployment.DeployableObjectVO;
import com.ralnoro.ci.services.common.deployment.ESPDSBridgeVO;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * This class delegates all methods to CampaignManagerBean. Purpose of this
 * class is to instantiate new FlowBeans and hook their references to existing
 * campaigns.
 * 
 */
public class CampaignManagerDelegate implements CampaignManagerInterface
{
   /** Serial Version ID */
   private static final long serialVersionUID = 2L;

   /** Hold an instance of the campaignManager */
   private CampaignManagerInterface _campMan;

   /**
    * Creates a new CampaignManagerDelegate object.
    * 
    * @param campMan
    *           the campaign manager
    */
   public CampaignManagerDelegate(CampaignManagerInterface campMan)
   {
      // Every forwarding method calls through _campMan, so a delegate built with a null manager
      // throws NullPointerException on the first call.
      _campMan = campMan;
   }

   /**
    * Creates a delegate without a campaign manager; set one with
    * {@link #setCampaignManager(CampaignManagerInterface)}.
    */
   public CampaignManagerDelegate()
   {
   }

   /**
    *Sets the campaignManager
    * 
    * @param campMan
    *           the campaign manager
    */
   public void setCampaignManager(CampaignManagerInterface campMan)
   {
      // Replaces the target for all later calls. The field is neither volatile nor guarded, so a
      // swap while other threads are calling through this delegate has no ordering guarantee.
      this._campMan = campMan;
   }

   /**
    * @param sid
    *           the security ID.
    * @param extractDefinitionId
    *           the id of the definition used to build the extract
    * @return true if a campaign optimization extract for the given extract definition is already scheduled
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    */
   @Override
   public boolean campaignExtractScheduled(SID sid, String extractDefinitionId) throws java.rmi.RemoteException, ApplicationException
   {
      // Like every method below that only forwards, this one adds no checks. Null arguments, the
      // return value and any RemoteException or ApplicationException come from _campMan as they
      // are.
      return _campMan.campaignExtractScheduled(sid, extractDefinitionId);
   }

   /**
    * Refactored API.
    * @param sid the security authorization identification
    * @param inputTable the table name
    * @param campaignGroupId the id of the campaign group 
    * @param communications the optimization method ID of the method selected.
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException exception thrown
    * @exception java.rmi.RemoteException exception thrown
    * @deprecated "The global optimization Type will be passsed as a parameter"		
    */
   @Override
   @Deprecated
   public void consumeOptimization(SID sid, String inputTable, String campaignGroupId, int communications) throws java.rmi.RemoteException, ApplicationException
   {
      // Deprecated overload, still forwarded so that existing callers keep working. The
      // six-argument overload is forwarded the same way.
      _campMan.consumeOptimization(sid, inputTable, campaignGroupId, communications);
   }

   /**
    * Makes a copy of the given campaign name.
    * 
    * @param sid the security authorization identification
    * @param campId the campaign ID
    * @param folder the <code>FolderDO</code> containing the campaign with the given campaign name.
    * @param newName new name to be given to the copy
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    */
   @Override
   public void copyCampaign(SID sid, String campId, FolderDO folder, String newName) throws java.rmi.RemoteException, ApplicationException
   {
	  // The copy is placed by _campMan. This delegate creates no flow for it, unlike
	  // createCampaign.
	  _campMan.copyCampaign(sid, campId, folder, newName);
   }

   /**
    * Create a new Campaign
    * 
    * @param sid the security authorization identification
    * @param definition the CampaignDefinitionDO object
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    * @return an instance of CampaignInterface
    */
   @Override
   public CampaignInterface createCampaign(SID sid, CampaignDefinitionDO definition) throws java.rmi.RemoteException, ApplicationException
   {
      // The factory is called with a null user, so the flow bean comes from FlowFactory and not
      // from _campMan. Each createCampaign call gets its own flow instance, and that instance is
      // never shared with the manager.
      FlowBeanInterface campaign = FlowFactory.getInstance().
         getBusinessInterfaceImpl(null);
      // initCampaign must run before the delegate is built, because the returned FlowStateID is
      // the handle that ties later calls on the delegate to this new campaign's flow session.
      FlowStateID flowSessionID = campaign.initCampaign(sid, definition);

      // If initCampaign throws, no delegate is created and the exception reaches the caller
      // unchanged.
      return createCampaignDelegate(campaign, flowSessionID);
   }

   /**
    * Delete a campaign with the given campaign ID.
    * 
    * @param sid the security authorization identification
    * @param campaignId the campaign ID
    * @param folder <code>FolderDO</code> containing the campaign to delete.
    * @param deleteTables deleteTables if <code>true</code> then the input and output tables
    *      are deleted; if <code>false</code> then the tables are not deleted.
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    */
   @Override
   public void deleteCampaign(SID sid, String campaignId, FolderDO folder,
      boolean deleteTables) throws java.rmi.RemoteException, ApplicationException
   {
      // deleteTables is passed straight through. Whether the input and output tables are dropped
      // is decided only by _campMan.
      _campMan.deleteCampaign(sid, campaignId, folder, deleteTables);

   }

   /**
    * Delete a campaign with the given campaign Id.
    * 
    * @param sid the security authorization identification
    * @param campaignId the campaign ID
    * @param folder <code>FolderDO</code> containing the campaign to delete.
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    */
   @Override
   public void deleteCampaign(SID sid, String campaignId, FolderDO folder)
      throws java.rmi.RemoteException, ApplicationException
   {
      // This overload has no deleteTables flag. Its table handling is whatever _campMan's
      // three-argument overload does.
      _campMan.deleteCampaign(sid, campaignId, folder);
   }

   /**
    * Exports the given list of campaigns to the given export directory.
    * @param sid the security authorization identification
    * @param async run the exports asynchronously
    * @param exportDOList the <code>List</code> of {@link com.ralnoro.analytics.crm.ea.client.ExportDefinitionDO ExportDefinitionDO} objects to execute.
    * @param campaignIDeList <code>List</code> of the campaign IDs of those campaigns to run the export tasks.
    * @throws RemoteException  on communication error
    * @throws ApplicationException  on application error
    */
   @Override
   public void exportCampaignList(SID sid, boolean async, List exportDOList, List campaignIDeList)
       throws java.rmi.RemoteException, ApplicationException {
       // The async flag is forwarded without being read here, so this call returns when _campMan
       // returns.
       _campMan.exportCampaignList(sid, async, exportDOList, campaignIDeList);
   }
   
   /**
    * get CampaignCommunicationSubjectId method.
    *
    * @param campaignID  campaign ID
    * @param sid the security authorization identification
    * @return    subject ID
    * @throws RemoteException  on communication error
    * @throws ApplicationException  on application error
    */
   @Override
   public String getCampaignCommunicationSubjectId(String campaignID, SID sid)
      throws java.rmi.RemoteException, ApplicationException
   { 
      return _campMan.getCampaignCommunicationSubjectId(campaignID, sid);
   }

   /**
    * GetCampaignsConciseInfo based on a given filter.
     * 
   * @param sid session ID
   * @param filter filter criteria
   * @param rootFolder folder to begin search 
   * @return the Vector of CampaignConciseInfoDO Objects or null.
   * @throws RemoteException a remote exception
   * @throws ApplicationException an application exception
     *  
   */
   @Override
   public List getCampaignsConciseInfo(SID sid, FilterItemDO filter,
                          FolderDO rootFolder)
      throws java.rmi.RemoteException, ApplicationException
  {
  // Several getCampaignsConciseInfo overloads share this name and differ only in parameter types.
  // A null argument can be ambiguous at the call site without a cast.
  return _campMan.getCampaignsConciseInfo(sid, filter, rootFolder);
  }

   /**
     * Get the concise information for all campaigns in this a single folder.
     * 
     * @param sid the security authorization identification
     *  @param   businessContextId the ID of the business context to be used. 
     *     A value of null means to use the user's current business context.
     * @param rootFolder folder to be queried
     * @return a Vector of <code>CampaignConciseInfoDO</code> objects.
     * @throws RemoteException on communication error
     * @throws ApplicationException on application error 
     */
    @Override
    public List getCampaignsConciseInfo(SID sid, String 
         businessContextId , FolderDO rootFolder)
            throws java.rmi.RemoteException, ApplicationException
    {

     // A null businessContextId is forwarded as is. The documented fallback to the user's current
     // context happens in _campMan.
     return _campMan.getCampaignsConciseInfo(sid,businessContextId,rootFolder);

    }

    /**
     * Get the concise information for all campaigns, including campaign group member campaigns, in all folders.
     * 
     * @param sid session ID
     * @return a Vector of <code>CampaignConciseInfoDO</code> objects.
     * @throws RemoteException on communication error
     * @throws ApplicationException on application error 
     */
    @Override
    public List getCampaignsConciseInfoForMigration(SID sid)
           throws java.rmi.RemoteException, ApplicationException
    {
        return _campMan.getCampaignsConciseInfoForMigration(sid);
    }
    
    /**
     * Get the concise information for all campaigns, including campaign group member campaigns, in all folders.
     * 
     * @param sid session ID
     * @return a Vector of <code>CampaignConciseInfoDO</code> objects.
     * @throws RemoteException on communication error
     * @throws ApplicationException on application error 
     */
	@Override
	public List<CampaignConciseInfoDO> getCampaignsConciseInfoForMigrationVersion6(SID sid)
			throws RemoteException, ApplicationException {
		return _campMan.getCampaignsConciseInfoForMigrationVersion6(sid);
	}
    
    /**
     * Get the concise information for all campaigns, including campaign group member campaigns, in this business context.
     * 
     * @param sid the security authorization identification
     *  @param  bcDO    the BusinessContextDO to be used.
     *     
     * @return  a Vector of <code>CampaignConciseInfoDO</code>   objects.
     * @throws RemoteException on communication error
     * @throws ApplicationException on application error 
     */
    @Override
    public List getCampaignsConciseInfo(SID sid, BusinessContextDO bcDO)
            throws java.rmi.RemoteException, ApplicationException
    {
        return _campMan.getCampaignsConciseInfo(sid, bcDO);
    }
    
    

    /**
     * Get the concise information for all campaigns filtered by specific criteria. 
    *
     * @param  sid "security id"
    * @param  folder for which campaigns are queried. 
     * @param  filterCriteria   String containing criteria : 
     *        "C"  -- Include campaigns
     *        "G"  -- Include campaign groups.
     *        "CG" -- include both campaigns and campaign groups.
    *
     * @return the Vector of CampaignConciseInfoDO Objects or null.
    * @throws RemoteException on communication error
    * @throws ApplicationException on application error 
     */
    @Override
    public List getCampaignsConciseInfo(SID sid,
     FolderDO folder, String filterCriteria) 
         throws java.rmi.RemoteException, ApplicationException
    {

        // filterCriteria is not checked against "C", "G" or "CG" here, so other values reach
        // _campMan unchanged.
        return _campMan.getCampaignsConciseInfo(sid,folder , filterCriteria);
    }

    /**
     * Get the concise information for all retrieved campaigns filtered by specific criteria. 
     *
      * @param  filterCriteria   String containing criteria : 
     *        "C"  -- Include campaigns
     *        "G"  -- Include campaign groups.
     *        "CG" -- include both campaigns and campaign groups.
     *
     * @param  sid "security id"
      * @param  folderDO if not null, include campaigns only from specified folder.
     * @param specificCampType include campaigns of the specified type (can be combined with filter criteria). 
     *        Campaign Group types can not be specified. 
     * @param includeHidden if specificCampType = '*', include hidden campaigns.
      * @return the Vector of CampaignConciseInfoDO Objects or null.
     *  
     *  Filtered retrieved fields: 
     * (1) type name  
     * (2) folder metadata id
     * (3) campaign id
     * (4) campaign campaignName
     * (5) campaign Group Id ( For campaign <code>null</code> ,for campaign group 0 (zero).)
     * (6) is campaign group type( String "C" for campaign;  "G" for campaign group.)
     * (7) campaign id where campaign is linked
     * (8) campaign stepid
      * @throws ApplicationException               
      **/
    @Override
    public List<CampaignConciseInfoDO> getCampaignsConciseInfo(SID sid, 
                                                           FolderDO folderDO,
                                                           String filterCriteria, 
                                                           String specificCampType,
                                                           boolean includeHidden) 
                                                            throws ApplicationException {
        // Unlike most methods, this overload declares only ApplicationException. It depends on
        // _campMan's matching signature not throwing RemoteException.
        return _campMan.getCampaignsConciseInfo(sid, folderDO , filterCriteria, 
                                        specificCampType, includeHidden);
    }

    
    /**
     * Get the concise information for a selected list of campaigns
     * 
     * @param sid the security authorization identification
     * @param campIds  list of campaign ids    
     * @return the Vector of CampaignConciseInfoDO Objects or null
     * @throws RemoteException on communication error
     * @throws ApplicationException on application error 
     */
    @Override
    public List getCampaignsConciseInfo(SID sid, List campIds)
       throws java.rmi.RemoteException, ApplicationException
    {
	  return _campMan.getCampaignsConciseInfo(sid, campIds);
    }
    

    /**
     * Get the concise information for selected communications.
    *
     * @param  sid   "security id"
    * @param  rootFolderDO -- the handler of the top level folder
      * @param  campId -- campaign ID - if null -> retrieve all communications
     * 
     * @return  the Vector of CommunicationConciseInfoDO Objects or null.
    * @throws  RemoteException thrown on remote error
     */
     @Override
     public List getCommunicationsConciseInfo(SID sid, FolderDO rootFolderDO, String campId)
        throws java.rmi.RemoteException, ApplicationException
     {
       // A null campId is forwarded. The documented meaning of null, retrieve all communications,
       // is applied by _campMan.
       return _campMan.getCommunicationsConciseInfo(sid, rootFolderDO, campId);
    }

    /**
     * Get the concise information for all communications.
    *
     * @param  sid   "security id"
    * @param  communicationType if null consider all communication types
    *
     * @return the Vector of CommunicationConciseInfoDO Objects or null.
    * @throws  RemoteException 
    * @throws ApplicationException on application error
     */
    @Override
    public List getCommunicationsConciseInfo(SID sid, String communicationType) throws java.rmi.RemoteException, ApplicationException
    {
     return _campMan.getCommunicationsConciseInfo(sid, communicationType);
    }

    /**
    * Gets the list of <code>CommunicationConciseInfoDO</code> objects for each of the selected <code>CommunicationDO</code> objects.
     * 
    * @param   sid   the security authorization identification
    * @return     List of CommunicationConciseInfoDO objects
    * @throws RemoteException on communication error
    * @throws ApplicationException on application error 
    */
     @Override
     public List getCommunicationsConciseInfoList(SID sid)
        throws java.rmi.RemoteException, ApplicationException
    {
       return _campMan.getCommunicationsConciseInfoList(sid);
    }
   
    /**
     * Retrieves a list of the customer attributes.
     * 
     * @param sid the security authorization identification
     * @param additionalSearchData search string
     * @throws RemoteException      on communication error
     * @throws ApplicationException on application error
     * 
     * @return the Vector of CampaignConciseInfoDO Objects or null
     */
    @Override
    public List getCustomerAttributes(SID sid, String additionalSearchData)
      throws java.rmi.RemoteException, ApplicationException
    {
        return _campMan.getCustomerAttributes(sid, additionalSearchData);
    }  
    
    /**
     * Retrieves a list of the customer attributes.
     * 
     * @param sid the security authorization identification
     * @param additionalSearchData search string
     * @param campaignId The ID of the campaign to which the attributes will be added. 
     *  If the session is opened on a specific campaign, this ID should be null.
     * @throws RemoteException      on communication error
     * @throws ApplicationException on application error
     * 
     * @return the Vector of CampaignConciseInfoDO Objects or null
     */
    @Override
    public List getCustomerAttributes(SID sid, String additionalSearchData, String campaignId)
      throws java.rmi.RemoteException, ApplicationException
    {
        // A null campaignId is passed on unchanged, as the documented form for a session already
        // opened on one campaign.
        return _campMan.getCustomerAttributes(sid, additionalSearchData, campaignId);
    }  
    
    /**
     * @param sid the security authorization identification
     * @param campaignGroupId the ID of the campaign group.
     * @return     true if the campaign group is a priority optimization;  false if it is a generic optimization.
     * @throws ApplicationException on application error
     * @throws RemoteException on communication error
     */
    @Override
    public boolean isPriorityOptimization(SID sid, String campaignGroupId) throws java.rmi.RemoteException, ApplicationException{
    	return _campMan.isPriorityOptimization(sid, campaignGroupId);
    }
    
    

    /**
    * Returns the root level sas.individual subject.
     * 
    * @param   sid   the security authorization identification
    *
     * @return the sas.individual System subject
    *
     * @exception ApplicationException    Exception on application error
     * @exception RemoteException  Exception on communication error
    *
    */
    @Override
    public SubjectDO getDefaultSubject(SID sid)
      throws java.rmi.RemoteException, ApplicationException
    {
      return _campMan.getDefaultSubject(sid);
    }
    

    /**
   * Retrieves the  node <code>NodeDefinitionDO</code> for a given campaign step.
     * 
   * @param   sid   the security authorization identification
   * @param   nodeDefId nodeDefinition Id
    *
    * @return   the node definition or <code>null</code> if it can not be found
    * @exception ApplicationException    Exception on application error
    * @exception RemoteException  Exception on communication error
   *
    */

   @Override
   public NodeDefinitionDO getNodeDefinition(SID sid,String nodeDefId )throws java.rmi.RemoteException, ApplicationException
   {
     return _campMan.getNodeDefinition(sid,nodeDefId);
   }

    /**
   * Retrieves the list of all the sas.individual type system subjects and logical subjects
     * 
   * @param   sid   the security authorization identification
    * @return The list  of sas.individual type subjects
    *  which do not have rules behind, ie. invalid logical subjects. ( But
    *  which are NOT removed from this list of subjects.
    *
    * @exception ApplicationException    Exception on application error
    * @exception RemoteException  Exception on communication error
    *
    */
   @Override
   public List getSubjects(SID sid)
     throws java.rmi.RemoteException, ApplicationException
   {
     return _campMan.getSubjects(sid);
   }

   /**
    * For a given subject getSubjectVarsRefDO  returns a list of DO objects (is& it's atributes)
    *      that contain as first element in the list the root level individual subject identifier.
    *      Next elements are the logical subjects linked to the subject with id= subjectID.
    *      (list empty if no such subject could be found).
    * @param subjectID the ID of the subject to retrieve.
     * 
   * @param   sid   the security authorization identification
   * @return     A list of  SubjectVarsRefDO objects with first element being
   *                   the root level individual subject made (includes a subject vars ref DO
   *                   for each of syhe sygject columns, ie id and description).
   *                   then (if any logical subjects are linked to the root test)
   *                   the list shall contain
   *                    one SubjectVarsRefDO object for each of the column names belonging to the
   *                    unique identifier of the logical subject
   *
    * @throws ApplicationException    Exception on application error
    * @throws RemoteException  Exception on communication error
    *
    */
    @Override
    public List getSubjectVarsRefDO(SID sid, String subjectID)
      throws java.rmi.RemoteException, ApplicationException
    {
      return _campMan.getSubjectVarsRefDO(sid, subjectID);
    }
  
    /**
     * Reads the system default business context ID and returns corresponding <code>BusinessContextDO</code>.
     * 
     * @param sid session ID
     * @return the <code>BusinessContextDO</code>.
     * @throws RemoteException On communication error
     * @throws ApplicationException On application error
     */
    @Override
    public BusinessContextDO getSystemDefaultBusinessContext(SID sid)
       throws java.rmi.RemoteException, ApplicationException
    {
       return _campMan.getSystemDefaultBusinessContext(sid);
    }
    
   /**
    * Loads a campaign.
    * <p>Creates a flow instance and returns a session object that wraps all
    * business calls for this loaded
    * entity through the flow. The behavior of this context is determined by the
    * <i>load type</i>
    * <code>CampaignMgr.LOAD_READ_ONLY</code> is passed, then releases campaign
    * lock implicitly.
    * </p> 
    * @param sid the security authorization identification
    * @param campId the campaign ID
    * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
    * @param readOnly <code>true</code> if getting read only copy of campaign.  A read only instance is not locked as it is not editable.
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    * @return an instance of CampaignInterface
    * 
    * @see #loadCampaignForExecution
    * @see #loadCampaignWithoutFlow
    */
   @Override
   public CampaignInterface loadCampaign(SID sid, String campId,FolderDO folder, boolean readOnly)
      throws java.rmi.RemoteException, ApplicationException
   {
      //returns a flow bean instance
      FlowBeanInterface flow = FlowFactory.getInstance().
         getBusinessInterfaceImpl(null);

      // The two trailing true flags separate this load from loadCampaignWithoutFlow, which passes
      // false, false to the same overload. The read-only choice is boxed with Boolean.valueOf
      // because this initCampaign overload takes a Boolean.
      FlowStateID flowStateID = flow.initCampaign(sid, campId,folder, Boolean.valueOf(readOnly),
            true, true);

      // The caller receives a FlowDelegate, not the bean. Business calls on the loaded campaign go
      // through the flow session named by flowStateID.
      return createCampaignDelegate(flow, flowStateID);
   }

   /**
    * Retrieves the ID of the campaign that is associated with the given cell ID.
    *
    * @param sid the security authorization identification
    * @param cellStepId the campaign node ID that represents the OUT cell
    * @return the campaign ID that contains the given campaign node ID that represents the OUT cell,
    *         or null, if no such campaign exists or could be found
    */
   @Override
   public String getCampaignIdFromCellId(SID sid, String cellStepId) throws java.rmi.RemoteException, ApplicationException {
      return _campMan.getCampaignIdFromCellId(sid, cellStepId);
   } 

   /**
    * Returns the <code>CampaignConciseInfoDO</code> Object for the campaign qualified by the given campaign name and folder
    * @param sid the security authorization identification.
    * @param folder the folder
    * @param campaignName the campaign name
    * @return  found campaign or null if no matching campaign found.
    * @exception java.rmi.RemoteException Remote exception
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException Application exception
    */
   @Override
   public CampaignConciseInfoDO getCampaignConciseInfoFromCampaignNameAndFolder(SID sid, FolderDO folder, String campaignName) throws java.rmi.RemoteException, ApplicationException {
      return _campMan.getCampaignConciseInfoFromCampaignNameAndFolder(sid, folder, campaignName);
	}


   /**
    * Brings campaign data from database (without locking and without creating
    * campaign FlowBean).<BR>
    * For edit usecase recommended to use {@link #loadCampaign(SID, String, FolderDO,boolean)}.
    * @param sid the security authorization identification
    * @param campId the campaign ID
    * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    * @return requested campaignDO or null if no such campaign exists.
    */
   @Override
   public CampaignDO loadCampaignData(SID sid, String campId, FolderDO folder)
      throws java.rmi.RemoteException, ApplicationException
   {

      // No flow bean is created and no lock is taken here. This read goes straight to _campMan,
      // unlike loadCampaign.
      return _campMan.loadCampaignData(sid, campId,folder);
   }

   /**
    * Loads a campaign for execution purposes.
    * <p>Creates a flow instance and returns a session object that wraps all
    * business calls for this loaded
    * entity through the flow. The behavior of this context is determined by the
    * <i>load type</i>
    * <code>CampaignMgr.LOAD_READ_ONLY</code> is passed, then releases campaign
    * lock implicitly. The campaign to be loaded is deemed in execution mode thus
    * upgrading the campaign lock to an execution type lock.
    * @param sid the security authorization identification
    * @param campaignId the campaign ID
    * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
    * @param cleanupTablesOnExit determines whether to cleanup the temp tables on
    *        exit or not
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    * @return an instance of CampaignInterface
    * 
    * @see #loadCampaign 
    * @see #loadCampaignWithoutFlow
    */
   @Override
   public CampaignInterface loadCampaignForExecution(SID sid, String campaignId,
      FolderDO folder, boolean cleanupTablesOnExit)
      throws java.rmi.RemoteException, ApplicationException
   {
      //returns a flow bean instance
      FlowBeanInterface flow = FlowFactory.getInstance().
         getBusinessInterfaceImpl(null);

      // Read-only is always false here. An execution load is editable even though it exposes no
      // readOnly parameter. Only cleanupTablesOnExit comes from the caller; the other flags are
      // fixed by this method.
      FlowStateID flowStateID = flow.initCampaign(sid, campaignId,folder, Boolean.valueOf(false),
            true, Boolean.valueOf(cleanupTablesOnExit), true, false);

      // As in loadCampaign, the flow session ID is attached before the delegate is returned.
      return createCampaignDelegate(flow, flowStateID);
   }
   
   /**
    * Loads a campaign through a delegate without creating a flow or locking the campaign. 
    * If your session only requires reading the campaign XML file, then use this method.<BR>
    * @param sid the security authorization identification
    * @param campaignId The campaign ID
    * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
    * @param readOnly <code>true</code> to open the flow in read-only mode.
    * @return The CampaignInterface information. This is a non-locked, non-flowed version
    * of <code>FlowDO</code>.
    * @exception ApplicationException Exception on application error
    * @exception RemoteException  Exception on communication error
    * @see #loadCampaign
    * @see #loadCampaignForExecution
    */
    @Override
    public CampaignInterface loadCampaignWithoutFlow(SID sid, String campaignId, FolderDO folder, boolean readOnly)
        throws java.rmi.RemoteException, ApplicationException
    {
        // returns a flow bean instance
        FlowBeanInterface flow = FlowFactory.getInstance().getBusinessInterfaceImpl(null);
        // The two false flags are the only difference from loadCampaign's call. Keep them paired:
        // flipping one alone gives a load mode that neither public method documents.
        FlowStateID flowStateID = flow.initCampaign(sid, campaignId, folder, Boolean.valueOf(readOnly), false, false);
        // A FlowDelegate is still returned, so callers use the same CampaignInterface type
        // whichever load method they chose.
        return createCampaignDelegate(flow, flowStateID);
    }    


   

 /** 
 * Loads Communication Data
 * @param sid the security authorization identification
 * @param campId the campaign ID
 * @param folder <code>FolderDO</code> containing the communication 
 * @param commId the communication ID or null if IDList
 * @throws ApplicationException application exception
 * @throws RemoteException master exception
 * @return CommunicationDO
 */
 @Override
 public CommunicationDO loadCommunicationData(SID sid,String campId, FolderDO folder, String commId)
            throws java.rmi.RemoteException, ApplicationException
 {
    return _campMan.loadCommunicationData(sid, campId, folder, commId);
 }




   /** 
   * publishes a campaign list
   * @param sid the security authorization identification
   * @param async true if async run
   * @param campaignIDeList list of campaign and agent IDs [[campaignid , agentid, campaignid , agentid , ...]]
    * @throws RemoteException master exception
   * @throws ApplicationException application exception
   */
   @Override
   public void publishCampaignList(SID sid, boolean async, List campaignIDeList)
   throws java.rmi.RemoteException, ApplicationException
   {
    // The list is forwarded flat. Its documented campaign-ID and agent-ID pairing must already be
    // right, because nothing here checks that the list length is even.
    _campMan.publishCampaignList(sid, async, campaignIDeList);
   }


    /**
     * Renames the given campaign
     * with the given new name.  If a campaign with that name and type already exists, then an
     * <code>ApplicationException</code> is thrown.
     * @param sid the security authorization identification
     * @param campId the campaign ID
     * @param folder <code>FolderDO</code> containing the campaign with the given campaign name.
     * @param newName new name to be given to the copy
     * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
     *            exception thrown
     * @exception java.rmi.RemoteException 
     *            exception thrown
     */
   @Override
   public void renameCampaign(SID sid, String campId, FolderDO folder, String newName)
         throws java.rmi.RemoteException, ApplicationException
   {
      _campMan.renameCampaign(sid, campId, folder, newName);
   }

   /** 
   * Run scorings associated with this report...
   * @param sid the security authorization identification
   * @param reportDefinitionId the report definition ID
   * @exception java.rmi.RemoteException remote exception
   * @exception com.ralnoro.analytics.crm.error.client.ApplicationException application exception
   */
   @Override
   public void runCampaignExtract(SID sid, String reportDefinitionId)
   throws java.rmi.RemoteException, ApplicationException
   {
      _campMan.runCampaignExtract(sid, reportDefinitionId);
   }

   /** 
   * Run the reporting extract for this report definition...
   * @param sid the security authorization identification
   * @param reportDefinitionId the report definition ID
   * @exception java.rmi.RemoteException remote exception
   * @exception com.ralnoro.analytics.crm.error.client.ApplicationException application exception
   */
   @Override
   public void runCampaignPublish(SID sid, String reportDefinitionId)
   throws java.rmi.RemoteException, ApplicationException
   {
      _campMan.runCampaignPublish(sid, reportDefinitionId);
   }

   /**
    * Updates the campaign data into database with locking check (campaign must be locked by current session).
    * @param sid the security authorization identification
    * @param campId the campaign ID
    * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
    * @param data data to write.
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    */
   @Override
   public void updateCampaignData(SID sid, String campId, FolderDO folder, CampaignDO data)
      throws java.rmi.RemoteException, ApplicationException
   {
      // The lock check documented for this update is made by _campMan. This delegate does not
      // confirm that the session holds the lock.
      _campMan.updateCampaignData(sid, campId, folder, data);
   }


   /**
    * Updates table sbaf_FLOWSTATE for a campaign setting contentsFolder (DEPRECATED - contentsFolder is not used).
   * It's driven by the fact that shared campaigns are in folder "/Shared Data"
   * 
    * @param sid the security authorization identification
    * @param campId            unique id of campaign 
   * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
   * @param portletFlag       true if campaign is to be set up as is viewable by campaign folder owner in portlet
   * 
   *         
   * @throws ApplicationException Exception on application error
   * @throws RemoteException Exception on communication error
    */
   @Override
   public void updateCampaignViewInPortlet(SID sid, String campId, FolderDO folder, boolean portletFlag) 
      throws java.rmi.RemoteException, ApplicationException
   {
      _campMan.updateCampaignViewInPortlet(sid, campId, folder, portletFlag);
   }

   /**
	 * Fast load of campaign only, without any controls and updates locks and
	 * without dependent objects. Returned branchside dataChanged flag is set to
	 * false, so use returned object only for read operations and campaign
	 * xml-convertion.
	 * <p>
	 * When removing custom properties within the Edit Details dialog, and then
	 * editing another object while the flow is left open, only a "soft" cache
	 * refresh is performed so that when cache is accessed the removed custom
	 * properties still exist and can cause XML out of synch errors. A
	 * reloadCampaignFlow must be executed to ensure a hard cache refresh for
	 * the current flow.
	 * </p>
	 * 
	 * @param sid the security authorization identification
	 * @param campId the campaign ID
	 * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
	 * @exception com.ralnoro.analytics.crm.error.client.ApplicationException exception thrown
	 * @exception java.rmi.RemoteException exception thrown
	 * @return loaded instance of CampaignDO
	 */
   @Override
   public CampaignDO fastLoadCampaign(SID sid, String campId, FolderDO folder)
      throws java.rmi.RemoteException, ApplicationException
   {
      // The returned CampaignDO has dataChanged set to false, so it should not be passed back for
      // an update.
      return _campMan.fastLoadCampaign(sid, campId, folder);
   }

   /**
    * Fast load of campaign and list of node. Returned branchside dataChanged
    * flag is set to false, so use returned object only for read operations and
    * campaign xml-convertion.
    * 
    * @param sid the security authorization identification
    * @param campId the campaign ID
    * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
    * @param nodeIDList List of nodeIDs
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
    *               exception thrown
    * @exception java.rmi.RemoteException
    *               exception thrown
    * @return List of objects. First object is CampaignDO, others - are requested
    *         objects.
    */
    @Override
    public List fastLoadCampaignAndNodeData(SID sid, String campId, FolderDO folder, 
        List nodeIDList) throws java.rmi.RemoteException, ApplicationException
      {
       // In the returned list, the first element is the CampaignDO and the node data follows it.
       // Callers index on that order.
       return _campMan.fastLoadCampaignAndNodeData(sid, campId, folder, nodeIDList);
      }

   /**
	 * Fast load of campaign and output list of campaign data. Returned
	 * branchside dataChanged flag is set to false, so use returned object only
	 * for read operations and campaign xml-convertion.
	 * 
	 * @param sid the security authorization identification
	 * @param campId the campaign ID
	 * @param folder <code>FolderDO</code> containing the campaign with the given campaign id.
	 * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
	 *              exception thrown
	 * @exception java.rmi.RemoteException
	 *              exception thrown
    * @return if no launched flow exist for this campContext, this list should match to FlowFactory._typeOfCampFlow.
	 */
    @Override
    public List fastLoadCampaignData(SID sid, String campId, FolderDO folder) 
      throws java.rmi.RemoteException, ApplicationException
    { 
     return _campMan.fastLoadCampaignData(sid, campId, folder);
    }

   /** 
   * Create a new FlowBean instance
     * and prepares the delegate
     * object that classes can use to access the flow from client side
   * @param flow the flow
   * @param flowSessionStateID the session flow ID
   * @exception com.ralnoro.analytics.crm.error.client.ApplicationException application exception
   * @exception java.rmi.RemoteException remote excpetion
   * @return FlowDelegate
   */
   private FlowDelegate createCampaignDelegate(FlowBeanInterface flow,
      FlowStateID flowSessionStateID)
      throws ApplicationException, java.rmi.RemoteException
   {
         // note: The flow session state ID must be set before returning flowDelegate
         FlowDelegate flowDelegate = new FlowDelegate(flow);
         // The session state ID has to be set before the delegate leaves this method. A
         // FlowDelegate without it has no flow session to route calls to.
         flowDelegate.setFlowSessionStateID(flowSessionStateID);
         return flowDelegate;
   }
    /**
     * Recursively <b>lock</b> the specified <code>CampaignGroupDO </code>
     * and set the dependent flag for the children.
     * <p>
     * It does so by  recursively traversing the campaign
     * group and locking all its children and then locking the specified
     * campaign group. Does so via <code>LockMgrInterface</code>.
     * </p>
     * <p>
     * If breakLocks is <code>true</code> the campaign group and its nodes are unlocked if they are locked by other user.
     * </p>
     * @param sid The Session ID of the user making the call to lock the campaign group.
     * @param campaignGroupId  The ID of the campaign's Group to be locked.
     * @param breakLocks   Whether to break any existing locks.
     * @param breakLockReason   The reason we are breaking the lock, if null use default
     * @throws ApplicationException     Exception on application error
     * @throws java.rmi.RemoteException Exception on communication error
      */        
   @Override
   public void lockCampaignGroupAndMembers(SID sid, String campaignGroupId ,boolean breakLocks, String breakLockReason) 
      throws java.rmi.RemoteException, ApplicationException
   {
         // breakLockReason may be null and is passed through, and the default reason is chosen by
         // _campMan.
         _campMan.lockCampaignGroupAndMembers(sid, campaignGroupId, breakLocks, breakLockReason);
   }

    /**
     * Recursively <b>unlock</b> the specified campaign group
     * and set the dependent flag for the children.
     * <p>
     * It does so by  recursively traversing the campaign
     * group and unlocking all its children and then unlocking the specified
     * campaign group. Does so via <code>LockMgrInterface</code>.
     * </p>
     * @param campaignGroupId  The ID of the campaign's Group to be locked.
     * @throws ApplicationException     Exception on application error
     * @throws RemoteException Exception on communication error
     */
   @Override
   public void unlockCampaignGroupAndMembers(SID sid, String campaignGroupId ) 
      throws java.rmi.RemoteException, ApplicationException
   {
     _campMan.unlockCampaignGroupAndMembers(sid, campaignGroupId );
   }
   
    /**
     * Recursively <b>lock</b> a collection of the specified <code>CampaignGroupDO </code>
     * and set the dependent flag for the children.
     * <p>
     * If breakLocks is <code>true</code> the campaign groups and their nodes are unlocked if they are locked by other user.
     * </p>
     * @param sid The Session ID of the user making the call to lock the campaign group.
     * @param campaignGroupIds  The IDs of the campaigns Group to be locked.
     * @param breakLocks   Whether to break any existing locks.
     * @throws ApplicationException     Exception on application error
     * @throws java.rmi.RemoteException Exception on communication error
      */ 
     @Override
     public CampaignGroupLockingResultDO lockCampaignGroupListAndMembers(SID sid, List<String> campaignGroupIds, boolean breakLocks) 
       throws RemoteException, ApplicationException {
       // Unlike the single-group lock, this overload takes no break reason and returns a result
       // object in place of void.
       return _campMan.lockCampaignGroupListAndMembers(sid, campaignGroupIds, breakLocks);
    }

    /**
     * Recursively <b>unlock</b> a collection of the specified campaign groups
     * and set the dependent flag for the children.
     * <p>
     * @param sid The Session ID of the user making the call to lock the campaign group.
     * @param campaignGroupIds  The IDs of the campaigns Group to be locked.
     * @throws ApplicationException     Exception on application error
     * @throws RemoteException Exception on communication error
     */
   @Override
   public void unlockCampaignGroupListAndMembers(SID sid, List<String> campaignGroupIds) 
       throws RemoteException, ApplicationException {
     _campMan.unlockCampaignGroupListAndMembers(sid, campaignGroupIds);
   }

   /**
   * Updates the attributes of the campaign specified in DO (campaign taken from cache)
   * @param sid           sid
   * @param ccido    DO campaign with attributes that have been modified
   * @return true if changed saved  
   * @throws java.rmi.RemoteException remote exception
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException application exception
   */
   @Override
   public boolean saveCampaignConciseInfoDO(SID sid, CampaignConciseInfoDO ccido) 
      throws java.rmi.RemoteException, ApplicationException
   {
      return _campMan.saveCampaignConciseInfoDO(sid, ccido);
   }

   /** 
   *  Load campaign data of the specified type. ( Read-only data - no locking and no closing of refrence are performed )
   * @param sid                  sid
   * @param campId               id of campaign
   * @param getReadOnly          whether to load read-only data
    * @return                     loaded data or null
   * @throws java.rmi.RemoteException remote exception
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException        application exception
   */
   @Override
   public CampaignConciseInfoDO loadCampaignConciseInfoDO(SID sid, String campId, boolean getReadOnly) 
      throws java.rmi.RemoteException, ApplicationException
   {
      return _campMan.loadCampaignConciseInfoDO(sid, campId, getReadOnly);
   }
   
   /**
    * Writes the optimization results into the sugcampaign_*_DSHQ table.
    * @param sid the security authorization identification
    * @param campaignGroupId the campaign group ID
    * @param libstmt the library statement for the Campaign Library in format "LIBNAME dbLibAlias BASE ....;"
    * @param inputTable the table name the optimization read from.
    * @param communications the optimization method the user selected.
    * @param breakLocks whether to break locks on the campaign group.
    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException exception thrown
    * @exception java.rmi.RemoteException exception thrown
    * @deprecated
    */
   @Override
   @Deprecated
    public void consumeOptimization(SID sid,String libstmt,String inputTable, String campaignGroupId,  int communications, boolean breakLocks) throws java.rmi.RemoteException, ApplicationException {
       _campMan.consumeOptimization(sid, libstmt, inputTable, campaignGroupId, communications, breakLocks);
    }

	   /**
	    * Creates a new table suggestedreference_fact_abt_raw
	    * in the specified library in the DBMS 
	    * @param sid The session ID
	    * @param securityContextKey      The security context key
	    * @param libName                 The data provider LIB contract name for the library in which to create the new table
	    * @param campaignGroupId         The ID of the campaign group
	    * @param customerAttributeIds    The customer attribute IDs
	    * @param libraryMetadataId       The name of the library in which the optimization job will run.  This always will be CAMPAIGN_LIBREF.
	    * @param horizonDays             The number of horizon days
	    * @param contactHistoryDays      The number of contact history days
	    * @param horizonStartDate        The horizon start date - the date of the first day to optimize.  This can be null; if so, then the current day is used
	    * @param campaignIds             The campaign IDs
	    * @exception java.rmi.RemoteException exception thrown
	    * @exception com.ralnoro.analytics.crm.error.client.ApplicationException exception thrown  
	    */
	    @Override
	    public void createOptimizationInputData(SID sid, String securityContextKey, String libName,
	                                            String campaignGroupId, List customerAttributeIds,
	                                            String libraryMetadataId, int horizonDays,
	                                            int contactHistoryDays, Date horizonStartDate,
	                                            List<String> campaignIds) 
	            throws RemoteException, ApplicationException 
	     {
	         // A null horizonStartDate is forwarded. The documented default of the current day is
	         // applied by _campMan.
	         _campMan.createOptimizationInputData(sid, securityContextKey, libName, campaignGroupId, customerAttributeIds,
	                 libraryMetadataId, horizonDays, contactHistoryDays, horizonStartDate, campaignIds);
	   }
	    
   /**
    * Determines if a campaign is editiable.
    * Campaigns locked by another user will always return false to the isEditiable() method.
    * 
    * @param sid The session id of the current user.
    * @param campaignId The ID of the campaign to be checked.
    * @throws RemoteException Remote communication exception
    * @throws ApplicationException application exception
    * @return True if the campaign is editiable by the current user.
    */
   @Override
   public boolean isCampaignEditable(SID sid, String campaignId)
   throws java.rmi.RemoteException, ApplicationException
   {
      return _campMan.isCampaignEditable(sid, campaignId);
   }

   /**
    * Determines if a campaign is viewable to the user. Campaigns users campaigns are viewable by
    * the campaigns users and MA Super Users.
    * 
    * @param sid The session id of the current user.
    * @param campaignId The ID of the campaign to be checked.
    * @throws RemoteException Remote communication exception
    * @throws ApplicationException application exception
    * @return True if the campaign is viewable by the current user.
    */
   @Override
   public boolean isCampaignViewable(SID sid, String campaignId)
   throws java.rmi.RemoteException, ApplicationException
   {
      return _campMan.isCampaignViewable(sid, campaignId);
   }
   
   /**
    * Generates Campaign Input Variables Report based on ReportOptionsDO.
    * @param sid security id
    * @param ro report options DO  
    * @throws RemoteException Remote communication exception
    * @throws ApplicationException application exception
    */
   @Override
   public void createInputVariablesReport(SID sid, ReportOptionsDO ro) 
   throws java.rmi.RemoteException, ApplicationException
    {
         _campMan.createInputVariablesReport(sid, ro);
    }
   
    /**
     * Returns new unique campaign name.
     * @param sid security id
     * @param oldName old campaign name
     * @param namesList non searchable list of names
     * @return new unique campaign name
     * @throws ApplicationException application exception
     */
    @Override
    public String getNewCampaignName(SID sid, String oldName, List<String> namesList) throws ApplicationException {
        // Declares only ApplicationException, the same as _campMan's method, so no RemoteException
        // reaches callers from this method.
        return _campMan.getNewCampaignName(sid, oldName, namesList);
    }  
    
    /**
     * Gets a list of the currently deployed campaigns in the current authorization domain 
     * for which deployable objects can be created.
     *
     * @param sid the security ID for the application.
     * @param bcID the business context ID.
     * @param protocol the protocol
     * @param remoteSystemName the remote system name
     * @param remotePort the remote port
     * @param localAuthDomainForRemoteSystem the local authentication domain for the remote system
     * @param remoteUserId the remote user ID
     * @param remotePassword the remote user password
     * @param useInternalURLs whether or not to use internal URLs for the callbacks
     * @return List the list of deployable DOs.
     * @throws ApplicationException application exception
     * @throws RemoteException remote exception
     */
    @Override
    public List<DeployableObjectVO> getDeployableCampaigns(SID sid, String bcID, String protocol, String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword, boolean useInternalURLs)throws java.rmi.RemoteException, ApplicationException{
    	// Remote credentials, including the password, pass through as plain Strings and are not
    	// kept in this delegate.
    	return _campMan.getDeployableCampaigns(sid, bcID, protocol, remoteSystemName, remotePort, localAuthDomainForRemoteSystem, remoteUserId, remotePassword, useInternalURLs);
    }
    
    /**
     * Verifies matching schemas for remote publish lib.
     *
     * @param sid security id
     * @param bctxId business context ID
     * @param remoteLibName name of the remote library.
     * @throws ApplicationException application exception
     * @throws RemoteException remote exception
     */
	@Override
	public ProblemReport verifyMatchingSchemasForRemotePublish(SID sid, String bctxId, String remoteLibName) throws ApplicationException, java.rmi.RemoteException 
	{
        // The ProblemReport is returned without inspection. Any errors it carries are the caller's
        // to handle.
        ProblemReport pr = _campMan.verifyMatchingSchemasForRemotePublish(sid, bctxId, remoteLibName);
        return pr;
	}

    /**
     * Deploys campaigns to remote servers.
     *
     * @param sid security id
     * @param objectsToDeploy list of deployable objects
     * @param businessContextId business context ID
     * @param protocol protocol
     * @param remoteSystemName the remote system name
     * @param remotePort the remote port
     * @param localAuthDomainForRemoteSystem the local authentication domain for the remote system
     * @param libRef the remote reporting library reference
     * @param remoteUserId the remote user ID
     * @param remotePassword the remote user password
     * @param useInternalURLs whether or not we SHOULD be using internal URLs for the callbacks
     * @return ProblemReport  an error if one occured.
     * @throws ApplicationException application exception
     * @throws RemoteException remote exception
     */
    @Override
    public ProblemReport deployObjects(SID sid, List<DeployableObjectVO> objectsToDeploy, String businessContextId, String protocol, 
            String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem, String libRef, String remoteUserId, String remotePassword, boolean useInternalURLs) throws java.rmi.RemoteException, ApplicationException{
    	 // A non-null report does not cause an exception here. Callers must check pr themselves to
    	 // find failed deployments.
    	 ProblemReport pr = _campMan.deployObjects(sid, objectsToDeploy, businessContextId, protocol,  remoteSystemName,  remotePort,  localAuthDomainForRemoteSystem, libRef, remoteUserId, remotePassword, useInternalURLs);
    	 return pr;
    }
    
    /**
     * Undeploys selected campaigns to the remote servers.
     *
     * @param sid the security ID
     * @param objectsToUndeploy list of deployable objects
     * @param businessContextId business context ID
     * @param protocol the protocol
     * @param remoteSystemName the remote system name
     * @param remotePort the remote port
     * @param localAuthDomainForRemoteSystem the local authentication domain for the remote system
     * @param remoteUserId the remote user ID
     * @param remotePassword the remote user password
     * @param useInternalURLs whether or not we SHOULD be using internal URLs for the callbacks
     * @return ProblemReport the problemReport or null if no errors encountered.
     * @throws ApplicationException application exception
     * @throws RemoteException remote exception
     */
    @Override
    public ProblemReport undeployObjects(SID sid, List<DeployableObjectVO> objectsToUndeploy, String businessContextId, String protocol, 
            String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword, boolean useInternalURLs) throws java.rmi.RemoteException, ApplicationException{
    	 // A null report means no errors were found. It is returned unchanged.
    	 ProblemReport pr = _campMan.undeployObjects(sid, objectsToUndeploy, businessContextId, protocol,  remoteSystemName,  remotePort,  localAuthDomainForRemoteSystem, remoteUserId, remotePassword, useInternalURLs);
    	 return pr;
    }
    
    /**
     * Validate selected flows for local in engine failures
     *
     * @param sid the security ID
     * @param objectsToValidate list of deployable objects
     * @param protocol the protocol
     * @param remoteSystemName the remote system name
     * @param remotePort the remote port
     * @param localAuthDomainForRemoteSystem the local authentication domain for the remote system
     * @param remoteUserId the remote user ID
     * @param remotePassword the remote user password
     * @param useInternalURLs whether or not we SHOULD be using internal URLs for the callbacks
     * @return ProblemReport the problemReport or null if no errors encountered.
     * @throws ApplicationException application exception
     * @throws RemoteException remote exceptions
     */
    @Override
    public ProblemReport validateFlowsInEngine(SID sid, List<DeployableObjectVO> objectsToValidate, String protocol, 
            String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword, boolean useInternalURLs) throws java.rmi.RemoteException, ApplicationException {
    	 // Validation failures come back in the report, not as exceptions, and pass through
    	 // untouched.
    	 ProblemReport pr = _campMan.validateFlowsInEngine(sid, objectsToValidate, protocol,  remoteSystemName,  remotePort,  localAuthDomainForRemoteSystem, remoteUserId, remotePassword, useInternalURLs);
    	 return pr;
    }
    
    /**
     * Activates the given flows on the remote system.
     *
     * @param sid the security ID
     * @param objectsToActivate list of deployable objects
     * @param protocol the protocol
     * @param remoteSystemName the remote system name
     * @param remotePort the remote port
     * @param localAuthDomainForRemoteSystem the local authentication domain for the remote system
     * @param remoteUserId the remote user ID
     * @param remotePassword the remote user password
     * @param useInternalURLs whether or not we SHOULD be using internal URLs for the callbacks
     * @return ProblemReport the problemReport or null if no errors encountered.
     * @throws ApplicationException application exception
     * @throws RemoteException remote exception
     */
    @Override
    public ProblemReport activateFlows(SID sid, List<DeployableObjectVO> objectsToActivate, String protocol, 
            String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword, boolean useInternalURLs) throws java.rmi.RemoteException, ApplicationException{
    	 // Activation failures come back in the returned report. This method never converts them
    	 // into exceptions.
    	 ProblemReport pr = _campMan.activateFlows(sid, objectsToActivate, protocol,  remoteSystemName,  remotePort,  localAuthDomainForRemoteSystem, remoteUserId, remotePassword, useInternalURLs);
    	 return pr;
    }
    
    /**
     * Deactivates the given flows on the remote system.
     *
     * @param sid the security ID
     * @param objectsToActivate list of deployable objects
     * @param protocol the protocol
     * @param remoteSystemName the remote system name
     * @param remotePort the remote port
     * @param localAuthDomainForRemoteSystem the local authentication domain for the remote system
     * @param remoteUserId the remote user ID
     * @param remotePassword the remote user password
     * @param useInternalURLs whether or not we SHOULD be using internal URLs for the callbacks
     * @return ProblemReport the problemReport or null if no errors encountered.
     * @throws ApplicationException application exception
     * @throws RemoteException remote exception
     */
    @Override
    public ProblemReport deactivateFlows(SID sid, List<DeployableObjectVO> objectsToActivate, String protocol, 
            String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword, boolean useInternalURLs) throws java.rmi.RemoteException, ApplicationException{
    	 // The parameter is named objectsToActivate but holds the flows to deactivate. It is
    	 // forwarded under that name.
    	 ProblemReport pr = _campMan.deactivateFlows(sid, objectsToActivate, protocol,  remoteSystemName,  remotePort,  localAuthDomainForRemoteSystem, remoteUserId, remotePassword, useInternalURLs);
    	 return pr;
    }
    
    /**
     * Create a campaign with ESP bridges 
     * @param sid the session id
     * @param bridge the bridge info to create
     * @throws RemoteException
     * @throws ApplicationException
     */
    @Override
    public void createCampaignESPBridge(SID sid, ESPDSBridgeVO bridge) throws RemoteException, ApplicationException{
    	_campMan.createCampaignESPBridge(sid, bridge);
    }
    
    /**
     * Remove the bridge association
     * @param sid the session id
     * @param campaignId the bridge's campaign id to remove
     * @throws RemoteException
     * @throws ApplicationException
     */
    @Override
    public void removeCampaignESPBridge(SID sid, String  campaignId) throws RemoteException, ApplicationException{
    	_campMan.removeCampaignESPBridge(sid, campaignId);
    }
    
    /**
     * get the campaign's bridge by the campaign id
     * @param sid the session id
     * @param campaignId the camapign ID to retreive
     * @return the bridge for the given campaign
     * @throws RemoteException
     * @throws ApplicationException
     */
    @Override
    public ESPDSBridgeVO getCampaignESPBridge(SID sid, String  campaignId) throws RemoteException, ApplicationException{
    	return _campMan.getCampaignESPBridge(sid, campaignId);
    }

    /**
     * Get the concise information for all retrieved campaigns filtered by specific criteria. 
     *
      * @param  filterCriteria   String containing criteria : 
     *        "C"  -- Include campaigns
     *        "G"  -- Include campaign groups.
     *        "CG" -- include both campaigns and campaign groups.
     *
     * @param  sid "security id"
      * @param  folderDO if not null, include campaigns only from specified folder.
     * @param specificCampType include campaigns of the specified type (can be combined with filter criteria). 
     *        Campaign Group types can not be specified. 
     * @param includeHidden if specificCampType = '*', include hidden campaigns.
      * @return the Vector of CampaignConciseInfoDO Objects or null.
     *  
     *  Filtered retrieved fields: 
     * (1) type name  
     * (2) folder metadata id
     * (3) campaign id
     * (4) campaign campaignName
     * (5) campaign Group Id ( For campaign <code>null</code> ,for campaign group 0 (zero).)
     * (6) is campaign group type( String "C" for campaign;  "G" for campaign group.)
     * (7) campaign id where campaign is linked
     * (8) campaign stepid
      **/
	@Override
	public List<CampaignConciseInfoDO> getFilteredConciseInfoList(SID sid,
			FolderDO folderDO, String filterCriteria,
			String specificCampType, boolean includeHidden) throws ApplicationException{
		// This forwards to a separately named method, not to the same-signature
		// getCampaignsConciseInfo overload, so the two can return different results.
		return _campMan.getFilteredConciseInfoList(sid, folderDO, filterCriteria, specificCampType, includeHidden);
	}
    
}
