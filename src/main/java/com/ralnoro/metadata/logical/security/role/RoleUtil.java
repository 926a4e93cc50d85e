package com.ralnoro.metadata.logical.security.role;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;

import java.rmi.RemoteException;
import java.util.List;

public class RoleUtil
{	
	/** Template for Identity Group dependencies, mostly ACE's */
	public static final String IDENTITYGROUP_DEPENDENCIES_TEMPLATE = "<Templates><IdentityGroup><AccessControlEntries/></IdentityGroup><AccessControlEntry><objects/></AccessControlEntry></Templates>";
	
    /**
     * This method will return the IdentityGroup Metadata Object for the Given
     * @param store the store to be used in retrieving the object.
     * @param type the type of metadata object that should be retrieved
     * @param fqid the specific object we want to retrieve
     * @param template The template discribing the dependent objects that we need to retrieve
     * @return the object that we retrieved with all children
     * @throws MdException 
     * @throws RemoteException
     */
    static IdentityGroup getIdentityGroupMetadataObject(MdObjectStore store, String type, String fqid, String template) throws MdException, RemoteException{
    	    
	    // Retrieval flags for the all-depths fetch of the group and its dependents.
	    int options = 268;
	    CMetadata object = store.getFactory().getOMIUtil().getMetadataAllDepths(store, type, fqid, null, null, template, options);
	    return (IdentityGroup)object;
    }


    /**
     * This method will build the Update Statement for the Identity Group to be used when 
     * adding a set of ACE's to the group
     * @param objRole - the role to be updated
     * @param ace - the list of ACE to be added.
     * @return
     * @throws RemoteException 
     */
	public static String generateUpdateXML(IdentityGroup objRole, List ace) throws RemoteException{
		// The update targets the group by its FQID and refers to each ACE by its id.
		String metadataOpen = "<IdentityGroup Id=\"" + objRole.getFQID() + "\">";
		StringBuilder Referances = new StringBuilder();
		
		// Each list element must be a CMetadata; a ClassCastException is thrown otherwise.
		for (int i=0 ;i < ace.size(); i++){
			CMetadata cm = (CMetadata) ace.get(i);
			String objRefs = "<AccessControlEntry objRef=\"" + cm.getId() + "\"/>";
			Referances.append(objRefs);
		}
		// Only the ACE references listed in the request are sent in the AccessControlEntries
		// association, under the Flags value shown.
		String updateString = "<UpdateMetadata><Metadata>"+metadataOpen+"<AccessControlEntries Function=\"Append\">"+Referances+"</AccessControlEntries></IdentityGroup></Metadata><NS>SAS</NS><Flags>268435456</Flags><Options/></UpdateMetadata>";
		return updateString;
	}
}
