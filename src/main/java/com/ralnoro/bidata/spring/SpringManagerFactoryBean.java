/*
 * Holds a SpringManager and a TrustedUserFactory supplied through its setters, and when asked for
 * its object assigns that factory to the manager and hands back the same manager instance,
 * reported as type SpringManager with isSingleton true.
 */
package com.ralnoro.bidata.spring;

import com.ralnoro.svcs.authentication.helper.TrustedUserFactory;

import org.springframework.beans.factory.FactoryBean;

public class SpringManagerFactoryBean implements FactoryBean<SpringManager>
{
    private SpringManager springManager = null;
    private TrustedUserFactory trustedUserFactory = null;
    
    public void setSpringManager(SpringManager springManager)
    {
        this.springManager = springManager;
    }
    
    public void setTrustedUserFactory(TrustedUserFactory trustedUserFactory)
    {
        this.trustedUserFactory = trustedUserFactory;
    }
    
    @Override
    public SpringManager getObject() throws Exception
    {
        springManager.setTrustedUserFactory(trustedUserFactory);
        return springManager;
    }

    @Override
    public Class<?> getObjectType()
    {
        return SpringManager.class;
    }

    @Override
    public boolean isSingleton()
    {
        return true;
    }

}
