/*
 * Holds the directive a result belongs to and an optional list of deployed flow names as plain
 * get/set properties with no checks. The no-argument constructor leaves the directive null.
 */
package com.ralnoro.analytics.crm.execute.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

/**
 * Communicates the results of executing a directive to the caller(s).
 */
public class ExecutionResultDO extends BaseDO
{
	final private static long serialVersionUID = 2L;

	/**
	 * Package-private, so classes in this package, such as ExecutionResultTestsDO, can read it
	 * directly.
	 */
	String _directive = null;

	public ExecutionResultDO()
	{
		// necessary for Java Bean compliance
	}

	public ExecutionResultDO(String directive)
	{
		setDirective( directive );
	}

	public void setDirective(String directive)
	{
		_directive = directive;
	}

	public String getDirective()
	{
		return _directive;
	}

    public List<String> getDeployedDSFlowNames() {
        return _deployedDSFlowNames;
    }

    public void setDeployedDSFlowNames(List<String> deployedDSFlowNames) {
        this._deployedDSFlowNames = deployedDSFlowNames;
    }

    /**
     * Null until set; the setter stores the caller's list reference as given.
     */
    private List<String> _deployedDSFlowNames;

}
