/*
 * Provides one shared factory for the calculated item manager proxy, built from its name and the
 * application context.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class CalculatedItemManagerProxyFactory extends WebInterfaceFactory<CalculatedItemManagerProxy> {

    private static CalculatedItemManagerProxyFactory _factory = null;

    protected CalculatedItemManagerProxyFactory(ApplicationContext context) {
        super("CalculatedItemManagerProxyFactory", context);
    }

    /**
     * Only the context from the first call is kept; later calls return the existing factory and
     * ignore their argument.
     */
    public static synchronized CalculatedItemManagerProxyFactory getInstance(ApplicationContext context) {
        if (_factory == null) {
            _factory = new CalculatedItemManagerProxyFactory(context);
        }
        return _factory;
    }
}
