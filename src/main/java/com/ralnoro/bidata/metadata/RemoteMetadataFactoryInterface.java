/*
 * Abstracts creation of remote metadata handlers so the implementation can be swapped. One
 * required method receives the contexts, data source identifier, error handler and authorization
 * service. An optional hook can supply a LASR key command.
 */
package com.ralnoro.bidata.metadata;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Interface to produce remote metadata handler classes. Allow different implementations for the factory
 */
public interface RemoteMetadataFactoryInterface {

  /**
   * Get a remote metadata handler
   */
  RemoteMetadataHandlerInterface getRemoteMetadataHandler( UserContextInterface userContext,
                                                           SessionContextInterface sessionContext,
                                                           String sbipIdentifier,
                                                           DataErrorHandlerInterface dataErrorHandler,
                                                           AuthorizationService authorizationService );
  
  /**
   * Implementations that do not override this yield null.
   */
  default String getLASRKeyCommand() {
    return null;
  }

}
