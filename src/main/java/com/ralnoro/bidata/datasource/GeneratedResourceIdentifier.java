package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents data source from a server generated resource.
 */
public class GeneratedResourceIdentifier implements DataIdentifierInterface
{

    public static final String GENERATED_RESOURCE = "GeneratedResource"; //$NON-NLS-1$

    public static final String DASH = "-"; //$NON-NLS-1$

    private String _resource = null;

    private String _generator = null;

    private String _source = null;

    private String _type = null;

    private String _dataLocale = ""; //$NON-NLS-1$
    
    /**
     * Holds one or more identifiers at the head of the chain; index 0 is treated as the primary
     * one.
     */
    private List<DataIdentifierInterface> _firstInChainDataIdentifierList = new ArrayList<DataIdentifierInterface>();
    private DataIdentifierInterface _lastTableInChainDataIdentifier = null;

    /**
     * Creates an instance of this class.
     * 
     * @param resource
     * @param generator
     * @param source
     * @param type
     * @param firstInChainDataIdentifier
     * @param lastTableInChainDataIdentifier if null, this instance is used
     */
    public GeneratedResourceIdentifier(String resource, String generator,
    		String source, String type, DataIdentifierInterface firstInChainDataIdentifier,
            DataIdentifierInterface lastTableInChainDataIdentifier)
    {
        _resource = resource;
        _generator = generator;
        _source = source;
        _type = type;
        
        // A null first identifier is stored as is, so getFirstInChainDataIdentifier may return
        // null.
        _firstInChainDataIdentifierList.add(firstInChainDataIdentifier);
        
        if (lastTableInChainDataIdentifier != null)
        {
            _lastTableInChainDataIdentifier = lastTableInChainDataIdentifier;
        }
        else
        {
            // With no later table given, this identifier stands as the end of its own chain.
            _lastTableInChainDataIdentifier = this;
        }
    }

    public GeneratedResourceIdentifier(String resource, String generator,
    		String source, String type, List<DataIdentifierInterface> firstInChainDataIdentifierList,
            DataIdentifierInterface lastTableInChainDataIdentifier)
    {
        _resource = resource;
        _generator = generator;
        _source = source;
        _type = type;
        
        // The list contents are copied, so later changes to the caller's list do not reach this
        // instance.
        _firstInChainDataIdentifierList.addAll(firstInChainDataIdentifierList);
        
        if(firstInChainDataIdentifierList != null && firstInChainDataIdentifierList.size() > 0 && firstInChainDataIdentifierList.get(0) != null)
        {

        }
            
        if (lastTableInChainDataIdentifier != null)
        {
            _lastTableInChainDataIdentifier = lastTableInChainDataIdentifier;
        }
        else
        {
            // Same default as the single-identifier constructor: this instance ends the chain.
            _lastTableInChainDataIdentifier = this;
        }
    }
    
	protected GeneratedResourceIdentifier(GeneratedResourceIdentifier source)
	{
		_resource = source._resource;
        _generator = source._generator;
		_source = source._source;
		_type = source._type;
		_dataLocale = source._dataLocale;
		// Chain entries are copied deeply so a copy can be changed without altering the source.
		_firstInChainDataIdentifierList = ICopyable.deepCopyList(source._firstInChainDataIdentifierList);
        _lastTableInChainDataIdentifier = source._lastTableInChainDataIdentifier == source ? this
                : ICopyable.assignDeep(source._lastTableInChainDataIdentifier);
	}
    
    @Override
	public GeneratedResourceIdentifier copy() 
	{
		return new GeneratedResourceIdentifier(this);
	}

    public DataIdentifierInterface getLastTableInChainIdentifier()
    {
        return _lastTableInChainDataIdentifier;
    }
    
    /**
	 * 
	 * @return Type - refers to the generated resource type
	 */
    public String getType()
    {
        return _type;
    }

    /**
     * @return The resource as a label
     */
    public String getLabel()
    {
        return StringUtil.toString(_resource);
    }

    public DataIdentifierInterface getFirstInChainDataIdentifier()
    {
        // Throws if the list is empty, which only the list constructor can produce.
        return _firstInChainDataIdentifierList.get(0);
    }

    public List<DataIdentifierInterface> getFirstInChainDataIdentifierList()
    {
        // The internal list is returned directly; changes by the caller affect this instance.
        return _firstInChainDataIdentifierList;
    }

    /**
     * @return An identifier that can be used to uniquely identify this instance
     */
    public String getIdentifier()
    {
        // For example, resource "sales" gives "GeneratedResource-sales"; generator, source and
        // type are left out, so two instances with the same resource share this key.
        StringBuilder identifier = new StringBuilder();
        identifier.append(GENERATED_RESOURCE);
        identifier.append(DASH);
        identifier.append(StringUtil.toString(_resource));
        return identifier.toString();
    }

    public String getResource()
    {
    	return _resource;
    }
    
    /**
     * This converts the data source identifier to an encoded string of the single-quote encoded
     * resource, generator, source and type, separated by commas.
     * 
     * getIdentifier method returns a shorter string that is suitable for maps
     * 
     * @return The data source identifier as an encoded string 
     */
    @Override
    public String toString()
    {
        StringBuilder identifier = new StringBuilder();

        // Each part is single-quote encoded so commas inside values cannot be confused with the
        // separators.
        identifier.append(StringUtil.encodeSingleQuoteString(_resource));
        identifier.append(","); //$NON-NLS-1$
        identifier.append(StringUtil.encodeSingleQuoteString(_generator));
        identifier.append(","); //$NON-NLS-1$
        identifier.append(StringUtil.encodeSingleQuoteString(_source));
        identifier.append(","); //$NON-NLS-1$
        identifier.append(StringUtil.encodeSingleQuoteString(_type));
        
        return identifier.toString();
    }
}
