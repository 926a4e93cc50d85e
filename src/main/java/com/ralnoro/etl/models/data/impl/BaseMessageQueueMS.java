package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IMessageQueueMS;

/**
 * Base implementation of {@link IMessageQueueMS}: a message queue whose name and queue manager
 * {@link BaseMessageQueue} loads from its deployed component.
 */
public class BaseMessageQueueMS extends BaseMessageQueue implements IMessageQueueMS
{

    /**
     * All loading comes from BaseMessageQueue; this type only adds the IMessageQueueMS interface.
     */
    public BaseMessageQueueMS(String sID, IModel model)
    {
        super(sID, model);
    }

}
