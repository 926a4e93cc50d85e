package com.ralnoro.analytics.crm.diagnostics.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Singleton pattern implementation of the Factory to access DiagnosticsBean
 * instances. The Factory is thread safe for each Client VM. It supports both
 * local in-webapp and non-web-container RemoteInterface instantiation of the
 * SessionFactory object, using the default BusinessInterfaceFactory
 * functionality.
 */
public class DiagnosticsFactory extends BusinessInterfaceFactory {

    /**
     * Created lazily by getInstance(); stays null until the first call and is never reset
     * afterwards.
     */
    private static DiagnosticsFactory _singleton = null;

    private DiagnosticsFactory() {
        // Defeat instantiation; enforce use of singleton single-point-of-access
        // (Factory.getInstance())
    }

    /**
     * Synchronized method for retrieving the (single) instance of the Factory
     *
     * @return Factory - the single instance of the Factory
     */
    public static synchronized DiagnosticsFactory getInstance() {

        // The check and the assignment happen under the class lock, so concurrent first callers
        // cannot create two instances.
        if (_singleton == null) {
            _singleton = new DiagnosticsFactory();
        }
        return _singleton;
    }

    /**
     * Method to implement and serve a BusinessInterface Implementation instance
     *
     * @param maUser
     *            - non-null MAUser that identifies the end user for which this
     *            BusinessInterface is being instantiated
     * @return DiagnosticsInterface - a BusinessInterface instance that
     *         encapsulates the diagnostics functionality exposed by
     *         DiagnosticsBean
     */
    @Override
    public synchronized DiagnosticsInterface getBusinessInterfaceImpl(MAUser maUser) throws ApplicationException, RemoteException {
        // A null props table is passed on, so both overloads share one lookup path and behave the
        // same.
        return getBusinessInterfaceImpl(maUser, null);
    }

    /**
     * Method to implement and serve a BusinessInterface Implementation instance
     *
     * @param maUser
     *            - non-null MAUser that identifies the end user for which this
     *            BusinessInterface is being instantiated
     * @param props
     *            - Properties hash table; may be null
     * @return DiagnosticsInterface - a BusinessInterface instance that
     *         encapsulates the diagnostics functionality exposed by
     *         DiagnosticsBean
     */
    @Override
    public synchronized DiagnosticsInterface getBusinessInterfaceImpl(MAUser maUser, Hashtable props) throws ApplicationException, RemoteException {

        // Stays null only when the superclass returns null for the remote path; the cast below
        // passes a null through unchanged.
        DiagnosticsInterface dfif = null;

        // attempt retrieval from current Web Application using abstract
        // superclass's functionality
        Object objFromWebApp = getBusinessInterfaceFromWebApp("getDiagnosticsBean");

        // WebApp-based Client with available local Server
        if (objFromWebApp != null) {
            // The web application is expected to hand back a DiagnosticsInterface; any other type
            // fails here with a ClassCastException.
            dfif = (DiagnosticsInterface) objFromWebApp;
        }

        // Standalone RMI-based Client with non-resident Server
        else {
            // first, let the superclass functionality set up the
            // _ContextProperties object
            _factoryName = "DiagnosticsFactory";

            // _factoryName has to be set before this call because the superclass reads it while
            // building the remote context.
            dfif = (DiagnosticsInterface) super.getBusinessInterfaceImpl(maUser, props);

        }// endif-else: whether this is a webapp client with local server

        // The caller gets either the in-webapp bean or the remote proxy; both satisfy the same
        // interface.
        return dfif;

    }// end of method getBusinessInterfaceImpl()

}// end of class DiagnosticsFactory
