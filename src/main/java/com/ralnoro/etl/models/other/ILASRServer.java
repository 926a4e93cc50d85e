package com.ralnoro.etl.models.other;

/**
 * The model of a lasr server.
 */
public interface ILASRServer extends IServer
{

}
