/*
 * Checks a provider answers before load, save or generate, each paired with an error message
 * describing what is missing.
 */
package com.ralnoro.bicommon.shared.repository.provider;

public interface ISASContentProvider
{

 boolean isMissingSomethingForLoad();

 boolean isMissingSomethingForSave();

	boolean isMissingSomethingForGenerate();

	String getErrorMsgIfMissingSomethingForLoad();

 String getErrorMsgIfMissingSomethingForSave();

 String getErrorMsgIfMissingSomethingForGenerate();

}
