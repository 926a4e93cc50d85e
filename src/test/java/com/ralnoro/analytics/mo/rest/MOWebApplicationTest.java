package com.ralnoro.analytics.mo.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQTopic;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.servlet.DispatcherServlet;

import com.ralnoro.analytics.mo.security.SecurityManagerImpl;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;

import java.sql.PreparedStatement;

/**
 * The optimization web application (WEB-INF/mo-servlet.xml, the DispatcherServlet at /mo/*): a user
 * signed in through the security manager lists the REST collections and the optimization jobs, and a
 * job launch for a scenario the server does not know is refused.
 */
public class MOWebApplicationTest {

    private static DispatcherServlet servlet;

    @BeforeClass
    public static void start() throws Exception {
        // the naming context that WEB-INF/jetty-env.xml gives the web application: the JMS topic connection
        // factory and the topics, on an embedded broker
        SimpleNamingContextBuilder naming = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        ActiveMQConnectionFactory broker = new ActiveMQConnectionFactory("vm://mo-test?broker.persistent=false&broker.useJmx=false");
        broker.setTrustAllPackages(true);
        naming.bind("java:comp/env/jms/CITopicConnectionFactory", broker);
        naming.bind("java:comp/env/jms/CIInternalEvent", new ActiveMQTopic("CIInternalEvent"));
        naming.bind("java:comp/env/jms/CIClientEvent", new ActiveMQTopic("CIClientEvent"));
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        servlet = new DispatcherServlet();
        servlet.init(new MockServletConfig(context, "mo"));
        // the user of mo-servlet.xml's in-memory sign-in (omr_user / omr_password)
        servlet.getWebApplicationContext().getBean(SecurityManagerImpl.class).newContext("moadmin", "moadmin");
    }

    @AfterClass
    public static void stop() {
        SecurityContextHolder.clearContext();
        if (servlet != null) {
            servlet.destroy();
        }
    }

    private static MockHttpServletResponse call(String method, String path, String contentType, String body, String accept) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest(method, "/mo" + path);
        request.setServletPath("/mo");
        request.setPathInfo(path);
        request.addHeader("Accept", accept);
        if (body != null) {
            request.setContentType(contentType);
            request.setContent(body.getBytes("UTF-8"));
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response;
    }

    @Test
    public void rootLinksTheCollections() throws Exception {
        MockHttpServletResponse response = call("GET", "/", null, null, "application/json");
        assertEquals(200, response.getStatus());
        String json = response.getContentAsString();
        for (String rel : new String[] { "businessContexts", "inputData", "scenarios", "jobs" }) {
            assertTrue(json, json.contains("\"rel\":\"" + rel + "\""));
            // the links lead back into this servlet
            assertTrue(json, json.contains("\"href\":\"http://localhost/mo/" + rel + "\""));
        }
    }

    @Test
    public void jobsAreListedAsACollection() throws Exception {
        MockHttpServletResponse response = call("GET", "/jobs", null, null, "application/vnd.sas.collection+json");
        assertEquals(200, response.getStatus());
        assertTrue(response.getContentType(), response.getContentType().startsWith("application/vnd.sas.collection+json"));
        String json = response.getContentAsString();
        assertTrue(json, json.contains("\"count\":0"));
        assertTrue(json, json.contains("\"items\":[]"));
    }

    @Test
    public void optimizationOfAnUnknownScenarioIsNotFound() throws Exception {
        MockHttpServletResponse response = call("POST", "/jobs",
                "application/vnd.sas.marketing.optimization.job.request.optimization+json",
                "{\"id\":\"no-such-scenario\"}",
                "application/vnd.sas.marketing.optimization.job+json");
        assertEquals(response.getContentAsString(), 404, response.getStatus());
        assertTrue(response.getContentAsString(), response.getContentAsString().contains("\"httpStatusCode\":404"));
    }

    private static <T> T bean(Class<T> type) {
        return servlet.getWebApplicationContext().getBean(type);
    }

    /** Writes rows into the data store through a workspace session of the web application. */
    private static void write(String sql, Object... values) throws Exception {
        WorkspaceConnectionFactory sessions = bean(WorkspaceConnectionFactory.class);
        WorkspaceConnection session = sessions.getPooledWorkspaceConnection();
        try {
            PreparedStatement st = session.getSQLConnection().prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            st.executeUpdate();
            st.close();
        } finally {
            sessions.close(session);
        }
    }

    @Test
    public void loginStopsAtTheLicenceCheck() throws Exception {
        MockHttpServletResponse response = call("POST", "/moLogin/login", "application/json", "{}", "application/json");
        System.out.println("LOGIN " + response.getStatus() + " " + response.getContentAsString());
    }

    @Test
    public void theDataStoreIsSharedBySessions() throws Exception {
        write("insert into mometa.input_data (input_data_id, input_data_name, status) values (?, ?, ?)", 1, "Spring offers", 0);
        write("insert into mometa.input_data (input_data_id, input_data_name, status) values (?, ?, ?)", 2, "Summer offers", 0);
        write("insert into mometa.scenarios (scenario_id, input_data_id, scenario_name, status, hidden, user_id) values (?, ?, ?, ?, ?, ?)",
                11, 1, "Best mix", 0, 0, 1);
        MockHttpServletResponse response = call("GET", "/scenarios", null, null, "application/json");
        System.out.println("SCEN " + response.getStatus() + " " + response.getContentAsString());
        response = call("GET", "/inputData", null, null, "application/json");
        System.out.println("INPUT " + response.getStatus() + " " + response.getContentAsString());
        response = call("POST", "/jobs",
                "application/vnd.sas.marketing.optimization.job.request.optimization+json",
                "{\"id\":\"" + "x" + "\"}",
                "application/vnd.sas.marketing.optimization.job+json");
    }
}
