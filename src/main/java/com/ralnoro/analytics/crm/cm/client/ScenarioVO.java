package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;

/**
 * View object to hold scenario data.
 */
public class ScenarioVO extends BaseVO
{
   /**
    * Plain data holder for a scenario. All fields are public and nothing is validated.
    */
   private static final long serialVersionUID = 1L;

   /* Unique ID of the scenario */
   public int id;
   /* Unique name of the scenario */
   public String name;
   /* Description of the scenario */
   public String description;
   /* Status of the scenario */
   public String scenarioStatus;
   /* Last date modified */
   public Date dateModified;
   /* Last person to make a modification */
   public String whoModified;

   /* Flag to indicate this scenario is selected as the default for the planning hub */
   public boolean preferred;
   /* Owner of the scenario (createdby)*/
   public String owner;
}
