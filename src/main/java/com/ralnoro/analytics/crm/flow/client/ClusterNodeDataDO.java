/*
 * Holds the settings of a clustering node: the number of clusters, the variable selection method,
 * the selected variables and the resulting cluster list. The refresh check compares all four
 * settings with another node's data. The selected variables are turned into variable references. A
 * paste copies all four settings from a source node and deep-copies both lists, so the two nodes
 * share no list.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

public class ClusterNodeDataDO extends NodeDataDO {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed count. It stays null after the one-argument and no-argument constructors until a
     * setter runs; only the two-argument constructor sets it, to 4.
     */
    private Integer _numClusters;

    private String _varSelectMethod = "automatic";

    private List _selectedVars = new ArrayList();

    private List _clusterList = new ArrayList();

    public ClusterNodeDataDO(String nodeId) {
        super(nodeId);
    }

    public ClusterNodeDataDO(String nodeId, String nodeName) {
        this(nodeId);
        setNodeName(nodeName);
        setNumClusters(4);
    }

    public ClusterNodeDataDO() {
    }

    public int getNumClusters() {
        // The value is unboxed here, so a count must have been set first or this throws
        // NullPointerException.
        return _numClusters.intValue();
    }

    public void setNumClusters(int i) {
        _numClusters = new Integer(i);
    }

    public void setNumClusters(Integer i) {
        _numClusters = i;
    }

    public String getVarSelectMethod() {
        return _varSelectMethod;
    }

    public void setVarSelectMethod(String varSelect) {
        if (!areEqual(varSelect, _varSelectMethod)) {
            _varSelectMethod = varSelect;
        }
    }

    public List<String> getSelectedVars() {
        return _selectedVars;
    }

    public void setSelectedVars(List list) {
        if (!areEqual(list, _selectedVars)) {
            _selectedVars = list;
        }
    }

    public List<ClusterDO> getClusterList() {
        return _clusterList;
    }

    public void setClusterList(List list) {
        _clusterList = list;
    }

    /*	 
     * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#isLikeOldNodeDataDO(com.ralnoro.analytics.crm.flow.client.NodeDataDO)
     */
    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
        // The argument is cast to ClusterNodeDataDO, so it must be cluster node data. The checks
        // run in order (cluster count, selection method, selected variables, then the cluster
        // lists), and the first difference ends the chain.
        boolean returnValue = true; // assume all is equal
        if (refreshNodeDataDO == null) {
            returnValue = false;
        } else if (getNumClusters() != ((ClusterNodeDataDO) refreshNodeDataDO).getNumClusters()) {
            returnValue = false;
        } else if (!areEqual(getVarSelectMethod(), ((ClusterNodeDataDO) refreshNodeDataDO).getVarSelectMethod())) {
            returnValue = false;
        } else if (!areEqual(getSelectedVars(), ((ClusterNodeDataDO) refreshNodeDataDO).getSelectedVars())) {
            returnValue = false;
        } else {
            List thisClusterList = getClusterList();
            List thatClusterList = ((ClusterNodeDataDO) refreshNodeDataDO).getClusterList();
            if (thisClusterList == null || thatClusterList == null) {
                // a missing list on either side counts as different
                returnValue = false;
            } else if (thisClusterList.size() != thatClusterList.size()) {
                returnValue = false;
            } else {
                // Clusters are compared by position with equals, so the same clusters in another
                // order count as different. The loop runs to the end even after a mismatch, but
                // once the result is false it never goes back to true.
                for (int i = 0; i < thisClusterList.size(); i++) {
                    ClusterDO thisClusterDO = (ClusterDO) thisClusterList.get(i);
                    ClusterDO thatClusterDO = (ClusterDO) thatClusterList.get(i);
                    if (thisClusterDO == null || thatClusterDO == null) {
                        // a missing cluster on either side counts as different
                        returnValue = false;
                    } else {
                        if (!thisClusterDO.equals(thatClusterDO)) {
                            returnValue = false;
                        }
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * getReferencedVarRef
     * 
     * @return List
     */
    @Override
    public List<VarRefDO> getReferencedVarRefDO() throws ApplicationException {
        List<String> refVars = this.getSelectedVars();
        // This stays null when there is no selection list, so the caller gets null rather than an
        // empty list; an empty selection gives an empty list.
        List<VarRefDO> vars = null;
        if (null != refVars) {
            vars = new ArrayList<VarRefDO>();
            for (String var : refVars) {
                // Each selected variable becomes one reference that carries only its id, in
                // selection order.
                VarRefDO v = new VarRefDO();
                v.setVarInfoId(var);
                vars.add(v);
            }
        }
        return vars;

    }

    @Override
    public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
        throw new RuntimeException("unimplemented");
    }

    public void updateDataForNodePaste(ClusterNodeDataDO copiedNodeData) {
        // The lists are deep-copied so that later edits on the pasted node do not reach the source
        // node's clusters or selections. The source must have a cluster count set, because
        // getNumClusters unboxes it.
        setClusterList(BaseDO.deepCopy(copiedNodeData.getClusterList()));
        setNumClusters(copiedNodeData.getNumClusters());
        setSelectedVars(BaseDO.deepCopy(copiedNodeData.getSelectedVars()));
        setVarSelectMethod(copiedNodeData.getVarSelectMethod());
    }

}
