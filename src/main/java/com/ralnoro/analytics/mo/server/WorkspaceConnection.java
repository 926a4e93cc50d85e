/*
 * Bundles a server connection, its SAS workspace and a lazily created SQL connection over the
 * workspace data service. Before that SQL connection is built, a libname statement is submitted
 * through the workspace language service to assign a library to a path over the share server. The
 * static methods give null-tolerant closing of JDBC resources.
 */
package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.iom.SAS.IDataService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.services.connection.ConnectionInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Wraps the workspace related objects required by MO
 */
public class WorkspaceConnection {

	/** The Logger */
	private static final Logger log = Logger.getLogger(WorkspaceConnection.class.getName());
	
	/**
	 * MessageFormat pattern: {0} libref, {1} path, {2} share server port, {3} authentication
	 * domain; for example mometa, /data/store, 8551 and DefAuth give libname mometa "/data/store"
	 * server=8551 authDomain="DefAuth";
	 */
	private static final String SAS_LIBNAME_STATEMENT_MO_MOMETA = "libname {0} \"{1}\" server={2} authDomain=\"{3}\";";
	
	private ConnectionInterface connection;
	private IWorkspace workspace;
	/**
	 * Created by whichever of the three getters runs first and then returned by all of them, so
	 * later calls ignore their libref, path or format properties.
	 */
	private java.sql.Connection sqlConnection;
	private Configuration configuration;
	
	/**
	 * Public constructor.  The SQL connection is created on first request.
	 * 
	 * @param connection
	 * @param workspace
	 * @param configuration
	 */
	public WorkspaceConnection(ConnectionInterface connection, IWorkspace workspace, Configuration configuration) {
		this.connection = connection;
		this.workspace = workspace;
		this.configuration = configuration;
	}
	
	public IWorkspace getWorkspace() {
		return workspace;
	}
	
	public java.sql.Connection getSQLConnection() throws MOException {
		
		try {
			// The libname is submitted before the connection is built, so the library is assigned
			// in the session before the connection exists.
			if(sqlConnection == null) {
				setLibnameStatement();
				
				IDataService rio = getWorkspace().DataService();
				Properties connectionProperties = configuration.getConnectionProperties();
				sqlConnection = new MVAConnection(rio, connectionProperties);
			}	
		}catch (Exception e) {
			// Any failure, including a GenericError from the submit, becomes an MOException;
			// sqlConnection stays null, so the next call submits the libname again.
			log.error(e.toString());
			throw new MOException(e);
		}
		return sqlConnection;
	}
	
	/**
	 * Create a SqlConnection using something other than the <code>mometa</code> libref in SAS libname statement.
	 * 
	 * @param libref
	 * @param path
	 * @return the SQL connection
	 * @throws MOException
	 */
	public java.sql.Connection getUserSQLConnection(String libref, String path) throws MOException {
		
		try {
			if(sqlConnection == null) {
				setLibnameStatement(libref, path);
				
				IDataService rio = getWorkspace().DataService();
				Properties connectionProperties = configuration.getConnectionProperties();
				sqlConnection = new MVAConnection(rio, connectionProperties);
			}	
		}catch (Exception e) {
			log.error(e.toString());
			throw new MOException(e);
		}
		return sqlConnection;
	}
	
	
	public java.sql.Connection getSqlConnectionWithSASFormats() throws MOException {
		try {
			if(sqlConnection == null) {
				setLibnameStatement();

				// Return a connection using the SAS formats connection properties
				IDataService rio = getWorkspace().DataService();
				// Same flow as getSQLConnection but with the configuration's SAS-format connection
				// properties.
				Properties connectionPropertiesWithSASFormats = configuration.getConnectionPropertiesWithSasFormats(); 
				sqlConnection = new MVAConnection(rio, connectionPropertiesWithSASFormats);
			}  
		} catch (Exception e) {
			log.error(e.toString());
			throw new MOException(e);
		}
		
		return sqlConnection;
	}

	private void setLibnameStatement() throws GenericError {
		final String dataStorePath = configuration.getDataStorePath();
		// getSQLConnection and getSqlConnectionWithSASFormats both use the fixed libref mometa on
		// the configured data store path.
		setLibnameStatement("mometa", dataStorePath);
	}
	
	private void setLibnameStatement(String libref, String path) throws GenericError {
		// Assign the libref to the path through the share server, using the data user authentication domain
		final String shareServerPortNumber = configuration.getShareServerPortNumber();
		final String dataUserAuthenticationDomain = configuration.getDataUserAuthenticationDomain();
		final String libnameStatement = MessageFormat.format(SAS_LIBNAME_STATEMENT_MO_MOMETA,
							libref, path, shareServerPortNumber, dataUserAuthenticationDomain);
		
		// Submit the libname statement
		getWorkspace().LanguageService().Submit(libnameStatement);
	}
	
	/**
	 * Closes the SQL connection before the wrapped connection; if the former throws,
	 * connection.close() is not reached.
	 */
	public void close() throws MOException {
		close(sqlConnection);
		connection.close();
	}
	
	/**
	 * Closes in result set, statement, connection order; each step skips null, and the first
	 * SQLException, logged and wrapped, stops the rest.
	 */
	static public void close(ResultSet rs, Statement s, java.sql.Connection c) throws MOException {
		close(rs);
		close(s);
		close(c);
	}

	static public void close(ResultSet rs) throws MOException {
		if(null != rs) {
			try {
				rs.close();
			} catch (SQLException e) {
				log.error(e.toString());
				throw new MOException(e);
			}
		}
	}
	
	static public void close(Statement s) throws MOException {
		if(null != s) {
			try {
				s.close();
			} catch (SQLException e) {
				log.error(e.toString());
				throw new MOException(e);
			}
		}
	}
	
	static public void close(java.sql.Connection c) throws MOException {
		if(null != c) {
			try {
				c.close();
				c = null;
			} catch (SQLException e) {
				log.error(e.toString());
				throw new MOException(e);
			}
		}
	}
}
