package com.ralnoro.etl.models.data;

import java.util.Map;

/**
 * IMessageQueue
 */
public interface IMessageQueue extends IDataObject
{
    String getMQManagerName();

    String getMessageQueueName();

    String getName();

    Map getOMRLoadTemplateMap();

    boolean isChanged();

    void setChanged(boolean p0);

}
