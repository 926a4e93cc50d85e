/*
 * Implements SecurityManagerInterface with fixed, local answers and no server. The
 * name-and-password login overloads chain down to the four-argument form. That form builds an
 * MAUser from the given id, password and domain, with a SID made from an empty string and a
 * business context "test"/"test" rooted at "Marketing Automation\Data". login(userId, clientType)
 * instead uses a fixed password, domain and SID and sets no business context. Lookup and switch
 * methods return null, releaseLocks reports 0, isMidtierRunningLocalServices returns true, and the
 * remaining void methods do nothing.
 */
package com.ralnoro.analytics.crm.security.test;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.persistence.client.LockedObjectConciseInfoDO;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.security.client.SecurityManagerInterface;
import com.ralnoro.analytics.crm.security.client.SessionListItemDO;

import java.rmi.RemoteException;
import java.util.List;

import org.springframework.security.core.context.SecurityContext;

public class SecurityManagerTest implements SecurityManagerInterface {
	public void switchBusinessContext( String bcId, SecurityContext sc ) throws RemoteException, ApplicationException {
	}

	/**
	 * The domain is null on this path.
	 */
	public MAUser login( String userid, String password ) {
		return login( userid, password, null );
	}
	
	public MAUser login( String userid, String password, String domain ) {
		// clientType becomes 0, but the four-argument form never reads it anyway.
		return login( userid, password, domain, 0 );
	}
	
	/**
	 * The user id is passed both as the first and the third constructor argument, and the fourth
	 * and sixth arguments are the given password and an empty SID.
	 */
	public MAUser login( String userid, String password, String domain, int clientType ) {
		MAUser user = new MAUser( userid, null, userid, password, domain,
					new SID(""), null );
		BusinessContextDO bcx = new BusinessContextDO("test","test");
		bcx.setRootDataFolderPath( "Marketing Automation\\Data");
		user.setBusinessContext( bcx );
		return user;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.security.client.SecurityManagerInterface#login(java.lang.String, java.lang.String, java.lang.String, int, org.springframework.security.core.context.SecurityContext)
	 */
	@Override
	public MAUser login( String userid, String password, String domain, int clientType, SecurityContext sc ) {
		// Repeats the four-argument body and ignores sc, so any change to the built user must be
		// made in both places.
		MAUser user = new MAUser( userid, null, userid, password, domain,
				new SID(""), null );
	BusinessContextDO bcx = new BusinessContextDO("test","test");
	bcx.setRootDataFolderPath( "Marketing Automation\\Data");
	user.setBusinessContext( bcx );
	return user;
	}

	@Override
	public MAUser login(final SID sid) throws ApplicationException {
		// A session of the stand-alone implementation is named by its user's id, as the campaign
		// server hands it out (MAConfigProxy.getSID): the user of the session is logged in.
		return login( sid.asString(), null );
	}
	
	@Override
	public void bootstrap() throws ApplicationException {
	}

	@Override
	public void logout(SID sid) {
	}

	@Override
	public List getAssignedBusinessContexts(SID sid)
			throws ApplicationException {
		// Returns null rather than an empty list, so callers must check before iterating; the same
		// holds for every list-returning method below.
		return null;
	}

	@Override
	public MAUser switchBusinessContext(SID sid, String bctxName) {
		return null;
	}

	@Override
	public MAUser switchToSystemDefaultBusinessContext(SID sid) {
		return null;
	}

	@Override
	public MAUser switchBusinessContextByName(SID sid, String bctxName)
			throws ApplicationException {
		return null;
	}

	@Override
	public List getSessionListing(SID sid) throws ApplicationException {
		return null;
	}

	@Override
	public List<SessionListItemDO> getSessionListItems(List<String> filterIds)
			throws ApplicationException {
		return null;
	}

	@Override
	public List getGroupsForUser(SID sid, String userid)
			throws RemoteException, ApplicationException {
		return null;
	}

	@Override
	public void refreshEnvironment() throws RemoteException {

	}

	@Override
	public void refreshEnvironmentData() throws ApplicationException {
	}

	public boolean isMidtierRunningLocalServices() throws RemoteException, ApplicationException
	{
		// Always reports true, whatever the environment.
		return true;
	}

	@Override
	public List getLocks(SID sid) throws ApplicationException {
		return null;
	}

	@Override
	public void releaseLock(SID sid, LockedObjectConciseInfoDO lockedObjConcise)
			throws ApplicationException {
	}

	@Override
	public MAUser login(String userId, int clientType) throws RemoteException,
			ApplicationException {
		// Unlike the other login overloads, this user gets no business context, and the given
		// clientType is not used.
		MAUser user = new MAUser( userId, null, userId, "password", "AuthDomain",
				new SID("junit dude"), null );
		return user;
	}

	@Override
	public MAUser switchBusinessContextByFolderPath(SID sid, String folderPath)
			throws RemoteException, ApplicationException {
		return null;
	}

	@Override
	public void logout(SecurityContext sc) throws ApplicationException {
		// Do nothing (junit, stand alone)
	}

	@Override
	public void touch(SID sid) throws ApplicationException, RemoteException {
	}

	@Override
	public MAUser getMAUser(SecurityContext sc) throws ApplicationException {
		// Gives no user for any security context, unlike the login methods.
		return null;
	}

    @Override
    public void logoutByAdministrator(String sharedKey)
        throws ApplicationException {
        // do nothing
        
    }

	@Override
	public int releaseLocks(SID sid,
			List<LockedObjectConciseInfoDO> lockedObjConcises)
			throws ApplicationException {
		// Reports 0 released locks whatever the size of the list, and nothing is removed.
		return 0;
	}

	@Override
	public MAUser getMAUser() throws ApplicationException {
		return null;
	}
}
