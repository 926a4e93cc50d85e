package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.visuals.expression.UserDefinedFunction;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * <p>
 * Defines the class for the DB2UDB/UNX PC server data type.
 * <p>
 * <p>ETL Models</p>
 * @see BaseDBMSType
 */
public class DB2UNXPCType extends BaseDBMSType	
{
	/**
	 * <p>
	 * The constructor sets the class action settings.
	 * </p>
	 */
	public DB2UNXPCType()
	{
		super();
		// Unquoted table names get the "U" action for this DBMS type.
		setUnquotedTableNameAction("U");
		setDBMSTempSupport( true );
	}
	
	/**
	 * <p>
	 * Returns the unique ID for this particular dbms.
	 * </p>
	 * @return the ID for this DBMS Type.
	 */
	@Override
	public int getDBMSTypeID() 
	{
		// Subclasses and callers may rely on this numeric ID to tell DBMS types apart, so it must
		// stay unique.
		return DB2_DBMS_TYPE;
	}
	
	/**
	 * <p>
	 * Returns "DB2".
	 * </p>
	 * @return "DB2".
	 */
	@Override
	public String getDBMSTypeName() 
	{
		return "DB2";
	}
	
	/**
	 * <p>
	 * Returns true.
	 * </p>
	 * @return boolean
	 */
	@Override
	public boolean isModelManagerFunctionSetsSupported() 
	{
		return true;
	}

	/**
	 * <p>
	 * Returns true.
	 * </p>
	 * @return boolean
	 */
	@Override
	public boolean isNativeFunctionSetsSupported() 
	{
		return true;
	}

	/**
	 * <p>
	 * Returns the model manager projects query for DB2UDB.
	 * </p>
	 * @param library
	 * @param quotes
	 * @return StringBuffer
	 */
	@Override
	public StringBuffer getModelManagerProjectsQuery( ILibrary library , boolean quotes) 
	{
	    StringBuffer code = new StringBuffer();
	    if(!quotes){
	    	code.append("select distinct project_name, project_uuid ");
	    	if (library.getLibref() != null)
	    	{
	    		code.append(" from ").append(library.getLibref()).append(".project_metadata");
	    	}
	    	else
	    	{
	    		code.append("from project_metadata");
	    	}
	    }else {
	    	// The quoted branch uses SAS name literals ("..."n) so the upper-case column and table
	    	// names are passed through exactly.
	    	code.append("select distinct \"PROJECT_NAME\"n, \"PROJECT_UUID\"n ");
	    	if (library.getLibref() != null)
	    	{
	    		code.append(" from ").append(library.getLibref()).append(".\"PROJECT_METADATA\"n");
	    	}
	    	else
	    	{
	    		code.append("from \"PROJECT_METADATA\"n");
	    	}
	    	
			
		}
		return code;
	}

	/**
	 * <p>
	 * Returns the model manager function sets query for DB2UDB.
	 * </p>
	 * @param library
	 * @param quotes
	 * @return StringBuffer
	 */
	@Override
	public StringBuffer getModelManagerFunctionSetsQuery( ILibrary library, boolean quotes, List types) 
	{
	    StringBuffer code = new StringBuffer();
	    if (!quotes) {
	    	String uuidWhere="project_uuid IN (";
		    for(int iType=0; iType<types.size(); iType++)
		    {
		    	String name=(String) types.get(iType);
		    	// Each entry is expected to contain the project UUID in parentheses, for example
		    	// "name(abc)" gives abc; an entry without both parentheses makes substring throw.
		    	int start=name.indexOf("(")+2;
		    	int stop=name.indexOf(")");
		    	String uuid=name.substring(name.indexOf("(")+1,name.indexOf(")"));
		    	// A comma goes before every entry except the first, for example two UUIDs give IN
		    	// ("a" ,"b" ).
		    	if (iType > 0 && iType < types.size() )
		    	{
		    		uuidWhere=uuidWhere+",";
		    	}
		    	uuidWhere=uuidWhere+"\""+uuid+"\" ";
		    	
		    }
		    uuidWhere=uuidWhere+")";
		    code.append("select model_name, udf_name, udf_signature, mining_function, mining_algorithm");
		    code.append( " from ");
			// With no libref, the tables are unqualified.
			if (library.getLibref() != null)
	    	{
				code.append(library.getLibref()).append(".model_metadata where model_uuid IN ");
	    	}
			else
	    	{
				code.append("model_metadata where model_uuid IN ");
	    	}
			code.append("(select model_uuid ");
			if (library.getLibref() != null)
	    	{
				// The trailing ");" closes the IN subquery that was opened before the model_uuid
				// select.
				code.append( " from ").append(library.getLibref()).append(".project_model_info").append(" where model_enabled=\"T\" and ").append(uuidWhere).append(");");
	    	}
			else
	    	{
				code.append( " from project_model_info").append(" where model_enabled=\"T\" and ").append(uuidWhere).append(");");
	    	}
		}else {
			String uuidWhere="\"PROJECT_UUID\"n IN (";
		    for(int iType=0; iType<types.size(); iType++)
		    {
		    	String name=(String) types.get(iType);
		    	int start=name.indexOf("(")+2;
		    	int stop=name.indexOf(")");
		    	String uuid=name.substring(name.indexOf("(")+1,name.indexOf(")"));
		    	if (iType > 0 && iType < types.size() )
		    	{
		    		uuidWhere=uuidWhere+",";
		    	}
		    	uuidWhere=uuidWhere+"\""+uuid+"\" ";
		    	
		    }
		    uuidWhere=uuidWhere+")";
		    code.append("select \"MODEL_NAME\"n, \"UDF_NAME\"n, \"UDF_SIGNATURE\"n, \"MINING_FUNCTION\"n, \"MINING_ALGORITHM\"n");
		    code.append( " from ");
			if (library.getLibref() != null)
	    	{
				code.append(library.getLibref()).append(".\"MODEL_METADATA\"n where \"MODEL_UUID\"n IN ");
	    	}
			else
	    	{
				code.append("\"MODEL_METADATA\"n where \"MODEL_UUID\"n IN ");
	    	}
			code.append("(select \"MODEL_UUID\"n ");
			if (library.getLibref() != null)
	    	{
				code.append( " from ").append(library.getLibref()).append(".\"PROJECT_MODEL_INFO\"n").append(" where \"MODEL_ENABLED\"n=\"T\" and ").append(uuidWhere).append(");");
	    	}
			else
	    	{
				code.append( " from \"PROJECT_MODEL_INFO\"n").append(" where \"MODEL_ENABLED\"n=\"T\" and ").append(uuidWhere).append(");");
	    	}
			
		}
	    return code;
	}

	/**
	 * <p>
	 * Returns the native function sets query for DB2UDB.
	 * </p>
	 * @param library
	 * @param quotes
	 * @return StringBuffer
	 */
    @Override
    public StringBuffer getNativeFunctionSetsQuery( ILibrary library, boolean quotes ) 
    {
        StringBuffer code = new StringBuffer();

		// A null library yields an empty buffer instead of a query.
		if ( library != null )
		{
			//Need the left outer join since it is possible to have functions without any parameters
			code.append(" select a.ROUTINENAME, a.SPECIFICNAME, a.ROUTINESCHEMA, b.PARMNAME, b.TYPENAME, b.ORDINAL ");	    	

	    	if (library.getLibref() != null)
	    	{
	    		code.append(" from ").append(library.getLibref()).append(".ROUTINES a left outer join ").append(library.getLibref()).append(".ROUTINEPARMS b");
	    	}
	    	else
	    	{
	    		code.append(" from ROUTINES a left outer join ROUTINEPARMS b");
	    	}

			// The left outer join keeps functions that have no parameters, but the "b.ORDINAL > 0"
			// condition in the WHERE clause still drops rows with no matching parameter.
			code.append(" ON a.ROUTINESCHEMA=b.ROUTINESCHEMA and a.ROUTINENAME=b.ROUTINENAME ")
				.append(" where a.ROUTINETYPE=\"F\" and a.ORIGIN NOT IN (\"B\",\"S\",\"T\") and ROWTYPE IN (\"B\",\"P\")")
				.append("and b.ORDINAL > 0 and a.ROUTINESCHEMA not like \"SYS%\"")
			    .append(" ORDER BY a.ROUTINESCHEMA, a.SPECIFICNAME, b.ORDINAL");
		}    
        return code;
    }

    /**
	 * <p>
	 * Creates a List with  UserDefinedFunction objects returned from a MVAResultSet.
	 * </p>
	 * @param rsltSet the result set of the native function sets query.
	 * @return List
	 */
    @Override
    public List createNativeFunctionsFromQueryResults( MVAResultSet rsltSet ) throws SQLException
    {
    	String sName = null;
   		String sDisplayName = null;
   		String sSchemaName = null;
   		String sSpecificName = null;
   		String sDescription = null;
   		String sFormat = null;
   		String sStartDescription = RB.getStringResource("BaseDBMSType.ImportUserDefinedFunctionsDescription.txt");
   		String oldName = null;
   		String oldRoutineName = null;
    	String argName = null;
    	int position = -1;
    	int numParms = 0;
    	String argType = null;
    	boolean bFirst = true;
    	boolean bDone = false;
     	
     	List sets = new ArrayList();
    	
    	if ( rsltSet != null )
    	{
	    	while (rsltSet.next())
	    	{
	    		// trim() is called before the null test, so a null routine or specific name throws
	    		// a NullPointerException rather than skipping the row.
	    		sName = rsltSet.getString(1).trim();
				sSpecificName = rsltSet.getString(2).trim();

				if ( sName == null || sName.equals("") ) //skip this row
				{
					continue;
				}
	    		
				// A change of specific name closes the function built from the previous rows, so
				// it is emitted before the current row's values overwrite the schema and argument
				// state.
				if (!sSpecificName.equals(oldName) && oldName != null)
				{
	    			// Only a function that received at least one argument gets a closing
	    			// parenthesis here; a zero-parameter function was already finished as "name(
	    			// )".
	    			if (numParms > 0 && position > -1)
					{
						sFormat = sFormat + ")";
						sDisplayName = sDisplayName + ")";
					}
					

	    			StringBuffer sbSpecificName = new StringBuffer();
	    			if (sSpecificName != null)
	    			{
	    				sbSpecificName.append("<o:p></o:p></span></p>");
	    				sbSpecificName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
	    				sbSpecificName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
	    				sbSpecificName.append("style='mso-bidi-font-family:Arial'>");
	    				sbSpecificName.append(RB.getStringResource("DB2INXPCType.SpecificName.txt"));
	    				sbSpecificName.append("<o:p></o:p></span></b></h2>");
	    				sbSpecificName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
	    				sbSpecificName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
	    				sbSpecificName.append("   Arial'>").append(oldName).append("<o:p></o:p></span></p>");
	    			}
	    			
	    			StringBuffer sbDatabaseName = new StringBuffer();
	    			if (sSchemaName != null)
	    			{
	    				sbDatabaseName.append("<o:p></o:p></span></p>");
	    				sbDatabaseName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
	    				sbDatabaseName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
	    				sbDatabaseName.append("style='mso-bidi-font-family:Arial'>");
	    				sbDatabaseName.append(RB.getStringResource("DB2INXPCType.SchemaName.txt"));
	    				sbDatabaseName.append("<o:p></o:p></span></b></h2>");
	    				sbDatabaseName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
	    				sbDatabaseName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
	    				sbDatabaseName.append("   Arial'>").append(sSchemaName).append("<o:p></o:p></span></p>");
	    			}
	    			
	    			sDescription = sStartDescription + sbSpecificName + sbDatabaseName;
	    			
    				UserDefinedFunction func = new UserDefinedFunction(oldRoutineName,sDisplayName,sDescription,sFormat);
					sets.add(func);
					// Resetting position to 0 rather than -1 means the closing-parenthesis check
					// after the loop depends only on numParms for every function except the first.
					sDisplayName = sFormat = sSchemaName = sDescription = null;
					bFirst = true;
					numParms = position = 0;
	    		}
				
				// oldName is updated before the same-name test below, so that test always passes
				// and every row after a boundary starts a new format string via bFirst.
				oldName = sSpecificName;
				oldRoutineName = sName;

    			sSchemaName = rsltSet.getString(3).trim();
	    		argName = rsltSet.getString(4).trim();
	    		argType = rsltSet.getString(5).trim();
	    		// Column 6 is the parameter ordinal, not a count; for a parameterless function the
	    		// outer join yields 0 here, which selects the "( )" form.
	    		numParms = rsltSet.getInt(6);
	    		
	    		if (sSpecificName.equals(oldName) || oldName == null) //concatenate only for the same specific name
	    		{
		    		if (numParms == 0)
		    		{
		    			sFormat = sName + "( )";
		    			sDisplayName = sName + "( )";
		    		}
		    		else if (bFirst)
		    		{
		    			// The format string holds each argument type in angle brackets, for
		    			// example MYFUNC(<INTEGER>, <VARCHAR>), while the display name lists
		    			// argument names instead.
		    			sFormat = sName + "(" + "<" + argType.trim() + ">";
		    			sDisplayName = sName + "(" + argName;
		    			bFirst = false;
		    			position = 2;
		    		}
		    		else if (position > 0)
		    		{
		    			sFormat = sFormat + ", <" + argType.trim() + ">";
		    			sDisplayName = sDisplayName + ", " + argName;
		    			position = position + 2;
		    		}
	    		}	    		
	    	}
	    	
	    	rsltSet.close();
	    	
	    	// sName is non-null after any row has been read, so the last function is emitted here;
	    	// an empty result set returns an empty list.
	    	if (sName != null)
	    	{
	    		if (numParms > 0 && position > -1)
				{
					sFormat = sFormat + ")";
					sDisplayName = sDisplayName + ")";
				}

				StringBuffer sbSpecificName = new StringBuffer();
    			if (sSpecificName != null)
    			{
    				sbSpecificName.append("<o:p></o:p></span></p>");
    				sbSpecificName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
    				sbSpecificName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
    				sbSpecificName.append("style='mso-bidi-font-family:Arial'>");
    				sbSpecificName.append(RB.getStringResource("DB2INXPCType.SpecificName.txt"));
    				sbSpecificName.append("<o:p></o:p></span></b></h2>");
    				sbSpecificName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
    				sbSpecificName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
    				sbSpecificName.append("   Arial'>").append(sSpecificName).append("<o:p></o:p></span></p>");
    			}
    			
				StringBuffer sbDatabaseName = new StringBuffer();
    			if (sSchemaName != null)
    			{
    				sbDatabaseName.append("<o:p></o:p></span></p>");
    				sbDatabaseName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
    				sbDatabaseName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
    				sbDatabaseName.append("style='mso-bidi-font-family:Arial'>");
    				sbDatabaseName.append(RB.getStringResource("DB2INXPCType.SchemaName.txt"));
    				sbDatabaseName.append("<o:p></o:p></span></b></h2>");
    				sbDatabaseName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
    				sbDatabaseName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
    				sbDatabaseName.append("   Arial'>").append(sSchemaName).append("<o:p></o:p></span></p>");
    			}
    			
    			sDescription = sStartDescription + sbSpecificName + sbDatabaseName;
    			
				UserDefinedFunction func = new UserDefinedFunction(sName,sDisplayName,sDescription,sFormat);
				sets.add(func);
	    	}
    	}
    	
    	return sets;
    }

    /**
	 * <p>
	 * Overwrites the super class to query a list of indexes defined for the physical table.
	 * The first column of the result set contains the index names, and the second column
	 * contains the table name.
	 * SQL code for DB2UNXPC: 
	 * <pre>
	 * select indname as idxname, tabname as tabname 
	 * from syscat.indexes 
	 * where tabname = 'XYZ' 
	 * and indschema=tabschema
	 * Where XYZ is the physical table name.
	 * </pre>
	 * </p>
	 * @param codeSegment
	 * @param table
	 * @return 
	 */
    @Override
    public ICodeSegment queryIndexes(ICodeSegment codeSegment, IPhysicalTable table ) throws CodegenException, BadLibraryDefinitionException
    {
         String tableName = DBMSNamesUtil.getTableNamePart
         	(table.getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(), codeSegment.isQuoting(), true, false, ""));
         if(tableName == null || tableName.length() == 0)
         {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);
         }
          // Three indents are opened here, and all three are closed before the closing
          // parenthesis, with one more unindent afterwards.
          codeSegment.indent().addSourceCode("from connection to " + getNickName(codeSegment, table )+" \n").addSourceCode("( \n").indent().
          addSourceCode("select indname as idxname, \n").addSourceCode("       tabname as tabname \n").
          					indent().addSourceCode("from syscat.indexes \n").indent();

          //makes sure that if there are any apostrophes in the table name, that they will be quoted.
          tableName = tableName.replaceAll("'","''");
          codeSegment.addSourceCode("where tabname = '"+tableName+"' \n").addSourceCode("and indschema=tabschema \n");
          // The indent and unindent calls must stay balanced with those above, or later generated
          // code is misaligned.
          codeSegment.unIndent().unIndent().unIndent().addSourceCode("); \n").unIndent();
          return codeSegment;
    }

	/**
	 * <p>
	 * Generates source code to truncate(delete all rows) on the physical table using SAS/ACCESS
	 * passthrough SQL-ALTER TABLE ... ACTIVATE NOT LOGGED INITIALLY WITH EMPTY TABLE for DB2UNXPC.
	 * </p>
	 * @param codeSegment
	 * @param table
	 * @return ICodeSegment
	 * @exception CodegenException
	 * @exception BadLibraryDefinitionException
	 * @see CodegenException
	 * @see BadLibraryDefinitionException
	 */
	@Override
	public ICodeSegment genTruncate( ICodeSegment codeSegment, IPhysicalTable table )
		throws CodegenException, BadLibraryDefinitionException
	{
		String tableName = table.getFullNameQuotedAsNeeded( codeSegment, true );
		if ( tableName == null || tableName.length() == 0 )
		{
			throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);
		}

		// This clears the table by activating NOT LOGGED INITIALLY with an empty table instead of
		// deleting rows.
		codeSegment.addSourceCode("ALTER TABLE "+tableName + " ACTIVATE NOT LOGGED INITIALLY WITH EMPTY TABLE \n");
		return codeSegment;
	}
	
	@Override
	public ICodeSegment genDeleteAll(ICodeSegment codeSegment,IPhysicalTable table)
	throws RemoteException, MdException,BadLibraryDefinitionException,BadServerDefinitionException, CodegenException,ServerException{
		super.genDeleteAll(codeSegment,table);
		// The superclass statement is extended with an always-true condition, so every row is
		// still deleted.
		codeSegment.addSourceCode(" where 1=1 \n");
		return codeSegment;
	}
	
	
	
	/**
	 * <p>
	 * Returns a PhysicalTablePromptModelCollection containing the set of PhysicalTablePromptModels used to prompt for source table,
	 * target table, and SQL.  
	 * This method customizes the options collection for DB2UDB-UX because it contains a set of type-specific options. 
 
	 * </p>
	 * @param model the BasePhysicalTableModel.
	 * @param table the associated PhysicalTable.
	 * @return a PhysicalTablePromptModelCollection containing the prompt collection.
	 * @see BasePhysicalTableModel
	 * @see IPhysicalTable
	 * @see IModel
	 * @see IObject
	 * @see PhysicalTablePromptModelCollection
	 */
	@Override
	public PhysicalTablePromptModelCollection getTableOptionCollection( IModel model, IObject table ) 
		throws IOException, ParserConfigurationException, SAXException,
		FileNotFoundException,RemoteException,MdException,ServerConnectionException,ServiceException
	{
		PhysicalTablePromptModel optionModel = new PhysicalTablePromptModel( model, table );
		// The DB2-specific option prompts are read from a template resource next to this class.
		optionModel.setPromptGroup( optionModel.createPromptGroup(this.getClass().getResource( "res/Options_DB2UNXPCTable_Template.xml" )) );
		optionModel.setUsePropertySet( false );
		optionModel.setSetRole( "" ); //N/A

		PhysicalTablePromptModelCollection collection = super.getTableOptionCollection(model,table);
		// The DB2 options are added on top of the prompt models already built by the superclass.
		collection.addModel( optionModel, "table_options_db2_u", RB.getStringResource("DB2UNXPCType.Options.title.txt") );
		collection.setSaveValuesAsStrings( true );
		return collection;
	}
	
	/**
	 * <p>
	 * Returns the index name, prefixed with the schema name in the format <schema>.<index name>
	 * when the index is defined on a temporary table in the SESSION schema.
	 * </p>
	 * @param codeSegment
	 * @param index
	 * @param passthru
	 * @return the SQL string for the index name.
	 * @see ICodeSegment
	 */
	@Override
	public String getIndexName( ICodeSegment codeSegment, IIndex index, boolean passthru ) 
	throws CodegenException
	{
		String name = index.getName();

		//error if there is no name.
		if ( name == null || name.trim().length() <= 0)
		{
			throw new CodegenException(RB.getStringResource("BaseDBMSType.MissingIndexName.msg.txt"),index);
		}

		//get the physical table where the index was defined
		IPhysicalTable table = index.getTable();
		if (table == null)
		{
			throw new CodegenException(RB.getStringResource("BaseDBMSType.MissingIndexTable.msg.txt"),index);
		}

		// get the schema name
		IDatabaseSchema schema = table.getDatabaseSchema();
		String schemaName = null;
		if ((schema != null)) {
			schemaName = schema.getSchemaName();
		}
		
		// check to see if the key is in a TEMP table
		boolean isTempTable=false;
		// Only indexes on tables in the SESSION schema, compared without regard to case, get the
		// schema prefix from this method.
		if ( (schemaName!=null) &&
			  ( schemaName.equalsIgnoreCase("SESSION") ) ) {
			isTempTable=true;
		}
		else {
			isTempTable=false;
		}
		if (isTempTable) {


			// The SESSION schema name is quoted only when quoting is enabled, the table is quoted,
			// and the name is for pass-through.
			if (codeSegment.isQuoting() && table.isQuoted() && passthru)
				schemaName=DBMSNamesUtil.getQuotedString(schemaName);
			
			name =  
				schemaName
				+ "."
				+ DBMSNamesUtil.getQuotedIndexName( index, codeSegment.isQuoting(), passthru);
			
		}
		else {
		
			name = DBMSNamesUtil.getQuotedIndexName( index, codeSegment.isQuoting(), passthru);
			
		}
		
		return name;
		
	}	  
	
	/**
	 * <p>
	 * Generates the source code for an individual index on a physical table being created in a database.
	 * </p>
	 * @param codeSegment
	 * @param table the IPhysicalTable. 
	 * @param index the IIndex.
	 * @return an ICodeSegment instance.
	 * @see ICodeSegment
	 * @see IPhysicalTable
	 * @see IIndex
	 */
	@Override
	public ICodeSegment genSingleIndex(ICodeSegment codeSegment, IPhysicalTable table, IIndex index )
		throws CodegenException, BadLibraryDefinitionException
	{
		String preOpts = getPreIndexOptions( index );
		String tableOpts = getIndexTableOptions( codeSegment, index );
		String idxname =getIndexName(codeSegment,index, true);

		if(idxname == null || idxname.trim().length() <= 0)
		{
			throw new CodegenException(RB.getStringResource("BaseDBMSType.IndexNameUndefined.msg.txt"),index);
		}

		if(index.getTable() == null)
		{
			throw new CodegenException(RB.getStringResource("IndexCG.MissingIndexTable.msg.txt"),index);
		}

	 	codeSegment.addSourceCode("create ");

		if ( preOpts.length() > 0 )
      {
			codeSegment.addSourceCode(preOpts.trim()+" ");
      }

		String tableName = table.getFullNameQuotedAsNeeded( codeSegment, m_passthru );
		// Back quotes are applied before DBMS customization, so the customization receives the
		// quoted table name.
		if("BACK".equals(this.getQuoteTypeForPassthru()))
		{
			idxname = wrapInBackQuotes(idxname);
			tableName = wrapInBackQuotes(tableName);
		}
		tableName=getTableNameCustomizedForDBMS(codeSegment,table, tableName);
		
		//support the specification of a schema in an index definition
		if (table.getDatabaseSchema() != null && table.getDatabaseSchema().getName() != null &&  table.getDatabaseSchema().getName().trim().length() > 1 && table.getDatabaseSchema().getSchemaName() != null && !(table.getDatabaseSchema().getSchemaName().equalsIgnoreCase("SESSION"))) {
			// the database schemaname is a non empty string
				idxname = table.getDatabaseSchema().getSchemaName() + "." + idxname;
		} 
	  
		codeSegment.addSourceCode( "index "+idxname+"\n")
		                           .indent()
		                           .addSourceCode("on "+tableName+"\n")
		                           .indent().addSourceCode("  (");

		 if ( tableOpts.length() > 0 )
		 {
		 	codeSegment.addSourceCode(tableOpts + "\n   ");
		 }                           

      List lColumns = null;

      lColumns = index.getColumnsList();

      // An index without columns cannot be created and is rejected before any column text is
      // written.
      if ( lColumns.isEmpty() )
      {
     		throw new CodegenException(RB.getStringResource("BaseDBMSType.NoColumnsOnIndex.msg.txt"),index);
      }
		
      String columns = makeColumnListInDBMSTypeFormat(codeSegment, lColumns); 
	
      // The two unindents match the two indents opened after the index name.
      codeSegment.addSourceCode(columns)                             
	 			   .addSourceCode(") \n")
	 			   .unIndent()
	 			   .unIndent();
	 			   
		return codeSegment;
	} 
}
