/*
 * Describes one measure of a packaged result and decides how many output data columns it produces,
 * one per entry in its output aggregation list. The list is filled only for quantitative measures,
 * and an "average" is split into separate "sum" and "count" columns when decomposition is asked
 * for. Each output column then reports its aggregation through getAggregationForColumn, and every
 * column has the data type "double".
 */
package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class PackageResultMeasure extends PackageResultDataItem {
	String _name;
	String _label;
	String _reference;
	String _dataType;
	String _format;
	String _aggregation;
	String _definedAggregation;

	String _varName;
	String _coordinateSpace;
	private List<String> _outputAggregations = new ArrayList<String>();

	/**
	 * Output aggregations are added only when the column usage is "quantitative", so for any other
	 * usage the list stays empty and getOutputColumnCount returns 0. For example, a quantitative
	 * "average" with decomposeAggregationsWhenPossible true gives ["sum", "count"] and two output
	 * columns, while with it false the list is ["average"] and there is one column.
	 */
	public PackageResultMeasure(ColumnInfoInterface columnInfo, boolean decomposeAggregationsWhenPossible) {
		_name = columnInfo.getName();
		_label = columnInfo.getLabel();
		_reference = columnInfo.getName();
		_varName = columnInfo.getName();
		// Measures always carry "double" as their data type, whatever the column reports.
		_dataType = "double";
		_format = columnInfo.getFormatToApply();
		_coordinateSpace = columnInfo.getProperty("coordinateSpace");
		_aggregation = columnInfo.getDefinedAggregation();
		_definedAggregation = columnInfo.getDefinedAggregation();
		if (EqualsUtil.areEquals("quantitative", columnInfo.getUsage())) {
			_outputAggregations.clear();
			if (decomposeAggregationsWhenPossible) {
				String aggregation = columnInfo.getDefinedAggregation();
				if ("average".equals(aggregation)) {
					_outputAggregations.add("sum");
					_outputAggregations.add("count");
				} else {
					_outputAggregations.add(_definedAggregation);
				}
			} else {
				_outputAggregations.add(_definedAggregation);
			}
		}
	}

	/* 
	 * Construct a PackageResultMeasure using the QueryDataElement.
	 */
	public PackageResultMeasure(QueryDataElement queryDataElement, PackageQueryPropertiesInterface queryProperties) {
		if (queryDataElement != null) {
			_name = queryDataElement.getBusinessItemName();
			_label = queryDataElement.getLabel();
			_reference = queryDataElement.getBusinessItemName();
			_varName = queryDataElement.getBusinessItemName();
			_dataType = "double";
			_format = queryDataElement.getFormatToBeAppliedByClient();
			_aggregation = queryDataElement.getAggregation();
			_definedAggregation = queryDataElement.getExecutionAggregation();
		}
		// Output aggregations are filled only for relational query properties, so any other
		// properties type leaves the list empty and the measure has zero output columns.
		if (queryProperties instanceof PackageRelationalQueryProperties) {
			boolean outputMultipleColumns = ((PackageRelationalQueryProperties) queryProperties).getOutputMultipleColumns();
			if (queryDataElement.isUsageQuantitative()) {
				_outputAggregations.clear();
				if (outputMultipleColumns) {
					// The split test reads the element's aggregation, but the single-column
					// branches add the execution aggregation held in _definedAggregation, so the
					// two values can differ. For example, aggregation "average" with multiple
					// columns enabled yields "sum" and "count" regardless of the execution
					// aggregation.
					String aggregation = queryDataElement.getAggregation();
					if ("average".equals(aggregation)) {
						_outputAggregations.add("sum");
						_outputAggregations.add("count");
					} else {
						_outputAggregations.add(_definedAggregation);
					}
				} else {
					_outputAggregations.add(_definedAggregation);
				}
			}
		}
	}

	/*
	 * Return the measure name for use on the Data column representing this measure. 
	 */
	public String getVarName() {
		// Returns _reference rather than _varName; each constructor sets both to the same name.
		return _reference;
	}

	/*
	 * Return the measure label to appear as the caption on grids or for use as the legend of graphs.
	 */
	public String getLabel() {
		return _label;
	}

	/*
	 * Return the global reference name of the measure.
	 */
	public String getReference() {
		return _reference;
	}

	/*
	 * Return the data type name for the global data column of this measure.
	 */
	public String getDataType() {
		return _dataType;
	}

	/*
	 * Return the global format name to be used to format the measure values.
	 */
	public String getFormat() {
		return _format;
	}

	public String getAggregation() {
		return _aggregation;
	}

	public int getOutputColumnCount() {
		return _outputAggregations.size();
	}

	/**
	 * The index is ignored, so every output column reports the measure's single data type.
	 */
	public String getDataTypeForColumn(int outputColumnIndex) {
		return getDataType();
	}

	/**
	 * An index outside the aggregation list gives an empty string instead of an exception; with
	 * ["sum", "count"], index 1 gives "count" and index 2 gives "".
	 */
	public String getAggregationForColumn(int outputColumnIndex) {
		String result = "";
		if ((_outputAggregations != null) && (outputColumnIndex >= 0) && (outputColumnIndex < _outputAggregations.size())) {
			result = _outputAggregations.get(outputColumnIndex);
		}
		return result;
	}

	public String getDefinedAggregation() {
		return _definedAggregation;
	}

	/**
	 * Measures always report position 0.
	 */
	public int getOutputColumnPosition() {
		return 0;
	}
	
	public String getCoordinateSpace() {
		return _coordinateSpace;
	}
}
