/* Stand-in for the user service of the platform (in memory): a signed-in user. */
package com.ralnoro.services.user;

import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.session.SessionContextInterface;

/**
 * A user of the platform with the metadata server that authenticated them. The stand-in does not
 * check passwords: whoever the user service is given is taken as signed in.
 */
public class UserContext implements UserContextInterface {
    public static final String DEFAULT_DOMAIN = "DefaultAuth";

    private final String _name;
    private final String _password;
    private final String _domain;
    private final OMIServer _server;
    private SessionContextInterface _session;
    private boolean _destroyed;
    private Object _callbackHandler;

    public UserContext(String name, String password, String domain) throws java.rmi.RemoteException {
        _name = name;
        _password = password;
        _domain = domain == null || domain.length() == 0 ? DEFAULT_DOMAIN : domain;
        _server = new OMIServer(OMIServer.DEFAULT_NAME, this);
    }

    /** The name of the user's Person: an internal account (name@saspw) is the account of the Person of that name. */
    public String getName() { return _name.endsWith("@saspw") ? _name.substring(0, _name.length() - "@saspw".length()) : _name; }

    public String getKey() { return _domain + "/" + _name; }

    public String getResolvedUserId() { return _name; }

    public ServerInterface getAuthServer() { return _server; }

    public List getServers() {
        List<ServerInterface> l = new ArrayList<ServerInterface>();
        l.add(_server);
        return l;
    }

    public List getIdentities() {
        List<UserIdentityInterface> l = new ArrayList<UserIdentityInterface>();
        l.add(new UserIdentity(_name, _password, _domain, true));
        return l;
    }

    /** The user's identity in a domain: the same login everywhere, primary in the user's own domain. */
    public UserIdentityInterface getIdentityByDomain(String domain) {
        return new UserIdentity(_name, _password, domain, _domain.equals(domain));
    }

    public String getIdentitiesByDomain(String domain, boolean includePassword, String separator) {
        UserIdentityInterface id = getIdentityByDomain(domain);
        return includePassword ? id.getPrincipal() + (separator == null ? "" : separator) + id.getCredential() : String.valueOf(id.getPrincipal());
    }

    /** The Person of the metadata server whose name is the user's, or null. */
    public IdentityInterface getPerson() throws java.rmi.RemoteException {
        try {
            List found = _server.search("Person[@Name='" + getName().replace("'", "") + "']");
            return found.isEmpty() ? null : (IdentityInterface) found.get(0);
        } catch (ServiceException e) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public SessionContextInterface getSessionContext() { return _session; }

    public void setSessionContext(SessionContextInterface session) { _session = session; }

    public List<RepositoryInterface> getRepositories() { return _server.getRepositories(false); }

    public RepositoryInterface getRepository(String name) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _server.getRepository(name); }

    public String getAuthRepositoryName() throws ServiceException, java.rmi.RemoteException { return ((com.ralnoro.services.information.OMIServerRepository) _server.getFoundationRepository()).getISName(); }

    /** The application actions of the named software component and whether the user may perform them. */
    public List<ApplicationAuthorization> getActions(String componentName) throws RemoteException, ServiceException {
        List<ApplicationAuthorization> out = new ArrayList<ApplicationAuthorization>();
        for (Object o : _server.search("SoftwareComponent[@Name='" + componentName.replace("'", "") + "']")) {
            out.addAll(_server.getApplicationActionsAuthorizations((com.ralnoro.services.information.metadata.SoftwareComponentInterface) o));
        }
        return out;
    }

    /** The named actions, by action identifier, that the user may perform. */
    public Map<String, ApplicationAuthorization> getGrantedApplicationActions(String[] actionIds) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        Map<String, ApplicationAuthorization> out = new LinkedHashMap<String, ApplicationAuthorization>();
        for (String id : actionIds) {
            for (Object o : _server.search("ApplicationAction[@ActionIdentifier='" + id.replace("'", "") + "']")) {
                Root a = ((com.ralnoro.services.information.metadata.MetadataInterface) o).getRepositoryEntity();
                String aid = a.mdAttr("ActionIdentifier");
                boolean granted = _server.isAuthorized(this, ((com.ralnoro.services.information.metadata.MetadataInterface) o).getIdentifier(), "Execute");
                if (granted) out.put(aid, new ApplicationAuthorization(aid, a.mdAttr("Name"), true));
            }
        }
        return out;
    }

    public Locale getLocale() { return LocaleHolder.getLocale(); }

    public void setChallengeCallbackHandler(Object handler) { _callbackHandler = handler; }

    public Object getChallengeCallbackHandler() { return _callbackHandler; }

    /** The user's name, password and domain, for handing the user on to another process. */
    public Object toByteArray() throws ServiceException {
        try {
            return (_name + "\n" + (_password == null ? "" : _password) + "\n" + _domain).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ServiceException(e);
        }
    }

    public void destroy() throws java.rmi.RemoteException {
        _server.destroy();
        _destroyed = true;
        UserService.forget(this);
    }

    public boolean isDestroyed() { return _destroyed; }
}
