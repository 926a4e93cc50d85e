/*
 * Models a business-rule transform in a job: it holds a selected rule flow and one of its
 * versions, builds template ports from that version's input and output tables, keeps a separate
 * list of mappings from source columns to flow input columns, saves and loads all of this as
 * metadata, and generates code that fills a mapping table and calls a rule-flow macro. Choosing a
 * version rebuilds template ports and re-points the existing rule mappings to the version's first
 * input table. Each property setter records an undoable edit and then fires a model event. A
 * nested option model copies those properties into prompts and writes prompt edits back through
 * the same setters, switching off listening while it does so. RuleMappingList holds the rule
 * mappings and forwards each add and remove to the superclass mapping list.
 */
package com.ralnoro.etl.models.job.transforms.businessrules;

import com.ralnoro.etl.models.IFilter;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlow;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowVersion;
import com.ralnoro.etl.models.data.businessrule.impl.BaseBusinessRuleFlow;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformOptionModel;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformOptionModelListener;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformOptionValueChangeListener;
import com.ralnoro.etl.models.job.impl.BaseMapping;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.impl.DefaultMappingRules;
import com.ralnoro.etl.models.job.transforms.businessrules.mapping.IBusinessRuleMapping;
import com.ralnoro.etl.models.job.transforms.businessrules.mapping.IBusinessRuleMappingsContainer;
import com.ralnoro.etl.models.job.transforms.businessrules.mapping.impl.BusinessRuleMapping;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.common.ITransformTemplate;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformPort;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.models.FileLocation;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Transform whose mappings target business-rule flow columns rather than target table columns; it
 * implements IBusinessRuleMappingsContainer so callers can query, check and add those mappings
 * through one interface.
 */
public class BusinessRuleTransformModel extends AbstractMultiplePortTransformModel implements IBusinessRuleMappingsContainer
{
	/**
	 * Property created on each new output port in updateTemplateForVersion, with the flow output
	 * table's type as its default value.
	 */
	private static final String PROPERTY_NAME_TYPE = "OUTPUT_TYPE";
	/**
	 * The class and role identifiers are the same string; getTransformClass, getTransformRole and
	 * getTransformTypeID all return it.
	 */
	public static final String TRANSFORMATION_CLASS = "com.ralnoro.etl.models.job.transforms.businessrules.BusinessRulesTransformModel";
	public static final String TRANSFORMATION_ROLE = "com.ralnoro.etl.models.job.transforms.businessrules.BusinessRulesTransformModel";
	private static final String ARM_DISPLAY_NAME = "BusinessRule";
	/**
	 * Event types passed to fireModelChangedEvent by the setters below; the option model listener
	 * compares incoming events against them to decide which prompt to refresh.
	 */
	public static final String BUSINESS_RULE_CHANGED = "BusinessRuleTransformModel:BusinessRuleChanged";
	public static final String BUSINESS_RULE_VERSION_CHANGED = "BusinessRuleTransformModel:BusinessRuleVersionChanged";
	public static final String DEBUG_CODE_LOCATION_CHANGED = "BusinessRuleTransformModel:DebugCodeLocationChanged";

	/**
	 * Name under which the debug code location is saved to metadata and shown as a prompt.
	 */
	public static final String OPTION_NAME_DEBUG_CODE_LOCATION = "DEBUGCODEFILE";
	/**
	 * Written as the classifier map's transform role, returned by getAbsoluteName, and used on
	 * load to tell rule feature maps (this role) from ordinary ones (any other role).
	 */
	private static final String CM_NAME = "BusinessRule";
	
	/**
	 * Selected rule flow; null until one is chosen or when it could not be loaded, and isComplete
	 * requires it to be set.
	 */
	private IBusinessRuleFlow m_br;
	/**
	 * Selected version of the flow; its inputs and outputs decide the template ports, its first
	 * input table is the source rule table, and its rule code is written by getCodeForTransform.
	 */
	private IBusinessRuleFlowVersion _version;
	
	/**
	 * Saved as the version's string form, or as an empty string when no version is selected.
	 */
	private static final String PROPERTY_NAME_BUSINESSRULE_VERSION = "BusinessRuleVersion";
	/**
	 * Partner name of the target port that carries the generated mapping table; that port is
	 * placed first among the targets and is skipped when output column rows are generated.
	 */
	public static final String PORT_NAME_MAPPING_TABLE = "MAPPING_TABLE";
	
	/**
	 * Macro variable names written into the generated code; output variables are the prefix
	 * followed by a port's partner name, so partner OUT1 gives OUTPUTOUT1 and OUTOPTIONSOUT1.
	 */
	private static final String INPUTTABLEOPTIONS = "INPUTTABLEOPTIONS";
	private static final String OUTPUT_TABLE_OPTIONS_PREFIX = "OUTOPTIONS";
	private static final String OUTPUT_PREFIX = "OUTPUT";
	
	/**
	 * Option names under which the file reference, its options and its record length are saved to
	 * metadata and shown as prompts.
	 */
	private static final String PROPERTY_BR_FILE_REF = "BR_XML_FILE_REF";
	private static final String PROPERTY_BR_FILE_OPTS = "BR_FILE_OPTS";
	private static final String PROPERTY_BR_FILE_LRECL = "BR_FILE_LRECL";
	public static final String BR_FILE_REF_CHANGED = "BusinessRuleTransformModel:FileRefChanged";
	public static final String BR_FILE_REF_LRECL_CHANGED = "BusinessRuleTransformModel:FileRefLreclChanged";
	public static final String BR_FILE_REF_OPTS_CHANGED = "BusinessRuleTransformModel:FileRefOptionsChanged";
	
	/**
	 * Default record length, set in the constructor and used as the load default when no value was
	 * saved.
	 */
	private static final String DEFAULT_LRECL = "32767";

	/**
	 * Debug code location; null when unset, and passed as is into the debugcodelocation argument
	 * of the rule-flow macro call.
	 */
	private String m_debugCodeLocation;
	/**
	 * File reference name, its extra options and its record length; getCodeForTransform combines
	 * them into the file options text.
	 */
	private String m_brfileRef;
	private String m_brfileRefOpts;
	private String m_brfileRefLrecl;

	//GENERATE_RULE_FIRED_TABLE
	private static final String OPTION_NAME_GENERATE_RULE_FIRED_TABLE = "GENERATE_RULE_FIRED_TABLE";
	public static final String GENERATE_RULE_FIRED_TABLE_CHANGED = "BusinessRuleTransformModel:GenerateRuleFiredTableChanged";
	/**
	 * Defaults to true, and loadFromOMR also uses true when nothing was saved; it decides the
	 * RuleFire argument Y or N.
	 */
	private boolean m_bIsGenerateRuleFiredTable = true;
	
	//USE_SOURCE
	private static final String OPTION_NAME_USE_SOURCE = "USE_SOURCE";
	public static final String USE_SOURCE_CHANGED = "BusinessRuleTransformModel:UsesourceChanged";
	/**
	 * When false, generated code switches off source echoing around the rule code and restores it
	 * afterwards; defaults to true.
	 */
	private boolean m_bUseSource = true;
	
	/**
	 * Message set by loadFromOMR when the saved version was not found; while it is non-null
	 * hasWarnings returns true and getWarnings appends it, and every setChanged call clears it.
	 */
	private String _ruleChangedMessage;
	
	/**
	 * Constructor
	 * 
	 * @param sID
	 * @param model
	 */
	public BusinessRuleTransformModel(String sID, IModel model)
	{
		// The base constructor runs before the mapping list exists, so nothing reached from it may
		// use m_businessRuleMappings.
		super(sID, model);
		
		// Every rule mapping add, remove and version change goes through this list, so it is
		// created before any mapping can be added.
		m_businessRuleMappings = new RuleMappingList(this);
		
		// temporary file reference, assigned before code generation
		setFileRef(CodeGenerationEnvironment.createWorkTableName8Char(2));
		// The record length that is later written as an LRECL clause in the file options.
		setFileRefLrecl(DEFAULT_LRECL);

	}
	
	/**
	 * No automatically generated settings for this type of transform.
	 * Overridden to prevent unwanted default settings.
	 */
	public void addDefaultSettings() throws MdException, RemoteException
	{
		//Nothing for now
	}
	
	/**
	 * Chooses the port type from the partner name: the mapping-table name gives a mapping table
	 * port, a name for which the current version's findOutputTable returns a table gives a target
	 * table port bound to that table, and any other name, or any name while no version is set,
	 * gives a plain port.
	 */
	public ITransformPort<? extends IDataObject> createPort(IModel model, String id, String sPartnerName)
	{
		ITransformPort<? extends IDataObject> port = null;
		
		IBusinessRuleFlowVersion version = getBusinessRuleVersion();
		if(version != null)
		{
			if (PORT_NAME_MAPPING_TABLE.equals(sPartnerName))
			{
				port = new BusinessRuleMappingTablePort<IPhysicalTable>(id, model);						
			}
			else
			{
				IBusinessRuleFlowTable table = version.findOutputTable(sPartnerName);
				
				if(table != null)
				{
					port = new BusinessRuleTargetTablePort<IDataObject>(id, model);
					updateGeneratedTable(sPartnerName, port);
				}
			}
		}
		
		if(port == null)
		{
			port = new BaseTransformPort<IDataObject>(id, getModel());
		}
		
		// Every port gets its partner name, since template lookups by findSourcePort,
		// findTargetPort and findPortByPartnerName match on it.
		port.setPartnerName(sPartnerName);
		
		return port;
	}
	

	/**
	 * Binds a target table port to the version's output table with the same partner name, or to
	 * null when no version is set; the mapping-table port is left alone, and the cast expects a
	 * BusinessRuleTargetTablePort for every other name.
	 */
	private void updateGeneratedTable(String sPartnerName, ITransformPort<?> port)
	{
		if(!PORT_NAME_MAPPING_TABLE.equals(sPartnerName))
		{
			IBusinessRuleFlowVersion version = getBusinessRuleVersion();
			IBusinessRuleFlowTable table = version != null ? version.findOutputTable(sPartnerName):null;
			((BusinessRuleTargetTablePort)port).setBusinessRuleTable(table);
		}
	}
	
	/**
	 * Adds to the template the ports of the version's input and output tables
	 * that the template does not have yet and updates the existing ones.
	 * 
	 * @param createTemplate
	 * @param version
	 * @param sourceTable
	 * @param sParentID
	 * @param model
	 * @param template
	 * @return
	 */
	private ITransformTemplate updateTemplateForVersion(boolean createTemplate, IBusinessRuleFlowVersion version, IPhysicalTable sourceTable, String sParentID, IModel model, ITransformTemplate template)
	{
		// Without a version there are no flow tables to turn into ports, so the template is
		// returned unchanged.
		if(version == null)
		{
			return template;
		}
		
		// Only the public setBusinessRuleVersion path passes true; loadFromOMR and
		// templateChangedRequested pass false, so during load or a template change a missing
		// template is never created here.
		if(template == null && createTemplate)
		{
			template = createTemplate(model.createIDForNewObject(sParentID), model);
			setTemplate(template);
		}
		else if(template == null)
		{
			return template;
		}
		
		// Each flow input table becomes a source port whose partner name is the table ID; missing
		// ports are created, and the name and description are refreshed from the flow table even
		// for existing ports.
		for(IBusinessRuleFlowTable input:version.getInputs())
		{
			@SuppressWarnings("unchecked")
			ITransformPort<? super IDataObject> inT = (ITransformPort<? super IDataObject>)template.findSourcePort(input.getID());
			if(inT == null)
			{
				inT = (ITransformPort<? super IDataObject>)createPort(getModel(), model.createIDForNewObject(sParentID), input.getID());
				
				template.addSourcePort(inT);
			}

			inT.setName(input.getName());
			inT.setDescription(input.getDescription());
			// The physical source table is bound only when one is known, so an existing binding is
			// kept when sourceTable is null.
			if(sourceTable != null)			
			{
				inT.setObject(sourceTable);
			}
		}
		
		// Each flow output table becomes a target port keyed by its ID; only a newly created port
		// gets the OUTPUT_TYPE property, so existing ports keep theirs.
		for(IBusinessRuleFlowTable output:version.getOutputs())
		{
			@SuppressWarnings("unchecked")
			ITransformPort<? super IDataObject> inT = (ITransformPort<? super IDataObject>)template.findTargetPort(output.getID());
			if(inT == null)
			{
				inT = (ITransformPort<? super IDataObject>)createPort(getModel(), model.createIDForNewObject(sParentID), output.getID());
				
				template.addTargetPort(inT);
				
				//Add Property
				IProperty type = model.getObjectFactory().createNewProperty(sParentID);
				type.setPropertyName(PROPERTY_NAME_TYPE);
				type.setName(PROPERTY_NAME_TYPE);
				type.setDefaultValue(output.getType());
				type.setPropertyRole(PROPERTY_NAME_TYPE);
				inT.addProperty(type);
			}
			
			// Re-binds the port to the output table of the new version, which also applies to
			// ports that already existed.
			updateGeneratedTable(output.getID(), inT);
			
			 inT.setName(output.getName());
			 inT.setDescription(output.getDescription());
			 
			 // A physical table is created only for a port without one, so tables the user already
			 // has on an output port survive a version change.
			 if(inT.getObject() == null)
			 {
			 	inT.setObject(output.createNewTable(sourceTable, model, sParentID));
			 }
		}

		return template;
	}
	
	/**
	 * Display type and default name both come from the same resource string.
	 */
	public String getDisplayType()
	{
		return RB.getStringResource("BusinessRulesTransformModel.Name.txt");
	}
	
	/**
	 * Tells the base checks that having no sources does not by itself make this transform
	 * incomplete; the same holds for targets below.
	 */
	protected boolean doesNoSourcesMeanIncomplete()
	{
		return false;
	}
	
	protected boolean doesNoTargetsMeanIncomplete()
	{
		return false;
	}
	
	protected String getDefaultName()
	{
		return RB.getStringResource("BusinessRulesTransformModel.Name.txt");
	}
	
	/**
	 * The absolute name is the fixed CM_NAME role string, not a localized text.
	 */
	public String getAbsoluteName()
	{
		return CM_NAME;
	}
	
	protected String getTransformRole()
	{
		return TRANSFORMATION_ROLE;
	}
	
	protected String getTransformClass()
	{
		return TRANSFORMATION_CLASS;
	}
	
	public static String getTransformTypeID() 
	{
		return TRANSFORMATION_CLASS;
	}
	
	/**
	 * No default template is added; a template only comes from choosing a version or from
	 * templateChangedRequested.
	 */
	protected void addDefaultTemplate() throws MdException, RemoteException 
	{
		// do nothing
	}
	
	public void addDataSource(ITransformPort port, IDataObject source)
	{
		// The base add, the column attribute copy and the automatic mappings form one compound
		// edit, so a single undo reverts all of them.
		startCompoundUndoable();
		try
		{
			super.addDataSource(port, source);
			
			// Copy the attributes of the source columns to the target columns with matching names,
			// then map the business rule source columns by name
			if (source != null)
			{
				// Precondition: a non-null source must be an IPhysicalTable, otherwise the cast
				// throws ClassCastException.
				IPhysicalTable objSourceTable = (IPhysicalTable) source;
				for (IColumn objSourceColumn : objSourceTable.getColumns())
				{
					// For each source column, the column with a matching name in every target
					// table takes its type, length, description, format and informat; for example
					// a numeric source AMOUNT of length 8 makes each target AMOUNT numeric with
					// length 8.
					for (IPhysicalTable objTargetTable : getTargetTables())
					{
						IColumn objTargetColumn = objTargetTable.getColumnWithMatchingName(objSourceColumn.getName());
						if (objTargetColumn != null)
						{
							objTargetColumn.setType(objSourceColumn.getType());
							objTargetColumn.setLength(objSourceColumn.getLength());
							objTargetColumn.setDescription(objSourceColumn.getDescription());
							objTargetColumn.setFormat(objSourceColumn.getFormat());
							objTargetColumn.setInformat(objSourceColumn.getInformat());
						}
					}
				}
				
				// Then every column of the first flow input table whose name matches a source
				// column is mapped; mapColumns leaves columns that already have a mapping
				// unchanged.
				IBusinessRuleFlowTable brmSource = getSourceBusinessRuleTable();
				if (brmSource != null)
				{
					IPhysicalTable src = (IPhysicalTable)source;
					for (IBusinessRuleFlowColumn c : brmSource.getColumns()) {
						IColumn sourceColumn = src.getColumnWithMatchingName(c.getName());
						if (sourceColumn != null) {
							mapColumns(new IColumn[]{sourceColumn}, new IBusinessRuleFlowColumn[]{c});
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
	
	public void removeDataSource(IDataObject source) 
	{
		// Removes all rule mappings, not only those from this source, before the base removal, in
		// one compound edit; removeMapping itself keeps replacing-column mappings and ignores
		// calls during undo.
		startCompoundUndoable();
		try
		{
			for(IBusinessRuleMapping m:getBusinessRuleMappings())
			{
				removeMapping(m);
			}
			super.removeDataSource(source);
		}
		finally
		{
			endCompoundUndoable();
		}
	}
	
	protected boolean canSetTemplate(ITransformTemplate newTemplate)
	{
		// A template can be set only while none is set; later templates are merged into the
		// current one by templateChangedRequested.
		return (getTemplate()==null);
	}
	
	protected void templateChangedRequested(ITransformTemplate newTemplate)
	{
		// A null new template is ignored; otherwise the mapping-table port is guaranteed on
		// whichever template ends up in use.
		if (newTemplate == null)
			return;
		// create mapping table template port if not already present
				
		ITransformTemplate oldTemplate = getTemplate();
		
		if (newTemplate.findTargetPort(PORT_NAME_MAPPING_TABLE) == null)
			createMappingPortAndTable(newTemplate);

		// With no current template, the new one is filled from the current version without
		// creating anything; with a current template, target ports of the new one whose partner
		// names are missing there are copied across, and the mapping port is added if absent.
		if (oldTemplate == null) {
			updateTemplateForVersion(false, getBusinessRuleVersion(), 
					getSourceTable(), getID(), getModel(), newTemplate);
		}
		else {
			// add new output ports to current template
			for(ITransformPort<?> p : newTemplate.getTargetPorts())
				if (oldTemplate.findTargetPort(p.getPartnerName()) == null)
					oldTemplate.addTargetPort(p);

			// create mapping table for old templates
			if (oldTemplate.findTargetPort(PORT_NAME_MAPPING_TABLE) == null)
				createMappingPortAndTable(oldTemplate);
		}
	}

	/**
	 * The mapping-table port is always inserted at index 0 of the target ports.
	 */
	private void createMappingPortAndTable(ITransformTemplate template) {
		ITransformPort<? extends IDataObject> port = createPort(getModel(), createIDForNewObject(), PORT_NAME_MAPPING_TABLE);
		template.addTargetPort(0, port);
	}
	
	/**
	 * Work tables and extra outputs cannot be added by hand; output ports here are only created
	 * from the version's output tables.
	 */
	public boolean isAddWorkTableAvailable()
	{
		return false;
	}
	
	public boolean isAddOutputAvailable()
	{
		return false;
	}

	/**
	 * Builds a physical table from the port's generated table definition, using the current source
	 * table, and binds it to the port as one undo step; a null port, a missing definition or a
	 * null result leaves the port unchanged.
	 */
	public void createPortGeneratedTable(ITransformPort<IPhysicalTable> port)
	{
		if(port != null)
		{
			IGeneratedTable<? extends IGeneratedTableColumn> table = port.getGeneratedTable();
			if(table != null)
			{
				startCompoundUndoable();
				try
				{
					IPhysicalTable pt = table.createNewTable(getSourceTable(), getModel(), getID());
					if(pt != null)
					{
						port.setObject(pt);
					}
				}
				finally
				{
					endCompoundUndoable();
				}
			}
		}
	}
	
	/**
	 * @see com.ralnoro.etl.models.job.transforms.common.ITransform#hasWarnings()
	 */
	public boolean hasWarnings() 
	{
		// True when the base reports warnings or a rule-changed message is pending; otherwise true
		// only if some rule mapping has warnings.
		if(!super.hasWarnings() && _ruleChangedMessage == null)
		{
			for(IBusinessRuleMapping  brMapping:getBusinessRuleMappingList())
			{
				if(brMapping.hasWarnings())
				{
					return true;
				}
			}
		}
		else 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * @see com.ralnoro.etl.models.job.transforms.common.ITransform#getWarnings()
	 */
	public List getWarnings() 
	{
		// Adds rule mapping warnings and the pending rule-changed message to the list returned by
		// the base class.
		List warns = super.getWarnings();
		for(IBusinessRuleMapping  brMapping:getBusinessRuleMappingList())
		{
			warns.addAll(brMapping.getWarnings());
		}
		if (_ruleChangedMessage != null) {
			warns.add(_ruleChangedMessage);
		}
		return warns;
	}

	
	/**
	 * Determines if the transformation has all of the required information in order to 
	 * generate code.
	 */
	public boolean isComplete()
	{
		// Complete only when the base checks pass, a flow and a version are selected, and every
		// input rule column is mapped.
		return super.isComplete() && m_br != null && _version != null && isBusinessRuleMappingsComplete();
	}
	
	/**
	 * Each column of the first flow input table needs a mapping whose only target is that same
	 * column object; with no source rule table the answer is true.
	 */
	public boolean isBusinessRuleMappingsComplete()
	{
		IBusinessRuleFlowTable source = getSourceBusinessRuleTable();
		if (source != null) {
			for(IBusinessRuleFlowColumn c : source.getColumns()) {
				if (findTargetMapping(c) == null)
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Return a list of all of the reasons why this Business rule is incomplete if applicable.
	 */
	public List getReasonsIncomplete()
	{
		// Reasons are exclusive by state: no flow gives one reason, a flow without a version gives
		// another, and with both set there is one reason per unmapped input column.
		List lReasons = super.getReasonsIncomplete();
		if(m_br == null)
		{
			lReasons.add(RB.getStringResource("BusinessRulesTransformModel.ReasonIncomplete.NoBusinessRulesSelected.txt"));
		}
		
		if(m_br != null && _version == null)
		{
			lReasons.add(RB.getStringResource("BusinessRulesTransformModel.ReasonIncomplete.NoVersionSelected.txt"));
		}
	
		if(m_br != null && _version != null)
		{
			lReasons.addAll(getReasonsBRMappingsIncomplete());
		}
		
		return lReasons;
	}
	
	/**
	 * Builds one formatted message per input rule column without a mapping, with the column name
	 * filled in; an empty list means all are mapped.
	 */
	public List getReasonsBRMappingsIncomplete()
	{
		List reasons = new ArrayList();
		IBusinessRuleFlowTable source = getSourceBusinessRuleTable();
		if (source != null) {
			for (IBusinessRuleFlowColumn c : source.getColumns()) {
				if(this.findTargetMapping(c) == null) {
					reasons.add(MessageFormat.format(RB.getStringResource("BusinessRulesTransformModel.TermMissingMaping.txt"), c.getName()));
				}
			}
		}
		return reasons;
	}
	
	public String getFileRef() {
		return m_brfileRef;
	}

	/**
	 * An equal value does nothing; otherwise the undo edit is recorded before the field changes
	 * and the event carries the new value then the old one; the undo class takes its arguments in
	 * new, old order.
	 */
	public void setFileRef(String ref) {
		if (ObjectComparator.isEqual(m_brfileRef, ref, false))
			return;

		String old = m_brfileRef;
		if (isUndoSupported()) {
			undoableEditHappened(new SetBusinessRuleFileRefUndoable(
					ref, old));
		}
		m_brfileRef = ref;
		fireModelChangedEvent(BR_FILE_REF_CHANGED, m_brfileRef, old);
	}
	
	public String getFileRefOptions() {
		return m_brfileRefOpts;
	}

	/**
	 * Same pattern as setFileRef: equal values are ignored, undo is recorded first, then the field
	 * is set and the event fires with new and old values.
	 */
	public void setFileRefOptions(String opts) {
		if (ObjectComparator.isEqual(m_brfileRefOpts, opts, false))
			return;

		String old = m_brfileRefOpts;
		if (isUndoSupported()) {
			undoableEditHappened(new SetBusinessRuleFileRefOptionsUndoable(
					opts, old));
		}
		m_brfileRefOpts = opts;
		fireModelChangedEvent(BR_FILE_REF_OPTS_CHANGED, m_brfileRefOpts,
				old);
	}

	public String getFileRefLrecl() {
		return m_brfileRefLrecl;
	}

	/**
	 * Same pattern as setFileRef, for the record length used in the LRECL clause.
	 */
	public void setFileRefLrecl(String lrecl) {
		if (ObjectComparator.isEqual(m_brfileRefLrecl, lrecl, false))
			return;

		String old = m_brfileRefLrecl;
		if (isUndoSupported()) {
			undoableEditHappened(new SetBusinessRuleFileRefLreclUndoable(
					lrecl, old));
		}
		m_brfileRefLrecl = lrecl;
		fireModelChangedEvent(BR_FILE_REF_LRECL_CHANGED,
				m_brfileRefLrecl, old);
	}
	
	public IBusinessRuleFlowVersion getBusinessRuleVersion()
	{
		return _version;
	}
	
	/**
	 * The public path may create a template and binds input ports to the current source table.
	 */
	public void setBusinessRuleVersion(IBusinessRuleFlowVersion version)
	{
		setBusinessRuleVersion(version, true, getSourceTable());
	}
	
	private void setBusinessRuleVersion(IBusinessRuleFlowVersion version, boolean setTemplate, IPhysicalTable sourceTable)
	{
		// Compares references, so passing the version already selected does nothing and fires no
		// event.
		if(_version == version)
		{
			return;
		}
		
		// Recording undo, setting the field, syncing ports and re-pointing mappings form one
		// compound edit; the change event is fired only after it is closed.
		startCompoundUndoable();
		IBusinessRuleFlowVersion old = _version;
		try
		{
			if(isUndoSupported())
			{
				undoableEditHappened(new SetBusinessRuleVersionUndoable(old, version));
			}
			
			_version = version;
			
			updateTemplateForVersion(setTemplate, _version, sourceTable, getID(), getModel(), getTemplate());

			// Existing rule mappings are re-pointed to the first input table of the new version,
			// or to null when it has none.
			m_businessRuleMappings.setSourceBusinessRuleTable(getSourceBusinessRuleTable());
		}
		finally
		{
			endCompoundUndoable();
		}
		
		fireModelChangedEvent(BUSINESS_RULE_VERSION_CHANGED, _version, old);
	}

	/**
	 * Undo and redo replay the change through the public setter, which records no new edit while
	 * undoing depends on isUndoSupported.
	 */
	private class SetBusinessRuleVersionUndoable extends AbstractUndoableEdit
	{
		private IBusinessRuleFlowVersion m_brOld;
		private IBusinessRuleFlowVersion m_brNew;
		public SetBusinessRuleVersionUndoable(IBusinessRuleFlowVersion brOld, IBusinessRuleFlowVersion brNew)
		{
			m_brOld = brOld;
			m_brNew = brNew;
		}

		public void undo()
		{
			super.undo();
			setBusinessRuleVersion(m_brOld);
		}

		public void redo()
		{
			super.redo();
			setBusinessRuleVersion(m_brNew);
		}
	}
	
	
	public String getDebugCodeLocation()
	{
		return m_debugCodeLocation;
	}
	
	/**
	 * Equal values are ignored; otherwise undo is recorded, the field set, and the event fired
	 * with the new and old location.
	 */
	public void setDebugCodeLocation(String location)
	{
		if(ObjectComparator.isEqual(m_debugCodeLocation, location))
		{
			return;
		}
		
		String old = m_debugCodeLocation;
		if(isUndoSupported())
		{
			undoableEditHappened(new SetDebugCodeLocationUndoable(m_debugCodeLocation, location));
		}
		
		m_debugCodeLocation = location;
		
		fireModelChangedEvent(DEBUG_CODE_LOCATION_CHANGED, location, old);
	}
	
	private class SetDebugCodeLocationUndoable extends AbstractUndoableEdit
	{
		private String m_brOld;
		private String m_brNew;
		public SetDebugCodeLocationUndoable(String brOld, String brNew)
		{
			m_brOld = brOld;
			m_brNew = brNew;
		}

		public void undo()
		{
			super.undo();
			setDebugCodeLocation(m_brOld);
		}

		public void redo()
		{
			super.redo();
			setDebugCodeLocation(m_brNew);
		}
	}
	
	/**
	 * Constructor arguments are in new, old order, matching the calls in setFileRef.
	 */
	private class SetBusinessRuleFileRefUndoable extends AbstractUndoableEdit
	{
		private String m_brOld;
		private String m_brNew;
		public SetBusinessRuleFileRefUndoable(String brNew, String brOld)
		{
			m_brOld = brOld;
			m_brNew = brNew;
		}

		public void undo()
		{
			super.undo();
			setFileRef(m_brOld);
		}

		public void redo()
		{
			super.redo();
			setFileRef(m_brNew);
		}
	}
	
	/**
	 * Constructor arguments are in new, old order, matching the call in setFileRefOptions.
	 */
	private class SetBusinessRuleFileRefOptionsUndoable extends AbstractUndoableEdit
	{
		private String m_brOld;
		private String m_brNew;
		public SetBusinessRuleFileRefOptionsUndoable(String brNew, String brOld)
		{
			m_brOld = brOld;
			m_brNew = brNew;
		}

		public void undo()
		{
			super.undo();
			setFileRefOptions(m_brOld);
		}

		public void redo()
		{
			super.redo();
			setFileRefOptions(m_brNew);
		}
	}
	
	/**
	 * Constructor arguments are in new, old order, matching the call in setFileRefLrecl.
	 */
	private class SetBusinessRuleFileRefLreclUndoable extends AbstractUndoableEdit
	{
		private String m_brOld;
		private String m_brNew;
		public SetBusinessRuleFileRefLreclUndoable(String brNew, String brOld)
		{
			m_brOld = brOld;
			m_brNew = brNew;
		}

		public void undo()
		{
			super.undo();
			setFileRefLrecl(m_brOld);
		}

		public void redo()
		{
			super.redo();
			setFileRefLrecl(m_brNew);
		}
	}
	
	public IBusinessRuleFlow getBusinessRule()
	{
		return m_br;
	}
	
	/**
	 * Set the business rule flow and select its default version.
	 */
	public void setBusinessRule(IBusinessRuleFlow br)
	{
		setBusinessRule(br, true);
	}
	
	/**
	 * A reference to the same flow does nothing; otherwise the change event fires before the
	 * version changes, so listeners first see the new flow with the old version, and with
	 * setDefaultVersion the version becomes the flow's default or null for a null flow.
	 */
	private void setBusinessRule(IBusinessRuleFlow br, boolean setDefaultVersion)
	{
		if(m_br == br)
		{
			return;
		}
		
		startCompoundUndoable();
		IBusinessRuleFlow old = m_br;
		try
		{
			if(isUndoSupported())
			{
				undoableEditHappened(new SetBusinessRuleUndoable(m_br, br));
			}
			
			m_br = br;
		
			fireModelChangedEvent(BUSINESS_RULE_CHANGED, m_br, old);
			
			// loadFromOMR passes false so the saved version can be applied afterwards instead of
			// the default.
			if(setDefaultVersion)
			{
				setBusinessRuleVersion(m_br != null ? m_br.getDefaultVersion():null);
			}
		}
		finally
		{
			endCompoundUndoable();
		}
	}
	
	/**
	 * Inner class to handle undo/redo of setting the business rule flow.
	 */
	private class SetBusinessRuleUndoable extends AbstractUndoableEdit
	{
		private IBusinessRuleFlow m_brOld;
		private IBusinessRuleFlow m_brNew;
		public SetBusinessRuleUndoable(IBusinessRuleFlow brOld, IBusinessRuleFlow brNew)
		{
			m_brOld = brOld;
			m_brNew = brNew;
		}

		public void undo()
		{
			super.undo();
			setBusinessRule(m_brOld);
		}

		public void redo()
		{
			super.redo();
			setBusinessRule(m_brNew);
		}
	}
	
	/**
	 * Get the generate rule fired table property value
	 */
	public boolean isGenerateRuleFiredTable()
	{
		return m_bIsGenerateRuleFiredTable;
	}
	
	/**
	 * Set the generate rule fired table property value.
	 * @param bValue new value to set
	 */
	public void setGenerateRuleFiredTable(boolean bValue)
	{
		// Same value does nothing; the change event carries null instead of old and new values.
		if(bValue == m_bIsGenerateRuleFiredTable)
			return;
		
		if(isUndoSupported())
			undoableEditHappened(new SetIsGenerateRuleFiredTableUndoable(m_bIsGenerateRuleFiredTable, bValue));
		
		m_bIsGenerateRuleFiredTable = bValue;
		
		fireModelChangedEvent(GENERATE_RULE_FIRED_TABLE_CHANGED, null);
	}
	
	//USE_SOURCE
	public boolean isUseSource()
	{
		return m_bUseSource;
	}
	
	/**
	 * Same value does nothing; the undo edit is an anonymous class capturing the old and new
	 * flags.
	 */
	public void setUseSource(boolean bValue)
	{
		if(bValue == m_bUseSource)
			return;
		
		if(isUndoSupported())
		{
			final boolean bOldValue = m_bUseSource;
			final boolean bNewValue = bValue;
			undoableEditHappened(new AbstractUndoableEdit()
			{
				public void undo()
				{
					super.undo();
					setUseSource(bOldValue);
				}

				public void redo()
				{
					super.redo();
					setUseSource(bNewValue);
				}
			});
		}
		
		m_bUseSource = bValue;
		
		fireModelChangedEvent(USE_SOURCE_CHANGED, null);
	}
	
	/** 
	 * Inner class to handle undo/redo of the generate rule fired table property
	 */
	private class SetIsGenerateRuleFiredTableUndoable extends AbstractUndoableEdit
	{
		private boolean m_oldValue;
		private boolean m_newValue;
		
		/**
		 * Constructor
		 * @param oldValue
		 * @param newValue
		 */
		public SetIsGenerateRuleFiredTableUndoable(boolean oldValue, boolean newValue)
		{
			m_oldValue = oldValue;
			m_newValue = newValue;
		}
		
		/**
		 * @see javax.swing.undo.UndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setGenerateRuleFiredTable(m_oldValue);
		}
		
		/**
		 * @see javax.swing.undo.UndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setGenerateRuleFiredTable(m_newValue);
		}
	}
	
	/**
	 * Converts flags for YES/NO prompts; yesNoToBoolean ignores case, treats any other text as
	 * false and throws on null, which the prompt listener avoids by passing an empty string
	 * instead.
	 */
	protected String booleanToYesNo(boolean bool)
	{
		return bool ? "YES" : "NO"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	protected boolean yesNoToBoolean(String YesNo)
	{
		return YesNo.equalsIgnoreCase("YES");  //$NON-NLS-1$ 
	}
	
	/**
	 * @see com.ralnoro.etl.models.job.transforms.common.ITransformOption#createOptionModel()
	 */
	protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
	{
		// The option model is built on demand and bound to this transform.
		return new cBusinessRulesOptionModel(getModel(), this);
	}
	
	/**
	 * Prompt model for this transform: it adds the rule prompts, loads them from the transform,
	 * and keeps prompts and transform in step through a model listener and a value-change
	 * listener.
	 */
	private class cBusinessRulesOptionModel extends AbstractMultiplePortTransformOptionModel
	{
		public cBusinessRulesOptionModel(IModel model, BusinessRuleTransformModel owner) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
		{
			super(model, owner);
		}
		
		protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException
		{
			PromptGroupInterface grp = super.getPromptGroup();
			// The rule prompt template is read from a resource next to this class and combined
			// ahead of the base prompt group.
			PromptGroupInterface grp1 = createPromptGroup(cBusinessRulesOptionModel.class.getResource("res/Options_BusinessRules_Template.xml"));
			
			return combinePromptGroups(grp1, grp);
		}
		
		protected void setValuesFromModel() throws RemoteException, MdException, ServerConnectionException, ServiceException
		{
			super.setValuesFromModel();
			BusinessRuleTransformModel tl = (BusinessRuleTransformModel) getOwner();
			// A set debug location is wrapped in FileLocation for the prompt; an unset one clears
			// the prompt.
			String v = BusinessRuleTransformModel.this.getDebugCodeLocation();
			
			if(v != null)
			{
				this.setOptionValue(OPTION_NAME_DEBUG_CODE_LOCATION, new FileLocation(v));
			}
			else
			{
				this.setOptionValue(OPTION_NAME_DEBUG_CODE_LOCATION, null);
			}
			
			this.setOptionValue(PROPERTY_BR_FILE_LRECL, tl.getFileRefLrecl());
			this.setOptionValue(PROPERTY_BR_FILE_REF, tl.getFileRef());
			this.setOptionValue(PROPERTY_BR_FILE_OPTS, tl.getFileRefOptions());
			
			// Boolean options are shown as YES or NO strings.
			this.setOptionValue(OPTION_NAME_GENERATE_RULE_FIRED_TABLE, tl.booleanToYesNo(tl.isGenerateRuleFiredTable()));
			this.setOptionValue(OPTION_NAME_USE_SOURCE, tl.booleanToYesNo(tl.isUseSource()));//USE_SOURCE
			
			// If the file reference prompt has no default, a generated eight-character work name
			// is given as its default; the argument differs from the one the constructor uses.
			IPromptDefinitionValue config = getPromptDefinitionValue(PROPERTY_BR_FILE_REF);
			if (config != null && config.getDefaultValue() == null) {
				config.setDefaultValue(CodeGenerationEnvironment.createWorkTableName8Char(0));
			}
		}
		
		/**
		 * @see com.ralnoro.etl.models.job.transforms.common.ITransformOption#createModelListener()
		 */
		protected IModelListener createModelListener()
		{
			return new cBusinessRulesModelListener((BusinessRuleTransformModel) getOwner());
		}
		
		/**
		 * Listener that keeps the option values in sync with the transform.
		 */
		private class cBusinessRulesModelListener extends AbstractMultiplePortTransformOptionModelListener
		{
			public cBusinessRulesModelListener(BusinessRuleTransformModel transform)
			{
				super(transform, cBusinessRulesOptionModel.this);
			}
			
			/**
			 * Updates the option values when a property of this transform changes.
			 */
			public void modelChanged(ModelEvent ev)
			{
				// Events from other model objects are ignored.
				if(ev.getModelObject() != this.getModelObject())
				{
					return;
				}
				
				super.modelChanged(ev);
				// Listening is switched off while prompt values are pushed, so the value-change
				// listener does not feed them back into the setters; the finally block switches it
				// on again on every exit.
				this.getPromptModel().setListeningForChanges(false);
				String type = ev.getType();
				
				try {
					if(type.equals(DEBUG_CODE_LOCATION_CHANGED))
					{
						String v = BusinessRuleTransformModel.this.getDebugCodeLocation();
						cBusinessRulesOptionModel.this.setOptionValue(OPTION_NAME_DEBUG_CODE_LOCATION, v != null ? new FileLocation(v):null);
					} 
					else if (BR_FILE_REF_CHANGED.equals(type))
					{
						cBusinessRulesOptionModel.this.setOptionValue(PROPERTY_BR_FILE_REF,BusinessRuleTransformModel.this.getFileRef());
					}
					else if (BR_FILE_REF_LRECL_CHANGED.equals(type))
					{
						cBusinessRulesOptionModel.this.setOptionValue(PROPERTY_BR_FILE_LRECL,BusinessRuleTransformModel.this.getFileRefLrecl());
					}
					else if (BR_FILE_REF_OPTS_CHANGED.equals(type))
					{
						cBusinessRulesOptionModel.this.setOptionValue(PROPERTY_BR_FILE_OPTS,BusinessRuleTransformModel.this.getFileRefOptions());
					}
					else if(type.equals(GENERATE_RULE_FIRED_TABLE_CHANGED)) 
					{
						cBusinessRulesOptionModel.this.setOptionValue(OPTION_NAME_GENERATE_RULE_FIRED_TABLE, BusinessRuleTransformModel.this.booleanToYesNo(BusinessRuleTransformModel.this.isGenerateRuleFiredTable()));
					} 
					/*USE_SOURCE*/
					else if(type.equals(USE_SOURCE_CHANGED)) 
					{
						cBusinessRulesOptionModel.this.setOptionValue(OPTION_NAME_USE_SOURCE, BusinessRuleTransformModel.this.booleanToYesNo(BusinessRuleTransformModel.this.isUseSource()));
					}
				} catch (RemoteException exc) {
					ModelLogger.getDefaultLogger().error("RemoteException", exc);
					return;
				} catch (MdException exc) {
					ModelLogger.getDefaultLogger().error("MdException", exc);
					return;
				} catch (ServerConnectionException exc) {
					ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
					return;
				} catch (ServiceException exc) {
					ModelLogger.getDefaultLogger().error("ServiceException", exc);
					return;
				} finally {
					getPromptModel().setListeningForChanges(true);
				}
			}
		}//End of class cBusinessRulesModelListener
				
		/**
		 * @see com.ralnoro.etl.models.job.transforms.common.ITransformOption#createChangeListener()
		 */	
		protected IPromptValueChangeListener createChangeListener()
		{
			// Created for this option model so prompt edits reach the owning transform.
			return new BusinessRuleTransformValueChangedListener((BusinessRuleTransformModel) getOwner(), this);
		}
		
		/**
		 * Inner class to handle updating the transform when the prompt changes.
		 */
		private class BusinessRuleTransformValueChangedListener extends AbstractMultiplePortTransformOptionValueChangeListener
		{
			public BusinessRuleTransformValueChangedListener(BusinessRuleTransformModel transformModel, IPromptModel promptModel)
			{
				super(transformModel, promptModel);
			}

			/**
			 * @see com.ralnoro.prompts.PromptValueChangeListener#promptValueChanged(com.ralnoro.prompts.PromptValueChangeEventInterface)
			 */
			public void promptValueChanged(PromptValueChangeEventInterface event)
			{
				// Skips changes made while the model listener is pushing values, which would
				// otherwise loop back into the setters.
				if(!isListeningForChanges())
				{
					return;
				}
				
				// All changes from one prompt edit form one compound edit on the model.
				getOwner().getModel().startCompoundUndoable();
				try
				{
					super.promptValueChanged(event);
					
					PromptDefinitionInterface def = event.getPromptDefinition();
					String optionName = def.getPromptName();
					
					Object value = m_model.getOptionValue(def.getPromptName());
					if(value == null)
					{
						// A null value becomes the empty literal so the toString calls below never
						// throw; an empty YES/NO value then becomes false and an empty file option
						// becomes an empty string.
						value = "";
					}
					
					if(OPTION_NAME_DEBUG_CODE_LOCATION.equals(optionName)) 
					{
						// An empty value stores an empty debug location; any other value is
						// expected to be a FileLocation.
						if (value != "") {
							FileLocation l = (FileLocation)value;
							((BusinessRuleTransformModel) getOwner()).setDebugCodeLocation(l!=null ? l.getFileLocation() : null);
						} else {
							((BusinessRuleTransformModel) getOwner()).setDebugCodeLocation("");
						}
					} 
					else if(PROPERTY_BR_FILE_LRECL.equals(optionName))
					{
						// These setters are called on the enclosing transform and record their own
						// undo edits inside the compound edit.
						setFileRefLrecl(value.toString());
					}
					else if(PROPERTY_BR_FILE_OPTS.equals(optionName))
					{
						setFileRefOptions(value.toString());
					}
					else if(PROPERTY_BR_FILE_REF.equals(optionName))
					{
						setFileRef(value.toString());
					}
					else if(OPTION_NAME_GENERATE_RULE_FIRED_TABLE.equals(optionName))
					{
						setGenerateRuleFiredTable(yesNoToBoolean(value.toString()));
					}
					/*USE_SOURCE*/
					else if(OPTION_NAME_USE_SOURCE.equals(optionName))
					{
						setUseSource(yesNoToBoolean(value.toString()));
					}
				}
				finally
				{
					getOwner().getModel().endCompoundUndoable();
				}
			}
		}//end of inner Class BusinessRuleTransformValueChangedListener
	}//end of class cBusinessRulesOptionModel 
	
	/**
	 * @see com.ralnoro.etl.models.IPersistableObject#saveToOMR(com.ralnoro.etl.models.impl.OMRAdapter)
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// Unchanged transforms are not written again.
		if(!isChanged())
		{
			return;
		}
		
       	super.saveToOMR(omr);
       	
       	ClassifierMap mdoCM = getClassifierMapObject(omr);
		mdoCM.setTransformRole(CM_NAME);
       	// Source specifications are cleared and then hold only the flow's metadata object, so at
       	// most one flow is saved.
       	List lSourceSpecifications = mdoCM.getSourceSpecifications();
        
        lSourceSpecifications.clear();

        //save the flow
		IBusinessRuleFlow flow = getBusinessRule();
		if(flow != null)
		{
			Transformation mdoFlow = (Transformation) omr.acquireOMRObject(flow);
			lSourceSpecifications.add(mdoFlow);
		}
		
		//Update the version
		IBusinessRuleFlowVersion version = getBusinessRuleVersion();
		// The version is saved as text, empty when none is selected; loadFromOMR converts it back
		// and looks it up.
		String strVersion = version == null ? "" : version.getVersion().toString();
		saveStringOptionToOMR(omr, PROPERTY_NAME_BUSINESSRULE_VERSION, strVersion);
		
		//Update the debug code location if applicable
		String debugLoc = getDebugCodeLocation();
		saveStringOptionToOMR(omr, OPTION_NAME_DEBUG_CODE_LOCATION, debugLoc != null ? debugLoc:"");
		
		saveBooleanOptionToOMR(omr, OPTION_NAME_GENERATE_RULE_FIRED_TABLE, isGenerateRuleFiredTable());
		saveBooleanOptionToOMR(omr, OPTION_NAME_USE_SOURCE, isUseSource());
		saveStringOptionToOMR(omr, PROPERTY_BR_FILE_REF,getFileRef());
		saveStringOptionToOMR(omr, PROPERTY_BR_FILE_LRECL,getFileRefLrecl());
		saveStringOptionToOMR(omr, PROPERTY_BR_FILE_OPTS,getFileRefOptions());
		
		// Rule mappings are saved into the same feature map list as ordinary mappings.
		m_businessRuleMappings.saveToOMR(omr, mdoCM.getFeatureMaps());
		
		// Because of the override below, this also clears any rule-changed message.
		setChanged(false);
	}
	
	/**
	 * Overridden to do nothing; loadFromOMR calls the base version itself as its first step.
	 */
	protected void clearListsBeforeLoad()
	{
		//Do nothing
	}
	
	/**
	 * @see com.ralnoro.etl.models.IPersistableObject#loadFromOMR(com.ralnoro.etl.models.impl.OMRAdapter)
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.clearListsBeforeLoad();

		TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);
		
		List lTransformations = mdoStep.getTransformations();
		// The step's first transformation is taken as the classifier map, and its ID is recorded
		// before getClassifierMapObject is used.
		if (!lTransformations.isEmpty())
        {
			ClassifierMap mdoCM = (ClassifierMap) lTransformations.get(0);
			setClassifierMapId(mdoCM.getFQID());
        }

		ClassifierMap mdoCM = getClassifierMapObject(omr);
		
		//Need to set the Business rule
		AssociationList lSourceSpecs = mdoCM.getSourceSpecifications();
		IBusinessRuleFlow rule = null;
        // Each Transformation source specification with public type BusinessRuleFlow sets the flow
        // without choosing a default version; the last one wins, and a failure to load it clears
        // the flow.
        for (int iSource = 0; iSource < lSourceSpecs.size(); iSource++)
        {
        	Object mdObject = lSourceSpecs.get(iSource);
        	if (mdObject instanceof Transformation && "BusinessRuleFlow".equals(((Transformation) mdObject).getPublicType()))
        	{
        		try
        		{
        			rule = (IBusinessRuleFlow) omr.acquireObject((Root) mdObject);
        			setBusinessRule(rule, false);
        		}
        		catch(MdException e)
        		{
        			//We do not have access or it is deleted.
        			setBusinessRule(null, false);
        		}
        	}
        }
        
        //See what version should be set, see if it still exists
        boolean changed = false;
        String ruleChangeMsg = null;
        // With a saved version and a loaded flow, the version is looked up and, when found, its
        // details are loaded and it is set without creating a template; a ServiceException is
        // rethrown as MdException.
        String v = loadStringOptionFromOMR(omr, PROPERTY_NAME_BUSINESSRULE_VERSION, null);
        IBusinessRuleFlowVersion version = null;
        if(v != null && rule != null)
        {
            version = rule.findVersion(BaseBusinessRuleFlow.convertToUsageVersion(v));
            try {
            	if (version != null)
            		version.loadFromOMR();
            } catch (ServiceException e) {
               throw new MdException(e);
            }
            
            if(version != null)
            {
            	setBusinessRuleVersion(version, false, getSourceTable());
            }
            else if(getBusinessRule() != null)
            {
            	//Rule version is not found, fall back to the default version of the rule.
            	IPhysicalTable sourceTable = null;
            	if (mdoCM != null) {
					List cmSrc = mdoCM.getClassifierSources();
					if (cmSrc != null && cmSrc.size() > 0) {
						sourceTable = (IPhysicalTable) omr.acquireObject((Root) cmSrc.get(0));
					}
				}
            	try {
            		// refresh versions
            		m_br.getDefaultVersion().loadFromOMR();
            	} catch (ServiceException e) {
            		throw new MdException(e);
            	}
            	setBusinessRuleVersion(m_br.getDefaultVersion(), false, sourceTable);
            	ModelLogger.getDefaultLogger().warn("Rule version " + v + 
            			" was not found. Using default version of rule.");
            	changed = true;
            	ruleChangeMsg = MessageFormat.format(
            			RB.getStringResource("BusinessRulesTransformModel.ReasonIncomplete.VersionNotFound.fmt"),
            			v);
            }
        }
        else
        {
        	// With no saved version or no loaded flow, the version is cleared through the public
        	// setter.
        	setBusinessRuleVersion(null);
        }
        
		// The version is set before the base load, so ports created through createPort during that
		// load get their type from the current version.
		super.loadFromOMR(omr);
		
		// The rule list loads only feature maps accepted by its load filter, those whose role is
		// CM_NAME.
		m_businessRuleMappings.loadFromOMR(omr, mdoCM.getFeatureMaps());

		//Set the debug code file location
		String sLocation = loadStringOptionFromOMR(omr, OPTION_NAME_DEBUG_CODE_LOCATION, null);
		setDebugCodeLocation(sLocation);
		
		// Saved flags default to true when absent; the file reference defaults to a new work name
		// and the record length to DEFAULT_LRECL.
		setGenerateRuleFiredTable(loadBooleanOptionFromOMR(omr, OPTION_NAME_GENERATE_RULE_FIRED_TABLE, true));
		
		setUseSource(loadBooleanOptionFromOMR(omr, OPTION_NAME_USE_SOURCE, true));
		
		setFileRef(loadStringOptionFromOMR(omr,
				PROPERTY_BR_FILE_REF, CodeGenerationEnvironment.createWorkTableName8Char(2)));
		
		setFileRefLrecl(loadStringOptionFromOMR(omr,
				PROPERTY_BR_FILE_LRECL, DEFAULT_LRECL));
		
		setFileRefOptions(loadStringOptionFromOMR(omr,
				PROPERTY_BR_FILE_OPTS, null));
		
		// setChanged clears the rule-changed message, so the message must be set after it to
		// survive the load.
		setChanged(changed);
		setRuleChanged(ruleChangeMsg);
	}

	/**
	 * Any change to the changed flag also drops the pending rule-changed message.
	 */
	public void setChanged(boolean changed) {
		super.setChanged(changed);
		setRuleChanged(null);
	}
	
	private void setRuleChanged(String msg) {
		_ruleChangedMessage = msg;
	}
	
	//Loads only the mappings that are not Business Rule mappings;
	//those are loaded by the rule mapping list.
	protected void loadMappingsFromOMR(OMRAdapter omr, ClassifierMap mdoCM) throws MdException, RemoteException
	{
		// Feature maps with role CM_NAME are skipped here; dead mappings go to the deleted objects
		// list and the others are added.
		List lFMs = mdoCM.getFeatureMaps();
		for(int iFM=0; iFM<lFMs.size(); iFM++)
		{
			FeatureMap mdoFM = (FeatureMap) lFMs.get(iFM);
			
			if(!CM_NAME.equals(mdoFM.getTransformRole()))
			{
				IMapping mapping = createMapping(omr, mdoFM);
				if(mapping.isDead())
				{
					addToDeletedObjects(mapping);
				}
				else
				{
					addMapping(mapping);
				}
			}
		}
	}
	
	public ICodeSegment getAdditionalTransformationComment(ICodeSegment codeSegment) throws CodegenException, BadLibraryDefinitionException
	{
		// Writes the flow name and ID or the None text, its folder, the version, and each flow
		// property as one comment line per key and value.
		IBusinessRuleFlow flow = getBusinessRule();
		
		//Add a commentLine (blank line) to prevent comment from merging with the previous.
		codeSegment.genCommentLine("", "", "");
		
		
		codeSegment.addSourceCode(codeSegment.getCommentLine(RB.getStringResource("BusinessRulesTransformModel.BusinessFlowComment.label.txt"), "", ""));
		String flowValue = RB.getStringResource("BusinessRulesTransformModel.BusinessFlowCommentValue.None.txt");
		if(flow != null)
		{
			flowValue = flow.getName();
		}
		codeSegment.addSourceCode(codeSegment.getCommentLine("   ", flowValue, flow != null ? flow.getID():""));
		
		if(flow != null)
		{
			codeSegment.addSourceCode(codeSegment.getCommentLine("      "+flow.getFolder().getURLtoFolder(), "", ""));
		}
		
		IBusinessRuleFlowVersion version = getBusinessRuleVersion();
		String versionName = version != null ? version.getVersion().toString():RB.getStringResource("BusinessRulesTransformModel.BusinessFlowCommentValue.None.txt");
		codeSegment.addSourceCode(codeSegment.getCommentLine("   " + RB.getStringResource("BusinessRulesTransformModel.BusinessFlowVersionComment.label.txt"), "   " + versionName, ""));
		
		if(flow != null)
		{
			codeSegment.addSourceCode(codeSegment.getCommentLine("   " + RB.getStringResource("BusinessRulesTransformModel.BusinessFlowCommentProperties.label.txt"), "", ""));
			for(Map.Entry<String,String> prop:flow.getProperties().entrySet())
			{
				codeSegment.addSourceCode(codeSegment.getCommentLine("      "+prop.getKey(), "   " + prop.getValue(), ""));
			}
		}
		
		return codeSegment;	
	}
	
	/**
	 * Generates the code that runs the business rule flow.
	 */
	protected ICodeSegment getCodeForTransform(ICodeSegment codeSegment, boolean validateCode) throws CodegenException, MdException, RemoteException,BadServerDefinitionException,BadLibraryDefinitionException, ServerException
	{
		// Target tables are deleted first; the code below expects a selected version, a first
		// source port with a table, and a mapping-table port with a table.
		genTableDelete(codeSegment, Arrays.asList(getTargetTables()));
		
		IBusinessRuleFlowVersion flowVersion = getBusinessRuleVersion();
		
		// Options and record length are joined; for example options RECFM=V with record length
		// 32767 give "RECFM=V LRECL = 32767".
		StringBuffer fileOpts = new StringBuffer(getFileRefOptions() != null ? getFileRefOptions() : "");

		String lrecl = getFileRefLrecl();
		if (lrecl != null && lrecl.length() > 0) {
			fileOpts.append(" LRECL = ").append(lrecl);
		}	
		
		// When source echoing is off, the current setting is saved in a macro variable, switched
		// off around the rule code, and restored afterwards.
		if(!isUseSource()){
			codeSegment.addSourceCode("%let etls_sourcevalue = %sysfunc(getoption(source));\n");
			codeSegment.addSourceCode("options NOSOURCE;\n\n");
		}
		
		// Writes the rule code of the version under the file reference with the combined file
		// options.
		codeSegment.addSourceCode(CodeSegment.getTempFilenameAndDSCodeForBRM(this, getFileRef(), flowVersion.getBRCode(), fileOpts.toString(), false));
		
		if(!isUseSource()){
			codeSegment.addSourceCode("options &etls_sourcevalue;\n\n");
		}

		
		codeSegment.addSourceCode("%macro etls_businessRuleFlow;\n").indent();
		
		// Only the first source port is used, and its object must be an IPhysicalTable.
		ITransformPort<? extends IDataObject> sourcePort = (ITransformPort) getSourcePorts().get(0);
		IPhysicalTable source = (IPhysicalTable) sourcePort.getObject();
		ITransformTableOptions sourceOpts = getTableOptionObject(source, true);
		String tableOptions = "";
		if (sourceOpts != null) {
			tableOptions = sourceOpts.getTableOptions(false, null);
		}
		// Input table options are escaped and wrapped in %nrquote so special characters reach the
		// macro unchanged.
		codeSegment.addSourceCode("%let ").addSourceCode(INPUTTABLEOPTIONS).addSourceCode(" = %nrquote(").addSourceCode(
				codeSegment.getEscapedMacroValue(tableOptions)).addSourceCode(");\n");
		
		// Every target port, the mapping-table port included, gets an output name variable and an
		// options variable; a port without a table gets empty values.
		for(ITransformPort<? extends IDataObject> port:getTargetPorts())
		{
			
			codeSegment.addCommentLine("Output for " + port.getName());
			IPhysicalTable table = (IPhysicalTable) port.getObject();
			codeSegment.addSourceCode("%let ").addSourceCode(OUTPUT_PREFIX).addSourceCode(port.getPartnerName()).addSourceCode(" = ");
			
			if(table != null)
			{
				codeSegment.addSourceCode(table.getFullNameQuotedAsNeeded(codeSegment));
			}
			
			codeSegment.addSourceCode(";\n");
		
			codeSegment.addSourceCode("%let ").addSourceCode(OUTPUT_TABLE_OPTIONS_PREFIX).addSourceCode(port.getPartnerName()).addSourceCode(" = ");
			String outputTableOptions = "";
			if (table != null) {
				ITransformTableOptions targetOpts = getTableOptionObject(table, false);
				if (targetOpts != null) {
					outputTableOptions = targetOpts.getTableOptions(false, null);
				}
			}
			codeSegment.addSourceCode(outputTableOptions).addSourceCode(";\n");
		}

		codeSegment.addSourceCode("\n");
		
		//Generate the mapping table
        ITransformPort<? extends IDataObject> mappingPort = findPortByPartnerName(PORT_NAME_MAPPING_TABLE, getTargetPorts());
        // The mapping table is located by partner name and its create code is written before rows
        // are inserted.
        IPhysicalTable mappingTable = (IPhysicalTable) mappingPort.getObject();
        mappingTable.getDBMSType().create(codeSegment, mappingTable, false, true, true, false, "", this);
		
		// One insert statement gets a values row for each rule mapping and then one for each
		// output column.
		codeSegment.addSourceCode("proc sql;\n").indent().addSourceCode("insert into ").addSourceCode(mappingTable.getFullNameQuotedAsNeeded(codeSegment, false)).indent();
		String tmpTableNameQuoted = source.getFullNameQuotedAsNeeded(codeSegment, false);
		codeSegment.addSourceCode("\n");
		// Mapping rows hold the source table, source column, rule column, input, source port
		// partner, N or C type, length, format and informat; a mapping without a source column
		// gets an empty name, type C and an empty length.
		for(IBusinessRuleMapping mapping:getBusinessRuleMappings())
		{
			
			codeSegment.addSourceCode("values \n(");
			
			codeSegment.addSourceCode("'").addSourceCode(tmpTableNameQuoted).addSourceCode("',");
			
			IColumn sourceColumn = mapping.getSource();
			codeSegment.addSourceCode("'").addSourceCode((sourceColumn != null ? sourceColumn.getColumnName(codeSegment.isQuoting(),false):"")).addSourceCode("',");
			codeSegment.addSourceCode("'").addSourceCode(mapping.getTargetOfBusinessRuleColumn().getName()).addSourceCode("',");
			codeSegment.addSourceCode("'input',");
			codeSegment.addSourceCode("'").addSourceCode(sourcePort.getPartnerName()).addSourceCode("',\n");
			if (sourceColumn != null && sourceColumn.getType() == BaseColumn.TYPE_NUMERIC)
				codeSegment.addSourceCode("'N',");
			else
				codeSegment.addSourceCode("'C',");
			StringBuffer lenStatement = new StringBuffer();
			if (sourceColumn != null)
				lenStatement.append(sourceColumn.getLength());
			codeSegment.addSourceCode("'").addSourceCode(lenStatement.toString()).addSourceCode("', ");

			// A null format or informat writes nothing for that value.
			String format = sourceColumn != null ? sourceColumn.getValidFormat() : "";
			// Format and informat are written as empty values when absent, so every row has the same number of values.
			if (format != null) {
				codeSegment.addSourceCode("'").addSourceCode(format).addSourceCode("', ");
			}
			String informat = sourceColumn != null ? sourceColumn.getValidInformat() : "";
			if (informat != null ) { 
				codeSegment.addSourceCode("'").addSourceCode(informat).addSourceCode("')\n");
			}			
		}
		
		// Output rows skip ports without a table and the mapping-table port; the column name fills
		// both column fields and the table name is single-quoted when quoting is on, double-quoted
		// otherwise.
		for(ITransformPort<? extends IDataObject> targetPort:getTargetPorts())
		{
			if (targetPort.getObject() == null || PORT_NAME_MAPPING_TABLE.equals(targetPort.getPartnerName()))
			{
				continue;
			}
			IPhysicalTable target = (IPhysicalTable) targetPort.getObject();
			String targetName = target.getFullNameQuotedAsNeeded(codeSegment, false);
			for (IColumn c : target.getColumns()) {
				codeSegment.addSourceCode("values \n(");
				if (codeSegment.isQuoting())
					codeSegment.addSourceCode("'").addSourceCode(targetName).addSourceCode("',");
				else
					codeSegment.addSourceCode("\"").addSourceCode(targetName).addSourceCode("\",");
				String columnName = c.getColumnName(codeSegment.isQuoting(), false);
				codeSegment.addSourceCode("'").addSourceCode(columnName).addSourceCode("',");
				codeSegment.addSourceCode("'").addSourceCode(columnName).addSourceCode("',");
				codeSegment.addSourceCode("'output',");
				codeSegment.addSourceCode("'").addSourceCode(targetPort.getPartnerName()).addSourceCode("',\n");
				if (c.getType() == BaseColumn.TYPE_NUMERIC)
					codeSegment.addSourceCode("'N',");
				else
					codeSegment.addSourceCode("'C',");
				StringBuffer lenStatement = new StringBuffer();
				lenStatement.append(c.getLength());
				codeSegment.addSourceCode("'").addSourceCode(lenStatement.toString()).addSourceCode("', ");
				
				String format = c.getValidFormat();
				if (format != null) {
					codeSegment.addSourceCode("'").addSourceCode(format).addSourceCode("', ");
				}
				String informat = c.getValidInformat();
				if (informat != null ) { 
					codeSegment.addSourceCode("'").addSourceCode(informat).addSourceCode("')\n");
				}
			}							
		}		
		// Closes the insert statement and the SQL procedure, undoing the two indents opened above.
		codeSegment.unIndent().addSourceCode(";\n");
		codeSegment.unIndent().addSourceCode("quit;\n\n");
		
	    // Calls the rule-flow macro with input, mapping table, file reference, debug location and
	    // the rule-fired flag as Y or N.
	    codeSegment.addSourceCode("%brm_rule_flow(\n").indent()
 	               .addSourceCode("inputtable=").addSourceCode(source.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(",\n")
	               .addSourceCode("mapping=").addSourceCode(mappingTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(",\n")
	               .addSourceCode("filelocation=").addSourceCode(getFileRef()).addSourceCode(",\n")
	               .addSourceCode("debugcodelocation=").addSourceCode(getDebugCodeLocation()).addSourceCode(",\n")
	               .addSourceCode("RuleFire=").addSourceCode(m_bIsGenerateRuleFiredTable ? "Y" : "N")
	               ;
	    codeSegment.addSourceCode("\n");
	    codeSegment.unIndent().addSourceCode(");\n\n");	               
		// The macro is defined and then invoked straight away.
		codeSegment.unIndent().addSourceCode("%mend etls_businessRuleFlow;\n\n")
			.addSourceCode("%etls_businessRuleFlow;\n\n");
		
		return codeSegment;	
	}

	/**
	 * @see com.ralnoro.etl.models.job.transforms.businessrules.mapping.IBusinessRuleMappingsContainer#getOrdinaryMappingsForTargetColumn(com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn)
	 */
	public IBusinessRuleMapping getOrdinaryMappingsForTargetColumn(IBusinessRuleFlowColumn target)
	{
		// Scans the base mapping list, casting each entry to IBusinessRuleMapping, and returns the
		// first ordinary mapping that contains the target, or null.
		List lMappings = getMappingsList();
		for(int iMapping=0; iMapping<lMappings.size(); iMapping++)
		{
			IBusinessRuleMapping mapping = (IBusinessRuleMapping) lMappings.get(iMapping);
			if (mapping.isOrdinary() && mapping.containsInTargets(target))
				return mapping;
		}
		return null;
	}
	
	/**
	 * @see IBusinessRuleMappingsContainer#isBusinessRuleMappingAllowed(com.ralnoro.etl.models.data.IColumn[], com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn[])
	 */
	public boolean isBusinessRuleMappingAllowed(IColumn[] aSources, IBusinessRuleFlowColumn[] aTargets) {
		// Sources are not checked; an empty target array is refused, and otherwise only the first
		// target is checked and allowed when no rule mapping targets it.
		if (aTargets.length == 0)
			return false;
		// Can support only single mapping for a column
		return !isTargetColumnMapped(aTargets[0]);
	}
	
	/**
	 * @see IBusinessRuleMappingsContainer#getReasonMappingIsNotAllowed(com.ralnoro.etl.models.data.IColumn[], com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn[])
	 */
	public String getReasonMappingIsNotAllowed(IColumn[] aSources, IBusinessRuleFlowColumn[] aTargets) {
		// Expects at least one target; returns the already-mapped text for a mapped first target
		// and null otherwise.
		if (isTargetColumnMapped(aTargets[0]))
			return RB.getStringResource("BusinessRuleTransformModel.TargetAlreadyMapped.txt"); //$NON-NLS-1$
		return null;
	}
	
	private boolean isTargetColumnMapped(IBusinessRuleFlowColumn target) {
		// Uses equals against each rule mapping's rule column target.
		for(IBusinessRuleMapping mapping : m_businessRuleMappings.getMappings()) { 
			if (target.equals(mapping.getTargetOfBusinessRuleColumn()))
				return true;
		}
		return false;
	}
	
	/**
	 * @see IBusinessRuleMappingsContainer#addMapping(com.ralnoro.etl.models.data.IColumn[], com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn[])
	 */
	public IBusinessRuleMapping addMapping(IColumn[] aSourceColumns, IBusinessRuleFlowColumn[] aTargetColumns)
	{
		// Uses type ONETOONE, while automatic mapping in mapColumns uses type BusinessRule.
		return addMapping(aSourceColumns, aTargetColumns, "ONETOONE", null);
	}
	
	/**
	 * @see IBusinessRuleMappingsContainer#getBusinessRuleMappings()
	 */
	public IBusinessRuleMapping[] getBusinessRuleMappings()
	{
		// Returns a new array built from the rule list, so callers can remove mappings while
		// looping over it.
		List<IBusinessRuleMapping> lMappings = getBusinessRuleMappingList();
		return lMappings.toArray(new IBusinessRuleMapping[lMappings.size()]);
	}
	
	public List<IBusinessRuleMapping>  getBusinessRuleMappingList()
	{
		// A fixed-size list over a fresh array; changes to it do not reach the rule list.
		return Arrays.asList(m_businessRuleMappings.getMappings());
	}
	
	/**
	 * @see IBusinessRuleMappingsContainer#getSourceBusinessRuleTableCount()
	 */
	public int getSourceBusinessRuleTableCount()
	{
		return getSourceBusinessRuleTables().length;
	}
	
	/**
	 * @see IBusinessRuleMappingsContainer#getSourceBusinessRuleTables()
	 */
	public IBusinessRuleFlowTable[] getSourceBusinessRuleTables() {
		// Empty when no version is selected; otherwise the version's input tables.
		List<IBusinessRuleFlowTable> lst = new ArrayList<IBusinessRuleFlowTable>();
		IBusinessRuleFlowVersion version = getBusinessRuleVersion();
		if(version != null) 
		{
			lst = Arrays.asList(version.getInputs());  
		}
		return lst.toArray(new IBusinessRuleFlowTable[lst.size()]);
	}
	
	public IBusinessRuleFlowTable getSourceBusinessRuleTable()
	{
		// The first flow input table, or null when there is none; mapping checks and code
		// generation use only this one.
		return getSourceBusinessRuleTableCount() > 0 ? getSourceBusinessRuleTables()[0]:null;
	}
	
	/**
	 * Returns a new mapping owned by this object. 
	 */
	protected IBusinessRuleMapping createNewBusinessRuleMapping() {
		// New mappings get a fresh object ID from this transform and belong to its model.
		return new BusinessRuleMapping(createIDForNewObject(), getModel());
	}
	
	public void addMapping(int iMapping, IMapping mapping) {
		// While the model is undoing, nothing is added here.
		if (getModel().isUndoing())
			return;
		// A new rule mapping goes into the rule list, whose postAdd also adds it to the base list,
		// and this transform listens to it; any other mapping, or one already in the rule list,
		// goes to the base class.
		if (!m_businessRuleMappings.contains(mapping) && mapping instanceof IBusinessRuleMapping) {
			m_businessRuleMappings.add(mapping);
			mapping.addNotifyListener(this);
		} else {
			super.addMapping(iMapping, mapping);
		}
	}

	protected boolean areExpressionsAllowed() {
		return false;
	}
	
	/**
	 * Adds a new Business Rule Mapping to the transform.
	 * 
	 * @param aSourceColumns An array of IColumns containing the source columns for the new mapping
	 * @param aTargetColumns An array of IBusinessRuleFlowColumns containing the target columns for the new mapping
	 * @param sType A string representing the Type of the new mapping
	 * @param oExpression An IExpression to use for the expression on the new Business Rule Mapping. This value can be null.
	 * 
	 * @see IBusinessRuleMappingsContainer#addMapping(com.ralnoro.etl.models.data.IColumn[], com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn[], java.lang.String, com.ralnoro.etl.models.job.IExpression)
	 */
	public IBusinessRuleMapping addMapping(IColumn[] aSourceColumns, IBusinessRuleFlowColumn[] aTargetColumns, String sType, IExpression oExpression) {
		startCompoundUndoable();
		try {			
			IBusinessRuleMapping mapping = createNewBusinessRuleMapping();
			
			// A single target names the mapping after that column; several targets give a generic
			// name.
			mapping.setName(aTargetColumns.length == 1 ? aTargetColumns[0].getName() : "BusinessRuleMapping") ;   //$NON-NLS-1$			 
			mapping.setType(sType);
			
			mapping.setExpression(oExpression);
			for (int iSourceColumn=0;iSourceColumn<aSourceColumns.length;iSourceColumn++) {
				mapping.addSource(aSourceColumns[iSourceColumn]);
			}
			for (int iTargetColumn=0;iTargetColumn<aTargetColumns.length;iTargetColumn++) {
				mapping.addTargetBusinessRuleColumn(aTargetColumns[iTargetColumn]);
			}
			// Ordinary mappings that are BaseMapping instances get automatic typing, and
			// expressions are switched off since areExpressionsAllowed returns false.
			if (mapping.isOrdinary() && mapping instanceof BaseMapping) {
				BaseMapping ordinary = (BaseMapping)mapping; 
				ordinary.setAutoType(true);
				ordinary.setExpressionAllowed(areExpressionsAllowed());
			}
			addMapping(mapping);
			return mapping;
		} finally {
			endCompoundUndoable();
		}
	}
	
	public void removeMapping(IMapping mapping) {
		// Mappings replacing a column are never removed here, and nothing is removed while the
		// model is undoing.
		if (mapping instanceof BusinessRuleMapping && 
				((BusinessRuleMapping)mapping).getIsReplacingColumn())
			return;
		if (getModel().isUndoing())
			return;
		// Rule mappings leave the rule list, whose postRemove also removes them from the base
		// list, and stop notifying this transform; other mappings go to the base class.
		if (m_businessRuleMappings.contains(mapping) && mapping instanceof IBusinessRuleMapping) {
			m_businessRuleMappings.remove(mapping);
			mapping.removeNotifyListener(this);
		} else {
			super.removeMapping(mapping);
		}
	}
	
	public void mapAllBusinessRuleColumnsByName(ITable sourceTable, IBusinessRuleFlowTable inputTable) {
		// Case sensitivity comes from the source table; for example Amount and AMOUNT are mapped
		// only when it is not case sensitive.
		boolean caseSensitive = sourceTable.isCaseSensitive();
		for (IColumn column : sourceTable.getColumns()) {
			for (IBusinessRuleFlowColumn brfColumn : inputTable.getColumns()) {
				boolean toMap = false;
				if (caseSensitive) {
					toMap = column.getName().equals(brfColumn.getName());
				} else {
					toMap = column.getName().equalsIgnoreCase(brfColumn.getName());	
				}
				if (toMap)
					mapColumns(new IColumn[] {column}, new IBusinessRuleFlowColumn[] { brfColumn});	
			}
		}
	}
	
	public void mapColumns(IColumn[] aSources, IBusinessRuleFlowColumn[] aTargets) {
		// Uses the default mapping rules.
		mapColumns(aSources, aTargets, DefaultMappingRules.getRules());
	}
	
	public void mapColumns(IColumn[] aSources, IBusinessRuleFlowColumn[] aTargets, IMappingRule[] aRules) {
		startCompoundUndoable();
		try {
			IColumn[] aOneSource = new IColumn[1];
			IBusinessRuleFlowColumn[] aOneTarget = new IBusinessRuleFlowColumn[1];
			// Excluded target columns are skipped and excluded source columns are dropped from the
			// candidate pool first.
			List lExcludedTargetColumns = getListOfColumnsExcludedFromMapping();
			List lSources = new ArrayList(Arrays.asList(aSources));
			lSources.removeAll(getSourceColumnsExcludedFromMapping());
			
			for (int iTarget=0;iTarget < aTargets.length; iTarget++) {
				IBusinessRuleFlowColumn tgt = aTargets[iTarget];
				if (lExcludedTargetColumns.contains(tgt))
					continue;
				// A target that already has a mapping with it as its only target is left as it is.
				IBusinessRuleMapping mapping = findTargetMapping(tgt);
				aOneTarget[0] = tgt;
				boolean bUnmapped = mapping == null;
				// The first allowed source maps the target and leaves the pool, so each source
				// maps at most one target per call; sources A, B and unmapped targets X, Y give X
				// from A and Y from B.
				for(int iSource = 0; iSource < lSources.size() && bUnmapped; iSource++)
				{
					IColumn src = (IColumn)lSources.get(iSource);
					aOneSource[0] = src;
					if (isBusinessRuleMappingAllowed(aOneSource, aOneTarget))
					{
						addMapping(aOneSource, aOneTarget, "BusinessRule", null);
						bUnmapped=false;
						lSources.remove(src);
					}
				}
			}
		} finally {
			endCompoundUndoable();
		}
	}
	
	/**
	 * When a Source Table is added, automatically add mappings for the business rule
	 * source columns that match the source table columns by name.
	 */
	protected void addSourceTable(int portIndex, IDataObject table) {
		// After the base add, columns of the new table are mapped by name to the first flow input
		// table; the table must be an ITable.
		super.addSourceTable(portIndex, table);
		IBusinessRuleFlowTable brTable = getSourceBusinessRuleTable();
		if (brTable != null)
			mapAllBusinessRuleColumnsByName((ITable)table, brTable);
	}

	/**
	 * Matches only mappings with exactly one target, compared by reference, so a mapping to
	 * several columns never counts.
	 */
	private IBusinessRuleMapping findTargetMapping(IBusinessRuleFlowColumn colTarget)
	{
		for(IBusinessRuleMapping brMapping:getBusinessRuleMappingList())
		{
			IBusinessRuleFlowColumn[] aTargets = brMapping.getTargetsOfBusinessRuleColumn();
			if (aTargets.length == 1 && aTargets[0] == colTarget)
			{
				return brMapping;
			}
		}
		return null;
	}
	
	// disallow superclass behavior
	
	protected boolean validateBusinessRuleMapping() {
		return false;
	}
	
	/**
	 * Reports that a mapping exists on all target tables, so that check never fails for this
	 * transform.
	 */
	protected boolean doesMappingExistOnAllTargetTables() {
		return true;
	}
	
	/**
	 * Package-level bridges that let the rule list reach the superclass add and remove, which this
	 * class overrides.
	 */
	void parentAddMapping(int iMapping, IMapping mapping) {
		super.addMapping(iMapping, mapping);
	}
	
	void parentRemoveMapping(IMapping mapping) {
		super.removeMapping(mapping);
	}

	/////////////////////////////////////////////////////////////////////
	// Handles Business Rule Mapping List - mappings still owned by Transform model
	
	private RuleMappingList m_businessRuleMappings;

	// inner class implementation allows access to owned mappings
	private class RuleMappingList extends ModelList {
		
		/**
		 * Filter checked on every add; only BusinessRuleMapping objects pass.
		 */
		private IFilter m_addFilter;
		
		public RuleMappingList( AbstractPersistableObject owner) {
			// The list fires these three event types for its changes and saves only changed
			// objects; the load filter picks which associated feature maps it loads.
			super(owner, new String[] { "MappingsContainer:BusinessRuleMappingAdded",
					"MappingsContainer:BusinessRuleMappingRemoved",
					"MappingsContainer:BusinessRuleMappingChanged"}, ModelList.SAVE_CHANGED_OBJECTS);
			m_addFilter = new ListFilter();
			setAssociationItemFilter(new LoadFilter());
		}
		
		private IDataTransform getTransform() {
			return (IDataTransform)getOwner();
		}
		
		/**
		 * @see com.ralnoro.etl.models.impl.ModelList#createObjectFromOMRObject(com.ralnoro.etl.models.impl.OMRAdapter, com.ralnoro.metadata.remote.Root)
		 */
		protected IPersistableObject createObjectFromOMRObject(OMRAdapter omr, Root mdoObject) throws MdException, RemoteException {
			// Each loaded feature map becomes a BusinessRuleMapping with the same ID in the owning
			// transform's model.
			return new BusinessRuleMapping(mdoObject.getFQID(), BusinessRuleTransformModel.this.getModel());
		}
		
		public IBusinessRuleMapping[] getMappings() {
			List<IBusinessRuleMapping> lst = new ArrayList<IBusinessRuleMapping>();
			// Returns a new array with only the IBusinessRuleMapping entries.
			for(Object obj : toArray(new IBusinessRuleMapping[size()]) ) {
				if (obj instanceof IBusinessRuleMapping)
					lst.add((IBusinessRuleMapping)obj);
			}
			return lst.toArray(new IBusinessRuleMapping[lst.size()]);
		}
		
		/**
		 * @see com.ralnoro.etl.models.impl.ModelList#preLoad(java.lang.Object)
		 */
		protected void preLoad(Object obj) {
			((IBusinessRuleMapping)obj).setBusinessRuleFlowTable(getSourceBusinessRuleTable());
		}
		
		/**
		 * Every successful add is mirrored in the base mapping list.
		 */
		protected void postAdd(int i, Object obj) {
			parentAddMapping(i, (IBusinessRuleMapping)obj);
		}
		
		/**
		 * Every remove is mirrored in the base mapping list.
		 */
		protected void postRemove(Object obj) {
			parentRemoveMapping((IBusinessRuleMapping)obj);
		}

		/**
		 * Re-points every mapping to the given table, which may be null when the version has no
		 * input tables.
		 */
		public void setSourceBusinessRuleTable(IBusinessRuleFlowTable table) {
			for(IBusinessRuleMapping mapping : getMappings()) {
				mapping.setBusinessRuleFlowTable(table);
			}
		}
		
		public void add(int iObj, Object obj) {
			// Objects rejected by the add filter are dropped without notice.
			if (!m_addFilter.pass(obj))
				return;
			super.add(iObj, obj);
		}	
		
		/**
		* Filter used by the Mapping List to validate objects passed to add().
		*/
		private class ListFilter implements IFilter
		{
			public ListFilter()
			{
			}

			public boolean pass(Object obj)
			{
				return obj instanceof BusinessRuleMapping;
			}
		}
		
		/**
		 * Filter that only passes Business Rules mappings
		 */
		private class LoadFilter implements IFilter
		{

			public LoadFilter()
			{

			}

			public boolean pass(Object obj)
			{
				// Accepts only feature maps whose transform role is CM_NAME; if reading the role
				// throws RemoteException, that is logged and the map is rejected.
				if (!(obj instanceof FeatureMap))
					return false;
				FeatureMap mapping = (FeatureMap)obj;
				try {
					if (CM_NAME.equals(mapping.getTransformRole()))
						return true;
				} catch (RemoteException e) {
					ModelLogger.getDefaultLogger().debug(e);
				}
				return false;
			}
		}
	}
}
