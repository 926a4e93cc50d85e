/*
 * Adapts a MeasureColumn to ColumnInfoInterface, passing name, label, type, format, properties and
 * link data straight through to the measure. Usage is fixed as quantitative, and the column is
 * never rolled up, never part of a unique identifier, has no hierarchy and has a dynamic bin width
 * of zero. A column is visible unless its measure is flagged as not for transfer.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.util.NamedColumnUtil;

import java.util.List;
import java.util.Map;

public class MeasureColumnInfo implements ColumnInfoInterface
{
	private MeasureColumn _measureColumn;

	/**
	 * Keeps the measure itself, and each getter reads it when called, so later changes to the
	 * measure show through.
	 */
	public MeasureColumnInfo(MeasureColumn measureColumn)
	{
		_measureColumn = measureColumn;
	}

	@Override
	public String getFormatToApply()
	{
		return _measureColumn.getFormatToApplyByClient();
	}

	@Override
	public String getDataType()
	{
		return _measureColumn.getDataType();
	}

	@Override
	public NamedColumnInterface getUnderlyingNamedColumn()
	{
		return _measureColumn;
	}

	@Override
	public String getLabel()
	{
		return _measureColumn.getLabel();
	}

	@Override
	public boolean getIsUsageCategorical()
	{
		// A measure column is used quantitatively, consistent with getUsage.
		return false;
	}

	@Override
	public String getUsage()
	{
		String result = "quantitative";
		return result;
	}

	@Override
	public String getName()
	{
		return _measureColumn.getName();
	}

	@Override
	public String getDefinedAggregation()
	{
		// Reports the aggregation applied to the measure as the defined aggregation.
		return _measureColumn.getAppliedAggregation();
	}

	@Override
	public boolean isRolledUpColumn()
	{
		boolean result = false;
		return result;
	}

	@Override
	public boolean contributesToUniqueIdentification()
	{
		boolean result = false;
		return result;
	}

	@Override
	public double getDynamicBinWidth()
	{
		return 0.0;
	}

	@Override
	public String getLevelName()
	{
		// The level name is derived from the measure through NamedColumnUtil, even though
		// getHierarchy returns null.
		return NamedColumnUtil.getLevelName(_measureColumn);
	}

	@Override
	public Hierarchy getHierarchy()
	{
		return null;
	}

	@Override
	public String getProperty(String name)
	{
		return _measureColumn.getProperty(name);
	}

	@Override
	public Map<String, String> getPropertyMap()
	{
		return _measureColumn.getPropertyMap();
	}

	@Override
	public boolean isVisible()
	{
		return !_measureColumn.isNotForTransfer();
	}

	@Override
	public List<String> getLinkedColumnIdentifierList()
	{
		return _measureColumn.getLinkedColumnIdentifierList();
	}

	@Override
	public boolean isLinkedColumn()
	{
		return _measureColumn.isLinkedColumn();
	}

}
