package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**Flow node data object for Process node.**/
public class ProcessNodeDataDO extends NodeDataDO {
	private static final long serialVersionUID = 2L;

	/**List of transient fields used to leverage the "causes dirty" concept of the flow designer.**/
    private static List<String> fieldsToNotPersist = Arrays.asList("userUpdatedProcessFlag");

	/**Returns the names of the fields that are not persisted, including the transient flag.**/
	@Override
	public List<String> getFieldsToNotPersist() {
		// The superclass list is extended in place, so it must be a mutable list; a fixed-size
		// list would make addAll throw UnsupportedOperationException.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	// Member vars
	private ProcessDO _process;
    /**
     * Defaults to false; updateDataDO overwrites it from the incoming value object.
     */
    private boolean _customNode = false;
    /**Transient flag set this flag to true if the user updated a process related property**/
    public boolean _userUpdatedProcessFlag;

	// Constructors
	/**Constructs a <code>{@link ProcessNodeDataDO}</code>.**/
	public ProcessNodeDataDO() {
	}
	/**Constructs a <code>{@link ProcessNodeDataDO}</code> with the given <code>nodeID</code>.**/
	public ProcessNodeDataDO(String nodeID) {
		super(nodeID);
	}
	/**Constructs a <code>{@link ProcessNodeDataDO}</code> with the given <code>nodeID</code> and
	 * <code>nodeName</code>.**/
	public ProcessNodeDataDO(String nodeId, String nodeName) {
		this(nodeId);
		this.setNodeName(nodeName);
	}

    // Get / Set methods
	public ProcessDO getProcess() {
		return _process;
	}
	public void setProcess(ProcessDO process) {
		this._process = process;
	}
    public boolean isCustomNode(){
        return _customNode;
    }
    public void setCustomNode(boolean customNode){
        _customNode = customNode;
    }

	/**Updates characteristics of data that is specific to a <code>{@link ProcessNodeDataDO}</code> using properties
	 * that are provided through the given <code>{@link NodeDataVO}</code>.**/
	@Override
	public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException {
		// The cast comes before the superclass update, so a value object of another type fails
		// with ClassCastException before any state changes.
		ProcessNodeDataVO processVO = (ProcessNodeDataVO)nodeDataVO;

		super.updateDataDO(nodeDataVO, sid);
		// The transient user-updated flag is not copied from the value object here, only the
		// custom-node flag.
		this.setCustomNode(processVO.customNode);
	}

	/**Returns a <code>{@link NodeDataVO}</code> that represents this <code>{@link NodeDataDO}</code>.**/
	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		ProcessNodeDataVO result = new ProcessNodeDataVO();
		super.updateNodeDataVO(result);
		// With no process set, the result's process field stays null while the other fields are
		// still filled.
		if(this.getProcess() != null){
		    result.process = this.getProcess().toProcessVO(rootDataFolder, false);
		}
		result.customNode = this.isCustomNode();
		// The transient flag is sent to the client even though it is excluded from persistence.
		result.userUpdatedProcessFlag = this.getUserUpdatedProcessFlag();
		return result;
	}

	/**Returns a list of the input variables of the process contained in this <code>{@link ProcessNodeDataDO}</code>,
	 * or <code>null</code> if no process is set.**/
	@Override
	public List<BaseDO> getVariableAssignments() throws ApplicationException {
		// Null means no process is set; an empty list means a process with no input variables.
		List<BaseDO> inputVariableReferences = null;
		ProcessDO process = this.getProcess();
		if (process != null) {
			// Only interested in the input variables which represent the data that get read from the flow variables
			inputVariableReferences = new ArrayList<BaseDO>();
			// A null or empty input list yields an empty, non-null result.
			if (process.getInputVariableList() != null && !process.getInputVariableList().isEmpty()) {
				inputVariableReferences.addAll(process.getInputVariableList());
			}
		}
		return inputVariableReferences;
	}

	/**Returns true if the two NodeDataDOs are alike, i.e. no properties have changed.**/
	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
		// A null reference never counts as alike.
		if (refreshNodeDataDO == null) {
			return false;
		}
		// The caller must pass a ProcessNodeDataDO; any other subtype throws ClassCastException.
		ProcessNodeDataDO refreshDO = (ProcessNodeDataDO) refreshNodeDataDO;

		ProcessDO currentProcess = this.getProcess();
		ProcessDO refreshProcess = refreshDO.getProcess();
		// When either process is null the process checks are skipped and only the superclass
		// comparison decides.
		if (currentProcess != null && refreshProcess != null) {
		    if(!currentProcess.equals(refreshProcess)) {
		        return false;}
		    else {
                // Input variable values are compared separately because equal processes may still
                // hold different variable values.
                if(!(isVariableValueListEqual(currentProcess.getInputVariableList(), refreshProcess.getInputVariableList())))
                    {
                        //Only compare the variables if the processes are equal
                        return false;
                    }
		        }
		    }

		return super.isLikeOldNodeDataDO(refreshNodeDataDO);

	}
    public boolean getUserUpdatedProcessFlag() {
        return _userUpdatedProcessFlag;
    }

    public void setUserUpdatedProcessFlag(boolean updated) {
        this._userUpdatedProcessFlag = updated;
    }
}
