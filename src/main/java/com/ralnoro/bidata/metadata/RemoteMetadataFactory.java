/*
 * Default factory for metadata handlers: each call builds a new RemoteMetadataHandler from the
 * user and session contexts, data source identifier, error handler and authorization service
 * exactly as given. It keeps the interface default for getLASRKeyCommand, which returns null.
 */
package com.ralnoro.bidata.metadata;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Factory that produces remote metadata handlers
 *
 */
public class RemoteMetadataFactory implements RemoteMetadataFactoryInterface {

  @Override
  public RemoteMetadataHandlerInterface getRemoteMetadataHandler( UserContextInterface userContext,
                                                                  SessionContextInterface sessionContext,
                                                                  String sbipIdentifier,
                                                                  DataErrorHandlerInterface dataErrorHandler,
                                                                  AuthorizationService authorizationService ) {
    // Nothing is cached here, so callers that need the handler's gathered state must keep the
    // returned instance.
    return new RemoteMetadataHandler(userContext, sessionContext, sbipIdentifier, dataErrorHandler, authorizationService);
  }
}
