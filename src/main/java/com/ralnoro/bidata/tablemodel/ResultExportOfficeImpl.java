/*
 * Adapts a report Result and a CSV stream of its rows into a read-only table model that an Office
 * export pulls from cell by cell. The constructor builds one column descriptor for each hierarchy
 * level found among the result columns, each measure, and each numeric or string relational
 * variable, in that order. When totals are on, it also collects sort references from the first
 * multidimensional query. getValueAt reads CSV lines only forward, caching each parsed line so
 * earlier rows can be served again. All column metadata methods index into the same descriptor
 * array, so a column index means the same column everywhere.
 */
package com.ralnoro.bidata.tablemodel;

import com.ralnoro.bidata.embeddeddata.ParseCSV;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.MultidimensionalQuery;
import com.ralnoro.bireport.models.data.live.RelationalQuery;
import com.ralnoro.bireport.models.data.live.SortItem;
import com.ralnoro.bireport.models.data.live.SortItems;
import com.ralnoro.bireport.models.data.result.AbstractRelationalVariable;
import com.ralnoro.bireport.models.data.result.AbstractResultColumn;
import com.ralnoro.bireport.models.data.result.Columns;
import com.ralnoro.bireport.models.data.result.Data;
import com.ralnoro.bireport.models.data.result.DataFile;
import com.ralnoro.bireport.models.data.result.Hierarchy;
import com.ralnoro.bireport.models.data.result.LevelListChildInterface;
import com.ralnoro.bireport.models.data.result.Measure;
import com.ralnoro.bireport.models.data.result.NumericColumn;
import com.ralnoro.bireport.models.data.result.NumericVariable;
import com.ralnoro.bireport.models.data.result.OlapVariableInterface;
import com.ralnoro.bireport.models.data.result.OlapVariables;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.StringColumn;
import com.ralnoro.bireport.models.data.result.StringVariable;
import com.ralnoro.bireport.models.data.result.Variables;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.event.TableModelListener;

import org.apache.log4j.Level;

/**
 * 
 * Result table model. Used to stream 1:1 from a Result object
 * to an Office document.
 * 
 */
public class ResultExportOfficeImpl implements ExportOfficeModelInterface {
	/**
	 * Passed to LogHelper so trace entries name this class.
	 */
	static final Class<ResultExportOfficeImpl> MY_CLASS = 
			ResultExportOfficeImpl.class;
	
	private Result _result;
	/**
	 * Index of the last CSV line read into the cache; -1 means no line has been read yet. Only
	 * getValueAt advances it.
	 */
	private int _currentRowNumber = -1;
	private String[] _currentValues = null;
	/**
	 * Row cache holding one parsed String[] per row read so far, indexed by row number; getValueAt
	 * doubles it when full.
	 */
	private Object[] _readValues = null;
	/**
	 * Row count reported by the Result at construction; sizes the first cache and appears in error
	 * messages.
	 */
	private int _expectedRowCount = -1;
	private DataErrorHandler _dataErrorHandler;
	/**
	 * Stays null if the parser could not be created; that failure goes to the error handler
	 * instead of being thrown.
	 */
	private ParseCSV _parseCSV = null;
	private ResultVariable[] _resultVariables;
	private Locale _languageLocale;
	private String _presentation;
	/**
	 * Sort item references for column and row hierarchies; both lists stay empty unless the first
	 * multidimensional query has totals or subtotals switched on.
	 */
	private List<String> _columnSortIdentifierList;
	private List<String> _rowSortIdentifierList;
	/**
	 * CSV token that getValueAt replaces with the localized "other" text, in both numeric and
	 * string columns.
	 */
	private static String OTHER_SYMBOL = "~O";
	
	enum Type { STRING, NUMERIC}

	/**
	 * Describes one output column: its type, format, label and usage, plus the level name for
	 * hierarchy levels and the aggregation for measures and numeric variables.
	 */
	public class ResultVariable {
		String _format;
		Type _type;
		String _column;
		String _name;
		String _label;
		String _usage;
		String _levelName = null;
		String _aggregation = null;

		ResultVariable(String name, String label, String column, String format, Type type, String usage) {
			this._format = format;
			this._type = type;
			this._name = name;
			this._label = label;
			this._column = column;
			this._usage = usage;
		}
		/**
		 * The constructors chain, so any field a shorter form does not take stays null.
		 */
		ResultVariable(String name, String label, String column, String format, Type type, String usage, String levelName) {
			this(name, label, column, format, type, usage);
			_levelName = levelName;
		}
		ResultVariable(String name, String label, String column, String format, Type type, String usage, String levelName, String aggregation) {
			this(name, label, column, format, type, usage, levelName);
			_aggregation = aggregation;
		}
		
		String getFormat() {
			return _format;
		}
		Type getType() {
			return _type;
		}
		String getName() {
			return _name;
		}
		String getLabel() {
			return _label;
		}
		String getUsage() {
			return _usage;
		}
		String getLevelName() {
			return _levelName;
		}
		
		String getAggregation()
		{
			return _aggregation;
		}
	}
	
	/**
	 * Create a streaming uploader to upload the results of a query to a PrintingOffice element.
	 * 
	 * @param presentation	Presentation name
	 * @param result			Result object to upload from
	 * @param languageLocale	Locale for language
	 * @param csvInputStream	Stream to read 1:1 from (CSV format expected)
	 * @param dataErrorHandler	Place to dump error messages
	 */
	public ResultExportOfficeImpl(String presentation, Result result, Locale languageLocale, InputStream csvInputStream, DataErrorHandler dataErrorHandler) {
		final String METHOD_NAME = "ResultExportOfficeImpl";
		LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME, presentation, result, languageLocale, csvInputStream, dataErrorHandler);
		
		this._result = result;
		this._dataErrorHandler = dataErrorHandler;
		this._languageLocale = languageLocale;
		this._presentation = presentation;
		
		// getRowCount reads _result, so _result must be assigned first. A zero count still gets
		// one slot, because doubling a zero-length cache in getValueAt would leave it at length 0.
		this._expectedRowCount = getRowCount();
		this._readValues = new Object[(_expectedRowCount == 0) ? 1 : _expectedRowCount];

		Columns resultColumns = this._result.getColumns();
		List<ResultVariable> resVarList = new ArrayList<ResultVariable>();
		// Hierarchies and measures are only looked at when the Result has a column list, since
		// level types come from that list.
		if (resultColumns != null) {
			List<AbstractResultColumn> resultColumnList = resultColumns.getResultColumnList();
			OlapVariables olapVariables = result.getOlapVariables();
			if (olapVariables != null) {
				List<OlapVariableInterface> olapVarList = olapVariables.getOlapVariableList();
				if (olapVarList != null) {
					for (OlapVariableInterface olapVar : olapVarList) {
						if (olapVar instanceof Hierarchy ) {
							Hierarchy hierarchy = (Hierarchy)olapVar;
							List<LevelListChildInterface> levelList = hierarchy.getLevelList();
							for (LevelListChildInterface levelItem : levelList) {
								if (levelItem instanceof com.ralnoro.bireport.models.data.result.Level) {
									com.ralnoro.bireport.models.data.result.Level level = (com.ralnoro.bireport.models.data.result.Level) levelItem;
									// Match to result column object to get the type
									String colName = level.getColumn();
									// The first result column whose name equals the level's column
									// decides the type, and the break stops the search there. A
									// level with no matching column, or one matching neither type,
									// adds no descriptor.
									for (AbstractResultColumn resultColumn : resultColumnList) {
										if (resultColumn.getColumnName().equals(colName)) {
											if (resultColumn instanceof NumericColumn) {
												ResultVariable resVar = new ResultVariable(olapVar.getVarname(),
														level.getLabel(),
														level.getColumn(),
														level.getFormat(),
														Type.NUMERIC,
														"categorical",
														level.getUniqueLevelName());
												resVarList.add(resVar);
											} else if (resultColumn instanceof StringColumn) {
												// String levels get a null format, so
												// getPortableFormatName returns null for them.
												ResultVariable resVar = new ResultVariable(olapVar.getVarname(),
														level.getLabel(),
														level.getColumn(),
														null,
														Type.STRING,
														"categorical",
														level.getUniqueLevelName());
												resVarList.add(resVar);
											}
											break;
										}
									}
								}
							}
						} else if (olapVar instanceof Measure ) {
							Measure measure = (Measure)olapVar;
							ResultVariable resVar = new ResultVariable(measure.getVarname(),
									measure.getLabel(),
									measure.getColumn(),
									measure.getFormat(),
									Type.NUMERIC,
									measure.getUsage(),
									null,
									measure.getDefinedAggregation());
							resVarList.add(resVar);
						} 
					}
				}
			}
		}
		Variables variables = result.getVariables();
		if ( variables != null ) {
			List<String> omitTotalItemsList = null;
			// Any failure reaching the relational query leaves the omit list null, which counts as
			// nothing being omitted.
			try {
				DataDefinition rd1 = (DataDefinition) this._result.getReferenceObject();
				// The reference object's grandparent is taken as the definition that holds the
				// queries.
				DataDefinition ddParent = (DataDefinition) ((Object) rd1.getParent().getParent());
				RelationalQuery rq = ddParent.getRelationalQuery(0);
				omitTotalItemsList = rq.getOmitTotalItemsList();
			} catch (Exception e) {				
			}
			
			for ( AbstractRelationalVariable var : variables.getVariableList() ) {
				if (var instanceof NumericVariable) {
					NumericVariable numVar = (NumericVariable)var;
					String varLabel = RomUtil.getPresentationLabel(numVar.getLabel(),presentation,numVar.getPresentations());
					String varName = numVar.getVarname();
					// A variable named in the omit list keeps "default". For example, a
					// quantitative variable with no defined aggregation in a "relational" result
					// gets "totalCountPercent"; otherwise its defined aggregation is used.
					String aggregation = "default";
					if(omitTotalItemsList == null || omitTotalItemsList.indexOf(varName) < 0){
						aggregation = numVar.getDefinedAggregation();
						if( aggregation == null && "relational".equals(_result.getType()) && "quantitative".equals(numVar.getUsage()) ){
							aggregation="totalCountPercent";
						}
					}
					ResultVariable resVar = new ResultVariable(varName,varLabel,numVar.getColumn(),numVar.getFormat(),Type.NUMERIC,numVar.getUsage(),null,aggregation);
					resVarList.add(resVar);
				} else if (var instanceof StringVariable) {	
					StringVariable stringVar = (StringVariable)var;
					String varLabel = RomUtil.getPresentationLabel(stringVar.getLabel(),presentation,stringVar.getPresentations());
					ResultVariable resVar = new ResultVariable(stringVar.getVarname(),varLabel,stringVar.getColumn(),null,Type.STRING, "categorical");
					resVarList.add(resVar);
				} 
			}
		}
		// getValueAt uses the same column index for the CSV fields and for this array, so the CSV
		// field order must follow this order.
		this._resultVariables = resVarList.toArray(new ResultVariable[resVarList.size()]);
			
		_columnSortIdentifierList = new ArrayList<String>();
		_rowSortIdentifierList = new ArrayList<String>();
		
		// Any exception here leaves the sort lists empty, or holding whatever was added before the
		// failure.
		try{
			DataDefinition rd1 = (DataDefinition) this._result.getReferenceObject();
			DataDefinition ddParent = (DataDefinition) ((Object) rd1.getParent().getParent());
			MultidimensionalQuery mdq = ddParent.getMultidimensionalQuery(0); // only the first multidimensional query is used
			// Only the first multidimensional query is consulted, and only when at least one total
			// or subtotal flag is set.
			if (mdq != null && (mdq.isRowTotals() || mdq.isColumnTotals() || mdq.isColumnSubtotals() || mdq.isRowSubtotals()) )
			{
				List<SortItem> columnSortItems = null;
				SortItems cSortItems = mdq.getColumnSortItems();
				if ( cSortItems != null) {
					columnSortItems = cSortItems.getSortItemList();
				}

				if ( columnSortItems != null) {

					for(SortItem si : columnSortItems)
					{
						String siName = si.getReference();
						// Sort items without a reference are skipped.
						if(siName != null){
							_columnSortIdentifierList.add(siName) ;
						}
					}
				}


				List<SortItem> rowSortItems = null;
				SortItems rSortItems = mdq.getRowSortItems();

				if ( rSortItems != null) {
					rowSortItems = rSortItems.getSortItemList();
				}

				if ( rowSortItems != null) {

					for(SortItem si : rowSortItems)
					{
						String siName = si.getReference();
						if(siName != null){
							_rowSortIdentifierList.add(siName) ;
						}
					}
				}

			}
		}
		catch(Exception ex)
		{

		}
		_parseCSV = null;	// In case we bomb, it will be null.
		// Parser errors are reported as severe parse errors rather than thrown, so construction
		// always completes.
		try {
			_parseCSV = new ParseCSV(csvInputStream);  
		} catch (UnsupportedEncodingException e) {
			// Encoding of CSV is not UTF-8 failed to parse.
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception("Encoding of CSV is not UTF-8 failed to parse"));
			this._dataErrorHandler.addError(error);  
		} catch (Exception e) {
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
			this._dataErrorHandler.addError(error);  
		}
		LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME);
	}
	
	@Override
	public int getRowCount() {
		// Inline Data takes precedence over a DataFile; with neither, the count is 0.
		if ( _result.getData() != null ) 
			return _result.getData().getRowCount();
		else if ( _result.getDataFile() != null )
			return _result.getDataFile().getRowCount();
		
			return 0;
	}

	@Override
	public int getColumnCount() {
		return _resultVariables.length;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Class<?> result = null;
		
		// NUMERIC maps to Double and STRING to String; any other type gives null.
		switch (_resultVariables[columnIndex].getType()) {
		case NUMERIC:
			result = Double.class;
			break;
		case STRING:
			result = String.class;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No, never.
		return false;
	} 

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		String theString;
		Object retObject = null;

		while (_currentRowNumber < rowIndex ) {

			try {
				_currentValues = _parseCSV.parseNextLine();

				// Grows the cache before writing past its end. For example, with length 4 and
				// _currentRowNumber 3, 3+1 >= 4, so the contents are copied into a new array of
				// length 8.
				if (_currentRowNumber + 1 >= _readValues.length) {
					Object [] readValuesCopy = new Object[(2*_readValues.length)];
					for (int arrIx = 0; arrIx < _readValues.length; arrIx++) {
						readValuesCopy[arrIx] = _readValues[arrIx];
					}
					_readValues = readValuesCopy;
				}
				_readValues[_currentRowNumber + 1] =  _currentValues;
			} catch (IOException e) {
				DataError error = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Current row is " + _currentRowNumber + " and application is asking for " + rowIndex + " Max anticipated row is" + this._expectedRowCount, e));
				this._dataErrorHandler.addError(error);
			}
			_currentRowNumber++;
		}
		if (_currentRowNumber < rowIndex) {
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Current row is " + _currentRowNumber + " and application is asking for " + rowIndex + " Max anticipated row is" + this._expectedRowCount));
			this._dataErrorHandler.addError(error);
		} else {
			// Keep the following fields in sync!
			this._currentValues = (String[]) _readValues[rowIndex];
			theString = this._currentValues[columnIndex];

			switch (_resultVariables[columnIndex].getType()) {
			case NUMERIC:
				// Check for missing data.
				if (".".equals(theString)) {
					retObject = Double.NaN;
				} else if (OTHER_SYMBOL.equals(theString)) {
					retObject = LocalizeHelper.getLocalizedToken("other.txt",_languageLocale);
				} else {
					
					try {
						retObject = Double.parseDouble(theString);
					} catch (Exception e) {
						DataError error = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
						this._dataErrorHandler.addError(error);
					}
				}
				break;
			case STRING:
				if (OTHER_SYMBOL.equals(theString)) {
					 retObject = LocalizeHelper.getLocalizedToken("other.txt",_languageLocale);
				} else if ("".equals(theString)) {
					retObject = null;
				} else {
					retObject = theString;
				}
				break;
			default:
				DataError error = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Not expecting type: " + _resultVariables[columnIndex].getType()));
				this._dataErrorHandler.addError(error);  
				break;
			}
		}
		return retObject;
	}

	/**
	 * The model is read-only, so writes are ignored.
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	/**
	 * Listeners are not kept, since the model never changes its data or fires events.
	 */
	@Override
	public void addTableModelListener(TableModelListener l) {
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
	}
	@Override
	public String getPortableFormatName(int columnIndex) {
		// Numeric levels, measures and numeric variables carry their own format; string columns
		// return null.
		return this._resultVariables[columnIndex].getFormat();
	}
	@Override
	public Locale getLocaleToFormatCurrencyWith(int columnIndex) {
		// No currency locale is ever supplied, so callers always receive null.
		Locale locale = null;
		
		
		
		return locale;
	}
	@Override
	public String getColumnName(int columnIndex) {
		// Returns the variable name; getColumnLabel returns the display label, which for
		// relational variables is resolved per presentation.
		return this._resultVariables[columnIndex].getName();
	}
	@Override
	public String getColumnLabel(int columnIndex) {
		return this._resultVariables[columnIndex].getLabel();
	}
	@Override
	public String getDataType(int columnIndex) {	
		String result = null;
		
		// Maps the column type to the type names "double" and "character".
		switch (_resultVariables[columnIndex].getType()) {
		case NUMERIC:
			result = "double";
			break;
		case STRING:
			result = "character";
			break;
		default:
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Not expecting type: " + _resultVariables[columnIndex].getType()));
			this._dataErrorHandler.addError(error);  
			break;
		}
		
		return result;

	}
	@Override
	public String getLevelName(int columnIndex) {
		// Only columns built from hierarchy levels have a level name; all others return null.
		return this._resultVariables[columnIndex].getLevelName();
	}
	
	@Override
	public boolean isUsageCategorical(int columnIndex) {
		boolean result = false;
		// Hierarchy levels and string variables are always "categorical"; measures and numeric
		// variables use their own usage, compared ignoring case.
		if ("categorical".equalsIgnoreCase(this._resultVariables[columnIndex].getUsage())) {
			result = true;
		}
		return result;
	}
	@Override
	public void close() {
	}

	@Override
	public String getLabel() {
		// The Result's label is resolved for the presentation given to the constructor.
		return RomUtil.getPresentationLabel(_result.getLabel(), _presentation, _result.getPresentations());
	}

	@Override
	public List<String> getColumnHierarchyIdentifierList() {
		// Returns the internal list itself, so changes a caller makes to it are seen by this
		// model.
		return this._columnSortIdentifierList;
	}

	@Override
	public List<String> getRowHierarchyIdentifierList() {
		return this._rowSortIdentifierList;
	}

	/**
	 * Gets if RelationalData contains a grand total row within the table
	 * 
	 * @return true if a total is present in the data file or data
	 */
	@Override
	public boolean isGrandTotalVisible() {
		boolean bIsGrandTotal = false;

		// Checks the DataFile first, the reverse of getRowCount, which prefers inline Data. With
		// neither present, the answer is false.
		if( this._result != null) {
			DataFile df = this._result.getDataFile();

			if( df != null){
				bIsGrandTotal = df.isGrandTotal();
			}
			else {
				Data data = this._result.getData();

				if( data != null){
					bIsGrandTotal = data.isGrandTotal();					
				}
			}
		}

		return bIsGrandTotal;
	}

	@Override
	public String getAggregation(int columnIndex) {
		// Null for hierarchy levels and string variables; for omitted numeric variables,
		// "default".
		return this._resultVariables[columnIndex].getAggregation();	
	}
}
