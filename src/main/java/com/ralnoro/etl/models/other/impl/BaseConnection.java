/*
 * Models a connection stored in a metadata repository. It holds protocols, authentication type,
 * host, port, service, user id, password, authentication domain, option properties and named
 * property sets. Most string and port setters share one pattern: they skip unchanged values,
 * record an undoable edit when undo is supported, assign the field and fire a model-changed event;
 * each undo class replays through the same setter. loadFromOMR copies fields from the repository
 * Connection, fills the credentials from the workspace login for its domain, and rebuilds the
 * options and property-set collections; saveToOMR writes back only the three protocol fields.
 * getUserIdPasswordString turns the credentials into a parameter string.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.other.IConnection;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.connection.ConnectionManager;

import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

public class BaseConnection
    extends AbstractPersistableObject
    implements IConnection {

    /**
    * Handles initializing the instance and set elements.
    *
    * @param   sID             the object's assigned id
    * @param   model           the object's underlying model
    **/
    public BaseConnection(String sID, IModel model) {
       super(sID, model);
    }

    private IServer m_server;
    /**
     * Sets the server for this connection.
     * @param server
     */
    public void setServer(IServer server) {

        // Compares references, not equals, so a distinct but equal server object still replaces
        // the current one; unlike the other setters, this records no undo edit and fires no event.
        if (m_server == server)
            return;

        m_server = server;

    }

    /**
     * Gets the server for this connection.
     */
    public IServer getServer() {
        return m_server;
    }


    /** The currently selected userId */
    private String m_userid                = ""; //$NON-NLS-1$
    /**
     * Starts as the empty string, so getUserIdPasswordString sees a length of zero until a user id
     * is set.
     */
    public String getUserid()               { return m_userid; }

    public void setUserId(String userid) {

        // Returning on an equal value means setting the same user id twice records no second undo
        // edit and fires no second event.
        if (m_userid.equals(userid))
            return;

        // The edit captures the old value before the field is overwritten, which is what lets undo
        // restore it.
        if (isUndoSupported())
            undoableEditHappened(new UserIdUndoable(m_userid, userid));

        m_userid = userid;

        // Fired after the assignment, so listeners that read getUserid() see the new value.
        fireModelChangedEvent("IConnection:UserIDChanged", null); //$NON-NLS-1$
   }

    /**
     * Undo and redo call setUserId rather than writing the field, so listeners get the same
     * UserIDChanged event as for a direct edit.
     */
    private class UserIdUndoable extends AbstractUndoableEdit {

       private String m_UserIdOld;
       private String m_UserIdNew;

       public UserIdUndoable(String UserIdOld, String UserIdNew) {
          m_UserIdOld = UserIdOld;
          m_UserIdNew = UserIdNew;
       }

       public void undo() {
          super.undo();
          setUserId(m_UserIdOld);
       }

       public void redo() {
          super.redo();
          setUserId(m_UserIdNew);
       }
    }

    /** The password */
    private String m_password = ""; //$NON-NLS-1$
    public String getPassword()              { return m_password; }

    /**
     * Has no initial value, unlike the other string fields, so it starts as null.
     */
    private String m_authDomain;

    /**
     * Gets the authentication domain.
     * @return The authentication domain
     */
    public String getAuthDomain() {
        return m_authDomain;
    }

    public void setAuthDomain( String domain ) {

        // Goes through ObjectComparator.isEqual rather than equals because m_authDomain can be
        // null; this setter records no undo edit and fires no event.
        if ( ObjectComparator.isEqual( m_authDomain, domain ) )
            return;

        m_authDomain = domain;
    }

    public void setPassword(String password) {

        // Same pattern as setUserId: an equal value returns before any undo edit or
        // PasswordChanged event.
        if (m_password.equals(password))
            return;

        if (isUndoSupported())
            undoableEditHappened(new PasswordUndoable(m_password, password));

        m_password = password;

        fireModelChangedEvent("IConnection:PasswordChanged", null); //$NON-NLS-1$
   }

    /**
     * Replays through setPassword, so undo and redo fire PasswordChanged like a direct edit.
     */
    private class PasswordUndoable extends AbstractUndoableEdit {

       private String m_PasswordOld;
       private String m_PasswordNew;

       public PasswordUndoable(String PasswordOld, String PasswordNew) {
          m_PasswordOld = PasswordOld;
          m_PasswordNew = PasswordNew;
       }

       public void undo() {
          super.undo();
          setPassword(m_PasswordOld);
       }

       public void redo() {
          super.redo();
          setPassword(m_PasswordNew);
       }
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.other.IConnection#getEncodedPassword()
     */
    public String getEncodedPassword() {
        // The value to encode comes from the getter, so a subclass override of getPassword changes
        // what is encoded.
        String password = getPassword();
        try {
            // The first argument is a fixed scheme label passed through to
            // SasPasswordString.encode; on success the encoded form replaces the plain value.
            password = SasPasswordString.encode("sas002",password); //$NON-NLS-1$
        } catch (SasPasswordEncodingException spee) {}
        // If encoding throws SasPasswordEncodingException, the exception is dropped and the
        // unencoded password is returned.
        return password;
    }



    /** The connection application protocol */
    private String m_applicationProtocol   = ""; //$NON-NLS-1$
    public String getApplicationProtocol()  { return m_applicationProtocol; }
    public void setApplicationProtocol(String applicationProtocol) {

        // An equal value returns early with no undo edit or ApplicationProtocolChanged event.
        if (m_applicationProtocol.equals(applicationProtocol))
            return;

        if (isUndoSupported())
            undoableEditHappened(new ApplicationProtocolUndoable(m_applicationProtocol, applicationProtocol));

        m_applicationProtocol = applicationProtocol;

        fireModelChangedEvent("IConnection:ApplicationProtocolChanged", null); //$NON-NLS-1$
   }

    private class ApplicationProtocolUndoable extends AbstractUndoableEdit {

       private String m_ApplicationProtocolOld;
       private String m_ApplicationProtocolNew;

       public ApplicationProtocolUndoable(String ApplicationProtocolOld, String ApplicationProtocolNew) {
          m_ApplicationProtocolOld = ApplicationProtocolOld;
          m_ApplicationProtocolNew = ApplicationProtocolNew;
       }

       public void undo() {
          super.undo();
          setApplicationProtocol(m_ApplicationProtocolOld);
       }

       public void redo() {
          super.redo();
          setApplicationProtocol(m_ApplicationProtocolNew);
       }
    }

    /** The connection authentication type */
    private String m_authenticationType    = ""; //$NON-NLS-1$
    public String getAuthenticationType()   { return m_authenticationType; }
    public void setAuthenticationType(String authenticationType) {

        // The authentication type is later compared with "none", ignoring case, by
        // getUserIdPasswordString; setting it here changes what that method returns.
        if (m_authenticationType.equals(authenticationType))
            return;

        if (isUndoSupported())
            undoableEditHappened(new AuthenticationTypeUndoable(m_authenticationType, authenticationType));

        m_authenticationType = authenticationType;

        fireModelChangedEvent("IConnection:AuthenticationTypeChanged", null); //$NON-NLS-1$
   }

    private class AuthenticationTypeUndoable extends AbstractUndoableEdit {

       private String m_AuthenticationTypeOld;
       private String m_AuthenticationTypeNew;

       public AuthenticationTypeUndoable(String AuthenticationTypeOld, String AuthenticationTypeNew) {
          m_AuthenticationTypeOld = AuthenticationTypeOld;
          m_AuthenticationTypeNew = AuthenticationTypeNew;
       }

       public void undo() {
          super.undo();
          setAuthenticationType(m_AuthenticationTypeOld);
       }

       public void redo() {
          super.redo();
          setAuthenticationType(m_AuthenticationTypeNew);
       }
    }

    /** The connection communication protocol */
    private String m_communicationProtocol = ""; //$NON-NLS-1$
    public String getCommunicationProtocol() { return m_communicationProtocol; }
    public void setCommunicationProtocol(String communicationProtocol) {

        // An equal value returns early with no undo edit or CommunicationProtocolChanged event.
        if (m_communicationProtocol.equals(communicationProtocol))
            return;

        if (isUndoSupported())
            undoableEditHappened(new CommunicationProtocolUndoable(m_communicationProtocol, communicationProtocol));

        m_communicationProtocol = communicationProtocol;

        fireModelChangedEvent("IConnection:CommunicationProtocolChanged", null); //$NON-NLS-1$
   }

    private class CommunicationProtocolUndoable extends AbstractUndoableEdit {

       private String m_CommunicationProtocolOld;
       private String m_CommunicationProtocolNew;

       public CommunicationProtocolUndoable(String CommunicationProtocolOld, String CommunicationProtocolNew) {
          m_CommunicationProtocolOld = CommunicationProtocolOld;
          m_CommunicationProtocolNew = CommunicationProtocolNew;
       }

       public void undo() {
          super.undo();
          setCommunicationProtocol(m_CommunicationProtocolOld);
       }

       public void redo() {
          super.redo();
          setCommunicationProtocol(m_CommunicationProtocolNew);
       }
    }

    /** The connection port */
    private int m_port                  = -1;
    /**
     * Starts at -1 until a port is set.
     */
    public int getPort()                   { return m_port; }
    public void setPort(int port) {

        // Ints compare by value, so setting the current port again records no edit and fires no
        // event.
        if (port == m_port)
            return;

        if (isUndoSupported())
            undoableEditHappened(new PortUndoable(m_port, port));

        m_port = port;

        fireModelChangedEvent("IConnection:PortChanged", null); //$NON-NLS-1$
   }

    /**
     * Holds both ports as ints; undo and redo replay them through setPort.
     */
    private class PortUndoable extends AbstractUndoableEdit {

       private int m_PortOld;
       private int m_PortNew;

       public PortUndoable(int PortOld, int PortNew) {
          m_PortOld = PortOld;
          m_PortNew = PortNew;
       }

       public void undo() {
          super.undo();
          setPort(m_PortOld);
       }

       public void redo() {
          super.redo();
          setPort(m_PortNew);
       }
    }

    /** The connection host name */
    private String m_hostName              = ""; //$NON-NLS-1$
    public String getHostName()             { return m_hostName; }
    public void setHostName(String hostName) {

        // An equal value returns early with no undo edit or HostNameChanged event.
        if (m_hostName.equals(hostName))
            return;

        if (isUndoSupported())
            undoableEditHappened(new HostNameUndoable(m_hostName, hostName));

        m_hostName = hostName;

        fireModelChangedEvent("IConnection:HostNameChanged", null); //$NON-NLS-1$
   }

    private class HostNameUndoable extends AbstractUndoableEdit {

       private String m_HostNameOld;
       private String m_HostNameNew;

       public HostNameUndoable(String HostNameOld, String HostNameNew) {
          m_HostNameOld = HostNameOld;
          m_HostNameNew = HostNameNew;
       }

       public void undo() {
          super.undo();
          setHostName(m_HostNameOld);
       }

       public void redo() {
          super.redo();
          setHostName(m_HostNameNew);
       }
    }

    /** The service */
    private String m_service                = ""; //$NON-NLS-1$
    public String getService()              { return m_service; }
    public void setService(String service) {

        // An equal value returns early with no undo edit or ServiceChanged event.
        if (m_service.equals(service))
            return;

        if (isUndoSupported())
            undoableEditHappened(new ServiceUndoable(m_service, service));

        m_service = service;

        fireModelChangedEvent("IConnection:ServiceChanged", null); //$NON-NLS-1$
   }

    private class ServiceUndoable extends AbstractUndoableEdit {

       private String m_ServiceOld;
       private String m_ServiceNew;

       public ServiceUndoable(String ServiceOld, String ServiceNew) {
          m_ServiceOld = ServiceOld;
          m_ServiceNew = ServiceNew;
       }

       public void undo() {
          super.undo();
          setService(m_ServiceOld);
       }

       public void redo() {
          super.redo();
          setService(m_ServiceNew);
       }
    }


    public void saveToOMR(OMRAdapter omr)
         throws MdException, RemoteException {

        // Skips the whole save, including super.saveToOMR, when neither this object nor its
        // superclass state reports a change.
        if (!isChanged())
            return;

        super.saveToOMR(omr);

        // Casts the repository object acquired for this model object, which is expected to be a
        // Connection.
        Connection mdoSC = (Connection) omr.acquireOMRObject(this);


        // Only the three protocol fields are written back here; host, port, service, credentials,
        // options and property sets are not.
        mdoSC.setCommunicationProtocol(getCommunicationProtocol());
        mdoSC.setAuthenticationType(getAuthenticationType());
        mdoSC.setApplicationProtocol(getApplicationProtocol());

        // Clearing the flag after writing makes a second save without edits return at the
        // isChanged check.
        setChanged(false);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralnoro.etl.models.impl.AbstractModelObject#getOMRCheckOutTemplateMap()
     */
    public Map getOMRCheckOutTemplateMap() {

        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralnoro.etl.models.impl.AbstractModelObject#getOMRCopyTemplateMap()
     */
    public Map getOMRCopyTemplateMap() {

        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralnoro.etl.models.impl.AbstractModelObject#getOMRExportTemplateMap()
     */
    public Map getOMRExportTemplateMap() {

        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralnoro.etl.models.impl.AbstractObject#getOMRType()
     */
    public String getOMRType() {

        return "Connection"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralnoro.etl.models.impl.AbstractPersistableObject#loadFromOMR(com.
     *      sas.etl.models.impl.OMRAdapter)
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {

        super.loadFromOMR(omr);

        Connection mdoSC = (Connection) omr.acquireOMRObject(this);


        // These three assignments write the fields directly, bypassing the setters, so they record
        // no undo edits and fire no events during a load.
        m_applicationProtocol = mdoSC.getApplicationProtocol();
        m_authenticationType = mdoSC.getAuthenticationType();
        m_communicationProtocol = mdoSC.getCommunicationProtocol();

        // With no domain, the user id, password and authentication domain keep whatever values
        // they already had.
        AuthenticationDomain dom = mdoSC.getDomain();
        if (dom != null) {
            ConnectionManager cManager = Workspace.getWorkspace().getConnectionManager();

            // Looks up a stored login by the domain name through the workspace connection manager
            // and casts the result to PasswordAuthentication.
            PasswordAuthentication pw = (PasswordAuthentication) cManager.getLogin(dom.getName());
            if (pw != null) {
                // Unlike the protocol fields, credentials go through the setters, so a load can
                // record undo edits and fire UserIDChanged and PasswordChanged events.
                setUserId(pw.getUserName());
                // PasswordAuthentication hands back the password as a char array, which is turned
                // into a String here.
                setPassword(new String(pw.getPassword()));
            }
            // Set whether or not a login was found, so the domain name is kept even when no
            // credentials are stored for it.
            setAuthDomain( dom.getName() );
        }

        // Cleared before refilling so that repeated loads replace the options instead of appending
        // to them.
        m_options.clear();
        List connectionOptions = mdoSC.getProperties();
        for (int sizeCOptions = connectionOptions.size(), i=0; i<sizeCOptions; i++) {
            Property prop = ((Property)connectionOptions.get(i));
            // Each repository Property is mapped to its model object through the adapter, keeping
            // the repository order.
            IPersistableObject p = (IPersistableObject) omr.acquireObject(prop);
            m_options.add(p);
        }

        // Rebuilt from scratch on each load; two property sets with the same name leave only the
        // later list under that key.
        m_propertySetProperties.clear();
        List propertySets = mdoSC.getPropertySets();
        PropertySet[] propertySetsArray = (PropertySet[])propertySets.toArray(new PropertySet[propertySets.size()]);
        for (PropertySet pSet : propertySetsArray) {
            String name = pSet.getPropertySetName();
            List<IProperty> lst = new ArrayList<IProperty>();
            // Each set's properties are converted to model IProperty objects in repository order.
            Property[] props = (Property[])pSet.getSetProperties().toArray(new Property[pSet.getSetProperties().size()]);
            for(Property prop : props) {
                IProperty p = (IProperty) omr.acquireObject(prop);
                lst.add(p);
            }
            m_propertySetProperties.put(name, lst);
        }
    }

    /**
     * Filled only by loadFromOMR; getOptionsList exposes this same list, so callers that change it
     * change the connection's options.
     */
    private List m_options = new ArrayList();
    /**
     * Maps a property set name to the model properties of that set.
     */
    private Map<String, List<IProperty>> m_propertySetProperties = new HashMap<String, List<IProperty>>();

    /**
     *  Finds the property with the given name in the given property set.  If
     *  the property set name doesn't exist or the property doesn't exist return null.
     */
    public IProperty findPropertyInPropertySet(String propertySetName, String propertyName) {
        // A name absent from the map returns null, not an empty result.
        if (!m_propertySetProperties.containsKey(propertySetName))
            return null;

        List<IProperty> lst = m_propertySetProperties.get(propertySetName);
        // Returns the first property whose name matches exactly, case-sensitive; later duplicates
        // are never reached.
        for (IProperty property:lst) {
            if (property.getPropertyName().equals(propertyName))
                return property;
        }

        return null;
    }

    /**
     * Gets all property set properties for a given property set name.  If
     * the property set name doesn't exist return null.
     */
    public IProperty[] getPropertiesInPropertySet(String propertySetName) {
        if (!m_propertySetProperties.containsKey(propertySetName))
            return null;

        // A key that is present but mapped to null also yields null.
        List lst = (List)m_propertySetProperties.get(propertySetName);
        if (lst == null)
            return null;

        return (IProperty[])lst.toArray(new IProperty[lst.size()]);
    }

    /** The options for this connection. */
    public List getOptionsList() { return m_options; }
    public IProperty[] getOptions() {
    	// Builds a new array on each call from the options list.
    	return (IProperty [])getOptionsList().toArray(new IProperty[getOptionsList().size()]);
    }

    /**
     * Gets the servers property with the given property name.
     * @param propertyName The property name to find
     * @return a IProperty property
     */
    public IProperty getProperty(String propertyName) {
        // Searches only the connection options, not the property sets, and returns the first
        // exact-name match or null.
        IProperty[] props = getOptions();
        for (int i=0; i<props.length; i++) {
            if (props[i].getPropertyName().equals(propertyName))
                return props[i];
        }
        return null;
    }

    protected boolean isEncodingPasswords() {
        // Reads a boolean from the workspace application defaults, falling back to false when the
        // entry is absent.
        return Workspace.getWorkspace().getAppDefaultsFile().getPropertyBoolean("Workspace.EncodePasswords", false); //$NON-NLS-1$
    }

    /** Returns the userid and password as a parameter string.
     * @param useAuthDomain whether to use the authentication domain instead of userid and password
     * @param encodePasswords whether to encode the password
     * @return String of USER/PASS or empty string of auth type is none
     */
    public String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords) {
        // Delegates with the default labels, so user id u1 and password p1 give " user='u1'
        // pass='p1'".
        return getUserIdPasswordString(useAuthDomain, encodePasswords, "user", "pass"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** Returns the userid and password as a parameter string
     * @param useAuthDomain whether to use the authentication domain instead of userid and password
     * @param encodePasswords whether to encode the password
     * @return String of USERID=userid PASSWORD_PARAMETER=password or empty string if auth type is none
     */
    public String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords, String userLabel, String passwordLabel) {

        // When the authentication type is "none" in any letter case, the result is empty
        // regardless of useAuthDomain; a null type does not take this branch.
        String sAuthType = getAuthenticationType();
        if (sAuthType != null && sAuthType.equalsIgnoreCase("none")) //$NON-NLS-1$
            return ""; //$NON-NLS-1$

        StringBuffer options = new StringBuffer();

        if (!useAuthDomain) {
            String userid = getUserid();
            // An empty user id emits nothing at all, so the password is left out too, even when
            // one is set.
            if (userid.length() > 0)
                options
                    .append(" ") //$NON-NLS-1$
                    .append(userLabel)
                    .append("='") //$NON-NLS-1$
                    .append(getUserid())
                    .append("' ") //$NON-NLS-1$
                    .append(passwordLabel)
                    .append("='") //$NON-NLS-1$
                    .append(encodePasswords?getEncodedPassword() : getPassword())
                    .append("'") //$NON-NLS-1$
                    ;
        } else {
            // For example, domain D1 gives " AuthDomain=\"D1\""; a null or empty domain leaves the
            // result empty.
            String authDomain = getAuthDomain();
            if (authDomain != null && authDomain.length() > 0)
                options.append(" AuthDomain=\"").append(authDomain).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Every part starts with a leading space, so callers can append the result directly after
        // other options.
        return options.toString();
    }
 }
