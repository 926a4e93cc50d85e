/*
 * Declares one getter per platform service a caller can reach. ServiceContext implements it by
 * delegating each getter to a ServiceLocatorImpl assembled in its initLocator.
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

public interface ServiceLocator {
  /**
   * In ServiceContext this repository comes from a metadata server, and it is searched when no
   * WebDAV repository definition was found.
   */
  OMIRepositoryInterface getFoundationRepository();

  /**
   * Connected either from a definition named WebDAV or from host, port and path read from the
   * foundation repository.
   */
  RepositoryInterface getDavRepository();

  ServiceRegistryInterface getServiceRegistry();

  InformationServiceInterface getInformationService();

  StoredProcessServiceInterface getStoredProcessService();

  AuthenticationServiceInterface getAuthenticationService();

  UserServiceInterface getUserService();

  DiscoveryServiceInterface getDiscoveryService();

  MetadataServerInterface getMetadataServer();

  SessionServiceInterface getSessionService();

  ConfigurationServiceInterface getConfigurationService();

  UrlGeneratorInterface getUrlGenerator();
}
