/*
 * Describes DB2 on OS 390 to the ETL code generator: its type id and name, the SQL it uses to list
 * model-manager projects, scoring functions and native user-defined functions, the turning of
 * native-function catalog rows into UserDefinedFunction objects, and generated code that lists and
 * creates indexes. Each query builder returns a StringBuffer for the caller to run.
 * createNativeFunctionsFromQueryResults reads rows in the exact column order and sort order that
 * getNativeFunctionSetsQuery produces. The index methods append to the ICodeSegment they are
 * given, leave its indent level where they found it, and return that same segment.
 */
package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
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
 * Type for DB2 on OS 390.
 */
public class DB2OS390Type extends BaseDBMSType
{
   
  public DB2OS390Type()
  {
    // Base setup must run first, so that the two settings below override whatever the base class
    // sets.
    super();
    setUnquotedTableNameAction("U");
   
    //no truncate support
    setTruncateSupport(false);
  }

	/**
	 * Returns the shared DB2 constant, so code that switches on type ids treats this the same as
	 * any other type that returns DB2_DBMS_TYPE.
	 */
	public int getDBMSTypeID()
	{
		return DB2_DBMS_TYPE;
	}

	public String getDBMSTypeName()
	{
		return "DB2";
	}
	
	//********************
	// Routine sets support
	//********************
	  public boolean isModelManagerFunctionSetsSupported()
	  {
	    return true;
	  }
	  
	  /**
	   * Builds a query for the distinct project names and uuids. With quotes on, each identifier
	   * is written in upper case as a quoted literal with the n suffix. When the library has a
	   * libref, the table name is qualified with it, as in MYLIB.project_metadata. Otherwise the
	   * bare table name is used.
	   */
	  public StringBuffer getModelManagerProjectsQuery(ILibrary library, boolean quotes)
	  {

		  StringBuffer code = new StringBuffer();
		  if (!quotes)
		  {
			  code.append("select distinct project_name, project_uuid ");
			  if (library.getLibref() != null)
			  {
				  code.append(" from ").append(library.getLibref()).append(".project_metadata");
			  }
		      else
		      {
		    	  code.append("from project_metadata");
		      }
		  }
		  else
		  {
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
	   * Builds a nested query for enabled models that belong to the chosen projects. Each entry in
	   * types must contain a uuid between "(" and ")". A name with no parentheses gives
	   * substring(0, -1), which throws StringIndexOutOfBoundsException. An empty list produces the
	   * clause "IN ()".
	   */
	  public StringBuffer getModelManagerFunctionSetsQuery(ILibrary library, boolean quotes, List types)
	  {

		  StringBuffer code = new StringBuffer();
		  if (!quotes)
		  {
			  String uuidWhere = "project_uuid IN (";
			  for (int iType = 0; iType < types.size(); iType++)
			  {
				  String name = (String) (types.get(iType));
				  int start = name.indexOf("(") +2; 
				  int end = name.indexOf(")");
				  // Takes the text between the first "(" and the first ")". For example "Sales
				  // (u1)" gives u1.
				  String uuid = name.substring(name.indexOf("(") +1, name.indexOf(")"));
				  if ((iType > 0) && (iType < types.size()))
				  {
					  // A comma goes before every entry except the first. With entries "A (u1)"
					  // and "B (u2)" the clause becomes project_uuid IN ("u1" ,"u2" ).
					  uuidWhere = uuidWhere + ",";
				  }
				  uuidWhere = uuidWhere + "\"" + uuid + "\" ";
			  }	              		
			  uuidWhere = uuidWhere + ")";		
			  code.append("select model_name, udf_name, udf_signature, mining_function, mining_algorithm").append(" from ");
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
		            // The trailing ");" closes the subquery opened at "(select model_uuid" and
		            // also ends the statement.
		            code.append(" from ")
		               .append(library.getLibref())
		               .append(".project_model_info")
		               .append(" where model_enabled=\"T\" and ")
		               .append(uuidWhere)
		               .append(");");
		      }
		      else
		      {
		            code.append(" from project_model_info")
		               .append(" where model_enabled=\"T\" and ")
		               .append(uuidWhere)
		               .append(");");
		      }
		  } else
		  {
			  // Same construction as the unquoted branch, with every identifier written as an
			  // upper-case quoted literal.
			  String uuidWhere = "\"PROJECT_UUID\"n IN (";
			  for (int iType = 0; iType < types.size(); iType++)
			  {
				  String name = (String) (types.get(iType));
				  int start = name.indexOf("(") +2; 
				  int end = name.indexOf(")");
				  String uuid = name.substring(name.indexOf("(") +1, name.indexOf(")"));
				  if ((iType > 0) && (iType < types.size()))
		          {
				  	uuidWhere = uuidWhere + ",";
				  }
				  uuidWhere = uuidWhere + "\"" + uuid + "\" ";
			  }	              		
			  uuidWhere = uuidWhere + ")";		              
			  code.append("select \"MODEL_NAME\"n, \"UDF_NAME\"n, \"UDF_SIGNATURE\"n, \"MINING_FUNCTION\"n, \"MINING_ALGORITHM\"n").append(" from ");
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
		            code.append(" from ")
		               .append(library.getLibref())
		               .append(".\"PROJECT_MODEL_INFO\"n")
		               .append(" where \"MODEL_ENABLED\"n=\"T\" and ")
		               .append(uuidWhere)
		               .append(");");
		      }
		      else
		      {
		            code.append(" from \"PROJECT_MODEL_INFO\"n")
		               .append(" where \"MODEL_ENABLED\"n=\"T\" and ")
		               .append(uuidWhere)
		               .append(");");
		      }
		  }
		  return code;
	  }
	  

	  
	  
	  //********************
	  // Native function sets support
	  //********************
	  	  
	  public boolean isNativeFunctionSetsSupported()
	  {
	    return true;
	  }
	  
	  
	  /**
	   * Joins routines to their parameters so that each parameter of a function comes back as its
	   * own row. A null library gives an empty buffer, not a query. The select-list order (schema,
	   * specific name, name, parameter count, parameter name, type name, ordinal) is the column
	   * order that createNativeFunctionsFromQueryResults reads by index.
	   */
	  public StringBuffer getNativeFunctionSetsQuery(ILibrary library, boolean quotes)
	  {
		StringBuffer code = new StringBuffer();
		if (library!=null)
		{
			code.append(" select a.SCHEMA, a.SPECIFICNAME, a.NAME, a.PARM_COUNT, b.PARMNAME, b.TYPENAME, b.ORDINAL");
	        if (library.getLibref() != null)
	        {
	              code.append(" from ").append(library.getLibref()).append(".SYSROUTINES a left outer join ");
	        	  code.append(library.getLibref()).append(".SYSPARMS b");
	        }
	        else
	        {
	              code.append(" from SYSROUTINES a left outer join SYSPARMS b");
	        }
	        code.append(" on  a.SCHEMA=b.SCHEMA and a.SPECIFICNAME=b.SPECIFICNAME");
	        code.append(" WHERE a.ROUTINETYPE=\"F\" and a.ORIGIN NOT IN (\"B\",\"S\") and b.ROWTYPE IN (\"B\", \"P\")");
	        // Sorting by schema and specific name keeps all rows of one function together. The row
	        // grouping in createNativeFunctionsFromQueryResults depends on this.
	        code.append(" ORDER BY a.SCHEMA, a.SPECIFICNAME");
		}
	    
	    return code;
	  }

	  
	  /**
	   * Walks the rows and builds one UserDefinedFunction per run of rows that share a specific
	   * name. A function is only finished when the next specific name appears, or after the loop
	   * for the last one. A null result set or one with no named rows gives an empty list. The
	   * result set is closed once all rows have been read.
	   */
	  public List createNativeFunctionsFromQueryResults(MVAResultSet rsltSet) throws SQLException
	  {
	    List sets = new ArrayList();
	    
	    if (rsltSet==null)
	    {
	    	return sets;
	    }
	    
	    String sName = null;
	    String sDisplayName = null;
	    String sSchemaName = null;
	    String sSpecificName = null;
	    String sDescription = null;
	    String sFormat = null;
	    // Opening text that every generated function description starts with. The specific-name
	    // and schema sections are added after it.
	    String sStartDescription = RB.getStringResource("BaseDBMSType.ImportUserDefinedFunctionsDescription.txt");

	    // oldName holds the specific name of the function still being built. It is null until the
	    // first named row, so nothing is emitted on that row.
	    String oldName = null;
	    String argName = null;
	    int position = -1;
	    int numParms = 0;
	    String argType = null;
	    boolean bFirst = true;
	    boolean bDone = false;
	      
	    
	    while (rsltSet.next() )
	    {
	       //first column is SCHEMA
	       String sRowName = rsltSet.getString(3).trim();
	       // Read before the name-change test below, so the incoming row's specific name can be
	       // compared with oldName.
	       sSpecificName = rsltSet.getString(2).trim();
	       if (sRowName == null || sRowName.equals("") )
	       {
	    	   //This function has no names, skip it
	    	   continue;
	       }
	       //this is a change in name; 
	       if ((!(sSpecificName.equals(oldName))) && (oldName != null))
	       {  
	    	   //finish the previous function description, create and add the function object
	    	   //numParms=0 or position==-1 means its a zero-parm function.  
	    	   if (numParms > 0 && position > -1)  
	    	   {
	    		   // A function with parameters gets its closing parenthesis only here, when it is
	    		   // finished. A zero-parameter function already received "( )" when it was built.
	    		   sFormat = sFormat + ")";
	    		   sDisplayName = sDisplayName + ")";
	    	   }
	    	   StringBuffer sbSpecificName = new StringBuffer();  
	    	   if (sSpecificName != null)  
	    	   {
	    		   sbSpecificName.append ("<o:p></o:p></span></p>");
	    		   sbSpecificName.append ("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
	    		   sbSpecificName.append (".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
	    		   sbSpecificName.append ("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("DB2INXPCType.SpecificName.txt")).append("<o:p></o:p></span></b></h2>");
	    		   sbSpecificName.append ("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
	    		   sbSpecificName.append ("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
	    		   sbSpecificName.append ("   Arial'>").append(oldName).append("<o:p></o:p></span></p>");
	    	   }
	    	   StringBuffer sbDatabaseName = new StringBuffer();  
	    	   if (sSchemaName != null)  
	    	   {
	    		   sbDatabaseName.append ("<o:p></o:p></span></p>");
	    		   sbDatabaseName.append ("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
	    		   sbDatabaseName.append (".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
	    		   sbDatabaseName.append ("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("DB2INXPCType.SchemaName.txt")).append("<o:p></o:p></span></b></h2>");
	    		   sbDatabaseName.append ("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
	    		   sbDatabaseName.append ("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
	    		   sbDatabaseName.append ("   Arial'>").append(sSchemaName).append("<o:p></o:p></span></p>");
	    	   }	           
	           
	    	   // At this point sName, sFormat and sDisplayName still hold the previous function's
	    	   // values, because the current row's values are copied in only after this block.
	    	   sDescription = sStartDescription + sbSpecificName + sbDatabaseName;
	    	   UserDefinedFunction func = new UserDefinedFunction(sName, sDisplayName, sDescription, sFormat);
	    	   sets.add(func);
	    	   
	    	   //reset the function-specific description info 
	    	   sDisplayName = null;	          
	    	   // sName is not reset here, because the current row sets it straight after this
	    	   // block.
	    	   sSchemaName = null;	           
	    	   sDescription = null;
	    	   sFormat = null;
	    	   bFirst = true;
	    	   numParms = 0;
	    	   position = -1;	          
	       }
	       //keep track of the specificname for compares
	       oldName = sSpecificName;
	       // From here on, the fields describe the current row's function.
	       sName = sRowName;
	       sSchemaName = rsltSet.getString(1).trim(); 
	       argName = rsltSet.getString(5).trim();
	       argType = rsltSet.getString(6).trim();
	       // numParms is the routine's declared parameter count. position is this row's parameter
	       // ordinal.
	       numParms= rsltSet.getInt(4);
	       position= rsltSet.getInt(7);
	     
	       if (!(sSpecificName.equals(oldName)) && (oldName != null))
	       {
	    	   //oldName was just set to sSpecificName, so this never skips
	           continue;
	       }
	       // With a count of zero the row only names the function. For example, NOW becomes format
	       // and display "NOW( )".
	       if (numParms == 0)
	       {   //handle the pattern "FunctionName()"
	    	   sFormat = sName + "( )";
	    	   sDisplayName = sName + "( )";
	    	   continue;
	       }
	       else//handle the pattern "FunctionName(a,b)"
	       {
	    	   //the first parm opens the parameter list, later ones are appended
	           if (bFirst)
	           {
	        	   // Format lists parameter types and display lists parameter names. For F with (A
	        	   // INTEGER, B CHAR), the first row gives "F(<INTEGER>" and "F(A", and the second
	        	   // gives "F(<INTEGER>, <CHAR>" and "F(A, B". Closing adds ")".
	        	   sFormat = sName + "(" + "<" + argType.trim() + ">";
		           sDisplayName = sName + "(" + argName;
		           bFirst = false;
	           } else if (position > 0)
	           {
	        	   // After the first row, only rows whose ordinal is above zero extend the lists.
	        	   sFormat = sFormat + ", " + "<" + argType.trim() + ">";
	        	   sDisplayName = sDisplayName + ", " + argName;
	           }
	       }     
	    }
		rsltSet.close();

	    // The last function never sees a name change, so it is finished here. It uses the specific
	    // name and schema from the final row.
	    if (sName != null)  //finish off the last create function description and add to list
	    {  
	    	//finish up the previous function description
	    	if (numParms > 0 && position > -1)
	    	{
	    		sFormat = sFormat + ")";
	    		sDisplayName = sDisplayName + ")";
	    	}
	    	StringBuffer sbSpecificName = new StringBuffer();  
	    	if (sSpecificName != null)  
	    	{
	    		sbSpecificName.append ("<o:p></o:p></span></p>");
	    		sbSpecificName.append ("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
	    		sbSpecificName.append (".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
	    		sbSpecificName.append ("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("DB2INXPCType.SpecificName.txt")).append("<o:p></o:p></span></b></h2>");
	    		sbSpecificName.append ("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
	    		sbSpecificName.append ("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
	    		sbSpecificName.append ("   Arial'>").append(sSpecificName).append("<o:p></o:p></span></p>");
	    	}
	    	
	    	StringBuffer sbDatabaseName = new StringBuffer();  
	    	if (sSchemaName != null)  
	    	{
	    		sbDatabaseName.append ("<o:p></o:p></span></p>");
	    		sbDatabaseName.append ("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
	    		sbDatabaseName.append (".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
	    		sbDatabaseName.append ("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("DB2INXPCType.SchemaName.txt")).append("<o:p></o:p></span></b></h2>");
	    		sbDatabaseName.append ("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
	    		sbDatabaseName.append ("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
	    		sbDatabaseName.append ("   Arial'>").append(sSchemaName).append("<o:p></o:p></span></p>");
	    	}	           
	        
	        sDescription = sStartDescription + sbSpecificName + sbDatabaseName;
	        UserDefinedFunction func = new UserDefinedFunction(sName, sDisplayName, sDescription, sFormat);
	        sets.add(func);
	    }
	    
	    return sets;
	  }
	  
	  
	  //********************
	  // INDEX support
	  //********************
	  
	  public ICodeSegment queryIndexes(ICodeSegment codeSegment,
		                                 IPhysicalTable table)
		throws CodegenException, BadLibraryDefinitionException
	  {
		//only the table name part is needed
		String tableName = DBMSNamesUtil.getTableNamePart(table.getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(), codeSegment.isQuoting(), true,false, ""));
		// Without a table name no WHERE clause can be built, so generation stops with a
		// CodegenException tied to the table.
		if (tableName == null || tableName.length() == 0 )
		{
			throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);
		}

		// Emits a pass-through block that reads from the DB2 catalog table sysibm.sysindexes
		// through the connection named by getNickName. It returns each index name paired with its
		// table name.
		codeSegment.indent().
		    addSourceCode("from connection to " + getNickName(codeSegment,table) + "\n").
		    addSourceCode("( \n");

		codeSegment.indent().addSourceCode("select name as idxname, \n");

		codeSegment.addSourceCode("       tbname as tabname \n");

		codeSegment.indent().addSourceCode("from sysibm.sysindexes \n");

		codeSegment.indent();

		// Doubles each single quote so the name is a valid SQL string literal. For example, O'Hara
		// becomes 'O''Hara'.
		tableName = tableName.replaceAll("'", "''");
		codeSegment.addSourceCode("where tbname = '" + tableName + "' \n");

		// Four indents were opened above: the block, the select, the from and the where. Three are
		// closed before the closing parenthesis and one after it, so the caller's indent level is
		// restored.
		codeSegment.unIndent().unIndent().unIndent().
		    addSourceCode("); \n");

		codeSegment.unIndent();

		return codeSegment;
	  }
	  
	  /**
	   * Adds a DB2-specific option page, built from an XML template resolved next to this class,
	   * to the option pages the base type supplies. It is keyed "table_options_db2_z".
	   */
	  public com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection getTableOptionCollection(IModel model, IObject table) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, RemoteException, MdException, ServerConnectionException, ServiceException 
	  {
		
		PhysicalTablePromptModel optionModel;
		optionModel = new PhysicalTablePromptModel(model, table);
		optionModel.setPromptGroup(optionModel.createPromptGroup(this.getClass().getResource("res/Options_DB2OS390Table_Template.xml")));
		// The page is used without a property set and with an empty role.
		optionModel.setUsePropertySet(false);
		optionModel.setSetRole("");
			
		PhysicalTablePromptModelCollection collection = super.getTableOptionCollection(model, table);
		collection.addModel(optionModel, "table_options_db2_z", RB.getStringResource("DB2OS390Type.Options.title.txt"));
		// Option values from all pages in the collection are stored as strings.
		collection.setSaveValuesAsStrings(true);
		
		return collection; 
				
	  }
	  
	  
	  /**
	   * Emits a CREATE INDEX statement shaped as "create [pre-options ]index NAME" on one line,
	   * "on TABLE" on the next, then the column list in parentheses, with any table options first.
	   * It throws CodegenException when the index name is blank, the index has no table, or no
	   * columns are listed.
	   */
	  public ICodeSegment genSingleIndex(ICodeSegment codeSegment, IPhysicalTable table, IIndex index)
	    throws CodegenException, BadLibraryDefinitionException
	  {
	    String preOpts = getPreIndexOptions(index);
	    String tableOpts = getIndexTableOptions(codeSegment, index);
	    
	    String idxname = getIndexName(codeSegment, index,true);
	    if (idxname == null || (idxname.trim().length()  <= 0))
	    {
	    	throw new CodegenException(RB.getStringResource("BaseDBMSType.IndexNameUndefined.msg.txt"), index);
	    }
	    if (index.getTable() == null)
	    {
	    	throw new CodegenException(RB.getStringResource("IndexCG.MissingIndexTable.msg.txt"), index);
	    }
	  
	    

	    codeSegment.addSourceCode("create ");

	    if (preOpts.length() > 0)
	        {
	          codeSegment.addSourceCode(preOpts.trim() + " ");
	        }

	    // The table name is quoted as the pass-through setting requires, then adjusted by the
	    // DBMS-specific hook below.
	    String tableName = table.getFullNameQuotedAsNeeded(codeSegment, m_passthru);
	    //If this is a 'backquote' based DBMS, wrap the index and table names in back quotes
        if("BACK".equals(getQuoteTypeForPassthru()))
        {
      	  idxname = wrapInBackQuotes(idxname);
      	  tableName = wrapInBackQuotes(tableName);
        }
	    tableName = getTableNameCustomizedForDBMS(codeSegment, table, tableName);
	   
	    /*  Qualify the index name with the schema when one is set
	     */
	    if (table.getDatabaseSchema() != null && table.getDatabaseSchema().getName() != null && (table.getDatabaseSchema().getName().trim().length() > 1 ))
	    {
	    	// Only a schema name longer than one character, after trimming, qualifies the index.
	    	// For example, schema SALES and index IX1 give SALES.IX1.
	    	idxname = table.getDatabaseSchema().getSchemaName()+ "." + idxname;
	    }
	   	    
	    // Two indent levels are opened here, one for the "on" line and one for the column list.
	    // Both are closed after the closing parenthesis below.
	    codeSegment.addSourceCode("index " + idxname + "\n").indent().
	                addSourceCode("on " + tableName + "\n").
	                indent().
	                addSourceCode("  (");
	    
	    if (tableOpts.length() > 0)
	    {
		      codeSegment.addSourceCode(tableOpts + "\n   ");
		}

	    List lColumns = null;
	    lColumns = index.getColumnsList();
	    if (lColumns.isEmpty() )
	    {
	    	throw new CodegenException(RB.getStringResource("BaseDBMSType.NoColumnsOnIndex.msg.txt"), index);
	    }
	    
	    // Formats the index columns as this DBMS type expects. The result goes straight inside the
	    // parentheses.
	    String columns = makeColumnListInDBMSTypeFormat(codeSegment, lColumns); 
		    
	    codeSegment.addSourceCode(columns)
                  .addSourceCode(") \n").unIndent().unIndent();
	    
	    return codeSegment;
	  }
}
