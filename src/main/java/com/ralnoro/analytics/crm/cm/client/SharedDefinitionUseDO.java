package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Records one sharing of a definition into a business context, naming who shared it and when.
 */
public class SharedDefinitionUseDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	//--- BusinessContextID (String)
	private  String    	  	 _businessContextId    		= null ;
	
	//--- SharedBy (String)
	private  String      	 _sharedBy    		= null ;
	
	//--- SharedDate (Date)
	private  Date 	 	 	 _dateShared   = null ;
	
	/**
	 * Names are property names, not field names, so the leading underscores are absent; they must
	 * match the getters.
	 */
	private static List<String> fieldsInConciseDO = 
			Arrays.asList(	
				"businessContextId" ,
				"sharedBy" ,
				"dateShared" 
	);
	
	/**
	 * Returns the set of tags, fields and methods that should be included in the ConciseDO mode
	 */
	@Override
    public List<String> getFieldsInConciseDO() {
		// The parent list comes first and this class's names are added to it, so the parent must
		// return a list that can grow.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		
		return list;
	}
	
	/**
	 * Constructor
	 */
	public SharedDefinitionUseDO()
	{
		super();
	}
	/**
	 * Complete Java bean constructor 
	 *
	 */
	public SharedDefinitionUseDO( 
			String bcId,
			String sharedBy
			)
	{
		// The two-argument constructor stamps the current time as the share date; the no-argument
		// one leaves it null.
		super();
		this._businessContextId  	= bcId;
		// Goes through the setter, so any override of setSharedBy also runs here.
		setSharedBy(sharedBy);
		this._dateShared        	= new Date();
		
	}
	
	/**
	 * @param bcId
	 */
	public void setBusinessContextId(final String bcId) {
		_businessContextId = bcId;
	}

	/**
	 * @return the _businessContextId
	 */
	public String getBusinessContextId() {
		return _businessContextId;
	}
	
	
	/**
	 * @param dateShared -- the when of the sharing
	 */
	public void setDateShared(final Date dateShared) {
		this._dateShared = dateShared;
	}
	/**
	 * @return the _dateShared
	 */
	public Date getDateShared() {
		return _dateShared;
	}

	/**
	 * @param user -- who did this sharedness
	 */
	public void setSharedBy(final String user) {
		this._sharedBy = user;
	}
	/**
	 * @return the _sharedBy
	 */
	public String getSharedBy() {
		return _sharedBy;
	}


}
