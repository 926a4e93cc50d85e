/* Stand-in for SASClientHttpServiceProxy: the platform remoting's HTTP invoker interceptor (outside code that no registry serves): Spring's HTTP invoker does the calls. */
package com.ralnoro.svcs.remoting.client;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.remoting.httpinvoker.HttpInvokerClientInterceptor;
import org.springframework.remoting.httpinvoker.HttpInvokerRequestExecutor;

/**
 * Calls a service over the HTTP invoker. Before the first call it initializes once: the request
 * executor that was set is installed and the service url is checked.
 */
public class SASClientHttpServiceProxy extends HttpInvokerClientInterceptor {

    protected HttpInvokerRequestExecutor requestExecutor;
    private volatile boolean initialized;

    @Override
    public void setHttpInvokerRequestExecutor(HttpInvokerRequestExecutor executor) {
        this.requestExecutor = executor;
        super.setHttpInvokerRequestExecutor(executor);
    }

    @Override
    public Object invoke(MethodInvocation mi) throws Throwable {
        if (!initialized) {
            initialize(mi);
        }
        return super.invoke(mi);
    }

    /** Installs the request executor and checks that there is a service url to call. */
    protected synchronized void initialize(MethodInvocation mi) {
        if (initialized) {
            return;
        }
        if (getServiceUrl() == null) {
            throw new IllegalStateException("No service url for " + mi.getMethod().getDeclaringClass().getName());
        }
        if (requestExecutor != null) {
            super.setHttpInvokerRequestExecutor(requestExecutor);
        }
        initialized = true;
    }
}
