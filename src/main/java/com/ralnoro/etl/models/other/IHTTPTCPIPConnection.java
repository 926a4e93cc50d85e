package com.ralnoro.etl.models.other;

/**
 * The model of a httptcpip connection.
 */
public interface IHTTPTCPIPConnection extends ITCPIPConnection
{

}
