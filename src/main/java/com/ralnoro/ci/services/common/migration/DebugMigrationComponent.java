/*
 * Test migration component with two fixed methods under the proxy name it is given: SYSTEM at
 * priority 15 and PER_BUSINESS_CONTEXT at priority 140. Executing a method does no migration work.
 * It only sends one text message under the supplied async key.
 */
package com.ralnoro.ci.services.common.migration;

import com.ralnoro.ci.services.common.communication.AsyncCommunicationService;
import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.services.AsyncCommunicationServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class DebugMigrationComponent extends MigrationComponent
{

	private final String proxyName;

	public DebugMigrationComponent(String proxyName)
	{
		super();
		this.proxyName = proxyName;
	}

	@Override
	public List<MigrationMethod> getMigrationMethods() throws CIException
	{
		List<MigrationMethod> l = new ArrayList<>(2);
		l.add(MigrationMethods.instance(MigrationType.SYSTEM, proxyName, "SystemMethod", "Debug test system method", 15));
		l.add(MigrationMethods.instance(MigrationType.PER_BUSINESS_CONTEXT, proxyName, "PerBCMethod", "Debug test business context method", 140));
		return l;
	}

	@Override
	public void execute(MigrationMethod method,
			MigrationMode mode,
			AsyncKey key) throws CIException
	{
		AsyncCommunicationService svc = new AsyncCommunicationServiceFactory(null, true).getServiceInstance();
		// For a MigrationMethodImpl, toString gives the argument identifier. Proxy "dbg", method
		// SystemMethod and mode EXECUTION therefore send "dbg/-dbg_SystemMethod/EXECUTION".
		svc.sendMessage(key, getProxyName() + "/" + method + "/" + mode);
	}
	
	public String getProxyName()
	{
		return this.proxyName;
	}
}
