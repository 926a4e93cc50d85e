package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.IFilter;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.metadata.remote.ConditionActionSet;
import com.ralnoro.etl.models.job.IConditionActionsTemplateJobModel;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Select;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * Base of the data transform classes.
 */
public abstract class AbstractDataTransform extends AbstractTransform implements IDataTransform
{
    /**
     * The remaining columns and mappings are derived and checked in the methods below.
     */
    protected String m_absoluteName;


    protected String m_classifierMapId;

    protected Object m_classifierMapObject;

    protected String m_classifierMapType;


    protected boolean m_colMacroVarsEnabled;

    protected boolean m_collectSourceTableRowCounts;

    protected boolean m_collectTargetTableRowCounts;


    protected java.util.List m_dataSourceList;



    protected java.util.List m_dataTargetList;



    protected String m_defaultName;

    protected List m_definedConditionActionSetUniqueIds;

    protected List m_templateConditionActionSetList;


    protected String m_displayType;

    protected List m_documentsList;

    protected List m_featureMaps;

    protected boolean m_formatGenerationEnabled;


    protected boolean m_generateIndexesOnTargetTables;

    protected IGridServer m_gridServer;

    protected String m_host;





    protected java.util.List m_mappingList;


    protected List m_mappingsList;

    /**
     * A negative value means no limit; isAddInputAvailable reads it that way.
     */
    protected int m_maximumDataSourceCount;

    protected List m_notesList;

    protected MdObjectStore m_oMIUtil;


    protected IPromptModel m_promptModel;

    protected List m_ordinaryMappings;

    protected int m_port;

    protected Object m_privateNote;

    protected PromptGroupInterface m_promptGroup;

    protected boolean m_quotingNeeded;

    protected Collection m_sourceColumnsExcludedFromMapping;

    /**
     * These lists are not made in the constructor; the remove methods below treat null as empty.
     */
    protected java.util.List m_sourceTableFromMappingsList;


    protected Object m_state;



    protected java.util.List m_targetColumnFromMappingsList;

    protected boolean m_targetDataAutomaticallyMoved;

    protected java.util.List m_targetTableFromMappingsList;



    protected String m_transformClass;

    protected String m_transformRole;

    protected java.util.List m_transformTableOptionList;

    protected boolean m_usingUserWrittenCode;


    public AbstractDataTransform(String sID, IModel model)
    {
        super(sID, model);
        // Sources and targets are DataObjectLists. Adding links the table back to this transform
        // as consumer (source) or producer (target), and only references to the tables are saved.
        m_dataSourceList = new DataObjectList(new String[] { DATA_SOURCE_ADDED, DATA_SOURCE_REMOVED }, true);
        m_dataTargetList = new DataObjectList(new String[] { DATA_TARGET_ADDED, DATA_TARGET_REMOVED }, false);
        // Mappings, unlike tables, are saved as objects this transform owns.
        m_mappingList = new ModelList(this, new String[] { "MappingsContainer:MappingAdded",
                "MappingsContainer:MappingRemoved" }, ModelList.SAVE_AS_OWNER_OF_OBJECTS, IMapping.class);
        // Both fields name one list. getMappings reads m_mappingList, while load and save go
        // through getMappingsList, so reassigning only one would split them.
        m_mappingsList = m_mappingList;
        m_transformTableOptionList = new java.util.ArrayList();
        m_connectedSourceList = new java.util.ArrayList();
        // one source unless the transform takes more (an append any number)
        m_maximumDataSourceCount = 1;
        m_definedConditionActionSetUniqueIds = new java.util.ArrayList();
        m_templateConditionActionSetList = new java.util.ArrayList();
        // New transforms take part in automatic mapping and propagation, and they follow the job's
        // setting for formats and informats.
        m_includedInMapping = true;
        m_includedInPropagation = true;
        m_formatInformatGeneration = FORMATSINFORMATS_JOB;
    }

    public void addDataSource(IDataObject source)
    {
        // Appends at the end; the indexed form skips null and duplicates.
        addDataSource(m_dataSourceList.size(), source);
    }

    public void addDataSource(int index, IDataObject source)
    {
        // A null or already present source is ignored without a change mark, so adding the same
        // source twice is a no-op.
        if (source == null || m_dataSourceList.contains(source)) return;
        m_dataSourceList.add(index, source);
        setChanged(true);
    }

    public void addDataTarget(IDataObject target)
    {
        addDataTarget(m_dataTargetList.size(), target);
    }

    public void addDataTarget(int iTarget, IDataObject target)
    {
        // The same rule as for sources: null and duplicates are ignored.
        if (target == null || m_dataTargetList.contains(target)) return;
        m_dataTargetList.add(iTarget, target);
        setChanged(true);
    }

    public void addDefaultSettings() throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void addMapping(IMapping mapping)
    {
        addMapping(m_mappingList.size(), mapping);
    }

    /**
     * Adds a mapping of the source columns to the target columns, of the given type and with the
     * given expression.
     */
    public IMapping addMapping(IColumn[] aSources, IColumn[] aTargets, String sType, IExpression expression)
    {
        // The mapping gets this transform's ID from the factory and is filled before it joins the
        // list.
        IMapping mapping = getModel().getObjectFactory().createNewMapping(getID());
        // Null source or target arrays give a mapping with none. A null type or expression leaves
        // the factory's value.
        for (int i = 0; aSources != null && i < aSources.length; i++)
            mapping.addSource(aSources[i]);
        for (int i = 0; aTargets != null && i < aTargets.length; i++)
            mapping.addTarget(aTargets[i]);
        if (sType != null) mapping.setType(sType);
        if (expression != null) mapping.setExpression(expression);
        addMapping(mapping);
        return mapping;
    }

    /**
     * Adds a one-to-one mapping of the source columns to the target columns.
     */
    public IMapping addMapping(IColumn[] aSources, IColumn[] aTargets)
    {
        return addMapping(aSources, aTargets, null, null);
    }

    public void addMapping(int iMapping, IMapping mapping)
    {
        // Null and a mapping already in the list are skipped without a change mark.
        if (mapping == null || m_mappingList.contains(mapping)) return;
        m_mappingList.add(iMapping, mapping);
        setChanged(true);
    }

    /**
     * Adds a new work table to the targets.
     */
    public IWorkTable addNewWorkTable()
    {
        // The new work table becomes the last target.
        IWorkTable table = getModel().getObjectFactory().createNewWorkTable(getID());
        addDataTarget(table);
        return table;
    }


    public void addToDeletedObjects(IDataObject dataObject)
    {
        // The list is made on first use; removeFromDeletedObjects treats null as empty.
        if (m_toDeletedObjectsList == null)
            m_toDeletedObjectsList = new java.util.ArrayList();
        m_toDeletedObjectsList.add(dataObject);
    }

    protected void addTransformTableOption(ITransformTableOptions options)
    {
        if (m_transformTableOptionList == null)
            m_transformTableOptionList = new java.util.ArrayList();
        m_transformTableOptionList.add(options);
    }

    public boolean containsInDataSources(IDataObject source)
    {
        return m_dataSourceList.contains(source);
    }

    public boolean containsInDataTargets(IDataObject target)
    {
        return m_dataTargetList.contains(target);
    }

    public boolean containsMapping(IMapping mapping)
    {
        return m_mappingList.contains(mapping);
    }




    /**
     * Makes the options of a table for this transform.
     */
    public ITransformTableOptions createTransformTableOption(IPhysicalTable table, boolean bInput)
    {
        // The options get a fresh object ID and this transform as owner. They are not put in the
        // transform's list here; getTableOptionObject does that.
        BaseTransformTableOptions options = new BaseTransformTableOptions(createIDForNewObject(), getModel());
        options.setOptionTable(table);
        options.setAccessTypeInput(bInput);
        options.setOwner(this);
        return options;
    }



    /**
     * @return true when a transform without mappings is incomplete; transforms that need no
     *         mappings return false.
     */
    protected boolean doesNoMappingsMeanIncomplete()
    {
        return true;
    }

    /**
     * @return the reasons this transform cannot generate code yet: a missing source or target,
     *         or no mappings where the transform needs them.
     */
    public List getReasonsIncomplete()
    {
        // Adds to the base class's list, so the reasons of both levels come back together.
        List lReasons = super.getReasonsIncomplete();
        // Each check is skipped for a transform that allows no sources or no targets.
        if (isDataSourcesAllowed() && getDataSourcesCount() == 0)
            lReasons.add("The transformation " + getName() + " has no source.");
        if (isDataTargetsAllowed() && getDataTargetsCount() == 0)
            lReasons.add("The transformation " + getName() + " has no target.");
        // This check applies only once there is a target. A transform without a target reports "no
        // target" but not also "no mappings".
        if (doesNoMappingsMeanIncomplete() && getDataTargetsCount() > 0 && getMappings().length == 0)
            lReasons.add("The transformation " + getName() + " has no mappings.");
        return lReasons;
    }


    /**
     * @return the objects of the named custom list on the OMR object, or null when there is no
     *         such list.
     */
    public IPersistableObject[] findCustomList(OMRAdapter omr, Root mdo, String sName) throws MdException, RemoteException
    {
        // sName must not be null. When no custom association has the name, the result is null, not
        // an empty array.
        List lAssociations = mdo.getCustomAssociations();
        for (int i = 0; lAssociations != null && i < lAssociations.size(); i++)
        {
            Root assoc = (Root) lAssociations.get(i);
            if (sName.equals(assoc.getName()))
                return loadCustomListFromOMR(omr, mdo, sName);
        }
        return null;
    }



    /**
     * @return the mapping that sets the target column, or null.
     */
    public IMapping findTargetMapping(IColumn colTarget)
    {
        // Looks through all mappings, ordinary or not, and compares columns by identity. A
        // different column object with the same name does not match, and the first mapping found
        // wins.
        IMapping[] mappings = getMappings();
        for (int iMapping = 0; iMapping < mappings.length; iMapping++)
        {
            IMapping mapping = mappings[iMapping];
            IColumn[] targets = mapping.getTargets();
            for (int i = 0; targets != null && i < targets.length; i++)
            {
                if (targets[i] == colTarget) return mapping;
            }
        }
        return null;
    }

    /**
     * @return the options of the table, loaded from the OMR when they are stored there.
     */
    public ITransformTableOptions findTransformTableOptionsFromOMR(OMRAdapter omr, IPhysicalTable table) throws MdException, RemoteException
    {
        // bNew must be read before getTableOptionObject, because that call makes and adds options
        // when there are none. Only new options are filled from the OMR, and only when this
        // transform is itself already stored.
        boolean bNew = !hasTableOptionObject(table, false);
        ITransformTableOptions options = getTableOptionObject(table, false);
        if (bNew && options != null && !isNew()) options.loadFromOMR(omr);
        return options;
    }




    public String getAbsoluteName()
    {
        return m_absoluteName;
    }

    public String getClassifierMapId()
    {
        return m_classifierMapId;
    }

    /**
     * @return the OMR object that holds this transform's mappings.
     */
    public ClassifierMap getClassifierMapObject(OMRAdapter omr) throws MdException, RemoteException
    {
        // The map is the first transformation of the step (where loading finds it); a new step
        // gets one. It is not the step itself, which is the OMR object of this transform's ID.
        Root mdoStep = omr.acquireOMRObject(this);
        // Only a TransformationStep keeps the map among its transformations.
        if (mdoStep instanceof TransformationStep)
        {
            List lTransformations = ((TransformationStep) mdoStep).getTransformations();
            if (!lTransformations.isEmpty() && lTransformations.get(0) instanceof ClassifierMap)
                return (ClassifierMap) lTransformations.get(0);
            // Example: a transform with ID "A1" and the default type gets "A1.ClassifierMap". The
            // ID is kept, so later calls ask for the same OMR object.
            if (m_classifierMapId == null) m_classifierMapId = getID() + "." + getClassifierMapType();
            ClassifierMap mdoCM = (ClassifierMap) omr.acquireOMRObject(m_classifierMapId, getClassifierMapType());
            // Put at index 0 so the check above and loadDataSourcesTargetsFromOMR find it first
            // next time.
            lTransformations.add(0, mdoCM);
            return mdoCM;
        }
        // When the OMR object is not a TransformationStep, the map ID defaults to the transform's
        // own ID.
        if (m_classifierMapId == null) m_classifierMapId = getID();
        return (ClassifierMap) omr.acquireOMRObject(m_classifierMapId, getClassifierMapType());
    }

    /**
     * @return the OMR type of the object that holds this transform's mappings.
     */
    protected String getClassifierMapType()
    {
        // A subclass may set m_classifierMapType; otherwise the plain ClassifierMap type is used.
        return m_classifierMapType != null ? m_classifierMapType : "ClassifierMap";
    }

    /**
     * Saves the step (its name, transform role and "Class" property) and its classifier map.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The base class writes the step first. The cast below assumes this transform's OMR object
        // is a TransformationStep.
        super.saveToOMR(omr);
        saveClassifierMapToOMR(omr, (TransformationStep) omr.acquireOMRObject(this));
    }

    /**
     * Saves the classifier map of the step: the sources, the targets and the mappings.
     */
    protected void saveClassifierMapToOMR(OMRAdapter omr, TransformationStep mdoStep) throws MdException, RemoteException
    {
        ClassifierMap mdoCM = getClassifierMapObject(omr);
        // A name is set only when the map has none, so a stored name is kept. Without a transform
        // name, the ID is used.
        if (mdoCM.getName() == null)
            mdoCM.setName(getName() != null ? getName() : getID());
        // The OMR source list is cleared and refilled, so it matches the current sources exactly
        // and in order.
        saveDataObjectsToOMR(omr, mdoCM.getClassifierSources(false), getDataSources());
        IDataObject[] targets = getDataTargets();
        for (int i = 0; i < targets.length; i++)
        {
            // a work table belongs to the step that writes it: the step saves it
            if (targets[i] instanceof IWorkTable)
                targets[i].saveToOMR(omr);
        }
        // Targets are written after the work tables among them are saved.
        saveDataObjectsToOMR(omr, mdoCM.getClassifierTargets(false), targets);
        // FeatureMaps are cleared and written again because saveMappingsToOMR only adds. Without
        // the clear, mappings removed from the transform would stay in the OMR.
        mdoCM.getFeatureMaps(false).clear();
        // A null table means all mappings are saved.
        saveMappingsToOMR(omr, mdoCM, null);
    }

    private static void saveDataObjectsToOMR(OMRAdapter omr, List lMdos, IDataObject[] objects) throws MdException, RemoteException
    {
        // Objects that are not persistable are left out of the OMR list.
        lMdos.clear();
        for (int i = 0; i < objects.length; i++)
        {
            if (objects[i] instanceof IPersistableObject)
                lMdos.add(omr.acquireOMRObject((IPersistableObject) objects[i]));
        }
    }

    /**
     * Loads the step and, from its classifier map, the sources, the targets and the mappings.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // Only the mappings are emptied. loadMappingsFromOMR skips mappings already present, so
        // without this, mappings gone from the OMR would remain.
        clearListsBeforeLoad();
        loadDataSourcesTargetsFromOMR(omr, (TransformationStep) omr.acquireOMRObject(this));
        // Loading goes through the add methods, which mark a change. This reset keeps a fresh load
        // from counting as an edit.
        setChanged(false);
    }

    /**
     * Loads the sources, the targets and the mappings of the step's classifier map (its first
     * transformation).
     */
    protected void loadDataSourcesTargetsFromOMR(OMRAdapter omr, TransformationStep mdoStep) throws MdException, RemoteException
    {
        List lTransformations = mdoStep.getTransformations();
        // Without a ClassifierMap as the first transformation, nothing is loaded, and sources,
        // targets and mappings stay as they are.
        if (lTransformations.isEmpty() || !(lTransformations.get(0) instanceof ClassifierMap))
            return;
        ClassifierMap mdoCM = (ClassifierMap) lTransformations.get(0);
        List lSources = mdoCM.getClassifierSources();
        for (int i = 0; i < lSources.size(); i++)
            addDataSource((IDataObject) omr.acquireObject(lSources.get(i)));
        List lTargets = mdoCM.getClassifierTargets();
        for (int i = 0; i < lTargets.size(); i++)
            addDataTarget((IDataObject) omr.acquireObject(lTargets.get(i)));
        loadMappingsFromOMR(omr, mdoCM);
    }


    /**
     * Returns the live list; getDataSources returns a copy as an array.
     */
    public List getDataSourceList()
    {
        return m_dataSourceList;
    }

    public IDataObject[] getDataSources()
    {
        // A copy: changing the array does not change the sources.
        return (IDataObject[]) m_dataSourceList.toArray(new IDataObject[m_dataSourceList.size()]);
    }

    public int getDataSourcesCount()
    {
        return m_dataSourceList.size();
    }

    public List getDataTargetList()
    {
        return m_dataTargetList;
    }

    public IDataObject[] getDataTargets()
    {
        return (IDataObject[]) m_dataTargetList.toArray(new IDataObject[m_dataTargetList.size()]);
    }

    public int getDataTargetsCount()
    {
        return m_dataTargetList.size();
    }

    protected String getDefaultName()
    {
        return m_defaultName;
    }

    public List getDefinedConditionActionSetUniqueIds()
    {
        return m_definedConditionActionSetUniqueIds;
    }


    public String getDisplayType()
    {
        return m_displayType;
    }

    public List getDocumentsList()
    {
        return m_documentsList;
    }



    /**
     * Writes the body of this step; the same as {@link #getGeneratedCode(ICodeSegment, boolean)}
     * for a run (not a validation).
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        // false: the code is for a run, not a validation.
        return getGeneratedCode(codeSegment, false);
    }

    /**
     * Writes the common start of the body of a data step: the libname statements of the sources
     * and the targets that need them, and SYSLAST set to the first source table. Each transform writes its own statements after calling
     * this.
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validateCode) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        // Order in the output: base code, source libnames, target libnames, then SYSLAST. The
        // libraries are assigned before the first source is named.
        super.getGeneratedCode(codeSegment, validateCode);
        getGeneratedLibnameCodeForSources(codeSegment);
        getGeneratedLibnameCodeForTargets(codeSegment);
        // the step reads its first source table through SYSLAST
        IDataObject[] sources = getDataSources();
        // SYSLAST is set only when the first source is a physical table. With no source, or
        // another kind of object first, nothing is written.
        if (sources.length > 0 && sources[0] instanceof IPhysicalTable)
            codeSegment.genSyslast((IPhysicalTable) sources[0]).newLine();
        return codeSegment;
    }

    /**
     * Writes the code of this step: the generated code of the transform, and the statement that
     * sets SYSLAST to the first target table when the option is on.
     */
    public ICodeSegment getCompleteCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        super.getCompleteCode(codeSegment);
        // Written after the base code, so later code that reads SYSLAST gets this step's first
        // target.
        if (isCodeGenerationEnabled() && isComplete() && isSYSLASTVariableGenerationEnabled())
        {
            IDataObject[] targets = getDataTargets();
            if (targets.length > 0 && targets[0] instanceof IPhysicalTable)
                codeSegment.genSyslast((IPhysicalTable) targets[0]);
        }
        return codeSegment;
    }

    /**
     * Writes the libname statements of the sources; nothing for sources whose libraries the
     * job's setup already assigns.
     */
    public ICodeSegment getGeneratedLibnameCodeForSources(ICodeSegment inputSegment) throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException
    {
        // This level writes nothing and returns the segment unchanged.
        return inputSegment;
    }

    /**
     * Writes the libname statements of the targets; nothing for targets whose libraries the
     * job's setup already assigns.
     */
    public ICodeSegment getGeneratedLibnameCodeForTargets(ICodeSegment inputSegment) throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException
    {
        // This level writes nothing and returns the segment unchanged.
        return inputSegment;
    }

    /**
     * Writes the set-up options of the transform: its system options.
     */
    public ICodeSegment getTransformSetup(ICodeSegment codeSegment, boolean bGenerateForceAll, boolean bGenerateForZero) throws MdException, RemoteException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
        return codeSegment.genSystemOptions(getSystemOptions());
    }

    public IGridServer getGridServer()
    {
        return m_gridServer;
    }

    public String getHost()
    {
        return m_host;
    }



    public IMapping[] getMappings()
    {
        // A copy, in list order.
        return (IMapping[]) m_mappingList.toArray(new IMapping[m_mappingList.size()]);
    }

    public List getMappingsList()
    {
        return m_mappingsList;
    }

    protected int getMaximumDataSourceCount()
    {
        return m_maximumDataSourceCount;
    }

    public List getNotesList()
    {
        return m_notesList;
    }

    public MdObjectStore getOMIUtil()
    {
        return m_oMIUtil;
    }


    /**
     * @return the prompt model of this transform's options; it is made on first use.
     */
    public IPromptModel getOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        // Made on first call and kept; getPromptModel reads the field without making it.
        if (m_promptModel == null)
            m_promptModel = createOptionModel();
        return m_promptModel;
    }

    /**
     * @return the prompt model of this transform's options, or null while it is not made yet.
     */
    public IPromptModel getPromptModel()
    {
        return m_promptModel;
    }

    /**
     * Makes the prompt model of this transform's options: the standard options of a data
     * transform. Transforms with options of their own make their own model.
     */
    protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        return new BaseDataTransformPromptModel(getModel(), this)
        {
        };
    }

    /**
     * @return the source columns of the table (of all sources when null) that ordinary mappings
     *         use.
     */
    public IColumn[] getOrdinaryMappedSourceColumns(Object table)
    {
        List lColumns = new java.util.ArrayList();
        IMapping[] mappings = getOrdinaryMappings();
        for (int i = 0; i < mappings.length; i++)
        {
            IColumn[] sources = mappings[i].getSources();
            for (int j = 0; sources != null && j < sources.length; j++)
            {
                // A table compared by identity, or any table when null. Each column is listed
                // once, in mapping order.
                if ((table == null || sources[j].getTable() == table) && !lColumns.contains(sources[j]))
                    lColumns.add(sources[j]);
            }
        }
        return (IColumn[]) lColumns.toArray(new IColumn[lColumns.size()]);
    }

    /**
     * @return the target columns of the table (of all targets when null) that ordinary mappings
     *         set.
     */
    public IColumn[] getOrdinaryMappedTargetColumns(Object table)
    {
        List lColumns = new java.util.ArrayList();
        IMapping[] mappings = getOrdinaryMappings();
        for (int i = 0; i < mappings.length; i++)
        {
            IColumn[] targets = mappings[i].getTargets();
            for (int j = 0; targets != null && j < targets.length; j++)
            {
                if ((table == null || targets[j].getTable() == table) && !lColumns.contains(targets[j]))
                    lColumns.add(targets[j]);
            }
        }
        return (IColumn[]) lColumns.toArray(new IColumn[lColumns.size()]);
    }





    /**
     * @return the ordinary mappings (not the special ones) of this transform.
     */
    public IMapping[] getOrdinaryMappings()
    {
        List lOrdinary = new java.util.ArrayList();
        IMapping[] mappings = getMappings();
        for (int i = 0; i < mappings.length; i++)
        {
            if (mappings[i].isOrdinary()) lOrdinary.add(mappings[i]);
        }
        return (IMapping[]) lOrdinary.toArray(new IMapping[lOrdinary.size()]);
    }

    /**
     * @return the ordinary mappings that read the source column.
     */
    public IMapping[] getOrdinaryMappingsForSourceColumn(IColumn column)
    {
        List lFound = new java.util.ArrayList();
        IMapping[] mappings = getOrdinaryMappings();
        for (int i = 0; i < mappings.length; i++)
        {
            if (mappings[i].containsInSources(column)) lFound.add(mappings[i]);
        }
        return (IMapping[]) lFound.toArray(new IMapping[lFound.size()]);
    }

    /**
     * @return the ordinary mapping that sets the target column, or null.
     */
    public IMapping getOrdinaryMappingsForTargetColumn(IColumn column)
    {
        IMapping[] mappings = getOrdinaryMappings();
        for (int i = 0; i < mappings.length; i++)
        {
            // Returns the first match only, even if several ordinary mappings set the column.
            if (mappings[i].containsInTargets(column)) return mappings[i];
        }
        return null;
    }

    /**
     * @return the ordinary mappings that set columns of the target table.
     */
    public IMapping[] getOrdinaryMappingsForTargetTable(IPhysicalTable table)
    {
        List lFound = new java.util.ArrayList();
        IMapping[] mappings = getOrdinaryMappings();
        for (int i = 0; i < mappings.length; i++)
        {
            IColumn[] targets = mappings[i].getTargets();
            for (int j = 0; targets != null && j < targets.length; j++)
            {
                if (targets[j].getTable() == table)
                {
                    lFound.add(mappings[i]);
                    // A mapping with several targets in the table is listed once.
                    break;
                }
            }
        }
        return (IMapping[]) lFound.toArray(new IMapping[lFound.size()]);
    }

    public int getPort()
    {
        return m_port;
    }

    protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException
    {
        return m_promptGroup;
    }

    /**
     * @return why the source columns may not be mapped to the target columns, or null when they
     *         may: a mapping needs a target column that no mapping sets yet.
     */
    public String getReasonMappingIsNotAllowed(IColumn[] aSources, IColumn[] aTargets)
    {
        // Null or no targets are refused. The sources play no part, so a mapping without sources
        // may be allowed.
        if (aTargets == null || aTargets.length == 0)
            return "A mapping needs a target column.";
        for (int i = 0; i < aTargets.length; i++)
        {
            // A target that any mapping, ordinary or not, already sets is refused. The first such
            // target names the message.
            if (findTargetMapping(aTargets[i]) != null)
                return "The column " + aTargets[i].getName() + " is already mapped.";
        }
        return null;
    }


    /**
     * @return the source columns that automatic mapping leaves out.
     */
    public Collection getSourceColumnsExcludedFromMapping()
    {
        return getListOfColumnsExcludedFromMapping();
    }

    /**
     * @return the sources that are tables.
     */
    public ITable[] getSourceTables()
    {
        List lTables = new java.util.ArrayList();
        for (Object source : m_dataSourceList)
        {
            // Non-table sources are left out; the order is kept.
            if (source instanceof ITable) lTables.add(source);
        }
        return (ITable[]) lTables.toArray(new ITable[lTables.size()]);
    }

    public Object getState()
    {
        return m_state;
    }


    /**
     * @return the options of the table for this transform; a new one is made when there is none.
     */
    public ITransformTableOptions getTableOptionObject(IPhysicalTable table, boolean bInput)
    {
        // Looked up by table identity only. bInput matters only when new options are made, so
        // existing options come back even if they were made for the other access type.
        for (Object o : m_transformTableOptionList)
        {
            ITransformTableOptions options = (ITransformTableOptions) o;
            if (options.getOptionTable() == table) return options;
        }
        ITransformTableOptions options = createTransformTableOption(table, bInput);
        if (options != null)
        {
            // Added first, then the hook, then the event, so the hook and the listeners find the
            // options in the list.
            addTransformTableOption(options);
            postAddTransformTableOption(table, bInput);
            fireModelChangedEvent(TRANSFORM_TABLE_OPTION_ADDED, options);
        }
        return options;
    }

    public boolean hasTableOptionObject(IPhysicalTable table, boolean targetTable)
    {
        // Matches on the table only, like getTableOptionObject, and never makes options.
        for (Object o : m_transformTableOptionList)
        {
            if (((ITransformTableOptions) o).getOptionTable() == table) return true;
        }
        return false;
    }

    public ITransformTableOptions[] getTableOptionObjects()
    {
        return (ITransformTableOptions[]) m_transformTableOptionList
                .toArray(new ITransformTableOptions[m_transformTableOptionList.size()]);
    }

    /**
     * @return the targets that are tables.
     */
    public ITable[] getTargetTables()
    {
        List lTables = new java.util.ArrayList();
        for (Object target : m_dataTargetList)
        {
            if (target instanceof ITable) lTables.add(target);
        }
        return (ITable[]) lTables.toArray(new ITable[lTables.size()]);
    }


    protected String getTransformRole()
    {
        return m_transformRole;
    }

    /**
     * @return the targets that are work tables.
     */
    public IWorkTable[] getWorkTables()
    {
        List lTables = new java.util.ArrayList();
        for (Object target : m_dataTargetList)
        {
            if (target instanceof IWorkTable) lTables.add(target);
        }
        return (IWorkTable[]) lTables.toArray(new IWorkTable[lTables.size()]);
    }




    public boolean isColMacroVarsEnabled()
    {
        return m_colMacroVarsEnabled;
    }

    /**
     * @return true when the code writes the columns' formats and informats: as the job says
     *         (JOB), or as the transform says (YES or NO).
     */
    public boolean isFormatGenerationEnabled()
    {
        // Case is ignored. Any other value, null included, falls back to the job, and without a
        // job formats are written.
        if (FORMATSINFORMATS_YES.equalsIgnoreCase(m_formatInformatGeneration)) return true;
        if (FORMATSINFORMATS_NO.equalsIgnoreCase(m_formatInformatGeneration)) return false;
        IJob job = getJob();
        return job == null || job.isFormatInformatGenerationEnabled();
    }

    public boolean isGenerateIndexesOnTargetTables()
    {
        return m_generateIndexesOnTargetTables;
    }

    public boolean isMappingAllowed(IColumn[] aSources, IColumn[] aTargets)
    {
        return getReasonMappingIsNotAllowed(aSources, aTargets) == null;
    }

    /**
     * @return true when the target can't take the source's rows as they are: a target column
     *         is not set by a plain mapping from the same-named source column.
     */
    public boolean isMappingNeeded(boolean bQuoting, IPhysicalTable source, ITable target)
    {
        return isMappingNeeded(bQuoting, source, target, null, true);
    }

    /**
     * @param bQuoting true when the names are quoted
     * @param source the source table
     * @param target the target table
     * @param lIgnoredColumns target columns that don't count, or null
     * @param bCheckSourceColumns true to need a mapping also when the source has columns the
     *        target doesn't
     * @return true when the rows need a mapping step between the tables
     */
    public boolean isMappingNeeded(boolean bQuoting, IPhysicalTable source, ITable target, List lIgnoredColumns, boolean bCheckSourceColumns)
    {
        // With no source or no target, no mapping step is needed.
        if (source == null || target == null) return false;
        IColumn[] targetColumns = target.getColumns();
        int iCounted = 0;
        for (int i = 0; targetColumns != null && i < targetColumns.length; i++)
        {
            IColumn column = targetColumns[i];
            // An ignored column is neither checked nor counted.
            if (lIgnoredColumns != null && lIgnoredColumns.contains(column)) continue;
            iCounted++;
            IMapping mapping = getOrdinaryMappingsForTargetColumn(column);
            // A column needs mapping unless exactly one source feeds it through an ordinary
            // mapping with no expression.
            if (mapping == null || mapping.getExpression() != null || mapping.getSourceCount() != 1)
                return true;
            IColumn sourceColumn = mapping.getSources()[0];
            // That source must be a column of this source table with the same name (ignoring
            // case), type and length.
            if (sourceColumn.getTable() != source || !sourceColumn.getName().equalsIgnoreCase(column.getName())
                    || sourceColumn.getType() != column.getType() || sourceColumn.getLength() != column.getLength())
                return true;
        }
        // All counted target columns passed. Example: a target with 3 columns, 1 ignored, counts
        // 2; a 3-column source still needs mapping because it has a column the target doesn't
        // take.
        return bCheckSourceColumns && source.getColumns() != null && source.getColumns().length != iCounted;
    }

    public boolean isMappingNeeded(boolean bQuoting, IPhysicalTable source, ITable target, List lIgnoredColumns)
    {
        return isMappingNeeded(bQuoting, source, target, lIgnoredColumns, true);
    }

    /**
     * @return true when a source or target table has a name that needs quoting.
     */
    public boolean isQuotingNeeded()
    {
        for (Object o : m_dataSourceList)
        {
            // The first quoted table among the sources or targets decides.
            if (o instanceof ITable && ((ITable) o).isQuoted()) return true;
        }
        for (Object o : m_dataTargetList)
        {
            if (o instanceof ITable && ((ITable) o).isQuoted()) return true;
        }
        return false;
    }

    /**
     * @return true when the step runs its user-written code instead of generated code.
     */
    public boolean isUsingUserWrittenCode()
    {
        return m_usingUserWrittenCode;
    }

    public void setUsingUserWrittenCode(boolean bUsing)
    {
        // A no-op when unchanged, with no change mark and no event. The boolean setters below
        // follow the same rule.
        if (m_usingUserWrittenCode == bUsing) return;
        m_usingUserWrittenCode = bUsing;
        setChanged(true);
        fireModelChangedEvent("DataTransform.UsingUserWrittenCodeChanged", null);
    }

    /**
     * Loads the condition action set templates with the unique IDs that this transform defines:
     * from the job model when it keeps them, else from the foundation repository.
     */
    public void loadConditionActionSetTemplatesFromOMR() throws MdException, RemoteException
    {
        List lSets = getDefinedConditionActionSetUniqueIds();
        // With nothing defined, the template list is left as it was, not cleared.
        if (lSets.isEmpty()) return;
        IConditionActionsTemplateJobModel model = getModel() instanceof IConditionActionsTemplateJobModel
                ? (IConditionActionsTemplateJobModel) getModel() : null;
        // Rebuilt in the order of the unique IDs.
        m_templateConditionActionSetList.clear();
        OMRAdapter omr = null;
        try
        {
            for (int iTemplateSet = 0; iTemplateSet < lSets.size(); iTemplateSet++)
            {
                String sUniqueId = (String) lSets.get(iTemplateSet);
                // The job model's copy is used first; the repository is only searched for IDs it
                // doesn't hold.
                IConditionActionSet set = model == null ? null : model.getTemplateConditionActionSet(sUniqueId);
                if (set != null)
                {
                    m_templateConditionActionSetList.add(set);
                    continue;
                }
                // Without a metadata factory the ID is skipped, so the list can end up shorter
                // than the ID list.
                if (Workspace.getMdFactory() == null) continue;
                // One adapter is made on first need and shared by every search. The finally block
                // disposes of it even when a search throws.
                if (omr == null)
                    omr = new OMRAdapter(getModel(), Workspace.getMdFactory(), "loadConditionActionSetTemplatesFromOMR");
                // The template names what is read with each set: its condition, and its actions
                // with their property sets and properties.
                String sTemplate = "<XMLSELECT search=\"*[@PublicType='ConditionActionSet' and @UniqueIdentifier='"
                        + sUniqueId + "']\"/>"
                        + "<Templates><ConditionActionSet><AssociatedCondition/>"
                        + "<Actions><Action><PropertySets><PropertySet><SetProperties/>"
                        + "</PropertySet></PropertySets></Action></Actions>"
                        + "</ConditionActionSet></Templates>";
                List objects = omr.getOMRFactory().getOMIUtil().getMetadataObjectsSubset(omr.getOMRStore(),
                        Workspace.getMdFactory().getOMIUtil().getFoundationReposID(), "ConditionActionSet", 8588,
                        sTemplate);
                for (int iSet = 0; iSet < objects.size(); iSet++)
                {
                    ConditionActionSet mdoSet = (ConditionActionSet) objects.get(iSet);
                    String sPublicType = mdoSet.getPublicType();
                    // Accepts only a set whose unique ID matches exactly and whose public type is
                    // non-empty and not embedded, in either spelling. The first such set wins.
                    if (sUniqueId.equals(mdoSet.getUniqueIdentifier()) && sPublicType != null
                            && sPublicType.length() > 0 && sPublicType.indexOf("Embedded") == -1
                            && sPublicType.indexOf("EMBEDDED") == -1)
                    {
                        // An object the model already holds is reused. Otherwise a template object
                        // is made, populated and loaded through the same adapter.
                        IConditionActionSet oSet = (IConditionActionSet) getModel().getObject(mdoSet.getId());
                        if (oSet == null)
                        {
                            oSet = getModel().getObjectFactory().createConditionActionSetTemplate(mdoSet.getFQID(),
                                    mdoSet.getUniqueIdentifier());
                            omr.populateFor(oSet);
                            oSet.loadFromOMR(omr);
                        }
                        m_templateConditionActionSetList.add(oSet);
                        // Also kept in the job model, so the next load finds it there without a
                        // search.
                        if (model != null) model.addTemplateConditionActionSet(oSet);
                        break;
                    }
                }
            }
        }
        finally
        {
            if (omr != null) omr.dispose();
        }
    }

    public List getTemplateConditionActionSetsList()
    {
        return m_templateConditionActionSetList;
    }

    public IConditionActionSet[] getTemplateConditionActionSets()
    {
        return (IConditionActionSet[]) m_templateConditionActionSetList
                .toArray(new IConditionActionSet[m_templateConditionActionSetList.size()]);
    }

    /**
     * Reads a number option of the transform, or the default (which may be null: no value) when
     * it is not stored.
     */
    public Double loadDoubleOptionFromOMR(OMRAdapter omr, String sName, Double dDefault) throws MdException, RemoteException
    {
        String sValue = loadStringOptionFromOMR(omr, sName, null);
        // Blank text counts as not stored. Example: " 2.5 " gives 2.5. Text that is not a number
        // throws NumberFormatException.
        if (sValue == null || sValue.trim().length() == 0) return dDefault;
        return Double.valueOf(sValue.trim());
    }

    /**
     * Loads the mappings that the FeatureMaps of the ClassifierMap hold.
     */
    protected void loadMappingsFromOMR(OMRAdapter omr, ClassifierMap mdoCM) throws MdException, RemoteException
    {
        List lFeatureMaps = mdoCM.getFeatureMaps();
        for (int i = 0; lFeatureMaps != null && i < lFeatureMaps.size(); i++)
        {
            IMapping mapping = createMapping(omr, (FeatureMap) lFeatureMaps.get(i));
            // A mapping already in the list is not added twice.
            if (mapping != null && !getMappingsList().contains(mapping)) getMappingsList().add(mapping);
        }
    }

    /**
     * Reads the objects that a property of a property set of this transform refers to.
     */
    public IPersistableObject[] loadObjectListPropertyFromOMR(OMRAdapter omr, String sPropertySet, String sProperty, int iFlags) throws MdException, RemoteException
    {
        // The list name joins the property set and the property with a colon: "Opts" and "Cols"
        // give "Opts:Cols". saveObjectListPropertyToOMR uses the same name.
        return loadCustomListFromOMR(omr, sPropertySet + ":" + sProperty);
    }




    /**
     * Maps each column of the source table to the target column of the same name that no
     * mapping sets yet.
     */
    public void mapColumns(ITable tblSource, ITable tblTarget)
    {
        if (tblSource == null || tblTarget == null) return;
        mapColumns(tblSource.getColumns(), tblTarget.getColumns(), DefaultMappingRules.getRules());
    }

    /**
     * Maps each source column to the target column of the same name that no mapping sets yet.
     */
    /**
     * Maps each target column that no mapping sets yet to the first source column that a rule
     * can map to it (the default rules when none are given); each source column is used once.
     */
    public void mapColumns(IColumn[] aSources, IColumn[] aTargets, IMappingRule[] aRules)
    {
        // Null rules mean the defaults; an empty array maps nothing.
        if (aRules == null) aRules = DefaultMappingRules.getRules();
        // A working copy: a source is removed once used, so each source column maps to at most one
        // target.
        List lSources = new java.util.ArrayList();
        for (int j = 0; aSources != null && j < aSources.length; j++)
            lSources.add(aSources[j]);
        for (int i = 0; aTargets != null && i < aTargets.length; i++)
        {
            // A target that any mapping already sets is left alone.
            if (findTargetMapping(aTargets[i]) != null) continue;
            boolean bMapped = false;
            // Sources are tried in order and, for each source, the rules in order. The first pair
            // a rule accepts wins.
            for (int j = 0; j < lSources.size() && !bMapped; j++)
            {
                IColumn source = (IColumn) lSources.get(j);
                for (int iRule = 0; iRule < aRules.length && !bMapped; iRule++)
                {
                    if (!aRules[iRule].canMap(source, aTargets[i])) continue;
                    String sExpression = aRules[iRule].getExpressionText();
                    if (sExpression != null && sExpression.length() > 0)
                    {
                        // When expressions aren't allowed, a rule with expression text is passed
                        // over and the next rule is tried for the same source.
                        if (!areExpressionsAllowed()) continue;
                        ITextExpression expression = getModel().getObjectFactory().createNewTextExpression(getID());
                        // The expression refers to the source column and its table.
                        expression.setText(sExpression, new IObject[] { source, source.getTable() });
                        addMapping(new IColumn[] { source }, new IColumn[] { aTargets[i] }, "DERIVED", expression);
                    }
                    else
                    {
                        addMapping(new IColumn[] { source }, new IColumn[] { aTargets[i] }, "ONETOONE", null);
                    }
                    // Removing at j is safe here because bMapped ends both loops right after.
                    lSources.remove(j);
                    bMapped = true;
                }
            }
        }
    }

    /**
     * Maps the columns of every source table to the same-named columns of every target table.
     */
    public void mapColumns()
    {
        ITable[] sources = getSourceTables();
        ITable[] targets = getTargetTables();
        // Every source table pairs with every target table. Targets once mapped are skipped, so an
        // earlier source table wins a same-named column.
        for (int i = 0; i < sources.length; i++)
        {
            for (int j = 0; j < targets.length; j++)
            {
                mapColumns(sources[i], targets[j]);
            }
        }
    }



    protected void postAddDataSource(IDataObject source)
    {
        
    }

    protected void postAddDataTarget(IDataObject target)
    {
        
    }

    protected void postAddTransformTableOption(IDataObject table, boolean isSource)
    {
        
    }

    protected void postRemoveDataTarget(IDataObject target)
    {
        
    }

    protected void preRemoveDataSource(IDataObject source)
    {
        
    }

    protected void preRemoveDataTarget(IDataObject target)
    {
        
    }

    protected void preRemoveTransformTableOptions(IDataObject table, boolean isSource)
    {
        
    }


    /**
     * Adds to the table a copy of each column that is not excluded and whose name the table
     * doesn't have yet, and maps it: from the column (forward, into a target) or to the column
     * (backward, into a source).
     *
     * @return the columns added
     */
    protected IColumn[] propagateColumnsImpl(IColumn[] aColumns, ITable table, List lExcluded, boolean bForward)
    {
        List lAdded = new java.util.ArrayList();
        // With null columns or a null table, nothing is added and no undoable step is started.
        if (aColumns == null || table == null) return new IColumn[0];
        // All added columns and mappings form one undoable step. The finally block closes it even
        // when a copy throws.
        startCompoundUndoable();
        try
        {
            for (int i = 0; i < aColumns.length; i++)
            {
                IColumn column = aColumns[i];
                if (lExcluded != null && lExcluded.contains(column)) continue;
                // A column whose name the table already has is neither copied nor mapped, so
                // existing columns keep whatever mapping they had.
                if (table.getColumnWithMatchingName(column.getName()) != null) continue;
                // The copy takes only the name, description, type, length, format and informat.
                IColumn copy = getModel().getObjectFactory().createNewColumn(table.getID());
                copy.setName(column.getName());
                copy.setDescription(column.getDescription());
                copy.setType(column.getType());
                copy.setLength(column.getLength());
                copy.setFormat(column.getFormat());
                copy.setInformat(column.getInformat());
                table.addColumn(copy);
                lAdded.add(copy);
                // Forward maps the original column to the copy; backward maps the copy (the new
                // source column) to the original target column.
                if (bForward)
                    addMapping(new IColumn[] { column }, new IColumn[] { copy });
                else
                    addMapping(new IColumn[] { copy }, new IColumn[] { column });
            }
        }
        finally
        {
            endCompoundUndoable();
        }
        return (IColumn[]) lAdded.toArray(new IColumn[lAdded.size()]);
    }

    public IColumn[] propagateColumnsToTargetTable(IColumn[] aColumns, ITable table)
    {
        return propagateColumnsImpl(aColumns, table, getListOfColumnsExcludedFromPropagation(), true);
    }

    public IColumn[] propagateColumnsToSourceTable(ITable table, IColumn[] aColumns)
    {
        return propagateColumnsImpl(aColumns, table, getListOfColumnsExcludedFromPropagation(), false);
    }



    public void removeDataSource(IDataObject source)
    {
        // Only an actual removal marks a change; the list's hooks unlink the table.
        if (m_dataSourceList.remove(source)) setChanged(true);
    }

    public void removeDataTarget(IDataObject target)
    {
        if (m_dataTargetList.remove(target)) setChanged(true);
    }

    public void removeFromDeletedObjects(IDataObject dataObject)
    {
        if (m_toDeletedObjectsList != null)
            m_toDeletedObjectsList.remove(dataObject);
    }

    public void removeMapping(IMapping mapping)
    {
        if (m_mappingList.remove(mapping)) setChanged(true);
    }

    public void removeSourceTableFromMappings(ITable tbl)
    {
        if (m_sourceTableFromMappingsList != null)
            m_sourceTableFromMappingsList.remove(tbl);
    }

    public void removeTargetColumnFromMappings(IColumn column)
    {
        if (m_targetColumnFromMappingsList != null)
            m_targetColumnFromMappingsList.remove(column);
    }

    public void removeTargetTableFromMappings(ITable tbl)
    {
        if (m_targetTableFromMappingsList != null)
            m_targetTableFromMappingsList.remove(tbl);
    }

    public void removeTransformTableOption(ITransformTableOptions options)
    {
        // The event fires only when the options were in the list.
        if (m_transformTableOptionList.remove(options))
            fireModelChangedEvent(TRANSFORM_TABLE_OPTION_REMOVED, options);
    }

    /**
     * Puts the same-named columns of the new source table in place of the old table's columns
     * in the mappings.
     */
    protected void replaceSourceMappings(ITable oldTable, ITable newTable, Map updatedMappings)
    {
        IColumn[][] pairs = matchColumns(oldTable, newTable);
        // Only columns that have a same-named column in the new table are swapped. Mappings of the
        // old table's other columns keep the old columns.
        replaceSourceColumns(pairs[0], pairs[1]);
    }

    /**
     * @return the columns of the old table and the same-named columns of the new table.
     */
    private static IColumn[][] matchColumns(ITable oldTable, ITable newTable)
    {
        // Returns two arrays of equal length, paired by index. A null table on either side gives
        // two empty arrays.
        List lOld = new java.util.ArrayList();
        List lNew = new java.util.ArrayList();
        IColumn[] oldColumns = oldTable == null ? null : oldTable.getColumns();
        for (int i = 0; oldColumns != null && i < oldColumns.length; i++)
        {
            IColumn newColumn = newTable == null ? null : newTable.getColumnWithMatchingName(oldColumns[i].getName());
            if (newColumn != null)
            {
                lOld.add(oldColumns[i]);
                lNew.add(newColumn);
            }
        }
        return new IColumn[][] { (IColumn[]) lOld.toArray(new IColumn[lOld.size()]),
                (IColumn[]) lNew.toArray(new IColumn[lNew.size()]) };
    }

    public void replaceSourceTable(ITable oldTable, ITable newTable, Integer[] indices)
    {
        replaceSourceTable(oldTable, newTable, null, indices);
    }

    public void replaceSourceTable(ITable oldTable, ITable newTable, Map updatedMappings)
    {
        replaceSourceTable(oldTable, newTable, updatedMappings, null);
    }

    public void replaceSourceTable(ITable oldTable, ITable newTable, Map updatedMappings, Integer[] indices)
    {
        // Order: the list first, then the mapping columns, then the table options, then one change
        // mark and one event that carries the new and the old table.
        replaceInList(m_dataSourceList, oldTable, newTable, indices);
        replaceSourceMappings(oldTable, newTable, updatedMappings);
        replaceSourceTableOptions(oldTable, newTable, updatedMappings);
        setChanged(true);
        fireModelChangedEvent("Transform:SourceTableReplaced", newTable, oldTable);
    }

    /**
     * Puts the new object in place of the old one in the list: at the given indices, or
     * wherever the old one stands when no indices are given.
     */
    private static boolean isIndexGiven(Integer[] indices, int index)
    {
        // No indices means every index qualifies; null entries are ignored.
        if (indices == null) return true;
        for (int i = 0; i < indices.length; i++)
        {
            if (indices[i] != null && indices[i].intValue() == index) return true;
        }
        return false;
    }

    private static void replaceInList(List list, Object oldObject, Object newObject, Integer[] indices)
    {
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i) != oldObject || !isIndexGiven(indices, i)) continue;
            list.remove(i);
            // Example: [A, C] with A replaced by B gives [B, C]. [A, B] gives [B], because the new
            // object is never put in twice.
            if (!list.contains(newObject)) list.add(i, newObject);
        }
    }

    /**
     * Moves the options of the old source table to the new one.
     */
    public void replaceSourceTableOptions(ITable oldTable, ITable newTable, Map updatedMappings)
    {
        moveTableOptions(oldTable, newTable);
    }

    private void moveTableOptions(ITable oldTable, ITable newTable)
    {
        // Options can only point at physical tables. For any other new table they stay on the old
        // one.
        if (!(newTable instanceof IPhysicalTable)) return;
        for (Object o : m_transformTableOptionList)
        {
            ITransformTableOptions options = (ITransformTableOptions) o;
            // Every option of the old table moves, whatever its access type.
            if (options.getOptionTable() == oldTable) options.setOptionTable((IPhysicalTable) newTable);
        }
    }

    /**
     * Puts the same-named columns of the new target table in place of the old table's columns
     * in the mappings.
     */
    protected void replaceTargetMappings(ITable oldTable, ITable newTable, Map updatedMappings)
    {
        IColumn[][] pairs = matchColumns(oldTable, newTable);
        replaceTargetColumns(pairs[0], pairs[1]);
    }

    public void replaceTargetTable(ITable oldTable, ITable newTable, Integer[] indices)
    {
        replaceTargetTable(oldTable, newTable, null, indices);
    }

    public void replaceTargetTable(ITable oldTable, ITable newTable, Map updatedMappings)
    {
        replaceTargetTable(oldTable, newTable, updatedMappings, null);
    }

    public void replaceTargetTable(ITable oldTable, ITable newTable, Map updatedMappings, Integer[] indices)
    {
        replaceInList(m_dataTargetList, oldTable, newTable, indices);
        replaceTargetMappings(oldTable, newTable, updatedMappings);
        replaceTargetTableOptions(oldTable, newTable, updatedMappings);
        setChanged(true);
        fireModelChangedEvent("Transform:TargetTableReplaced", newTable, oldTable);
    }

    /**
     * Moves the options of the old target table to the new one.
     */
    public void replaceTargetTableOptions(ITable oldTable, ITable newTable, Map updatedMappings)
    {
        moveTableOptions(oldTable, newTable);
    }

    /**
     * Stores a number option of the transform; null stores no value.
     */
    public void saveDoubleOptionToOMR(OMRAdapter omr, String sName, Double dValue) throws MdException, RemoteException
    {
        // Null is stored as empty text, which loadDoubleOptionFromOMR reads back as its default.
        saveStringOptionToOMR(omr, sName, dValue == null ? "" : dValue.toString());
    }

    /**
     * Saves the mappings of the target table (all mappings when null) as FeatureMaps of the
     * ClassifierMap.
     */
    protected void saveMappingsToOMR(OMRAdapter omr, ClassifierMap mdoCM, ITable tblTarget) throws MdException, RemoteException
    {
        // Only adds, and a mapping already in the FeatureMaps is not added again.
        // saveClassifierMapToOMR clears the list before saving all mappings.
        List lFeatureMaps = mdoCM.getFeatureMaps(false);
        for (Object o : getMappingsList())
        {
            IMapping mapping = (IMapping) o;
            // With a table given, only mappings that have at least one target column in that table
            // are saved.
            if (tblTarget != null && !mapsToTable(mapping, tblTarget)) continue;
            // The mapping is saved before its OMR object is fetched and linked.
            mapping.saveToOMR(omr);
            Root mdoMapping = omr.acquireOMRObject(mapping);
            if (!lFeatureMaps.contains(mdoMapping)) lFeatureMaps.add(mdoMapping);
        }
    }

    private static boolean mapsToTable(IMapping mapping, ITable table)
    {
        IColumn[] targets = mapping.getTargets();
        for (int i = 0; targets != null && i < targets.length; i++)
        {
            if (targets[i].getTable() == table) return true;
        }
        return false;
    }

    /**
     * Stores the objects that a property of a property set of this transform refers to.
     */
    public void saveObjectListPropertyToOMR(OMRAdapter omr, String sPropertySet, String sProperty, String sPropertyName, String sRole, IPersistableObject[] aObjects, int iSQLType, int iFlags) throws MdException, RemoteException
    {
        saveCustomListToOMR(omr, sPropertySet + ":" + sProperty, aObjects);
    }




    public void setClassifierMapId(String sClassifierMapId)
    {
        m_classifierMapId = sClassifierMapId;
    }


    public void setCollectSourceTableRowCounts(boolean bCollect)
    {
        m_collectSourceTableRowCounts = bCollect;
    }

    public void setCollectTargetTableRowCounts(boolean bCollect)
    {
        m_collectTargetTableRowCounts = bCollect;
    }



    public void setPrivateNote(Object privateNote)
    {
        m_privateNote = privateNote;
    }

    public void setTargetDataAutomaticallyMoved(boolean bMoved)
    {
        m_targetDataAutomaticallyMoved = bMoved;
    }

    public void setValuesFromModel() throws RemoteException, MdException, ServiceException, ServerConnectionException
    {
        
    }










    /**
     * Puts the work table in the job's alternate temporary library, when the job has one.
     */
    public void updateTargetLibrary(IWorkTable table)
    {
        IJob job = getJob();
        // Without a job, or without an alternate library, the table's library is left as it is.
        if (job != null && job.getAlternateTemporaryLibrary() != null)
            table.setLibrary(job.getAlternateTemporaryLibrary());
    }



    protected java.util.List m_connectedSourceList;

    protected boolean m_syslastVariableGenerationEnabled;

    protected boolean m_appendForceEnabled;

    protected boolean m_fileMacroVarsEnabled;

    protected String m_formatInformatGeneration;

    protected String m_useConnectUsing;

    protected String m_dbiDirectExec;

    protected int m_dbmsExecutionType = SAS_DBMS_EXECUTION_TYPE;

    public void addConnectedSource(IDataObject source)
    {
        // Null and duplicates are ignored with no change mark and no event.
        if (source == null || m_connectedSourceList.contains(source)) return;
        m_connectedSourceList.add(source);
        setChanged(true);
        fireModelChangedEvent(CONNECTED_SOURCE_ADDED, source);
    }

    public void removeConnectedSource(IDataObject source)
    {
        if (m_connectedSourceList.remove(source))
        {
            setChanged(true);
            fireModelChangedEvent(CONNECTED_SOURCE_REMOVED, source);
        }
    }

    public List getConnectedSources()
    {
        return m_connectedSourceList;
    }

    public int getConnectedSourcesCount()
    {
        return m_connectedSourceList.size();
    }

    /**
     * @return the index of the table among the targets, or -1.
     */
    public int getTargetTableIndex(ITable targetTable)
    {
        return m_dataTargetList.indexOf(targetTable);
    }

    /**
     * Puts the new columns in place of the old ones in the mappings' sources.
     */
    public void replaceSourceColumns(IColumn[] oldMappedColumns, IColumn[] newMappedColumns)
    {
        // Pairs are matched by index up to the shorter array, and neither array may be null. Every
        // mapping is asked to swap each pair, and a change is marked even when nothing matched.
        for (int i = 0; i < oldMappedColumns.length && i < newMappedColumns.length; i++)
        {
            for (Object o : m_mappingList)
            {
                ((IMapping) o).replaceSourceColumn(oldMappedColumns[i], newMappedColumns[i]);
            }
        }
        setChanged(true);
    }

    /**
     * Puts the new columns in place of the old ones in the mappings' targets.
     */
    public void replaceTargetColumns(IColumn[] oldMappedColumns, IColumn[] newMappedColumns)
    {
        // The same pairing as for sources, applied to the mappings' targets.
        for (int i = 0; i < oldMappedColumns.length && i < newMappedColumns.length; i++)
        {
            for (Object o : m_mappingList)
            {
                ((IMapping) o).replaceTargetColumn(oldMappedColumns[i], newMappedColumns[i]);
            }
        }
        setChanged(true);
    }

    public boolean isSYSLASTVariableGenerationEnabled()
    {
        return m_syslastVariableGenerationEnabled;
    }

    public void setSYSLASTVariableGenerationEnabled(boolean enable)
    {
        if (m_syslastVariableGenerationEnabled == enable) return;
        m_syslastVariableGenerationEnabled = enable;
        setChanged(true);
        fireModelChangedEvent(GENERATE_SYSLAST_CHANGED, null);
    }

    public boolean isAppendForceEnabled()
    {
        return m_appendForceEnabled;
    }

    public void setAppendForceEnabled(boolean enable)
    {
        if (m_appendForceEnabled == enable) return;
        m_appendForceEnabled = enable;
        setChanged(true);
        fireModelChangedEvent(APPEND_FORCE_CHANGED, null);
    }

    public void setColMacroVarsEnabled(boolean enable)
    {
        if (m_colMacroVarsEnabled == enable) return;
        m_colMacroVarsEnabled = enable;
        setChanged(true);
        fireModelChangedEvent(COL_MACRO_VARS_CHANGED, null);
    }

    public boolean isFileMacroVarsEnabled()
    {
        return m_fileMacroVarsEnabled;
    }

    public void setFileMacroVarsEnabled(boolean enable)
    {
        if (m_fileMacroVarsEnabled == enable) return;
        m_fileMacroVarsEnabled = enable;
        setChanged(true);
        fireModelChangedEvent(FILE_MACRO_VARS_CHANGED, null);
    }

    public String getFormatInformatGeneration()
    {
        return m_formatInformatGeneration;
    }

    public void setFormatInformatGeneration(String value)
    {
        // Unlike the boolean setters, this marks a change and fires even when the value is the
        // same.
        m_formatInformatGeneration = value;
        setChanged(true);
        fireModelChangedEvent(GENERATE_FORMATINFORMAT_CHANGED, null);
    }

    public String getUseConnectUsing()
    {
        return m_useConnectUsing;
    }

    public void setUseConnectUsing(String value)
    {
        // Null is stored as empty text.
        m_useConnectUsing = value == null ? "" : value;
        setChanged(true);
        fireModelChangedEvent(USECONNECTUSING_CHANGED, null);
    }

    /**
     * Sets the DBMS execution type from the first source that is a table in a DBMS library:
     * {@link #SAS_DBMS_EXECUTION_TYPE} unless the transform's tables say otherwise.
     */
    public void updateDBMSExecutionType()
    {
        int iOld = m_dbmsExecutionType;
        // This level always resets to the SAS type and fires only when the value changed.
        m_dbmsExecutionType = SAS_DBMS_EXECUTION_TYPE;
        if (iOld != m_dbmsExecutionType)
            fireModelChangedEvent(DBMS_EXECUTION_TYPE_CHANGED, null);
    }

    public void setGenerateIndexesOnTargetTables(boolean value)
    {
        if (m_generateIndexesOnTargetTables == value) return;
        m_generateIndexesOnTargetTables = value;
        setChanged(true);
        fireModelChangedEvent(GENERATE_INDEXES_ON_TARGET_TABLES_CHANGED, null);
    }

    public boolean isSpecialCharactersNeeded()
    {
        return isQuotingNeeded();
    }

    public boolean isAddWorkTableAvailable()
    {
        return isDataTargetsAllowed();
    }

    public boolean isAddInputAvailable()
    {
        // A negative maximum means no limit. Example: with a maximum of 1 and one source, no more
        // inputs; with -1, inputs can always be added.
        return isDataSourcesAllowed() && (getMaximumDataSourceCount() < 0
                || getDataSourcesCount() < getMaximumDataSourceCount());
    }

    public boolean isGenDefaultJobStatusUpdate()
    {
        return true;
    }

    public boolean isAddOutputAvailable()
    {
        return false;
    }

    public boolean isDeleteInputAvailable()
    {
        return getDataSourcesCount() > 0;
    }

    public boolean isDeleteOutputAvailable()
    {
        return false;
    }

    /**
     * Adds a new work table as an input; transforms with ports add a port instead.
     */
    public void addInput()
    {
        IWorkTable table = getModel().getObjectFactory().createNewWorkTable(getID());
        addDataSource(table);
        // The index sent is the new input's index, the last one.
        fireModelChangedEvent(INPUT_ADDED, table, new Integer(getDataSourcesCount() - 1));
    }

    /**
     * Adds a new work table as an output.
     */
    public void addOutput()
    {
        IWorkTable table = addNewWorkTable();
        fireModelChangedEvent(OUTPUT_ADDED, table, new Integer(getDataTargetsCount() - 1));
    }

    /**
     * Removes the last input.
     */
    public void deleteInput()
    {
        if (getDataSourcesCount() == 0) return;
        // Always the last source.
        IDataObject source = (IDataObject) m_dataSourceList.get(getDataSourcesCount() - 1);
        removeDataSource(source);
        // The event carries the removed input's former index, which equals the count after
        // removal: with 3 sources it sends 2.
        fireModelChangedEvent(INPUT_REMOVED, source, new Integer(getDataSourcesCount()));
    }

    /**
     * Removes the last output.
     */
    public void deleteOutput()
    {
        if (getDataTargetsCount() == 0) return;
        IDataObject target = (IDataObject) m_dataTargetList.get(getDataTargetsCount() - 1);
        removeDataTarget(target);
        // The same as for inputs: the index sent is the removed output's former index.
        fireModelChangedEvent(OUTPUT_REMOVED, target, new Integer(getDataTargetsCount()));
    }

    public boolean isTargetDataAutomaticallyMoved()
    {
        return m_targetDataAutomaticallyMoved;
    }

    public boolean isDataTargetsAllowed()
    {
        return true;
    }

    public boolean isDataSourcesAllowed()
    {
        return true;
    }

    public int getDBMSExecutionType()
    {
        return m_dbmsExecutionType;
    }

    public String getDBMSExecutionTypeName()
    {
        return m_dbmsExecutionType == SAS_DBMS_EXECUTION_TYPE ? "SAS" : String.valueOf(m_dbmsExecutionType);
    }

    public void setDBIDirectExec(String dbiOn)
    {
        m_dbiDirectExec = dbiOn;
        // Explicit mode is on for YES or ALWAYS, in any case. Any other value, null included,
        // turns it off.
        m_explicitOn = "YES".equalsIgnoreCase(dbiOn) || "ALWAYS".equalsIgnoreCase(dbiOn);
        setChanged(true);
        fireModelChangedEvent(DBI_DIRECT_EXEC_VALUE_CHANGED, null);
    }

    public String getDBIDirectExecValue()
    {
        return m_dbiDirectExec;
    }

    /**
     * @return true when the transform moves data between servers: it has tables to transfer.
     */
    public boolean isTransformPerformingDataTransfer(IServer runFromServer) throws BadServerDefinitionException, BadLibraryDefinitionException
    {
        return getTablesForTransfer(runFromServer).length > 0;
    }

    /**
     * @return the tables a simple transfer moves; a data transform moves none of its own.
     */
    public IPhysicalTable[] getTablesForTransfer(IServer runFromServer) throws BadServerDefinitionException, BadLibraryDefinitionException
    {
        return new IPhysicalTable[0];
    }

    public void propagateColumnsToSourceTables(ITable[] aSources, ITable[] aTargets)
    {
        // 0 is the direction passed for the two-argument form.
        propagateColumnsToSourceTables(aSources, aTargets, 0);
    }

    public void propagateColumnsToTargetTables(ITable[] aSources, ITable[] aTargets)
    {
        propagateColumnsToTargetTables(aSources, aTargets, 0);
    }

    /**
     * @return the condition action sets of this transform.
     */
    public IConditionActionSet[] getConditionActionSets()
    {
        List lSets = getConditionActionSetsList();
        return (IConditionActionSet[]) lSets.toArray(new IConditionActionSet[lSets.size()]);
    }

    /**
     * @return true when the mappings of this transform may have expressions.
     */
    protected boolean areExpressionsAllowed()
    {
        return true;
    }

    /**
     * Called before a source is added.
     */
    protected void preAddDataSource(IDataObject source)
    {
    }

    /**
     * Called after a source is removed.
     */
    protected void postRemoveDataSource(IDataObject source)
    {
    }

    /**
     * Called before a target is added.
     */
    protected void preAddDataTarget(IDataObject target)
    {
    }

    /**
     * @return the options of the table among the given ones, or null.
     */
    public ITransformTableOptions getTableOptionObject(IPhysicalTable table, boolean bInput, ITransformTableOptions[] aOptions)
    {
        for (int i = 0; aOptions != null && i < aOptions.length; i++)
        {
            // Unlike the single-list lookup, this also matches the access type.
            if (aOptions[i].getOptionTable() == table && aOptions[i].isAccessTypeInput() == bInput)
                return aOptions[i];
        }
        return null;
    }

    /**
     * Writes a warning comment for each target column of the mappings that no source maps to,
     * when the job asks for mapping warnings.
     */
    public void generateMappingWarnings(ICodeSegment codeSegment, IMapping[] aMappings)
    {
        IJob job = getJob();
        // Without a job, warnings are written. A job that turns them off stops them all.
        if (job != null && !job.isGenerateWarningOnMapping()) return;
        for (int i = 0; aMappings != null && i < aMappings.length; i++)
        {
            IMapping mapping = aMappings[i];
            IColumn[] sources = mapping.getSources();
            IColumn[] targets = mapping.getTargets();
            // Only a mapping with neither sources nor an expression warns, once per target column.
            if ((sources == null || sources.length == 0) && mapping.getExpression() == null)
            {
                for (int j = 0; targets != null && j < targets.length; j++)
                {
                    codeSegment.genPercentPutStatement("WARNING: Column " + targets[j].getName()
                            + " has no source column or expression.");
                }
            }
        }
    }

    /**
     * @return the columns of the first target table that no mapping of this transform sets,
     *         less the excluded ones.
     */
    public IColumn[] getOrdinaryUnmappedTargetColumns(List lExcluded)
    {
        ITable[] targets = getTargetTables();
        // Only the first target table is checked; with no target table the result is empty.
        if (targets.length == 0) return new IColumn[0];
        List lUnmapped = new java.util.ArrayList();
        IColumn[] columns = targets[0].getColumns();
        for (int i = 0; columns != null && i < columns.length; i++)
        {
            // A column set by any mapping, ordinary or not, counts as mapped.
            if (findTargetMapping(columns[i]) == null && (lExcluded == null || !lExcluded.contains(columns[i])))
                lUnmapped.add(columns[i]);
        }
        return (IColumn[]) lUnmapped.toArray(new IColumn[lUnmapped.size()]);
    }

    /**
     * @return the largest number of targets; negative when there is no limit.
     */
    protected int getMaximumDataTargetCount()
    {
        // -1 follows the same convention as the source maximum: no limit.
        return -1;
    }

    /**
     * @return the physical source tables that validating this transform reads.
     */
    protected IPhysicalTable[] getValidateTables()
    {
        List lTables = new java.util.ArrayList();
        for (Object source : m_dataSourceList)
        {
            if (source instanceof IPhysicalTable) lTables.add(source);
        }
        return (IPhysicalTable[]) lTables.toArray(new IPhysicalTable[lTables.size()]);
    }

    /**
     * Empties the mappings before they are loaded again from the OMR.
     */
    protected void clearListsBeforeLoad()
    {
        m_mappingList.clear();
    }

    /**
     * Makes the mapping of a FeatureMap of this transform, or finds it in the model.
     */
    protected IMapping createMapping(OMRAdapter omr, FeatureMap mdo) throws MdException, RemoteException
    {
        // A mapping the model already holds under the FeatureMap's ID is reused without reloading.
        IMapping mapping = (IMapping) getModel().getObject(mdo.getFQID());
        if (mapping == null)
        {
            mapping = getModel().getObjectFactory().createMapping(mdo.getFQID());
            mapping.loadFromOMR(omr);
        }
        return mapping;
    }

    /**
     * Adjusts this transform after it was pasted as a copy.
     *
     * @return the objects the paste changed; the data transform changes none of its own.
     */
    public List<IObject> pasteAction() throws MdException, RemoteException
    {
        return new java.util.ArrayList<IObject>();
    }

    /**
     * Writes the PROC SQL step that makes the output table (or view) from the input table through
     * the ordinary mappings of the target table: each target column that a mapping sets gets its
     * expression, or its source column.
     *
     * @param codeSegment the segment to write to
     * @param source the source table
     * @param target the target table whose columns are selected
     * @param sOutputName the name of the table or view to create
     * @param sInputName the name of the table to read
     * @param sSourceOptions the options of the input table, or null
     * @param sTargetOptions the options of the output table, or null
     * @param bView true to create a view
     * @param bGenerateAttributes true to write the target columns' length, format and label
     * @param bGenerateColumns true to select the mapped columns (false selects all columns)
     * @param aExcludedSources source columns not to select
     * @param aExcludedTargets target columns not to select
     * @param bDistinct true to select distinct rows
     * @param sWhere the where clause (with its keyword), or null
     * @param groupBy the group by clause, or null
     * @param orderBy the order by clause, or null
     * @param bPassthru true to write the column names for pass-through
     * @param bQuit true to end the step with quit
     * @param bValidate true to write the step that only checks the mappings (a view)
     */
    public ICodeSegment getOrdinaryMappingCode(ICodeSegment codeSegment, ITable source, ITable target,
            String sOutputName, String sInputName, String sSourceOptions, String sTargetOptions, boolean bView,
            boolean bGenerateAttributes, boolean bGenerateColumns, IColumn[] aExcludedSources, IColumn[] aExcludedTargets,
            boolean bDistinct, String sWhere, ISorting groupBy, ISorting orderBy, boolean bPassthru, boolean bQuit,
            boolean bValidate) throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException
    {
        // Quoting follows the segment, not the tables.
        boolean bQuoting = codeSegment.isQuoting();
        codeSegment.addSourceCode("proc sql;\n").indent();
        // A validation always creates a view, whatever bView says.
        codeSegment.addSourceCode("create ").addSourceCode(bView || bValidate ? "view " : "table ")
                .addSourceCode(sOutputName);
        // Blank options are left out; other options go in parentheses after the name.
        if (sTargetOptions != null && sTargetOptions.trim().length() > 0)
            codeSegment.addSourceCode(" (").addSourceCode(sTargetOptions.trim()).addSourceCode(")");
        codeSegment.addSourceCode(" as\n").indent();
        codeSegment.addSourceCode(bDistinct ? "select distinct\n" : "select\n").indent();
        List lSelect = new java.util.ArrayList();
        IColumn[] targetColumns = target == null ? new IColumn[0] : target.getColumns();
        List lExcludedTargets = aExcludedTargets == null ? new java.util.ArrayList() : java.util.Arrays.asList(aExcludedTargets);
        List lExcludedSources = aExcludedSources == null ? new java.util.ArrayList() : java.util.Arrays.asList(aExcludedSources);
        // With bGenerateColumns false, no column is listed and the select falls back to *.
        for (int i = 0; bGenerateColumns && targetColumns != null && i < targetColumns.length; i++)
        {
            IColumn column = targetColumns[i];
            if (lExcludedTargets.contains(column)) continue;
            IMapping mapping = getOrdinaryMappingsForTargetColumn(column);
            // Target columns with no ordinary mapping are left out of the select.
            if (mapping == null) continue;
            String sTargetName = column.getColumnName(Boolean.valueOf(bQuoting), bPassthru);
            String sExpression = null;
            // An expression wins over source columns. Otherwise the first source column is used,
            // and an excluded source drops the whole target column.
            if (mapping.getExpression() != null)
            {
                sExpression = mapping.getExpression().getText(codeSegment.getCurrentServer(), bQuoting, bPassthru);
            }
            else if (mapping.getSourceCount() > 0)
            {
                IColumn sourceColumn = mapping.getSources()[0];
                if (lExcludedSources.contains(sourceColumn)) continue;
                sExpression = sourceColumn.getColumnName(Boolean.valueOf(bQuoting), bPassthru);
            }
            if (sExpression == null || sExpression.trim().length() == 0) continue;
            StringBuffer sbItem = new StringBuffer(sExpression);
            // Example: source AMOUNT into target AMOUNT gives "AMOUNT"; into TOTAL it gives
            // "AMOUNT as TOTAL". Case is ignored.
            if (!sExpression.equalsIgnoreCase(sTargetName))
                sbItem.append(" as ").append(sTargetName);
            if (bGenerateAttributes)
                appendColumnAttributes(sbItem, column);
            lSelect.add(sbItem.toString());
        }
        // An empty select list would not be valid SQL, so * selects every column.
        if (lSelect.isEmpty())
            lSelect.add("*");
        for (int i = 0; i < lSelect.size(); i++)
        {
            // A comma follows every item but the last.
            codeSegment.addSourceCode(lSelect.get(i)).addSourceCode(i < lSelect.size() - 1 ? ",\n" : "\n");
        }
        codeSegment.unIndent();
        codeSegment.addSourceCode("from ").addSourceCode(sInputName);
        if (sSourceOptions != null && sSourceOptions.trim().length() > 0)
            codeSegment.addSourceCode(" (").addSourceCode(sSourceOptions.trim()).addSourceCode(")");
        codeSegment.addSourceCode("\n");
        if (sWhere != null && sWhere.trim().length() > 0)
            codeSegment.addSourceCode(sWhere.trim()).addSourceCode("\n");
        if (groupBy != null)
            groupBy.getGeneratedCode(codeSegment, bPassthru);
        if (orderBy != null)
            orderBy.getGeneratedCode(codeSegment, bPassthru);
        // With the unIndent after the select list, this undoes the three indents opened above, so
        // the segment ends at its starting level.
        codeSegment.unIndent().addSourceCode(";\n").unIndent();
        // Without quit, the caller can add more statements to the same PROC SQL step.
        if (bQuit)
            codeSegment.addSourceCode("quit;\n\n");
        return codeSegment;
    }

    private static void appendColumnAttributes(StringBuffer sb, IColumn column)
    {
        // Example: length 8, format DATE9. and label It's give " length = 8 format = DATE9. label
        // = 'It''s'"; quotes are doubled inside the literal.
        if (column.getLength() > 0)
            sb.append(" length = ").append(column.getLength());
        String sFormat = column.getFormat();
        if (sFormat != null && sFormat.trim().length() > 0)
            sb.append(" format = ").append(sFormat.trim());
        String sLabel = column.getDescription();
        if (sLabel != null && sLabel.trim().length() > 0)
            sb.append(" label = '").append(sLabel.trim().replace("'", "''")).append("'");
    }

    /**
     * Writes the mapping step with no distinct, where, group by or order by.
     */
    public ICodeSegment getOrdinaryMappingCode(ICodeSegment codeSegment, ITable source, ITable target,
            String sOutputName, String sInputName, String sSourceOptions, String sTargetOptions, boolean bView,
            boolean bGenerateAttributes, boolean bGenerateColumns) throws CodegenException, MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // Defaults: no exclusions, not distinct, no where or sorting, not pass-through, quit
        // written, not a validation.
        return getOrdinaryMappingCode(codeSegment, source, target, sOutputName, sInputName, sSourceOptions,
                sTargetOptions, bView, bGenerateAttributes, bGenerateColumns, null, null, false, null, null, null,
                false, true, false);
    }

    /**
     * Writes the mapping step, not for pass-through.
     */
    public ICodeSegment getOrdinaryMappingCode(ICodeSegment codeSegment, ITable source, ITable target,
            String sOutputName, String sInputName, String sSourceOptions, String sTargetOptions, boolean bView,
            boolean bGenerateAttributes, boolean bGenerateColumns, IColumn[] aExcludedSources, IColumn[] aExcludedTargets,
            boolean bDistinct, String sWhere, ISorting groupBy, ISorting orderBy) throws CodegenException, MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        return getOrdinaryMappingCode(codeSegment, source, target, sOutputName, sInputName, sSourceOptions,
                sTargetOptions, bView, bGenerateAttributes, bGenerateColumns, aExcludedSources, aExcludedTargets,
                bDistinct, sWhere, groupBy, orderBy, false, true, false);
    }

    /**
     * Writes the mapping step, for pass-through when asked.
     */
    public ICodeSegment getOrdinaryMappingCode(ICodeSegment codeSegment, ITable source, ITable target,
            String sOutputName, String sInputName, String sSourceOptions, String sTargetOptions, boolean bView,
            boolean bGenerateAttributes, boolean bGenerateColumns, IColumn[] aExcludedSources, IColumn[] aExcludedTargets,
            boolean bDistinct, String sWhere, ISorting groupBy, ISorting orderBy, boolean bPassthru, boolean bQuit)
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException
    {
        return getOrdinaryMappingCode(codeSegment, source, target, sOutputName, sInputName, sSourceOptions,
                sTargetOptions, bView, bGenerateAttributes, bGenerateColumns, aExcludedSources, aExcludedTargets,
                bDistinct, sWhere, groupBy, orderBy, bPassthru, bQuit, false);
    }

    /**
     * Reads the objects that a property of a property set of the OMR object refers to.
     */
    public IPersistableObject[] loadObjectListPropertyFromOMR(OMRAdapter omr, Root mdoAnchor, String sPropertySet, String sProperty, int iFlags) throws MdException, RemoteException
    {
        return loadCustomListFromOMR(omr, mdoAnchor, sPropertySet + ":" + sProperty);
    }

    /**
     * Stores the objects that a property of a property set of the OMR object refers to.
     */
    public void saveObjectListPropertyToOMR(OMRAdapter omr, Root mdoAnchor, String sPropertySet, String sProperty, String sPropertyName, String sRole, IPersistableObject[] aObjects, int iSQLType, int iFlags) throws MdException, RemoteException
    {
        saveCustomListToOMR(omr, mdoAnchor, sPropertySet + ":" + sProperty, aObjects);
    }

    /**
     * Sets whether the transform takes part in automatic mapping.
     */
    public void setIncludedInMapping(boolean bIncluded)
    {
        if (m_includedInMapping == bIncluded) return;
        m_includedInMapping = bIncluded;
        setChanged(true);
        fireModelChangedEvent("DataTransform.IncludedInMappingChanged", null);
    }

    /**
     * Sets whether the transform takes part in automatic column propagation.
     */
    public void setIncludedInPropagation(boolean bIncluded)
    {
        if (m_includedInPropagation == bIncluded) return;
        m_includedInPropagation = bIncluded;
        setChanged(true);
        fireModelChangedEvent("DataTransform.IncludedInPropagationChanged", null);
    }

    /**
     * @return the first property set with the given name on the OMR object (from the index
     *         given), or null.
     */
    public PropertySet findPropertySet(OMRAdapter omr, Root mdo, String sName, int iStart) throws MdException, RemoteException
    {
        if (mdo == null) return null;
        List lSets = mdo.getPropertySets();
        // A negative start counts as 0. sName must not be null, and the name must match exactly.
        for (int i = Math.max(iStart, 0); lSets != null && i < lSets.size(); i++)
        {
            PropertySet set = (PropertySet) lSets.get(i);
            if (sName.equals(set.getPropertySetName())) return set;
        }
        return null;
    }

    /**
     * Writes the step that deletes the table.
     */
    public void genTableDelete(ICodeSegment codeSegment, IPhysicalTable table)
    {
        codeSegment.genTableDelete(table);
    }

    /**
     * Writes the steps that delete the tables.
     */
    public void genTableDelete(ICodeSegment codeSegment, List lTables)
    {
        for (int i = 0; lTables != null && i < lTables.size(); i++)
        {
            codeSegment.genTableDelete(lTables.get(i));
        }
    }

    /**
     * The sources or the targets of the transform: a list of references (the tables are saved on
     * their own and never deleted with the transform) that links each table back to the
     * transform and calls the transform's hooks.
     */
    private class DataObjectList extends ModelList
    {
        private final boolean m_bSources;

        DataObjectList(String[] aEventIDs, boolean bSources)
        {
            super(AbstractDataTransform.this, aEventIDs, ModelList.SAVE_REFERENCES_ONLY, IDataObject.class);
            m_bSources = bSources;
            // The filter passes nothing, so deleting the transform never deletes its sources or
            // targets.
            setDeleteFilter(new IFilter()
            {
                public boolean pass(Object obj)
                {
                    return false;
                }
            });
        }

        /**
         * The pre-hooks run before the list changes and the post-hooks after.
         */
        protected void preAdd(Object obj)
        {
            if (m_bSources)
                preAddDataSource((IDataObject) obj);
            else
                preAddDataTarget((IDataObject) obj);
        }

        protected void postAdd(Object obj)
        {
            IDataObject data = (IDataObject) obj;
            if (m_bSources)
            {
                // Checked first so a table never lists this transform twice.
                if (!data.containsInConsumerTransforms(AbstractDataTransform.this))
                    data.addConsumerTransform(AbstractDataTransform.this);
                postAddDataSource(data);
            }
            else
            {
                if (!data.containsInProducerTransforms(AbstractDataTransform.this))
                    data.addProducerTransform(AbstractDataTransform.this);
                postAddDataTarget(data);
            }
        }

        protected void preRemove(Object obj)
        {
            if (m_bSources)
                preRemoveDataSource((IDataObject) obj);
            else
                preRemoveDataTarget((IDataObject) obj);
        }

        protected void postRemove(Object obj)
        {
            IDataObject data = (IDataObject) obj;
            if (m_bSources)
            {
                data.removeConsumerTransform(AbstractDataTransform.this);
                postRemoveDataSource(data);
            }
            else
            {
                data.removeProducerTransform(AbstractDataTransform.this);
                postRemoveDataTarget(data);
            }
        }
    }

    /**
     * Adds to the load template the associations of the object that holds the mappings: its
     * sources, its targets and its FeatureMaps (mappings).
     */
    public Map getOMRLoadTemplateMap()
    {
        Map map = super.getOMRLoadTemplateMap();
        // An entry already put for the type is kept as it is.
        if (map.get(getClassifierMapType()) == null)
        {
            List lAssociations = new java.util.ArrayList();
            lAssociations.add("ClassifierSources");
            lAssociations.add("ClassifierTargets");
            lAssociations.add("FeatureMaps");
            map.put(getClassifierMapType(), lAssociations);
        }
        return map;
    }
}
