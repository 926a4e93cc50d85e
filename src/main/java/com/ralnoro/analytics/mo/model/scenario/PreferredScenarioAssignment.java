/*
 * Holds one record of a scenario's preferred status for an optimization group and input data set,
 * with its owner, names, description, assignment time and whether it displaced another scenario.
 * It is a plain mutable bean: every method only reads or writes one field, with no checks or
 * derived values.
 */
package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;
import java.sql.Timestamp;

public class PreferredScenarioAssignment implements Serializable
{
  /**
   * String fields start as empty strings, so their getters return "" rather than null unless a
   * setter stores null.
   */
  private String optimizationGroupId = "";
  /**
   * The int ids default to 0, so an id that was never set reads as 0.
   */
  private int inputDataId;
  private int scenarioId;
  private boolean preferred;
  private String owner = "";
  private String optimizationGroupName = "";
  private String scenarioName = "";
  private String description = "";
  /**
   * Null until given through the constructor or setAssignedTimestamp; the getter returns the same
   * mutable Timestamp object, not a copy.
   */
  private Timestamp assignedTimestamp;
  /**
   * Starts false, and replacedScenarioId starts at 0; setting one never changes the other.
   */
  private boolean replacedPreferred = false;
  private int replacedScenarioId;
  

  public PreferredScenarioAssignment()
  {
  }

  /**
   * Fills only the preferred flag, owner, scenario name, description and timestamp; the group id
   * and the two int ids keep their defaults and must be set through the setters.
   */
  public PreferredScenarioAssignment(boolean preferred, String owner, String projectName, 
                                     String scenarioName, String description, Timestamp assignedDate)
  {
    this.preferred = preferred;
    this.owner = owner;
    this.scenarioName = scenarioName;
    this.description = description;
    this.assignedTimestamp = assignedDate;
  }
  
  public String getOptimizationGroupId()
  {
    return optimizationGroupId;
  }

  public void setOptimizationGroupId(String optimizationGroupId)
  {
    this.optimizationGroupId = optimizationGroupId;
  }

  public int getInputDataId()
  {
    return inputDataId;
  }

  public void setInputDataId(int inputDataId)
  {
    this.inputDataId = inputDataId;
  }

  public int getScenarioId()
  {
    return scenarioId;
  }

  public void setScenarioId(int scenarioId)
  {
    this.scenarioId = scenarioId;
  }

  public boolean isPreferred()
  {
    return preferred;
  }

  public void setPreferred(boolean preferred)
  {
    this.preferred = preferred;
  }
  
  public Timestamp getAssignedTimestamp()
  {
    return assignedTimestamp;
  }
  
  public void setAssignedTimestamp(Timestamp assignedDate)
  {
    this.assignedTimestamp = assignedDate;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getScenarioName()
  {
    return scenarioName;
  }

  public void setScenarioName(String scenarioName)
  {
    this.scenarioName = scenarioName;
  }

  public String getOptimizationGroupName()
  {
    return optimizationGroupName;
  }
  
  public void setOptimizationGroupName(String optimizationGroupName)
  {
    this.optimizationGroupName = optimizationGroupName;
  }

  public boolean isReplacedPreferred()
  {
    return replacedPreferred;
  }
  
  public void setReplacedPreferred(boolean replacedPreferred)
  {
    this.replacedPreferred = replacedPreferred;
  }
  
  public int getReplacedScenarioId()
  {
    return replacedScenarioId;
  }
  
  public void setReplacedScenarioId(int replacedScenarioId)
  {
    this.replacedScenarioId = replacedScenarioId;
  }

  
}
