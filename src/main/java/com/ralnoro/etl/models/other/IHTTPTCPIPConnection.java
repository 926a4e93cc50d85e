package com.ralnoro.etl.models.other;

/**
 * IHTTPTCPIPConnection
 */
public interface IHTTPTCPIPConnection extends ITCPIPConnection
{

}
