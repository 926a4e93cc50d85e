package com.ralnoro.ci.services.common.plugins;

/**
 * An operation implementing this interface should provide a way for
 * the Command Processor (the plugin layer namely) to get execution statuses
 * other than just a reference to a Java Exception instance (or subclass of Exception).
 */
public interface ResultOperation
   extends Operation {

   /**
    * Failures should be added to the result rather than thrown; unchecked exceptions still reach
    * the processor's catch.
    */
   public void execute( Component target, Result result);
}
