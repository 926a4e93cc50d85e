/*
 * Adds nothing to SortedTableModelAdapter; each constructor forwards its arguments to the matching
 * superclass constructor.
 */
package com.ralnoro.bicommon.export.office;

import javax.swing.table.TableModel;

public class SortedTableModelAdapter_TableModelRelationalQueryRunner extends SortedTableModelAdapter
{
	public SortedTableModelAdapter_TableModelRelationalQueryRunner ( TableModel model )
	{
		// Starts in native row order with nulls weighted lowest.
		super ( model );

	}
	
	public SortedTableModelAdapter_TableModelRelationalQueryRunner ( TableModel model, int ordering, int nullWeight )
	{
		super ( model, ordering, nullWeight );
	}


}
