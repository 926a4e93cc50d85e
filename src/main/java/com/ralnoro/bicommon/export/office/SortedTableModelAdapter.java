package com.ralnoro.bicommon.export.office;

import com.ralnoro.table.FormattedInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * SortedTableModelAdapter is used to store a TableModel and provide access to data from it using
 * a sorted view of the data in the model.
 */
public class SortedTableModelAdapter implements TableModel, FormattedInterface, DataItemNameProviderForExport
{
	public static final int NATIVE_ORDERING = 0;
	public static final int DESCENDING_ORDER = -1;
	public static final int ASCENDING_ORDER = 1;
	
	public static final int NULL_WEIGHT_MIN = Integer.MIN_VALUE;
	public static final int NULL_WEIGHT_MAX = Integer.MAX_VALUE;
	
	private TableModel _model;
	
	private int _ordering = NATIVE_ORDERING;
	/**
	 * Never read; the null weight used for sorting is _nullWeight.
	 */
	private int _null_weight = -1;
	
	private int _nullWeight;

	private ArrayList<Integer> _sortedRowModelIndex = null;
	
	/**
	 * Captured at sort time, so the sorted view has this many rows even if the model grows
	 * afterward.
	 */
	private int _rowCount = 0;
	/**
	 * Values that the wrapped model did not keep after setValueAt, keyed by model row and column
	 * as "row:col".
	 */
	private Map<String, Object> _localSetValues = null;


	/**
	 * Adapt an existing unsorted table model so that data can be retrieved from the table model
	 * in a sorted order.  Uses NATIVE_ORDERING and NULL_WEIGHT_MIN.
	 * @param model the model that wraps data
	 */
	public SortedTableModelAdapter(TableModel model)
	{
		_model = model;
		_ordering = NATIVE_ORDERING;
		_nullWeight = NULL_WEIGHT_MIN;
	}
	
	/**
	 * @param model the model that wraps data
	 * @param ordering if NATIVE_ORDERING, data is sorted in the native order of model if any.
	 * If ASCENDING_ORDER, data is sorted in ascending order if any.  If DESCENDING_ORDER, data is
	 * sorted in descending order if any.
	 * @param nullWeight identifies the weight to assign to null data
	 * NULL_WEIGHT_MIN assigns nulls to the lowest weight while NULL_WEIGHT_MAX assigns nulls to 
	 * the greatest weight
	 */
	public SortedTableModelAdapter(TableModel model, int ordering, int nullWeight)
	{
		_model = model;
		_ordering = ordering;
		_nullWeight = nullWeight;
		// Calls the overridable getRowCount during construction, while _model is already set; the
		// one-argument constructor leaves this at 0.
		_rowCount = getRowCount();
	}

	/**
	 * Builds a view that moves the last model row to the top and shifts every other row down by
	 * one; for 4 rows the mapping is 3, 0, 1, 2. Zero rows gives an empty mapping.
	 */
	public void sortModelLastRowFirst()
	{
		int rowCount = getRowCount();
		_rowCount = rowCount;
		ArrayList<Integer> sortedRowModelIndex = new ArrayList<Integer> ( rowCount );
		for ( int rowIndex = 0; rowIndex < _rowCount; rowIndex++ )
		{
			if ( rowIndex == 0 )
			{
				sortedRowModelIndex.add( new Integer ( rowCount-1 ) );
			}
			else
			{
				sortedRowModelIndex.add( new Integer ( rowIndex -1 ) );
			}
		}
		
		_sortedRowModelIndex = sortedRowModelIndex;
	}
	/**
	 * Sort the model with the ordering and null weight as indicated for use in getting data
	 * in the model.
	 * @param ordering used for sorting
	 * @param nullWeight used for sorting
	 */
	public void sortModel(int[] sortColumns, int ordering, int nullWeight)
	{
		_ordering = ordering;
		_nullWeight = nullWeight;

		sortModel ( sortColumns );
	}
	
	/**
	 * Sort the model and use in subsequent data retrievals including:
	 * 1.) getValueAt()
	 * 2.) getFormattedValueAt() and getUnformattedValueAt()
	 * @param sortColumns the columns to sort by
	 */
	public void sortModel( int[] sortColumns )
	{

		// Cleared first so the row reads below go to model rows directly, and so NATIVE_ORDERING
		// or an empty model leaves an unsorted view.
		_sortedRowModelIndex = null;


		if ( _ordering == NATIVE_ORDERING )
		{
			return;
		}
		
		int rowCount = getRowCount();
		_rowCount = rowCount;

		// Capacity of 2 * rowCount to minimize rehashing.
		Map<String, Integer> stringMap = new HashMap<String, Integer>( rowCount * 2 );
		int stringIndex = 0;
		
		// Returns after the mapping is cleared, so an empty model reads with no mapping.
		if ( rowCount <= 0 )
			return;

	
		/* Each row is represented by an int array holding one weight per sort column, followed by
		 * the original row index.  The weight of a value is the index assigned to its string form
		 * in stringMap, in order of first appearance; null values get _nullWeight.
		 */
		int colCount = sortColumns.length;
		// Not used by the sort itself.
		int base = rowCount * colCount;
	
		ArrayList<int[]> weighting = new ArrayList<int[]>( rowCount );
		
		_sortedRowModelIndex = null;
		int[] singleRow;
		for ( int rowIndex = 0; rowIndex < _rowCount; rowIndex++ )
		{
			singleRow = new int[colCount + 1];
			// The last slot holds the original row index, which also breaks ties between equal
			// weights so the result is deterministic.
			singleRow[colCount] = rowIndex;
			for ( int colIndex = 0; colIndex < colCount; ++colIndex )
			{
				int modelColumn = sortColumns[colIndex];

				Object cellValue = _model.getValueAt (rowIndex, modelColumn);
				if ( isNullObjectAt ( rowIndex, modelColumn ) || cellValue == null )
				{
					singleRow[colIndex] = _nullWeight;
				}
				else
				{				
					// Values are compared by their string form, not their type, so the integer 2
					// and the string "2" get the same weight.
					String strValue = cellValue.toString();
					
					Integer indexLookup = stringMap.get( strValue );
	
					// Weights follow order of first appearance rather than value order; for rows
					// "b","a","b" the weights are 0,1,0, so ascending output groups equal values
					// but does not sort them alphabetically. Null cells get _nullWeight, so
					// NULL_WEIGHT_MIN puts them first and NULL_WEIGHT_MAX puts them last in
					// ascending order.
					if ( indexLookup == null )
					{
						indexLookup = new Integer( stringIndex );
	
						// Add str and its index to the map.
						stringMap.put( strValue, indexLookup );
						stringIndex++;
						
					}
	
					singleRow[colIndex] = indexLookup;
				}
			}	
			weighting.add ( singleRow );
		}
		
		// Sort the int weight arrays rather than comparing the strings themselves.
		Collections.sort( weighting, intArrayComparator );
		
		ArrayList<Integer> sortedRowModelIndex = new ArrayList<Integer> ( rowCount );
		// Any positive ordering counts as ascending; any negative one, including DESCENDING_ORDER,
		// walks the sorted list backward, which also reverses the null position and the tie order.
		if ( _ordering > 0 ) //ASCENDING_ORDER
		{
			for (int[] weightix : weighting)
			{
				sortedRowModelIndex.add( new Integer ( weightix[colCount] ) );
			}
		}
		else	//DESCENDING_ORDER
		{
			ListIterator <int []> iterator = weighting.listIterator ( weighting.size() );
			while ( iterator.hasPrevious() )
			{
				int[] intArray = iterator.previous();

				sortedRowModelIndex.add( new Integer ( intArray[colCount] ) );
			}
		}
		
		_sortedRowModelIndex = sortedRowModelIndex;
	}
	
	/**
	 * Formats each weight array as one bracketed line, for inspecting the weights.
	 */
	private String intArrayListToString ( ArrayList<int[]> weighting )
	{
		StringBuilder sb = new StringBuilder (2048);
		for (int[] intArray : weighting)
		{		
			sb.append ( "[");
			for ( int intix = 0; intix < intArray.length; intix++ )
			{
				if ( intix > 0 )
					sb.append(", ");
				
				sb.append ( intArray[intix] );
			}
			sb.append("]\n");
		}
		
		String weightToString = sb.toString();
		return weightToString;
		
	}
	
	/**
	 * Comparator that orders int arrays element by element, shorter arrays first on a tie
	 */
	public static final Comparator<int[]> intArrayComparator = new Comparator<int[]>()
	{
		// Compares only the shared prefix first; all arrays built by sortModel have equal length,
		// so the length checks decide only for foreign callers.
		public int compare( int[] lhs, int[] rhs ) 
		{
			int arrSize = lhs.length;
			if ( rhs.length < lhs.length )
			{
				arrSize = rhs.length;
			}
			
			for ( int ix = 0; ix < arrSize; ++ix )
			{
				if ( lhs[ix] < rhs[ix] )
					return -1;
				
				if ( lhs[ix] > rhs[ix] )
					return 1;
			}
			
			if ( lhs.length < rhs.length )
				return -1;
			
			if ( lhs.length > rhs.length )
				return 1;
			
			return 0;
		}
	};	

	/**
	 * "row:col" keys are unique since neither part can contain a colon; keys use model row
	 * indices, so stored values follow their rows through re-sorting.
	 */
	private static String getLocalStoreKey ( int rowIndex, int columnIndex )
	{
		return ( "" + rowIndex + ":" + columnIndex );
	}
	
	/**
	 * Returns the model row shown at a view row; it is the identity before any sort.
	 */
	public int getMappedRowIndex ( int rowIndex )
	{
		if ( _sortedRowModelIndex == null )
			return rowIndex;
		
		return _sortedRowModelIndex.get( rowIndex);
	}
	
	public String getDataItemName(int dataItemIndex) 
	{
		if (_model instanceof DataItemNameProviderForExport) 
		{
			return ((DataItemNameProviderForExport)_model).getDataItemName(dataItemIndex);
		}
		return null;
	}

	public String getLevelName(int dataItemIndex) 
	{
		if (_model instanceof DataItemNameProviderForExport) 
		{
			return ((DataItemNameProviderForExport)_model).getLevelName(dataItemIndex);
		}
		return null;
	}

	public boolean isRolledUpColumn(int dataItemIndex) 
	{
		if (_model instanceof DataItemNameProviderForExport) 
		{
			return ((DataItemNameProviderForExport)_model).isRolledUpColumn(dataItemIndex);
		}
		return false;
	}

	public List<String> getRowHierarchyIdentifierList() 
	{
		if (_model instanceof DataItemNameProviderForExport) 
		{
			return ((DataItemNameProviderForExport)_model).getRowHierarchyIdentifierList();
		}
		return null;
	}

	public List<String> getColumnHierarchyIdentifierList() 
	{
		if (_model instanceof DataItemNameProviderForExport) 
		{
			return ((DataItemNameProviderForExport)_model).getColumnHierarchyIdentifierList();
		}
		return null;
	}

	public boolean isGrandTotalsVisible() 
	{
		if (_model instanceof DataItemNameProviderForExport) 
		{
			return ((DataItemNameProviderForExport)_model).isGrandTotalsVisible();
		}
		return false;
	}

	public String getAggregation(int dataItemIndex) 
	{
		if (_model instanceof DataItemNameProviderForExport) 
		{
			return ((DataItemNameProviderForExport)_model).getAggregation(dataItemIndex);
		}
		return null;
	}

	public String getFormat(int columnIndex) 
	{
		if ( _model instanceof FormattedInterface )
		{
			return ((FormattedInterface)_model).getFormat(columnIndex);
		}
		return null;
	}

	@Override
	public String getFormattedValueAt(int rowIndex, int columnIndex) 
	{
		
		
		// Maps the view row to the model row before the local-store lookup, because the store is
		// keyed by model rows.
		if ( _sortedRowModelIndex != null )
			// retrieve the value from the original row model
			rowIndex = _sortedRowModelIndex.get(rowIndex).intValue();
		
		if ( _localSetValues != null )
		{
			String key = getLocalStoreKey ( rowIndex, columnIndex );
			if ( _localSetValues.containsKey(key) )
			{
				return (String)_localSetValues.get(key);
			}
		}
		
		if ( _model instanceof FormattedInterface )
		{
			Object returnObj = ((FormattedInterface)_model).getFormattedValueAt(rowIndex, columnIndex);
			
			// A lone space from the model may be padding; it becomes an empty string only when the
			// model confirms the cell is null, so a real space value is kept.
			if ( " ".equals( returnObj ) )
			{
				if ( _model instanceof DataItemNameProviderForExport )
					if ( ((DataItemNameProviderForExport)_model).isNullObjectAt(rowIndex, columnIndex) )
						//Return empty string rather than the PAD for null objects.
						return "";
			}
			// A formatted model is expected to return a String here; any other type throws
			// ClassCastException.
			return (String)returnObj;
		}
		return null;
	}

	public Object getUnformattedValueAt(int rowIndex, int columnIndex) 
	{
		if ( _sortedRowModelIndex != null )
			// retrieve the value from the original row model
			rowIndex = _sortedRowModelIndex.get(rowIndex).intValue();

		/*
		 * Values that the underlying model did not take on setValueAt are stored at the Adapter level,
		 * so check first whether this cell is one of them.
		 */
		if ( _localSetValues != null )
		{
			String key = getLocalStoreKey ( rowIndex, columnIndex );
			if ( _localSetValues.containsKey(key) )
			{

				return _localSetValues.get(key);
			}
		}

		if ( _model instanceof FormattedInterface )
		{
			Object returnObj = ((FormattedInterface)_model).getUnformattedValueAt(rowIndex, columnIndex);

			/*
			 * The underlying model may place a " " PAD in a null cell in order to make the table look right.
			 * In a situation where the table model is producing an Excel file we want to be certain that
			 * PADs are not exported.  The following routine will strip out an " " in a cell if the model
			 * states it is null.
			 */
			if ( " ".equals( returnObj ) )
			{
				if ( _model instanceof DataItemNameProviderForExport )
					if ( ((DataItemNameProviderForExport)_model).isNullObjectAt(rowIndex, columnIndex) )
						//Return empty string rather than the PAD for null objects.
						return "";
			}
			
			return returnObj;
		}
		return null;
	}
        
        @Override
        public void setFormattedDataUsed( boolean useFormattedData )
        {
            if ( _model instanceof FormattedInterface )
		{
                    ((FormattedInterface)_model).setFormattedDataUsed(useFormattedData);
		}
        }
        
        @Override
        public boolean isFormattedDataUsed()
        {
            if ( _model instanceof FormattedInterface )
		{
		return ((FormattedInterface)_model).isFormattedDataUsed();
		}
		return false;
        }

	public Class getUnformattedColumnClass(int columnIndex) 
	{
		if ( _model instanceof FormattedInterface )
		{
			return ((FormattedInterface)_model).getUnformattedColumnClass(columnIndex);
		}
		return null;
	}



	/**
	 * Counts come straight from the model, not from the sorted view, so they may differ from
	 * _rowCount after the model changes.
	 */
	@Override
	public int getRowCount() {
		
		if ( _model != null )
		{
			return _model.getRowCount();
		}
		
		return 0;
	}

	@Override
	public int getColumnCount() {
		
		if ( _model != null )
		{
			return _model.getColumnCount();
		}
		
		return 0;
	}

	@Override
	public String getColumnName(int columnIndex) {
		
		if ( _model != null )
		{
			return _model.getColumnName(columnIndex);
		}
		return null;
	}



	@Override
	public Class<?> getColumnClass(int columnIndex) {
		
		if ( _model != null )
		{
			return _model.getColumnClass(columnIndex);
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {

		// Every row-based call maps through the sorted view first; a view row at or past the
		// captured count throws IndexOutOfBoundsException.
		if ( _sortedRowModelIndex != null )
			// retrieve the value from the original row model
			rowIndex = _sortedRowModelIndex.get(rowIndex).intValue();

		if ( _model != null )
		{
			return _model.isCellEditable(rowIndex, columnIndex);
		}

		return false;

	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		if ( _sortedRowModelIndex != null )
			// retrieve the value from the original row model
			rowIndex = _sortedRowModelIndex.get(rowIndex).intValue();
		
		/*
		 * Values that the underlying model did not take on setValueAt are stored at the Adapter level,
		 * so check first whether this cell is one of them.
		 */
		if ( _localSetValues != null )
		{
			String key = getLocalStoreKey ( rowIndex, columnIndex );
			if ( _localSetValues.containsKey(key) )
			{

				return _localSetValues.get(key);
			}
		}
		
		if ( _model != null )
		{
			Object returnObj = _model.getValueAt(rowIndex, columnIndex);
			/*
			 * The underlying model may place a " " PAD in a null cell in order to make the table look right.
			 * In a situation where the table model is producing an Excel file we want to be certain that
			 * PADs are not exported.  The following routine will strip out an " " in a cell if the model
			 * states it is null.
			 */
			if ( " ".equals( returnObj ) )
			{
				if ( _model instanceof DataItemNameProviderForExport )
					if ( ((DataItemNameProviderForExport)_model).isNullObjectAt(rowIndex, columnIndex) )
						//Return empty string rather than the PAD for null objects.
						return "";
			}
			
			return returnObj;
		}
		return null;
	}

	@Override
	public boolean isNullObjectAt(int rowIndex, int columnIndex) {
		
		// Sorting calls this with model row indices, which works only because the mapping is
		// cleared before the weights are computed.
		if ( _sortedRowModelIndex != null )
			// retrieve the value from the original row model
			rowIndex = _sortedRowModelIndex.get(rowIndex).intValue();

		if ( _model instanceof DataItemNameProviderForExport )
		{
			return ((DataItemNameProviderForExport)_model).isNullObjectAt(rowIndex, columnIndex);
		}
		return false;

	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		
		if ( _sortedRowModelIndex != null )
			// retrieve the value from the original row model
			rowIndex = _sortedRowModelIndex.get(rowIndex).intValue();

		if ( _model != null )
		{
			_model.setValueAt( aValue, rowIndex, columnIndex );
			/*
			 * If the underlying model did not take the value, store it in a local map.  When it comes
			 * time to read the value back we check whether we have changed it and use the changed value.
			 */
			Object checkValue = _model.getValueAt( rowIndex, columnIndex );
			// Compares identity, not equals, so a model that stores an equal but distinct copy,
			// such as a converted or boxed value, still causes a local override.
			if ( aValue != checkValue )
			{
				if ( _localSetValues == null )
				{
					_localSetValues = new HashMap<String, Object>(64);
				}

				String key = getLocalStoreKey( rowIndex, columnIndex );

				// Once stored, this value hides any later model value for the cell, because reads
				// check the local store first.
				_localSetValues.put( key, aValue );
			}
		}
	}

	@Override
	public void addTableModelListener(TableModelListener l) {

		if ( _model != null )
		{
			_model.addTableModelListener(l);
		}
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		if ( _model != null )
		{
			_model.removeTableModelListener(l);
		}
	}

	@Override
	public Locale getLocaleToFormatCurrencyWith(int columnIndex) 
	{
		if ( _model instanceof DataItemNameProviderForExport) 
		{
			return ((DataItemNameProviderForExport)_model).getLocaleToFormatCurrencyWith(columnIndex);
		}
		return null;
	}
}
