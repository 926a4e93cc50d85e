/*
 * Represents one linear regression step in a procedural query. Copying, definition updates and
 * unique-query preparation all delegate to the shared fit-model step, with this class fixing the
 * concrete types involved. It also declares that the step needs the statistics license but not the
 * dmml one.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;

public class LinearRegressionStep extends AbstractFitModelStep
{

   public LinearRegressionStep()
   {
   }
   
   protected LinearRegressionStep(LinearRegressionStep other)
   {
      super(other);
   }
   
   @Override
   public LinearRegressionStep copy()
   {
      return new LinearRegressionStep(this);
   }
   
   @Override
   public void updateDefinition(int stepIndex, StepExecutorInterface baseDefinition)
   {
      // The cast requires the executor to be a LinearRegressionDefinition; any other
      // implementation fails with ClassCastException before the shared update runs.
      LinearRegressionDefinition definition = (LinearRegressionDefinition) baseDefinition;
      
      super.updateDefinition(stepIndex, definition);
   }

   @Override
   protected LinearRegressionStep getStepForUniqueQuery(AbstractProceduralQueryDefinition definition, QueryProperties queryProperties)
   {
      // A fresh step is filled by the inherited method rather than copied, so it holds only what
      // fillStepForUniqueQuery sets.
      LinearRegressionStep copy = new LinearRegressionStep();
      
      super.fillStepForUniqueQuery(copy, definition, queryProperties);
      
      return copy;
   }

   @Override
   public boolean requiresStatisticsLicenseToRun()
   {
      return true;
   }

   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("LinearRegressionStep [");
      builder.append(", ");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

   @Override
   public boolean requiresDmmlLicenseToRun()
   {
      return false;
   }
}
