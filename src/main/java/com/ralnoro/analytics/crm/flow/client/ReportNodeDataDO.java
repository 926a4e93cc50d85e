/*
 * Holds a report node's variable selection, the table data and layout XML used to show it, and an
 * upstream node state. The variable info list and the table data are left out of persistence. The
 * variable ID list drives both the refresh comparison in isLikeOldNodeDataDO and the references
 * returned by getReferencedVarRefDO. Pasting copies every field from another report node.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.custdata.client.TableDataDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data for a report.
 *  
 */
public class ReportNodeDataDO extends NodeDataDO {
	private static final long serialVersionUID = 1L;
	private List _varInfoList;
	private List _varIDList;
	private TableDataDO _data;
	private String _reportLayoutXml;
	/**
	 * Starts at 2, and setUpstreamNodeState replaces it only when isValueChanged reports a
	 * difference.
	 */
	private int _upstreamNodeState = 2;
	
	private static List<String> fieldsToNotPersist = Arrays.asList(new String[] { "varInfoList", "data" });
	/**
	 * Adds the variable info list and the table data to the parent's non-persisted names, so both
	 * are left out when saving.
	 */
	@Override
	public List<String> getFieldsToNotPersist() {
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	/**
	 * Builds an empty report node data.
	 */
	public ReportNodeDataDO() {
	}


	/**
	 * Builds a report node data and initializes the underlying
	 * {@link NodeDataDO}.
	 */
	public ReportNodeDataDO(String nodeId) {
		super(nodeId);
	}

	/**
	 * Builds a report node data and initializes the underlying
	 * {@link NodeDataDO}.
	 */
	public ReportNodeDataDO(String nodeId, String nodeName) {
		this(nodeId);
		setNodeName(nodeName);
	}
	

	/**
	 * Bean properties.
	 */

	public List getVarInfoList() {
		return _varInfoList;
	}

	public void setVarInfoList(List list) {
		_varInfoList = list;
	}

	public List getVarIDList() {
		return _varIDList;
	}

	public void setVarIDList(List list) {
		_varIDList = list;
	}

	public TableDataDO getData() {
		return _data;
	}

	public void setData(TableDataDO data) {
		_data = data;
	}

	public String getReportLayoutXml() {
		return _reportLayoutXml;
	}

	public void setReportLayoutXml(String xml) {
		if(isValueChanged(xml, _reportLayoutXml)) {
			_reportLayoutXml = xml;
		}
	}

	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
		// A null refresh target or one that is not a report node is never alike. Otherwise the var
		// ID lists decide through List.equals, so element order matters, and two null lists count
		// as alike.
		if(refreshNodeDataDO == null || (! (refreshNodeDataDO instanceof ReportNodeDataDO))){
			return false;
		}
		ReportNodeDataDO rnddo = (ReportNodeDataDO) refreshNodeDataDO;
		if (rnddo.getVarIDList() != null && getVarIDList() != null){
			return getVarIDList().equals(rnddo.getVarIDList());
		} else if (rnddo.getVarIDList() == null && getVarIDList() == null) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getUpstreamNodeState() {
		return _upstreamNodeState;
	}

	public void setUpstreamNodeState(int upstreamNodeState) {
		if(isValueChanged(upstreamNodeState, _upstreamNodeState)) {
			_upstreamNodeState = upstreamNodeState;
		}
	}

	@Override
	public List<VarRefDO> getReferencedVarRefDO() throws ApplicationException {
		
		// Starts from the parent's references and appends to them. With no var ID list, the
		// parent's result is returned unchanged.
		List<VarRefDO> rv =super.getReferencedVarRefDO();
		
		if(null==getVarIDList()){
			return rv;
		}

		if (null==rv){
			// Presized to the number of IDs when the parent returns null.
			rv=new ArrayList<VarRefDO>(getVarIDList().size());
		}
			
		// A non-empty VarInfoDO list is used and each entry is wrapped whole; otherwise each ID
		// gets a bare reference. Example: IDs [a, b] with no info list give two references whose
		// var info ids are a and b.
		if ((null!=getVarInfoList())&&(!getVarInfoList().isEmpty())){
			for(VarInfoDO var: (List<VarInfoDO>)getVarInfoList() ){
				rv.add(new VarRefDO(var));
			}
		} else {
			for(String vid: (List<String>)getVarIDList() ){
				VarRefDO newRef= new VarRefDO();
				newRef.setVarInfoId(vid);
				rv.add(newRef);
			}			
		}

		return rv;
	}
	
	/**
	 * Copies the layout, data, state and both lists, and the lists and table data end up shared by
	 * reference with the copied node.
	 */
	public void updateDataForNodePaste(ReportNodeDataDO copiedNodeData) {
		setReportLayoutXml(copiedNodeData.getReportLayoutXml());
		setData(copiedNodeData.getData());
		setUpstreamNodeState(copiedNodeData.getUpstreamNodeState());
		setVarIDList(copiedNodeData.getVarIDList());
		setVarInfoList(copiedNodeData.getVarInfoList());
	}

	/**
	 * VO / DO conversion.
	 */

	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		// Every call throws RuntimeException, so this node type cannot be turned into a
		// NodeDataVO.
		throw new RuntimeException("unimplemented");
	}
}
