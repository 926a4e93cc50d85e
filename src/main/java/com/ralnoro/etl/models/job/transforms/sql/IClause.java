package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * IClause
 */
public interface IClause
{
    void addNotifyListener(BaseQuery p0);

    ITable getDataTarget();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    IJob getJob();

    IQuery getParentQuery();

    IQuery getQuery();

    List<ISourceTable> getSourceTables();

    Object getType();

    boolean isIncludedInMapping();

    boolean isIncludedInPropagation();

    void removeNotifyListener(BaseQuery p0);

    void setParentQuery(BaseQuery p0);

}
