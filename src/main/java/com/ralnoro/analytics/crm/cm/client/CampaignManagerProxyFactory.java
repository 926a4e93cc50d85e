/*
 * Creates one shared factory on the first getInstance call. The synchronized method keeps
 * concurrent first calls from building two factories, and the context passed on any later call is
 * ignored.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class CampaignManagerProxyFactory extends WebInterfaceFactory<CampaignManagerProxy> {
    private static CampaignManagerProxyFactory _factory = null;
    
    protected CampaignManagerProxyFactory(ApplicationContext context) {
        super("CampaignManagerProxyFactory", context);        
    }
    
    public static synchronized CampaignManagerProxyFactory getInstance(ApplicationContext context) {
        if (_factory == null) {
            _factory = new CampaignManagerProxyFactory(context);
        }
        
        return _factory;
    }        
}
