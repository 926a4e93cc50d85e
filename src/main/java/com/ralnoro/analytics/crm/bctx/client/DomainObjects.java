/*
 * Holds thirteen lists of definition objects, one per definition kind, each with its own getter
 * and setter pair. Every list starts null until a setter or initializeCollections supplies one,
 * and clearDomainObjectLists empties the existing lists in place. getAllDefinitions and isEmpty
 * treat a null list the same as an empty one. The two listForDefinitionType overloads map a
 * concise-info object or a type string to the matching list, so callers can add to that list
 * directly.
 */
package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.FieldInfoGroupConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.custdata.client.MetadataGenerateConciseDO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.export.client.SeedListConciseInfoDO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventConciseDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessConciseDO;

import java.util.ArrayList;
import java.util.List;

/**
 *  A collection of all the definitions available when defining a subject area.
 */
public class DomainObjects extends BaseDO
{
   static final long serialVersionUID = 1L;

   // definition lists
   private List _campaignDefinitions;
   /**
    * Like _campaignDefinitions above, each of these lists stays null until its setter or
    * initializeCollections runs, so readers of any getter must allow for null.
    */
   private List _metaGenerates;
   private List _exportDefinitions;
   private List _extractDefinitions;
   private List _communicationDefinitions;
   private List _replyDefinitions;
   private List _seedLists;
   private List _statuses;
   private List _events;
   private List _processes;
   private List _ibGlobalVariables;
   private List _fieldInfoGroups;
   private List _campaignGroupDefinitions;
   
	public List getCampaignDefinitions()
	{
		return _campaignDefinitions;
	}

	/**
	 * Stores the caller's list reference as is; later calls to clearDomainObjectLists or additions
	 * through listForDefinitionType change that same list object.
	 */
	public void setCampaignDefinitions(List list)
	{
		_campaignDefinitions = list;
	}

	public List getCommunicationDefinitions()
	{
		return _communicationDefinitions;
	}

	public void setCommunicationDefinitions(List list)
	{
		_communicationDefinitions = list;
	}

	public List getExportDefinitions() 
	{
		return _exportDefinitions;
	}

	public List getExtractDefinitions() 
	{
		return _extractDefinitions;
	}
	
	public void setExportDefinitions(List list)
	{
		_exportDefinitions = list;
	}

	public void setExtractDefinitions(List list) 
	{
		_extractDefinitions = list;
	}
	
	public List getMetaGenerates()
	{
		return _metaGenerates;
	}

	public void setMetaGenerates(List list)
	{
		_metaGenerates = list;
	}

	public List getSeedLists()
	{
		return _seedLists;
	}

	public void setSeedLists(List list)
	{
		_seedLists = list;
	}

	public List getStatuses()
	{
		return _statuses;
	}

	public void setStatuses(List list)
	{
		_statuses = list;
	}

   public List getProcesses()
   {
      return _processes;    
   }
   
   public void setProcesses(List list)
   {
      _processes = list;
   }
   
   public List getEvents()
   {
      return _events;    
   }
   
   public void setEvents(List list)
   {
      _events = list;
   }	
   
   public List getIBGlobalVariable()
   {
   	return _ibGlobalVariables;
   }
   
   public void setIBGlobalVariable(List list)
   {
   	_ibGlobalVariables = list;
   }	  
	
   public List getReplyDefinitions()
   {
   	return _replyDefinitions;
   }
   public void setReplyDefinitions(List list)
   {
   	_replyDefinitions = list;
   }
   
   public List getFieldInfoGroups()
   {
   	return _fieldInfoGroups;
   }
   public void setFieldInfoGroups(List list)
   {
   	_fieldInfoGroups = list;
   }
   
   public List getCampaignGroupDefinitions()
   {
   	return _campaignGroupDefinitions;
   }
   public void setCampaignGroupDefinitions(List list)
   {
   	_campaignGroupDefinitions = list;
   }
   
   // helper functions for clearing
   
   public void clearDomainObjectLists()
   {
		// Empties each non-null list in place rather than replacing it, so anyone holding one of
		// these lists sees it become empty. Null lists stay null.
		clearList( _campaignDefinitions );
	   clearList( _metaGenerates );
	   clearList( _exportDefinitions);
	   clearList( _extractDefinitions);
	   clearList( _communicationDefinitions );
	   clearList( _replyDefinitions );
	   clearList( _seedLists );
	   clearList( _statuses );
	   clearList( _events );
	   clearList( _processes );
	   clearList( _ibGlobalVariables );
	   clearList( _fieldInfoGroups );
	   clearList( _campaignGroupDefinitions );
   }
   
   private void clearList( List list ) 
   {
   	// The null check lets clearing work before initializeCollections has run.
   	if ( list != null ) list.clear();
   }
   
   public List getAllDefinitions()
   {
   	// A new list is built on each call, so adding to or removing from the result leaves the stored
   	// lists alone. The element objects themselves are shared.
   	List all = new ArrayList();
   	
   	// Order of the result follows these checks. For example, two campaign definitions, one export
   	// definition and every other list null give three elements, with the campaigns first.
   	if ( _campaignDefinitions != null) 
   		all.addAll( _campaignDefinitions );
   	if ( _metaGenerates != null) 
   		all.addAll( _metaGenerates );
   	if ( _exportDefinitions != null) 
   		all.addAll( _exportDefinitions );
   	if ( _extractDefinitions != null) 
   		all.addAll( _extractDefinitions );
   	if ( _communicationDefinitions  != null) 
   		all.addAll( _communicationDefinitions );
   	if ( _replyDefinitions != null) 
   		all.addAll( _replyDefinitions );
   	if ( _seedLists != null) 
   		all.addAll( _seedLists );
   	if ( _statuses != null) 
   		all.addAll( _statuses );
   	if ( _events !=  null) 
   		all.addAll( _events );
   	if ( _processes != null) 
   		all.addAll( _processes );
   	if ( _ibGlobalVariables != null) 
   		all.addAll( _ibGlobalVariables );
   	if ( _fieldInfoGroups != null)
   		all.addAll( _fieldInfoGroups );
   	if ( _campaignGroupDefinitions != null)
   		all.addAll( _campaignGroupDefinitions );
   	

   	
   	return all;
   }
   
   
   public void initializeCollections() {
		// Replaces every list, including any already set, with a new empty ArrayList. Earlier
		// contents are dropped rather than cleared, and references held elsewhere keep the old
		// lists.
		this.setCampaignDefinitions(new ArrayList());
		this.setCommunicationDefinitions(new ArrayList());
		this.setEvents(new ArrayList());
		this.setExportDefinitions(new ArrayList());
		this.setExtractDefinitions(new ArrayList());
		this.setFieldInfoGroups(new ArrayList());
		this.setIBGlobalVariable(new ArrayList());
		this.setMetaGenerates(new ArrayList());
		this.setProcesses(new ArrayList());
		this.setReplyDefinitions(new ArrayList());
		this.setSeedLists(new ArrayList());
		this.setStatuses(new ArrayList());
		this.setCampaignGroupDefinitions(new ArrayList());
	}
   
   public boolean isEmpty() {
   	// Returns true for a freshly built object, where every list is null, and also after
   	// clearDomainObjectLists or initializeCollections.
   	return
   		emptyList( _campaignDefinitions ) &&
   		emptyList( _communicationDefinitions ) &&
   		emptyList( _events ) &&
   		emptyList( _exportDefinitions ) &&
   		emptyList( _extractDefinitions ) &&
   		emptyList( _fieldInfoGroups ) &&
   		emptyList( _ibGlobalVariables ) &&
   		emptyList( _metaGenerates ) &&
   		emptyList( _processes ) &&
   		emptyList( _replyDefinitions ) &&
   		emptyList( _seedLists ) &&
   		emptyList( _statuses ) &&
   		emptyList( _campaignGroupDefinitions );
   }
   
   private boolean emptyList( List list ) {
   	return list == null || list.size() == 0;
   }
   
   public List<Object> listForDefinitionType( BaseDO dois ) {
   	
   	// The first instanceof match wins. Extract definitions, statuses and global variables have no
   	// branch here, so objects of those kinds reach the exception. A null argument matches nothing
   	// and fails at getClass() with a NullPointerException. The returned list is null if that kind
   	// was never set.
   	if ( dois instanceof CampaignDefinitionConciseInfoDO )
   		return getCampaignDefinitions();
   	else if ( dois instanceof CommunicationDefinitionConciseInfoDO )
   		return getCommunicationDefinitions();
   	else if ( dois instanceof ExportDefinitionConciseInfoDO )
   		return getExportDefinitions();
   	else if ( dois instanceof MetadataGenerateConciseDO )
   		return getMetaGenerates();
   	else if ( dois instanceof SeedListConciseInfoDO )
   		return getSeedLists();
   	else if ( dois instanceof EventConciseDO )
   		return getEvents();
   	else if ( dois instanceof ProcessConciseDO )
   		return getProcesses();
   	else if ( dois instanceof ReplyDefinitionConciseInfoDO )
   		return getReplyDefinitions();
   	else if ( dois instanceof FieldInfoGroupConciseInfoDO )
   		return getFieldInfoGroups();
   	else if ( dois instanceof CampaignGroupDefinitionConciseInfoDO )
   		return getCampaignGroupDefinitions();
   	else
   		throw new IllegalArgumentException( 
   				"Definition type {%} not found".replaceAll( "%", dois.getClass().getName() ) );
   }

   public List<Object> listForDefinitionType( String definitionType ) {
   	
      // All four campaign type strings share one list. For example,
      // "CICampaignDefinition_Decision" returns the campaign definitions. Unknown strings return
      // null instead of throwing, unlike the other overload, and a null definitionType throws a
      // NullPointerException at the first equals call.
      if ( definitionType.equals("CICampaignDefinition") )
        return getCampaignDefinitions();
      else if ( definitionType.equals("CICampaignDefinition_Selection") )
        return getCampaignDefinitions();
      else if ( definitionType.equals("CICampaignDefinition_Decision") )
        return getCampaignDefinitions();
      else if ( definitionType.equals("CICampaignDefinition_DecisionTreatment") )
        return getCampaignDefinitions();
   	else if ( definitionType.equals("CICommunicationDefinition") )
   		return getCommunicationDefinitions();
   	else if ( definitionType.equals("CIExportDefinition") )
   		return getExportDefinitions();
   	else if ( definitionType.equals("CIMetadataGenerationDefinition") )
   		return getMetaGenerates();
   	else if ( definitionType.equals("CISeedList") )
   		return getSeedLists();
   	else if ( definitionType.equals("CIDecisionEvent") )
   		return getEvents();
   	else if ( definitionType.equals("CIDecisionProcess") )
   		return getProcesses();
   	else if ( definitionType.equals("CIReplyDefinition") )
   		return getReplyDefinitions();
   	else if ( definitionType.equals("CICustomDetailsGroup") )
   		return getFieldInfoGroups();
   	else if ( definitionType.equals("CICampaignGroupDefinition") )
   		return getCampaignGroupDefinitions();
   	else
   		return null;
   }   
}
