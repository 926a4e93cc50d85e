package com.ralnoro.ci.services.common.spring.development;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Bean Post Processor that will dump out a list of as many beans as possible
 * as each bean in TCI is being registered with the application context.
 * 
 */
public class DebugDumpRegiseredBeans implements BeanPostProcessor {

    /**
     * A debug post processor that only writes bean names to standard output and returns every bean
     * unchanged.
     */
    public DebugDumpRegiseredBeans() {

        System.out.println(this.getClass().getSimpleName() + " LIVES!");

    }

	@Override
	public Object postProcessBeforeInitialization(Object bean, String beanName)
			throws BeansException {

	    // Called before the init callbacks of each bean; beans created before this processor is
	    // registered are not listed.
	    System.out.println("Received bean instantiation notice for " + beanName);

	    return bean;

	}

	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName)
			throws BeansException {
		
		return bean;
		
	}

}
