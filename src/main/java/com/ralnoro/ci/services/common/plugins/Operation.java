/*
 * Defines the work a Command carries: the processor asks hasTarget of each registered component
 * and executes on matches. The constants name values getOperationType may return.
 */
package com.ralnoro.ci.services.common.plugins;

import java.io.Serializable;

public interface Operation
   extends Serializable {

   public static final String SELECT = "select";
   public static final String VALIDATE = "validate";
   public static final String LOAD = "load";
   public static final String CREATE = "create";
   public static final String SAVE = "save";
   public static final String DELETE = "delete";

   public static final String GENERATEMETA = "generatemeta";
   public static final String SCHEDULEMETA = "schedulemeta";

   public static final String GETMETALIBDETAILS = "getLibDetails";

   public static final String CLEARMETACACHE = "clearCache";

   public static final String BEFORESELECTION = "beforeSelection";
   public static final String GETMETHODS = "getMethods";
   public static final String RUNMETHOD = "runMethod";
   public String getOperationType();

   public Boolean hasTarget( Component component);

   /**
    * An exception here stops processing of the whole command and is recorded naming this
    * operation.
    */
   public void execute( Component component) throws Exception;
   
   public String getTargetType();

}
