package com.ralnoro.etl.models.data;

/**
 * IMessageQueue
 */
public interface IMessageQueue extends com.ralnoro.etl.models.data.IDataObject
{
    String getMQManagerName();

    String getMessageQueueName();

    String getName();

    boolean isChanged();

    void setChanged(boolean p0);

}
