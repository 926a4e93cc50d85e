package com.ralnoro.bidata.query.astore;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModelProvider;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.List;

/**
 * A class meant to encapsulate some constant axioms of an astore, if it's cached.
 */
@SuppressWarnings("serial")
public class AstoreCacheEntry extends GeneratedTableCacheEntry implements IGeneratedModelProvider
{
	/**
	 * Exactly one of these two fields is set by the public constructors; the other stays null.
	 */
	private String _calculatedColumnsCode = null;
	
	private GeneratedModel _generatedModel = null;
	
    /**
     * Constructs a new astore cache entry, taking in the astore and the calculated columns code.
     * @param astore
     *      an astore data source.
     * @param calculatedColumnsCode
     *      the code to compute the calculated columns.
     * @param listener
     *      the listener to charge this too.
     * @param dataIdentifiers
     *      data identifiers, if any, used in the query.
     */
    public AstoreCacheEntry(DataSourceInterface astore, String calculatedColumnsCode, ExecutionListener listener, List<DataIdentifierInterface> dataIdentifiers)
    {
        // Each entry gets a fresh SimpleKey, which equals only itself, so a lookup succeeds only
        // with this same key instance.
        super(new SimpleKey(), makeItemsList(new DataSourceInterface[]{astore}), listener, dataIdentifiers);
        
        _calculatedColumnsCode = calculatedColumnsCode;
    }
    
    /**
     * Constructs a new astore cache entry, taking in the astore and the generated model.
     * @param astore
     *      an astore data source.
     * @param generatedModel
     *      a generated model.
     * @param listener
     *      the listener to charge this too.
     * @param dataIdentifiers
     *      data identifiers, if any, used in the query.
     */
    public AstoreCacheEntry(DataSourceInterface astore, GeneratedModel generatedModel, ExecutionListener listener, List<DataIdentifierInterface> dataIdentifiers)
    {
        super(new SimpleKey(), makeItemsList(new DataSourceInterface[]{astore}), listener, dataIdentifiers);
        
        _generatedModel = generatedModel;
    }
    
    /**
     * Constructs a new astore cache entry with a given key.
     * @param generatedModel
     *     the generated model.
     * @param key
     *      the cache key.
     * @param items
     *      cached items involved in this object.
     * @param listener
     *      the listener to charge this too.
     * @param dataIdentifiers
     *      data identifiers, if any, used in the query.
     */
    protected AstoreCacheEntry(GeneratedModel generatedModel, GeneratedTableCacheEntry.Key key, List<DataSourceInterface> items, ExecutionListener listener, List<DataIdentifierInterface> dataIdentifiers)
    {
        super(key, items, listener, dataIdentifiers);
        
        _generatedModel = generatedModel;
    }
    
    /**
     * @param source
     *      a copy source.
     */
    protected AstoreCacheEntry(AstoreCacheEntry source)
    {
        super(source);
        
        _calculatedColumnsCode = source._calculatedColumnsCode;
        
        // The generated model is deep-copied while the code string is shared, since strings are
        // immutable.
        _generatedModel = ICopyable.assignDeep(source._generatedModel);
    }
    
    /**
     * @return
     *      the code to compute the calculated columns.
     */
    public String getAstoreCalculatedColumnsCode()
    {
    	String retval = _calculatedColumnsCode;
    	
    	// When built with a generated model the code comes from it instead; if both fields are
    	// null this throws a NullPointerException.
    	if (retval == null)
    		retval = _generatedModel.getAstorePrependScoreCode();
    	
    	return retval;
    }
    
    @Override
    public AstoreCacheEntry copy()
    {
    	return new AstoreCacheEntry(this);
    }

	@Override
	public GeneratedModel getGeneratedModel() 
	{
		return _generatedModel;
	}
	
    /** A key that is only equal to itself */
    @SuppressWarnings("serial")
    public static class SimpleKey extends Key
    {
        /**
         * Constructs the simple astore key, with a null unique string, and 0.0 timestamp.
         */
        public SimpleKey()
        {
            // A null query string and zero timestamp give no usable content for equality, hence
            // the identity-only equals below.
            super(null, 0);
        }

        /**
         * Overrides equals alone; every SimpleKey is distinct from every other, even with the same
         * fields.
         */
        @Override
        public boolean equals(Object obj)
        {
        	//with null unique query string, only the == method is valid.
            return this == obj;
        }
    }
}
