/*
 * Declares an expression held as text together with the objects it refers to, set through setText,
 * and stored under a text role that can be read and changed. It is loaded from an OMRAdapter and
 * anchored to an AbstractTransformation, and both steps can raise metadata or remote errors.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The model of a text expression.
 */
public interface ITextExpression extends IExpression
{
    String getTextStoreRole();

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void replaceTableColumns(ITable oldTable, ITable newTable);

    void setExpressionAnchor(AbstractTransformation mdo) throws MdException, RemoteException;

    void setText(String sText, IObject[] aObjects);

    void setTextStoreRole(String sRole);

    void setUseSQLSyntax(boolean useSQLSyntax);

}
