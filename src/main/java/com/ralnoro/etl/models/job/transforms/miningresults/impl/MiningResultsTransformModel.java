package com.ralnoro.etl.models.job.transforms.miningresults.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.miningresults.IMiningResult;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MiningResult;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

public class MiningResultsTransformModel extends AbstractDataTransform
{
	private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.MiningResults";
	private static final String TRANSFORMATION_ROLE = "com.ralnoro.wadmin.visuals.MiningResults";
	private static final String ARM_DISPLAY_NAME = "ModelScoring";
	
	/* Descriptions that mark the generated columns */
	private static final String GEN_MODEL_KEY = "Generated ModelKey Column";
	private static final String GEN_DATE_TIME = "Generated DateTime Column";
	private static final String GEN_DATE = "Generated Date Column";

	
	/**
	 * Event fired when a mining result is changed.
	 */
	public static final String MINING_RESULT_CHANGED = "MiningResultTransformModel:MiningResultChanged";

	private static final String MiningResults_OPTIONS = "ModelScoring";
	private static final String CM_NAME = "ModelScoring";

	
	private IMiningResult m_oMiningResult;
	private IPhysicalTable m_generatedTable;

	/**
	 * Constructs a new instance of MiningResultsTransformModel.
	 * @param id The unique ID of the transforms.
	 * @param model The IModel instance to use with the transform.
	 */
	public MiningResultsTransformModel(String id, IModel model)
	{
		super(id, model);
	}
	
	/**
	 * Returns the fixed type ID for this transform.
	 * @return The fixed type ID for this transform.
	 */
	public static String getTransformTypeID()
	{
		return TRANSFORMATION_CLASS;
	}
	
	/**
	 * Returns the constant textual role for Mining Results Transforms.
	 * @return The constant textual role for Mining Results Transforms.
	 */
	protected String getTransformRole()
	{
		return TRANSFORMATION_ROLE;
	}
	
	/**
	 * Returns the constant class for this type of transformation.
	 * @return The constant class for this type of transformation.
	 */
	protected String getTransformClass()
	{
		return TRANSFORMATION_CLASS;
	}
	
	/**
	 * Returns the default display name for Mining Results Transform.
	 */
	protected String getDefaultName()
	{
		return RB.getStringResource("MiningResultsTransformModel.Name.txt");
	}
	
	/**
	 * Returns the display type of this transform.
	 * @return The display type of this transform.
	 */
	public String getDisplayType()
	{
		return RB.getStringResource("MiningResultsTransformModel.DisplayType.txt");
	}

	/**
	 * Returns the absolute name of the transform.
	 */
	public String getAbsoluteName()
	{
		return "ModelScoring";
	}
	
	/**
	 * Adds default initial settings to the transform.
	 */
	public void addDefaultSettings()
	{
		addNewWorkTable();
	}
	
	/**
	 * Returns true if the model has changed.
	 */
	public boolean isChanged()
	{
		return super.isChanged();
	}

	/**
	 * Returns the target tables -- this will be the input table of the mining result, if any.
	 */
	public ITable[] getTargetTables()
	{
		// An empty array is returned instead of null when no result or input table exists.
		if (m_oMiningResult == null) return new ITable [0];
		
		ITable miningTable = m_oMiningResult.getInputTable();
		
		if (miningTable != null)
		{
			return new ITable [] {miningTable};
		}
		
		return new ITable[0];
	}
	
	/**
	 * Returns true if the transform is complete.  To be complete, we must have a mining result.
	 * @return Returns true if the transform is complete.
	 */
	public boolean isComplete()
	{		
		return super.isComplete() && getMiningResult() != null;				
	}
	
	/**
	 * Returns the list of reasons for the transform being incomplete.
	 * @return The list of reasons for the transform being incomplete.
	 */
	public List getReasonsIncomplete()
	{
		List lReasons = super.getReasonsIncomplete();
		
 		if (getMiningResult() == null)
		{
			lReasons.add(RB.getStringResource("MiningResultsTransformModel.ReasonIncomplete.NoMiningResultSelected.txt"));
		}

		return lReasons;
	}
	
	/**
	 * Saves to an OMR object.
	 * @param omr The OMRAdapter to use.
	 * @throws MdException if an error occurs saving to the OMR object.
	 * @throws RemoteException if an OMR error occurs.
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// Nothing is written when the model is unchanged, including the mining result.
		if (!isChanged()) return;
		
		// The generated-columns table is queued for deletion on every save, so it is never kept in
		// metadata alongside the transform.
		if (m_generatedTable != null)
		{
			/* Explicitly send generated table to getDeletedObjects */
			getDeletedObjects().add(m_generatedTable);
		}
		
		super.saveToOMR(omr);
		ClassifierMap mdoCM = getClassifierMapObject(omr);
		mdoCM.setTransformRole("ModelScoring");
		List lSourceSpecifications = mdoCM.getSourceSpecifications();
		// The source specifications are cleared and then rebuilt, so the classifier map holds at
		// most this one mining result after a save.
		lSourceSpecifications.clear();

		if (m_oMiningResult != null)
		{
			// The mining result is saved before it is acquired, so the MiningResult object that
			// gets linked reflects its current state.
			m_oMiningResult.saveToOMR(omr);
			MiningResult mdoResult = (MiningResult)omr.acquireOMRObject(m_oMiningResult);
			lSourceSpecifications.add(mdoResult);
		}

		setChanged(false);
	}
	
	/**
	 * Loads from the given OMR adapter.
	 * @param omr The OMRAdapter to use.
	 * @throws MdException if an OMR MdException occurs.
	 * @throws RemoteException if an OMR remote error occurs.
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.loadFromOMR(omr);
		ClassifierMap mdoCM = getClassifierMapObject(omr);
		AssociationList lSourceSpecs = mdoCM.getSourceSpecifications();
		
		// Only MiningResult entries are taken. If several are present, the last one wins.
		for (int iSource = 0; iSource < lSourceSpecs.size(); iSource++)
		{
			if (lSourceSpecs.get(iSource) instanceof MiningResult)
			{
				m_oMiningResult = (IMiningResult)omr.acquireObject((Root)lSourceSpecs.get(iSource));
				m_oMiningResult.loadFromOMR(omr);
			}
		}
		
		setChanged(false);
	}
	
	/**
	 * Finds a column in the list that matches the given column by name, type and length.
	 * @param lColumns the List() of columns.
	 * @param oColumn The column to look for.
	 * @return The matching column from the list if a match is found, otherwise null.
	 */
	private IColumn findColumnInList(List lColumns, IColumn oColumn)
	{
		int nColumns = lColumns.size();
		
		for (int iColumn = 0; iColumn < nColumns; iColumn++)
		{
			IColumn oRequiredColumn = (IColumn)lColumns.get(iColumn);
			
			// A match needs the same name, type and length. Among several matches the first in the
			// list is returned.
			if (oColumn.getColumnName(false).equals(oRequiredColumn.getColumnName(false)))
			{
				if ((oColumn.getType() == oRequiredColumn.getType()) &&
					(oColumn.getLength() == oRequiredColumn.getLength()))
				{
					return oRequiredColumn;
				}
			}
		}		
		
		return null;		
	}
	
	/**
	 * Returns the generated code segment for this transform.
	 * @param codeSegment The code segment to add the code to.
	 * @return the generated code segment for this transform
	 * @throws CodegenException if an error occurs during the Code Gen process.
	 * @throws MdException if an OMR MdException occurs.
	 */
	protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException,
		BadServerDefinitionException, BadLibraryDefinitionException, ServerException
	{
		super.getGeneratedCode(codeSegment);
		
		if (getMiningResult() == null) return codeSegment;
		
		if (!getMiningResult().getSourceCodeType().equalsIgnoreCase("SAS Program"))
		{
			// Only the first data source and the first data target are used, and both are cast to
			// IPhysicalTable. A transform with no source or target fails here, before the null
			// checks further down are reached.
			IPhysicalTable source = (IPhysicalTable)getDataSources()[0];
			IPhysicalTable target = (IPhysicalTable)getDataTargets()[0];
	
			String sourceCode = null;
			ITable mappingTarget = null;
						
			IMiningResult miningResult = getMiningResult();        
				
			mappingTarget = miningResult.getInputTable();
			sourceCode = miningResult.getSourceCode();
		
			List lMapSourceColumns = new ArrayList();
			IColumn[] aSourceColumns = source.getColumns();
			List lTargetColumns = new ArrayList();
			lTargetColumns.addAll(Arrays.asList(target.getColumns()));
			List lRequiredSourceColumns = new ArrayList();
			if (mappingTarget != null) lRequiredSourceColumns.addAll(Arrays.asList(mappingTarget.getColumns()));
			
			// This collects target columns that match a source column by name, type and length but
			// that the mining result's input table does not define. They are passed to the mapping
			// step so it carries them through to the scoring data step.
			for (int iSourceColumn = 0; iSourceColumn < source.getColumnCount(); iSourceColumn++)
			{
				IColumn sourceColumn = aSourceColumns[iSourceColumn];
				IColumn oTargetColumn = findColumnInList(lTargetColumns, sourceColumn);
				
				if (oTargetColumn != null)
				{
					IColumn oRequiredColumn = findColumnInList(lRequiredSourceColumns, sourceColumn);
					if (oRequiredColumn == null)
					{
						lMapSourceColumns.add(oTargetColumn);
					}
				}
			}
			
			boolean bMappingNeeded = false;
			String mappingStepOutputName = "";
			if (source != null && mappingTarget != null)
			{
				bMappingNeeded = isMappingNeeded(codeSegment.isQuoting(), source, mappingTarget, null, true);
			}
			
			if (bMappingNeeded)
			{
				// The mapping step writes to a new work table, and the data step below reads it
				// through "set &SYSLAST". Without mapping, &SYSLAST is whatever data set the job
				// created last, so this step depends on running right after its source is
				// produced.
				mappingStepOutputName = codeSegment.getUniqueWorkTableName(true, 0);
				getOrdinaryMappingCode(codeSegment, source, mappingTarget,
					mappingStepOutputName,
					"&SYSLAST",
					getTableOptionObject(source, true).getTableOptions(codeSegment.getCurrentServer()),
					null,
					true,
					true,
					true,
					(IColumn[])lMapSourceColumns.toArray(new IColumn[lMapSourceColumns.size()]),
					null,
					false,
					null,
					null,
					null);
			}
				
			IColumn[] columns = target.getColumns();
			// Every target column goes into the keep list, including generated ones, so they must
			// be assigned in the step or they are written as missing.
			String keepColumns = codeSegment.makeColumnList(columns, "   ", codeSegment.isQuoting(), " ");
			StringBuffer extraColumnsList = new StringBuffer();
			for (int iColumn = 0; iColumn < columns.length; iColumn++)
			{
				IColumn column = columns[iColumn];
				String colName = column.getName();
				String colDesc = column.getDescription();
				
				// Generated columns are recognised only by their description text, which must
				// equal the constants set in createGeneratedColumnsTable. A column named ModelKey
				// with any other description gets no assignment.
				if (colDesc.equals(GEN_MODEL_KEY))
				{
					String sKeyForCodeGen = miningResult.getModelKey();
					// An empty model key falls back to the result's key. If both are null or
					// empty, nothing is emitted and the column keeps its missing value.
					if (sKeyForCodeGen == null || sKeyForCodeGen.length() == 0)
					{
						sKeyForCodeGen = miningResult.getKey();
					}
					
					if (sKeyForCodeGen != null && sKeyForCodeGen.length() > 0)
					{
						// For a column named ModelKey of length 36, this emits "length ModelKey
						// $36;" followed by the assignment of the key in double quotes.
						extraColumnsList.append("length ").append(colName).append(" $")
							.append(Integer.toString(column.getLength())).append(";\n");
						extraColumnsList.append(colName).append(" = \"")
							.append(sKeyForCodeGen).append("\";\n");
					}
				}
				else if (colDesc.equals(GEN_DATE_TIME))
				{
					extraColumnsList.append(colName).append(" = ").append("datetime();\n");
				}
				else if (colDesc.equals(GEN_DATE))
				{
					extraColumnsList.append(colName).append(" = ").append("date();\n");
				}
			}
				
			genTableDelete(codeSegment, target);
			
			codeSegment.addSourceCode("data ").addSourceCode(target.getFullNameQuotedAsNeeded(codeSegment)).addSourceCode("\n")
				.addSourceCode("        (keep = ").addSourceCode(keepColumns);
			
			String targetTableOptions = getTableOptionObject(target, false).getTableOptions(codeSegment.getCurrentServer());
			if (targetTableOptions.length() > 0)
			{
				codeSegment.addSourceCode("\n").addSourceCode("         ").addSourceCode(targetTableOptions);
			}
			
			codeSegment.addSourceCode(") \n");
			
			if (target.isView())
			{
				codeSegment.addSourceCode("    / view = ").addSourceCode(target.getFullNameQuotedAsNeeded(codeSegment));
			}
			
			codeSegment.addSourceCode("; \n\n");
			codeSegment.addSourceCode("set &SYSLAST");
		
			ITransformTableOptions sourceTableOptionsObject = getTableOptionObject(source, true);
			// Source table options are appended only when they are non-empty, which avoids a stray
			// space before the semicolon.
			if (sourceTableOptionsObject.getTableOptions(codeSegment.getCurrentServer()).length() > 0)
			{
				codeSegment
					.addSourceCode(" ")
					.addSourceCode(sourceTableOptionsObject.getTableOptions(true, codeSegment.getCurrentServer()));
			}
			codeSegment.addSourceCode("; \n\n");
			
			codeSegment.addSourceCode(extraColumnsList.toString()).addSourceCode("\n");
			if (miningResult.getSourceCode() != null)
			{
				codeSegment.addSourceCode(miningResult.getSourceCode());
			}
			
			/* End Data Step */
			codeSegment
				.unIndent().addSourceCode("\n")
				.addSourceCode("run; \n\n");
			
			// The mapping work table is dropped only when the target is a table. A view reads its
			// input each time it is used, so deleting the work table would leave the view with
			// nothing to read.
			if (bMappingNeeded && !target.isView())
			{
				codeSegment.genTableDelete(mappingStepOutputName);
			}
		}
		else
		{
			IPhysicalTable source = (IPhysicalTable)getDataSources()[0];
		
			if (source != null)
			{
				codeSegment.addSourceCode("%let _INPUT = ").addSourceCode(source.getFullNameQuotedAsNeeded(codeSegment))
					.addSourceCode(";\n");
			}
			
			IPhysicalTable target = (IPhysicalTable)getDataTargets()[0];
			
			if (target != null)
			{
				codeSegment.addSourceCode("%let _OUTPUT = ").addSourceCode(target.getFullNameQuotedAsNeeded(codeSegment))
					.addSourceCode(";\n\n");
			}

			// For the "SAS Program" result type, the mining code is expected to read &_INPUT and
			// write &_OUTPUT itself. No data step wrapper or column mapping is generated.
			if (getMiningResult().getSourceCode() != null)
			{
				codeSegment.addSourceCode(getMiningResult().getSourceCode());	
			}
		}

		// Both branches end by setting the return code from &syserr, so a failure in the scoring
		// code is reported to the job.
		codeSegment.genRCSetCall("&syserr");
		
		return codeSegment;
	}
	
	/**
	 * Returns the chosen mining result.
	 * @return The chosen mining result.
	 */
	public IMiningResult getMiningResult()
	{
		return m_oMiningResult;
	}
	
	/**
	 * Sets the current chosen mining result.
	 * @param miningResult The chosen mining result.
	 */
	public void setMiningResult(IMiningResult miningResult)
	{
		// The undo record is built before the field is assigned, so its constructor captures the
		// previous result.
		if (isUndoSupported())
		{
			undoableEditHappened(new ChangeMiningResultUndoable(miningResult));
		}
		m_oMiningResult = miningResult;
		fireModelChangedEvent(MINING_RESULT_CHANGED, this);
	}
	
	/**
	 * Replaces the target table of the model with the given new table.
	 * @param oldTable The table that's being replaced.
	 * @param newTable The table to replace with.
	 * @param columnsMap The columns map.
	 */
	public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap)
	{
		// The removal and the addition form one compound undo step. The finally block closes it
		// even when either call throws.
		startCompoundUndoable();
		
		try
		{
			removeDataTarget(oldTable);
			addDataTarget(newTable);
		}
		finally
		{
			endCompoundUndoable();
		}
	}		
	
	/**
	 * Create table with the date, datetime, and modelkey columns
	 * @param sModelKey The model key
	 * @return the newly created table holding the generated columns
	 */
	public ITable createGeneratedColumnsTable(String sModelKey)
	{
		// create output table
		ITable oTable = getModel().getObjectFactory().createNewPhysicalTable(getID());
		// All three columns share one new table, and that table is remembered so saveToOMR can
		// discard it.
		oTable.setName("Generated Columns");

		// create date column
		IColumn oDate = getModel().getObjectFactory().createNewColumn(getID());
		oDate.setLength(8);
		oDate.setName("Date");
		oDate.setDescription(GEN_DATE);
		oDate.setType(BaseColumn.TYPE_NUMERIC);
		oDate.setFormat("MMDDYY10.");

		IColumn oDateTime = getModel().getObjectFactory().createNewColumn(getID());
		oDateTime.setLength(8);
		oDateTime.setName("DateTime");
		oDateTime.setDescription(GEN_DATE_TIME);
		oDateTime.setType(BaseColumn.TYPE_NUMERIC);
		oDateTime.setFormat("DATETIME20.");
		
		IColumn oModelKey = getModel().getObjectFactory().createNewColumn(getID());
		// The length of 36 matches the $36. format, and it is the length written into the
		// generated length statement.
		oModelKey.setLength(36);
		oModelKey.setName("ModelKey");
		oModelKey.setDescription(GEN_MODEL_KEY);
		oModelKey.setType(BaseColumn.TYPE_CHARACTER);
		oModelKey.setFormat("$36.");

		oTable.addColumn(oDate);
		oTable.addColumn(oDateTime);
		oTable.addColumn(oModelKey);
		
		m_generatedTable = (IPhysicalTable)oTable;

		return oTable;
	}

	private class ChangeMiningResultUndoable extends AbstractUndoableEdit
	{
		private IMiningResult m_oldMiningResult;
		private IMiningResult m_newMiningResult;
		
		public ChangeMiningResultUndoable(IMiningResult MiningResult)
		{
			// The current result is read here, so this edit has to be created before the model
			// field changes.
			m_oldMiningResult = getMiningResult();
			m_newMiningResult = MiningResult;
		}
		
		public void undo()
		{
			super.undo();
			setMiningResult(m_oldMiningResult);
		}
		
		public void redo()
		{
			super.redo();
			setMiningResult(m_newMiningResult);
		}
		
		public void die()
		{
			// The references are released so a discarded edit does not keep mining results
			// reachable.
			m_newMiningResult = null;
			m_oldMiningResult = null;
		}
	}		
}
