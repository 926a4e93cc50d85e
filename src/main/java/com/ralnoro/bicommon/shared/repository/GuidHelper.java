package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A class that attempts to obtain Metadata objects using a GUID string.
 * 
 */
public class GuidHelper {
	//	=======================
	//	 Private Constructor
	//	=======================
	
	/**
	 * Constructor.  This is a utility class, so we don't allow construction.
	 */
	private GuidHelper() {
	}
	
	/**
	 * Fetches the metadata object using a GUID.
	 * 
	 * @param session The session context.
	 * @param theGuid GUID string
	 * @return The fetched metadata object, or null if not found.
	 * @throws ServiceException
	 */
	public static MetadataInterface fetchMetadataUsingGuid(SessionContextInterface session, String theGuid) throws RemoteException, ServiceException {
		MetadataInterface rval = null;
		
		ServerInterface server = session.getUserContext().getAuthServer();
		
		// We will search for the "Object Identifier"

		String template = "<Templates>" +
				"<ExternalIdentity>" +
				"<OwningObject/>" +
				"</ExternalIdentity>" +
				"</Templates>";

		Filter f = new Filter("Identifier",
				0,
				theGuid);
		f.setType("ExternalIdentity");
		f.setOMRFlags(0);
		f.setOMRTemplate(template);		

		List<BrowseMetadata> browseResults = server.browseSearch(f);

		// Each hit is an ExternalIdentity; the template asks the server to include its
		// OwningObject. The first owner that fetches non-null wins, and an empty result list
		// returns null.
		for(BrowseMetadata browse : browseResults) {
			@SuppressWarnings("unchecked")
			List<BrowseMetadata> owningObjects = (List<BrowseMetadata>) browse.get("OwningObject");
			if (owningObjects == null) {
				continue;
			}

			// Only the first owning object of each identity is tried; identities with no
			// OwningObject entry are skipped.
			BrowseMetadata owner = owningObjects.get(0);
			if(owner == null) {
				continue;
			}

			// The fetch key is the owner's repository id and native type joined by a slash.
			rval = server.fetch(owner.getReposId() + "/" + owner.getNativeType());
			if (rval != null) {
				break;
			}			
		}

		return rval;
	}	
}
