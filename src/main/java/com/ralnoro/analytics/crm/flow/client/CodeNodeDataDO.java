/*
 * Holds the settings of a code node, which runs either a stored procedure or code entered by hand.
 * Alongside these it keeps the node's subject IDs, its output cell line items, its input node IDs
 * and the last SAS log with its status and time. updateDataDO reads these from an
 * MAProcessNodeDataVO, and toNodeDataVO writes them into a new one. isLikeOldNodeDataDO decides
 * whether a refreshed copy differs. The output line items also serve as the node's cell line items
 * for CellLineItemProvider callers.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CodeNodeDataDO extends NodeDataDO implements CellLineItemProvider {

    private static final long serialVersionUID = 5L;

    public static final String TYPE_STORED_PROC = "storedProc";

    public static final String TYPE_MANUAL = "manual";

    private StoredProcDetailDO _storedProcDetail = null;

    private String _codeText = "";

    /**
     * The type starts as stored procedure, and setCustomNode(true) forces it back to this value.
     */
    private String _type = TYPE_STORED_PROC;

    private boolean _customNode = false;

    private String _businessContext = null;

    /**
     * The input, resultant, display and custom-node input subjects all start with the same default
     * ID string.
     */
    private String _inputSubjectID = "sAsSubjectNotDefined";

    private String _resultantSubjectID = "sAsSubjectNotDefined";

    private String _displaySubjectID = "sAsSubjectNotDefined";

    private boolean _outputSubjectInferred = true;

    private List<CodeNodeLineItemDO> _outputCellLineItems = new ArrayList<CodeNodeLineItemDO>();

    private boolean _outputCellsAvailableForLinking = false;

    private String _customNodeInputSubjectID = "sAsSubjectNotDefined";

    /**
     * This stays 0 until it is set, and resetSasLog puts it back to 0.
     */
    private int _sasLogStatus;

    private String _lastSasLog;

    private Date _lastSasLogProducedTimestamp;

    public CodeNodeDataDO() {
    }

    public CodeNodeDataDO(String nodeId) {
        super(nodeId);
    }

    public CodeNodeDataDO(String nodeId, String nodeName) {
        this(nodeId);
        setNodeName(nodeName);
    }

    /**
     * @return Returns the subject.
     */
    public String getDisplaySubjectID() {
        return _displaySubjectID;
    }

    /**
     * @param subjectID
     *                The subjectID to set.
     */
    public void setDisplaySubjectID(String subjectID) {
        _displaySubjectID = subjectID;
    }

    /**
     * @return Returns the code.
     */
    public String getCodeText() {
        return _codeText;
    }

    /**
     * @param code
     *                The code to set.
     */
    public void setCodeText(String code) {
        _codeText = code;
    }

    public void setStoredProcDetail(StoredProcDetailDO storedProcDetail) {
        _storedProcDetail = storedProcDetail;

    }

    public StoredProcDetailDO getStoredProcDetail() {
        return _storedProcDetail;
    }

    /**
     * @return Returns the type.
     */
    public String getType() {
        return _type;
    }

    /**
     * @param type
     *                The type to set.
     */
    public void setType(String type) {
        _type = type;
    }

    public String getLastSasLog() {
        return _lastSasLog;
    }

    /**
     * @param lastSasLog
     */
    public void setLastSasLog(String lastSasLog) {
        _lastSasLog = lastSasLog;
    }

    public int getSasLogStatus() {
        return _sasLogStatus;
    }

    /**
     * @param sasLogStatus
     */
    public void setSasLogStatus(int sasLogStatus) {
        _sasLogStatus = sasLogStatus;
    }

    public Date getLastSasLogProducedTimestamp() {
        return _lastSasLogProducedTimestamp;
    }

    /**
     * @param date
     */
    public void setLastSasLogProducedTimestamp(Date date) {
        _lastSasLogProducedTimestamp = date;
    }

    public boolean isCustomNode() {
        return _customNode;
    }

    public void setCustomNode(boolean customNode) {
        _customNode = customNode;

        // A custom node always runs as a stored procedure, so the type is forced here. Clearing
        // the flag leaves the type as it was.
        if (_customNode) {
            _type = TYPE_STORED_PROC;
        }
    }

    public boolean isRunFromStoredProc() {
        // The answer depends on whether a stored-procedure detail is present, not on the type
        // field, so the two can disagree when only one of them has been set.
        if (getStoredProcDetail() == null) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralnoro.analytics.crm.flow.client.NodeDataDO#isLikeOldNodeDataDO(com.ralnoro.analytics.crm.flow.client.NodeDataDO)
     */
    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
        boolean returnValue = true; // assume all is equal

        // The cast comes before the null test. A null argument passes the cast and is caught
        // below, but data of another node type throws ClassCastException.
        CodeNodeDataDO other = (CodeNodeDataDO) refreshNodeDataDO;
        if (other == null) {
            returnValue = false;
        } else if (isRunFromStoredProc() != other.isRunFromStoredProc()) {
            returnValue = false;
        } else if (getOutputSubjectID() != null && !getOutputSubjectID().equals(other.getOutputSubjectID())) {
            returnValue = false;
        } else if (!outputCellLineItemsAreEqual(other)) {
            returnValue = false;
        } else if (!inputNodesAreEqual(other)) {
            returnValue = false;
        } else {
            // Only the source that actually runs is compared: the stored-procedure detail in
            // stored-procedure mode, otherwise the code text. Edits to the unused one therefore do
            // not count as a change.
            if (isRunFromStoredProc()) {
                if (!areEqual(getStoredProcDetail(), other.getStoredProcDetail())) {
                    returnValue = false;
                }
            } else {
                if (!areEqual(getCodeText(), other.getCodeText())) {
                    returnValue = false;
                }
            }
        }
        return returnValue;
    }

    /**
     * @param businessContext
     */
    public void setBusinessContext(String businessContext) {
        _businessContext = businessContext;
    }

    public String getBusinessContext() {
        return _businessContext;
    }

    /**
     * @return Returns the input subject.
     */
    public String getInputSubjectID() {
        return _inputSubjectID;
    }

    /**
     * @param inputSubjectID
     *                The subjectID to set.
     */
    public void setInputSubjectID(String inputSubjectID) {
        // Unlike the other subject setters, this one passes the value through massageSubject
        // before storing it.
        _inputSubjectID = massageSubject(inputSubjectID);
    }

    public String getOutputSubjectID() {
        // The output subject has no field of its own here; it is the subject ID held by the base
        // node data, and setOutputSubjectID writes that same value.
        return getSubjectID();
    }

    /**
     * @param outputSubjectID
     *                The subjectID to set.
     */
    public void setOutputSubjectID(String outputSubjectID) {
        setSubjectID(outputSubjectID);
    }

    /**
     * @return Returns the inferred flag
     */
    public boolean isOutputSubjectInferred() {
        return _outputSubjectInferred;
    } // isOutputSubjectInferred

    /**
     * @param outputSubjectInferred
     */
    public void setOutputSubjectInferred(boolean outputSubjectInferred) {
        _outputSubjectInferred = outputSubjectInferred;
    } // setOutputSubjectInferred

    /**
     * @return Returns the subject.
     */
    public String getResultantSubjectID() {
        return _resultantSubjectID;
    } // getResultantSubjectID

    /**
     * @param subjectID
     *                The subjectID to set.
     */
    public void setResultantSubjectID(String subjectID) {
        _resultantSubjectID = subjectID;
    } // setResultantSubjectID

    public List<CodeNodeLineItemDO> getOutputCellLineItems() {
        return _outputCellLineItems;
    }

    public void setOutputCellLineItems(List<CodeNodeLineItemDO> items) {
        _outputCellLineItems = items;
    }

    @Override
    public boolean isOutputCellsAvailableForLinking() {
        return _outputCellsAvailableForLinking;
    }

    public void setOutputCellsAvailableForLinking(boolean availableForLinking) {
        _outputCellsAvailableForLinking = availableForLinking;
    }

    public String getCustomNodeInputSubjectID() {
        return _customNodeInputSubjectID;
    }

    public void setCustomNodeInputSubjectID(String nodeInitialInputSubjectID) {
        _customNodeInputSubjectID = nodeInitialInputSubjectID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#updateDataDO(com.ralnoro.analytics.crm.flow.client.NodeDataVO,
     *      com.ralnoro.analytics.crm.security.client.SID)
     */
    @Override
    public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException {
        // The base class fills the common node fields first. The cast that follows requires the VO
        // to be an MAProcessNodeDataVO.
        super.updateDataDO(nodeDataVO, sid);

        MAProcessNodeDataVO processNodeVO = (MAProcessNodeDataVO) nodeDataVO;

        setType(processNodeVO.type);
        setInputSubjectID(processNodeVO.inputSubjectID);
        setCodeText(processNodeVO.codeText);
        // This must come after setType: when the VO marks the node as custom, this call overwrites
        // the type just copied with the stored-procedure type.
        setCustomNode(processNodeVO.customNode);
        setOutputCellsAvailableForLinking(processNodeVO.outputCellsAvailableForLinking);
        setLastSasLog(processNodeVO.lastSasLog);
        setSasLogStatus(processNodeVO.sasLogStatus);
        setLastSasLogProducedTimestamp(processNodeVO.lastSasLogProducedTimestamp);

        // rebuild the input node list from the VO's input line items
        setInputNodes(new ArrayList<String>());
        // A fresh list replaces the old one, so earlier input nodes are dropped. If the VO has no
        // input line items, the node ends up with an empty list, not null.
        if (processNodeVO.inputNodeLineItems != null) {
            for (MAProcessNodeInputNodeLineItemVO itemVO : processNodeVO.inputNodeLineItems) {
                getInputNodes().add(itemVO.nodeId);
            } // for
        } // if
    } // updateDataDO

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#toNodeDataVO(com.ralnoro.analytics.crm.security.client.SID,
     *      java.lang.String)
     */
    @Override
    public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
        MAProcessNodeDataVO result = new MAProcessNodeDataVO();

        // copy the common node data
        super.updateNodeDataVO(result);
        result.type = getType();
        result.inputSubjectID = getInputSubjectID();
        result.codeText = getCodeText();
        result.customNode = isCustomNode();

        // Output items are converted one by one, in order. When this node has no item list, the
        // VO's field keeps whatever value the new VO gave it.
        if (this.getOutputCellLineItems() != null) {
            List<CodeNodeLineItemDO> outputLineItems = this.getOutputCellLineItems();
            List<MAProcessNodeLineItemVO> lineItemVOs = new ArrayList<MAProcessNodeLineItemVO>(outputLineItems.size());
            for (CodeNodeLineItemDO lineItem : outputLineItems) {
                lineItemVOs.add(lineItem.toMAProcessNodeLineItemVO());
            }
            result.outputCellLineItems = lineItemVOs;
        }

        result.lastSasLog = getLastSasLog();
        result.sasLogStatus = getSasLogStatus();
        result.lastSasLogProducedTimestamp = getLastSasLogProducedTimestamp();
        result.outputCellsAvailableForLinking = isOutputCellsAvailableForLinking();

        return result;
    } // toNodeDataVO

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItemProvider#getCellLineItems()
     */
    @Override
    public List<? extends CellLineItem> getCellLineItems() {
        // Exposes the output cell line items as the provider's cell line items, returning the same
        // list rather than a copy.
        return getOutputCellLineItems();
    }

    /**
     * Clears the stored SAS log, its timestamp and its status.
     */
    public void resetSasLog() {
        setLastSasLog(null);
        setLastSasLogProducedTimestamp(null);
        setSasLogStatus(0);
    }

    public boolean inputNodesAreEqual(CodeNodeDataDO other) {
        if (other == null) {
            return false;
        }

        // Two null input lists count as equal. Otherwise the lists are compared with equals, so
        // for lists the IDs must match in order: [a, b] and [b, a] differ.
        if (getInputNodes() == null) {
            return other.getInputNodes() == null;
        } // if

        return getInputNodes().equals(other.getInputNodes());
    }

    public boolean outputCellLineItemsAreEqual(CodeNodeDataDO other) {
        if (other == null) {
            return false;
        }
        // Only the line item IDs are compared, in order; names, codes and counts are ignored. A
        // null item list yields an empty ID list, so null and empty compare as equal.
        return (getOutputCellLineItemIDs().equals(other.getOutputCellLineItemIDs()));
    }

    public List<String> getOutputCellLineItemIDs() {
        // Never returns null. A missing item list gives an empty list, items keep their order, and
        // an item without an ID adds a null entry.
        List<String> result = new ArrayList<>();
        if (getOutputCellLineItems() != null) {
            for (CodeNodeLineItemDO itemDO : getOutputCellLineItems()) {
                result.add(itemDO.getLineItemId());
            }
        }
        return result;
    }

    public List<String> getOutputCellIDs() {
        // Works like getOutputCellLineItemIDs but collects cell IDs, so an absent list again gives
        // an empty result.
        List<String> result = new ArrayList<>();
        if (getOutputCellLineItems() != null) {
            for (CodeNodeLineItemDO itemDO : getOutputCellLineItems()) {
                result.add(itemDO.getCellId());
            }
        }
        return result;
    }

}
