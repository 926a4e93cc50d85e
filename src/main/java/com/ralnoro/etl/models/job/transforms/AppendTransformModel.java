/*
 * Generates code that stacks the rows of every source table into one target table or view, and
 * keeps one-to-one column mappings between sources and target. getGeneratedCode walks the sources,
 * checks that each exists, and either routes it through ordinary mapping code into a work table or
 * names it directly with its table options. It then deletes the target and writes a data step
 * whose set statement lists all those names, followed by a keep list of the target columns.
 * propagateColumnsImpl and mapColumns build or extend ONETOONE mappings inside compound undoable
 * blocks. The inner AppendMapping class restricts mappings to that type and judges completeness
 * and warnings by column type and length, calling back into the outer isExpressionNeeded.
 */
package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.BaseMapping;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AppendTransformModel
      extends AbstractDataTransform
{
   /**
    * The same string serves as the class identifier, which getTransformTypeID also returns, and as
    * the role.
    */
   private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.Append";
   private static final String TRANSFORMATION_ROLE = "com.ralnoro.wadmin.visuals.Append";
   private static final String ARM_DISPLAY_NAME = "Append";

   public AppendTransformModel(String id, IModel model)
   {
      super( id, model );
      // Registers the condition action set id at construction, so it is already listed when
      // addDefaultSettings loads templates.
      createConditionActionSetTemplates();
   }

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
      return RB.getStringResource( "AppendTranformModel.Name.txt" );
   }
   public String getDisplayType()
   {
      return RB.getStringResource( "AppendTransformModel.DisplayType.txt" );
   }
   public String getAbsoluteName()
   {
      return ARM_DISPLAY_NAME;
   }

	protected ICodeSegment getGeneratedCode( ICodeSegment codeSegment )
	         throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
	{
		// Inherited generation writes to the same segment first, so its output precedes the append
		// step.
		super.getGeneratedCode( codeSegment );

		// Only the first data target is used, and it must be a physical table for this cast.
		IPhysicalTable targetTable = (IPhysicalTable)getDataTargets()[0];

		// Collects, in source order, the dataset names that will follow "set".
		List datasetNames = new ArrayList();
		IDataObject[] sourceTables = getDataSources();
		for (int i = 0; i < sourceTables.length; i++)
		{
			IPhysicalTable sourceTable = (IPhysicalTable)sourceTables[i];
			ITransformTableOptions sourceTableOptions = getTableOptionObject(sourceTable,true);
			String sourceTableName = sourceTable.getFullNameQuotedAsNeeded(codeSegment);
			// A fresh work table name is drawn for each source, though only the mapping branch
			// uses it.
			String workTableName = "work."+codeSegment.getUniqueWorkTableName();
			// The existence check result goes into dbxrc, which the following
			// DIS_CTABLEDOESNOTEXIST condition check acts on.
			codeSegment.genTableExist( sourceTableName, "dbxrc" );
			sourceTable.getDBMSType().genCodeConditionCheck( codeSegment, "DIS_CTABLEDOESNOTEXIST", this, sourceTable );
			// When columns need mapping, the source is first copied through mapping code into the
			// work table, and that work table is appended instead of the source.
			boolean mappingNeeded = isMappingNeeded(codeSegment.isQuoting(), sourceTable, targetTable);
			if (mappingNeeded)
			{
				getOrdinaryMappingCode( codeSegment, sourceTable, targetTable, 
												workTableName, sourceTableName, 
												sourceTableOptions.getTableOptions(codeSegment.getCurrentServer()), null,
												true,
												true,
												true,
												null,
												null,
												false,
												null,
												null,
												null );
				datasetNames.add(workTableName);//Will need to create work table
			}
			else //no mapping needed
         if (sourceTableOptions.getTableOptions(codeSegment.getCurrentServer()).length() == 0)
			{
				datasetNames.add(sourceTableName);
			}
			else
			{
				StringBuffer fullSourceTableName = new StringBuffer();
				fullSourceTableName.append( sourceTableName );
            fullSourceTableName.append( sourceTableOptions.getTableOptions( true, codeSegment.getCurrentServer() ) );
				datasetNames.add(fullSourceTableName.toString());
			}
		}

		String targetTableName = targetTable.getFullNameQuotedAsNeeded(codeSegment);
		// The target is deleted before the data step recreates it.
		genTableDelete(codeSegment, targetTable);

		codeSegment.addSourceCode("data ").addSourceCode(targetTableName);
		ITransformTableOptions targetOptions = getTableOptionObject(targetTable,false);
      if (targetOptions.getTableOptions( codeSegment.getCurrentServer() ).length() > 0)
		{
			codeSegment.indent()
					.addSourceCode(targetOptions.getTableOptions( true, codeSegment.getCurrentServer() ))
                  .addSourceCode(" \n")
					.unIndent();
		}
		// For a view target, " / view=" names the same target, so the data step defines a view
		// rather than storing rows.
		boolean createView = targetTable.isView();
		if (createView)
		{
			codeSegment.addSourceCode(" / view=").addSourceCode(targetTableName);
		}
		codeSegment.addSourceCode(";\n")
						.indent().addSourceCode("set ");

		// For names A, B and work.W1 this writes "set A", then "B" and "work.W1" on indented
		// continuation lines, before the closing semicolon.
		for (int i = 0; i < datasetNames.size(); i++)
		{
			if (i > 0)
				codeSegment.addSourceCode("\n    ");
			codeSegment.addSourceCode((String)datasetNames.get(i));
		}
      codeSegment.addSourceCode(";\n");
      
      List targetTableColumns = Arrays.asList( targetTable.getColumns() );
      // The keep list limits output to the target's columns, so extra source columns are dropped;
      // an empty list emits no keep statement.
      String targetKeepList = codeSegment.makeColumnList( targetTableColumns, " ", codeSegment.isQuoting() );
      if (targetKeepList.length() > 0)
      {
         codeSegment.addSourceCode("keep ").addSourceCode(targetKeepList.toString()).addSourceCode( "; \n" );
      }
      codeSegment.unIndent().addSourceCode("run;\n\n");

		// Sets the step return code from &syserr.
		codeSegment.genRCSetCall("&syserr");
		return codeSegment;
	}   

   protected void createConditionActionSetTemplates()
   {
      getDefinedConditionActionSetUniqueIds().add( "DIS_SETTABLENOEXIST" );
   }
   public void addDefaultSettings() throws MdException, RemoteException
   {
      // The default work table is made a view by addNewWorkTable below, then condition action
      // templates are loaded.
      addNewWorkTable();
      loadConditionActionSetTemplatesFromOMR();
   }
   public IWorkTable addNewWorkTable()
   {
      // Creation and setView undo as one step; finally ends the compound block even if creation
      // throws.
      startCompoundUndoable();
      try
      {
         IWorkTable table = super.addNewWorkTable();
         table.setView( true );
         return table;
      }
      finally
      {
         endCompoundUndoable();
      }
   }
	public void replaceTargetTable( ITable oldTable, ITable newTable, Map columnsMap )
	{
		super.replaceTargetTable(oldTable,newTable,columnsMap);
	}
	protected boolean areExpressionsAllowed()
	{
		return false;
	}
	/**
	 * For each non-excluded source column, looks for a target column of the same name, matching
	 * case only if the target table is case sensitive. Forward: an existing match only gains the
	 * source in its ONETOONE mapping; a missing one is copied into the target and mapped source to
	 * target. Backward, the new column becomes a source of the given column's existing ONETOONE
	 * mapping, or a new mapping is made. Returns only the newly created columns.
	 */
	protected IColumn[] propagateColumnsImpl( IColumn[] aSourceColumns, ITable tblTarget, List lExcludedColumns, boolean bForward )
	{
		IObjectFactory factory = getObjectFactory();
		// One-element arrays reused for each addMapping call.
		IColumn[] aSource = new IColumn[1];
		IColumn[] aTarget = new IColumn[1];
		
		startCompoundUndoable();
		try
		{		
			IColumn[] aTargetColumns = tblTarget.getColumns();
			List lNewTargetColumns = new ArrayList();
			boolean bCaseSensitive = tblTarget.isCaseSensitive();
			for (int iColumn = 0; iColumn < aSourceColumns.length; iColumn++)
			{
				IColumn colSource = aSourceColumns[iColumn];
				if (! lExcludedColumns.contains( colSource ))
				{
					IColumn colTarget = findNameInColumns( colSource.getName(), aTargetColumns, bCaseSensitive );
					if (colTarget != null) //already exists
					{
						if (bForward) //add the source column to an existing mapping for the target
						{
							// A source joins only if types match and it fits: length 8 into 12
							// joins, 12 into 8 is skipped.
							if (colSource.getType() == colTarget.getType() && colSource.getLength() <= colTarget.getLength())
							{
								IMapping mapping = getOrdinaryMappingsForTargetColumn( colTarget );
								if (mapping != null)
								{
									if (mapping.getType().equals( "ONETOONE" ))
									{
										if (! mapping.containsInSources( colSource ))
											mapping.addSource(colSource);
									}
								}
							}
						}
					}
					else //need a new target
					{
						colTarget = factory.createNewColumn( tblTarget.getID() );
						aSourceColumns[iColumn].deepCopy(colTarget);
						tblTarget.addColumn(colTarget);
						lNewTargetColumns.add(colTarget);
						if (bForward)
						{
							aSource[0] = colSource;
							aTarget[0] = colTarget;
							addMapping(aSource, aTarget, "ONETOONE", null);
						}
						else
						{
							// reuse an existing one-to-one mapping of the column if there is one
							IMapping mapping = getOrdinaryMappingsForTargetColumn( colSource );
							if (mapping != null && mapping.getType().equals( "ONETOONE" ))
							{
								mapping.addSource(colTarget);
							}
							else
							{
								aSource[0] = colTarget;
								aTarget[0] = colSource;
								addMapping(aSource, aTarget, "ONETOONE", null);
							}
						}
					}
				}
			}
			return (IColumn[])lNewTargetColumns.toArray( new IColumn[lNewTargetColumns.size()] );
		}
		finally
		{
			endCompoundUndoable();
		}
	}
	/**
	 * Returns the first column whose name matches, or null when none does.
	 */
	private IColumn findNameInColumns(String sName, IColumn[] aColumns, boolean bCaseSensitive)
	{
		for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
		{
			String sColumnName = aColumns[iColumn].getName();
			boolean bEquals = bCaseSensitive ? sColumnName.equals( sName ) : sColumnName.equalsIgnoreCase( sName );
			if (bEquals)
				return aColumns[iColumn];
		}
		return null;
	}
	/**
	 * Gives each non-excluded target at most one source per call: the first remaining source that
	 * some rule can map without expression text. Rules that carry an expression are ignored. A
	 * matched source is removed from the list, so it cannot feed a later target.
	 */
	public void mapColumns( IColumn[] aSources, IColumn[] aTargets, IMappingRule[] aRules )
	{
		startCompoundUndoable();
		try
		{		
			IColumn[] aOneSource = new IColumn[1];
			IColumn[] aOneTarget = new IColumn[1];
	
			List lExcludedTargetColumns = getListOfColumnsExcludedFromMapping();
			List lSources = new ArrayList(Arrays.asList(aSources));
			lSources.removeAll( getSourceColumnsExcludedFromMapping() );
			for (int iTarget = 0; iTarget < aTargets.length; iTarget++)
			{
				IColumn tgt = aTargets[iTarget];
				if (! lExcludedTargetColumns.contains( tgt ))
				{
					IMapping mapping = findTargetMapping( tgt );
					boolean bBreak = false;
					// bBreak stops both the source and rule loops once a match is made, so
					// removing src from lSources does not disturb further iteration.
					for (int iSource = 0; iSource < lSources.size() && ! bBreak; iSource++)
					{
						IColumn src = (IColumn)lSources.get(iSource);
						for (int iRule = 0; iRule < aRules.length && ! bBreak; iRule++)
						{
							if (aRules[iRule].canMap(src, tgt))
							{
								String sExpression = aRules[iRule].getExpressionText();
								if (sExpression == null || sExpression.length() == 0)
								{
									if (mapping == null)
									{
										aOneSource[0] = src;
										aOneTarget[0] = tgt;
										mapping = addMapping(aOneSource, aOneTarget, "ONETOONE", null);
									}
									else if (! mapping.containsInSources( src ))
										mapping.addSource( src );
									bBreak = true;
									lSources.remove( src );
								}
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
	 * An expression is needed when there are no sources, not exactly one target, or any source
	 * type differs from the target's; lengths are not compared.
	 */
	protected boolean isExpressionNeeded( IColumn[] aSources, IColumn[] aTargets )
	{
		if (aSources.length == 0 || aTargets.length != 1)
			return true;
		for (int iSource = 0; iSource < aSources.length; iSource++)
		{
         if( aSources[iSource].getType() != aTargets[0].getType() )
				return true;
		}
		return false;
	}

	/**
	 * Returns the object already loaded under this FQID, which must be an AppendMapping; otherwise
	 * creates one and loads it from metadata.
	 */
	protected IMapping createMapping( OMRAdapter omr, FeatureMap mdoFM ) throws MdException, RemoteException
	{
		IModel mdl = getModel();
		AppendMapping mapping = (AppendMapping)mdl.getObject( mdoFM.getFQID() );
		if (mapping != null)
			return mapping;
		mapping = new AppendMapping( mdoFM.getFQID(), mdl );
		mapping.loadFromOMR( omr );
		return mapping;
	}
   protected String getClassifierMapType()
   {
      return "Select";
   }
	public IMapping createNewMapping()
	{
		return new AppendMapping( getModel().createIDForNewObject( getID() ), getModel() );
	}
	/**
	 * Any number of sources may be appended.
	 */
	protected int getMaximumDataSourceCount()
	{
		return Integer.MAX_VALUE;
	}
	/**
	 * Mapping fixed to type ONETOONE with expressions disallowed.
	 */
	public class AppendMapping extends BaseMapping
	{
		public AppendMapping( String sID, IModel model )
		{
			super( sID, model );
			setTypeImpl( "ONETOONE" );
			setExpressionAllowed( false );
		}
		/**
		 * Rejects any type other than ONETOONE; ONETOONE itself changes nothing, since the
		 * constructor already set it.
		 */
		public void setType( String sType )
		{
			if (! "ONETOONE".equals(sType))
				throw new IllegalArgumentException( "Illegal type for append mapping: " + sType );
		}
		/**
		 * Whatever type the metadata holds, the mapping is forced to ONETOONE.
		 */
		protected void loadTypeFromOMR( FeatureMap mdoFM ) throws RemoteException
		{
			setTypeImpl( "ONETOONE" );
		}
		public boolean isComplete()
		{
			// Complete means at least one source, exactly one target, no expression, and every
			// source type equal to the target type.
			return isSourceAndTargetComplete() && getExpression() == null && ! isExpressionNeeded();
		}
		protected boolean isExpressionNeeded()
		{
			if (! isSourceAndTargetComplete())
				return true;
			return AppendTransformModel.this.isExpressionNeeded( getSources(), getTargets() );
		}

		protected boolean isSourceAndTargetComplete()
		{
			return getSourceCount() >= 1 && getTargetCount() == 1;
		}
		/**
		 * Reasons can accumulate: no sources and two targets give two reasons. A TypeMismatch
		 * entry is added once per mismatched source, so two mismatched sources add it twice.
		 */
		public List getReasonsIncomplete()
		{
			List lReasons = new ArrayList();
			if (getSourceCount() == 0)
				lReasons.add( RB.getStringResource("AppendTransformModel.AppendMapping.ReasonIncomplete.MissingSource.txt") );
			if (getTargetCount() > 1)
				lReasons.add( RB.getStringResource("AppendTransformModel.AppendMapping.ReasonIncomplete.TooManyTargets.txt") );
			if (getTargetCount() == 0)
				lReasons.add( RB.getStringResource("AppendTransformModel.AppendMapping.ReasonIncomplete.MissingTarget.txt") );
			if (getTargetCount() == 1)
			{
				IColumn[] aSources = getSources();
				IColumn[] aTargets = getTargets();
				for (int iSource = 0; iSource < aSources.length; iSource++)
				{
					if (aSources[iSource].getType() != aTargets[0].getType())
                  lReasons.add( RB.getStringResource("AppendTransformModel.AppendMapping.ReasonIncomplete.TypeMismatch.txt") );
				}
			}
			return lReasons;
		}
		/**
		 * Returns the message for the first offending source in order, checking type before length
		 * for each; null when no source offends or the target count is not one.
		 */
		public String getWarning()
		{
			if (getTargetCount() == 1)
			{
				IColumn[] aSources = getSources();
				IColumn[] aTargets = getTargets();
				for (int iSource = 0; iSource < aSources.length; iSource++)
				{
					if (aSources[iSource].getType() != aTargets[0].getType())
						return MessageFormat.format( RB.getStringResource("AppendTransformModel.AppendMapping.Warning.TypeMismatch.txt"), aSources[iSource].getName(), aTargets[0].getName() );
					if (aSources[iSource].getLength() > aTargets[0].getLength())
						return MessageFormat.format( RB.getStringResource("AppendTransformModel.AppendMapping.Warning.TargetTooShort.txt"), aSources[iSource].getName(), aTargets[0].getName() );
				}
			}
			return null;
		}
	}
}
