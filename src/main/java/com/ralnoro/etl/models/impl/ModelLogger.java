package com.ralnoro.etl.models.impl;

/**
 * ModelLogger
 */
public class ModelLogger
{
    public static Object getDefaultLogger()
    {
        return m_defaultLogger;
    }

}
