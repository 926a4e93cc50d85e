package com.ralnoro.etl.models.data;

/**
 * The model of a message queue ws.
 */
public interface IMessageQueueWS extends IMessageQueue
{

}
