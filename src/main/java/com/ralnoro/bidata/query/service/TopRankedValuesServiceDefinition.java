/*
 * Holds the settings for a top-ranked-values procedural query: a single input variable or a list
 * of them, the number of values to keep, whether missing values count, what to rank and sort on,
 * the direction, and the result identifiers. The setters for rank, sort and direction accept any
 * letter case, store one fixed spelling, and fall back to a default with a warning on the error
 * handler for anything else. The copy constructor lets a runner derive one child definition per
 * column from a parent. getAxisSortDefinition turns a value sort into a column axis sort.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.procedural.AxisSortInstantiatorInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryHelper;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

public class TopRankedValuesServiceDefinition implements ProceduralQueryDefinitionInterface, AxisSortInstantiatorInterface {

	/**
	 * Only changes through setIsDefined and the copy constructor; reported by isDefined.
	 */
	private boolean _defined = false;
	private static String DEFAULT_RANK_TYPE = "totalCount";
	private static String DEFAULT_SORT_TYPE = "value";
	
	private String _inputVariable = null;
	private List<String> _inputVariableList = new ArrayList<String>();
	/**
	 * Upper bound on how many ranked values are kept; the runner passes it as the rank count.
	 */
	private int _count = 1000;
	private boolean _includeMissing = false;
	private String _rank = DEFAULT_RANK_TYPE;
	private String _sort = DEFAULT_SORT_TYPE;
	/**
	 * Also used as the tie-breaking direction when ranking.
	 */
	private String _direction = "ascending";
	private String _primaryResultIdentifier = null;
	
	private String _outputValuesResultIdentifier = null;
	
	private boolean _makeGenericStringColumn = false;
		
	public TopRankedValuesServiceDefinition() { }
	
	/**
	 * The input list is copied into a new ArrayList, so clearing a child's list leaves the
	 * parent's list intact. Every other field is a primitive or String and is copied directly.
	 */
	public TopRankedValuesServiceDefinition (TopRankedValuesServiceDefinition other) {
		_defined = other._defined;
		_makeGenericStringColumn = other._makeGenericStringColumn;
		_inputVariableList = new ArrayList<String>();
		_inputVariableList.addAll(other._inputVariableList);
		_inputVariable = other._inputVariable;
		_includeMissing = other._includeMissing;
		_rank = other._rank;
		_sort = other._sort;
		_count = other._count;
		_primaryResultIdentifier = other._primaryResultIdentifier;
		_outputValuesResultIdentifier = other._outputValuesResultIdentifier;
		_direction = other._direction;
	}	
	
	/**
	 * One-way switch; no member turns the flag back off.
	 */
	public void setMakeGenericStringColumn(){
		_makeGenericStringColumn = true;
	}
	
	public boolean getMakeGenericStringColumn(){
		return _makeGenericStringColumn;
	}
		
	public TopRankedValuesServiceDefinition copy() {
		return new TopRankedValuesServiceDefinition(this);
	}
	
	public void setPrimaryResultIdentifier(String value) {
		_primaryResultIdentifier = value;
	}
	
	public String getPrimaryResultIdentifier() {
		return _primaryResultIdentifier;
	}
	
	public void clearInputVariableList() {
		_inputVariableList.clear();
	}
		
	public ResultDefinition getResultDefinitionForIdentifier(String identifier) {
		return null;
	}
	
	public void setOutputValuesResultIdentifier(String value) {
		_outputValuesResultIdentifier = value;
	}
	
	public String getOutputValuesResultIdentifier() {
		return _outputValuesResultIdentifier;
	}
		
	public boolean isDefined() {
		return _defined;
	}
	
	public boolean isMultiResult() {
		return true;
	}
	
	public boolean supportsPostAggregateFilter() {
		return false;
	}
	
	public boolean supportsBrushing() {
		return false;
	}
	
	public void setIsDefined(boolean defined) {
		_defined = defined;
	}

	public void setInputVariable(String inputVariable) {
		_inputVariable = inputVariable;
	}
	
	/**
	 * Keeps the caller's list itself, so a later clearInputVariableList or any change to that list
	 * also changes the caller's list.
	 */
	public void setInputVariableList(List<String> inputVariableList) {
		_inputVariableList = inputVariableList;
	}

	public String getInputVariable() {
		return _inputVariable;
	}	
	
	/**
	 * A non-empty list makes the runner build one child query per listed column instead of using
	 * _inputVariable. A list set to null here would throw on size().
	 */
	public boolean hasInputVariableListValues() {
		if (_inputVariableList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public List<String> getInputVariableList() {
		return _inputVariableList;
	}	
	
	public void setCount(int count) {
		_count = count;
	}
	
	public int getCount() {
		return _count;
	}
	
	public void setIncludeMissing(boolean includeMissing) {
		_includeMissing = includeMissing;
	}
	
	public boolean getIncludeMissing() {
		return _includeMissing;
	}	
	
	/**
	 * Example: "VALUE" is stored as "value". Null or "count" is stored as "totalCount" and a
	 * warning is attached.
	 */
	public void setRank(String rankType, DataErrorHandlerInterface dataErrorHandler) {
		if (EqualsUtil.areEqualsIgnoreCase(rankType, "totalCount")) {
			_rank = "totalCount";
		} else if (EqualsUtil.areEqualsIgnoreCase(rankType, "value")) {
			_rank = "value";
		} else {
			_rank = DEFAULT_RANK_TYPE;
			ProceduralQueryHelper.attachParameterUnrecognizedRevertingToDefaultWarning("Invalid parameter resorting to default.", dataErrorHandler);
		}
	}
	
	public String getRank() {
		return _rank;
	}
	
	/**
	 * The case-insensitive compare also covers the default, which is already stored in canonical
	 * form.
	 */
	public boolean isSortedByValue() {
		return EqualsUtil.areEqualsIgnoreCase(_sort, "value");
	}
	
	public boolean isRankedByValue() {
		return EqualsUtil.areEqualsIgnoreCase(_rank, "value");
	}
	
	/**
	 * Same normalisation as setRank; unrecognised input reverts to "value".
	 */
	public void setSort(String sortType, DataErrorHandlerInterface dataErrorHandler) {
		if (EqualsUtil.areEqualsIgnoreCase(sortType, "totalCount")) {
			_sort = "totalCount";	
		} else if (EqualsUtil.areEqualsIgnoreCase(sortType, "value")) {
			_sort = "value";
		} else {
			_sort = TopRankedValuesServiceDefinition.DEFAULT_SORT_TYPE;
			ProceduralQueryHelper.attachParameterUnrecognizedRevertingToDefaultWarning("Invalid parameter resorting to default.", dataErrorHandler);
		}
	}
	
	/**
	 * Anything other than the two known words, null included, becomes "ascending" and attaches a
	 * warning.
	 */
	public void setDirection(String directionType, DataErrorHandlerInterface dataErrorHandler) {
		if (EqualsUtil.areEqualsIgnoreCase(directionType, "ascending")) {
			_direction = "ascending";	
		} else if (EqualsUtil.areEqualsIgnoreCase(directionType, "descending")) {
			_direction = "descending";
		} else {
			_direction = "ascending";
			ProceduralQueryHelper.attachParameterUnrecognizedRevertingToDefaultWarning("Invalid parameter resorting to default.", dataErrorHandler);
		}
	}
	
	public String getDirection() {
		return _direction;
	}	
	
	public String getSort() {
		return _sort;
	}
	
	public boolean supportsAggregatedMeasures() {
		return false;
	}
	
	public boolean supportsAllOther() {
		return false;
	}

	public boolean requiresStatisticsLicenseToRun() {
		return false;
	}
	
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}
	
	/**
	 * Only a value sort yields a definition; a totalCount sort returns null. The case-sensitive
	 * compares hold because every setter stores canonical spellings. Example: sort "value" with
	 * direction "descending" gives ascending=false for the column sort on _inputVariable.
	 */
	public AxisSortDefinition getAxisSortDefinition(RomDataDefinition romDataDefinition) {
		AxisSortDefinition axisSortDefinition = null;
		
		if (EqualsUtil.areEquals(_sort, "value")) {
			boolean ascending = true;
			
			if (EqualsUtil.areEquals(_direction, "descending")) {
				ascending = false;
			}
			
			axisSortDefinition = SortHelper.getColumnAxisSortDefinition(_inputVariable, ascending, romDataDefinition);
		}
		
		return axisSortDefinition;
	}
	
	
}
