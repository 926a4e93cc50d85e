/*
 * Adapts a MeasureColumn to ColumnInfoInterface, taking name, label, format, visibility and links
 * from the measure and fixing the rest: double, quantitative, not categorical, not rolled up, with
 * no hierarchy, level, aggregation or bin width. Properties come from the measure merged with a
 * local map filled through addProperty.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is to supply column info for MeasureColumns which represent post
 * aggregate calculations.
 */
public class PostAggregateCalculationColumnInfo implements ColumnInfoInterface {
	private MeasureColumn _measureColumn = null;
	/**
	 * Local properties layered over the measure's own; a key set here overrides the same key from
	 * the measure.
	 */
	private Map<String, String> _localPropertymap = new HashMap<String, String>();

	public PostAggregateCalculationColumnInfo(MeasureColumn measureColumn) {
		_measureColumn = measureColumn;
	}

	@Override
	public String getFormatToApply() {
		return _measureColumn.getFormatToApplyByClient();
	}

	@Override
	public NamedColumnInterface getUnderlyingNamedColumn() {
		return _measureColumn;
	}

	@Override
	public String getDataType() {
		return "double";
	}

	@Override
	public String getLabel() {
		return _measureColumn.getLabel();
	}

	@Override
	public boolean getIsUsageCategorical() {
		return false;
	}

	@Override
	public String getUsage() {
		return "quantitative";
	}

	@Override
	public String getName() {
		return _measureColumn.getName();
	}

	@Override
	public String getDefinedAggregation() {
		return null;
	}

	@Override
	public boolean isRolledUpColumn() {
		return false;
	}

	@Override
	public boolean contributesToUniqueIdentification() {
		return false;
	}

	@Override
	public double getDynamicBinWidth() {
		return 0.0;
	}

	@Override
	public String getLevelName() {
		return null;
	}

	@Override
	public Hierarchy getHierarchy() {
		return null;
	}

	public void addProperty(String key, String value) {
		_localPropertymap.put(key, value);
	}

	@Override
	public String getProperty(String name) {
		// Each lookup builds the full merged map.
		return getPropertyMap().get(name);
	}

	@Override
	public Map<String, String> getPropertyMap() {
		// Builds a new map on each call, measure properties first and local ones second so local
		// values win; changes to the returned map reach neither source.
		Map<String, String> propertyMap = new HashMap<String, String>();
		propertyMap.putAll(_measureColumn.getPropertyMap());
		propertyMap.putAll(_localPropertymap);
		return propertyMap;
	}

	@Override
	public boolean isVisible() {
		// Visible unless the measure is marked not for transfer.
		return !_measureColumn.isNotForTransfer();
	}

	@Override
	public List<String> getLinkedColumnIdentifierList() {
		return _measureColumn.getLinkedColumnIdentifierList();
	}

	@Override
	public boolean isLinkedColumn() {
		return _measureColumn.isLinkedColumn();
	}
}
