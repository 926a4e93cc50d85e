package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IWhere;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The WHERE clause of a query: its boolean expressions (or user-written condition), written
 * after the where keyword.
 */
public class Where extends AbstractSQLBooleanExpressionContainer implements IWhere
{
    public Where(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * @return the role of this clause's container in the OMR.
     */
    public String getRole()
    {
        return "WHERE";
    }

    public String getType()
    {
        return "Where";
    }

    /**
     * Writes "where" and the condition, when the clause has one.
     */
    public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean bPassthru) throws CodegenException, MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // With no expressions and no user-written condition nothing is written, so an empty clause
        // never leaves a bare "where" keyword.
        if (size() == 0 && !isUsingUserWrittenCode()) return codeSegment;
        // Indented under the keyword; the unIndent below must stay paired with this indent, or the
        // caller's following lines shift.
        codeSegment.addSourceCode("where\n").indent();
        super.getGeneratedCode(codeSegment, bPassthru);
        return codeSegment.unIndent();
    }

}
