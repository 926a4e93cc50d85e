/*
 * Command-line entry point that turns the arguments into a Request, runs it through
 * MORequestProcessor, and ends the JVM with an exit code. Failures are mapped to codes: a
 * BatchJobException supplies its own code, while a password decoding failure or any other
 * exception becomes GENERAL_FAILURE.
 */
package com.ralnoro.analytics.mo.launcher;

import com.ralnoro.analytics.mo.exceptions.BatchJobException;
import com.ralnoro.analytics.mo.model.error.BatchJobRC;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.util.SasPasswordEncodingException;

import org.apache.log4j.Logger;

public class LauncherApp {

	/**
	 * Log
	 */
	private static final Logger log = Logger
			.getLogger(LauncherApp.class.getName());


	/**
	 * main() method
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Exit codes are BatchJobRC ordinals, so reordering that enum changes the codes callers
		// see; SUCCESS stays only if no catch replaces it.
		int returnCode = BatchJobRC.SUCCESS.ordinal();

		try {

			log.info("starting mo launcher");

			Request request = OptionUtil.buildRequest(args);
			MORequestProcessor processor = new MORequestProcessor();
			processor.process(request);
			

		} catch (BatchJobException ubae) {
			log.error(ubae.getMessage());
			// Keeps the specific code the processor chose instead of collapsing it to
			// GENERAL_FAILURE.
			returnCode = ubae.getReturnCode();
		} catch (SasPasswordEncodingException spee) {
			log.error("couldn't decode password included in scheduled optimization request");
			returnCode = BatchJobRC.GENERAL_FAILURE.ordinal();
		} catch (Exception e) {
			log.error(e.getStackTrace(), e);
			returnCode = BatchJobRC.GENERAL_FAILURE.ordinal();
		}
		log.info("Launcher complete..." + returnCode);
		System.out.println("Launcher complete..." + returnCode);
		// Called last so both completion messages are written before the JVM stops.
		System.exit(returnCode);
	}
}
