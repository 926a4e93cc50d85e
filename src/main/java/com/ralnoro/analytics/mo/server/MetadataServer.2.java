package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Every lookup runs against the authenticated metadata server of the current user, so the results
 * depend on that user's permissions. Failures are logged and rethrown as MOException.
 */
public class MetadataServer implements IMetadataServer {
    private static final Logger log = Logger.getLogger(MetadataServer.class.getName());
    
    /**
     * This method will return a list of SASLibraries that are to be viewed from an external
     * solution.
     *
     * @throws com.ralnoro.analytics.mo.exceptions.MOException
     */
    
    @Override
    public List<SASLibraryDO> getSASLibrariesForExternalSolutions() throws MOException {
        List<SASLibraryDO> list = new LinkedList<SASLibraryDO>();
        // This is only set when debug is enabled, and it is only read under the same check, so the
        // timing stays consistent.
        long start=0;
        
        try {
            if(log.isDebugEnabled()){
                start=System.currentTimeMillis();
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "getExternalSolutionSASLibraries retrieve all sas libraries with extension: " + "MO_EXTERNAL_SOLUTIONS");
            }
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
 	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter();
	    	filter.setType("SASLibrary");
	    	filter.setOMRTemplate("<Templates>"+
	    			                  "\t<SASLibrary>"+
	    			                  "\t\t<Tables/>"+
                                    "     <Extensions/>"+
                                    "     <UsingPackages/>"+
	                                "\t</SASLibrary>"+
	                                "\t<DatabaseSchema>"+
	                                "\t\t<Tables/>"+
	                                "\t</DatabaseSchema>"+
	                                "\t<PhysicalTable>"+
	                                "\t\t<Columns/>"+
	                                "\t</PhysicalTable>"+
                                  "</Templates>");
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
	    	
	    	// keep only the libraries that carry the external solutions extension
	    	for (SASLibraryInterface library : results) {
	    		// refresh() is called before reading the extensions so the extension list is
	    		// current. This costs one server round trip per library.
	    		library.refresh();
	    		List<ExtensionInterface> extensions=library.getExtensions();
                for (ExtensionInterface extension:extensions){
                    String extensionName=extension.getName();
                    // The extension name is trimmed before comparing, so trailing spaces still
                    // match. A library is added once for each matching extension, so a library
                    // with two such extensions appears twice.
                    if(extensionName!=null && extensionName.trim().equals("MO_EXTERNAL_SOLUTIONS")){
                        // Unlike the id-based searches, these library objects are built with the
                        // third flag set to false.
                        list.add(this.getSASLibraryDO(library, true, false));

                    }
                }
			}
            if(log.isDebugEnabled()){
                long last=System.currentTimeMillis();
                // Whole seconds by integer division, so any run under 1000 ms logs as 0s.
                log.debug("getSASLibrariesForExternalSolution() time == "+((last-start)/1000)+"s");
                log.debug(WebAppContext.getContextService().getCurrentUserName()+" SAS libraries found with extension: "+ "MO_EXTERNAL_SOLUTIONS");
                for (SASLibraryDO library:list){
                    log.debug("\tlibrary: " + library.getName());
                    List<TableDO> tables=library.getTables();
                    for(TableDO table:tables){
                        log.debug("\t\ttable: "+table.getName());
                    }
                }
            }
		} catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
			// Only the message is carried into MOException, so the original stack trace survives
			// only in the debug dump.
			throw new MOException(e.getMessage());
		}

		return list;
    }

    @Override
    public List<SASLibraryDO> getSASLibraries(List<String> excludeLibrariesWithMetadataIds) throws MOException {
    	// The start time is always taken, but the duration is only computed and logged when trace
    	// is enabled.
    	long startTime = System.currentTimeMillis();
    	if (log.isTraceEnabled()) {
    		log.trace("-> getSASLibraries(excluding"+excludeLibrariesWithMetadataIds.size()+" ids)");
    	}
        List<SASLibraryDO> list = new LinkedList<SASLibraryDO>();
        
        try {
            if(log.isDebugEnabled()){
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve all sas libraries except for the following which have already been used to create input data in mo: " + excludeLibrariesWithMetadataIds );
            }
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
 	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter();
	        filter.setType("SASLibrary");
	        // This template asks only for the id, name, description and extensions of each
	        // library. Tables are not fetched, so these objects stay lightly populated.
	        filter.setOMRTemplate("<Templates>"+
                                  "\t<SASLibrary Id=\"\" Name=\"\" Desc=\"\">"+
                                  "       <Extensions/>"+
                                  "\t</SASLibrary>"+
                                  "\t<Extension Name=\"\" Value=\"\">"+
                                  "\t</Extension>"+
                                  "</Templates>"
                                 );
            
            if(!excludeLibrariesWithMetadataIds.isEmpty()){
	            // exclude every given id
	            FilterComponent filterComponent=new FilterComponent("Id", 11, excludeLibrariesWithMetadataIds.get(0));
                filterComponent.setAggregation(0);
                for(int i=1;i<excludeLibrariesWithMetadataIds.size();i++){
                    FilterComponent tempFilterComponent=new FilterComponent("Id", 11, excludeLibrariesWithMetadataIds.get(i));
                    filterComponent.addComponent(tempFilterComponent);
                }
                filter.setFilterComponent(filterComponent);
            }
	    	
	    	List<MetadataInterface> results = mdServer.search(filter);
            
            if(log.isDebugEnabled()){
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "found the following sas libraries: "+ getMetadataNamesForLogging(results) );
            }

	    	for (MetadataInterface metadataInterface : results) {
	    		String id = metadataInterface.getReposId();
	    		String name = metadataInterface.getName();
	    		String desc = metadataInterface.getDescription();
	    		
	    		SASLibraryDO libraryDO = new SASLibraryDO();
                
				libraryDO.setMetadataId(id);
				libraryDO.setName(name);
				libraryDO.setDescription(desc);
	    		
	    		List<ExtensionInterface> extensions = metadataInterface.getExtensions();
	    		
	    		// Categories are derived from the extensions only when there are some. Otherwise
	    		// the object is added without them.
	    		if (!extensions.isEmpty()) {
	    			addCategoriesToSASLibraryDO(libraryDO, extensions);					
	    		} 
				
				list.add(libraryDO); 
			}
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}
        
    	if (log.isTraceEnabled()) {
    		long duration = System.currentTimeMillis() - startTime;
    		log.trace("<- getSASLibraries() returns "+list.size()+" objects with "+duration+" milliseconds to run");
    	}
		return list;
    }
    
    private String getMetadataNamesForLogging(List<MetadataInterface> list) throws RemoteException {
    	StringBuilder b = new StringBuilder();
    	int size = list.size();
    	for (int i = 0; i < size; i++) {
    		MetadataInterface metadataInterface = list.get(i);
    		b.append(metadataInterface.getName());
    		// Adds a separator between names but not after the last one, giving "A, B, C". An
    		// empty list gives an empty string.
    		if (i < size - 1)
    			b.append(", ");
    	}
    	return b.toString();
    }

    @Override
    public Map<String, SASLibraryDO> getSASLibrariesMapWithMetadataIds(List<String> metadataIds) throws MOException {
        Map<String, SASLibraryDO> map = new HashMap<String, SASLibraryDO>();
		try {
			// A null id list gives an empty map rather than an exception.
			if (metadataIds != null) {
				List<String> tempMetadataIds = new ArrayList<String>();

				// drop empty ids from the caller's list
				tempMetadataIds.addAll(metadataIds);
				// This clears and refills the caller's own list, so the caller sees its list
				// stripped of empty ids after the call, even if the search later fails. The list
				// must be mutable, or clear() throws.
				metadataIds.clear();

				// Rebuilds the list keeping only non-empty ids in their original order. If every
				// id was empty, no search is made and an empty map is returned.
				for (int i = 0; i < tempMetadataIds.size(); i++) {
					if (!StringUtil.isEmpty(tempMetadataIds.get(i))) {
						metadataIds.add(tempMetadataIds.get(i));
					}
				}

				if (!metadataIds.isEmpty()) {
					List<SASLibraryDO> list = getSASLibrariesWithMetadataIds(
							false, metadataIds);
					// The search can return several libraries; when two share a metadata id, the
					// later one replaces the earlier in the map. Libraries with an empty id are
					// left out of the map.
					if (list != null && !list.isEmpty()) {
						for (SASLibraryDO libraryDO : list) {
							String metadataId = libraryDO.getMetadataId();
							if (!StringUtil.isEmpty(metadataId)) {
								map.put(metadataId, libraryDO);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName()
					+ " " + "the following error occurred: " + e.getMessage());
			dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}

		return map;
    }
    
    @Override
	public List<SASLibraryDO> getSASLibrariesWithMetadataIds(boolean fullyPopulated, List<String> metadataIds)
			throws MOException {
    	long startTime = System.currentTimeMillis(); 
    	if (log.isTraceEnabled()) {
    		// The trace only shows the first id, so a long id list is not fully logged.
    		log.trace("-> getSASLibrariesWithMetadataIds("+fullyPopulated+", "+(!metadataIds.isEmpty()?metadataIds.get(0):"Empty metadataID list")+")");
    	}
        List<SASLibraryDO> list = new LinkedList<SASLibraryDO>();

        try {
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter();
	        filter.setType("SASLibrary");
	        filter.setOMRTemplate("<Templates>"+
	                              "\t<SASLibrary>"+
	            			      "\t\t<Tables/>"+
	                              "     <Extensions/>"+
	                              "     <UsingPackages/>"+
	           		              "\t</SASLibrary>"+
	        		              "\t<DatabaseSchema>"+
	        		              "\t\t<Tables/>"+
	        		              "\t</DatabaseSchema>"+
	        		              "\t<PhysicalTable>"+
	        		              "\t\t<Columns/>"+
	        		              "\t</PhysicalTable>"+
	                          "</Templates>");
	        
	        if(!metadataIds.isEmpty()){
	            // match any of the given ids
	            FilterComponent filterComponent=new FilterComponent("Id", 0, metadataIds.get(0));
	            if(metadataIds.size()>1){
		            filterComponent.setAggregation(1);
		            for(int i=1;i<metadataIds.size();i++){
		                FilterComponent tempFilterComponent=new FilterComponent("Id", 0, metadataIds.get(i));
		                filterComponent.addComponent(tempFilterComponent);
		            }
	            }
	            filter.setFilterComponent(filterComponent);
	        }
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
            
            if(log.isDebugEnabled()){
                log.debug(WebAppContext.getContextService().getCurrentUserName()+" found the following sas libraries: "+ getLibraryNamesForLogging(results) );
            }

            for(SASLibraryInterface library:results){
                list.add(getSASLibraryDO(library,fullyPopulated,true));
            }
		} catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " "  + "the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}

    	if (log.isTraceEnabled()) {
    		long duration = System.currentTimeMillis() - startTime;
    		log.trace("<- getSASLibrariesWithMetadataIds() returns "+list.size()+" objects with "+duration+" milliseconds to run");
    	}
    	return list;
     }
    
    @Override
    public List<SASLibraryDO> getSASLibraries(boolean fullyPopulated, List<String> excludeLibrariesWithMetadataIds) throws MOException {
        List<SASLibraryDO> list = new LinkedList<SASLibraryDO>();
        
        try {
            if(log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve all sas libraries except for the following " + excludeLibrariesWithMetadataIds.size() + " which have already been used to create input data in mo: " + excludeLibrariesWithMetadataIds);
            }
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
 	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter();
	        filter.setType("SASLibrary");
	        filter.setOMRTemplate("<Templates>"+
	                              "\t<SASLibrary>"+
	            			      "\t\t<Tables/>"+
	                              "     <Extensions/>"+
	                              "     <UsingPackages/>"+
	           		              "\t</SASLibrary>"+
	        		              "\t<DatabaseSchema>"+
	        		              "\t\t<Tables/>"+
	        		              "\t</DatabaseSchema>"+
	        		              "\t<PhysicalTable>"+
	        		              "\t\t<Columns/>"+
	        		              "\t</PhysicalTable>"+
	                          "</Templates>");
            
            if(!excludeLibrariesWithMetadataIds.isEmpty()){
	            // exclude every given id
	            FilterComponent filterComponent=new FilterComponent("Id", 11, excludeLibrariesWithMetadataIds.get(0));
                filterComponent.setAggregation(0);
                for(int i=1;i<excludeLibrariesWithMetadataIds.size();i++){
                    FilterComponent tempFilterComponent=new FilterComponent("Id", 11, excludeLibrariesWithMetadataIds.get(i));
                    filterComponent.addComponent(tempFilterComponent);
                }
                filter.setFilterComponent(filterComponent);
            }
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
            
            if(log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "found the following sas libraries: "+ getLibraryNamesForLogging(results) );
            }

            for(SASLibraryInterface library:results){
                list.add(getSASLibraryDO(library,fullyPopulated,true));
            }
		}
        catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}

		return list;
    }
    
    @Override
	public List<SASLibraryDO> getSASLibrariesWithMetadataId(List<String> libraryMetadataIdList, boolean fullyPopulated) throws MOException {
		return getSASLibrariesWithMetadataIds(fullyPopulated, libraryMetadataIdList);
	}
    
    @Override
    public SASLibraryDO getSASLibrary(UserContextInterface userContext, String libraryMetadataId, boolean fullyPopulated) throws MOException {
        SASLibraryDO libraryDO=null;
        
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve sas library with metadata id: "+ libraryMetadataId );
            ServerInterface mdServer = userContext.getAuthServer();
	    	
	        // This searches with the user context supplied by the caller, not the current web
	        // user's context as the other lookups do.
	        FilterInterface filter = new Filter("Id", 0, libraryMetadataId);
	    	filter.setType("SASLibrary");
	    	filter.setOMRTemplate("<Templates>"+
        		              "\t<SASLibrary>"+
        		              "\t\t<Tables/>"+
	                          "     <Extensions/>"+
	                          "     <UsingPackages/>"+
	               		      "\t</SASLibrary>"+
	            		      "\t<DatabaseSchema>"+
	            		      "\t\t<Tables/>"+
	            		      "\t</DatabaseSchema>"+
	            		      "\t<PhysicalTable>"+
	            		      "\t\t<Columns/>"+
	            		      "\t</PhysicalTable>"+
	                          "</Templates>");
	    	
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
	    	
	    	// If the id or name matches more than one library, only the first search result is
	    	// used. No match gives null instead of an exception.
	    	if(!results.isEmpty()){
                SASLibraryInterface library=results.get(0);
                libraryDO=getSASLibraryDO(library, fullyPopulated, true);
            }else{
                if(log.isDebugEnabled()){
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "could not find sas library with metadata id: "+ libraryMetadataId );
                }                
            }
            
			
		} catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
             dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}

		return libraryDO;
    }
    
    @Override
    public SASLibraryDO getSASLibraryWithId(String libraryMetadataId, boolean fullyPopulated) throws MOException {
        List<String> libraryList=new LinkedList<String>();
        libraryList.add(libraryMetadataId);
    	List<SASLibraryDO> returnList=this.getSASLibrariesWithMetadataIds(fullyPopulated, libraryList);
    	// Any result count other than exactly one, including several libraries for the same id, is
    	// treated as not found and gives null.
    	if(returnList.size()==1){
    		return returnList.get(0);
    	}else{
    		log.debug(WebAppContext.getContextService().getCurrentUserName()+" could not find sas library with metadata id: "+ libraryMetadataId );
    	}
    	
    	return null;
    }
      
    @Override
    public SASLibraryDO getSASLibraryWithName(String name, boolean fullyPopulated)  throws MOException{
        SASLibraryDO libraryDO=null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve sas library with name: "+ name );
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
 	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter("Name", 0, name);
	    	filter.setType("SASLibrary");
	    	filter.setOMRTemplate("<Templates>"+
                    "\t<SASLibrary>"+
                    "\t\t<Tables/>"+
		            "     <Extensions/>"+
		            "     <UsingPackages/>"+
            		"\t</SASLibrary>"+
         		    "\t<DatabaseSchema>"+
         		    "\t\t<Tables/>"+
         		    "\t</DatabaseSchema>"+
         		    "\t<PhysicalTable>"+
         		    "\t\t<Columns/>"+
         		    "\t</PhysicalTable>"+
		            "</Templates>");
	    	
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
	    	
	    	if(!results.isEmpty()){
                SASLibraryInterface library=results.get(0);
                libraryDO=getSASLibraryDO(library, fullyPopulated, true);
            }else{
                if(log.isDebugEnabled()){
                    log.debug(WebAppContext.getContextService().getCurrentUserName()+ " could not find sas library with name: "+ name );
                }                
            }
            return libraryDO;
		} catch (Exception e) {
            // Unlike the other lookups, the exception itself is wrapped so its cause is kept, and
            // the full trace is logged at error level.
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred." , e);
 			dumpDebugStackTrace(e);
 			throw new MOException(e);
		}
    }

    @Override
    public SASLibraryDO getSASLibraryWithNameInFolder(String name, String folderPath) throws MOException{
        return this.getSASLibraryWithNameInFolder(name, folderPath, false);
    }
    
    @Override
    public SASLibraryDO getSASLibraryWithNameInFolder(String name, String folderPath, boolean fullyPopulated) throws MOException{
        SASLibraryDO libraryDO=null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve library with name: "+ name + " if it exists in this folder: "+folderPath );
            // Unlike getSASLibrariesInFolder, this uses the three-argument folder lookup with the
            // last argument set to true.
            FolderInterface folder=this.getFolderByPath(folderPath, null, true);
	    	if(folder!=null){
                log.debug(WebAppContext.getContextService().getCurrentUserName()+" the folder was found using the folder path: "+folder.getPath());
                // The library is matched by name within this one folder only, so libraries with
                // the same name in other folders are ignored.
                SASLibraryInterface sasLibrary=(SASLibraryInterface) folder.getItemByClass(name, SASLibraryInterface.class);
                if(sasLibrary!=null){
                    log.debug(WebAppContext.getContextService().getCurrentUserName()+ "retrieved existing library with name: "+name+ " from folder: "+folder.getPath());
                    libraryDO= getSASLibraryDO(sasLibrary, fullyPopulated, true);
                }else{
                    log.debug(WebAppContext.getContextService().getCurrentUserName()+ " could not retrieve library with name: "+name+ " because it does not exist in folder: "+folder.getPath());
                }
		    }else{
                log.debug(WebAppContext.getContextService().getCurrentUserName()+" a folder metadata object could not be created using this folder path: "+folderPath); 
		    }
			
		} catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		return libraryDO;
    }
   
    @Override
    public List<SASLibraryDO> getSASLibrariesInFolder(String folderPath, boolean fullyPopulated) throws MOException{
        List<SASLibraryDO> libraryDOList=new ArrayList<SASLibraryDO>(); 
    	try {   
    		log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve libraries that exist in this folder: "+folderPath );
    		FolderInterface folder=this.getFolderByPath(folderPath);
	    	if(folder!=null){
				log.debug(WebAppContext.getContextService().getCurrentUserName()+" the following folder was generated using the folder path: "+ folder.getPath() );
				// A null list and an empty list are handled differently. Only a null list is
				// logged as having no libraries.
				List<MetadataInterface> sasLibraryInterfaceList=folder.getItemsByType("SASLibrary");
				if(sasLibraryInterfaceList!=null){
					for(int i=0;i< sasLibraryInterfaceList.size();i++){
					    // Each item is cast to SASLibraryInterface. An item of type "SASLibrary"
					    // that does not implement that interface throws ClassCastException, which
					    // this method does not catch.
					    SASLibraryDO libraryDO=getSASLibraryDO((SASLibraryInterface)sasLibraryInterfaceList.get(i), fullyPopulated, false);
                        if(libraryDO!=null){
    					    libraryDOList.add(libraryDO);
                        }
		            }
				}else{
					log.debug(WebAppContext.getContextService().getCurrentUserName()+ " No libraries that exist in folder: "+folder.getPath());
				}				
		    }else{
				log.debug(WebAppContext.getContextService().getCurrentUserName()+ " a folder metadata object could not be created using this folder path: "+folderPath);
		    }
    	} catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
    	return libraryDOList;
    }
  

	/**
	 * Returns a folder from a metadata object.
	 * 
	 * @param metadataInterface
	 */
	private Folder getFolder(MetadataInterface metadataInterface) {
		return getFolder(metadataInterface, null);
	}

	/**
	 * Returns a folder from a metadata object.
	 * 
	 * @param metadataInterface
	 * @param bc
	 */
	private Folder getFolder(MetadataInterface metadataInterface,
			BusinessContextInformation bc) {
		Folder folder = new Folder();
		// Stays empty when the path URL is null or cannot be read, so the folder is built with
		// empty path names and the error is only logged.
		String folderPath = "";
		try {
			PathUrl pathUrl = metadataInterface.getPathUrl();
			if (pathUrl != null) {
				folderPath = pathUrl.getAbsolutePath();
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + se.getMessage());
		}

		String pureFolderPath = "";
		if (!folderPath.isEmpty()) {
			// Generate the pure full metadata path without the name of the
			// object included
			int lastIndex = folderPath.lastIndexOf("/");
			// Cuts the object's own name off its absolute metadata path, so "/Shared
			// Data/Libs/MyLib" becomes "/Shared Data/Libs". If the path has no "/", lastIndexOf
			// returns -1 and substring throws StringIndexOutOfBoundsException, which the catch
			// blocks above do not cover. A path made only of the root "/MyLib" gives an empty
			// string.
			pureFolderPath = folderPath.substring(0, lastIndex);
		}

		// The OMR path in the Folder object is the full metadata
		// path without the name.
		folder.setOmrFullPathName(pureFolderPath);

		folder.setContentFullPathName(pureFolderPath);

		// This call will generate the business context relative path
		folder.setBcRelativePathName(folder.getContentFullPathName(),
				bc == null ? "" : bc.getBusinessContextFolder()
						.getOmrFullPathName());
		// The folder's name is set to its full content path, not to the last path segment.
		folder.setName(folder.getContentFullPathName());

		return folder;

	}

}
