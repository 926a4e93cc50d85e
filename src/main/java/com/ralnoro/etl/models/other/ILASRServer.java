package com.ralnoro.etl.models.other;

/**
 * ILASRServer
 */
public interface ILASRServer extends IServer
{

}
