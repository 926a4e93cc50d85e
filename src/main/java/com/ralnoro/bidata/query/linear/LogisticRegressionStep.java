package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;

/**
 * This class represents a step within the query that involves logistic regression computation
 */
public class LogisticRegressionStep extends AbstractFitModelStep
{
  /**
   * Column to use as an offset for this logistic regression step
   */
  @RomInfo(purpose="offsetVariable", romType=RomInfo.RomType.Reference)
  protected String offsetVariable = null;

  /**
   * The link function for this regression
   */
  @RomInfo(purpose="linkFunction")
  protected EnumLinkFunction linkFunction = EnumLinkFunction.logit;

  /**
   * Log-likelihood convergence tolerance for estimation of model coefficients
   */
  @RomInfo(purpose="functionConvergence", min=0.0, max=1.0)
  protected Double funtionConvergence = null;

  /**
   * Gradient convergence tolerance for estimation of model coefficients
   */
  @RomInfo(purpose="gradientConvergence", min=0.0, max=1.0)
  protected Double gradientConvergence = null;

  /**
   * Maximum number of iterations
   */
  @RomInfo(purpose="maximumIterations", min=1.0, max=100.0)
  protected double maximumIterations = 50.0;


  /**
   * Constructor
   */
  public LogisticRegressionStep()
  {
    // Leaves every field at its declared default: logit link, 50 iterations, and null offset and
    // tolerances.
    super();
  }

  /**
   * Copy constructor
   * @param otherRegressionStep to copy from
   */
  protected LogisticRegressionStep(LogisticRegressionStep otherRegressionStep)
  {
    // The base class copies its own state first. Any new field here must also be copied in
    // getStepForUniqueQuery, passed on in updateDefinition, and added to hashCode, equals and
    // toString.
    super(otherRegressionStep);

    this.offsetVariable = otherRegressionStep.offsetVariable;
    this.linkFunction = otherRegressionStep.linkFunction;
    this.funtionConvergence = otherRegressionStep.funtionConvergence;
    this.gradientConvergence = otherRegressionStep.gradientConvergence;
    this.maximumIterations = otherRegressionStep.maximumIterations;
  }


  @Override
  public LogisticRegressionStep copy()
  {
    return new LogisticRegressionStep(this);
  }


  /**
   * Pushes this step's settings into the executor definition. The first instanceof that matches
   * wins, so the order of the branches matters for any type that matches both. Any other type gets
   * only the base-class settings.
   */
  @Override
  public void updateDefinition(int baseIndex, StepExecutorInterface definition)
  {
    if (definition instanceof LogisticRegressionDefinition)
    {
      LogisticRegressionDefinition regressionDefinition = (LogisticRegressionDefinition)definition;
      super.updateDefinition(baseIndex, regressionDefinition);

      regressionDefinition.setOffsetVariable(offsetVariable);
      regressionDefinition.setLinkFunction(linkFunction);
      // Null tolerances are passed through as null, not replaced by a default.
      regressionDefinition.setFuntionConvergence(funtionConvergence);
      regressionDefinition.setGradientConvergence(gradientConvergence);
      regressionDefinition.setMaximumIterations(maximumIterations);
    }
    else if (definition instanceof GlmDefinition)
    {
      GlmDefinition glmDefinition = (GlmDefinition)definition;
      super.updateDefinition(baseIndex, glmDefinition);

      glmDefinition.setOffsetVariable(offsetVariable);
      glmDefinition.setLinkFunction(linkFunction);
      glmDefinition.setFuntionConvergence(funtionConvergence);
      glmDefinition.setGradientConvergence(gradientConvergence);
      glmDefinition.setMaximumIterations(maximumIterations);
    }
    else
    {
      super.updateDefinition(baseIndex, definition);
    }
  }


  /**
   * Protected utility method that creates a step for the unique query
   * @param definition The backing definition for this query
   * @param queryProperties Query properties for this query
   * @return The newly created step, as a copy of this step
   */
  @Override
  protected LogisticRegressionStep getStepForUniqueQuery(AbstractProceduralQueryDefinition definition,
                                                         QueryProperties queryProperties)
  {
    // Starts from the no-argument constructor rather than the copy constructor, so the base state
    // comes only from fillStepForUniqueQuery below.
    LogisticRegressionStep newStep = new LogisticRegressionStep();
    newStep.offsetVariable = this.offsetVariable;
    newStep.linkFunction = this.linkFunction;
    newStep.funtionConvergence = this.funtionConvergence;
    newStep.gradientConvergence = this.gradientConvergence;
    newStep.maximumIterations = this.maximumIterations;

    // Runs after the fields above are set, so the base class sees a step whose own settings are
    // already filled in.
    super.fillStepForUniqueQuery(newStep, definition, queryProperties);

    return newStep;
  }


  /**
   * A column to use as an offset for this logistic regression step
   * @return the offset variable
   */
  public String getOffsetVariable()
  {
    return offsetVariable;
  }

  /**
   * A setter method for specifying a column to use as an offset for this logistic regression step
   * @param offsetVariable the offset variable
   */
  public void setOffsetVariable(String offsetVariable)
  {
    this.offsetVariable = offsetVariable;
  }

  /**
   * The link function for this regression
   * @return the link function
   */
  public EnumLinkFunction getLinkFunction()
  {
    return linkFunction;
  }

  /**
   * A setter method for specifying a link function for this regression
   * @param linkFunction the link function
   */
  public void setLinkFunction(EnumLinkFunction linkFunction)
  {
    this.linkFunction = linkFunction;
  }

  /**
   * Log-likelihood convergence tolerance for estimation of model coefficients
   * @return the tolerance
   */
  public Double getFuntionConvergence()
  {
    return funtionConvergence;
  }

  /**
   * A setter method for specifying Log-likelihood convergence tolerance for estimation of model coefficients
   * @param funtionConvergence the tolerance
   */
  public void setFuntionConvergence(Double funtionConvergence)
  {
    this.funtionConvergence = funtionConvergence;
  }

  /**
   * Gradient convergence tolerance for estimation of model coefficients
   * @return the tolerance
   */
  public Double getGradientConvergence()
  {
    return gradientConvergence;
  }

  /**
   * A setter method for Gradient convergence tolerance for estimation of model coefficients
   * @param gradientConvergence the tolerance
   */
  public void setGradientConvergence(Double gradientConvergence)
  {
    this.gradientConvergence = gradientConvergence;
  }

  /**
   * Maximum number of iterations
   * @return the number of iterations
   */
  public double getMaximumIterations()
  {
    return maximumIterations;
  }

  /**
   * A setter method for specifying the maximum number of iterations
   * @param maximumIterations the number of iterations
   */
  public void setMaximumIterations(double maximumIterations)
  {
    this.maximumIterations = maximumIterations;
  }


  @Override
  public boolean requiresStatisticsLicenseToRun()
  {
    // This step always needs the statistics license and never the DMML one.
    return true;
  }


  @Override
  public boolean requiresDmmlLicenseToRun()
  {
    return false;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((funtionConvergence == null) ? 0 : funtionConvergence.hashCode());
    result = prime * result + ((gradientConvergence == null) ? 0 : gradientConvergence.hashCode());
    result = prime * result + ((linkFunction == null) ? 0 : linkFunction.hashCode());
    long temp;
    // Hashes the bit pattern so that it agrees with equals, which also compares bits.
    temp = Double.doubleToLongBits(maximumIterations);
    result = prime * result + (int)(temp ^ (temp >>> 32));
    result = prime * result + ((offsetVariable == null) ? 0 : offsetVariable.hashCode());
    return result;
  }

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
    // Exact class match, so a subclass instance is never equal to a LogisticRegressionStep, even
    // with the same values.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    LogisticRegressionStep other = (LogisticRegressionStep)obj;
    if (funtionConvergence == null)
    {
      if (other.funtionConvergence != null)
      {
        return false;
      }
    }
    else if (!funtionConvergence.equals(other.funtionConvergence))
    {
      return false;
    }
    if (gradientConvergence == null)
    {
      if (other.gradientConvergence != null)
      {
        return false;
      }
    }
    else if (!gradientConvergence.equals(other.gradientConvergence))
    {
      return false;
    }
    if (linkFunction != other.linkFunction)
    {
      return false;
    }
    // Bit comparison treats NaN as equal to NaN, and 0.0 as different from -0.0, unlike ==.
    if (Double.doubleToLongBits(maximumIterations) != Double.doubleToLongBits(other.maximumIterations))
    {
      return false;
    }
    if (offsetVariable == null)
    {
      if (other.offsetVariable != null)
      {
        return false;
      }
    }
    else if (!offsetVariable.equals(other.offsetVariable))
    {
      return false;
    }
    return true;
  }

  @Override
  public String toString()
  {
    return "LogisticRegressionStep [offsetVariable=" + offsetVariable + ", linkFunction=" + linkFunction
        + ", funtionConvergence=" + funtionConvergence + ", gradientConvergence=" + gradientConvergence
        + ", maximumIterations=" + maximumIterations + ", " + super.toString() + "]";
  }
}
