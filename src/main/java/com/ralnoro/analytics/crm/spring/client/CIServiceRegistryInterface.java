package com.ralnoro.analytics.crm.spring.client;

import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;

/**
 * Wraps the shared service registry interface.
 */
public interface CIServiceRegistryInterface extends SharedServiceRegistry {

}
