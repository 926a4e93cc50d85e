package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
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
 * SQL Server dialect: keys are added in one comma-delimited command, index names may be up to 100
 * characters, and DBMS temporary tables are supported through the "##" global temporary prefix.
 */
public class SQLSVRType extends BaseDBMSType {

  // prefix used to indicate that the SQL Server table has global scope (serves as a prefix to
  // signify a temporary SQL Server table)
  private static final String GLOBAL_TEMP_TABLE_PREFIX = "##";

  /**
   * SQLSVRType constructor
   */
  public SQLSVRType() {
    setAddKeyDelimiter(",");
    setRepeatAddKeyCommand(false);
    setIndexNameLength ("100");
    setDBMSTempSupport(true);
  }

  /**
   * @return int the DBMS Type ID
   */
  public int getDBMSTypeID() {
    return SQLSVR_DBMS_TYPE;
  }

  /**
   * @return String the displable name of this DBMS Type.
   */
  public String getDBMSTypeName() {
    return "SQL Server";
  }

  /**
   This will search for indexes on the table specifically instead of all indexes.
   @param codeSegment ICodeSegment the code segment to add the code.
   @param table the physical table to get the indexes for.
   @return ICodeSegment the code segment with the code added.
   @throws CodegenException
   @throws BadLibraryDefinitionException
  */
  public ICodeSegment queryIndexes (ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException,
      BadLibraryDefinitionException{
    String tableName =
      DBMSNamesUtil.getTableNamePart (table.getFullNameQuotedAsNeeded (codeSegment.getCurrentServer(),
          false,
          false));

    if (tableName != null && tableName.length() != 0) {
      String user = "";

      // Only the first dot splits the name, and a dot at position 0 is not taken as a qualifier.
      // For example, "dbo.Orders" gives user "\"dbo\"" and table "Orders".
      if (tableName.indexOf('.') > 0) { //SQL Server qualifies tables as <user>.<table>
        user =  "\"" + tableName.substring(0, tableName.indexOf('.')) + "\"";
        tableName = tableName.substring(tableName.indexOf('.') + 1);
      }

      codeSegment
      .indent()
      .addSourceCode ("from \n")
      .addSourceCode ("( \n")
      .indent()
      .addSourceCode ("select distinct trim(index_name) as idxname, \n")
      .addSourceCode ("       trim(table_name) as tabname \n")
      .indent()
      .addSourceCode ("from connection to " + this.getNickName (codeSegment, table) + "\n")
      .indent()
      .addSourceCode ("(DBMS::Indexes (\"\", " + "\"" + user.trim() + "\", " + "\"" + tableName.trim() + "\"" + "))\n")
      .unIndent()
      .unIndent()
      .unIndent()
      .addSourceCode (");\n")
      .unIndent();
      return codeSegment;
    }

    // Reached only when the table name part is null or empty, and no code has been added to the
    // segment.
    throw new CodegenException (RB.getStringResource ("BaseDBMSType.NoTableReference.msg.txt"),
        table);
  }

  /** SQL Server needs no additional connection options, so an empty string is returned.
   *
   * @param  iLib  @see BaseDBMSType#getAdditionalConnectionOptions() for description.
   * @param  dbmsOptions  @see BaseDBMSType#getAdditionalConnectionOptions() for description.
   * @return  additional options string.
   */
  public String getAdditionalConnectionOptions(ILibrary iLib, String dbmsOptions)
  throws MdException, RemoteException {
    // Returns an empty string, never null, so callers can append it directly.
    String retString = "";

    return retString;
  }

  public String getDBMSTableName(ILibrary library, String tableName, boolean passthru) {
    // Only pass-through names get the global temporary prefix, so "T1" becomes "##T1". Names used
    // through the libref stay unchanged.
    if(library.isDBMSTemp(library) && passthru)
    {
      tableName = GLOBAL_TEMP_TABLE_PREFIX + tableName;
    }
    return tableName;
  }

  /**
   * schemaName does not affect the result. The prefix rule is the same as in the three-argument
   * form.
   */
  public String getDBMSTableName(ILibrary library, String tableName, boolean passthru, String schemaName) {
    if(library.isDBMSTemp(library) && passthru)
    {
      tableName = GLOBAL_TEMP_TABLE_PREFIX + tableName;
    }
    return tableName;
  }

  /**
   * Drop single index , using code for SQL Server
   * @param codeSegment  ICodeSegment to append to
   * @param table IPhysicalTable being deleted from
   * @return the modified code segment
   */
  public ICodeSegment dropSingleIndex(ICodeSegment codeSegment, IPhysicalTable table) {
    // The macro variables etls_indexTable and etls_indexName must be set by the generated code
    // before this statement runs. %bquote masks special characters in their values, and %trim
    // drops surrounding blanks.
    return codeSegment.addSourceCode (
        "drop index " +
        "\"%trim(%bquote(&etls_indexTable))\"" +
        "." +
        "\"%trim(%bquote(&etls_indexName))\"" +
        "\n");
  }
  
  /**
   * Gets the list of models used to create prompts for the table options within a specific DBMS
   * type.
   * 
   * @param model the instance of a parent model containing the object.
   * @param table the object that will perform extended property lookups.
   * @return A PhysicalTablePromptModelCollection containing the models used to create prompts for
   *         the table options within a specific DBMS type.
   * @throws ParserConfigurationException
   * @throws SAXException
   * @throws FileNotFoundException
   * @throws RemoteException
   * @throws MdException
   * @throws MdException
   */
  public PhysicalTablePromptModelCollection getTableOptionCollection(IModel model, IObject table)
      throws IOException, ParserConfigurationException, SAXException, FileNotFoundException,
      RemoteException, MdException, ServerConnectionException, ServiceException {
    
    // Create a model to add to the collection of models (since the database type cannot contain
    // models.)
    PhysicalTablePromptModel optionModel = new PhysicalTablePromptModel(model, table);
    
    // Add the prompt hierarchy to the model.
    optionModel.setPromptGroup(optionModel
        .createPromptGroup(getClass().getResource(
            "res/Options_SQLServerTable_Template.xml")));
    optionModel.setUsePropertySet(false);
    optionModel.setSetRole(""); 
    
    // Create the model collection.
    PhysicalTablePromptModelCollection collection = 
      super.getTableOptionCollection(model, table);
    
    // Add the model to the collection.
    collection.addModel(optionModel, "table_options_sql", 
        RB.getStringResource("SQLSERVERType.Options.title.txt"));

    // The option values from this collection are saved as strings.
    collection.setSaveValuesAsStrings(true);

    return collection;
  }
  
  public boolean isNativeFunctionSetsSupported() {
    return true;
  }
  
  /**
   * Returns a StringBuffer containing SAS code necessary to read 
   * User-Defined Functions from the DBMS into a result set.
   * 
   * @param library ILibrary containing the name of the libref of a library 
   * in the DBMS.
   * @param quotes boolean indicating whether the function names and  
   * descriptions should be delimited with double quotes. 
   * @return StringBuffer with SAS code to read the User-Defined
   * Functions contained in the libref.
   */
  public StringBuffer getNativeFunctionSetsQuery(ILibrary library, 
      boolean quotes) {
    StringBuffer code = new StringBuffer();
    
    code.append("select a.name as FunctionName, ")
    .append("b.name as ParameterName, c.name as ParmType, ")
    .append("b.parameter_id, b.is_output, b.system_type_id");
    
    // With a libref, the catalog views are read through that library. Without one, the bare names
    // are meant for direct pass-through SQL.
    if (library.getLibref() != null) {
      // Used metadata library libref as prefix
      code.append(" from ").append(library.getLibref())
      .append(".objects a")
      .append(" left outer join ")
      .append(library.getLibref())
      .append(".parameters b ");
    }
    else {
      // Metadata library libref is null, so use Pass-Through direct SQL:
      // No prefix.
      code.append(" from objects a")
      .append(" left outer join ")
      .append("parameters b ");
    }
    
    // Note: "on" clause is the same in both cases
    code.append("on a.object_id = b.object_id ");
    
    if (library.getLibref() != null) {
      code.append(" left outer join ")
      .append(library.getLibref())
      .append(".types c ");
    }
    else {
      // This branch joins sys.types, while the libref branch joins <libref>.types.
      code.append(" left outer join ")
      .append("sys.types c ");
    }
    
    // Note: "on" clause is same in both cases
    code.append("on b.system_type_id = c.system_type_id ")
    .append("where a.type in (\"IF\", \"TF\", \"FN\", \"FS\", ")
    .append("\"FT\") and b.is_output <> 1 ")
    .append("order by a.name, b.parameter_id;");
    
    return code;  
  }
  
  /**
   * Creates a list of UserDefinedFunction objects from a result set returned 
   * from the executed query made by the code from the above method.
   * 
   * @param rsltSet MVAResultSet returned from the query. 
   * @return List with one UserDefinedFunction object per function in result set
   */
  public List createNativeFunctionsFromQueryResults(MVAResultSet rsltSet) throws SQLException
  {
    // Assign the result of the query to a list of UDFs 
    // Note: rsltSet column list:
    //  1 = FunctionName
    //  2 = ParameterName
    //  3 = ParmType (which is System Type)
    //  4 = parameter_id (which is Parameter Order)
    //  5 = is_output -- Is the parameter an output parameter? (unused)
    //  6 = system_type_id -- Unique identifier within sys.types (unused)
    
    String sName = null;
    String sDisplayName = null;
    String sFormat = null;
    String sDescription = RB.getStringResource("BaseDBMSType.ImportUserDefinedFunctionsDescription.txt");
    List sets = new ArrayList();
    
    String oldName = null;
    String argName = null;
    int position = -1;
    String argType = null;
    boolean bFirst = true;
    boolean bDone = false;
    
    // A null result set yields an empty list.
    if (rsltSet != null) {
      
      while (rsltSet.next()) {
        sName = trimOrNull(rsltSet.getString(1));
        
        // Rows with a missing or blank function name are skipped and change no accumulated state.
        if ((sName == null) || (sName .equals(""))) {
          continue;
        }
        
        // Check for new function here. If so, add the current function to the list
        // and go on to parse the rest of this entry  
        if ((!sName.equals(oldName)) && (oldName != null)) {

          // The closing parenthesis is added only when the previous row had a typed parameter.
          // Zero-argument formats already end in "( )".
          if ((position > -1) && (argType != null)) {
            sFormat += ")";
            sDisplayName += ")";
          }
          
          // Copy the finished UserDefinedFunction instance into the list
          UserDefinedFunction func = new UserDefinedFunction( 
              oldName, sDisplayName, sDescription, sFormat);

          sets.add (func);
          sDisplayName = null;
          sFormat = null;
          // Resets so the next row opens a fresh argument list.
          bFirst = true;
        }
        
        oldName = sName;
        argName = trimOrNull(rsltSet.getString(2));
        position = rsltSet.getInt (4);
        argType = trimOrNull(rsltSet.getString(3));

        // Begin building up the UDF's display name and format code.
        if ((!sName.equals(oldName)) && (oldName != null)) {
          continue;
        }
        
        // The left outer joins produce a null type when a function has no parameter rows, so this
        // is treated as a zero-argument function.
        if (argType == null) {
          // zero argument function
          sFormat = sName + "( )";
          continue;
        }
        
        // The first typed row opens the lists. For example, rows (f, @a, int, 1) and (f, @b,
        // varchar, 2) give format "f(<int>, <varchar>)" and display "f(@a, @b)".
        if (bFirst == true) {
          sFormat = sName + "(" + "<" + argType + ">";
          sDisplayName = sName + "(" + argName ;
          bFirst = false;
          continue;
        }
        else {
          // Later rows are appended only when parameter_id is above 0, so a row with position 0
          // adds nothing.
          if (position > 0) {
            sFormat += ", <" + argType + ">";
            sDisplayName += ", " + argName;
            continue;
          }
        }

      }
      rsltSet.close();
      
      // The last function has no following row to trigger the flush above, so it is added here
      // once any row has been read.
      if (sName != null) {
        if ((position > 0) && (argType != null)) {
          sFormat += ")";
          sDisplayName += ")";
        }

        // We hit the end of the query results but still have to 
        // finish copying the current UDF
        UserDefinedFunction func = new UserDefinedFunction(oldName,
            sDisplayName, sDescription, sFormat);
        sets.add(func);
      }
    } // if (rsltSet != null)

    return sets;
  }

  // Trims a result set value, keeping null for missing values
  private static String trimOrNull(String value) {
    return value != null ? value.trim() : null;
  }
}
