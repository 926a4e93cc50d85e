/*
 * Implements MAConfigInterface entirely in memory, serving fixed sample data in place of a
 * persistent store. A static initializer fills shared static lists and maps with node definitions,
 * campaign definitions, folders, responses, statuses and process templates. Getters read from
 * those collections. Most create methods build a new object stamped with a millisecond-timestamp
 * id from newId and do not store it. Load methods find an item by id and return it through
 * DataObjectUtil.copyDataObject, while several list getters hand out the shared static lists
 * themselves. Counters behind the getNext methods only ever increase, and many other methods do
 * nothing or return null, an empty collection or a fixed value.
 */
package com.ralnoro.analytics.crm.ma.test;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.bctx.client.UploadOptionsDO;
import com.ralnoro.analytics.crm.client.DebugProperty;
import com.ralnoro.analytics.crm.client.FilterItemDO;
import com.ralnoro.analytics.crm.client.SharableDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.CampaignBriefDO;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CheckListItemDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ContactRuleDO;
import com.ralnoro.analytics.crm.cm.client.ExternalListRefDO;
import com.ralnoro.analytics.crm.cm.client.FieldInfoDO;
import com.ralnoro.analytics.crm.cm.client.OptimizeConfigDO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.cm.client.StatusDO;
import com.ralnoro.analytics.crm.custdata.client.DataPatternManagerFactory;
import com.ralnoro.analytics.crm.custdata.client.DataPatternManagerInterface;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.InfrastructureException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionDO;
import com.ralnoro.analytics.crm.export.client.SDMConfigDO;
import com.ralnoro.analytics.crm.flow.client.ActiveFlowListsDO;
import com.ralnoro.analytics.crm.flow.client.CustomNodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.FlowConciseInfoDO;
import com.ralnoro.analytics.crm.flow.client.FlowStateID;
import com.ralnoro.analytics.crm.flow.client.NodeConciseInfoDO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.StoredProcDetailDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessConciseDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetDO;
import com.ralnoro.analytics.crm.ma.client.CIVersionDO;
import com.ralnoro.analytics.crm.ma.client.CustomDetailListValueWrapper;
import com.ralnoro.analytics.crm.ma.client.EnvironmentDataDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.FormatInfoDO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseDO;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.ma.client.MAConst;
import com.ralnoro.analytics.crm.ma.client.MigrationPhase;
import com.ralnoro.analytics.crm.ma.client.MigrationStatus;
import com.ralnoro.analytics.crm.ma.client.SmrConfigData;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.analytics.crm.persistence.client.DefaultNodeDefinitions;
import com.ralnoro.analytics.crm.persistence.client.MigrationResult;
import com.ralnoro.analytics.crm.persistence.client.RetrievalResult;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.util.client.ControlProperties;
import com.ralnoro.analytics.crm.util.test.DataObjectUtil;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.svcs.attachments.client.Attachment;
import com.ralnoro.svcs.comments.client.Comment;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.io.IOException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * All data lives in static fields, so every instance shares the same lists, maps and counters. A
 * change made through one instance, such as a saved process or an added folder, is visible through
 * every other instance for as long as the class stays loaded.
 */
public class MAConfigTest implements MAConfigInterface
{
    private static final long serialVersionUID = 2L;
    
    /**
     * Holds the items built by createResponseList. Every response getter returns this list itself
     * rather than a new one, so a caller that adds or removes entries changes what later callers
     * see.
     */
    private static List _responseList = new ArrayList();
    /**
     * Holds campaign and communication statuses together in one list. getCampaignStatusList and
     * getCommunicationStatusList tell the two kinds apart by the numeric type code of each entry.
     */
    private static List _MAStatusList = new ArrayList();
    /**
     * Holds node definitions whose definition type is not the decision type. Lookups by id or by
     * node type search this list before _nodeDefListIB, so an id present in both lists resolves
     * here.
     */
    private static List _nodeDefListMA = new ArrayList();
    /**
     * Holds the decision-type node definitions. createNodeDefinitions fills it, setNodeDefinition
     * adds to or replaces entries, and deleteNodeDefinition removes them.
     */
    private static List _nodeDefListIB = new ArrayList();
    /**
     * Campaign definitions keyed by their id string. HashMap iteration order is unspecified, so
     * concise lists built from this map come out in no fixed order.
     */
    private static Map _campaignDefs = new HashMap();
    /**
     * Communication definitions keyed by id. Each communication getter walks the map's values, so
     * an empty map gives empty lists and null loads.
     */
    private static Map _communicationDefs = new HashMap();
    /**
     * A single shared optimize configuration. loadOptimizeConfig and getOptimizeConfig both return
     * this same instance, so a change made by one caller shows up for all of them.
     */
    private static OptimizeConfigDO _optimizeConfig = new OptimizeConfigDO();

    /**
     * Counters behind the getNext...Number methods. Each starts at zero and is pre-incremented, so
     * the first number handed out is 1; the response counter further down is the exception.
     */
    private static long _lastCamp = 0L;
    private static long _lastComm = 0L;
    private static long _lastCell = 0L;
    private static long _lastPkg = 0L;
    private static long _lastFlow = 0L;
    private static long _lastCampaignGroup = 0L;
    private static long _lastTreatmentCampaignSet = 0L;
    private static long _lastReply = 0L;
    private static long _lastSk = 0L;
	private static long _lastResponse = 0L;
	private static long _lastTmt = 0L;
    
    /**
     * Root of the sample folder tree. Its name is also the key under which createFolders stores
     * the top-level children in _folders, and createFolder uses it as the parent when none is
     * given.
     */
    private static FolderDO  _rootFolder  = new FolderDO("Marketing Automation\\Data");
    /**
     * Maps a folder name to the list of items inside it: sub-folders plus concise campaign, flow
     * or node entries. Names are the only link between levels, so two folders with the same name
     * share one entry.
     */
    private static Map _folders = new HashMap();
    
    /**
     * Processes stored by saveProcess. Loads, concise listings and deletes all search this list by
     * id.
     */
    private static List _persistedProcesses = new ArrayList();
    /**
     * Template processes. createProcess copies from them by physical name, and
     * getAvailableProcesses filters them by process type.
     */
    private static List _rdmProcesses = new ArrayList();
    
    /**
     * Campaign statuses that getCampaignStatusList returns when the flow type is anything other
     * than "maFlow".
     */
    private static List _IBStatusList = new ArrayList();
    
    static {
        // Static fields declared above are initialized in textual order before this block runs, so
        // _rootFolder and every collection exist when the builders use them. createFolders in
        // particular needs the root's name as its first map key. Each newId call sleeps a
        // millisecond, so loading the class takes several milliseconds.
        createNodeDefinitions();
        createCampaignDefinitions();
        createFolders();
        createResponseList();
        createMAStatusList();
        createProcesses();
        createIBStatusList();
    }
    
    /**
     * Defaults the flow type to "maFlow", which the two-argument overload maps to _nodeDefListMA.
     */
    public List<NodeDefinitionConciseInfoDO> getValidNodeDefinitions(SID sid) throws ApplicationException
    {
    	return getValidNodeDefinitions(sid, "maFlow");
    }

    /**
     * Finds a node definition by id, checking all of _nodeDefListMA first and _nodeDefListIB only
     * when nothing was found. It returns the stored object itself, not a copy, or null when
     * neither list holds the id. A stored definition with a null id makes the equals call throw.
     */
    public NodeDefinitionDO getNodeDefinition(SID sid, String nodeDefId)
    {
        NodeDefinitionDO rval = null;
        
        Iterator iter = _nodeDefListMA.iterator();
        
        // The rval == null condition ends the loop at the first match, so when ids are duplicated
        // the earliest entry wins.
        while (iter.hasNext() && rval == null)
        {
            NodeDefinitionDO nodeDef = (NodeDefinitionDO)iter.next();
            if (nodeDef.getId().equals(nodeDefId))
                rval = nodeDef;
        }
        
        if (rval == null)
        {
            iter = _nodeDefListIB.iterator();
            
            while (iter.hasNext() && rval == null)
            {
                NodeDefinitionDO nodeDef = (NodeDefinitionDO)iter.next();
                if (nodeDef.getId().equals(nodeDefId))
                    rval = nodeDef;
            }
        }

        return rval;
    }

    /**
     * Both flags are ignored and the lookup is the same as the two-argument form, so read-only
     * callers still get the shared stored object.
     */
    public NodeDefinitionDO getNodeDefinition(SID sid, String nodeDefId, boolean readOnly, boolean useOldPersistence)
            throws ApplicationException
    {
        return getNodeDefinition(sid, nodeDefId);
    }
        
    /**
     * Same two-list search as the id lookup but keyed on the numeric node type. Several
     * definitions can share a type; the first one in list order is returned, or null when no
     * definition has that type.
     */
    public NodeDefinitionDO getNodeDefinition(SID sid, int nodeType) 
    {
        NodeDefinitionDO rval = null;
        
        Iterator iter = _nodeDefListMA.iterator();
        while (iter.hasNext())
        {
            NodeDefinitionDO nodeDef = (NodeDefinitionDO)iter.next();
            if (nodeDef.getNodeType() == nodeType)
            {
                rval = nodeDef;
                break;
            }
        }
        
        if (rval == null)
        {
            iter = _nodeDefListIB.iterator();
            while (iter.hasNext())
            {
                NodeDefinitionDO nodeDef = (NodeDefinitionDO)iter.next();
                if (nodeDef.getNodeType() == nodeType)
                {
                    rval = nodeDef;
                    break;
                }
            }
        }

        return rval;
    }
    

    /**
     * Nothing is reserved when definitions are handed out, so a release has nothing to undo.
     */
    public void releaseNodeDefinition(SID sid, String guid)
    {
    }

    
    /**
     * Builds a new list of canned filters chosen by filterType: four for "campaign", four for
     * "diagram", and for "exportDef" one catch-all entry followed by one entry per subject. Any
     * other type gives an empty list. A null type throws because equals is called on it.
     */
    public java.util.List getViewFilters(SID sid, String filterType) throws RemoteException, ApplicationException
    {
        ArrayList filters = new ArrayList();

        // The campaign and diagram branches use the same four codes in the same order; only the
        // display names differ.
        if (filterType.equals("campaign")) 
        {
            FilterItemDO filter = new FilterItemDO();
            filter.setCode("CannedFilter1");
            filter.setName("All Campaigns");
            filters.add(filter);
    
            filter = new FilterItemDO();
            filter.setCode("CannedFilter3");
            filter.setName("Campaigns I can edit");
            filters.add(filter);
    
            filter = new FilterItemDO();
            filter.setCode("CannedFilter4");
            filter.setName("Campaigns I cannot edit");
            filters.add(filter);
    
            filter = new FilterItemDO();
            filter.setCode("CannedFilter2");
            filter.setName("Campaigns I own");
            filters.add(filter);
        } 
        else if (filterType.equals("diagram"))
        {
            FilterItemDO filter = new FilterItemDO();
            filter.setCode("CannedFilter1");
            filter.setName("All Diagrams");
            filters.add(filter);
    
            filter = new FilterItemDO();
            filter.setCode("CannedFilter3");
            filter.setName("Diagrams I can edit");
            filters.add(filter);
    
            filter = new FilterItemDO();
            filter.setCode("CannedFilter4");
            filter.setName("Diagrams I cannot edit");
            filters.add(filter);
    
            filter = new FilterItemDO();
            filter.setCode("CannedFilter2");
            filter.setName("Diagrams I own");
            filters.add(filter);
        }
        else if (filterType.equals("exportDef"))
        {
            FilterItemDO filter = new FilterItemDO();
            filter.setCode("all");
            filter.setName("All export definitions");
            filters.add(filter);
            
            // The data pattern manager is obtained with a null argument and asked for the subjects
            // of the caller's session. Each subject's id becomes the filter code and its name the
            // label, in the manager's list order.
            DataPatternManagerInterface dataMgr = DataPatternManagerFactory.getInstance().getBusinessInterfaceImpl(null);

            List subjects = dataMgr.getSubjects(sid);
            for (int i=0; i < subjects.size(); i++)
            {
                SubjectDO subject = (SubjectDO)subjects.get(i);
                filter = new FilterItemDO();
                filter.setCode(subject.getId());
                filter.setName(subject.getName());
                filters.add(filter);
            }            
        }

        return filters;
    }

    /**
     * Returns the shared root instance. Any change a caller makes to it, including its name,
     * changes the key that createFolder uses as the default parent.
     */
    public FolderDO getRootFolder(SID sid) 
    {
        return _rootFolder;
    }
    
    /**
     * Returns a new empty list whatever folder is passed; the sample tree in _folders is not
     * consulted here.
     */
    public List getFolders(SID sid, FolderDO folderDO)
    {
        return new ArrayList();
    }

    /**
     * Adds folderDO to its parent's child list, then registers an empty child list under
     * folderDO's own name so it can later act as a parent. The parent is found by name only, and a
     * null parent means the root. A parent name that is not a key in _folders leaves items null,
     * and the add throws. Reusing an existing folder name replaces that folder's children with an
     * empty list.
     */
    public void createFolder(SID sid, FolderDO parentFolderDO, FolderDO folderDO)
    {
        String parent = null; 
        if (parentFolderDO == null)
             parent = _rootFolder.getName();
        else
             parent = parentFolderDO.getName();
        
        ArrayList items = (ArrayList)_folders.get(parent);
        // Stamps the passed object itself, so the caller's FolderDO carries the new modification
        // time after the call.
        folderDO.setDateModified(new Date());
        items.add(folderDO);
        
        // Creates the new folder's own child list. Without it, creating a folder inside this one
        // would fail, because the lookup above would return null.
        items = new ArrayList();
        _folders.put(folderDO.getName(), items);
    }

    public void deleteFolder(SID sid, String parent, String name)
    {
    }

    public void renameFolder(SID sid, String parent, String oldname, String newname)
    {
    }

    /**
     * Echoes the key back, so callers see the key wherever a display name would appear.
     */
    public String getBusinessObjectName(SID sid, String key)
    {
        return key;
    }

    public List getVariableList(SID sid, String type)
    {
        return new ArrayList();
    }

    public void setAppConfData(SID sid, SmrConfigData envData)
    {
    }

    /**
     * Returns a new default object on each call. Values passed to setAppConfData are not kept, so
     * reading back the configuration gives defaults.
     */
    public SmrConfigData getAppConfData(SID sid)
    {
        return new SmrConfigData();
    }
    
    /**
     * Builds a new concise object for each stored campaign definition, copying name, id,
     * modification date, description, last modifier, owner and flow type. The order follows
     * HashMap iteration and is unspecified.
     */
    public List getCampaignDefinitionsConciseInfo(SID sid)
    {
        ArrayList defs = new ArrayList();
        
        Iterator iter = _campaignDefs.values().iterator();
        while (iter.hasNext())
        {
            CampaignDefinitionDO def = (CampaignDefinitionDO)iter.next();

            CampaignDefinitionConciseInfoDO info = new CampaignDefinitionConciseInfoDO();
            info.setName(def.getName());
            info.setId(def.getId());
            info.setDateModified(def.getDateModified());
            info.setDescription(def.getDescription());
            info.setModifiedUser(def.getWhoModified());
            info.setOwner(def.getOwner());
            info.setFlowType(def.getFlowType());
            defs.add(info);
        }
        
        return defs;
    }

    /**
     * Scans the stored definitions for the id and returns the match passed through
     * DataObjectUtil.copyDataObject, or null when no definition has that id. readOnly has no
     * effect. An IOException from the copy becomes an ApplicationException, and a
     * ClassNotFoundException becomes an InfrastructureException, both keeping the cause.
     */
    public CampaignDefinitionDO loadCampaignDefinition(SID sid, String defId, boolean readOnly) throws ApplicationException
    {
        Iterator iter = _campaignDefs.values().iterator();
        while (iter.hasNext())
        {
            CampaignDefinitionDO def = (CampaignDefinitionDO)iter.next();
            if (def.getId().equals(defId))
            {
                try 
                {
                    return (CampaignDefinitionDO)DataObjectUtil.copyDataObject(def);
                } 
                catch (IOException e) 
                {
                    throw new ApplicationException("Copy Error", e);
                } 
                catch (ClassNotFoundException e) 
                {
                    throw new InfrastructureException("Problem creating copy of campaign definition.", e);
                }
            }
        }
        
        return null;
    }

    public void saveCampaignDefinition(SID sid, CampaignDefinitionDO def)
    {
    }

    /**
     * Returns null rather than a problem report, so callers need to handle a null result.
     */
    public ProblemReport shareDefinitions(SID sid, List<SharableDefinitionVO> defList, String sourceBCName, FolderDO folderDO) throws ApplicationException
    {
        return null;
    }

    public void deleteCampaignDefinition(SID sid, String id)
    {
        
    }

    /**
     * Returns a new list holding every _nodeDefListMA entry followed by every _nodeDefListIB
     * entry. The list is new, but the definitions in it are the stored objects.
     */
    public java.util.List<NodeDefinitionConciseInfoDO> getAllNodeDefinitions(SID sid)
    {
        List allNodeDefs = new ArrayList();
        allNodeDefs.addAll(_nodeDefListMA);
        allNodeDefs.addAll(_nodeDefListIB);
        
        return allNodeDefs;
    }

    /**
     * Unlike the no-type overload, this returns the stored list itself. "ibFlow" selects
     * _nodeDefListIB; every other value, including an unknown one, selects _nodeDefListMA. A null
     * flowType throws.
     */
    public List getAllNodeDefinitions(SID sid, String flowType) 
    {
        if (flowType.equals("ibFlow"))
            return _nodeDefListIB;
        
        return _nodeDefListMA;
    }
    
    /**
     * The three filter flags and useOldPersistence are ignored. A null definitionType returns the
     * new combined list, 1 returns the stored _nodeDefListMA, and any other value, for example 0
     * or 2, returns the stored _nodeDefListIB.
     */
    public java.util.List<NodeDefinitionConciseInfoDO> getAllNodeDefinitions(SID sid, Integer definitionType, 
                boolean filterNodes, boolean defaultNodes, boolean customNodes, boolean useOldPersistence) throws ApplicationException 
    {
        if (definitionType == null)
            return getAllNodeDefinitions(sid);
        
        if (definitionType.intValue() == 1)
            return _nodeDefListMA;
        else
            return _nodeDefListIB;
    }
    

    /**
     * Chooses the same way as getAllNodeDefinitions(sid, flowType), so callers receive the live
     * static list and any change they make to it persists.
     */
    public List<NodeDefinitionConciseInfoDO> getValidNodeDefinitions(SID sid, String flowType) 
    {
        if (flowType.equals("ibFlow"))
            return _nodeDefListIB;
        
        return _nodeDefListMA;
    }
    
    public void setNodeDefinitions(SID sid, List nodeDefs) 
    {
    }

    /**
     * Returns a new definition with a fresh timestamp id. It is not added to _campaignDefs, so
     * loadCampaignDefinition cannot find it afterwards.
     */
    public CampaignDefinitionDO createCampaignDefinition(SID sid)
    {
        CampaignDefinitionDO def = new CampaignDefinitionDO(newId());
        return def;
    }

	/**
	 * Attachments and comments are not kept here. These methods return null rather than empty
	 * lists, so callers that iterate the result need a null check.
	 */
	public List<Attachment> getAttachments(
			SID sid, 
			long type, 
			String id,
			boolean fullObject
	) 
	{
	    return null;
	}
	
    public List<Comment> getComments(SID sid, long objectType, String objectId)
    {
    	return null;
    }

	public Comment createComment(
			SID sid, 
			Comment commentTemplate,
			List<Attachment> attachmentTemplates
	) 
	{
		return null;
	}

	public Attachment createAttachment(
			SID sid, 
			long type, 
			String id, 
			String name, 
			String docType, 
			byte[] contents, 
			boolean replaceExisting
	) 
	{
		return null;
	}
	    
    /**
     * This method and the editable variant both delegate with useOldFolder false, so they return
     * identical lists.
     */
    public java.util.List getCommunicationDefinitionsConciseInfo(SID sid)
    {
        return getCommunicationDefinitionsConciseInfo(sid, false);
    }

    public java.util.List getEditableCommunicationDefinitionsConciseInfo(SID sid)
    {
        return getCommunicationDefinitionsConciseInfo(sid, false);
    }

    /**
     * Builds a new concise entry holding only id and name for each stored communication
     * definition. useOldFolder is ignored, and the order follows the HashMap.
     */
    public java.util.List getCommunicationDefinitionsConciseInfo(SID sid, boolean useOldFolder)
    {
        List defs = new ArrayList();
        
        Iterator iter = _communicationDefs.values().iterator();
        while (iter.hasNext())
        {
            CommunicationDefinitionDO def = (CommunicationDefinitionDO)iter.next();
            CommunicationDefinitionConciseInfoDO concise = new CommunicationDefinitionConciseInfoDO();
            concise.setId(def.getId());
            concise.setName(def.getName());
            defs.add(concise);
        }
        
        return defs;
    }
    
    public List getAllCommunicationDefinitionsConciseInfo(SID sid)
    {
        return getCommunicationDefinitionsConciseInfo(sid);
    }
    
    /**
     * A null channelDefId selects every definition. Otherwise only definitions whose channel name
     * equals the argument are listed, so the argument is compared against names rather than ids.
     * When the argument is non-null, a stored definition with a null channel name throws.
     */
    public java.util.List getCommunicationDefinitionsConciseInfo(SID sid, String channelDefId)
    {
        List defs = new ArrayList();
        
        Iterator iter = _communicationDefs.values().iterator();
        while (iter.hasNext())
        {
            CommunicationDefinitionDO def = (CommunicationDefinitionDO)iter.next();
            
            if (channelDefId == null || def.getChannelName().equals(channelDefId))
            {
                CommunicationDefinitionConciseInfoDO concise = new CommunicationDefinitionConciseInfoDO();
                concise.setId(def.getId());
                concise.setName(def.getName());
                defs.add(concise);
            }
        }
        
        return defs;
    }
    
    public List getAllCommunicationDefinitionsConciseInfo(SID sid, String channelDefId)
    {
        return getCommunicationDefinitionsConciseInfo(sid, channelDefId);
    }        

    /**
     * Gives the definition a fresh id from newId but does not store it, so a later load by that id
     * returns null.
     */
    public CommunicationDefinitionDO createCommunicationDefinition(SID sid)
    {
        CommunicationDefinitionDO def = new CommunicationDefinitionDO(newId());
        return def;
    }
    
    /**
     * Uses the same lookup, copy and exception mapping as loadCampaignDefinition, applied to the
     * communication map; returns null when the id is absent.
     */
    public CommunicationDefinitionDO loadCommunicationDefinition(SID sid, String defId, boolean readOnly) throws ApplicationException
    {
        Iterator iter = _communicationDefs.values().iterator();
        while (iter.hasNext())
        {
            CommunicationDefinitionDO def = (CommunicationDefinitionDO)iter.next();
            if (def.getId().equals(defId))
            {
                try 
                {
                    return (CommunicationDefinitionDO)DataObjectUtil.copyDataObject(def);
                } 
                catch (IOException e) 
                {
                    throw new ApplicationException("Copy Error", e);
                } 
                catch (ClassNotFoundException e) 
                {
                    throw new InfrastructureException("Problem creating copy of communication definition.", e);
                }
            }
        }
        
        return null;
    }
    
    public void saveCommunicationDefinition(SID sid, CommunicationDefinitionDO def)
    {
        
    }

    public void deleteCommunicationDefinition(SID sid, String defId)
    {
        
    }
    
    /**
     * Every response getter returns the same static list whatever node definition or folder flag
     * is passed, so all callers share one mutable list.
     */
    public java.util.List getResponseList(SID sid, String nodeDefId)
    {
        return _responseList;
    }

    public java.util.List getResponseList(SID sid)
    {
        return _responseList;
    }

    public java.util.List getResponseList(SID sid, boolean useOldFolder)
    {
        return _responseList;
    }

    public java.util.List getEditableResponseList(SID sid)
    {
        return _responseList;
    }

    /**
     * Returns null, not an empty list.
     */
    public java.util.List getStatusList(SID sid)
    {
        return null;
    }

    /**
     * Gives the response a fresh timestamp id but does not add it to _responseList, so
     * loadResponse will not find it.
     */
    public ResponseListItemDO createResponse(SID sid)
    {
        ResponseListItemDO resp = new ResponseListItemDO();
        resp.setId(newId());
        return resp;
    }
    
    /**
     * Matches on getID, spelled with a capital ID unlike the definitions' getId, and returns the
     * match passed through copyDataObject, or null when none matches. A stored response with a
     * null id would throw.
     */
    public ResponseListItemDO loadResponse(SID sid, String responseId, boolean readOnly) throws ApplicationException
    {
        Iterator iter = _responseList.iterator();
        while (iter.hasNext())
        {
            ResponseListItemDO resp = (ResponseListItemDO)iter.next();
            if (resp.getID().equals(responseId))
            {
                try 
                {
                    return (ResponseListItemDO)DataObjectUtil.copyDataObject(resp);
                } 
                catch (IOException e) 
                {
                    throw new ApplicationException("Copy Error", e);
                } 
                catch (ClassNotFoundException e) 
                {
                    throw new InfrastructureException("Problem creating copy of response.", e);
                }
            }
        }
        
        return null;
    }
    
    public void saveResponse(SID sid, ResponseListItemDO response)
    {
        
    }

    public void deleteResponse(SID sid, String responseId)
    {
        
    }
    
    /**
     * Keeps only the entries of type code 0 from the shared status list, in list order. The
     * returned list is new, but its entries are the stored status objects.
     */
    public List getCampaignStatusList(SID sid)
    {
    	ArrayList rval = new ArrayList();
    	
    	Iterator iter = _MAStatusList.iterator();
    	while (iter.hasNext())
    	{
    		StatusDO status = (StatusDO)iter.next();
    		if (status.getType() == 0)
    		{
    			rval.add(status);
    		}
    	}
        return rval;
    }

    /**
     * Chooses the status source by exact match: "maFlow" reads _MAStatusList, and any other value,
     * including "ibFlow" or a misspelling, reads _IBStatusList. Both are then filtered to type
     * code 0. A null flowType throws.
     */
    public List getCampaignStatusList(SID sid, String flowType)
    {
        ArrayList rval = new ArrayList();
        
        Iterator iter = null;
        if (flowType.equals("maFlow"))
            iter = _MAStatusList.iterator();
        else
            iter = _IBStatusList.iterator();
            
        while (iter.hasNext())
        {
            StatusDO status = (StatusDO)iter.next();
            if (status.getType() == 0)
            {
                rval.add(status);
            }
        }
        return rval;
    } 

    /**
     * Applies the same filter as the campaign list but for type code 1, and always reads
     * _MAStatusList.
     */
    public List getCommunicationStatusList(SID sid)
    {
        ArrayList rval = new ArrayList();
        
        Iterator iter = _MAStatusList.iterator();
        while (iter.hasNext())
        {
            StatusDO status = (StatusDO)iter.next();
            if (status.getType() == 1)
            {
                rval.add(status);
            }
        }
        return rval;
    }    
    
    /**
     * Creates a status with a fresh timestamp id; it is not added to any list.
     */
    public StatusDO createStatus(SID sid)
    {
        StatusDO resp = new StatusDO(newId());
        return resp;
    }
        
    /**
     * Takes the id from getUserDefinedStatusCode, which returns one fixed string for any name, so
     * every status made through this overload shares the same id.
     */
    public StatusDO createStatus(SID sid, String name) throws ApplicationException
    {
        StatusDO resp = new StatusDO(getUserDefinedStatusCode(name, sid));
        return resp;
    }

    /**
     * Searches only _MAStatusList, so statuses in _IBStatusList cannot be loaded here. Entries
     * whose id is null are skipped before the comparison. Returns the match passed through
     * copyDataObject, or null.
     */
    public StatusDO loadStatus(SID sid, String statusId) throws ApplicationException
    {
        Iterator iter = _MAStatusList.iterator();
        while (iter.hasNext())
        {
            StatusDO status = (StatusDO)iter.next();
            if (status.getId() != null && status.getId().equals(statusId))
            {
                try 
                {
                    return (StatusDO)DataObjectUtil.copyDataObject(status);
                } 
                catch (IOException e) 
                {
                    throw new ApplicationException("Copy Error", e);
                } 
                catch (ClassNotFoundException e) 
                {
                    throw new InfrastructureException("Problem creating copy of status.", e);
                }
            }
        }
        
        return null;
    }
    
    public void saveStatus(SID sid, StatusDO status)
    {
        
    }

    public void deleteStatus(SID sid, String statusId)
    {
        
    }     
        
    /**
     * Builds a new list of 29 entries on each call, so callers may add to it or change its entries
     * without affecting later calls. The first two entries differ from the rest in the sixth
     * constructor argument, and several entries pass null as the second argument.
     */
    public List getUsersAndGroups(SID sid) throws ApplicationException
    {
        List ugList = new ArrayList();
        ugList.add(new UserAndGroupDO("Americas Marketing", "Yank Marketcritters", true, false, true, true, null));
        ugList.add(new UserAndGroupDO("EMEA Marketing", "Euro Marketcritters", true, false, true, true, null));
        ugList.add(new UserAndGroupDO("Bob Toad", "Robert Toadley", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("alwint", "Alden Winthrop", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("alfair", "Alden Fairby", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("dorpel", "Dorran Pelley", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("Alden", null, true, false, true, false, null));
        ugList.add(new UserAndGroupDO("crmart", null, true, false, true, false, null));
        ugList.add(new UserAndGroupDO("jomarl", "Joren Marlow", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("kesban", "Kestrel Banfield", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("Marit", "Marit Holloway", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("Nella", null, true, false, true, false, null));
        ugList.add(new UserAndGroupDO("mouser", "MO User", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("paquen", null, true, false, true, false, null));
        ugList.add(new UserAndGroupDO("usrqra", "Quinna Ravel", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("usrvto", "Vance Tolliver", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("usrcbx", "Corin Bexley", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("usrphv", "Pella Haverty", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("osvale", "Osric Vale", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("rowtan", "Rowena Tansley", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("ukgrum", "Garrick Rumney", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("ukhwre", "Hollis Wrenford", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("ukipen", "Ivor Penhale", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("ukjsim", "Jasper Simmonds", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("uklnb", null, true, false, true, false, null));
        ugList.add(new UserAndGroupDO("ukmtre", "Merrick Trent", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("ukdash", "Dorian Ashcombe", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("ukscle", "Silas Clement", true, false, true, false, null));
        ugList.add(new UserAndGroupDO("Tom", "Tom Bombadil", true, false, true, false, null));
        return ugList;
    }
    
    /**
     * Starts from a new getUsersAndGroups list and appends two entries with all four flags false,
     * each marked as not a member of the current BC. The result is always two entries longer than
     * getUsersAndGroups.
     */
    public List getAllUsersAndGroups(SID sid) throws ApplicationException
    {
        List ugList = getUsersAndGroups(sid);
        
        UserAndGroupDO ug = new UserAndGroupDO("Non CI user", null, false, false, false, false, null);
        ug.setMemberOfCurrentBC(false);
        ugList.add(ug);
        
        ug = new UserAndGroupDO("CI user not in this BC", null, false, false, false, false, null);
        ug.setMemberOfCurrentBC(false);
        ugList.add(ug);

        return ugList;
    }

    /**
     * Overlays the caller's roles onto a new full list, matching by name. A name already present
     * has its edit and read flags replaced and its other fields left alone; an unknown name is
     * appended as the caller's own object. For example, an entry matching an existing name with
     * edit true and read false changes only those two flags and the result keeps 29 entries, while
     * a new name gives 30.
     */
    public List mergeUserRoles(SID sid, List specifiedUserRoles) throws ApplicationException
    {
        List fullList = getUsersAndGroups(sid);
        
        for (int s=0; s < specifiedUserRoles.size(); s++)
        {
            UserAndGroupDO sug = (UserAndGroupDO)specifiedUserRoles.get(s);
            UserAndGroupDO fug = findUserRole(fullList, sug);
            
            // Appended entries join fullList, so a later specified entry with the same new name
            // finds the appended one and only overwrites its flags. Duplicate names in the input
            // therefore collapse into one entry.
            if (fug == null)
            {
                fullList.add(sug);
            }
            else
            {
                fug.setEdit(sug.hasEdit());
                fug.setRead(sug.hasRead());
            }
        }
        
        return fullList;
    }

    /**
     * Scans linearly and returns the first entry whose name equals the searched name, or null. A
     * null searched name never matches, while an entry with a null name in the list throws.
     */
    private UserAndGroupDO findUserRole(List fullList, UserAndGroupDO userGroup)
    {
        UserAndGroupDO found = null;
        String userName = userGroup.getName();
        
        for (int s=0; s < fullList.size() && found == null; s++)
        {
            UserAndGroupDO sug = (UserAndGroupDO)fullList.get(s);
            if (sug.getName().equals(userName))
            {
                found = sug;
            }
        }
            
        return found;
    }

    /**
     * Builds a brief with the three flags and ten user-defined fields. Positions run from 1 to 10,
     * but the fields are added out of position order (the field at position 5 is added third), so
     * a consumer that needs position order has to sort by position. The two fields that set
     * possible values set no data type.
     */
    private static CampaignBriefDO buildBrief(boolean autoGen, boolean editable, boolean required)
    {
        CampaignBriefDO brief = new CampaignBriefDO();
        brief.setCodeAutoGenerated(autoGen);
        brief.setEditable(editable);
        brief.setRequired(required);
        
        List udfList = new ArrayList();
        
        FieldInfoDO field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_NUMERIC);
        field.setDisplayLabel("Actual Volume");
        field.setName("Actual");
        field.setPosition(1);
        udfList.add(field);
        
        field = new FieldInfoDO();
        ArrayList values = new ArrayList();
        values.add("Group");
        values.add("Mortgage");
        values.add("Home Equity");
        values.add("Non-Checking Deposits");
        values.add("Investments");
        values.add("Insurance");
        values.add("Small Business");
        values.add("Premier");
        values.add("Private");
        values.add("Commercial");
        values.add("Associate");
        values.add("E-Commerce");
        values.add("Card Services");
        values.add("N/A");
        field.setPossibleValues(values);
        field.setDisplayLabel("Product Group");
        field.setName("ProductGroup");
        field.setDefaultValue("Insurance");
        field.setPosition(2);
        udfList.add(field);

        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_STRING);
        field.setDisplayLabel("RM Manager");
        field.setName("RMManager");
        field.setRequired(true);
        field.setDefaultValue("Evander Ashcombe");
        field.setPosition(5);
        udfList.add(field);

        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_DATE);
        field.setDisplayLabel("Planned Date");
        field.setName("PlanDate");
        field.setPosition(3);
        udfList.add(field);
        
        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_BOOLEAN);
        field.setDisplayLabel("Approval Required");
        field.setName("ApproveReq");
        field.setPosition(4);
        udfList.add(field);
        
        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_STRING);
        field.setDisplayLabel("CAMR Manager");
        field.setName("CAMRManager");
        field.setPosition(6);
        udfList.add(field);
                
        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_NUMERIC);
        field.setDisplayLabel("Actual Cost");
        field.setName("Cost");
        field.setPosition(7);
        udfList.add(field);
        
        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_NUMERIC);
        field.setDisplayLabel("Estimated Volume");
        field.setName("Estimated");
        field.setPosition(8);
        udfList.add(field);
        
        field = new FieldInfoDO();
        values = new ArrayList();
        values.add("Acquisition");
        values.add("Retention");
        values.add("XSell");
        values.add("Up Sell");
        values.add("Message / Information");
        values.add("Welcome Kit");
        values.add("Increase Market Share");
        values.add("Survey");
        values.add("Other");
        field.setPossibleValues(values);
        field.setDisplayLabel("Program");
        field.setName("Program");
        field.setPosition(9);
        field.setDefaultValue("Increase Market Share");
        udfList.add(field);
        
        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_NUMERIC);
        field.setDisplayLabel("Campaign Budget");
        field.setName("Budget");
        field.setPosition(10);
        udfList.add(field);

        brief.setUserDefinedFields(udfList);
        
        return brief;
    }
    
    /**
     * Returns a new list on each call, so each checklist item gets its own field objects and
     * editing one item's fields leaves the others unchanged. The three fields sit at positions 2,
     * 3 and 8.
     */
    private static List buildChecklistUDFs() 
    {
    	List udfList = new ArrayList();
    	
        FieldInfoDO field = new FieldInfoDO();
        ArrayList values = new ArrayList();
        values.add("Group");
        values.add("Mortgage");
        values.add("Home Equity");
        values.add("Non-Checking Deposits");
        values.add("Investments");
        values.add("Insurance");
        values.add("Small Business");
        values.add("Premier");
        values.add("Private");
        values.add("Commercial");
        values.add("Associate");
        values.add("E-Commerce");
        values.add("Card Services");
        values.add("N/A");
        field.setPossibleValues(values);
        field.setDisplayLabel("Product Group");
        field.setName("ProductGroup");
        field.setPosition(2);
        udfList.add(field);

        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_STRING);
        field.setDisplayLabel("RM Manager");
        field.setName("RMManager");
        field.setPosition(3);
        field.setRequired(true);
        field.setDefaultValue("Evander");
        udfList.add(field);

        field = new FieldInfoDO();
        field.setDataType(FieldInfoDO.FIELD_TYPE_NUMERIC);
        field.setDisplayLabel("Campaign Budget");
        field.setName("Budget");
        field.setPosition(8);
        udfList.add(field);
        
        return udfList;

    }
    
    /**
     * Creates four sample definitions, two with flow type "ibFlow" and two with "maFlow", each
     * keyed in _campaignDefs by a fresh timestamp id. All four receive the same status list
     * object, so adding a status to one definition's list shows up in the other three.
     */
    private static void createCampaignDefinitions()
    {
        List statusList = new ArrayList();
        // These two statuses use the fixed ids "1" and "2" rather than newId.
        StatusDO status = new StatusDO("1");
        status.setMethod("manual");
        status.setName("Draft");
        status.setType(StatusDO.TYPE_CAMPAIGN);
        statusList.add(status);
        status = new StatusDO("2");
        status.setMethod("manual");
        status.setName("Approved");
        status.setType(StatusDO.TYPE_CAMPAIGN);
        statusList.add(status);
        
        CampaignDefinitionDO campdef = new CampaignDefinitionDO();
        campdef.setId(newId());
        campdef.setName("Cross Sell");
        campdef.setDescription("Cross Sell");
        campdef.setBriefData(buildBrief(true, false, true));
        campdef.setStatusList(statusList);
        campdef.setFlowType("ibFlow");
        addChecklistItems(campdef);
        _campaignDefs.put(campdef.getId(), campdef);

        campdef = new CampaignDefinitionDO();
        campdef.setId(newId());
        campdef.setName("Retention");
        campdef.setDescription("Retention");
        campdef.setBriefData(buildBrief(false, true, false));
        campdef.setStatusList(statusList);
        campdef.setFlowType("ibFlow");
        addChecklistItems(campdef);
        _campaignDefs.put(campdef.getId(), campdef);

        campdef = new CampaignDefinitionDO();
        campdef.setId(newId());
        campdef.setName("Email Only");
        campdef.setDescription("Email Only");
        campdef.setBriefData(buildBrief(true, true, true));
        campdef.setStatusList(statusList);
        campdef.setFlowType("maFlow");
        addChecklistItems(campdef);
        _campaignDefs.put(campdef.getId(), campdef);

        campdef = new CampaignDefinitionDO();
        campdef.setId(newId());
        campdef.setName("Standard");
        campdef.setDescription("Standard");
        campdef.setBriefData(buildBrief(true, false, true));
        campdef.setStatusList(statusList);
        campdef.setFlowType("maFlow");
        addChecklistItems(campdef);
        _campaignDefs.put(campdef.getId(), campdef);

    }
    
    /**
     * Builds the checklist from the definition's flow type. "maFlow" gets brief, diagram,
     * schedule, execute, approval and optimize at positions 1 to 6. "ibFlow" gets brief, diagram,
     * approval and standard reply at positions 1, 2, 5 and 7. Any other type gets only brief,
     * diagram and approval. A null flow type throws at the first equals.
     */
    private static void addChecklistItems(CampaignDefinitionDO campDef)
    {
    	String flowType = campDef.getFlowType();
    	
        ArrayList items = new ArrayList();
        CheckListItemDO item = new CheckListItemDO();
        item.setItemType("brief");
        item.setLabel("Brief");
        item.setPosition(1);
        item.setDescription("This is the campaign brief so lets see if the words in this description will actually wrap at some stage");
        item.setUserDefinedFields(buildChecklistUDFs());
        items.add(item);
        item = new CheckListItemDO();
        item.setItemType("diagram");
        item.setLabel("Diagram");
        item.setDescription("This is the campaign diagram");
        item.setPosition(2);
        item.setUserDefinedFields(buildChecklistUDFs());
        items.add(item);
        
        if (flowType.equals("maFlow"))
        {
	        //marketing automation related items
        	item = new CheckListItemDO();
	        item.setItemType("sched");
	        item.setLabel("Schedule");
	        item.setDescription("This is the campaign scedule");
	        item.setPosition(3);
	        item.setUserDefinedFields(buildChecklistUDFs());
	        items.add(item);        	
        }
        
        if (flowType.equals("maFlow"))
        {
	        //marketing automation related items
	        item = new CheckListItemDO();
	        item.setItemType("execute");
	        item.setLabel("Execute");
	        item.setDescription("This is the campaign execution");
	        item.setPosition(4);
	        item.setUserDefinedFields(buildChecklistUDFs());
	        items.add(item);
        }
        
        //common items
        item = new CheckListItemDO();
        item.setItemType("approv");
        item.setLabel("Approval");
        item.setDescription("This is the campaign approval");
        item.setPosition(5);
        item.setUserDefinedFields(buildChecklistUDFs());
        items.add(item);

        if (flowType.equals("maFlow")) 
        {
            item = new CheckListItemDO();
            item.setItemType("optimize");
            item.setLabel("Optimize");
            item.setDescription("This is campaign optimization");
            item.setPosition(6);
            // The optimize item, like the standard reply item below, gets an empty field list
            // instead of the checklist fields.
            item.setUserDefinedFields(new ArrayList());
            items.add(item);
        }
        
        if (flowType.equals("ibFlow"))
        {
            item = new CheckListItemDO();
            item.setItemType("standardReply");
            item.setLabel("Standard Reply");
            item.setDescription("This is the standard reply for this decision diagram.");
            item.setPosition(7);
            item.setUserDefinedFields(new ArrayList());
            items.add(item);            
        }
        
        campDef.setCheckListItems(items);
    }
    
    /**
     * Builds the sample folder tree in _folders, keyed by folder name; each value is a list mixing
     * sub-folders with concise campaign, flow and node entries. All dates come from one parser. If
     * any parse fails, the stack trace is printed and every folder after the failing step is never
     * added.
     */
    private static void createFolders()
    {
        // Fixing Locale.US keeps the English month names in the strings parseable whatever the
        // default locale is.
        DateFormat dateFmt = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
        try
        {
            ArrayList items = new ArrayList();
            FolderDO folder = new FolderDO("Aldens Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            folder = new FolderDO("Corins Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            folder = new FolderDO("Dorians Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            folder = new FolderDO("Evanders Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            // This key must equal _rootFolder.getName() so that createFolder's default parent
            // finds these children.
            _folders.put(_rootFolder.getName(), items);
            
            items = new ArrayList();
            folder = new FolderDO("Aldens Campaign Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            folder = new FolderDO("Aldens Diagram Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            folder = new FolderDO("Aldens Cell Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            FlowConciseInfoDO flow = new FlowConciseInfoDO();
            flow.setName("Diagram Test");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(flow);
            _folders.put("Aldens Folder", items);
    
            items = new ArrayList();
            folder = new FolderDO("Corins Campaign Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            folder = new FolderDO("Corins Diagram Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            _folders.put("Corins Folder", items);
    
            items = new ArrayList();
            folder = new FolderDO("Dorians Campaign Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            folder = new FolderDO("Dorians Diagram Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            _folders.put("Dorians Folder", items);
    
            items = new ArrayList();
            folder = new FolderDO("Evanders Campaign Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            folder = new FolderDO("Evanders Diagram Folder");
            folder.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(folder);
            _folders.put("Evanders Folder", items);
                    
            items = new ArrayList();
            CampaignConciseInfoDO camp = new CampaignConciseInfoDO();
            camp.setName("Campaign one");
            camp.setOwner("Alden");
            camp.setDescription("Campaign number one");
            camp.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(camp);
            _folders.put("Aldens Campaign Folder", items);
    
            items = new ArrayList();
            FlowConciseInfoDO flow1 = new FlowConciseInfoDO();
            flow1.setName("Diagram One");
            flow1.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(flow1);
            _folders.put("Aldens Diagram Folder", items);
    
            items = new ArrayList();
            NodeConciseInfoDO node = new NodeConciseInfoDO();
            node.setFlowId("1");
            node.setFlowName("Diagram One");
            node.setName("Cell One");
            node.setDescription("Just a test cell");
            items.add(node);
            _folders.put("Aldens Cell Folder", items);
    
            items = new ArrayList();
            camp = new CampaignConciseInfoDO();
            camp.setName("Campaign two");
            camp.setOwner("Corin");
            camp.setDescription("Campaign number two");
            camp.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(camp);
            _folders.put("Corins Campaign Folder", items);
    
            items = new ArrayList();
            FlowConciseInfoDO flow2 = new FlowConciseInfoDO();
            flow2.setName("Diagram Two");
            flow2.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(flow2);
            _folders.put("Corins Diagram Folder", items);
    
            items = new ArrayList();
            camp = new CampaignConciseInfoDO();
            camp.setName("Campaign three");
            camp.setOwner("Dorian");
            camp.setDescription("Campaign number three");
            camp.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(camp);
            _folders.put("Dorians Campaign Folder", items);
    
            items = new ArrayList();
            FlowConciseInfoDO flow3 = new FlowConciseInfoDO();
            flow3.setName("Diagram Three");
            flow3.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(flow3);
            _folders.put("Dorians Diagram Folder", items);
    
            items = new ArrayList();
            camp = new CampaignConciseInfoDO();
            camp.setName("Campaign four");
            camp.setOwner("Evander");
            camp.setDescription("Campaign number four");
            camp.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(camp);
            _folders.put("Evanders Campaign Folder", items);
    
            items = new ArrayList();
            FlowConciseInfoDO flow4 = new FlowConciseInfoDO();
            flow4.setName("Diagram Four");
            flow4.setDateModified(dateFmt.parse("March 03, 2003"));
            items.add(flow4);
            _folders.put("Evanders Diagram Folder", items);
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits the list returned by DefaultNodeDefinitions.getCopy into the two lists, keeping
     * source order: decision-type definitions go to _nodeDefListIB and every other type goes to
     * _nodeDefListMA. If getCopy throws, the stack trace is printed and both lists stay as they
     * were, so lookups return null.
     */
    private static void createNodeDefinitions()
    {
        try
        {
            List copy = DefaultNodeDefinitions.getCopy();
            Iterator it = copy.iterator();
            while (it.hasNext())
            {
                NodeDefinitionDO nodeDef = (NodeDefinitionDO)it.next();
                if (nodeDef.getDefinitionType() == NodeDefinitionDO.DEF_TYPE_DECISION)
                	_nodeDefListIB.add(nodeDef);
                else
	                _nodeDefListMA.add(nodeDef);
            }
        }
        catch (ApplicationException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Creates two sample responses, each with a fresh timestamp id.
     */
    private static void createResponseList()
    {
		ResponseListItemDO response = new ResponseListItemDO();
		response.setId(newId());
		response.setName("Direct Response 1");
		_responseList.add(response);
		response = new ResponseListItemDO();
		response.setId(newId());
		response.setName("Direct Response 2");
		_responseList.add(response);
    }

    /**
     * Creates six campaign-typed statuses followed by six communication-typed statuses, with the
     * same names in the same order. Some are built with the no-argument constructor and others
     * with a fresh id, so not every entry can be matched by loadStatus.
     */
    private static void createMAStatusList()
    {
    	StatusDO status = new StatusDO(newId());
    	status.setName("not ready");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_MAStatusList.add(status);
    	status = new StatusDO(newId());
    	status.setName("planned");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_MAStatusList.add(status);
    	status = new StatusDO(newId());
    	status.setName("approved");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_MAStatusList.add(status);
    	status = new StatusDO();
    	status.setName("scheduled");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_MAStatusList.add(status);
    	status = new StatusDO();
    	status.setName("executed");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_MAStatusList.add(status);
    	status = new StatusDO(newId());
    	status.setName("exported");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_MAStatusList.add(status);
    	
    	status = new StatusDO();
    	status.setName("not ready");
    	status.setType(StatusDO.TYPE_COMMUNICATION);
    	_MAStatusList.add(status);
    	status = new StatusDO();
    	status.setName("planned");
    	status.setType(StatusDO.TYPE_COMMUNICATION);
    	_MAStatusList.add(status);
    	status = new StatusDO();
    	status.setName("approved");
    	status.setType(StatusDO.TYPE_COMMUNICATION);
    	_MAStatusList.add(status);
    	status = new StatusDO();
    	status.setName("scheduled");
    	status.setType(StatusDO.TYPE_COMMUNICATION);
    	_MAStatusList.add(status);
    	status = new StatusDO();
    	status.setName("executed");
    	status.setType(StatusDO.TYPE_COMMUNICATION);
    	_MAStatusList.add(status);
    	status = new StatusDO(newId());
    	status.setName("exported");
    	status.setType(StatusDO.TYPE_COMMUNICATION);
    	_MAStatusList.add(status);    	
    }        

    /**
     * Creates four campaign-typed statuses, each with a fresh id, for the non-"maFlow" branch of
     * getCampaignStatusList.
     */
    private static void createIBStatusList()
    {
    	StatusDO status = new StatusDO(newId());
    	status.setName("not ready");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_IBStatusList.add(status);
    	status = new StatusDO(newId());
    	status.setName("planned");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_IBStatusList.add(status);
    	status = new StatusDO(newId());
    	status.setName("approved");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_IBStatusList.add(status);
    	status = new StatusDO(newId());
    	status.setName("marked for deployment");
    	status.setType(StatusDO.TYPE_CAMPAIGN);
    	_IBStatusList.add(status);
    }        
    
    /**
     * Creates four template processes, three of type 0 and one of type 1, each with its id equal
     * to its physical name. createProcess finds them by physical name and getAvailableProcesses by
     * type.
     */
    private static void createProcesses()
    {
        ProcessConciseDO process = new ProcessConciseDO();
        process.setId("GetInventory");
        process.setPhysicalName("GetInventory");
        process.setName("Get Inventory");
        process.setDescription("Inventory Check");
        process.setProcessType(0);
        _rdmProcesses.add(process);
        
        process = new ProcessConciseDO();
        process.setId("Product");
        process.setPhysicalName("Product");
        process.setName("Product");
        process.setDescription("Product Desc.");
        process.setProcessType(1);
        _rdmProcesses.add(process);
        
        process = new ProcessConciseDO();
        process.setId("InventorySingleCheck");
        process.setPhysicalName("InventorySingleCheck");
        process.setName("Inventory single check");
        process.setDescription("Inventory single check Desc.");
        process.setProcessType(0);
        _rdmProcesses.add(process);
            
        process = new ProcessConciseDO();
        process.setId("InventoryListCheck");
        process.setPhysicalName("InventoryListCheck");
        process.setName("Inventory list check");
        process.setDescription("Inventory list check Desc.");
        process.setProcessType(0);
        _rdmProcesses.add(process);
    }

    /**
     * Pre-increments a static counter, so the first call returns 1 and the next 2. The counter is
     * shared by every instance and by every code or name method built on it.
     */
    public long getNextCampaignNumber(com.ralnoro.analytics.crm.security.client.SID sid) throws ApplicationException
    {
        return ++_lastCamp;
    }
    
    public long getNextCommunicationNumber(com.ralnoro.analytics.crm.security.client.SID sid) throws ApplicationException
    {
        return ++_lastComm;
    }
    
    /**
     * Uses the same pre-increment scheme with its own counter, starting at 1.
     */
    public long getNextTreatmentNumber(com.ralnoro.analytics.crm.security.client.SID sid) throws ApplicationException {
    	return ++_lastTmt;
    }

    public long getNextReplyNumber(SID sid) throws ApplicationException {
        return ++_lastReply;
    }

    public long getNextCellNumber(com.ralnoro.analytics.crm.security.client.SID sid) throws ApplicationException
    {
        return ++_lastCell;
    }
    
    public long getNextPackageNumber(SID sid) throws ApplicationException
    {
        return ++_lastPkg;
    }
    
    public long getNextFlowNumber(SID sid) throws ApplicationException
    {
        return ++_lastFlow;
    }
    
    public long getNextCampaignGroupNumber(SID sid) throws ApplicationException {
        return ++_lastCampaignGroup;
    }
    
    /**
     * Every code and name method draws a new number, so fetching a campaign code and then a
     * campaign name for one item gives different numbers, for example "CAMP1" followed by
     * "Campaign 2". The sk argument is ignored here and in the other name methods.
     */
    public String getNextCampaignCode(com.ralnoro.analytics.crm.security.client.SID sid, long sk) throws ApplicationException
    {
        return "CAMP" + getNextCampaignNumber(sid);
    }

    public long getNextTreatmentCampaignSetNumber(SID sid) throws ApplicationException {
        return ++_lastTreatmentCampaignSet;
    }
    
    /**
     * Prefixes the next cell number with "CELL"; getNextCellName draws from the same counter.
     */
    public String getNextCellCode(com.ralnoro.analytics.crm.security.client.SID sid) throws ApplicationException
    {
        return "CELL" + getNextCellNumber(sid);
    }
    
    /**
     * Package codes run "PKG1", "PKG2" and so on, sharing their counter only with
     * getNextPackageNumber.
     */
    public String getNextPackageCode(SID sid) throws ApplicationException
    {
        return "PKG" + getNextPackageNumber(sid);
    }
    
    public String getNextCommunicationCode(com.ralnoro.analytics.crm.security.client.SID sid, long sk) throws ApplicationException
    {
        return "COMM" + getNextCommunicationNumber(sid);
    }

    public String getNextTreatmentCode(SID sid) throws ApplicationException {
        return "TRT" + getNextTreatmentNumber(sid);
    }

    public String getNextReplyCode(SID sid) throws ApplicationException {
        return "REPLY" + getNextReplyNumber(sid);
    }
    
    public String getNextCampaignName(com.ralnoro.analytics.crm.security.client.SID sid, long sk) throws ApplicationException
    {
        return "Campaign " + getNextCampaignNumber(sid);
    }
    
    public String getNextCommunicationName(com.ralnoro.analytics.crm.security.client.SID sid, long sk) throws ApplicationException
    {
        return "Communication " + getNextCommunicationNumber(sid);
    }
    
    public String getNextCellName(com.ralnoro.analytics.crm.security.client.SID sid, long sk) throws ApplicationException
    {
        return "Cell " + getNextCellNumber(sid);
    }
    
    /**
     * Flow names draw from the flow counter, so a direct getNextFlowNumber call in between skips a
     * number in the names.
     */
    public String getNextFlowName(SID sid) throws ApplicationException
    {
        return "Diagram " + getNextFlowNumber(sid);
    }
    
    public String getNextCampaignGroupName(SID sid, long sk) throws ApplicationException {
        return "CampaignGroup " + getNextCampaignGroupNumber(sid);
    }

    public String getNextTreatmentCampaignSetName(SID sid, long sk) throws ApplicationException {
        return "TreatmentCampaignSet " + getNextTreatmentCampaignSetNumber(sid);
    }

    /**
     * Draws from the same counter as getNextCampaignGroupName, so a code and a name for one group
     * get consecutive numbers, for example "CampaignGroupCode 1" then "CampaignGroup 2".
     */
    public String getNextCampaignGroupCode(SID sid, long sk) throws ApplicationException {
        return "CampaignGroupCode " + getNextCampaignGroupNumber(sid);
    }

    public String checkUUIDForType(SID sid, String UUID) throws RemoteException, ApplicationException
    {
	    return null;
    }

    public FormatInfoDO[] getFormatList(com.ralnoro.analytics.crm.security.client.SID sid)
    {
        return null;
    }

    public void releaseCampaignDefinition(SID sid, String id) throws ApplicationException
    {
        
    }

    public void releaseDefinition(SID sid, String id) throws ApplicationException
    {

    }
    

    public void releaseCommunicationDefinition(SID sid, String id) throws ApplicationException
    {
    }
    
    public void releaseReplyDefinition(SID sid, String id) throws ApplicationException
    {
    }
    
    public void releaseResponse(SID sid, String id) throws ApplicationException
    {
    }
    
    public void releaseStatus(SID sid, String id) throws ApplicationException
    {
        
    }
    
    /**
     * Returns a new default object on every call, so nothing carries over from one call to the
     * next.
     */
    public EnvironmentDataDO getSystemEnvironment(SID sid) throws RemoteException, ApplicationException
    {
        return new EnvironmentDataDO();
    }
    
    public List getStoredProcessList(SID sid)
    {
        List rval = new ArrayList();
        StoredProcDetailDO spd = new StoredProcDetailDO();
        spd.setName("dummy stored proc");
        spd.setDescription("this is a dummy stored process used for UI testing.");
        
        // Each parameter sets a data type, a display label and the required flag. Only the
        // list-typed one further down also gets possible values.
        FieldInfoDO p1 = new FieldInfoDO();
        p1.setDataType(FieldInfoDO.FIELD_TYPE_STRING);
        p1.setDisplayLabel("string_parameter_1");
        p1.setRequired(true);
        spd.addFieldInfoDO(p1);
        
        FieldInfoDO p2 = new FieldInfoDO();
        p2.setDataType(FieldInfoDO.FIELD_TYPE_BOOLEAN);
        p2.setDisplayLabel("boolean_parameter_2");
        p2.setRequired(true);
        spd.addFieldInfoDO(p2);
        
        FieldInfoDO p3 = new FieldInfoDO();
        p3.setDataType(FieldInfoDO.FIELD_TYPE_DATE);
        p3.setDisplayLabel("date_parameter_3");
        p3.setRequired(true);
        spd.addFieldInfoDO(p3);
        
        FieldInfoDO p4 = new FieldInfoDO();
        p4.setDataType(FieldInfoDO.FIELD_TYPE_NUMERIC);
        p4.setDisplayLabel("numeric_parameter_4");
        p4.setRequired(true);
        spd.addFieldInfoDO(p4);
        
        FieldInfoDO p5 = new FieldInfoDO();
        p5.setDataType(FieldInfoDO.FIELD_TYPE_LIST);
        p5.setDisplayLabel("list_parameter_5");
        p5.setRequired(true);
        List values = new ArrayList();
        values.add("value1");
        values.add("value2");
        values.add("value3");
        p5.setPossibleValues(values);
        spd.addFieldInfoDO(p5);

        return rval;
    }
    
    /**
     * infoMapURL is ignored.
     */
    public List getStoredProcessList(SID sid, String infoMapURL) throws ApplicationException
    {
        return getStoredProcessList(sid);
    }

    /**
     * Reads a disable switch from ControlProperties with a default of "false". Only the value
     * "true", in any letter case, reports the component as not installed. For example "TRUE" gives
     * false, while "yes", an empty value or a missing property gives true.
     */
    public boolean isMAInstalled(SID sid) throws RemoteException, ApplicationException
    {
    	String disable = ControlProperties.getProperty("sas.ci.disable.ma", "false");
    	boolean result = !disable.equalsIgnoreCase("true"); //is installed unless disabled
    	return result;
    }

    /**
     * Applies the same rule as isMAInstalled, with its own property key.
     */
    public boolean isMOInstalled(SID sid) throws RemoteException, ApplicationException
    {
    	String disable = ControlProperties.getProperty("sas.ci.disable.mo", "false");
    	boolean result = !disable.equalsIgnoreCase("true"); //is installed unless disabled
    	return result;
    }
    
    /**
     * Applies the same rule again, with a third property key.
     */
    public boolean isInboundInstalled(SID sid) throws RemoteException, ApplicationException
    {
    	String disable = ControlProperties.getProperty("sas.ci.disable.rtdm", "false");
    	boolean result = !disable.equalsIgnoreCase("true"); //is installed unless disabled
    	return result;
    }

    /**
     * Returns true for every session.
     */
    public boolean isMOPrioritizationOptimizationOnly(SID sid) throws ApplicationException
    {
        return true;
    }
    
    /**
     * Returns the shared instance, the same object getOptimizeConfig returns.
     */
    public OptimizeConfigDO loadOptimizeConfig(SID sid) throws ApplicationException
    {
    	return _optimizeConfig;
    }
    
	/**
	 * Accepts any folder string, including null.
	 */
	public boolean validateRepositoryFolder(SID sid, String repositoryFolder)
			throws ApplicationException {
		return true;
	}

    public ExportDefinitionDO migrateExportDOToMA4point3(SID sid, ExportDefinitionDO v4point2) throws ApplicationException {
        return null;
    }

    /**
     * Both setInitCheck overloads return false for every input.
     */
    public boolean setInitCheck(SID sid) throws RemoteException, ApplicationException{
        return false;
    }

    public boolean setInitCheck(SID sid, String MAorMO) throws RemoteException, ApplicationException{
        return false;
    }

    /**
     * Returns true for any destination and type.
     */
    public boolean isDestinationExists(String destination, int type, SID sid) throws ApplicationException {
        return true;
    }
       
    public List getCommunicationDefinitionsConciseInfo(SID sid, String channelId, String subjectID) throws ApplicationException{
    	return null;
    }
    
    public void setPersistenceFactoryInstance(String persistence_config_file) throws ApplicationException {}

    public List getExternalList(SID sid, ExternalListRefDO ref) throws ApplicationException {
    	  return null;
    }

	public Map getLibnameTableColumns(SID sid) throws ApplicationException {
		return null;
	}
    
    public Map getLibnameTableColumns(SID sid, String libName)  throws ApplicationException {
    	return null;
    }
    
    public List getLibnameTableColumns(SID sid, String libName, String tableName) throws ApplicationException{
    	return null;
    }
    
    public String getTableAbsolutePath(SID sid, String libName, String tableName)  throws ApplicationException{
    	return null;
    }
    
    public Map getLibnameTables(SID sid)  throws ApplicationException{
    	return null;
    }
    
    public Map getLibnameTables(SID sid, String libName)  throws ApplicationException{
    	return null;
    }

	public void updateCommunicationDefinitionsWithResponse(SID sid, ResponseListItemDO responseListItemDO) throws ApplicationException {
		
	}

	public String getMATablesLibref(SID sid) throws ApplicationException {
		return null;
	}

	public String getMATablesLibname(SID sid) throws ApplicationException {
		return null;
	}

    public String getMAUploadVariableValue(SID sid, String varName) throws ApplicationException{
    	return null;
    }


    public UploadOptionsDO getUploadOptions(SID sid) throws ApplicationException{
    	return null;
    }

	public List getLibListForMATables(SID sid) throws ApplicationException {
		return null;
	}

	public void deleteAllNodeDefinitions(SID sid) throws ApplicationException {
	}
	
	public void deleteAllNodeDefinitions(SID sid, boolean deleteCustomNodeDefinitions) throws ApplicationException {
    }

	/**
	 * Removes from each list the first element equal to nodeDO. Removal relies on
	 * NodeDefinitionDO.equals, and nothing happens when neither list contains a match.
	 */
	public void deleteNodeDefinition(SID sid, NodeDefinitionDO nodeDO) throws ApplicationException {
        _nodeDefListMA.remove(nodeDO);
        _nodeDefListIB.remove(nodeDO);
    }

	public void deleteNodeDefinition(SID sid, NodeDefinitionDO nodeDefDO,
			boolean useOldPersistence) throws ApplicationException {
    }

	public List<NodeDefinitionDO> createDefaultNodeDefinitions(SID sid) throws ApplicationException {
		return null;
    }

	public void updateNodeDefinition(SID sid, NodeDefinitionDO nodeDO) throws ApplicationException {
    }

	/**
	 * Kept in the list of its definition type, in place of the one with the same id.
	 */
	public void setNodeDefinition(SID sid, NodeDefinitionDO nodeDO) throws ApplicationException {
        // Picks the target list from the definition's current type. If an equal entry already sits
        // in the other list, that entry stays there and a second one is added to this list.
        // indexOf uses NodeDefinitionDO.equals, so whether a call replaces or appends follows that
        // class's equality.
        List nodeDefs = nodeDO.getDefinitionType() == NodeDefinitionDO.DEF_TYPE_DECISION ? _nodeDefListIB : _nodeDefListMA;
        int index = nodeDefs.indexOf(nodeDO);
        if (index < 0)
            nodeDefs.add(nodeDO);
        else
            nodeDefs.set(index, nodeDO);
    }

	public void saveNodeDefinitionAs(SID sid, String oldId, String oldName, NodeDefinitionDO nodeDefDO) throws ApplicationException {
    }

	
	public void deleteAllChannelDefinitions(SID sid) throws ApplicationException {
    }
	
	
    /**
     * Builds a new concise entry for each saved process, copying id, physical name, name,
     * description, folder and process type, in save order.
     */
    public List getProcessesConciseInfo(SID sid) throws ApplicationException
    {
        List rval = new ArrayList();
        
        Iterator iter = _persistedProcesses.iterator();
        while (iter.hasNext())
        {
            ProcessDO process = (ProcessDO)iter.next();
            ProcessConciseDO pcdo = new ProcessConciseDO();
            pcdo.setId(process.getId());
            pcdo.setPhysicalName(process.getPhysicalName());
            pcdo.setName(process.getName());
            pcdo.setDescription(process.getDescription());
            pcdo.setFolder(process.getFolder());
            pcdo.setProcessType(process.getProcessType());
            rval.add(pcdo);
        }
        
        return rval;
    }
    
    /**
     * The variable filter is ignored, so every saved process is listed.
     */
    public List getProcessesConciseInfo(SID sid, List inputVariableFilter) throws ApplicationException
    {
        return getProcessesConciseInfo(sid);
    }

    public List getProcesses(SID sid, List inputVariableFilter) throws ApplicationException
    {
        return null;
    }
    
    /**
     * Filters the templates by exact process type. With the sample templates, type 0 gives three
     * entries, type 1 gives one, and any other type gives an empty list. The entries are the
     * stored templates themselves.
     */
    public List getAvailableProcesses(SID sid, int processType) throws ApplicationException
    {
        List rval = new ArrayList();
        
        Iterator iter = _rdmProcesses.iterator();
        while (iter.hasNext())
        {
            ProcessConciseDO process = (ProcessConciseDO)iter.next();
            if (process.getProcessType() == processType)
            {
                rval.add(process);
            }
        }
        
        return rval;
    }

    /**
     * Passes -1 as the process type, but the four-argument form never reads it; the type always
     * comes from the matching template.
     */
    public ProcessDO createProcess(SID sid, String physicalActivityName, String physicalName) throws ApplicationException
    {
    	return createProcess(sid, physicalActivityName, physicalName, -1);
    }

	/**
	 * Finds the template whose physical name equals physicalName and builds a new process from it,
	 * with a fresh id and fixed input and output variable lists. physicalActivityName and
	 * processType are unused. No match throws CodingException. The result is not saved, so
	 * loadProcess cannot find it until saveProcess is called.
	 */
	public ProcessDO createProcess(SID sid, String physicalActivityName, String physicalName, int processType) throws ApplicationException
    {
        Iterator iter = _rdmProcesses.iterator();
        while (iter.hasNext())
        {
            ProcessConciseDO pcdo = (ProcessConciseDO)iter.next();
            if (pcdo.getPhysicalName().equals(physicalName))
            {
                ProcessDO process = new ProcessDO();
                process.setId(newId());
                process.setName(pcdo.getName());
                process.setDescription(pcdo.getDescription());
                process.setProcessType(pcdo.getProcessType());
                process.setPhysicalName(pcdo.getPhysicalName());

                // The two identifiers attach to the first two input variables, and their
                // modification time is the moment of the call.
                IdentifierDO custid = new IdentifierDO();
            	custid.setName("CUSTOMER"); 
            	custid.setDescription("Customer ID");
            	custid.setType(0);
            	custid.setDateModified(new Date());
            	custid.setWhoModified("Ivor Penhale");
                
            	IdentifierDO prodcd = new IdentifierDO();
            	prodcd.setName("PRODUCT_VIEW"); 
            	prodcd.setDescription("Product CD");
            	prodcd.setType(1);
            	prodcd.setDateModified(new Date());
            	prodcd.setWhoModified("Garrick Rumney");
                
                List inList = new ArrayList();
                IBVariableDO ibVarDO = new IBVariableDO("CustID", "Customer Identifier", 0);
                ibVarDO.setIdentifier(custid);
                inList.add(ibVarDO);
                ibVarDO = new IBVariableDO("ProdCD", "Product Code", 1);
                ibVarDO.setIdentifier(prodcd);
                inList.add(ibVarDO);
                // Some variables take a fourth constructor argument, a Boolean, Integer, String or
                // Double, while the rest use the three-argument form. The process ends up with six
                // input variables and three output variables.
                inList.add(new IBVariableDO("IsRich", "Is Income > 200,000", 2, new Boolean(false)));
                inList.add(new IBVariableDO("BirthDate", "Birth Date", 4));
                inList.add(new IBVariableDO("PhoneNumbers", "List of Phone Numbers", 6));
                inList.add(new IBVariableDO("AccountNumbers", "List of Account Numbers", 5));
                process.setInputVariableList(inList);
                
                List outList = new ArrayList();
                outList.add(new IBVariableDO("Age", "Age", 0, new Integer(30)));
                outList.add(new IBVariableDO("Gender", "Gender", 1, "M"));
                outList.add(new IBVariableDO("Income", "Income", 3, new Double(0.0)));
                process.setOutputVariableList(outList);
                
                return process;
            }
        }
        
        throw new CodingException("Process not found");
    }
    
    /**
     * Creates an unsaved process with a fresh id and process type 2.
     */
    public ProcessDO createDataProcess(SID sid) throws ApplicationException
    {
        ProcessDO process = new ProcessDO();
        process.setId(newId());
        process.setProcessType(2);
        return process;
    }
    
    /**
     * Calls removeUnselectedVariables on the object loadProcessAllVars returned before handing it
     * back. An unknown id propagates that method's CodingException.
     */
    public ProcessDO loadProcess(SID sid, String processID, FolderDO folderDO) throws ApplicationException
    {
        ProcessDO process = loadProcessAllVars(sid, processID, folderDO);
        process.removeUnselectedVariables();
        return process;
    }
    
	/**
	 * checkPersistState is ignored.
	 */
	public ProcessDO loadProcess(SID sid, String processID, FolderDO folderDO, boolean checkPersistState) throws ApplicationException
    {
        return loadProcess(sid, processID, folderDO);
    }

    /**
     * Looks the id up among the saved processes and returns the match passed through
     * DataObjectUtil.copyDataObject, wrapping any copy failure in ApplicationException. Unlike the
     * campaign and communication loads, an unknown id throws CodingException instead of returning
     * null.
     */
    public ProcessDO loadProcessAllVars(SID sid, String processID, FolderDO folderDO) throws ApplicationException 
    {
        Iterator iter = _persistedProcesses.iterator();
        while (iter.hasNext())
        {
            ProcessDO process = (ProcessDO)iter.next();
            if (process.getId().equals(processID))
            {
                try
                {
                    return (ProcessDO) DataObjectUtil.copyDataObject(process);
                }
                catch(Exception e)
                {
                    throw new ApplicationException(e);
                }
            }
        }
        
        throw new CodingException("Process not found");
    }

    /**
     * Stamps a modification date and a fixed modifier on the passed object, then replaces the
     * first equal entry or appends. The stored element is the caller's own object, so later edits
     * to it change the saved process. Whether a save replaces or adds depends on ProcessDO.equals.
     */
    public void saveProcess(SID sid, ProcessDO process) throws ApplicationException
    {
        process.setDateModified(new Date());
        process.setWhoModified("Lyle Fenwick");
        int index = _persistedProcesses.indexOf(process);
        if (index >= 0)
        {
            _persistedProcesses.set(index, process);
        }
        else
        {
            _persistedProcesses.add(process);
        }
    }

    /**
     * Overwrites both variable lists of the passed process with the same three fixed variables and
     * returns that same object. The saved list is not touched.
     */
    public ProcessDO refreshProcess(SID sid, ProcessDO process) throws ApplicationException
    {
    	List inList = new ArrayList();
        inList.add(new IBVariableDO("Age", "Age", 0));
        inList.add(new IBVariableDO("Gender", "Gender", 1));
        inList.add(new IBVariableDO("CustID", "Customer", 1));
        process.setInputVariableList(inList);
        
        List outList = new ArrayList();
        outList.add(new IBVariableDO("Age", "Age", 0));
        outList.add(new IBVariableDO("Gender", "Gender", 1));
        outList.add(new IBVariableDO("CustID", "Customer", 1));
        process.setOutputVariableList(outList);
        
    	return process;
    }
    
    /**
     * Removes the first saved process with the given id through the iterator, which avoids a
     * ConcurrentModificationException during the loop. An unknown id does nothing, and folderDO is
     * ignored.
     */
    public void deleteProcess(SID sid, String processId, FolderDO folderDO) throws ApplicationException
    {
        Iterator iter = _persistedProcesses.iterator();
        while (iter.hasNext())
        {
            ProcessDO process = (ProcessDO)iter.next();
            if (process.getId().equals(processId))
            {
                iter.remove();
                break;
            }
        }
    }
    
    public FolderDO getRootProcessesFolder(SID sid) throws ApplicationException
    {
        return null;
    }
    
	public List getFolderTree(SID sid, FolderDO folder) throws ApplicationException {
        return null;
    }

    /**
     * Returns one fixed address string for every call.
     */
    public String getDesignTimeConnection() throws ApplicationException 
    {
        return "http://rdm-design.example:9080/RDMDesign/Design";
    }

	public ReplyDefinitionDO loadReplyDefinition(SID sid, String replyDefinitionId, boolean readOnly) throws ApplicationException {
	    return null;
	}

	public void saveReplyDefinition(SID sid, ReplyDefinitionDO replyDefinitionDO) throws ApplicationException
	{

	}

	public ReplyDefinitionDO saveReplyDefinitionAs(SID sid, ReplyDefinitionDO replyDefinitionDO, String folder) throws ApplicationException 
	{
	    return null;
	}

	public void deleteReplyDefinition(SID sid, String replyDefinitionId) throws ApplicationException
	{
	}

	public List getReplyDefinitionConciseInfo(SID sid) throws ApplicationException 
	{
        return null;
    }	

	public List getReplyDefinitionsConciseInfo(SID sid, boolean useOldFolder) throws ApplicationException 
	{
        return null;
    }	

	public java.util.List getEditableReplyDefinitionsConciseInfo(SID sid)
	{
        return null;
    }

	public List getReplyDefinitionConciseInfo(SID sid, String subjectID) throws ApplicationException 
	{
        return null;
    }	

	/**
	 * Reply definitions, like the global contact rules below, get a fresh id but are never stored,
	 * so their loads return null.
	 */
	public ReplyDefinitionDO createReplyDefinition(SID sid) throws ApplicationException 
	{
		ReplyDefinitionDO resp = new ReplyDefinitionDO(newId());
		return resp;
	}

	public ContactRuleDO createGlobalContactRule(SID sid) throws ApplicationException {
		ContactRuleDO globalContactRule = new ContactRuleDO(newId());
		return globalContactRule;
	}

	public ContactRuleDO loadGlobalContactRule(SID sid, String globalContactRuleId, boolean readOnly) throws ApplicationException {
	    return null;
	}

	public void saveGlobalContactRule(SID sid, ContactRuleDO globalContactRuleDO) throws ApplicationException
	{
	}

	public ContactRuleDO saveGlobalContactRuleAs(SID sid, ContactRuleDO globalContactRuleDO, String folder) throws ApplicationException 
	{
	    return null;
	}


	public void deleteGlobalContactRule(SID sid, String globalContactRuleId) throws ApplicationException
	{
	}

	public void releaseGlobalContactRule(SID sid, String id) throws ApplicationException
	{
	}

	public List getGlobalContactRulesConciseInfo(SID sid) throws ApplicationException 
	{
        return null;
    }	

	/**
	 * Increments before reading, so the first key is 1. skType is ignored, so all key types draw
	 * from one sequence.
	 */
	public Long getNextSK(String skType, SID sid) throws ApplicationException {
		_lastSk++;
		return new Long(_lastSk);
	}

	public List<ChannelDefinitionDO> createDefaultChannelDefinitions(SID sid) throws RemoteException, ApplicationException
	{
	    return null;
	
	}

	public List<ChannelDefinitionDO> getAllChannelDefinitions(SID sid)
	{
	    return null;
	
	}

	public List<ChannelDefinitionDO> getValidChannelDefinitions(SID sid, List<String> includeDefn)
	{
	    return null;
	
	}

	public List<ChannelDefinitionDO> getValidChannelDefinitions(SID sid)
	{
	    return null;
	
	}

	public ChannelDefinitionDO getChannelDefinition(SID sid, String channel)
	{
	    return null;
	
	}

	public void updateChannelDefinition(SID sid, ChannelDefinitionDO channelDefDO) throws RemoteException, ApplicationException
	{
	
	}

	// Sleeps a millisecond so that consecutive ids differ
	private static String newId()
	{
        try { Thread.sleep(1); } catch (Exception e) {}
		// The id is the current millisecond clock as a decimal string, so later ids compare larger
		// as numbers; a clock reading of 1500 gives "1500". An interrupted sleep is ignored and
		// the id is still produced.
		return Long.toString((new Date()).getTime());
	}

	public boolean testSDMConfiguration(SID sid, SDMConfigDO configuration)
			throws RemoteException, ApplicationException{
		return true;
	}

    /**
     * Differs from the one-argument getNextReplyCode only in the letter case of the prefix,
     * "Reply" against "REPLY"; both draw from the same counter.
     */
    public String getNextReplyCode(SID sid, long sk) throws ApplicationException {
        return "Reply" +  getNextReplyNumber(sid);
    }

    public String getLibRefStatement(SID sid, String libName) throws ApplicationException {
        return null;
    }
    
	/**
	 * Post-increments, so the first call returns 0 and leaves the counter at 1. Response numbers
	 * therefore start one lower than the other sequences in this class.
	 */
	public long getNextResponseNumber(SID sid) throws ApplicationException {
	    return _lastResponse++;
	}

	/**
	 * Returns the decimal string of the next response number, for example "0" on the first call
	 * and "1" on the second.
	 */
	public String getNextResponseCode(SID sid) throws ApplicationException {
		return Long.toString(getNextResponseNumber(sid));
	}

	/**
	 * Returns the same string for any response name.
	 */
	public String getResponseCodeByName(SID sid, String responseName) throws ApplicationException {
		return "foo";
	}

	/**
	 * Returns one fixed string for every status name; createStatus(sid, name) uses it as the
	 * status id.
	 */
	public String getUserDefinedStatusCode(String statusName, SID sid) {
		return "bar";
	}

	public String getCICommonPassword() {
		return "PASSWORD_PLACEHOLDER";
	}

	public String getCICommonUser() {
	    return "sasdemo";
	}

	public void releaseFlowBeanState(List flowStateList) throws ApplicationException {}
	public void releaseFlowBeanState(Set flowStateSet) throws ApplicationException {}
	public void releaseFlowBeanState(FlowStateID flowStateID) throws ApplicationException {}

	public List getActiveFlowStateInfoDOList(com.ralnoro.analytics.crm.security.client.SID sid) throws ApplicationException {
		return null;
	}

	public ActiveFlowListsDO getActiveFlows(MAUser maUser)throws ApplicationException{
		return null;
	}
	
    public List getActiveFlowIDs() throws ApplicationException, RemoteException  {
        return null;
    }
	  
	public void releaseAllFlowBeanState() throws ApplicationException {}

	public void releaseAllFlowsForSession(SID sid) throws ApplicationException {}
	public String getMonitorWebServiceConnectionString() {
		return null;
	}
	public String getBRMWebServiceConnectionString() {
		return null;
	}
	public String getBDMWebServiceConnectionString() {
		return null;
	}
	public List getSASFoldersTree(SID sid) throws RemoteException, ApplicationException {
		return null;
	}

	/**
	 * Returns a fixed version object, whatever the session.
	 */
	public CIVersionDO getVersion(SID sid) throws ApplicationException, RemoteException {
		return new CIVersionDO(5, 3, 0, 0, 0, "test");
	}
	public void setConfigurationService(ConfigurationServiceInterface service) {
		
	}
	/**
	 * Both limits are fixed: 200000 bytes of log per session, and at most 2 concurrent processes.
	 */
	public Integer getLogSizePerSessionInBytes(SID sessionId) throws RemoteException {
		return new Integer(200000);
	}
	public Integer getMaximumConcurrentProcess(SID sessionId) throws RemoteException {
		return new Integer(2);
	}
	public OptimizeConfigDO getOptimizeConfig(SID sessionId) throws ApplicationException {
		return _optimizeConfig;
	}
	public boolean checkAndReserveName(SID sid, String name, FolderDO folder, String type) throws ApplicationException, RemoteException {
	    return false;
	}
	/**
	 * Returns a new empty list for any class.
	 */
	public List getDoNotPersistMembers(Class clsDO) throws ApplicationException, RemoteException {
	    return new ArrayList();  //add blank field lists for testing
	}
    public boolean isMigrationInProgress(SID sid) throws ApplicationException {
        return false;
    }
    public void setMigrationStatus(SID sid, MigrationPhase phase, MigrationStatus status) throws ApplicationException, RemoteException {
        if (getSystemEnvironment(sid) != null)
            getSystemEnvironment(sid).setMigrationStatus(phase, status);
    }
    /**
     * Starts from NOT_STARTED and replaces it with whatever the environment object reports for the
     * phase.
     */
    public MigrationStatus getMigrationStatus(SID sid, MigrationPhase phase) throws ApplicationException, RemoteException {
        MigrationStatus status = MigrationStatus.NOT_STARTED;
        if (getSystemEnvironment(sid) != null)
            status = getSystemEnvironment(sid).getMigrationStatus(phase);
        return status;
    }
    public void clearSessionDebugFlag(SID sessionID, DebugProperty property) throws ApplicationException, RemoteException {}
    public void setSessionDebugFlag(SID sessionID, DebugProperty property, Object value) throws ApplicationException, RemoteException {}
    public Object getSessionDebugValue(SID sessionID, DebugProperty property) throws ApplicationException, RemoteException {
    	return null;
    }
    
    /**
     * The publish calls accept their arguments and do nothing with them.
     */
    public void publishTreatmentCampaignSetDelete(SID sid, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException {
    	//ignore
    }
    public void publishTreatmentCampaignSet(SID sid, TreatmentCampaignSetDO treatmentCampaignSet, Long usedByCampSK, List campaignConcises) throws ApplicationException {
    	//ignore
    }

    public void publishTreatmentCampaignSetDelete(SID sid, TreatmentCampaignSetDO treatmentCampaignSet, String datamartLibname) throws ApplicationException {
    	//ignore
    }
    public void publishTreatmentCampaignSet(SID sid, TreatmentCampaignSetDO treatmentCampaignSet, Long usedByCampSK, List campaignConcises, String datamartLibname) throws ApplicationException {
    	//ignore
    }
	public Boolean isLibrefConfigured(SID sid, MAConst.LibRef libref)throws ApplicationException, RemoteException {
		return null;
	}
	public List getLibList(SID sid, MAConst.LibRef libref)throws ApplicationException,RemoteException {
		return null;
	}

	public String getLibname(SID sid, MAConst.LibRef libref)throws ApplicationException, RemoteException {
		return null;
	}
	public String getLibref(SID sid, MAConst.LibRef libref)throws ApplicationException, RemoteException {
		return null;
	}
	public String getLibRefRepositoryId(SID sid, MAConst.LibRef libref)throws ApplicationException, RemoteException {
		return null;
	}
	
	public String getTableRepositoryId(SID sid, MAConst.LibRef libref, String tableName, boolean refresh) throws ApplicationException, RemoteException {
		return null;
	}

	public String generateTableName(SID sid, MAConst.LibRef libref)throws ApplicationException, RemoteException {
		return null;
	}
	
	/**
	 * Returns 1 on every call.
	 */
	public int ping() throws RemoteException, ApplicationException{
		return 1;
	}
	
	public void renameChannelDefinition(SID sid, String channelCode, String newChannelName) throws ApplicationException, RemoteException{
		
	}
	
	public void addChannelDefinition(SID sid, ChannelDefinitionDO channelDefinitionDO, List<BusinessContextDO> bcDOList, boolean addToCDM) throws ApplicationException{
		
	}
	
	/**
	 * Returns a fixed format name, like the date-time and time variants below, whatever the
	 * session.
	 */
	public String getExportDateFormat(SID sessionId) throws ApplicationException, RemoteException{
		return "DATE9.";
	}

	public String getExportDateTimeFormat(SID sessionId)throws ApplicationException, RemoteException{
		return "DATETIME20.";
	}

	public String getExportTimeFormat(SID sessionId)throws ApplicationException, RemoteException{
		return "TOD.";
	}

	public String getRDMTestInterfaceLibref(SID sessionId)throws ApplicationException, RemoteException{
		return null;
	}
	
	public String getRDMTestInterfaceOutputLibref(SID sessionId)throws ApplicationException, RemoteException{
		return null;
	}
	
	public SASLibraryInterface [] getLibrefs(SID sid) throws ApplicationException, RemoteException{
		return null;
	}
	/**
	 * Reports every table as existing, for any library and table name.
	 */
	public boolean isTableExists(SID sid,String libname, String tableName) throws ApplicationException, RemoteException{
		return true;
	}
	public List getLibnames(SID sid) throws ApplicationException{
		return null;
	}
	  
	/**
	 * Collections.EMPTY_LIST is immutable, so a caller that tries to add to the result gets
	 * UnsupportedOperationException.
	 */
	public List getLibraries(SID sid)throws ApplicationException, RemoteException{
	    return Collections.EMPTY_LIST;
	}
	/**
	 * Returns the libref unchanged as its libname.
	 */
	public String getLibnameForLibref(SID sid, String libref) throws ApplicationException, RemoteException{
		return libref;
	}
	public LibraryConciseDO getLibrary(SID sid, String libref) throws ApplicationException, RemoteException{
		return null;
	}
	
	public List getTableColumns(SID sessionId, String library, String table)throws ApplicationException, RemoteException{
	    return Collections.EMPTY_LIST;
	}
  
	public String validateUploadOptions(SID sid, String informationMapUrl, UploadOptionsDO uploadOptions) throws UserException{
		return null;
	}
	
	public String getResource(String key, Object[] args) throws
			 ApplicationException{
		return null;
	};
	public String getPackageCode(SID sid, long sk)  throws RemoteException,
	    ApplicationException{
		return null;
	};
	public ResponseListItemDO saveResponseAs(SID sid, ResponseListItemDO response, String folder, boolean firstTimeSave) throws RemoteException,
	    ApplicationException{
		return null;
	};
	
	public CommunicationDefinitionDO saveCommunicationDefinitionAs(SID sid, CommunicationDefinitionDO commDefDO, String folder) throws RemoteException,
	    ApplicationException{
		return null;
	};
	
	public CommunicationDefinitionDO saveCommunicationDefinitionAs(SID sid, String newId,CommunicationDefinitionDO commDefDO, String folder) throws RemoteException,
	    ApplicationException{
		return null;
	};
	
	public CampaignDefinitionDO saveCampaignDefinitionAs(SID sid, CampaignDefinitionDO def, String folder, boolean newlyCreatedDefn) throws RemoteException, ApplicationException{
		return null;
	}
	public Map<String, ResponseListItemDO> getMigrationResponseSurrogateKeys(SID sessionID) throws ApplicationException, RemoteException{
		return null;
	}
	public void setMigrationResponseSurrogateKeys(SID sessionID, Map<String, ResponseListItemDO> savedSKs) throws ApplicationException, RemoteException{
	
	}
	public void removeMigrationResponseSurrogateKeys(SID sessionID, List<ResponseListItemDO> responses) throws ApplicationException, RemoteException{
		
	}
    public List getCampaignDefinitionsConciseInfo(com.ralnoro.analytics.crm.security.client.SID sid, String[] defTypes, boolean useOldFolder) throws ApplicationException{
    	return null;
    }
	public List<MigrationResult> migrateDefaultNodeDefinitions(SID sessionID, boolean includePossibleDuplicateObjects, boolean forceUpdate) throws ApplicationException{
		// The migration methods report no results, each through a new mutable empty list.
		return new ArrayList<MigrationResult>(); //stub
	}
	public RetrievalResult<CustomNodeDefinitionDO> getCustomNodeDefsForAllBCsFromPreviousRelease(SID sessionID) throws ApplicationException{
		// Returns an empty list of custom node definitions, with null as the second constructor
		// argument.
		return new RetrievalResult<CustomNodeDefinitionDO>(new ArrayList<CustomNodeDefinitionDO>(), null);
	}
	public List<MigrationResult> migrateCustomNodeDefinitions(SID sessionID, List<CustomNodeDefinitionDO> customNodes, boolean includePossibleDuplicateObjects, boolean forceUpdate) throws ApplicationException{
		return new ArrayList<MigrationResult>(); //stub
	}
	public List<MigrationResult> migrateChannelDefinitions(SID sessionID, boolean includePossibleDuplicateObjects, boolean forceUpdate) throws ApplicationException{
		return new ArrayList<MigrationResult>(); //stub
	}
	
    public java.util.List getCampaignDefinitionsConciseInfo(com.ralnoro.analytics.crm.security.client.SID sid, String[] defTypes) throws RemoteException, ApplicationException
    {
        return null;
    }
    
    /**
     * Returns the passed definition unchanged.
     */
    public CommunicationDefinitionDO updateSeedsInCommDef(SID sid, CommunicationDefinitionDO cddo) throws ApplicationException{
    	return cddo;
    }

	public List<String> getRDMDecisionServicesRepositories(SID sessionId) throws ApplicationException{
		return null;
	}
   	
	public String getRDMDecisionServicesRepository(SID sessionId) throws ApplicationException{
		return null;
	}
    
    public com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionDO saveCampaignGroupDefinitionAs(com.ralnoro.analytics.crm.security.client.SID sid, String newId,CampaignGroupDefinitionDO commDefDO, String folder) throws RemoteException, ApplicationException{
    	return null;
    }
    
    public void deleteComments(SID sid, long objectType, String objectId)throws ApplicationException{
    }   
	public void removeAttachments(SID sid, long objectType, String objectId)throws ApplicationException{
	}
	public LibraryConciseDO getLibraryFromMetadataId(SID sid, String metadataId) throws ApplicationException, RemoteException{
	 return null;
	}

	public List getExternalValueList(com.ralnoro.analytics.crm.security.client.SID sid, com.ralnoro.analytics.crm.cm.client.ExternalListRefDO libref) throws RemoteException, ApplicationException{
    	return null;
    }
	
	public void saveSystemEnvironment(SID sid, EnvironmentDataDO designTimeAdminData) throws RemoteException, ApplicationException{
		//stub
	}

	public Map<CustomDetailListValueWrapper, String> getCustomDetailsMap(com.ralnoro.analytics.crm.security.client.SID sid, String refName, CampaignDefinitionDO campaignDefinition ) throws ApplicationException {
		return null; //stub
	}
	public Map<CustomDetailListValueWrapper, String> getCustomDetailsMap(com.ralnoro.analytics.crm.security.client.SID sid, String refName, CommunicationDefinitionDO comDef) throws ApplicationException {
		return null; //stub
	}
	
	public Map<CustomDetailListValueWrapper, String> getCustomDetailsMap(SID sid, String refName, CampaignDefinitionDO campaignDefinition, String customDetailsPageLabel) throws ApplicationException {
		return null; //stub
	}
	public String getModelMgrWebServiceConnectionString() {
		return null;
	}

	/**
	 * Returns the immutable empty list, so additions throw.
	 */
	public List getAuthDomains(SID sid) throws ApplicationException,RemoteException {
		return Collections.EMPTY_LIST;
	}

    public MetadataInterface[] getAuthenticationDomains(SID sid) throws ApplicationException {
        return null;
    }

	/**
	 * Returns false for every session, as isDecisionServicesInstalled below does.
	 */
	public boolean isSDMInstalled(SID sid) throws ApplicationException {
		return false;
	}

	@Override
	public boolean isDecisionServicesInstalled(SID sessionID) throws RemoteException {
		return false;
	}

	@Override
	public ChannelDefinitionDO getChannelDefinitionByCode(SID sid, String channelCd) throws RemoteException, ApplicationException 
	{
		return null;
	}

	@Override
	public List<ChannelDefinitionDO> getValidChannelDefinitionsUseCodes(SID sid, List<String> includeDefCds) throws RemoteException, ApplicationException{
		return null;
	}

    @Override
    public String getLibnameStatement(SID sid, String libName)
        throws ApplicationException
    {
        return null;  //stub
    }

    @Override
    public Map<CustomDetailListValueWrapper, String> getPossibleValues(StaticValueRetrieverConfiguration svrc)
        throws RemoteException
    {
        return null;  //stub
    }

    @Override
    public Map<CustomDetailListValueWrapper, String> getPossibleValues(SID sid, DynamicValueRetrieverConfiguration dvrc)
        throws RemoteException, ApplicationException
    {
        return null;
    }

	@Override
	public Map<CustomDetailListValueWrapper, String> getPossibleValues(SID sid, DynamicValueRetrieverConfiguration dvrc,
		boolean allowListExpand) throws RemoteException, ApplicationException {
		return null;
	}

	@Override
	public List<String> getRDMDecisionServicesRepositoriesDirectly(SID sessionId)
			throws ApplicationException {
		// Collections.emptyList is immutable, so callers cannot add to the result.
		return Collections.emptyList();
	}

	@Override
	public String getLibConnectStatement(SID sid, String libName,
			String connectionName) throws ApplicationException {
		return null;
	}

}
