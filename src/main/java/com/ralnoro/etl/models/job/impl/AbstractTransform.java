package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IParametersContainer;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the transform classes: the step's settings, its place in the job, and the frame of its
 * generated code (the step comment, the statistics and the body that each transform writes in
 * {@link #getGeneratedCode(ICodeSegment, boolean)}).
 */
public abstract class AbstractTransform extends AbstractPersistableObject implements com.ralnoro.etl.models.job.ITransform
{
    protected boolean m_checkpointEnabled;

    protected boolean m_cleanUpRequired;

    protected boolean m_clearLibrefEnabled;

    protected Object m_clearLibrefGeneration;

    protected boolean m_codeGenerationEnabled = true;

    protected boolean m_collectingDiagnostics;

    protected boolean m_completeWithUserWritten;

    protected List m_conditionActionSetsList = new ArrayList();

    protected boolean m_explicitOn;

    protected IJob m_job;

    protected List m_listOfColumnsExcludedFromMapping = new ArrayList();

    protected List m_listOfColumnsExcludedFromPropagation = new ArrayList();

    protected boolean m_runAlways;

    protected String m_systemOptions;

    protected boolean m_validateAvailable;

    public AbstractTransform(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Writes the ID, the name and the type of this transform.
     */
    public void dump(PrintStream strm)
    {
        strm.println("<Transform ID=\"" + getID() + "\" Name=\"" + getName() + "\" Type=\""
                + getOMRType() + "\"/>");
    }

    public void dumpObjectToXML(PrintStream strm)
    {
        dump(strm);
    }

    /**
     * @return "TransformationStep": a transform is stored as a step of its job's activity.
     */
    public String getOMRType()
    {
        return "TransformationStep";
    }

    /**
     * @return the type of this transform: its transformation class.
     */
    public String getType()
    {
        return getTransformClass();
    }

    /**
     * @return the class name that identifies the kind of this transform in the OMR: the
     *         transformation type ID of its class (its getTransformTypeID), from which the object
     *         factory makes the transform again; the class's name when it has none.
     */
    protected String getTransformClass()
    {
        try
        {
            // getMethod also finds a public static getTransformTypeID inherited from a superclass,
            // so a subclass without its own method gets its parent's ID.
            return (String) getClass().getMethod("getTransformTypeID").invoke(null);
        }
        catch (ReflectiveOperationException e)
        {
            // Classes without the method are stored under their Java class name, which the object
            // factory must then accept.
            return getClass().getName();
        }
    }

    /**
     * @return the role of this transform's step in the OMR; its transformation class unless the
     *         transform names another role.
     */
    protected String getTransformRole()
    {
        return getTransformClass();
    }

    /**
     * Saves the name and the description of the step, its transform role and its "Class"
     * property, which the object factory reads to make the transform again.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        Root mdoStep = omr.acquireOMRObject(this);
        super.saveToOMR(omr);
        String sRole = getTransformRole();
        // Subclasses that return null for the role fall back to the transformation class.
        mdoStep.setTransformRole(sRole != null ? sRole : getTransformClass());
        // The "Class" property is written on every save, because the object factory reads it to
        // make the transform again.
        saveTransformClassToOMR(omr);
    }

    /**
     * Saves the "Class" property of the step: the transformation class of this transform.
     */
    protected void saveTransformClassToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        savePropertyToOMR(omr, null, "Class", "Class", "", getTransformClass(), Types.VARCHAR, USE_PROPERTIES_DIRECTLY);
    }

    public Object getClearLibrefGeneration()
    {
        return m_clearLibrefGeneration;
    }

    /**
     * Generates the complete code of this step in a new segment of the environment.
     */
    public ICodeSegment getCompleteCode(ICodeGenerationEnvironment environment)
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException
    {
        // Each call writes into a new segment created for this transform.
        return getCompleteCode(environment.createNewCodeSegment(this));
    }

    /**
     * Generates the complete code of this step: the step comment, the system options, the body
     * (the user-written code when the step uses it, else the generated code) and the run-time
     * statistics around it. A step that does not generate code gets a comment that says so; an
     * incomplete step gets its reasons as comments.
     *
     * @param codeSegment the segment to write to
     * @return the segment
     */
    public ICodeSegment getCompleteCode(ICodeSegment codeSegment)
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException
    {
        // The step comment is written first, even for a step that is disabled or incomplete.
        getStepComment(codeSegment);
        if (!isCodeGenerationEnabled())
        {
            // A disabled step gets only its comment and the "not active" line: no statistics,
            // system options or body.
            codeSegment.genCommentNotActive(getName());
            return codeSegment;
        }
        if (!isComplete())
        {
            // Each reason becomes one comment line (String.valueOf turns a null reason into
            // "null"). Statistics are never started for an incomplete step, so none are ended
            // either.
            List lReasons = getReasonsIncomplete();
            for (int i = 0; lReasons != null && i < lReasons.size(); i++)
            {
                codeSegment.addCommentLine(String.valueOf(lReasons.get(i)));
            }
            return codeSegment.newLine();
        }
        // The statistics start before the system options and the body and end after the body, so
        // they wrap everything the step runs.
        getRuntimeStatistics(codeSegment);
        codeSegment.genSystemOptions(getSystemOptions());
        // Both conditions must hold; when the flag is set but no code exists, the generated code
        // is written.
        if (isUsingUserWrittenCode() && getUserWrittenSourceCode() != null)
        {
            codeSegment.genCodeSource(getUserWrittenSourceCode(), "", "");
        }
        else
        {
            getGeneratedCode(codeSegment);
        }
        getRuntimeStatisticsComplete(codeSegment);
        return codeSegment;
    }

    /**
     * Generates the code that checks this step without running it.
     */
    public ICodeSegment getCompleteValidateCode(ICodeSegment codeSegment)
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException
    {
        getStepComment(codeSegment);
        // Validation skips the enabled and completeness checks and the statistics. It calls the
        // two-argument form directly, so a transform that overrides only the one-argument form
        // writes nothing here.
        return getGeneratedCode(codeSegment, true);
    }

    /**
     * Writes the comment block that opens the code of this step: its name, its description and
     * its ID.
     */
    protected ICodeSegment getStepComment(ICodeSegment codeSegment)
    {
        // A step without a name is labelled by its type, which is its transformation class.
        codeSegment.addSectionComment("Step: " + (getName() != null ? getName() : getType()));
        // An empty description writes no line.
        if (getDescription() != null && getDescription().length() > 0)
            codeSegment.addCommentLine(getDescription());
        return codeSegment.newLine();
    }

    /**
     * Writes the code that starts the run-time statistics of this step; none by default.
     */
    public ICodeSegment getRuntimeStatistics(ICodeSegment codeSegment) throws CodegenException
    {
        return codeSegment;
    }

    /**
     * Writes the code that ends the run-time statistics of this step; none by default.
     */
    public ICodeSegment getRuntimeStatisticsComplete(ICodeSegment codeSegment) throws CodegenException
    {
        return codeSegment;
    }

    /**
     * @return true when the step runs its user-written code instead of generated code.
     */
    public boolean isUsingUserWrittenCode()
    {
        // Because this is false, the base class always writes generated code; a subclass has to
        // override this to use user-written code.
        return false;
    }

    /**
     * Writes the body of this step for a run; the same as
     * {@link #getGeneratedCode(ICodeSegment, boolean)} with no validation. Transforms override
     * one or the other.
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)
            throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException,
            MdException, RemoteException, ServerException
    {
        return getGeneratedCode(codeSegment, false);
    }

    /**
     * Writes the body of this step. Each transform writes its own statements after calling this.
     *
     * @param codeSegment the segment to write to
     * @param validateCode true to write the code that only checks the step
     * @return the segment
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validateCode)
            throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException,
            MdException, RemoteException, ServerException
    {
        // Writes nothing; a transform that overrides neither form produces an empty body.
        return codeSegment;
    }

    public List getConditionActionSetsList()
    {
        return m_conditionActionSetsList;
    }

    public IJob getJob()
    {
        return m_job;
    }

    public void setJob(IJob job)
    {
        m_job = job;
    }

    public List getListOfColumnsExcludedFromMapping()
    {
        return m_listOfColumnsExcludedFromMapping;
    }

    public List getListOfColumnsExcludedFromPropagation()
    {
        return m_listOfColumnsExcludedFromPropagation;
    }

    /**
     * @return the mappings of this transform; a transform without mappings has none.
     */
    public IMapping[] getMappings()
    {
        // Returns a new empty array on each call, never null.
        return new IMapping[0];
    }

    /**
     * @return the ordinary (non business rule) mapping of the target column; a transform without
     *         business rules has none.
     */
    /**
     * @return the ordinary mapping that sets the target column; a transform without mappings has
     *         none.
     */
    public IMapping getOrdinaryMappingsForTargetColumn(IColumn column)
    {
        return null;
    }

    /**
     * @return the parameters of this step: those of the tables and files it reads and writes,
     *         each name once. A loop reads them to map its control table's columns to its inner
     *         steps' parameters.
     */
    public IPromptDefinitionValue[] getParameters(boolean bIncludeInner)
    {
        List lParameters = new ArrayList();
        if (this instanceof IDataTransform)
        {
            // Sources are read before targets, so when names collide, the source's parameter is
            // the one kept.
            addParameters(lParameters, ((IDataTransform) this).getDataSources());
            addParameters(lParameters, ((IDataTransform) this).getDataTargets());
        }
        return (IPromptDefinitionValue[]) lParameters.toArray(new IPromptDefinitionValue[lParameters.size()]);
    }

    private static void addParameters(List lParameters, IDataObject[] objects)
    {
        for (int i = 0; objects != null && i < objects.length; i++)
        {
            if (!(objects[i] instanceof IParametersContainer))
                continue;
            IPromptDefinitionValue[] parameters = ((IParametersContainer) objects[i]).getParameters();
            for (int j = 0; j < parameters.length; j++)
            {
                // Names are compared ignoring case, and the first occurrence wins. For example, a
                // source's "Year" keeps a target's "YEAR" out.
                if (!containsParameter(lParameters, parameters[j].getName()))
                    lParameters.add(parameters[j]);
            }
        }
    }

    private static boolean containsParameter(List lParameters, String sName)
    {
        for (int i = 0; i < lParameters.size(); i++)
        {
            if (((IPromptDefinitionValue) lParameters.get(i)).getName().equalsIgnoreCase(sName))
                return true;
        }
        return false;
    }

    /**
     * @return the server the step runs on: the job's default server unless the transform names
     *         another one.
     */
    public IServer getServerForStep(IServer defaultServer) throws BadLibraryDefinitionException, BadServerDefinitionException
    {
        return defaultServer;
    }

    public String getSystemOptions()
    {
        return m_systemOptions;
    }

    public void setSystemOptions(String sOptions)
    {
        m_systemOptions = sOptions;
        setChanged(true);
    }

    /**
     * @return the target tables of this transform; a transform without data targets has none.
     */
    public ITable[] getTargetTables()
    {
        // Returns a new empty array on each call, never null.
        return new ITable[0];
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    /**
     * @param bJobSetupComplete true when the caller knows that the job is set up for checkpoints
     * @return true when the step writes checkpoint/restart code: its checkpoint is enabled and
     *         the job is set up for checkpoints (they are not disabled and it has a state library).
     */
    public boolean isCPRStepCodeNeeded(boolean bJobSetupComplete)
    {
        // Checkpointing and code generation must both be enabled, even when the caller vouches for
        // the job.
        if (!isCheckpointEnabled() || !isCodeGenerationEnabled()) return false;
        // The caller's word replaces the checks on the job; they are skipped entirely.
        if (bJobSetupComplete) return true;
        IJob job = getJob();
        // A step without a job never writes checkpoint code.
        return job != null && !job.isDisableCheckpoints() && job.getCheckpointStateLibrary() != null;
    }

    public boolean isCPRStepCodeNeeded()
    {
        return isCPRStepCodeNeeded(false);
    }

    public boolean isCheckpointEnabled()
    {
        return m_checkpointEnabled;
    }

    public void setCheckpointEnabled(boolean bEnabled)
    {
        m_checkpointEnabled = bEnabled;
        setChanged(true);
    }

    public boolean isCleanUpRequired()
    {
        return m_cleanUpRequired;
    }

    /**
     * Marks the transform as holding OMR objects that the next save cleans up.
     */
    public void setCleanUpRequired(boolean bRequired)
    {
        // The object is not marked changed by this flag.
        m_cleanUpRequired = bRequired;
    }

    public boolean isClearLibrefEnabled()
    {
        return m_clearLibrefEnabled;
    }

    public boolean isCodeGenerationEnabled()
    {
        return m_codeGenerationEnabled;
    }

    public void setCodeGenerationEnabled(boolean bEnabled)
    {
        m_codeGenerationEnabled = bEnabled;
        setChanged(true);
    }

    public boolean isCollectingDiagnostics()
    {
        return m_collectingDiagnostics;
    }

    public boolean isCompleteWithUserWritten()
    {
        return m_completeWithUserWritten;
    }

    public boolean isExplicitOn()
    {
        return m_explicitOn;
    }

    public boolean isRunAlways()
    {
        return m_runAlways;
    }

    public boolean isValidateAvailable()
    {
        return m_validateAvailable;
    }

    /**
     * Adds the columns to the source table that do not exist in it yet (by name).
     *
     * @return the columns that were added
     */
    public IColumn[] propagateColumnsToSourceTable(ITable table, IColumn[] columns)
    {
        return addMissingColumns(table, columns);
    }

    public void propagateColumnsToSourceTables(ITable[] aSources, ITable[] aTargets, int iDirection)
    {
        // Every source receives the columns of every target. When either array is null, nothing is
        // propagated.
        for (int i = 0; aSources != null && aTargets != null && i < aSources.length; i++)
        {
            for (int j = 0; j < aTargets.length; j++)
            {
                propagateColumnsToSourceTable(aSources[i], aTargets[j].getColumns());
            }
        }
    }

    /**
     * Adds the columns to the target table that do not exist in it yet (by name).
     *
     * @return the columns that were added
     */
    public IColumn[] propagateColumnsToTargetTable(IColumn[] columns, ITable table)
    {
        return addMissingColumns(table, columns);
    }

    public void propagateColumnsToTargetTables(ITable[] aSources, ITable[] aTargets, int iDirection)
    {
        for (int i = 0; aSources != null && aTargets != null && i < aSources.length; i++)
        {
            for (int j = 0; j < aTargets.length; j++)
            {
                // Every target receives the columns of every source. Columns from later sources
                // are added only under names the target does not already have.
                propagateColumnsToTargetTable(aSources[i].getColumns(), aTargets[j]);
            }
        }
    }

    /**
     * Adds a copy of each column whose name the table does not have yet.
     */
    protected IColumn[] addMissingColumns(ITable table, IColumn[] columns)
    {
        List lAdded = new ArrayList();
        // A null table or column array adds nothing and returns an empty array.
        if (table == null || columns == null) return new IColumn[0];
        for (int i = 0; i < columns.length; i++)
        {
            // Names are matched ignoring case, so "ID" is not added beside an existing "id". A
            // column whose name is null never matches and is always added.
            if (findColumn(table, columns[i].getName()) == null)
            {
                // Only the name, description, type and length are copied; the new column is made
                // for the table's ID and added to that table.
                IColumn column = getModel().getObjectFactory().createNewColumn(table.getID());
                column.setName(columns[i].getName());
                column.setDescription(columns[i].getDescription());
                column.setType(columns[i].getType());
                column.setLength(columns[i].getLength());
                table.addColumn(column);
                lAdded.add(column);
            }
        }
        return (IColumn[]) lAdded.toArray(new IColumn[lAdded.size()]);
    }

    private static IColumn findColumn(ITable table, String sName)
    {
        IColumn[] columns = table.getColumns();
        for (int i = 0; columns != null && i < columns.length; i++)
        {
            // Table columns with null names are skipped and never match.
            if (columns[i].getName() != null && columns[i].getName().equalsIgnoreCase(sName))
                return columns[i];
        }
        return null;
    }

    /**
     * Puts the column set of the source table in place of the old one in the mappings; the
     * mapped columns stay the same objects, so nothing changes.
     */
    public IColumn[] updateMappedColumnsToSourceTable(ITable table, IColumn[] columns)
    {
        // Returns the given array itself; nothing is copied or changed.
        return columns;
    }

    public IColumn[] updateMappedColumnsToTargetTable(IColumn[] columns, ITable table)
    {
        return columns;
    }

}
