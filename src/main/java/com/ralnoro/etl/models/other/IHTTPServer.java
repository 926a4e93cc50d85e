package com.ralnoro.etl.models.other;

/**
 * IHTTPServer
 */
public interface IHTTPServer extends com.ralnoro.etl.models.IObject
{

}
