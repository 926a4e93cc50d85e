package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * The CampaignStateMachine class represents the state machine for the campaign
 * statuses and their transitions.
 */
public class CampaignStateMachine {

    private static CampaignStateMachine _instance = null;

    private static HashMap<String, CampaignStatusTransitionEnum> transitionMap = new HashMap<String, CampaignStatusTransitionEnum>();

    private static HashMap actionMap = new HashMap();

    private static HashMap statusMap = new HashMap();

    private static ResourceHelper resource;
    
    private static ResourceHelper resourceWithDefaultLocale;
    
    private static final Logger _log = Logger.getLogger(CampaignStateMachine.class);

    static {
        // this line causes all transitions to be initialized
        CampaignStatusTransitionEnum.init();
    }

    /**
     * Package-private constructor; use getInstance()
     */
    CampaignStateMachine() {
    }


    /**
     * This is a lazy singleton. The lock is the class monitor, which is the same lock used by the
     * other synchronized static methods.
     */
    public static synchronized CampaignStateMachine getInstance() {
        if (_instance == null) {
            _instance = new CampaignStateMachine();
        }
        return _instance;
    }


    /**
     * The first call fixes the helper, and the same helper is reused for the rest of the JVM's
     * life.
     */
    public static synchronized ResourceHelper getResourceHelper() {
        if (resource == null) {
            resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources");
        }
        return resource;
    }

    public static synchronized ResourceHelper getResourceHelperWithDefaultLocale() {
        if (resourceWithDefaultLocale == null) {
            resourceWithDefaultLocale = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", Locale.getDefault());
        }
        return resourceWithDefaultLocale;
    }
    
    /**
     * Returns a collection of next status possible for the given
     * status and approval indicator.
     * 
     * @param source source status id
     * @param approvalCampaign true if to include approval transitions
     * @param campaignType must be one of RDM or selection 
     * @return the possible next statuses, or null if source is null
     */
    public static synchronized Collection getNextPossibleStatuses(
    		String source, boolean approvalCampaign, String campaignType) {
        // A null id returns null, but an unknown id yields an empty set.
        if (source == null) {
        	return null;
        }
        
        CampaignStatusEnum sourceStatus = getStatusEnum(source);
        
        return getNextPossibleStatuses(sourceStatus, approvalCampaign, campaignType);
    	
    }
    
    
    /**
     * Returns a collection of next status possible for the given
     * status and approval indicator.
     * 
     * @param sourceStatus source status
     * @param approvalCampaign true if to include approval transitions
     * @param campaignType must be one of RDM or selection 
     * @return the possible next statuses
     */
    public static synchronized Collection getNextPossibleStatuses(
    		CampaignStatusEnum sourceStatus, boolean approvalCampaign, String campaignType) {
    	// Only the literal type strings below are recognised. Any other value, including null,
    	// makes both flags false, so every transition fails the campaign-type check and the result
    	// stays empty.
    	boolean isSelection = "selectionCampaign".equals(campaignType);
    	boolean isRDM = "decisionCampaign".equals(campaignType) ||
    		"treatmentCampaign".equals(campaignType);
        
    	HashSet set = new HashSet();        
        
        // An unknown status id reaches this method as null from getStatusEnum. In that case the
        // caller gets an empty set instead of an exception.
        if (sourceStatus == null) {
        	return set;
        }
        
        // get the forward map
        HashMap map = CampaignStatusTransitionEnum.getForwardMap();
        
        // get the list of transitions from the source status
        List list = (List)map.get(sourceStatus);
        
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                // A transition is kept only if it passes both filters. It must be manual and
                // eligible for the approval mode given, and it must also be eligible for the
                // campaign type given.
                boolean satisfied = false;
            	CampaignStatusTransitionEnum transition = (CampaignStatusTransitionEnum) iter.next();
                // only count manual actions
            	if (transition.isManualAction()) {
            		// only add to available transitions if it is available for AC/non-AC campaign
            		satisfied = (approvalCampaign && transition.eligibleForApprovalCampaign());
            		
            		if (!satisfied) {
            			satisfied = (!approvalCampaign && transition.eligibleForNonApprovalCampaign()); 
            		}
            		
            		if (satisfied) {
                		// only add to available transitions if it is available for MA(selection)/RDM
            			satisfied = (isSelection && transition.eligibleForSelectionCampaign());
                		
            			if (!satisfied) {
                			satisfied = (isRDM && transition.eligibleForRDMCampaign()); 
                		}
            			
            			if (satisfied) {
		                    // The result is a set, so a target reached by several transitions, or
		                    // by both the status and its wildcard, appears only once.
		                    set.add(transition.getTargetStatus(sourceStatus));
            			}
            		}
            	}
            }
        }
        
        // Transitions defined on the wildcard "any status" of this status's phase also apply here.
        // They are merged in after the transitions defined directly on the status. Because the
        // wildcard itself is never expanded again, this recursion goes only one level deep.
        if (!sourceStatus.isAnyStatus() && !sourceStatus.isNoStatus()) {
        	CampaignStatusEnum anyStatusEnum = getAnyStatusEnum(sourceStatus.getPhrase());
            Collection set2 = getNextPossibleStatuses(anyStatusEnum, approvalCampaign, campaignType);
            if (set2 != null && set2.size() > 0) {
            	set.addAll(set2);
            }
        }
        
        // This only logs for real statuses. An empty result for a wildcard status is normal,
        // because it is merged into the caller's result anyway.
        if ((set == null || set.size() == 0) && !sourceStatus.isAnyStatus()) {
        	if (getLog().isDebugEnabled()) {
        		getLog().debug("The getNextPossibleStatuses returns " + "empty. "
    					+ sourceStatus + "/" + approvalCampaign + "/" + campaignType);
        	}
        }
        
        return set;

    }
  

    /**
     * Unlike its neighbours, this method is not synchronized. It reads the shared transition map
     * without the class lock.
     */
    public static CampaignStatusTransitionEnum getTransition(String sourceStatusId,
    		String targetStatusId, String actionKey) {
    	
    	if (sourceStatusId == null || actionKey == null || targetStatusId == null) {
        	if (getLog().isDebugEnabled()) {
	        	getLog().debug("One of sourceStatus/action/targetStatus " + 
					"is null. " + sourceStatusId + "/" + actionKey + "/" + targetStatusId);
        	}
        	return null;
        }
        
        // The lookup key has the form source_action_target. For example, source "1_1", action
        // "publish" and target "1_1" give the key "1_1_publish_1_1", so the transition map must be
        // filled with keys in this same format.
        String key = sourceStatusId + "_" + actionKey + "_" + targetStatusId;
        
        // the transition enum returned
        CampaignStatusTransitionEnum transition = 
        	(CampaignStatusTransitionEnum)CampaignStateMachine.getTransitionMap().get(key);

        // try to find it by replacing source status with *
        if (transition == null) {
        	// If the exact key is missing, the same action and target are retried with the
        	// wildcard status of the source's phase. A source that is already a wildcard, or that
        	// is "no status", is not retried, which ends the recursion.
        	CampaignStatusEnum sourceStatus = getStatusEnum(sourceStatusId);
        	if (sourceStatus != null && !sourceStatus.isAnyStatus() && !sourceStatus.isNoStatus()) {
        		CampaignStatusEnum anyStatusEnum = getAnyStatusEnum(sourceStatus.getPhrase());
        		if (anyStatusEnum != null) {
        			transition = getTransition(anyStatusEnum.getStatusId(), targetStatusId, actionKey);
        		}
        	}
        }
        
        if (transition == null) {
        	if (getLog().isDebugEnabled()) {
	        	getLog().debug("can't find transition based on " + sourceStatusId + 
	        			"/" + actionKey + "/" + targetStatusId);
        	}
        }
        
        return transition;
    }
    
    public static synchronized List<CampaignStatusTransitionEnum> getTransitions(String source, String target) {
    	if (source == null || target == null) {
    		return null;
    	}
    	CampaignStatusEnum sourceStatus = getStatusEnum(source);
    	CampaignStatusEnum targetStatus = getStatusEnum(target);
    	return getTransitions(sourceStatus, targetStatus);
    }
    
    public static synchronized List<CampaignStatusTransitionEnum> getTransitions(
    		CampaignStatusEnum sourceStatus, CampaignStatusEnum targetStatus) {
    	
    	ArrayList<CampaignStatusTransitionEnum> ret = new ArrayList<CampaignStatusTransitionEnum>();
    	if (sourceStatus == null || targetStatus == null) {
    		return ret;
    	}
        
        // get the forward map
        HashMap map = CampaignStatusTransitionEnum.getForwardMap();
        
        // get the list of transitions from the source status
        List list = (List)map.get(sourceStatus);
        
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
            	CampaignStatusTransitionEnum transition = (CampaignStatusTransitionEnum) iter.next();
            	if (targetStatus.equals(transition.getTargetStatus(sourceStatus))) {
            		ret.add(transition);
            	}
            }
        }
        
        // Matches defined on the phase wildcard are appended after the direct matches. This is a
        // list, so a transition found both ways is kept twice. No status is its own wildcard.
        if (!sourceStatus.isAnyStatus() && !sourceStatus.isNoStatus()) {
        	CampaignStatusEnum anyStatusEnum = getAnyStatusEnum(sourceStatus.getPhrase());
            List ret2 = getTransitions(anyStatusEnum, targetStatus);
            if (ret2 != null && ret2.size() > 0) {
            	ret.addAll(ret2);
            }
        }
        
        if ((ret == null || ret.size() == 0) && !sourceStatus.isAnyStatus()) {
        	if (getLog().isDebugEnabled()) {
        		getLog().debug("The getTransitions returns " + "empty. "
    					+ sourceStatus + "/" + targetStatus);
        	}
        }
        return ret;
    	
    }
    
    public static synchronized List<CampaignStatusTransitionEnum> getTransitions(String source, String actionKey,
    		boolean isApprovalCampaign) {
    	if (source == null || actionKey == null) {
    		return null;
    	}
    	CampaignStatusEnum sourceStatus = getStatusEnum(source);
    	CampaignStatusActionEnum action = getActionEnum(actionKey);
        
    	return getTransitions(sourceStatus, action, isApprovalCampaign);

    }
    
    /**
     * sourceStatus and action must not be null. A null sourceStatus fails at isAnyStatus, and a
     * null action fails at equals when any transition exists. The String overload can pass null
     * for an unknown action id.
     */
    public static synchronized List<CampaignStatusTransitionEnum> getTransitions(CampaignStatusEnum sourceStatus,
    		CampaignStatusActionEnum action, boolean isApprovalCampaign) {
    	
    	ArrayList<CampaignStatusTransitionEnum> ret = new ArrayList<CampaignStatusTransitionEnum>();
        
        // get the forward map
        HashMap map = CampaignStatusTransitionEnum.getForwardMap();
        
        // get the list of transitions from the source status
        List list = (List)map.get(sourceStatus);
        
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
            	CampaignStatusTransitionEnum transition = (CampaignStatusTransitionEnum) iter.next();
            	// Unlike getNextPossibleStatuses, this method does not filter on manual actions or
            	// on campaign type. Only the action and the approval mode are checked.
            	if (action.equals(transition.getAction())) {
            		if (isApprovalCampaign) {
            			if (transition.eligibleForApprovalCampaign()) {
            				ret.add(transition);
            			}
            		} else {
            			if (transition.eligibleForNonApprovalCampaign()) {
            				ret.add(transition);
            			}
            		}
            	}
            }
        }
        
        if (!sourceStatus.isAnyStatus() && !sourceStatus.isNoStatus()) {
        	CampaignStatusEnum anyStatusEnum = getAnyStatusEnum(sourceStatus.getPhrase());
            List ret2 = getTransitions(anyStatusEnum, action, isApprovalCampaign);
            // The recursive call always returns a list and never null, so addAll is safe without a
            // check here.
            ret.addAll(ret2);
        }
        return ret;
    }

    
    /**
     * Each accessor recreates its map lazily if the map is null. Callers therefore always get a
     * non-null map from them.
     */
    public static synchronized HashMap getTransitionMap() {
    	if (transitionMap == null)
    		transitionMap = new HashMap<String, CampaignStatusTransitionEnum>();
		return transitionMap;
	}



    public static synchronized HashMap getActionMap() {
    	if (actionMap == null)
    		actionMap = new HashMap();
		return actionMap;
	}


	public static synchronized HashMap getStatusMap() {
    	if (statusMap == null)
    		statusMap = new HashMap();
		return statusMap;
	}
	
	
	public static List<StatusDO> getAllCampStatuses(boolean ma, boolean rdm) {
		Collection<CampaignStatusEnum> statusEnums = getStatuses(ma, rdm);
		
		List rVal = new ArrayList();
		
		Iterator iter = statusEnums.iterator();
		while (iter.hasNext()) {
			CampaignStatusEnum statusEnum = (CampaignStatusEnum) iter.next();
			StatusDO sdo = new StatusDO();
			sdo.setId(statusEnum.getStatusId());
			sdo.setName(statusEnum.getDisplayString());
			sdo.setType(StatusDO.TYPE_CAMPAIGN);
			sdo.setValid(true);
			rVal.add(sdo);
		}
		return rVal;
	}
	
	public static List<StatusDO> getAllCampStatuses(CampaignDefinitionDO defDO) {
		boolean isSelectionCamp = defDO.isSelectionCampaign();
		boolean isApprovalCamp = defDO.isApprovalCampaign();
		boolean hasInitiatingStatus = defDO.isIncludeInitiatingStatus(); 
		
		return getAllCampStatuses(isSelectionCamp, isApprovalCamp, hasInitiatingStatus);
	}
	
	private static List<StatusDO> getAllCampStatuses(boolean isSelectionCamp, 
			boolean isApprovalCamp, boolean hasInitiatingStatus) {
		// Campaign type is exclusive here: selection campaigns get statuses eligible for
		// selection, and all others get statuses eligible for RDM.
		Collection<CampaignStatusEnum> statusEnums = getStatuses(isSelectionCamp, !isSelectionCamp);
		
		List rVal = new ArrayList();
		
		Iterator iter = statusEnums.iterator();
		while (iter.hasNext()) {
			CampaignStatusEnum statusEnum = (CampaignStatusEnum) iter.next();
			
			boolean included = true;
			// The two exclusions are independent. A status is dropped if either the approval check
			// or the initiating check rules it out.
			if (!isApprovalCamp) {
				if (statusEnum.isApprovalPhrase()) {
					included = false;
				}
			}
			
			if (!hasInitiatingStatus) {
				if (statusEnum.isInitiatingRelated()) {
					included = false;
				}
			}
			
			if (included) {
				StatusDO sdo = new StatusDO();
				sdo.setId(statusEnum.getStatusId());
				sdo.setName(statusEnum.getDisplayString());
				sdo.setType(StatusDO.TYPE_CAMPAIGN);
				sdo.setValid(true);
				rVal.add(sdo);
			}
		}
		return rVal;
	}
	
    public static Collection<CampaignStatusEnum> getStatuses(boolean ma, boolean rdm) {
        return getStatuses(0, ma, rdm);
    }
    
	public static Collection getStatuses(int phrase) {
        return getStatuses(phrase, true, true);
    }
    
	/**
	 * Phase 0 means all phases. When ma and rdm are both false, nothing is included. The statuses
	 * are returned in HashMap iteration order, which is not stable.
	 */
	public static Collection getStatuses(int phrase, boolean ma, boolean rdm) {
    	ArrayList list = new ArrayList();
    	HashMap map = getStatusMap();
    	if (map == null || map.size() == 0) {
    		return list;
    	}

    	Iterator iter = map.keySet().iterator();
    	while (iter.hasNext()) {
    		String key = (String)iter.next();
    		CampaignStatusEnum statusEnum = (CampaignStatusEnum)map.get(key);
    		
    		// ignore the * ones
    		if (statusEnum.isAnyStatus() || statusEnum.isNoStatus()) {
    			continue;
    		}
    		
    		boolean checkEligibility = false;
    		// if phrase is 0, include all phrases
    		if (phrase == 0) {
    			checkEligibility = true;
    		} else {
    			// only on phrase match, and not to include *
    			if (statusEnum.getPhrase() == phrase && key.equals(statusEnum.getStatusId())) {
    				checkEligibility = true;
    			}
    		}
    		
    		if (checkEligibility) {
    			boolean include = false;
    			if (ma && rdm) {
    				include = true;
    			} else if (ma) {
    				include = statusEnum.eligibleForSelectionCampaign();
    			} else if (rdm) {
    				include = statusEnum.eligibleForRDMCampaign();
 				}
    			
    			if (include) {
            		list.add(statusEnum);
    			}
    		}
    	}
    	
    	return list;
    }

	
	public static String getActionDisplayString(String actionKey) {
    	return getResourceHelper().getResource("CampaignStatusAction.displayLabel." + actionKey + ".txt");
    }
    
	public static String getActionDisplayStringWithDefaultLocale(String actionKey) {
    	return getResourceHelperWithDefaultLocale().getResource("CampaignStatusAction.displayLabel." + actionKey + ".txt");
    }
	
	public static String getStatusDisplayString(String statusId) {
    	return getResourceHelper().getResource("CampaignStatus.displayLabel." + statusId + ".txt");
    }
	
	public static String getStatusDisplayStringWithDefaultLocale(String statusId) {
    	return getResourceHelperWithDefaultLocale().getResource("CampaignStatus.displayLabel." + statusId + ".txt");
    }
	
	public static CampaignStatusEnum getStatusEnum(String statusId) {
    	if (statusId == null) {
    		return null;
    	}
    	CampaignStatusEnum statusEnum = (CampaignStatusEnum)getStatusMap().get(statusId);
    	if (statusEnum == null) {
    		if (getLog().isDebugEnabled()) {
    			getLog().debug("Status returned is null for " + statusId);
    		}
    	}
    	return statusEnum;
	}

	/**
	 * Phases 1 to 3 map to design, approval and execution. Any other value falls back to
	 * CAMPAIGN_NO_STATUS and not to null, so callers always get a non-null result.
	 */
	public static CampaignStatusEnum getAnyStatusEnum(int phrase) {
    	// return default if not found
    	if (phrase == 1) {
    		return CampaignStatusEnum.ANY_STATUS_IN_DESIGN_PHRASE;
    	} else if (phrase == 2) {
    		return CampaignStatusEnum.ANY_STATUS_IN_APPROVAL_PHRASE;
    	} else if (phrase == 3) {
    		return CampaignStatusEnum.ANY_STATUS_IN_EXECUTION_PHRASE;
    	} else {
    		return CampaignStatusEnum.CAMPAIGN_NO_STATUS;
    	}
	}


    public static CampaignStatusActionEnum getActionEnum(String key) {
    	if (key == null) {
    		return null;
    	}
    	CampaignStatusActionEnum actionEnum = (CampaignStatusActionEnum)getActionMap().get(key);
    	if (actionEnum == null) {
    		if (getLog().isDebugEnabled()) {
    			getLog().debug("Warning: Status action returned is null for " + key);
    		}
    	}
    	return actionEnum;
    }
    
    /**
     * Returns true if the status is a manual change one
     * 
     * @param statusId
     * @param isApprovalCampaign
     * @return true if a manual change status transition exists from the status
     */
    public static boolean isManualStatus(String statusId, boolean isApprovalCampaign) {
    	// If the action key is unknown, getActionEnum returns null, and the list overload will
    	// then fail when the source has any transitions.
    	List<CampaignStatusTransitionEnum> transitions = getTransitions(statusId, 
    		"manual_change_status", isApprovalCampaign);
    	if (transitions == null || transitions.size() == 0) {
    		return false;
    	} else {
    		return true;
    	}
    }  


    public static VersionEntryDO createNewVersion(String userName, VersionHistoryDO vh, 
    		boolean includeInitiatingStatus) {

        // create a new version entry
        VersionEntryDO entryDO = vh.createNewVersion(userName);
        
        // determine which transition to use
        CampaignStatusTransitionEnum transition = null;
        if (includeInitiatingStatus) {
        	transition = CampaignStatusTransitionEnum.CREATE_CAMPAIGN_I;
        } else {
        	transition = CampaignStatusTransitionEnum.CREATE_CAMPAIGN;
        }

        // as well as the key attributes
        entryDO.setActionId(transition.getAction().getKey());
        entryDO.setStatusId(transition.getTargetStatus().getStatusId());
        
        if (getLog().isDebugEnabled()) {
            getLog().debug(entryDO.toString());
        }

        return entryDO;
    }
 
    public static VersionEntryDO appendManualAction(String userName, VersionHistoryDO vh, String targetStatusId) {
    	return appendManualAction(userName, vh, targetStatusId, false);
    }

    public static VersionEntryDO appendManualAction(String userName, VersionHistoryDO vh, String targetStatusId,
    		String comments) {
    	return appendManualAction(userName, vh, targetStatusId, false, comments);
    }
    
    public static VersionEntryDO appendManualAction(String userName, VersionHistoryDO vh, String targetStatusId,
    		boolean incVer) {
    	return appendManualAction(userName, vh, targetStatusId, incVer, null);
    }
    
    /**
     * Appends a manual action entry into the version history DO 
     * 
     * @param userName user who started the action
     * @param vh version history DO
     * @param targetStatusId target status id
     * @param incVer whether to increase the current campaign version
     * @param comments the comment associated with the action
     * @return the entry DO created
     */
    public static VersionEntryDO appendManualAction(String userName, VersionHistoryDO vh, 
    		String targetStatusId, boolean incVer, String comments) {
        
    	String sourceStatusId = null;
    	VersionEntryDO entryDO = vh.getCurrentVersionEntryDO();
    	if (entryDO != null) {
    		sourceStatusId = entryDO.getStatusId();
    	} 
        
    	CampaignStatusActionEnum actionEnum = null;
    	// Creating a version uses a different action from a plain status change. It also resets
    	// every publish flag and the marked-for-deployment version, so the new version starts out
    	// unpublished.
    	if (incVer) {
    		actionEnum = CampaignStatusActionEnum.ACTION_CREATE_VERSION;
    	} else {
    		actionEnum = CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS;
    	}
    	
        // append the history entry
        entryDO = appendHistoryEntry(userName, vh, sourceStatusId, actionEnum, targetStatusId);
        
        // Comments are attached only after the entry exists. The version index is raised on the
        // entry that was just appended.
        if (entryDO != null) {
            // rev up version number if needed
        	if (incVer) {
        		entryDO.incVersionIndex();
        		vh.setExecutionPublished(false);
        		vh.setPublished(false);
        		vh.setFullPublished(false);
        		vh.setMarkedForDeploymentVersion(0);
        		entryDO.setMarkedForDeploymentVersion(0);
        	}
        	
            // add comments if needed
            if (comments != null) {
            	entryDO.setComment(comments);
            }
        }
        
        return entryDO;
    }


    /**
     * Appends a publish entry into the version history DO 
     * 
     * @param userName user who started the action
     * @param vh version history DO
     * @return the entry DO created
     */
    public static VersionEntryDO appendPublishEntry(String userName, VersionHistoryDO vh) {
        
    	String currentStatus = vh.getCurrentStatus();
    	
        // A publish entry records the same status as both source and target, so the status itself
        // does not change.
        return appendHistoryEntry(userName, vh, currentStatus, 
        		CampaignStatusActionEnum.ACTION_PUBLISH, currentStatus);

    }
    
    /**
     * Appends a migration entry into the version history DO 
     * 
     * @param userName user who started the action
     * @param vh version history DO
     * @param srcStatusId source status id
     * @param targetStatusId target status id
     * @return the entry DO created
     */
    public static VersionEntryDO appendMigrationEntry(String userName, VersionHistoryDO vh, 
    		String srcStatusId, String targetStatusId) {
        
        return appendHistoryEntry(userName, vh, srcStatusId, 
        		CampaignStatusActionEnum.ACTION_MIGRATION, targetStatusId);

    }

    /**
     * Appends an imported entry into the version history DO.
     * 
     * @param userName user who started the action
     * @param vh version history DO
     * @param srcStatusId source status id
     * @param targetStatusId target status id
     * @return the entry DO created
     */
    public static VersionEntryDO appendImportedEntry(String userName, VersionHistoryDO vh, 
    		String srcStatusId, String targetStatusId) {
        
        return appendHistoryEntry(userName, vh, srcStatusId, 
        		CampaignStatusActionEnum.ACTION_IMPORTED, targetStatusId);

    }
    
    /**
     * Appends a history entry into the campaign version history DO
     * 
     * @param userName user who started this transition
     * @param vh campaign version history DO
     * @param srcStatusId source status
     * @param actionEnum campaign status action
     * @param targetStatusId target status
     * @return a version entry DO added to the version history
     */
    private static VersionEntryDO appendHistoryEntry(String userName, VersionHistoryDO vh, 
            String srcStatusId, CampaignStatusActionEnum actionEnum, String targetStatusId) {
        VersionEntryDO entryDO = null;
        
        // If the history has no version yet, the first entry must open version 1. Otherwise the
        // entry is added to the current version.
        if (vh.getMaxVersionIndex() < 1) {
        	// no version yet, start one
        	entryDO = vh.createNewVersion(userName);
        } else {
        	entryDO = vh.createNewEntry(userName);
        }
        
        // modify the prev. statusId, actionId and statusId
        entryDO.setPrevStatusId(srcStatusId);
        entryDO.setActionId(actionEnum.getKey());
        entryDO.setStatusId(targetStatusId);
        
        if (getLog().isDebugEnabled()) {
            getLog().debug(entryDO.toString());
        }
        
        return entryDO;

    }

    /**
     * Appends a history entry into the campaign version history DO
     * 
     * @param userName user who started this transition
     * @param vh campaign version history DO
     * @param transition transition enumeration
     * @return a version entry DO added to the version history
     */
    public static VersionEntryDO appendHistoryEntry(String userName, 
    		VersionHistoryDO vh, CampaignStatusTransitionEnum transition) {
    	
    	if (transition == null) {
    		return null;
    	}

    	String sourceStatusId = null;
    	VersionEntryDO entryDO = vh.getCurrentVersionEntryDO();
    	if (entryDO != null) {
    		sourceStatusId = entryDO.getStatusId();
    	} else {
    		// An empty history is treated as starting from "no status". This lets creation
    		// transitions be resolved.
    		sourceStatusId = CampaignStatusEnum.CAMPAIGN_NO_STATUS.getStatusId();
    	}
        
    	// The transition resolves its target relative to the source. A null result means the
    	// transition does not apply from the current status, and then nothing is appended.
    	CampaignStatusEnum targetStatus = transition.getTargetStatus(sourceStatusId);
    	if (targetStatus == null) {
    		if (getLog().isDebugEnabled()) {
    			getLog().debug("Couldn't find the target status - sourceStatusId: " +
    				sourceStatusId + " in transition: " + transition.toString());
    		}
    		return null;
    	}
    	
        // append the history entry
        return appendHistoryEntry(userName, vh, sourceStatusId, 
        		transition.getAction(), targetStatus.getStatusId());

    }
    
    private static Logger getLog() {
        return _log;
    }

    
    /**
     * Returns the approval state given the current campaign status.
     * 
     * @param statusId
     * @return the approval state, or null if the status has none
     */
    public static String getApprovalState(String statusId) {
    	if (statusId == null) {
    		return null;
    	}
    	
    	// Only first level campaign statuses (ids of up to three characters) have approval states.
    	if (statusId.length() > 3) {
    		return null;
    	}
    	
    	CampaignStatusEnum stateEnum = getStatusEnum(statusId);
    	if (stateEnum == null) {
    		return null;
    	}
    	
    	// design statuses count as not approved
    	if (stateEnum.isDesignPhrase()) {
    		return "approvalNotApproved";
    	}
    	
    	// execution phrase statuses and 2_3 count as approved
    	if (stateEnum.isExecutionPhrase() || statusId.equals("2_3")) {
    		return "approvalApproved";
    	}
    	
    	if (statusId.equals("2_1")) {
    		return "approvalRequested";
    	}
    	
    	if (statusId.equals("2_2")) {
    		return "approvalDenied";
    	}
    	
   		// This message is logged at warn level, but only when debug logging is enabled.
   		if (getLog().isDebugEnabled()) {
           getLog().warn("Couldn't find the approval status - incorrect campaign status: " + statusId);
    	}
    	
    	return null;
    }
    

    public static void listAllTransitions() {
    	HashMap map = getTransitionMap();
    	if (map == null || map.size() == 0) {
		    return;
    	}

    	Iterator iter = map.values().iterator();
    	while (iter.hasNext()) {
    		CampaignStatusTransitionEnum transition 
    		= (CampaignStatusTransitionEnum)iter.next();
    		System.out.println(transition);
    	}

    }
   
    public static void listAllStatuses() {
		List<StatusDO> statuses = CampaignStateMachine.getAllCampStatuses(true, true);
		if (statuses == null || statuses.size() == 0) {
			return;
		}
		
		TreeSet<String> sortedList = new TreeSet<String>();
		for (StatusDO statusDO : statuses) {
			String val = statusDO.getId() + " = " + statusDO.getName();
			sortedList.add(val);
		}
		
		Iterator<String> iter = sortedList.iterator();
		while (iter.hasNext()) {
			String val = iter.next();
			System.out.println(val);
		}

    }

	/**
	 * Calling getInstance first loads the class, and with it the static initialiser, before the
	 * listing starts.
	 */
	public static void main(String[] args) {
        CampaignStateMachine.getInstance();
        CampaignStateMachine.listAllTransitions();

		System.out.println("======================");
        CampaignStateMachine.listAllStatuses();
	}
}
