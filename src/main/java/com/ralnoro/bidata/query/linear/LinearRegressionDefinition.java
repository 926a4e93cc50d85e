/*
 * Defines a linear regression fit-model query. On top of the shared fit-model settings it holds
 * two result table layouts and an optional replacement name for the dependent variable. An
 * instance is built empty, by reading a report-model data definition through readRom, or by
 * copying another. getDefinitionForUniqueQuery starts from an empty instance and lets the
 * inherited fill step populate it. Once setTargetCalculationData has supplied a name,
 * getDependentVariable returns that name, while getOriginalDependentVariable still gives the
 * stored variable; the scored-table columns it may generate depend on the variable selection type.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

public class LinearRegressionDefinition extends AbstractFitModelDefinition
{
   /**
    * Layout of the tests3 result table: one group entry followed by five columns. These are an
    * effect label string and four numeric columns, with the two degree-of-freedom columns
    * formatted COMMA12.0 and the F value and its probability formatted BEST8. Each column carries
    * its own localization token for its label.
    */
   @RomInfos(value={
         @RomInfo(purpose="tests3", localizeToken="linear.regression.tests3.txt"),
         @RomInfo(group="tests3", purpose="effectLabel", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="linear.regression.tests3.effect.label.txt"),
         @RomInfo(group="tests3", purpose="numDf", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA12.0", localizeToken="linear.regression.tests3.num.df.txt"),
         @RomInfo(group="tests3", purpose="denDf", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA12.0", localizeToken="linear.regression.tests3.den.df.txt"),
         @RomInfo(group="tests3", purpose="fValue", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="linear.regression.tests3.f.value.txt"),
         @RomInfo(group="tests3", purpose="probF", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="linear.regression.tests3.prob.f.txt"),
   })
   private ResultDefinition tests3ResultDefinition = null;
   
   /**
    * Layout of the parameter estimates table: effect label and parameter name as string columns,
    * then estimate, standard error, t statistic and its probability as numeric columns, all four
    * formatted BEST8.
    */
   @RomInfos(value={
         @RomInfo(purpose="parameterEstimates", localizeToken="linear.regression.parameter.estimates.txt"),
         @RomInfo(group="parameterEstimates", purpose="effectLabel", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="linear.regression.parameter.estimates.effect.label.txt"),
         @RomInfo(group="parameterEstimates", purpose="parameter", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="linear.regression.parameter.estimates.parameter.txt"),
         @RomInfo(group="parameterEstimates", purpose="estimate", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="linear.regression.parameter.estimates.estimate.txt"),
         @RomInfo(group="parameterEstimates", purpose="standardErrorStatistic", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="linear.regression.parameter.estimates.standard.error.statistic.txt"),
         @RomInfo(group="parameterEstimates", purpose="tStatistic", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="linear.regression.parameter.estimates.t.statistic.txt"),
         @RomInfo(group="parameterEstimates", purpose="probT", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="linear.regression.parameter.estimates.prob.t.txt"),
   })
   private ResultDefinition parameterEstimatesResultDefinition = null;
   
   /**
    * When non-null, replaces the dependent variable reported by getDependentVariable; null means
    * the stored variable is used.
    */
   private String targetCalcBirdName;
      
 
   public LinearRegressionDefinition()
   {
   }
   
   /**
    * All field state of this instance comes from readRom applied to the report model's data
    * definition.
    */
   public LinearRegressionDefinition(RomDataDefinition romDataDefinition,
         DataItemResolutionInfo dataItemResolutionInfo,
         List<ExpressionParameterInterface> expressionParameterList)
   {
      readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
   }
   
   /**
    * Copies inherited state, then the fit-model inputs through fillDefinitionWithInput with
    * copyForKey false. The two result definitions are assigned by reference, so the copy and the
    * source share the same ResultDefinition objects, and mutating one of those objects is visible
    * through both instances.
    */
   public LinearRegressionDefinition(LinearRegressionDefinition other)
   {
      super(other);
      fillDefinitionWithInput(other, false);
     
      this.tests3ResultDefinition = other.tests3ResultDefinition;
      this.parameterEstimatesResultDefinition = other.parameterEstimatesResultDefinition;
      this.targetCalcBirdName = other.targetCalcBirdName;
   }
   
   /**
    * Delegates entirely to the shared fit-model handling; this class adds no inputs of its own.
    */
   @Override
   public void fillDefinitionWithInput(AbstractFitModelDefinition other, boolean copyForKey)
   {
      super.fillDefinitionWithInput(other, copyForKey);
      // nothing to do
   }

   /**
    * Gets a copy of this instance.
    * @return The copy.
    */
   @Override
   public LinearRegressionDefinition copy()
   {
      return new LinearRegressionDefinition(this);
   }
   
   /**
    * Builds a new definition filled in for the unique query of the given multi-result.
    * @return The new definition
    */
   @Override
   public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query, QueryProperties queryProperties)
   {
      // Creates an empty instance rather than a copy, so the unique-query definition holds only
      // what fillDefinitionForUniqueQuery sets. This method itself copies neither the result table
      // layouts nor the target name.
      LinearRegressionDefinition copy = new LinearRegressionDefinition();
      
      fillDefinitionForUniqueQuery(copy, query, queryProperties);
      
      return copy;
   }
   
   @Override
   public String getOriginalDependentVariable()
   {
      // Bypasses the override below and always returns the inherited dependent variable, even when
      // a target calculation name is set.
      return super.getDependentVariable();
   }
   
   @Override
   public String getDependentVariable()
   {
      // Example: with a stored dependent variable of Sales and an earlier
      // setTargetCalculationData("calcA"), this returns calcA. After
      // setTargetCalculationData(null) it returns Sales again.
      String retval = super.getDependentVariable();
      
      if (targetCalcBirdName != null)
         retval = targetCalcBirdName;

      return retval;
   }

   /**
    * Passing null clears the override.
    */
   public void setTargetCalculationData(String targetCalcBirdName)
   {
      this.targetCalcBirdName = targetCalcBirdName;
   }

   public ResultDefinition getTests3ResultDefinition()
   {
      return tests3ResultDefinition;
   }

   public void setTests3ResultDefinition(ResultDefinition tests3ResultDefinition)
   {
      this.tests3ResultDefinition = tests3ResultDefinition;
   }

   public ResultDefinition getParameterEstimatesResultDefinition()
   {
      return parameterEstimatesResultDefinition;
   }

   public void setParameterEstimatesResultDefinition(ResultDefinition parameterEstimatesResultDefinition)
   {
      this.parameterEstimatesResultDefinition = parameterEstimatesResultDefinition;
   }

   /**
    * Seeds with the inherited hash, then folds in the three fields declared here, the same set
    * that equals compares after super.equals.
    */
   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = super.hashCode();
      result = prime * result + ((parameterEstimatesResultDefinition == null) ? 0 : parameterEstimatesResultDefinition.hashCode());
      result = prime * result + ((targetCalcBirdName == null) ? 0 : targetCalcBirdName.hashCode());
      result = prime * result + ((tests3ResultDefinition == null) ? 0 : tests3ResultDefinition.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      // The inherited comparison runs first, so the parent's fields must match before the local
      // ones are checked.
      if (!super.equals(obj))
      {
         return false;
      }
      if (getClass() != obj.getClass())
      {
         return false;
      }
      LinearRegressionDefinition other = (LinearRegressionDefinition) obj;
      if (parameterEstimatesResultDefinition == null)
      {
         if (other.parameterEstimatesResultDefinition != null)
         {
            return false;
         }
      }
      else if (!parameterEstimatesResultDefinition.equals(other.parameterEstimatesResultDefinition))
      {
         return false;
      }
      if (targetCalcBirdName == null)
      {
         if (other.targetCalcBirdName != null)
         {
            return false;
         }
      }
      else if (!targetCalcBirdName.equals(other.targetCalcBirdName))
      {
         return false;
      }
      if (tests3ResultDefinition == null)
      {
         if (other.tests3ResultDefinition != null)
         {
            return false;
         }
      }
      else if (!tests3ResultDefinition.equals(other.tests3ResultDefinition))
      {
         return false;
      }
      return true;
   }

   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("LinearRegressionDefinition [tests3ResultDefinition=");
      builder.append(tests3ResultDefinition);
      builder.append(", parameterEstimatesResultDefinition=");
      builder.append(parameterEstimatesResultDefinition);
      builder.append(", targetCalcBirdName=");
      builder.append(targetCalcBirdName);
      builder.append(", [super: ");
      builder.append(super.toString());
      builder.append("]]");
      return builder.toString();
   }

   @Override
   protected List<EnumFitModelScoredTableColumn> getValidGeneratedXrefEnums()
   {
      // For the lasso and alasso selection types only three columns are offered: predlin, resid
      // and fitrole. Any other type, including a null selection type, falls to the general linear
      // list.
      List<EnumFitModelScoredTableColumn> retval = new ArrayList<EnumFitModelScoredTableColumn>();

      EnumFitModelVariableSelection variableSelectionType = this.getVariableSelectionType();
      if (variableSelectionType == EnumFitModelVariableSelection.lasso ||
            variableSelectionType == EnumFitModelVariableSelection.alasso)
      {
         retval.add(EnumFitModelScoredTableColumn.predlin);
         retval.add(EnumFitModelScoredTableColumn.resid);
         retval.add(EnumFitModelScoredTableColumn.fitrole);
      }
      else
      {
         // Replaces the empty list built above with the list the enum supplies.
         retval = EnumFitModelScoredTableColumn.getValidValuesForLinear();
      }

      return retval;
   }

   @Override
   public boolean requiresStatisticsLicenseToRun()
   {
      // Running a linear regression needs the statistics license but not the dmml one.
      return true;
   }

   @Override
   public boolean requiresDmmlLicenseToRun()
   {
      return false;
   }
}
