/*
 * Implements CampaignManagerInterface over a static in-memory map of campaigns. A static
 * initializer seeds that map with three campaigns that share one loaded definition and each own a
 * new flow. Lookups and deletes go straight to the map by campaign id. The update and
 * communication methods follow one order: load a campaign handle, change it, save it, then close
 * it in a finally block. Concise-info listings are built from each stored campaign's reference
 * data, with a fresh folder and randomly spaced start and end dates. Campaigns from createCampaign
 * stay out of the map until storeCampaign puts them there, and most remaining operations do
 * nothing or return fixed null, false, true or empty results.
 */
package com.ralnoro.analytics.crm.cm.test;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.FilterItemDO;
import com.ralnoro.analytics.crm.client.TextFormatter;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupLockingResultDO;
import com.ralnoro.analytics.crm.cm.client.CampaignInterface;
import com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.FlowManagerFactory;
import com.ralnoro.analytics.crm.flow.client.FlowManagerInterface;
import com.ralnoro.analytics.crm.flow.client.NodeDO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.ReportOptionsDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.MAConfigFactory;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.deployment.DeployableObjectVO;
import com.ralnoro.ci.services.common.deployment.ESPDSBridgeVO;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every instance reads and writes the same static map and counter, so a campaign stored or deleted
 * through one instance is seen by all others; no per-instance state exists.
 */
public class CampaignManagerTest implements CampaignManagerInterface {
    // Simulates a table of campaigns
    private static int _nextID = 1;
    /**
     * Maps a campaign id string to its CampaignTest handle; keys come from CampaignDO.getId(),
     * which for the seeded campaigns are "1", "2" and "3". Iterating values() follows HashMap
     * order, not insertion or id order.
     */
    private static Map _campMap = new HashMap(23);
    /**
     * Token used to build the seeded campaigns, their flows and every campaign from
     * createCampaign; the sid that callers pass to createCampaign is not used on that path.
     */
    private static SID _sid = new SID("");

    // Builds the in-memory test campaigns.
    static {
        // The definition is loaded once, before any campaign is built, and the same
        // CampaignDefinitionDO object is set on all three campaigns. Any checked failure is
        // rethrown as IllegalStateException, which, leaving a static initializer, surfaces as
        // ExceptionInInitializerError on first use of the class; later uses then fail with
        // NoClassDefFoundError.
        try {
            MAConfigInterface maConfig = MAConfigFactory.getInstance().getBusinessInterfaceImpl(null);
            CampaignDefinitionDO campDef = maConfig.loadCampaignDefinition(_sid, "1", true);

            // Post-increment gives this campaign id "1" and the next two "2" and "3", leaving
            // _nextID at 4 for createCampaign.
            CampaignDO d1 = new CampaignDO(Integer.toString(_nextID++));
            d1.setName("Test campaign");
            d1.setCode("COM00001");
            d1.setDescription("test campaign description");
            d1.setDateModified(TextFormatter.parseDate("03/29/2003"));
            d1.setModifiedUser("testuser");
            d1.setOwner("testuser");
            // Only the first campaign is marked shared; the other two keep whatever shared flag a
            // new CampaignDO starts with.
            d1.setShared(true);
            d1.setHasCellRefs(false);
            d1.setHasCells(false);
            d1.setHasCommunications(false);
            d1.setHasDiagram(false);
            d1.setHasAudience(false);
            d1.setDefinition(campDef);
            CampaignDO d2 = new CampaignDO(Integer.toString(_nextID++));
            d2.setName("Another test campaign");
            d2.setCode("COM00002");
            d2.setDescription("another campaign description");
            d2.setDateModified(TextFormatter.parseDate("03/10/2003"));
            d2.setModifiedUser("testuser");
            d2.setOwner("testuser");
            d2.setHasCellRefs(false);
            d2.setHasCells(false);
            d2.setHasCommunications(false);
            d2.setHasDiagram(false);
            d2.setHasAudience(false);
            d2.setDefinition(campDef);
            CampaignDO d3 = new CampaignDO(Integer.toString(_nextID++));
            d3.setName("A third campaign");
            d3.setCode("COM00003");
            d3.setDescription("third campaign description");
            d3.setDateModified(TextFormatter.parseDate("03/15/2003"));
            d3.setModifiedUser("testuser");
            d3.setOwner("testuser");
            d3.setHasCellRefs(false);
            d3.setHasCells(false);
            d3.setHasCommunications(false);
            d3.setHasDiagram(false);
            d3.setHasAudience(false);
            d3.setDefinition(campDef);

            // Each campaign gets its own flow from a separate createFlow call made with the class
            // token and no flow type, whereas createCampaign passes the definition's flow type.
            FlowManagerInterface flowMgr = FlowManagerFactory.getInstance().getBusinessInterfaceImpl(null);

            CampaignTest c1 = new CampaignTest(_sid, d1, flowMgr.createFlow(_sid));
            // Keys are read back from the DOs rather than written out, so each map key equals that
            // campaign's reference-data id, as the id-based lookups and storeCampaign expect.
            _campMap.put(d1.getId(), c1);
            CampaignTest c2 = new CampaignTest(_sid, d2, flowMgr.createFlow(_sid));
            _campMap.put(d2.getId(), c2);
            CampaignTest c3 = new CampaignTest(_sid, d3, flowMgr.createFlow(_sid));
            _campMap.put(d3.getId(), c3);
        } catch (ApplicationException ae) {
            // Application exceptions cannot be thrown in static blocks
            throw new IllegalStateException("Error creating test data: " + ae);
        } catch (java.rmi.RemoteException e) {
            // Remote exceptions cannot be thrown in static blocks
            throw new IllegalStateException("Error creating test data: " + e);
        } catch (ParseException e) {
            // Parse exceptions cannot be thrown in static blocks
            throw new IllegalStateException("Error creating test data: " + e);
        }
    }

    //-- CampaignManagerInterface methods 
    /**
     * Creates a new campaign with the given definition. The new campaign is created
     * in memory and must be saved before it can be loaded.
     * 
     * @param sid Security token.
     * @param definition The definition of the campaign.
     * @return An interface to the newly created in-memory campaign.
     * @throws ApplicationException
     * @throws java.rmi.RemoteException
     */
    @Override
    public CampaignInterface createCampaign(SID sid, CampaignDefinitionDO definition) throws ApplicationException,
            java.rmi.RemoteException {
        CampaignDO refData = new CampaignDO(Integer.toString(_nextID++));
        refData.setDefinition(definition);
        refData.setName("Campaign" + _nextID);
        if (definition.getBriefData().isCodeAutoGenerated())
            refData.setCode("CAMP" + _nextID);
        FlowManagerInterface flowMgr = FlowManagerFactory.getInstance().getBusinessInterfaceImpl(null);
        // The new campaign is returned without being put into _campMap, so loadCampaign with its
        // id returns null until storeCampaign is called for it.
        CampaignTest camp = new CampaignTest(_sid, refData, flowMgr.createFlow(_sid, definition.getFlowType()));
        return camp;
    }

    /**
     * Delete a campaign from the data store.
     * 
     * @param sid Security ID
     * @param campaignId The campaign ID.
     * @param folder The folder to which the campaign was saved.
     */
    @Override
    public void deleteCampaign(SID sid, String campaignId, FolderDO folder) {
        // Removing an id that is not in the map changes nothing and throws nothing, and folder is
        // ignored. After removal, loadCampaign and the id-list lookup no longer see this campaign.
        _campMap.remove(campaignId);
    }

    /**
     * Delete a campaign from the data store.
     * 
     * @param sid Security ID
     * @param campaignId The campaign ID.
     * @param folder The folder to which the campaign was saved.
     * @param deleteTables A flag indicating whether to delete the tables of the campaign.
     */
    @Override
    public void deleteCampaign(SID sid, String campaignId, FolderDO folder, boolean deleteTables) {
        // Behaves like the three-argument overload: deleteTables and folder have no effect, and
        // only the map entry is removed.
        _campMap.remove(campaignId);
    }

    /**
     * Loads a campaign by its ID.
     * 
     * @param sid Security ID
     * @param campId The campaign ID.
     * @param folder The folder to which the campaign was saved.
     * @param readOnly Whether the campaign is opened read-only.
     * @return A handle to the campaign data, or null if there is no such campaign.
     */
    @Override
    public CampaignInterface loadCampaign(SID sid, String campId, FolderDO folder, boolean readOnly) {
        // Each call returns the same stored instance for an id, so readOnly and folder have no
        // effect, and changes made through one handle show through every other handle to that
        // campaign.
        return (CampaignInterface) _campMap.get(campId);
    }

    @Override
    public String getCampaignIdFromCellId(SID sid, String cellId) {
        // Returns null for every cell id; no mapping from cells to campaigns is kept.
        return null;
    }

    @Override
    public CampaignConciseInfoDO getCampaignConciseInfoFromCampaignNameAndFolder(SID sid, FolderDO folder,
            String campaignName) {
        // Returns null for any folder and name; stored campaign names are not searched.
        return null;
    }

    /**
     * @see CampaignManagerInterface#loadCampaignWithoutFlow(SID, String, FolderDO, boolean) 
     */
    @Override
    public CampaignInterface loadCampaignWithoutFlow(SID sid, String campId, FolderDO folder,
            boolean readOnly) {
        // Performs the same map lookup as loadCampaign, so the returned handle still carries the
        // flow it was built with.
        return (CampaignInterface) _campMap.get(campId);
    }

    /**
     * Does nothing in this test implementation.
     * 
     * @param sid Security ID
     * @param campId The Id of the campaign to copy
     * @param folder The folder to which the campaign was saved.
     * @param newName The name to give the new campaign
     */
    @Override
    public void copyCampaign(SID sid, String campId, FolderDO folder, String newName) {
    }

    /**
     * Does nothing in this test implementation.
     * 
     * @param sid Security ID
     * @param campId The campaign ID.
     * @param folder The folder to which the campaign was saved.
     * @param newName The new name for the campaign
     */
    @Override
    public void renameCampaign(SID sid, String campId, FolderDO folder, String newName) {
    }

    @Override
    public List getCampaignsConciseInfo(SID sid, FolderDO folderDO, String filterCriteria) throws ApplicationException {
        // Passes null as the campaign type, which the four-argument overload does not read.
        return getCampaignsConciseInfo(sid, folderDO, filterCriteria, null);
    }

    public List getCampaignsConciseInfo(SID sid, FolderDO folderDO, String filterCriteria, String specificCampType)
            throws ApplicationException {
        // specificCampType is ignored; any filter other than "CannedFilter1" returns only the first campaign.
        ArrayList retObjs = new ArrayList();
        // Walks the map values in HashMap order, so which campaign counts as first, and the order
        // of the returned list, depend on how the id strings hash rather than on ids or insertion.
        Iterator iter = _campMap.values().iterator();
        while (iter.hasNext()) {
            CampaignInterface camp = (CampaignInterface) iter.next();
            CampaignConciseInfoDO data;
            try {
                // Reading reference data through the interface can throw RemoteException; wrapping
                // it in ApplicationException keeps the method's throws clause to
                // ApplicationException alone.
                data =
                        new CampaignConciseInfoDO(camp.getCampRefData());
            } catch (java.rmi.RemoteException e) {
                throw new ApplicationException("Error getting campaign reference data.", e);
            }

            // A new FolderDO is made for each record, so no two records share a folder object. A
            // failed date parse is swallowed and leaves that folder without a modified date
            // instead of aborting the listing.
            FolderDO folder = new FolderDO("Campaign Folder");
            try {
                folder.setDateModified(TextFormatter.parseDate("03/29/2003"));
            } catch (Exception e) {
            }
            data.setFolderDO(folder);

            // The start is the current time at each call, so two listings of the same campaign
            // differ in their dates.
            Date d = new Date();
            data.setStartDate(d);
            // Math.random() lies in [0, 1), so the cast gives 0 to 19; zero is raised to 1, so the
            // span runs from 1 to 19 days and is never empty.
            int days = (int) (Math.random() * 20);
            if (days == 0)
                days = 1;
            // The product is computed in int: 5 days gives 5 * 86,400,000 = 432,000,000 ms, and
            // the largest, 19 days, gives 1,641,600,000, below Integer.MAX_VALUE. A days value of
            // 25 or more would overflow before being added to the long time.
            data.setEndDate(new Date(d.getTime() + days * 24 * 60 * 60 * 1000));
            retObjs.add(data);
            // For example, null or "CannedFilter1" yields one record per stored campaign, while
            // any other string, such as "Active", yields a list holding only the first record
            // built.
            if (filterCriteria == null || filterCriteria.equals("CannedFilter1"))
                continue;
            else
                break;
        }
        return retObjs;
    }

    /**
     * Null criteria make the delegate return a record for every stored campaign, whatever the
     * FilterItemDO holds.
     */
    @Override
    public List getCampaignsConciseInfo(SID sid, FilterItemDO filter, FolderDO folderDO) throws ApplicationException {
        // don't pay attention to the filter.
        return getCampaignsConciseInfo(sid, folderDO, null);
    }

    /**
     * businessContextId is not read; the root folder is passed on only as the folder argument, and
     * null criteria make the delegate list every stored campaign.
     */
    @Override
    public List getCampaignsConciseInfo(SID sid, String businessContextId, FolderDO rootDataFolder)
            throws ApplicationException {
        return getCampaignsConciseInfo(sid, rootDataFolder, null);
    }

    @Override
    public List getCampaignsConciseInfo(SID sid, List ids) throws java.rmi.RemoteException, ApplicationException {
        // The cast to FolderDO picks the overload: an uncast (sid, null, null) would match the
        // (SID, FolderDO, String), (SID, String, FolderDO) and (SID, FilterItemDO, FolderDO)
        // overloads and fail to compile as ambiguous. Null criteria then return every stored
        // campaign.
        List camps = getCampaignsConciseInfo(sid, (FolderDO) null, null);
        Iterator i = ids.iterator();
        List retList = new ArrayList();
        // Output follows the order of ids, not of the map. With ids "3", "9", "1", the result
        // holds the records for 3 and then 1, and "9" is dropped because no record matches it. A
        // repeated id yields a repeated record.
        while (i.hasNext()) {
            String passedId = (String) i.next();
            Iterator i2 = camps.iterator();
            while (i2.hasNext()) {
                CampaignConciseInfoDO ccido = (CampaignConciseInfoDO) i2.next();
                // The inner break moves on to the next requested id as soon as one record matches.
                if (passedId.equals(ccido.getId())) {
                    retList.add(ccido);
                    break;
                }
            }
        }
        return retList;
    }

    @Override
    public List getCommunicationsConciseInfo(SID sid, FolderDO folderDO, String campaignId)
            throws java.rmi.RemoteException, ApplicationException {
        // Every call returns a new empty list, so communications added through createCommunication
        // are not listed here.
        ArrayList retObjs = new ArrayList();
        return retObjs;
    }

    @Override
    public List getCommunicationsConciseInfo(SID sid, String filterCriteria) throws java.rmi.RemoteException,
            ApplicationException {
        // Ignores the criteria and returns a new, mutable, empty list.
        ArrayList retObjs = new ArrayList();
        return retObjs;
    }

    @Override
    public CampaignDO loadCampaignData(SID sid, String campId, FolderDO folder) throws java.rmi.RemoteException,
            ApplicationException {
        // Looks up through loadCampaign with readOnly set, so folder is ignored and the result is
        // the reference data of the stored instance for campId.
        CampaignInterface campaign = loadCampaign(sid, campId, folder, true);
        return campaign.getCampRefData();
    }

    @Override
    public void updateCampaignData(SID sid, String campId, FolderDO folder, CampaignDO data)
            throws java.rmi.RemoteException, ApplicationException {
        // The campaign is opened writable, changed, saved and closed in that order. The finally
        // block closes it even when the update or the save throws, and the exception still
        // propagates.
        CampaignInterface campaign = loadCampaign(sid, campId, folder, false);

        try {
            campaign.updateCampRefData(data);
            campaign.saveCampaign();
        } finally {
            campaign.closeCampaign();
        }
    }

    public void createCommunication(SID sid, String campId, FolderDO folder, CommunicationDO commData)
            throws java.rmi.RemoteException, ApplicationException {
        // The campaign is opened writable so the node added to its flow can be saved, and
        // closeCampaign in the finally block runs whether node creation, update or save succeeds
        // or fails.
        CampaignInterface campaign = loadCampaign(sid, campId, folder, false);

        try {
            FlowInterface flow = campaign.getFlow();
            // The node is created from the node definition id of the caller's communication
            // definition, with 0 for both numeric arguments. Its id is then used to fetch the
            // node's data object, which is cast to CommunicationDO.
            NodeDO node = flow.createAndAddNode(commData.getCommunicationDefinition().getNodeDefId(), 0, 0);

            // Fields are copied onto the node's own data object, and the update then passes this
            // copy.
            CommunicationDO comm = (CommunicationDO) flow.getNodeData(node.getId());
            comm.setCommunicationDefinition(commData.getCommunicationDefinition());
            comm.setName(commData.getName());
            comm.setNodeDescription(commData.getNodeDescription());

            // Only the definition, name, node description and code are copied from commData; its
            // other fields do not reach the node.
            comm.setCode(commData.getCode());

            // The copy filled in above, not the caller's data, is what goes to the flow.
            campaign.getFlow().updateNode(comm);
            // The save follows the node update and comes before the close in finally, matching the
            // open, change, save, close order used elsewhere in this class.
            campaign.saveCampaign();
        } finally {
            campaign.closeCampaign();
        }
    }

    @Override
    public CommunicationDO loadCommunicationData(SID sid, String campId, FolderDO folder, String commId)
            throws java.rmi.RemoteException, ApplicationException {
        // The campaign is opened read-only and read. data is assigned inside try, so the close
        // runs before the value is returned and also when getCommunication throws.
        CampaignInterface campaign = loadCampaign(sid, campId, folder, true);
        CommunicationDO data;
        try {
            data = campaign.getCommunication(commId);
        } finally {
            campaign.closeCampaign();
        }
        return data;
    }

    public void updateCommunication(SID sid, String campId, FolderDO folder, CommunicationDO commData)
            throws java.rmi.RemoteException, ApplicationException {
        //We don't really need to do anything in this test implementation
    }

    @Override
    public void updateCampaignViewInPortlet(SID sid, String campId, FolderDO folder,
            boolean portletFlag) throws java.rmi.RemoteException, ApplicationException {
        // Uses the same open, change, save, close sequence as updateCampaignData, with the portal
        // display flag as the only change.
        CampaignInterface campaign = loadCampaign(sid, campId, folder, false);
        try {
            campaign.setDisplayInPortal(portletFlag);
            campaign.saveCampaign();
        } finally {
            campaign.closeCampaign();
        }
    }

    public List getCampaignAndCommunicationsConciseInfo(SID sid, FolderDO folder, String filterCriteria)
            throws java.rmi.RemoteException, ApplicationException {
        // The result is a flat list in which each campaign's concise-info record is followed
        // directly by its communication list, so entry 2k is a CampaignConciseInfoDO and entry
        // 2k+1 a List. For three campaigns and null criteria it has six entries, and every second
        // one is an empty list.
        List retList = new ArrayList();
        // first get all the campaign concise infos.
        List campaignList = getCampaignsConciseInfo(sid, folder, filterCriteria);
        for (int i = 0; i < campaignList.size(); i++) {
            CampaignConciseInfoDO campaign = (CampaignConciseInfoDO) campaignList.get(i);
            // then get communications concise info and they have to follow each campaign.
            List communicationList = getCommunicationsConciseInfo(sid, campaign.getFolderDO(), campaign.getId());
            retList.add(campaign);
            retList.add(communicationList);
        }
        return retList;
    }

    void storeCampaign(SID sid, CampaignInterface camp) throws java.rmi.RemoteException, ApplicationException {
        // The key is the campaign's reference-data id, so storing a campaign whose id is already
        // present replaces the earlier handle. Being package-private, this method can be called
        // only from code in the same package.
        _campMap.put(camp.getCampRefData().getId(), camp);
    }

    /**
     * Accepted and ignored; no permission is recorded for the campaign.
     */
    public void updateViewInPortalPermission(SID sid, String campaignId, boolean permission)
            throws ApplicationException, java.rmi.RemoteException {
    }

    /**
     * This and the other consumeOptimization overloads return without doing anything, so no
     * optimization input is read for any campaign group.
     */
    @Override
    public void consumeOptimization(SID sid, String inputTable, String campaignGroupId, int communications)
            throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException {

    }

    public void consumeOptimization(SID sid, String inputTable, String campaignGroupId, int communications,
            boolean breakLocks) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException {

    }

    /**
     * Returns null, not an empty list, for every subject id.
     */
    @Override
    public List getSubjectVarsRefDO(SID sid, String subjectID) throws java.rmi.RemoteException,
            com.ralnoro.analytics.crm.error.client.ApplicationException {
        return null;
    }

    /**
     * Returns null for every node definition id, so no node definition can be resolved through
     * this class.
     */
    @Override
    public NodeDefinitionDO getNodeDefinition(SID sid, String nodeDefId)
            throws com.ralnoro.analytics.crm.error.client.ApplicationException {
        return null;
    }

    /**
     * Export, extract, publish and the deploy and schedule variants that follow all return without
     * doing anything.
     */
    @Override
    public void exportCampaignList(SID sid, boolean async, List exportDOList, List campaignCodeList)
            throws com.ralnoro.analytics.crm.error.client.ApplicationException {

    }

    @Override
    public void runCampaignExtract(SID sid, String extractDefinitionId) throws ApplicationException {

    }

    @Override
    public void runCampaignPublish(SID sid, String reportDefinitionId) throws java.rmi.RemoteException, ApplicationException {

    }

    @Override
    public void publishCampaignList(SID sid, boolean async, List campaignIDeList)
            throws java.rmi.RemoteException, ApplicationException {

    }

    public void deployCampaignExtract(SID sid, String extractDefinitionId) throws java.rmi.RemoteException, ApplicationException {

    }

    public void scheduleCampaignExtract(SID sid, String extractDefinitionId) throws java.rmi.RemoteException, ApplicationException {

    }

    public void deployAndScheduleCampaignExtract(SID sid, String extractDefinitionId) throws java.rmi.RemoteException,
            ApplicationException {

    }

    /**
     * Reports every extract as unscheduled, consistent with scheduleCampaignExtract recording
     * nothing.
     */
    @Override
    public boolean campaignExtractScheduled(SID sid, String extractDefinitionId) throws java.rmi.RemoteException, ApplicationException {
        return false;
    }

    @Override
    public String getCampaignCommunicationSubjectId(String campaignID, SID sid) throws ApplicationException {
        return null;
    }

    /**
     * Returns null rather than an empty list, unlike the two getCommunicationsConciseInfo
     * overloads above.
     */
    @Override
    public List getCommunicationsConciseInfoList(SID sid) throws java.rmi.RemoteException, ApplicationException {
        return null;
    }

    /**
     * Returns null for every campaign, including those in _campMap, so execution gets no handle
     * from this class.
     */
    @Override
    public CampaignInterface loadCampaignForExecution(SID sid, String campaignId, FolderDO folder,
            boolean cleanup) throws java.rmi.RemoteException, ApplicationException {
        return null;
    }

    /**
     * Both getCustomerAttributes overloads return null for any subject or campaign group.
     */
    @Override
    public List getCustomerAttributes(SID sid, String subjectId) throws java.rmi.RemoteException,
            ApplicationException {
        return null;
    }

    @Override
    public List getCustomerAttributes(SID sid, String subjectId, String campaignGroupId)
            throws java.rmi.RemoteException, ApplicationException {
        return null;
    }

    /**
     * Reports no campaign group as using priority optimization.
     */
    @Override
    public boolean isPriorityOptimization(SID sid, String campaignGroupId) throws java.rmi.RemoteException,
            ApplicationException {
        return false;
    }

    /**
     * This method and the subject and business-context lookups that follow return null without
     * looking anything up.
     */
    @Override
    public SubjectDO getDefaultSubject(SID sid) throws java.rmi.RemoteException, ApplicationException {
        return null;
    }

    @Override
    public List getSubjects(SID sid) throws java.rmi.RemoteException, ApplicationException {

        return null;
    }

    @Override
    public BusinessContextDO getSystemDefaultBusinessContext(SID sid) throws java.rmi.RemoteException,
            ApplicationException {
        return null;
    }

    /**
     * The three failure reports are discarded, and messages is not read.
     */
    public void reportOptimizationFailure(SID sid, String campaignGroupId, List messages)
            throws java.rmi.RemoteException, ApplicationException {

    }

    public void reportPromoteFailure(SID sid, String campaignGroupId, List messages) throws java.rmi.RemoteException,
            ApplicationException {

    }

    public void reportRefreshFailure(SID sid, String campaignGroupId, List messages) throws java.rmi.RemoteException,
            ApplicationException {

    }

    /**
     * The three fastLoad methods return null even for ids present in _campMap, because, unlike
     * loadCampaign, they do not consult the map.
     */
    @Override
    public CampaignDO fastLoadCampaign(SID sid, String campaignId, FolderDO folder) throws java.rmi.RemoteException,
            ApplicationException {
        return null;
    }

    @Override
    public List fastLoadCampaignAndNodeData(SID sid, String campaignId, FolderDO folder, List nodeIdList)
            throws java.rmi.RemoteException, ApplicationException {
        return null;
    }

    @Override
    public List fastLoadCampaignData(SID sid, String campaignId, FolderDO folder) throws java.rmi.RemoteException,
            ApplicationException {
        return null;
    }

    /**
     * The lights-out start and end methods and the lock and unlock methods that follow change no
     * state; breakLocks and breakLockReason have no effect.
     */
    public void endLightsOutMoma(SID sid, String campaignGroupId) throws java.rmi.RemoteException, ApplicationException {

    }

    public void startLightsOutMoma(SID sid, String campaignGroupId, boolean breakLocks)
            throws java.rmi.RemoteException, ApplicationException {

    }

    @Override
    public void lockCampaignGroupAndMembers(SID sid, String campaignGroupId, boolean breakLocks, String breakLockReason)
            throws java.rmi.RemoteException, ApplicationException {

    }

    @Override
    public void unlockCampaignGroupAndMembers(SID sid, String campaignGroupId) throws java.rmi.RemoteException,
            ApplicationException {

    }

    public void lockCampaignGroup(SID sid, String campaignGroupId, boolean breakLocks)
            throws java.rmi.RemoteException, ApplicationException {

    }

    public void unlockCampaignGroup(SID sid, String campaignGroupId) throws java.rmi.RemoteException, ApplicationException {

    }

    /**
     * Returns null and removes nothing from _campMap, unlike deleteCampaign.
     */
    public List deleteCampaignAndDiagramList(SID sid, List objects, boolean allOrNone)
            throws java.rmi.RemoteException, ApplicationException {
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#consumeOptimization(com.ralnoro.analytics.crm.security.client.SID, java.lang.String, java.lang.String, java.lang.String, int, boolean)
     */
    @Override
    public void consumeOptimization(SID sid, String libstmt, String inputTable, String campaignGroupId,
            int communicationCount, boolean breakLocks) throws ApplicationException {

    }

    /**
     * This eleven-argument overload and the ten-argument one further down create nothing and
     * return normally.
     */
    public void createOptimizationInputData(SID sid, String securityContextKey, String libref,
            String campaignGroupId, List customerAttributeIds, String libraryMetadataId, int horizonDays,
            int contactHistoryDays, String refreshStatus, String libstmt, Date horizonStartDate)
            throws java.rmi.RemoteException, ApplicationException {

    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#lockCampaignGroupListAndMembers(com.ralnoro.analytics.crm.security.client.SID, java.util.List, boolean)
     */
    @Override
    public  CampaignGroupLockingResultDO lockCampaignGroupListAndMembers(SID sid, List<String> campaignGroupIds, boolean breakLocks) throws java.rmi.RemoteException, ApplicationException {
        // Returns null instead of a locking result, so callers get no per-group outcome.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#unlockCampaignGroupListAndMembers(com.ralnoro.analytics.crm.security.client.SID, java.util.List)
     */
    @Override
    public void unlockCampaignGroupListAndMembers(SID sid, List<String> campaignGroupIds) throws java.rmi.RemoteException, ApplicationException {

    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#isCampaignEditable(com.ralnoro.analytics.crm.security.client.SID, java.lang.String)
     */
    @Override
    public boolean isCampaignEditable(SID sid, String campId) {
        // Grants edit access for any id, including ids not in _campMap.
        return true;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#isCampaignViewable(com.ralnoro.analytics.crm.security.client.SID, java.lang.String)
     */
    @Override
    public boolean isCampaignViewable(SID sid, String campId) {
        // Grants view access for any id, as isCampaignEditable does for editing.
        return true;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#saveCampaignConciseInfoDO(com.ralnoro.analytics.crm.security.client.SID, com.ralnoro.analytics.crm.cm.client.CampaignConciseInfoDO)
     */
    @Override
    public boolean saveCampaignConciseInfoDO(SID sid, CampaignConciseInfoDO ccido)
            throws java.rmi.RemoteException, ApplicationException {
        // Returns false and stores nothing, so a concise-info record cannot be written back
        // through this class.
        return false;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#loadCampaignConciseInfoDO(com.ralnoro.analytics.crm.security.client.SID, java.lang.String, boolean)
     */
    @Override
    public CampaignConciseInfoDO loadCampaignConciseInfoDO(SID sid, String id, boolean getReadOnly)
            throws java.rmi.RemoteException, ApplicationException {
        // Returns null for every id, even for ids in _campMap.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#getCampaignsConciseInfo(com.ralnoro.analytics.crm.security.client.SID, com.ralnoro.analytics.crm.bctx.client.BusinessContextDO)
     */
    @Override
    public List getCampaignsConciseInfo(SID sid, BusinessContextDO bcDO) throws java.rmi.RemoteException,
            ApplicationException {
        // Returns a new empty list for every business context, whereas the five-argument
        // getCampaignsConciseInfo overload below returns null.
        return new ArrayList();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#getCampaignsConciseInfoForMigration(com.ralnoro.analytics.crm.security.client.SID)
     */
    @Override
    public List getCampaignsConciseInfoForMigration(SID sid) throws java.rmi.RemoteException, ApplicationException {
        // Returns a new empty list on every call.
        return new ArrayList();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#getCampaignsConciseInfo(com.ralnoro.analytics.crm.security.client.SID, com.ralnoro.analytics.crm.ma.client.FolderDO, java.lang.String, java.lang.String, boolean)
     */
    @Override
    public List<CampaignConciseInfoDO> getCampaignsConciseInfo(SID sid, FolderDO folderDO, String filterCriteria,
            String specificCampType, boolean includeHidden) throws ApplicationException {
    	// Returns null regardless of includeHidden, unlike the four-argument overload, which lists
    	// the stored campaigns.
    	return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#createInputVariablesReport(com.ralnoro.analytics.crm.security.client.SID, com.ralnoro.analytics.crm.flow.client.ReportOptionsDO)
     */
    @Override
    public void createInputVariablesReport(SID sid, ReportOptionsDO reportOptions) throws java.rmi.RemoteException,
            ApplicationException {

    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#getNewCampaignName(com.ralnoro.analytics.crm.security.client.SID, java.lang.String, java.util.List)
     */
    @Override
    public String getNewCampaignName(SID sid, String oldName, List<String> nameList) throws ApplicationException {

        // Returns null whatever oldName and nameList hold; no new name is derived.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#createOptimizationInputData(com.ralnoro.analytics.crm.security.client.SID, java.lang.String, java.lang.String, java.lang.String, java.util.List, java.lang.String, int, int, java.util.Date, java.util.List)
     */
    @Override
    public void createOptimizationInputData(SID sid, String securityContextKey, String libref,
            String campaignGroupId, List customerAttributeIds, String libraryMetadataId, int horizonDays,
            int contactHistoryDays, Date horizonStartDate, List<String> campsToOptimize) throws java.rmi.RemoteException,
            ApplicationException {

    }

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#getDeployableCampaigns(com.ralnoro.analytics.crm.security.client.SID, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public List<DeployableObjectVO> getDeployableCampaigns(SID sid,
			String bcID, String protocol, String remoteSystemName,
			String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId,
			String remotePassword, boolean useInternalURLs
			) throws java.rmi.RemoteException, ApplicationException {
		// Returns null rather than an empty list, and the connection arguments are not read.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#verifyMatchingSchemasForRemotePublish(com.ralnoro.analytics.crm.security.client.SID, java.lang.String, java.lang.String)
	 */
	@Override
	public ProblemReport verifyMatchingSchemasForRemotePublish(SID sid,
			String bctxId, String remoteReportingLibRef)
			throws ApplicationException, java.rmi.RemoteException {
		// Returns null, so no schema problems are reported for any business context.
		return null;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#activateFlows(com.ralnoro.analytics.crm.security.client.SID, java.util.List, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public ProblemReport activateFlows(SID sid, List<DeployableObjectVO> objectsToActivate, String protocol, String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword, boolean useInternalURLs)
			throws ApplicationException {
		// Activation, validation and deactivation all return null without using the connection
		// details.
		return null;
	}
	
    /* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#validateFlowsInEngine(com.ralnoro.analytics.crm.security.client.SID, java.util.List, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public ProblemReport validateFlowsInEngine(SID sid, List<DeployableObjectVO> objectsToActivate,
			String protocol, String remoteSystemName, String remotePort,
			String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword,
			boolean useInternalURLs) throws ApplicationException {
		return null;
	}

	

	@Override
	public ProblemReport deactivateFlows(SID sid,
			List<DeployableObjectVO> objectsToActivate, String protocol,
			String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId,
			String remotePassword, boolean useInternalURLs) throws ApplicationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#deployObjects(com.ralnoro.analytics.crm.security.client.SID, java.util.List, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public ProblemReport deployObjects(SID sid,
			List<DeployableObjectVO> objectsToDeploy, String bctxId,
			String protocol, String remoteSystemName, String remotePort, String localAuthDomainForRemoteSystem,
			String remoteReportingLibRef, String remoteUserId, String remotePassword, boolean useInternalURLs
			) throws java.rmi.RemoteException, ApplicationException {
		// Deploy and undeploy return null and act on none of the objects in the given list.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#undeployObjects(com.ralnoro.analytics.crm.security.client.SID, java.util.List, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public ProblemReport undeployObjects(SID sid,
			List<DeployableObjectVO> objectsToDeploy, String bctxId,
			String protocol, String remoteSystemName, String remotePort, 
			String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword, boolean useInternalURLs
			) throws java.rmi.RemoteException, ApplicationException {
		return null;
	}

	/**
	 * Bridge creation and removal change nothing, so getCampaignESPBridge returns null even after
	 * createCampaignESPBridge.
	 */
	@Override
	public void createCampaignESPBridge(SID sid, ESPDSBridgeVO bridge) throws java.rmi.RemoteException,
    ApplicationException {
		
	}

	@Override
	public void removeCampaignESPBridge(SID sid, String campaignId) throws java.rmi.RemoteException,
			ApplicationException {
		
	}

	@Override
	public ESPDSBridgeVO getCampaignESPBridge(SID sid, String campaignId) throws java.rmi.RemoteException,
			ApplicationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#getCampaignsConciseInfoForMigrationVersion6(com.ralnoro.analytics.crm.security.client.SID)
	 */
	@Override
	public List<CampaignConciseInfoDO> getCampaignsConciseInfoForMigrationVersion6(
			SID sid) throws java.rmi.RemoteException,
			ApplicationException {
		// Returns null, unlike getCampaignsConciseInfoForMigration, which returns an empty list.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CampaignManagerInterface#getFilteredConciseInfoList(com.ralnoro.analytics.crm.security.client.SID, com.ralnoro.analytics.crm.ma.client.FolderDO, java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public List<CampaignConciseInfoDO> getFilteredConciseInfoList(SID sid,
			FolderDO folderDO, String filterCriteria,
			String specificCampType, boolean includeHidden)
			throws ApplicationException {
		// Returns null whatever the folder, criteria, campaign type or includeHidden flag.
		return null;
	}	
}
