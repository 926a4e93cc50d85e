package com.ralnoro.bidata.query.linear;

/**
 * A basic interface implemented by any step executor definition.
 */
public interface StepExecutorInterface
{
  /**
   * Mark that the step is running
   * @param running the new running state for the definition
   */
  void setStepRunning(boolean running);
  
  /**
   * Set the exclusion filter
   * @param exclusionFilter the new exclusion filter
   */
  void setExclusionFilter(String exclusionFilter);
  
  /**
   * Set whether this step is the first or not
   * @param first true if the first step
   */
  void setFirstStep(boolean first);
  
  /**
   * Set whether this step is the last or not
   * @param last true if the last step
   */
  void setLastStep(boolean last);
  
  /**
   * Get the number of steps
   * @return the number of steps
   */
  int getNumSteps();
}
