/*
 * Creates a handler from a short provider name by turning it into a class name in this package,
 * loading the class reflectively and calling its no-argument constructor. It returns null when the
 * class is missing or cannot be instantiated as a handler.
 */
package com.ralnoro.bicommon.admin.services.server.web;

class SocialMediaAuthFactory {

	public static SocialMediaAuthHandler getAuthHandlerByFullClassName (String name)
	{
		try{
			String className = getClassName(name);
			Class handlerClass = Class.forName(className);
			return getAuthHandlerByClass(handlerClass);
		}
		catch (ClassNotFoundException e){
			// A missing class yields null, so callers must check the result.
			return (SocialMediaAuthHandler) null;
		}
	}
	
	private static SocialMediaAuthHandler getAuthHandlerByClass(Class handlerClass)
	{
		try{
			// Uses the public no-argument constructor, so the handler has no servlet context; a
			// class that is not a SocialMediaAuthHandler fails the cast, and the catch turns that
			// into null.
			SocialMediaAuthHandler authHandler = (SocialMediaAuthHandler)handlerClass.newInstance();
			return authHandler;
		}
		catch (Exception e) {
			return null;
		}
	}
	
	// builds e.g. "GaAuthHandler" in this package from "ga"
	private static String getClassName(String name){
		String className = name;
		if(name != null && name.length() > 0)
		{
			// Both "ga" and "GA" become "GaAuthHandler" in this package; a null or empty name is
			// passed through unchanged.
			className = "com.ralnoro.bicommon.admin.services.server.web."+name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase() + "AuthHandler";
		}
		return  className;
	}
}
