/*
 * Base for analyzer steps run as threadable tasks; each step collects DataError entries, and
 * holding one or more makes isError true.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.thread.ThreadableClass;

import java.util.ArrayList;
import java.util.List;

abstract class AnalyzerThreadClass extends ThreadableClass
{
	protected List<DataError> errors = new ArrayList<DataError>();

	@Override
	public boolean isError()
	{
		return errors.size() > 0;
	}

	public List<DataError> getErrors()
	{
		return errors;
	}
}
