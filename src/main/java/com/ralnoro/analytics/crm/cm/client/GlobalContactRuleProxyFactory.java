package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * A factory that services run-time requests for implementations of the
 * GlobalContactRuleProxy interface.
 *
 */
public class GlobalContactRuleProxyFactory extends
    WebInterfaceFactory<GlobalContactRuleProxy> {

    /**
     * Singleton instance of the factory.
     */
    private static GlobalContactRuleProxyFactory _factory = null;

    /**
     * Create a GlobalContactRuleProxyFactory.
     */
    protected GlobalContactRuleProxyFactory(ApplicationContext context) {
        // The name passed to super identifies this factory to WebInterfaceFactory.
        super("GlobalContactRuleProxyFactory", context);
    }

    /**
     * @see GlobalContactRuleProxyFactory
     * @param context Spring context for this factory.
     * @return The factory that creates implementations of the
     *   GlobalContactRuleProxy.
     */
    public static synchronized GlobalContactRuleProxyFactory getInstance(
        ApplicationContext context) {
        // The context from the first call is kept. Contexts passed in later calls are ignored.
        if (_factory == null) {
            _factory = new GlobalContactRuleProxyFactory(context);
        }
        return _factory;
    }
}
