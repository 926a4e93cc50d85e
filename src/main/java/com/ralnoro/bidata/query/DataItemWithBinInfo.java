package com.ralnoro.bidata.query;

// the flag describes whether the binned form of the data item is explicitly expected to be used
public class DataItemWithBinInfo
{
    /**
     * May be null; toString then renders an empty string.
     */
    private String _dataItemIdentifier;
    private boolean _explicitlyUseBinnedForm;
    
    /**
     * The flag only records the caller's request; nothing in this class acts on it.
     */
    public DataItemWithBinInfo(String dataItemIdentifier, boolean useBinnedForm)
    {
        _dataItemIdentifier = dataItemIdentifier;
        _explicitlyUseBinnedForm = useBinnedForm;
    }
    
    public String getDataItemIdentifier()
    {
        return _dataItemIdentifier;
    }

    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();

        if ( _dataItemIdentifier != null )
        {
            stringBuilder.append(_dataItemIdentifier);
        }
        
        return stringBuilder.toString();
    }

	public boolean getExplicitlyUseBinnedForm()
	{
		return _explicitlyUseBinnedForm;
	}

}
