/*
 * Adapts a GeneratedColumn to DataSourceComponentInterface so it can be described like any other
 * data source column. The name is the server column name given at construction. The label and
 * format are read from the wrapped column on each call, with the label localized for the stored
 * locale. Measure or category comes from the column's categorical flag, and every other property
 * is a fixed constant for a numeric column.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.procedural.GeneratedColumn;

import java.util.Locale;

/**
 * Adapt the generated column metadata to the data source interface.
 */
public class GeneratedColumnToDataSourceComponent implements DataSourceComponentInterface
{
	private GeneratedColumn _generatedColumn;
	private Locale _languageLocale;
    private String _name;
	
	/**
	 * No argument is checked for null; a null generatedColumn only fails later, in getLabel,
	 * getFormat, isMeasure or isCategory.
	 */
	public GeneratedColumnToDataSourceComponent(GeneratedColumn generatedColumn, String serverColumnName, Locale languageLocale)
	{
        _generatedColumn = generatedColumn;
        _languageLocale = languageLocale;
        _name = serverColumnName;
	}

	@Override
	public String getName() 
	{
		return _name;
	}

	@Override
	public String getLabel() 
	{
        String localizeToken = _generatedColumn.getLocalizeToken();
        return LocalizeHelper.getLocalizedToken(localizeToken, _languageLocale);
	}

	@Override
	public String getFormat() 
	{
        return _generatedColumn.getPortableFormat();
	}

	@Override
	public String getDataType() 
	{
        return "numeric";
	}

	@Override
	public boolean isUserDefinedFormat() 
	{
		return false;
	}

	@Override
	public boolean isMeasure() 
	{
        // Negates isCategorical, so isMeasure and isCategory always return opposite values for the
        // same column.
        return !_generatedColumn.isCategorical();
	}

	@Override
	public boolean isCategory() 
	{
		return _generatedColumn.isCategorical();
	}

	@Override
	public boolean isTimeBased() 
	{
		return false;
	}

	@Override
	public boolean isNumeric() 
	{
		return true;
	}

	@Override
	public String getAggregationType() 
	{
		// No aggregation type is supplied, so callers must handle a null result.
		return null;
	}

	@Override
	public long getDistinctCount() 
	{
		return 0;
	}

	@Override
	public Number getColumnLength() 
	{
		// Reports the same fixed length of 8 for every generated column.
		return 8;
	}

}
