/*
 * Declares the contract for a query's select list as an SQL clause. It holds mappings between
 * source and target columns, along with access to subqueries, case statements and the SQL sources
 * it draws from. Callers can build mappings one at a time or through the mapColumns overloads,
 * push columns between tables with the propagate methods, and then ask for generated code.
 * Completeness is reported as a flag plus a List of reasons. Several getters come in two shapes,
 * an array and a List, and every List in the contract is raw.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.impl.ClauseType;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The select list of a query: its mappings from the source columns (and expressions) to the
 * target columns.
 */
public interface ISelectResultsContainer extends IClause
{
    /**
     * Pairs with getReasonsIncomplete, which returns the reasons as a raw List, so callers cast
     * each element themselves.
     */
    boolean isComplete();

    List getReasonsIncomplete();

    int getIndexOfMappingForColumn(IColumn column);

    void notify(NotifyEvent ev);

    /**
     * Declared to throw six checked exceptions covering code generation, metadata, RMI, and server
     * or library definitions, so every caller must catch or declare each of them.
     */
    ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean passthru) throws CodegenException, MdException, RemoteException, com.ralnoro.etl.models.other.BadServerDefinitionException, com.ralnoro.etl.models.data.BadLibraryDefinitionException, ServerException;

    void setParentQuery(IQuery query);

    IQuery getParentQuery();

    ClauseType getClauseType();

    void addSQLSource(ISQLSource source);

    void removeSQLSource(ISQLSource source);

    ISubquery[] getSubqueries();

    List getSubqueryList();

    ISubquery createNewSubquery();

    void removeSubqueryFromExpression(ISubquery subquery);

    ICaseStatement[] getCaseStatements();

    List getCaseStatementList();

    /**
     * Takes the same source and target arrays as getReasonMappingIsNotAllowed, which returns the
     * text explaining a refusal for that pair.
     */
    boolean isMappingAllowed(IColumn[] aSources, IColumn[] aTargets);

    String getReasonMappingIsNotAllowed(IColumn[] aSources, IColumn[] aTargets);

    /**
     * There are four addMapping overloads. Two build an IMapping from column arrays and return it,
     * one of them also taking a type string and an expression. The other two add an existing
     * mapping, one of them at a given index.
     */
    IMapping addMapping(IColumn[] aSources, IColumn[] aTargets);

    IMapping addMapping(IColumn[] aSourceColumns, IColumn[] aTargetColumns, String sType, IExpression oExpression);

    void addMapping(IMapping mapping);

    void addMapping(int iMapping, IMapping mapping);

    void removeMapping(IMapping mapping);

    void removeSourceTableFromMappings(ITable tbl);

    void removeSourceColumnFromMappings(IColumn column);

    void removeTargetTableFromMappings(ITable tbl);

    void removeTargetColumnFromMappings(IColumn column);

    void replaceSourceColumns(IColumn[] aOldColumns, IColumn[] aNewColumns);

    void replaceTargetColumns(IColumn[] aOldColumns, IColumn[] aNewColumns);

    boolean containsMapping(IMapping mapping);

    IColumn[] getColumnsExcludedFromMapping();

    List getListOfColumnsExcludedFromMapping();

    IColumn[] getColumnsExcludedFromPropagation();

    List getListOfColumnsExcludedFromPropagation();

    IMapping[] getMappings();

    List getMappingsList();

    IMapping[] getOrdinaryMappings();

    IMapping[] getSpecialMappings();

    IMapping[] getOrdinaryMappingsForSourceColumn(IColumn source);

    /**
     * Unlike getOrdinaryMappingsForSourceColumn, this returns a single IMapping rather than an
     * array.
     */
    IMapping getOrdinaryMappingsForTargetColumn(IColumn target);

    ITable[] getSourceTables();

    ITable[] getTargetTables();

    void setIncludedInPropagation(boolean bIncluded);

    boolean isIncludedInPropagation();

    void setIncludedInMapping(boolean bIncluded);

    boolean isIncludedInMapping();

    /**
     * The six mapColumns overloads vary the scope (everything, a source and target table pair, or
     * column arrays) and whether an array of IMappingRule values is passed.
     */
    void mapColumns();

    void mapColumns(ITable tblSource, ITable tblTarget);

    void mapColumns(IColumn[] aSources, IColumn[] aTargets);

    void mapColumns(IMappingRule[] aRules);

    void mapColumns(ITable tblSource, ITable tblTarget, IMappingRule[] aRules);

    void mapColumns(IColumn[] aSources, IColumn[] aTargets, IMappingRule[] aRules);

    IColumn[] updateMappedColumnsToTargetTable(IColumn[] aSourceColumns, ITable tblTarget);

    IColumn[] updateMappedColumnsToSourceTable(ITable tblSource, IColumn[] aTargetColumns);

    /**
     * The propagation overloads take the non-work-table handling as a plain int rather than a
     * typed value. The single-table forms return an IColumn array.
     */
    void propagateColumnsToSourceTables();

    void propagateColumnsToSourceTables(int eNonWorkTableHandling);

    void propagateColumnsToSourceTables(ITable[] aSourceTables, ITable[] aTargetTables);

    void propagateColumnsToSourceTables(ITable[] aSourceTables, ITable[] aTargetTables, int eNonWorkTableHandling);

    void propagateColumnsToTargetTables();

    void propagateColumnsToTargetTables(int eNonWorkTableHandling);

    void propagateColumnsToTargetTables(ITable[] aSourceTables, ITable[] aTargetTables);

    void propagateColumnsToTargetTables(ITable[] aSourceTables, ITable[] aTargetTables, int eNonWorkTableHandling);

    IColumn[] propagateColumnsToSourceTable(ITable tblSource, IColumn[] aTargetColumns);

    IColumn[] propagateColumnsToSourceTable(ITable tblSource, IColumn[] aTargetColumns, int eNonWorkTableHandling);

    IColumn[] propagateColumnsToTargetTable(IColumn[] aSourceColumns, ITable tblTarget);

    IColumn[] propagateColumnsToTargetTable(IColumn[] aSourceColumns, ITable tblTarget, int eNonWorkTableHandling);

    boolean isFormatGenerationEnabled();

}
