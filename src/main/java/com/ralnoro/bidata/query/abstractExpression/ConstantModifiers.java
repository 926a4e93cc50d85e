/*
 * Holds upper, lower, trim and reverse flags plus a locale. The setters only switch flags on and
 * never off. The copy constructor copies every field, so a copy can gain flags without changing
 * the original.
 */
package com.ralnoro.bidata.query.abstractExpression;

import java.util.Locale;

public class ConstantModifiers 
{

	private boolean _upper = false;
	private boolean _trim = false;
	private boolean _reverse = false;
	private boolean _lower = false;
	/**
	 * Both constructors overwrite this default, so it never survives construction.
	 */
	private Locale _locale = Locale.getDefault();
	
	public ConstantModifiers(Locale locale)
	{
		_locale = locale;
	}
	
	public Locale getLocale()
	{
		return _locale;
	}

	public ConstantModifiers(ConstantModifiers other) 
	{
		_upper = other._upper;
		_trim = other._trim;
		_reverse = other._reverse;
		_lower = other._lower;
		_locale = other._locale;
	}

	public void setUpper()
	{
		_upper = true;
	}

	public void setLower()
	{
		_lower = true;
	}

	public void setTrim()
	{
		_trim = true;
	}

	public void setReverse()
	{
		_reverse = true;
	}

	public boolean isUpper() {
		return _upper;
	}

	public boolean isLower() {
		return _lower;
	}

	public boolean isTrim() {
		return _trim;
	};
	
	public boolean isReverse() {
		return _reverse;
	};

}
