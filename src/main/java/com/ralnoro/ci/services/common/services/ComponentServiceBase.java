package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.plugins.Command;
import com.ralnoro.ci.services.common.plugins.Operation;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base class for component services that run commands through the licensed plugins.
 */
public abstract class ComponentServiceBase
{
	private List<CIPlugin> plugins = null;

	/**
	 * 
	 * @return the {@link List} of all {@link CIPlugin} objects
	 * @throws CIException
	 */
	protected synchronized List<CIPlugin> getPlugins() throws CIException
	{
		try
		{
			// The licensed plugin list is loaded once and cached; a failed load leaves it null so
			// the next call retries.
			if (plugins == null)
			{
				plugins = CIPluginService.getLicensedPlugins();
				if (plugins == null)
				{
					PersistenceException.throwNew(Errors.generalError());
				}
			}
		}
		catch (Throwable e)
		{
			getLogger().error("Failed while sending plugin notifications", e);
			throw exceptionHandler(e);
		}
		return plugins;
	}

	protected CIException exceptionHandler(Throwable e) throws CIException
	{
		CIException result = null;
		getLogger().error(e.getMessage(), e);
		if (e instanceof ServicesException)
		{
			ServicesException pe = (ServicesException) e;
			result = new CIException(pe.getLocalizedMessage(), e);
		}
		else if (e instanceof CIException)
		{
			// Existing CIExceptions are passed through unwrapped.
			result = (CIException) e;
		}
		else
		{
			String msg = e.getLocalizedMessage();
			if (StringUtil.isEmpty(msg))
			{
				// Falls back to the raw message when the localized one is empty.
				msg = e.getMessage();
			}

			result = new CIException(msg, e);
		}
		return result;

	}

	/**
	 * Invoke the command on all the configured plugins.
	 * 
	 * @param cmd The command to execute
	 * @return The command after plugin execution
	 * @throws CIException if an error occurs
	 */
	protected Command executeCommand(Command cmd) throws CIException
	{
		String pluginName = null;
		String probableOp = null;
		try
		{
			// Requires at least one operation; an empty list fails before any plugin runs.
			probableOp = cmd.getOperations().get(0).getOperationType();
			for (CIPlugin plugin : getPlugins())
			{
				cmd = plugin.processCommand(cmd);
				// The first failing plugin stops the chain; later plugins never see the command.
				if (cmd.failed())
				{
					throw cmd.failure();
				}
			}
		}
		catch (Throwable e)
		{
			getLogger().error("Plugin '" + pluginName + "' failed. Probable op=" + probableOp);
			throw exceptionHandler(e);
		}
		return cmd;
	}

	/**
	 * Subclasses must return the {@link Logger} for the subclass
	 * 
	 * @return
	 */
	protected abstract Logger getLogger();
}
