package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;

/**
 * This step excludes some subset of the data from future steps in the data subset.
 *
 */
public class ExclusionStep extends AbstractStep
{
	public ExclusionStep()
	{
	}

	/**
	 * Only the exclusion filter is copied here; the superclass constructor copies the inherited
	 * state.
	 */
	protected ExclusionStep(ExclusionStep toCopy)
	{
		super(toCopy);

		this.exclusionFilter = toCopy.exclusionFilter;
	}

	@Override
	public ExclusionStep copy()
	{
		return new ExclusionStep(this);
	}

	@Override
	public void updateDefinition(int stepIndex, StepExecutorInterface definition)
	{
		super.updateDefinition(stepIndex, definition);

		// Per-model column names in the filter are rewritten to the shared "_PRED_" and "_ILINK_"
		// names used on execution. replaceAll treats each name as a regular expression; these
		// names contain only letters and underscores, so they match literally. When the filter is
		// null, the definition is never given an exclusion filter.
		if(exclusionFilter != null)
		{
			String updatedFilter = exclusionFilter.replaceAll(
				EnumFitModelScoredTableColumn.predlin.getColumnName(), "_PRED_");
			updatedFilter = updatedFilter.replaceAll(
				EnumFitModelScoredTableColumn.predlog.getColumnName(), "_PRED_");
			updatedFilter = updatedFilter.replaceAll(
				EnumFitModelScoredTableColumn.predglm.getColumnName(), "_PRED_");
			updatedFilter = updatedFilter.replaceAll(
				EnumFitModelScoredTableColumn.predgam.getColumnName(), "_PRED_");
			updatedFilter = updatedFilter.replaceAll(
				EnumFitModelScoredTableColumn.ilinklog.getColumnName(), "_ILINK_");
			updatedFilter = updatedFilter.replaceAll(
				EnumFitModelScoredTableColumn.ilinkglm.getColumnName(), "_ILINK_");
			updatedFilter = updatedFilter.replaceAll(
				EnumFitModelScoredTableColumn.ilinkgam.getColumnName(), "_ILINK_");

			definition.setExclusionFilter(updatedFilter);
		}
	}

	@Override
	protected ExclusionStep getStepForUniqueQuery(
		AbstractProceduralQueryDefinition definition,
		QueryProperties queryProperties)
	{
		//The new step only carries over the exclusion filter.

		ExclusionStep copy = new ExclusionStep();
		copy.exclusionFilter = this.exclusionFilter;

		return copy;
	}

	@RomInfo(purpose = "exclusionFilter", required = true)
	private String exclusionFilter = null;

	public String getExclusionFilter()
	{
		return exclusionFilter;
	}

	public void setExclusionFilter(String exclusionFilter)
	{
		this.exclusionFilter = exclusionFilter;
	}

	/**
	 * hashCode and equals use only the exclusion filter. Two steps with the same filter are equal
	 * even if their inherited state differs.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((exclusionFilter == null) ? 0 : exclusionFilter.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}

		if(obj == null)
		{
			return false;
		}

		if(getClass() != obj.getClass())
		{
			return false;
		}

		ExclusionStep other = (ExclusionStep) obj;
		if(exclusionFilter == null)
		{
			if(other.exclusionFilter != null)
			{
				return false;
			}
		}
		else if(!exclusionFilter.equals(other.exclusionFilter))
		{
			return false;
		}

		return true;
	}

	@Override
	public String toString()
	{
		return "ExclusionStep [exclusionFilter=" + exclusionFilter + ", " + super.toString() + "]";
	}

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
