/*
 * Declares a message queue data object with a queue name and a manager name, a raw template Map
 * for loading, and a changed flag.
 */
package com.ralnoro.etl.models.data;

import java.util.Map;

/**
 * The model of a message queue.
 */
public interface IMessageQueue extends IDataObject
{
    String getMQManagerName();

    String getMessageQueueName();

    String getName();

    Map getOMRLoadTemplateMap();

    boolean isChanged();

    /**
     * Sets the flag that isChanged reports.
     */
    void setChanged(boolean bChanged);

}
