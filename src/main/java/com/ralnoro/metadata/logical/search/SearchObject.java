package com.ralnoro.metadata.logical.search;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Search;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Saved Search.
 */
public class SearchObject extends LogicalObject implements MemberInterface {

	/** The current compatibility version for this search. **/
	static public final UsageVersion CURRENT_VERSION = new UsageVersion(2, 0);
    
	/**
     * This constructor is used for new or existing Search objects.
     * 
     * @param mdoSearch
     *            the underlying metadata object interface
     * @param typeInterface
     *            the corresponding type
     * @param factoryInterface
     *            the factory
     */
    public SearchObject(Search mdoSearch, TypeInterface typeInterface, Factory factoryInterface) throws RemoteException {
        super(mdoSearch, typeInterface, factoryInterface);
        
        // Accepts usage versions from 0.0 through CURRENT_VERSION; the tabs read isCompatible and
        // isReadCompatible against this range.
        setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
    }
}
