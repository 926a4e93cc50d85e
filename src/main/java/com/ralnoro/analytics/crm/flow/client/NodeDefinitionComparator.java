/*
 * Orders node definition entries for display: null entries come first, custom concise definitions
 * sort after regular ones and among themselves by label, two channel definitions use their own
 * compareTo, and any other pair is read as regular concise definitions ordered by the mode chosen
 * at construction.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;

import java.util.Comparator;

public class NodeDefinitionComparator implements Comparator 
{
	/**
	 * Sorts by default SortOrder of the NodeDefinition
	 */
	public static final int SORT_BY_DEFAULT_SORT_ORDER = 0;

	/**
	 * Sorts by the label BU_NODE_DEFINITION.DISPLAY_LBL
	 */
	public static final int SORT_BY_LABEL = 1;

	/**
	 * Either SORT_BY_DEFAULT_SORT_ORDER or SORT_BY_LABEL; any other value behaves like the default
	 * order, since only SORT_BY_LABEL is tested.
	 */
	private int _sortBy;
	
	public NodeDefinitionComparator()
	{
		this._sortBy = NodeDefinitionComparator.SORT_BY_DEFAULT_SORT_ORDER;
	}
	
	public NodeDefinitionComparator( int sortBy )
	{
		this._sortBy = sortBy;
	} 

	@Override
	public int compare( Object obj1, Object obj2 )
	{
		int comparison = 0;
		if( obj1 != null && obj2 != null )
		{
			// The custom-versus-regular checks run before the same-kind branches, so a mixed pair
			// never reaches the label or sort-order comparisons.
			if ((obj1 instanceof CustomNodeDefinitionConciseInfoDO) && (obj2 instanceof NodeDefinitionConciseInfoDO))
			{
				comparison = 1;
			} 
			else if ((obj1 instanceof NodeDefinitionConciseInfoDO) && (obj2 instanceof CustomNodeDefinitionConciseInfoDO))
			{ 
				comparison = -1;
			}
			else if ((obj1 instanceof CustomNodeDefinitionConciseInfoDO) && (obj2 instanceof CustomNodeDefinitionConciseInfoDO))
			{
				CustomNodeDefinitionConciseInfoDO nd1 = (CustomNodeDefinitionConciseInfoDO)obj1;
				CustomNodeDefinitionConciseInfoDO nd2 = (CustomNodeDefinitionConciseInfoDO)obj2;
				comparison = BaseDO.compareStrings( nd1.getLabel(), nd2.getLabel() );
			} 
			else if ((obj1 instanceof ChannelDefinitionDO) && (obj2 instanceof ChannelDefinitionDO))
			{
				ChannelDefinitionDO nd1 = (ChannelDefinitionDO)obj1;
				ChannelDefinitionDO nd2 = (ChannelDefinitionDO)obj2;
				comparison = nd1.compareTo(nd2);	
			}
			else 
			{
				NodeDefinitionConciseInfoDO nd1 = (NodeDefinitionConciseInfoDO)obj1;
				NodeDefinitionConciseInfoDO nd2 = (NodeDefinitionConciseInfoDO)obj2;
	
				if( _sortBy == NodeDefinitionComparator.SORT_BY_LABEL )
				{
					comparison = BaseDO.compareStrings( nd1.getLabel(), nd2.getLabel() );
				} 
				else
				{
					// Ascending by difference: sort orders 3 and 5 give -2, so the first entry
					// sorts earlier; equal orders fall back to labels.
					comparison = nd1.getSortOrder()-nd2.getSortOrder();
					if (comparison == 0)
					{
						// Same sort order: fall back to sorting by label.
						comparison = BaseDO.compareStrings( nd1.getLabel(), nd2.getLabel() );
					}
				}
			}
		} 
		else if( obj1 == null && obj2 != null )
		{
			comparison = -1;
		} 
		else if( obj1 != null && obj2 == null )
		{
			comparison = 1;
		}

		return comparison;
	}


	@Override
	public boolean equals( Object obj )
	{
		if( this == obj )
		{
			return true;
		} 
		else if( obj == null || !obj.getClass().equals( getClass() ) )
		{
			return false;
		}

		// Comparators of the same class with the same mode order entries identically, so they
		// count as equal.
		return (((NodeDefinitionComparator)obj)._sortBy == this._sortBy);
	}
}
