/*
 * Gathers service objects passed to addService and makes each one available through a typed
 * getter, so callers have one place to look up the platform services. addService checks each
 * object's runtime type against a fixed sequence of interfaces and stores it in the first matching
 * field, so that sequence decides where an object implementing several interfaces ends up. Fields
 * start null and are set only by addService, so a getter returns null until a matching service has
 * been added. A later service of the same type replaces the earlier one. toString reports which
 * implementation class fills each field.
 */
package com.ralnoro.ci.services.common;

import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.security.AuthenticationServiceInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.storedprocess.StoredProcessServiceInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.config.client.UrlGeneratorInterface;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import org.apache.log4j.Logger;

public class ServiceLocatorImpl implements ServiceLocator
{
    /**
     * Shared by all instances and used only to trace objects that addService does not store.
     */
    private static Logger logger = Logger.getLogger(ServiceLocatorImpl.class);

    /**
     * This and the following service fields have no setters; addService is their only writer, and
     * the getters hand them back unchanged.
     */
    private InformationServiceInterface informationService;
    private StoredProcessServiceInterface storedProcessService;
    private AuthenticationServiceInterface authenticationService;
    private UserServiceInterface userService;
    private DiscoveryServiceInterface discoveryService;
    private SessionServiceInterface sessionService;
    private MetadataServerInterface metadataServer;
    private ConfigurationServiceInterface configurationService;
    private ServiceRegistryInterface serviceRegistry;
    private UrlGeneratorInterface urlGenerator;
    private RepositoryInterface davRepository;
    private OMIRepositoryInterface foundationRepository;

    /**
     * {@inheritDoc}
     */
    public ServiceRegistryInterface getServiceRegistry()
    {
        return this.serviceRegistry;
    }

    /**
     * {@inheritDoc}
     */
    public InformationServiceInterface getInformationService()
    {
        return this.informationService;
    }

    /**
     * {@inheritDoc}
     */
    public StoredProcessServiceInterface getStoredProcessService()
    {
        return this.storedProcessService;
    }

    /**
     * {@inheritDoc}
     */
    public AuthenticationServiceInterface getAuthenticationService()
    {
        return this.authenticationService;
    }

    /**
     * {@inheritDoc}
     */
    public UserServiceInterface getUserService()
    {
        return this.userService;
    }

    /**
     * {@inheritDoc}
     */
    public DiscoveryServiceInterface getDiscoveryService()
    {
        return this.discoveryService;
    }

    /**
     * {@inheritDoc}
     */
    public MetadataServerInterface getMetadataServer()
    {
        return this.metadataServer;
    }

    /**
     * {@inheritDoc}
     */
    public SessionServiceInterface getSessionService()
    {
        return this.sessionService;
    }

    /**
     * {@inheritDoc}
     */
    public ConfigurationServiceInterface getConfigurationService()
    {
        return this.configurationService;
    }

    /**
     * {@inheritDoc}
     */
    public UrlGeneratorInterface getUrlGenerator()
    {
        return this.urlGenerator;
    }

    /**
     * {@inheritDoc}
     */
    public OMIRepositoryInterface getFoundationRepository()
    {
        return this.foundationRepository;
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryInterface getDavRepository()
    {
        return this.davRepository;
    }

    /**
     * Stores the service in the first matching slot; services of unknown type are ignored.
     *
     * @param service the service object.
     */
    public void addService(final Object service)
    {
        // The else-if chain stops at the first match, so an object implementing both
        // MetadataServerInterface and InformationServiceInterface fills only metadataServer. A
        // null argument fails every instanceof test and reaches the final trace branch.
        if (service instanceof MetadataServerInterface)
        {
            this.metadataServer = (MetadataServerInterface) service;
        }
        else if (service instanceof InformationServiceInterface)
        {
            // Reached only by objects that are not MetadataServerInterface implementations,
            // because that check runs first.
            this.informationService = (InformationServiceInterface) service;
        }
        else if (service instanceof StoredProcessServiceInterface)
        {
            this.storedProcessService = (StoredProcessServiceInterface) service;
        }
        else if (service instanceof AuthenticationServiceInterface)
        {
            this.authenticationService = (AuthenticationServiceInterface) service;
        }
        else if (service instanceof UserServiceInterface)
        {
            this.userService = (UserServiceInterface) service;
        }
        else if (service instanceof DiscoveryServiceInterface)
        {
            this.discoveryService = (DiscoveryServiceInterface) service;
        }
        else if (service instanceof SessionServiceInterface)
        {
            this.sessionService = (SessionServiceInterface) service;
        }
        else if (service instanceof ServiceRegistryInterface)
        {
            this.serviceRegistry = (ServiceRegistryInterface) service;
        }
        else if (service instanceof UrlGeneratorInterface)
        {
            // Because the chain ends here, the later ConfigurationServiceInterface branch is never
            // reached for a URL generator. The nested check therefore also fills
            // configurationService when the same object implements both interfaces.
            this.urlGenerator = (UrlGeneratorInterface) service;
            if (service instanceof ConfigurationServiceInterface)
            {
                this.configurationService = (ConfigurationServiceInterface) service;
            }
        }
        else if (service instanceof ConfigurationServiceInterface)
        {
            this.configurationService = (ConfigurationServiceInterface) service;
        }
        else if (service instanceof OMIRepositoryInterface)
        {
            // Tested before RepositoryInterface, so an object implementing both interfaces fills
            // only foundationRepository and leaves davRepository unchanged.
            this.foundationRepository = (OMIRepositoryInterface) service;
        }
        else if (service instanceof RepositoryInterface)
        {
            this.davRepository = (RepositoryInterface) service;
        }
        else
        {
            // String concatenation calls the object's own toString, or writes "null" for a null
            // argument. The message is built even when trace logging is off.
            logger.trace("ServiceLocator does not care about Service '" + service + "'");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Starts with this locator's class name and an opening brace, followed by one "name=value"
        // line for each service.
        StringBuilder sb = new StringBuilder(this.getClass().getName()).append('{').append('\n');
        // Each value comes from asString, so it shows the implementing class name or "null" rather
        // than the service's own toString output.
        sb.append("metadataServer=").append(asString(getMetadataServer())).append('\n');
        sb.append("authenticationService=").append(asString(getAuthenticationService())).append('\n');
        sb.append("configurationService=").append(asString(getConfigurationService())).append('\n');
        sb.append("informationService=").append(asString(getInformationService())).append('\n');
        sb.append("sessionService=").append(asString(getSessionService())).append('\n');
        sb.append("storedProcessService=").append(asString(getStoredProcessService())).append('\n');
        sb.append("userService=").append(asString(getUserService())).append('\n');
        sb.append("serviceRegistry=").append(asString(getServiceRegistry())).append('\n');
        sb.append("foundationRepository=").append(asString(getFoundationRepository())).append('\n');
        sb.append("davRepository=").append(asString(getDavRepository())).append('\n');
        // Unlike the other services, a present discovery service is written through its own
        // toString, with no "discoveryService=" label. The closing brace is appended only in the
        // null branch.
        if (getDiscoveryService() != null)
        {
            sb.append(getDiscoveryService()).append('\n');
        }
        else
        {
            sb.append("discoveryService= null").append('\n').append('}').append('\n');
        }
        return sb.toString();
    }

    /**
     * Returns the name of the service class.
     * 
     * @param ob the service object.
     * @return the name of the service class.
     */
    private String asString(final Object ob)
    {
        // An unset service field is shown as the text "null" rather than causing a
        // NullPointerException on getClass.
        if (ob == null)
        {
            return "null";
        }
        // Returns the fully qualified runtime class name, so a proxy or subclass shows its own
        // name rather than the declared interface.
        return ob.getClass().getName();
    }

}
