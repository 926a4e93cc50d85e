/*
 * Keeps the ordered list of column mappings for one side of a lookup transform and builds them by
 * hand, by rule-based auto-mapping, or by propagation. The type string fixed at construction picks
 * the tables: KEY_TYPE maps the owner's source table onto its lookup table, DATA_TYPE maps the
 * lookup table onto the target table, and any other type maps the lookup table onto itself. Every
 * add or remove updates the owning LookupMapping's deleted-object list, fires a model event and
 * records an undoable edit, and bulk operations wrap their work in a compound undoable so it
 * undoes as one step. The container listens to its own mappings and drops one whose sources or
 * targets become empty. Propagation toward source tables throws; propagation toward targets copies
 * missing columns into the target table and maps them one-to-one.
 */
package com.ralnoro.etl.models.job.transforms.lookup;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.BaseObject;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.IMappingsContainer;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.impl.DefaultMappingRules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Mappings container bound to one LookupMapping owner, which supplies the tables, tracks deleted
 * mappings and hears this container's notify events.
 */
public class LookupMappingsContainer extends BaseObject implements IMappingsContainer
{
    /**
     * Container type whose sources come from the owner's source table; compared with equals, so
     * the exact string matters.
     */
    public static final String  KEY_TYPE                = "lookup key";
    /**
     * Container type whose targets come from the owner's target table; updateMappedColumnsImpl
     * only touches mappings whose type equals this string.
     */
    public static final String  DATA_TYPE               = "lookup data";
    /**
     * Owner that answers duplicate-target checks, supplies the source, lookup and target tables,
     * and keeps the deleted-objects list.
     */
    private LookupMapping       m_lookupMapping;
    /**
     * Raw list of IMapping in insertion order; undo edits record positions in it, so order must be
     * kept when inserting or removing.
     */
    private List                m_lMappings;
    /**
     * Starts false; changed only through setIncludedInMapping so every change is undoable.
     */
    private boolean             m_bIncludedInMapping;
    /**
     * Starts false; changed only through setIncludedInPropagation so every change is undoable.
     */
    private boolean             m_bIncludedInPropagation;
    /**
     * Fixed at construction; selects the source and target tables and is the type given to
     * mappings built by addMapping.
     */
    private String              m_sType;


    /**************************************** public methods ******************************************/

    public LookupMappingsContainer(String sID, IModel model, 
                                   LookupMapping lookupMapping, String sType)
    {
        super(sID, model);
        // The owner is registered before any mapping exists, so it hears every event this
        // container fires later.
        addNotifyListener(lookupMapping);
        m_lookupMapping = lookupMapping;
        m_sType = sType;
        m_lMappings = new ArrayList();
    }

    /**
     * Allows only one-to-one mappings between columns of equal type whose target the owner does
     * not already map from the source table; for example two sources, or an INT source onto a
     * VARCHAR target, give false. Empty arrays also give false, because the length test
     * short-circuits before any element is read.
     */
    public boolean isMappingAllowed(IColumn[] aSources, IColumn[] aTargets)
    {
        if (aSources.length != 1 || aTargets.length != 1 ||
            isExpressionNeeded(aSources[0], aTargets[0]))
        {
            return false;
        }
        if (m_lookupMapping.isTargetColumnMappedToSourceTable(aTargets[0]))
        {
            return false;
        }
        return true;
    }

    /**
     * Mirrors isMappingAllowed check for check and returns null exactly when that method returns
     * true, so the two must be changed together.
     */
    public String getReasonMappingIsNotAllowed(IColumn[] aSources, 
                                               IColumn[] aTargets)
    {
        if (aSources.length != 1 || aTargets.length != 1 ||
            isExpressionNeeded(aSources[0], aTargets[0]))
        {
            return RB.getStringResource("LookupMappingsContainer.ReasonNotAllowed.NoExpressions.txt");
        }
        if (m_lookupMapping.isTargetColumnMappedToSourceTable(aTargets[0]))
        {
            return RB.getStringResource("LookupMappingsContainer.ReasonNotAllowed.MappingAlreadyExists.txt");
        }
        return null;
    }

    /**
     * Uses the container's own type and no expression.
     */
    public IMapping addMapping(IColumn[] aSources, IColumn[] aTargets)
    {
        return addMapping(aSources, aTargets, m_sType, null);
    }

    /**
     * Builds the mapping through the object factory with this container's ID, attaches sources and
     * targets in array order, then appends it to the end of the list.
     */
    public IMapping addMapping(IColumn[] aSourceColumns, IColumn[] aTargetColumns,
                               String sType, IExpression oExpression)
    {
        // The compound undoable groups the mapping's setup with its insertion so one undo reverts
        // both; the finally block closes it even when a step throws.
        startCompoundUndoable();
        try
        {
            IMapping mapping = getObjectFactory().createNewMapping(getID());
    
            // One target named CUST_ID gives a mapping named CUST_ID; two targets give
            // "newmapping".
            mapping.setName(aTargetColumns.length == 1 ?
                                aTargetColumns[0].getName() : "newmapping");
            mapping.setType(m_sType);
            mapping.setExpression(oExpression);

            for (int iSourceColumn = 0 ; iSourceColumn < aSourceColumns.length ; ++iSourceColumn)
            {
                mapping.addSource(aSourceColumns[iSourceColumn]);
            }
            
            for (int iTargetColumn = 0 ; iTargetColumn < aTargetColumns.length ; ++iTargetColumn)
            {
                mapping.addTarget(aTargetColumns[iTargetColumn]);
            }
            addMapping(mapping);
            return mapping;
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Appends by inserting at the current size.
     */
    public void addMapping(IMapping mapping)
    {
        addMapping(m_lMappings.size(), mapping);
    }

    /**
     * iMapping must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException before any
     * event or undo edit happens.
     */
    public void addMapping(int iMapping, IMapping mapping)
    {
        // Runs first so a mapping re-added by undo or redo is no longer listed by the owner as
        // deleted.
        m_lookupMapping.removeFromDeletedObjects(mapping);
        m_lMappings.add(iMapping, mapping);
        fireModelChangedEvent("MappingsContainer:MappingAdded", mapping);
        if (isUndoSupported())
        {
            // The recorded index lets a later undo and redo put the mapping back at the same
            // position.
            undoableEditHappened(new AddMappingUndoable(iMapping, mapping));
        }
        // From here on the mapping's changes reach notify, which can remove it once it loses all
        // sources or targets.
        mapping.addNotifyListener(this);
    }

    public boolean containsMapping(IMapping mapping)
    {
        return m_lMappings.contains(mapping);
    }

    /**
     * This container excludes no columns; each call returns a new empty array.
     */
    public IColumn[] getColumnsExcludedFromMapping()
    {
        return new IColumn[0];
    }

    public IColumn[] getColumnsExcludedFromPropagation()
    {
        return new IColumn[0];
    }

    /**
     * A new empty list per call, so a caller that fills it changes nothing here.
     */
    public List getListOfColumnsExcludedFromMapping()
    {
        return new ArrayList(0);
    }

    public List getListOfColumnsExcludedFromPropagation()
    {
        return new ArrayList(0);
    }

    /**
     * Snapshot array; editing it does not alter the container.
     */
    public IMapping[] getMappings()
    {
        List lMappings = getMappingsList();
        return (IMapping[]) lMappings.toArray(new IMapping[lMappings.size()]);
    }

    /**
     * Returns the live list itself; changing it directly skips events, owner bookkeeping and undo.
     */
    public List getMappingsList()
    {
        return m_lMappings;
    }

    /**
     * No mapping is treated differently here, so the ordinary mappings are all mappings.
     */
    public IMapping[] getOrdinaryMappings()
    {
        return getMappings();
    }

    /**
     * Collects, in list order, every mapping whose sources contain the column; gives an empty
     * array when none do.
     */
    public IMapping[] getOrdinaryMappingsForSourceColumn(IColumn source)
    {
        List lMappings = new ArrayList();
        for (int iMapping = 0 ; iMapping < m_lMappings.size() ; ++iMapping)
        {
            IMapping mapping = (IMapping) m_lMappings.get(iMapping);
            if (mapping.containsInSources(source))
            {
                lMappings.add(mapping);
            }
        }
        return (IMapping[]) lMappings.toArray(new IMapping[lMappings.size()]);
    }

    /**
     * Returns only the first mapping in list order whose targets contain the column, or null.
     */
    public IMapping getOrdinaryMappingsForTargetColumn(IColumn target)
    {
        for (int iMapping = 0 ; iMapping < m_lMappings.size() ; ++iMapping)
        {
            IMapping mapping = (IMapping) m_lMappings.get(iMapping);
            if (mapping.containsInTargets(target))
            {
                return mapping;
            }
        }
        return null;
    }

    /**
     * KEY_TYPE takes the owner's source table, every other type the lookup table; the result has
     * one element, or none when that table is null, which makes mapColumns() a no-op.
     */
    public ITable[] getSourceTables() 
    {
        ITable sourceTable;
        if (KEY_TYPE.equals(m_sType))
        {
            sourceTable = m_lookupMapping.getSourceTable();
        }
        else
        {
            sourceTable = m_lookupMapping.getLookupTable();
        }
        if (sourceTable != null)
        {
            return new ITable[]{ sourceTable };
        }
        return new ITable[0];
    }

    public IMapping[] getSpecialMappings()
    {
        List lMappings = new ArrayList();
        for (int iMapping = 0 ; iMapping < m_lMappings.size() ; ++iMapping)
        {
            IMapping mapping = (IMapping) m_lMappings.get(iMapping);
            if (mapping.isSpecial())
            {
                lMappings.add(mapping);
            }
        }
        return (IMapping[]) lMappings.toArray(new IMapping[lMappings.size()]);
    }

    /**
     * DATA_TYPE targets the owner's target table, every other type the lookup table; the array
     * always has exactly one element.
     */
    public ITable[] getTargetTables()
    {
        if (DATA_TYPE.equals(m_sType))
        {
            return new ITable[] { m_lookupMapping.getTargetTable() };
        }
        else
        {
            return new ITable[]{ m_lookupMapping.getLookupTable() };
        }
    }

    public boolean isIncludedInMapping()
    {
        return m_bIncludedInMapping;
    }

    public boolean isIncludedInPropagation()
    {
        return m_bIncludedInPropagation;
    }

    public void mapColumns()
    {
        mapColumns(DefaultMappingRules.getRules());
    }

    /**
     * Maps every source table against every target table with the given rules inside one compound
     * undoable.
     */
    public void mapColumns(IMappingRule[] aRules)
    {
        startCompoundUndoable();
        try
        {
            ITable[] aSourceTables = getSourceTables();
            ITable[] aTargetTables = getTargetTables();
    
            for (int iDataTarget = 0 ; iDataTarget < aTargetTables.length ; ++iDataTarget)
            {
                ITable tblTarget = aTargetTables[iDataTarget];
                for (int iDataSource = 0 ; iDataSource < aSourceTables.length ; ++iDataSource)
                {
                    ITable tblSource = aSourceTables[iDataSource];
                    mapColumns(tblSource, tblTarget, aRules);
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void mapColumns(ITable tblSource, ITable tblTarget) 
    {
        mapColumns(tblSource, tblTarget, DefaultMappingRules.getRules());
    }

    public void mapColumns(IColumn[] aSources, IColumn[] aTargets) 
    {
        mapColumns(aSources, aTargets, DefaultMappingRules.getRules());
    }

    /**
     * Passes all columns of both tables to the column-level overload.
     */
    public void mapColumns(ITable tblSource, ITable tblTarget, IMappingRule[] aRules)
    {
        mapColumns(tblSource.getColumns(), tblTarget.getColumns(), aRules);
    }

    /**
     * Greedy matching: for each target that is not excluded and not yet the sole target of a
     * mapping, sources are tried in order and rules in order, and the first allowed pair some rule
     * accepts becomes the mapping. A matched source is used for only one target; with targets A, B
     * and sources x, y, if x maps to A then B can only get y.
     */
    public void mapColumns(IColumn[] aSources, IColumn[] aTargets, IMappingRule[] aRules)
    {
        startCompoundUndoable();
        try
        {
            IColumn[] aOneSource = new IColumn[1];
            IColumn[] aOneTarget = new IColumn[1];
    
            // This class's own implementation returns an empty list, so no target is skipped
            // unless a subclass overrides it.
            List lExcludedTargetColumns = getListOfColumnsExcludedFromMapping();
    
            List lSources = new ArrayList(Arrays.asList(aSources));
            // The excluded columns come from the producers of getSourceTables(), not from the
            // columns passed in.
            lSources.removeAll(getSourceColumnsExcludedFromMapping());
            for (int iTarget = 0 ; iTarget < aTargets.length ; ++iTarget)
            {
                IColumn tgt = aTargets[iTarget];
                if (lExcludedTargetColumns.contains(tgt))
                {
                    continue;
                }
                aOneTarget[0] = tgt;
    
                // If there's already a mapping for tgt, we're done with it
                boolean bUnmapped = !existsTargetMapping(tgt);
                // bUnmapped is in both loop conditions, so the first mapping made ends the search
                // for this target.
                for (int iSource = 0 ; iSource < lSources.size() && bUnmapped ; ++iSource)
                {
                    IColumn src = (IColumn) lSources.get(iSource);
                    aOneSource[0] = src;
                    if (isMappingAllowed(aOneSource, aOneTarget))
                    {
                        for (int iRule = 0 ; iRule < aRules.length && bUnmapped ; ++iRule)
                        {
                            if (aRules[iRule].canMap(src, tgt))
                            {
                                String sExpression = aRules[iRule].getExpressionText();
                                if (sExpression != null && sExpression.length() > 0)
                                {
                                    ITextExpression expression =
                                           getModel().getObjectFactory().
                                                      createNewTextExpression(getID());
                                    // The rule's expression text is bound to the source column and
                                    // its table as context objects.
                                    expression.setText(sExpression, new IObject[] {src, src.getTable()});
                                    addMapping(aOneSource, aOneTarget, "DERIVED", expression);
                                }
                                else
                                {
                                    addMapping(aOneSource, aOneTarget, "ONETOONE", null);
                                }
                                bUnmapped = false;
    
                                // Don't allow again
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

    /**
     * Every overload that propagates toward source tables throws UnsupportedOperationException, so
     * callers may only propagate toward targets.
     */
    public IColumn[] propagateColumnsToSourceTable(ITable tblSource,
                                                   IColumn[] aTargetColumns) 
    {
        throw new UnsupportedOperationException("This container does not support propagation to source columns.");
    }

    public IColumn[] propagateColumnsToSourceTable(ITable tblSource,
                                                   IColumn[] aTargetColumns,
                                                   int eNonWorkTableHandling) 
    {
        throw new UnsupportedOperationException("This container does not support propagation to source columns.");
    }

    public void propagateColumnsToSourceTables() 
    {
        throw new UnsupportedOperationException("This container does not support propagation to source columns.");
    }

    public void propagateColumnsToSourceTables(int eNonWorkTableHandling) 
    {
        throw new UnsupportedOperationException("This container does not support propagation to source columns.");
    }

    public void propagateColumnsToSourceTables(ITable[] aSourceTables,
                                               ITable[] aTargetTables) 
    {
        throw new UnsupportedOperationException("This container does not support propagation to source columns.");
    }

    public void propagateColumnsToSourceTables(ITable[] aSourceTables,
                                               ITable[] aTargetTables,
                                               int eNonWorkTableHandling) 
    {
        throw new UnsupportedOperationException("This container does not support propagation to source columns.");
    }
    

    public IColumn[] propagateColumnsToTargetTable(IColumn[] aSourceColumns, 
                                                   ITable tblTarget)
    {
        // Handling value 0 matches neither special case, so a non-work target gets new columns
        // just like a work table.
        return propagateColumnsToTargetTable(aSourceColumns, tblTarget, 0);
    }

    // eNonWorkTableHandling: 2 skips non-work tables, 1 maps their existing columns
    public IColumn[] propagateColumnsToTargetTable(IColumn[] aSourceColumns, 
                                                   ITable tblTarget,
                                                   int eNonWorkTableHandling)
    {
        // Work tables always reach propagateColumnsImpl; non-work tables do so only when the
        // handling value is neither 1 nor 2.
        if (!(tblTarget instanceof IWorkTable))
        {
            if (eNonWorkTableHandling == 2)
            {
                return new IColumn[0];
            }
            else if (eNonWorkTableHandling == 1)
            {
                mapColumns(aSourceColumns, tblTarget.getColumns());
                // Columns were only mapped, not created, so no new columns are reported.
                return new IColumn[0];
            }
        }                      
        return propagateColumnsImpl(aSourceColumns, tblTarget, true);  
    }

    public void propagateColumnsToTargetTables() 
    {
        propagateColumnsToTargetTables(0);
    }
    
    public void propagateColumnsToTargetTables(int eNonWorkTableHandling) 
    {
        // Uses this container's own source and target tables.
        propagateColumnsToTargetTables(getSourceTables(), getTargetTables(),
                                       eNonWorkTableHandling);
    }
    
    public void propagateColumnsToTargetTables(ITable[] aSourceTables, 
                                               ITable[] aTargetTables)
    {
        propagateColumnsToTargetTables(aSourceTables, aTargetTables, 0);
    }
    
    public void propagateColumnsToTargetTables(ITable[] aSourceTables, 
                                               ITable[] aTargetTables,
                                               int eNonWorkTableHandling)
    {
        propagateColumnsImpl(aSourceTables, aTargetTables, eNonWorkTableHandling, true);  
    }

    /**
     * Table-level driver inside one compound undoable: for each target, a non-work table is
     * skipped with 2 or mapped against every source table with 1, and otherwise each source
     * table's columns are propagated into it. bForward false swaps source and target in the
     * mapColumns calls.
     */
    private void propagateColumnsImpl(ITable[] aSourceTables, 
                                      ITable[] aTargetTables, 
                                      int eNonWorkTableHandling, 
                                      boolean bForward)
    {
        startCompoundUndoable();
        try
        {
            for (int iTargetTable = 0 ; iTargetTable < aTargetTables.length ; ++iTargetTable)
            {
                ITable tblTarget = aTargetTables[iTargetTable];
    
                if (!(tblTarget instanceof IWorkTable))
                {
                    if (eNonWorkTableHandling == 2)
                    {
                        continue;
                    }
                    else if (eNonWorkTableHandling == 1)
                    {
                        for (int iSourceTable = 0 ; iSourceTable < aSourceTables.length ; ++iSourceTable)
                        {
                            if (bForward)
                            {
                                mapColumns(aSourceTables[iSourceTable], tblTarget);
                            }
                            else
                            {
                                mapColumns(tblTarget, aSourceTables[iSourceTable]);
                            }
                        }
                        continue;
                    }
                }
    
                for (int iSourceTable = 0 ; iSourceTable < aSourceTables.length ; ++iSourceTable)
                {
                    propagateColumnsImpl(aSourceTables[iSourceTable].getColumns(), tblTarget, bForward);
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
        
    }
    
    /**
     * Copies each source column whose name the target table lacks into a new column of that table
     * and maps the pair one-to-one. The returned array holds only the new columns, in source
     * order.
     */
    private IColumn[] propagateColumnsImpl(IColumn[] aSourceColumns, 
                                           ITable tblTarget, 
                                           boolean bForward)
    {
        IObjectFactory factory = getObjectFactory();
    
        IColumn[] aSource = new IColumn[1];
        IColumn[] aTarget = new IColumn[1];
        startCompoundUndoable();
        try
        {
            // Newly created columns are added to this list too, so two source columns with the
            // same name produce only one new column.
            List lTargetColumns = new ArrayList();
            List lNewTargetColumns = new ArrayList();
            lTargetColumns.addAll(Arrays.asList(tblTarget.getColumns()));
            // Case sensitivity comes from the target table: if it is case-insensitive, a source
            // column named "id" matches an existing "ID" and is not copied.
            boolean bCaseSensitive = tblTarget.isCaseSensitive();
            for (int iColumn = 0 ; iColumn < aSourceColumns.length ; ++iColumn)
            {
                IColumn colSource = aSourceColumns[iColumn];
                if (!doesNameExistInColumns(colSource.getName(), lTargetColumns, bCaseSensitive))
                {
                    IColumn colTarget = factory.createNewColumn(tblTarget.getID());
                    // The new column takes the source column's properties through copy before it
                    // is added to the table.
                    aSourceColumns[iColumn].copy(colTarget);
                    tblTarget.addColumn(colTarget);
                    lTargetColumns.add(colTarget);
                    lNewTargetColumns.add(colTarget);
                    aSource[0] = colSource;
                    aTarget[0] = colTarget;
    
                    // With bForward false the new column becomes the mapping's source and the
                    // given column its target.
                    if (bForward)
                    {
                        addMapping(aSource, aTarget, "ONETOONE", null);
                    }
                    else
                    {
                        addMapping(aTarget, aSource, "ONETOONE", null);
                    }
                }
            }
    
            return (IColumn[]) lNewTargetColumns.toArray(new IColumn[lNewTargetColumns.size()]);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Only OBJECT_CHANGED events from an IMapping are handled here; everything else goes to
     * BaseObject. A mapping that reports isReplacing is never removed at this point, even if
     * momentarily empty; otherwise one with no targets or no sources is removed, and any other
     * change is re-fired as MappingChanged.
     */
    public void notify(NotifyEvent ev)
    {
        if (ev.getType() == NotifyEvent.OBJECT_CHANGED &&
            ev.getSource() instanceof IMapping)
        {
            IMapping mapping = (IMapping) ev.getSource();
            if (mapping.isReplacing())
            {
                fireModelChangedEvent("MappingsContainer:MappingChanged", ev.getSource());
            }
            else if (mapping.getTargetCount() == 0)
            {
                removeMapping(mapping);
            }
            else if (mapping.getSourceCount() == 0)
            {
                removeMapping(mapping);
            }
            else
            {
                fireModelChangedEvent("MappingsContainer:MappingChanged", ev.getSource());
            }
        }
        else
        {
            super.notify(ev);
        }
    }

    /**
     * The mapping must be in the list, since an index of -1 makes List.remove throw. The index is
     * taken before removal so the undo edit can re-insert at the same position.
     */
    public void removeMapping(IMapping mapping)
    {
        // The owner is told first, matching addMapping, which takes the mapping off the deleted
        // list before inserting.
        m_lookupMapping.addToDeletedObjects(mapping);
        int iMapping = m_lMappings.indexOf(mapping);
        m_lMappings.remove(iMapping);
        fireModelChangedEvent("MappingsContainer:MappingRemoved", mapping);
        if (isUndoSupported())
        {
            undoableEditHappened(new RemoveMappingUndoable(iMapping, mapping));
        }
        // Stops listening last, so the removed mapping's later changes no longer reach notify.
        mapping.removeNotifyListener(this);
    }

    /**
     * Walks backwards so each removal leaves the indices still to visit unchanged; every removal
     * records its own undo edit.
     */
    public void removeMappings()
    {
        for (int i = m_lMappings.size() - 1 ; i >= 0 ; --i)
        {
            removeMapping((IMapping)m_lMappings.get(i));
        }
    }

    /**
     * Returns early when nothing changes, so no empty undo edit or event is produced; the edit
     * captures the old value before assignment.
     */
    public void setIncludedInMapping(boolean bIncluded)
    {
        if (m_bIncludedInMapping == bIncluded)
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetIncludedInMappingUndoable(m_bIncludedInMapping, bIncluded));
        }
        m_bIncludedInMapping = bIncluded;
        fireModelChangedEvent("MappingsContainer:IncludeInMappingsChanged", null);
    }

    /**
     * Same pattern as setIncludedInMapping: no-op on an equal value, undo edit with old and new
     * values, then the event.
     */
    public void setIncludedInPropagation(boolean bIncluded)
    {
        if (m_bIncludedInPropagation == bIncluded)
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new SetIncludedInPropagationUndoable(m_bIncludedInPropagation, bIncluded));
        }
        m_bIncludedInPropagation = bIncluded;
        fireModelChangedEvent("MappingsContainer:IncludeInPropagationChanged", null);
    }

    public IColumn[] updateMappedColumnsToSourceTable(ITable tblSource, IColumn[] aTargetColumns)
    {
        // Reverse direction: each mapping's targets are read as sources and the updated columns
        // lie in the source table.
        return updateMappedColumnsImpl(aTargetColumns, tblSource, false);
    }

    public IColumn[] updateMappedColumnsToTargetTable(IColumn[] aSourceColumns, ITable tblTarget)
    {
        return updateMappedColumnsImpl(aSourceColumns, tblTarget, true);
    }

    /**
     * For each DATA_TYPE mapping with exactly one source and one target, where the source is among
     * the given columns and the target belongs to tblTarget, deep-copies the source into the
     * target. The copy happens when both names are equal under the table's case rule, or when no
     * target column already uses the source's name; the updated targets are returned.
     */
    private IColumn[] updateMappedColumnsImpl(IColumn[] aSourceColumns, ITable tblTarget, boolean bForward)
    {
        startCompoundUndoable();
        try
        {
            List lSourceColumns = Arrays.asList(aSourceColumns);
            List lTargetColumns = Arrays.asList(tblTarget.getColumns());
            List lUpdatedColumns = new ArrayList();
    
            boolean bCaseSensitive = tblTarget.isCaseSensitive();
    
            for (int iMapping = 0 ; iMapping < m_lMappings.size() ; ++iMapping)
            {
                IMapping mapping = (IMapping) m_lMappings.get(iMapping);
                if (DATA_TYPE.equals(mapping.getType()))
                {
                    IColumn[] aSources = bForward ? mapping.getSources() : mapping.getTargets();
                    IColumn[] aTargets = bForward ? mapping.getTargets() : mapping.getSources();
                    if (aSources.length == 1 && aTargets.length == 1 &&
                        lSourceColumns.contains(aSources[0]) &&
                        tblTarget.containsColumn(aTargets[0]))
                    {
                        boolean bEqual = bCaseSensitive ? aSources[0].getName().equals(aTargets[0].getName()) : aSources[0].getName().equalsIgnoreCase(aTargets[0].getName());
                        // Example: source "Amt" mapped to target "Amount" is copied only if the
                        // target table has no column named "Amt"; if another column there already
                        // uses that name, the mapping is skipped.
                        if (bEqual || !doesNameExistInColumns(aSources[0].getName(), lTargetColumns, bCaseSensitive))
                        {
                            aSources[0].deepCopy(aTargets[0]);
                            lUpdatedColumns.add(aTargets[0]);
                        }
                    }
                }
            }
            return (IColumn[]) lUpdatedColumns.toArray(new IColumn[lUpdatedColumns.size()]);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Order matters: no targets removes the mapping, an expression makes it DERIVED, then no
     * sources removes it, several sources or targets make it DERIVED, differing column types make
     * it DERIVED, and otherwise it is ONETOONE. A mapping with an expression but no sources is
     * therefore kept as DERIVED; one INT source to one VARCHAR target without an expression also
     * becomes DERIVED.
     */
    public void updateMapping(IMapping mapping)
    {
        int nSources = mapping.getSourceCount();
        int nTargets = mapping.getTargetCount();
        if (nTargets == 0)
        {
            removeMapping(mapping);
        }
        else if (mapping.getExpression() != null)
        {
            mapping.setType("DERIVED");
        }
        else if (nSources == 0)
        {
            removeMapping(mapping);
        }
        else if (nSources > 1 || nTargets > 1)
        {
            mapping.setType("DERIVED");
        }
        else if (isExpressionNeeded(mapping.getSources()[0], mapping.getTargets()[0]))
        {
            mapping.setType("DERIVED");
        }
        else
        {
            mapping.setType("ONETOONE");
        }
	}

    /**
     * Get the list of source columns that are excluded from the mapping by the producers of the source tables.
     */
    private List getSourceColumnsExcludedFromMapping()
    {
        // The list may contain duplicates; List.removeAll in the caller removes every occurrence
        // anyway.
        List lColumns = new ArrayList();
        ITable[] aTables = getSourceTables();
        for (int iTable = 0 ; iTable < aTables.length ; ++iTable)
        {
            IDataTransform[] aProducers = aTables[iTable].getProducerTransforms();
            for (int iProducer = 0 ; iProducer < aProducers.length ; ++iProducer)
            {
                lColumns.addAll(aProducers[iProducer].getListOfColumnsExcludedFromMapping());
            }
        }
        return lColumns;
    }

    /**
     * Counts only mappings whose single target is this exact column object.
     */
    private boolean existsTargetMapping(IColumn colTarget)
    {
        return findTargetMapping(colTarget) != null;
    }

    /**
     * Compares by identity and requires exactly one target, so a mapping with targets A and B is
     * not found for A, unlike getOrdinaryMappingsForTargetColumn.
     */
    protected IMapping findTargetMapping(IColumn colTarget)
    {
        for (int iMapping = 0 ; iMapping < m_lMappings.size() ; ++iMapping)
        {
            IMapping mapping = (IMapping) m_lMappings.get(iMapping);
            IColumn[] aTargets = mapping.getTargets();
            if (aTargets.length == 1 && aTargets[0] == colTarget)
            {
                return mapping;
            }
        }
        return null;
    }

    /**
     * Checks source tables first, then target tables, and returns true at the first quoted one; a
     * null entry fails the instanceof test and is skipped.
     */
    public final boolean isQuotingNeeded()
    {
        List tables = new ArrayList(Arrays.asList(getSourceTables()));
        tables.addAll(Arrays.asList(getTargetTables()));
		int tableSize = tables.size();

        for(int i=0;i<tableSize;i++)
        {
            IDataObject dObject = (IDataObject)tables.get(i);
            if (dObject instanceof ITable)
            {
                ITable table = (ITable)dObject;
                if (table.isQuoted())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan that returns on the first match; the caller decides case sensitivity.
     */
    private boolean doesNameExistInColumns(String sName, List lColumns, boolean bCaseSensitive)
    {
        for (int iColumn = 0 ; iColumn < lColumns.size() ; ++iColumn)
        {
            IColumn column = (IColumn) lColumns.get(iColumn);
            String sColumnName = column.getName();
            boolean bEquals = bCaseSensitive ? sColumnName.equals(sName) : sColumnName.equalsIgnoreCase(sName);
            if (bEquals)
            {
                return true;
            }
        }
        return false;
    }

    // Allow subclasses to override this
    protected boolean isExpressionNeeded(IColumn source, IColumn target)
    {
        return source.getType() != target.getType();
    }

    /**************************************** inner class ******************************************/

    private class AddMappingUndoable extends AbstractUndoableEdit
    {
        private int     m_iMapping;
        private IMapping    m_mapping;

        public AddMappingUndoable(int iMapping, IMapping mapping)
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

        /**
         * Drops the mapping reference once the undo manager discards the edit.
         */
        public void die()
        {
            m_mapping = null;
        }
    }

    /**
     * Inverse of AddMappingUndoable: undo re-inserts at the recorded index, redo removes again.
     */
    private class RemoveMappingUndoable extends AbstractUndoableEdit
    {
        private int     m_iMapping;
        private IMapping    m_mapping;

        public RemoveMappingUndoable(int iMapping, IMapping mapping)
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
            m_mapping = null;
        }
    }

    /**
     * Replays the flag change through the setter, which does nothing if the flag already holds the
     * requested value.
     */
    private class SetIncludedInPropagationUndoable extends AbstractUndoableEdit
    {
        private boolean m_oldIncludedInPropagation;
        private boolean m_newIncludedInPropagation;

        public SetIncludedInPropagationUndoable(boolean oldIncludedInPropagation,
                                                boolean newIncludedInPropagation)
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

    /**
     * Same design as SetIncludedInPropagationUndoable, for the mapping flag.
     */
    private class SetIncludedInMappingUndoable extends AbstractUndoableEdit
    {
        private boolean m_oldIncludedInMapping;
        private boolean m_newIncludedInMapping;

        public SetIncludedInMappingUndoable(boolean oldIncludedInMapping,
                                            boolean newIncludedInMapping)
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
}
