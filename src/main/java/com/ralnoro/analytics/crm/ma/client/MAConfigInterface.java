package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.bctx.client.UploadOptionsDO;
import com.ralnoro.analytics.crm.client.DebugProperty;
import com.ralnoro.analytics.crm.client.SharableDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ContactRuleDO;
import com.ralnoro.analytics.crm.cm.client.ExternalListRefDO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.cm.client.StatusDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.export.client.SDMConfigDO;
import com.ralnoro.analytics.crm.flow.client.CustomNodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.FlowStateID;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetDO;
import com.ralnoro.analytics.crm.persistence.client.MigrationResult;
import com.ralnoro.analytics.crm.persistence.client.RetrievalResult;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.svcs.attachments.client.Attachment;
import com.ralnoro.svcs.comments.client.Comment;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service contract for configuration data: node, channel, campaign, communication, reply, response
 * and contact rule definitions, folders, libraries, numbering and session state. Nearly every
 * method takes the caller's SID first, so an implementation has the session context for each call.
 * Most methods declare RemoteException, so callers must handle a failed remote call as well as
 * ApplicationException.
 */
public interface MAConfigInterface {
	
	// Node Definitions
	
	public List<NodeDefinitionConciseInfoDO> getValidNodeDefinitions(SID sid) throws RemoteException, ApplicationException;
	/**
	 * Overload of getValidNodeDefinitions that also takes a flow type. Keep both forms, because
	 * callers bind to either signature.
	 */
	public List<NodeDefinitionConciseInfoDO> getValidNodeDefinitions(SID sid, String flowType) throws RemoteException, ApplicationException;
	/**
	 * Returns all node definitions, not only the valid ones. It is the unrestricted form of the
	 * getAllNodeDefinitions overloads declared further down.
	 */
	public List<NodeDefinitionConciseInfoDO> getAllNodeDefinitions(SID sid) throws RemoteException, ApplicationException;


	//Channel Definitions
	public List<ChannelDefinitionDO> getAllChannelDefinitions(SID sid) throws RemoteException, ApplicationException;
	/**
	 * Returns channel definitions without a code filter. The overload below takes a list of
	 * channel codes.
	 */
	public List<ChannelDefinitionDO> getValidChannelDefinitions(SID sid) throws RemoteException, ApplicationException;
	/**
	 * Takes a list of channel codes. It overlaps in signature shape with
	 * getValidChannelDefinitionsUseCodes, so change the two together if their meaning must stay
	 * aligned.
	 */
	public List<ChannelDefinitionDO> getValidChannelDefinitions(SID sid, List<String> channelCodes) throws RemoteException, ApplicationException;


	/**
	 * @param sid
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteAllNodeDefinitions(SID sid)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param exitCodeBoolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteAllNodeDefinitions(SID sid, boolean exitCodeBoolean)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param nodeDefinition
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteNodeDefinition(SID sid, NodeDefinitionDO nodeDefinition)
			throws RemoteException, ApplicationException;
	/**
	 * @param sid
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<NodeDefinitionDO> createDefaultNodeDefinitions(SID sid)
		throws RemoteException, ApplicationException;
	/**
	 * @param sid
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<ChannelDefinitionDO> createDefaultChannelDefinitions(SID sid)
		throws RemoteException, ApplicationException;
	/**
	 * @param sid
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteAllChannelDefinitions(SID sid)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param nodeDefinitionDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void updateNodeDefinition(SID sid, NodeDefinitionDO nodeDefinitionDO)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param channelDefinition
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void updateChannelDefinition(SID sid, ChannelDefinitionDO channelDefinition)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param nodeTypeRestriction
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<NodeDefinitionConciseInfoDO> getAllNodeDefinitions(SID sid, String nodeTypeRestriction)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param nodeDefinitions
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void setNodeDefinitions(SID sid, List nodeDefinitions)
			throws RemoteException, ApplicationException;
	/**
	 * @param sid
	 * @param nodeDefinitionDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void setNodeDefinition(SID sid, NodeDefinitionDO nodeDefinitionDO)
			throws RemoteException, ApplicationException;


	/**
	 * Looks a node definition up by name. The overloads below look it up by int id, or by name
	 * with createNode and lock flags.
	 */
	public NodeDefinitionDO getNodeDefinition(SID sid, String nodeDefinitionName)
		throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param id
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public NodeDefinitionDO getNodeDefinition(SID sid, int id)
		throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param insertOffsetId
	 * @param deploymentUse2
	 * @param nodeBindingUse
	 * @param eventScheduledNode
	 * @param approvalRequired
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<NodeDefinitionConciseInfoDO> getAllNodeDefinitions(SID sid,
			Integer insertOffsetId, boolean deploymentUse2, boolean nodeBindingUse,
			boolean eventScheduledNode, boolean approvalRequired)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param nodeDefinitionName
	 * @param createNode
	 * @param lock
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public NodeDefinitionDO getNodeDefinition(SID sid, String nodeDefinitionName, 
			boolean createNode, boolean lock)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param nodeDescription
	 * @param nodeDefinitionName
	 * @param originalNodeDefDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void saveNodeDefinitionAs(SID sid, String nodeDescription, 
			String nodeDefinitionName, NodeDefinitionDO originalNodeDefDO)
			throws RemoteException, ApplicationException;

	/**
	 * Delete overload with a force flag. The two-argument deleteNodeDefinition declared earlier
	 * has no such flag.
	 */
	public void deleteNodeDefinition(SID sid, NodeDefinitionDO nodeDefinitionDO, boolean force)
			throws RemoteException, ApplicationException;


	/**
	 * Releases a node definition by name. It is the counterpart to loading with lock set in
	 * getNodeDefinition(sid, name, createNode, lock), so keep the two paired.
	 */
	public void releaseNodeDefinition(SID sid, String nodeDefinitionName) throws RemoteException, ApplicationException;
	// ================================================
	// Channel Definitions
	//
	/**
	 * @param sid
	 * @param channelCode
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ChannelDefinitionDO getChannelDefinitionByCode(SID sid, String channelCode)
			throws RemoteException, ApplicationException;

	/**
	 * @param sid
	 * @param channelCodeArray
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<ChannelDefinitionDO> getValidChannelDefinitionsUseCodes(SID sid, List<String>channelCodeArray)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param channelDescription
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ChannelDefinitionDO getChannelDefinition(SID sid, String channelDescription)
			throws RemoteException, ApplicationException;

	// ================================================
	// Campaigns
	//
	/**
	 * Get concise info for the campaign definitions
	 * 
	 * @param sid Session ID
	 * @param output
	 * @return List of campaign definitions
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getCampaignDefinitionsConciseInfo(SID sid, String[] output)
			throws RemoteException, ApplicationException;
	

	/**
	 * Unlike its overload above, this one does not declare RemoteException. An implementation
	 * therefore cannot throw that checked exception from it without changing this signature and
	 * every caller.
	 */
	public List getCampaignDefinitionsConciseInfo(SID sid, String[] fields, boolean filterByDomain) throws ApplicationException;
	
	/**
	 * Create a new campaign definition
	 * 
	 * @param sid
	 * @return new campaign definition
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public CampaignDefinitionDO createCampaignDefinition(SID sid)
			throws RemoteException, ApplicationException;
	// Attachments
	/**
	 * Retrieve any attachments for the specified system object
	 * 
	 * @param sid
	 * @param objectID Object ID 
	 * @param parentType Object type
	 * @param recursive Recursively retrieve all attachments?
	 * @return attachments List
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<Attachment> getAttachments(SID sid, long objectID, String parentType, boolean recursive) 
		throws RemoteException, ApplicationException; 	
	
	/**
	 * Retrieve any comments for the specified system object
	 * 
	 * @param sid
	 * @param objectID Object ID 
	 * @param parentType Object type
	 * @return comments List
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<Comment> getComments(SID sid, long objectID, String parentType)
			throws RemoteException, ApplicationException;
	
	/**
	 * Save new comment
	 * 
	 * @param sid
	 * @param comment
	 * @param attachments
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public Comment createComment(SID sid, Comment comment, List<Attachment> attachments)
		throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param attachmentID
	 * @param objectType
	 * @param FileName
	 * @param description
	 * @param fileBytes
	 * @param validate
	 * @return attachment
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public Attachment createAttachment(SID sid, long attachmentID, String objectType,
							String FileName, String description, byte[] fileBytes, boolean validate)
		throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param campaignDefinitionName
	 * @param lock
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public CampaignDefinitionDO loadCampaignDefinition(SID sid, String campaignDefinitionName,
			boolean lock) throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param campaignDefinitionName
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void releaseCampaignDefinition(SID sid, String campaignDefinitionName) 
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param cd
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void saveCampaignDefinition(SID sid, CampaignDefinitionDO cd)
			throws RemoteException, ApplicationException;

	/**
	 * @param sid
	 * @param sharedList
	 * @param channelDefCode
	 * @param target
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ProblemReport shareDefinitions(SID sid, List<SharableDefinitionVO>sharedList, String channelDefCode, FolderDO target)
			throws RemoteException, ApplicationException;		/**
	 * @param sid
	 * Save campaign definition to a new name
	 * @param newName
	 * @param cd
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public CampaignDefinitionDO saveCampaignDefinitionAs(SID sid, CampaignDefinitionDO cd, String newName, boolean onOrganise)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param deleteName
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteCampaignDefinition(SID sid, String deleteName)
			throws RemoteException, ApplicationException;
	
	
	/**
	 * Get concise info for the communication definitions
	 * 
	 * @param sid Session ID
	 * @return List of communication definitions
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getCommunicationDefinitionsConciseInfo(SID sid)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param filterUserFolder
	 * @return List
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getCommunicationDefinitionsConciseInfo(SID sid, boolean filterUserFolder)
			throws RemoteException, ApplicationException;
	
	/**
	 * Editable variant of the communication definition list. It sits next to the plain and
	 * filterUserFolder overloads.
	 */
	public List getEditableCommunicationDefinitionsConciseInfo(SID sid)
		throws RemoteException, ApplicationException;


	/**
	 * Filters by repository location and channel definition, both given as strings.
	 */
	public List getCommunicationDefinitionsConciseInfo(SID sid, String repositoryLocation, String channelDefinition)
			throws RemoteException, ApplicationException;
	
	/**
	 * The "All" variant, separate from the plain getCommunicationDefinitionsConciseInfo(sid). Keep
	 * them distinct when changing either one.
	 */
	public List getAllCommunicationDefinitionsConciseInfo(SID sid)
		throws RemoteException, ApplicationException;
	
	/**
	 * Create a new communication definition
	 * 
	 * @param sid Session ID
	 * @return New communication definition
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public CommunicationDefinitionDO createCommunicationDefinition(SID sid)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param name
	 * @param lock
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public CommunicationDefinitionDO 	loadCommunicationDefinition(SID sid, String name,  boolean lock)
		throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param name
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	
	public void releaseCommunicationDefinition(SID sid, String name)
		throws RemoteException, ApplicationException;

	/**
	 * Releases a reply definition by name. It pairs with loadReplyDefinition when that is called
	 * with lock set.
	 */
	public void releaseReplyDefinition(SID sid, String name)
		throws RemoteException, ApplicationException;

	
	/**
	 * @param sid
	 * @param cd
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void saveCommunicationDefinition(SID sid, CommunicationDefinitionDO cd)
						throws RemoteException, ApplicationException;

	/**
	 * Saves a communication definition under newName and returns the resulting definition object.
	 */
	public CommunicationDefinitionDO saveCommunicationDefinitionAs(SID sid,
			CommunicationDefinitionDO cd, String newName)
		throws RemoteException, ApplicationException;

	/**
	 * Same as the overload above, with an extra folder argument placed before the definition. Mind
	 * the argument order, since both forms take strings.
	 */
	public CommunicationDefinitionDO saveCommunicationDefinitionAs(SID sid,
			String folder, CommunicationDefinitionDO cd, String newName)
		throws RemoteException, ApplicationException;


	/**
	 * @param sid
	 * @param deleteCdName
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteCommunicationDefinition(SID sid, String deleteCdName)
			throws RemoteException, ApplicationException;
	
	/**
	 * Returns view filters for one channel definition, given as a string code. The returned List
	 * is raw, so callers must cast its elements.
	 */
	public List getViewFilters(SID sid,String channelDefinition) throws RemoteException, ApplicationException;
	
	/**
	 * Returns the root folder. getFolders and createFolder take FolderDO values, and this is one
	 * way to obtain such a value.
	 */
	public FolderDO getRootFolder(SID sid)throws RemoteException, ApplicationException;
	
	/**
	 * Lists the folders under the given folder. The result is a raw List.
	 */
	public List getFolders(SID sid, FolderDO folder)throws RemoteException, ApplicationException;

	
	/**
	 * The parent folder, named folderURL, comes first and the folder to create second.
	 */
	public void createFolder(SID sid, FolderDO folderURL, FolderDO newFolder)
			throws RemoteException, ApplicationException;
	
	/**
	 * Deletes a folder identified by channel definition and repository location strings, not by a
	 * FolderDO.
	 */
	public void deleteFolder(SID sid, String channelDefinition,String repositoryLocation)
		throws RemoteException, ApplicationException;
	
	/**
	 * The argument order is channel definition, new name, repository location. All three are
	 * strings, so a swapped argument still compiles.
	 */
	public void renameFolder(SID sid, String channelDefinition,String newFolderName, String repositoryLocation)
	throws RemoteException, ApplicationException;
	
	/**
	 * Maps a business object code to its name.
	 */
	public String getBusinessObjectName(SID sid, String businessObjectCode)
			throws RemoteException, ApplicationException;
	
	/**
	 * Returns the variables for one business object code, as a raw List.
	 */
	public List getVariableList(SID sid, String businessObjectCode)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param configData
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void 	setAppConfData(SID sid, SmrConfigData configData)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public SmrConfigData getAppConfData(SID sid)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getCampaignStatusList(SID sid) 
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param code
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getCampaignStatusList(SID sid, String code) 
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getCommunicationStatusList(SID sid) 
			throws RemoteException, ApplicationException;
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public StatusDO createStatus(SID sid)
			throws RemoteException, ApplicationException;
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public StatusDO createStatus(SID sid, String channelDefinition)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param responseType
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getResponseList(SID sid, String responseType)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ResponseListItemDO 	createResponse(SID sid)
		throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param responseListItemDO
	 * @param name
	 * @param createNew
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ResponseListItemDO	  saveResponseAs(SID sid, ResponseListItemDO responseListItemDO, String name, boolean createNew)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param name
	 * @param lock
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ResponseListItemDO	 loadResponse(SID sid, String name, boolean lock)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param name
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void releaseResponse(SID sid, String name) 
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param responseListItemDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void saveResponse(SID sid, ResponseListItemDO responseListItemDO)
			throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param responseID
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteResponse(SID sid, String responseID)
			throws RemoteException, ApplicationException;
	
	/** 
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getUsersAndGroups(SID sid)
			throws RemoteException, ApplicationException;

	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getAllUsersAndGroups(SID sid)
			throws RemoteException, ApplicationException;

	
	/**
	 * @param sid
	 * @param userRoleList
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List mergeUserRoles(SID sid, List userRoleList)
			throws RemoteException, ApplicationException;
	
	
	/**
	 * The getNextCampaignNumber, getNextCommunicationNumber and getNextFlowNumber methods each
	 * return a long. The code and name getters below take such a number as their nextNumber
	 * argument.
	 */
	public long getNextCampaignNumber(SID sid)
			throws RemoteException, ApplicationException;
	
	/**
	 * Yields the number passed to getNextCommunicationCode and getNextCommunicationName.
	 */
	public long getNextCommunicationNumber(SID sid)
		throws RemoteException, ApplicationException;
	
	/**
	 * Flow counterpart of the number getters above. Note that getNextFlowName takes no number.
	 */
	public long getNextFlowNumber(SID sid)
	throws RemoteException, ApplicationException;
	
	/**
	 * Builds a campaign code from a number, normally one obtained from getNextCampaignNumber.
	 */
	public String getNextCampaignCode(SID sid, long nextNumber)
			throws RemoteException, ApplicationException;
	
	/**
	 * Builds a communication code from a number, normally one obtained from
	 * getNextCommunicationNumber.
	 */
	public String getNextCommunicationCode(SID sid, long nextNumber)
		throws RemoteException, ApplicationException;
	
	/**
	 * Builds a campaign name from the supplied number.
	 */
	public String getNextCampaignName(SID sid, long nextNumber)
			throws RemoteException, ApplicationException;
	
	/**
	 * Builds a communication name from the supplied number.
	 */
	public String getNextCommunicationName(SID sid, long nextNumber)
		throws RemoteException, ApplicationException;
	
	/**
	 * Builds a cell name from a supplied number. There is no matching cell-number getter in this
	 * interface.
	 */
	public String getNextCellName(SID sid, long nextNumber)
			throws RemoteException, ApplicationException;
	
	/**
	 * Takes no number, unlike the other name getters.
	 */
	public String getNextFlowName(SID sid)
		throws RemoteException, ApplicationException;
	
	/**
	 * Response list without a type argument. The overload above filters by responseType.
	 */
	public List getResponseList(SID sid)
		throws RemoteException, ApplicationException;

	/**
	 * Overload of getResponseList that adds a filterUserFolder flag.
	 */
	public List getResponseList(SID sid, boolean filterUserFolder)
		throws RemoteException, ApplicationException;

	/**
	 * Editable variant of the response list.
	 */
	public List getEditableResponseList(SID sid)
		throws RemoteException, ApplicationException;
	
	/**
	 * Returns the status list, as a raw List.
	 */
	public List getStatusList(SID sid)
		throws RemoteException, ApplicationException;
	
	/**
	 * Unlike the campaign and communication codes, the cell code is produced without a
	 * caller-supplied number.
	 */
	public String getNextCellCode(SID sid)
	throws RemoteException, ApplicationException;
	
	/**
	 * Returns the next package code, with no number argument.
	 */
	public  String getNextPackageCode(SID sid)
		throws RemoteException, ApplicationException;


	/**
	 * Returns the package code for a given number i.
	 */
	public  String getPackageCode(SID sid, long i)
		throws RemoteException, ApplicationException; 
	
	/**
	 * Builds a campaign group name from the supplied number.
	 */
	public String getNextCampaignGroupName(SID sid, long nextNumber)
			throws RemoteException, ApplicationException;

	/**
	 * Builds a treatment campaign set name from the supplied number.
	 */
	public String getNextTreatmentCampaignSetName(SID sid, long nextNumber)
			throws RemoteException, ApplicationException;

	/**
	 * Takes a source UUID and returns a String.
	 */
	public String checkUUIDForType(SID sid, String sourceUuid)
		throws RemoteException, ApplicationException;
	
  	/**
     * @return format info.
	 * @throws RemoteException
     */
    public FormatInfoDO[] getFormatList(SID sid) throws RemoteException;
	
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public EnvironmentDataDO getSystemEnvironment(SID sid)
		throws RemoteException, ApplicationException; 

	/**
	 * @param sid
	 * @param environmentDataDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void saveSystemEnvironment(SID sid, EnvironmentDataDO environmentDataDO)
			throws RemoteException, ApplicationException;

	/**
	 * Get a list of the stored processes defined for any environment on the IOM.
	 * @param sid
	 * @return List
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getStoredProcessList(SID sid)
		throws RemoteException, ApplicationException;
	/**
	 * Get a filtered list of stored processes based on public metadata item, responder.
	 * @param sid
	 * @param publicMetadata
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getStoredProcessList(SID sid, String publicMetadata)
		throws ApplicationException, RemoteException;
	
	
	/**
	 * Get whether MAe is installed correctly
	 * @param sid
	 * @return boolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public boolean isMAInstalled(SID sid)
	throws RemoteException, ApplicationException;
	
	/**
	 * Get whether MO is installed correctly
	 * @param sid
	 * @return boolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public boolean isMOInstalled(SID sid)
	throws RemoteException, ApplicationException;

	
	/**
	 * Get whether Inbound is installed correctly
	 * @param sid
	 * @return boolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public boolean isInboundInstalled(SID sid)
	throws RemoteException, ApplicationException;

	
	/*
	 * Dynamically determine if a repository has a registered folder by that particular name.
	 */
	public boolean validateRepositoryFolder(SID sid, String folderName)
		throws RemoteException, ApplicationException;
	
	
	/*
	 * Get initial check-out state
	 */
	public boolean setInitCheck (SID sid)
	throws RemoteException, ApplicationException;
	
	
	/*
	 * Set repository state
	 */
	public boolean setInitCheck (SID sid, String repositoryName)
	throws RemoteException, ApplicationException;
	
	/**
	 * Query current session for MDS installed
	 * @param sid
	 * @return
	 * @throws RemoteException
	 */
	public boolean isDecisionServicesInstalled (SID sid)
		throws RemoteException;


	/**
	 * Unlike nearly every other method here, the SID comes last. Keep that argument order in
	 * implementations and callers.
	 */
	public boolean isDestinationExists(String serverNameType, int id, SID sid) throws RemoteException, ApplicationException;

	
	/** testing only **/
	/** not intended for client use **/
	public void setPersistenceFactoryInstance(String pluginName)
			throws RemoteException, ApplicationException;

	/**
	 * Reads the list described by the given ExternalListRefDO.
	 */
	public List getExternalList(SID sid, ExternalListRefDO externalRefColumn)
			throws RemoteException, ApplicationException;


	/**
	 * Returns values for an external list reference, separately from getExternalList.
	 */
	public List getExternalValueList(SID sid, ExternalListRefDO externalListRef)
			throws RemoteException, ApplicationException;


	/**
	 * @param sid Session ID
	 * @return Map of TableRefDO to array of column names
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public Map getLibnameTableColumns(SID sid)
			throws RemoteException, ApplicationException;


	/**
	 * Get table columns for the specified Libname.  If Libname is null, get a map of 
	 * all Libname.table columns
	 * @param sid Session ID
	 * @param libname Libname to get columns for. Get all columns if null 
	 * @return Map of TableRefDO to array of column names
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public Map getLibnameTableColumns(SID sid, String libname)
			throws RemoteException, ApplicationException;

	/**
	 * @param sid Session ID 
	 * @param nuserdsn libname to get column information
	 * @param libnameColList string
	 * @return array of column names
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getLibnameTableColumns(SID sid, String nuserdsn, String libnameColList)
			throws RemoteException, ApplicationException;


	/**
	 * @param sid
	 * @param nuserdsn
	 * @param libnameColList
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public String getTableAbsolutePath(SID sid, String nuserdsn, String libnameColList)
			throws RemoteException, ApplicationException;


	/**
	 * Map of tables for all libnames. The overload below restricts it to one nuserdsn.
	 */
	public Map getLibnameTables(SID sid)
			throws RemoteException, ApplicationException;


	/**
	 * Tables for a single libname, passed as nuserdsn.
	 */
	public Map getLibnameTables(SID sid, String nuserdsn)
			throws RemoteException, ApplicationException;

	
	/**
	 * @param sid
	 * @param nuserdsn
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public String getLibRefStatement(SID sid, String nuserdsn)
			throws RemoteException, ApplicationException;

	/**
	 * Get a string containing the Libref we should use for MA table definitions
	 * @param sid
	 * @return String
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public String getMATablesLibref(SID sid)
			throws RemoteException, ApplicationException;


	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public String getMATablesLibname(SID sid)
			throws RemoteException, ApplicationException;


	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getLibListForMATables(SID sid)
			throws RemoteException, ApplicationException;
	
	
	/**
	 * Returns the SAWORK/Processes root folder object
	 * @param sid Session ID
	 * @return Root folder
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public FolderDO getRootProcessesFolder(SID sid) throws RemoteException, ApplicationException;


	
	/**
	 * Returns a list of folders representing the SAS Repository
	 * @param sid Session ID
	 * @return List of Root Folder objects (FolderTreeDO.class)
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getSASFoldersTree(SID sid) throws RemoteException, ApplicationException;
	
	/**
	 * @param sid Session ID
	 * @param folder Folder to retrieve tree for, or ROOT to get top level directories
	 * @return List of FolderTreeDO objects for the specified folder
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getFolderTree(SID sid, FolderDO folder) 
			throws RemoteException, ApplicationException;

	
	/**
	 * @param sid
	 * @return
	 */
	public List getReplyDefinitionConciseInfo(SID sid)
			throws RemoteException, ApplicationException;

	/**
	 * Note the plural "Definitions" here. The methods that take folderURI, or only the SID, use
	 * the singular getReplyDefinitionConciseInfo.
	 */
	public List getReplyDefinitionsConciseInfo(SID sid, boolean filterUserFolder)
			throws RemoteException, ApplicationException;


	/**
	 * Editable variant of the reply definition list.
	 */
	public List getEditableReplyDefinitionsConciseInfo(SID sid)
			throws RemoteException, ApplicationException;


	/**
	 * @param sid
	 * @param folderURI
	 * @return
	 */
	public List getReplyDefinitionConciseInfo(SID sid, String folderURI)
		throws RemoteException, ApplicationException ;
	
	
	/**
	 * @param sid
	 * @param replyDefinitionDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void saveReplyDefinition( SID sid, ReplyDefinitionDO replyDefinitionDO )
	  throws RemoteException, ApplicationException;
	
	
	/**
	 * Saves a reply definition under a new name and returns the resulting definition.
	 */
	public ReplyDefinitionDO saveReplyDefinitionAs( SID sid, ReplyDefinitionDO replyDefinitionDO, String name )
	  		throws RemoteException, ApplicationException;
	
	
	/**
	 * @param sid
	 * @param nameUri
	 * @param lock
	 * @return
	 */
	public ReplyDefinitionDO loadReplyDefinition( SID sid, String nameUri, boolean lock)
	  throws RemoteException, ApplicationException;
	
	
	/**
	 * @param sid
	 * @param deleteName
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteReplyDefinition( SID sid, String deleteName)
	  throws RemoteException, ApplicationException;
	
	
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ReplyDefinitionDO createReplyDefinition(SID sid)
						throws RemoteException, ApplicationException ;
	
	
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ContactRuleDO createGlobalContactRule(SID sid) 
	  						throws RemoteException, ApplicationException ;
	
	
	/**
	 * Retrieve a Global Contact Rule in view or edit mode. In view mode simply opens the file in read only. In edit mode, there are 2 possible scenarios.
	 * 1. This call has been made from the Global Contact Rules List where only ONE user can open at a time, so if opened in edit mode, the file must be locked.
	 * 2. This call has been made from the Contact Rules Folder where several users may want to open the same file more than once, but only one user should be able to edit so they are locked onto the file.
	 * @param sid	Session ID
	 * @param nameUri Name of ContactRuleDO to load
	 * @param lock Whether to lock the file
	 * @return ContactRuleDO object
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ContactRuleDO loadGlobalContactRule(SID sid, String nameUri, boolean lock )
	  					throws RemoteException, ApplicationException;

	
	/**
	 * @param sid
	 * @param contactRuleDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void saveGlobalContactRule(SID sid, ContactRuleDO contactRuleDO)
	  						throws RemoteException, ApplicationException;
	
	
	/**
	 * @param sid
	 * @param contactRuleDO
	 * @param newContactRuleName
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public ContactRuleDO saveGlobalContactRuleAs(SID sid, ContactRuleDO contactRuleDO, String newContactRuleName)
	  						throws RemoteException, ApplicationException;
	
	/**
	 * @param sid
	 * @param deleteName
	 */
	public void deleteGlobalContactRule(SID sid, String deleteName)
	  			throws RemoteException, ApplicationException;
	
	
	/**
	 * @param sid
	 * @param nameUri
	 */
	public void releaseGlobalContactRule(SID sid, String nameUri)
						throws RemoteException, ApplicationException;
	
	
	/**
	 * @param sid
	 * @return
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<ContactRuleDO> getGlobalContactRulesConciseInfo( SID sid )
			throws RemoteException, ApplicationException;
	
	
	/**
	 * @param sid
	 * @param tableName
	 */
	public Long getNextSK(String tableName,SID sid)
			throws RemoteException, ApplicationException;


	   /**
	    * Test a data source configuration.
	    * @param sid
	    * @param configToTest
	    * @return
	    * @throws RemoteException
	    * @throws ApplicationException
	    */
	   public boolean testSDMConfiguration( SID sid, SDMConfigDO configToTest ) throws RemoteException, ApplicationException;
	
	
	/**
	 * Returns the next response number.
	 */
	public long getNextResponseNumber(SID sid)
			throws ApplicationException, RemoteException;

	/**
	 * Returns the next response code directly, with no number argument.
	 */
	public String getNextResponseCode(SID sid)
			throws ApplicationException, RemoteException;


	/**
	 * Looks a response code up by response name.
	 */
	public String getResponseCodeByName(SID sid, String responseName)
			throws ApplicationException, RemoteException;


	/**
	 * Returns the next treatment code.
	 */
	public String getNextTreatmentCode(SID sid) throws ApplicationException,
			RemoteException;


	/**
	 * The status message comes before the SID, which reverses the usual order.
	 */
	public String getUserDefinedStatusCode(String statusMessage, SID sid)
			throws ApplicationException, RemoteException;

	/**
	 * Returns the currently active flow state entries, as a raw List.
	 */
	public List getActiveFlowStateInfoDOList(SID sid) 
		throws RemoteException, ApplicationException;
	
	
	/**
	 * Three overloads release flow state: by List, by Set and by a single FlowStateID. A raw
	 * collection argument that is declared only as Collection matches neither the List nor the Set
	 * overload.
	 */
	public void releaseFlowBeanState(List flows) 
		throws ApplicationException, RemoteException;
	
	/**
	 * Set overload of releaseFlowBeanState.
	 */
	public void releaseFlowBeanState(Set flows) 
		throws ApplicationException, RemoteException;
	
	/**
	 * Releases the state of a single flow.
	 */
	public void releaseFlowBeanState(FlowStateID flow)
		throws ApplicationException, RemoteException;
	
	/**
	 * Takes no SID, so the result is not bound to a caller session.
	 */
	public List getActiveFlowIDs() 
		throws ApplicationException, RemoteException;
	
	/**
	 * Takes no SID. It releases flow bean state without restricting it to one session.
	 */
	public void releaseAllFlowBeanState() 
		throws ApplicationException, RemoteException;
	
	/**
	 * Session-scoped counterpart to releaseAllFlowBeanState.
	 */
	public void releaseAllFlowsForSession(SID sid) 
		throws ApplicationException, RemoteException;
	
	/**
	 * The connection string getters take no SID.
	 */
	public String getMonitorWebServiceConnectionString()
			throws ApplicationException, RemoteException;
	
	/**
	 * Connection string for BRM. Like the other connection string getters, it takes no SID.
	 */
	public String getBRMWebServiceConnectionString()
			throws ApplicationException, RemoteException;
	
	/**
	 * Connection string for BDM. Like the other connection string getters, it takes no SID.
	 */
	public String getBDMWebServiceConnectionString()
		throws ApplicationException, RemoteException;
	
	/**
	 * Returns the version as a CIVersionDO.
	 */
	public CIVersionDO getVersion(SID sid)
		throws ApplicationException, RemoteException;

			
	
    /**
     * Check that a name for a specified type is available.
     * Unlike a check when saving a document, this will
     * reserve the name.
     * 
     * @param sid
     * @param viewName
     * @param selectedFolder
     * @param type
     * @return whether the name could be reserved
     * @throws ApplicationException
     * @throws RemoteException
     */
    public boolean checkAndReserveName(SID sid, String viewName, FolderDO selectedFolder , String type )
        throws ApplicationException, RemoteException;

    
	/**
	 * Get a List of all members of a Class that have the @DoNotPersist annotation
	 * @param clazz
	 * @return
	 */
    public List getDoNotPersistMembers(Class clazz) throws ApplicationException, RemoteException;
	
    
    /**
     * Sets the configuration service used by MAConfig
     * 
     * @param configurationService
     * @throws RemoteException
     */
    public void setConfigurationService(ConfigurationServiceInterface configurationService) 
    	throws RemoteException;
    
    /**
     * Returns a boxed Integer, so callers that unbox it must handle a possible null.
     */
    public Integer getLogSizePerSessionInBytes(SID sid)
    	throws ApplicationException, RemoteException; 
    
	/**
	 * Returns a boxed Integer, so callers that unbox it must handle a possible null.
	 */
	public Integer getMaximumConcurrentProcess(SID sid)
    	throws ApplicationException, RemoteException;
	
	/**
	 * @param sid
	 * @return true if a Migration is currently in progress, false otherwise
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public boolean isMigrationInProgress(SID sid)
	throws ApplicationException, RemoteException;
	/**
	 * @param sid
	 * @param property
	 * @param debugFlagValue
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void setSessionDebugFlag(SID sid, DebugProperty property, Object debugFlagValue)
		throws ApplicationException, RemoteException;
	
	/**
	 * @param sid
	 * @param property
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void clearSessionDebugFlag(SID sid, DebugProperty property)
		throws ApplicationException, RemoteException;
	
	/**
	 * @param sid
	 * @param property
	 * @return debug flag value
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public Object getSessionDebugValue(SID sid, DebugProperty property)
		throws ApplicationException, RemoteException;

	/**
	 * Returns a boxed Boolean rather than a primitive boolean, so callers must handle a possible
	 * null before unboxing.
	 */
	public Boolean isLibrefConfigured( SID sid, MAConst.LibRef libref)
		throws ApplicationException, RemoteException;
	
	/**
	 * Resolves the MAConst.LibRef enum to a libref string.
	 */
	public String getLibref(SID sid, MAConst.LibRef libref)
		throws ApplicationException, RemoteException;

	/**
	 * Resolves the MAConst.LibRef enum to a libname.
	 */
	public String getLibname(SID sid, MAConst.LibRef libref)
		throws ApplicationException, RemoteException;

	/**
	 * Takes the libref as a plain string, unlike the MAConst.LibRef overloads nearby.
	 */
	public String getLibnameForLibref(SID sid, String libref)
		throws ApplicationException, RemoteException;


	/**
	 * Returns the library list for a given LibRef.
	 */
	public List getLibList(SID sid, MAConst.LibRef libref)
		throws ApplicationException, RemoteException;


	/**
	 * Returns the repository id for a given LibRef.
	 */
	public String getLibRefRepositoryId(SID sid, MAConst.LibRef libref)
		throws ApplicationException, RemoteException;

	/**
	 * Returns the libraries, as a raw List.
	 */
	public List getLibraries(SID sid)
		throws ApplicationException, RemoteException;

	/**
	 * Looks a library up by libname. The method below looks it up by metadata id.
	 */
	public LibraryConciseDO getLibrary(SID sid, String libname)
		throws ApplicationException, RemoteException;
	
	/**
	 * Looks a library up by metadata id instead of libname.
	 */
	public LibraryConciseDO getLibraryFromMetadataId(SID sid, String id)
		throws ApplicationException, RemoteException;

	
	/**
	 * The table name comes before the libref, which is the reverse of isTableExists.
	 */
	public List getTableColumns(SID sid, String tableName, String libref)
		throws ApplicationException, RemoteException;
	
	/**
	 * Generates a table name for the given LibRef.
	 */
	public String generateTableName(SID sid, MAConst.LibRef lib) 
	    throws ApplicationException, RemoteException;
	
	/**
	 * Two-argument delete. The overload below adds a smartListName.
	 */
	public void publishTreatmentCampaignSetDelete(SID sid, TreatmentCampaignSetDO tcs)
	    throws ApplicationException, RemoteException;

	/**
	 * Overload without a smartListName. The deploymentId is a boxed Long, and marketingList is a
	 * raw List.
	 */
	public void publishTreatmentCampaignSet(SID sid,
									            TreatmentCampaignSetDO tcs,
									            Long deploymentId,
									            List marketingList)
	    throws ApplicationException, RemoteException;

    /**
     * Delete overload that takes a smartListName.
     */
    public void publishTreatmentCampaignSetDelete(
            SID sid,
            TreatmentCampaignSetDO tcs,
            String smartListName)
        throws ApplicationException, RemoteException;

    /**
     * Publish overload with a trailing smartListName.
     */
    public void publishTreatmentCampaignSet(
            SID sid,
            TreatmentCampaignSetDO tcs,
            Long deploymentId,
            List marketingList,
            String smartListName)
        throws ApplicationException, RemoteException;

    /**
     * Takes no arguments and returns an int.
     */
    public int ping() throws RemoteException, ApplicationException;
	
	/**
	 * Declared without public, but interface methods are implicitly public anyway. The
	 * overwriteIfExists flag controls what happens when the channel definition already exists.
	 */
	void addChannelDefinition(SID sid, ChannelDefinitionDO channelDefinitionDO, 	List<BusinessContextDO> buCodeSet, boolean overwriteIfExists) 
	throws ApplicationException, RemoteException;

	/**
	 * One of three export format getters: date, date-time and time.
	 */
	public String getExportDateFormat(SID sid) throws ApplicationException, RemoteException;
	/**
	 * Returns the export date-time format.
	 */
	public String getExportDateTimeFormat(SID sid) throws ApplicationException, RemoteException;

	/**
	 * Returns the export time format.
	 */
	public String getExportTimeFormat(SID sid) throws ApplicationException, RemoteException;


	/**
	 * The input counterpart of getRDMTestInterfaceOutputLibref, declared just below.
	 */
	public String getRDMTestInterfaceLibref (SID sid) throws ApplicationException, RemoteException;
	/**
	 * Find out what Output Library has been configured to receive the external identifiers for the
	 * <Meta Data Set>_list tables after an RDM test.
	 * @param sid
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public String getRDMTestInterfaceOutputLibref (SID sid) throws ApplicationException, RemoteException;


	/**
	 * Returns an array of SASLibraryInterface, not a List.
	 */
	SASLibraryInterface[] getLibrefs(SID sid)
		throws ApplicationException, RemoteException;

	/*
	 * MO only install check for MO-RDM task
	 */
	public boolean isMOPrioritizationOptimizationOnly (SID sid)
		throws ApplicationException, RemoteException;

	/** 
	 * @param sid
	 * @param libref
	 * @param tableName
	 * @return does table exist
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public boolean isTableExists(SID sid, String libref, String tableName)
			throws ApplicationException, RemoteException;

	/**
	 * @param sid
	 * @return List of available libnames
	 * @throws ApplicationException
	 */
	public List getLibnames(SID sid) throws ApplicationException;

	/**
	 * Declares only UserException, not RemoteException or ApplicationException.
	 */
	public String validateUploadOptions(SID sid, String columnMapDescriptor, UploadOptionsDO options) throws UserException;

	/**
	 * Load a resource from the message bundle
	 * @param key The key of the value to retrieve 
	 * @param params Arguments for the message
	 * @return
	 */
	public String getResource( String key, Object[] params ) throws ApplicationException;

	/**
	 * Gets all the previous releases (from the last 'n' releases) of the file and upgrades them to the new version.
	 * When upgrading if the upgrade fails User Injected Data will be lost.
	 *
	 * @return A List of MigrationResults objects.
	 * @throws ApplicationException If the retrieval of the old files fails.
	 */
	public List<MigrationResult> migrateDefaultNodeDefinitions(SID sid, boolean soapEncoded, boolean isOverwrite) throws ApplicationException;

	/**
	 * Returns a RetrievalResult of custom node definitions. These can be passed to
	 * migrateCustomNodeDefinitions.
	 */
	public RetrievalResult<CustomNodeDefinitionDO> getCustomNodeDefsForAllBCsFromPreviousRelease( SID sid ) throws ApplicationException;

	/**
	 * Takes the custom node definitions to migrate, plus the soapEncoded and isOverwrite flags.
	 */
	public List<MigrationResult> migrateCustomNodeDefinitions(SID sid, List<CustomNodeDefinitionDO> customNodeDefinitions, boolean soapEncoded, boolean isOverwrite)
			throws ApplicationException;

	/**
	 * Gets all the previous releases (from the last 'n' releases) of the file and upgrades them to the new version.
	 * Same as above but only uploads Channel Definitions
	 * @param sid
	 * @return List of MigrationResult objects.
	 * @throws ApplicationException If the retrieval of the old files fails.
	 */
	List<MigrationResult> migrateChannelDefinitions(SID sid, boolean soapEncoded, boolean isOverwrite) throws ApplicationException;

	/**
	 * Before we do the Channels Migration we need to grab the channel names/pks.
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public Map<String, ResponseListItemDO> getMigrationResponseSurrogateKeys(SID sid) throws ApplicationException, RemoteException;

	/**
	 * Setter paired with getMigrationResponseSurrogateKeys. The map is keyed by String.
	 */
	public void setMigrationResponseSurrogateKeys(SID sid, Map<String, ResponseListItemDO> migrationResponseSurrogateKeys) throws ApplicationException, RemoteException;

	/**
	 * Removes the entries for the given responses from the migration surrogate keys.
	 */
	public void removeMigrationResponseSurrogateKeys(SID sid, List<ResponseListItemDO> responses) throws ApplicationException, RemoteException;
	
	/**
	 * Takes a communication definition and returns a CommunicationDefinitionDO.
	 */
	public CommunicationDefinitionDO updateSeedsInCommDef(SID sid, CommunicationDefinitionDO commDef) throws ApplicationException;

	/**
	 * Returns a list of Class Names for inclusion in the dropdown to select the RDM
	 * Decision Services Persister.
	 *
	 * @Param sid The session Id.
	 * @Return A list of class names in String format.
	 */
	public List<String> getRDMDecisionServicesRepositories(SID sid) throws ApplicationException;

	/**
	 * Resorts to instantiating the extension directly.
	 *
	 * @Return A list of class names in String format.
	 */
	public List<String> getRDMDecisionServicesRepositoriesDirectly(SID sid) throws ApplicationException;

	/**
	 * Singular form. It returns one String, while the methods above return lists.
	 */
	public String getRDMDecisionServicesRepository(SID sid) throws ApplicationException;

	/**
	 * The nameNotUsed argument is kept in the signature. The save uses newName.
	 */
	public CampaignGroupDefinitionDO saveCampaignGroupDefinitionAs(SID sid, String nameNotUsed, CampaignGroupDefinitionDO campaignGroupDefinitionDO, String newName)
			throws RemoteException, ApplicationException;

	/**
	 * Delete Comments for the specified system object
	 * 
	 * @param sid
	 * @param id Object ID 
	 * @param type Object type
	 * @throws ApplicationException
	 */
    public void deleteComments(SID sid, long id, String type) throws ApplicationException;
    
    /**
     * Remove Attachments for the specified system object
     * 
     * @param sid
     * @param id Object ID 
     * @param type Object type
     * @throws ApplicationException
     */
    public void removeAttachments(SID sid, long id, String type) throws ApplicationException;
    
    /**
     * Get a Map of custom details value wrappers and their content.
     *
     *
     * @param sid The current session ID.
     * @param channelCode
     * @param definition Campaign definition VO.
     * @return A map of custom details wrappers as keys and strings as values to display.
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public Map<CustomDetailListValueWrapper,String> getCustomDetailsMap(SID sid, String channelCode, CampaignDefinitionDO definition)
            throws ApplicationException;


    /**
     * Get a Map of custom details value wrappers and their content.
     *
     * Obtains a current wrapper and fills the data objects.
     * Wrappers are used to configure the custom user info.
     * This method actually fills the data items with the values
     * filled in the parent objects.
     *
     * The vocabulary uses logical parameter names to query RDM.
     * Those logical names will get resolved in the SoapService
     * to the real RDM variable names. This resolution happens always
     * on top of the API.
     *
     *
     * @param sid The current session ID.
     * @param channelCode
     * @param definition Communication definition VO.
     * @return A map of custom details wrappers as keys and strings as values to display.
     */
    public Map<CustomDetailListValueWrapper,String> getCustomDetailsMap(SID sid, String channelCode, CommunicationDefinitionDO definition)
            throws ApplicationException;


    /**
     * Get a Map of custom details value wrappers and their content.
     *
     * Obtains a current wrapper and fills the data objects.
     * Wrappers are used to configure the custom user info.
     * This method actually fills the data items with the values
     * filled in the parent objects.
     *
     * The vocabulary uses logical parameter names to query RDM.
     * Those logical names will get resolved in the SoapService
     * to the real RDM variable names. This resolution happens always
     * on top of the API.
     *
     * @param sid
     * @param communicationCode
     * @param campaignDefinition
     * @param nodeBindingActionMode
     * @return
     * @throws ApplicationException
     */
    public Map<CustomDetailListValueWrapper,String> getCustomDetailsMap(SID sid, String communicationCode, CampaignDefinitionDO campaignDefinition, String nodeBindingActionMode) throws ApplicationException;
    
    /**
     * Return the URL of the model manager
     * 
     * @return URL of Model Manager, cannot return null
     */
    public String getModelMgrWebServiceConnectionString();

	/**
	 * Calls OMR to get a list of Authentication Domains.
	 * @param sid
	 * @return
	 * @throws ApplicationException
	 */
	public List getAuthDomains(SID sid) throws ApplicationException, RemoteException;
	
	/**
	 * Returns an array of MetadataInterface. It is declared next to getAuthDomains, which returns
	 * a raw List.
	 */
	public MetadataInterface[] getAuthenticationDomains(SID sid) throws ApplicationException;

	/**
	 * Find out if SDM is installed already
	 * @param sid
	 * @return
	 */
	public boolean isSDMInstalled(SID sid)throws ApplicationException;

	/**
	 *
	 * @param sid
	 * @param libname
	 * @return
	 */
	public String getLibnameStatement(SID sid, String libname) throws ApplicationException;

	/**
	 *
	 * @param sid
	 * @param libname
	 * @param domain
	 * @return
	 */
	public String getLibConnectStatement(SID sid, String libname, String domain) throws ApplicationException;

	/**
	 * Will be run in lazy load mode, this is in the cmList DataSource which the client will call to get the value for the cell.
	 * Every time an item is selected in a cell editor list(combobox/radio buttons etc.) the possible values will be retrieved
	 * in the client code, from the CodeList persister/LookupHandler.
	 * #getPossibleValues()
	 *
	 * @param config
	 * @return
	 */
	public Map<CustomDetailListValueWrapper, String> getPossibleValues(StaticValueRetrieverConfiguration config) throws RemoteException;

	/**
	 * Will be run in lazy load mode, this is in the cmList DataSource which the client will call to get the value for the cell.
	 * Every time an item is selected in a cell editor list(combobox/radio buttons etc.) the possible values will be retrieved
	 * in the client code, from the CodeList persister/LookupHandler.
	 * #getPossibleValues()
	 *
	 * @param sid
	 * @param config
	 */
	public Map<CustomDetailListValueWrapper, String> getPossibleValues(SID sid, DynamicValueRetrieverConfiguration config) throws RemoteException, ApplicationException;

	/**
	 * Overload that adds a loadLabel flag to the dynamic-configuration form of getPossibleValues.
	 */
	public Map<CustomDetailListValueWrapper, String> getPossibleValues(SID sid, DynamicValueRetrieverConfiguration config, boolean loadLabel) throws RemoteException, ApplicationException;
}
