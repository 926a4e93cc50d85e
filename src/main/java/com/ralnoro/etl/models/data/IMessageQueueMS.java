package com.ralnoro.etl.models.data;

/**
 * IMessageQueueMS
 */
public interface IMessageQueueMS extends IMessageQueue
{

}
