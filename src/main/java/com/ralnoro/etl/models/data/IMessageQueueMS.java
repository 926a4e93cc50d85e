package com.ralnoro.etl.models.data;

/**
 * The model of a message queue ms.
 */
public interface IMessageQueueMS extends IMessageQueue
{

}
