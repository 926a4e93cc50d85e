/*
 * Wraps a ticketing HTTP invoker proxy bound to one service interface and URL, built entirely in
 * the constructor.
 */
package com.ralnoro.ci.services.common;

import com.ralnoro.svcs.remoting.client.SASClientTicketingProxy;

import org.springframework.remoting.httpinvoker.CommonsHttpInvokerRequestExecutor;

public class ServiceInvoker {
  private final SASClientTicketingProxy proxy = new SASClientTicketingProxy();
  private final String serviceClass;

  public ServiceInvoker(Class<?> serviceInterface, String serviceUrl) {
    this.proxy.setServiceInterface(serviceInterface);
    this.proxy.setServiceUrl(serviceUrl);
    final CommonsHttpInvokerRequestExecutor exec = new CommonsHttpInvokerRequestExecutor();
    this.proxy.setHttpInvokerRequestExecutor(exec);
    // Runs after the interface, URL and Commons HTTP request executor are set, so the proxy that
    // getService returns is built with them.
    this.proxy.afterPropertiesSet();
    this.serviceClass = serviceInterface.getName();
  }

  public String getUrl() {
    return this.proxy.getServiceUrl();
  }

  public Object getService() {
    return this.proxy.getObject();
  }

  @Override
  public String toString() {
    return "ServiceInvoker: serviceClass=" + this.serviceClass + " , serviceUrl="
        + this.proxy.getServiceUrl();
  }
}
