package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.ILoaderTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IProperty;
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
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Teradata-specific DBMS type implementation. This class provides Teradata-
 * specific implementations of the IDBMSType interface commands.
 *
 */
public class TERADATAType extends BaseDBMSType {

   /* PROC APPEND table options used for an upsert load. */
   private static final String UPSERT_CMD = "multiload=yes upsert=yes";
   /**
    * Matches "mode = value" in any case. The value is either a double-quoted string or a run of
    * characters up to the next blank or asterisk. genExecuteCommit reads it out of the library's
    * OPTIONSTRING.
    */
   public final static Pattern MODE_PATTERN = Pattern.compile("(?i)\\b(mode)\\s*=\\s*(\\\"[^\\\"]*\\\"|[^\\s*]*)");
   private static final String TERADATA = "TERADATA";
   private static final String OPTION_MODE = "MODE";

   /**
    * Construct the TERADATAType object.
    */

   public TERADATAType() {
      // These flags tell shared code generation what Teradata does: upsert is supported, truncate
      // is not, keys are added with one execute each, and unquoted table names are upper-cased
      // ("U"). DBMS temporary tables are also allowed.
      super();
      this.setUpsertSupport(true);
      this.setTruncateSupport(false);
      this.setAddOneKeyPerExecute(true);
      this.setUnquotedTableNameAction("U");
      setDBMSTempSupport(true);
   }

   /**
    * {@inheritDoc}  This method overrides IDBMSType.genTableDelete()
    */
   public ICodeSegment genTableDelete(ICodeSegment codeSegment, boolean isView,
                                      String tableName, String passwordOptions)
         throws ServerException, MdException, RemoteException,
                BadLibraryDefinitionException, CodegenException, BadServerDefinitionException {

       // Do a normal drop table via PROC DELETE
       return this.genTableProcDelete(codeSegment, isView, tableName, passwordOptions);
   }

   /**
    * {@inheritDoc} This method overrides BaseDBMSType.getDBMSTypeID()
    */
   public int getDBMSTypeID() {
      // Fixed numeric ID of this DBMS type, as returned by getDBMSTypeID.
      return TERADATA_DBMS_TYPE;
   }

   /**
    * {@inheritDoc}  This method overrides IDBMSType.getDBMSTypeName()
    */
   public String getDBMSTypeName() {
      return "Teradata";
   }

/**
 * {@inheritDoc} This method provides support for
 * Model Manager function sets/UDFs.
 */
@Override
public boolean isModelManagerFunctionSetsSupported()
{
   return true;
   }

/**
 * Model Manager for Teradata builds a list of all existing projects available
 * in the given library.
 */
@Override
public StringBuffer getModelManagerProjectsQuery(ILibrary library, boolean quotes) {
   StringBuffer code = new StringBuffer();

   // distinct gives one row per project even when project_metadata holds several rows for it.
   code.append("select distinct project_name, project_uuid ");

   // Query for datasets if the libref is defined, use the SAS table.
   if (library.getLibref() != null) {
      code.append(" from " ).append(library.getLibref()).append(".project_metadata");
   } else {
      // Query for the project_name, project_uuid of the
      // project_metadata table
      code.append("from project_metadata");
   }

   return code;

   }

/**
 * Model Manager for Teradata builds a list of all existing
 * function sets/udfs available for the given DB server
 */
@Override
public StringBuffer getModelManagerFunctionSetsQuery(ILibrary library, boolean quotes, List types) {
   StringBuffer code = new StringBuffer();
   String psql = "project_uuid IN (";

   /*
    * Create a where clause that would get all functionsets/udfs based on
    * the projects the user checks off
    */
   for (int index = 0; index < types.size(); index++)
   {
      // Each entry is expected to carry the project uuid between the first "(" and the following
      // ")". For "Sales (u1)" the value is "u1". Two entries give: project_uuid IN ("u1" ,"u2" ).
      String msg = (String) types.get(index);
      int start = msg.indexOf("(") + 2;
      int end = msg.indexOf(")");
      String ptype = msg.substring(msg.indexOf("(") + 1, msg.indexOf(")"));

      // The comma goes before every entry except the first.
      if (index > 0 && index < types.size())
         psql += ",";

      psql += "\"" + ptype + "\" ";
   }
   psql += ")";

   // Both branches build the same text, so the quotes flag does not change the query.
   if (!quotes) {
      code.append(
            "select model_name, udf_name, udf_signature, mining_function, mining_algorithm")
            .append(" from ");
      // Query for datasets if the libref is defined, use the SAS table.
      if (library.getLibref() != null) {
         code
               .append(library.getLibref())
               .append(".model_metadata where model_uuid IN ");
      } else {
         code.append("model_metadata where model_uuid IN ");
      }
      // The subquery is opened here and closed by the ")" before the ";" that is appended below.
      code.append("(select model_uuid ");
      if (library.getLibref() != null) {
         code.append(" from ").append(library.getLibref()).append(
               ".project_model_info").append(
               " where model_enabled=\"T\" and ").append(psql).append(
               ");");
      } else {
         code.append(" from project_model_info where model_enabled=\"T\" and ").append(psql).append(");");
      }
   }
   else {
      code.append(
            "select model_name, udf_name, udf_signature, mining_function, mining_algorithm")
            .append(" from ");
      // Query for datasets if the libref is defined, use the SAS table.
      if (library.getLibref() != null) {
         code
               .append(library.getLibref())
               .append(".model_metadata where model_uuid IN ");
      } else {
         code.append("model_metadata where model_uuid IN ");
      }
      code.append("(select model_uuid ");
      if (library.getLibref() != null) {
         code.append(" from ").append(library.getLibref()).append(
               ".project_model_info").append(
               " where model_enabled=\"T\" and ").append(psql).append(
               ");");
      } else {
         code.append(" from project_model_info where model_enabled=\"T\" and ").append(psql).append(");");
      }
   }

   return code;
}

   /**
    * {@inheritDoc} This method overrides BaseDBMSType.isNativeFunctionSetsSupported()
    */
   @Override
   public boolean isNativeFunctionSetsSupported() {
      return true;
   }

   /**
    * {@inheritDoc} This method overrides BaseDBMSType.getNativeFunctionSetsQuery()
    */
   @Override
   public StringBuffer getNativeFunctionSetsQuery(ILibrary library, boolean quotes) {
      StringBuffer code = new StringBuffer();


      // build query stmt
      code.append("select a.FunctionName, a.NumParameters, a.databasename, a.ParameterDataTypes, ");
      code.append("b.ColumnName, a.SpecificName");

      // Query for datasets if the libref is defined, use the SAS table.
      if (library.getLibref() != null) {
         code.append(" from ").append(library.getLibref()).append(".functions a").append(
               " left outer join ").append(library.getLibref()).append(".columns b ");
      } else {
         code.append(" from functions a left outer join columns b ");
      }
      // build rest of query stmt
      code.append("on a.databasename = b.databasename and a.specificname = b.tablename ");
      // Only input parameters (SPParameterType "I") are kept. This WHERE filter also drops
      // functions that have no matching columns row, despite the outer join.
      code.append("where b.SPParameterType=\"I\"").append(
            "order by a.databasename, a.specificname, b.columnid;");
      return code;
   }


   /**
    * This method is used to create a list of Teradata UserDefinedFunction
    * objects, given a result set from a UDF query.
    *
    * @param rsltSet  MVAResultSet containing the result of a UDF query
    * @return  List containing instances of the UserDefinedFunction class
    * @exception SQLException
    */
   @Override
   public List createNativeFunctionsFromQueryResults(MVAResultSet rsltSet) throws SQLException
   {
      /* UserDefinedFunction objects are in ArrayList format. */
      List  sets = new ArrayList();

      if (rsltSet != null)
      {
         String sName = null;
         String sDisplayName = null;
         String sDatabaseName = null;
         String sSpecificName = null;
         String sDescription = null;
         String sFormat = null;
         // The shared description heading. The specific-name and database-name HTML sections are
         // appended to it for each function.
         String sStartDescription = RB.getStringResource("BaseDBMSType.ImportUserDefinedFunctionsDescription.txt");

         String oldName = null;
         String oldRoutineName = null;
         String argName = null;
         int    position = -1;
         int    numParms = 0;
         String argType = null;
         boolean bFirst  = true;
         boolean bDone   = false;

         // The query orders rows by database name, specific name and parameter column id, so all
         // rows of one function arrive together. A change of specific name marks the end of the
         // previous function, which is then closed and added to the list.
         while (rsltSet.next())
         {
            // trim() runs before the blank check, so the result of getString must not be null
            // here.
            sName = rsltSet.getString(1).trim();
            sSpecificName = rsltSet.getString(6).trim();

            if (sName == null || sName.equals(""))  continue; // Ignore NULL/BLANK udf names

            // This runs on the first row of a new function and finishes the one collected so far.
            // It closes the argument lists only if parameters were seen, then builds the
            // description and resets the state for the new function.
            if (!sSpecificName.equals(oldName) && oldName != null)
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
                  sbSpecificName.append("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("TERADATAType.SpecificName.txt")).append("<o:p></o:p></span></b></h2>");
                  sbSpecificName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
                  sbSpecificName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
                  sbSpecificName.append("   Arial'>").append(oldName).append("<o:p></o:p></span></p>");
               }
               StringBuffer sbDatabaseName = new StringBuffer();
               if (sDatabaseName != null)
               {
                  sbDatabaseName.append("<o:p></o:p></span></p>");
                  sbDatabaseName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
                  sbDatabaseName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
                  sbDatabaseName.append("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("TERADATAType.DatabaseName.txt")).append("<o:p></o:p></span></b></h2>");
                  sbDatabaseName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
                  sbDatabaseName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
                  sbDatabaseName.append("   Arial'>").append(sDatabaseName).append("<o:p></o:p></span></p>");
               }
               sDescription = sStartDescription + sbSpecificName + sbDatabaseName;

               // Once we have the function entry, create a UserDefinedFunction
               UserDefinedFunction func = new UserDefinedFunction(oldRoutineName, sDisplayName, sDescription, sFormat);
               sets.add(func);

               sDisplayName = null;
               sDatabaseName = null;
               sDescription = null;
               sFormat = null;

               bFirst  = true;
               numParms = 0;
               // Reset to 0 rather than -1. The bFirst branch below sets it to 2 again before it
               // is used as an offset.
               position = 0;
            }
            oldName = sSpecificName;
            oldRoutineName = sName;
            sDatabaseName = rsltSet.getString(3).trim();
            argName = rsltSet.getString(5).trim();
            argType = rsltSet.getString(4).trim();
            numParms = rsltSet.getInt(2);

            if (!sSpecificName.equals(oldName) && oldName != null)   continue;
            // Each parameter type takes two characters of the type string
            int endIndex = position+2;

            if ( endIndex > argType.length())
            {
            	endIndex = argType.length();
            }
            // A function without parameters formats as "name( )". No closing parenthesis is added
            // later, because the close step requires numParms > 0.
            if (numParms == 0)
            {
               sFormat = sName + "( )";
               sDisplayName = sName + "( )";
            }
            else if (bFirst)
            {
               sFormat = sName + "(" + "<"+argType.substring(0,endIndex).trim()+">";
               sDisplayName = sName + "(" + argName;
               bFirst = false;
               position = 2;
            }
            else if (position > 0)
            {
                  sFormat = sFormat + ", <"+argType.substring(position,endIndex).trim()+">";
                  sDisplayName = sDisplayName + ", " + argName;
                  position = position+2;
            }
         }
         rsltSet.close();

         // The last function has no following row to trigger its completion, so it is finished
         // here from the values of the final row. When the result set was empty, sName is still
         // null and nothing is added.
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
               sbSpecificName.append("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("TERADATAType.SpecificName.txt")).append("<o:p></o:p></span></b></h2>");
               sbSpecificName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
               sbSpecificName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
               sbSpecificName.append("   Arial'>").append(sSpecificName).append("<o:p></o:p></span></p>");
            }
            StringBuffer sbDatabaseName = new StringBuffer();
            if (sDatabaseName != null)
            {
               sbDatabaseName.append("<o:p></o:p></span></p>");
               sbDatabaseName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
               sbDatabaseName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
               sbDatabaseName.append("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("TERADATAType.DatabaseName.txt")).append("<o:p></o:p></span></b></h2>");
               sbDatabaseName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
               sbDatabaseName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
               sbDatabaseName.append("   Arial'>").append(sDatabaseName).append("<o:p></o:p></span></p>");
            }
            sDescription = sStartDescription + sbSpecificName + sbDatabaseName;

            // Once we have the function entry, create a UserDefinedFunction
            UserDefinedFunction func = new UserDefinedFunction(sName, sDisplayName, sDescription, sFormat);
            sets.add(func);

         }
      }
      return sets;
   }

	public ICodeSegment dropSingleIndex(ICodeSegment codeSegment,
			IPhysicalTable table) throws CodegenException,
			BadLibraryDefinitionException {
		/** drop index idxname on tableName */
		String tableName = table.getFullNameQuotedAsNeeded(codeSegment, true);
		boolean quoting = codeSegment.isQuoting();
		// With quoting on, the macro variable is wrapped in %bquote inside double quotes. This
		// keeps a name with special characters intact, and the Teradata name stays quoted.
		if (quoting)
			codeSegment.addSourceCode("drop index "
					+ "\"%bquote(&etls_indexName)\"");
		else
			codeSegment.addSourceCode("drop index &etls_indexName");

		return codeSegment.addSourceCode(" on " + tableName + " \n");
	}// dropSingleIndex()

	/**
	 * This method creates a list of all indexes to be created with an "alter
	 * table" statement: the indexes not part of a unique key, without the
	 * primary index.
	 *
	 * @param table physical table information given
	 * @return List of indexes to create
	 */
	public List getIndexesToCreate(IPhysicalTable table) {
		List indexList = table.getIndexesNotInUniqKeys();

		// Remove the index that maps to primary when possible.
		IIndex primaryIndex = getPrimaryIndex(table);
		// The primary index is defined inside create table by getDBCreateStatements, so it must
		// not be created a second time here.
		if (primaryIndex != null)
			indexList.remove(primaryIndex);

		return indexList;
	}// getIndexesToCreate()

	/**
   * Returns the input column list as a string of all column names,
   * in consecutive order with each surrounded by double quotes.
	 * @param columns IColumn array to convert
	 * @return column names with quoting, separated by commas
	 */
	private String getDBQuotedColumnString( IColumn[] columns ) {
		StringBuffer cols  = new StringBuffer( );
		int		  total = columns.length;

		for ( int i = 0; i < total; i++ ) {
			cols.append( "\"" )
			.append( columns[ i ].getColumnName( false, true ) )
			.append( "\"" );
         if ( i < total - 1 )
            cols.append( "," );
		}/* for */

	return cols.toString( );
	}/* getDBQuotedColumnString() */

	/**
	 * A series of SQL statements that are required during a create
	 * table. These statements will be appended to the very end of the
	 * table create.
	 */
	public String getDBCreateStatements( IPhysicalTable table ) {
		StringBuffer  createIndex = new StringBuffer( );
		IIndex   primaryIndex = getPrimaryIndex( table );

		// An index is omitted when it is the single-column index over the table's first column,
		// compared by object identity. Teradata uses the first column as the primary index by
		// default, so only a different primary index needs an explicit clause.
		if ( primaryIndex != null &&
			  ( ( primaryIndex.getColumns( ).length != 1 ) ||
				( primaryIndex.getColumns( )[ 0 ] != table.getColumns( )[ 0 ] ) ) ) {
			if ( primaryIndex.isUnique( ) )
				createIndex.append( "unique " );
         // This produces "[unique ]primary index name ("c1","c2")". The clause is appended to the
         // end of the create table statement.
         createIndex.append( "primary index " + primaryIndex.getName()+" (" )
				.append( getDBQuotedColumnString( primaryIndex.getColumns( ) ) )
				.append( ")" );
		}

	return createIndex.toString( );
	}/* getDBCreateStatements() */

   /**
    * Returns the index flagged as primary. If there is none, the last
    * single-column index over the first column of the table is returned;
    * otherwise null.
    *
    * @param table Description of the Parameter
    * @return IIndex PrimaryIndex Instance
    */
   public IIndex getPrimaryIndex( IPhysicalTable table ) {

      // Null for a null table and for a table without columns, since column 1 is read below.
      if ( table == null || table.getColumnCount( ) == 0 )
         return null;

      int ci;
      // first look thru actual indexes
      IIndex[] inds = table.getIndexes( );
      int  ist  = inds.length;
      for ( ci = 0; ci < ist; ci++ ) {
         if ( inds[ ci ].isPrimary( ) )
            return inds[ ci ];
      }

      // otherwise just check if column 1 is in any index, take last index found
      IColumn col1 = table.getColumns( )[ 0 ];

      // Walk the index list in reverse looking for the specific column
      for ( ci = ist - 1; ci >= 0; ci-- ) {
         if ( inds[ ci ].getColumnsList( ).size( ) == 1 ) {
            IColumn indexCol = ( IColumn ) inds[ ci ].getColumnsList( ).get( 0 );
            // Only an index with exactly one column, and that column being column 1, qualifies. A
            // composite index that starts with column 1 is not used.
            if ( col1.equals( indexCol ) )
               return inds[ ci ];
         }
      }    // ci

      return null;
   }/* getPrimaryIndex() */


	/**
	 * This method creates a list of all unique keys to be created with an "alter
	 * table" statement. The key matching the primary index is left out.
	 * @param table physical table information given
	 * @return List of IKey to create
	 */
	public List getUniqueKeysToCreate( IPhysicalTable table )  throws CodegenException   {

		List keyList = super.getUniqueKeysToCreate( table );
		IKey primaryIndexKey = getKeyMatchingPrimaryIndex( table );
		// The key over the primary index columns is covered by the primary index, so no separate
		// unique constraint is generated for it.
		if ( primaryIndexKey != null )
         keyList.remove( primaryIndexKey );

      return keyList;
	}// getUniqueKeysToCreate()

	public IKey getKeyMatchingPrimaryIndex( IPhysicalTable table ) {
      // Find the key with the same columns as the primary index, or, without a
      // primary index, the key over only the first column
      IKey [] keys = table.getKeys( );
      IIndex primaryIndex = getPrimaryIndex( table );
      for (int i=0; i < keys.length; i++) {
         List keyColumns = keys[i].getColumnsList();
         if (primaryIndex != null) {
            // List equality is order-sensitive, so the key must list the same columns in the same
            // order as the index.
            if (primaryIndex.getColumnsList().equals(keyColumns) )
               return keys[i];
         } else if ( keyColumns.size() == 1 && keyColumns.get( 0 ) == table.getColumns()[0] )
            return keys[i];
      }
      return null;
   }

   public void removeUniqueKeyMatchingCol1( List keyList, IPhysicalTable table ) {

      IColumn col1 = table.getColumns( )[ 0 ];
      // look for unique keys that are defined with only column 1, and drop from creation list
      // walk the list backwards so remove does not impact the ordinal ordering of the entries
      for ( int i = keyList.size( ) - 1; i >= 0; i-- ) {
         IKey thisKey = ( IKey ) keyList.get( i );
         if ( thisKey.getColumnsList( ).size( ) == 1 ) {
               IColumn keyCol1 = ( IColumn ) thisKey.getColumnsList( ).get( 0 );
               // Columns are compared by ID here, not by identity or equals.
               if ( col1.getID( ).equals( keyCol1.getID( ) ) )
                  keyList.remove( i );
         }
      }
	}

	/**
	 * Takes an enclosed index in tableObj and generate SQL source code to create
	 * a DBMS index.
	 *
	 * @param codeSegment  ICodeSegment context for with this call
	 * @param tableObj  IPhysicalTable information
	 * @param index  IIndex entry to define index
	 * @return ICodeSegment the same object given but with new code added
	 * @throws CodegenException
	 * @throws BadLibraryDefinitionException
	 */
	public ICodeSegment genSingleIndex( ICodeSegment codeSegment,
                           IPhysicalTable tableObj, IIndex index )
		throws CodegenException, BadLibraryDefinitionException {
      // Get the index pre-options if any from the index
      String pre_opts = getPreIndexOptions( index );
      String tableName = tableObj.getFullNameQuotedAsNeeded( codeSegment, true );

      if ( tableName == null || tableName.length( ) == 0 )
         throw new CodegenException( RB.getStringResource( "BaseDBMSType.NoTableReference.msg.txt" ), tableObj );

      // Use the method in the index object to get the name for the index,
      // using the system generated name if selected.
      String idxname = getIndexName( codeSegment, index, true );

      if ( idxname == null || idxname.length( ) == 0 )
         throw new CodegenException( RB.getStringResource( "BaseDBMSType.IndexNameUndefined.msg.txt" ), index );

      // Get the columns in the index into a comma-separated list and add to the source code
      List cols = index.getColumnsList( );
      int idx, cols_length = cols.size( );
      IColumn col;
      String colName;

      // Column check
      if ( cols_length <= 0 )
         throw new CodegenException( RB.getStringResource( "BaseDBMSType.NoColumnsDefined.msg.txt" ), tableObj );

      // create [pre_opts] index idxname (f1,f2,...) on tableName
      codeSegment.addSourceCode( "create " + pre_opts + "\n" ).indent( )
         .addSourceCode( "index " + idxname + "\n" );

      codeSegment.indent( ).addSourceCode("(");

      // indent the column
      for ( idx = 0; idx < cols_length; idx++ ) {
         col = ( IColumn ) cols.get( idx );
         colName = getIndexColumnName( codeSegment, col ); // handles quoting
         if ( idx > 0 )
            codeSegment.addSourceCode( ", \n ");

         codeSegment.addSourceCode( colName );
      }

      codeSegment.addSourceCode( ")\n" ).unIndent( );
      codeSegment.unIndent( ).addSourceCode( "on " + tableName + "\n" );
      return codeSegment;
   }/* genSingleIndex() */


	/**
	 * Queries the indexes of a given table from DBC.IndicesX. Apostrophes
	 * in the names are doubled since they are used inside quoted literals
	 * of the Teradata query.
	 *
	 * @param table physical table as IPhysicalTable
	 * @param codeSegment   Current code generation context
	 * @return ICodeSegment as the code query statement added
	 * @throws CodegenException, BadLibraryDefinitionException
	*/
	public ICodeSegment queryIndexes( ICodeSegment codeSegment,
			IPhysicalTable table ) throws CodegenException,
			BadLibraryDefinitionException {
		// Upper-cased to match the upper() comparisons in the generated WHERE clause.
		String tableName = ( table.getTableName( false, true ) ).toUpperCase( );

		if ( tableName == null || tableName.length( ) == 0 )
			throw new CodegenException( RB
					.getStringResource( "BaseDBMSType.NoTableReference.msg.txt" ), table );

		String schema = getSchemaName( codeSegment.getCurrentServer( ),
				table, false ).toUpperCase( );

		codeSegment.indent( ).addSourceCode(
				"from connection to " + getNickName( codeSegment, table ) + "\n" )
				.addSourceCode( "( \n" ).indent( ).addSourceCode(
						"select distinct IndexName as idxname, \n" )
				.addSourceCode( "       TableName as tabname \n" ).indent( )
				.addSourceCode( "from DBC.IndicesX\n" ).indent( );
		// Apostrophes are doubled because the names go inside single-quoted literals. For example,
		// O'HARA becomes 'O''HARA'.
		tableName = tableName.replaceAll( "'", "''" );
		schema = schema.replaceAll( "'", "''" );
		codeSegment.addSourceCode( "where upper(TableName) eq '" + tableName
				+ "' and \n" ).addSourceCode(
				"      upper(DataBaseName) eq '" + schema + "' and \n" )
				.addSourceCode(
				"      IndexName ne ' ' and IndexType not in ('P', 'Q') \n" )
				.unIndent( ).unIndent( ).unIndent( ).addSourceCode( ");\n" )
				.unIndent( );

		// The indents and unindents are balanced, so the segment's indentation ends as it started.
		return codeSegment;
	} // queryIndexes


	/**
	 * Generates a sql delete statement removing all rows of the given table.
	 * The ALL keyword is added after the table name. If the name is null or
	 * empty, an exception is thrown.
	 *
	 * @param codeSegment ICodeSegment for the code segment to use as ICodeSegment
	 * @param table IPhysicalTable to delete
	 * @return ICodeSegment containing the new code generated
	 * @throws CodegenException
	 * @throws BadLibraryDefinitionException
	 */
	public ICodeSegment genDeleteAll( ICodeSegment codeSegment,
			IPhysicalTable table ) throws CodegenException,
			BadLibraryDefinitionException {
		String  tableName = table.getFullNameQuotedAsNeeded( codeSegment, true );

		if ( tableName == null || tableName.length( ) == 0 )
			throw new CodegenException( RB.getStringResource( "BaseDBMSType.NoTableReference.msg.txt" ), table );

		// Teradata's "delete from t ALL" removes every row. No truncate is used, since truncate
		// support is off for this type.
		codeSegment.addSourceCode( "delete from " + tableName + " ALL" + "\n" );
		return codeSegment;
	}

   /**
    * {@inheritDoc} This method overrides BaseDBMSType.genExecuteCommit()
    */
   @Override
   public ICodeSegment genExecuteCommit( ICodeSegment codeSegment, IPhysicalTable table, String prefix )
         throws CodegenException {

      ILibrary library = table.getLibraryForUseInJob();
      IProperty[] props = library.getOptions();
      // The first option that selects TERADATA mode, either directly or inside OPTIONSTRING, ends
      // the search. Only when no option does is the commit generated.
      for (int i=0; i < props.length; i++) {
         // A library MODE option of TERADATA means Teradata transaction mode. In that mode no
         // explicit commit is emitted, so the statement is returned unchanged.
         if (OPTION_MODE.equalsIgnoreCase(props[i].getPropertyName()) && TERADATA.equalsIgnoreCase(props[i].getDefaultValue()))
            return codeSegment; // using the transaction mode

         if ("OPTIONSTRING".equalsIgnoreCase(props[i].getPropertyName())) {
            Matcher oMatcher = MODE_PATTERN.matcher(props[i].getDefaultValue());
            // group(0) is the whole match, such as "mode = teradata". Splitting it on "=" gives
            // two parts, and the trimmed second part, "teradata", is compared. A quoted value
            // keeps its quotes, so it does not compare equal to TERADATA. Without a match the
            // string is "", the split yields one element and x stays null.
            String value = oMatcher.find() ? oMatcher.group(0) : "";
            String[] values = value.split("\\=");
            String x = values.length==2 ? values[1].trim() : null;
            if (TERADATA.equalsIgnoreCase(x))
               return codeSegment; // using the transaction mode
          }
      }

      return codeSegment.addSourceCode( "execute (commit) by " + getNickName( codeSegment, table ) + "; \n" );
   }  // genExecuteCommit


	/**
	 * Generates a PROC APPEND step that upserts the rows of &etls_lastTable
	 * into the target using the MultiLoad upsert options, matching rows on
	 * the given columns and keeping only the mapped columns and the load
	 * time column when unmapped columns are not set to missing.
	 *
	 * @param codeSegment ICodeSegment context for with this call
	 * @param table IPhysicalTable of target to modify
	 * @param matchColList List of IColumn needed as match key
	 * @param unmappedEqMissingInUpdate option to set unmapped to missing
	 * @param unmappedColList List of IColumn columns that are not mapped
	 * @param additionalTableOptions String additional options to append
	 * @param transform IDataTransform generating the load
	 * @return ICodeSegment the same object given but with code added
	 * @throws RemoteException RPC error
	 * @throws MdException error communicating with metadata
	 * @throws BadLibraryDefinitionException invalid reference defined
	 * @throws BadServerDefinitionException server reference invalid
	 * @throws CodegenException error generating the code
	 */
	public ICodeSegment loadWithUpsert( ICodeSegment  codeSegment,
                                       IPhysicalTable table,
                                       List           matchColList,
                                       boolean        unmappedEqMissingInUpdate,
                                       List           unmappedColList,
                                       String         additionalTableOptions,
                                       IDataTransform transform)
      throws RemoteException, MdException, BadLibraryDefinitionException,
      BadServerDefinitionException, CodegenException, ServerException {

      String tableNameFull = table.getFullNameQuotedAsNeeded( codeSegment );
      StringBuffer gen_opts = new StringBuffer( );

      gen_opts.append( transform.getTableOptionObject( table, false ).getTableOptions( false, null, "", codeSegment.getCurrentServer() ) );// add common options
      List columnList = Arrays.asList( table.getColumns( ) );
      // convert to string for use in code generation, no quotes
      String matchColStr = codeSegment.makeColumnList( matchColList, false, "   ",
                                     false, ",", "", codeSegment.isQuoting( ), "",
                                     false );
      String colsToKeepStr = "";

      // When unmapped columns keep their current values in updates, they are left out of the
      // upsert through keep=. The load time column is still kept, so it gets updated.
      if ( ! unmappedEqMissingInUpdate ) {
         if ( unmappedColList != null && unmappedColList.size( ) > 0) {
            List colsToKeep = new ArrayList();
            // so make list, keeping mapped columns and the time column
            for (int i=0; i < columnList.size(); i++) {
               IColumn col = (IColumn) columnList.get(i);
               if (! unmappedColList.contains(col))
                  colsToKeep.add(col.getColumnName(false));
               else {
                  // Keep the time column
                  IColumn loadTimeColumn = ((ILoaderTransform)transform ).getLoadTimeColumn();
                  if ( loadTimeColumn!=null && loadTimeColumn.equals(col))
                     colsToKeep.add(col.getColumnName(false));
               }
            }
            // If every column is unmapped and there is no time column, no keep= is written at all.
            if (colsToKeep.size() > 0) {
               colsToKeepStr = "keep = " + codeSegment.makeColumnList(
                   colsToKeep, false, "     ", false, " ", "", codeSegment.isQuoting(), "", false );
            }
         }
      }

      // Need to show comment about upsert
      String optionIndent = "            ";
      codeSegment.addCommentLine(RB.getStringResource("BaseDBMSType.UpsertRequirements.msg.notrans" ));
      // The result reads "proc append base = t (multiload=yes upsert=yes upsert_where=(k1,k2)
      // [keep=...] options) data = &etls_lastTable ([keep=...] &etls_tableOptions) force; run;".
      // The same keep= list is placed on both the base and the data table.
      codeSegment.addSourceCode( "proc append base = " + tableNameFull + " ( \n" ).addSourceCode( optionIndent + UPSERT_CMD + "\n" );
      codeSegment.addSourceCode(optionIndent + "upsert_where=(" ).addSourceCode( matchColStr + ")\n");

      if ( !colsToKeepStr.equals( "" ) ) //  line needed only if keeping columns
         codeSegment.addSourceCode( optionIndent + colsToKeepStr + "\n" );

      codeSegment.addSourceCode( optionIndent + gen_opts.toString() );

      // Now check for additional options
      if ( additionalTableOptions != null && additionalTableOptions.length( ) > 0 )
         codeSegment.addSourceCode( "\n" + optionIndent ).addSourceCode( additionalTableOptions ).addSourceCode(") \n");
      else
         codeSegment.addSourceCode(") \n");

      // Last line
      codeSegment.addSourceCode(optionIndent + "data = &etls_lastTable (");

      // and add the keywords for column list, if any
      if ( !colsToKeepStr.equals( "" ) ) {
         codeSegment.addSourceCode( "\n" + optionIndent + colsToKeepStr + "\n" + optionIndent );
      }
      // force lets PROC APPEND proceed when the base and data tables differ in their variables.
      codeSegment.addSourceCode( "&etls_tableOptions) force; \n").addSourceCode( "run;\n\n" );

      // Set the return code from &syserr and check the result
      codeSegment.genRCSetCall( "&syserr" );
      genCodeConditionCheck( codeSegment, "DIS_CDATAMODIFIED", transform, table );
      return codeSegment;
   }// loadWithUpsert

    /**
     * Builds the collection of table options for the table dialog: the
     * Teradata-specific options model is added to the options collection
     * of the base class.
     *
     * @param model  IModel that this option will see that model
     * @param table  The table we are getting options for.
     * @return PhysicalTablePromptModelCollection holding the options models
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws FileNotFoundException
     * @throws RemoteException
     * @throws MdException
     * @throws ServerConnectionException
     * @throws ServiceException
     */
   public PhysicalTablePromptModelCollection getTableOptionCollection ( IModel model, IObject table )
		throws IOException, ParserConfigurationException, SAXException,
		FileNotFoundException, RemoteException, MdException,
		ServerConnectionException, ServiceException {

	  PhysicalTablePromptModel optionModel = new PhysicalTablePromptModel( model, table );

	  // Load the vendor specific prompts
	  // and add the prompt to the collection, thereby installing it.
	  PhysicalTablePromptModelCollection collection;
	  // The Teradata prompt template is loaded before the model is added, so the collection
	  // receives a complete option model.
	  optionModel.setPromptGroup( optionModel.createPromptGroup( this.getClass( ).getResource( "res/Options_TeradataTable_Template.xml" ) ) );

	  optionModel.setUsePropertySet( false );
	  optionModel.setSetRole( "" );
	  // The base collection comes first, and the Teradata options are added to it as an extra
	  // model named "table_options_tera".
	  collection = super.getTableOptionCollection( model, table );
	  collection.addModel( optionModel, "table_options_tera", RB
	  .getStringResource( "TERADATAType.Options.title.txt" ) );

	  // save option values as strings
	  collection.setSaveValuesAsStrings( true );
	  return collection;

   } // getTableOptionCollection

}// End of TERADATAType
