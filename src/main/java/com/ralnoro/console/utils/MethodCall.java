package com.ralnoro.console.utils;

/**
 * A self-contained structure for holding a method call within another object
 * along with any required parameters.
 */
class MethodCall {

	/**
	 * Name of the method.
	 */
	String m_strMethodName;

	/**
	 * Array of parameters.
	 */
	Object[] m_parameterArray;

	/**
	 * Constructor method.
	 * 
	 * @param strMethodName Name of the method to be called.
	 */
	MethodCall(String strMethodName)
	{
		// The parameter array stays null, so BackgroundThread looks up a no-argument method.
		m_strMethodName = strMethodName;
	}

	/**
	 * Constructor method.
	 * 
	 * @param strMethodName Name of the method to be called.
	 * 
	 * @param parameterArray Array of Objects that represent the parameters
	 * required when the method is called.  If parameters are of a primitive
	 * type, they must be wrapped in the appropriate object type.
	 */
	MethodCall(String strMethodName, Object[] parameterArray)
	{
		m_strMethodName = strMethodName;
		// The array is stored as given, so later changes to it reach the call. Primitive arguments
		// must be wrapped.
		m_parameterArray = parameterArray;
	}

	/**
	 * Get the name of the method to be called.
	 */
	public String getMethodName()
	{
		return m_strMethodName;
	}

	/**
	 * Get an array of the parameters (if any) to be used when the method is called.
	 */
	public Object[] getParameterArray()
	{
		return m_parameterArray;
	}
}
