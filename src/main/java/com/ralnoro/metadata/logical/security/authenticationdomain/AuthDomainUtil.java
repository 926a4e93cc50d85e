package com.ralnoro.metadata.logical.security.authenticationdomain;

import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers that resolve authentication domain connection points during promotion.
 */
public class AuthDomainUtil {

	private AuthDomainUtil() {
	}
	
	/**
	 * Creates an Authentication Domain.
	 * @param repo - RepositoryInterface
	 * @param cp - ConnectionPointInterface
	 * @return {@link com.ralnoro.metadata.remote.AuthenticationDomain}
	 * @throws ServiceException
	 * @throws RemoteException
	 * @throws MdException
	 */
	public static AuthenticationDomain createAuthDomain(RepositoryInterface repo, ConnectionPointInterface cp) 
		throws ServiceException, RemoteException, MdException {
		
		// The repository must be an OMIRepositoryInterface, or the cast fails; the domain is
		// created with the connection point's name and public type.
		AuthenticationDomain authDomain = (AuthenticationDomain)
			(
			(OMIRepositoryInterface)repo)
			.createMetadata(cp.getName(), 
			cp.getPublicType());

		authDomain.setDesc(cp.getDescription());
		authDomain.setPublicType(cp.getPublicType());
		// Stamps the domain with AuthDomain's current usage version so it is read as compatible.
		authDomain.setUsageVersion(AuthDomain.CURRENT_VERSION.encode());

		// Writes all attributes at once, so the returned domain already exists in the repository.
		authDomain.updateMetadataAll();
		return authDomain;
	}
	
	/**
	 * Resolves the target of each authentication domain connection point that has none.
	 * If an Authentication Domain with the same name already exists its identifier is used,
	 * otherwise a new Authentication Domain is created. Each resolved 
	 * ConnectionPointInterface is added to the passed in List.
	 * @param connections  - List
	 * @param connectionManager - ConnectionManagerInterface
	 * @param server  - ServerInterface
	 * @param repo - RepositoryInterface
	 * @param logger  - Log
	 */
	public static void updateAuthDomainConnectionPoint(
		List connections, ConnectionManagerInterface connectionManager, 
		ServerInterface server, RepositoryInterface repo, Log logger) {

		List<ConnectionPointInterface> listConnectionPoint = null;
		
		listConnectionPoint = connectionManager.getConnections(ConnectionObjectType.MetadataType, "AuthenticationDomain");
		PublicObjectInterface object = null;
		String objectId = null;
		ConnectionPointInterface cp = null;
		AuthenticationDomain authDomain = null;


		// The first failure is logged as a warning and ends the loop, leaving later connection
		// points unresolved.
		try {
			Iterator<ConnectionPointInterface> itr = listConnectionPoint.iterator();
			while (itr.hasNext()) {
				cp = itr.next();

				if (null == cp.getTargetID()) {
					// An existing domain with the same name is reused, so no duplicate is created.
					object = searchByName(cp.getName(), cp.getMetadataType(), server);

					if (null == object) {
						// pattern look up didn't find a match, need to create one.
						authDomain = AuthDomainUtil.createAuthDomain(
							repo, 
							cp);
						objectId = authDomain.getFQID();
					}
					else {
						objectId = object.getIdentifier();
					}
					
					// set the target object id of the connection point.
					if (null != objectId) {
						cp.setTargetID(objectId); 
						connections.add(cp);
					}
				}
			}
		} catch (RemoteException re) {
			logger.warn(re.getMessage());
		} catch (ServiceException se) {
			logger.warn(se.getMessage());
		} catch (MdException mde) {
			logger.warn(mde.getMessage());
		} catch (Exception e) {
			logger.warn(e.getMessage());
		}
	}

	
	/**
	 * Search the authentication domain by name
	 * @param name - name of the authentication domain
	 * @param type - type of the object
	 * @param server - ServerInterface
	 * @return PublicObjectInterface
	 */
	private static PublicObjectInterface searchByName(String name, String type, ServerInterface server) {
		
		// Matches on Name with operator 0, limited to the given metadata type.
		Filter filter = new Filter("Name", 
				FilterComponent.EQUALS,
				name);
		
		filter.setType(type);
		List<MetadataInterface> domainList = null;
		try {
			// Search failures are treated as no match, which leads the caller to create a new
			// domain.
			domainList = (List<MetadataInterface>)server.search(filter);
		} catch (ServiceException exception) {
		} catch (RemoteException exception) {
		}

		// When several domains share the name, the first one returned is used.
		return domainList != null && domainList.size() > 0  ? domainList.get(0) : null;
	}	
}
