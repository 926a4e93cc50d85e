/*
 * Holds the settings of a generalized linear model fit query on top of the fit-model settings kept
 * by the parent class: distribution, link function, convergence tolerances, iteration cap,
 * normalization, Tweedie power and an offset column. It also holds four result-table definitions.
 * The RomInfo annotations give each field's purpose and allowed range, and for the result tables
 * they give the synthetic columns with their formats and localization tokens. An instance is built
 * empty, read from a ROM data definition, copied whole, or turned into a per-query form by
 * getDefinitionForUniqueQuery. Once a target calculation name is set, it replaces the parent's
 * dependent variable in getDependentVariable.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

public class GlmDefinition extends AbstractFitModelDefinition {
  /**
   * Names an input column used as the offset; null means no offset. clearInputColumns resets it,
   * and getDefinitionForUniqueQuery maps it through getMeaningString.
   */
  @RomInfo(purpose = "offsetVariable", romType = RomType.Reference)
  private String offsetVariable = null;

  @RomInfo(purpose = "distribution")
  private EnumDistribution distribution = EnumDistribution.normal;

  @RomInfo(purpose = "linkFunction")
  private EnumLinkFunction linkFunction = EnumLinkFunction.identity;

  /**
   * Null means no tolerance was given; when set, the annotation bounds it to the range 0 to 1. The
   * same holds for gradientConvergence below.
   */
  @RomInfo(purpose = "functionConvergence", min = 0.0D, max = 1.0D)
  private Double funtionConvergence = null;

  @RomInfo(purpose = "gradientConvergence", min = 0.0D, max = 1.0D)
  private Double gradientConvergence = null;

  /**
   * Stored as a double, although the annotation limits it to whole-number-like bounds of 1 to 100,
   * with a default of 50; equals and hashCode compare it by its bit pattern.
   */
  @RomInfo(purpose = "maximumIterations", min = 1.0D, max = 100.0D)
  private double maximumIterations = 50.0D;

  @RomInfo(purpose = "normalizeContinuousVars")
  private boolean normalizeContinuousVars = false;

  @RomInfo(purpose = "tweediePowerSpecification")
  private EnumTweediePowerSpecification tweediePowerSpecification = EnumTweediePowerSpecification.automatic;

  /**
   * The bounds run from 1.1 up to a value just below 2, so the power 2 itself is outside the
   * range; the default is 1.5. It is kept alongside tweediePowerSpecification, whose default is
   * automatic.
   */
  @RomInfo(purpose = "tweediePower", min = 1.1D, max = 1.999999999999999D)
  private Double tweediePower = Double.valueOf(1.5D);

  /**
   * The tests3 result table has one string column for the effect label and three numeric columns:
   * degrees of freedom in a comma format, and chi-square and its probability in BEST8 format.
   */
  @RomInfos({ @RomInfo(purpose = "tests3", localizeToken = "glm.tests3.txt"),
      @RomInfo(group = "tests3", purpose = "effectLabel", romType = RomType.SyntheticStringColumn, localizeToken = "glm.tests3.effect.label.txt"),
      @RomInfo(group = "tests3", purpose = "numDf", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA12.0", localizeToken = "glm.tests3.num.df.txt"),
      @RomInfo(group = "tests3", purpose = "chiSquare", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.tests3.chi.square.txt"),
      @RomInfo(group = "tests3", purpose = "probChiSquare", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.tests3.prob.chi.square.txt") })
  private ResultDefinition tests3ResultDefinition = null;

  /**
   * The parameter-estimates table has two string columns, effect label and parameter, followed by
   * four numeric BEST8 columns.
   */
  @RomInfos({ @RomInfo(purpose = "parameterEstimates", localizeToken = "glm.parameter.estimates.txt"),
      @RomInfo(group = "parameterEstimates", purpose = "effectLabel", romType = RomType.SyntheticStringColumn, localizeToken = "glm.parameter.estimates.effect.label.txt"),
      @RomInfo(group = "parameterEstimates", purpose = "parameter", romType = RomType.SyntheticStringColumn, localizeToken = "glm.parameter.estimates.parameter.txt"),
      @RomInfo(group = "parameterEstimates", purpose = "estimate", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.parameter.estimates.estimate.txt"),
      @RomInfo(group = "parameterEstimates", purpose = "standardErrorStatistic", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.parameter.estimates.standard.error.statistic.txt"),
      @RomInfo(group = "parameterEstimates", purpose = "chiSquare", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.parameter.estimates.chi.square.txt"),
      @RomInfo(group = "parameterEstimates", purpose = "probChiSquare", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.parameter.estimates.prob.chi.square.txt") })
  private ResultDefinition parameterEstimatesResultDefinition = null;

  /**
   * The iteration-history table has five numeric columns only: iteration, evaluations, objective,
   * change and max gradient.
   */
  @RomInfos({ @RomInfo(purpose = "iterationHistory", localizeToken = "glm.iteration.history.txt"),
      @RomInfo(group = "iterationHistory", purpose = "iteration", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.iteration.history.iteration.txt"),
      @RomInfo(group = "iterationHistory", purpose = "evaluations", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.iteration.history.evaluations.txt"),
      @RomInfo(group = "iterationHistory", purpose = "objective", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.iteration.history.objective.txt"),
      @RomInfo(group = "iterationHistory", purpose = "change", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.iteration.history.change.txt"),
      @RomInfo(group = "iterationHistory", purpose = "maxGradient", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.iteration.history.max.gradient.txt") })
  private ResultDefinition iterationHistoryResultDefinition = null;

  /**
   * The convergence table pairs a string reason with a numeric status.
   */
  @RomInfos({ @RomInfo(purpose = "convergence", localizeToken = "glm.convergence.txt"),
      @RomInfo(group = "convergence", purpose = "reason", romType = RomType.SyntheticStringColumn, localizeToken = "glm.convergence.reason.txt"),
      @RomInfo(group = "convergence", purpose = "status", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "glm.convergence.status.txt") })
  private ResultDefinition convergenceResultDefinition = null;

  /**
   * Carries no RomInfo annotation. The copy constructor copies it, but fillDefinitionWithInput and
   * getDefinitionForUniqueQuery do not, so a per-query definition starts with it null.
   */
  private String targetCalcBirdName;

  /**
   * Leaves every field at its declared default; getDefinitionForUniqueQuery starts from this form.
   */
  public GlmDefinition() {}

  /**
   * The parent's no-argument constructor runs first, then readRom fills the fields from the ROM
   * definition, the data-item resolution info and the expression parameters.
   */
  public GlmDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo,
      List<ExpressionParameterInterface> expressionParameterList) {
    readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
  }

  /**
   * Input settings come through fillDefinitionWithInput with copyForKey false, and the result
   * definitions and target name are then assigned by reference. The copy and the source therefore
   * share the same ResultDefinition objects.
   */
  public GlmDefinition(GlmDefinition other) {
    super(other);
    fillDefinitionWithInput(other, false);
    this.tests3ResultDefinition = other.tests3ResultDefinition;
    this.parameterEstimatesResultDefinition = other.parameterEstimatesResultDefinition;
    this.iterationHistoryResultDefinition = other.iterationHistoryResultDefinition;
    this.convergenceResultDefinition = other.convergenceResultDefinition;
    this.targetCalcBirdName = other.targetCalcBirdName;
  }

  /**
   * Casts the argument to GlmDefinition, so passing any other fit-model subclass throws
   * ClassCastException. Only the model settings are copied here; result definitions and
   * targetCalcBirdName are left untouched, and copyForKey is passed only to the parent.
   */
  public void fillDefinitionWithInput(AbstractFitModelDefinition other, boolean copyForKey) {
    super.fillDefinitionWithInput(other, copyForKey);
    GlmDefinition o = (GlmDefinition) other;
    this.offsetVariable = o.offsetVariable;
    this.distribution = o.distribution;
    this.linkFunction = o.linkFunction;
    this.funtionConvergence = o.funtionConvergence;
    this.gradientConvergence = o.gradientConvergence;
    this.maximumIterations = o.maximumIterations;
    this.normalizeContinuousVars = o.normalizeContinuousVars;
    this.tweediePowerSpecification = o.tweediePowerSpecification;
    this.tweediePower = o.tweediePower;
  }

  /**
   * Running a GLM needs the statistics license but not the DMML one.
   */
  public boolean requiresStatisticsLicenseToRun() {
    return true;
  }

  public boolean requiresDmmlLicenseToRun() {
    return false;
  }

  /**
   * Delegates to the copy constructor, so the result definitions are shared with this instance,
   * not duplicated.
   */
  public GlmDefinition copy() {
    return new GlmDefinition(this);
  }

  /**
   * Builds a fresh instance and lets the parent fill the shared fit-model fields for the given
   * query. The offset column name is then resolved through getMeaningString with the query
   * properties, and the remaining settings are copied as they stand. Result definitions and
   * targetCalcBirdName are not carried over and stay null on the copy.
   */
  public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query,
      QueryProperties queryProperties) {
    GlmDefinition copy = new GlmDefinition();
    fillDefinitionForUniqueQuery(copy, query, queryProperties);
    copy.offsetVariable = getMeaningString(this.offsetVariable, queryProperties);
    copy.distribution = this.distribution;
    copy.linkFunction = this.linkFunction;
    copy.funtionConvergence = this.funtionConvergence;
    copy.gradientConvergence = this.gradientConvergence;
    copy.maximumIterations = this.maximumIterations;
    copy.normalizeContinuousVars = this.normalizeContinuousVars;
    copy.tweediePowerSpecification = this.tweediePowerSpecification;
    copy.tweediePower = this.tweediePower;
    return copy;
  }

  /**
   * The offset names an input column, so it is cleared together with the parent's input columns.
   */
  public void clearInputColumns() {
    super.clearInputColumns();
    this.offsetVariable = null;
  }

  /**
   * Always returns the parent's stored value and bypasses the override below. This lets callers
   * see the column the user chose even after a target calculation name is set.
   */
  public String getOriginalDependentVariable() {
    return super.getDependentVariable();
  }

  /**
   * For example, if the parent holds "y" and setTargetCalculationData("y_calc") was called, this
   * returns "y_calc"; with a null target name it returns "y".
   */
  public String getDependentVariable() {
    String retval = super.getDependentVariable();
    if (this.targetCalcBirdName != null)
      retval = this.targetCalcBirdName;
    return retval;
  }

  /**
   * Passing null removes the override, and getDependentVariable falls back to the parent's value.
   */
  public void setTargetCalculationData(String targetCalcBirdName) {
    this.targetCalcBirdName = targetCalcBirdName;

  }

  public String getOffsetVariable() {
    return this.offsetVariable;
  }

  public void setOffsetVariable(String value) {
    this.offsetVariable = value;
  }

  public EnumDistribution getDistribution() {
    return this.distribution;
  }

  public void setDistribution(EnumDistribution value) {
    this.distribution = value;
  }

  public EnumLinkFunction getLinkFunction() {
    return this.linkFunction;
  }

  public void setLinkFunction(EnumLinkFunction value) {
    this.linkFunction = value;
  }

  public Double getFuntionConvergence() {
    return this.funtionConvergence;
  }

  public void setFuntionConvergence(Double value) {
    this.funtionConvergence = value;
  }

  public Double getGradientConvergence() {
    return this.gradientConvergence;
  }

  public void setGradientConvergence(Double value) {
    this.gradientConvergence = value;
  }

  public double getMaximumIterations() {
    return this.maximumIterations;
  }

  public void setMaximumIterations(double value) {
    this.maximumIterations = value;
  }

  public boolean isNormalizeContinuousVars() {
    return this.normalizeContinuousVars;
  }

  public void setNormalizeContinuousVars(boolean value) {
    this.normalizeContinuousVars = value;
  }

  public EnumTweediePowerSpecification getTweediePowerSpecification() {
    return this.tweediePowerSpecification;
  }

  public void setTweediePowerSpecification(EnumTweediePowerSpecification value) {
    this.tweediePowerSpecification = value;
  }

  public Double getTweediePower() {
    return this.tweediePower;
  }

  public void setTweediePower(Double value) {
    this.tweediePower = value;
  }

  public ResultDefinition getTests3ResultDefinition() {
    return this.tests3ResultDefinition;
  }

  public void setTests3ResultDefinition(ResultDefinition value) {
    this.tests3ResultDefinition = value;
  }

  public ResultDefinition getParameterEstimatesResultDefinition() {
    return this.parameterEstimatesResultDefinition;
  }

  public void setParameterEstimatesResultDefinition(ResultDefinition value) {
    this.parameterEstimatesResultDefinition = value;
  }

  public ResultDefinition getIterationHistoryResultDefinition() {
    return this.iterationHistoryResultDefinition;
  }

  public void setIterationHistoryResultDefinition(ResultDefinition value) {
    this.iterationHistoryResultDefinition = value;
  }

  public ResultDefinition getConvergenceResultDefinition() {
    return this.convergenceResultDefinition;
  }

  public void setConvergenceResultDefinition(ResultDefinition value) {
    this.convergenceResultDefinition = value;
  }

  /**
   * When variable selection is lasso or alasso, only five fixed scored columns are valid, in the
   * order added. Any other selection, including null, takes the full GLM list from
   * EnumFitModelScoredTableColumn.
   */
  protected List<EnumFitModelScoredTableColumn> getValidGeneratedXrefEnums() {
    List<EnumFitModelScoredTableColumn> retval = new ArrayList<>();
    EnumFitModelVariableSelection variableSelectionType = getVariableSelectionType();
    if (variableSelectionType == EnumFitModelVariableSelection.lasso || variableSelectionType == EnumFitModelVariableSelection.alasso) {
      retval.add(EnumFitModelScoredTableColumn.ilinkglm);
      retval.add(EnumFitModelScoredTableColumn.resid);
      retval.add(EnumFitModelScoredTableColumn.predglm);
      retval.add(EnumFitModelScoredTableColumn.pearsonglm);
      retval.add(EnumFitModelScoredTableColumn.fitrole);
    } else {
      retval = EnumFitModelScoredTableColumn.getValidValuesForGlm();
    }
    return retval;
  }

  /**
   * Starts from the parent hash and folds in every field of this class with multiplier 31,
   * including the result definitions and targetCalcBirdName. This mirrors equals, so equal
   * definitions hash alike.
   */
  public int hashCode() {
    int prime = 31;
    int result = super.hashCode();
    result = 31 * result + ((this.convergenceResultDefinition == null) ? 0 : this.convergenceResultDefinition.hashCode());
    result = 31 * result + ((this.distribution == null) ? 0 : this.distribution.hashCode());
    result = 31 * result + ((this.funtionConvergence == null) ? 0 : this.funtionConvergence.hashCode());
    result = 31 * result + ((this.gradientConvergence == null) ? 0 : this.gradientConvergence.hashCode());
    result = 31 * result + ((this.iterationHistoryResultDefinition == null) ? 0 : this.iterationHistoryResultDefinition.hashCode());
    result = 31 * result + ((this.linkFunction == null) ? 0 : this.linkFunction.hashCode());
    long temp = Double.doubleToLongBits(this.maximumIterations);
    // Folds the 64 bits of maximumIterations into an int in the same way Double.hashCode does,
    // which keeps it consistent with the bit comparison in equals.
    result = 31 * result + (int) (temp ^ temp >>> 32L);
    // The constants 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = 31 * result + (this.normalizeContinuousVars ? 1231 : 1237);
    result = 31 * result + ((this.offsetVariable == null) ? 0 : this.offsetVariable.hashCode());
    result = 31 * result + ((this.parameterEstimatesResultDefinition == null) ? 0 : this.parameterEstimatesResultDefinition.hashCode());
    result = 31 * result + ((this.targetCalcBirdName == null) ? 0 : this.targetCalcBirdName.hashCode());
    result = 31 * result + ((this.tests3ResultDefinition == null) ? 0 : this.tests3ResultDefinition.hashCode());
    result = 31 * result + ((this.tweediePower == null) ? 0 : this.tweediePower.hashCode());
    result = 31 * result + ((this.tweediePowerSpecification == null) ? 0 : this.tweediePowerSpecification.hashCode());
    return result;
  }

  /**
   * Parent equality is checked first, then the exact runtime class, so a subclass instance never
   * equals a plain GlmDefinition. Enums are compared by identity, boxed values with equals and
   * null-safe branches, and maximumIterations by bits, so NaN equals NaN while 0.0 differs from
   * -0.0.
   */
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    GlmDefinition other = (GlmDefinition) obj;
    if (this.convergenceResultDefinition == null) {
      if (other.convergenceResultDefinition != null)
        return false;
    } else if (!this.convergenceResultDefinition.equals(other.convergenceResultDefinition)) {
      return false;
    }
    if (this.distribution != other.distribution)
      return false;
    if (this.funtionConvergence == null) {
      if (other.funtionConvergence != null)
        return false;
    } else if (!this.funtionConvergence.equals(other.funtionConvergence)) {
      return false;
    }
    if (this.gradientConvergence == null) {
      if (other.gradientConvergence != null)
        return false;
    } else if (!this.gradientConvergence.equals(other.gradientConvergence)) {
      return false;
    }
    if (this.iterationHistoryResultDefinition == null) {
      if (other.iterationHistoryResultDefinition != null)
        return false;
    } else if (!this.iterationHistoryResultDefinition.equals(other.iterationHistoryResultDefinition)) {
      return false;
    }
    if (this.linkFunction != other.linkFunction)
      return false;
    if (Double.doubleToLongBits(this.maximumIterations) != Double.doubleToLongBits(other.maximumIterations))
      return false;
    if (this.normalizeContinuousVars != other.normalizeContinuousVars)
      return false;
    if (this.offsetVariable == null) {
      if (other.offsetVariable != null)
        return false;
    } else if (!this.offsetVariable.equals(other.offsetVariable)) {
      return false;
    }
    if (this.parameterEstimatesResultDefinition == null) {
      if (other.parameterEstimatesResultDefinition != null)
        return false;
    } else if (!this.parameterEstimatesResultDefinition.equals(other.parameterEstimatesResultDefinition)) {
      return false;
    }
    if (this.targetCalcBirdName == null) {
      if (other.targetCalcBirdName != null)
        return false;
    } else if (!this.targetCalcBirdName.equals(other.targetCalcBirdName)) {
      return false;
    }
    if (this.tests3ResultDefinition == null) {
      if (other.tests3ResultDefinition != null)
        return false;
    } else if (!this.tests3ResultDefinition.equals(other.tests3ResultDefinition)) {
      return false;
    }
    if (this.tweediePower == null) {
      if (other.tweediePower != null)
        return false;
    } else if (!this.tweediePower.equals(other.tweediePower)) {
      return false;
    }
    if (this.tweediePowerSpecification != other.tweediePowerSpecification)
      return false;
    return true;
  }

  /**
   * Lists this class's fields first, then nests the parent's toString inside "[super: ...]".
   */
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("GlmDefinition [offsetVariable=");
    builder.append(this.offsetVariable);
    builder.append(", distribution=");
    builder.append(this.distribution);
    builder.append(", linkFunction=");
    builder.append(this.linkFunction);
    builder.append(", funtionConvergence=");
    builder.append(this.funtionConvergence);
    builder.append(", gradientConvergence=");
    builder.append(this.gradientConvergence);
    builder.append(", maximumIterations=");
    builder.append(this.maximumIterations);
    builder.append(", normalizeContinuousVars=");
    builder.append(this.normalizeContinuousVars);
    builder.append(", tweediePowerSpecification=");
    builder.append(this.tweediePowerSpecification);
    builder.append(", tweediePower=");
    builder.append(this.tweediePower);
    builder.append(", tests3ResultDefinition=");
    builder.append(this.tests3ResultDefinition);
    builder.append(", parameterEstimatesResultDefinition=");
    builder.append(this.parameterEstimatesResultDefinition);
    builder.append(", iterationHistoryResultDefinition=");
    builder.append(this.iterationHistoryResultDefinition);
    builder.append(", convergenceResultDefinition=");
    builder.append(this.convergenceResultDefinition);
    builder.append(", targetCalcBirdName=");
    builder.append(this.targetCalcBirdName);
    builder.append(", [super: ");
    builder.append(super.toString());
    builder.append("]]");
    return builder.toString();
  }
}
