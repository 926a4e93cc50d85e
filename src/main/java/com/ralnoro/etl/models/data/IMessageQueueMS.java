package com.ralnoro.etl.models.data;

/**
 * IMessageQueueMS
 */
public interface IMessageQueueMS extends com.ralnoro.etl.models.data.IMessageQueue
{

}
