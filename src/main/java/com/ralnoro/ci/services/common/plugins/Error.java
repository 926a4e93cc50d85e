package com.ralnoro.ci.services.common.plugins;

import java.io.Serializable;

/**
 * Holds an error message that occurred processing an operation
 * against a component.
 * Implements {@link Serializable} to assure we can pass this back
 * to flex.
 */
public class Error
   implements Serializable {

   private static final long serialVersionUID = 1L;

   public Error( String plugin, String msg, Component comp, Operation op, boolean exception)
   {
      this.pluginName = plugin;
      this.errorMessage = msg;
      if( null != op)
      {
         // Only the operation type and the component's class name are kept, which keeps the error
         // serializable.
         this.failingOperation = op.getOperationType();
      }
      if( null != comp)
      {
         this.failingComponent = comp.getClass().getName();
      }
      this.isException = exception;
   }

   public Error( String plugin, String msg, Component comp, Operation op)
   {
      this( plugin, msg, comp, op, false);
   }

   /**
    * A public, mutable field; CommandImpl.addError reads it to order errors and to set the failed
    * flag.
    */
   public Boolean isException = false;
   public String pluginName;
   public String failingComponent;
   public String failingOperation;
   public String errorMessage;

   /**
    * Only the message, without plugin or component details.
    */
   public String toString() {
      return errorMessage;
   }

}
