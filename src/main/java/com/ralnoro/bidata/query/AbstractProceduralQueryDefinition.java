package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.ColumnHelper;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomCoordinateValueInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractProceduralQueryDefinition extends AbstractReadRomArguments implements ProceduralQueryDefinitionInterface, UniqueQueryInterface, ICopyable {

	private boolean																				_defined								= false;
	private boolean																				_multiResult						= false;

	/*
	 * The mapping of the various purposes to the BI column name, filled from the synthetic
	 * column, synthetic column set and result definition fields of this class.
	 */
	protected Map<String, String>													purposeToBiNameMap					= new HashMap<String, String>();

	public AbstractProceduralQueryDefinition() {
	}

	public AbstractProceduralQueryDefinition(AbstractProceduralQueryDefinition other) {
		super(other);
		//
		_defined = other._defined;
		_multiResult = other._multiResult;
		// The result definition list is never shared with the source; the copy starts with an
		// empty list.
		_resultDefinitionList = new ArrayList<ResultDefinition>();
	}

	/**
	 * Create a copy of this query definition. This method must be implemented in each subclass of
	 * AbstractProceduralQueryDefinition. The method will use the copy constructor to perform a fast
	 * copy without having to make a ROM call.
	 */
	@Override
	abstract public AbstractProceduralQueryDefinition copy();

	@Override
	public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query, QueryProperties queryProperties) {
		// This basic procedural query is usually returned with no changes (but some
		// AbstractProceduralQueryDefinition subclasses may need to change them), so make a copy
		// to avoid side effects on the original definition object
		AbstractProceduralQueryDefinition copy = copy();
		// The copy is reset to undefined and single-result, and its resolution info and expression
		// parameters are dropped, so it must be read from ROM again before use; the original keeps
		// its state.
		copy._defined = false; //force requierment to define the query from ROM
		copy._multiResult = false;
		copy._dataItemResolutionInfo = null;
		copy._expressionParameterList = null;
		return copy;
	}

	/**
	 * Build mapping between the purposes and the column name. This mapping then can be used for
	 * models data comparison.
	 */
	protected void buildPurposeToBiNameMap(RomDataDefinition romDataDefinition) {

		// Any access failure stops the scan, leaving the map with only the entries added before
		// it; no error is reported.
		try {
			// getDeclaredFields sees only fields declared on the concrete subclass, not on
			// superclasses, so purposes held in inherited fields are not mapped.
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field f : fields) {
				f.setAccessible(true);
				// The type is matched exactly, so a field declared as a subtype or interface of
				// these classes is skipped.
				if (GenericSyntheticColumn.class == f.getType()) {
					GenericSyntheticColumn outputCol = (GenericSyntheticColumn) f.get(this);
					if (outputCol != null) {
						// A later field with the same purpose overwrites the earlier entry; field
						// order from reflection is unspecified, so duplicate purposes give an
						// unpredictable winner.
						this.purposeToBiNameMap.put(outputCol.getPurposeId(), outputCol.getName());
					}
				}
				if (GenericSyntheticColumnSet.class == f.getType()) {
					GenericSyntheticColumnSet outputCol = (GenericSyntheticColumnSet) f.get(this);
					if (outputCol != null) {
						this.purposeToBiNameMap.put(outputCol.getPurpose(), outputCol.getName());
					}
				}
				if (ResultDefinition.class == f.getType()) {
					ResultDefinition primary = (ResultDefinition) f.get(this);
					if (primary != null) {
						this.purposeToBiNameMap.put(primary.getPurpose(), primary.getName());
					}
				}
			}
		}
		catch (IllegalAccessException | IllegalArgumentException e) {
			// swallow
		}
	}

	/**
	 * Unlike the other overload, this one returns a fresh map and leaves purposeToBiNameMap
	 * untouched, and keys synthetic columns by their meaning purpose for the given query
	 * properties.
	 */
	protected Map<String, String> buildPurposeToBiNameMap(QueryProperties queryProperties) {

		Map<String, String> retval = new HashMap<String, String>();
		try {
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field f : fields) {
				f.setAccessible(true);
				if (GenericSyntheticColumn.class == f.getType()) {
					GenericSyntheticColumn outputCol = (GenericSyntheticColumn) f.get(this);
					if (outputCol != null) {
						retval.put(outputCol.getMeaningPurposeId(queryProperties), outputCol.getName());
					}
				}
				// Only fields declared exactly as List are scanned; elements that are not
				// GenericSyntheticColumn are ignored, and null or empty lists add nothing.
				if (List.class == f.getType()) {
					List<Object> itemList = (List<Object>) f.get(this);
					if (itemList != null && itemList.size() > 0) {
						for (Object item : itemList) {
							if (item instanceof GenericSyntheticColumn) {
								retval.put(((GenericSyntheticColumn) item).getMeaningPurposeId(queryProperties), ((GenericSyntheticColumn) item).getName());
							}
						}
					}
				}
					if (GenericSyntheticColumnSet.class == f.getType()) {
						GenericSyntheticColumnSet outputCol = (GenericSyntheticColumnSet) f.get(this);
						if (outputCol != null) {
							retval.put(outputCol.getPurpose(), outputCol.getName());
						}
					}
					if (ResultDefinition.class == f.getType()) {
						ResultDefinition primary = (ResultDefinition) f.get(this);
						if (primary != null) {
							retval.put(primary.getPurpose(), primary.getName());
						}
					}
			}
		}
		catch (IllegalAccessException | IllegalArgumentException e) {
			// swallow
		}
		return retval;
	}

	@Override
	public boolean isDefined() {
		return _defined;
	}

	@Override
	public boolean isMultiResult() {
		return _multiResult;
	}

	@Override
	public boolean supportsBrushing() {
		return false;
	}

	@Override
	public boolean supportsPostAggregateFilter() {
		return false;
	}

	public void setDefined(boolean defined) {
		_defined = defined;
	}

	public void setMultiResult(boolean multiResult) {
		_multiResult = multiResult;
	}

	@Override
	public Boolean getBoolean(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getBoolean(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public List<Boolean> getBooleanList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getBooleanList(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public Double getDouble(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getDouble(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public List<Double> getDoubleList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getDoubleList(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public Integer getInteger(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getInteger(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public List<Integer> getIntegerList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getIntegerList(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public String getString(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getString(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public Expression getExpression(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getExpression(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public List<String> getStringList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getStringList(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	@Override
	public Enum<?> getEnum(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose, Enum<?> defaultValue) {
		return RomUtilProceduralQuery.getEnum(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo, defaultValue);
	}

	@Override
	public String getIdentifier(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getIdentifier(romDataDefinition, group, purpose);
	}

	@Override
	public List<String> getIdentifierList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getIdentifierList(romDataDefinition, group, purpose);
	}

	@Override
	public String getGeneratedTableName(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose) {
		return RomUtilProceduralQuery.getGeneratedTableNameForPurpose(romDataDefinition, purpose);
	}

	@Override
	public List<String> getGeneratedTableNames(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup) {
		return RomUtilProceduralQuery.getGeneratedTableNames(romDataDefinition);
	}

	@Override
	public String getGeneratedDataName(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose) {
		return RomUtilProceduralQuery.getGeneratedDataNameForPurpose(romDataDefinition, purpose);
	}

	@Override
	public List<String> getGeneratedDataNames(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup) {
		return RomUtilProceduralQuery.getGeneratedDataNames(romDataDefinition);
	}

	/**
	 * This method returns the reference table name for a purpose from ROM.
	 * 
	 * @param romDataDefinition The root ROM object of the query definition
	 * @param romArgumentGroup The argument group containing this call (if any).
	 * @param purpose The purpose ID of the reference table
	 * @return The reference table name for the purpose
	 */
	@Override
	public String getReferenceTableName(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose) {
		return RomUtilProceduralQuery.getReferenceTableNameForPurpose(romDataDefinition, purpose);
	}

	@Override
	public List<String> getReferenceTableNames(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup) {
		return RomUtilProceduralQuery.getReferenceTableNames(romDataDefinition);
	}

	@Override
	public String getReferenceDataName(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose) {
		return RomUtilProceduralQuery.getReferenceDataNameForPurpose(romDataDefinition, purpose);
	}

	@Override
	public List<String> getReferenceDataNames(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup) {
		return RomUtilProceduralQuery.getReferenceDataNames(romDataDefinition);
	}

	@Override
	public String getResultDefinitionIdentifier(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose) {
		return RomUtilProceduralQuery.getResultDefinition(romDataDefinition, purpose);
	}

	@Override
	public RomListArgument getRomListArgument(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose) {
		return RomUtilProceduralQuery.getRomListArgumentForPurpose(romDataDefinition, purpose);
	}

	@Override
	public RomArgumentGroup getRomArgumentGroup(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose, String[] groupNames) {
		return RomUtilProceduralQuery.getFirstRomArgumentGroupForGroupNames(purpose, romDataDefinition, groupNames);
	}

	@Override
	public List<String> getExpressionList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		return RomUtilProceduralQuery.getExpressionList(romDataDefinition, group, purpose, _expressionParameterList, _dataItemResolutionInfo);
	}

	/**
	 * Returns a list coordinates defined in root ROM object for a particular purpose, looked up in
	 * the given argument group when there is one.
	 *
	 * @param romDataDefinition
	 * @param romArgumentGroup The argument group to search (can be null)
	 * @param purpose ID of the purpose for these coordinates provided by the CoordinateValue or the
	 *            ClonedCoordinate ROM objects (generally unique within the query although it could
	 *            be duplicated if cloning row coordinates for column axis coordinates)
	 */
	public List<RomCoordinateValueInterface> getCoordinateList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String purpose) {
		List<RomCoordinateValueInterface> result = null;
		//
		if (romArgumentGroup != null) {
			result = RomUtilProceduralQuery.getCoordinateValueListForPurpose(romDataDefinition, romArgumentGroup, purpose);
		}
		else {
			result = RomUtilProceduralQuery.getCoordinateValueListForPurpose(romDataDefinition, purpose);
		}
		//
		return result;
	}

	/**
	 * Returns a list coordinates defined in root ROM object for a particular purpose and group.
	 * Since most query definitions do not need to have multiple coordinate lists within their
	 * definition, this is commonly used with group as null.
	 *
	 * @param romDataDefinition
	 * @param romArgumentGroup
	 * @param group
	 * @param purpose
	 */
	@Override
	public List<RomCoordinateValueInterface> getCoordinateList(RomDataDefinition romDataDefinition, RomArgumentGroup romArgumentGroup, String group, String purpose) {
		List<RomCoordinateValueInterface> result = null;
		//
		if (romArgumentGroup != null) {
			result = RomUtilProceduralQuery.getCoordinateValueListForPurpose(romDataDefinition, romArgumentGroup, purpose);
		}
		else if (group != null) {
			result = RomUtilProceduralQuery.getCoordinateValueListForPurposeInGroup(romDataDefinition, group, purpose);
		}
		else {
			result = RomUtilProceduralQuery.getCoordinateValueListForPurpose(romDataDefinition, purpose);
		}
		//
		return result;
	}

	/**
	 * CONTRACT
	 * type: hashCode
	 * needs: self
	 * results: Return a hash code to distinguish different instance of the objects
	 * 	The equals and hashCode method need to be overridden since we have constructors accepting
	 * different arguments and we need to respect equality of different objects created with the
	 * same content (and identical objects from the same constructor)
	 * Subclasses should call this superclass method to get the hashCode prefix before going on with their own implementation
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;

		// 1231 and 1237 are the values Boolean.hashCode uses for true and false. With both flags
		// false: 31*(31*1+1237)+1237 = 40545.
		result = prime * result + (_defined ? 1231 : 1237);

		result = prime * result + (_multiResult ? 1231 : 1237);

		return result;
	}

	/**
	 * CONTRACT
	 * type: equals
	 * needs: other object instance
	 * results: Return true if the two objects are equals based on their content, false otherwise
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison keeps instances of different subclasses unequal even when both
		// flags match, keeping equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		AbstractProceduralQueryDefinition other = (AbstractProceduralQueryDefinition) obj;

		if (_defined != other._defined)
			return false;

		if (_multiResult != other._multiResult)
			return false;

		return true;
	}

	/**
	 * CONTRACT
	 * type: toString
	 * needs: self
	 * results: Return an identifier to be used in a list of object, based on their content so as to distinguish them one from another
	 * 	This is a simple implementation where all fields declared and their values are returned
	 * to present the object in the best way possible, the toString method of the subclasses should be overridden
	 * and their fields rendered there.
	 * The toString is meant specifically for debugging and trouble-shooting, this is not related to plots titles
	 */
	@Override
	public String toString() {
		return "AbstractProceduralQueryDefinition [_defined=" + _defined + ", _multiResult=" + _multiResult + "]";
	}

	/**
	 * Read ROM custom the sub class
	 * 
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param expressionParameterList
	 */
	protected void readRom(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {
		// This method exists to help import a procedural query definition into
		// Java with RomInfo annotations on all the fields in this class and in sub classes
		// without using the advanced query methods for reading values and lists of values
		_dataItemResolutionInfo = dataItemResolutionInfo;
		_expressionParameterList = expressionParameterList;
		//This method may be used as a utility to do a comparison, but it will cause an error
		//in abstractReadRomArguments because it looks for properties in the root ROM object
		//as arguments instead of coordinates and will throw an exception. Therefore,
		//make sure the definition is marked as having been read and that multiResult is on since
		//this method is meant to be called internally by a real BiMultiResult property that is
		//returning multiple queries.
		setDefined(true);
		setMultiResult(true);
		//
		readRom(romDataDefinition, null);
	}

	protected String getSyntheticMeaningString(String fieldName, AbstractInternalMultiResult query, QueryProperties queryProperties) {
		String retval = null;
		// _dataItemResolutionInfo must be set first, for example by readRom; the unique-query copy
		// clears it, so calling this on such a copy before reading throws NullPointerException.
		DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
		try {
			Field field = getField(this.getClass(), fieldName);
			// A missing field or a field without RomInfo is reported as a severe parse error and
			// the method returns null rather than throwing.
			if (field != null && field.isAnnotationPresent(RomInfo.class)) {
				field.setAccessible(true);
				// The annotated field must hold a String; any other type fails the cast with
				// ClassCastException, which is not caught here.
				String id = (String) field.get(this);
				RomInfo romInfo = field.getAnnotation(RomInfo.class);
				String group = getGroup(romInfo);
				String purpose = romInfo.purpose();
				retval = getSyntheticMeaningString(query, queryProperties, id, group, purpose);
			}
			else {
				String msg = "Requested field: " + fieldName + " does not have RomInfo annotation.";
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception(msg));
				dataErrorHandler.addError(dataError);
			}
		}
		catch (NoSuchFieldException e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
			dataErrorHandler.addError(dataError);
		}
		catch (SecurityException e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
			dataErrorHandler.addError(dataError);
		}
		catch (IllegalArgumentException e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
			dataErrorHandler.addError(dataError);
		}
		catch (IllegalAccessException e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, e);
			dataErrorHandler.addError(dataError);
		}
		return retval;
	}

	protected GenericSyntheticColumn getSyntheticMeaning(GenericSyntheticColumn syntheticColumn) {
		GenericSyntheticColumn retval = null;
		if (syntheticColumn != null) {
			retval = syntheticColumn.getMeaningSyntheticColumn();
		}
		return retval;
	}

	public String getMeaningString(String id, QueryProperties queryProperties, boolean includeDisplayFeatures) {
		String retval = null;
		if (id != null) {
			retval = ColumnHelper.getMeaningString(id, queryProperties, includeDisplayFeatures);
		}
		return retval;
	}
	public String getMeaningString(String id, QueryProperties queryProperties) {
		return getMeaningString(id, queryProperties, false);
	}

	protected String getMeaningString(List<String> ids, QueryProperties queryProperties) {
		return getMeaningString(ids, queryProperties, false);
	}
	protected String getMeaningString(List<String> ids, QueryProperties queryProperties, boolean includeDisplayFeature) {
		StringBuilder retval = new StringBuilder();
		// Meaning strings are concatenated with no separator; a null or empty list yields an empty
		// string.
		if (ids != null && !ids.isEmpty()) {
			for (String id : ids) {
				retval.append(ColumnHelper.getMeaningString(id, queryProperties, includeDisplayFeature));
			}
		}
		return retval.toString();
	}

	public List<String> getMeaningStrings(List<String> ids, QueryProperties queryProperties) {
		return getMeaningStrings(ids, queryProperties, false);
	}
	public List<String> getMeaningStrings(List<String> ids, QueryProperties queryProperties, boolean includeDisplayFeature) {
		List<String> retval = new ArrayList<String>();
		if (ids != null && !ids.isEmpty()) {
			for (String id : ids) {
				retval.add(ColumnHelper.getMeaningString(id, queryProperties, includeDisplayFeature));
			}
		}
		return retval;
	}

	protected String getSyntheticMeaningString(AbstractInternalMultiResult query, QueryProperties queryProperties, String id, String group, String purpose) {
		GenericSyntheticColumn columnInfo = query.getSyntheticColumnForString(id, group, purpose, null, null);
		String retval = ColumnHelper.getMeaningString(columnInfo, queryProperties);
		return retval;
	}

	protected GenericSyntheticColumn getMeaningSyntheticColumn(GenericSyntheticColumn source) {
		GenericSyntheticColumn retval = null;
		if (source != null) {
			retval = source.getMeaningSyntheticColumn();
		}
		return retval;
	}

	/**
	 * This method returns a copy of the desired GenericSyntheticColumn.
	 *
	 * @param syntheticColumn
	 * @return GenericSyntheticColumn
	 */
	protected GenericSyntheticColumn copySyntheticColumn(GenericSyntheticColumn syntheticColumn) {
		return GenericSyntheticColumn.copy(syntheticColumn);
	}

	/**
	 * This method returns a copy of the desired GenericSyntheticColumnSet.
	 *
	 * Convenience method to catch null values
	 *
	 * @param syntheticColumnSet
	 * @return GenericSyntheticColumnSet
	 */
	protected GenericSyntheticColumnSet copySyntheticColumnSet(GenericSyntheticColumnSet syntheticColumnSet) {
		return syntheticColumnSet == null ? null : syntheticColumnSet.copy();
	}	

	@Override
	public ResultDefinition getResultDefinitionForIdentifier(String identifier) {
		return null;
	}

}
