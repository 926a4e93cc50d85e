/*
 * Stands for a data source that cannot be resolved; its label and identifier are both empty
 * strings. The only state is an in-memory flag that starts false and can be turned on but never
 * cleared. getInMemoryInstance returns a fresh instance with the flag set, and copy carries the
 * flag over.
 */
package com.ralnoro.bidata.datasource;

/**
 * Represents an invalid data source, optionally marked as in-memory.
 * Its label and identifier are empty strings.
 */
public class InvalidDataSourceIdentifier implements DataIdentifierInterface
{
	boolean _isInMemory = false;
	
	public InvalidDataSourceIdentifier()
	{
	}
	
	public static InvalidDataSourceIdentifier getInMemoryInstance()
	{
		InvalidDataSourceIdentifier invalidDataSource = new InvalidDataSourceIdentifier();
		invalidDataSource.setInMemory();
		return invalidDataSource;
	}
    
    protected InvalidDataSourceIdentifier(InvalidDataSourceIdentifier source)
    {
    	_isInMemory = source._isInMemory;
    }
   
	@Override
	public InvalidDataSourceIdentifier copy()
	{
		return new InvalidDataSourceIdentifier(this);
	}

	@Override
	public String getLabel() {
		return ""; //$NON-NLS-1$
	}

	public void setInMemory()
	{
		_isInMemory = true;
	}
	
	public boolean isInMemory()
	{
		return _isInMemory;
	}
	@Override
	public String getIdentifier() {
		return ""; //$NON-NLS-1$
	}
}
