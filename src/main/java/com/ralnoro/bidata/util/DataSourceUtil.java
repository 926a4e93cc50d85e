package com.ralnoro.bidata.util;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.NumberUndefined;

import java.util.Locale;

public class DataSourceUtil
{
    public static String getDataType(String externalColumnName, DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
    {
        // Without a data source or column name the type defaults to "character".
        String result = "character";
        
        if (dataSource != null && externalColumnName != null)
        {
            DataSourceComponentInterface dataSourceComponent = dataSource.getDataSourceComponent(externalColumnName, dataErrorHandler, socketTimeout);
            // A null component also yields "character" from the overload.
            return getDataType(dataSourceComponent);
        }
        
        return result;
    }
    
    public static Number getColumnLength(String externalColumnName, DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
    {
        Number result = NumberUndefined.UNDEFINED_NUMBER;
        
        if (dataSource != null && externalColumnName != null)
        {
            DataSourceComponentInterface dataSourceComponent = dataSource.getDataSourceComponent(externalColumnName, dataErrorHandler, socketTimeout);
            if (dataSourceComponent != null)
            {
                result = dataSourceComponent.getColumnLength();
            }
        }
        
        return result;
    }
    
    public static String getDataType(DataSourceComponentInterface dataItem)
    {
        String result = "character";
        
        if (dataItem != null)
        {
            // Time-based items report their own type string, checked before numeric so dates are
            // not reported as "double".
            if (dataItem.isTimeBased())
            {
                result = dataItem.getDataType();
            }
            else if (dataItem.isNumeric())
            {
                result = "double";
            }
            else
            {
                result = "character";
            }
        }
        
        return result;
    }
    
    public static boolean isUsageCategorical(DataSourceComponentInterface dataItem)
    {
        // Throws NullPointerException for a null item, unlike getDataType.
        if (dataItem.isTimeBased())
        {
            return true;
        }
        else if (dataItem.isCategory())
        {
            return true;
        }
        
        return false;
    }
    
    public static Locale cleanUpLocale(String localeString)
    {
        Locale locale = Locale.getDefault();

        if (localeString != null)
        {
            int firstUnderscorePosition = localeString.indexOf('_');
            // A string with no underscore, or starting with one, keeps the default locale even if
            // it names a language, e.g. "fr" stays default.
            if (firstUnderscorePosition > 0)
            {
                String newLanguage = null;
                String newCountry = null;
                String newVariant = null;
                
                // Get the new language throwing away any unused subcomponents.
                newLanguage = localeString.substring(0, firstUnderscorePosition);

                // Get the next underscore position
                int secondUnderscorePosition = localeString.indexOf('_', firstUnderscorePosition + 1);

                // The second condition is always true once an underscore was found, so a country
                // is always taken, possibly empty, e.g. "en_" gives country "".
                if (secondUnderscorePosition > firstUnderscorePosition || localeString.length() > firstUnderscorePosition)
                {
                    int endOfCountry = localeString.length();
                    if (secondUnderscorePosition > firstUnderscorePosition)
                    {
                        endOfCountry = secondUnderscorePosition;
                    }

                    newCountry = localeString.substring(firstUnderscorePosition + 1, endOfCountry);

                    if (secondUnderscorePosition > firstUnderscorePosition)
                    {
                        // Everything after the second underscore, so "en_US_POSIX_X" gives variant
                        // "POSIX_X".
                        newVariant = localeString.substring(secondUnderscorePosition + 1, localeString.length());
                    }
                }

                // Constructor of Locale will through an exception for a null language so guard against it.
                if (newLanguage != null && newLanguage.length() > 0)
                {
                    // Depending on what inputs we get we need to use different constructors to get the language right default.
                    if (newCountry != null && newVariant != null)
                    {
                        // The variant is parsed but not passed, so the same constructor runs as in
                        // the country-only branch.
                        locale = new Locale(newLanguage.toLowerCase(Locale.ENGLISH), newCountry.toUpperCase(Locale.ENGLISH));
                    }
                    else if (newCountry != null)
                    {
                        locale = new Locale(newLanguage.toLowerCase(Locale.ENGLISH), newCountry.toUpperCase(Locale.ENGLISH));
                    }
                    else
                    {
                        locale = new Locale(newLanguage.toLowerCase(Locale.ENGLISH));
                    }
                }
                else
                {
                    locale = Locale.getDefault();
                }

            }
        }

        return locale;
    }
    
    /**
     * Get the server column name that corresponds to a column name we may want to render to the client. Currently the client column
     * name is returned unchanged.
     * 
     * @param clientColumnName The columns name that we may render to the client.
     * @param dataSource The data source that contains the column.
     * 
     * @return The server column name.
     */
    public static String getServerColumnNameForExternalColumn(String clientColumnName, DataSourceInterface dataSource)
    {
        // The data source is not consulted; the name is returned unchanged.
        String returnValue = clientColumnName;

        return returnValue;
    }
}
