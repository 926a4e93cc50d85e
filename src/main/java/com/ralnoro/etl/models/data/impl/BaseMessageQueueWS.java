package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IMessageQueueWS;

/**
 * Base implementation of {@link IMessageQueueWS}: a message queue whose name and queue manager
 * {@link BaseMessageQueue} loads from its deployed component.
 */
public class BaseMessageQueueWS extends BaseMessageQueue implements IMessageQueueWS
{

    /**
     * All loading comes from BaseMessageQueue; this type only adds the IMessageQueueWS interface.
     */
    public BaseMessageQueueWS(String sID, IModel model)
    {
        super(sID, model);
    }

}
