package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;

/**
 * A change to an object of a model: its type names the change, such as "Object:NameChanged",
 * and its data (and additional data) hold the values that the change concerns.
 */
public class ModelEvent
{
    private final IModel m_model;
    private final Object m_modelObject;
    private final String m_sType;
    private final Object m_data;
    private final Object m_additionalData;

    /**
     * @param model the model of the changed object.
     * @param modelObject the changed object.
     * @param sType the kind of change.
     * @param data the value the change concerns.
     */
    public ModelEvent(IModel model, Object modelObject, String sType, Object data)
    {
        // The short form leaves the additional data null.
        this(model, modelObject, sType, data, null);
    }

    /**
     * @param model the model of the changed object.
     * @param modelObject the changed object.
     * @param sType the kind of change.
     * @param data the value the change concerns.
     * @param additionalData a second value, such as the old value.
     */
    public ModelEvent(IModel model, Object modelObject, String sType, Object data, Object additionalData)
    {
        m_model = model;
        m_modelObject = modelObject;
        m_sType = sType;
        m_data = data;
        m_additionalData = additionalData;
    }

    public IModel getModel()
    {
        return m_model;
    }

    /**
     * The cast is unchecked. A wrong target type fails with ClassCastException where the caller
     * assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getModelObject()
    {
        return (T) m_modelObject;
    }

    public String getType()
    {
        return m_sType;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData()
    {
        return (T) m_data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAdditionalData()
    {
        return (T) m_additionalData;
    }

    @Override
    public String toString()
    {
        // Shows the type and the object only, not the data.
        return m_sType + " " + m_modelObject;
    }
}
