/*
 * Enables auditing advice on the grant-access pointcut once Spring has finished setting this
 * bean's properties. afterPropertiesSet checks that the pointcut is a Spring AOP proxy (Advised)
 * and that the factory supplies a non-empty advisor list. It then looks up a configuration
 * service, first by bean name and then by type, and a user context bean, and hands all four to a
 * new background thread. That thread reads the 'va.AuditingEnabled' value, preferring the
 * configuration service and otherwise searching the metadata server through the user context. It
 * attaches every advisor to the proxy only when the value is "true", ignoring case.
 */
package com.ralnoro.lasr.authorization.audit;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ApplicationInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PropertyInterface;
import com.ralnoro.services.information.metadata.PropertySetInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.aop.Advisor;
import org.springframework.aop.framework.Advised;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/*
 * If auditing is turned on by the value of the 'va.AuditingEnabled'
 * property, the advisors are added to the grantAccess pointcut in the
 * LasrAuditingVerifier thread.
 */
public class GrantAccessAroundAdvisorSetter implements ApplicationContextAware, InitializingBean {

    /**
     * Static, so the nested verifier class logs through the same logger.
     */
    private final static Logger log = Logger.getLogger(GrantAccessAroundAdvisorSetter.class);

    /**
     * Advisors can only be attached when this object implements Spring's Advised interface, which
     * a Spring AOP proxy does; otherwise afterPropertiesSet logs an error and stops.
     */
    private GrantAccessPointcut grantAccessPointcut;

    private GrantAccessAroundAdvisorFactoryInterface advisorFactory;

    /**
     * Spring calls setApplicationContext before afterPropertiesSet, so the bean lookups below can
     * rely on this field being set.
     */
    private ApplicationContext applicationContext;

    public void setGrantAccessPointcut(GrantAccessPointcut grantAccessPointcut) {
        this.grantAccessPointcut = grantAccessPointcut;
    }

    public void setAdvisorFactory(GrantAccessAroundAdvisorFactoryInterface advisorFactory) {
        this.advisorFactory = advisorFactory;
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Every failure path logs and returns without throwing, so bean creation still succeeds and
     * the only effect is that auditing stays off.
     */
    @Override
    public void afterPropertiesSet() throws Exception {

        // NO-OP if the pointcut cannot be advised
        if (grantAccessPointcut == null || !(grantAccessPointcut instanceof Advised)) {
            log.error("Cannot start auditing for LASR table access.");
            return;
        }

        // NO-OP if no advice to perform the auditing task
        // Do not throw an exception for no advice, but instead do nothing
        if (advisorFactory == null) {
            log.error("Cannot find specifics of auditing task for LASR table access.");
            return;
        }
        List<Advisor> advisors = advisorFactory.getAdvisors();
        if (advisors == null || advisors.isEmpty()) {
            log.error("Cannot find specifics of auditing task for LASR table access.");
            return;
        }

        // Get an instance of the configuration service so that we can check if
        // auditing is enabled, first by bean name and then by type.
        ConfigurationServiceInterface configurationService = null;
        // getBean throws when no bean has this name or it cannot be cast; the Throwable is logged
        // at debug level so the lookup by type below can run instead.
        try {
            configurationService = (ConfigurationServiceInterface) applicationContext.getBean("svcs.configurationService");
        } catch (Throwable t) {
            log.debug("Cannot locate configuration service bean (" + t.getMessage() + ")" );
        }
        if (configurationService == null) {
            try {
                // A lookup by type throws when no bean, or more than one bean, matches; the
                // service then stays null and the verifier falls back to the user context.
                configurationService = applicationContext.getBean(ConfigurationServiceInterface.class);
            } catch (Throwable t) {
                log.debug("Cannot locate configuration service instance (" + t.getMessage() + ")" );
            }
        }

        // Get an instance of trusted user so that we can check if
        // auditing is enabled.
        UserContextInterface userContext = null;
        // Failures are ignored silently because the user context is only consulted when no
        // configuration service was found.
        try {
            userContext = (UserContextInterface)applicationContext.getBean("lasr-trustedUser");
        } catch (Throwable t) {
        }

        // Asynchronously check if the auditing is enabled
        try {
            // The verifier may retry for up to an hour, so it runs on its own thread and context
            // startup is not held up; the catch below only covers failing to create or start that
            // thread.
            new Thread(new LasrAuditingVerifier(
                configurationService,
                userContext,
                grantAccessPointcut,
                advisors)).start();
        } catch (Throwable t) {
            log.warn("Cannot read auditing property for LASR table access, auditing for LASR table access is disabled (" + t.getMessage() + ")");
            log.debug(t);
        }
    }

    /*
     * Reads the auditing property, either from the configuration service or
     * from the metadata server, and adds the advisors if auditing is enabled.
     */
    static class LasrAuditingVerifier implements Runnable {

        private ConfigurationServiceInterface confSvc;

        private UserContextInterface userContext;

        private GrantAccessPointcut grantAccessPointcut;

        private List<Advisor> advisors;

        /**
         * Any of the services may be null; the caller has already checked that the pointcut is
         * Advised and that the advisor list is non-empty.
         */
        public LasrAuditingVerifier(ConfigurationServiceInterface configurationService,
            UserContextInterface userContext,
            GrantAccessPointcut grantAccessPointcut,
            List<Advisor> advisors) {

            this.confSvc = configurationService;
            this.userContext = userContext;
            this.grantAccessPointcut = grantAccessPointcut;
            this.advisors = advisors;
        }

        /**
         * The configuration service takes precedence, and the user context is used only when that
         * service is null. If neither is available, flag stays null and no advisors are added.
         */
        @Override
        public void run() {

            String flag = null;

            if (confSvc != null) {

                List<String> appNames = null;
                // counter numbers the attempts in the debug log; start anchors the 60-minute limit
                // that the loop condition checks.
                int counter = 0;
                long start = System.currentTimeMillis();
                long SIXTY_MINUTES = 3600000L;
                long THIRTY_SECONDS = 30000L;

                // Keep trying until the configuration service returns application
                // names or 60 minutes have passed.
                do {
                    counter++;

                    try {
                        // Get all registered application names. It may throw exception if
                        // the configuration service has not been initialized.
                        appNames = confSvc.getApplicationNames();
                        if (appNames != null && !appNames.isEmpty()) {
                            break;
                        }
                    } catch (Exception e) {
                        log.debug("Try reading application names #" + counter );
                    }

                    // Wait for the configuration service initialization completion
                    try {
                        // An interrupted sleep is swallowed, and the loop simply makes its next
                        // attempt sooner.
                        Thread.sleep(THIRTY_SECONDS);
                    } catch (InterruptedException e) {
                    }

                } while (System.currentTimeMillis() - start < SIXTY_MINUTES);

                // If the application names are not yet available, then return
                if (appNames == null) {
                    log.warn("Cannot read auditing property for LASR table access, auditing for LASR table access is disabled.");
                    return;
                }

                // Use the application with the shortest name prefixed with "Visual Analytics".
                String appName = null;
                // Keeps the shortest name that has the prefix. For example, of two matching names
                // 16 and 22 characters long it keeps the 16-character one. Because the comparison
                // is strict, the first name seen wins a tie.
                for (String _appName : appNames) {
                    if (_appName.startsWith("Visual Analytics") &&
                        (appName == null || _appName.length() < appName.length())) {
                        appName = _appName;
                    }
                }

                if (appName == null) {
                    log.warn("Cannot read auditing property for LASR table access, auditing for LASR table access is disabled.");
                    return;
                }

                // Get the system property for the application.
                try {
                    // A null or empty settings object leaves flag null, which later counts as
                    // auditing off. An exception here stops the thread before any advisor is
                    // added.
                    Properties appProps = confSvc.getSettings(appName);
                    if (appProps != null && !appProps.isEmpty()) {
                        flag = appProps.getProperty("va.AuditingEnabled");
                    }
                } catch (Exception e) {
                    log.warn("Cannot read auditing property for " + appName + ", auditing for LASR table access is disabled (" + e.getMessage() + ")");
                    return;
                }
            }
            else if (userContext != null) {
                ServerInterface server = null;
                try {
                    // The authentication server is the source for the metadata search below;
                    // failing to obtain it ends the thread with auditing off.
                    server = userContext.getAuthServer();
                } catch (Exception e) {
                    log.warn("Cannot read auditing property for LASR table access, auditing for LASR table access is disabled (" + e.getMessage() + ")");
                    return;
                }

                if (server == null) {
                    log.warn("Cannot read auditing property for LASR table access, auditing for LASR table access is disabled.");
                    return;
                }

                // Builds the search filter for SoftwareComponent objects: a parent component holds
                // two attribute components, one on PublicType and one on ClassIdentifier.
                FilterComponent fc = new FilterComponent();
                FilterComponent fcPublicType = new FilterComponent();
                fcPublicType.setFilter("PublicType", 0, "Application" );
                fc.addComponent(fcPublicType);
                FilterComponent fcClassIdentifier = new FilterComponent();
                fcClassIdentifier.setFilter("ClassIdentifier", 0, "vacommon");
                fc.addComponent(fcClassIdentifier);
                fc.setAggregation(0);

                Filter filter = new Filter();
                filter.setType("SoftwareComponent");
                filter.setFilterComponent(fc);

                try {
                    List<MetadataInterface> mis = server.search(filter);

                    if (mis == null || mis.size() <= 0) {
                        log.warn("Cannot read auditing property for LASR table access, auditing for LASR table access is disabled.");
                        return;
                    }

                    // Each result is cast to ApplicationInterface, and that application and then
                    // each of its parents are checked in turn. Only the first property set of each
                    // application is searched. A failed cast or any other exception is caught
                    // below, which leaves auditing off.
                    for (MetadataInterface mi : mis) {
                        ApplicationInterface _app = (ApplicationInterface)mi;
                        while (_app != null) {
                            List<PropertySetInterface> propSetList = _app.getPropertySets();
                            if (propSetList != null) {
                                PropertySetInterface propSet = propSetList.get(0);
                                List<PropertyInterface> props = propSet.getSetProperties();
                                if (props != null) {
                                    for (PropertyInterface prop : props) {
                                        if ("va.AuditingEnabled".equals(prop.getKey())) {
                                            flag = prop.getValue();
                                            break;
                                        }
                                    }
                                    // This break and the one below carry the first value found out
                                    // of both the parent walk and the outer loop over search
                                    // results.
                                    if (flag != null) {
                                        break;
                                    }
                                }
                            }
                            _app = _app.getParentApplication();
                        }
                        if (flag != null) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    log.warn("Cannot read auditing property for LASR table access, auditing for LASR table access is disabled (" + e.getMessage() + ")");
                    return;
                }
            }

            // Now we have the value for va.AuditingEnabled property
            log.debug("Value of va.AuditingEnabled is " + flag);
            // Only "true" in any letter case, such as "TRUE", enables auditing; null or any other
            // text leaves the pointcut unadvised.
            boolean isAuditing = (flag != null && "true".equalsIgnoreCase(flag));

            if (isAuditing) {
                // The cast holds because afterPropertiesSet started this thread only after an
                // instanceof Advised check.
                Advised advised = (Advised)grantAccessPointcut;
                for (Advisor advisor : advisors) {
                    advised.addAdvisor(advisor);
                    // toString failures are swallowed so the remaining advisors are still added.
                    try { log.debug("Advisor added to LASR table access pointcut -> " + advisor.toString()); } catch (Throwable t) {}
                }
                log.debug("Auditing for LASR table access is on.");
            }
        }
    }
}
