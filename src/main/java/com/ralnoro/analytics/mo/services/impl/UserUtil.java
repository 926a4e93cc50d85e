package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Date;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Session helpers that swallow every exception and log it at debug level, so callers never fail
 * because of session bookkeeping.
 */
public class UserUtil {
	private final static Logger log = Logger.getLogger(UserUtil.class.getName());
	

	/**
	 * Sets the client type associated with user session
	 * 
	 * @param newType the new client type
	 */
	public static void updateClientType(int newType) {
		try{
			// A null user or missing context service throws here and is swallowed, leaving the
			// session unchanged.
			User user = WebAppContext.getContextService().getUser();
			user.setClientType(newType);
			// The changed user is put back into the session so the update is stored, not only made
			// on the fetched object.
			WebAppContext.getContextService().addUserToSession(user);
		}
		catch(Exception e){
			// Swallow exception...keep the system running
			log.debug("The following exception occurred while setting the client type associated with the user session: " + e.getMessage());
		}
	}
	
	/**
	 * Increments the number of processes associated with user session
	 * 
	 * @param incValue the value to add to the number of processes associated with the user session
	 */
	public static void incrementUserProcesses(int incValue) {
		try{
			User user = WebAppContext.getContextService().getUser();
			user.setLastInteractionDate(new Date());
			// A negative incValue decrements; no lower bound is enforced, so the count can go
			// below zero.
			user.setNumCurrentProcesses(user.getNumCurrentProcesses() + incValue);
			WebAppContext.getContextService().addUserToSession(user);
		}
		catch(Exception e){
			// Swallow exception...keep the system running
			log.debug("The following exception occurred while incrementing the number of current processes associated with user session: " + e.getMessage());
		}
	}
	
	
	/** 
	 * Updates latest interaction date/time associated with the user
	 */
	public static void touchCurrentUser() {
		try{
			// This uses the Spring Security holder, not the svcs one used by the heartbeat.
			SecurityContext securityContext = SecurityContextHolder.getContext();
			if(securityContext != null){
				User user = WebAppContext.getContextService().getUser();
				if(user != null){
					user.setLastInteractionDate(new Date());
					WebAppContext.getContextService().addUserToSession(user);
				}
			}
		}
		catch(Exception e){
			// Swallow exception...keep the system running
			log.debug("The following exception occurred while updating the lastest interaction date/time associated with the user: " + e.getMessage());
		}
	}
	
	/**
	 * Falls back to "Unknown User" for a null user, a null name or a name that is only whitespace;
	 * otherwise the untrimmed name is returned.
	 */
	public static String getAlertId(User user){ 
		String userId = "Unknown User";
		if(user != null){
			if(user.getName() != null && !user.getName().trim().equals("")){
				userId = user.getName();
			}
		}
		return userId;
	}

	  /**
	   * Normalizes a user name to the internal form "userName@saspw",
	   * appending the suffix when it is not already present.
	   */
	  public static String normalizeInternalUser(@NonNull String userName) {
	    final String atSaspw = "@saspw";
	    if( userName.indexOf(atSaspw) < 0) {
	      return userName + atSaspw;
	    }
	    return userName;
	  }
}
