package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;

/**
 * Abstract class for the other step classes.
 */
public abstract class AbstractStep extends ReadRomArgumentsRomArgumentGroup
{
	/**
	 * Constructor.
	 */
	public AbstractStep()
	{
	}

	/**
	 * Copy constructor.
	 *
	 * @param other the object to copy.
	 */
	protected AbstractStep( AbstractStep other )
	{
		super( other );
	}

	/**
	 * Returns a deep copy of this object.
	 *
	 * @return a deep copy of this object.
	 */
	@Override
	public abstract AbstractStep copy();

	/**
	 * Updates the values in the {@link StepExecutorInterface} with values copied from this {@link AbstractStep} object.
	 *
	 * @param stepIndex the index of the step.
	 * @param definition the {@link StepExecutorInterface} to update.
	 */
	public void updateDefinition( int stepIndex, StepExecutorInterface definition )
	{
		// Every step is marked as running and its exclusion filter is cleared before the subclass
		// copies its own values.
		definition.setStepRunning( true );
		definition.setExclusionFilter( null );
		definition.setFirstStep( stepIndex == 0 );
		// With 3 steps, index 0 is first and index 2 is last. A single step at index 0 is both
		// first and last.
		definition.setLastStep( stepIndex == definition.getNumSteps() - 1 );
	}

	@Override
	public String toString()
	{
		return "AbstractStep [, " + super.toString() + "]";
	}

	/**
	 * Returns a copy of this step that can be used in a unique query.
	 *
	 * @param definition the {@link AbstractProceduralQueryDefinition} used to resolve the variable references.
	 * @param queryProperties the query properties.
	 * @return a copy of this step that can be used in a unique query.
	 */
	protected abstract AbstractStep getStepForUniqueQuery( AbstractProceduralQueryDefinition definition, QueryProperties queryProperties );
}
