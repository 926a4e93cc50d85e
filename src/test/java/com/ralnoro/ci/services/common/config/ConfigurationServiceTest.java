/*
 * Starts the services through BootStrap, registers two applications in the local configuration
 * service, and checks that ConfigurationService.getReportingURL returns the URL of the reporting
 * application and not the other one. The system properties are copied when the class loads and put
 * back after the tests. The service context is removed and BootStrap shut down at the same point,
 * so later test classes do not see what the start changed.
 */
package com.ralnoro.ci.services.common.config;

import static org.junit.Assert.assertEquals;

import com.ralnoro.ci.services.common.BootStrap;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.svcs.config.client.Application;
import com.ralnoro.svcs.config.client.ApplicationRegistration;
import com.ralnoro.svcs.config.client.LocalConfigurationService;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The applications of the configuration service that BootStrap starts, as the platform registers them.
 */
public class ConfigurationServiceTest {

    /**
     * Cloned so that changes made to the live system properties during the test do not reach this
     * saved copy.
     */
    private static final Properties systemProperties = (Properties) System.getProperties().clone();

    @AfterClass
    public static void shutdown() {
        ServiceContext.remove();
        BootStrap.shutdown();
        System.setProperties(systemProperties);
    }

    @Test
    public void theReportingUrlIsTheReportingApplicationsNotTheDecisionServicesAdmins() {
        ServiceContext sc = BootStrap.init("classpath:spring-config/ci-services-bootstrap-context.xml", "classpath:env.properties");
        LocalConfigurationService cs = (LocalConfigurationService) sc.getConfigurationService();
        cs.addApplication(application("Decision Services Admin 6.6", "http://localhost/admin"));
        cs.addApplication(application("Cust Intel Report Mid-Tier 6.6", "http://localhost/report"));
        assertEquals("http://localhost/report", new ConfigurationService().getReportingURL());
    }

    /**
     * Only the application's name and its registration's URL are set; every other field of both
     * objects keeps its default.
     */
    private static Application application(String name, String url) {
        ApplicationRegistration registration = new ApplicationRegistration();
        registration.setUrl(url);
        Application application = new Application();
        application.setName(name);
        application.setRegistration(registration);
        return application;
    }
}
