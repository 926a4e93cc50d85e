/*
 * Holds the column mappings of a SQL query's select clause and turns them into the select list of
 * generated code. Mappings live in one ordered list. They are added and removed only through
 * addMapping(int, IMapping) and removeMapping, which fire model-changed events, record undoable
 * edits and register or unregister this object as the mapping's notify listener. That registration
 * is what lets notify drop a mapping that has lost its targets. Automatic mapping (mapColumns) and
 * column propagation (propagateColumns*) create columns and ONETOONE or DERIVED mappings inside
 * compound undoable groups. Source columns and tables passed in from outside are first translated
 * to the alias columns and alias tables of the query's FROM sources, and inputs with no matching
 * alias are dropped.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.BaseObject;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.impl.DefaultMappingRules;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISelectResultsContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Select-clause mappings container bound to one IQuery. Its source tables are the query's FROM
 * sources, and its only target table, if there is one, is the query's target table.
 */
public class SelectResultsContainer extends BaseObject
    implements ISelectResultsContainer
{

    // ChildNotify events that need to be dispatched for these
    protected static final int SUBQUERY_ADDED_TO_RESULTS = 33;
    /**
     * Child notify codes. The removed code is fired by removeMapping and
     * removeSubqueryFromExpression after a subquery's source tables are stripped. The added code
     * is fired from notify when a mapping's expression changes to a subquery.
     */
    protected static final int SUBQUERY_REMOVED_FROM_RESULTS = 34;
    
    // PROPERTIES
    
    public static final String INCLUDED_IN_MAPPING = 
        "IncludedInMapping";

    public static final String INCLUDED_IN_PROPAGATION = 
        "IncludedInPropagation";

    public static final String COLUMNS_EXCLUDED_FROM_MAPPING_NAME
            = "ColumnsExcludedFromMapping";

    public static final String COLUMNS_EXCLUDED_FROM_PROPAGATION_NAME
            = "ColumnsExcludedFromPropagation";

    // VARIABLES
    
    private IQuery m_query;
    /**
     * Ordered IMapping list. Positions matter: undo edits record them, getIndexOfMappingForColumn
     * returns them, and getGeneratedCode finds mappings in this order, so removing an entry shifts
     * every later index.
     */
    private List m_lMappings;
    /**
     * Target columns that automatic mapping skips. It is a ModelList owned by the query rather
     * than by this container, typed to IColumn, and carries an excluded/included pair of event
     * names.
     */
    private List m_lColumnsExcludedFromMapping;
    /**
     * Columns withheld when propagating from the query's target back to its sources.
     * propagateColumnsToSourceTables passes this list as the exclusions.
     */
    private List m_lColumnsExcludedFromPropagation;
    /**
     * Both flags start true and change only through the undoable setters below.
     */
    private boolean m_bIncludedInPropagation;
    private boolean m_bIncludedInMapping;

    // METHODS
    
    public SelectResultsContainer(
        String sID,
        IModel model,
        IQuery query
        )
    {
        super(sID, model);

        m_query = query;
        m_lMappings = new ArrayList();
        // The exclusion lists are owned by the query, hence the cast. A query that is not an
        // AbstractPersistableObject makes the constructor throw ClassCastException.
        m_lColumnsExcludedFromMapping = new ModelList(
            (AbstractPersistableObject) query, 
            new String[] { 
                "MappingsContainer:ColumnExcludedFromMapping",
                "MappingsContainer:ColumnIncludedInMapping" },
            ModelList.SAVE_BY_OWNER,
            IColumn.class
            );
        m_lColumnsExcludedFromPropagation = new ModelList(
            (AbstractPersistableObject) query, 
            new String[] { 
                "MappingsContainer:ColumnExcludedFromPropagation",
                "MappingsContainer:ColumnIncludedInPropagation" },
            ModelList.SAVE_BY_OWNER,
            IColumn.class
            );
        // A new container takes part in both mapping and propagation until a setter turns either
        // off.
        m_bIncludedInMapping = true;
        m_bIncludedInPropagation = true;
    }

    protected String getDefaultName()
    {
        return "Select";
    }

    /**
     * True only when every mapping is complete and the ordinary mappings together reach every
     * target table. doesMappingExistOnAllTargetTables returns false for an empty mapping list, so
     * a container with no mappings is never complete.
     */
    public boolean isComplete()
    {
        return areMappingsComplete() &&
               doesMappingExistOnAllTargetTables();
    }

    /**
     * Starts from the base object's reasons. It adds the no-mappings message when some target
     * table is not reached, then appends each mapping's own reasons in list order.
     */
    public List getReasonsIncomplete()
    {
        List lReasons = super.getReasonsIncomplete();

        if (!doesMappingExistOnAllTargetTables())
            lReasons.add(RB.getStringResource(
                "SelectResultsContainer.ReasonIncomplete.NoMappings.txt")); //$NON-NLS-1$

        lReasons.addAll(getReasonsMappingsIncomplete());
        return lReasons;
    }

    /**
     * Concatenates the incomplete reasons of every mapping, complete ones included (they
     * presumably contribute none), in list order.
     */
    protected List getReasonsMappingsIncomplete()
    {
        List lMappings = getMappingsList();
        List lReasons = new ArrayList();

        for (int iMapping = 0; iMapping < lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) lMappings.get(iMapping);
            lReasons.addAll(mapping.getReasonsIncomplete());
        }
        return lReasons;
    }

    /**
     * Stops at the first incomplete mapping. An empty list counts as complete here, and isComplete
     * catches that case separately.
     */
    protected boolean areMappingsComplete()
    {
        List lMappings = getMappingsList();

        for (int iMapping = 0; iMapping < lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) lMappings.get(iMapping);
            if (!mapping.isComplete())
                return false;
        }
        return true;
    }

    /**
     * Copies the target tables into a list and strikes off the table of each target column of each
     * ordinary mapping. It returns true as soon as the list empties. Example: target table T and
     * an ordinary mapping targeting T.a; removing T empties the list, so the result is true. With
     * no target table at all the list starts empty, remove never succeeds, and the result is false
     * even when mappings exist.
     */
    protected boolean doesMappingExistOnAllTargetTables()
    {
        List lMappings = getMappingsList();

        if(lMappings.isEmpty())
            return false;
        
        ITable[] aTargetTables = getTargetTables();
        List lTargetTables = new ArrayList(aTargetTables.length);

        for (int iTargetTable = 0; iTargetTable < aTargetTables.length;
             iTargetTable++)
        {
            lTargetTables.add(aTargetTables[iTargetTable]);
        }

        for (int iMapping = 0; iMapping < lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) lMappings.get(iMapping);

            if (mapping.isOrdinary())
            {
                IColumn[] aColumns = mapping.getTargets();
                for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
                {
                    // List.remove returns true only the first time a table is struck off. Later
                    // columns of the same table skip the isEmpty test.
                    if (lTargetTables.remove(aColumns[iColumn].getTable()) &&
                        lTargetTables.isEmpty())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks first for a mapping whose single target is this exact column object. If there is none,
     * it looks for a ONETOONE mapping whose single source is this column. It returns that
     * mapping's position in the list, or -1 when neither search matches.
     */
    public int getIndexOfMappingForColumn(IColumn column)
    {
        int index = -1;
        // First, see if there is a mapping for this column.
        IMapping mapping = findTargetMapping(column);
        if (mapping != null)
            return m_lMappings.indexOf(mapping);
        // Second, see if there is a onetoone mapping for this column.
        mapping = findOneToOneSourceMapping(column);
        if (mapping != null)
            return m_lMappings.indexOf(mapping);
        return index;
    }

    /**
     * Handles only OBJECT_CHANGED events whose source is a mapping and passes every other event to
     * the base class. The mapping is kept, removed or reported as changed depending on its
     * replacing flag, target count, source count and expression.
     */
    public void notify(NotifyEvent ev)
    {

        if (ev.getType() == NotifyEvent.OBJECT_CHANGED &&
            ev.getSource() instanceof IMapping)
        {
            IMapping mapping = (IMapping) ev.getSource();

            // The type is going to change to something else...don't delete
            if (mapping.isReplacing())
            {
                fireModelChangedEvent(
                    "SelectResultsContainer:MappingChanged",
                    ev.getSource());
            }
            else if (mapping.getTargetCount() == 0)
            {
                // A mapping that no longer has a target column is removed. removeMapping also
                // records an undo edit and stops listening to it.
                removeMapping(mapping);
            }
            else if (mapping.getSourceCount() == 0)
            {
                // A mapping with targets but no sources survives only if it still has an
                // expression. Without one it is removed like a mapping with no targets.
                IExpression expression = mapping.getExpression();
                if (expression == null)
                {
                    removeMapping(mapping);
                }
                else
                {
                    fireModelChangedEvent(
                        "SelectResultsContainer:MappingChanged",
                        ev.getSource());
                }
            }
            else
            {
                fireModelChangedEvent(
                    "SelectResultsContainer:MappingChanged",
                    ev.getSource());
            }
            
            // If the change is a subquery being added to the mapping...bubble up a NotifyEvent that it
            // as been added so any of the listeners could do something to the subquery (list it somewhere) 
            ModelEvent mdEvent = ev.getModelEvent();
            // Checked after the branch above, so the added-subquery notification fires even if the
            // mapping was just removed. The event type string is compared ignoring case.
            if( mdEvent != null
                && mdEvent.getType().equalsIgnoreCase( "Mapping:ExpressionChanged" )
                && mdEvent.getData() instanceof ISubquery ) {
                fireNotifyEvent( SUBQUERY_ADDED_TO_RESULTS, null );
            }
        }
        else
        {
            super.notify(ev);
        }
    }

    /**
     * Creates a child segment of parentSegment. It writes "select", then " distinct" when the
     * query asks for it, then either " *" or one entry per target-table column, separated by comma
     * and newline and indented one level. Example: target columns a and b without distinct give
     * "select", a newline, the indented entry for a, ",\n", the entry for b, then a newline after
     * unindenting.
     */
    public ICodeSegment getGeneratedCode(ICodeSegment parentSegment,
                                         boolean passthru) throws
        CodegenException,
        MdException, RemoteException,
        com.ralnoro.etl.models.other.
        BadServerDefinitionException,
        com.ralnoro.etl.models.data.
        BadLibraryDefinitionException,
        ServerException
    {

        ICodeSegment codeSegment = parentSegment.createNewCodeSegment(this);

        // The query's description
        String desc = m_query.getDescription();
        // The description must not be null; an empty description adds no comment line.
        if (desc.length() > 0)
            codeSegment.addCommentLine(desc);

        // The query's qualifiers
        codeSegment.addSourceCode("select");
        if (m_query.useDistinct())
            codeSegment.addSourceCode(" distinct");
        // With implicit selection no mapping code is produced at all, whatever mappings exist.
        if (m_query.useImplicit())
            codeSegment.addSourceCode(" *\n");
        else
        {
            codeSegment.addSourceCode("\n");
            codeSegment.indent();

            // The column mappings
            if (getTargetTables().length > 0)
            {
                // getTargetTables returns at most one table, so this is the query's target table.
                // The order of its columns sets the order of the select list.
                IColumn[] columns = getTargetTables()[0].getColumns();
                for (int i = 0; i < columns.length; i++)
                {
                    IColumn column = columns[i];
                    getMappingCode(codeSegment, column, passthru);

                    // The separator goes between entries only. Each entry may itself span several
                    // lines because of its attribute statements.
                    if(i != (columns.length - 1))
                    {
                        codeSegment.addSourceCode(",\n");
                    }
                }
            }
            codeSegment.unIndent().addSourceCode("\n");
        }

        return codeSegment;
    }

    /**
     * Writes the select-list entry for targetColumn, chosen by the type of the first ordinary
     * mapping that targets it. DERIVED writes the expression, ONETOONE writes the first source
     * column, and anything else, including no mapping (read as UNKNOWN), writes a missing-value
     * constant. Outside passthru each entry is followed by the length statement and, when present
     * and enabled, format, informat and label statements.
     */
    private ICodeSegment getMappingCode(ICodeSegment codeSegment,
                                        IColumn targetColumn,
                                        boolean passthru
                                        ) throws
            CodegenException, MdException, RemoteException,
            com.ralnoro.etl.models.other.BadServerDefinitionException,
            com.ralnoro.etl.models.data.BadLibraryDefinitionException,
            ServerException
    {
        IMapping mapping = getOrdinaryMappingsForTargetColumn(targetColumn);
        String targetColName = targetColumn.getColumnName(codeSegment, passthru);
        int type = targetColumn.getType();
        String format = targetColumn.getFormat();
        String informat = targetColumn.getInformat();
        String description = targetColumn.getDescription();
        boolean genAdditionalStatements = false;

        String mappingType = (mapping != null ? mapping.getType() : "UNKNOWN");

        if ("DERIVED".equals(mappingType))
        {
            IExpression expression = mapping.getExpression();
            if (expression != null)
            {
                expression.setUseSQLSyntax(true);
                expression.getGeneratedCode(codeSegment, passthru);
            }
            else if(passthru){
                codeSegment.addSourceCode("null");
            }
            else if (BaseColumn.TYPE_NUMERIC == type)
            {
                codeSegment.addSourceCode(".");
            } 
            else
            {
                codeSegment.addSourceCode("\"\"");
            }
            codeSegment.addSourceCode(" as ").addSourceCode(targetColName);
            // Passthru entries carry only the value and its alias. Attribute statements are
            // produced only for non-passthru code.
            if (!passthru)
                genAdditionalStatements = true;
        }
        else if("ONETOONE".equals(mappingType))
        {
            // Use the first source column, qualified as needed, and rename it
            // when its name differs from the target column's name.
            IColumn[] sources =  mapping.getSources();
            // With no source, or a null first source, nothing is written for this column and no
            // attribute statements follow.
            if (sources.length > 0)
            {
                IColumn sourceCol = sources[0];
                if (sourceCol != null)
                {
                    StringBuffer columnName = new StringBuffer();
                    // Alias columns are qualified relative to the parent query. Other columns use
                    // their own full name with the segment's quoting setting.
                    if (sourceCol instanceof IAliasColumn)
                        columnName.append(((IAliasColumn) sourceCol).
                                          getFullColumnName(
                                              codeSegment.isQuoting(),
                                              passthru,
                                              getParentQuery()));
                    else
                        columnName.append(sourceCol.getFullColumnName(
                            codeSegment.isQuoting(), passthru));

                    // equalsName compares using the segment's quoting mode. Only when the names
                    // differ is an alias appended; for example, a source named cust_id feeding a
                    // target named id gets " as id".
                    if (!targetColumn.equalsName(sourceCol,
                                                 codeSegment.isQuoting()))
                    {
                        columnName.append(" as ").
                                  append(targetColumn.
                                         getColumnName(codeSegment, passthru));
                    }
                    codeSegment.addSourceCode(columnName);
                    if (!passthru)
                        genAdditionalStatements = true;
                }
            }
        }
        else
        {
            // Same missing-value constants as the expressionless DERIVED case, used for UNKNOWN or
            // any other mapping type.
            if(passthru){
                codeSegment.addSourceCode("null");
            }
            else if (BaseColumn.TYPE_NUMERIC == type)
            {
                codeSegment.addSourceCode(".");
            }
            else // All other types return empty String
            {
                codeSegment.addSourceCode("\"\"");
            }
            codeSegment.addSourceCode(" as ").addSourceCode(targetColName);
            if (!passthru)
                genAdditionalStatements = true;
        }
        if (genAdditionalStatements)
        {
            // Writes a space and the length statement, then indents so the format, informat and
            // label lines sit one level deeper. The unIndent below restores the level for the next
            // column.
            codeSegment.addSourceCode(" ").
                      addSourceCode(targetColumn.getLengthStatement(false)).
                      indent();
            // Format and informat statements depend on isFormatGenerationEnabled and also require
            // a non-empty format or informat. Both getters must not return null.
            if(isFormatGenerationEnabled()) 
            {
                if (format.length() > 0)
                    codeSegment.addSourceCode("\n").addSourceCode(
                            targetColumn.getFormatStatement());
                if (informat.length() > 0)
                    codeSegment.addSourceCode("\n").addSourceCode(
                            targetColumn.getInformatStatement());
            }
            // The label statement depends only on a non-empty description and ignores the format
            // setting.
            if (description.length() > 0)
                codeSegment.addSourceCode("\n").addSourceCode(
                        targetColumn.getLabelStatement());
           codeSegment.unIndent();
        }
        return codeSegment;
    }

    public void setParentQuery(IQuery query)
    {
        m_query = query;
    }

    public IQuery getParentQuery()
    {
        return m_query;
    }

    /**
     * Identifies this container as the SELECT clause of its query.
     */
    public ClauseType getClauseType()
    {
        return ClauseType.SELECT;
    }

    /**
     * Acts only on ISourceTable sources; any other ISQLSource is ignored. First, mapping
     * expressions that remember a column of the new table take that column up. Then, if a target
     * table exists, the new table's columns may be mapped automatically to the target's columns.
     */
    public void addSQLSource( ISQLSource source )
    {
        if(source instanceof ISourceTable) {
            // go through existing mappings, and make sure that any expressions that referred to the
            // not-yet-added source have the proper column
            IMapping[] aMappings = getMappings();
            IColumn[] aCols = ((ISourceTable) source).getColumns();
            for( int index=0; index < aMappings.length; index++ ) {
                for( int iCol=0; iCol < aCols.length; iCol++ ) {
                    IExpression expression = aMappings[index].getExpression();
                    if( expression != null &&
                        expression.containsRememberedColumn( aCols[iCol] ) )
                    {
                        // For each column the expression reports as remembered, replaceColumn is
                        // called with null as the old column and the new column. The mapping also
                        // gains that column as a source, so a later removeSQLSource can strip it
                        // again.
                        expression.replaceColumn( null, aCols[iCol] );
                        aMappings[index].addSource( aCols[iCol] );
                    }
                }
            }
        
            // If we have a target...map automatically
            ITable[] aTables = getTargetTables();
            if( aTables.length > 0 )
            {
                // While the query is loading, the method returns here and no automatic mapping is
                // made.
                if( m_query.isLoading() )
                    return;

                if( m_query != null
                    && m_query.getTransformModel() != null )
                {
                    IJob job = m_query.getTransformModel().getJob();
                    // All four conditions must hold: a job exists, the job maps automatically, the
                    // transform takes part in mapping, and the table is one of the query's own
                    // source tables. Only then are the new columns matched against the first, and
                    // only, target table's columns by the default rules.
                    if( job != null &&
                        job.isMappingAutomatically() &&
                        m_query.getTransformModel().isIncludedInMapping() &&
                        m_query.containsQuerySourceTable((ISourceTable) source) )
                    {
                        mapColumns( aCols, aTables[0].getColumns() );
                    }               
                }
            }
        }
            
    }

    /**
     * The source is cast to ITable, so a source that is not a table throws ClassCastException.
     * Only the table's columns are removed from mapping sources; the mappings themselves stay in
     * the list.
     */
    public void removeSQLSource( ISQLSource source )
    {
        // When we remove a query source table...its columns are removed from the mappings
        removeSourceTableFromMappings( (ITable)source );
    }

    /**
     * Returns the FROM alias whose aliased table is this exact physical table object, or null.
     * Every FROM source is cast to IAliasTable, so each source must be an alias table.
     */
    protected ITable findSourceTable(IPhysicalTable table)
    {
        ITable[] aSources = getSourceTables();
        for(int index = 0; index < aSources.length; index++)
        {
            IAliasTable srcTable = (IAliasTable) aSources[index];
            ITable aliasTable = srcTable.getAliasedTable();
            if(aliasTable == table)
                return srcTable;
        }
        return null;
    }

    public ISubquery[] getSubqueries() {
        List lSubqueries = getSubqueryList();
        return (ISubquery[]) lSubqueries.toArray( new ISubquery[lSubqueries.size()] );
    }
    
    /**
     * Collects each mapping expression whose type is SubQueryOperand (case ignored), in mapping
     * order. getSubqueries then converts the list to an ISubquery array.
     */
    public List getSubqueryList() {
        List lSubqueries = new ArrayList();
        IMapping[] alMappings = getMappings();
        for( int i=0; i < alMappings.length; i++ )
        {
            IMapping mapping = alMappings[i];
            IExpression expression = mapping.getExpression();
            if( expression != null
                && "SubQueryOperand".equalsIgnoreCase( expression.getExpressionType() )
              )
            {
                lSubqueries.add( expression );
            }
        }
        return lSubqueries;
    }
    
    /**
     * Delegated to the owning query, which creates the subquery object.
     */
    public ISubquery createNewSubquery() {
        return m_query.createNewSubquery();        
    }

    public void removeSubqueryFromExpression( ISubquery subquery ) {
        // Clears the first subquery expression found in the mappings and removes
        // the source tables of the given subquery.
         
        IMapping[] aMappings = getMappings();
        for( int index = 0; index < aMappings.length; index++ )
        {
            IMapping mapping = aMappings[index];
            IExpression expression = mapping.getExpression();
            if( expression != null
                    && "SubQueryOperand".equalsIgnoreCase( expression.getExpressionType() )
                  )
            {
                mapping.setExpression(null);
                // also remove the source tables associated with subquery
                for( int index2 = subquery.getQuerySourceTableCount(); index2 > 0 ; index2-- ) {
                    subquery.removeQuerySourceTable( subquery.getQuerySourceTables()[index2-1] ); 
                }
                // let the model event listeners know.
                fireNotifyEvent( SUBQUERY_REMOVED_FROM_RESULTS );
                // Only one mapping is cleared per call.
                break;
            }
        }
    }

    public ICaseStatement[] getCaseStatements() {
        List lCases = getCaseStatementList();
        return (ICaseStatement[]) lCases.toArray( new ICaseStatement[ lCases.size() ] );
    }

    /**
     * Collects mapping expressions whose type is CaseOperand, ignoring case. The expression type
     * must not be null, since equalsIgnoreCase is called on it.
     */
    public List getCaseStatementList() {
        List lCases = new ArrayList();
        IMapping[] alMappings = getMappings();
        for( int i=0; i < alMappings.length; i++ )
        {
            IMapping mapping = alMappings[i];
            IExpression expression = mapping.getExpression();
            if( expression != null
                && expression.getExpressionType().equalsIgnoreCase( "CaseOperand" ))
            {
                lCases.add( expression );
            }
        }
       return lCases;        
    }

    /**
     * Tells whether a mapping is allowed with the specified columns. This is
     * needed because some query clauses don't support mappings.
     *
     * @param aSources Columns that are the source of the mapping.
     * @param aTargets Columns that are the target of the mapping.
     * @return true if a mapping is allowed, false if a mapping is not allowed.
     */
    public boolean isMappingAllowed(
        IColumn[] aSources,
        IColumn[] aTargets
        )
    {
        // Example: one source and one target of the same type need no expression, so the mapping
        // is allowed. Because areExpressionsAllowed returns true in this class, every mapping is
        // allowed here.
        return !isExpressionNeeded(aSources, aTargets) || areExpressionsAllowed();
    }

    /**
     * Hook for clauses that cannot hold expressions. It returns true in this class and feeds
     * addMapping, mapColumns and the two allowed-mapping checks.
     */
    protected boolean areExpressionsAllowed()
    {
        return true;
    }

    /**
     * Gets the reason why a mapping is not allowed. If a mapping
     * is allowed, this will return null.
     *
     * @param aSources Columns that are the source of the mapping.
     * @param aTargets Columns that are the target of the mapping.
     * @return Null if the mapping is allowed or a non-null reason why the
     * mapping is not allowed.
     */
    public String getReasonMappingIsNotAllowed(
        IColumn[] aSources,
        IColumn[] aTargets
        )
    {
        if (isExpressionNeeded(aSources, aTargets) && !areExpressionsAllowed())
            return "Mappings that require an expression are not allowed";
        return null;
    }

    /**
     * An expression is needed unless there is exactly one source and one target with the same type
     * code. For example, two sources into one target, or a numeric source into a character target,
     * both need one.
     */
    protected boolean isExpressionNeeded(
        IColumn[] aSources,
        IColumn[] aTargets
        )
    {
        if ((aSources.length == 1) && (aTargets.length == 1))
            return aSources[0].getType() != aTargets[0].getType();
        else
            return true;
    }
    
    /**
     * Built by the model's object factory with this container's ID. The 4-argument addMapping
     * casts the result to SQLMapping.
     */
    private IMapping createNewMapping()
    {
        return getModel().getObjectFactory().
               createNewSQLMapping(getID(), this);
    }
    
    /**
     * For a single source/target pair, the first default rule that can map them decides. Empty
     * rule text gives ONETOONE; other text gives a DERIVED mapping with a text operand built from
     * that text, the source column and its table. A rule that needs an expression when expressions
     * are not allowed is passed over and later rules are tried.
     */
    public IMapping addMapping(
        IColumn[] aSources,
        IColumn[] aTargets
        )
    {
        if ((aSources.length == 1) && (aTargets.length == 1))
        {
            IMappingRule[] aRules = DefaultMappingRules.getRules();
            for (int iRule = 0; iRule < aRules.length; iRule++)
            {
                if (aRules[iRule].canMap(aSources[0], aTargets[0]))
                {
                    String sExpression = aRules[iRule].getExpressionText();
                    if ((sExpression == null) || sExpression.length() <= 0)
                    {
                        return addMapping(aSources, aTargets, "ONETOONE",
                                          null);
                    }
                    else if (areExpressionsAllowed())
                    {
                        ITextExpression expression =
                            getModel().getObjectFactory().
                            createNewSQLTextOperand(getID(), m_query);
                        expression.setText(
                            sExpression,
                            new IObject[] {aSources[0], aSources[0].getTable()}
                            );
                        return addMapping(aSources, aTargets, "DERIVED",
                                          expression);
                    }
                }
            }
        }
        // Reached with several columns or with no usable rule. A DERIVED mapping created here has
        // no expression, so getMappingCode writes a missing-value constant for it.
        String sType = isExpressionNeeded(aSources, aTargets) 
                ? "DERIVED" 
                : "ONETOONE";
        return addMapping(aSources, aTargets, sType, null);
    }

    public IMapping addMapping(
        IColumn[] aSourceColumns,
        IColumn[] aTargetColumns,
        String sType,
        IExpression oExpression
        )
    {
        // Always use the alias columns of the query's source tables instead of
        // columns of the underlying tables.
        aSourceColumns = verifyAndGetTheCorrectSourceColumns(aSourceColumns);
        // Building, naming and inserting the mapping form one compound undo unit, so a single undo
        // reverses the whole creation. The finally block closes the group even if a step throws.
        startCompoundUndoable();
        try
        {
            SQLMapping mapping = (SQLMapping) createNewMapping();
            // Named after its single target column; otherwise "newmapping".
            mapping.setName(
                aTargetColumns.length ==1
                ? aTargetColumns[0].getName()
                : "newmapping"
                );
            mapping.setType(sType);
            mapping.setExpression(oExpression);
            for (int iSourceColumn = 0;
                 iSourceColumn < aSourceColumns.length;
                 iSourceColumn++)
            {
                mapping.addSource(aSourceColumns[iSourceColumn]);
            }
            for (int iTargetColumn = 0; iTargetColumn < aTargetColumns.length;
                 iTargetColumn++)
            {
                mapping.addTarget(aTargetColumns[iTargetColumn]);
            }
            mapping.setAutoType(true);
            // Appends at the end of the list. The 2-argument overload fires the event, records the
            // undo edit and starts listening to the mapping.
            addMapping(mapping);
            return mapping;
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void addMapping(IMapping mapping)
    {
        addMapping(m_lMappings.size(), mapping);
    }

    /**
     * The mapping is first taken off the query's deleted-objects record, reversing what
     * removeMapping put there when an undo re-adds it. It is then inserted at iMapping,
     * MappingAdded is fired, an undo edit is recorded, and this object subscribes to the mapping
     * so notify sees its changes.
     */
    public void addMapping(
        int iMapping,
        IMapping mapping
        )
    {
        m_query.removeFromQueryDeletedObjects(mapping);
        m_lMappings.add(iMapping, mapping);
        fireModelChangedEvent(
            "MappingsContainer:MappingAdded", mapping);
        if (isUndoSupported())
        {
            undoableEditHappened(new AddMappingUndoable(iMapping, mapping));
        }
        mapping.addNotifyListener(this);
    }

    /**
     * Undo removes the mapping; redo re-inserts it at the index recorded at creation. die clears
     * the mapping reference.
     */
    private class AddMappingUndoable extends AbstractUndoableEdit
    {
        private int m_iMapping;
        private IMapping m_mapping;

        public AddMappingUndoable(
            int iMapping,
            IMapping mapping
            )
        {
            m_iMapping = iMapping;
            m_mapping = mapping;
        }

        public void undo()
        {
            super.undo();
            removeMapping(m_mapping);
        }

        public void redo()
        {
            super.redo();
            addMapping(m_iMapping, m_mapping);
        }

        public void die()
        {
            super.die();
            m_mapping = null;
        }
    }

    /**
     * A mapping that is not in the list is ignored. Otherwise the steps run in order: record it as
     * deleted on the query, remove it, fire MappingRemoved, record an undo edit, handle a subquery
     * expression, and stop listening last.
     */
    public void removeMapping(IMapping mapping)
    {
        int iMapping = m_lMappings.indexOf(mapping);
        if (iMapping == -1)
            return;
        m_query.addToQueryDeletedObjects(mapping);
        m_lMappings.remove(iMapping);
        fireModelChangedEvent(
            "MappingsContainer:MappingRemoved", mapping);
        if (isUndoSupported())
        {
            undoableEditHappened(new RemoveMappingUndoable(iMapping, mapping));
        }
        
        // A subquery expression has its FROM tables stripped and both the removed-subquery notify
        // event and a model event fired.
        if( mapping.getExpression() instanceof ISubquery ) {
            ISubquery subquery = (ISubquery) mapping.getExpression();
            // also remove the source tables associated with subquery
            for (int index2 = subquery.getQuerySourceTableCount(); index2 > 0; index2--) {
                subquery.removeQuerySourceTable(subquery.getQuerySourceTables()[index2-1]);
            }
            fireNotifyEvent( SUBQUERY_REMOVED_FROM_RESULTS );
            fireModelChangedEvent( "SelectResultsContainer:SubqueryRemovedFromMapping", mapping );
        }
        
        mapping.removeNotifyListener(this);
    }

    /**
     * Mirror of AddMappingUndoable. Undo re-inserts at the recorded index, restoring the old
     * position when the list still holds the same entries as at removal.
     */
    private class RemoveMappingUndoable extends AbstractUndoableEdit
    {
        private int m_iMapping;
        private IMapping m_mapping;

        public RemoveMappingUndoable(
            int iMapping,
            IMapping mapping
            )
        {
            m_iMapping = iMapping;
            m_mapping = mapping;
        }

        public void undo()
        {
            super.undo();
            addMapping(m_iMapping, m_mapping);
        }

        public void redo()
        {
            super.redo();
            removeMapping(m_mapping);
        }

        public void die()
        {
            super.die();
            m_mapping = null;
        }
    }

    /**
     * Removes every column of the table from all mapping sources inside one compound edit.
     * Mappings stay in the list even if they end up with no source.
     */
    public void removeSourceTableFromMappings(ITable tbl)
    {
        startCompoundUndoable();
        try
        {
            IColumn[] aColumns = tbl.getColumns();
            for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
            {
                removeSourceColumnFromMappings(aColumns[iColumn]);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void removeSourceColumnFromMappings(IColumn column)
    {
        startCompoundUndoable();
        try
        {
            // getMappings returns a fresh array, so if removing a source leads to a mapping
            // leaving m_lMappings, this loop is unaffected.
            IMapping[] aMappings = getMappings();
            for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
            {
                IMapping mapping = aMappings[iMapping];
                if (mapping.containsInSources(column))
                    mapping.removeSource(column);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

     public void removeTargetTableFromMappings(ITable tbl)
    {
        startCompoundUndoable();
        try
        {
            IColumn[] aColumns = tbl.getColumns();
            for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
            {
                removeTargetColumnFromMappings(aColumns[iColumn]);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * A ONETOONE mapping that targets the column is removed outright. Any other mapping only loses
     * that column from its targets.
     */
    public void removeTargetColumnFromMappings(IColumn column)
    {
        startCompoundUndoable();
        try
        {
            IMapping[] aMappings = getMappings();
            for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
            {
                IMapping mapping = aMappings[iMapping];
                if (mapping.containsInTargets(column))
                {
                    if ("ONETOONE".equals(mapping.getType()))
                        removeMapping(mapping);
                    else
                        mapping.removeTarget(column);
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void replaceSourceColumns(
        IColumn[] aOldColumns,
        IColumn[] aNewColumns
        )
    {
        // Always use the alias columns of the query's source tables instead of
        // columns of the underlying tables.
        List lOldColumns = new ArrayList();
        List lNewColumns = new ArrayList();
        for (int iColumn = 0; iColumn < aOldColumns.length; iColumn++)
        {
            IColumn[] aOld = verifyAndGetTheCorrectSourceColumns(
                new IColumn[] { aOldColumns[iColumn] });
            IColumn[] aNew = verifyAndGetTheCorrectSourceColumns(
                new IColumn[] { aNewColumns[iColumn] });
            // A pair is kept only when both sides resolve to alias columns. Example: old [a, b]
            // and new [x, y] where b has no alias in the FROM sources leave only the pair (a, x).
            if (aOld.length == 1 && aNew.length == 1)
            {
                lOldColumns.add(aOld[0]);
                lNewColumns.add(aNew[0]);
            }
        }
        aOldColumns = (IColumn[]) lOldColumns.toArray(
            new IColumn[lOldColumns.size()]);
        aNewColumns = (IColumn[]) lNewColumns.toArray(
            new IColumn[lNewColumns.size()]);
        
        startCompoundUndoable();
        try
        {
            // Columns are paired by position, so aNewColumns must be at least as long as
            // aOldColumns. A pair with an unmatched source is dropped as a whole, so the two arrays
            // stay aligned.
            for (int iMapping = 0; iMapping < m_lMappings.size(); iMapping++)
            {
                IMapping mapping = (IMapping) m_lMappings.get(iMapping);
                for (int iColumn = 0; iColumn < aOldColumns.length; iColumn++)
                {
                    int iWhere = mapping.indexInSources(aOldColumns[iColumn]);
                    if (iWhere != -1)
                        mapping.replaceSourceColumn(
                            aOldColumns[iColumn],
                            aNewColumns[iColumn]
                            );
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Unlike the source variant, no alias translation is done. Old and new columns are paired by
     * index, so aNewColumns must be at least as long as aOldColumns.
     */
    public void replaceTargetColumns(
        IColumn[] aOldColumns,
        IColumn[] aNewColumns
        )
    {
        startCompoundUndoable();
        try
        {
            for (int iMapping = 0; iMapping < m_lMappings.size(); iMapping++)
            {
                IMapping mapping = (IMapping) m_lMappings.get(iMapping);
                for (int iColumn = 0; iColumn < aOldColumns.length; iColumn++)
                {
                    int iWhere = mapping.indexInTargets(aOldColumns[iColumn]);
                    if (iWhere != -1)
                        mapping.replaceTargetColumn(
                            aOldColumns[iColumn],
                            aNewColumns[iColumn]
                            );
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public boolean containsMapping(IMapping mapping)
    {
        return m_lMappings.contains(mapping);
    }

    /**
     * Returns the exclusions as a new array. The List getter below returns the live list, and
     * mapColumns reads that live list.
     */
    public IColumn[] getColumnsExcludedFromMapping()
    {
        return (IColumn[]) m_lColumnsExcludedFromMapping.toArray(
            new IColumn[m_lColumnsExcludedFromMapping.size()]);
    }

    public List getListOfColumnsExcludedFromMapping()
    {
        return m_lColumnsExcludedFromMapping;
    }

    public IColumn[] getColumnsExcludedFromPropagation()
    {
        return (IColumn[]) m_lColumnsExcludedFromPropagation.toArray(
            new IColumn[m_lColumnsExcludedFromPropagation.size()]);
    }

    public List getListOfColumnsExcludedFromPropagation()
    {
        return m_lColumnsExcludedFromPropagation;
    }

    public IMapping[] getMappings()
    {
        List lMappings = getMappingsList();
        return (IMapping[]) lMappings.toArray(new IMapping[lMappings.size()]);
    }

    /**
     * Returns the internal list itself. Adding to or removing from it directly fires no event,
     * records no undo edit and skips listener registration.
     */
    public List getMappingsList()
    {
        return m_lMappings;
    }

    /**
     * Filters by isOrdinary, keeping list order; getSpecialMappings below does the same with
     * isSpecial.
     */
    public IMapping[] getOrdinaryMappings()
    {
        List lOrdinaryMappings = new ArrayList();
        List lMappings = getMappingsList();
        for (int iMapping = 0; iMapping < lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) lMappings.get(iMapping);
            if (mapping.isOrdinary())
                lOrdinaryMappings.add(mapping);
        }
        return (IMapping[]) lOrdinaryMappings.toArray(
            new IMapping[lOrdinaryMappings.size()]);
    }

    public IMapping[] getSpecialMappings()
    {
        List lSpecialMappings = new ArrayList();
        List lMappings = getMappingsList();
        for (int iMapping = 0; iMapping < lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) lMappings.get(iMapping);
            if (mapping.isSpecial())
                lSpecialMappings.add(mapping);
        }
        return (IMapping[]) lSpecialMappings.toArray(
            new IMapping[lSpecialMappings.size()]);
    }

    public IMapping[] getOrdinaryMappingsForSourceColumn(IColumn source)
    {
        List lOrdinaryMappings = new ArrayList();
        List lMappings = getMappingsList();
        for (int iMapping = 0; iMapping < lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) lMappings.get(iMapping);
            if (mapping.isOrdinary() && mapping.containsInSources(source))
                lOrdinaryMappings.add(mapping);
        }
        return (IMapping[]) lOrdinaryMappings.toArray(
            new IMapping[lOrdinaryMappings.size()]);
    }

    /**
     * Returns the first ordinary mapping, in list order, that contains the column among its
     * targets, or null.
     */
    public IMapping getOrdinaryMappingsForTargetColumn(IColumn target)
    {
        for (int iMapping = 0; iMapping < m_lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) m_lMappings.get(iMapping);
            if (mapping.isOrdinary() && mapping.containsInTargets(target))
                return mapping;
        }
        return null;
    }

    /**
     * The query's FROM sources. Several methods here cast each of them to IAliasTable.
     */
    public ITable[] getSourceTables()
    {
        return m_query.getSourcesInFrom();
    }

    /**
     * Returns a zero-length array when the query has no target table, otherwise an array holding
     * just that table.
     */
    public ITable[] getTargetTables()
    {
        ITable table = m_query.getTargetTable();
        if(table != null) {
            ITable[] aTable = new ITable[1];
            aTable[0] = table;
            return aTable;
        }
        
        return new ITable[0];   
    }

    /**
     * Does nothing when the value is unchanged, so no event and no undo edit are produced.
     * Otherwise it records an edit holding the old and new values, then sets the flag and fires
     * the change event.
     */
    public void setIncludedInPropagation(boolean bIncluded)
    {
        if (m_bIncludedInPropagation == bIncluded)
            return;
        if (isUndoSupported())
        {
            undoableEditHappened(new SetIncludedInPropagationUndoable(
                m_bIncludedInPropagation,
                bIncluded
                ));
        }
        m_bIncludedInPropagation = bIncluded;
        fireModelChangedEvent(
            "MappingsContainer:IncludeInPropagationChanged",
            null);
    }

    public boolean isIncludedInPropagation()
    {
        return m_bIncludedInPropagation;
    }

    /**
     * Same pattern as setIncludedInPropagation, with its own event name.
     */
    public void setIncludedInMapping(boolean bIncluded)
    {
        if (m_bIncludedInMapping == bIncluded)
            return;
        if (isUndoSupported())
        {
            undoableEditHappened(new SetIncludedInMappingUndoable(
                m_bIncludedInMapping,
                bIncluded
                ));
        }
        m_bIncludedInMapping = bIncluded;
        fireModelChangedEvent(
            "MappingsContainer:IncludeInMappingsChanged",
            null);
    }

    public boolean isIncludedInMapping()
    {
        return m_bIncludedInMapping;
    }

    /**
     * Undo and redo call the setter, which returns early if the flag already has the requested
     * value.
     */
    private class SetIncludedInPropagationUndoable extends AbstractUndoableEdit
    {
        private boolean m_oldIncludedInPropagation;
        private boolean m_newIncludedInPropagation;

        public SetIncludedInPropagationUndoable(
            boolean oldIncludedInPropagation,
            boolean newIncludedInPropagation
            )
        {
            m_oldIncludedInPropagation = oldIncludedInPropagation;
            m_newIncludedInPropagation = newIncludedInPropagation;
        }

        public void undo()
        {
            super.undo();
            setIncludedInPropagation(m_oldIncludedInPropagation);
        }

        public void redo()
        {
            super.redo();
            setIncludedInPropagation(m_newIncludedInPropagation);
        }
    }

    private class SetIncludedInMappingUndoable extends AbstractUndoableEdit
    {
        private boolean m_oldIncludedInMapping;
        private boolean m_newIncludedInMapping;

        public SetIncludedInMappingUndoable(
            boolean oldIncludedInMapping,
            boolean newIncludedInMapping
            )
        {
            m_oldIncludedInMapping = oldIncludedInMapping;
            m_newIncludedInMapping = newIncludedInMapping;
        }

        public void undo()
        {
            super.undo();
            setIncludedInMapping(m_oldIncludedInMapping);
        }

        public void redo()
        {
            super.redo();
            setIncludedInMapping(m_newIncludedInMapping);
        }
    }

    /**
     * Maps every FROM source against every target table using the default rules.
     */
    public void mapColumns()
    {
        mapColumns(DefaultMappingRules.getRules());
    }

    /**
     * A physical table is replaced by its FROM alias. If the table is not a FROM source, or the
     * target is null, nothing is mapped.
     */
    public void mapColumns(ITable tblSource, ITable tblTarget)
    {
        if(tblSource instanceof IPhysicalTable)
            tblSource = findSourceTable((IPhysicalTable) tblSource);

        if(tblTarget == null || tblSource == null)
            return;

        mapColumns(tblSource, tblTarget, DefaultMappingRules.getRules());
    }

    /**
     * Sources are translated to alias columns here, and the 3-argument overload translates them
     * again. Alias columns pass through that second step unchanged.
     */
    public void mapColumns(IColumn[] aSources, IColumn[] aTargets)
    {
        // make sure we are dealing with the correct source columns 
        aSources = verifyAndGetTheCorrectSourceColumns(aSources);
        mapColumns(aSources, aTargets, DefaultMappingRules.getRules());
    }

    /**
     * Pairs each target table with each FROM source inside one compound edit. Existing mappings
     * stop a target column from being mapped again.
     */
    public void mapColumns(IMappingRule[] aRules)
    {
        startCompoundUndoable();
        try
        {
            ITable[] aTargetTables = getTargetTables();
            for (int iDataTarget = 0; iDataTarget < aTargetTables.length;
                 iDataTarget++)
            {
                Object target = aTargetTables[iDataTarget];
                if (target instanceof ITable)
                {
                    ITable tblTarget = (ITable) target;
                    ITable[] aSourceTables = getSourceTables();
                    for (int iDataSource = 0; iDataSource < aSourceTables.length;
                         iDataSource++)
                    {
                        Object source = aSourceTables[iDataSource];
                        if (source instanceof ITable)
                        {
                            ITable tblSource = (ITable) source;
                            mapColumns(tblSource, tblTarget, aRules);
                        }
                    }
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * A physical tblSource is translated to its FROM alias before its columns are read.
     */
    public void mapColumns(
        ITable tblSource,
        ITable tblTarget,
        IMappingRule[] aRules
        )
    {
        if(tblSource instanceof IPhysicalTable)
            tblSource = findSourceTable((IPhysicalTable) tblSource);

        mapColumns(tblSource.getColumns(), tblTarget.getColumns(), aRules);
    }

    /**
     * Greedy matching. For each target that is not excluded and is not yet the single target of a
     * mapping, remaining sources are tried in order and rules in order. The first pair a rule
     * accepts creates the mapping, and that source is removed so it serves at most one target in
     * this call. Example: targets [id, name], sources [id, name] and a rule accepting only equal
     * names give id to id, then name to name.
     */
    public void mapColumns(
        IColumn[] aSources,
        IColumn[] aTargets,
        IMappingRule[] aRules
        )
    {
        // make sure we are dealing with the correct source columns 
        aSources = verifyAndGetTheCorrectSourceColumns(aSources);
        
        startCompoundUndoable();
        try
        {
            IColumn[] aOneSource = new IColumn[1];
            IColumn[] aOneTarget = new IColumn[1];
            List lExcludedTargetColumns = getListOfColumnsExcludedFromMapping();
            List lSources = new ArrayList(Arrays.asList(aSources));
            // Sources whose underlying columns an upstream producer excludes from mapping are
            // dropped before matching starts.
            lSources.removeAll(getSourceColumnsExcludedFromMapping());

            for (int iTarget = 0; iTarget < aTargets.length; iTarget++)
            {
                IColumn tgt = aTargets[iTarget];
                if (!lExcludedTargetColumns.contains(tgt))
                {
                    aOneTarget[0] = tgt;
                    // An existing mapping with this column as its only target counts, whatever its
                    // type.
                    boolean bUnmapped = !existsTargetMapping(tgt);
                    for (int iSource = 0;
                         (iSource < lSources.size()) && bUnmapped;
                         iSource++)
                    {
                        IColumn src = (IColumn) lSources.get(iSource);
                        aOneSource[0] = src;
                        for (int iRule = 0;
                             (iRule < aRules.length) && bUnmapped;
                             iRule++)
                        {
                            if (aRules[iRule].canMap(src, tgt))
                            {
                                String sExpression = aRules[iRule].getExpressionText();
                                if (sExpression != null &&
                                    sExpression.length() > 0)
                                {
                                    // continue moves on to the next rule while bUnmapped stays
                                    // true, so a later rule may still map this pair.
                                    if (!areExpressionsAllowed())
                                        continue;
                                    ITextExpression expression =
                                        getModel().getObjectFactory().
                                        createNewSQLTextOperand(
                                            getID(),
                                            m_query
                                            );
                                    // The operand is switched to SQL syntax before its text is set
                                    // from the rule, with the source column and its table as the
                                    // referenced objects.
                                    expression.setUseSQLSyntax(true);
                                    expression.setText(sExpression,
                                        new IObject[] {src, src.getTable()});
                                    addMapping(aOneSource, aOneTarget,
                                        "DERIVED", expression);
                                }
                                else
                                    addMapping(aOneSource, aOneTarget,
                                        "ONETOONE", null);
                                bUnmapped = false;
                                // bUnmapped is now false, so both inner loops end before the
                                // shifted index of lSources is read again.
                                lSources.remove(src);
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    private boolean existsTargetMapping(IColumn colTarget)
    {
        return findTargetMapping(colTarget) != null;
    }

    /**
     * Matches only mappings with exactly one target, and compares by object identity, whatever the
     * mapping type.
     */
    protected final IMapping findTargetMapping(IColumn colTarget)
    {
        for (int iMapping = 0; iMapping < m_lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) m_lMappings.get(iMapping);
            IColumn[] aTargets = mapping.getTargets();
            if (aTargets.length == 1 && aTargets[0] == colTarget )
                return mapping;            
        }
        return null;
    }

    /**
     * Matches a ONETOONE mapping (type compared ignoring case) whose single source is this exact
     * column object.
     */
    protected final IMapping findOneToOneSourceMapping(IColumn colSource)
    {
        for (int iMapping = 0; iMapping < m_lMappings.size(); iMapping++)
        {
            IMapping mapping = (IMapping) m_lMappings.get(iMapping);
            IColumn[] aSources = mapping.getSources();
            if (aSources.length == 1 && aSources[0] == colSource
                && mapping.getType().equalsIgnoreCase( "ONETOONE" )) 
                    return mapping;
        }
        return null;
    }

    /**
     * Sources are translated to alias columns first. If none resolve, an empty array is returned
     * without opening an undo group.
     */
    public IColumn[] updateMappedColumnsToTargetTable(
        IColumn[] aSourceColumns,
        ITable tblTarget
        )
    {
        aSourceColumns = verifyAndGetTheCorrectSourceColumns(aSourceColumns);
        if (aSourceColumns.length > 0)
            return updateMappedColumnsImpl(aSourceColumns, tblTarget, true);
        else
            return new IColumn[0];
    }

    /**
     * The direction is reversed. The given target columns act as the sources, and the FROM alias
     * of tblSource is the table whose columns get updated.
     */
    public IColumn[] updateMappedColumnsToSourceTable(
        ITable tblSource,
        IColumn[] aTargetColumns
        )
    {
        if(tblSource instanceof IPhysicalTable)
            tblSource = findSourceTable((IPhysicalTable) tblSource);

        return updateMappedColumnsImpl(aTargetColumns, tblSource, false);
    }

    /**
     * Covers single-source, single-target mappings: ONETOONE ones, and DERIVED ones without
     * expression text. When the source is among the given columns and the target belongs to
     * tblTarget, the source's attributes are deep-copied onto the target. The copy happens if the
     * names match, or if no column of tblTarget already has the source's name. Example: source
     * amount mapped to amt in a table that already has amount is skipped. The updated target
     * columns are returned.
     */
    private IColumn[] updateMappedColumnsImpl(
        IColumn[] aSourceColumns,
        ITable tblTarget,
        boolean bForward
        )
    {
        startCompoundUndoable();
        try
        {
            List lSourceColumns = Arrays.asList(aSourceColumns);
            List lTargetColumns = Arrays.asList(tblTarget.getColumns());
            List lUpdatedColumns = new ArrayList();

            // Every name comparison in this pass follows the target table's case sensitivity.
            boolean bCaseSensitive = tblTarget.isCaseSensitive();

            for (int iMapping = 0; iMapping < m_lMappings.size(); iMapping++)
            {
                IMapping mapping = (IMapping) m_lMappings.get(iMapping);
                if ("ONETOONE".equals(mapping.getType()))
                {
                    IColumn[] aSources = bForward ? mapping.getSources() :
                        mapping.getTargets();
                    IColumn[] aTargets = bForward ? mapping.getTargets() :
                        mapping.getSources();
                    if (aSources.length == 1 && aTargets.length == 1)
                    {
                        if (lSourceColumns.contains(aSources[0]) &&
                            tblTarget.containsColumn(aTargets[0]))
                        {
                            boolean bEqual = bCaseSensitive ?
                                aSources[0].getName().equals(
                                    aTargets[0].getName()) :
                                aSources[0].getName().equalsIgnoreCase(
                                    aTargets[0].getName());
                            if (bEqual || !doesNameExistInColumns(
                                aSources[0].getName(),
                                lTargetColumns,
                                bCaseSensitive))
                            {
                                aSources[0].deepCopy(aTargets[0]);
                                lUpdatedColumns.add(aTargets[0]);
                            }
                        }
                    }
                }
                else if ("DERIVED".equals(mapping.getType()))
                {
                    IColumn[] aSources = bForward ? mapping.getSources() :
                        mapping.getTargets();
                    IColumn[] aTargets = bForward ? mapping.getTargets() :
                        mapping.getSources();
                    if (aSources.length == 1 && aTargets.length == 1)
                    {
                        // Check to see if an expression is defined
                        if (!doesMappingHaveExpression(mapping))
                        {
                            if (lSourceColumns.contains(aSources[0]) &&
                                tblTarget.containsColumn(aTargets[0]))
                            {
                                boolean bEqual = bCaseSensitive ?
                                    aSources[0].getName().equals(
                                        aTargets[0].getName()) :
                                    aSources[0].getName().equalsIgnoreCase(
                                        aTargets[0].getName());
                                if (bEqual || !doesNameExistInColumns(
                                    aSources[0].getName(),
                                    lTargetColumns,
                                    bCaseSensitive))
                                {
                                    aSources[0].deepCopy(aTargets[0]);
                                    lUpdatedColumns.add(aTargets[0]);
                                }
                            }
                        }
                    }
                }
            }
            return (IColumn[]) lUpdatedColumns.toArray(
                new IColumn[lUpdatedColumns.size()]);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Renders the expression text with a null segment; non-empty text means true and a null
     * expression means false. If rendering throws any of the caught exceptions, the error is
     * logged and true is returned, so updateMappedColumnsImpl leaves that mapping's columns
     * unchanged.
     */
    private boolean doesMappingHaveExpression(IMapping mapping)
    {
        IExpression expression = mapping.getExpression();
        if (expression == null)
            return false;

        try
        {
            return expression.getText(null, false, false).length() > 0;
        }
        catch (RemoteException ex)
        {
            ModelLogger.getDefaultLogger().error("", ex);
        }
        catch (CodegenException ex)
        {
            ModelLogger.getDefaultLogger().error("", ex);
        }
        catch (MdException ex)
        {
            ModelLogger.getDefaultLogger().error("", ex);
        }
        catch (BadServerDefinitionException ex)
        {
            ModelLogger.getDefaultLogger().error("", ex);
        }
        catch (BadLibraryDefinitionException ex)
        {
            ModelLogger.getDefaultLogger().error("", ex);
        }
        catch (ServerException ex)
        {
            ModelLogger.getDefaultLogger().error("", ex);
        }
        return true;
    }

    /**
     * Linear scan comparing each column name with sName, exact or ignoring case as requested.
     * Column names must not be null.
     */
    private boolean doesNameExistInColumns(
        String sName,
        List lColumns,
        boolean bCaseSensitive
        )
    {
        for (int iColumn = 0; iColumn < lColumns.size(); iColumn++)
        {
            IColumn column = (IColumn) lColumns.get(iColumn);
            String sColumnName = column.getName();
            boolean bEquals = bCaseSensitive ? sColumnName.equals(sName) :
                sColumnName.equalsIgnoreCase(sName);
            if (bEquals)
                return true;
        }
        return false;
    }

    protected final boolean isQuotingNeeded()
    {
        return m_query.getTransformModel().isQuotingNeeded();
    }

    /**
     * For each FROM alias with an aliased table, gathers every producer transform's mapping
     * exclusions. Each of those base columns is then translated to the alias column that contains
     * it, so the result can be compared with alias source columns in mapColumns.
     */
    protected final List getSourceColumnsExcludedFromMapping()
    {
        List lColumns = new ArrayList();
        ITable[] aTables = getSourceTables();

        for (int iTable = 0; iTable < aTables.length; iTable++)
        {
            IAliasTable aliasTable = (IAliasTable) aTables[iTable];
            if (aliasTable.getAliasedTable() != null)
            {
                IDataTransform[] aProducers = aliasTable.getAliasedTable().
                                              getProducerTransforms();
                List lBaseColumns = new ArrayList();
                for (int iProducer = 0; iProducer < aProducers.length;
                     iProducer++)
                {
                    lBaseColumns.addAll(
                        aProducers[iProducer].
                        getListOfColumnsExcludedFromMapping()
                        );
                }
                for(int index=0; index < lBaseColumns.size(); index++)
                {
                    IColumn baseColumn = (IColumn) lBaseColumns.get(index);
                    lColumns.add(aliasTable.
                                 findAlaisedColumnContainingColumn(baseColumn));
                }
            }
        }
        return lColumns;
    }

    /**
     * Same walk as the mapping variant, but over the producers' propagation exclusions. It is read
     * only when propagating toward target tables.
     */
    private List getSourceColumnsExcludedFromPropagation()
    {
        List lColumns = new ArrayList();
        ITable[] aTables = getSourceTables();

        for (int iTable = 0; iTable < aTables.length; iTable++)
        {
            IAliasTable aliasTable = (IAliasTable) aTables[iTable];
            if (aliasTable.getAliasedTable() != null)
            {
                IDataTransform[] aProducers = aliasTable.getAliasedTable().
                                              getProducerTransforms();
                List lBaseColumns = new ArrayList();
                for (int iProducer = 0; iProducer < aProducers.length;
                     iProducer++)
                {
                    lBaseColumns.addAll(
                        aProducers[iProducer].
                        getListOfColumnsExcludedFromPropagation()
                        );
                }
                for(int index=0; index < lBaseColumns.size(); index++)
                {
                    IColumn baseColumn = (IColumn) lBaseColumns.get(index);
                    lColumns.add(aliasTable.
                                 findAlaisedColumnContainingColumn(baseColumn));
                }
            }
        }
        return lColumns;
    }

    /**
     * Handling value 0 is the default. Under it every target table, work table or not, receives
     * new columns.
     */
    public void propagateColumnsToSourceTables()
    {
        propagateColumnsToSourceTables(0);
    }

    public void propagateColumnsToSourceTables(int eNonWorkTableHandling)
    {
        propagateColumnsToSourceTables(
            getSourceTables(),
            getTargetTables(),
            eNonWorkTableHandling
            );
    }

    /**
     * Only FROM sources take part. If none of the given tables resolves to one, nothing happens.
     */
    public void propagateColumnsToSourceTables(
        ITable[] aSourceTables,
        ITable[] aTargetTables
        )
    {
        aSourceTables = verifyAndGetTheCorrectSourceTables(aSourceTables);
        if( aSourceTables.length > 0 )
            propagateColumnsToSourceTables(
            aSourceTables,
            aTargetTables,
            0
            );
    }

    /**
     * Propagation toward sources runs the same code with the roles swapped. The target tables
     * supply columns, the source tables receive them, and the exclusions come from this
     * container's own propagation list.
     */
    public void propagateColumnsToSourceTables(
        ITable[] aSourceTables,
        ITable[] aTargetTables,
        int eNonWorkTableHandling
        )
    {
        aSourceTables = verifyAndGetTheCorrectSourceTables(aSourceTables);
        if( aSourceTables.length > 0 )
            propagateColumnsImpl(
                aTargetTables,
                aSourceTables,
                getListOfColumnsExcludedFromPropagation(),
                eNonWorkTableHandling,
                false
                );
    }

    public void propagateColumnsToTargetTables()
    {
        propagateColumnsToTargetTables(0);
    }

    public void propagateColumnsToTargetTables(int eNonWorkTableHandling)
    {
        propagateColumnsToTargetTables(
            getSourceTables(),
            getTargetTables(),
            eNonWorkTableHandling
            );
    }

    public void propagateColumnsToTargetTables(
        ITable[] aSourceTables,
        ITable[] aTargetTables
        )
    {
        aSourceTables = verifyAndGetTheCorrectSourceTables(aSourceTables);
        if( aSourceTables.length > 0 )
            propagateColumnsToTargetTables(
                aSourceTables,
                aTargetTables,
                0
            );
    }

    /**
     * The exclusions here are the upstream producers' propagation exclusions, translated to alias
     * columns.
     */
    public void propagateColumnsToTargetTables(
        ITable[] aSourceTables,
        ITable[] aTargetTables,
        int eNonWorkTableHandling
        )
    {
        aSourceTables = verifyAndGetTheCorrectSourceTables(aSourceTables);
        if( aSourceTables.length > 0 )
            propagateColumnsImpl(
                aSourceTables,
                aTargetTables,
                getSourceColumnsExcludedFromPropagation(),
                eNonWorkTableHandling,
                true
            );
    }

    /**
     * Example: with handling 2 and a target that is not a work table, neither branch runs and that
     * table is left untouched. Handling 0, or any value other than 1 and 2, propagates to every
     * table.
     */
    private void propagateColumnsImpl(
        ITable[] aSourceTables,
        ITable[] aTargetTables,
        List lExcludedColumns,
        int eNonWorkTableHandling,
        boolean bForward
        )
    {
        startCompoundUndoable();
        try
        {
            for (int iTargetTable = 0; iTargetTable < aTargetTables.length;
                 iTargetTable++)
            {
                ITable tblTarget = aTargetTables[iTargetTable];
                // Non-work tables: 1 maps the columns instead, 2 skips the table
                if (tblTarget instanceof IWorkTable ||
                    (eNonWorkTableHandling != 1 &&
                     eNonWorkTableHandling != 2))
                {
                    for (int iSourceTable = 0;
                         iSourceTable < aSourceTables.length;
                         iSourceTable++)
                    {
                        propagateColumnsImpl(
                            aSourceTables[iSourceTable].getColumns(),
                            tblTarget,
                            lExcludedColumns,
                            bForward
                            );
                    }
                }
                else if (eNonWorkTableHandling == 1)
                {
                    // In both directions mapColumns receives the FROM source first and the query
                    // target second. When propagating backward, tblTarget holds a FROM source and
                    // aSourceTables holds the target tables.
                    if (bForward)
                    {
                        for (int iSourceTable = 0;
                             iSourceTable < aSourceTables.length;
                             iSourceTable++)
                        {
                            mapColumns(aSourceTables[iSourceTable], tblTarget);
                        }
                    }
                    else
                    {
                        for (int iSourceTable = 0;
                             iSourceTable < aSourceTables.length;
                             iSourceTable++)
                        {
                            mapColumns(tblTarget, aSourceTables[iSourceTable]);
                        }
                    }
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Adds to tblTarget a copy of each source column that is not excluded and whose name the table
     * lacks. When propagating backward, the column must also not already be an ordinary mapping
     * target. Each new column is then tied to its origin by a ONETOONE mapping. Returns the new
     * columns, as alias columns when tblTarget was an alias table.
     */
    private IColumn[] propagateColumnsImpl(
        IColumn[] aSourceColumns,
        ITable tblTarget,
        List lExcludedColumns,
        boolean bForward
        )
    {
        IObjectFactory factory = getObjectFactory();
        IColumn[] aSource = new IColumn[1];
        IColumn[] aTarget = new IColumn[1];
        startCompoundUndoable();
        try
        {
            IAliasTable tblAliasTarget = null;
            if (tblTarget instanceof IAliasTable)
            {
                tblAliasTarget = (IAliasTable) tblTarget;
                // Columns are added to the underlying table. The alias is kept so the alias column
                // wrapping each new column can be found, and mappings use alias columns.
                tblTarget = tblAliasTarget.getAliasedTable();
            }
            List lTargetColumns = new ArrayList();
            List lNewTargetColumns = new ArrayList();
            lTargetColumns.addAll(Arrays.asList(tblTarget.getColumns()));
            boolean bCaseSensitive = tblTarget.isCaseSensitive();
            for (int iColumn = 0; iColumn < aSourceColumns.length; iColumn++)
            {
                IColumn colSource = aSourceColumns[iColumn];
                if (!lExcludedColumns.contains(colSource) &&
                    !doesNameExistInColumns(
                        colSource.getName(),
                        lTargetColumns,
                        bCaseSensitive) &&
                    (bForward || getOrdinaryMappingsForTargetColumn(colSource) ==
                        null))
                {
                    IAliasColumn aliasColumn = null;
                    if (colSource instanceof IAliasColumn)
                    {
                        aliasColumn = (IAliasColumn) colSource;
                        colSource = ((IAliasColumn) colSource).getAliasedColumn();
                    }
                    IColumn colTarget = factory.createNewColumn(tblTarget.
                        getID());
                    // Attributes are copied from the original array entry, which is the alias
                    // column when one was given rather than the unwrapped colSource.
                    aSourceColumns[iColumn].copy(colTarget);
                    tblTarget.addColumn(colTarget);
                    // Tracking the new column locally makes a later source with the same name in
                    // this call be skipped.
                    lTargetColumns.add(colTarget);
                    if (tblAliasTarget != null)
                    {
                        colTarget = tblAliasTarget.
                            findAlaisedColumnContainingColumn(colTarget);
                    }
                    lNewTargetColumns.add(colTarget);
                    if (aliasColumn == null)
                        aSource[0] = colSource;
                    else
                        aSource[0] = aliasColumn;

                    aTarget[0] = colTarget;
                    // When propagating backward, the new column in the FROM table becomes the
                    // mapping source and the original target column the mapping target.
                    if (bForward)
                        addMapping(aSource, aTarget, "ONETOONE", null);
                    else
                        addMapping(aTarget, aSource, "ONETOONE", null);
                }
            }
            return (IColumn[]) lNewTargetColumns.toArray(
                new IColumn[lNewTargetColumns.size()]);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public IColumn[] propagateColumnsToSourceTable(
        ITable tblSource,
        IColumn[] aTargetColumns
        )
    {
        if(tblSource instanceof IPhysicalTable)
            tblSource = findSourceTable((IPhysicalTable) tblSource);

        return propagateColumnsToSourceTable(
            tblSource,
            aTargetColumns,
            0
            );
    }

    /**
     * A tblSource that is not a FROM source resolves to null and yields an empty array. Handling 1
     * on a non-work table maps the table's columns to the given columns instead and returns an
     * empty array. Handling 2 changes nothing.
     */
    public IColumn[] propagateColumnsToSourceTable(
        ITable tblSource,
        IColumn[] aTargetColumns,
        int eNonWorkTableHandling
        )
    {
        if(tblSource instanceof IPhysicalTable)
            tblSource = findSourceTable((IPhysicalTable) tblSource);

        if(tblSource != null) {
            if( ((IAliasTable)tblSource).getAliasedTable() instanceof IWorkTable ||
                (eNonWorkTableHandling != 1 && eNonWorkTableHandling != 2) )
            {
                return propagateColumnsImpl(
                    aTargetColumns,
                    tblSource,
                    new ArrayList(),
                    false
                );
            }
            else if( eNonWorkTableHandling == 1 ) 
            {
                mapColumns( tblSource.getColumns(), aTargetColumns );
                return new IColumn[0];
            }
        }
        
        return new IColumn[0];
    }

    public IColumn[] propagateColumnsToTargetTable(
        IColumn[] aSourceColumns,
        ITable tblTarget
        )
    {
        aSourceColumns = verifyAndGetTheCorrectSourceColumns(aSourceColumns);
        if( aSourceColumns.length > 0 )
            return propagateColumnsToTargetTable(
                aSourceColumns,
                tblTarget,
                0
                );
        else
            return new IColumn[0];
    }

    public IColumn[] propagateColumnsToTargetTable(
        IColumn[] aSourceColumns,
        ITable tblTarget,
        int eNonWorkTableHandling
        )
    {
        // Columns are translated again even when the 2-argument overload already did so; alias
        // columns pass through unchanged. Handling 2 on a non-work table, or no resolvable
        // columns, returns an empty array.
        aSourceColumns = verifyAndGetTheCorrectSourceColumns(aSourceColumns);
        if (tblTarget instanceof IWorkTable ||
            (eNonWorkTableHandling != 1 && eNonWorkTableHandling != 2))
        {
            if (aSourceColumns.length > 0)
                return propagateColumnsImpl(
                    aSourceColumns,
                    tblTarget,
                    new ArrayList(),
                    true
                );
        }
        else if (eNonWorkTableHandling == 1)
        {
            mapColumns(aSourceColumns, tblTarget.getColumns());
            return new IColumn[0];
        }
        return new IColumn[0];
    }

    /**
     * Alias columns pass through. Any other column is looked up through its table's FROM alias and
     * replaced by the alias column containing it. It is dropped when its table is not a FROM
     * source or no alias column contains it. Example: [aliasA, physB whose table is in FROM, physC
     * whose table is not] becomes [aliasA, alias of physB].
     */
    private IColumn[] verifyAndGetTheCorrectSourceColumns(IColumn[] aSourceColumns)
    {
            List lColumns = new ArrayList();
            for(int index = 0; index < aSourceColumns.length; index++)
            {
                IColumn srcColumn = aSourceColumns[index];
                if(!(srcColumn instanceof IAliasColumn )) {
                    ITable pTable = srcColumn.getTable();
                    ITable aliasTbl = findSourceTable((IPhysicalTable)pTable);
                    if(aliasTbl != null) {
                        IColumn aliasColumn = ((IAliasTable) aliasTbl).findAlaisedColumnContainingColumn(srcColumn);
                            if(aliasColumn != null) {
                                lColumns.add(aliasColumn);
                            }
                        }
                }
                else {
                    lColumns.add(aSourceColumns[index]);
                }
            }
        return (IColumn[])lColumns.toArray(new IColumn[lColumns.size()]);
    }
    
    /**
     * Alias tables pass through. Any other table is cast to IPhysicalTable and replaced by its
     * FROM alias, or dropped when it is not a FROM source.
     */
    private ITable[] verifyAndGetTheCorrectSourceTables(ITable[] aSourceTables)
    {
            List lSources = new ArrayList();
            for(int index = 0; index < aSourceTables.length; index++)
            {
                ITable srcTable = aSourceTables[index];
                if(!(srcTable instanceof IAliasTable )) {
                        ITable aliasTbl = findSourceTable((IPhysicalTable)srcTable);
                        if(aliasTbl != null) {
                            lSources.add(aliasTbl);
                        }
                }
                else {
                    lSources.add(srcTable);
                }
            }
        return (ITable[]) lSources.toArray(new ITable[lSources.size()]);
    }

	/**
	 * Tells whether format and informat statements are generated. The
	 * transform's setting decides, or the job's setting when the transform
	 * defers to the job.
	 *
	 * @return if formats and informats code generation is enabled.
	 */
	public boolean isFormatGenerationEnabled() {

    	// The setting is compared ignoring case. JOB defers to the job's own flag, YES enables,
    	// and any other value disables. The setting must not be null.
    	if (m_query.getTransformModel().getFormatInformatGeneration().equalsIgnoreCase("JOB"))
    		return m_query.getTransformModel().getJob().isFormatInformatGenerationEnabled();
    	else
    		return m_query.getTransformModel().getFormatInformatGeneration().equalsIgnoreCase("YES");
    }

}
