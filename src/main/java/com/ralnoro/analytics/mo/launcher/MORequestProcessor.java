/*
 * Runs one job request in a remote session. It logs on with the request's username, password and
 * locale, looks up the batch job service and executes the request. A BatchJobException passes
 * through unchanged; any other exception is logged and wrapped as GENERAL_FAILURE, with the
 * username prefixed to the message. Logout is attempted in every case.
 */
package com.ralnoro.analytics.mo.launcher;

import com.ralnoro.analytics.mo.exceptions.BatchJobException;
import com.ralnoro.analytics.mo.model.error.BatchJobRC;
import com.ralnoro.analytics.mo.model.user.LoginInfo;
import com.ralnoro.analytics.mo.services.IBatchJobService;
import com.ralnoro.analytics.mo.spring.RemoteServicesManager;
import com.ralnoro.analytics.mo.spring.Request;

import java.util.Locale;

import org.apache.log4j.Logger;

public class MORequestProcessor {

	/**
	 * Log
	 */
	private static final Logger log = Logger
			.getLogger(MORequestProcessor.class.getName());
	
	
	public void process(Request request) throws BatchJobException{
		
		try {
			log.debug("processing job request");

			String userName = request.getUsername();
			String password = request.getPassword();
			Locale locale = request.getLocale();

			// Logon comes before the service lookup and execute, and the finally block below
			// closes this session.
			LoginInfo loginInfo = RemoteServicesManager.logon(userName,
					password, locale);
			log.debug("Logged in as " + loginInfo.getUser());

			IBatchJobService batchJobService = RemoteServicesManager
					.getBatchJobService();
		    batchJobService.execute(request);
		  
		} catch (BatchJobException bje){
			// Rethrown as is, so its return code is not replaced by the GENERAL_FAILURE wrapping
			// below.
			throw bje;
		} catch (Exception e) {
			log.error(request.getUsername() + " the following exception occurred: " + e.getMessage(), e);
			throw new BatchJobException(BatchJobRC.GENERAL_FAILURE, request.getUsername() + " " + e.getMessage());
		} finally{
			log.debug(request.getUsername() + " closing the user session associated with the scheduled job");
			// Logout errors are only logged, so they never hide the exception or result from the
			// try block.
			try {
				RemoteServicesManager.logout();
			} catch (Exception e) {
				log.error(request.getUsername() + " the following exception occurred while logging out for a scheduled job : " + e.toString());
			}
		}
		
	}

}
