/*
 * Keeps one shared WebInterfaceFactory for FlowProxy. The synchronized getInstance builds it on
 * the first call from the given Spring ApplicationContext and returns that instance afterwards,
 * ignoring any later context.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * @see WebInterfaceFactory
 * @hidden
 * @review
 *
 */
public class FlowProxyFactory extends WebInterfaceFactory<FlowProxy> {
	private static FlowProxyFactory _factory = null;
  
  protected FlowProxyFactory(ApplicationContext context) {
    super("FlowProxyFactory", context);

    return;
  }

  public static synchronized FlowProxyFactory getInstance(ApplicationContext context) {
    if(_factory == null) {
      _factory = new FlowProxyFactory(context);
    }
    return _factory;
  }
}
