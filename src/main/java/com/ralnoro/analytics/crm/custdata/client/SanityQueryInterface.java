/*
 * Contract for building sanity queries from a list of variable references and for running one
 * query.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.List;

public interface SanityQueryInterface 
{
	public List generateSanityQueries(List varRefs) throws ApplicationException;
	public SanityQueryDO runSanityQuery(SanityQueryDO qdo) throws ApplicationException;
}
