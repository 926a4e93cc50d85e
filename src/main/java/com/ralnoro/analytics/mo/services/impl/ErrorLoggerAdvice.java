/*
 * Spring throws-advice that logs each exception leaving an advised method as one error line, using
 * a logger named after the target's class. The line reads Class:<target class> Method:<method
 * name> Exception:<exception message>. The advice does not catch the exception, so it still
 * propagates to the caller.
 */
package com.ralnoro.analytics.mo.services.impl;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.aop.ThrowsAdvice;

public class ErrorLoggerAdvice implements ThrowsAdvice {

	private static final String CLASS_LABEL = "Class:";
	private static final String METHOD_LABEL = "Method:";
	private static final String EXCEPTION_LABEL = "Exception:";
	private static final String SPACE = " ";

	public void afterThrowing(Method method, Object[] args, Object target, Throwable ex) throws Throwable {
		Logger log = Logger.getLogger(target.getClass());

		StringBuilder builder = new StringBuilder();
		
		builder.append(CLASS_LABEL);
		builder.append(target.getClass().getName());
		builder.append(SPACE);
		
		builder.append(METHOD_LABEL);
		builder.append(method.getName());
		builder.append(SPACE);
		
		builder.append(EXCEPTION_LABEL);
		builder.append(ex.getMessage());

		String logMessage = builder.toString();
		
		log.error(logMessage);			
	}	
}
