package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base implementation of {@link IConditionActionSet} as an instance: the condition and the
 * actions chosen for a transform or a job.
 */
public class BaseConditionActionSetInstance extends AbstractConditionActionSet
{
    public BaseConditionActionSetInstance(String sID, IModel model, String sUniqueIdentifier)
    {
        super(sID, model, sUniqueIdentifier);
        setInstance(true);
    }

    /** The values the user gave to the properties of this set, by property name. */
    private final Map m_mapUserProperties = new HashMap();

    /**
     * Gets the value the user gave to a property of this set.
     *
     * @param sName the property name.
     * @return the value, or null if it was not given.
     */
    public String getUserProperty(String sName)
    {
        return (String) m_mapUserProperties.get(sName);
    }

    /**
     * Loads the set, and the values of its properties.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        m_mapUserProperties.clear();
        Root mdo = omr.acquireOMRObject(this);
        List lProperties = mdo == null ? null : mdo.getProperties();
        for (int i = 0; lProperties != null && i < lProperties.size(); i++)
        {
            if (lProperties.get(i) instanceof Property)
            {
                Property mdoProperty = (Property) lProperties.get(i);
                m_mapUserProperties.put(mdoProperty.getPropertyName(), mdoProperty.getDefaultValue());
            }
        }
    }

}
