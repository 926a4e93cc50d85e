package com.ralnoro.ci.services.common.datasource;

import com.ralnoro.ci.services.common.util.ContextHolder;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.postgresql.ds.PGPoolingDataSource;

/**
 * Spring-configured bean whose static getDataSource builds one DataSource per class loader and
 * caches it in a static field.
 */
public class DataSourceFactory {

	private static Logger logger = Logger.getLogger(DataSourceFactory.class);

	public static final String DS_JNDI_NAME = "jdbc/CISERVICES";
	public static final String DS_FACTORY_BEAN_ID = "ciDataSourceFactory";
	public static final String DS_BEAN_ID = "ciDataSource";
	public static final String DS_USER = "ci_datasource_user";
	public static final String DS_PORT = "ci_datasource_port";
	public static final String DS_HOST = "ci_datasource_host";
	public static final String DS_DB_NAME = "ci_datasource_database";
	public static final String DS_PW = "ci_datasource_password";
	public static final String DS_NAME = "ci_datasource_name";
	public static final String DS_MAX_CONN = "ci_datasource_max_connections";

	private static DataSource dataSource;

	private String dataSourceUser;
	private String databaseName;
	private String dataSourceName;
	private String dataSourceServer;
	private String dataSourcePassword;

	private int dataSourcePort;
	private int maxConnections;

	/*
	 * Looks the factory bean up in the Spring context. Returns null when
	 * the bean cannot be obtained.
	 */
	public static DataSourceFactory getInstance() {
		try {
			// The bean id must match DS_FACTORY_BEAN_ID in the Spring context, otherwise this
			// returns null and getDataSource yields null.
			return (DataSourceFactory)ContextHolder.getBean(DS_FACTORY_BEAN_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Get the data source singleton.
	 * <pre>
	 * 1. Look if we have it in the application context..
	 * 2. Check with Tomcat to see if we have access to it in context.xml
	 * 3. Construct it from specified parameters.
	 * </pre>
	 * 
	 * @return data source or null if not initialized properly
	 */
    public synchronized static DataSource getDataSource() {
		// Synchronized so concurrent first callers build the pool once; a failed build leaves the
		// field null, so the next call tries again.
		if (dataSource == null) {
			try {
				// 1. The services' DataSource bean (DS_BEAN_ID) of the application context is used as it
				// is; another DataSource that the context holds (mo's data store, when ContextHolder holds
				// mo's context) is not the services' database.
				if (ContextHolder.isContextLoaded() && ContextHolder.getContext().containsBean(DS_BEAN_ID)) {
					dataSource = (DataSource)ContextHolder.getBean(DS_BEAN_ID);
					return dataSource;
				}

				DataSourceFactory dsf = DataSourceFactory.getInstance();

				if (dsf == null) {
					throw new Exception("DataSourceFactory '" + DS_FACTORY_BEAN_ID + "' not in Spring context.");
				}

				// A null result from the builder is also cached as null, so an unreachable source
				// is retried on every call rather than remembered.
				dataSource = dsf.createPostgresPoolingDataSource();
			} catch (Exception e) {
				dataSource = null;
				e.printStackTrace();
			}
		}

		return dataSource;
	}

	// #####################################################################################
	// Getters and Setters
	// #####################################################################################
	public String getDataSourceUser() {
		return dataSourceUser;
	}

	public void setDataSourceUser(String dataSourceUser) {
		this.dataSourceUser = dataSourceUser;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getDataSourceServer() {
		return dataSourceServer;
	}

	public void setDataSourceServer(String dataSourceServer) {
		this.dataSourceServer = dataSourceServer;
	}

	public String getDataSourcePassword() {
		return dataSourcePassword;
	}

	public void setDataSourcePassword(String dataSourcePassword) {
		this.dataSourcePassword = dataSourcePassword;
	}

	public int getDataSourcePort() {
		return dataSourcePort;
	}

	public void setDataSourcePort(int dataSourcePort) {
		this.dataSourcePort = dataSourcePort;
	}

	public int getMaxConnections() {
		return maxConnections;
	}

	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}


	private DataSource createPostgresPoolingDataSource() {
		DataSource result = null;

		try {
			logger.debug("Attempting JNDI datasource.");
		    try {
		    	// JNDI lookup first; outside a container that supplies java:/comp/env, or where
		    	// nothing is bound under DS_JNDI_NAME, the parameters below are used.
		    	Context envContext = (Context)new InitialContext().lookup("java:/comp/env");
		    	result = (DataSource)envContext.lookup(DS_JNDI_NAME);
		    } catch (NamingException e) {
		    	logger.debug("No JNDI datasource " + DS_JNDI_NAME + ": " + e);
		    }

		    if (result == null) {
				logger.debug("Falling back to parameter-based datasource.");

				dataSourceName = System.getProperty(DS_NAME, "CI_COMMON");

				// Check the connection pool to see if it's been defined in the JVM.
				// This method prevents an exception caused by re-creating a set of pooling connections
				// that already exist.
				PGPoolingDataSource source = PGPoolingDataSource.getDataSource(dataSourceName);

				// When a pool of this name already exists, the existing pool is returned
				// as the result.
				if (source == null) {
					// Defaults when properties are unset: host localhost, port 9432, database
					// ciservices, 5 connections; these also overwrite any values Spring injected
					// through the setters.
					dataSourceServer = System.getProperty(DS_HOST, "localhost");
					dataSourcePort = Integer.getInteger(DS_PORT, 9432);
					databaseName = System.getProperty(DS_DB_NAME, "ciservices");
					dataSourceUser = System.getProperty(DS_USER);
					dataSourcePassword = System.getProperty(DS_PW);
					maxConnections = Integer.getInteger(DS_MAX_CONN, 5);

					source = new PGPoolingDataSource();
					source.setDataSourceName(dataSourceName);
					source.setMaxConnections(maxConnections);
					source.setServerName(dataSourceServer);
					source.setDatabaseName(databaseName);
					source.setPortNumber(dataSourcePort);

					// User and password are set only when given, leaving the driver's own defaults
					// in place otherwise.
					if (dataSourceUser != null) {
						source.setUser(dataSourceUser);
					}

					if (dataSourcePassword != null) {
						source.setPassword(dataSourcePassword);
					}

					result = source;
				} else {
					logger.info("Datasource "+dataSourceName+" already exists in JVM. Re-using it.");
					result = source;
				}
		    } else {
		    	logger.debug("JNDI datasource located.");
		    }
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return result;
	}
}
