/* Stand-in for the platform remoting's request executor that carries the caller's sign-in to the called server (outside code that no registry serves): sends the signed-in user with HTTP Basic, which the sign-in stand-in (svcs.security.authentication.web.SignInFilter) reads. */
package com.ralnoro.svcs.remoting.client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Base64;

import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;
import org.springframework.remoting.httpinvoker.HttpInvokerClientInterceptor;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerRequestExecutor;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Sends each HTTP invoker call with the credentials of the user signed in on the calling thread: the
 * name and credentials of the thread's Spring Security authentication. (A command line client that
 * logged on with the sign-in client has no such authentication: the sign-in client answers the
 * sign-in's challenge.) Declared as a bean, it is the request executor of every HTTP invoker proxy
 * of its Spring context.
 */
public class SignedInUserRequestExecutor extends SimpleHttpInvokerRequestExecutor implements BeanPostProcessor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    protected HttpURLConnection openConnection(HttpInvokerClientConfiguration config) throws IOException {
        HttpURLConnection connection = super.openConnection(config);
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (auth != null) {
            String credentials = auth.getCredentials() == null ? "" : auth.getCredentials().toString();
            String basic = Base64.getEncoder().encodeToString((auth.getName() + ":" + credentials).getBytes(UTF8));
            connection.setRequestProperty("Authorization", "Basic " + basic);
        }
        return connection;
    }

    public Object postProcessBeforeInitialization(Object bean, String beanName) {
        if (bean instanceof HttpInvokerClientInterceptor) {
            ((HttpInvokerClientInterceptor) bean).setHttpInvokerRequestExecutor(this);
        }
        return bean;
    }

    public Object postProcessAfterInitialization(Object bean, String beanName) {
        return bean;
    }
}
