package com.ralnoro.analytics.mo.processor;

/**
 * Singleton objects used to determine whether a request is being processed as part
 * of a RESTful call.
 *
 */
public class RestContext {
 
	  //true if this is a Rest service invocation
	  private static final ThreadLocal<Boolean> restContextThreadLocal = 
	    new ThreadLocal<Boolean>();
	
	  /**
	   * An unset value reads as FALSE, so callers never get null.
	   */
	  public static Boolean isRestContext() {return (restContextThreadLocal.get() != null ? restContextThreadLocal.get() : Boolean.FALSE);}
	  
	  public static void setRestContext(Boolean restContext) {
	    restContextThreadLocal.set(restContext);
	  }
	  
	  public static void clear()
	  {
		   // Removing the value instead of setting FALSE keeps pooled threads from holding a stale
		   // entry.
		   restContextThreadLocal.remove();
	  }
}
