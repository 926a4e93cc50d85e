/*
 * Holds one SAS workspace session and the JDBC objects built on it, so a caller can open, query
 * and release them as a unit. openWorkspace is meant to run first: it turns the given connection's
 * CORBA object into a workspace, keeps its language and data services, and assigns the library by
 * submitting a LIBNAME statement and checking the SAS log. The SQL methods lazily build an
 * MVAConnection over the kept data service unless a connection was passed to the constructor, and
 * queries and updates run on the single stored statement. closeAll releases the result set, the
 * statement, the JDBC connection (only if created here) and the workspace connection, each in its
 * own try block so that one failure does not skip the rest.
 */
package com.ralnoro.bicommon.shared.geomap.impl.workspace;

import com.ralnoro.bicommon.shared.geomap.impl.workspace.res.RB;
import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceErrorCode;
import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceException;
import com.ralnoro.iom.SAS.IDataService;
import com.ralnoro.iom.SAS.IDataServicePackage.NoLibrary;
import com.ralnoro.iom.SAS.ILanguageService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.iom.SAS.LNameNoAssign;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.annotation.Nullable;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A class that handles retrieving and encapsulating SAS workspace objects, if
 * needed directly. When no longer needed, the closeAll() method should be
 * called to release the objects contained here.
 * 
 */
public class WorkspaceObjects {
	/**
	 * Both messages are looked up once, when the class loads, and are logged only when closeAll
	 * cannot close the result set or the statement.
	 */
	private static final String STATEMENT_CLEANUP_FAILED = RB
			.getStringResource("could.not.close.JDBC.statement.txt");
	private static final String RESULTSET_CLOSE_FAILED = RB
			.getStringResource("could.not.close.JDBC.resultset.txt");
	private static Logger log = Logger.getLogger(WorkspaceObjects.class);
	/**
	 * A separate named logger that brackets the LIBNAME submission with START and END entries.
	 */
	private static Logger armLogger = Logger.getLogger("com.ralnoro.arm.log4j.logger");
	private Connection sqlConnection = null;
	/**
	 * Only the most recent statement and result set are held, and they are what closeAll closes;
	 * opening or preparing again replaces the reference.
	 */
	private Statement stmt = null;
	private ResultSet rs = null;
	private ConnectionInterface sasConnection = null;
	private IDataService dataService = null;
	private ILanguageService languageService = null;
	/**
	 * Stays -1 until a query or update completes, then holds System.currentTimeMillis() from that
	 * moment, which is a point in time and not a duration.
	 */
	private long queryExecutionTime = -1;

	/**
	 * Decides whether closeAll closes the JDBC connection: true when this object creates it
	 * lazily, false when the caller supplied it and so owns it.
	 */
	private boolean sqlConnectionManaged = true;

	/**
	 * Construct the object with a JDBC connection managed by this object
	 */
	public WorkspaceObjects() {
	}

	/**
	 * Construct the object using an externally managed Connection
	 * 
	 * @param conn
	 *            a connection to a database on the workspace server
	 */
	public WorkspaceObjects(Connection conn) {
		sqlConnection = conn;
		sqlConnectionManaged = false;
	}

	public Connection getSqlConnection() {
		return sqlConnection;
	}

	public ResultSet getResultSet() {
		return rs;
	}

	public ConnectionInterface getSasConnection() {
		return sasConnection;
	}

	public ILanguageService getLanguageService() {
		return languageService;
	}

	public IDataService getDataService() {
		return dataService;
	}

	public Statement getStatement() {
		return stmt;
	}

	public long getQueryExecutionTime() {
		return this.queryExecutionTime;
	}

	/**
	 * Must run before the SQL methods, because they build their connection from the data service
	 * set here; a failed library assignment surfaces as a GeoMapWorkspaceException.
	 */
	public void openWorkspace(ConnectionInterface sasConnection,
			SASLibraryInterface library) {
		this.sasConnection = sasConnection;
		log.debug("Getting data - Retrieved workspace connection from factory");
		org.omg.CORBA.Object obj = sasConnection.getObject();
		// Narrowing is the CORBA way to cast the generic object reference to the IWorkspace
		// interface.
		IWorkspace iWorkspace = IWorkspaceHelper.narrow(obj);
		this.languageService = iWorkspace.LanguageService();
		log.debug("Getting data - Retrieving data service for Workspace");
		this.dataService = iWorkspace.DataService();
		
		// Perform a LIBNAME statement to assign the specified library
		submitLibnameStatementForLibrary(this.dataService, languageService, library);
	}

	/**
	 * Reuses any existing connection, so calling it again only creates a fresh default statement
	 * when createStatement is true.
	 */
	public void openSimpleSqlConnection(boolean createStatement)
			throws SQLException {
		if (this.sqlConnection == null) {
			this.sqlConnection = new MVAConnection(this.getDataService(),
					new Properties());
		}

		if (createStatement) {
			this.stmt = sqlConnection.createStatement();
		}
	}

	/**
	 * A read-only request gets a scrollable, read-only statement; otherwise the statement is
	 * forward-only and updatable, and with createStatement false only the connection is ensured.
	 */
	public void openSqlConnection(boolean readOnly, boolean createStatement)
			throws SQLException {
		if (this.sqlConnection == null) {
			this.sqlConnection = new MVAConnection(this.getDataService(),
					new Properties());
		}

		if (readOnly) {
			sqlConnection.setReadOnly(true);
			if (createStatement) {
				this.stmt = sqlConnection.createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
			}
		} else if (createStatement) {
			this.stmt = sqlConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_UPDATABLE);
		}
	}

	/**
	 * The prepared statement replaces any stored statement; run it later through executeUpdate
	 * with a null sql.
	 */
	public void prepareStatement(String sql) throws SQLException {
		if (this.sqlConnection == null) {
			this.sqlConnection = new MVAConnection(this.getDataService(),
					new Properties());
		}

		stmt = sqlConnection.prepareStatement(sql);
	}

	/**
	 * Needs a statement from one of the open or prepare methods; the result set is stored so that
	 * closeAll can close it.
	 */
	public ResultSet executeQuery(String operation, String sql)
			throws java.sql.SQLException {
		log.debug(operation + " - Executing query: " + sql);
		rs = stmt.executeQuery(sql);
		log.debug(operation + " - Execution of query successful.");
		queryExecutionTime = System.currentTimeMillis();
		return rs;
	}

	/**
	 * A non-null sql runs on the plain statement; a null sql casts the stored statement to
	 * PreparedStatement, so prepareStatement must have been called first.
	 */
	public void executeUpdate(String operation, @Nullable String sql)
			throws java.sql.SQLException {
		if (sql != null) {
			log.debug(operation + " - Executing update: " + sql);
			stmt.executeUpdate(sql);
			log.debug(operation + " - Execution of update successful.");
		} else {
			log.debug(operation + " - Executing prepared statement: " + null);
			((PreparedStatement) stmt).executeUpdate();
			log.debug(operation
					+ " - Execution of prepared statement successful.");
		}
		queryExecutionTime = System.currentTimeMillis();
	}

	/**
	 * Each resource is closed in order (result set, statement, connection, workspace); errors are
	 * logged, not thrown.
	 */
	public void closeAll() {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			log.error(RESULTSET_CLOSE_FAILED, e);
		}

		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
			log.error(STATEMENT_CLEANUP_FAILED, e);
		}

		// Close JDBC connection if we created it
		try {
			// A caller-supplied connection is left open for its owner to close.
			if (sqlConnection != null && sqlConnectionManaged) {
				log.debug("Closing JDBC connection");
				sqlConnection.close();
				log.debug("JDBC connection CLOSED");
			}
		} catch (Exception e) {
			String msg = RB
					.getStringResource("could.not.close.JDBC.connection.txt");
			log.error(msg, e);
		}

		// Close the Workspace connection
		try {
			if (sasConnection != null) {
				log.debug("Closing Workspace connection");
				sasConnection.close();
				log.debug("Workspace connection CLOSED");
			}
		} catch (Exception e) {
			String msg = RB
					.getStringResource("could.not.close.workspace.connection.txt");
			log.error(msg, e);
		}
	}
	
	
	/**
	 * First probes whether the libref is already assigned, then skips sashelp and work, submits
	 * the LIBNAME generated from the library metadata, scans the SAS log for an ERROR line and
	 * finally checks that the libref can be used.
	 */
	protected void submitLibnameStatementForLibrary(IDataService dataService, ILanguageService languageService, SASLibraryInterface library) {

		try {
			// Recorded before the submission, and read only inside the handler for a failed
			// Submit.
			boolean isAssigned = isLibaryAssigned(dataService, library.getLibref());
			boolean isUnableToBeReassigned = isLibaryUnableToBeReassigned(dataService, library.getLibref());
			// The sashelp and work libraries are never reissued a LIBNAME.
			// Only those exact librefs are skipped; a libref such as "work2" is still assigned.
			if( isUnableToBeReassigned ) {
				log.debug("Cannot reassign library as it is either work or sashelp");
				return;
			}
			// Generate the LIBNAME statement from the library metadata
			String librefStatement = library.generateLibref();
			
			// Submit the generated LIBNAME statement
			log.debug("Submitting libname statement to Language Service : " + librefStatement);
			armLogger.info("START submitting LIBNAME to LanguageService");
			
			try{
				// A failed Submit is logged and otherwise passed over, so the SAS log check and
				// ensureLibaryAssigned below decide the outcome; it is rethrown here only when the
				// libref was already assigned and is sashelp.
				languageService.Submit(librefStatement);
			} catch( Exception e ) {
			    log.error(e);
			    if( isAssigned ) {
			        if( library.getLibref().equalsIgnoreCase("sashelp") ) {
			            String msg = RB.getStringResource("unable.to.assign.libref.fmt.txt");
			            throw new GeoMapWorkspaceException(msg, e, GeoMapWorkspaceErrorCode.LIBRARY_ASSIGNMENT_ERROR);
			        } 
			    }
			}

			armLogger.info("END submitting LIBNAME to LanguageService");
			
			// Check the SAS log for problems submitting the LIBNAME statement
			StringBuffer saslog = WorkspaceServicesFacade.getSASLog(languageService);
			SasLogger.saslog.info("********LIBNAME submittal log******** " + saslog);
			// Takes the first line that starts with "ERROR:"; getSASLog puts each log line on its
			// own line, so the multiline anchors match.
			String sasLogErrorMessage = SasLogger.extractErrorMessage(saslog.toString());
			if( sasLogErrorMessage != null ) {
			    log.log( Level.ERROR, saslog );
			    String msg = RB.getStringResource("unable.to.submit.libname.statement.txt");
			    String errorMsg = msg + "\n\nERROR FROM SAS LOG: " + sasLogErrorMessage;
			    throw new GeoMapWorkspaceException(errorMsg, GeoMapWorkspaceErrorCode.LIBNAME_SUBMISSION_ERROR);
			}
			
			// Ensure that the library is actually assigned after the submission
			ensureLibaryAssigned(dataService, library.getLibref()); 
			
		} catch( GenericError e ) {
			String msg = RB.getStringResource("unable.to.submit.libname.statement.txt");
			throw new GeoMapWorkspaceException(msg, e, GeoMapWorkspaceErrorCode.GENERIC_ERROR );
		} catch( RemoteException e ) {
			String msg = RB.getStringResource("unable.to.submit.libname.statement.txt");
			throw new GeoMapWorkspaceException(msg, e, GeoMapWorkspaceErrorCode.CONFIGURATION_ERROR );
		} catch( ServiceException e ) {
			String msg = RB.getStringResource("unable.to.submit.libname.statement.txt");
			throw new GeoMapWorkspaceException(msg, e, GeoMapWorkspaceErrorCode.CONFIGURATION_ERROR );
		}
	}

	/**
	 * Uses ensureLibaryAssigned as a probe: any GeoMapWorkspaceException it throws, including
	 * not-found and generic errors, yields false.
	 */
	private boolean isLibaryAssigned(IDataService dataService, String libref) {
		
		boolean isAssigned;
		
		try {
			ensureLibaryAssigned(dataService, libref);
			isAssigned = true;
		} catch( GeoMapWorkspaceException e ) {
			isAssigned = false;
		} 
		
		return isAssigned;
	}
	
	/**
	 * UseLibref succeeds only for a usable libref; each IOM failure becomes a
	 * GeoMapWorkspaceException, and the assignment and not-found cases also carry the libref.
	 */
	private void ensureLibaryAssigned(IDataService dataService, String libref) {
		try {
		     dataService.UseLibref(libref);
		} catch(LNameNoAssign e) {
			throw new GeoMapWorkspaceException("Library assignment failed for " + libref, e, GeoMapWorkspaceErrorCode.LIBRARY_ASSIGNMENT_ERROR, libref);		
		} catch(GenericError e) {
			throw new GeoMapWorkspaceException("Library use failed for " + libref, e, GeoMapWorkspaceErrorCode.GENERIC_ERROR);
		} catch( NoLibrary e ) {
			throw new GeoMapWorkspaceException("Library does not exist: " + libref, e, GeoMapWorkspaceErrorCode.LIBRARY_NOT_FOUND, libref);
		}
	}
	
	/**
	 * Compares case-insensitively, so "SasHelp" and "WORK" both return true; the data service is
	 * not consulted.
	 */
	private boolean isLibaryUnableToBeReassigned(IDataService dataService, String libref) {
		boolean isUnableToBeReassigned = false;
		// The "sashelp" and "work" libraries are not reassigned
		if( libref.equalsIgnoreCase("sashelp") || libref.equalsIgnoreCase("work") ) {
			isUnableToBeReassigned = true;
		} 
		return isUnableToBeReassigned;
	}
	
}
