/*
 * Builds the list of capability identifiers granted to the current user, for the entry points of
 * PermissionsInterface. Each per-application lookup finds a software component through the first
 * metadata server in the user's server list. It then checks that product's licence once per
 * application name through the injected validation service and keeps only the identifiers of
 * granted application actions. getCapabilities() first requires the user name to be in the
 * identity map, then joins licensed plugin capabilities, the configured core application's and a
 * fixed reporting application's, and finally passes the result through a system-property test
 * override.
 */
package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.error.Errors;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.services.AuthorizationServiceImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.validation.client.SASProduct;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Instances keep state between calls: the preset list, the injected validation service and a
 * licence cache keyed by application name.
 */
public class PermissionsBean implements PermissionsInterface {
	private static Logger logger = Logger.getLogger(PermissionsBean.class);

	/**
	 * Preset capabilities: when non-null and non-empty, every per-application lookup returns this
	 * same list instead of querying metadata, so getCapabilities() adds it once for the core and
	 * again for the reporting application.
	 */
	private List<String> _caps = new ArrayList<String>();
	/**
	 * Must be set through setSystemValidationService before a lookup reaches an uncached
	 * application with a non-empty product identifier, where it is used directly.
	 */
	private SystemValidationServiceInterface systemValidation;
	private List<String> _suiteComponents = new ArrayList<String>();
	/**
	 * Licence results cached by application name; an application with no product identifier is
	 * cached as valid, and the shown code never removes entries, so this instance keeps the first
	 * result it saw.
	 */
	private Map<String, Boolean> _validatedComponents = new HashMap<String, Boolean>();

	public PermissionsBean() {
	}

	/**
	 * Result order is plugin capabilities, then core application, then reporting application,
	 * unless the test property rewrites it; duplicates between sources are kept.
	 */
	public List<String> getCapabilities() throws CIException {
		UserContextInterface uci = null;
		boolean ciUser = false;
		String userName = "";
		// Any failure while reading the user context or identity map is only logged and leaves
		// ciUser false, so it ends in the same unauthorized-user error as a name missing from the
		// map, possibly with an empty name.
		try {
			PermissionUtil permUtil = new PermissionUtil();
			uci = ServiceContext.get().getUserContext();
			userName = uci.getName();
			ciUser = permUtil.getIdentityMap().getIdentityNames()
					.contains(userName);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		if (!ciUser)
			throw ServicesException.logAndTranslate(Errors
					.unauthorizedCiUser(userName));

		List<String> retList = new ArrayList<String>();

		// Get plugin capabilities first.
		List<CIPlugin> plugins = CIPluginService.getLicensedPlugins();
		// Only licensed plugins are asked; a plugin returning null contributes nothing.
		for (CIPlugin plugin : plugins) {
			List<String> caps = plugin.getCapabilities();
			logger.debug("Capabilities for " + plugin + ":\n" + caps);
			if (caps != null)
				retList.addAll(caps);
		}

		// now get core and reporting capabilities.
		ConfigurationService cs = new ConfigurationService();
		// A failing lookup here throws CIException out of this method, whereas an unregistered
		// application just adds nothing.
		retList.addAll(getCapabilities(cs.getCIApp().getName()));
		// The reporting application is looked up by its fixed metadata name; an empty result is
		// skipped.
		List<String> reportingCaps = getCapabilities("Cust Intel Report Mid-Tier 6.6");
		if (reportingCaps.size()>0)
			retList.addAll(reportingCaps);		
		
		/*
		 * When there is a -Dsas.ci.authorizeAllCapabilitiesInUIForTestingExcept Java system property
		 * then we override the given capability list that is for the current user, and we instead
		 * grant them all of the capabilities that we know are used in the UI, except the ones
		 * given by the value (system property) to allow the exclusion of some capabilities for
		 * UI-based testing.
		 * 
		 * If that property is NOT set, then modifyUICapabilitiesTestHarness()
		 * will return the caps list as it currently is.
		 */
		retList = modifyUICapabilitiesTestHarness(retList);

		return retList;
	}

	/**
	 * Skips the identity-map check done by getCapabilities() and goes straight to the
	 * per-application lookup.
	 */
	public List<String> getCapabilitiesByAppName(String appName)
			throws CIException {
		return getCapabilities(appName);

	}

	/**
	 * A null list gives an empty result; names are looked up in order and results concatenated, so
	 * one failing name aborts the whole call with CIException.
	 */
	public List<String> getCapabilitiesForList(List<String> applications)
			throws CIException {
		List<String> retList = new ArrayList<String>();
		if (applications != null) {
			for (String appName : applications) {
				retList.addAll(getCapabilities(appName));
			}
		}
		return retList;
	}

	/**
	 * Every Throwable, errors included, is logged and rethrown wrapped in CIException.
	 */
	public List getAccessControlSubjects() throws CIException {
		try {
			return new AuthorizationServiceImpl().getCISubjects();
		} catch (Throwable t) {
			logger.error("Failed to load CI access control information.", t);
			throw new CIException(t);
		}
	}

	/**
	 * Finds the component with the user context from ServiceContext; any exception, including a
	 * CIException from the inner steps, is logged and wrapped in a new CIException.
	 */
	private List<String> getCapabilities(String appName) throws CIException {
		try {

			UserContextInterface uci = ServiceContext.get().getUserContext();
			SoftwareComponentInterface app = getSoftwareComponent(uci, appName);

			return getCapabilities(app);

		} catch (Exception e) {
			logger.error("Unable to retrieve capabilities for " + appName, e);
			throw new CIException(e);

		}

	}

	/**
	 * Returns an empty list for an unregistered or unlicensed component and throws when the
	 * security or session context is missing; every exception leaves wrapped in CIException.
	 */
	private List<String> getCapabilities(SoftwareComponentInterface app)
			throws CIException {

		String appName = null;

		// preset capabilities take precedence over any lookup
		if ((_caps != null) && (_caps.size() > 0))
			return _caps;

		List<String> caps = new ArrayList<String>();

		try {

			// Computed before the null check so the warnings below can name the application; a
			// null component logs as an empty name.
			appName = (app != null) ? app.getName() : "";

			// make sure security is established; without it nothing is
			// authorized.
			if (null == SecurityContextHolder.getContext()) {
				logger.warn("Unable to acquire SecurityContext - app name: "
						+ appName);
				throw new CIException();
			}

			SessionContextInterface sci = ServiceContext.get()
					.getSessionContext();
			if (sci == null) {
				logger.warn("Unable to acquire SessionContextInterface - app name: "
						+ appName);
				throw new CIException();
			}

			// Checked after the context checks, so a missing context still fails even for an
			// unregistered application.
			if (app == null) {
				logger.debug("Product doesn't appear to be registed - "
						+ appName);
				// return an empty list.
				return caps;
			}

			boolean valid = true;
			// Example: the first lookup of an application with a product identifier calls the
			// validation service and caches true or false; later lookups of that name reuse the
			// flag without calling it again.
			if (_validatedComponents.containsKey(appName)) {
				valid = _validatedComponents.get(appName).booleanValue();
			} else {
				String prodNum = app.getProductIdentifier();
				// A missing or empty product identifier leaves valid true, so such components are
				// treated as licensed.
				if ((prodNum != null) && (prodNum.length() > 0)) {
					SASProduct prodObj = systemValidation
							.getProductInformation(prodNum);
					valid = prodObj.isLicensed();
					// An unlicensed product logs a warning only when its expiry date has already
					// passed; either way no capabilities are returned for it.
					if (!valid) {
						Date expireDate = prodObj.getExpireDate();
						if (expireDate.before(Calendar.getInstance().getTime())) {
							logger.warn("The product associated with "
									+ appName + " expired on " + expireDate);
						}
					}
				}
				_validatedComponents.put(appName, valid);
			}

			if (valid) {
				try {
					// Actions are read with the session's user context, while the component was
					// found with the user context from ServiceContext.
					caps.addAll(getApplicationActions(sci.getUserContext(), app));

					logger.info("Capabilities retrieved");
					logger.debug("List of capabilities for "
							+ appName
							+ ":"
							+ System.getProperty("line.separator")
							+ caps);
				} catch (RemoteException e) {
					throw new CIException(e);
				}
			}
		} catch (Exception e) {
			// This also rewraps the CIException thrown above for a missing context, so callers
			// then see a CIException whose cause is a CIException.
			throw new CIException(e);
		}
		return caps;
	}

	/**
	 * Searches by exact name and the SoftwareComponent type and looks only at the first hit; null
	 * means nothing was found or the first result is of another type.
	 */
	private SoftwareComponentInterface getSoftwareComponent(
			UserContextInterface user, String appName) throws CIException {

		try {
			MetadataServerInterface mdServer = this.getMetadataServer(user);

			Filter filter = new Filter();
			filter.setName(appName);
			filter.setType("SoftwareComponent");

			List apps = mdServer.search(filter);

			if (apps.size() > 0) {
				/*
				 * There should always be the component we want, but we cannot
				 * be too careful.
				 */
				if (apps.get(0) instanceof SoftwareComponentInterface) {
					SoftwareComponentInterface app = (SoftwareComponentInterface) apps
							.get(0);
					return app;
				}
			}
		} catch (Exception e) {
			throw new CIException(e);
		}

		/*
		 * We probably do not have the software component registered.
		 */
		return null;
	}

	/**
	 * Keeps the identifiers of granted actions in the order returned; a ServiceException yields
	 * whatever was collected before it, while any other exception is wrapped in CIException.
	 */
	private List<String> getApplicationActions(UserContextInterface user,
			SoftwareComponentInterface sc) throws CIException {
		ArrayList<String> ret = new ArrayList<String>();

		try

		{
			MetadataServerInterface mdServer = getMetadataServer(user);
			List appActions = mdServer.getApplicationActionsAuthorizations(sc);

			Iterator ii = appActions.iterator();

			while (ii.hasNext()) {
				ApplicationAuthorization action = (ApplicationAuthorization) ii
						.next();
				if (action.isGranted()) {
					ret.add(action.getActionIdentifier());
				}
			}
		} catch (ServiceException e) {
			/*
			 * A ServiceException from the metadata server is logged and
			 * treated as no granted actions.
			 */
			logger.debug("Services Failure", e);
		} catch (Exception e) {
			throw new CIException(e);
		}
		return ret;
	}

	/**
	 * Returns the first server in the user's list that is a metadata server; when there is none,
	 * the CIException thrown here is caught by this same method and rethrown wrapped.
	 */
	private MetadataServerInterface getMetadataServer(UserContextInterface user)
			throws CIException {

		try {
			List servers = user.getServers();
			Iterator i = servers.iterator();

			ServerInterface server = null;

			while (i.hasNext()) {
				server = (ServerInterface) i.next();
				if (server instanceof MetadataServerInterface) {
					MetadataServerInterface mdServer = (MetadataServerInterface) server;
					return mdServer;
				}

			}

			logger.warn("No Metadata Server Found");
			throw new CIException();
		} catch (Exception e) {
			throw new CIException(e);
		}
	}

	/**
	 * Stores the given list itself; null or empty brings back normal lookups.
	 */
	public void setCapabilities(List<String> caps) throws CIException {
		this._caps = caps;
	}

	public void setSystemValidationService(
			SystemValidationServiceInterface systemValidation) {
		this.systemValidation = systemValidation;
	}

	/**
	 * Appends to the existing list rather than replacing it, so repeated calls accumulate entries.
	 */
	public void setSuiteComponents(List<String> components) {
		_suiteComponents.addAll(components);
	}

	/*
	 * This method will only modify the list of caps passed into it IF
	 * this particular Java system property is set. If it is not,
	 * whatever capabilities we have been given will be returned unmodified.
	 */
	private static List<String> modifyUICapabilitiesTestHarness(
			List<String> currentCapabilities) throws CIException {
		// Any value of the property switches the override on; only an absent property returns the
		// list unchanged.
		String excludedCaps = System
				.getProperty("sas.ci.authorizeAllCapabilitiesInUIForTestingExcept");
		if (excludedCaps == null) {
			return currentCapabilities;
		}

		List<String> capsForTesting = new ArrayList<String>();
		// Splits on commas with any surrounding spaces, so "A , B,C" gives [A, B, C]; spaces at
		// the ends of the whole value stay.
		List<String> excCapsList = Arrays.asList(excludedCaps.split("[ ]*,[ ]*"));

		logger.debug("Using -Dsas.ci.authorizeAllCapabilitiesInUIForTestingExcept but excluding UI capabilities:" + excCapsList);
		
		// Known UI capability names granted in this mode unless excluded.
		String[] fullCaps = { "MAUseSelectionCampaignPlugin",
				"MAUseCampaignGroupDefinitionsPlugin",
				"MAUseDecisionTreatmentCampaignPlugin",
				"MAManageStagedTreatments", "MAUseOptimizationPlugin",
				"MAUseDecisionTreatmentCampaignDefinitionPlugin",
				"MAUseChannelsPlugin", "MAUseManageExportDefinitionsPlugin",
				"MAScheduleCampaign", "RDMActivateDeactivateFlows",
				"MAUseDataProcessesPlugin", "MAScheduleCampaignToAdmin",
				"MAUseInformationMapMetadataPlugin", "MAUseSeedsPlugin",
				"MAManagePromotion", "MAUseDecisionCampaignPlugin",
				"MAPreviewExportTables", "RDMDeployUndeployFlows",
				"MAUseIdentifiersPlugin", "MAUseCommunicationDefinitionsPlugin",
				"MAUseSelectionCampaignDefinitionPlugin",
				"MAUseWebProcessesPlugin", "MAUseDecisionDiagramToolsPlugin",
				"MAUseCustomDetailsGroupPlugin", "MAExecuteCampaign",
				"MAUseReplyDefinitionsPlugin", "MAAllowAdvancedNode",
				"MAUseEventsPlugin", "MAUseGlobalVariablesPlugin",
				"MAUseCustomDetailsTagPlugin", "MAUseTreatmentCampaignSetPlugin",
				"MAUseProcessesPlugin", "RDMManageRemoteDeploymentEnvironments",
				"MAUseTreatmentPlugin", "MAUseSasProcessesPlugin",
				"MAUseResponseDefinitionsPlugin", "MAUseRulesPlugin",
				"MAUseSelectionDiagramToolsPlugin",
				"RDMAllowRepositoryMaintenance",
				"MAUseBuiltInDiagramToolsPlugin", "MAUseCampaignGroupPlugin",
				"MAProcessCode", "MAManageCalculatedItems", "MAMarkForDeployment",
				"MAUseModelsPlugin",
				"MAUseDecisionCampaignDefinitionPlugin",
				"MAUseOptimizationSettingsInBC", "AllowCustomDetailsGroup",
				"AllowSelectionGroup", "AllowDecisionGroup",
				"MAUseMetadataTabInBC", "MAProductMAAvailable",
				"MAProductInboundAvailable", "RDMManagePromotion",
				"MAStagingAvailable", "MktoptManageInputData",
				"MktoptAssignPreferredScenario",
				"MktoptManageOptimizationGroup",
				"MktoptPerformScenarioAnalysis", "MktoptPromoteScenario",
				"MktoptMOAvailable", "CIUseBusinessContextsPlugin",
				"CIUseUserSessionsPlugin", "CIUseLocksPlugin",
				"CIUseEnvironmentSettingsPlugin", "CIManageReports",
				"CIViewReports", "CIVAHubActivation", "SDMViewBroadcast", };

		List<String> fullCapsList = java.util.Arrays.asList(fullCaps);

		// Add every known UI capability that was not explicitly excluded.
		for (String cap : fullCapsList) {
			if (!excCapsList.contains(cap) && !capsForTesting.contains(cap)) {
				capsForTesting.add(cap);
			}
		}

		// Add in the capabilities that were returned from the
		// normal authorization process.
		for (String cap : currentCapabilities) {
			// Exclusions apply to both loops and the contains check drops repeats. Example:
			// current [X, MAProcessCode] with MAProcessCode excluded gives every fixed name except
			// MAProcessCode, then X.
			if (!excCapsList.contains(cap) && !capsForTesting.contains(cap)) {
				capsForTesting.add(cap);
			}
		}

		return capsForTesting;

	}

}
