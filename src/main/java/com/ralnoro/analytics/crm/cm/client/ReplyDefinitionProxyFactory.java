/*
 * Hands out one shared factory, registered under the name "ReplyDefinitionProxyFactory", that
 * looks up ReplyDefinitionProxy implementations in a Spring ApplicationContext.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * WebInterfaceFactory for getting ReplyDefinitionProxy from Spring
 *
 */
public class ReplyDefinitionProxyFactory extends WebInterfaceFactory<ReplyDefinitionProxy>
{
   private static ReplyDefinitionProxyFactory _factory = null;
   
   protected ReplyDefinitionProxyFactory(ApplicationContext context)
   {
      super("ReplyDefinitionProxyFactory", context);
   }
   
   public static synchronized ReplyDefinitionProxyFactory getInstance(ApplicationContext context) 
   {
      // The instance is created lazily on the first call, and only that call's context is used;
      // contexts passed on later calls are ignored.
      if (_factory == null) _factory = new ReplyDefinitionProxyFactory(context);
      return _factory;
   }
}
