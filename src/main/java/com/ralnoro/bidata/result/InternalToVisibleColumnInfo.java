/*
 * Presents an internal column info under its external identity: name, usage and defined
 * aggregation are read from properties of the wrapped column when present, and every other member
 * is passed through. It also exposes presentations and a result unique identifier when the wrapped
 * column provides them, with an empty list or null otherwise. A null column is replaced by an
 * InvalidColumnInfo so later calls always have a delegate.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InternalToVisibleColumnInfo implements ColumnInfoInterface, PresentationProviderInterface, ResultUniqueIdentifierProviderInterface
{
	// Name, usage and aggregation prefer the external values stored as properties of the internal column info

	private ColumnInfoInterface _internalColumnInfo = null;

	public InternalToVisibleColumnInfo(ColumnInfoInterface columnInfo)
	{
		if (columnInfo != null)
		{
			_internalColumnInfo = columnInfo;
		}
		else
		{
			_internalColumnInfo = new InvalidColumnInfo();
		}
	}

	@Override
	public String getFormatToApply()
	{
		return _internalColumnInfo.getFormatToApply();
	}

	@Override
	public String getDataType()
	{
		return _internalColumnInfo.getDataType();
	}

	@Override
	public String getLabel()
	{
		return _internalColumnInfo.getLabel();
	}

	@Override
	public boolean getIsUsageCategorical()
	{
		return _internalColumnInfo.getIsUsageCategorical();
	}

	/**
	 * If the wrapped column's property "externalColumnUsage" is set, that string is returned; a
	 * missing property (null) falls back to the internal usage. The property is read twice, once
	 * to test and once to return.
	 */
	@Override
	public String getUsage()
	{
		if (_internalColumnInfo.getProperty("externalColumnUsage") != null)
		{
			return _internalColumnInfo.getProperty("externalColumnUsage");
		}
		return _internalColumnInfo.getUsage();
	}

	@Override
	public String getName()
	{
		// With property "externalResultName" set to "Sales", getName returns "Sales" whatever the
		// internal name is; only a null property falls back to the internal name.
		if (_internalColumnInfo.getProperty("externalResultName") != null)
		{
			return _internalColumnInfo.getProperty("externalResultName");
		}
		return _internalColumnInfo.getName();
	}

	@Override
	public String getDefinedAggregation()
	{
		// The aggregation is looked up under "externalResultDefinedAggregation" and falls back to
		// the internal value when that property is absent.
		if (_internalColumnInfo.getProperty("externalResultDefinedAggregation") != null)
		{
			return _internalColumnInfo.getProperty("externalResultDefinedAggregation");
		}
		return _internalColumnInfo.getDefinedAggregation();
	}

	@Override
	public boolean isRolledUpColumn()
	{
		return _internalColumnInfo.isRolledUpColumn();
	}

	@Override
	public boolean contributesToUniqueIdentification()
	{
		return _internalColumnInfo.contributesToUniqueIdentification();
	}

	@Override
	public double getDynamicBinWidth()
	{
		return _internalColumnInfo.getDynamicBinWidth();
	}

	@Override
	public String getLevelName()
	{
		return _internalColumnInfo.getLevelName();
	}

	@Override
	public Hierarchy getHierarchy()
	{
		return _internalColumnInfo.getHierarchy();
	}

	@Override
	public NamedColumnInterface getUnderlyingNamedColumn()
	{
		return _internalColumnInfo.getUnderlyingNamedColumn();
	}

	@Override
	public String getProperty(String name)
	{
		return _internalColumnInfo.getProperty(name);
	}

	/**
	 * Visibility is passed through unchanged, so wrapping a HiddenColumnInfo keeps the column
	 * hidden.
	 */
	@Override
	public boolean isVisible()
	{
		return _internalColumnInfo.isVisible();
	}

	@Override
	public List<String> getLinkedColumnIdentifierList()
	{
		return _internalColumnInfo.getLinkedColumnIdentifierList();
	}

	@Override
	public boolean isLinkedColumn()
	{
		return _internalColumnInfo.isLinkedColumn();
	}

	@Override
	public Map<String, String> getPropertyMap()
	{
		return _internalColumnInfo.getPropertyMap();
	}

	@Override
	public List<Presentation> getPresentationList()
	{
		// A wrapped column that cannot supply presentations yields a new empty list rather than
		// null, so callers can iterate without a check.
		if (_internalColumnInfo instanceof PresentationProviderInterface)
		{
			PresentationProviderInterface presentationProvider = (PresentationProviderInterface) _internalColumnInfo;
			return presentationProvider.getPresentationList();
		}
		return new ArrayList<Presentation>();
	}

	@Override
	public String getResultUniqueIdentifier()
	{
		// Returns null when the wrapped column does not provide a unique identifier, so callers
		// must handle null.
		if (_internalColumnInfo instanceof ResultUniqueIdentifierProviderInterface)
		{
			ResultUniqueIdentifierProviderInterface resultUniqueIdentifier = (ResultUniqueIdentifierProviderInterface) _internalColumnInfo;
			return resultUniqueIdentifier.getResultUniqueIdentifier();
		}
		return null;
	}
}
