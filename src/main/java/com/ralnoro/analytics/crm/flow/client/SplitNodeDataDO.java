/*
 * Holds the settings of a flow node that splits records into output groups, together with one
 * SplitNodeLineItemDO per group. Groups are defined either by counts or percentages, or by the
 * output of another "split on" node. Line items come in through setLineItems or updateDataDO from
 * a SplitNodeDataVO, and go out through toNodeDataVO, getCellLineItems and the lookup helpers.
 * setLineItems and setSplitOnNodeDataDO both call reformatValues, which copies display values from
 * a split-on select node into the line items, so both must be set before those values are
 * reliable. isLikeOldNodeDataDO decides, per split type, whether a refreshed copy matches this
 * one, and resetAfterSplitTypeChange restores most fields to their defaults.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.TextFormatter;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data object holding information about a split node
 */
public class SplitNodeDataDO
    extends NodeDataDO
    implements CellLineItemProvider
{
    private static final long serialVersionUID = 5L;

    /**
     * Default split type, which resetAfterSplitTypeChange also restores; isLikeOldNodeDataDO
     * handles "counts", "percents", "previousNode", "dataItem" and "comboNode", and treats any
     * other value as not alike.
     */
    private String _splitType = "counts";
    private boolean _limitGroups = false;
    /**
     * Compared in isLikeOldNodeDataDO only when _limitGroups is true and the check is not for
     * regeneration.
     */
    private int _maxGroups = 1;
    private boolean _controlGroupCreated = false;
    /**
     * setLineItems keeps this in step with the line item count; setNumGroups(Integer) can make it
     * null, which getNumGroups reports as 0.
     */
    private Integer _numGroups = new Integer(0);
    private String _assignmentFunction = "random";
    private List _splitCriteriaList = new ArrayList();
    private String _selectedSplitCriteria;
    private boolean _controlGroupPercent = false;
    /**
     * One entry per output group; list position is the key that areEqual, getPrioritiesOrder and
     * reformatValues use to pair entries.
     */
    private List<SplitNodeLineItemDO> _lineItems = new ArrayList<SplitNodeLineItemDO>();
    private boolean _rebuildCells = false;
    private boolean _haveSplitCriteria = false;
    /**
     * Cached id of the split-on node, filled lazily by getSplitOnNodeID from _splitOnNodeDataDO.
     */
    private String _splitOnNodeID = null;
    private boolean _initialNodeDataUpdateDone = false;
    private boolean _readyToUpdateCounts = false;
    /**
     * Node whose output defines the groups for "previousNode" and "dataItem" splits; when it is a
     * SelectNodeDataDO, its selected line items drive reformatValues.
     */
    private NodeDataDO _splitOnNodeDataDO = null;
    /**
     * The seed flag and seed variable are compared in isLikeOldNodeDataDO only for counts and
     * percents splits.
     */
    private boolean _enableSeed;
    private VarRefDO _seedVarRefDO;
    private boolean _outputCellsAvailableForLinking = false;

    public SplitNodeDataDO()
    {
        super();
    }

    public SplitNodeDataDO(String nodeId) {
        super(nodeId);
    }
    
    public SplitNodeDataDO(String nodeId, String nodeName) {
        super(nodeId, nodeName);
    }


    public String getSplitType()
    {
        return _splitType;
    }
    
    public void setSplitType(String type)
    {
        _splitType = type;
    }

    public boolean isLimitGroups()
    {
        return _limitGroups;
    }
    
    public void setLimitGroups(boolean flag)
    {
        _limitGroups = flag;
    }

    /**
     * Each Boolean overload unboxes its argument, so passing null throws NullPointerException.
     */
    public void setLimitGroups(Boolean flag)
    {
        _limitGroups = flag.booleanValue();
    }

    public int getMaxGroups()
    {
        return _maxGroups;
    }
    
    public void setMaxGroups(int maxGroups)
    {
        _maxGroups = maxGroups;
    }

    public void setMaxGroups(Integer maxGroups)
    {
        _maxGroups = maxGroups.intValue();
    }

    public boolean isControlGroupCreated()
    {
        return _controlGroupCreated;
    }

    public void setControlGroupCreated(boolean flag)
    {
        _controlGroupCreated = flag;
    }

    public void setControlGroupCreated(Boolean flag)
    {
        _controlGroupCreated = flag.booleanValue();
    }

    public boolean isHaveSplitCriteria() {
        return _haveSplitCriteria;
    }
    
    public boolean getHaveSplitCriteria() {
        return _haveSplitCriteria;
    }
    
    public void setHaveSplitCriteria(boolean flag)
    {
        _haveSplitCriteria = flag;
    }

    public void setHaveSplitCriteria(Boolean flag)
    {
        _haveSplitCriteria = flag.booleanValue();
    }
    
    public int getNumGroups()
    {
        // A null count reads as zero groups.
        if (_numGroups == null) return (0);
        return (_numGroups.intValue());
    }
    
    public void setNumGroups(int numGroups)
    {
        _numGroups = new Integer(numGroups);
    }
    
    public void setNumGroups(Integer numGroups)
    {
        _numGroups = numGroups;
    }
    
    public String getAssignmentFunction()
    {
        return _assignmentFunction;
    }

    public void setAssignmentFunction(String function)
    {
        _assignmentFunction = function;
    }

    public List getSplitCriteriaList() {
        return _splitCriteriaList;
    }

    public void setSplitCriteriaList(List list) {
        _splitCriteriaList = list;
    }

    public String getSelectedSplitCriteria()
    {
        return _selectedSplitCriteria;
    }

    public void setSelectedSplitCriteria(String selCriteria)
    {
        _selectedSplitCriteria = selCriteria;
    }

    public boolean isControlGroupPercent()
    {
        return _controlGroupPercent;
    }

    public void setControlGroupPercent(boolean flag)
    {
        _controlGroupPercent = flag;
    }

    public void setControlGroupPercent(Boolean flag)
    {
        _controlGroupPercent = flag.booleanValue();
    }

    public List<SplitNodeLineItemDO> getLineItems()
    {
        return _lineItems;
    }
    
    public void setLineItems(List list)
    {
        // The group count follows the list, so a null list gives 0 groups and three items give 3;
        // the line items' values are then refreshed from the split-on node.
        _lineItems = list;
        if (_lineItems == null) setNumGroups(0);
        else setNumGroups(_lineItems.size());
        reformatValues();
    }
    
    /**
     * Returns a list whose position p holds the index of the line item ranked p-th by priority, or
     * the identity order when the priorities are not a complete run of distinct values.
     */
    public List getPrioritiesOrder()
    {
        List priorities = new ArrayList();
        int listSize = _lineItems.size();
        // The result is as long as the larger of the group count and the item count, starting as
        // 0,1,2,...; extra positions beyond the item count keep their identity value.
        if (_numGroups.intValue() > listSize)
        {
            for(int i=0;i<_numGroups.intValue(); i++)
            {
                priorities.add(new Integer(i));
            }
        }
        else
        {
            for (int i=0; i<listSize; i++)
            {
                priorities.add(new Integer(i));
            }
        }
        
        int[] pValues = new int[listSize];
        // 999 and -1 start the min and max scan; with no line items they stay put and the later
        // checks leave the identity order.
        int minP = 999;
        int maxP = -1;
        for (int i=0; i<listSize; i++)
        {
            SplitNodeLineItemDO lineItem = _lineItems.get(i);
            
            int thisP = lineItem.getPriority();
            pValues[i] = thisP;
            if (thisP > maxP) maxP = thisP;
            if (thisP < minP) minP = thisP;
        }
        // Shifts priorities so the lowest becomes 0; for example, priorities [3,1,2] become
        // [2,0,1] with maxP 2.
        if (minP != 0)
        {
            for (int i=0; i<listSize; i++)
            {
                pValues[i] -= minP;
            }
            maxP -= minP;
        }
        boolean valuesOk = false;
        // Only a range of exactly 0..listSize-1 can be a permutation; duplicates then leave a gap,
        // so [0,0,2] leaves set[1] false and the identity order is kept.
        if (maxP == listSize - 1)
        {
            // every priority from 0 to listSize - 1 must occur
            boolean[] set = new boolean[listSize];
            for (int i=0; i<listSize; i++) set[pValues[i]] = true;
            valuesOk = true;
            for (int i=0; i<listSize; i++)
            {
                if (set[i] == false) valuesOk = false;
            }
        }
        // Inverts the mapping: position p receives the index of the item whose normalized priority
        // is p, so [2,0,1] yields [1,2,0].
        if (valuesOk)
        {
            for (int priorityIndex = 0; priorityIndex < listSize; priorityIndex++)
            {
                int thisPriority = pValues[priorityIndex];
                priorities.set(thisPriority, new Integer(priorityIndex));
            }
        }
        return priorities;
    }
    
    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO)
    {
        return (isLikeOldNodeDataDO(refreshNodeDataDO, false));
    }
    
    /**
     * When forRegeneration is true, the max-group check, the per-line count, percent and priority
     * comparisons, and the deep comparison of the split-on node are skipped; only structural
     * settings must match.
     */
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO, boolean forRegeneration)
    {
        if (refreshNodeDataDO == null) return (false);
        // A refreshed object of any other class fails this cast with ClassCastException.
        SplitNodeDataDO refreshDO = (SplitNodeDataDO) refreshNodeDataDO;
        
        // Limit Groups
        if (isLimitGroups() != refreshDO.isLimitGroups()) return (false);
        
        // Max Groups (if Limit Groups is true)
        if (!forRegeneration && (isLimitGroups() && (getMaxGroups() != refreshDO.getMaxGroups()))) return (false);
            
        String splitType = refreshDO.getSplitType();
        // A null type becomes "", which reaches the final else branch and always returns false.
        if (splitType == null) splitType = "";
        if (!splitType.equals(getSplitType())) return (false);
        
        // Counts and percents splits must agree on group count, assignment function, line items
        // and seed.
        if (splitType.equals("counts") || splitType.equals("percents"))
        {
            // Number of Groups
            if (getNumGroups() != refreshDO.getNumGroups()) return (false);

            // Assignment function
            if (!(refreshDO.getAssignmentFunction().equals(getAssignmentFunction()))) return (false);
            
            // Line List - Check count, priority & count/percentage
            List lineItems1 = getLineItems();
            List lineItems2 = refreshDO.getLineItems();
            // A missing line item list on either side is never alike, even if both are missing.
            if (lineItems1 == null) return (false);
            if (lineItems2 == null) return (false);
            if (!forRegeneration)
            {
                // For counts, areEqual compares required counts; for percents, required percents;
                // in both cases priorities, position by position.
                if (!areEqual(lineItems1,lineItems2,splitType)) return (false);
            }

            // The seed flags must match, so when the refreshed side has a seed enabled, both sides
            // do; the seed variables are then compared, and two null seeds count as equal.
            if (isEnableSeed() != refreshDO.isEnableSeed()) return (false);
            if(refreshDO.isEnableSeed())
            {
                VarRefDO currentSeed = getSeedVarRefDO();
                VarRefDO refreshSeed = refreshDO.getSeedVarRefDO();
                if(currentSeed == null)
                {
                    if(refreshSeed != null) return (false);
                }
                else
                {
                    if(false == currentSeed.equals(refreshSeed)) return (false);
                }
            }
        }
        else if (splitType.equals("previousNode") || splitType.equals("dataItem"))
        {
            // Count +  line item LID, & count/percentage
            List oldLineItemList = refreshDO.getLineItems();
            List newLineItemList = getLineItems();
            // Line item counts must match; two null lists pass, because the reference comparison
            // treats them as equal.
            if (oldLineItemList != null && newLineItemList != null)
            {
                if (oldLineItemList.size() != newLineItemList.size()) return (false);
            }
            else if (oldLineItemList != newLineItemList)
            {
                return (false);
            }

            // split on Node
            NodeDataDO oldSplitOnNodeDataDO = getSplitOnNodeDataDO();
            NodeDataDO newSplitOnNodeDataDO = refreshDO.getSplitOnNodeDataDO();
            // These splits need a split-on node on both sides.
            if (oldSplitOnNodeDataDO == null || newSplitOnNodeDataDO == null) return (false);

            // same type?
            if (!(newSplitOnNodeDataDO.getClass().getSimpleName().equals(oldSplitOnNodeDataDO.getClass().getSimpleName()))) return (false);

            // delegate
            if (!forRegeneration)
            {
                // With these split types, areEqual compares only priorities by position; the
                // split-on node is then checked through its own isLikeOldNodeDataDO.
                if (!areEqual(oldLineItemList,newLineItemList,splitType)) return (false);
                if (!newSplitOnNodeDataDO.isLikeOldNodeDataDO(oldSplitOnNodeDataDO)) return (false);
            }

            // Do we have old & new of the same "split on" type?
            // based on selected data item
            if (oldSplitOnNodeDataDO instanceof SelectNodeDataDO)
            {
                // Both split-on nodes must be select nodes that use the same variable id, with
                // null on both sides counting as a match.
                if (!(newSplitOnNodeDataDO instanceof SelectNodeDataDO)) return (false);

                SelectNodeDataDO oldSnddo = (SelectNodeDataDO) oldSplitOnNodeDataDO;
                SelectNodeDataDO newSnddo = (SelectNodeDataDO) newSplitOnNodeDataDO;
                
                if (oldSnddo.getVarInfoId() == null)
                {
                    if (newSnddo.getVarInfoId() != null) return (false);
                }
                else 
                {
                    if (newSnddo.getVarInfoId() == null) return (false);
                    if (!(oldSnddo.getVarInfoId().equals(newSnddo.getVarInfoId()))) return (false);
                }
                
            }
            else if (newSplitOnNodeDataDO instanceof SelectNodeDataDO) 
            { 
                // had select, now not select
                return (false);
            }
            // if remainder cell added or removed
            if(getRemainderCell() == null && refreshDO.getRemainderCell() != null) return(false);
            // Together with the check above it, a remainder cell on only one side makes the nodes
            // differ.
            if(getRemainderCell() != null && refreshDO.getRemainderCell() == null) return(false);
        }
        else if (splitType.equals("comboNode"))
        {
            // Combo splits are never treated as alike.
            return (false);
        }
        else
        {
            return (false);
        }
        
        // Reached only when every split-specific check passed; the superclass then compares the
        // inherited state.
        return super.isLikeOldNodeDataDO(refreshNodeDataDO);
    }
    
    /**
     * Compares two line item lists position by position; two null lists are equal, and lists of
     * different lengths are not.
     */
    protected boolean areEqual(List list1, List list2, String splitType)
    {
        if (list1 == null && list2 != null) return (false);
        if (list1 != null && list2 == null) return (false);
        if (list1 != null && list2 != null)
        {
            if (list1.size() != list2.size()) return (false);
            for (int i=0; i<list1.size(); i++)
            {
                SplitNodeLineItemDO l1 = (SplitNodeLineItemDO) list1.get(i);
                SplitNodeLineItemDO l2 = (SplitNodeLineItemDO) list2.get(i);
                if (splitType.equals("counts"))
                {
                    if (!l1.getRequiredCount().equals(l2.getRequiredCount())) return (false);
                }
                if (splitType.equals("percents"))
                {
                    if (!l1.getRequiredPercent().equals(l2.getRequiredPercent())) return (false);
                }
                if (l1.getPriority() != l2.getPriority()) return (false);
            }
        }
        return (true);
    }       

    public String getSplitOnNodeID()
    {
        // Fills the cache from the split-on node only while the cache is empty; after that the
        // cached id is returned even if a different split-on node is set later.
        if (_splitOnNodeID == null && getSplitOnNodeDataDO() != null)
        {
            _splitOnNodeID = getSplitOnNodeDataDO().getNodeId();
        }
        return (_splitOnNodeID);
    }
    
    public void setSplitOnNodeID(String splitOnNodeID)
    {
        _splitOnNodeID = splitOnNodeID;
    }
    
    public boolean getInitialNodeDataUpdateDone()
    {
        return (_initialNodeDataUpdateDone);
    }
    
    public void setInitialNodeDataUpdateDone(boolean b)
    {
        _initialNodeDataUpdateDone = b;
    }
    
    public void setInitialNodeDataUpdateDone(Boolean b)
    {
        _initialNodeDataUpdateDone = b.booleanValue();
    }
    
    public void setRebuildCells(Boolean flag) {
        _rebuildCells = flag.booleanValue();
    }

    public void setRebuildCells(boolean flag) {
        _rebuildCells = flag;
    }

    public boolean getRebuildCells() {
        return (_rebuildCells);
    }
    
    public void setReadyToUpdateCounts(Boolean b) {
        _readyToUpdateCounts = b.booleanValue();
    }

    public void setReadyToUpdateCounts(boolean b) {
        _readyToUpdateCounts = b;
    }

    public boolean getReadyToUpdateCounts() {
        return (_readyToUpdateCounts);
    }

    public void setSplitOnNodeDataDO(NodeDataDO ndo)
    {
        // Setting the split-on node re-derives line item values, because reformatValues reads the
        // select node's items.
        _splitOnNodeDataDO = ndo;
        reformatValues();
    }
    
    public NodeDataDO getSplitOnNodeDataDO()
    {
        return (_splitOnNodeDataDO);
    }
    
    public SplitNodeLineItemDO getLineItemByGroupName(String groupName)
    {
        // Returns the first line item in list order with this group name; a null name or a null
        // list gives null.
        if (groupName == null) return (null);
        List lineItemList = getLineItems();
        if (lineItemList == null) return (null);

        for (Iterator i = lineItemList.iterator(); i.hasNext();)
        {
            SplitNodeLineItemDO snlido = (SplitNodeLineItemDO) i.next();
            if (groupName.equals(snlido.getGroupName())) return (snlido);
        }

        return (null);
    }
    
    public List getAllLineItemNames()
    {
        // Collects group names in first-seen order, dropping repeats by comparing each name with
        // those already kept, so names A, B, A give [A, B].
        List nameList = new ArrayList();
        List lineItemList = getLineItems();
        if (lineItemList != null)
        {
            for (Iterator i = lineItemList.iterator(); i.hasNext();)
            {
                String nextName = ((SplitNodeLineItemDO) i.next()).getGroupName();
                for (Iterator j = nameList.iterator(); j.hasNext();)
                {
                    String compareName = (String) j.next();
                    if (nextName.equals(compareName))
                    {
                        nextName = null;
                        break;
                    }
                }
                if (nextName != null) nameList.add(nextName);
            }
        }
        return (nameList);
    }
    
    public SplitNodeLineItemDO getLineItemByValue(String value)
    {
        // Returns the first line item in list order whose value equals the argument.
        if (value == null) return (null);
        List lineItemList = getLineItems();
        if (lineItemList == null) return (null);

        for (Iterator i = lineItemList.iterator(); i.hasNext();)
        {
            SplitNodeLineItemDO snlido = (SplitNodeLineItemDO) i.next();
            if (value.equals(snlido.getValue())) return (snlido);
        }
        
        return (null);
    }   
    
    public SplitNodeLineItemDO getLineItemByCellId(String cellUUID)
    {
        // Returns the first line item in list order whose cell id equals the argument.
        if (cellUUID == null) return (null);
        List lineItemList = getLineItems();
        if (lineItemList == null) return (null);

        for (Iterator i = lineItemList.iterator(); i.hasNext();)
        {
            SplitNodeLineItemDO snlido = (SplitNodeLineItemDO) i.next();
            if (cellUUID.equals(snlido.getCellId())) return (snlido);
        }

        return (null);
    }
    
    public List getAllLineItemCellIDs()
    {
        // Collects cell ids in first-seen order without duplicates, using the same linear scan as
        // getAllLineItemNames.
        List cellIDList = new ArrayList();
        List lineItemList = getLineItems();
        if (lineItemList != null)
        {
            for (Iterator i = lineItemList.iterator(); i.hasNext();)
            {
                String nextCellID = ((SplitNodeLineItemDO) i.next()).getCellId();
                for (Iterator j = cellIDList.iterator(); j.hasNext();)
                {
                    String compareCellID = (String) j.next();
                    if (nextCellID.equals(compareCellID))
                    {
                        nextCellID = null;
                        break;
                    }
                }
                if (nextCellID != null) cellIDList.add(nextCellID);
            }
        }
        return (cellIDList);
    }

   /**
     * Indicates if the output of this node can be linked to other nodes
     * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#isOutputCellsAvailableForLinking()
     */
    @Override
    public boolean isOutputCellsAvailableForLinking() {
        return _outputCellsAvailableForLinking;
    }

    /**
     * Sets whether the output of this node can be linked to other nodes
     * @param availableForLinking whether the output can be linked
     */
    public void setOutputCellsAvailableForLinking(boolean availableForLinking) {
        _outputCellsAvailableForLinking = availableForLinking;
    }

    /**
     * get a list of SplitNodeLineItemDO split evenly among percentage based output cells
     * @param numGroups number of groups to divide evenly
     * @param lineItemName name of the line items
     * @return list of line items
     */
    public static List generateEqualPercentLineItems(int numGroups, String lineItemName)
    {
        // Uses integer division, so 3 groups each get 33.0 percent and 7 groups each get 14.0.
        int requiredPercent = (100 / numGroups);
        List lineItems = new ArrayList();
        for (int i=0; i<numGroups; i++)
        {
            StringBuffer groupName = new StringBuffer();
            groupName.append(lineItemName).append(' ').append(i+1);
            SplitNodeLineItemDO snlido = new SplitNodeLineItemDO();
            snlido.setGroupName(groupName.toString());
            snlido.setRequiredPercent(new Double(requiredPercent));
            // Priorities start at 1; getPrioritiesOrder subtracts the minimum, so 1..n is read as
            // 0..n-1.
            snlido.setPriority(i+1);
            
            lineItems.add(snlido);
        }
        return (lineItems);
    }

    

    /**
     * Method used to populate the destination list with member
     * tables managed by this node.
     * @param destList list to be populated with managed member tables
     */
    @Override
    public void populateListOfMemberTables(List<MemberTableDO> destList) {
        // The inherited tables come first, followed by each line item's member table, skipping
        // items that have none.
        super.populateListOfMemberTables(destList);
        if (null != getLineItems()) {
            for (SplitNodeLineItemDO lineDO : getLineItems()) {
                if (null != lineDO.getMemberTableDO()) {
                    destList.add(lineDO.getMemberTableDO());
                }
            }
        }
    }

    /**
     * Get a list of VarRefDO objects which are used in this node.
     * @return list of VarRefDO objects or null
     * @throws ApplicationException if errors occur
     */
    @Override
    public List<VarRefDO> getReferencedVarRefDO() throws ApplicationException {
        List<VarRefDO> varids = super.getReferencedVarRefDO();
        NodeDataDO ndo = getSplitOnNodeDataDO();
        if (null != ndo) {
            if (ndo instanceof SelectNodeDataDO) {
                SelectNodeDataDO seldo = (SelectNodeDataDO) ndo;
                // References of a select split-on node are added to those of the base node; no
                // other kind of split-on node contributes.
                List<VarRefDO> subids = seldo.getReferencedVarRefDO();
                if (null != subids) {
                    if (null == varids) {
                        // If the base returned null, the select node's own list is returned as is.
                        varids = subids;
                    } else {
                        // addAll appends into the list returned by the superclass rather than into
                        // a new list.
                        varids.addAll(subids);
                    }
                }
            }
        }
        return varids;
    }

    /**
     * Reset all values after the split type has changed
     */
    public void resetAfterSplitTypeChange()
    {
        // Restores each field to its declared default, including the split type itself; the seed
        // settings, the split-on node and the linking flag are left unchanged.
        _splitType = "counts";
        _limitGroups = false;
        _maxGroups = 1;
        _controlGroupCreated = false;
        _numGroups = new Integer(0);
        _assignmentFunction = "random";
        _splitCriteriaList = new ArrayList();
        _selectedSplitCriteria = null;
        _controlGroupPercent = false;
        _lineItems = new ArrayList<SplitNodeLineItemDO>();
        _rebuildCells = false;
        _haveSplitCriteria = false;
        _splitOnNodeID = null;
        _initialNodeDataUpdateDone = false;
        _readyToUpdateCounts = false;
        // Also marks the node modified now, sets its node state, clears its member table and drops
        // its output nodes.
        setDateModified(new Date()); // set dateModified to current time
        setNodeState(2);
        setMemberTableDO(null);
        setOutputNodes(new ArrayList());
    }
    
    /**
     * transform SplitNodeDataDO to a SplitNodeDataVO
     * @param sid user's SID
     * @return mapped value object
     */
    @Override
    public NodeDataVO toNodeDataVO( SID sid, String  rootDataFolder) throws ApplicationException {
    	// Beyond the base fields filled by updateNodeDataVO, only the split type, linking flag,
    	// group limit settings and line items are carried into the value object.
    	SplitNodeDataVO  splitNodeVO = new SplitNodeDataVO();
        super.updateNodeDataVO(splitNodeVO);

        // store our extra information
        splitNodeVO.splitType = getSplitType();
        splitNodeVO.outputCellsAvailableForLinking = isOutputCellsAvailableForLinking();
        splitNodeVO.maxOutputCells = getMaxGroups();
        splitNodeVO.limitOutputCells = isLimitGroups();
        // save the line items
        splitNodeVO.lineItems = new ArrayList<SplitNodeLineItemVO>();
        List<SplitNodeLineItemDO> lineItems = getLineItems();
        if (lineItems != null) {
            Iterator<SplitNodeLineItemDO> iter = getLineItems().iterator();
            while (iter.hasNext()) {
                // Each line item is converted by its own toSplitNodeLineItemVO, keeping list
                // order.
                splitNodeVO.lineItems.add(iter.next().toSplitNodeLineItemVO());
            }
        }

        return splitNodeVO;
    }

    /**
     * update the data information for this DO from a NodeDataVO
     * @param nodeDataVO mapped NodeDataVO
     * @param sid User's SID
     * @throws ApplicationException if errors occur
     */
    @Override
    public void updateDataDO(NodeDataVO nodeDataVO, SID sid)  throws ApplicationException {
        // Copies the top-level settings, then rebuilds the line item list in the value object's
        // order and installs it through setLineItems, which resets the group count and refreshes
        // values.
        super.updateDataDO(nodeDataVO, sid);
        SplitNodeDataVO  splitNodeVO = (SplitNodeDataVO) nodeDataVO;
        setSplitType(splitNodeVO.splitType);
        setOutputCellsAvailableForLinking(splitNodeVO.outputCellsAvailableForLinking);
        setLimitGroups(splitNodeVO.limitOutputCells);
        setMaxGroups(splitNodeVO.maxOutputCells);
        // create matchup of SplitNodeLineItemDO by id
        List<SplitNodeLineItemDO> existingLineItems = getLineItems();
        if (existingLineItems == null) {
            existingLineItems = new ArrayList<SplitNodeLineItemDO>();
        }
        Map<String, SplitNodeLineItemDO> mappedLineItems = new HashMap<String, SplitNodeLineItemDO>();
        // Existing items are indexed by line item id, so an incoming entry with a known id updates
        // the same DO and keeps any state the value object does not carry.
        for (SplitNodeLineItemDO eItem : existingLineItems) {
            if (null != eItem.getLineItemId()) {
                mappedLineItems.put(eItem.getLineItemId(), eItem);
            }
        }
        List<SplitNodeLineItemVO> voLineItems = splitNodeVO.lineItems;
        // Existing items with no id, or with an id absent from the value object, are not carried
        // into the new list.
        List<SplitNodeLineItemDO> newLineItems = new ArrayList<SplitNodeLineItemDO>(voLineItems.size());

        for (SplitNodeLineItemVO li : voLineItems) {
            SplitNodeLineItemDO destLineItem = mappedLineItems.get(li.lineItemId);
            if (null == destLineItem) {
                // An unknown or null id gets a fresh line item, which is then filled from the
                // value object.
                destLineItem = new SplitNodeLineItemDO();
            }
            // The split type is passed along, so the line item can read the fields that apply to
            // this split.
            destLineItem.updateSplitNodeLineItemDO(li, splitNodeVO.splitType);
            newLineItems.add(destLineItem);
        }

        // update the line items
        setLineItems(newLineItems);
    }
    
    /**
     *  Get a collection of CellLineItem objects
     *  @return collection of CellLineItem objects
     */
    @Override
    public List<? extends CellLineItem> getCellLineItems() {
        // Returns the node's own line item list, not a copy.
        return getLineItems();
    }

    /**
     * Get a list of variables that are assigned to this node.
     * @return List of BaseDO objects representing assigned variables
     * @throws ApplicationException if errors occur
     */
    @Override
    public List<BaseDO> getVariableAssignments() throws ApplicationException {
        // Returns null when there are no referenced variables, otherwise a new list holding the
        // same VarRefDO instances.
        List<BaseDO> inputVariableReferences = null;
        List<VarRefDO> varRef = getReferencedVarRefDO();
        if (varRef != null) {
            // copy the references themselves, not clones
            inputVariableReferences = new ArrayList<BaseDO>();
            inputVariableReferences.addAll(varRef);
        }
        return inputVariableReferences;
    }

    public VarRefDO getSeedVarRefDO() {
        return _seedVarRefDO;
    }

    public void setSeedVarRefDO(VarRefDO seedVarRefDO) {
        _seedVarRefDO = seedVarRefDO;
    }

    public boolean isEnableSeed() {
        return _enableSeed;
    }

    public void setEnableSeed(boolean b) {
        _enableSeed = b;
    }

    /**
     * Return the remainder cell or null if one does not exist
     * @return remainder cell or null
     */
    public SplitNodeLineItemDO getRemainderCell() 
    {
    	// Returns the first line item flagged as a remainder, or null if there is none.
    	List<SplitNodeLineItemDO> lineItems = getLineItems();
    	if(lineItems != null) {
    		Iterator<SplitNodeLineItemDO> iter = lineItems.iterator();
    		while(iter.hasNext()) {
    			 SplitNodeLineItemDO lineItem = iter.next();
    			 if(lineItem.isRemainder()) {
    				 return lineItem;
    			 }
    		}
    	}      
        return null;
    }
    
    private SelectNodeDataDO getSelectNodeData()
    {
    	// Gives the split-on node only when it is a select node; otherwise null, which makes
    	// reformatValues do nothing.
    	return _splitOnNodeDataDO instanceof SelectNodeDataDO ? (SelectNodeDataDO)_splitOnNodeDataDO : null;
    }

    /**
     * Rewrites each split line item's value from the select line item at the same position, and
     * only does so when the select variable's values can be reformatted.
     */
    public void reformatValues()
    {
    	SelectNodeDataDO selectNodeData = getSelectNodeData();
    	if(selectNodeData != null && TextFormatter.canReformatValues(selectNodeData.getVarRefDO()))
    	{
    		List<SelectNodeLineItemDO> selectLineItems = selectNodeData.getSelectedLineItems();
    		List<SplitNodeLineItemDO> splitLineItems = getLineItems();
    		if(selectLineItems != null && splitLineItems != null)
    		{
    			SplitNodeLineItemDO remainderLineItem = getRemainderCell();
    			// The split list must hold one entry per selected item plus one for a remainder
    			// cell, if any; for example, 3 selected values and a remainder require 4 split
    			// line items, otherwise nothing changes.
    			int expectedSize = remainderLineItem != null ? selectLineItems.size() + 1 : selectLineItems.size(); 
	    		if(splitLineItems.size() == expectedSize)
	    		{
	    			for(int i = 0; i < selectLineItems.size(); i++)
	    			{
	    				SelectNodeLineItemDO selectLineItem = selectLineItems.get( i );
	    				SplitNodeLineItemDO splitLineItem = splitLineItems.get( i );
	    				if(selectLineItem instanceof DiscreteLineItemDO)
	    				{
	    					DiscreteLineItemDO discreteLineItem = (DiscreteLineItemDO)selectLineItem;
	    					// Discrete items get their formatted value stored on the select node's
	    					// line item as well as on the split item.
	    					String formattedValue = TextFormatter.getFormattedValue( discreteLineItem.getValue(), selectNodeData.getDateType() );
	    					discreteLineItem.setFormattedValue( formattedValue );
	    					splitLineItem.setValue( formattedValue );
	    				}
	    				else if(selectLineItem instanceof IntervalLineItemDO)
	    				{
	    					IntervalLineItemDO intervalLineItem = (IntervalLineItemDO)selectLineItem;
	    					// Interval items are rendered as a display string built from the
	    					// interval, the select variable and the date type.
	    					String formattedValue = TextFormatter.getIntervalLineItemDisplayString( intervalLineItem, selectNodeData.getVarRefDO(), selectNodeData.getDateType() );
	    					splitLineItem.setValue( formattedValue );
	    				}
	    			}
	    			if(remainderLineItem != null)
	    			{
	    				// The remainder cell's value is replaced by a localized label from the
	    				// flow resources, not by a value from the select node.
	    				remainderLineItem.setValue( FlowResources.getResource("SelectNodeDocReport.Remainder.txt" ) );
	    			}
	    		}
    		}
    	}
    }
}
