/*
 * Keeps one shared CampaignProxyFactory: synchronized getInstance builds it on the first call from
 * that call's ApplicationContext and returns the same object afterward, ignoring any later
 * context.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class CampaignProxyFactory extends WebInterfaceFactory<CampaignProxy> {

    public static synchronized CampaignProxyFactory getInstance(ApplicationContext context) {
        if (_factory == null) {
            _factory = new CampaignProxyFactory(context);
        }

        return _factory;
    }

    protected CampaignProxyFactory(ApplicationContext context) {
        super("CampaignProxyFactory", context);
    }

    private static CampaignProxyFactory _factory = null;

}
