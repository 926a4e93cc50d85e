/*
 * Builds SAS program text by appending to a CodeSegment, mainly LIBNAME statements for database
 * access engines chosen by the type code string on a DBMSOptions object. Each per-engine generator
 * assembles one statement in a fixed order: a banner comment, then the LIBNAME keyword with the
 * libref, then the engine, the raw libname options, the connection keywords that are set, and a
 * closing " ;". Other methods reuse these statements to generate a license-status macro, row-count
 * queries that store their result in one macro variable, and a table-list step. Some generators
 * change a field on the options object while emitting code and restore it afterwards, so callers
 * sharing that object see it unchanged once the call returns.
 */
package com.ralnoro.bicommon.admin.services.server.codegen;

import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsAster;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsDB2;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsDBServerPort;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsDBServerSchema;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsDatasource;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsGreenplum;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsHadoop;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsHawq;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsImpala;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsMYSQL;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsNetezza;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsODBC;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsOracle;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsPostgres;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsSAPHANA;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsSQLServer;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsSalesforce;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsTeradata;
import com.ralnoro.bicommon.admin.services.client.DBMSOptionsVertica;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;

/**
 * Every method is static and writes into the CodeSegment it is given, so the order of calls is the
 * order of the generated SAS text.
 */
public class DBMSCode {

	/**
	 * Name of the data set that the generated license macro fills with one row per licensed access
	 * component.
	 */
	public static final String DBMS_LICENSE_DS_NAME = "_acc_lic";
	public static final String DBMS_MACROVARS_DS_NAME = "vmacro";
	/**
	 * Name of the macro variable that each row-count query fills with SELECT ... INTO and then
	 * prints with %put.
	 */
	public static final String DBMS_MACROVARS_MACRO_NAME = "OBSCOUNT";


	/**
	 * Routes on the exact, case-sensitive type code and casts the options to the subclass for that
	 * code, so the runtime class must match the code or the cast throws ClassCastException. A null
	 * type code throws NullPointerException at the first equals call. Codes not listed, for
	 * example "SAS", fall through to the generic path-based LIBNAME. For example, "SASIOIMP" goes
	 * to the Impala generator and "SQLSVR" goes to the data-source form.
	 */
	public static void genLibnameDBMS(CodeSegment code, DBMSOptions dbmsOptions) {

		String dbmsType = dbmsOptions.getDBMSType();

		if (dbmsType.equals("ASTER")) {
			genLibnameDBMSAster(code, (DBMSOptionsAster) dbmsOptions);
		}
		else if (dbmsType.equals("DB2")) {
			genLibnameDBMSDB2(code, (DBMSOptionsDB2) dbmsOptions);
		}
		else if (dbmsType.equals("GREENPLM")) {
			genLibnameDBMSGreenplum(code, (DBMSOptionsGreenplum) dbmsOptions);
		}
		else if (dbmsType.equals("HADOOP")) {
			genLibnameDBMSHadoop(code, (DBMSOptionsHadoop) dbmsOptions);
		}
		else if (dbmsType.equals("HAWQ")) {
			genLibnameDBMSHawq(code, (DBMSOptionsHawq) dbmsOptions);
		}
		else if (dbmsType.equals("SASIOIMP")) {
			genLibnameDBMSImpala(code, (DBMSOptionsImpala) dbmsOptions);
		}
		else if (dbmsType.equals("MYSQL")) {
			genLibnameDBMSMYSQL(code, (DBMSOptionsMYSQL) dbmsOptions);
		}
		else if (dbmsType.equals("NETEZZA")) {
			genLibnameDBMSNetezza(code, (DBMSOptionsNetezza) dbmsOptions);
		}
		else if (dbmsType.equals("ODBC")) {
			genLibnameDBMSODBC(code, (DBMSOptionsODBC) dbmsOptions);
		}
		else if (dbmsType.equals("ORACLE")) {
			genLibnameDBMSOracle(code, (DBMSOptionsOracle) dbmsOptions);
		}
		else if (dbmsType.equals("POSTGRES")) {
			genLibnameDBMSPostgres(code, (DBMSOptionsPostgres) dbmsOptions);
		}
		else if (dbmsType.equals("SALESFORCE")) {
			genLibnameDBMSSalesforce(code, (DBMSOptionsSalesforce) dbmsOptions);
		}
		else if (dbmsType.equals("SASIOHNA")) {
			genLibnameDBMSSAPHANA(code, (DBMSOptionsSAPHANA) dbmsOptions);
		}
		else if (dbmsType.equals("SQLSVR")) {
			genLibnameDBMSSQLServer(code, (DBMSOptionsSQLServer) dbmsOptions);
		}
		else if (dbmsType.equals("TERADATA")) {
			genLibnameDBMSTeradata(code, (DBMSOptionsTeradata) dbmsOptions);
		}
		else if (dbmsType.equals("VERTICA")) {
			genLibnameDBMSVertica(code, (DBMSOptionsVertica) dbmsOptions);
		}
		else {
			genLibnameDBMSGeneric(code, dbmsOptions);
		}
		
	}

	/**
	 * Writes its own banner with no leading blank line, clears the libref, and then appends
	 * element index 1 of the libname list verbatim as the whole statement. A list with fewer than
	 * two entries throws IndexOutOfBoundsException. A null list leaves only " ;" on the line.
	 */
	public static void genLibnameDBMS(CodeSegment code, GAOptions gaOptions) {

		String dbmsType = "Google Analytics";
		String commentLine = "Assign the libref for the data in a " + dbmsType + " table";
		// The banner is one asterisk longer than the comment text, so a 40-character line gets a
		// 41-asterisk border.
		String commentBlock = code.repeat("*", commentLine.length() + 1);
		
		code.addCommentLine(commentBlock);
		code.addCommentLine(commentLine);
		code.addCommentLine(commentBlock);

		code.newLine();
		code.append("LIBNAME " + gaOptions.getLibref() + " CLEAR;");

		code.newLine();
		if (gaOptions.getLibnameList() != null) {
			code.append(gaOptions.getLibnameList().get(1));
		}
		code.append(" ;").newLine();
		code.newLine();

		return;
	}


	/**
	 * Writes a comment and then "LIBNAME <libref> CLEAR;" on its own line. Nothing else from the
	 * options is used.
	 */
	public static void genLibnameDBMSClear(CodeSegment code, DBMSOptions dbmsOptions) {
		genCodeLibrefClear(code, dbmsOptions.getLibref());
	}


	/**
	 * Emits an options statement only when the system options string is non-empty. Otherwise
	 * nothing is written.
	 */
	public static void genSASOptionsDBMS(CodeSegment code, DBMSOptions dbmsOptions) {
		genCodeSASOptions(code, dbmsOptions.getSystemOptions(), dbmsOptions.getDBMSType());
		return;
	}


	/**
	 * Same output as genSASOptionsDBMS, but returns the same segment so calls can be chained.
	 */
	public static CodeSegment genCodeSASOptions(CodeSegment code, DBMSOptions dbmsOptions) {
		genCodeSASOptions(code, dbmsOptions.getSystemOptions(), dbmsOptions.getDBMSType());
		return code;
	}


	/**
	 * Gives the host value that createSourceTableObject stores on the source connection. Which
	 * getter supplies it depends on the type code: the server, the data source, or the Oracle
	 * connection string. Unknown codes return null.
	 */
	public static String getDBMSServer(DBMSOptions dbmsOptions) {

		String retValue;

		String dbmsType = dbmsOptions.getDBMSType();

		if (dbmsType.equals("ASTER")) {
			return ((DBMSOptionsAster) dbmsOptions).getServer();
		}
		else if (dbmsType.equals("DB2")) {
			return ((DBMSOptionsDB2) dbmsOptions).getDataSource();
		}
		else if (dbmsType.equals("GREENPLM")) {
			return ((DBMSOptionsGreenplum) dbmsOptions).getServer();
		}
		else if (dbmsType.equals("HADOOP")) {
			return ((DBMSOptionsHadoop) dbmsOptions).getServer();
		}
		else if (dbmsType.equals("HAWQ")) {
			// For HAWQ, the first non-null, non-empty value among data source, server and database
			// wins. A data source of "" with server "h1" returns "h1". If all three are empty, the
			// database value is returned, even if it is null or empty.
			retValue = ((DBMSOptionsHawq) dbmsOptions).getDataSource();
			if ((retValue == null) || (retValue.isEmpty())) {
				retValue = ((DBMSOptionsHawq) dbmsOptions).getServer();
			}
			if ((retValue == null) || (retValue.isEmpty())) {
				retValue = ((DBMSOptionsHawq) dbmsOptions).getDatabase();
			}
			return retValue;
		}
		else if (dbmsType.equals("SASIOIMP")) {
			// For Impala, the data source is preferred and the database is the fallback. There is
			// no server step here, unlike the HAWQ branch.
			retValue = ((DBMSOptionsImpala) dbmsOptions).getDataSource();
			if ((retValue == null) || (retValue.isEmpty())) {
				retValue = ((DBMSOptionsImpala) dbmsOptions).getDatabase();
			}
			return retValue;
		}
		else if (dbmsType.equals("MYSQL")) {
			return ((DBMSOptionsMYSQL) dbmsOptions).getServer();
		}
		else if (dbmsType.equals("NETEZZA")) {
			return ((DBMSOptionsNetezza) dbmsOptions).getServer();
		}
		else if (dbmsType.equals("ODBC")) {
			return ((DBMSOptionsODBC) dbmsOptions).getDataSource();
		}
		else if (dbmsType.equals("ORACLE")) {
			return ((DBMSOptionsOracle) dbmsOptions).getConnectionString();
		}
		else if (dbmsType.equals("POSTGRES")) {
			return ((DBMSOptionsPostgres) dbmsOptions).getServer();
		}
		else if (dbmsType.equals("SALESFORCE")) {
			return ((DBMSOptionsSalesforce) dbmsOptions).getDataSource();
		}
		else if (dbmsType.equals("SASIOHNA")) {
			return ((DBMSOptionsSAPHANA) dbmsOptions).getServer();
		}
		else if (dbmsType.equals("SQLSVR")) {
			return ((DBMSOptionsSQLServer) dbmsOptions).getDataSource();
		}
		else if (dbmsType.equals("TERADATA")) {
			return ((DBMSOptionsTeradata) dbmsOptions).getServer();
		}
		else if (dbmsType.equals("VERTICA")) {
			return ((DBMSOptionsVertica) dbmsOptions).getServer();
		}
		return null;
	}

	/**
	 * Starts every generated LIBNAME block with a blank line and a three-line asterisk banner. The
	 * dbmsType argument appears only in the comment text, never in the statement.
	 */
	private static void genCodeHeader(CodeSegment code, String dbmsType) {

		code.newLine();

		String commentLine = "Assign the libref for the data in a " + dbmsType + " table";
		String commentBlock = code.repeat("*", commentLine.length() + 1);

		code.addCommentLine(commentBlock);
		code.addCommentLine(commentLine);
		code.addCommentLine(commentBlock);
		code.newLine();
	}

	/**
	 * Ends the statement that genCodeLibref opened and leaves a blank line before whatever is
	 * generated next.
	 */
	private static void genCodeFooter(CodeSegment code, String dbmsType) {

		code.append(" ;").newLine();
		code.newLine();
	}

	/**
	 * Opens the statement without a terminator. Every helper called after it appends to the same
	 * line with a leading space, until genCodeFooter closes it.
	 */
	private static void genCodeLibref(CodeSegment code, String libref) {

		code.newLine();
		code.append("LIBNAME " + libref);
	}

	private static void genCodeLibrefClear(CodeSegment code, String libref) {

		code.newLine();
		code.addCommentLine("Clear existing libref");
		code.append("LIBNAME " + libref + " CLEAR;");
		code.newLine();
	}

	/**
	 * The engine is appended with no empty check, unlike the optional keyword helpers below.
	 */
	private static void genCodeEngine(CodeSegment code, String engine) {
		code.append(" " + engine);
	}

	/**
	 * Libname options are copied raw and unquoted, so they must already be valid LIBNAME syntax.
	 */
	private static void genCodeLibnameOptions(CodeSegment code, String options) {

		if ((options != null) && (!options.isEmpty())) {
			code.append(" " + options);
		}
	}

	/**
	 * Wraps the value in double quotes as a physical path. Only the generic LIBNAME uses this,
	 * passing in the libname options string.
	 */
	private static void genCodePhysicalPath(CodeSegment code, String options) {

		if ((options != null) && (!options.isEmpty())) {
			code.append(" \"" + options + '"');
		}
	}

	/**
	 * This helper and the keyword helpers below it share one rule: a null or empty value writes
	 * nothing, so that keyword is left out. Any other value is inserted verbatim, and each helper
	 * decides whether to quote it.
	 */
	private static void genCodeServer(CodeSegment code, String server) {

		if ((server != null) && (!server.isEmpty())) {
			code.append(" SERVER=\"" + server + '"');
		}
	}

	private static void genCodePath(CodeSegment code, String path) {

		if ((path != null) && (!path.isEmpty())) {
			code.append(" PATH=\"" + path + '"');
		}
	}

	private static void genCodeConfig(CodeSegment code, String config) {

		if ((config != null) && (!config.isEmpty())) {
			code.append(" CONFIG=\"" + config + '"');
		}
	}

	/**
	 * Quotes the database name. genCodeDatabaseNoQuotes below is the unquoted form that the
	 * "TERADATA" branch uses.
	 */
	private static void genCodeDatabase(CodeSegment code, String database) {

		if ((database != null) && (!database.isEmpty())) {
			code.append(" DATABASE=\"" + database + '"');
		}
	}

	private static void genCodeDatabaseNoQuotes(CodeSegment code, String database) {

		if ((database != null) && (!database.isEmpty())) {
			code.append(" DATABASE=" + database);
		}
	}

	private static void genCodeDataSource(CodeSegment code, String datasrc) {

		if ((datasrc != null) && (!datasrc.isEmpty())) {
			code.append(" DATASRC=\"" + datasrc + '"');
		}
	}

	private static void genCodeSchema(CodeSegment code, String schema) {

		if ((schema != null) && (!schema.isEmpty())) {
			code.append(" SCHEMA=\"" + schema + '"');
		}
	}

	/**
	 * The port is a string and is written unquoted, so "5432" becomes " PORT=5432".
	 */
	private static void genCodePort(CodeSegment code, String port) {

		if ((port != null) && (!port.isEmpty())) {
			code.append(" PORT=" + port);
		}
	}

	/**
	 * The instance is written unquoted, in the same way as the port.
	 */
	private static void genCodeInstance(CodeSegment code, String instance) {

		if ((instance != null) && (!instance.isEmpty())) {
			code.append(" INSTANCE=" + instance);
		}
	}

	/**
	 * The comment names the raw type code, for example "ORACLE", not the display name used in the
	 * banners.
	 */
	private static void genCodeSASOptions(CodeSegment code, String options, String dbmsType) {

		if ((options != null) && (!options.isEmpty())) {
			code.newLine();
			code.addCommentLine("Set the SAS system options required by the " + dbmsType + " libname statement");
			code.newLine();
			code.append("options " + options + ";");
			code.newLine();
		}
	}

	/**
	 * The user id is written unquoted, while the password below is always double-quoted.
	 */
	private static void genCodeUserid(CodeSegment code, String userid) {

		if ((userid != null) && (!userid.isEmpty())) {
			code.append(" USER=" + userid);
		}
	}

	private static void genCodePassword(CodeSegment code, String password) {

		if ((password != null) && (!password.isEmpty())) {
			code.append(" PASSWORD=\"" + password + '"');
		}
	}

	/**
	 * Shared by the MYSQL, NETEZZA and VERTICA generators. The engine comes from the options' type
	 * code and the display name only labels the banner. With libref "lib1", type "MYSQL", server
	 * "h", database "d", port "3306", user "u" and password "p", the statement is: LIBNAME lib1
	 * MYSQL SERVER="h" DATABASE="d" PORT=3306 USER=u PASSWORD="p" ;
	 */
	public static void genCodeServerDatabasePort(CodeSegment code, DBMSOptionsDBServerPort dbmsOptions, String dbmsType) {
		
		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeServer(code, dbmsOptions.getServer());
		genCodeDatabase(code, dbmsOptions.getDatabase());
		genCodePort(code, dbmsOptions.getPort());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}

	/**
	 * Data-source form used for "SQLSVR". It emits DATASRC, USER and PASSWORD after any raw
	 * libname options.
	 */
	public static void genCodeDatasource(CodeSegment code, DBMSOptionsDatasource dbmsOptions, String dbmsType) {
		
		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeDataSource(code, dbmsOptions.getDataSource());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}

	/**
	 * Here DATABASE comes before SERVER, and SCHEMA follows them. Whether the database is quoted
	 * depends on the type code, not on the display name passed in.
	 */
	public static void genCodeDatabaseServerSchema(CodeSegment code, DBMSOptionsDBServerSchema dbmsOptions, String dbmsType) {
		
		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		if (dbmsOptions.getDBMSType().equals("TERADATA")) {	// Teradata database names are left unquoted
			genCodeDatabaseNoQuotes(code, dbmsOptions.getDatabase());
		}else {	// For all other DBMS, quote them
			genCodeDatabase(code, dbmsOptions.getDatabase());
		}
		genCodeServer(code, dbmsOptions.getServer());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}


	/**
	 * Writes the same keywords, in the same order, as genCodeServerDatabasePort, with the banner
	 * fixed to "Aster".
	 */
	public static void genLibnameDBMSAster(CodeSegment code, DBMSOptionsAster dbmsOptions) {
		
		genCodeHeader(code, "Aster");
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeServer(code, dbmsOptions.getServer());
		genCodeDatabase(code, dbmsOptions.getDatabase());
		genCodePort(code, dbmsOptions.getPort());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, "Aster");

		return;
	}


	/**
	 * Connects through DATASRC plus an optional SCHEMA. genCodeDBMSTableRowCountOptimized calls
	 * this with the schema temporarily set to "SYSCAT".
	 */
	public static void genLibnameDBMSDB2(CodeSegment code, DBMSOptionsDB2 dbmsOptions) {
		
		genCodeHeader(code, "DB2");
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeDataSource(code, dbmsOptions.getDataSource());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, "DB2");

		return;
	}


	/**
	 * Emits DATABASE before SERVER, then PORT and SCHEMA. Any of these that are empty are omitted.
	 */
	public static void genLibnameDBMSGreenplum(CodeSegment code, DBMSOptionsGreenplum dbmsOptions) {

		genCodeHeader(code, "Greenplum");
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeDatabase(code, dbmsOptions.getDatabase());
		genCodeServer(code, dbmsOptions.getServer());
		genCodePort(code, dbmsOptions.getPort());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, "Greenplum");

		return;
	}


	/**
	 * Has no DATABASE keyword. A CONFIG path is appended after SCHEMA.
	 */
	public static void genLibnameDBMSHadoop(CodeSegment code, DBMSOptionsHadoop dbmsOptions) {
		
		String dbmsType = "Hadoop";

		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeServer(code, dbmsOptions.getServer());
		genCodePort(code, dbmsOptions.getPort());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeConfig(code, dbmsOptions.getConfig());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}


	/**
	 * Writes every non-empty field among data source, server, port, database and schema. It does
	 * not apply the single-winner precedence that getDBMSServer uses for this type.
	 */
	public static void genLibnameDBMSHawq(CodeSegment code, DBMSOptionsHawq dbmsOptions) {
		
		String dbmsType = "Hawq";

		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeDataSource(code, dbmsOptions.getDataSource());
		genCodeServer(code, dbmsOptions.getServer());
		genCodePort(code, dbmsOptions.getPort());
		genCodeDatabase(code, dbmsOptions.getDatabase());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}


	/**
	 * Like the HAWQ form but without SCHEMA.
	 */
	public static void genLibnameDBMSImpala(CodeSegment code, DBMSOptionsImpala dbmsOptions) {
		
		String dbmsType = "Impala";

		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeDataSource(code, dbmsOptions.getDataSource());
		genCodeServer(code, dbmsOptions.getServer());
		genCodePort(code, dbmsOptions.getPort());
		genCodeDatabase(code, dbmsOptions.getDatabase());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}


	public static void genLibnameDBMSMYSQL(CodeSegment code, DBMSOptionsMYSQL dbmsOptions) {
		genCodeServerDatabasePort(code, dbmsOptions, "MySQL");
		return;
	}


	public static void genLibnameDBMSNetezza(CodeSegment code, DBMSOptionsNetezza dbmsOptions) {
		genCodeServerDatabasePort(code, dbmsOptions, "Netezza");
		return;
	}


	public static void genLibnameDBMSODBC(CodeSegment code, DBMSOptionsODBC dbmsOptions) {
		
		genCodeHeader(code, "ODBC");
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeDataSource(code, dbmsOptions.getDataSource());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, "ODBC");

		return;
	}


	/**
	 * The connection string is emitted as PATH=, and SCHEMA is left out when empty. The optimized
	 * row count relies on that by blanking the schema before calling this method.
	 */
	public static void genLibnameDBMSOracle(CodeSegment code, DBMSOptionsOracle dbmsOptions) {

		String dbmsType = "Oracle";

		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodePath(code, dbmsOptions.getConnectionString());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}


	/**
	 * Uses server, port, database and schema. The optimized row count reuses this statement
	 * unchanged to reach pg_class.
	 */
	public static void genLibnameDBMSPostgres(CodeSegment code, DBMSOptionsPostgres dbmsOptions) {
		
		String dbmsType = "Postgres";

		genCodeHeader(code, dbmsType);
		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeServer(code, dbmsOptions.getServer());
		genCodePort(code, dbmsOptions.getPort());
		genCodeDatabase(code, dbmsOptions.getDatabase());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}


	/**
	 * Generates an ODBC LIBNAME while labelling the banner Salesforce.
	 */
	public static void genLibnameDBMSSalesforce(CodeSegment code, DBMSOptionsSalesforce dbmsOptions) {
		
		// Switching the type code makes genCodeEngine write ODBC as the engine, because the engine
		// is always read from the options object.
		dbmsOptions.setDBMSType("ODBC");

		genCodeHeader(code, "Salesforce");
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeDataSource(code, dbmsOptions.getDataSource());
		genCodeSchema(code, dbmsOptions.getSchema());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, "Salesforce");
		
		// Sets the code back to "SALESFORCE", the value genLibnameDBMS needs in order to route
		// here again. The options object therefore keeps that code after this call.
		dbmsOptions.setDBMSType("SALESFORCE");

		return;
	}


	/**
	 * Uses server, port and an unquoted INSTANCE, with no database or schema.
	 */
	public static void genLibnameDBMSSAPHANA(CodeSegment code, DBMSOptionsSAPHANA dbmsOptions) {

		String dbmsType = "SAP Hana";

		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodeEngine(code, dbmsOptions.getDBMSType());
		genCodeLibnameOptions(code, dbmsOptions.getLibnameOptions());
		genCodeServer(code, dbmsOptions.getServer());
		genCodePort(code, dbmsOptions.getPort());
		genCodeInstance(code, dbmsOptions.getInstance());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}


	public static void genLibnameDBMSSQLServer(CodeSegment code, DBMSOptionsSQLServer dbmsOptions) {
		genCodeDatasource(code, dbmsOptions, "SQLServer");
		return;
	}


	/**
	 * Because the type code is "TERADATA", the shared generator writes DATABASE unquoted.
	 */
	public static void genLibnameDBMSTeradata(CodeSegment code, DBMSOptionsTeradata dbmsOptions) {
		genCodeDatabaseServerSchema(code, dbmsOptions, "Teradata");
		return;
	}


	public static void genLibnameDBMSVertica(CodeSegment code, DBMSOptionsVertica dbmsOptions) {
		genCodeServerDatabasePort(code, dbmsOptions, "Vertica");
		return;
	}


	/**
	 * Writes no engine, so the statement names a path-based library. The libname options become
	 * the quoted path. With libref "lib1" and options "/data/x", the output is: LIBNAME lib1
	 * "/data/x" ;
	 */
	public static void genLibnameDBMSGeneric(CodeSegment code, DBMSOptions dbmsOptions) {

		String dbmsType = "SAS";

		genCodeHeader(code, dbmsType);
		genCodeLibref(code, dbmsOptions.getLibref());
		genCodePhysicalPath(code, dbmsOptions.getLibnameOptions());
		genCodeUserid(code, dbmsOptions.getUserid());
		genCodePassword(code, dbmsOptions.getPassword());
		genCodeFooter(code, dbmsType);

		return;
	}


	/**
	 * Copies the target library's tag onto the DBMS options' libref, so generators called
	 * afterwards write that name. A null or empty tag leaves the existing libref as it is.
	 */
	public static void genLibrefDBMS(LoadOptions options) {

		String targetLibraryTag = options.getLibrary().getTag();

		if ((targetLibraryTag != null) && (!targetLibraryTag.isEmpty())) {
			options.getDbmsOptions().setLibref(targetLibraryTag);
		}
		
		return;
	}


	/**
	 * Replaces any existing source table on the options with a new one. Its library engine is the
	 * raw type code, and its connection holds the host from getDBMSServer and the TMS server.
	 */
	public static void createSourceTableObject(LoadOptions options) {
		
		SourceTable sourceTable = new SourceTable();
		DALibrary sourceLibrary = new DALibrary();
		LASRConnection sourceConnection = new LASRConnection();

		DBMSOptions dbmsOptions = options.getDbmsOptions();
		String dbmsType = dbmsOptions.getDBMSType();

		// The host can be null for type codes that getDBMSServer does not list, and it is stored
		// as is.
		String host = getDBMSServer(dbmsOptions);
		String tmsServer = DBMSCode.getDBMSTMSServer(dbmsOptions);

		sourceConnection.setHost(host);
		sourceConnection.setTmsServer(tmsServer);

		sourceLibrary.setEngine(dbmsType);
		sourceLibrary.setConnection(sourceConnection);

		sourceTable.setLibrary(sourceLibrary);

		options.setSourceTable(sourceTable);

		return;
	}


	/**
	 * Only "TERADATA" options have a TMS server. Every other type code returns null.
	 */
	public static String getDBMSTMSServer(DBMSOptions dbmsOptions) {

		String dbmsType = dbmsOptions.getDBMSType();

		if (dbmsType.equals("TERADATA")) {
			return ((DBMSOptionsTeradata) dbmsOptions).getTMSServer();
		}
		else {
			return null;
		}
	}

	/**
	 * Defines and immediately invokes a macro that writes PROC SETINIT output to a temporary file.
	 * A data step then turns each licensed SAS/ACCESS line into the component name that follows "
	 * to ".
	 */
	public static void genCodeDBMSLicenseStatus(CodeSegment code) throws Exception {
		
		
		code.addCommentLine("Determine license status for the SAS/Access products");
		code.newLine(2);

		code.append("%macro access_licensed ;").newLine();

		// Clearing the fileref before assigning it as temp means the temporary file is assigned
		// freshly each time the macro runs.
		code.append("filename acc_lic clear ;").newLine();
		code.append("filename acc_lic temp;").newLine();
		code.append("%let acc_lic=%sysfunc(pathname(acc_lic));").newLine();
		code.append("proc setinit noalias outfile=\"&acc_lic\"; run;").newLine();
		code.newLine(2);

		// The data step reads each line padded to 100 columns, skips lines shorter than 2
		// characters, and only looks at lines that start with "   EXPIRE".
		code.append("data " + DBMS_LICENSE_DS_NAME + " (keep=cmpont) ;").newLine();
		code.append("  length cmpont $ 64 ;").newLine();
		code.append("  keep   cmpont;").newLine();
		code.append("  infile \"&acc_lic\" lrecl=100 pad;").newLine();
		code.append("  input;").newLine();

		code.append("  if length(_infile_) < 2 then delete;").newLine();
		code.append("  if _infile_ =: \"   EXPIRE\" then").newLine();
		code.append("    do ;").newLine();
		code.append("      len=index(_infile_,' */')-25;").newLine();
		code.append("      cmpont=substr(_infile_,25,len);").newLine();
		code.append("      if (cmpont =: \"SAS/ACCESS\") then").newLine();
		code.append("        do ;").newLine();
		code.append("          indx = index(cmpont, \" to \") ;").newLine();
		code.append("          if (indx > 0) then").newLine();
		code.append("            do ;").newLine();
		code.append("              cmpont = substr(cmpont, indx+4) ;").newLine();
		code.append("              output;").newLine();
		code.append("            end ;").newLine();
		code.append("        end ;").newLine();
		code.append("    end;").newLine();
		code.append("run;").newLine(2);
		
		code.append("filename acc_lic clear ;").newLine(2);

		code.append("%mend ;").newLine(2);
		code.append("%access_licensed ;").newLine(2);

		return;
	}

	
	/**
	 * Emits a LIBNAME and a catalog-statistics row count only for "DB2", "ORACLE" and "POSTGRES".
	 * Any other type code writes nothing at all.
	 */
	public static void genCodeDBMSTableRowCountOptimized(CodeSegment code, DBMSOptions dbmsOptions) throws Exception {

		String dbmsType = dbmsOptions.getDBMSType();

		if (dbmsType.equals("DB2")) {

			DBMSOptionsDB2 dbmsOptionsDB2 = (DBMSOptionsDB2) dbmsOptions;	
			
			// hold the schema, use SYSCAT for the libname statement,
			// then restore it immediately after the genLibnameDBMSDB2 call
			String schema_hold = dbmsOptionsDB2.getSchema();
			dbmsOptionsDB2.setSchema("SYSCAT");
			genLibnameDBMSDB2(code, dbmsOptionsDB2);
			dbmsOptionsDB2.setSchema(schema_hold);
			genCodeDBMSTableRowCountDB2(code, dbmsOptionsDB2);
		}
		else if (dbmsType.equals("ORACLE")) {
			DBMSOptionsOracle dbmsOptionsOracle = (DBMSOptionsOracle) dbmsOptions;
			
			// hold the schema, leave it out of the libname statement,
			// then restore it immediately after the call
			String schema_hold = dbmsOptionsOracle.getSchema();
			// An empty schema makes genCodeSchema skip the keyword, so the LIBNAME is written
			// without SCHEMA=. The stored schema is restored right after the LIBNAME is written.
			dbmsOptionsOracle.setSchema("");
			genLibnameDBMSOracle(code, dbmsOptionsOracle);
			dbmsOptionsOracle.setSchema(schema_hold);
			genCodeDBMSTableRowCountOracle(code, dbmsOptionsOracle);		
		}
		else if (dbmsType.equals("POSTGRES")) {
			genLibnameDBMSPostgres(code, (DBMSOptionsPostgres) dbmsOptions);
			genCodeDBMSTableRowCountPostgres(code, dbmsOptions);
		}

		return;
	}


	/**
	 * Counts with count(*) through whatever LIBNAME the type code selects, so it works for every
	 * type code, including the generic path form.
	 */
	public static void genCodeDBMSTableRowCountGeneric(CodeSegment code, DBMSOptions dbmsOptions) throws Exception {

		code.addCommentLine("Determine the number of rows in a given DBMS table");

		genLibnameDBMS(code, dbmsOptions);

		code.newLine(2);

		code.append("proc sql noprint;").newLine();
		// The count goes into the shared macro variable, and the %put below trims it for the log
		// message.
		code.append("  select count(*) into :" + DBMS_MACROVARS_MACRO_NAME).newLine();
		code.append("  from " + dbmsOptions.getLibref() + "." + dbmsOptions.getTableName() + " ;").newLine();
		code.append("quit ;").newLine();
		code.append("run ;").newLine();

		code.append("%put The selected table has %left(%trim(&" + DBMS_MACROVARS_MACRO_NAME + ".)) rows;").newLine();

		code.newLine(2);

		return;
	}

	
	/**
	 * Reads the stored CARD statistic from the TABLES view, matching TABNAME and TABSCHEMA with
	 * double-quoted values taken as given. It expects the libref to have been assigned with schema
	 * "SYSCAT".
	 */
	public static void genCodeDBMSTableRowCountDB2(CodeSegment code, DBMSOptionsDB2 dbmsOptions) throws Exception {

		code.addCommentLine("Determine the number of rows in a given DB2 table");
		code.newLine(2);

		code.append("proc sql noprint;").newLine();
		code.append("  select CARD into :" + DBMS_MACROVARS_MACRO_NAME).newLine();
		code.append("  from " + dbmsOptions.getLibref() + ".TABLES where TABNAME = " + '"' + dbmsOptions.getTableName() + '"');
		code.append("  and TABSCHEMA = \"" + dbmsOptions.getSchema() + '"' + " ;").newLine();
		code.append("quit ;").newLine();
		code.append("run ;").newLine();

		code.append("%put The selected table has %left(%trim(&" + DBMS_MACROVARS_MACRO_NAME + ".)) rows;").newLine();

		code.newLine(2);

		return;
	}

	
	/**
	 * Reads NUM_ROWS from ALL_TABLES and filters on TABLE_NAME only. The LIBNAME written just
	 * before it has no schema.
	 */
	public static void genCodeDBMSTableRowCountOracle(CodeSegment code, DBMSOptions dbmsOptions) throws Exception {

		code.addCommentLine("Determine the number of rows in a given Oracle table");
		code.newLine(2);

		code.append("proc sql noprint;").newLine();
		code.append("  select NUM_ROWS into :" + DBMS_MACROVARS_MACRO_NAME).newLine();
		code.append("  from " + dbmsOptions.getLibref() + ".ALL_TABLES where TABLE_NAME = " + '"' + dbmsOptions.getTableName() + '"' + " ;").newLine();
		code.append("quit ;").newLine();
		code.append("run ;").newLine();

		code.append("%put The selected table has %left(%trim(&" + DBMS_MACROVARS_MACRO_NAME + ".)) rows;").newLine();

		code.newLine(2);

		return;
	}

	
	/**
	 * Reads the RELTUPLES value from pg_class, matched by RELNAME, through the normal LIBNAME for
	 * this type code.
	 */
	public static void genCodeDBMSTableRowCountPostgres(CodeSegment code, DBMSOptions dbmsOptions) throws Exception {

		code.addCommentLine("Determine the number of rows in a given Postgres table");
		code.newLine(2);

		code.append("proc sql noprint;").newLine();
		code.append("  select RELTUPLES into :" + DBMS_MACROVARS_MACRO_NAME).newLine();
		code.append("  from " + dbmsOptions.getLibref() + ".pg_class where RELNAME = " + '"' + dbmsOptions.getTableName() + '"' + " ;").newLine();
		code.append("quit ;").newLine();
		code.append("run ;").newLine();

		code.append("%put The selected table has %left(%trim(&" + DBMS_MACROVARS_MACRO_NAME + ".)) rows;").newLine();

		code.newLine(2);

		return;
	}

	/**
	 * Builds work.tbl_list, holding the names of the Salesforce objects whose table_type is
	 * "TABLE". It queries dictionary.tables through an ODBC connection string rather than through
	 * a LIBNAME.
	 */
	public static void genCodeTableListSalesforce(CodeSegment code, DBMSOptionsSalesforce dbmsOptions) throws Exception {
		

		code.addCommentLine("Use proc fedsql to get list of tables in a given Salesforce Database");
		code.newLine(2);
		
		// Deleting work.tbl_list first means a list from an earlier run is not kept when the query
		// below produces nothing.
		code.append("proc datasets lib=work nolist mt=data;").newLine();
		code.append("  delete tbl_list ;").newLine();
		code.append("run; quit;");
		
		code.newLine(2);
		
		// The conn string is double-quoted, and the password inside it is single-quoted. The data
		// source, user and password are inserted exactly as stored on the options.
		code.append("proc fedsql noprint conn=\"catalog=SFORCE;driver=ODBC;");
		code.append("odbc_dsn=" + dbmsOptions.getDataSource() + ";");				
		code.append("uid=" + dbmsOptions.getUserid() + ";pwd='" + dbmsOptions.getPassword() + "'" + '"' + ";");
		code.newLine(2);
		code.append("  create table work.tbl_list as select table_name, table_type from dictionary.tables;").newLine();
		code.append("  run;quit;");
		code.newLine(2);

		// Keeps only rows whose table_type is exactly "TABLE" and drops every column except
		// table_name.
		code.append("data work.tbl_list(keep=table_name);").newLine();
		code.append("  set work.tbl_list;").newLine();
		code.append("  where table_type=\"TABLE\";").newLine();
		code.append("run;").newLine();

		code.newLine(2);
		
		return;
	}
}
