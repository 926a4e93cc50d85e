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

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void replaceTableColumns(ITable p0, ITable p1);

    void setExpressionAnchor(AbstractTransformation p0) throws MdException, RemoteException;

    void setText(String p0, IObject[] p1);

    void setTextStoreRole(String p0);

    void setUseSQLSyntax(boolean p0);

}
