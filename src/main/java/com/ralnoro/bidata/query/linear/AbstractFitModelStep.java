/*
 * Holds the settings shared by fit-model steps: the variable roles (independent, grouping, weight,
 * frequency) and the effect-selection options, each field tagged with RomInfo. The copy
 * constructor and fillStepForUniqueQuery build new steps from an existing one. updateDefinition
 * first applies the base step flags and then pushes these values into an
 * AbstractFitModelDefinition. In a unique-query copy, variable references are resolved through the
 * query definition, and the other settings are carried over unchanged. equals and hashCode cover
 * only the ten fields declared here.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.List;

/**
 * Encapsulates the fit model step.
 */
public abstract class AbstractFitModelStep extends AbstractStep
{
	/**
	 * List of independent variables.
	 */
	@RomInfo(purpose = "independentVariables", romType = RomInfo.RomType.Reference, list = true)
	private List<String> independentVariables = null;

	/**
	 * Variables used to generate the groups.
	 */
	@RomInfo(classGroupNames = "grouping", classes = { GroupingInfo.class })
	private GroupingInfo grouping = null;

	/**
	 * Variables used to measure the size of the observation.
	 */
	@RomInfo(purpose = "weightVariable", romType = RomInfo.RomType.Reference)
	private String weightVariable = null;

	/**
	 * FREQ variable - replicate counts for each observation.
	 */
	@RomInfo(purpose = "frequencyVariable", romType = RomInfo.RomType.Reference)
	private String frequencyVariable = null;

	/**
	 * whether or not the variable selection is used.
	 */
	@RomInfo(purpose = "useVariableSelection")
	private boolean useVariableSelection = false;

	/**
	 * VARIABLE SELECTION TYPE - the effect selection method.
	 */
	@RomInfo(purpose = "variableSelectionType")
	private EnumFitModelVariableSelection variableSelectionType = EnumFitModelVariableSelection.backwardfast;

	/**
	 * VARIABLE SELECTION CRITERION - Select the variable selection CRITERION.
	 */
	@RomInfo(purpose = "variableSelectionCriterion")
	private EnumFitModelVariableSelectionCriteria variableSelectionCriterion = EnumFitModelVariableSelectionCriteria.sbc;

	/**
	 * Maximum number of effects.
	 */
	@RomInfo(purpose = "maxEffects")
	private int maxEffects = 0;

	/**
	 * SIGNIFICANCE LEVEL - Significance level to add or remove effects.
	 */
	@RomInfo(purpose = "significanceLevel", min = 0.01d, max = 0.99d)
	private double significanceLevel = 0.10d;

	/**
	 * Models a response that contains missing value information.
	 */
	@RomInfo(purpose = "informativeMissingness")
	private boolean informativeMissingness = false;

	/**
	 * Leaves the field defaults in place: no variables or grouping, selection off, backwardfast
	 * with sbc, maxEffects 0 and a significance level of 0.10.
	 */
	public AbstractFitModelStep()
	{
	}

	/**
	 * The super call copies the inherited state first. The independent list goes through
	 * ICopyable.assignList, and grouping is duplicated with its own copy(), so the new step never
	 * shares the other step's GroupingInfo; a null grouping stays null. Strings and enum constants
	 * are immutable, so assigning them directly is enough.
	 */
	protected AbstractFitModelStep( AbstractFitModelStep other )
	{
		super( other );
		independentVariables = ICopyable.assignList( other.independentVariables );
		grouping = ( other.grouping == null ? null : other.grouping.copy() );
		weightVariable = other.weightVariable;
		frequencyVariable = other.frequencyVariable;
		useVariableSelection = other.useVariableSelection;
		variableSelectionType = other.variableSelectionType;
		variableSelectionCriterion = other.variableSelectionCriterion;
		maxEffects = other.maxEffects;
		significanceLevel = other.significanceLevel;
		informativeMissingness = other.informativeMissingness;
	}

	/**
	 * The covariant return type narrows AbstractStep.copy, so callers get an AbstractFitModelStep
	 * back without a cast.
	 */
	@Override
	public abstract AbstractFitModelStep copy();

	@Override
	public void updateDefinition( int stepIndex, StepExecutorInterface definition )
	{
		// The base call runs first. It marks the step as running, clears the exclusion filter and
		// sets the first and last flags; for example, stepIndex 2 with getNumSteps() of 3 sets
		// first to false and last to true.
		super.updateDefinition( stepIndex, definition );
		// Any other kind of definition gets only the base flags, and all fit-model values below
		// are skipped without error.
		if ( definition instanceof AbstractFitModelDefinition )
		{
			AbstractFitModelDefinition fitModelDefinition = (AbstractFitModelDefinition) definition;

			// Copy values from this class to the definition.
			fitModelDefinition.setIndependentVariables( ICopyable.assignList( independentVariables ) );
			// The definition receives its own GroupingInfo instance, so later edits to this step's
			// grouping do not change it.
			fitModelDefinition.setGrouping( grouping == null ? null : grouping.copy() );
			fitModelDefinition.setWeightVariable( weightVariable );
			fitModelDefinition.setFrequencyVariable( frequencyVariable );
			fitModelDefinition.setUseVariableSelection( useVariableSelection );
			fitModelDefinition.setVariableSelectionType( variableSelectionType );
			fitModelDefinition.setVariableSelectionCriterion( variableSelectionCriterion );
			fitModelDefinition.setMaxEffects( maxEffects );
			fitModelDefinition.setSignificanceLevel( significanceLevel );
			fitModelDefinition.setInformativeMissingness( informativeMissingness );
		}
	}

	/**
	 * Fills a copy supplied by the caller instead of creating one. Variable references are mapped
	 * through the definition's getMeaningString and getMeaningStrings with the given query
	 * properties, and every other setting is copied as is. Inherited fields are not touched here,
	 * so the caller must set them up on the copy.
	 */
	protected void fillStepForUniqueQuery( AbstractFitModelStep copy,
	                                       AbstractProceduralQueryDefinition definition,
	                                       QueryProperties queryProperties )
	{

		copy.independentVariables = definition.getMeaningStrings( independentVariables, queryProperties );
		// Grouping builds its own resolved copy through getCopyForUniqueQuery; a null grouping
		// stays null in the copy.
		copy.grouping = grouping == null ? null : grouping.getCopyForUniqueQuery( definition, queryProperties );
		copy.weightVariable = definition.getMeaningString( weightVariable, queryProperties );
		copy.frequencyVariable = definition.getMeaningString( frequencyVariable, queryProperties );
		copy.useVariableSelection = useVariableSelection;
		copy.variableSelectionType = variableSelectionType;
		copy.variableSelectionCriterion = variableSelectionCriterion;
		copy.maxEffects = maxEffects;
		copy.significanceLevel = significanceLevel;
		copy.informativeMissingness = informativeMissingness;
	}

	/*
	 * Getters and setters
	 */
	public List<String> getIndependentVariables()
	{
		// Returns the stored list itself, so a caller that changes it also changes this step.
		return independentVariables;
	}

	public void setIndependentVariables( List<String> independentVariables )
	{
		// Stores the caller's list reference without copying it.
		this.independentVariables = independentVariables;
	}

	public GroupingInfo getGrouping()
	{
		return grouping;
	}

	public void setGrouping( GroupingInfo grouping )
	{
		this.grouping = grouping;
	}

	public String getWeightVariable()
	{
		return weightVariable;
	}

	public void setWeightVariable( String weightVariable )
	{
		this.weightVariable = weightVariable;
	}

	public String getFrequencyVariable()
	{
		return frequencyVariable;
	}

	public void setFrequencyVariable( String frequencyVariable )
	{
		this.frequencyVariable = frequencyVariable;
	}

	public boolean isUseVariableSelection()
	{
		return useVariableSelection;
	}

	public void setUseVariableSelection( boolean useVariableSelection )
	{
		this.useVariableSelection = useVariableSelection;
	}

	public EnumFitModelVariableSelection getVariableSelectionType()
	{
		return variableSelectionType;
	}

	public void setVariableSelectionType( EnumFitModelVariableSelection variableSelectionType )
	{
		this.variableSelectionType = variableSelectionType;
	}

	public EnumFitModelVariableSelectionCriteria getVariableSelectionCriterion()
	{
		return variableSelectionCriterion;
	}

	public void setVariableSelectionCriterion( EnumFitModelVariableSelectionCriteria variableSelectionCriterion )
	{
		this.variableSelectionCriterion = variableSelectionCriterion;
	}

	public int getMaxEffects()
	{
		return maxEffects;
	}

	public void setMaxEffects( int maxEffects )
	{
		this.maxEffects = maxEffects;
	}

	public double getSignificanceLevel()
	{
		return significanceLevel;
	}

	/**
	 * Stores the value as given; the 0.01 to 0.99 bounds appear only in the field's RomInfo
	 * annotation.
	 */
	public void setSignificanceLevel( double significanceLevel )
	{
		this.significanceLevel = significanceLevel;
	}

	public boolean isInformativeMissingness()
	{
		return informativeMissingness;
	}

	public void setInformativeMissingness( boolean informativeMissingness )
	{
		this.informativeMissingness = informativeMissingness;
	}

	/*
	 * HashCode, equals, and toString
	 */
	@Override
	public int hashCode()
	{
		// Uses the usual multiply-by-31 fold over the same fields that equals compares, so equal
		// steps hash alike.
		final int prime = 31;
		int result = 1;
		result = prime * result + ( ( frequencyVariable == null ) ? 0 : frequencyVariable.hashCode() );
		result = prime * result + ( ( grouping == null ) ? 0 : grouping.hashCode() );
		result = prime * result + ( ( independentVariables == null ) ? 0 : independentVariables.hashCode() );
		// The constants 1231 and 1237 match what Boolean.hashCode returns for true and false.
		result = prime * result + ( informativeMissingness ? 1231 : 1237 );
		result = prime * result + maxEffects;
		long temp;
		temp = Double.doubleToLongBits( significanceLevel );
		// Folds the 64-bit pattern of the double into an int by XOR-ing its high and low halves,
		// as Double.hashCode does.
		result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
		result = prime * result + ( useVariableSelection ? 1231 : 1237 );
		result = prime * result + ( ( variableSelectionCriterion == null ) ? 0 : variableSelectionCriterion.hashCode() );
		result = prime * result + ( ( variableSelectionType == null ) ? 0 : variableSelectionType.hashCode() );
		result = prime * result + ( ( weightVariable == null ) ? 0 : weightVariable.hashCode() );
		return result;
	}

	@Override
	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		// Requires an exact class match, so two different subclasses are never equal even when
		// every field matches. Superclass state is not part of the comparison.
		if ( getClass() != obj.getClass() )
			return false;
		AbstractFitModelStep other = (AbstractFitModelStep) obj;
		if ( frequencyVariable == null )
		{
			if ( other.frequencyVariable != null )
				return false;
		}
		else if ( !frequencyVariable.equals( other.frequencyVariable ) )
			return false;
		if ( grouping == null )
		{
			if ( other.grouping != null )
				return false;
		}
		else if ( !grouping.equals( other.grouping ) )
			return false;
		if ( independentVariables == null )
		{
			if ( other.independentVariables != null )
				return false;
		}
		else if ( !independentVariables.equals( other.independentVariables ) )
			return false;
		if ( informativeMissingness != other.informativeMissingness )
			return false;
		if ( maxEffects != other.maxEffects )
			return false;
		// Comparing the raw bits keeps equals consistent with hashCode: NaN equals NaN, while 0.0
		// and -0.0 differ.
		if ( Double.doubleToLongBits( significanceLevel ) != Double.doubleToLongBits( other.significanceLevel ) )
			return false;
		if ( useVariableSelection != other.useVariableSelection )
			return false;
		// Enum constants are singletons, so comparing references is enough, and two nulls count as
		// equal.
		if ( variableSelectionCriterion != other.variableSelectionCriterion )
			return false;
		if ( variableSelectionType != other.variableSelectionType )
			return false;
		if ( weightVariable == null )
		{
			if ( other.weightVariable != null )
				return false;
		}
		else if ( !weightVariable.equals( other.weightVariable ) )
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append( "AbstractFitModelStep [independentVariables=" );
		builder.append( independentVariables );
		builder.append( ", grouping=" );
		builder.append( grouping );
		builder.append( ", weightVariable=" );
		builder.append( weightVariable );
		builder.append( ", frequencyVariable=" );
		builder.append( frequencyVariable );
		builder.append( ", useVariableSelection=" );
		builder.append( useVariableSelection );
		builder.append( ", variableSelectionType=" );
		builder.append( variableSelectionType );
		builder.append( ", variableSelectionCriterion=" );
		builder.append( variableSelectionCriterion );
		builder.append( ", maxEffects=" );
		builder.append( maxEffects );
		builder.append( ", significanceLevel=" );
		builder.append( significanceLevel );
		builder.append( ", informativeMissingness=" );
		builder.append( informativeMissingness );
		builder.append( ", " );
		// The superclass text comes last, inside the brackets, after this class's own fields.
		builder.append( super.toString() );
		builder.append( "]" );
		return builder.toString();
	}

}
