/*
 * Holds an export node's data within a flow: its export definitions, seeds, a list of input node
 * descriptors carrying refinement selections, and a channel-codes flag. The
 * getExportDefinitions/getExportDOList and setExportDefinitions/setExportDOList pairs read and
 * write one shared field. isLikeOldNodeDataDO checks a refreshed copy only by export-list nullness
 * and by which refinement node IDs are selected. clone replaces the refinement list with a
 * BaseDO.deepCopy of it. toNodeDataVO builds the view object from the base fields plus the first
 * input descriptor.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.export.client.ExportDO;
import com.ralnoro.analytics.crm.export.client.SeedsDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

public class ExportNodeDataDO extends BaseExportNodeDataDO implements CommExportRequiredMethods {
    private static final long serialVersionUID=2;
    /**
     * Backing field for both accessor pairs; the setters store the given list reference itself.
     */
    private List<ExportDO>  _exportDefinitions = null;
    private List<InputNodeDescriptorDO> _refinementNodeList = null;
    private SeedsDO _seeds = null;
    /**
     * Only stored and returned here; false until setChannelCodesUpdated is called.
     */
    private boolean _channelCodesUpdated = false;

    public ExportNodeDataDO() {
    }

    public ExportNodeDataDO(String nodeId) {
        super(nodeId);
    }

    public ExportNodeDataDO(String nodeId, String nodeName) {
        // Chains to the one-argument constructor so the node ID is set before the name.
        this(nodeId);
        this.setNodeName(nodeName);
    }

    public List<ExportDO> getExportDefinitions() {
        return _exportDefinitions;
    }
    
    /**
     * Alias of getExportDefinitions(), required by CommExportRequiredMethods.
     */
    @Override
    public List<ExportDO> getExportDOList(){
        return this._exportDefinitions;
    }

    public void setExportDefinitions(List<ExportDO> defs) {
        this._exportDefinitions = defs;
    }

    /**
     * Alias of setExportDefinitions().
     */
    public void setExportDOList(List<ExportDO> exportDOList) {
        // Writes the same field as setExportDefinitions, so either getter returns this list.
        this._exportDefinitions = exportDOList;
    }
    
    public SeedsDO getSeeds() { return _seeds; }
    public void setSeeds (SeedsDO seeds) {_seeds = seeds;}
    
    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO){
        boolean same = true;
        if (refreshNodeDataDO == null){
            // A null argument never counts as alike.
            return false;
        }
        
        // Throws ClassCastException if the argument is another NodeDataDO subtype.
        ExportNodeDataDO refXnddo = (ExportNodeDataDO) refreshNodeDataDO;
        // When both export lists are null the result is true and refinements are not compared;
        // when only one is null it is false.
        if (refXnddo.getExportDOList() == null){
            if (this.getExportDOList() != null){
                return false;
            }
            else{
                return true; 
            }
        }
        
        else if (this.getExportDOList() == null){
            return false;
        }
        
        else{
            // not a full comparison; only the selected refinement outputs are compared
            List<String> newRefineIds = new ArrayList<String>();
            // Gathers the IDs of selected refinement nodes from each input descriptor, skipping
            // descriptors with no refinement list.
            List<String> oldRefineIds = new ArrayList<String>();
            if (this.getRefinementNodeList() != null){
                for (InputNodeDescriptorDO inputNode : this.getRefinementNodeList()){
                    if (inputNode.getRefinementNodeList() != null){
                        for (RefinementNodeDO refineNode : inputNode.getRefinementNodeList()){
                            if (refineNode.isSelected()){
                                newRefineIds.add(refineNode.getNodeID());
                            }
                        }                    
                    }
                }
            }
            if (refXnddo.getRefinementNodeList() != null){
                for (InputNodeDescriptorDO inputNode : refXnddo.getRefinementNodeList()){
                    if (inputNode.getRefinementNodeList() != null){
                        for (RefinementNodeDO refineNode : inputNode.getRefinementNodeList()){
                            if (refineNode.isSelected()){
                                oldRefineIds.add(refineNode.getNodeID());
                            }
                        }   
                    } 
                }
            }
            
            // Mutual containsAll is set equality that ignores order and duplicates: new [A, A, B]
            // and old [B, A] count as alike, while new [A] and old [A, C] do not.
            if (!(newRefineIds.containsAll(oldRefineIds) && oldRefineIds.containsAll(newRefineIds))){
                same = false;
            }
            
        }
    
        return same;
    }
    
    @Override
    public List<InputNodeDescriptorDO> getRefinementNodeList() {
        return this._refinementNodeList;
    }

    public void setRefinementNodeList(List<InputNodeDescriptorDO> _refinementNodeList) {
        this._refinementNodeList = _refinementNodeList;
    }

    /**
     * Clone with a deep copy of the refinement node list
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone starts from super.clone, and only the refinement list is replaced below.
        ExportNodeDataDO obj = (ExportNodeDataDO) super.clone();
        //clone the _refinementNodeList
        if(null != _refinementNodeList) {
            // Skipped when the list is null, so the clone keeps whatever super.clone left for that
            // field.
            List refinementNodeList = BaseDO.deepCopy(_refinementNodeList);
            obj.setRefinementNodeList(refinementNodeList);
        }

        return obj;
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CommExportRequiredMethods#getReferencedVarRefDO()
     */
    @Override
    public List<VarRefDO> getReferencedVarRefDO() throws ApplicationException{
        // Returns null rather than an empty list when no export definitions are set.
        List<VarRefDO> varrefs = null;
        List<ExportDO> defs = this.getExportDOList();
        if (null != defs){
            varrefs = CommunicationDO.getExportReferencedVarInfoIDs(defs);
        }
        
        return varrefs;
    }
    
    
    /**
     * Returns true as soon as any input descriptor reports selections; a null or empty list gives
     * false.
     */
    public boolean isHasRefineOutputSelections(){
        if (this.getRefinementNodeList() != null){
            for (InputNodeDescriptorDO inputNodeDescriptor : this.getRefinementNodeList()){
                if (inputNodeDescriptor.isHasRefineOutputSelections()){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Checks if contains valid Export Definition.
     */
    public boolean isHasExportDefinition()
    {
    	// A null or empty list gives false; otherwise the result is true if at least one ExportDO
    	// reports a definition.
    	if(this.getExportDOList() == null || this.getExportDOList().size() == 0){
    		//-- This is not a valid export definition
    		return false;
    	}
    	else{
    		for (ExportDO exportDO : this.getExportDOList()){
				if(exportDO.isHasExportDefinition()){
					return true;
				}
			}
    	}
    	
    	return false;
    }
    
    public boolean isChannelCodesUpdated(){
    	return _channelCodesUpdated;
    }
    public void setChannelCodesUpdated(boolean channelCodesUpdated){
    	_channelCodesUpdated = channelCodesUpdated;
    }
    
    /**
     * Returns the VO representation of this node.
     * 
     * @param sid
     *            sid of this request
     * @return The node specific VO representation for this node
     * @throws ApplicationException
     */
    @Override
    public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder)
        throws ApplicationException {
        // super.updateNodeDataVO copies the common node fields into the new VO before the
        // export-specific input node is added.
        ExportNodeDataVO exportNodeDataVO = new ExportNodeDataVO();
        
        super.updateNodeDataVO(exportNodeDataVO);
        
        // set input nodes
        List<InputNodeDescriptorDO> inNodeDescrs = this.getRefinementNodeList();
        // Only the first descriptor is converted; any later ones are ignored, and a null or empty
        // list leaves inputNode null.
        if (inNodeDescrs != null && inNodeDescrs.size() >= 1){
            // only the first input node is used
            exportNodeDataVO.inputNode = inNodeDescrs.get(0).toVO();
        }
        
        return exportNodeDataVO;
    }
    
}
