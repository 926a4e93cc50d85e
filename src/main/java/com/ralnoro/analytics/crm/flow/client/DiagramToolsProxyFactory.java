/*
 * Factory for the DiagramToolsProxy web interface, registered under the name
 * "DiagramToolsProxyFactory" with the parent and built from a Spring ApplicationContext.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class DiagramToolsProxyFactory extends WebInterfaceFactory<DiagramToolsProxy> { 
	

	private static DiagramToolsProxyFactory _factory = null;	
	
	protected DiagramToolsProxyFactory(ApplicationContext context) {
		super("DiagramToolsProxyFactory", context);
	}
	
  /**
   * Lazy singleton guarded by synchronization: only the context passed on the first call is used,
   * and later calls return that same factory and ignore their argument.
   */
  public static synchronized DiagramToolsProxyFactory getInstance(ApplicationContext context){
    if (_factory == null){
      _factory = new DiagramToolsProxyFactory(context);
    }    
    return _factory;
  }	
}
