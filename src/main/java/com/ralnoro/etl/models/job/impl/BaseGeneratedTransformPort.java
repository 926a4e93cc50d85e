package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.IGeneratedTransformTemplate;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformPort;

/**
 * Base implementation of {@link IGeneratedTransformPort}.
 */
public class BaseGeneratedTransformPort extends BaseTransformPort implements IGeneratedTransformPort
{
    protected String m_macro;

    protected ICodeSource m_userWrittenSourceCode;

    /** The generated transform template this port belongs to. */
    protected IGeneratedTransformTemplate m_generatedTemplate;

    public BaseGeneratedTransformPort(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Makes a new generated port of the container with the attributes of this one (not its
     * object).
     */
    public IGeneratedTransformPort copy(String containerId)
    {
        // The copy gets a new ID made for the container and shares this port's model. It takes the
        // simple attributes and the macro. It does not take the object, the owning template or the
        // user-written source code.
        BaseGeneratedTransformPort port = new BaseGeneratedTransformPort(
                getModel().createIDForNewObject(containerId), getModel());
        port.copySimpleAttributes(this);
        port.m_macro = m_macro;
        return port;
    }

    public String getMacro()
    {
        return m_macro;
    }

    public void setMacro(String sMacro)
    {
        m_macro = sMacro;
        setChanged(true);
    }

    /**
     * @return the table on this port: its object.
     */
    public IPhysicalTable getTable()
    {
        return (IPhysicalTable) getObject();
    }

    /**
     * Puts the table on this port.
     */
    public void setTable(IPhysicalTable table)
    {
        setObject(table);
    }

    public void setOwningTemplate(IGeneratedTransformTemplate template)
    {
        m_generatedTemplate = template;
    }

    public IGeneratedTransformTemplate getOwningGeneratedTemplate()
    {
        return m_generatedTemplate;
    }

    /**
     * @return the position of this port in its generated template's source or target ports, or
     *         -1 when it has no template or is not among them.
     */
    public int getPortIndex()
    {
        // A port with no generated template uses the base port's index.
        if (m_generatedTemplate == null) return super.getPortIndex();
        IGeneratedTransformPort[] ports = isInputTemplate() ? m_generatedTemplate.getSourcePorts()
                : m_generatedTemplate.getTargetPorts();
        for (int i = 0; i < ports.length; i++)
        {
            // Ports are compared by identity, so an equal but distinct port is not found.
            if (ports[i] == this) return i;
        }
        return -1;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
