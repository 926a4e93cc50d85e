/*
 * Wraps another column info and reports the same metadata except that the column is never visible,
 * so a column can stay in a result while being hidden from display. A null column passed to the
 * constructor is replaced by an InvalidColumnInfo, which keeps every delegating call from
 * dereferencing null.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.List;
import java.util.Map;

public class HiddenColumnInfo implements ColumnInfoInterface
{
	/**
	 * Defaults to an InvalidColumnInfo so that a null constructor argument still leaves a usable
	 * delegate.
	 */
	private ColumnInfoInterface _columnToHide = new InvalidColumnInfo();

	public HiddenColumnInfo(ColumnInfoInterface columnToHide)
	{
		if (columnToHide != null)
			_columnToHide = columnToHide;
	}

	@Override
	public String getFormatToApply()
	{
		return _columnToHide.getFormatToApply();
	}

	@Override
	public NamedColumnInterface getUnderlyingNamedColumn()
	{
		return _columnToHide.getUnderlyingNamedColumn();
	}

	@Override
	public String getDataType()
	{
		return _columnToHide.getDataType();
	}

	@Override
	public String getLabel()
	{
		return _columnToHide.getLabel();
	}

	@Override
	public boolean getIsUsageCategorical()
	{
		return _columnToHide.getIsUsageCategorical();
	}

	@Override
	public String getUsage()
	{
		return _columnToHide.getUsage();
	}

	@Override
	public String getName()
	{
		return _columnToHide.getName();
	}

	@Override
	public String getDefinedAggregation()
	{
		return _columnToHide.getDefinedAggregation();
	}

	@Override
	public boolean isRolledUpColumn()
	{
		return _columnToHide.isRolledUpColumn();
	}

	@Override
	public boolean contributesToUniqueIdentification()
	{
		return _columnToHide.contributesToUniqueIdentification();
	}

	@Override
	public double getDynamicBinWidth()
	{
		return _columnToHide.getDynamicBinWidth();
	}

	@Override
	public String getLevelName()
	{
		return _columnToHide.getLevelName();
	}

	@Override
	public Hierarchy getHierarchy()
	{
		return _columnToHide.getHierarchy();
	}

	@Override
	public String getProperty(String name)
	{
		return _columnToHide.getProperty(name);
	}

	/**
	 * The one member not delegated: visibility is false whatever the wrapped column reports.
	 */
	@Override
	public boolean isVisible()
	{
		return false;
	}

	@Override
	public List<String> getLinkedColumnIdentifierList()
	{
		return _columnToHide.getLinkedColumnIdentifierList();

	}

	@Override
	public boolean isLinkedColumn()
	{
		return _columnToHide.isLinkedColumn();
	}

	@Override
	public Map<String, String> getPropertyMap()
	{
		return _columnToHide.getPropertyMap();
	}

}
