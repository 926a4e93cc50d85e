/*
 * Adds no methods to ServiceRegistryInterface; it is the type CIServiceRegistry implements.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

public interface CIServiceRegistryInterface extends ServiceRegistryInterface{

}
