package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;

/**
 * Encapsulates an advanced grouping information.
 * <p>
 * This controls how the data is grouped. This information is needed beyond the measure to deliver advanced grouping.
 * The direction and count parameters, in combination, provide the capability to express filtering at the group level.
 */
public class AdvancedGroupingInfo extends ReadRomArgumentsRomArgumentGroup
{
	/*
	 * ROM attributes.
	 */
	/**
	 * Specifies the data variable to aggregate.
	 */
	@RomInfo(purpose = "measure", romType = RomInfo.RomType.Reference, required = true)
	private String measure = null;

	/**
	 * Selects the method used to summarize the values of the measure for each group prior to comparison.
	 * <p>
	 * Choices are SUM for summation, AVERAGE for the mean, MIN for the minimum, MAX for the maximum, and COUNT for the
	 * number of nonmissing values.
	 * <p>
	 * (default: {@link EnumAdvancedGroupingAggregation#average} )
	 */
	@RomInfo(purpose = "aggregation")
	private EnumAdvancedGroupingAggregation aggregation = EnumAdvancedGroupingAggregation.average;

	/**
	 * Limits the display to the specified number of groups.
	 * <p>
	 * Ranges from 1 to 1023.
	 * <p>
	 * (default: 25)
	 */
	@RomInfo(purpose = "count", min = 1, max = 1023)
	private int count = 25;

	/**
	 * Specifies whether to select the top groups or the bottom groups.
	 * <p>
	 * If DIRECTION is TOP, the groups that are most ranked in descending order within the group are selected first up
	 * to the COUNT specified. In other words, select the highest count of groups in a specified direction.
	 * <p>
	 * (default: {@link EnumAdvancedGroupingDirection#top} )
	 */
	@RomInfo(purpose = "direction")
	private EnumAdvancedGroupingDirection direction = EnumAdvancedGroupingDirection.top;



	public AdvancedGroupingInfo()
	{
	}

	protected AdvancedGroupingInfo(AdvancedGroupingInfo other)
	{
		super( other );
		measure = other.measure;
		aggregation = other.aggregation;
		count = other.count;
		direction = other.direction;
	}

	@Override
	public AdvancedGroupingInfo copy()
	{
		return new AdvancedGroupingInfo( this );
	}

	public AdvancedGroupingInfo getCopyForUniqueQuery( AbstractProceduralQueryDefinition definition, QueryProperties queryProperties )
	{
		// Starts from a full copy and then replaces only the measure reference with its resolved
		// meaning string.
		AdvancedGroupingInfo retval = copy();
		retval.measure = definition.getMeaningString( measure, queryProperties );
		return retval;
	}

	/*
	 * Getters and setters.
	 */
	public String getMeasure()
	{
		return measure;
	}

	public void setMeasure( String measure )
	{
		this.measure = measure;
	}

	public EnumAdvancedGroupingAggregation getAggregation()
	{
		return aggregation;
	}

	public void setAggregation( EnumAdvancedGroupingAggregation aggregation )
	{
		this.aggregation = aggregation;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount( int count )
	{
		this.count = count;
	}

	public EnumAdvancedGroupingDirection getDirection()
	{
		return direction;
	}

	public void setDirection( EnumAdvancedGroupingDirection direction )
	{
		this.direction = direction;
	}


	/*
	 * HashCode, equals, and toString
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ( ( aggregation == null ) ? 0 : aggregation.hashCode() );
		result = prime * result + count;
		result = prime * result + ( ( direction == null ) ? 0 : direction.hashCode() );
		result = prime * result + ( ( measure == null ) ? 0 : measure.hashCode() );
		return result;
	}

	@Override
	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		// Classes must match exactly, so a subclass instance is never equal to a base-class
		// instance.
		if ( getClass() != obj.getClass() )
			return false;
		AdvancedGroupingInfo other = (AdvancedGroupingInfo) obj;
		if ( aggregation != other.aggregation )
			return false;
		if ( count != other.count )
			return false;
		if ( direction != other.direction )
			return false;
		if ( measure == null )
		{
			if ( other.measure != null )
				return false;
		}
		else if ( !measure.equals( other.measure ) )
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "AdvancedGroupingInfo [measure=" + measure + ", aggregation=" + aggregation + ", count=" + count + ", direction=" + direction + ", " + super.toString() + "]";
	}

	/**
	 * Advanced grouping needs neither the statistics license nor the DMML license.
	 */
	@Override
	public boolean requiresStatisticsLicenseToRun()
	{
		return false;
	}

	@Override
	public boolean requiresDmmlLicenseToRun()
	{
		return false;
	}
}
