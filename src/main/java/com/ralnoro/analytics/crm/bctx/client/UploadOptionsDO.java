/*
 * Holds four upload options: three strings that default to empty and a flag that defaults to
 * false. isModified reports whether any option differs from those defaults, ignoring
 * whitespace-only strings, and toString renders all four values as one line.
 */
package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * A place to hold the options used during upload.
 */
public class UploadOptionsDO extends BaseDO
{
    static final long serialVersionUID = 1L;
	private String _dbdsoptions    = "";
	private String _dbtempschema   = "";
	private boolean _dbmstemp      = false;
    private String _dbappoptions   = "";
	
    public UploadOptionsDO()
    {}
    
	/**
	 * Parameter order differs from the field order: data set options, then application options,
	 * then temp schema. Passing null leaves the field null, which isModified tolerates.
	 */
	public UploadOptionsDO( String dbdsoptions,
						 String dbappoptions, 
						 String dbtempschema,
						 boolean dbmstemp )
	{
		_dbdsoptions  = dbdsoptions;
		_dbappoptions = dbappoptions;
		_dbtempschema = dbtempschema;
		_dbmstemp     = dbmstemp;
	}

	/**
	 * @return String - the Database Data Set Options
	 */
	public String getDbdsoptions()
	{
		return _dbdsoptions;
	}

	public void setDbdsoptions(String dbdsoptions)
	{
		_dbdsoptions = dbdsoptions;
	}

	/**
	 * @return String - the Database Temporary Table Schema
	 */
	public String getDbtempschema()
	{
		return _dbtempschema;
	}

	public void setDbtempschema(String dbtempschema)
	{
		_dbtempschema = dbtempschema;
	}

    /**
     * @return boolean - the dbmstemp flag
     */
	public boolean isDbmstemp()
	{
		// Returns the same field as getDbmstemp below; both names exist so either accessor style
		// reads the flag.
		return _dbmstemp;
	}

	/**
	 * @return A true or false value for db mstemp
	 */
	public boolean getDbmstemp() {
		return this._dbmstemp;
	}
	
	public void setDbmstemp(boolean dbmstemp)
	{
		_dbmstemp = dbmstemp;
	}

	/**
	 * @return String - the Database Application Options
	 */
	public String getDbappoptions()
	{
		return this._dbappoptions;
	}

	public void setDbappoptions(String _dbappoptions)
	{
		this._dbappoptions = _dbappoptions;
	}

    public boolean isModified() {
    	// A string counts as set only if it is non-null and non-blank after trim. For example,
    	// dbtempschema "  " with everything else at its default returns false, while setting only
    	// dbmstemp to true returns true.
    	return (getDbdsoptions() != null && getDbdsoptions().trim().length() > 0 )
    	       || (getDbtempschema() != null && getDbtempschema().trim().length() > 0 )
    	       || (getDbappoptions() != null && getDbappoptions().trim().length() > 0 )
    	       || getDbmstemp();
    }
    
    @Override
    public String toString() {
    	StringBuffer buf = new StringBuffer();
    	buf.append( "dbdsoptions=" );
    	buf.append( getDbdsoptions() );
    	buf.append( ", " );
    	buf.append( "dbappoptions=" );
    	buf.append( getDbappoptions() );
    	buf.append( ", " );
    	buf.append( "dbtempschema=" );
    	buf.append( getDbtempschema() );
    	buf.append( ", " );    	
    	buf.append( "dbmstemp=" );
    	// The flag prints as yes or no. A null string option prints as "null" through
    	// StringBuffer.append. For example, the defaults give "dbdsoptions=, dbappoptions=,
    	// dbtempschema=, dbmstemp=no".
    	buf.append( getDbmstemp() ? "yes" : "no" );
    	return buf.toString();
    }

}
