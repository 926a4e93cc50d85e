package com.ralnoro.ci.services.common.plugins;

import java.io.Serializable;
import java.util.List;

public class PluginInformationVO
   implements Serializable {

   private static final long serialVersionUID = 1L;

   public String localizedName;

   /**
    *  Device/Plugin unique ID.
    */
   public String id;

   /** Product number, such as Base SAS™ is HBB instead of the SKU.*/
   public List<String> productNums;
   
   /** Indicates if the plugin requires the Prod Num to be present in all of the user's assigned solutions or only 1.
    *  Valid values can be found in PluginConstants
    * */
   public String licenseCheckType;
}
