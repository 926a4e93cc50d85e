package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.transforms.conditional.impl.ConditionalStartTransformModel;

/**
 * AbstractTransform
 */
public abstract class AbstractTransform
{
    protected boolean m_changed;

    protected IJob m_job;

    protected IModel m_model;

    protected boolean m_undoSupported;

    public static final String RB = "RB";

    public AbstractTransform(String p0, IModel p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, String p1)
    {
        
    }

    public IJob getJob()
    {
        return m_job;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public Object loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2)
    {
        return null;
    }

    public void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void undoableEditHappened(ConditionalStartTransformModel.SetConditionUndoable p0)
    {
        
    }

}
