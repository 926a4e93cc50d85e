package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The model of a select results container.
 */
public interface ISelectResultsContainer extends IClause
{
    void addMapping(IMapping p0);

    IMapping addMapping(IColumn[] p0, IColumn[] p1);

    IMapping addMapping(IColumn[] p0, IColumn[] p1, String p2, IExpression p3);

    void addSQLSource(ISQLSource p0);

    boolean containsMapping(IMapping p0);

    List getCaseStatementList();

    ICaseStatement[] getCaseStatements();

    IColumn[] getColumnsExcludedFromMapping();

    IColumn[] getColumnsExcludedFromPropagation();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws CodegenException, MdException, RemoteException, ServerException, com.ralnoro.etl.models.data.
        BadLibraryDefinitionException, com.ralnoro.etl.models.other.
        BadServerDefinitionException;

    List getListOfColumnsExcludedFromMapping();

    List getListOfColumnsExcludedFromPropagation();

    IMapping[] getMappings();

    List getMappingsList();

    IQuery getParentQuery();

    ISubquery[] getSubqueries();

    List getSubqueryList();

    boolean isComplete();

    void mapColumns();

    void mapColumns(ITable p0, ITable p1);

    void mapColumns(IMappingRule[] p0);

    void mapColumns(ITable p0, ITable p1, IMappingRule[] p2);

    IColumn[] propagateColumnsToSourceTable(ITable p0, IColumn[] p1);

    IColumn[] propagateColumnsToSourceTable(ITable p0, IColumn[] p1, int p2);

    void propagateColumnsToSourceTables();

    void propagateColumnsToSourceTables(int p0);

    void propagateColumnsToSourceTables(ITable[] p0, ITable[] p1);

    void propagateColumnsToSourceTables(ITable[] p0, ITable[] p1, int p2);

    IColumn[] propagateColumnsToTargetTable(IColumn[] p0, ITable p1);

    IColumn[] propagateColumnsToTargetTable(IColumn[] p0, ITable p1, int p2);

    void propagateColumnsToTargetTables();

    void propagateColumnsToTargetTables(int p0);

    void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1);

    void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1, int p2);

    void removeMapping(IMapping p0);

    void removeSourceColumnFromMappings(IColumn p0);

    void removeSourceTableFromMappings(ITable p0);

    void removeSubqueryFromExpression(ISubquery p0);

    void removeTargetColumnFromMappings(IColumn p0);

    void removeTargetTableFromMappings(ITable p0);

    void replaceSourceColumns(IColumn[] p0, IColumn[] p1);

    void replaceTargetColumns(IColumn[] p0, IColumn[] p1);

    IColumn[] updateMappedColumnsToSourceTable(ITable p0, IColumn[] p1);

    IColumn[] updateMappedColumnsToTargetTable(IColumn[] p0, ITable p1);

}
