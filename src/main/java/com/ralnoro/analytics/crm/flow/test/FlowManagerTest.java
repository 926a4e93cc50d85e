/*
 * Stands in for a flow manager by keeping flows in a static in-memory map keyed by id, seeded with
 * three flows when the class loads. Create, load, delete and list calls all read or change that
 * one map, so every instance and every caller in the same JVM sees the same flows. Ids come from a
 * static counter, and security, folder and filter arguments are accepted but ignored. Several
 * query methods return empty lists or null rather than data.
 */
package com.ralnoro.analytics.crm.flow.test;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.TextFormatter;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.CellNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.FlowConciseInfoDO;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.FlowManagerInterface;
import com.ralnoro.analytics.crm.flow.client.NodeDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.util.test.DataObjectUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlowManagerTest implements FlowManagerInterface {

    /**
     * Shared by all instances and not synchronized; values are FlowTest objects, keys their string
     * ids.
     */
    private static Map _flowMap = new HashMap(23);
    /**
     * The static block below uses 1, 2 and 3, so the first createFlow call returns a flow with id
     * "4".
     */
    private static int _nextFlowId = 1;

    static {
        // Seeds flow "1" with cells of count 2500 and 3200, flow "2" with one cell of 4750, and
        // flow "3" with none. Flow "1" is put in the map before its cells are added; this still
        // works because the map holds the same object.
        FlowTest flow = new FlowTest(new SID(""), new Integer(_nextFlowId++).toString(), "maFlow");
        _flowMap.put(flow.getId(), flow);

        createCellNode(flow, "test cell", "test cell description", 2500);
        createCellNode(flow, "another test cell", "another description", 3200);

        flow = new FlowTest(new SID(""), new Integer(_nextFlowId++).toString(), "maFlow");
        createCellNode(flow, "third cell", "third cell description", 4750);
        _flowMap.put(flow.getId(), flow);


        flow = new FlowTest(new SID(""), new Integer(_nextFlowId++).toString(), "maFlow");
        _flowMap.put(flow.getId(), flow);
    }

    /**
     * returns a newly created FlowInterface object of type "maFlow"
     *
     * @param sid authentication sas id
     */
    public FlowInterface createFlow(SID sid) {
        return this.createFlow(sid, "maFlow");
    }


    /**
     * returns a newly created FlowInterface object of the given type
     *
     * @param sid       authentication sas id
     * @param flowType  flow type
     */
    public FlowInterface createFlow(SID sid, String flowType) {

        // Post-increment: the id uses the current counter value, then the counter moves on, so ids
        // never repeat even after deletes.
        FlowTest flow = new FlowTest(sid, Integer.toString(_nextFlowId++), flowType);

        _flowMap.put(flow.getId(), flow);

        return flow;
    }

    /**
     * Remove a flow from the stored flows
     *
     * @param flowId
     */
    public void deleteFlow(SID sid, String flowId, FolderDO folder) {
        // Removing an id that is not stored does nothing; the sid and folder are not used.
        _flowMap.remove(flowId);
    }


    /**
     * Remove a flow from the stored flows
     *
     * @param sid          - sid for security
     * @param flowId       - id of the flow
     * @param folder       - FolderDO
     * @param deleteTables - ignored
     */
    public void deleteFlow(SID sid, String flowId, FolderDO folder, boolean deleteTables) {
        // Same as the three-argument form; deleteTables changes nothing.
        _flowMap.remove(flowId);
    }


    public FlowInterface getFlow(SID sid, String flowId) {
        // Returns null for an unknown id.
        return (FlowInterface) _flowMap.get(flowId);
    }


    public List getFlows(SID sid) {
        // A new list, so adding or removing entries does not touch the map, but it holds the same
        // flow objects; order follows HashMap iteration, not id order.
        return new ArrayList(_flowMap.values());
    }


    public FlowInterface loadFlow(SID sid, String flowId, FolderDO folder, boolean readOnly) {
        // The folder and readOnly flag are ignored, and the stored object itself is returned, so
        // changes to it persist.
        return getFlow(sid, flowId);
    }

    public List getFlowsConciseInfo(SID sid, String businessContextId, FolderDO rootDataFolder) throws ApplicationException {
        // Business context and folder are dropped, so this returns one entry for every stored
        // flow.
        return getFlowsConciseInfo(sid, (FolderDO) null, (String) null);
    }

    public List getFlowsConciseInfoForMigration(SID sid) throws ApplicationException {
        return new ArrayList();
    }

    /**
     * Returns a List of FlowConciseInfoDO objects for all stored flows.
     * The filter criteria are ignored.
     */
    public List getFlowsConciseInfo(SID sid, FolderDO folderDO,
                                    String filterCriteria) throws ApplicationException {
        // Each stored flow yields one FlowConciseInfoDO, all given the same fixed folder name and
        // modification date.
        ArrayList retObjs = new ArrayList();

        /* Create the DO objects and get the relevant info from each flow */
        Iterator iter = _flowMap.values().iterator();
        while (iter.hasNext()) {
            FlowInterface flow = (FlowInterface) iter.next();

            FlowConciseInfoDO data = null;
            try {
                data = new FlowConciseInfoDO(flow.getFlowDOBrief());
            } catch (RemoteException re) {
                // A RemoteException from any flow stops the whole listing and is wrapped as an
                // ApplicationException.
                throw new ApplicationException("Remote exception trying to get FlowDO", re);
            }
            FolderDO folder = new FolderDO("Diagrams Folder");
            try {
                // A parse failure is swallowed, leaving the folder date unset rather than failing
                // the call.
                folder.setDateModified(TextFormatter.parseDate("03/29/2003"));
            } catch (Exception e) {
            }
            data.setFolderDO(folder);

            retObjs.add(data);
        }

        return retObjs;
    }

    /**
     * Returns a copy of the cell nodes of all flows.
     *
     * @throws ApplicationException
     */
    public List getNodesConciseInfo(SID sid, FolderDO folderDO,
                                    List nodeTypes) throws RemoteException, ApplicationException {
        List nodeInfo = new ArrayList();

        Iterator iter = _flowMap.values().iterator();
        while (iter.hasNext()) {
            FlowInterface flow = (FlowInterface) iter.next();
            // The requested node types are ignored; the fixed value 10 is the same one
            // createCellNode uses to add nodes.
            nodeInfo.addAll(flow.getNodeList(Integer.valueOf(10)));
        }
        // Copy each NodeData object
        try {
            // Returns the result of DataObjectUtil.copyDataObject rather than the gathered list;
            // any failure is wrapped as an ApplicationException.
            return (List) DataObjectUtil.copyDataObject(nodeInfo);
        } catch (Exception e) {
            throw new ApplicationException("Copy Error", e);
        }
    }

    /**
     * Convenience method for getFlowsConciseInfo(SID, FolderDO, String).
     */
    public List getFlowsInFolder(SID sid, FolderDO folderDO,
                                 String filterCriteria) throws RemoteException, ApplicationException {
        return getFlowsConciseInfo(sid, folderDO, filterCriteria);
    }

    /**
     * Convenience method for getNodesConciseInfo(SID, FolderDO, List).
     */
    public List getNodesInFolder(SID sid, FolderDO folderDO,
                                 List nodeTypes) throws RemoteException, ApplicationException {
        return getNodesConciseInfo(sid, folderDO, nodeTypes);
    }

    void storeFlow(FlowTest flow) {
        // Replaces any stored flow with the same id, and does not advance the id counter.
        _flowMap.put(flow.getId(), flow);
    }

    /**
     * Adds a node, fetches its data, casts it to CellNodeDataDO, sets the fields and writes it
     * back with updateNode. Any failure is printed and swallowed, so loading the class still
     * succeeds with fewer cells.
     */
    private static void createCellNode(FlowTest flow, String name, String desc, long count) {
        try {
            NodeDO cell = flow.createAndAddNode(10);
            CellNodeDataDO cellData = (CellNodeDataDO) flow.getNodeData(cell.getId());
            cellData.setNodeName(name);
            cellData.setNodeDescription(desc);
            cellData.setTotalCount(count);
            flow.updateNode(cellData);
        } catch (Exception e) {
            System.out.println("Error creating cell nodes:");
            e.printStackTrace();
        }
    }

    public List getCommunicationList(SID sid) throws RemoteException,
            ApplicationException {
        // Returns null rather than an empty list.
        return null;
    }

    public FolderDO getOwningFolderFromId(SID sid, String getOwningFolderFromId)
        throws ApplicationException, RemoteException {
        // Always null, whatever id is given.
        return null;
    }

	@Override
	public List getFlowsConciseInfo(SID sid, BusinessContextDO bcDO) throws RemoteException,
			ApplicationException {
		// Always an empty list, whatever business context is passed.
		return new ArrayList();
	}


}
