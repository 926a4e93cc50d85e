/*
 * Starts a Spring root web context the way ContextLoaderListener does in a container, over a mock
 * servlet context rooted at src/main/webapp. It then reaches the authorization service through
 * AuthorizationServiceHolder and checks that it is the context's authorizationService bean.
 * Requests about an unknown server must answer NotFound, and a grant for a table called not
 * temporary must throw TableAccessDenied. Key registration answers NotFound for an unknown host
 * and OK for localhost, after which a grant there returns a value. The context is destroyed in
 * finally whatever the outcome.
 */
package com.ralnoro.lasr.authorization.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.ralnoro.bidata.util.AuthorizationServiceHolder;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.context.AuthorizationContextImpl;
import com.ralnoro.lasr.authorization.exception.EnumErrorCode;
import com.ralnoro.lasr.authorization.exception.LASRAuthorizationException;
import com.ralnoro.lasr.authorization.service.param.AuthorizationRequestData;
import com.ralnoro.lasr.authorization.service.result.HttpResponseCode;
import com.ralnoro.services.user.UserService;

import java.util.Locale;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The authorization and key registration services as beans of the root context (WEB-INF/lasr-context.xml, started
 * as web.xml's listener starts it), reached as bidata reaches them, asked about an analytic server that the
 * metadata server does not hold.
 */
public class AuthorizationBeansTest {

    @Test
    public void authorizeAndGrantGoThroughTheBeans() throws Exception {
        // FileSystemResourceLoader resolves /WEB-INF/lasr-context.xml against src/main/webapp on
        // disk, so the test must run from the project directory.
        MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        servletContext.addInitParameter("application-name", "LASR Authorization Service");
        servletContext.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "/WEB-INF/lasr-context.xml");
        ServletContextEvent event = new ServletContextEvent(servletContext);
        ContextLoaderListener listener = new ContextLoaderListener();
        // The holder lookup below runs after this call, so it sees the beans of the started
        // context.
        listener.contextInitialized(event);
        try {
            AuthorizationService service = AuthorizationServiceHolder.getInstance().getAuthorizationService();
            assertSame(WebApplicationContextUtils.getWebApplicationContext(servletContext).getBean("authorizationService"), service);

            AuthorizationContextImpl context = new AuthorizationContextImpl();
            context.setLocalUserContext(new UserService().newUser("moadmin", "moadmin", "DefaultAuth"));
            context.setLocale(Locale.ENGLISH);
            // The action field carries the task's ordinal as a string, so reordering the Tasks
            // constants changes the request.
            AuthorizationRequestData fetch = AuthorizationRequestData.parse("{\"action\":\"" + Tasks.TASK_FETCHROWS.ordinal()
                    + "\",\"tableName\":\"LASRLIB.HPS.CARS\",\"machine\":\"lasr.example\",\"port\":\"10010\"}");
            // The result's code is an HttpResponseCode, and its numeric code is compared with
            // NotFound's.
            assertEquals(HttpResponseCode.NotFound.getCode(), service.authorize(fetch, context).getCode().getCode());
            AuthorizationRequestData terminate = AuthorizationRequestData.parse("{\"action\":\"" + Tasks.TASK_TERMINATE.ordinal()
                    + "\",\"machine\":\"lasr.example\",\"port\":\"10010\"}");
            assertEquals(HttpResponseCode.NotFound.getCode(), service.authorize(terminate, context).getCode().getCode());

            try {
                service.grantTempTableAccess("lasr.example", 10010, "CARS", Tasks.TASK_FETCHROWS, "not a temporary table");
                // This line is reached only when no exception is thrown. AssertionError is not a
                // LASRAuthorizationException, so the catch below does not hide it.
                throw new AssertionError("a grant for a table that is not temporary");
            } catch (LASRAuthorizationException e) {
                assertEquals(EnumErrorCode.TableAccessDenied, e.getErrorCode());
            }

            KeyRegistrationService keys = WebApplicationContextUtils.getWebApplicationContext(servletContext).getBean(KeyRegistrationService.class);
            // Registering a key for the unknown host also answers NotFound.
            HttpResponseCode notFound = keys.register("lasr.example", "10010", "1234").getCode();
            assertEquals(HttpResponseCode.NotFound.getCode(), notFound.getCode());
            // the details of the authorizations above are theirs alone
            assertEquals("", notFound.getDetails());
            // a random key often has its top bit set; grants are then signed with it
            assertEquals(HttpResponseCode.OK.getCode(), keys.register("localhost", "10010", "f0e1d2c3b4a59687").getCode().getCode());
            // With the key registered for localhost, a grant on _T_SALES with a null last argument
            // must return a non-null result.
            assertNotNull(service.grantTempTableAccess("localhost", 10010, "_T_SALES", Tasks.TASK_FETCHROWS, null));
        } finally {
            // Runs even when an assertion fails, so the started context is always shut down.
            listener.contextDestroyed(event);
        }
    }
}
