package com.ralnoro.bidata.result.message;

import java.util.ArrayList;
import java.util.List;

public class ResultMessage
{
	private String _key;
	private List<String> _parameterList;
	private String _level;

	/**
	 * Represents a result message
	 *
	 * @param key
	 * @param parameterList
	 * @param level
	 */
	public ResultMessage(String key, List<String> parameterList, String level)
	{
		_key = key;
		_level = level;

		// Parameters are copied so later changes to the caller's list do not show here; a null
		// list stays null.
		if(parameterList != null )
		{
			_parameterList = new ArrayList<>();
			_parameterList.addAll(parameterList);
		}
	}

	/**
	 * The severity
	 *
	 * @return
	 */
	public String getLevel()
	{
		return _level;
	}

	/**
	 * The key of the message
	 *
	 * @return
	 */
	public String getKey()
	{
		return _key;
	}

	/**
	 * The parameters for this message
	 *
	 * @return
	 */
	public List<String> getParameterList()
	{
		return _parameterList;
	}

}
