package com.ralnoro.etl.models;

import com.ralnoro.storage.exception.ServerConnectionException;

/**
 * ServerException
 */
public class ServerException extends com.ralnoro.etl.models.job.impl.CodegenException
{
    private static final long serialVersionUID = 1L;

    public ServerException(ServerConnectionException p0)
    {
        
    }

}
