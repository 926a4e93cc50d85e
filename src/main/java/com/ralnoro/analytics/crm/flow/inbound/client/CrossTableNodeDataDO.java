package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.TextFormatter;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.FlowConst;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaValueVO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a cross-table node's row and column criteria, its output variable and the grid of output
 * values chosen for each row/column combination.
 */
public class CrossTableNodeDataDO extends NodeDataDO
{
	private static final long serialVersionUID = 1L;
	private CrossTableCriteriaDO _rowCriteria;
	private CrossTableCriteriaDO _columnCriteria;
	private IBVariableDO _outputVariable;
	private boolean _usingSingleInputVariable;
	private List<List<IBVariableValueDO>> _crossTable;

	private static Integer INTEGER_ONE = new Integer(1);

	public CrossTableNodeDataDO()
	{
	}

	public CrossTableNodeDataDO (String nodeID) { super(nodeID); }
	/**
	* Constructs a CrossTableNodeDataDO with the specified nodeID and nodeName
	* 
	* @param nodeId
	* 				a string representing the node's id
	* @param nodeName
	* 				a String representing the node's name
	*/
	public CrossTableNodeDataDO (String nodeId,String nodeName)
	{
		this(nodeId);
		setNodeName(nodeName);
	}

	/**
	 * @return the rowCriteria
	 */
	public CrossTableCriteriaDO getRowCriteria()
	{
		return _rowCriteria;
	}

	/**
	 * @param criteria the rowCriteria to set
	 */
	public void setRowCriteria(CrossTableCriteriaDO criteria)
	{
		_rowCriteria = criteria;
		// Setting the criteria also rewrites each line item's formatted value in place, so callers
		// see formatted text straight after the set.
		reformatValues(_rowCriteria);
	}

	/**
	 * @return the columnCriteria
	 */
	public CrossTableCriteriaDO getColumnCriteria()
	{
		return _columnCriteria;
	}

	/**
	 * @param criteria the columnCriteria to set
	 */
	public void setColumnCriteria(CrossTableCriteriaDO criteria)
	{
		_columnCriteria = criteria;
		reformatValues(_columnCriteria);
	}

	/**
	 * @return the outputVariable
	 */
	public IBVariableDO getOutputVariable()
	{
		return _outputVariable;
	}

	/**
	 * @param outputVariable the outputVariable to set
	 */
	public void setOutputVariable(IBVariableDO outputVariable) 
	{
		_outputVariable = outputVariable;
	}

	/**
	 * @return the usingSingleInputVariable
	 */
	public boolean getUsingSingleInputVariable() 
	{
		return _usingSingleInputVariable;
	}

	/**
	 * @param usingSingleInputVariable the usingSingleInputVariable to set
	 */
	public void setUsingSingleInputVariable(boolean usingSingleInputVariable)
	{
		_usingSingleInputVariable = usingSingleInputVariable;
	}

    public List<List<IBVariableValueDO>> getCrossTable()
    {
    	return _crossTable;
    }

    /**
     * @param crossTable the crossTable data
     */
    public void setCrossTable(List<List<IBVariableValueDO>> crossTable)
    {
    	_crossTable = crossTable;
    }

	/************************************************
	 * The following methods override methods in NodeDataDO
	 ************************************************/

	@Override
	/**
	 * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#toNodeDataVO(SID, String)
	 */
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException 
	{
		CrossTableNodeDataVO result = new CrossTableNodeDataVO();
		// The base node fields are copied first, then the criteria, output variable, single input
		// flag and grid; a grid row becomes one grid column VO holding that row's values.
		super.updateNodeDataVO(result);
		result.rowInputVariableCriteria = toSelectCriteriaVO(getRowCriteria());
		result.columnInputVariableCriteria = toSelectCriteriaVO(getColumnCriteria());
		if (getOutputVariable() != null) result.outputVariable = getOutputVariable().toIBVariableVO();
		result.useSingleInputVariable = getUsingSingleInputVariable();
		if (getCrossTable() != null)
		{
			result.gridValues = new DataGridRowVO();
			result.gridValues.rows = new ArrayList<DataGridColumnVO>(getCrossTable().size());
			for (List<IBVariableValueDO> values : getCrossTable())
			{
				DataGridColumnVO row = new DataGridColumnVO();
				if (values != null)
				{
					row.columns = new ArrayList<Object>(values.size());
					for (IBVariableValueDO value : values)
					{
						row.columns.add(value == null ? null : value.toIBVariableValueVO());
					}
				}
				result.gridValues.rows.add(row);
			}
		}
		return result;
	}

	/**
	 * Converts criteria to select criteria: the variable, date type, a like or equals operator and
	 * each line item as a value; null gives null.
	 */
	private static SelectCriteriaVO toSelectCriteriaVO(CrossTableCriteriaDO criteria)
	{
		if (criteria == null) return null;
		SelectCriteriaVO result = new SelectCriteriaVO();
		if (criteria.getVarRefDO() != null) result.dataItem = criteria.getVarRefDO().toVarInfoBriefVO();
		result.dateType = criteria.getDateType();
		result.operator = criteria.isLike() ? FlowConst.OP_LIKE : FlowConst.OP_EQUALS;
		if (criteria.getLineItems() != null)
		{
			result.values = new ArrayList<SelectCriteriaValueVO>(criteria.getLineItems().size());
			for (CrossTableLineItemDO lineItem : criteria.getLineItems())
			{
				result.values.add(lineItem.toSelectCriteriaValueVO());
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#getVariableAssignments()
	 */
	@Override
	public List<BaseDO> getVariableAssignments() throws ApplicationException
	{
		// Stays null when neither criteria has a variable, so callers get null rather than an
		// empty list; otherwise column comes before row.
		List<BaseDO> inputVariables = null;
		CrossTableCriteriaDO columnCriteria = this.getColumnCriteria();
		CrossTableCriteriaDO rowCriteria = this.getRowCriteria();
		if(columnCriteria != null)
		{
			VarRefDO variable = columnCriteria.getVarRefDO();
			if(variable != null)
			{
				if(inputVariables == null)
				{
					inputVariables = new ArrayList<BaseDO>();
				}
				inputVariables.add(variable);
			}
		}
		if(rowCriteria != null)
		{
			VarRefDO variable = rowCriteria.getVarRefDO();
			if(variable != null)
			{
				if(inputVariables == null)
				{
					inputVariables = new ArrayList<BaseDO>();
				}
				inputVariables.add(variable);
			}
		}
		return inputVariables;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#isLikeOldNodeDataDO(com.ralnoro.analytics.crm.flow.client.NodeDataDO)
	 */
	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO)
	{
		//nothing to compare against
		if(refreshNodeDataDO == null)
		{
			return false;
		}
		
		// Throws ClassCastException if handed a node of another type.
		CrossTableNodeDataDO refreshDO = (CrossTableNodeDataDO)refreshNodeDataDO;
		
		//compare output variables
		IBVariableDO currentOutputVar = getOutputVariable();
		IBVariableDO refreshOutputVar = refreshDO.getOutputVariable();
		// Null and non-null output variables never count as alike; both null skips the output
		// checks.
		if(currentOutputVar == null && refreshOutputVar != null) { return false; }
		if(currentOutputVar != null && refreshOutputVar == null) { return false; }
		if(currentOutputVar != null && refreshOutputVar != null)
		{
			//does the output variable change?
			if(!currentOutputVar.equals(refreshOutputVar)) { return false; }
			
			//do the levels change?
			if(!currentOutputVar.getLevel().equals(refreshOutputVar.getLevel())) { return false; }
			
			//do the default values change?
			IBVariableValueDO currentDefaultValue = currentOutputVar.getDefaultValue();
			IBVariableValueDO refreshDefaultValue = refreshOutputVar.getDefaultValue();
			if(currentDefaultValue == null && refreshDefaultValue != null) { return false; }
			if(currentDefaultValue != null && refreshDefaultValue == null) { return false; }
			if(currentDefaultValue != null && refreshDefaultValue != null)
			{
				if(!currentDefaultValue.equals(refreshDefaultValue)) { return false; }
			}
			
			//do the default values missing flags change?
			if(currentOutputVar.getDefaultValueIsMissing() != refreshOutputVar.getDefaultValueIsMissing()) { return false; }
			
			//do the output variable values change?
			List<IBVariableValueDO> currentPossibleValues = currentOutputVar.getPossibleValues();
			List<IBVariableValueDO> refreshPossibleValues = refreshOutputVar.getPossibleValues();
			if(!isEqualOutputVariableValues(currentPossibleValues, refreshPossibleValues)) { return false; }
		}
		
		//compare input variable criteria
		CrossTableCriteriaDO currentRowVariable = getRowCriteria();
		CrossTableCriteriaDO refreshRowVariable = refreshDO.getRowCriteria();
		// Null row criteria match only null; non-null criteria rely on
		// CrossTableCriteriaDO.equals.
		if(currentRowVariable != null)
		{
			if(!currentRowVariable.equals(refreshRowVariable)) { return false; }
		}
		else if(refreshRowVariable != null) { return false; }
		
		CrossTableCriteriaDO currentColumnVariable = getColumnCriteria();
		CrossTableCriteriaDO refreshColumnVariable = refreshDO.getColumnCriteria();
		if(currentColumnVariable != null)
		{
			if(!currentColumnVariable.equals(refreshColumnVariable)) { return false; }
		}
		else if(refreshColumnVariable != null) { return false; }
		
		//compare whether using a single input variable
		if(getUsingSingleInputVariable() != refreshDO.getUsingSingleInputVariable()) { return false; }
		
		//compare mapping grids.  this only compares the number and actual element values of each list.
		//order within and between the lists matters
		List<List<IBVariableValueDO>> currentCrossTable = getCrossTable();
		List<List<IBVariableValueDO>> refreshCrossTable = refreshDO.getCrossTable();
		if(!isEqualCrossTable(currentCrossTable, refreshCrossTable)) { return false; }
		
		//return superclass's result
		return super.isLikeOldNodeDataDO(refreshNodeDataDO);
	}
	
	
	/**
	 * Compares two cross tables list by list
	 * @param arg0
	 * @param arg1
	 * @return whether the tables are equal or not
	 */
	private static boolean isEqualCrossTable(List<List<IBVariableValueDO>> arg0, List<List<IBVariableValueDO>> arg1)
	{
		// Null equals only null; equal-sized tables are compared row by row and the first
		// differing row stops the loop.
		boolean areEqual = false;
		if(arg0 == null && arg1 == null) { areEqual = true; }
		else if(arg0 == null && arg1 != null) { areEqual = false; }
		else if(arg0 != null && arg1 == null) { areEqual = false; }
		else //assert: arg0 != null && arg1 != null
		{
			if(arg0.size() != arg1.size())
			{
				areEqual = false;
			}
			else
			{
				//same size, so look at each column
				areEqual = true;
				for(int i=0; i<arg0.size(); i++)
				{
					List<IBVariableValueDO> val0 = arg0.get(i);
					List<IBVariableValueDO> val1 = arg1.get(i);
					if(!isEqualOutputVariableValues(val0, val1)) { areEqual = false; break; }
				}
			}
		}
		return areEqual;
	}	
	
	/**
	 * Compares two lists of IBVariableValueDOs to see whether they are equal or not
	 * @param arg0
	 * @param arg1
	 * @return whether the lists are equal or not
	 */
	private static boolean isEqualOutputVariableValues(List<IBVariableValueDO> arg0, List<IBVariableValueDO> arg1)
	{
		// Element-wise and order-sensitive: [a, b] and [b, a] differ, and a null element matches
		// only a null in the same slot.
		boolean areEqual = false;
		if(arg0 == null && arg1 == null) { areEqual = true; }
		else if(arg0 == null && arg1 != null) { areEqual = false; }
		else if(arg0 != null && arg1 == null) { areEqual = false; }
		else //assert: both are non-null
		{
			if(arg0.size() != arg1.size())
			{
				areEqual = false;
			}
			else
			{
				//same size, so look at each column
				areEqual = true;
				for(int i=0; i<arg0.size(); i++)
				{
					IBVariableValueDO val0 = arg0.get(i);
					IBVariableValueDO val1 = arg1.get(i);
					if(val0 == null && val1 != null) { areEqual = false; break; }
					if(val0 != null && val1 == null) { areEqual = false; break; }
					if(!(val0 == null && val1 == null)) //assert: both are non-null
					{
						if(!val0.equals(val1)) { areEqual = false; break; }
					}
				}
			}
		}
		return areEqual;
	}
	
	
    /**
     * Counts occurrences by equals/hashCode, e.g. [x, y, x] gives {x=2, y=1}; an empty list gives
     * an empty map and a null list throws.
     */
    public static Map getCardinalityMap(List coll)
    {
        Map count = new HashMap();

        for (int i = 0; i < coll.size(); i++)
        {
            Object obj = coll.get(i);
            Integer c = (Integer) count.get(obj);
            if (c == null)
            {
                count.put(obj, INTEGER_ONE);
            }
            else
            {
                count.put(obj, new Integer(c.intValue() + 1));
            }
        }

        return count;
    }

    /**
     * Returns 0 for objects absent from the map instead of null.
     */
    private static final int getFreq(Object obj, Map freqMap)
    {
        Integer count = (Integer) freqMap.get(obj);
        if (count != null)
        {
            return count.intValue();
        }
        return 0;
    }

    private void reformatValues(CrossTableCriteriaDO criteria)
    {
        String formattedValue;
        // Only discrete variables that TextFormatter accepts get reformatted; a null criteria is
        // ignored.
        if (criteria != null && TextFormatter.canReformatValues(criteria.getVarRefDO()) && criteria.getVarRefDO().isDiscrete())
        {
	        List<CrossTableLineItemDO> lineItems = criteria.getLineItems();
            // Throws if the criteria reports a null line item list.
            for (CrossTableLineItemDO lineItem:lineItems)
            {
                Object value = lineItem.getActualValue();
                formattedValue = TextFormatter.getFormattedValue(value, criteria.getDateType());
                lineItem.setFormattedValue(formattedValue);
            }
        }
    }
    
}
