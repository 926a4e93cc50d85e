/*
 * Lazily creates one shared ExportProxyFactory through the WebInterfaceFactory constructor,
 * passing a fixed name and the Spring application context.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class ExportProxyFactory extends WebInterfaceFactory<ExportProxy>{

    private static ExportProxyFactory _factory = null;

    protected ExportProxyFactory(ApplicationContext context) {
	 super("ExportProxyFactory", context);
 }

     /**
      * Synchronized so only one instance is built; later calls ignore their context argument.
      */
     synchronized public static ExportProxyFactory getInstance(ApplicationContext context) {
         if (_factory == null) {
             _factory = new ExportProxyFactory(context);
         }
         return _factory;
     }
}
