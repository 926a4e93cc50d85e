package com.ralnoro.etl.models.other;

/**
 * ITCPIPConnection
 */
public interface ITCPIPConnection extends IConnection
{

}
