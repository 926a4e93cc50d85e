/*
 * Looks up execution beans by their concrete ExecuteThreadBase subtype in the Spring context it is
 * handed, logging each request at debug level.
 */
package com.ralnoro.analytics.mo.services.factory;

import com.ralnoro.analytics.mo.services.impl.ExecuteThreadBase;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Creates execution beans from the Spring application context.
 */
public class ExecutionFactory implements ApplicationContextAware
{
    private static final Logger LOG = Logger.getLogger(ExecutionFactory.class);

    private ApplicationContext applicationContext;

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
    {
        this.applicationContext = applicationContext;
    }

    /**
     * Returns whatever getBean resolves for that type, so a call yields a new object only if that
     * bean is prototype-scoped; before setApplicationContext runs, the null context makes this
     * throw NullPointerException.
     */
    public <T extends ExecuteThreadBase<?>> T newExecution(Class<T> clazz)
    {
        LOG.debug("Create newExecution: " + clazz);
        return applicationContext.getBean(clazz);
    }

}
