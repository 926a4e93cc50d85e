package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.procedural.GeneratedColumn;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps track of the generated columns, statistic columns, or other columns 
 * that the particular server has generated and uploaded to the server. 
 *
 * This will track their names and their metadata. This should not store
 * non generated columns or user added variables. 
 */
public class GeneratedExtendedColumnInfo
{
	
    private Map<String, ExtendedDataItemInfo> _serverColumnNameToExtendedDataItemInfoMap = new HashMap<String, ExtendedDataItemInfo>();
    
	public GeneratedExtendedColumnInfo()
	{
		// Do nothing.
	}
	
    public GeneratedExtendedColumnInfo(GeneratedExtendedColumnInfo generatedExtendedColumnInfo)
    {
        // A fresh map is built so later register or unregister calls on either instance do not
        // affect the other; the info objects themselves are shared.
        _serverColumnNameToExtendedDataItemInfoMap  = new HashMap<String, ExtendedDataItemInfo>();
        _serverColumnNameToExtendedDataItemInfoMap.putAll(generatedExtendedColumnInfo._serverColumnNameToExtendedDataItemInfoMap);
    }
	
	@Override
	public String toString()
	{
		return _serverColumnNameToExtendedDataItemInfoMap.toString();
	}

	/**
	 * Return the server column name corresponding to the passed in
	 * client column name (matched against the client-facing external reference).
	 * @param clientColumnName
	 * @return server column name, or null if none matches
	 */
	public String getServerColumnNameForClientColumnName(String clientColumnName)
	{
        // Linear scan over all entries; if several share the same external reference, which one
        // wins depends on hash map iteration order.
        for (String key : _serverColumnNameToExtendedDataItemInfoMap.keySet())
        {
			ExtendedDataItemInfo extendedDataItemInfo = _serverColumnNameToExtendedDataItemInfoMap.get(key);
			// Comparison goes through EqualsUtil, so a null client name can match an entry whose
			// external reference is also null.
			if (EqualsUtil.areEquals(extendedDataItemInfo.getClientFacingExternalReference(), clientColumnName))
			{
				return key;
			} 
		}
		return null;		
	}
	
    public void addExtendedData(String name, ExtendedDataItemInfo extendedDataItemInfo)
    {
        // An existing entry under the same server column name is replaced.
        _serverColumnNameToExtendedDataItemInfoMap.put(name, extendedDataItemInfo);
    }
	
    public void unregister(String name)
    {
    	_serverColumnNameToExtendedDataItemInfoMap.remove(name);
    }
    
    /*
     * Builds the extended data info (localized label, categorical flag and portable format)
     * for the given generated column.
     */
	public static ExtendedDataItemInfo createExtendedDataItemInfo(
			GeneratedColumn generatedColumn, Locale languageLocale) 
	{
		ExtendedDataItemInfo extendedDataItemInfo = new ExtendedDataItemInfo();
        String localizeToken = generatedColumn.getLocalizeToken();
        String localizedLabel = LocalizeHelper.getLocalizedToken(localizeToken, languageLocale);
		extendedDataItemInfo.setLabel(localizedLabel);
		extendedDataItemInfo.setCategorical(generatedColumn.isCategorical());
        String portableFormat = generatedColumn.getPortableFormat();
		extendedDataItemInfo.setPortableFormatName(portableFormat);
		return extendedDataItemInfo;
	}

    public void registerGeneratedColumn(String serverColumnName, GeneratedColumn generatedColumn, Locale languageLocale)
    {
        // A null generated column is silently ignored, leaving any earlier entry for that name in
        // place.
        if (generatedColumn != null)
        {
        	ExtendedDataItemInfo extendedDataItemInfo = createExtendedDataItemInfo(generatedColumn, languageLocale);
            _serverColumnNameToExtendedDataItemInfoMap.put(serverColumnName, extendedDataItemInfo);
        }
    }

	public String getExternalColumnNameForServerColumnName(String serverColumnName)
	{
		// Returns null both for an unknown name and for a known one whose external reference was
		// never set.
		if (_serverColumnNameToExtendedDataItemInfoMap.containsKey(serverColumnName))
		{
			ExtendedDataItemInfo extendedDataItemInfo = _serverColumnNameToExtendedDataItemInfoMap.get(serverColumnName);
			return extendedDataItemInfo.getClientFacingExternalReference();
		}
		return null;
	}
	
	public String getServerColumnNameForOriginalBiName(String originalBiName) 
	{
        // Same linear scan as the client lookup; duplicates resolve in map iteration order.
        for (String key : _serverColumnNameToExtendedDataItemInfoMap.keySet())
        {	
			ExtendedDataItemInfo extendedDataItemInfo = _serverColumnNameToExtendedDataItemInfoMap.get(key);
			if (EqualsUtil.areEquals(extendedDataItemInfo.getOriginalBiName(), originalBiName))
			{
				return key;
			}
		}
		return null;
	}

	public List<String> getServerColumnNameList() 
	{
		// Returns a new list, so callers may modify it without touching the map; order follows the
		// hash map.
		List<String> serverColumnList = new ArrayList<String>();
		for (String serverColumnName : _serverColumnNameToExtendedDataItemInfoMap.keySet())
		{
			serverColumnList.add(serverColumnName);
		}
		return serverColumnList;
	}

	/**
	 * Return the extended data item for the specified server column name. If no information for 
	 * the column exists, null will be returned.
	 * @param serverColumnName
	 * @return the extended data item, or null
	 */
	public ExtendedDataItemInfo getExtendedData(String serverColumnName) 
	{
		return _serverColumnNameToExtendedDataItemInfoMap.get(serverColumnName);
	}
}
