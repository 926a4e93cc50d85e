package com.ralnoro.bidata.tablemodel;

import com.ralnoro.bicommon.export.office.DataItemNameProviderForExport;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.format.SASandPortableFormatMapping;
import com.ralnoro.bidata.packager.PackageResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.table.FormattedInterface;

import java.util.List;
import java.util.Locale;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Read-only TableModel over an ExportOfficeModelInterface that adds SAS formatting, placeholders
 * for null cells and data item names for export; listener and edit calls are ignored.
 */
public class TableModelRelationalQueryRunner implements TableModel, FormattedInterface, DataItemNameProvider, DataItemNameProviderForExport {

	private Locale _numericFormatLocale;
	private DataErrorHandlerInterface _dataErrorHandler;
	private long _maxOutputRowCount = 0;

	private String[] _columnFormat;

	private BIDataSASFormatterInterface[] _biDataSASFormatter;

	private Locale _dataLocale;
	PackageResultInterface _packageResult = null;
	ExportOfficeModelInterface _model = null;
	private boolean _excelExport = false;

	/**
	 * A constructor.
	 *
	 * @param dataLocale
	 *            The locale to format data for.
	 * @param numericFormatLocale
	 *            The locale for number format.
	 * @param model
	 *            The underlying model which has the unformatted data.
	 * @param maxOutputRowCount
	 *            The maximum output row count.
	 * @param excelExport
	 *            Whether the formats are resolved for an Excel export.
	 * @param dataErrorHandler
	 *            The {@link com.ralnoro.bidata.error.DataErrorHandlerInterface}
	 *            object.
	 */
	public TableModelRelationalQueryRunner(
		final Locale dataLocale,
		final Locale numericFormatLocale,
		final ExportOfficeModelInterface model,
		final long maxOutputRowCount,
		boolean excelExport,
		final DataErrorHandlerInterface dataErrorHandler
		) {

		_dataErrorHandler = dataErrorHandler;
		_maxOutputRowCount = maxOutputRowCount;
		_model = model;
		_numericFormatLocale = numericFormatLocale;
		_dataLocale = dataLocale;
		// The cache arrays are sized once from the column count here, so a later column count
		// change is served by getFormat's fallback path but not by the formatter cache.
		int columnCount = _model.getColumnCount();
		_columnFormat = new String[columnCount];
		_biDataSASFormatter = new BIDataSASFormatterInterface[columnCount];
		_excelExport = excelExport;
		//pre-populate
		for (int i=0; i < columnCount; i++) {
			// Formats are resolved eagerly because resolveFormat reads _excelExport, which must
			// therefore be assigned before this loop; formatter objects are left for lazy
			// creation.
			_columnFormat[i] = resolveFormat(i);
			_biDataSASFormatter[i] = null;
		}
	} // End Constructor.

	/*
	 * Get the Data Locale.
	 */
	public Locale getDataLocale()
	{
		return _dataLocale;
	}


	/*
	 * Get the packageResult.
	 */
	public PackageResultInterface getPackageResult()
	{
		return _packageResult;
	}


	/**
	 * Gets the portable format name for the specified column.
	 *
	 * @param columnIndex
	 *            An int telling which 0-based column to work with.
	 * @return String A format name.
	 */
	public String getFormat(int columnIndex) {
		String portableFormat = null;
		// Indexes past the cached array are resolved on every call instead of failing, so the
		// result is never cached for them.
		if (columnIndex >= _columnFormat.length) {
			portableFormat = resolveFormat(columnIndex);
		}
		else {
			portableFormat = _columnFormat[columnIndex];
		}
		return portableFormat;
	}

	/**
	 * Method that lazily instantiates an appropriate SAS formatter for
	 * the specified column.
	 *
	 * @param columnIndex
	 *            An int telling which 0-based column to work with.
	 * @return BIDataSASFormatterInterface The formatter. May be NULL.
	 */
	BIDataSASFormatterInterface getBIDataSASFormatter(int columnIndex) {
		BIDataSASFormatterInterface returnFormatter = null;
		// Only non-null formatters are cached; a column without a format is looked up again on
		// every call.
		if (_biDataSASFormatter[columnIndex] != null) {
			returnFormatter = _biDataSASFormatter[columnIndex];
		}
		else {
			String portableFormatName = getFormat(columnIndex);

			if (portableFormatName != null) {
				// The locale choice depends on the model's own portable format name, not the
				// resolved name, which may have been mapped to a SAS name for Excel.
				Locale localeToFormat = FormatUtil.getLocaleToFormat(_model.getPortableFormatName(columnIndex),
						_numericFormatLocale);
				returnFormatter = BIDataSASFormatterFactory
						.getFormatterForPortableFormatName(portableFormatName,
								localeToFormat);
				_biDataSASFormatter[columnIndex] = returnFormatter;
			}
		}
		return returnFormatter;
	}

	/**
	 * Returns the display format for a column: the model's portable name, its SAS mapping for
	 * Excel export, a default for numbers without a format, or null for character data without a
	 * format.
	 */
	private String resolveFormat(int columnIndex) {
		String result = null;
		String portableFormatName = _model.getPortableFormatName(columnIndex);

		if (portableFormatName != null
				&& portableFormatName.length() != 0) {
			if (_excelExport) {
				// WEEKV, QTR and DATEN formats keep their portable name even for Excel export.
				if (getAlwaysFormatItem(portableFormatName)) {
					result = portableFormatName;
				}
				else {
					result = SASandPortableFormatMapping
							.getSASFormatNameForPortableFormatName(portableFormatName, _numericFormatLocale);
				}
			}
			else {
				result = portableFormatName;
			}
		}
		else
		{
			String dataType = _model.getDataType(columnIndex);
			if (EqualsUtil.areEquals(dataType, "character")) {
				result = null; //just lazily instantiate, not here
			} else {
				// use greedy default formatting for numbers
				result = FormatUtil.getDefaultFormat(dataType, "BEST.");
				result = SASandPortableFormatMapping
						.getSASFormatNameForPortableFormatName(result, _numericFormatLocale);
			}
		}
		// Applied to every branch, including the null result for character columns.
		result = FormatUtil.addTrailingDotIfMissing(result);
		return result;
	}


	public Locale getLocaleToFormatCurrencyWith(int columnIndex) {
		Locale localeToFormat = FormatUtil.getLocaleToFormat(_model.getPortableFormatName(columnIndex), _dataLocale);
		return localeToFormat;
	}

	/**
	 * Gets the formatted value of the object at the specified row, column.
	 *
	 * @param rowIndex
	 *            An int telling which 0-based row holds the object.
	 * @param columnIndex
	 *            An int telling which 0-based column holds the object.
	 * @return String a formatted string representation of the object.
	 */
	public String getFormattedValueAt(int rowIndex, int columnIndex) {
		String result = null;
		// Never null here: getUnformattedValueAt replaces null cells with a placeholder, so
		// placeholders also pass through the formatter.
		Object object = getUnformattedValueAt(rowIndex, columnIndex);

		if (object != null) {
			BIDataSASFormatterInterface bidSASFormatter = getBIDataSASFormatter(columnIndex);

			if (bidSASFormatter != null) {
				try {
					result = bidSASFormatter.applyFormat(object);
				} catch (IllegalArgumentException e) {
					DataError error = new DataError(ErrorLevel.Warn,
							ErrorType.formatError, new Exception("Unable to format:"+ bidSASFormatter.getBaseFormatName(), e));
					_dataErrorHandler.addError(error);
					result = object.toString();
				}

			} else {
				result = object.toString();
			}

		}
		return result;
	}

	/**
	 * Gets the class that is appropriate to use when creating a blank object in
	 * the specified column. Always returns the class that is general enough to
	 * hold objects in that column.
	 *
	 * @param columnIndex
	 *            The column.
	 * @return The unformatted class of the column.
	 */
	public Class<?> getUnformattedColumnClass(int columnIndex) {

		Class<?> result = null;

		String dataType = _model.getDataType(columnIndex);

		// A column with no data type reports a null class.
		if (dataType != null) {
			if (dataType.equals("character")) {
				result = String.class;
			} else {
				result = Double.class;
			}
		}

		return result;
	}

	/**
	 * Gets the value of the unformatted object at the specified row, column.
	 *
	 * @param rowIndex
	 *            An int telling which 0-based row holds the object.
	 * @param columnIndex
	 *            An int telling which 0-based column holds the object.
	 * @return Object An object. May be NULL.
	 */
	public Object getUnformattedValueAt(int rowIndex, int columnIndex) {
		Object result = null;
		result = _model.getValueAt(rowIndex, columnIndex);
		// Null cells become " " for categorical columns and "." otherwise; use isNullObjectAt to
		// detect the original null.
		if (result == null) {
			if (_model.isUsageCategorical(columnIndex)) {
				result = " ";
			} else {
				result = ".";
			}
		}

		return result;
	}

	public boolean isFormattedDataUsed() {

		return false;

	}
	
	public void setFormattedDataUsed(boolean formattedDataUsed) {

		// do nothing

	}

	@Override
	public int getRowCount() {
		return
			_model.getRowCount();
	}


	@Override
	public int getColumnCount() {

		return _model.getColumnCount();
	}

	@Override
	public String getColumnName(int columnIndex) {
		String result = _model.getColumnLabel(columnIndex);
		if (result == null) { result = " "; }
		return result;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return getUnformattedColumnClass(columnIndex);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getUnformattedValueAt(rowIndex, columnIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Non-editable,
		// do nothing
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		// Non-editable,
		// do nothing
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		// Non-editable,
		// do nothing
	}

	/**
	 * Close the table model (including the underlying model) and by doing so
	 * release back-end resources and remove temporary objects. Calling this
	 * method destroys the table model; it should not be accessed again. Do not
	 * call this method while queries are being run. Doing so will cause the
	 * queries to fail and the underlying model to close prematurely. Any
	 * copy/paste operations must complete prior to closing this model.
	 */
	public void close() {

		_model.close();
		// After closing, formats are resolved again and formatter caches cleared, so this loop
		// still calls into the model after close().
		for (int i=0; i < _columnFormat.length; i++) {
			_columnFormat[i] = resolveFormat(i);
			_biDataSASFormatter[i] = null;
		}
	}

	/**
	 * Gets a Data Item Name ([Data Item].[Level]) for a column. For example,
	 * [1996 MSRP].[Invoice], where "1996 MSRP" is the data item name, and
	 * "Invoice" is the level name.
	 *
	 * @param dataItemIndex
	 *            The zero-based index of the column.
	 * @return The Data Item Name. Null is returned if no value is found for the
	 *         column index.
	 */
    @Override
	public String getDataItemName(int dataItemIndex) {
		String dataItemName = null;
		String levelName = _model.getLevelName(dataItemIndex);
		if(_model instanceof PackageResultExportOfficeImpl){
			//the package result separates the parts of hierarchical
			//data item names with '#'; convert them to '.' to match
			//relational columns.

			dataItemName = ((PackageResultExportOfficeImpl)_model).getDataItemName(dataItemIndex);
			// Assumes the package result always returns a non-null name; a null here throws.
			dataItemName = dataItemName.replace('#', '.');
		}else{
			dataItemName = _model.getColumnName(dataItemIndex);
			if (dataItemName != null) {
				dataItemName = dataItemName.trim();
				if (levelName != null) {
					levelName = levelName.trim();
					// The level is appended only when it is non-blank and differs from the item
					// name, e.g. "MSRP" with level "Invoice" gives "MSRP.Invoice".
					if (!("".equals(levelName)) && !dataItemName.equals(levelName))
					{
						dataItemName = new StringBuffer(dataItemName).append(".").append(levelName).toString();
					}
				}
			}
		}
		return dataItemName;
	}

	/**
	 * Gets a Level Name for a column.
	 *
	 * @param dataItemIndex
	 *            The zero-based index of the column.
	 * @return The level name, if any, for the column with the specified index.
	 *         Null is returned if no value is found for the column index.
	 */
        @Override
        public String getLevelName(int dataItemIndex) {
		String levelName = _model.getLevelName(dataItemIndex);
		return levelName;
	}

	/**
	 *  Returns true if the column's data item is listed in the row or column
	 *  hierarchy identifiers (a rollup column).
	 * */
	public boolean isRolledUpColumn(int dataItemIndex) {

		 boolean bRollUp = false;

		 // getDataItemName may return null, which throws here.
		 String dip = getDataItemName(dataItemIndex);
		 // Only the part before the first dot is matched against the hierarchy lists; a leading
		 // dot (index 0) keeps the whole name.
		 int dotIndex = dip.indexOf('.');
		 if(dotIndex > 0) {
			dip = dip.substring(0, dotIndex);
		 }

		 List<String> rowHierList =  this.getRowHierarchyIdentifierList();
		 List<String> colHierList =  this.getColumnHierarchyIdentifierList();

		 bRollUp = ((rowHierList != null)&&( rowHierList.size() >0)&& rowHierList.contains(dip))
				 		|| (( colHierList != null)&&(colHierList.size()>0)&& colHierList.contains(dip));
		return bRollUp;

	}

   public List<String> getRowHierarchyIdentifierList(){
		return this._model.getRowHierarchyIdentifierList();
	}

	public List<String> getColumnHierarchyIdentifierList(){
		return this._model.getColumnHierarchyIdentifierList();
	}

   public boolean isGrandTotalsVisible() {
		return this._model.isGrandTotalVisible();
	}

	 /**
    *  Gets the data item aggregation method for the specified object.
    *
    * */
   public String getAggregation(int dataItemIndex) {

	   return  this._model.getAggregation( dataItemIndex );
   }

   /**
    * Checks if an object at the specified cell is NULL or null in meaning.
    * "" returned for the rollup column has null in meaning.
    *
    * @param rowIndex
    *            An int telling which 0-based row holds the object.
    * @param columnIndex
    *            An int telling which 0-based column holds the object.
    * @return The boolean value True means the object is NULL;
    *         otherwise, False.
    */
   public boolean isNullObjectAt(int rowIndex, int columnIndex) {

	Object result = _model.getValueAt(rowIndex, columnIndex);
	// Checks the raw model value, before placeholder substitution; "" counts as null only in
	// rollup columns.
	return (result == null) ||
	  (isRolledUpColumn(columnIndex)&& ("".equals(result)));
   }


	@Override
	public boolean getAlwaysFormatItem(int columnIndex) {
		// Uses the resolved format cached at construction or close, not the model's current
		// portable name.
		if (getAlwaysFormatItem(_columnFormat[columnIndex])) {
			return true;
		}
		return false;
	}
        private boolean getAlwaysFormatItem(String portableFormat) {
                String baseFormat = FormatUtil
                                .getFormatWithoutWidthOrPrecision(portableFormat);

                if ((baseFormat != null) && baseFormat.equals("WEEKV")) {
                        return true;
                }
                if ((baseFormat != null) && baseFormat.equals("QTR")) {
                        return true;
                }
                if ((baseFormat != null) && baseFormat.equals("DATEN")) {
                        return true;
                }
                return false;
        }

}
