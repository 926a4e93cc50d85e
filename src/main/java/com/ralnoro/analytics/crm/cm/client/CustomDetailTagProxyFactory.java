package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * Factory for the custom detail tag proxy
 *
 */
public class CustomDetailTagProxyFactory extends WebInterfaceFactory<CustomDetailTagProxy>
{
  /**
   * This is a process-wide singleton. Only the first context passed to getInstance is used.
   */
  private static CustomDetailTagProxyFactory _factory = null;
	
  /**
   * This constructor is made protected to prevent 
   * code that doesn't extend this class from constructing
   * an instance directly.
   * @param context
   */
  protected CustomDetailTagProxyFactory(ApplicationContext context) {
    super("CustomDetailTagProxyFactory", context);
  }
  
  /**
   * Synchronized so that concurrent first calls create only one factory. A different context on a
   * later call is ignored.
   */
  public static synchronized CustomDetailTagProxyFactory getInstance(ApplicationContext context) {
    if (_factory == null) {
      _factory = new CustomDetailTagProxyFactory(context);
    }
    return _factory;
  }
}
