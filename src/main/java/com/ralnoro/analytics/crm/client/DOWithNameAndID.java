package com.ralnoro.analytics.crm.client;

/**
 * Interface for data objects that have both a unique internal id and a name
 * that can be displayed on the screen.
 * 
 */
public interface DOWithNameAndID {

   /**
    * Get the object's name, as it will be displayed on the screen.
    * 
    * @return The display name for the object.
    */
   public String getName();

   /**
    * Get the object's unique internal id.
    * 
    * @return varchar property that uniquely identifies the object.
    */
   public String getId();

}
