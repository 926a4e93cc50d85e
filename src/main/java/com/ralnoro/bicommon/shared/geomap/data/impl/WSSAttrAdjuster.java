/*
 * Temporarily switches a user session's connection factory settings to request server pooling,
 * then puts the earlier settings back. forceUsePooledWSS reads seven session attributes into
 * fields, removes six of them and sets the server-pooling request to "TRUE". restoreWSSAttrs then
 * sets each saved non-null value back and removes each attribute that was null. The two calls must
 * be made in that order on the same instance, because the saved values live only in its fields.
 */
package com.ralnoro.bicommon.shared.geomap.data.impl;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

/**
 * Saves the WSS connection factory attributes of the user's session, forces
 * server pooling, and restores the saved settings afterwards.
 * Call forceUsePooledWSS before and restoreWSSAttrs after.
 */
public class WSSAttrAdjuster {

	/**
	 * The session is fetched from this context on each call rather than held, so both calls act on
	 * whatever session the context returns at that moment.
	 */
	private UserContextInterface _userContext = null;
	/**
	 * Each field holds an attribute's value from before forcing, and a null here means
	 * restoreWSSAttrs removes that attribute.
	 */
	private Object _reqStandard = null;
	private Object _prefStandard = null;
	private Object _reqClient = null;
	private Object _prefClient = null;
	private Object _reqPooling = null;
	private Object _prefServer = null;
	private Object _reqServer = null;
	
	public WSSAttrAdjuster(UserContextInterface iUserContext) {
		_userContext = iUserContext;
	}

	/**
	 * All values are saved before any removal, so the restore step sees the settings as they were
	 * before the call.
	 */
	public void forceUsePooledWSS() throws RemoteException {
		SessionContextInterface sessionContext = _userContext.getSessionContext();

		// Extract and save off any pre-existing setting of the WSS attributes.
		_reqStandard = sessionContext.getAttribute("com.ralnoro.services.connection.platform.factoryReqStandard");
		_prefStandard = sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryPrefStandard");

		_reqClient = sessionContext.getAttribute("com.ralnoro.services.connection.platform.factoryReqClientPooling");
		_prefClient = sessionContext.getAttribute("com.ralnoro.services.connection.platform.factoryPrefClientPooling");

		_reqPooling = sessionContext.getAttribute("com.ralnoro.services.connection.platform.factoryReqPooling");

		_prefServer = sessionContext.getAttribute("com.ralnoro.services.connection.platform.factoryPrefServerPooling");
		_reqServer = sessionContext.getAttribute("com.ralnoro.services.connection.platform.factoryReqServerPooling");

		sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryReqStandard");
		sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryPrefStandard");
		sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryReqClientPooling");
		sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryPrefClientPooling");
		sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryReqPooling");
		sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryPrefServerPooling");
		// Force request of server pooling and make the setting in the current session.
		sessionContext.setAttribute("com.ralnoro.services.connection.platform.factoryReqServerPooling", "TRUE");
	}

	/**
	 * On an instance where forceUsePooledWSS was never called, all fields are null and every one
	 * of the seven attributes is removed; if the server-pooling request was absent before forcing,
	 * the forced "TRUE" is removed here.
	 */
	public void restoreWSSAttrs() throws RemoteException {
		SessionContextInterface sessionContext = _userContext.getSessionContext();
		if (_reqStandard != null) {
			sessionContext.setAttribute("com.ralnoro.services.connection.platform.factoryReqStandard", _reqStandard);
		}
		else {
			sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryReqStandard");
		}
		if (_prefStandard != null) {
			sessionContext.setAttribute("com.ralnoro.services.connection.platform.factoryPrefStandard", _prefStandard);
		}
		else {
			sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryPrefStandard");
		}
		if (_reqClient != null) {
			sessionContext.setAttribute("com.ralnoro.services.connection.platform.factoryReqClientPooling", _reqClient);
		}
		else {
			sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryReqClientPooling");
		}
		if (_prefClient != null) {
			sessionContext.setAttribute("com.ralnoro.services.connection.platform.factoryPrefClientPooling", _prefClient);
		}
		else {
			sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryPrefClientPooling");
		}
		if (_reqPooling != null) {
			sessionContext.setAttribute("com.ralnoro.services.connection.platform.factoryReqPooling", _reqPooling);
		}
		else {
			sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryReqPooling");
		}
		if (_prefServer != null) {
			sessionContext.setAttribute("com.ralnoro.services.connection.platform.factoryPrefServerPooling", _prefServer);
		}
		else {
			sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryPrefServerPooling");
		}
		if (_reqServer != null) {
			sessionContext.setAttribute("com.ralnoro.services.connection.platform.factoryReqServerPooling", _reqServer);
		}
		else {
			sessionContext.removeAttribute("com.ralnoro.services.connection.platform.factoryReqServerPooling");
		}
	}	

}
