package com.ralnoro.etl.models.job.transforms.tablemaintenance;

import com.ralnoro.etl.models.IFilter;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/** TableMaintenanceTransformModel is the model class for the TableMaintenance
 *  Transform, which extends AbstractDataTransform and contains a collection
 *  of TableStatement objects.
 * 
 */
public class TableMaintenanceTransformModel
    extends AbstractDataTransform
{
    protected static final String PROPERTYSET_NAME = "STATEMENT_OPTIONS"; //$NON-NLS-1$

    private static final String PROPERTY_NAME_ADDITIONAL_PROC_OPTIONS = "AdditionalProcOptions"; //$NON-NLS-1$

    public static final String TRANSFORMATION_CLASS = "com.ralnoro.etl.models.job.transforms.tablemaintenance.TableMaintenance"; //$NON-NLS-1$

    public static final String TRANSFORMATION_ROLE = "com.ralnoro.etl.models.job.transforms.tablemaintenance.TableMaintenance"; //$NON-NLS-1$

    private static final String ARM_DISPLAY_NAME = "TableMaintenance"; //$NON-NLS-1$

    public static final String STATEMENT_ADDED   = "stmt_added"; //$NON-NLS-1$

    public static final String STATEMENT_REMOVED = "stmt_removed"; //$NON-NLS-1$

    public static final String STATEMENT_MOVED   = "stmt_moved"; //$NON-NLS-1$

    private StatementList       m_statements;

    public TableMaintenanceTransformModel(String sID, IModel model)
    {
        super(sID, model);
        m_statements = new StatementList(this);

        try
        {
            IPromptModel transformOptionModel = this.getOptionModel();

            // Hide "Generate formats from informats" option.
            IPromptDefinitionValue pdv =
                transformOptionModel.getPromptDefinitionValue("GENERATEFORMATSINFORMATS");
            // The prompt may not be defined, so a null value is skipped instead of being hidden.
            if (pdv != null)
            {
                pdv.setHidden(true);
            }

            // Hide "SYSLAST" option.
            pdv = transformOptionModel.getPromptDefinitionValue("SYSLAST");
            if (pdv != null)
            {
                pdv.setHidden(true);
            }

            // Hide "GenerateIndexesOnTargets" option.
            pdv = transformOptionModel.getPromptDefinitionValue("GenerateIndexesOnTargets");
            if (pdv != null)
            {
                pdv.setHidden(true);
            }
        }
        catch (MdException e)
        {
            // Each failure is only logged. The model is still built, but any options not yet
            // hidden stay visible.
            ModelLogger.getDefaultLogger().error("MdException", e); //$NON-NLS-1$
        }
        catch (ServerConnectionException e)
        {
            ModelLogger.getDefaultLogger().error("ServerConnectionException", e); //$NON-NLS-1$
        }
        catch (ServiceException e)
        {
            ModelLogger.getDefaultLogger().error("ServiceException", e); //$NON-NLS-1$
        }
        catch (FileNotFoundException e)
        {
            ModelLogger.getDefaultLogger().error("FileNotFoundException", e); //$NON-NLS-1$
        }
        catch (ParserConfigurationException e)
        {
            ModelLogger.getDefaultLogger().error("ParserConfigurationException", e); //$NON-NLS-1$
        }
        catch (SAXException e)
        {
            ModelLogger.getDefaultLogger().error("SAXException", e); //$NON-NLS-1$
        }
        catch (IOException e)
        {
            ModelLogger.getDefaultLogger().error("IOException", e); //$NON-NLS-1$
        }
    }

    /** Returns an array containing the physical tables for this TransformModel. 
     *  The array contains both source tables and target tables that are 
     *  physical tables. 
     */
    public IPhysicalTable[] getAllPhysicalTables()
    {
        // Source tables come first, then target tables. Non-physical tables of either kind are
        // left out.
        List tables = new ArrayList();

        ITable[] sources = this.getSourceTables();
        for (int i = 0; i < sources.length; i++)
        {
            if (sources[i] instanceof IPhysicalTable)
            {
                tables.add(sources[i]);
            }
        }

        ITable[] targets = this.getTargetTables();
        for (int i = 0; i < targets.length; i++)
        {
            if (targets[i] instanceof IPhysicalTable)
            {
                tables.add(targets[i]);
            }
        }

        return (IPhysicalTable[])tables.toArray(new IPhysicalTable[tables.size()]);
    }

    /**
     *  Return the default name for the Table Maintenance transform
     *  
     *  @return String
     */
    protected String getDefaultName ()
    {
        return RB.getStringResource("TableMaintenanceTransform.Name.txt"); //$NON-NLS-1$
    }

    /** Returns the user-friendly string used in the UI to represent this transformation.
     *
     * @return String
     */
    public String getDisplayType()
    {
        return RB.getStringResource("TableMaintenanceTransformModel.DisplayType.txt"); //$NON-NLS-1$
    }

    /**
     *  Returns the absolute name of this transform.
     * 
     */
    public String getAbsoluteName ()
    {
        // This returns a fixed name rather than a localized one, unlike getDisplayType.
        return ARM_DISPLAY_NAME;
    }

    /**
     * Returns the string that is passed to the TransformDefinition constructor representing the role.
     */
    protected String getTransformRole()
    {
        return TRANSFORMATION_ROLE;
    }

    /**
     * Returns the string that is passed to the TransformDefinition constructor representing the class.
     */
    protected String getTransformClass()
    {
        return TRANSFORMATION_CLASS;
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

    protected int getMaximumDataTargetCount()
    {
        // There is no practical limit on the number of target tables.
        return Integer.MAX_VALUE;
    }

    // Statements are specific to this model, and therefore not exposed
    // at the interface level.
    
    public TableStatement[] getStatements()
    {
        // This returns a new array, so changing the array does not change the statement list.
        return (TableStatement[])m_statements.toArray(new TableStatement[m_statements.size()]);
    }

    public List getStatementList()
    {
        // This returns the live list, so changes made through it act on the transform directly and
        // pass through the list's add filter.
        return m_statements;
    }

    public void notify(NotifyEvent ev)
    {
        super.notify(ev);
    }

    protected void preRemoveDataTarget(IDataObject target)
    {
        super.preRemoveDataTarget(target);

        TableStatement[] statements = this.getStatements();
        for (TableStatement statement : statements)
        {
            // Tables are matched by identity. The statement is kept with a null target, which
            // makes areStatementsComplete return false until a new target is chosen.
            if (statement.getTargetTable() == target)
            {
                statement.setTargetTable(null);
            }
        }
    }

    // Passes the given parameters to the mechanism that notifies all event
    // listeners.  Exposed for use by sub-models.

    public void fireChange(String source, Object data)
    {
        this.fireModelChangedEvent(source, data);
    }

    /**
     * Adding a statement twice has no effect. A statement that was removed and then added again is
     * taken off the pending-deletion list, so saving does not delete it.
     */
    public void addStatement(TableStatement statement)
    {
        // If the object is already in, do nothing.
        if (m_statements.contains(statement))
            return;

        // If the object was pending deletion, remove it as such.
        removeFromDeletedObjects(statement);

        // Add it.
        m_statements.add(statement);
    }

    /**
     * A transform with no sources still counts as complete.
     */
    protected boolean doesNoSourcesMeanIncomplete ()
    {
        return false;
    }

    /**
     * A transform with no mappings still counts as complete.
     */
    protected boolean doesNoMappingsMeanIncomplete ()
    {
        return false;
    }

    public String getNewStatementName()
    {
        // Find a unique statement name by incrementing the numeric suffix.
        int count = getStatements().length + 1;
        String name = MessageFormat.format(
            RB.getStringResource("TableStatement.DefaultName.txt"), //$NON-NLS-1$
            count);

        // The loop always ends because only a finite number of names are in use. For example, with
        // two statements named by suffixes 1 and 3, counting starts at 3, finds it taken, and
        // returns the name with 4.
        while (!isNameUnique(name))
        {
            ++count;
            name = MessageFormat.format(
                RB.getStringResource("TableStatement.DefaultName.txt"), //$NON-NLS-1$
                count);
        }

        return name;
    }

    private boolean isNameUnique(String name)
    {
        TableStatement[] statements = getStatements();

        for (TableStatement statement : statements)
        {
            if (name.equals(statement.getName()))
            {
                return false;
            }
        }

        return true;
    }

    public ClassifierMap getCM(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // Public so that the statements of this transform can obtain it.
        // It should not be used except by sub-models of this transform.

        return this.getClassifierMapObject(omr);
    }

    public void removeStatement(TableStatement statement)
    {
        // If the object is already out, do nothing.
        if (!m_statements.contains(statement))
            return;

        // The statement is queued for deletion before it leaves the list, so a later save can
        // delete its persisted object.
        addToDeletedObjects(statement);
        m_statements.remove(statement);
    }


    // Completeness also requires every statement to have a target table.

    public boolean isComplete()
    {
        // If the superclass check fails, the statements are never examined.
        boolean isComplete = super.isComplete() && areStatementsComplete();
        return isComplete;
    }

    public boolean areStatementsComplete()
    {
        // If any target table from the statements is null, not complete.
        TableStatement[] statements = getStatements();
        // A single statement without a target makes the whole transform incomplete. With no
        // statements at all, the result is true.
        for (TableStatement statement : statements)
        {
            if (statement.getTargetTable() == null)
            {
                return false;
            }
        }

        return true;
    }

    public List getReasonsIncomplete()
    {
        List lReasons = super.getReasonsIncomplete();

        if (!areStatementsComplete())
        {
            // Only one reason is added, however many statements lack a target.
            lReasons.add(RB.getStringResource("TableMaintenanceTransformModel.ReasonIncomplete.NoTargetTable.txt")); //$NON-NLS-1$
        }

        return lReasons;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validate)
        throws CodegenException, MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException,
            ServerException
    {
        super.getGeneratedCode(codeSegment, validate);

        // Each statement gets its own PROC SQL.  Pass-thru statements are
        // wrapped in connect and disconnect calls for the target's DBMS.
        TableStatement[] statements = getStatements();
        // Statements are generated in list order, and each one gets its own PROC SQL and QUIT
        // block.
        for (TableStatement statement : statements)
        {
            if (statement.getTargetTable() == null)
            {
                continue;
            }
            if (statement.getPassThru())
            {
                // Pass-thru course.
                codeSegment.addSourceCode("proc sql;\n").indent();    //$NON-NLS-1$
                {
                    IPhysicalTable table = statement.getTargetTable();
                    // Pass-thru code runs on the target's DBMS, so the statement code is placed
                    // between that DBMS type's connect and disconnect code.
                    IDBMSType dbType = table.getDBMSType();

                    // Gen code to connect to target's server.
                    dbType.genConnect(codeSegment, table);

                    // Gen the statement code.
                    statement.getGeneratedCode(codeSegment, table, this);

                    // Gen code to disconnect from target's server.
                    dbType.genDisconnect(codeSegment, table);
                }
                // unIndent balances the indent after "proc sql" so that later segments line up.
                codeSegment.unIndent().addSourceCode("quit;\n\n");   //$NON-NLS-1$
            }
            else
            {
                codeSegment.addSourceCode("proc sql;\n").indent();    //$NON-NLS-1$
                {
                    IPhysicalTable table = statement.getTargetTable();
                    table.getDBMSType();

                    // Simply gen the statement code.
                    statement.getGeneratedCode(codeSegment, table, this);
                }
                codeSegment.unIndent().addSourceCode("quit;\n\n");   //$NON-NLS-1$
            }
        }

        return codeSegment;
    }

    private class StatementList
        extends ModelList
    {
        private IFilter m_addFilter = new ListFilter();

        public StatementList(AbstractPersistableObject owner)
        {
            // Statements fire these three event names when they are added to, removed from or
            // moved within this list.
            super(owner, new String[] {STATEMENT_ADDED, STATEMENT_REMOVED, STATEMENT_MOVED},
                    ModelList.SAVE_CHANGED_OBJECTS);

            // Only feature maps with the "Create" or "Alter" role become statements on load;
            // loadMappingsFromOMR skips exactly those roles, so each feature map is owned by
            // either a statement or a mapping, never both.
            setAssociationItemFilter(new LoadFilter());
        }

        protected IPersistableObject createObjectFromOMRObject(OMRAdapter omr,
                Root mdoObject) throws MdException, RemoteException
        {
            // The statement is built from only its ID and the model. Its back reference to this
            // transform is set later, in loadFromOMR.
            return new TableStatement(mdoObject.getFQID(), TableMaintenanceTransformModel.this.getModel());
        }

        public void add(int iObj, Object obj)
        {
            // Anything that is not a TableStatement is dropped silently rather than raising an
            // error, so the list holds only statements.
            if (!m_addFilter.pass(obj))
            {
                return;
            }

            super.add(iObj, obj);
        }

        private class ListFilter
            implements IFilter
        {
            public boolean pass(Object obj)
            {
                return (obj instanceof TableStatement);
            }
        }

        /** Accepts only feature maps whose transform role is "Create" or "Alter".
         * 
         *
         */
        private class LoadFilter
            implements IFilter
        {
            public boolean pass(Object obj)
            {
                if (!(obj instanceof FeatureMap))
                {
                    return false;
                }

                FeatureMap mapping = (FeatureMap)obj;
                try
                {
                    // A RemoteException while reading the role is logged at debug level and the
                    // map is rejected, so that feature map is not loaded as a statement.
                    if ("Create".equals(mapping.getTransformRole()) //$NON-NLS-1$
                        || "Alter".equals(mapping.getTransformRole()) //$NON-NLS-1$
                    )
                    {
                        return true;
                    }
                }
                catch (RemoteException e)
                {
                    ModelLogger.getDefaultLogger().debug(e);
                }
                return false;
            }
        }
    }

    // Main save protocol.
    public void saveToOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // Nothing is written when the transform is unchanged, including its statements.
        if (!isChanged())
            return;

        super.saveToOMR(omr);

        // Save all statements to OMR.
        m_statements.saveToOMR(omr, getClassifierMapObject(omr).getFeatureMaps());

        // Now deal with mapping list.
        List lFMs = getClassifierMapObject(omr).getFeatureMaps(false);
        // The statements have been saved above, so acquireOMRObject returns their persisted
        // objects. The contains check keeps a statement from being linked to the classifier map
        // twice on repeated saves.
        TableStatement[] statements = getStatements();
        for (TableStatement statement : statements)
        {
            Root mdoMapping = omr.acquireOMRObject(statement);
            if (!lFMs.contains(mdoMapping))
            {
                lFMs.add(mdoMapping);
            }
        }
        // Clearing the flag makes the next save a no-op until something changes again.
        this.setChanged(false);
    }

    // Main load protocol.
    public void loadFromOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        TransformationStep mdoStep = (TransformationStep)omr.acquireOMRObject(this);

        // Load all statements from OMR.
        m_statements.loadFromOMR(omr, getClassifierMapObject(omr).getFeatureMaps());

        // Associate each statement with this transform.
        TableStatement[] statements = getStatements();
        for (TableStatement statement : statements)
        {
            // Statements created during loading do not yet know their transform. This loop must
            // run after m_statements.loadFromOMR, or statement code generation lacks its owner.
            statement.setTransformModel(this);
        }

        this.setChanged(false);
    }

    protected void loadMappingsFromOMR(OMRAdapter omr, ClassifierMap mdoCM)
        throws MdException, RemoteException
    {
        List lFMs = mdoCM.getFeatureMaps();
        for (int iFM = 0; iFM < lFMs.size(); iFM++)
        {
            FeatureMap mdoFM = (FeatureMap)lFMs.get(iFM);

            // Skip any mapping that is of role "Create" or "Alter".  These are
            // "owned" by Statements, not directly by the TMTransform.
            if (("Create".equals(mdoFM.getTransformRole())) //$NON-NLS-1$
                || ("Alter".equals(mdoFM.getTransformRole())) //$NON-NLS-1$
                )
            {
                // Skipped.
                continue;
            }

            // Not skipped.
            IMapping mapping = this.createMapping(omr, mdoFM);

            // Dead mappings are queued for deletion instead of being attached, so the next save
            // removes them.
            if (mapping.isDead())
            {
                addToDeletedObjects(mapping);
            }
            else
            {
                this.addMapping(mapping);
            }
        }
    }
}
