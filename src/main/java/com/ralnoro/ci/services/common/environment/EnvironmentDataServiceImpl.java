/*
 * Keeps the single environment record, loaded under the name "Customer Intelligence Environment",
 * and converts it to an editable prompt form and back. Reads prefer the map in
 * EnvironmentDataCache and fall back to the store, while saves merge into the store and then
 * refresh that cache. A client must call getHtmlEnvironmentPrompts first: it builds the general
 * prompts, lets each licensed plugin add its own through a command, and parks the result in
 * CIPromptCache under promptLoaderId. updateHtmlEnvironmentDataPrompts uses that id to find the
 * same prompt values, flattens them to a name map, runs plugin validation, saves, and then
 * broadcasts the saved record to the plugins.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.cache.listener.UpdateEventListener;
import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.log.ServiceLogger;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;
import com.ralnoro.ci.services.common.persistence.repository.FolderUtil;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.plugins.Command;
import com.ralnoro.ci.services.common.plugins.CommandImpl;
import com.ralnoro.ci.services.common.prompts.CIPromptCache;
import com.ralnoro.ci.services.common.prompts.CIPromptUtils;
import com.ralnoro.ci.services.common.prompts.PromptValuesBuilder;
import com.ralnoro.ci.services.common.prompts.widgets.PickList;
import com.ralnoro.ci.services.common.prompts.widgets.WidgetContainer;
import com.ralnoro.ci.services.common.services.DavPersistenceService;
import com.ralnoro.ci.services.common.session.SessionServiceImpl;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.BooleanDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

public class EnvironmentDataServiceImpl extends DavPersistenceService<EnvironmentRecord> implements
		EnvironmentDataService {

	private static Logger logger = Logger.getLogger(EnvironmentDataServiceImpl.class);

	public EnvironmentDataServiceImpl() {
		super(EnvironmentRecord.class, "name", FolderUtil.getAppFolderName() + "/NonUUIDBased");
	}

	@Override
	public void updateHtmlEnvironmentDataPrompts(EnvironmentPromptsVO envPromptsVO) throws CIException {
		// A missing view object is only logged, so the caller sees no error and nothing is saved.
		if (envPromptsVO == null) {
			logger.warn("Environment prompts are missing");
			return;
		}
		// The id must come from an earlier getHtmlEnvironmentPrompts call; the submitted values
		// are copied into that cached object before it is validated and saved.
		PromptValuesInterface pvi = CIPromptCache.getPrompt(envPromptsVO.promptLoaderId);
		PromptsConverter.updatePromptValues(pvi, envPromptsVO.prompts);
		updateEnvironmentPrompts(pvi);
	}

	@Override
	public EnvironmentPromptsVO getHtmlEnvironmentPrompts() throws CIException {
		EnvironmentPromptsVO epVO = new EnvironmentPromptsVO();
		PromptValuesInterface pvi = createEnvironmentPrompts();
		// The returned id travels with the view so that a later update can find this same prompt
		// values object.
		epVO.promptLoaderId = CIPromptCache.storePrompt(null, pvi);
		PromptsConverter.setNormalModeView(Boolean.TRUE);
		epVO.prompts = PromptsConverter.getPromptsGroupVO(pvi);
		return epVO;
	}

	@Override
	public EnvironmentRecord loadEnvironmentData() throws CIException {
		EnvironmentRecord eRecord = null;
		try {
			Serializable cacheData = EnvironmentDataCache.get();

			// Only a cached Map counts as a hit; it is wrapped in a new record rather than read
			// from the store, and any other cached value falls back to the store.
			if (cacheData != null && cacheData instanceof Map) {
				final Map<String, Object> envCacheData = (Map<String, Object>) cacheData;
				eRecord = new EnvironmentRecord();
				eRecord.setEnvironmentData(envCacheData);
			} else {
				eRecord = super.load("Customer Intelligence Environment");
			}
		} catch (Exception e) {
			// Every failure, including one from the cache, is logged and turned into a localized
			// CIException by exceptionHandler.
			throw exceptionHandler(e);
		}

		return eRecord;
	}

	@Override
	public EnvironmentRecord loadEnvironmentDataNonCached() throws CIException {
		EnvironmentRecord eRecord = null;
		try {
			// Always goes to the store and ignores EnvironmentDataCache.
			eRecord = super.load("Customer Intelligence Environment");
		} catch (Exception e) {
			throw exceptionHandler(e);
		}

		return eRecord;
	}

	@Override
	public EnvironmentRecord saveEnvironmentData(EnvironmentRecord eRecord) throws CIException {
		try {
			// The merged record replaces the argument, and the cache is refreshed only after the
			// merge succeeds, so a failed merge leaves the cache unchanged.
			eRecord = super.merge(eRecord);
			EnvironmentDataCache.put(eRecord.getEnvironmentProperties());
		} catch (Exception e) {
			throw exceptionHandler(e);
		}
		return eRecord;
	}

	@Override
	public void registerForEnvironmentChanges(final @NonNull UpdateEventListener listener) {
		logger.debug("Registering listener " + listener.getListenerName() + " for environment data cache.");
		EnvironmentDataCache.addListener(listener);
	}

	/**
	 * Builds the environment prompts; the licensed plug ins add their own
	 * pieces of the prompts.
	 */
	private PromptValuesInterface createEnvironmentPrompts() {
		Locale locale = LocaleHolder.get();
		PromptValuesInterface pvi;

		String sessionId = null;

		pvi = new PromptValues();
		try {
			EnvironmentRecord eRecord = loadEnvironmentData();

			// On first use no record exists: each licensed plugin adds its defaults to envMap, and
			// the defaults are saved at once so later loads find a record. An exception from a
			// plugin in this loop aborts the build with a CIException.
			if (eRecord == null) {
				eRecord = new EnvironmentRecord();
				List<CIPlugin> plugins = CIPluginService.getLicensedPlugins();
				sessionId = ServiceContext.get().getSessionId();
				Map<String, Object> envMap = new HashMap<String, Object>();
				Command cmd = new CommandImpl(sessionId, new RetrieveDefaultEnvironmentDataOperation(envMap));
				for (CIPlugin plugin : plugins) {
					cmd = plugin.processCommand(cmd);
				}
				// The operation at index 0 is the one created above; its map holds the entries the
				// plugins added.
				envMap = ((RetrieveDefaultEnvironmentDataOperation) cmd.getOperations().get(0)).getEnvironmentMap();
				eRecord = new EnvironmentRecord();
				eRecord.setEnvironmentData(envMap);
				saveEnvironmentData(eRecord);
			}
			final Map<String, Object> env = eRecord.getEnvironmentProperties();
			Object defaultValue;
			long lValue;

			// add in the basics
			PromptValuesBuilder generalBuilder = new PromptValuesBuilder(locale);
			generalBuilder.startNestedGroup(EnvironmentConst.MSG.get("Environment.general.txt"), false).setLayoutWidth(
					null);

			// table settings
			defaultValue = env.get("MA_maximumRowCountForReport");
			// A missing key falls back to the EnvironmentConst default; a stored value that is not
			// a Number fails the cast and ends in the outer CIException.
			if (null == defaultValue) {
				defaultValue = EnvironmentConst.REPORT_ROW_DEFAULT;
			}
			lValue = ((Number) defaultValue).longValue();
			// The stored value serves as both the current value and the default, within the range
			// 0 to Integer.MAX_VALUE.
			generalBuilder
			.startNestedGroup(EnvironmentConst.MSG.get("Environment.groupLabel.tableSettings.txt"),
					EnvironmentConst.MSG
					.get("Environment.groupLabel.tableSettings.description.txt"), true)
					.buildCheckedLong(EnvironmentConst.MSG.get("Environment.max.number.rows.txt"),
							"MA_maximumRowCountForReport", lValue, lValue, 0L, Integer.MAX_VALUE).endNestedGroup();

			// heart beat status
			defaultValue = env.get("CI_heartbeat_Timeout");
			if (null == defaultValue) {
				defaultValue = EnvironmentConst.HEARTBEAT_DEFAULT;
			}
			lValue = ((Number) defaultValue).longValue();
			// The custom double prompt is limited to 1 to 30 with zero decimal places, so only
			// whole numbers are accepted; a stored 5 shows as 5.
			generalBuilder
					.startNestedGroup(EnvironmentConst.MSG.get("Environment.groupLabel.itemRecovery.txt"),
							EnvironmentConst.MSG.get("Environment.groupLabel.itemRecovery.description.txt"), true)
					.buildCustomDoublePrompt(1, 30).setMaximumDecimalPlaces(0).setPromptName("CI_heartbeat_Timeout")
					.setPromptLabel(EnvironmentConst.MSG.get("Environment.heartbeat.txt")).setPromptValue(lValue)
					.setDefaultValue(lValue).build().endNestedGroup();

			// process the plugins
			List<CIPlugin> plugins = CIPluginService.getLicensedPlugins();
			// Closes the general group opened above, after both nested groups have been closed.
			generalBuilder.endNestedGroup();

			pvi = generalBuilder.constructPromptValues();
			// Failures from plugin contributions, the boolean fix-up or the logging group are only
			// logged, so the form still returns with whatever prompts were built so far.
			try {
				sessionId = ServiceContext.get().getSessionId();
				Command cmd = new CommandImpl(sessionId, new CreateEnvironmentPromptsOperation(pvi, eRecord));
				for (CIPlugin plugin : plugins) {
					try {
						cmd = plugin.processCommand(cmd);
					} catch (Exception e) {
						// A plugin failure is logged and the remaining plugins still run
						logger.error(cmd, e);
					}
				}

				// complete the whole thing
				pvi = ((CreateEnvironmentPromptsOperation) cmd.getOperations().get(0)).getPromptValuesInterface();
				// Must run after the plugins have added their prompts, so that their boolean
				// prompts also start at their defaults.
				fixUpBooleanDefinitions(pvi);
				// The logging group attaches itself to the root group, so the returned group is
				// not needed.
				createLoggingPromptGroup((PromptGroup) pvi.getPromptGroup(), env);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new CIException(e);
		}
		return pvi;
	}

	/**
	 * Maps submitted prompt values onto the environment record, lets the plugins validate and
	 * adjust it, saves it, applies the heartbeat and trace settings, and then notifies the
	 * plugins.
	 */
	private void updateEnvironmentPrompts(PromptValuesInterface pvi) {
		if (pvi == null) {
			logger.warn("Prompt values object is not valid: " + pvi);
			return;
		}

		Map<PromptDefinitionInterface, Object> promptValues = (Map<PromptDefinitionInterface, Object>) pvi
				.getPromptValues();

		// A null or empty value map returns without loading or saving anything.
		if (promptValues != null && !promptValues.isEmpty()) {
			String name;
			Object value;
			Map<String, Object> promptMap = new HashMap<String, Object>();
			String sessionId = null;
			List<Object> problems = new ArrayList<Object>();
			for (PromptDefinitionInterface def : promptValues.keySet()) {
				name = def.getPromptName();
				value = promptValues.get(def);
				// Annotated values are stored by their raw value, so the map holds plain values
				// keyed by prompt name.
				if (value instanceof SimpleAnnotatedValue) {
					promptMap.put(name, ((SimpleAnnotatedValue) value).getValue());
				} else {
					promptMap.put(name, value);
				}
			}
			try {
				EnvironmentRecord eRecord = loadEnvironmentData();
				eRecord = (eRecord == null) ? (eRecord = new EnvironmentRecord()) : eRecord;
				Map<String, Object> env = eRecord.getEnvironmentProperties();
				String traceKey = (String) promptMap.get("MA_debugMessageLevel");
				// An absent or unknown trace key finds no level, so the stored debug level is left
				// as it was.
				Integer traceLevel = EnvironmentConst.TRACE_KEY.TRACE_LEVELS.get(traceKey);
				if (traceLevel != null) {
					env.put("MA_debugMessageLevel", traceLevel);
					ServiceLogger.instance().setTraceLevel(traceLevel);
				}
				// Submitted row count and heartbeat values are coerced to integers and overwrite
				// the stored ones.
				env.put("MA_maximumRowCountForReport",
						CIPromptUtils.coerceSurrogateInteger(promptMap.get("MA_maximumRowCountForReport")));
				int heartbeatTimeout = CIPromptUtils.coerceSurrogateInteger(promptMap.get("CI_heartbeat_Timeout"));
				env.put("CI_heartbeat_Timeout", heartbeatTimeout);

				List<CIPlugin> plugins = CIPluginService.getLicensedPlugins();
				sessionId = ServiceContext.get().getSessionId();
				Command cmd = new CommandImpl(sessionId, new ValidateEnvironmentDataOperation(promptMap, eRecord));
				// Plugin exceptions are not caught here; a CIException propagates to the caller,
				// while any other exception is logged below and not rethrown.
				for (CIPlugin plugin : plugins) {
					cmd = plugin.processCommand(cmd);
				}

				if (cmd.failed()) {
					List<com.ralnoro.ci.services.common.plugins.Error> errors = cmd.getErrors();
					for (com.ralnoro.ci.services.common.plugins.Error error : errors) {
						problems.add(error.errorMessage);
					}
				}
				// A single error is thrown with its own message; two or more errors are thrown
				// together under the generic validation message.
				if (problems.size() == 1) {
					throw new CIException((String) problems.get(0));
				} else if (problems.size() > 1) {
					throw new CIException(Messages.getMessage("Environment.validation.txt"), problems);
				}

				// The record is taken from the operation because validating components may have
				// replaced it.
				eRecord = ((ValidateEnvironmentDataOperation) cmd.getOperations().get(0)).getEnvironmentRecord();
				eRecord = saveEnvironmentData(eRecord);
				// The heartbeat and trace level take effect only after the save succeeds.
				SessionServiceImpl.setHeartbeatTimeout(heartbeatTimeout);
				ServiceLogger.instance().setTraceLevel(traceLevel);

				// now tell all the licensed plugins
				cmd = new CommandImpl(sessionId, new UpdateEnvironmentDataOperation(eRecord));
				for (CIPlugin plugin : plugins) {
					cmd = plugin.processCommand(cmd);
				}
				if (cmd.failed()) {
					logger.error("Plugin failed to update environment data.");
				}
			} catch (CIException ci) {
				// Validation and save errors reach the caller unchanged.
				throw ci;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Adds a logging panel to pg with a pick list of Off, Medium and High trace levels. The stored
	 * integer level is converted back to its key to choose the selected entry, so a stored value
	 * that is not an Integer fails the cast.
	 */
	private PromptGroup createLoggingPromptGroup(PromptGroup pg, Map<String, Object> env) throws Exception {
		WidgetContainer logPanel = new WidgetContainer(EnvironmentConst.MSG.get("Environment.logging.txt"),
				"MA_debugMessageLevel", pg);

		PickList pl = new PickList("MA_debugMessageLevel", logPanel);
		Object defaultEnv = env.get("MA_debugMessageLevel");
		pl.setOrderedValues(EnvironmentConst.MSG.get("Environment.logging.level.txt"),
				EnvironmentConst.TRACE_KEY.getKey((Integer) defaultEnv), EnvironmentConst.TRACE_KEY.OFF,
				EnvironmentConst.MSG.get("Environment.logging.off.txt"), EnvironmentConst.TRACE_KEY.MEDIUM,
				EnvironmentConst.MSG.get("Environment.logging.medium.txt"), EnvironmentConst.TRACE_KEY.HIGH,
				EnvironmentConst.MSG.get("Environment.logging.high.txt"));

		return logPanel.asPromptGroup();
	}

	/**
	 * Sets the value of each BooleanDefinition that has a default to that default; a rejected
	 * value is logged and the loop continues.
	 */
	private void fixUpBooleanDefinitions(PromptValuesInterface pvi) {
		PromptGroup rootGroup = (PromptGroup) pvi.getPromptGroup();
		List<PromptDefinitionInterface> defns = rootGroup.getPromptDefinitions(true);
		if (defns != null) {
			Iterator<PromptDefinitionInterface> iter = defns.iterator();
			while (iter.hasNext()) {
				PromptDefinitionInterface def = iter.next();
				if ((def instanceof BooleanDefinition) && def.getDefaultValue() != null) {
					try {
						pvi.setPromptValue(def, def.getDefaultValue());
					} catch (InvalidPromptValueException e) {
						logger.error(e.getMessage(), e);
					}
				}
			}
		}
	}

	/**
	 * Returns the exception instead of throwing it, so callers write throw exceptionHandler(e). A
	 * PersistenceException's message is used as a message key, and any other exception gets the
	 * general error message.
	 */
	private CIException exceptionHandler(Exception e) throws CIException {
		CIException ci = null;
		logger.error(e.getMessage(), e);
		if (e instanceof PersistenceException) {
			PersistenceException pe = (PersistenceException) e;
			ci = new CIException(Messages.getMessage(pe.getMessage()));

		} else {
			ci = new CIException(Messages.getMessage(Errors.generalError().key));
		}
		return ci;
	}
}
