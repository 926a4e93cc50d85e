package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.externalfile.ICobolCopybook;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * The cobol copybook of the ETL models.
 */
public class CobolCopybook extends AbstractPersistableObject implements ICobolCopybook
{

    protected ICodeSource m_userWrittenSourceCode;

    /** The role of the classifier map that holds a COBOL copybook. */
    private static final String TRANSFORM_ROLE = "CobolCopybook";

    public CobolCopybook(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        // Both this and a format file column import are classifier maps; the role from
        // getTransformRole marks the ones that hold a copybook.
        return "ClassifierMap";
    }

    /**
     * Gets the role of the classifier map that holds a COBOL copybook.
     *
     * @return the role.
     */
    public static String getTransformRole()
    {
        return TRANSFORM_ROLE;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
