/*
 * Holds the settings for an influence procedural query. It names the dependent and statistic
 * variables, holds optional extra columns and a missing-value flag, and defines seven synthetic
 * output columns split between a "primary" and a "histogram" group, plus one result definition for
 * each group. Each field carries a RomInfo annotation, and the ROM-reading constructor passes its
 * inputs to the inherited readRom. The copy constructor, hashCode, equals and toString each list
 * every field by hand, so a new field must be added to all four to be copied, compared and
 * printed.
 */
package com.ralnoro.bidata.query.influence;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

/**
 * InfluenceDefinition class. Contains bean definition for Influence procedure query definition.
 *
 *
 */
public class InfluenceDefinition extends AbstractProceduralQueryDefinition
{


    /**
     * Marked required, but it starts as null, so an instance made with the no-argument constructor
     * has no dependent variable until the setter or readRom supplies one.
     */
    @RomInfo(purpose = "dependentVariable", romType = RomInfo.RomType.Reference, required = true)
    private String dependentVariable = null;

    @RomInfo(purpose = "statisticVariable", romType = RomInfo.RomType.Reference, required = true)
    private String statisticVariable = null;

    /**
     * Null by default rather than empty. Because equals treats null and a non-null list as
     * different, a null list and an empty list make two definitions unequal.
     */
    @RomInfo(purpose = "extraColumns", romType = RomInfo.RomType.Reference, list = true)
    private List<String> extraColumns = null;

    /**
     * Defaults to true, so an instance built with the no-argument constructor excludes missing
     * values unless the setter turns this off.
     */
    @RomInfo(purpose = "excludeMissing")
    private boolean excludeMissing = true;


    /**
     * Both columns in the "primary" group use a group value that matches the purpose of
     * primaryResultDefinition, and both are double-valued synthetic columns with their own
     * localization token.
     */
    @RomInfo(group = "primary", purpose = "observation", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "influence.observation.txt")    
    private GenericSyntheticColumn outputObservation = null;

    @RomInfo(group = "primary", purpose = "count", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "influence.count.txt")    
    private GenericSyntheticColumn outputCount = null;

    /**
     * The five "histogram" columns share a group value that matches the purpose of
     * histogramResultDefinition. Only the percent column also carries a portableFormat.
     */
    @RomInfo(group = "histogram", purpose = "count", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "influence.histogram.count.txt")
    private GenericSyntheticColumn outputHistogramCount = null;

    @RomInfo(group = "histogram", purpose = "percent", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "PERCENT8.2", localizeToken = "influence.histogram.percent.txt")
    private GenericSyntheticColumn outputHistogramPercent = null;

    @RomInfo(group = "histogram", purpose = "lowerBound", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "influence.histogram.lower.bound.txt")
    private GenericSyntheticColumn outputHistogramLowerBound = null;

    @RomInfo(group = "histogram", purpose = "midpoint", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "influence.histogram.midpoint.txt")
    private GenericSyntheticColumn outputHistogramMidpoint = null;

    @RomInfo(group = "histogram", purpose = "upperBound", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "influence.histogram.upper.bound.txt")
    private GenericSyntheticColumn outputHistogramUppderBound = null;


    /**
     * One result definition per output group. Their purposes, "primary" and "histogram", are the
     * same strings used as the group of the synthetic columns above.
     */
    @RomInfo(purpose = "primary", localizeToken = "influence.primary.txt")
    private ResultDefinition primaryResultDefinition = null;

    @RomInfo(purpose = "histogram", localizeToken = "influence.histogram.txt")
    private ResultDefinition histogramResultDefinition = null;


    // Constructors
    // ------------
    public InfluenceDefinition()
    {
        // default
    }
    
    /**
     * Sets no field directly and leaves all population to the inherited readRom, using the ROM
     * definition, the resolution info and the expression parameters.
     */
    public InfluenceDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList)
    {
        readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
    }

    /**
     * Copy constructor.
     *
     * @param other
     *            The other instance of InfluenceDefinition to copy
     */
    public InfluenceDefinition(InfluenceDefinition other)
    {
        // Strings are immutable, so sharing these references leaves the two instances independent.
        // The boolean is copied by value.
        dependentVariable = other.dependentVariable;
        statisticVariable = other.statisticVariable;
        // The list is passed through ICopyable.assignList instead of being assigned directly like
        // the strings.
        extraColumns = ICopyable.assignList(other.extraColumns);
        excludeMissing = other.excludeMissing;

        // Each of the seven synthetic columns goes through copySyntheticColumn, while the two
        // result definitions below do not.
        outputObservation = copySyntheticColumn(other.outputObservation);
        outputCount = copySyntheticColumn(other.outputCount);
        outputHistogramCount = copySyntheticColumn(other.outputHistogramCount);
        outputHistogramPercent = copySyntheticColumn(other.outputHistogramPercent);
        outputHistogramLowerBound = copySyntheticColumn(other.outputHistogramLowerBound);
        outputHistogramMidpoint = copySyntheticColumn(other.outputHistogramMidpoint);
        outputHistogramUppderBound = copySyntheticColumn(other.outputHistogramUppderBound);
        
        // Plain reference assignment, so the copy and the original hold the same ResultDefinition
        // objects, and a change made through one instance's getter shows in the other.
        primaryResultDefinition = other.primaryResultDefinition;
        histogramResultDefinition = other.histogramResultDefinition;
    }

    // Methods
    // -------
    @Override
    public InfluenceDefinition copy()
    {
        // Narrows the return type to InfluenceDefinition and builds the result through the copy
        // constructor.
        return new InfluenceDefinition(this);
    }

    // Getters and Setters
    // -------------------
    public String getDependentVariable()
    {
        return dependentVariable;
    }

    public void setDependentVariable(String dependentVariable)
    {
        this.dependentVariable = dependentVariable;
    }

    public String getStatisticVariable()
    {
        return statisticVariable;
    }

    public void setStatisticVariable(String statisticVariable)
    {
        this.statisticVariable = statisticVariable;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this definition,
     * along with its equals and hashCode results.
     */
    public List<String> getExtraColumns()
    {
        return extraColumns;
    }

    public void setExtraColumns(List<String> extraColumns)
    {
        this.extraColumns = extraColumns;
    }

    public boolean isExcludeMissing()
    {
        return excludeMissing;
    }

    public void setExcludeMissing(boolean excludeMissing)
    {
        this.excludeMissing = excludeMissing;
    }

    public GenericSyntheticColumn getOutputObservation()
    {
        return outputObservation;
    }

    public void setOutputObservation(GenericSyntheticColumn outputObservation)
    {
        this.outputObservation = outputObservation;
    }

    public GenericSyntheticColumn getOutputCount()
    {
        return outputCount;
    }

    public void setOutputCount(GenericSyntheticColumn outputCount)
    {
        this.outputCount = outputCount;
    }

    public GenericSyntheticColumn getOutputHistogramCount()
    {
        return outputHistogramCount;
    }

    public void setOutputHistogramCount(GenericSyntheticColumn outputHistogramCount)
    {
        this.outputHistogramCount = outputHistogramCount;
    }


    public GenericSyntheticColumn getOutputHistogramPercent()
    {
        return outputHistogramPercent;
    }

    public void setOutputHistogramPercent(GenericSyntheticColumn outputHistogramPercent)
    {
        this.outputHistogramPercent = outputHistogramPercent;
    }

    public GenericSyntheticColumn getOutputHistogramLowerBound()
    {
        return outputHistogramLowerBound;
    }

    public void setOutputHistogramLowerBound(GenericSyntheticColumn outputHistogramLowerBound)
    {
        this.outputHistogramLowerBound = outputHistogramLowerBound;
    }

    public GenericSyntheticColumn getOutputHistogramMidpoint()
    {
        return outputHistogramMidpoint;
    }

    public void setOutputHistogramMidpoint(GenericSyntheticColumn outputHistogramMidpoint)
    {
        this.outputHistogramMidpoint = outputHistogramMidpoint;
    }

    public GenericSyntheticColumn getOutputHistogramUppderBound()
    {
        return outputHistogramUppderBound;
    }

    public void setOutputHistogramUppderBound(GenericSyntheticColumn outputHistogramUppderBound)
    {
        this.outputHistogramUppderBound = outputHistogramUppderBound;
    }

    public ResultDefinition getPrimaryResultDefinition()
    {
        return primaryResultDefinition;
    }

    public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition)
    {
        this.primaryResultDefinition = primaryResultDefinition;
    }

    public ResultDefinition getHistogramResultDefinition()
    {
        return histogramResultDefinition;
    }

    public void setHistogramResultDefinition(ResultDefinition histogramResultDefinition)
    {
        this.histogramResultDefinition = histogramResultDefinition;
    }


    /**
     * Starts from the superclass hash and folds in each field in alphabetical order as result = 31
     * * result + fieldHash, with null counting as 0. For example, if the super hash is 1 and
     * dependentVariable is null, the first step gives 31 * 1 + 0 = 31. Int overflow simply wraps
     * around.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((dependentVariable == null) ? 0 : dependentVariable.hashCode());
        // These are the two constants Boolean.hashCode uses, so true and false add different
        // amounts. For example, from 31 the next step gives 31 * 31 + 1231 = 2192 when the flag is
        // true.
        result = prime * result + (excludeMissing ? 1231 : 1237);
        result = prime * result + ((extraColumns == null) ? 0 : extraColumns.hashCode());
        result = prime * result + ((histogramResultDefinition == null) ? 0 : histogramResultDefinition.hashCode());
        result = prime * result + ((outputCount == null) ? 0 : outputCount.hashCode());
        result = prime * result + ((outputHistogramCount == null) ? 0 : outputHistogramCount.hashCode());
        result = prime * result + ((outputHistogramLowerBound == null) ? 0 : outputHistogramLowerBound.hashCode());
        result = prime * result + ((outputHistogramMidpoint == null) ? 0 : outputHistogramMidpoint.hashCode());
        result = prime * result + ((outputHistogramPercent == null) ? 0 : outputHistogramPercent.hashCode());
        result = prime * result + ((outputHistogramUppderBound == null) ? 0 : outputHistogramUppderBound.hashCode());
        result = prime * result + ((outputObservation == null) ? 0 : outputObservation.hashCode());
        result = prime * result + ((primaryResultDefinition == null) ? 0 : primaryResultDefinition.hashCode());
        result = prime * result + ((statisticVariable == null) ? 0 : statisticVariable.hashCode());
        return result;
    }


    /**
     * Compares the same fields that hashCode hashes, so equal objects keep equal hashes. The
     * superclass check runs before the class check and the cast.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // InfluenceDefinition, even when every field matches.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        InfluenceDefinition other = (InfluenceDefinition) obj;
        // Every reference field follows the same pattern: two nulls match, and a null on only one
        // side makes the objects unequal; otherwise the field's own equals decides.
        if (dependentVariable == null)
        {
            if (other.dependentVariable != null)
            {
                return false;
            }
        }
        else if (!dependentVariable.equals(other.dependentVariable))
        {
            return false;
        }
        if (excludeMissing != other.excludeMissing)
        {
            return false;
        }
        if (extraColumns == null)
        {
            if (other.extraColumns != null)
            {
                return false;
            }
        }
        else if (!extraColumns.equals(other.extraColumns))
        {
            return false;
        }
        if (histogramResultDefinition == null)
        {
            if (other.histogramResultDefinition != null)
            {
                return false;
            }
        }
        else if (!histogramResultDefinition.equals(other.histogramResultDefinition))
        {
            return false;
        }
        if (outputCount == null)
        {
            if (other.outputCount != null)
            {
                return false;
            }
        }
        else if (!outputCount.equals(other.outputCount))
        {
            return false;
        }
        if (outputHistogramCount == null)
        {
            if (other.outputHistogramCount != null)
            {
                return false;
            }
        }
        else if (!outputHistogramCount.equals(other.outputHistogramCount))
        {
            return false;
        }
        if (outputHistogramLowerBound == null)
        {
            if (other.outputHistogramLowerBound != null)
            {
                return false;
            }
        }
        else if (!outputHistogramLowerBound.equals(other.outputHistogramLowerBound))
        {
            return false;
        }
        if (outputHistogramMidpoint == null)
        {
            if (other.outputHistogramMidpoint != null)
            {
                return false;
            }
        }
        else if (!outputHistogramMidpoint.equals(other.outputHistogramMidpoint))
        {
            return false;
        }
        if (outputHistogramPercent == null)
        {
            if (other.outputHistogramPercent != null)
            {
                return false;
            }
        }
        else if (!outputHistogramPercent.equals(other.outputHistogramPercent))
        {
            return false;
        }
        if (outputHistogramUppderBound == null)
        {
            if (other.outputHistogramUppderBound != null)
            {
                return false;
            }
        }
        else if (!outputHistogramUppderBound.equals(other.outputHistogramUppderBound))
        {
            return false;
        }
        if (outputObservation == null)
        {
            if (other.outputObservation != null)
            {
                return false;
            }
        }
        else if (!outputObservation.equals(other.outputObservation))
        {
            return false;
        }
        if (primaryResultDefinition == null)
        {
            if (other.primaryResultDefinition != null)
            {
                return false;
            }
        }
        else if (!primaryResultDefinition.equals(other.primaryResultDefinition))
        {
            return false;
        }
        if (statisticVariable == null)
        {
            if (other.statisticVariable != null)
            {
                return false;
            }
        }
        else if (!statisticVariable.equals(other.statisticVariable))
        {
            return false;
        }
        return true;
    }



    /**
     * Returns true no matter how the fields are set.
     */
    @Override
    public boolean supportsBrushing()
    {
        return true;
    }

    /**
     * Lists the fields in declaration order and ends with the superclass's own string inside the
     * brackets.
     */
    @Override
    public String toString()
    {
        return "InfluenceDefinition [dependentVariable=" + dependentVariable + ", statisticVariable=" + statisticVariable + ", extraColumns=" + extraColumns + ", excludeMissing="
                + excludeMissing + ", outputObservation=" + outputObservation + ", outputCount=" + outputCount + ", outputHistogramCount=" + outputHistogramCount + ", outputHistogramPercent="
                + outputHistogramPercent + ", outputHistogramLowerBound=" + outputHistogramLowerBound + ", outputHistogramMidpoint=" + outputHistogramMidpoint + ", outputHistogramUppderBound="
                + outputHistogramUppderBound + ", primaryResultDefinition=" + primaryResultDefinition + ", histogramResultDefinition=" + histogramResultDefinition + ", " + super.toString() + "]";
    }


    /**
     * Both license checks return false no matter how the fields are set, so running this query
     * needs neither license.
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
