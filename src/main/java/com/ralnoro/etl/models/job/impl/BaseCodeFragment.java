/*
 * Holds a code string with a text role, a text type and a code source; only setCode marks the
 * object as changed.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeFragment;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * Base implementation of {@link ICodeFragment}.
 */
public class BaseCodeFragment extends AbstractPersistableObject implements ICodeFragment
{
    protected String m_code;

    protected String m_textRole;

    protected String m_textType;

    /**
     * No method in this class assigns this field; getUserWrittenSourceCode returns it as it is.
     */
    protected ICodeSource m_userWrittenSourceCode;

    public BaseCodeFragment(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * getCode and getSourceCode return the same field.
     */
    public String getCode() throws ServerException
    {
        return m_code;
    }

    /**
     * @return the code of this fragment.
     */
    public String getSourceCode()
    {
        return m_code;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setCode(String sCode) throws ServerException
    {
        m_code = sCode;
        setChanged(true);
    }

    /**
     * Neither setTextRole nor setTextType calls setChanged, so changing them alone leaves the
     * change flag untouched.
     */
    public void setTextRole(String sTextRole)
    {
        m_textRole = sTextRole;
    }

    public void setTextType(String sTextType)
    {
        m_textType = sTextType;
    }

}
