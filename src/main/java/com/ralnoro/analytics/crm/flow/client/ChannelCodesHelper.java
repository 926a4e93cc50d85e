package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.AudienceDO;
import com.ralnoro.analytics.crm.cm.client.ChannelConstraintsDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CommOptimizeSummaryDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ResponseChannelCode;
import com.ralnoro.analytics.crm.cm.client.ResponseChannelHelper;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.export.client.BroadcastDO;
import com.ralnoro.analytics.crm.export.client.ExportDO;
import com.ralnoro.analytics.crm.flow.inbound.client.AddStagedTreatmentsNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.CHandRHNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.RemoveStagedTreatmentsNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ReplyNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.StandardReplyDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Utility class used to internally add/update channel codes on data objects
 * based on the data object's channel label. A channel label is the channel's
 * name as it appears in the UI. A channel code is the channel's key in the
 * database.
 */
public class ChannelCodesHelper {
	
	/**
	 * Map of all channel names and codes set by the created instance
	 * of this class. Use getter. The Channel label keys must be lowercase.
	 */
	private Map<String, String> _allChannelNamesAndCodes = null;
	
	/**
	 * Constructor
	 * @param channelNameCodePairs Map of all channel names and codes to use. Must
	 * be a non-null Map but can be empty. The Channel label keys must
	 * be lowercase.
	 */
	public ChannelCodesHelper(Map<String, String> channelNameCodePairs) {
		// The map is kept by reference, not copied, so later changes the caller makes to it are
		// seen by every lookup here. A null map fails only at the first lookup with a non-null
		// label.
		_allChannelNamesAndCodes = channelNameCodePairs;
	}
	
	/**
	 * Updates the passed in data object with the proper channel codes
	 * for their corresponding labels, if set only. 
	 * @param doObj BaseDO to check if channel codes need
	 * to be added or updated for.
	 * @return true if a data object updated, false otherwise
	 */
	public boolean updateChannelCodeWithLabel(BaseDO doObj) {
		// Branch order matters only if one listed type extends another, because the first matching
		// instanceof wins. Unlisted types return false without changes.
		boolean updated = false;
		if (doObj instanceof StandardReplyDO) {
			updated = updateStandardReplyChannelCodes((StandardReplyDO)doObj);
		} else if (doObj instanceof ReplyNodeDataDO) {
			updated = updateReplyChannelCodes((ReplyNodeDataDO)doObj);
		} else if (doObj instanceof ResponseListItemDO) {
			updated = updateResponseDefChannelCodes((ResponseListItemDO)doObj);
		} else if (doObj instanceof ResponseNodeDataDO) {
			updated = updateResponseChannelCodes((ResponseNodeDataDO)doObj);
		} else if (doObj instanceof CommunicationDO) {
			updated = updateCommChannelCodes((CommunicationDO)doObj);
		} else if (doObj instanceof CommunicationDefinitionDO) {
			updated = updateCommDefChannelCodes((CommunicationDefinitionDO)doObj);
		} else if (doObj instanceof CommOptimizeSummaryDO) {
			updated = updateCommOptSumChannelCodes((CommOptimizeSummaryDO)doObj);
		} else if (doObj instanceof ChannelConstraintsDO) {
			updated = updateConstraintsSumChannelCodes((ChannelConstraintsDO)doObj);
		} else if (doObj instanceof ReplyDefinitionDO) {
			updated = updateReplyDefChannelCodes((ReplyDefinitionDO)doObj);
		} else if (doObj instanceof AddStagedTreatmentsNodeDataDO) {
			updated = updateAddStageChannelCodes((AddStagedTreatmentsNodeDataDO)doObj);
		} else if (doObj instanceof RemoveStagedTreatmentsNodeDataDO) {
			updated = updateRemoveStageChannelCodes((RemoveStagedTreatmentsNodeDataDO)doObj);
		} else if (doObj instanceof ResponseChannelCode) {
			updated = updateRespChChannelCodes((ResponseChannelCode)doObj);	
		} else if (doObj instanceof ExportNodeDataDO) {
			updated = updateExportChannelCodes((ExportNodeDataDO)doObj);
		} else if (doObj instanceof BroadcastDO) {
			updated = updateBroadcastChannelCodes((BroadcastDO)doObj);
		} else if (doObj instanceof AudienceDO) {
			updated = updateAudienceChannelCodes((AudienceDO)doObj);	
		} else if (doObj instanceof CHandRHNodeDataDO) {
			updated = updateCHandRHChannelCodes((CHandRHNodeDataDO)doObj);
		} else if (doObj instanceof ReplyDefinitionConciseInfoDO) {
			updated = updateReplyDefConciseChannelCodes((ReplyDefinitionConciseInfoDO)doObj);
		} else if (doObj instanceof CommunicationDefinitionConciseInfoDO) {
			updated = updateCommDefConciseChannelCodes((CommunicationDefinitionConciseInfoDO)doObj);
		} else if (doObj instanceof CommunicationConciseInfoDO) {
			updated = updateCommConciseChannelCodes((CommunicationConciseInfoDO)doObj);
		} else {
			// not a supported type that needs channel cds
			updated = false;
		}
		return updated;
	}

	/**
	 * Method to update StandardReplyDO channel codes based on 
	 * it's channel
	 * @param srDO StandardReplyDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateStandardReplyChannelCodes(StandardReplyDO srDO) {
		// The updated flag makes every update idempotent and stops repeated work when the same
		// object is reached through several parents. The flag is never cleared here, so an object
		// is converted at most once for the life of the flag.
		if (srDO == null || srDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the reply def channel cds
		updateReplyDefChannelCodes(srDO.getDefinition());
		
		// The flag is set even when the nested definition was already updated or null, so true
		// here means this wrapper was processed, not that any code changed.
		srDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update AddStagedTreatments node data channel codes based on 
	 * it's channel and audiences channels
	 * @param astnDO AddStagedTreatmentsNodeDataDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateAddStageChannelCodes(AddStagedTreatmentsNodeDataDO astnDO) {
		if (astnDO == null || astnDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the channel cd
		String label = astnDO.getChannel();
		String code = getChannelCodeForLabel(label);
		// This sets the code when the label resolves, or clears it when the label is null or
		// blank. An unrecognised non-blank label leaves the existing code untouched, so a stale
		// code survives a rename that has no match in the map.
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			astnDO.setChannelCd(code);
		}
		
		// update the audience list's channel cds
		List<AudienceDO> auList = astnDO.getStagingAudienceList();
		if (auList != null) {
			for (AudienceDO auDO : auList) {
				updateAudienceChannelCodes(auDO);
			}
		}
		
		astnDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update RemoveStagedTreatments node data channel codes based on 
	 * it's audiences channels
	 * @param rstnDO RemoveStagedTreatmentsNodeDataDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateRemoveStageChannelCodes(RemoveStagedTreatmentsNodeDataDO rstnDO) {
		if (rstnDO == null || rstnDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
				
		// update the audience list's channel cds
		List<AudienceDO> auList = rstnDO.getAudienceList();
		if (auList != null) {
			for (AudienceDO auDO : auList) {
				updateAudienceChannelCodes(auDO);
			}
		}
		
		rstnDO.setChannelCodesUpdated(true);
		return true;
	}
		
	/**
	 * Method to update ReplyNodeDataDO channel codes based on 
	 * it's definition's channel and it's audiences channels
	 * @param replyNodeDO ReplyNodeDataDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateReplyChannelCodes(ReplyNodeDataDO replyNodeDO) {
		if (replyNodeDO == null || replyNodeDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the reply def channel cds
		updateReplyDefChannelCodes(replyNodeDO.getDefinition());
		
		// update the audience list's channel cds
		List<AudienceDO> auList = replyNodeDO.getAudienceList();
		if (auList != null) {
			for (AudienceDO auDO : auList) {
				updateAudienceChannelCodes(auDO);
			}
		}
		
		replyNodeDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update ReplyDefinitionDO channel code based on 
	 * it's channel and it's response's channel cds
	 * @param replyDefDO ReplyDefinitionDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateReplyDefChannelCodes(ReplyDefinitionDO replyDefDO) {
		if (replyDefDO == null || replyDefDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the reply def channel cd
		String label = replyDefDO.getChannel();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			replyDefDO.setChannelCd(code);
		}
		
		// update each response's channel cds list
		List<ResponseListItemDO> respListItems = replyDefDO.getResponseList();
		if (respListItems != null) {
			for (ResponseListItemDO rli : respListItems) {
				updateResponseDefChannelCodes(rli);
			}
		}
		
		replyDefDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update ReplyDefinitionConciseInfoDO channel code based on 
	 * it's channel
	 * @param replyDefConD ReplyDefinitionConciseInfoDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateReplyDefConciseChannelCodes(ReplyDefinitionConciseInfoDO replyDefConD) {
		if (replyDefConD == null || replyDefConD.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the reply def channel cd
		String label = replyDefConD.getChannel();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			replyDefConD.setChannelCd(code);
		}
		
		replyDefConD.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update ResponseListItem channel code based on 
	 * it's channel list channel cds
	 * @param rliDO ResponseListItemDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateResponseDefChannelCodes(ResponseListItemDO rliDO) {
		if (rliDO == null || rliDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update each channel cds list
		List<ResponseChannelCode> respChannels = rliDO.getChannelCodeList();
		if (respChannels != null) {
			for (ResponseChannelCode rcc : respChannels) {
				updateRespChChannelCodes(rcc);
			}
		}
		
		// update referenced defintion's channel code
		List<BaseDO> referenceDefs = rliDO.getReferencingDefinitions();
		if (referenceDefs != null) {
			for (BaseDO def : referenceDefs) {
				if (def != null) {
					// only supported types
					if (def instanceof ReplyDefinitionConciseInfoDO) {
						updateReplyDefConciseChannelCodes((ReplyDefinitionConciseInfoDO) def);
					} else if (def instanceof CommunicationDefinitionConciseInfoDO) {
						updateCommDefConciseChannelCodes((CommunicationDefinitionConciseInfoDO)def);
					}   
				}
			}
		}
		
		//NOTE: update the channelCodesString whenever the channelCodeList is updated
		ResponseChannelHelper.regenerateChannelCodesString(rliDO);
		
		rliDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update ResponseNodeDataDO channel code based on 
	 * it's  channel list channel cds
	 * @param rndDO ResponseNodeDataDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateResponseChannelCodes(ResponseNodeDataDO rndDO) {
		if (rndDO == null || rndDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update each channel cds list
		List<ResponseChannelCode> respChannels = rndDO.getChannelCodeList();
		if (respChannels != null) {
			for (ResponseChannelCode rcc : respChannels) {
				updateRespChChannelCodes(rcc);
			}
		}
		
		rndDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update ResponseChannelCode channel code based on its
	 * channel label
	 * @param rccDO ResponseChannelCode to set channel cd on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateRespChChannelCodes(ResponseChannelCode rccDO) {
		// ResponseChannelCode has no updated flag, so this runs again every time it is reached and
		// always reports true when the object is non-null.
		if (rccDO == null) {
			// not a DO, return false
			return false;
		}
		
		// update the channel cd
		String label = rccDO.getChannel();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			rccDO.setChannelCode(code);
		}
		return true;
	}

	/**
	 * Method to update CommunicationDO channel codes based on 
	 * it's definition's channel and it's audiences channels
	 * @param commDO CommunicationDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateCommChannelCodes(CommunicationDO commDO) {
		if (commDO == null || commDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the comm def channel cds
		updateCommDefChannelCodes(commDO.getCommunicationDefinition());
		
		// update the audience list's channel cds
		List<AudienceDO> auList = commDO.getAudienceList();
		if (auList != null) {
			for (AudienceDO auDO : auList) {
				updateAudienceChannelCodes(auDO);
			}
		}
		
		// update the channel cd
		String label = commDO.getChannel();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			commDO.setChannelCd(code);
		}
		
		commDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update CommunicationDefinitionConciseInfoDO channel code based on 
	 * it's channel
	 * @param cdciDO CommunicationDefinitionConciseInfoDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateCommDefConciseChannelCodes(CommunicationDefinitionConciseInfoDO cdciDO) {
		if (cdciDO == null || cdciDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the channel cd
		String label = cdciDO.getChannel();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			cdciDO.setChannelCd(code);
		}
		
		cdciDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update CommunicationConciseInfoDO channel code based on 
	 * it's channel
	 * @param cciDO CommunicationConciseInfoDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */	
	private boolean updateCommConciseChannelCodes(CommunicationConciseInfoDO cciDO) {
		if (cciDO == null || cciDO.isChannelCodesUpdated()) {
		    // null or already updated, return false
		    return false;
		}
		
		// update the channel cd
		String label = cciDO.getChannelName();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			cciDO.setChannelCd(code);
		}
		
		cciDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update CommunicationDefinitionDO channel code based on 
	 * it's channel and it's responses' channel cds, channel cds of associated
	 * exports' broadcasts
	 * @param commDefDO CommunicationDefinitionDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateCommDefChannelCodes(CommunicationDefinitionDO commDefDO) {
		if (commDefDO == null || commDefDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the channel cd
		String label = commDefDO.getChannelName();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			commDefDO.setChannelCd(code);
		}
		
		// update each response's channel cd list
		List<ResponseListItemDO> respListItems = commDefDO.getResponseList();
		if (respListItems != null) {
			for (ResponseListItemDO rli : respListItems) {
				updateResponseDefChannelCodes(rli);
			}
		}
		
		// update each export's broadcast channel cds
		List<ExportDO> expList = commDefDO.getExportData();
		if (expList != null) {
			for (ExportDO expDO : expList) {
				if (expDO != null) {
					updateBroadcastChannelCodes(expDO.getBroadcast());
				}
			}
		}
		
		commDefDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update CommOptimizeSummaryDO channel code based 
	 * on its channel name
	 * @param commOptSumDO CommOptimizeSummaryDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateCommOptSumChannelCodes(CommOptimizeSummaryDO commOptSumDO) {
		// This type has no updated flag, so it is re-resolved on each call and always reports true
		// when non-null.
		if (commOptSumDO == null) {
			// not a DO, return false
			return false;
		}
		
		// update the channel cd
		String label = commOptSumDO.getChannelName();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			commOptSumDO.setChannelCode(code);
		}
		return true;
	}
	
	/**
	 * Method to update ChannelConstraintsDO channel code based 
	 * on its channel name
	 * @param constSumDO ChannelConstraintsDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateConstraintsSumChannelCodes(ChannelConstraintsDO constSumDO) {
		if (constSumDO == null) {
			// not a DO, return false
			return false;
		}
		
		// update the channel cd
		String label = constSumDO.getChannelName();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			constSumDO.setChannelCode(code);
		}
		return true;
	}
	
	/**
	 * Method to update ExportNodeDataDO channel codes based on 
	 * it's broadcasts' channel cds
	 * @param endDO ExportNodeDataDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateExportChannelCodes(ExportNodeDataDO endDO) {
		if (endDO == null || endDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
				
		// update each export's broadcast channel cds data 
		List<ExportDO> exportDOList = endDO.getExportDOList();
		if (exportDOList != null) {
			for (ExportDO expDO : exportDOList) {
				if (expDO != null) {
					updateBroadcastChannelCodes(expDO.getBroadcast());
				}
			}
		}
		
		endDO.setChannelCodesUpdated(true);
		return true;
	}
	
	/**
	 * Method to update BroadcastDO channel codes based on 
	 * it's channel name
	 * @param bDO BroadcastDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateBroadcastChannelCodes(BroadcastDO bDO) {
		// A broadcast can be reached from both an export node and a communication definition. With
		// no flag, it is resolved once per path.
		if (bDO == null) {
			// not a DO, return false
			return false;
		}
		
		// update the channel cd
		String label = bDO.getChannel();
		String code = getChannelCodeForLabel(label);
		if (code != null || (code == null && (label == null || label.trim().equals("")))) {
			bDO.setChannelCode(code);
		}
		return true;
	}
	
	/**
	 * Method to update AudienceDO channel codes based on 
	 * it's remove staged treatment channel names
	 * @param aDO AudienceDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateAudienceChannelCodes(AudienceDO aDO) {
		// An audience has no updated flag, so it is re-resolved for each list that contains it.
		if (aDO == null) {
			// not a DO, return false
			return false;
		}
		
		// update the channel cds list
		List<String> labels = aDO.getRemoveStagedTreatmentsChannels();
		List<String> codes = getChannelCodesListForLabelsList(labels);
		// This is the list form of the rule for single labels. Codes replace the list only if at
		// least one label resolved, or if there were no labels at all, in which case an empty list
		// is set. Labels that all fail to resolve leave the old codes in place.
		if ((codes != null && !codes.isEmpty()) || ((codes == null || codes.isEmpty()) && (labels == null || labels.isEmpty()))) {
			aDO.setRemoveStagedTreatmentsChannelCds(codes);
		}
		return true;
	}
	
	/**
	 * Method to update CHandRHNodeDataDO channel codes based on 
	 * it's channel names
	 * @param chrhDO CHandRHNodeDataDO to set channel cds on
	 * @return true if the channel codes were updated and
	 * false otherwise
	 */
	private boolean updateCHandRHChannelCodes(CHandRHNodeDataDO chrhDO) {
		if (chrhDO == null || chrhDO.isChannelCodesUpdated()) {
			// null or already updated, return false
			return false;
		}
		
		// update the channel cds list
		List<String> labels = chrhDO.getChannels();
		List<String> codes = getChannelCodesListForLabelsList(labels);
		if ((codes != null && !codes.isEmpty()) || ((codes == null || codes.isEmpty()) && (labels == null || labels.isEmpty()))) {
			chrhDO.setChannelCds(codes);
		}
		chrhDO.setChannelCodesUpdated(true);
		return true;
	}

	/**
	 * Gets the channel code for the passed in channel label, if one exists, or null
	 * @param channelLabel String channel label to get channel code for
	 * @return String the channel code for channelLabel or null
	 */
	private String getChannelCodeForLabel(String channelLabel) {
		if (channelLabel == null) {
			return null;
		}
		// The label is lowercased before lookup, which is why the map keys must already be
		// lowercase. A key with any uppercase letter can never be matched.
		return getAllChannelNamesAndCodes().get(channelLabel.toLowerCase());
	}
	
	/**
	 * Gets the list of channel codes for the channel labels in the input list
	 * @param channelLabels List of Strings, channel labels, to get channel codes for.
	 * Can be null or empty.
	 * @return List of Strings, channel codes available in input channelLabels list. Not
	 * null but can be empty if no valid channel codes could be found. 
	 */
	private List<String> getChannelCodesListForLabelsList(List<String> channelLabels) {
		List<String> channelCodes = new ArrayList<String>();
		if (channelLabels == null || channelLabels.isEmpty()) {
			return channelCodes;
		}
		
		// Labels that do not resolve are dropped without a placeholder, so the result can be
		// shorter than the input and positions do not line up. For example, labels [a, x, b] with
		// x unknown give [codeA, codeB]. Duplicates are kept.
		for (String channelLabel : channelLabels) {
			String code = getChannelCodeForLabel(channelLabel);
			if (code != null) {
				channelCodes.add(code);
			}
		}
		return channelCodes;
	}
	
	/**
	 * Gets the map of all channel names and codes available for channel codes,
	 * as passed to the constructor
	 * @return Map of channel labels to channel codes. The channel 
	 * labels are expected to be lowercase.
	 */
	private Map<String, String> getAllChannelNamesAndCodes() {
		return _allChannelNamesAndCodes;
	}
	
	/**
	 * Convenience method to get the channel definition from a list of 
	 * definitions for a given channel code
	 * @param channelDefs List of ChannelDefinitionDO's to search
	 * @param channelCode String channel code to find in channelDefs
	 * @return ChannelDefinitionDO with channelCode, or null if not
	 * found
	 */
	public static ChannelDefinitionDO getChannelDefWithCode(List<ChannelDefinitionDO> channelDefs, String channelCode) {
		if (channelDefs == null || channelCode == null) {
			return null;
		}
		ChannelDefinitionDO def = null;
		// The first definition whose code matches exactly, with case significant, is returned.
		// Later duplicates are ignored.
		for (ChannelDefinitionDO cdDO : channelDefs) {
			if (cdDO != null && channelCode.equals(cdDO.getChannelCd())) {
				def = cdDO;
				break;
			}
		}
		return def;
	}
	
	/**
	 * Convenience method that filters all channel definitions passed in to 
	 * return only the visible ones and those whose code is in includeCodes
	 * @param allChannels List of ChannelDefinitionDO to filter for 
	 * valid ones only.
	 * @param includeCodes List of channel codes of non-visible channel
	 * definitions to include as well. Null or empty list is valid and will
	 * be ignored, in this case.
	 * @return List of valid ChannelDefinitionDO. Will not be null but can
	 * be empty. The list will be sorted.
	 */
	public static List<ChannelDefinitionDO> filterValidChannelDefinitions(List<ChannelDefinitionDO> allChannels, List<String> includeCodes) {
		List<ChannelDefinitionDO> validChannels = new ArrayList<ChannelDefinitionDO>();
		if (allChannels != null) {
			for (ChannelDefinitionDO cdDO : allChannels) {
				if (cdDO == null) {
					continue;
				}
				if (cdDO.isVisible()) {
					// visible channels are always included
					validChannels.add(cdDO);
					continue; // next
				}
				
				// not visible, so check includeCodes
				if (includeCodes == null) {
					// no codes to include, so ignore this channel
					continue; // next
				}
				// Hidden channels are kept only if their code is listed. A hidden channel with a
				// null code is always dropped. The result is sorted by the default comparator,
				// which is by code.
				if (cdDO.getChannelCd() != null && includeCodes.contains(cdDO.getChannelCd())) {
					// code is in the include list, so this channel must be included
					validChannels.add(cdDO);
				} // otherwise, does not match includeCodes, so ignore this channel
			}
		}
		Collections.sort(validChannels, new ChannelDefinitionComparator());
		return validChannels;
	}
	
	/**
	 * Convenience method that filters all channel definitions passed in to 
	 * return only the channel definitions that match the specified 
	 * channel codes
	 * @param allChannels List of ChannelDefinitionDO to filter.
	 * @param onlyCodes List of Strings to match. Will need to be an 
	 * exact match with one or more allChannels. Null or empty list is 
	 * valid but will return an empty list. Upper/lower case matters.
	 * @return List of ChannelDefinitionDO. Will not be null but can
	 * be empty. Will be sorted.
	 */
	public static List<ChannelDefinitionDO> filterChannelDefinitionsByCodes(List<ChannelDefinitionDO> allChannels, List<String> onlyCodes) {
		List<ChannelDefinitionDO> matchChannels = new ArrayList<ChannelDefinitionDO>();
		if (onlyCodes == null || onlyCodes.isEmpty()) {
			return matchChannels;
		}
		if (allChannels != null) {
			// The result follows onlyCodes, not allChannels. A code repeated in onlyCodes adds the
			// same definition twice, and only the first match per code is taken before sorting.
			for (String code : onlyCodes) {
				if (code == null) {
					continue;
				}
				for (ChannelDefinitionDO cdDO : allChannels) {
					if (cdDO != null && code.equals(cdDO.getChannelCd())) {
						matchChannels.add(cdDO);
						break;
					}
				}
			}
		}
		Collections.sort(matchChannels, new ChannelDefinitionComparator());
		return matchChannels;
	}
}
