/* Stand-in for SASClientTicketingProxy: the platform remoting's client proxy factory (outside code that no registry serves): Spring's HTTP invoker proxy factory does the work. */
package com.ralnoro.svcs.remoting.client;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/** Makes a proxy of a service interface that calls the service at its url over the HTTP invoker. */
public class SASClientTicketingProxy extends HttpInvokerProxyFactoryBean {
}
