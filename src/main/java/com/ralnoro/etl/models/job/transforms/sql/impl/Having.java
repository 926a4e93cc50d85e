package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IHaving;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The HAVING clause of a query: its boolean expressions (or user-written condition), written
 * after the having keyword.
 */
public class Having extends AbstractSQLBooleanExpressionContainer implements IHaving
{
    public Having(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * @return the role of this clause's container in the OMR.
     */
    public String getRole()
    {
        return "HAVING";
    }

    public String getType()
    {
        return "Having";
    }

    /**
     * Writes "having" and the condition, when the clause has one.
     */
    public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean bPassthru) throws CodegenException, MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // An empty clause without user-written code writes nothing at all. The output then
        // contains no bare "having" keyword with no condition.
        if (size() == 0 && !isUsingUserWrittenCode()) return codeSegment;
        // The condition is indented under the keyword. unIndent on return restores the level for
        // the clause that follows.
        codeSegment.addSourceCode("having\n").indent();
        super.getGeneratedCode(codeSegment, bPassthru);
        return codeSegment.unIndent();
    }

}
