/*
 * Holds the settings of a rank step in an ETL job and turns them into a "proc rank" code step. The
 * settings are ten option strings, an ISorting sort order that supplies the BY columns, and
 * PROCRANK mappings that each pair one numeric source column with one rank column. loadFromOMR and
 * saveToOMR move the options and the sort order between this object and the OMR, under "OPTIONS"
 * properties and a Select classifier. Each setter records an undoable edit and fires a model
 * event. The nested prompt model copies prompt edits into the setters and copies model events back
 * into the prompts. The sort order m_order is set in the constructor for new objects or in
 * loadFromOMR otherwise, and must be set before isChanged, source removal or replacement, and code
 * generation run.
 */
package com.ralnoro.etl.models.job.transforms.rank;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ISortingTransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.OrderByClause;
import com.ralnoro.metadata.remote.Select;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class RankTransformModel extends AbstractDataTransform implements ISortingTransform
{
    /**
     * Both getTransformTypeID and getTransformClass return this one constant, so the static type
     * id and the per-instance class stay identical.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASRank";   //$NON-NLS-1$

    /**
     * Returned by getTransformRole.
     */
    private static final String TRANSFORMATION_ROLE = "com.ralnoro.wadmin.transforms.sasran"; //$NON-NLS-1$

    // Internal name, not localized.
    private static final String ARM_DISPLAY_NAME = "Rank";                                 //$NON-NLS-1$

    /**
     * Mapping type used for rank mappings.
     */
    public static final String PROCRANK = "PROCRANK";             //$NON-NLS-1$

    /**
     * Property name to store descending in the OMR. 
     */
    private static final String PROPERTY_NAME_DESCENDING = "Descending"; //$NON-NLS-1$

    /**
     * Property name to store BY statement option in the OMR. 
     */
    private static final String PROPERTY_NAME_BYSTATEMENTOPTION = "ByStatementOption"; //$NON-NLS-1$

    /**
     * Property name to store Ties in the OMR. 
     */
    private static final String PROPERTY_NAME_TIES = "Ties"; //$NON-NLS-1$

    /**
     * Property name to store Procrank Options in the OMR. 
     */
    private static final String PROPERTY_NAME_PROCRANKOPTIONS = "ProcRankOptions"; //$NON-NLS-1$

    /**
     * Property name to store Fraction in the OMR. 
     */
    private static final String PROPERTY_NAME_FRACTION = "Fraction"; //$NON-NLS-1$

    /**
     * Property name to store Groups in the OMR. 
     */
    private static final String PROPERTY_NAME_GROUPS = "Groups"; //$NON-NLS-1$
    
    /**
     * Property name to store Normal in the OMR.
     */
    private static final String PROPERTY_NAME_NORMAL = "Normal"; //$NON-NLS-1$
    
    /**
     * Property name to store Nplus1 in the OMR. 
     */
    private static final String PROPERTY_NAME_NPLUS1 = "Nplus1"; //$NON-NLS-1$
    
    /**
     * Property name to store Percent in the OMR. 
     */
    private static final String PROPERTY_NAME_PERCENT = "Percent"; //$NON-NLS-1$
    
    /**
     * Property name to store Savage in the OMR. 
     */
    private static final String PROPERTY_NAME_SAVAGE = "Savage"; //$NON-NLS-1$
    
    /**Default option of Descending*/
    public static final String DEFAULT_DESCENDING = "Default (no DESCENDING)"; //$NON-NLS-1$
    
    /**Default option of ByStatementOption*/
    public static final String DEFAULT_BYSTATEMENTOPTION = "Default (NOTSORTED)"; //$NON-NLS-1$
    
    /**Constant String for Sorted for BY Statement Options*/
    public static final String BY_STATEMENT_SORT_SORTED = "SORTED"; //$NON-NLS-1$

    /**Constant String for Notsorted for BY Statement Options*/
    public static final String BY_STATEMENT_SORT_NOTSORTED = "NOTSORTED"; //$NON-NLS-1$

    /**Default option of Tie*/
    public static final String DEFAULT_TIES = "Default (MEAN)"; //$NON-NLS-1$

    /**Tie value LOW*/
    public static final String COMPUTE_TIE_VALUE_LOW = "LOW"; //$NON-NLS-1$
    
    /**Tie value HIGH*/
    public static final String COMPUTE_TIE_VALUE_HIGH = "HIGH"; //$NON-NLS-1$
    
    /**Default option of ProcRankOptions*/
    private static final String DEFAULT_PROCRANKOPTIONS = ""; //$NON-NLS-1$
    
    /**Default option of Fraction*/
    public static final String DEFAULT_FRACTION = "Default (no Fraction)"; //$NON-NLS-1$

    /**Fraction option value*/
    public static final String COMPUTE_FRACTIONAL_FRACTION = "Fraction"; //$NON-NLS-1$
    
    /**Default option of Groups*/
    private static final String DEFAULT_GROUPS = ""; //$NON-NLS-1$
    
    /**Default option of Normal*/
    public static final String DEFAULT_NORMAL = "Default(no Normal)"; //$NON-NLS-1$

    /**Compute Normal Score Blom*/
    public static final String COMPUTE_NORMAL_SCORE_BLOM = "BLOM"; //$NON-NLS-1$
    
    /**Compute Normal Score Tukey*/
    public static final String COMPUTE_NORMAL_SCORE_TUKEY = "TUKEY"; //$NON-NLS-1$
    
    /**Compute Normal Score Vw*/
    public static final String COMPUTE_NORMAL_SCORE_VW = "VW"; //$NON-NLS-1$

    /**
     * The "no option" choice for NPLUS1: setComputeNPlus1 accepts only this or
     * COMPUTE_NPLUS1_NPLUS1, and getAllOptionsForCodegen leaves NPLUS1 out when the value equals
     * this text, ignoring case.
     */
    public static final String DEFAULT_NPLUS1 = "Default (no NPLUS1)"; //$NON-NLS-1$
    
    /**
     * The one non-default NPLUS1 choice, appended verbatim, followed by a space, to the generated
     * option list.
     */
    public static final String COMPUTE_NPLUS1_NPLUS1 = "NPLUS1"; //$NON-NLS-1$

    /**
     * The "no option" choice for percentages; when it is set, getAllOptionsForCodegen writes
     * nothing for this option.
     */
    public static final String DEFAULT_PERCENT = "Default (no Percent)"; //$NON-NLS-1$
    
    /**
     * The one non-default percent choice; setCalculatePercentage rejects anything other than this
     * or DEFAULT_PERCENT.
     */
    public static final String CALCULATE_PERCENTAGE_PERCENT = "Percent"; //$NON-NLS-1$

    /**
     * The "no option" choice for Savage scores; it is compared ignoring case in code generation
     * but exactly in setComputeSavage.
     */
    public static final String DEFAULT_SAVAGE = "Default (no Savage)"; //$NON-NLS-1$

    /**
     * The one non-default Savage choice, emitted verbatim on the first line of the option list.
     */
    public static final String COMPUTE_SAVAGE_SCORE_SAVAGE = "Savage"; //$NON-NLS-1$

    
    
    /**
     * Events fired when the option properties change.
     */

    public static final String EVENT_PROCRANKOPTIONS_PROPERTY_CHANGED = "RankTransform:ProcRankOptionsChanged";

    /**
     * Fired by setByStatement with a null payload; RankModelListener matches this type to copy the
     * new value back into the prompt.
     */
    public static final String EVENT_BYSTATEMENTOPTION_PROPERTY_CHANGED = "RankTransform:ByStatementChanged";

    /**
     * Fired by setComputeFractional; RankModelListener answers it by refreshing the Fraction
     * prompt.
     */
    public static final String EVENT_FRACTION_PROPERTY_CHANGED = "RankTransform:ComputeFractionalChanged";

    /**
     * Fired by setComputeNPlus1; RankModelListener answers it by refreshing the Nplus1 prompt.
     */
    public static final String EVENT_NPLUS1_PROPERTY_CHANGED = "RankTransform:ComputeNPlus1Changed";

    /**
     * Fired by setRankDirection, which compares ignoring case, so a change of letter case alone
     * fires nothing.
     */
    public static final String EVENT_DESCENDING_PROPERTY_CHANGED = "RankTransform:RankDirectionChanged";

    /**
     * Fired by setComputeTie once the new value has passed validation.
     */
    public static final String EVENT_TIE_PROPERTY_CHANGED = "RankTransform:ComputeTiesChanged";

    /**
     * Fired by setAssignGroups; no validation comes before it, so any changed text fires it.
     */
    public static final String EVENT_GROUPS_PROPERTY_CHANGED = "RankTransform:AssignGroupsChanged";

    /**
     * Fired by setComputeSavage; RankModelListener answers it by refreshing the Savage prompt.
     */
    public static final String EVENT_SAVAGE_PROPERTY_CHANGED = "RankTransform:ComputeSavageChanged";

    /**
     * Fired by setComputeNormalScore after it has checked the value against the four allowed
     * choices.
     */
    public static final String EVENT_NORMAL_PROPERTY_CHANGED = "RankTransform:ComputeNormalScoreChanged";

    /**
     * Fired by setCalculatePercentage; RankModelListener answers it by refreshing the Percent
     * prompt.
     */
    public static final String EVENT_PERCENT_PROPERTY_CHANGED = "RankTransform:CalculatePercentageChanged";
    
    /**
     * Sort order whose columns drive the BY part of the generated step. It is null until the
     * constructor (for new objects) or loadFromOMR sets it. isChanged, preRemoveDataSource,
     * replaceSourceTable and getGeneratedCode all call it without a null check.
     */
    private ISorting m_order;
    
    /**
     * Rank direction text, compared to DEFAULT_DESCENDING ignoring case; setRankDirection does not
     * restrict its value.
     */
    private String m_sDescending = DEFAULT_DESCENDING;
    
    /**
     * Holds only DEFAULT_BYSTATEMENTOPTION or BY_STATEMENT_SORT_SORTED, because setByStatement
     * rejects every other value.
     */
    private String m_sByStatementOption = DEFAULT_BYSTATEMENTOPTION;
    
    /**
     * Holds DEFAULT_TIES, COMPUTE_TIE_VALUE_LOW or COMPUTE_TIE_VALUE_HIGH. It is assigned only
     * here and in setComputeTie, which allows only those three, so its value is never blank.
     */
    private String m_sTies = DEFAULT_TIES;
    
    /**
     * Free text passed through to code generation on its own line; setProcRankOptions rejects
     * null.
     */
    private String m_sProcRankOptions = DEFAULT_PROCRANKOPTIONS;
    
    /**
     * Holds DEFAULT_FRACTION or COMPUTE_FRACTIONAL_FRACTION, since setComputeFractional allows
     * only those two once the value changes.
     */
    private String m_sFraction = DEFAULT_FRACTION;
    
    /**
     * Group count text. Code generation emits "Groups=" with this value whenever it has non-blank
     * content, without comparing it to a default.
     */
    private String m_sGroups = DEFAULT_GROUPS;
    
    /**
     * Holds DEFAULT_NORMAL or one of the BLOM, TUKEY or VW constants, as enforced by
     * setComputeNormalScore.
     */
    private String m_sNormal = DEFAULT_NORMAL;
    
    /**
     * Holds DEFAULT_NPLUS1 or COMPUTE_NPLUS1_NPLUS1.
     */
    private String m_sNPlus1 = DEFAULT_NPLUS1;
    
    /**
     * Holds DEFAULT_PERCENT or CALCULATE_PERCENTAGE_PERCENT.
     */
    private String m_sPercent = DEFAULT_PERCENT;

    /**
     * Holds DEFAULT_SAVAGE or COMPUTE_SAVAGE_SCORE_SAVAGE.
     */
    private String m_sSavage = DEFAULT_SAVAGE;
    
    
    /**
     * Construct a SAS Rank transform model.
     *
     * @param sID The ID.
     * @param model Model to which this object belongs.
     */
    public RankTransformModel(String sID, IModel model)
    {
        // The base class must finish first, because isNew, getModel and getID below depend on its
        // state.
        super(sID, model);
        // Only a brand-new transform gets a sorting here. One read from the OMR gets its sorting
        // in loadFromOMR, either acquired from the stored order-by clause or freshly created.
        if (isNew())
        {
            // The new sorting is created with this transform's ID.
            m_order = getModel().getObjectFactory().createNewSorting(getID());
            // Registers this model as a notify listener on the new sorting; loadFromOMR does the
            // same for a sorting it creates.
            m_order.addNotifyListener(this);
        }
    }

    /**
     * Static, so callers can get the transform type without an instance; it returns the same
     * constant as getTransformClass.
     */
    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

    protected String getTransformRole()
    {
        return TRANSFORMATION_ROLE;
    }

    protected String getTransformClass()
    {
        return TRANSFORMATION_CLASS;
    }

    protected String getDefaultName()
    {
        return RB.getStringResource("RankTransformModel.Name.txt");
    }

    public String getDisplayType()
    {
        return RB.getStringResource("RankTransformModel.DisplayType.txt");//$NON-NLS-1$
    }

    public String getAbsoluteName()
    {
        // A fixed internal name that is not localized, unlike the resource strings returned by
        // getDefaultName and getDisplayType.
        return ARM_DISPLAY_NAME;
    }

    /**
     * Adds a rank mapping to the object
     *
     * @param varColumn The column to rank.
     * @param rankColumn The column to place the ranks in.
     */
    public IMapping addRankMapping(IColumn varColumn, IColumn rankColumn)
    {
        // All the steps below are grouped into one compound undoable, so creating, naming, typing,
        // linking and adding the mapping undo as one edit. endCompoundUndoable sits in finally, so
        // the group is closed even when a step throws.
        startCompoundUndoable();
        try
        {
            IMapping mapping = getObjectFactory().createNewMapping(getID());
            // The name is built from the source column, so a column named SALES gives "FeatureMap
            // for SALES".
            mapping.setName("FeatureMap for " + varColumn.getName());
            // The PROCRANK type is what getRankMappings filters on; without it, the mapping would
            // not count as a rank mapping anywhere in this class.
            mapping.setType(PROCRANK);
            mapping.addSource(varColumn);
            mapping.addTarget(rankColumn);
            addMapping(mapping);
            return mapping;
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Remove all of the rank mappings.
     * 
     */
    public void removeRankMappings()
    {
        // Removing many mappings is grouped so that one undo restores them all.
        startCompoundUndoable();
        try
        {
            // getRankMappings returns a separate array, so removeMapping inside the loop does not
            // disturb the iteration.
            IMapping[] aMappings = getRankMappings();

            for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
            {
                IMapping mapping = aMappings[iMapping];
                removeMapping(mapping);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Remove a rank mapping. Will compare both the source and the target
     * columns on the mapping
     * @param varColumn variable column to compare
     * @param rankColumn rank column to compare.
     * 
     */
    public void removeRankMapping(IColumn varColumn, IColumn rankColumn)
    {
        // Not wrapped in a compound undoable; at most one mapping is removed. Mappings are scanned
        // in the order getMappings returns them.
        IMapping[] aMappings = getRankMappings();

        for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
        {
            IMapping mapping = aMappings[iMapping];
            // Rank mappings after the first incomplete one are never examined, so a matching pair
            // placed after it stays in place.
            if (mapping.getSourceCount() == 0 || mapping.getTargetCount() == 0)
            {
                // An incomplete mapping ends the search.
                return;
            }
            // Only the first source and first target of each mapping are compared below, using
            // equals on the columns.
            IColumn[] sourceColumns = mapping.getSources();
            IColumn[] targetColumns = mapping.getTargets();

            //Only one source per rank mapping node
            //Only one target per rank mapping node
            if (sourceColumns.length > 0
                && targetColumns.length > 0
                && sourceColumns[0].equals(varColumn)
                && targetColumns[0].equals(rankColumn))
            {
                // Only the first pair that matches on both ends is removed.
                removeMapping(mapping);
                //Should only be one rank mapping for a source and target pair.
                return;
            }
        }
    }

    /**
     * Fix rank mappings for a new source table.
     * This will remove any mapping that can no longer exist
     * because of changes in the source table.
     * @param table New table.
     */
    public void adjustRankMappingToNewSourceTable(ITable table)
    {
        // A rank mapping survives only if the new table has a column with the same
        // getColumnName(true) and the same getType as the mapping's first source. For example, a
        // numeric AGE source stays if the new table has a numeric AGE column, and is removed if
        // AGE there is character. Every rank mapping must have at least one source, since index 0
        // is read without a check.
        startCompoundUndoable();
        try
        {
            IMapping[] aMappings = getRankMappings();

            for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
            {
                IMapping mapping = aMappings[iMapping];
                IColumn[] sourceColumns = mapping.getSources();
    
                IColumn sourceColumn = sourceColumns[0];
                
                // The loop does not stop at the first match; the flag only ever turns true, so the
                // result is the same either way.
                IColumn[] newColumns = table.getColumns();
                boolean bColumnExists = false;
                for (int i = 0; i < newColumns.length; i++)
                {
                    // Name alone is not enough: a same-named column whose type changed still
                    // counts as missing.
                    if (    sourceColumn.getColumnName(true).equals(newColumns[i].getColumnName(true))
                         && sourceColumn.getType() == newColumns[i].getType())
                    {
                        bColumnExists = true;
                    }
                }
                if (!bColumnExists)
                {
                    //Go ahead and remove the old mapping.
                    removeMapping(mapping);
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Fix rank mappings for a new target table.
     * @param table New table.
     * @see #adjustRankMappingToNewSourceTable
     */
    public void adjustRankMappingToNewTargetTable(ITable table)
    {
        // Works like adjustRankMappingToNewSourceTable, but tests the first target of each rank
        // mapping against the new table's columns, so every rank mapping needs at least one
        // target.
        startCompoundUndoable();
        try
        {
            IMapping[] aMappings = getRankMappings();

            for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
            {
                IMapping mapping = aMappings[iMapping];
                IColumn[] targetColumns = mapping.getTargets();
    
                IColumn targetColumn = targetColumns[0];
                
                IColumn[] newColumns = table.getColumns();
                boolean bColumnExists = false;
                for (int i = 0; i < newColumns.length; i++)
                {
                    // Both the column name and the type must match for the rank column to be kept.
                    if (    targetColumn.getColumnName(true).equals(newColumns[i].getColumnName(true))
                         && targetColumn.getType() == newColumns[i].getType())
                    {
                        bColumnExists = true;
                    }
                }
                if (!bColumnExists)
                {
                    //Go ahead and remove the old mapping.
                    removeMapping(mapping);
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * The default settings for the SAS Rank transformation add a new
     * work table.
     */
    public void addDefaultSettings()
    {       
        // The default setup is only the inherited addNewWorkTable call; no rank mapping or option
        // is changed.
        addNewWorkTable();
    }

    /**
     * Get all of the rank mappings for this object.
     * @return An array of rank mappings.
     */
    public IMapping[] getRankMappings()
    {
        // Collects, in their original order, the mappings whose type equals PROCRANK exactly
        // (compareTo is case-sensitive). It returns a new array, empty when there are none, so
        // callers may remove mappings while they iterate over it.
        List lRankMappings = new ArrayList();

        IMapping[] aMappings = getMappings();
        for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
        {
            IMapping mapping = aMappings[iMapping];
            if (mapping.getType().compareTo(PROCRANK) == 0)
            {
                lRankMappings.add(mapping);
            }
        }

        return (IMapping[])lRankMappings.toArray(new IMapping[lRankMappings.size()]);
    }

    /**
     * {@inheritDoc}
     */
    public ISorting getSortOrder()
    {
        return m_order;
    }

    /**
     * {@inheritDoc}
     */
    public void setSortOrder(ISorting sortOrder)
    {
        // Setting the same instance again returns at once, with no undo record and no event.
        if (m_order == sortOrder)
        {
            return;
        }
        // The replaced sorting is queued as a deleted object, so saving removes it from the OMR.
        if (m_order != null)
        {
            addToDeletedObjects(m_order);
        }
        // The edit holds the old and new sorting. Its undo and redo call setSortOrder again, which
        // repeats the deleted-object bookkeeping in the other direction.
        if (isUndoSupported())
        {
            undoableEditHappened(new SortOrderUndoable(m_order, sortOrder));
        }
        m_order = sortOrder;
        // The incoming sorting is taken off the deleted list in case an earlier replacement or an
        // undo had queued it there.
        if (m_order != null)
        {
            removeFromDeletedObjects(m_order);
        }
        // The event carries the new sorting, even when it is null.
        fireModelChangedEvent("ISortingTransform:SortOrderChanged", sortOrder);
    }

    /**
     * Gets the numeric columns from the source data.
     * @return An array of all of the numeric columns in the source data.
     */
    public IColumn[] getSourceNumericColumns()
    {
        // Only the first data source is examined, and it is cast to ITable. No sources, or a null
        // first source, give an empty array. Columns are kept in table order when getType equals
        // BaseColumn.TYPE_NUMERIC.
        List lSelectedColumns = new ArrayList();
        
        IDataObject[] aSources = getDataSources();
        if (aSources.length > 0)
        {
            ITable inputTable = (ITable)aSources[0];
            if (inputTable != null)
            {
                // ---Get all of the numeric columns from the selected 
                //    data source.
                IColumn[] aColumns = inputTable.getColumns();
                for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
                {
                    if (aColumns[iColumn].getType() == BaseColumn.TYPE_NUMERIC)
                    {
                        lSelectedColumns.add(aColumns[iColumn]);
                    }
                }
            }
        }
       
        return (IColumn[])lSelectedColumns.toArray(new IColumn[lSelectedColumns.size()]);
    }

    /**
     * Gets the numeric columns from the target data.
     * @return An array of all of the numeric columns in the target data.
     */
    public IColumn[] getTargetNumericColumns()
    {
        // Same as getSourceNumericColumns, applied to the first data target.
        List lSelectedColumns = new ArrayList();
        
        IDataObject[] aTargets = getDataTargets();
        if (aTargets.length > 0)
        {
            ITable inputTable = (ITable)aTargets[0];
            if (inputTable != null)
            {
                // ---Get all of the numeric columns from the selected 
                //    data target.
                IColumn[] aColumns = inputTable.getColumns();
                for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
                {
                    if (aColumns[iColumn].getType() == BaseColumn.TYPE_NUMERIC)
                    {
                        lSelectedColumns.add(aColumns[iColumn]);
                    }
                }
            }
        }
       
        return (IColumn[])lSelectedColumns.toArray(new IColumn[lSelectedColumns.size()]);
    }

    /**
     * Gets the source numeric columns that are used in mappings.
     * @return An array of the source numeric columns that are used in mappings.
     */
    public IColumn[] getSelectedVarNumericColumns()
    {
        // Takes the first source of each rank mapping, in mapping order, and skips mappings that
        // have none; the type is not checked again here. getGeneratedCode writes this list as the
        // var statement, next to getSelectedRankNumericColumns as the ranks statement. Position i
        // in one list pairs with position i in the other when every mapping has both ends.
        List lSelectedColumns = new ArrayList();
        
        IMapping[] aMappings = getRankMappings();
        for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
        {
            IMapping mapping = aMappings[iMapping];
            IColumn[] aVarColumns = mapping.getSources();
            if (aVarColumns.length > 0)
                lSelectedColumns.add(aVarColumns[0]);
        }

        return (IColumn[])lSelectedColumns.toArray(new IColumn[lSelectedColumns.size()]);
    }

    /**
     * Gets the target numeric columns that are used in mappings.
     * @return An array of the target numeric columns that are used in mappings.
     */
    public IColumn[] getSelectedRankNumericColumns()
    {
        // Takes the first target of each rank mapping, in the same mapping order as
        // getSelectedVarNumericColumns, so the two lists stay aligned.
        List lSelectedColumns = new ArrayList();
        
        IMapping[] aMappings = getRankMappings();
        for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
        {
            IMapping mapping = aMappings[iMapping];
            IColumn[] aVarColumns = mapping.getTargets();
            if (aVarColumns.length > 0)
                lSelectedColumns.add(aVarColumns[0]);
        }

        return (IColumn[])lSelectedColumns.toArray(new IColumn[lSelectedColumns.size()]);
    }


    /**
     * Gets the classifier map type.
     * 
     * @return The type of classifier map to get from the OMR.
     */
    protected String getClassifierMapType()
    {
        // loadFromOMR and saveToOMR cast the classifier map object to Select and read or write its
        // order-by clause, which matches this type.
        return "Select";
    }

    /**
     * Update data mappings before a remove.
     * @param source Physical Table to remove.
     */
    protected void preRemoveDataSource(IDataObject source)
    {
        // ---Remove any of the sort columns and mappings that match the source 
        //    being removed.
        
        //Sort columns. If any of the columns on the source can be found
        //on the sort, delete
        ISorting oISorting = getSortOrder();
        // The source must be an ITable and the sort order must already be set. The sort columns
        // are copied into an array first, so removing them during the loop is fine.
        ISortColumn[] sortColumns = oISorting.getSortColumns();
        // List.contains uses equals, so a sort column or mapping counts as belonging to the
        // removed table when its column equals one of the table's columns.
        List sourceColumns = Arrays.asList(((ITable)source).getColumns());
        for (int i = 0; i < sortColumns.length; i++)
        {
            IColumn column = sortColumns[i].getColumn();
            if (sourceColumns.contains(column))
            {
                oISorting.removeSortColumn(sortColumns[i]);
            }
        }
        
        //If any of the columns are in the source portion of a rank mapping
        //pair, delete
        IMapping[] mappings = getRankMappings();
        // A rank mapping is removed when any of its sources lies in the removed table. The done
        // flag ends the inner loop after the first hit, so no mapping is removed twice.
        for (int i = 0; i < mappings.length; i++)
        {
            boolean done = false;
            IColumn[] mappingColumns = mappings[i].getSources();
            for (int j = 0; j < mappingColumns.length && !done; j++)
            {
                if (sourceColumns.contains(mappingColumns[j]))
                {
                    removeMapping(mappings[i]);
                    done = true; //all we need for one to delete
                }
            }
        }        
        
        // The inherited removal runs only after the sort columns and rank mappings that point into
        // the table have been dropped.
        super.preRemoveDataSource(source);
    }
    
    /**
     * Update data mappings before a remove.
     * @param target Physical Table to remove.
     */
    protected void preRemoveDataTarget(IDataObject target)
    {
        //If any of the columns are in the target portion of a rank mapping
        //pair, delete
        List targetColumns = Arrays.asList(((ITable)target).getColumns());
        // Sort columns are left alone here; only rank mappings whose targets lie in the removed
        // target table are dropped. The target must be an ITable.
        IMapping[] mappings = getRankMappings();
        for (int i = 0; i < mappings.length; i++)
        {
            boolean done = false;
            IColumn[] mappingColumns = mappings[i].getTargets();
            for (int j = 0; j < mappingColumns.length && !done; j++)
            {
                if (targetColumns.contains(mappingColumns[j]))
                {
                    removeMapping(mappings[i]);
                    done = true; //all we need for one to delete
                }
            }
        }       
                
        super.preRemoveDataTarget(target);
    }

    /**
     * Fix mappings when a source table changes.
     * @param oldTable Old table that is getting replaced.
     * @param newTable New table.
     * @see #addDataSource
     */
    public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap)
    {
        // All three steps run as one compound edit: sort columns are rebound to the new table,
        // rank mappings whose source has no same-named, same-typed column there are removed, and
        // then the inherited replacement applies columnsMap.
        startCompoundUndoable();
        try
        {
            //Adjust any of the sort order columns to match the new table.
            getSortOrder().replaceSortColumns(oldTable, newTable);
            adjustRankMappingToNewSourceTable(newTable);

            super.replaceSourceTable(oldTable, newTable, columnsMap);
        }
        finally
        {
            endCompoundUndoable();
        }
    }
    
    /**
     * Fix mappings when a target table changes.
     * @param oldTable Old table that is getting replaced.
     * @param newTable New table.
     * @see #addDataTarget
     * @see #replaceSourceTable
     */
    public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap)
    {
        // There is no sort-order step for targets; rank mappings whose rank column has no match in
        // the new table are dropped before the inherited replacement.
        startCompoundUndoable();
        try
        {
            adjustRankMappingToNewTargetTable(newTable);
            super.replaceTargetTable(oldTable, newTable, columnsMap);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Load the dialog properties from the OMR.
     * 
     * @param omr Meta-data object that provides provides access to the OMR.
     * @exception MdException Thrown when a metadata API call fails.
     * @exception RemoteException Thrown when communication with the server
     *            fails.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The base state is loaded first. Each option is then read from the "OPTIONS" property
        // set, falling back to its default when it is missing, and passed through its setter. The
        // setters' validation therefore applies: a stored value outside an option's allowed set
        // throws IllegalArgumentException and stops the load.
        super.loadFromOMR(omr);

        setByStatement(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_BYSTATEMENTOPTION, DEFAULT_BYSTATEMENTOPTION,
            USE_PROPERTYSET_PROPERTIES));

        setRankDirection(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_DESCENDING, DEFAULT_DESCENDING,
            USE_PROPERTYSET_PROPERTIES));

        setComputeFractional(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_FRACTION, DEFAULT_FRACTION,
            USE_PROPERTYSET_PROPERTIES));

        setAssignGroups(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_GROUPS, DEFAULT_GROUPS,
            USE_PROPERTYSET_PROPERTIES));

        setComputeNormalScore(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_NORMAL, DEFAULT_NORMAL,
            USE_PROPERTYSET_PROPERTIES));

        setComputeNPlus1(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_NPLUS1, DEFAULT_NPLUS1,
            USE_PROPERTYSET_PROPERTIES));

        setCalculatePercentage(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_PERCENT, DEFAULT_PERCENT,
            USE_PROPERTYSET_PROPERTIES));

        setComputeSavage(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_SAVAGE, DEFAULT_SAVAGE,
            USE_PROPERTYSET_PROPERTIES));
        setComputeTie(loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_TIES,
            DEFAULT_TIES, USE_PROPERTYSET_PROPERTIES));

        setProcRankOptions(loadPropertyFromOMR(omr, "OPTIONS",
            PROPERTY_NAME_PROCRANKOPTIONS, DEFAULT_PROCRANKOPTIONS,
            USE_PROPERTYSET_PROPERTIES));

        // Classifier for order list
        Select mdoSelect = (Select)getClassifierMapObject(omr);
        // If the Select has an order-by clause, it becomes the sort order; otherwise a fresh,
        // empty sorting is made, just as the constructor does for new objects.
        OrderByClause mdoOrder = mdoSelect.getOrderByForSelect();

        ISorting sortOrder = null;
        if (mdoOrder != null)
        {
            // The acquired object is cast straight to ISorting.
            sortOrder = (ISorting)omr.acquireObject(mdoOrder);
        }
        else
        {
            sortOrder = getModel().getObjectFactory().createNewSorting(getID());
            sortOrder.addNotifyListener(this);
        }
        // For a loaded object m_order is still null here, so setSortOrder queues nothing as
        // deleted and only installs the sorting.
        setSortOrder(sortOrder);

        // Cleared last, so the setter calls above do not leave a freshly loaded transform flagged
        // as changed.
        setChanged(false);
    }

    /**
     * Save the dialog properties to the OMR. Will not save anything if not
     * changed.
     * 
     * @param omr Meta-data object that provides provides access to the OMR.
     * @exception MdException Thrown when a metadata API call fails.
     * @exception RemoteException Thrown when communication with the server
     *            fails.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // isChanged also looks at the sort order, so changing only the sort order still causes
        // every option below to be rewritten.
        if (!isChanged())
        {
            return;
        }

        super.saveToOMR(omr);
        
        // Each option is stored as a VARCHAR under "OPTIONS", with its property-name constant used
        // for all three name arguments. These are the same keys that loadFromOMR reads.
        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_BYSTATEMENTOPTION,
            PROPERTY_NAME_BYSTATEMENTOPTION, PROPERTY_NAME_BYSTATEMENTOPTION,
            getByStatement(), Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_DESCENDING,
            PROPERTY_NAME_DESCENDING, PROPERTY_NAME_DESCENDING,
            getRankDirection(), Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_FRACTION,
            PROPERTY_NAME_FRACTION, PROPERTY_NAME_FRACTION, getComputeFractional(),
            Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_GROUPS,
            PROPERTY_NAME_GROUPS, PROPERTY_NAME_GROUPS, getAssignGroups(),
            Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_NORMAL,
            PROPERTY_NAME_NORMAL, PROPERTY_NAME_NORMAL, getComputeNormalScore(),
            Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_NPLUS1,
            PROPERTY_NAME_NPLUS1, PROPERTY_NAME_NPLUS1, getComputeNPlus1(),
            Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_PERCENT,
            PROPERTY_NAME_PERCENT, PROPERTY_NAME_PERCENT, getCalculatePercentage(),
            Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_SAVAGE,
            PROPERTY_NAME_SAVAGE, PROPERTY_NAME_SAVAGE, getComputeSavage(),
            Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);
        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_TIES,
            PROPERTY_NAME_TIES, PROPERTY_NAME_TIES, getComputeTie(),
            Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_PROCRANKOPTIONS,
            PROPERTY_NAME_PROCRANKOPTIONS, PROPERTY_NAME_PROCRANKOPTIONS,
            getProcRankOptions(), Types.VARCHAR,
            USE_PROPERTYSET_PROPERTIES);

        // ---Classifier for order list
        Select mdoSelect = (Select)getClassifierMapObject(omr);
        // The sorting is saved before its OMR counterpart is acquired and linked to the Select as
        // its order-by clause.
        ISorting sortOrder = getSortOrder();
        if (sortOrder != null)
        {
            sortOrder.saveToOMR(omr);
            OrderByClause mdoOrder = (OrderByClause)omr.acquireOMRObject(sortOrder);
            mdoSelect.setOrderByForSelect(mdoOrder);
        } 
        else
        {
            // With no sort order, the Select's order-by list is emptied, so no earlier ordering
            // stays linked to it.
            mdoSelect.getOrderByForSelects().clear();
        }
        // Cleared only after everything, including the sort order, has been written.
        setChanged(false);
    }

    /**
     *  Gets the direction in which to rank the variables; the
     *  option defaults to no descending.
     *
     */
    public String getRankDirection()
    {
        return m_sDescending;
    }

    public String getProcRankOptions()
    {
        return m_sProcRankOptions;
    }


    /**
     * Get a concatenation of all of the options for this transform.
     * @return All of the options concatenated together.
     */
    public String getAllOptionsForCodegen()
    {
        // Builds the proc option text in a fixed order. Direction, fraction, NPLUS1, percent and
        // Savage go on the first line, each with a trailing space when it is non-blank and not its
        // default (ignoring case). Ties, Groups, the raw options and Normal each go on a new line.
        // Example: direction "DESCENDING", percent "Percent", default ties, groups "4", blank raw
        // options, other options at default gives "DESCENDING Percent \nTies=MEAN\nGroups=4 \n".
        StringBuffer sbOptions = new StringBuffer();

        if (getRankDirection().trim().length() > 0
            && getRankDirection().compareToIgnoreCase(DEFAULT_DESCENDING) != 0)
        {
            sbOptions.append(getRankDirection());
            sbOptions.append(" ");
        }

        if (getComputeFractional().trim().length() > 0
            && getComputeFractional().compareToIgnoreCase(DEFAULT_FRACTION) != 0)
        {
            sbOptions.append(getComputeFractional());
            sbOptions.append(" ");
        }

        if (getComputeNPlus1().trim().length() > 0
            && getComputeNPlus1().compareToIgnoreCase(DEFAULT_NPLUS1) != 0)
        {
            sbOptions.append(getComputeNPlus1());
            sbOptions.append(" ");
        }

        if (getCalculatePercentage().trim().length() > 0
            && getCalculatePercentage().compareToIgnoreCase(DEFAULT_PERCENT) != 0)
        {
            sbOptions.append(getCalculatePercentage());
            sbOptions.append(" ");
        }

        if (getComputeSavage().trim().length() > 0
            && getComputeSavage().compareToIgnoreCase(DEFAULT_SAVAGE) != 0)
        {
            sbOptions.append(getComputeSavage());
            sbOptions.append(" ");
        }

        // m_sTies can only hold DEFAULT_TIES, LOW or HIGH, so this branch is always taken and
        // every result contains a Ties line.
        if (getComputeTie().trim().length() > 0)
        {
            if (getComputeTie().compareToIgnoreCase(DEFAULT_TIES) != 0)
            {
                // A non-default tie is written with the property name as its keyword, for example
                // "\nTies=LOW ".
                sbOptions.append("\n" + PROPERTY_NAME_TIES + "=");
                sbOptions.append(getComputeTie());
                sbOptions.append(" ");
            }
            else
            {
                // DEFAULT_TIES is display text, so it is not copied; MEAN is written out
                // explicitly instead, with no trailing space.
                sbOptions.append("\nTies=MEAN");
            }

        }

        if (getAssignGroups().trim().length() > 0)
        {
            // Any non-blank group text is emitted as it is, for example "\nGroups=4 ", without
            // range or format checks.
            sbOptions.append("\n" + PROPERTY_NAME_GROUPS + "=");
            sbOptions.append(getAssignGroups());
            sbOptions.append(" ");
        }
        
        if (getProcRankOptions().trim().length() > 0)
        {
            // The raw option text goes on its own line, unchanged apart from the trailing space.
            sbOptions.append("\n");
            sbOptions.append(getProcRankOptions());
            sbOptions.append(" ");
        }

        if (getComputeNormalScore().trim().length() > 0
            && getComputeNormalScore().compareToIgnoreCase(DEFAULT_NORMAL) != 0)
        {
            // For example, BLOM gives "\nNormal=BLOM ".
            sbOptions.append("\n" + PROPERTY_NAME_NORMAL + "=");
            sbOptions.append(getComputeNormalScore());
            sbOptions.append(" ");
        }

        // Since a Ties line is always present, the buffer is never empty here, and the result
        // always ends with a newline. getGeneratedCode trims it away.
        if (sbOptions.toString().length() > 0)
        {
            sbOptions.append("\n");
        }
        return sbOptions.toString();
    }

    /**
     * Sets the Groups option.
     *
     * @param sGroupValue The new value for Groups.
     */
    public void setAssignGroups(String sGroupValue)
    {
        // Accepts any text; there is no allowed-value check. Every setter in this class follows
        // the same order: skip when equal, record an undo edit holding the old value, assign, then
        // fire the option's event.
        if (m_sGroups.equals(sGroupValue))
            return;
        if (isUndoSupported())
            undoableEditHappened(new SetAssignGroupsUndoable(m_sGroups,
                sGroupValue));
        m_sGroups = sGroupValue;

        fireModelChangedEvent(EVENT_GROUPS_PROPERTY_CHANGED, null);
    }

           
    /**
     * Free text. A null argument fails the equality test and is then rejected with
     * NullPointerException before any state changes.
     */
    public void setProcRankOptions(String sOptions)
    {
        if (m_sProcRankOptions.equals(sOptions))
            return;
        if (sOptions == null)
        {
            throw new NullPointerException("Rank options must not be null");
        }

        if (isUndoSupported())
            undoableEditHappened(new SetProcRankOptionsUndoable(m_sProcRankOptions,
                sOptions));
        m_sProcRankOptions = sOptions;

        fireModelChangedEvent(EVENT_PROCRANKOPTIONS_PROPERTY_CHANGED, null);
    }

    public String getAssignGroups()
    {
        return m_sGroups;
    }

    /**
     * Compares ignoring case, so "descending" does not replace "DESCENDING". Any other text is
     * accepted without validation, and a null argument throws NullPointerException from
     * compareToIgnoreCase.
     */
    public void setRankDirection(String sDirection)
    {
        if (m_sDescending.compareToIgnoreCase(sDirection) == 0)
            return;
        if (isUndoSupported())
            undoableEditHappened(new SetRankDirectionUndoable(m_sDescending,
                sDirection));
        m_sDescending = sDirection;

        fireModelChangedEvent(EVENT_DESCENDING_PROPERTY_CHANGED, null);
    }

    public String getComputeFractional()
    {
        return m_sFraction;
    }

    public void setComputeFractional(String sFractional)
    {
        // The equality test comes before validation, so setting the current value again never
        // throws.
        if (m_sFraction.equals(sFractional))
            return;
        // Only DEFAULT_FRACTION and COMPUTE_FRACTIONAL_FRACTION pass, with exact case; anything
        // else throws IllegalArgumentException before the undo record and assignment.
        if (!sFractional.equals(DEFAULT_FRACTION)
            && !sFractional.equals(COMPUTE_FRACTIONAL_FRACTION))
        {
            throw new IllegalArgumentException(
                "Compute Fractional was not fraction or no fraction");
        }

        if (isUndoSupported())
            undoableEditHappened(new SetComputeFractionalUndoable(m_sFraction,
                sFractional));
        m_sFraction = sFractional;

        fireModelChangedEvent(EVENT_FRACTION_PROPERTY_CHANGED, null);
    }
    public String getComputeNormalScore()
    {
        return m_sNormal;
    }

    public void setComputeNormalScore(String sNormalScore)
    {
        if (m_sNormal.equals(sNormalScore))
            return;
        // BLOM, TUKEY, VW or DEFAULT_NORMAL pass, with exact case; a rejected value leaves the
        // field and the undo history untouched.
        if (!sNormalScore.equals(COMPUTE_NORMAL_SCORE_BLOM)
            && !sNormalScore.equals(DEFAULT_NORMAL) 
            && !sNormalScore.equals(COMPUTE_NORMAL_SCORE_TUKEY)
            && !sNormalScore.equals(COMPUTE_NORMAL_SCORE_VW))
        {
            throw new IllegalArgumentException(
                "Compute Normal Score was not valid");
        }

        if (isUndoSupported())
            undoableEditHappened(new SetComputeNormalScoreUndoable(m_sNormal,
                sNormalScore));
        m_sNormal = sNormalScore;

        fireModelChangedEvent(EVENT_NORMAL_PROPERTY_CHANGED, null);
    }
    public String getComputeNPlus1()
    {
        return m_sNPlus1;
    }

    public void setComputeNPlus1(String sNPlus1)
    {
        if (m_sNPlus1.equals(sNPlus1))
            return;
        // Exactly two values are allowed: DEFAULT_NPLUS1 and COMPUTE_NPLUS1_NPLUS1.
        if (!sNPlus1.equals(DEFAULT_NPLUS1)
            && !sNPlus1.equals(COMPUTE_NPLUS1_NPLUS1))
        {
            throw new IllegalArgumentException("Compute N Plus1 was not valid");
        }

        if (isUndoSupported())
            undoableEditHappened(new SetComputeNPlus1Undoable(m_sNPlus1,
                sNPlus1));
        m_sNPlus1 = sNPlus1;

        fireModelChangedEvent(EVENT_NPLUS1_PROPERTY_CHANGED, null);
    }
    public String getCalculatePercentage()
    {
        return m_sPercent;
    }

    public void setCalculatePercentage(String sPercentage)
    {
        if (m_sPercent.equals(sPercentage))
            return;
        // Exactly two values are allowed: DEFAULT_PERCENT and CALCULATE_PERCENTAGE_PERCENT.
        if (!sPercentage.equals(DEFAULT_PERCENT)
            && !sPercentage.equals(CALCULATE_PERCENTAGE_PERCENT))
        {
            throw new IllegalArgumentException(
                "Calculate percentage value invalid");
        }

        if (isUndoSupported())
            undoableEditHappened(new SetCalculatePercentageUndoable(m_sPercent,
                sPercentage));
        m_sPercent = sPercentage;

        fireModelChangedEvent(EVENT_PERCENT_PROPERTY_CHANGED, null);
    }
    public String getComputeSavage()
    {
        return m_sSavage;
    }

    public void setComputeSavage(String sSavage)
    {
        if (m_sSavage.equals(sSavage))
            return;
        // Exactly two values are allowed: DEFAULT_SAVAGE and COMPUTE_SAVAGE_SCORE_SAVAGE.
        if (!sSavage.equals(DEFAULT_SAVAGE)
            && !sSavage.equals(COMPUTE_SAVAGE_SCORE_SAVAGE))
        {
            throw new IllegalArgumentException("Compute Savage was not valid");
        }

        if (isUndoSupported())
            undoableEditHappened(new SetComputeSavageUndoable(m_sSavage,
                sSavage));
        m_sSavage = sSavage;

        fireModelChangedEvent(EVENT_SAVAGE_PROPERTY_CHANGED, null);
    }
    public String getComputeTie()
    {

        return m_sTies;
    }

    public void setComputeTie(String sTie)
    {
        if (m_sTies.equals(sTie))
            return;
        // Only LOW, HIGH and DEFAULT_TIES pass. This is what keeps the field non-blank, so
        // getAllOptionsForCodegen always writes a Ties line.
        if (!sTie.equals(COMPUTE_TIE_VALUE_LOW)
            && !sTie.equals(COMPUTE_TIE_VALUE_HIGH)
            && !sTie.equals(DEFAULT_TIES))
        {
            throw new IllegalArgumentException("Compute tie was not valid");
        }

        if (isUndoSupported())
            undoableEditHappened(new SetComputeTieUndoable(m_sTies, sTie));
        m_sTies = sTie;

        fireModelChangedEvent(EVENT_TIE_PROPERTY_CHANGED, null);
    }

    public String getByStatement()
    {
        return m_sByStatementOption;
    }

    public void setByStatement(String sStatementSorted)
    {
        if (m_sByStatementOption.equals(sStatementSorted))
            return;
        // BY_STATEMENT_SORT_NOTSORTED itself is rejected. The not-sorted case is expressed only by
        // DEFAULT_BYSTATEMENTOPTION, which getGeneratedCode turns into NOTSORTED on the sort
        // order.
        if (!sStatementSorted.equals(DEFAULT_BYSTATEMENTOPTION)
            && !sStatementSorted.equals(BY_STATEMENT_SORT_SORTED))
        {
            throw new IllegalArgumentException("By Statement value invalid");
        }

        if (isUndoSupported())
            undoableEditHappened(new SetByStatementUndoable(
                m_sByStatementOption, sStatementSorted));
        m_sByStatementOption = sStatementSorted;

        fireModelChangedEvent(EVENT_BYSTATEMENTOPTION_PROPERTY_CHANGED, null);
    }

    /**
     * A change inside the sort order also counts as a change of this transform. m_order must be
     * set before this is called.
     */
    public boolean isChanged()
    {
        return super.isChanged() || m_order.isChanged();
    }

    /**
     * Like every undoable here, it calls super first, so AbstractUndoableEdit's undo and redo
     * state is checked and updated. It then restores the value through the public setter, so the
     * model event and prompt refresh happen just as for a user edit.
     */
    private class SetAssignGroupsUndoable extends AbstractUndoableEdit
    {
        private String m_oldGroups;
        private String m_newGroups;

        public SetAssignGroupsUndoable(String oldGroups, String newGroups)
        {
            m_oldGroups = oldGroups;
            m_newGroups = newGroups;
        }

        public void undo()
        {
            super.undo();
            setAssignGroups(m_oldGroups);
        }

        public void redo()
        {
            super.redo();
            setAssignGroups(m_newGroups);
        }
    }

    /**
     * Restores through setRankDirection, which compares ignoring case, so an undo that differs
     * from the current value only in letter case changes nothing.
     */
    private class SetRankDirectionUndoable extends AbstractUndoableEdit
    {
        private String m_oldDirection;
        private String m_newDirection;

        public SetRankDirectionUndoable(String oldDirection, String newDirection)
        {
            m_oldDirection = oldDirection;
            m_newDirection = newDirection;
        }

        public void undo()
        {
            super.undo();
            setRankDirection(m_oldDirection);
        }

        public void redo()
        {
            super.redo();
            setRankDirection(m_newDirection);
        }
    }

    /**
     * Restores through setProcRankOptions; both stored strings passed its null check when the edit
     * was recorded.
     */
    private class SetProcRankOptionsUndoable extends AbstractUndoableEdit
    {
        private String m_oldProcRankOptions;
        private String m_newProcRankOptions;

        public SetProcRankOptionsUndoable(String oldProcRankOptions, String newProcRankOptions)
        {
            m_oldProcRankOptions = oldProcRankOptions;
            m_newProcRankOptions = newProcRankOptions;
        }

        public void undo()
        {
            super.undo();
            setProcRankOptions(m_oldProcRankOptions);
        }

        public void redo()
        {
            super.redo();
            setProcRankOptions(m_newProcRankOptions);
        }
    }

    /**
     * Both stored values passed setCalculatePercentage's validation when recorded, so replaying
     * them through the setter cannot throw IllegalArgumentException.
     */
    private class SetCalculatePercentageUndoable extends AbstractUndoableEdit
    {
        private String m_oldCalculatePercentage;
        private String m_newCalculatePercentage;

        public SetCalculatePercentageUndoable(String oldCalculatePercentage,
            String newCalculatePercentage)
        {
            m_oldCalculatePercentage = oldCalculatePercentage;
            m_newCalculatePercentage = newCalculatePercentage;
        }

        public void undo()
        {
            super.undo();
            setCalculatePercentage(m_oldCalculatePercentage);
        }

        public void redo()
        {
            super.redo();
            setCalculatePercentage(m_newCalculatePercentage);
        }
    }

    /**
     * Replays one of the two allowed fraction values through setComputeFractional.
     */
    private class SetComputeFractionalUndoable extends AbstractUndoableEdit
    {
        private String m_oldComputeFractional;
        private String m_newComputeFractional;

        public SetComputeFractionalUndoable(String oldComputeFractional,
            String newComputeFractional)
        {
            m_oldComputeFractional = oldComputeFractional;
            m_newComputeFractional = newComputeFractional;
        }

        public void undo()
        {
            super.undo();
            setComputeFractional(m_oldComputeFractional);
        }

        public void redo()
        {
            super.redo();
            setComputeFractional(m_newComputeFractional);
        }
    }

    /**
     * Replays a previously validated normal-score choice through setComputeNormalScore.
     */
    private class SetComputeNormalScoreUndoable extends AbstractUndoableEdit
    {
        private String m_oldComputeNormalScore;
        private String m_newComputeNormalScore;

        public SetComputeNormalScoreUndoable(String oldComputeNormalScore,
            String newComputeNormalScore)
        {
            m_oldComputeNormalScore = oldComputeNormalScore;
            m_newComputeNormalScore = newComputeNormalScore;
        }

        public void undo()
        {
            super.undo();
            setComputeNormalScore(m_oldComputeNormalScore);
        }

        public void redo()
        {
            super.redo();
            setComputeNormalScore(m_newComputeNormalScore);
        }
    }

    /**
     * Replays a previously validated NPLUS1 choice through setComputeNPlus1.
     */
    private class SetComputeNPlus1Undoable extends AbstractUndoableEdit
    {
        private String m_oldComputeNPlus1;
        private String m_newComputeNPlus1;

        public SetComputeNPlus1Undoable(String oldComputeNPlus1,
            String newComputeNPlus1)
        {
            m_oldComputeNPlus1 = oldComputeNPlus1;
            m_newComputeNPlus1 = newComputeNPlus1;
        }

        public void undo()
        {
            super.undo();
            setComputeNPlus1(m_oldComputeNPlus1);
        }

        public void redo()
        {
            super.redo();
            setComputeNPlus1(m_newComputeNPlus1);
        }
    }

    /**
     * Replays a previously validated Savage choice through setComputeSavage.
     */
    private class SetComputeSavageUndoable extends AbstractUndoableEdit
    {
        private String m_oldComputeSavage;
        private String m_newComputeSavage;

        public SetComputeSavageUndoable(String oldComputeSavage,
            String newComputeSavage)
        {
            m_oldComputeSavage = oldComputeSavage;
            m_newComputeSavage = newComputeSavage;
        }

        public void undo()
        {
            super.undo();
            setComputeSavage(m_oldComputeSavage);
        }

        public void redo()
        {
            super.redo();
            setComputeSavage(m_newComputeSavage);
        }
    }

    /**
     * Replays LOW, HIGH or DEFAULT_TIES through setComputeTie.
     */
    private class SetComputeTieUndoable extends AbstractUndoableEdit
    {
        private String m_oldComputeTie;
        private String m_newComputeTie;

        public SetComputeTieUndoable(String oldComputeTie, String newComputeTie)
        {
            m_oldComputeTie = oldComputeTie;
            m_newComputeTie = newComputeTie;
        }

        public void undo()
        {
            super.undo();
            setComputeTie(m_oldComputeTie);
        }

        public void redo()
        {
            super.redo();
            setComputeTie(m_newComputeTie);
        }
    }

    /**
     * Replays DEFAULT_BYSTATEMENTOPTION or SORTED through setByStatement.
     */
    private class SetByStatementUndoable extends AbstractUndoableEdit
    {
        private String m_oldByStatement;
        private String m_newByStatement;

        public SetByStatementUndoable(String oldByStatement,
            String newByStatement)
        {
            m_oldByStatement = oldByStatement;
            m_newByStatement = newByStatement;
        }

        public void undo()
        {
            super.undo();
            setByStatement(m_oldByStatement);
        }

        public void redo()
        {
            super.redo();
            setByStatement(m_newByStatement);
        }
    }

    /**
     * Goes through setSortOrder, so undo puts the replacement sorting back on the deleted list and
     * revives the old one, and redo does the reverse.
     */
    private class SortOrderUndoable extends AbstractUndoableEdit
    {
        private ISorting m_oldValue;
        private ISorting m_newValue;

        public SortOrderUndoable(ISorting oldValue, ISorting newValue)
        {
            m_oldValue = oldValue;
            m_newValue = newValue;
        }

        public void undo()
        {
            super.undo();
            setSortOrder(m_oldValue);
        }

        public void redo()
        {
            super.redo();
            setSortOrder(m_newValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)
        throws CodegenException, MdException, RemoteException,
        BadServerDefinitionException, BadLibraryDefinitionException,
        ServerException
    {
        // Base code is emitted first. Only the first source and first target are used, cast to
        // IPhysicalTable. The target is deleted, an optional mapping step writes to a unique work
        // table, then the rank step follows, and the work table is dropped at the end.
        super.getGeneratedCode(codeSegment);

        IPhysicalTable source = (IPhysicalTable)getDataSources()[0];
        IPhysicalTable target = (IPhysicalTable)getDataTargets()[0];

        // delete the target table if it exists
        genTableDelete(codeSegment, target);

        ITransformTableOptions sourceTableOptions = this.getTableOptionObject(
            source, true);

        // Decides between two layouts: with a mapping step, proc rank reads the work table that
        // step writes; without one, it reads the source directly, with the source table options
        // inline.
        boolean mappingNeeded = isMappingNeeded(codeSegment.isQuoting(),
            source, target);
        String mappingStepOutputName = null;
        if (mappingNeeded)
        {
            // remove any columns that are mapped one to one with same name to
            // remove duplicates
            // ---Generate the mapping statements
            List<IColumn> byVarColumns = new ArrayList<IColumn>(Arrays.asList(getSelectedVarNumericColumns()));
            // The columns handed to the mapping step are the ranked source columns plus every
            // sort-order column.
            byVarColumns.addAll(Arrays.asList(m_order.getColumnObjects()));
            Iterator<IColumn> iterator = byVarColumns.iterator();
            while(iterator.hasNext())
            {
                IColumn byVarColumn = iterator.next();
                // For example, if column A feeds a ONETOONE mapping that keeps its name, A is
                // dropped from this list.
                IMapping[] mappings = getOrdinaryMappingsForSourceColumn(byVarColumn);
                for (int iMapping = 0; iMapping < mappings.length; iMapping++)
                {
                    IMapping mapping = mappings[iMapping];
                    if("ONETOONE".equals(mapping.getType()))
                    {   
                        // If the column is mapped 1 to 1 without a name change it can be left out
                        // of the map.
                        if(!mapping.isMappingRename(codeSegment.isQuoting(), source))
                        {
                            iterator.remove();
                        }
                    }
                }
            }
            // A rank column is dropped when its ID equals, ignoring case, the ID of any target
            // already fed by an ordinary mapping.
            List<IColumn> lRankColumns = new ArrayList<IColumn>(Arrays.asList(getSelectedRankNumericColumns()));
            
            // also don't map back out to any we are using in the transform
            IColumn[] aIMappedTargetCols = getOrdinaryMappedTargetColumns(null);
            Iterator<IColumn> iterator1 = lRankColumns.iterator();
            while(iterator1.hasNext())
            {
                IColumn rankedColumn = iterator1.next();
                for (int iMapped = 0; iMapped < aIMappedTargetCols.length; iMapped++)
                {
                    if (rankedColumn.getID().compareToIgnoreCase(aIMappedTargetCols[iMapped].getID()) == 0)
                    {
                        iterator1.remove();
                    }
                }
            }
            // generate name for input to rank step
            mappingStepOutputName = codeSegment.getUniqueWorkTableName(true, 0);

            // generate mapping step
            this.getOrdinaryMappingCode(codeSegment, source, target,
                mappingStepOutputName, "&SYSLAST",
                sourceTableOptions.getTableOptions(
                    codeSegment.getCurrentServer()), null, true, true, true,
                byVarColumns.toArray(new IColumn[byVarColumns.size()]),
                lRankColumns.toArray(new IColumn[lRankColumns.size()]), false,
                null, null, null);
        }

        // generate rank step
        codeSegment.addSourceCode("proc rank data = ");
        // Reads the work table made above when the mapping ran, otherwise the source's full name,
        // quoted as the segment requires.
        codeSegment
            .addSourceCode(mappingNeeded ? mappingStepOutputName
                : source.getFullNameQuotedAsNeeded(codeSegment));
        codeSegment.addSourceCode(" \n");
        codeSegment.indent();
        // Source table options appear here only without a mapping step, because otherwise they
        // were already passed to getOrdinaryMappingCode.
        if (!mappingNeeded
            && sourceTableOptions.getTableOptions(
                codeSegment.getCurrentServer()).length() > 0)
        {
            codeSegment.indent().addSourceCode(
                "("
                    + sourceTableOptions.getTableOptions(codeSegment.getCurrentServer())
                    + ") \n").unIndent();
        }
        // The output is the target's full name; its options follow on a new line only when they
        // are non-empty.
        codeSegment.addSourceCode("out = "
            + target.getFullNameQuotedAsNeeded(codeSegment));
        ITransformTableOptions targetTableOptions = getTableOptionObject(
            target, false);
        if (targetTableOptions.getTableOptions(
            codeSegment.getCurrentServer()).length() > 0)
        {
            codeSegment.addSourceCode("\n").indent().addSourceCode(
                targetTableOptions.getTableOptions(true, codeSegment.getCurrentServer()))
                .unIndent();
        }
        // ---Add the procedure options
        if (getAllOptionsForCodegen().trim().length() > 0)
        {
            // The options are trimmed, which removes the trailing newline and spaces. Because a
            // Ties line is always present, this block always runs.
            codeSegment.addSourceCode("\n").indent().addSourceCode(
                getAllOptionsForCodegen().trim()).unIndent();
        }
        // The semicolon ends the proc statement; the BY, var and ranks statements follow it.
        codeSegment.addSourceCode("; \n");
        // ---Generate the By variable
        if (getByStatement().compareToIgnoreCase(DEFAULT_BYSTATEMENTOPTION) == 0)
        {
            // The default BY choice is turned into NOTSORTED on the sort order. SORTED clears the
            // flag, so the sort order's BY output carries no NOTSORTED.
            m_order.setNotSorted(BY_STATEMENT_SORT_NOTSORTED);
        }
        else
        {
            m_order.setNotSorted("");
        }
        // The sort order writes its part of the step right after the proc statement.
        m_order.getGeneratedCode(codeSegment, false);
        // ---Generate var statement ---var A B;
        // ---Generate the variable statement, only if any mappings exist
        if (getSelectedVarNumericColumns().length > 0)
        {
            // A var statement is written only when at least one rank mapping has a source. For
            // mappings A→RA and B→RB, it lists A and B, and the ranks statement below lists RA and
            // RB in the same order.
            codeSegment.indent();
            codeSegment.addSourceCode("var ");
            IColumn[] aIColumns = getSelectedVarNumericColumns();
            codeSegment.addSourceCode(codeSegment.makeColumnList(aIColumns, "   ",
                codeSegment.isQuoting(), " "));
            codeSegment.addSourceCode("; \n");
            codeSegment.unIndent();
        }

        // ---Generate ranks statement ---ranks A B;
        // ---Generate the ranks statement, only if any mappings exist
        if (getSelectedRankNumericColumns().length > 0)
        {
            codeSegment.indent();
            codeSegment.addSourceCode("ranks ");
            IColumn[] aIColumns = getSelectedRankNumericColumns();
            codeSegment.addSourceCode(codeSegment.makeColumnList(aIColumns, "   ",
                codeSegment.isQuoting(), " "));
            codeSegment.addSourceCode("; \n");
            codeSegment.unIndent();
        }
        // The step is closed, and a return-code call with &syserr is generated after it.
        codeSegment.unIndent().addSourceCode("run; \n\n").genRCSetCall(
            "&syserr");

        // drop the work table
        if (mappingNeeded && !target.isView())
        {
            // The intermediate work table is dropped only when the mapping step ran and the target
            // is not a view.
            codeSegment.genTableDelete(mappingStepOutputName);
        }

        return codeSegment;
    }

    protected IPromptModel createOptionModel()
        throws IOException, ParserConfigurationException, SAXException,
        FileNotFoundException, ServerConnectionException, ServiceException,
        MdException
    {
        // The prompt model is given this transform as its owner.
        return new RankPromptModel(this);
    }

    /**
     * Connects the option prompts to the transform in both directions: setValuesFromModel fills
     * the prompts, RankValueChangeListener pushes prompt edits into the setters, and
     * RankModelListener pushes model events back into the prompts.
     */
    private class RankPromptModel extends BaseDataTransformPromptModel
    {
        public RankPromptModel(RankTransformModel model)
            throws IOException, ParserConfigurationException, SAXException,
            FileNotFoundException, ServerConnectionException, ServiceException,
            MdException
        {
            super(model.getModel(), model);
        }

        /**
         * Combine more descriptors with the parent descriptor.
         * @return A group of more descriptors.
         */
        protected PromptGroupInterface getPromptGroup() throws IOException,
            ParserConfigurationException, SAXException, FileNotFoundException
        {
            PromptGroupInterface grp = super.getPromptGroup();
            // The template is loaded relative to RankPromptModel's class and combined with the
            // inherited group.
            PromptGroupInterface grp1 = createPromptGroup(RankPromptModel.class.getResource("res/Options_SASRank_Template.xml"));
            PromptGroupInterface result = combinePromptGroups(grp1, grp);
            return result;
        }

        protected IModelListener createModelListener()
        {
            return new RankModelListener(getOwner(), this);
        }

        /**
         *  Sets the prompt values from the properties of the model.
         */
        protected void setValuesFromModel() throws RemoteException,
            MdException, ServerConnectionException, ServiceException
        {
            super.setValuesFromModel();

            // Each prompt is keyed by the same PROPERTY_NAME constant that the OMR uses, so one
            // name links the prompt, the stored property and the code-generation keyword.
            setOptionValue(PROPERTY_NAME_DESCENDING,
                ((RankTransformModel)getOwner()).getRankDirection());

            setOptionValue(PROPERTY_NAME_BYSTATEMENTOPTION,
                ((RankTransformModel)getOwner()).getByStatement());

           setOptionValue(PROPERTY_NAME_TIES,
                ((RankTransformModel)getOwner()).getComputeTie());

            setOptionValue(PROPERTY_NAME_PROCRANKOPTIONS,
               ((RankTransformModel)getOwner()).getProcRankOptions());

            setOptionValue(PROPERTY_NAME_FRACTION,
                ((RankTransformModel)getOwner()).getComputeFractional());

            setOptionValue(PROPERTY_NAME_GROUPS,
                ((RankTransformModel)getOwner()).getAssignGroups());
            
            setOptionValue(PROPERTY_NAME_NORMAL,
               ((RankTransformModel)getOwner()).getComputeNormalScore());

            setOptionValue(PROPERTY_NAME_NPLUS1,
                ((RankTransformModel)getOwner()).getComputeNPlus1());

            setOptionValue(PROPERTY_NAME_PERCENT,
                ((RankTransformModel)getOwner()).getCalculatePercentage());

           setOptionValue(PROPERTY_NAME_SAVAGE,
                ((RankTransformModel)getOwner()).getComputeSavage());

        }

        protected IPromptValueChangeListener createChangeListener()
        {
            // Prompt edits are routed into the owning RankTransformModel's setters.
            return new RankValueChangeListener((RankTransformModel)getOwner(), this);
        }

        private class RankValueChangeListener extends BaseDataTransformValueChangedListener
        {
            public RankValueChangeListener(RankTransformModel owner, IPromptModel promptModel)
            {
                super(owner, promptModel);
            }

            public void promptValueChanged(PromptValueChangeEventInterface event)
            {
                // Events that arrive while listening is off are dropped; RankModelListener turns
                // listening off on the prompt model while it copies values into the prompts.
                if (!isListeningForChanges()) return;
                // The inherited handling and the setter call below form one compound undoable on
                // the owner's model, so one prompt edit is one undo step.
                getOwner().getModel().startCompoundUndoable();
                try
                {
                    // Inherited prompt handling runs first; then the prompt name picks the single
                    // setter to call.
                    super.promptValueChanged(event);
                    PromptDefinitionInterface def = event.getPromptDefinition();
                    if (PROPERTY_NAME_DESCENDING.equals(def.getPromptName()))
                    {
                        // A null prompt value becomes text before the setter runs, so toString
                        // cannot fail. The setter's own validation still applies.
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setRankDirection(value.toString());
                    }
                    else if (PROPERTY_NAME_BYSTATEMENTOPTION.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setByStatement(value.toString());
                    }
                    else if (PROPERTY_NAME_TIES.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setComputeTie(value.toString());
                    }
                    else if (PROPERTY_NAME_PROCRANKOPTIONS.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setProcRankOptions(value.toString());
                    }
                    else if (PROPERTY_NAME_FRACTION.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setComputeFractional(value.toString());
                    }
                    else if (PROPERTY_NAME_GROUPS.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setAssignGroups(value.toString());
                    }
                    else if (PROPERTY_NAME_NORMAL.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setComputeNormalScore(value.toString());
                    }
                    else if (PROPERTY_NAME_NPLUS1.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setComputeNPlus1(value.toString());
                    }
                    else if (PROPERTY_NAME_PERCENT.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setCalculatePercentage(value.toString());
                    }
                    else if (PROPERTY_NAME_SAVAGE.equals(def.getPromptName()))
                    {
                        Object value = m_model.getOptionValue(def.getPromptName());
                        if (value == null)
                            value = "";
                        RankTransformModel.this.setComputeSavage(value.toString());
                    }
                }
                finally
                {
                    // Closed in finally, so a setter that throws does not leave the compound edit
                    // open.
                    getOwner().getModel().endCompoundUndoable();
                }
            }

        }

        private class RankModelListener extends BaseDataTransformModelListener
        {

            public RankModelListener(IObject object, IPromptModel promptModel)
            {
                super(object, promptModel);
            }

            public void modelChanged(ModelEvent ev)
            {
                // Events fired by other objects are ignored; only this transform's own changes
                // reach the prompts.
                if (ev.getModelObject() != getModelObject())
                    return;
                super.modelChanged(ev);
                String type = ev.getType();
                // Listening is switched off while values are written into the prompts, and
                // switched back on in finally even when a write fails.
                getPromptModel().setListeningForChanges(false);
                try
                {
                    if (EVENT_PROCRANKOPTIONS_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_PROCRANKOPTIONS,
                            RankTransformModel.this.getProcRankOptions());
                    }
                    else if (EVENT_BYSTATEMENTOPTION_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_BYSTATEMENTOPTION,
                            RankTransformModel.this.getByStatement());
                    }
                    else if (EVENT_FRACTION_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_FRACTION,
                            RankTransformModel.this.getComputeFractional());
                    }
                    else if (EVENT_NPLUS1_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_NPLUS1,
                            RankTransformModel.this.getComputeNPlus1());
                    }
                    else if (EVENT_DESCENDING_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_DESCENDING,
                            RankTransformModel.this.getRankDirection());
                    }
                    else if (EVENT_TIE_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_TIES,
                            RankTransformModel.this.getComputeTie());
                    }
                    else if (EVENT_GROUPS_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_GROUPS,
                            RankTransformModel.this.getAssignGroups());
                    }
                    else if (EVENT_SAVAGE_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_SAVAGE,
                            RankTransformModel.this.getComputeSavage());
                    }
                    else if (EVENT_NORMAL_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_NORMAL,
                            RankTransformModel.this.getComputeNormalScore());
                    }
                    else if (EVENT_PERCENT_PROPERTY_CHANGED.equals(type))
                    {
                        m_promptModel.setOptionValue(PROPERTY_NAME_PERCENT,
                            RankTransformModel.this.getCalculatePercentage());
                    }
                }
                catch (ServerConnectionException exc)
                {
                    // Prompt update failures are logged and not rethrown, so the model change that
                    // caused them stays in place.
                    ModelLogger.getDefaultLogger().error(
                        "ServerConnectionException", exc);
                }
                catch (ServiceException exc)
                {
                    ModelLogger.getDefaultLogger().error("ServiceException", exc);
                }
                catch (RemoteException exc)
                {
                    ModelLogger.getDefaultLogger().error("RemoteException", exc);
                }
                catch (MdException exc)
                {
                    ModelLogger.getDefaultLogger().error("MdException", exc);
                }
                finally
                {
                    getPromptModel().setListeningForChanges(true);
                }
            }
        }

    }

}
