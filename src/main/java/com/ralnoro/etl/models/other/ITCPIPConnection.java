package com.ralnoro.etl.models.other;

/**
 * The model of a tcpip connection.
 */
public interface ITCPIPConnection extends IConnection
{

}
