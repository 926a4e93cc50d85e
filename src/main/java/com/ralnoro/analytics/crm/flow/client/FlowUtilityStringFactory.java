package com.ralnoro.analytics.crm.flow.client;

/**
 * Interface used with FlowUtilityLogger. Collections can be appended to FlowUtilityLogger objects
 * together with a factory for their elements. This factory is used to convert each individual
 * element into a String.
 */
public interface FlowUtilityStringFactory<T>
{

   /**
    * This is called once for each element of a collection appended to a FlowUtilityLogger.
    */
   public String createString(T itemToPrint);

}
