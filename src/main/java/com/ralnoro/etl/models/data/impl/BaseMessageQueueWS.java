package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IMessageQueueWS;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Base implementation of {@link IMessageQueueWS}.
 */
public class BaseMessageQueueWS extends AbstractDataObject implements IMessageQueueWS
{

    protected String m_mQManagerName;

    protected String m_messageQueueName;

    public BaseMessageQueueWS(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public String getMQManagerName()
    {
        return m_mQManagerName;
    }

    public String getMessageQueueName()
    {
        return m_messageQueueName;
    }

    public String getOMRType()
    {
        return "Transformation";
    }

    /**
     * Loads the queue: its name, and the name of the queue manager it is deployed on.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo != null)
        {
            m_messageQueueName = mdo.getName();
            List lManagers = mdo.getDeployedComponents();
            m_mQManagerName = lManagers.isEmpty() ? null : ((Root) lManagers.get(0)).getName();
        }
        setChanged(false);
    }

}
