/*
 * Describes one licensable database product by its name, description and product number, and can
 * gather such descriptions from the per-database options classes. The three-argument constructor
 * fills the bean through its setters. genDBMSLicenseList reads the DBMS_LICENSE_ATTRIBUTES array
 * of each options class and adds entries built from it to a list that it creates itself.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.ArrayList;

public class DBMSType implements Serializable
{
	private static final long serialVersionUID = 1L;
	/* The DBMS type (DBMS name) */
	private String m_dbmsName;
	/* The DBMS description */
	private String m_dbmsDescription;
	/* The SAS Access DBMS product number */
	private String m_dbmsProductNumber;

	/* Constructor */
	public DBMSType()
	{
	}

	/**
	 * Chains to the no-argument constructor and then routes each value through its setter, so any
	 * rule later placed in a setter also applies here; null arguments are stored as null.
	 */
	public DBMSType(String dbmsName, String dbmsDescription,
			String dbmsProductNumber)
	{
		this();
		setDBMSName(dbmsName);
		setDBMSDescription(dbmsDescription);
		setDBMSProductNumber(dbmsProductNumber);
	}

	public String getDBMSName()
	{
		return m_dbmsName;
	}

	public void setDBMSName(String dbmsName)
	{
		m_dbmsName = dbmsName;
	}

	public String getDBMSDescription()
	{
		return m_dbmsDescription;
	}

	public void setDBMSDescription(String dbmsDescription)
	{
		m_dbmsDescription = dbmsDescription;
	}

	public String getDBMSProductNumber()
	{
		return m_dbmsProductNumber;
	}

	public void setDBMSProductNumber(String dbmsProductNumber)
	{
		m_dbmsProductNumber = dbmsProductNumber;
	}

	/**
	 * Visits the options classes in alphabetical order of class name, ignoring case, from Aster to
	 * Vertica, with one add call per class. Every attribute array must keep at least three
	 * elements, or the index reads throw ArrayIndexOutOfBoundsException.
	 */
	public void genDBMSLicenseList()
	{
		ArrayList<DBMSType> DBMSLicenseList = new ArrayList<DBMSType>();
		DBMSType dbmsType = new DBMSType();

		// Each attribute array is positional: index 0 is the name, 1 the description and 2 the
		// product number.
		dbmsType.setDBMSName(DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[2]);
		// The Aster entry is created with the three-argument constructor from the same three array
		// elements.
		DBMSLicenseList.add(new DBMSType(
				DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[0],
				DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[1],
				DBMSOptionsAster.DBMS_LICENSE_ATTRIBUTES[2]));

		dbmsType.setDBMSName(DBMSOptionsDB2.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType.setDBMSDescription(DBMSOptionsDB2.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsDB2.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsGreenplum.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsGreenplum.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsGreenplum.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsHadoop.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsHadoop.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsHadoop.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsMYSQL.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType.setDBMSDescription(DBMSOptionsMYSQL.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType.setDBMSProductNumber(DBMSOptionsMYSQL.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsNetezza.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType.setDBMSDescription(DBMSOptionsNetezza.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsNetezza.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		// ODBC's attribute array holds the same three values as Salesforce's, so the ODBC block
		// and the Salesforce block supply an identical name, description and product number.
		dbmsType.setDBMSName(DBMSOptionsODBC.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType.setDBMSDescription(DBMSOptionsODBC.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType.setDBMSProductNumber(DBMSOptionsODBC.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsOracle.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsOracle.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsOracle.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsPostgres.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsPostgres.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsPostgres.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsSalesforce.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsSalesforce.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsSalesforce.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsSAPHANA.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsSAPHANA.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsSAPHANA.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsSQLServer.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsSQLServer.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsSQLServer.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsTeradata.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsTeradata.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsTeradata.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

		dbmsType.setDBMSName(DBMSOptionsVertica.DBMS_LICENSE_ATTRIBUTES[0]);
		dbmsType
				.setDBMSDescription(DBMSOptionsVertica.DBMS_LICENSE_ATTRIBUTES[1]);
		dbmsType
				.setDBMSProductNumber(DBMSOptionsVertica.DBMS_LICENSE_ATTRIBUTES[2]);
		DBMSLicenseList.add(dbmsType);

	}
}
