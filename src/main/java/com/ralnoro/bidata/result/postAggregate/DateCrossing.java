package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A temporal crossing: parallel lists of level names and values, with an optional year/month/day
 * used to build a reference date. Equality and hash use only the two lists.
 */
public class DateCrossing
{
	private List<String> _levelNameList = new ArrayList<String>();
	private List<Object> _temporalValueList = new ArrayList<Object>();
	private Double _temporalReferenceValue;
	/**
	 * Year, month and day start as NaN and stay NaN until a setter gets a non-null, non-NaN value,
	 * so a missing part never overwrites one already set.
	 */
	private Double _temporalYearValue = Double.NaN;
	private Double _temporalMonthValue = Double.NaN;  //no month should be input as Double.NaN, value returned back by Result will reflect this
	private Double _temporalDayValue = Double.NaN;	 //no day should be input as Double.NaN, value returned back by Result will reflect this
	private List<IntervalPair> _intervalPairList = new ArrayList<IntervalPair>(); //if _fullyDefinedCrossing is false, will need to do another pass of this result
	private Map<String,String> measureToCalculationIdentifierMap = new HashMap<String,String>();
	private boolean _fullyDefinedCrossing = true;

	/**
	 * Builds the reference date but truncates parts finer than innerInterval. Example: year 2010,
	 * month 7, day 15 with inner month or quarter gives 7/1/2010; with inner year it gives
	 * 1/1/2010.
	 */
	public CalculationOperation getReferenceDateCalculationFromDateCrossingNoMoreSpecifiedThanInnerInterval(IntervalType innerInterval, final DataErrorHandlerInterface dataErrorHandler)
	{
		Double referenceYear = getTemporalYearValue();
		Double referenceMonth = getTemporalMonthValueConvertNaNToOne();
		// An unset month or day becomes 1, so a crossing with only a year resolves to January 1 of
		// that year. An unset year stays NaN.
		Double referenceDay = getTemporalDayValueConvertNaNToOne();

		switch (innerInterval)
		{
			case year:
				referenceMonth = 1.0d;
				referenceDay = 1.0d;
				break;
			case month:
			case quarter:
				referenceDay = 1.0d;
				break;
			default:
				//preceding logic takes care of not specifying greater granularity than is accurate, the only thing that remains is to lop off more granular than
				//month inner is handled by same logic, default is accurate with day
				break;
		}
		return CalculationOperation.getInstanceForMDY(referenceMonth,referenceDay,referenceYear,dataErrorHandler);
	}

	/**
	 * Same as the method above but without truncation: every part that was set is kept, and a
	 * missing month or day becomes 1.
	 */
	public CalculationOperation getReferenceDateCalculationFromDateCrossing(final DataErrorHandlerInterface dataErrorHandler)
	{
		Double referenceYear = getTemporalYearValue();
		Double referenceMonth = getTemporalMonthValueConvertNaNToOne();
		Double referenceDay = getTemporalDayValueConvertNaNToOne();
		return CalculationOperation.getInstanceForMDY(referenceMonth,referenceDay,referenceYear,dataErrorHandler);
	}

	public void setAsTemporalYearIfValid(Double year)
	{
		if ((year != null) && (!year.isNaN()))
		{
			_temporalYearValue = year;
		}
	}

	public void setAsTemporalMonthIfValid(Double month)
	{
		if ((month != null) && (!month.isNaN()))
		{
			_temporalMonthValue = month;
		}
	}

	public void setAsTemporalDayIfValid(Double day)
	{
		if ((day != null) && (!day.isNaN()))
		{
			_temporalDayValue = day;
		}
	}

	public Double getTemporalYearValue() {return _temporalYearValue;}
	public Double getTemporalMonthValue() {return _temporalMonthValue;}
	public Double getTemporalDayValue() {return _temporalDayValue;}

	public Double getTemporalMonthValueConvertNaNToOne()
	{
		Double result = 1.0D;

		if ((_temporalMonthValue != null) && (!_temporalMonthValue.isNaN()))
		{
			result = _temporalMonthValue;
		}
		return result;
	}

	public Double getTemporalDayValueConvertNaNToOne()
	{
		Double result = 1.0D;

		if ((_temporalDayValue != null) && (!_temporalDayValue.isNaN()))
		{
			result = _temporalDayValue;
		}
		return result;
	}

	//sets _fullyDefinedCrossing to false, call setFullyDefinedCrossing() afterwards if appropriate
	public void setIntervalInfo(List<IntervalPair> intervalPairList)
	{
		_fullyDefinedCrossing = false; // default to false
		// Keeps the caller's list itself; getIntervalPairList hands out copies, but changes the
		// caller makes to this list still show here.
		_intervalPairList = intervalPairList;
	}

	//setIntervalInfo() sets this to false, must be called after setting interval info if appropriate
	public void setFullyDefinedCrossing(boolean value)
	{
		_fullyDefinedCrossing = value;
	}

	//used to determine whether or not additional calculation is necessary to properly calculate this column
	public boolean getFullyDefinedCrossing() {return _fullyDefinedCrossing;}

	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		if (_levelNameList != null)
		{
			stringBuilder.append(_levelNameList.toString());
		}
		stringBuilder.append(" ");
		if (_temporalValueList != null)
		{
			stringBuilder.append(_temporalValueList.toString());
		}
		stringBuilder.append(" ");
		if (_temporalReferenceValue != null)
		{
			stringBuilder.append(_temporalReferenceValue.toString());
		}
		stringBuilder.append(" ");
		stringBuilder.append(measureToCalculationIdentifierMap.toString());

		return stringBuilder.toString();
	}

	public void setCalculationIdentifierForMeasure(String measureIdentifier, String calculationIdentifier)
	{
		measureToCalculationIdentifierMap.put(measureIdentifier, calculationIdentifier);
	}

	public String getCalculationIdentifier(String measureIdentifier)
	{
		return measureToCalculationIdentifierMap.get(measureIdentifier);
	}

	public void addLevelNameWithValue(String levelName, Object value)
	{
		_levelNameList.add(levelName);
		_temporalValueList.add(value);
	}

	public List<IntervalPair> getIntervalPairList()
	{
		List<IntervalPair> result = new ArrayList<IntervalPair>();
		result.addAll(_intervalPairList); //return a copy of the list
		return result;
	}

	public Object getTemporalValue(int index)
	{
		return _temporalValueList.get(index);
	}

	public void setTemporalReferenceValue(Double value)
	{
		_temporalReferenceValue = value;
	}

	public Double getTemporalReferenceValue() {return _temporalReferenceValue;}

	/**
	 * Compares only level names and temporal values, in order. The reference value, year/month/day
	 * parts, intervals and measure map are ignored, so crossings with the same levels and values
	 * match as map keys.
	 */
	public boolean equals(Object aThat)
	{
		if ( this == aThat ) return true;
		if ( !(aThat instanceof DateCrossing) ) return false;
		DateCrossing that = (DateCrossing)aThat;
		if (this._levelNameList.size() != that._levelNameList.size())
			return false;

		if (this._temporalValueList.size() != that._temporalValueList.size())
			return false;
		for (int levelIndex =0; levelIndex < _levelNameList.size(); levelIndex++)
		{
			if (!EqualsUtil.areEquals(this._levelNameList.get(levelIndex),that._levelNameList.get(levelIndex)))
				return false;
		}
		for (int temporalIndex =0; temporalIndex < _temporalValueList.size(); temporalIndex++)
		{
			if (!EqualsUtil.areEquals(this._temporalValueList.get(temporalIndex),that._temporalValueList.get(temporalIndex)))
				return false;
		}
		return true;
	}

	/**
	 * Sums element hashes, so it ignores order while equals does not. That still agrees with
	 * equals, and a null element adds nothing.
	 */
	public int hashCode()
	{
		int result = 0;
		for (String levelName: _levelNameList)
		{
			if (levelName != null)
			{
				result += levelName.hashCode();
			}
		}

		for (Object dateValue: _temporalValueList)
		{
			if (dateValue != null)
			{
				result+= dateValue.hashCode();
			}
		}
		return result;
	}
}
