package com.ralnoro.console.folderview.visuals;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.promotion.ObjectConverter;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 *
 * This is a singleton class that formalizes the conversion from Logical Object(s)
 * to JOMA object(s) and Remote Objects, and vice versa.
 *
 * 
 */
public class LogicalTypesAndServicesAdapter {
    /**
     * Set only by the constructor, so getInstance returns null until one adapter has been built.
     */
    private static LogicalTypesAndServicesAdapter _instance;

    /**
     * Cache of logical objects keyed by ID, and by FQID for objects converted from a Root; the
     * factory listener drops entries when the metadata factory reports them modified or deleted.
     */
    Map m_loiMap = new HashMap(0);

    // Object factory
    private Factory _factory;

    private ObjectConverter m_converter;


    private MdFactoryListener m_listener;

    /**
     * Singleton getInstance method.
     * @return an instance of the LogicalTypesAndServicesAdapter.
     */
    public static LogicalTypesAndServicesAdapter getInstance() {
        return _instance;
    }
    
    /**
     * Empties the cache and detaches the listener, but keeps m_listener set, so a later
     * installListener re-adds the same instance.
     */
    public void clearObjectCache() {
    	m_loiMap.clear();
    	try {
			if (m_listener!=null) {
				MdFactory mdFactory = Workspace.getMdFactory();
				if (mdFactory!=null)
					mdFactory.removeMdFactoryListener(m_listener);  // remove listener
			}
   	  	} catch (RemoteException ex) {
   	  		Workspace.handleRemoteException(ex);
   	  	}   	
    }
    
    /**
     * Removes the logical object with the specified ID from the logical object cache.
     * @param logicalObjectId the ID of the logical object to remove from the cache.
     */
    public void removeItemFromCache(String logicalObjectId) {
    	m_loiMap.remove(logicalObjectId);
    }
	
    /**
     * Returns the factory used to create objects.
     * @return the factory used to create objects.
     */
    public Factory getFactory() {
    	return _factory;
    }

    /**
     * Constructor.
     */
    LogicalTypesAndServicesAdapter() {
        super();

        // A second construction throws, which keeps _instance and the single registered listener
        // unique.
        if (_instance != null) {
            throw new IllegalStateException("Logic error: LogicalTypesAndServicesAdapter constructor should only be called once.");
        }
        // Init the object factory
        _factory = Factory.getInstance();
        // _instance is assigned before installListener, so the listener is registered for the
        // adapter that getInstance will return.
        _instance = this;
        installListener();
        
        m_converter = ObjectConverter.getInstance();
    }

    
    public Root convertToJOMAObject(MdObjectStore store, PublicObjectInterface obj) throws MdException, RemoteException {
        String sType=null;
        String sName=null;
        String sFQID=null;
        
        // If reading type, ID or name fails, an error is shown and the nulls are still passed on
        // to createComplexMetadataObject.
        try{
            sType = obj.getTypeDescriptor().getMetadataType();
            sFQID = obj.getIdentifier();
            sName = obj.getName();
        } catch (ServiceException e){
            UtilGui.displayInternalError(e.getMessage());
        }
                    
        // The same options value, 264, is passed to getMetadataAllDepths by both
        // convertToJOMAObject methods.
        int iOptionsToPassIn = 264;
        Root mdo = Workspace.getMdFactory().createComplexMetadataObject(store, sName, sType, sFQID);
        // A newly created object has nothing on the server to load, so the depth fetch only runs
        // for objects that already exist.
        if (!mdo.isNewObject())
            Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(mdo,
                        null, null, null, iOptionsToPassIn);
        return mdo;
    }

    /**
     * Converts a Logical Object to a JOMA object
     * Equivalent to JOMAToLogical utility.
     *
     * @param loi the java object to convert.
     * @return the JOMA object represented by the specified java object.
     */
    Root convertToJOMAObject(LogicalObjectInterface loi, MdStore store) throws MdException, RemoteException {
    	// Fetches by metadata type and ID with the same options as the PublicObjectInterface
    	// overload.
    	return (Root) Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(store,loi.getTypeInterface().getMetadataType(),loi.getID(),null,null,null,264);
    }

    
    public PublicObjectInterface[] convertToPublicObjects(SimpleLogicalObjectInterface[] logicalObjects, ServerInterface server)
        throws ServiceException, RemoteException {
     return m_converter.convertToPublicObjects(logicalObjects, server);
    }
    
    /**
     * Converts a metadata object to a Public Object
     * Equivalent to getPublicObject utility
     * @param metadataObject
     * @return the Public Object represented by the specified metadataObject
     */    
    public PublicObjectInterface convertToPublicObject(Root metadataObject) {
  
        // Each failure below is only printed; a failed server lookup returns null, and a failed
        // identifier lookup leads to a null identifier on the fetch call; nothing here catches a
        // resulting runtime exception.
        ServerInterface server = null;    
    	String objectIdentifier = null;
    	PublicObjectInterface publicObject = null;
    	
    	// get the server and objectIdentifier for getPublicObject() API call
    	try {
    		server = FolderViewUtil.getServerInterface(FolderViewUtil.getSessionContextInterface());
    	} catch (RemoteException e) {
    		e.printStackTrace();   		
    	}
    	
    	try {
    		// The identifier is the FQID followed by "/" and the metadata type.
    		objectIdentifier = metadataObject.getFQID() + "/" + metadataObject.getCMetadataType();
    	} catch (RemoteException e) {
        	e.printStackTrace();
    	}
    	
    	// Get the publicObject from the server
    	if (server == null)
    		return null;
    	try {
    		publicObject = server.fetch(objectIdentifier, true);
    	} catch (ServiceException e) {
    		e.printStackTrace();
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	
    	return publicObject;
    }


    
        
    /**
     * Converts a Simple Logical Object Interface to a Public Object Interface.
     * Equivalent to the LogicalToPublic utility.
     *
     * @param logicalObject the object to convert.
     * @param server the server that the object is going to be converted to.
     *
     * @return The converted object.
     */
    public PublicObjectInterface convertToPublicObject(SimpleLogicalObjectInterface logicalObject, ServerInterface server)
        throws ServiceException, RemoteException {
           return m_converter.convertToPublicObject(logicalObject, server);
    }

    /**
     * Converts a Simple Logical Object Interface to a Public Object Interface.
     * Equivalent to the LogicalToPublic utility.
     *
     * @param logicalObject the object to convert.
     *
     * @return The converted object.
     */
    public PublicObjectInterface convertToPublicObject(SimpleLogicalObjectInterface logicalObject)
        throws ServiceException, RemoteException {
           return convertToPublicObject(logicalObject,
               FolderViewUtil.getServerInterface(FolderViewUtil.getSessionContextInterface()));
    }

    /**
     * Converts a remote object to a java object
     * Equivalent to getSimpleObject utility
     * 
     * @param publicObject the remote object to convert.
     * @return the java object represented by the specified remote object.
     * @throws RemoteException 
     * @throws ServiceException 
     */
    public LogicalObjectInterface convertToLogicalObject(PublicObjectInterface publicObject) throws ServiceException, RemoteException {
                 
    	// Virtual folder nodes are not converted
    	if (publicObject instanceof com.ralnoro.services.information.sasfolders.VirtualFolderNode)
    		return null;

        // A metadata failure in step 1 is thrown as a service failure; step 2 only prints its
        // failure, so loi can still be null.
        Root jomaObject = null;
        LogicalObjectInterface loi=null;
	       
        // Step 1: convert from the Public Object to the JOMA Object
        
        try {
        	jomaObject = convertToJOMAObject(RootNode.getPrimaryObjectStore(), publicObject);
        } catch (MdException e) {
        	throw new ServiceException(e.getMessage(), e);
        }
        
        // Step 2: convert from the JOMA Object to Simple Logical Object Interface
        try {
        	loi = Factory.getInstance().getObject(jomaObject);
        } catch (LogicalTypeException e) {
        	e.printStackTrace();
        }
        
        // Only a successful conversion is cached, keyed by the logical object's own ID.
        if (loi!=null)
        	m_loiMap.put(loi.getID(), loi);

        return loi;
    }
    
    /*
     * This is the pattern, if you have already taken care of converting it to Joma for single object
     */
    public LogicalObjectInterface[] convertToLogicalObjects(Root[] aObjects) throws MdException, RemoteException, LogicalTypeException {
    	// The output array has the same length and order as the input; each entry is also cached
    	// under its Root's FQID.
    	LogicalObjectInterface[] aLOBs = new LogicalObjectInterface[aObjects.length];
    	for (int iObject=0;iObject<aObjects.length;iObject++) {
            LogicalObjectInterface lob = Factory.getInstance().getObject(aObjects[iObject]);
            aLOBs[iObject] = lob;
        	m_loiMap.put(aObjects[iObject].getFQID(), lob);
    	}
    	return aLOBs;
    }
 
    
    /*
     * This is the pattern, if you have already taken care of converting it to Joma for single object
     */
    public LogicalObjectInterface convertToLogicalObject(Root metaObject) throws LogicalTypeException, RemoteException, ServiceException {
        LogicalObjectInterface loiObject = Factory.getInstance().getObject(metaObject);
    	m_loiMap.put(metaObject.getFQID(), loiObject);
    	return loiObject;
    }
    
    /**
     * Creates the listener only once, so clearObjectCache followed by installListener reuses the
     * same instance.
     */
    private void installListener() {
        try {
			if (m_listener == null) {
				m_listener = new LogicalObjectFactoryListener();
			} 
			Workspace.getMdFactory().addMdFactoryListener(m_listener);
  	  	} catch (RemoteException ex) {
  	  		Workspace.handleRemoteException(ex);
  	  	}
    }
    
    /**
     * Removes a cache entry only when the event maps that key to a non-null value; keys that map
     * to null leave the cache untouched.
     */
    private void updateMapForModifiedOrDeletedObjects(Map objectMap) {
        Set loiKeys = objectMap.keySet();
        // The keys are copied into an array before the loop runs, so it never iterates the event's
        // live key set.
        String[] aKeys = (String[]) loiKeys.toArray(new String[loiKeys.size()]);  
        for (int iKey=0;iKey<aKeys.length;iKey++) {
        	Object obj = objectMap.get(aKeys[iKey]);
        	if (obj!=null)
        		m_loiMap.remove(aKeys[iKey]);
        }
    }
 
    private class LogicalObjectFactoryListener implements MdFactoryListener {
    	    	
		/**
		 * For created objects, only keys whose mapped type is null are looked up and cached;
		 * entries that carry a type are skipped.
		 */
		public void MdObjectsCreated(MdFactoryEvent ev) {
		      Map eventMap = ev.getObjectMap();
		      Set eventKeys = eventMap.keySet();  
		      String[]  keysArray = (String[]) eventKeys.toArray(new String[eventKeys.size()]);  		      
		      for (int iKey=0;iKey<keysArray.length;iKey++) {
		      	  String objType = (String)eventMap.get(keysArray[iKey]);
		      	  if (objType==null) {
		      		  Root JomaObjectFromMap = null;
		      		  try {
			      		  // Passes the null objType and takes the first returned object. Each
			      		  // failure is shown as a message, and the remaining keys are still
			      		  // processed.
			      		  JomaObjectFromMap = (Root)Workspace.getMdFactory().getOMIUtil().getMetadataObjects(keysArray[iKey], objType).get(0);
			      		  LogicalObjectInterface loi = Factory.getInstance().getObject(JomaObjectFromMap);
			      		  m_loiMap.put(keysArray[iKey], loi);
			      	  } catch (RemoteException re) {
			      		  MessageUtil.displayMessage(re.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
			      	  } catch (MdException me) {
			      		  MessageUtil.displayMessage(me.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);			      		
			      	  } catch (LogicalTypeException le) {
			      		  MessageUtil.displayMessage(le.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);			      		
			      	  }
		      	  	
		      	  }
		      }
		}
 		
		public void MdObjectsModified(MdFactoryEvent ev) {
			updateMapForModifiedOrDeletedObjects(ev.getObjectMap());
		}
 		
		public void MdObjectsDeleted(MdFactoryEvent ev) {
			updateMapForModifiedOrDeletedObjects(ev.getObjectMap());
		}					
    }  
}
