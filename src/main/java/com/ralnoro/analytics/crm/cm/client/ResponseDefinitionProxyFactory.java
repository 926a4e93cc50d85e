package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * Factory to get the proxy for the response definition web interfaces.
 */
public class ResponseDefinitionProxyFactory extends WebInterfaceFactory<ResponseDefinitionProxy>
{
    //********************************************************************************************
    // Initialization
    //********************************************************************************************

    private static ResponseDefinitionProxyFactory _factory = null;

    protected ResponseDefinitionProxyFactory(ApplicationContext context)
    {
        // The name passed to the superclass identifies this factory to the shared web interface
        // factory.
        super("ResponseDefinitionProxyFactory", context);
    }

    /**
     * Get the factory instance.
     * @param context Spring application context
     */
    public static synchronized ResponseDefinitionProxyFactory getInstance(ApplicationContext context)
    {
        if (_factory == null)
        {
            _factory = new ResponseDefinitionProxyFactory(context);
        }

        return _factory;
    }

}
