package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.TreatmentDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;

import java.util.List;

/**
 * Holds the context a data pattern dialog needs, such as the node, reply or test case
 * it was invoked for and the filter to apply.
 * 
 */
public class DataPatternContextDO extends BaseDO
{
	private static final long serialVersionUID = 5L;

	/**
	 * Can also be a plain node ID String, which getContextNodeId accepts.
	 */
	private Object _dataPatternContext;   /* either a node, flow reply context or TestCaseDO */
	private boolean _useForTreatmentVariableAssignment;
	private boolean _groupTreatmentsByFolder;
	private boolean _customDetailsCommonToAllTreatments;
    private boolean _packageSortContext;
	private String _treatmentCellNodeId;
	private DataPatternFilterDO _dataPatternFilter;
	private List<TreatmentDO> _selectedTreatments;
	/**
	 * Left false by every constructor, so global variables are included until set.
	 */
	private boolean _filterGlobalVariables;
 
	 /* constructor */
	public DataPatternContextDO()
	{
	}
	
	/* constructor */
	public DataPatternContextDO(Object context)
	{
		_dataPatternContext = context;
		_useForTreatmentVariableAssignment = false; /* default to false (not using for flow variable assignment) */
		_groupTreatmentsByFolder = true;
		_customDetailsCommonToAllTreatments = false;
        // The two-argument constructor leaves this at its false default without setting it.
        _packageSortContext = false;
	}
	
	/* constructor */
	public DataPatternContextDO(Object context, String cellNodeId)
	{
		_dataPatternContext = context;
		_treatmentCellNodeId = cellNodeId;
		_useForTreatmentVariableAssignment = false; /* default to false (not using for flow variable assignment) */
		_groupTreatmentsByFolder = true;
		_customDetailsCommonToAllTreatments = false;
	}
	
	/*
	 * returns the treatment cell node ID if set, otherwise the node ID of the context
	 */
	public String getContextNodeId()
	{
		String result = null;
		// A treatment cell node ID, when set, takes precedence over whatever the context is.
		if (getTreatmentCellNodeId() != null)
		{
			result = _treatmentCellNodeId;
		}
		else
		{	
    		Object context = getDataPatternContext();	
    		// Any context type not listed here, or a null context, also yields null.
    		if (context instanceof StandardReplyDO)
    		{
    			result = null; /* no node ID for a reply context */
    		}
    		else if (context instanceof NodeDataDO)
    		{
    			result = ((NodeDataDO)context).getNodeId();
    		}
    		else if (context instanceof String)
    		{
    			result = (String)context;
    		}
    		else if (context instanceof TestCaseDO)
    		{
    			result = null; /* always null for TestCaseDO */
    		}
		}
		return result;
	}
	
	/*
	 * Returns whether the context is a reply or a reply node
	 */
	public boolean isReply()
	{
		boolean result = false;
		Object context = getDataPatternContext();
		// A reply object counts outright; a node counts only when its type is the reply node type.
		if (context instanceof StandardReplyDO)
		{
			result = true;
		}
		else if (context instanceof NodeDataDO)
		{
			// 52 is the reply node type
			result = (((NodeDataDO)context).getNodeType() == 52);
		}
		return result;
	}
	
	/*
	 * Returns whether the context is a test case
	 */
	public boolean isTestCase()
	{
		boolean result = false;
		Object context = getDataPatternContext();
		if (context instanceof TestCaseDO)
		{
			result = true;
		}
		return result;
	}
	
	/*
	 * Returns a reference to the context
	 */
	public Object getDataPatternContext()
	{
		return _dataPatternContext;
	}

	private String getTreatmentCellNodeId()
	{
		return _treatmentCellNodeId;
	}	
	
	/*
	 * Returns a reference to the filter DO
	 */
	public DataPatternFilterDO getDataPatternFilter()
	{
		return _dataPatternFilter;
	}
	
	/*
	 * Set a reference to the filter DO
	 */	
	public void setDataPatternFilter(DataPatternFilterDO filter)
	{
		_dataPatternFilter = filter;
	}
	/*@return the _useForTreatmentVariableAssignment*/	
	public boolean isUseForTreatmentVariableAssignment()
	{
		return _useForTreatmentVariableAssignment;
	}

	/**
	 * @param useForTreatmentVariableAssignment the _useForTreatmentVariableAssignment to set
	 */
	public void setUseForTreatmentVariableAssignment(	boolean useForTreatmentVariableAssignment)
	{
		_useForTreatmentVariableAssignment = useForTreatmentVariableAssignment;
	}

	/**
	 * @return the _groupTreatmentsByFolder
	 */
	public boolean isGroupTreatmentsByFolder()
	{
		return _groupTreatmentsByFolder;
	}


	/**
	 * @param groupByFolder the _groupTreatmentsByFolder to set
	 */
	public void setGroupTreatmentsByFolder(boolean groupByFolder)
	{
		_groupTreatmentsByFolder = groupByFolder;
	}

	/**
	 * @return the _selectedTreatments
	 */
	public List<TreatmentDO> getSelectedTreatments()
	{
		return _selectedTreatments;
	}

	/**
	 * @param selectedTreatments the _selectedTreatments to set
	 */
	public void setSelectedTreatments(List<TreatmentDO> selectedTreatments)
	{
		_selectedTreatments = selectedTreatments;
	}

	/**
	 * @return the _customDetailsCommonToAllTreatments
	 */
	public boolean isCustomDetailsCommonToAllTreatments()
	{
		return _customDetailsCommonToAllTreatments;
	}

	/**
	 * @param commonToAllTreatments the _customDetailsCommonToAllTreatments to set
	 */
	public void setCustomDetailsCommonToAllTreatments(	boolean commonToAllTreatments)
	{
		_customDetailsCommonToAllTreatments = commonToAllTreatments;
	}

    /**
     * Is this context for package sort
     */
    public boolean isPackageSortContext()
    {
        return _packageSortContext;
    }

    /**
     * Sets the package sort context
     * @param flag
     */
    public void setPackageSortContext(boolean flag)
    {
        _packageSortContext = flag;
    }


	/**
	 * @return whether global PI variables will be filtered for this data pattern 
	 * context or not.  by default, they are set to be included.
	 */
	public boolean isFilterGlobalVariables()
	{
		return _filterGlobalVariables;
	}


	/**
	 * @param filterGlobalVariables whether global PI variables will be filtered
	 * for this data pattern context or not.
	 */
	public void setFilterGlobalVariables(boolean filterGlobalVariables)
	{
		_filterGlobalVariables = filterGlobalVariables;
	}
}
