package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.other.IServer;

import java.util.HashMap;
import java.util.Map;

/**
 * The DBMSTypeFactory is used as a singleton and constructs various DBMS-specific
 * class structures based on the type of data source(s) used in a data job.
 *
 */
public class DBMSTypeFactory
{
	private static DBMSTypeFactory s_instance = null; // Single instance of class
	private Map m_typeMap; // Keeps track of instantiated IDBMSType objects

	private static final String DEFAULT_DBMS = IDBMSType.SAS_DBMS_TYPE_NAME;
	/**
	 * This is a separate SASType instance from the one getDBMSType("SAS") caches, so identity
	 * comparisons between the two will fail.
	 */
	private static final IDBMSType DEFAULT_TYPE = new SASType();

	/**
	 * Constructor sets up the list of instantiated DBMS type class structures.
	 */
	private DBMSTypeFactory() {
		m_typeMap = new HashMap();

		//Set up our instance of BaseType to represent unknown DBMS types
		m_typeMap.put("DEFAULT", new BaseDBMSType());
	}

	/**
	 * This method is used to return the instance of this singleton.
	 * @return Instance of DBMSTypeFactory
	 */
	public static DBMSTypeFactory getInstance() {
		// The lazy creation is not synchronized; two threads calling it at once could each build a
		// factory, each with its own cache.
		if (s_instance == null) {
			s_instance = new DBMSTypeFactory();
		}
		return s_instance;
	}
	
	public static IDBMSType getDefaultType() {
		return DEFAULT_TYPE;
	}

	/**
	 * Retrieve the IDBMSType for the given data table. The IDBMSType is derived by using 
	 * the table's associated data library.
	 * @param tbl The physical table to determine the IDBMSType for.
	 * @return The IDBMSType for the given table.
	 */
	public IDBMSType getDBMSType(IPhysicalTable tbl) {
		return getDBMSType(tbl.getLibrary());
	}

	/**
	 * This method is used to determine and return the IDBMSType for the given data library.
	 * @param sDBMSType The string representing the library data type.
	 * @return The associated IDBMSType
	 */
	public IDBMSType getDBMSType(String sDBMSType) {
		// The lookup key is the fully qualified class name built from this package plus the
		// upper-cased type name plus "Type", so "snowflake" and "SNOWFLAKE" both map to
		// "...dbmstypes.SNOWFLAKEType" and share one cache entry. A null argument throws
		// NullPointerException here.
		String sDBMSTypeClass = (this.getClass().getPackage().getName()+"."+sDBMSType.toUpperCase()+"Type");
		IDBMSType dbmsType = (IDBMSType) m_typeMap.get(sDBMSTypeClass);
		if (dbmsType != null) return dbmsType;

		Class clsDBMSType;
		try
		{
			// Reflection ties every name returned by getDBMSTypeName to a class of the matching
			// name in this package; renaming such a class silently sends that DBMS to the
			// BaseDBMSType fallback.
			clsDBMSType = Class.forName(sDBMSTypeClass);
			// The class must have an accessible no-argument constructor, or newInstance fails and
			// the fallback is used. A loaded class that does not implement IDBMSType throws
			// ClassCastException here, which is not caught.
			dbmsType = (IDBMSType) clsDBMSType.newInstance();
		} catch (ClassNotFoundException ex) {
			// unknown types fall back to BaseDBMSType below
		} catch (InstantiationException ex) {
			// unknown types fall back to BaseDBMSType below
		} catch (IllegalAccessException ex) {
			// unknown types fall back to BaseDBMSType below
		}
		
		// Any name without a usable class resolves to a fresh BaseDBMSType rather than null, so
		// callers always receive a usable type.
		if (dbmsType == null) dbmsType = new BaseDBMSType();

		// Fallback instances are cached too, so a failed class lookup is attempted only once per
		// name. The map is not synchronized, so concurrent first calls may each create and store
		// an instance.
		m_typeMap.put(sDBMSTypeClass, dbmsType);
		
		return dbmsType;
	}

	/**
	 * Retrieve the IDBMSType for the given data library. The IDBMSType is derived by using 
	 * the library's associated data library.
	 * @param library The library to determine the IDBMSType for.
	 * @return The IDBMSType for the given library.
	 */
	public IDBMSType getDBMSType(ILibrary library) {
		return getDBMSType(getDBMSTypeName(library));
	}

	/**
	 * Given a data library, return the DBMS type for the data source that is represented by the
	 * library.
	 * @param library The data library.
	 * @return The DBMS type, as a String, associated with the data source.
	 */
	private String getDBMSTypeName(ILibrary library) {
		if (library == null) {
			return DEFAULT_DBMS;
		}

		IDatabaseSchema schema = library.getDatabaseSchema();

		String sEngine = library.getEngine();
		//  Check for SAS IOLA type
		if ("SASIOLA".equalsIgnoreCase(sEngine)) {
			return "SASIOLA";
		}

		//  Check for SAS HDAT type
		if ("SASHDAT".equalsIgnoreCase(sEngine)) {
			return "SASHDAT";
		}

		//  Check for SASIOIMP type
		if ("SASIOIMP".equalsIgnoreCase(sEngine)) {
			return "SASIOIMP";
		}

		//  Check for SASIOPI type
		if ("SASIOPI".equalsIgnoreCase(sEngine)) {
			return "SASIOPI";
		}

		//  Check for SASIOHWQ type
		if ("SASIOHWQ".equalsIgnoreCase(sEngine)) {
			return "SASIOHWQ";
		}

		//  Check for SAS CAS type
		if ("CAS".equalsIgnoreCase(sEngine)) {
			return "CAS";
		}

		//  Check for MongoDB type
		if ("SASIOMGO".equalsIgnoreCase(sEngine)) {
			return "SASIOMGO";
		}

		// Check for Salesforce type
		if ("SASIOSLF".equalsIgnoreCase(sEngine)) {
			return "SASIOSLF";
		}

		// Check for Snowflake type
		if ("SASIOSNF".equalsIgnoreCase(sEngine)) {
			// The returned name selects the implementing class, so this engine maps to the
			// SNOWFLAKE prefix rather than to the engine name.
			return "SNOWFLAKE";
		}

		// Check for BigQuery type
		if ("SASIOGBQ".equalsIgnoreCase(sEngine)) {
			return "BIGQUERY";
		}
		
		// Missing schema? May be SPDE or a file based engine, so check the engine.
		if (schema == null) {
			if ("SPDE".equalsIgnoreCase(sEngine)) {

				return "SPDE";

				//  Check for ESOCK type
			} else if ("SASESOCK".equalsIgnoreCase(sEngine)) {

				return "SASESOCK";
				
			} else if ("XML".equalsIgnoreCase(sEngine)) {
				return IDBMSType.XML_DBMS_TYPE_NAME;

				//  Check for XML Map engine type
			} else if ("XMLV2".equalsIgnoreCase(sEngine)) {

				return IDBMSType.XMLV2_DBMS_TYPE_NAME;

			} else if ("JSON".equalsIgnoreCase(sEngine)) {
				return IDBMSType.JSON_DBMS_TYPE_NAME;
			}
			return DEFAULT_DBMS;
		}

		IServer[] servers = library.getServers();
		// A SHARE server anywhere on the library takes priority over the schema's server product
		// name.
		for (int iComponent = 0; iComponent < servers.length; iComponent++) {
			if ("SHARE".equals(servers[iComponent].getClassIdentifier())) {
				return "REMOTE";
			}
		}

		IServer lDeployedComponent = schema.getServer();
		if (lDeployedComponent == null) {
			return DEFAULT_DBMS;
		}

		String sProductName = lDeployedComponent.getProductName();

		// Check for old version of SAS SPDS server
		if (sProductName.equals("SASSPDS")) {
			int major = lDeployedComponent.getMajor();
			int minor = lDeployedComponent.getMinor();
			if (major >= 4) {
				if ((major > 4) || (minor >= 3)) { // 4.3 or higher?
					return sProductName;
				}
			}
			return "SASSPDSPRE43";
		} else if (sProductName.equals("SAS Federation Server")) {
			return "FEDERATIONSERVER";
		}
		
		// Any other product name is used as it stands to form the class name, with spaces kept,
		// for example "Foo Bar" becomes "...FOO BARType". No such class can exist, so the
		// BaseDBMSType fallback is used.
		return sProductName;
	}

	/**
	 * Returns the Model product name for the library server.  
	 * 
	 * @param library The data library.
	 * @return The product name of the library's schema server, or the engine based
	 *         name for libraries without a schema.
	 * @throws BadLibraryDefinitionException if the library's schema has no server.
	 */
	public String getDBMSProductName(ILibrary library) 
		throws BadLibraryDefinitionException 
	{
		// Unlike getDBMSTypeName, this ignores the engine-only cases such as CAS, and it reports
		// the raw product name with no SPDS version or Federation Server mapping.
		if (library == null) {
			return DEFAULT_DBMS;
		}

		IDatabaseSchema schema = library.getDatabaseSchema();

		// Missing schema? May be SPDE or file based engine
		if (schema == null) {
			String sEngine = library.getEngine();
			if ("SPDE".equalsIgnoreCase(sEngine)) {

				return "SPDE";

				//  Check for ESOCK type
			} else if ("SASESOCK".equalsIgnoreCase(sEngine)) {

				return "SASESOCK";
				
			} else if ("XML".equalsIgnoreCase(sEngine)) {
				return IDBMSType.XML_DBMS_TYPE_NAME;

				//  Check for XML Map engine type
			} else if ("XMLV2".equalsIgnoreCase(sEngine)) {

				return IDBMSType.XMLV2_DBMS_TYPE_NAME;

			} else if ("JSON".equalsIgnoreCase(sEngine)) {
				return IDBMSType.JSON_DBMS_TYPE_NAME;
			}
			return DEFAULT_DBMS;
		}

		IServer mdoServer = schema.getServer();
		if (mdoServer == null) {
			// getDBMSTypeName falls back to SAS in this case; this method treats a schema without
			// a server as a bad definition.
			throw new BadLibraryDefinitionException(RB.getStringResource("DBMSTypeFactory.SchemaHasNoServer.msg.txt"));
		}
		return mdoServer.getProductName();
	}

} // End of class DBMSTypeFactory
