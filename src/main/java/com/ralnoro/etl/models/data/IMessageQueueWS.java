package com.ralnoro.etl.models.data;

/**
 * IMessageQueueWS
 */
public interface IMessageQueueWS extends IMessageQueue
{

}
