package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.cm.client.StatusDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventDataDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Interface for working with Marketing Automation definitions.
 */
public interface MADefinitionsInterface 
{
	// *******************************************************
	// Generic Flow Node Definitions Management
	// *******************************************************
	
    /**
     * Retrieves only those node definitions that are valid to the current
     * environment. This means that returnedNodeDefinitions[x].getValid() will
     * return true for every item in the returned list. Always returns a valid 
     * list; never returns null.
     * 
     * @param sid SID for the current user
     * 
     * @return a <code>List</code> of NodeDefinitionConciseDO objects.
	 * @throws RemoteException if a remote-related error condition occurs
     * @throws ApplicationException if a general server error condition occurs
     */
    List getValidNodeDefinitions( SID sid )
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Retrieves only those node definitions that are valid to the current
     * environment and are capable of handling the specified flow definition
     * type. This means that returnedNodeDefinitions[x].getValid() will
     * return true for every item in the returned list. Always returns a valid 
     * list; never returns null.
     * 
     * @param sid SID for the current user
     * @param whichType the type of flow definition that a node definition
     *     must be capable of handling; may be null to appropriately represent
     *     that node definitions of all types should be returned
     * 
     * @return a <code>List</code> of NodeDefinitionConciseDO objects.
	 * @throws RemoteException if a remote-related error condition occurs
     * @throws ApplicationException if a general server error condition occurs
     */
    List getValidNodeDefinitions( SID sid, String whichType )
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Retrieves a list of <code>NodeDefinitionVO</code> objects representing
     * all node definitions that are available within this marketing 
     * automation repository. Always returns a valid list containing 
     * zero or more node definitions. Never returns null.
     * 
     * @param sid SID for the current user
     * @return a <code>List</code> of NodeDefinition objects.
     * 
	 * @throws RemoteException if a remote-related error condition occurs
     * @throws ApplicationException if a general server error condition occurs
     */
    List getAllNodeDefinitions( SID sid )
    throws java.rmi.RemoteException, ApplicationException;
    
    /**
	 * Fetches all node defs that are designed to be processed by a
	 * given engine type.
	 * 
     * @param sid SID for the current user
	 * @param whichType the type of flow definition that a node definition
     *     must be capable of handling; may be null to appropriately represent
     *     that node definitions of all types should be returned
	 * 
     * @return a <code>List</code> of NodeDefinitionVO objects.
     * 
	 * @throws RemoteException if a remote-related error condition occurs
     * @throws ApplicationException if a general server error condition occurs
	 */
	List getAllNodeDefinitions( SID sid, String whichType )
        throws java.rmi.RemoteException, ApplicationException;

    /**
     * Writes the NodeDefinitionDO objects supplied to the definition tables
     * used by the Marketing Automation environment. Used by setup and
     * configuration processes.
     * 
     * @param sid SID for the current user
     * @param lNodDefs A List of NodeDefinitionDO objects.
     * 
	 * @throws RemoteException if a remote-related error condition occurs
     * @throws ApplicationException if a general server error condition occurs
     */
    void setNodeDefinitions( SID sid, List lNodDefs)
    throws java.rmi.RemoteException, ApplicationException;
    
    // *******************************************************
	// Channel Node Definitions Management
	// *******************************************************
	
    /**
     * This is deprecated.  It is only retained for compatibility with previous
     * releases of Marketing Automation.  ChannelNodeDefinitionDO objects are no
     * longer used within the <code>Campaign</code> environment.<br> <br> 
     * 
     * Retrieves a list of <code>ChannelNodeDefinitionDO</code> objects. Always 
     * returns a valid list containing zero or more items. Never returns null.
     * 
	 * <strong>Note:</strong> This method is deprecated. Use method
     * getNodeDefinition instead.
     * 
     * @param sid SID for the current user
     * @return a <code>List</code> of ChannelNodeDefinitionDO objects.
     * @see com.ralnoro.analytics.crm.flow.client.ChannelNodeDefinitionDO
	 * @throws RemoteException if a remote-related error condition occurs
     * @throws ApplicationException if a general server error condition occurs
     */
	List	getChannelNodeDefinitions(SID sid)
    throws java.rmi.RemoteException, ApplicationException;

    // *******************************************************
	// Generic Flow Node Definition Management
	// *******************************************************
    
    /**
     * Returns the NodeDefinitionDO with the specified name, or null if no 
     * NodeDefinition with that id exists in the current state.
     * 
     * @param sid SID for the current user
     * @param nodeDefinitionName the name of the NodeDefinitionDO to return
     * 
     * @return the NodeDefinitionDO having the specified name
     * 
     * @throws RemoteException if a remote interface error occurs
     * @throws ApplicationException in the event of application error
     */
	NodeDefinitionDO getNodeDefinition( SID sid
		, String nodeDefinitionName )
        throws RemoteException, ApplicationException;
        
    /**
     * Returns the NodeDefinitionDO with the specified ID, or null if no 
     * NodeDefinition with that id exists in the current state.
     * 
     * @param sid SID for the current user
     * @param nodeDefinitionID the ID of the NodeDefinitionDO to return
     * 
     * @return the NodeDefinitionDO having the specified ID
     * 
     * @throws RemoteException if a remote interface error occurs
     * @throws ApplicationException in the event of application error
     */
	NodeDefinitionDO getNodeDefinition( SID sid
		, int nodeDefinitionID )
        throws RemoteException, ApplicationException;

	// *******************************************************
	// Campaign Definition Management
	// *******************************************************

	/**
	 * Fetches an array of <code>CampaignDefinitionConciseDO</code> objects being held by the engine.
     * This is retained only for backwards compatibility with earlier versions of Marketing Automation.
     * 
	 * <strong>Note:</strong> This method is deprecated. Use the Campaign Internal Interface instead.
     * 
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignDefinitionConciseDO
     * @param sid SID for the current user
	 * @throws ApplicationException in the event of application error
	 */
	List	getCampaignDefinitionsConciseInfo( SID sid )
    throws java.rmi.RemoteException, ApplicationException;

    /*
     * Methods having to do with campaign definitions as a "template"
     * for creating campaigns.  These will only be used from the engine
     * admin, so no concise methods are necessary.  Campaign definitions
     * used as a template are marked "isTemplate" = true
     */

    /**
     * Creates a <code>CampaignDefinitionDO</code>. The new object is not added
     * to the repository until it is committed-- it must be <em>saved</em>.
     * 
     * @param sid SID for the current user
     * @return a newly created <code>CampaignDefinitionDO</code> object.
     * 
     * @see #saveCampaignDefinition
     * 
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    CampaignDefinitionDO createCampaignDefinition(SID sid) 
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Loads the CampaignDefinitionDO having the identifier supplied.
     *
     * @param sid SID for the current user
     * @param campaignDefId the identifier of the campaign definition to load
     * 
     * @return the loaded <code>CampaignDefinitionDO</code> if it was found
     *
     * @see #saveCampaignDefinition
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    CampaignDefinitionDO loadCampaignDefinition(SID sid, String campaignDefId) 
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Releases any locks associated with a <code>CampaignDefinitionDO</code> 
     * that the caller might have, without committing any updates that they
     * may have made to the object.
     *
     * @param sid SID for the current user
     * @param campaignDefinitionId the identifier of the CampaignDefinitionDO 
     *     whose lock should be released
     *
     * @see #loadCampaignDefinition
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void releaseCampaignDefinition(SID sid, String campaignDefinitionId) 
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Updates and commits the CampaignDefinitionDO supplied. 
     * 
     * @param sid SID for the current user
     * @param aCampaignDef CampaignDefinitionDO representing the campaign definition
     *     to commit
     * 
     * @see CampaignDefinitionDO#lock
     * @see #loadCampaignDefinition
     * 
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void saveCampaignDefinition(SID sid
		, CampaignDefinitionDO aCampaignDef )
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Removes the campaign definition corresponding to the identifier supplied.
     *
     * @param sid SID for the current user
     * @param strID identifier of the CampaignDefinitionDO to delete
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void deleteCampaignDefinition(SID sid, String strID) 
    throws java.rmi.RemoteException, ApplicationException;

    // *******************************************************
	// Communication Definition Management
	// *******************************************************

	/**
	 * Fetches an array of <code>CommunicationDefinitionDO</code> objects previously saved to the <code>MATableSpace</code>.
     * 
	 * @see com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO
     * @param sid SID for the current user
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * 
	 */
	List	getCommunicationDefinitionsConciseInfo( SID sid )
    throws java.rmi.RemoteException, ApplicationException;
	
	/**
	 * Fetches an array of <code>CommunicationDefinitionDO</code> objects previously saved to the <code>MATableSpace</code>.
     * 
	 * @see com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO
     * @param sid SID for the current user
     * @param channelType the type of channel being used for this communication definition. (e.g. "print" or "call")
     * @param buContext The business context getShortName()
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * 
	 */
	List	getCommunicationDefinitionsConciseInfo( SID sid, String channelType, String buContext )
    throws java.rmi.RemoteException, ApplicationException;

	/**
	 * Fetches an array of all <code>CommunicationDefinitionDO</code> objects regardless
     * of the business context being worked in
     * 
	 * @see com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO
     * @param sid SID for the current user
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 */
	List	getAllCommunicationDefinitionsConciseInfo( SID sid )
    throws java.rmi.RemoteException, ApplicationException;

	/**
	 * Fetches an array of <code>CommunicationDefinitionDO</code> objects previously saved to the <code>MATableSpace</code>.
     * 
	 * @see com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO
     * @param sid SID for the current user
     * @param channelType the type of channel being used for this communication definition. (e.g. "print" or "call")
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * 
	 */
	List	getCommunicationDefinitionsConciseInfo( SID sid, String channelType )
    throws java.rmi.RemoteException, ApplicationException;

	/**
	 * Fetches an array of <code>CommunicationDefinitionDO</code> objects previously saved to the <code>MATableSpace</code>.
     * regardless of the business context being worked in.
     * 
	 * @see com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO
     * @param sid SID for the current user
     * @param channelType the type of channel being used for this communication definition. (e.g. "print" or "call")
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * 
	 */
	List	getAllCommunicationDefinitionsConciseInfo( SID sid, String channelType )
    throws java.rmi.RemoteException, ApplicationException;


	/**
	 * Fetches an array of all <code>CommunicationDefinitionDO</code> objects previously saved to the <code>MATableSpace</code>.
     * regardless of the business context being worked in.
     * 
	 * @see com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO
     * @param sid SID for the current user
     * @param channelType the type of channel being used for this communication definition. (e.g. "print" or "call")
     * @param buContext The business context getShortName()
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * 
	 */
	List	getAllCommunicationDefinitionsConciseInfo( SID sid, String channelType, String buContext )
    throws java.rmi.RemoteException, ApplicationException;
	
	
    /**
     * Creates a <code>CommunicationDefinitionDO</code>. The new object is not added
     * to the repository until it is committed-- it must be <em>saved</em>.
     * 
     * @param sid SID for the current user
     * @return a newly created CommunicationDefinitionDO object.
     * 
     * @see #saveCommunicationDefinition
     * 
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    CommunicationDefinitionDO createCommunicationDefinition(SID sid) 
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Loads the CommunicationDefinitionDO having the identifier supplied.
     *
     * @param sid SID for the current user
     * @param commDefId the identifier of the communication definition to load
     * 
     * @return the loaded CommunicationDefinitionDO if it was found
     *
     * @see #saveCommunicationDefinition
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    CommunicationDefinitionDO loadCommunicationDefinition(SID sid, String commDefId) 
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Releases any locks associated with a CommunicationDefinitionDO 
     * that the caller might have, without committing any updates that they
     * may have made to the object.
     *
     * @param sid SID for the current user
     * @param commDefId the identifier of the CommunicationDefinitionDO 
     *     whose lock should be released
     *
     * @see #loadCommunicationDefinition
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void releaseCommunicationDefinition(SID sid, String commDefId) 
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Updates and commits the CommunicationDefinitionDO supplied. 
     * 
     * @param sid SID for the current user
     * @param aCommunicationDef CommunicationDefinitionDO representing the
     *     communication definition to commit
     * 
     * @see CommunicationDefinitionDO#lock
     * @see #loadCommunicationDefinition
     * 
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void saveCommunicationDefinition(SID sid, CommunicationDefinitionDO aCommunicationDef) 
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Removes the communication definition corresponding to the identifier supplied.
     *
     * @param sid SID for the current user
     * @param strID identifier of the CommunicationDefinitionDO to delete
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void deleteCommunicationDefinition(SID sid, String strID) 
    throws java.rmi.RemoteException, ApplicationException;
	
    // *******************************************************
	// Campaign Event Management
	// *******************************************************

	/**
	 * Returns a list of concise data for cached external event definitions.
     * 
     * @param sid SID for the current user
	 */
    List getEventsConciseInfo(SID sid)
    throws java.rmi.RemoteException, ApplicationException;

	/**
	 * Retrieves an external event definition by the event ID.
	 * @param sid SID for the current user
	 * @param eventID	- the ID of the <code>EventDataDO</code> to load
	 * @return	an <code>EventDataDO</code> object representing the cached event.
	 */
	EventDataDO getEvent( SID sid, String eventID)
	throws java.rmi.RemoteException, ApplicationException;

	// *******************************************************
	// Status Management
	// *******************************************************

	/**
	 * Fetches a <code>CampaignStatusListItemVO</code> (campaign tracking status) list from the <code>MATableSpace</code>.
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignStatusListItemVO
	 * 
	 */
	List	getCampaignStatusList( SID sid )
    throws java.rmi.RemoteException, ApplicationException;
	
	/**
	 * Fetches a <code>CommunicationStatusListItemVO</code> (contact tracking status) list from the <code>MATableSpace</code>.
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * @see com.ralnoro.analytics.crm.cm.client.CommunicationStatusListItemVO
	 * 
	 */
	List	getCommunicationStatusList( SID sid )
    throws java.rmi.RemoteException, ApplicationException;
	
    /**
     * Creates a <code>StatusDO</code>. The new object is not added
     * to the repository until it is committed-- it must be <em>saved</em>.
     * 
     * @param sid SID for the current user
     * @return a newly created StatusDO object.
     * 
     * @see #saveStatus
     * 
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    StatusDO createStatus(SID sid)
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Loads the StatusDO having the identifier supplied.
     *
     * @param sid SID for the current user
     * @param statusId the identifier of the status to load
     * 
     * @return the loaded StatusDO if it was found
     *
     * @see #saveStatus
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    StatusDO loadStatus(SID sid, String statusId)
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Releases any locks associated with a StatusDO 
     * that the caller might have, without committing any updates that they
     * may have made to the object.
     *
     * @param sid SID for the current user
     * @param statusId the identifier of the StatusDO 
     *     whose lock should be released
     *
     * @see #loadStatus
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void releaseStatus(SID sid, String statusId)
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Updates and commits the StatusDO supplied. 
     * 
     * @param sid SID for the current user
     * @param status StatusDO representing the status
     *     to commit
     * 
     * @see StatusDO#lock
     * @see #loadStatus
     * 
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void saveStatus(SID sid, StatusDO status)
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Removes the status corresponding to the identifier supplied.
     *
     * @param sid SID for the current user
     * @param strId identifier of the StatusDO to delete
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void deleteStatus(SID sid, String strId)
    throws java.rmi.RemoteException, ApplicationException;

	// *******************************************************
	// Response Management
	// *******************************************************

	/**
	 * Fetches a list of all <code>ResponseListItemVO</code> objects from the <code>MATableSpace</code> 
	 * matching a <code>ResponseType</code>.
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * @see com.ralnoro.analytics.crm.cm.client.ResponseListItemVO
	 * 
	 */
	List	getResponseList( SID sid
			, String	responseType )
	throws java.rmi.RemoteException, ApplicationException;

    /**
     * Creates a <code>ResponseListItemDO</code>. The new object is not added
     * to the repository until it is committed-- it must be <em>saved</em>.
     * 
     * @param sid SID for the current user
     * @return a newly created ResponseListItemDO object.
     * 
     * @see #saveResponse
     * 
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    ResponseListItemDO createResponse(SID sid)
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Loads the ResponseListItemDO having the identifier supplied.
     *
     * @param sid SID for the current user
     * @param responseId the identifier of the response to load
     * 
     * @return the loaded ResponseListItemDO if it was found
     *
     * @see #saveResponse
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    ResponseListItemDO loadResponse(SID sid, String responseId)
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Releases any locks associated with a ResponseListItemDO 
     * that the caller might have, without committing any updates that they
     * may have made to the object.
     *
     * @param sid SID for the current user
     * @param responseId the identifier of the ResponseListItemDO 
     *     whose lock should be released
     *
     * @see #loadResponse
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void releaseResponse(SID sid, String responseId)
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Updates and commits the ResponseListItemDO supplied. 
     * 
     * @param sid SID for the current user
     * @param response ResponseListItemDO representing the response
     *     to commit
     * 
     * @see ResponseListItemDO#lock
     * @see #loadResponse
     * 
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void saveResponse(SID sid, ResponseListItemDO response)
    throws java.rmi.RemoteException, ApplicationException;

    /**
     * Removes the response corresponding to the identifier supplied.
     *
     * @param sid SID for the current user
     * @param strId identifier of the ResponseListItemDO to delete
     *
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
     */
    void deleteResponse(SID sid, String strId)
    throws java.rmi.RemoteException, ApplicationException;

	/**
	 * Fetches a list of all <code>ResponseListItemVO</code> objects from the <code>MATableSpace</code>.<br>
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * @see com.ralnoro.analytics.crm.cm.client.ResponseListItemVO
	 * 
	 */
	List	getResponseList( SID sid )
	throws java.rmi.RemoteException, ApplicationException;

	/**
	 * Fetches a list of all <code>StatusListItemVO</code> objects from the <code>MATableSpace</code>.
	 * @throws RemoteException if a remote interface error occurs
	 * @throws ApplicationException in the event of application error
	 * @see com.ralnoro.analytics.crm.cm.client.StatusListItemVO
	 * 
	 */
	List	getStatusList( SID sid )
	throws java.rmi.RemoteException, ApplicationException;

    /**
     * For the given <code>ExportDefinitionDO</code> take any pieces of old
     * MA functionality and migrate it to the current MA 4.3 functionality
     * 
     * @param sid SID for the current user
     * @param exportDef The <code>ExportDefinitionDO</code> being upgraded.
     * @return The modified <code>ExportDefinitionDO</code>
     * @throws RemoteException  if a remote interface error occurs
     * @throws ApplicationException in the event of application error
     */
    ExportDefinitionDO migrateExportDOToMA4point3(SID sid, ExportDefinitionDO exportDef) 
    throws RemoteException, ApplicationException;
     
    /**
     * For the given <code>ResponseListItemDO</code> update all <code>CommunicationDefinitionDO</code>
     * that use this <code>ResponseListItemDO</code>.  
     * 
     *
     * @param sid SID for the current user
     * @param responseDO The <code>ResponseListItemDO</code> that has been changed.
     * @throws RemoteException  if a remote interface error occurs
     * @throws ApplicationException in the event of application error
     */
    void updateCommunicationDefinitionsWithResponse(SID sid, ResponseListItemDO  responseDO) 
    throws RemoteException, ApplicationException;

}
