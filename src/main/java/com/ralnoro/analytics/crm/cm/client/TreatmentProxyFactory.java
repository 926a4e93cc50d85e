package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * Factory for getting proxy objects for communicating between the client and
 * server for performing the functionality of a Treatment Proxy.
 *
 */
public class TreatmentProxyFactory extends WebInterfaceFactory<TreatmentProxy>
{
    /** Singleton _factory object. */
    private static TreatmentProxyFactory _factory = null;

    /**
     * Constructor.
     */
    protected TreatmentProxyFactory(ApplicationContext context)
    {
        super("TreatmentProxyFactory", context);
    }

    /**
     * Get the singleton instance of this factory.
     * 
     * @return The singleton instance of this factory.
     */
    public static synchronized TreatmentProxyFactory getInstance(ApplicationContext context)
    {
        if (_factory == null) {
            _factory = new TreatmentProxyFactory(context);
        }
        return _factory;
    }
}
