package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.NonFolderMemberGeneralPropertyTab;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * When exploring the "Logical Servers", the data panel appears on the right
 * side when a Application Server item is selected.
 * <p>
 * This class controls the general tabs of the application server, 
 * except for its overriding of {@link #getOtherObjectsInContext} to search across
 * all repositories rather than just the default repo
 */
public class ApplicationServerGeneralPropertyTab extends NonFolderMemberGeneralPropertyTab {

    /**
     * Constructor.
     * @param mdo Root
     * @param iMode int
     * @param ti TypeInterface
     * @param config Config
     * @throws RemoteException
     * @throws ServiceException
     */
    public ApplicationServerGeneralPropertyTab(Root mdo, int iMode,
			TypeInterface ti, Config config) throws RemoteException,
			ServiceException
	{
		super(mdo, iMode, ti, config);
	}

	/**
     * Constructor
     * @param mdo Root
     * @param iMode int
     * @param loi LogicalObjectInterface
     * @param config Config
     * @throws RemoteException
     * @throws ServiceException
     */
    public ApplicationServerGeneralPropertyTab(Root mdo, int iMode,
			LogicalObjectInterface loi, Config config) throws RemoteException,
			ServiceException
	{
		super(mdo, iMode, loi, config);
	}


    /**
     * Returns a list of the objects of the same metadata type found in all metadata repositories.
     * @return list of server objects
     * @throws MdException
     * @throws RemoteException
     */
    protected List<Root> getOtherObjectsInContext() throws MdException, RemoteException{
    	// Results from every repository are gathered, unlike the base tab, so checks on other
    	// objects of this type see servers from all repositories.
    	List<Root> listServerAcrossRepos = new ArrayList<Root>();
        // Flag combination passed unchanged to getMetadataObjects; its meaning is set by that
        // call.
        int iFlags = 396;
        Root root = getMetadataObject();
        String rootType = root.getCMetadataType();
        MdObjectStore os = root.getObjectStore();
        MdOMIUtil omiUtil = os.getFactory().getOMIUtil();
        List<CMetadata> listRepo =  omiUtil.getRepositories(); 
        List listServer;
        for (CMetadata repo : listRepo) { 
        	listServer = omiUtil.getMetadataObjects(repo.getId(), rootType, iFlags);
        	// Null or empty results from a repository are skipped, so the list can come back empty
        	// but never null.
        	if (null != listServer && listServer.size()> 0 ){
        		listServerAcrossRepos.addAll(listServer);
        	}
        }
        return listServerAcrossRepos;
}
    
}
