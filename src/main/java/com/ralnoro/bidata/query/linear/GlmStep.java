/*
 * Holds the GLM-only settings of one step, extending the logistic regression step with
 * distribution, normalization and Tweedie power. updateDefinition lets the parent write its
 * settings into a GlmDefinition first and then sets these four values. getStepForUniqueQuery
 * builds the per-query form by setting the four fields and then letting the parent fill the rest.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;

public class GlmStep extends LogisticRegressionStep {
  @RomInfo(purpose = "distribution")
  private EnumDistribution distribution = EnumDistribution.normal;

  @RomInfo(purpose = "normalizeContinuousVars")
  private boolean normalizeContinuousVars = false;

  @RomInfo(purpose = "tweediePowerSpecification")
  private EnumTweediePowerSpecification tweediePowerSpecification = EnumTweediePowerSpecification.automatic;

  /**
   * Held as a primitive double, so unlike the definition's field it can never be null;
   * updateDefinition boxes it. The range matches the definition's: 1.1 to just below 2.
   */
  @RomInfo(purpose = "tweediePower", min = 1.1D, max = 1.999999999999999D)
  private double tweediePower = 1.5D;

  /**
   * A GLM step keeps the log link by default; the logistic regression step defaults to logit.
   */
  public GlmStep() {
    this.linkFunction = EnumLinkFunction.log;
  }

  /**
   * The parent copy constructor copies the inherited settings, including the link function, before
   * the four GLM fields are copied here.
   */
  protected GlmStep(GlmStep other) {
    super(other);
    this.distribution = other.distribution;
    this.normalizeContinuousVars = other.normalizeContinuousVars;
    this.tweediePowerSpecification = other.tweediePowerSpecification;
    this.tweediePower = other.tweediePower;
  }

  public GlmStep copy() {
    return new GlmStep(this);
  }

  /**
   * Casts to GlmDefinition, so any other executor throws ClassCastException. Calling super first
   * lets the parent write its shared settings before the GLM ones are added, and stepIndex is
   * passed straight through.
   */
  public void updateDefinition(int stepIndex, StepExecutorInterface baseDefinition) {
    GlmDefinition definition = (GlmDefinition) baseDefinition;
    super.updateDefinition(stepIndex, definition);
    definition.setDistribution(this.distribution);
    definition.setNormalizeContinuousVars(this.normalizeContinuousVars);
    definition.setTweediePowerSpecification(this.tweediePowerSpecification);
    // Boxes the primitive, so after this call the definition's tweediePower is never null.
    definition.setTweediePower(Double.valueOf(this.tweediePower));
  }

  /**
   * Starts from the no-argument constructor, so the link function begins as log before
   * fillStepForUniqueQuery applies the parent's settings for this query.
   */
  protected GlmStep getStepForUniqueQuery(AbstractProceduralQueryDefinition definition,
      QueryProperties queryProperties) {
    GlmStep copy = new GlmStep();
    copy.distribution = this.distribution;
    copy.normalizeContinuousVars = this.normalizeContinuousVars;
    copy.tweediePowerSpecification = this.tweediePowerSpecification;
    copy.tweediePower = this.tweediePower;
    super.fillStepForUniqueQuery(copy, definition, queryProperties);
    return copy;
  }

  public EnumDistribution getDistribution() {
    return this.distribution;
  }

  public void setDistribution(EnumDistribution value) {
    this.distribution = value;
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

  public double getTweediePower() {
    return this.tweediePower;
  }

  public void setTweediePower(double value) {
    this.tweediePower = value;
  }

  /**
   * Combines the parent hash with the four GLM fields; tweediePower is folded from its bit pattern
   * to match equals.
   */
  public int hashCode() {
    int prime = 31;
    int result = super.hashCode();
    result = 31 * result + ((this.distribution == null) ? 0 : this.distribution.hashCode());
    result = 31 * result + (this.normalizeContinuousVars ? 1231 : 1237);
    long temp = Double.doubleToLongBits(this.tweediePower);
    result = 31 * result + (int) (temp ^ temp >>> 32L);
    result = 31 * result + ((this.tweediePowerSpecification == null) ? 0 : this.tweediePowerSpecification.hashCode());
    return result;
  }

  /**
   * Parent equality is checked first, then the exact class; tweediePower is compared by bits, so
   * NaN matches NaN.
   */
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    GlmStep other = (GlmStep) obj;
    if (this.distribution != other.distribution)
      return false;
    if (this.normalizeContinuousVars != other.normalizeContinuousVars)
      return false;
    if (Double.doubleToLongBits(this.tweediePower) != Double.doubleToLongBits(other.tweediePower))
      return false;
    if (this.tweediePowerSpecification != other.tweediePowerSpecification)
      return false;
    return true;
  }

  /**
   * Prints the GLM fields and then the parent's toString inside the same brackets.
   */
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("GlmStep [distribution=");
    builder.append(this.distribution);
    builder.append(", normalizeContinuousVars=");
    builder.append(this.normalizeContinuousVars);
    builder.append(", tweediePowerSpecification=");
    builder.append(this.tweediePowerSpecification);
    builder.append(", tweediePower=");
    builder.append(this.tweediePower);
    builder.append(", ");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }
}
