/*
 * After a LASR server import, writes a registration service URL into the SIGNER property of each
 * imported server's connection. Each import item gets its own object store. The server is loaded
 * with its source connections and their properties. A deployed component with the fixed name is
 * looked up in the same repository, and its first TCP/IP connection gives the URL. The first
 * connection's SIGNER properties receive it and the server is saved. Failures are logged as
 * warnings and the loop goes on; any failure turns the overall return code from 0 into 4.
 */
package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

public class LASRServerImportListener extends BaseServerImportListener{

    /**
     * Template that loads the server's source connections and, for client connections, their
     * properties, which the SIGNER update needs.
     */
    public static final String LASRSERVER_TEMPLATE = 
        "<Templates>" + 
        "<ServerComponent><SourceConnections/></ServerComponent>" +
        "<SASClientConnection><Properties/></SASClientConnection>" +
        "</Templates>";
    
    /**
     * Matched against property names without regard to case, so "signer" or "Signer" also counts.
     */
    public static final String PROPERTY_SUFFIX_SIGNER = "SIGNER";
    public static final String LASR_DEPLOYEDCOMPONENT = "LASRKeyRegistrationService REST";

    public LASRServerImportListener(TransportableTypeInterface type) {
        super(type);
    }
    
    public Class[] getSubstitutionTypes() {
        return new Class[] { HostSubstitutionType.class, PortSubstitutionType.class, DirectoryPathSubstitutionType.class };
    }
    
    public int updateObjects(ImportOperationInterface op, List importItems) throws MetadataPromotionException {
        int rc;
        boolean restored = setConnectionProperty(op, importItems);
        // Maps the outcome to a return code: 0 when no item raised an exception, including a null
        // or empty list, and 4 when at least one did.
        rc = (restored) ? 0 : 4;

        return rc;
    }
    
    private boolean setConnectionProperty(ImportOperationInterface op, List importItems) {
        // Starts true and is only cleared by a caught exception, so one failing item marks the
        // whole run even if others succeed.
        boolean bMetadataChanges = true;

        // OMI query flags
        int options = 396;

        if (importItems != null) {
            ImportItemInterface importItem = null;
            for (Iterator iter = importItems.iterator(); iter.hasNext();) {
                importItem = (ImportItemInterface) iter.next();

                // update status indicator
                fireDisplayMessage(UtilMisc.getMessage(RB.getStringResource("LASRServerImportListener.UpdateStatusIndicator.fmt.txt"), importItem.getName()));
                op.getLogger().info(UtilMisc.getMessage(RB.getStringResource("LASRServerImportListener.UpdateStatusIndicator.fmt.txt"), importItem.getName()));

                // Get Template XML from OMI
                String sTargetFqid = importItem.getTargetID();
                MdObjectStore mdStore = null;
                ServerComponent lasrServer = null;
                try {
                    MdFactory mdFactory = op.getMetadataFactory();
                    // A new store is created per item and disposed in the finally block, so each
                    // item's loaded objects are released even when the update fails.
                    mdStore = mdFactory.createObjectStore(null, "LASRServerImportListener:setConnectionProperty");
                    CMetadata servers = mdStore.getFactory().getOMIUtil().getMetadataAllDepths(mdStore, "ServerComponent", sTargetFqid, null, null, LASRSERVER_TEMPLATE,
                            options);
                    lasrServer = (ServerComponent) servers;

                    String reposid = "A0000001." + lasrServer.getRepositoryID();

                    // Returns null when no matching deployed component exists, and that null is
                    // then written as the SIGNER default value.
                    String url = getSignerDefaultValue(options, mdStore, reposid);
                    List<Connection> lstCon = lasrServer.getSourceConnections();
                    // Only the first source connection is examined; any further connections on the
                    // server keep their old SIGNER values.
                    if (lstCon != null && lstCon.size() > 0) { // assume index 0 for more than one connections for the Server
                        Connection con = lstCon.get(0);
                        List<Property> lstProp = con.getProperties();
                        for (Iterator itr = lstProp.iterator(); itr.hasNext();) {
                            Property prop = (Property) itr.next();
                            if (prop.getPropertyName().equalsIgnoreCase(PROPERTY_SUFFIX_SIGNER)) {
                                prop.setDefaultValue(url);
                            }
                        }
                    }
                    // Saves the server even when it has no source connections or no SIGNER
                    // property.
                    lasrServer.updateMetadataAll();

                } catch (RemoteException e) {
                    bMetadataChanges = false;
                    op.getLogger().warn(e.getLocalizedMessage());                    
                } catch (MdException e) {
                    bMetadataChanges = false;
                    op.getLogger().warn(e.getLocalizedMessage());
                } finally {
                    try {
                        if (mdStore != null && !mdStore.isDisposed()) {
                            mdStore.dispose();
                        }
                    } catch (RemoteException e) {
                        // A failed dispose also marks the run as failed, even if the update itself
                        // had succeeded.
                        bMetadataChanges = false;
                        op.getLogger().warn(e.getLocalizedMessage());
                    }
                }
            }
        }
        return bMetadataChanges;
    }
    
    private String getSignerDefaultValue(int options, MdObjectStore mdStore, String reposId) throws RemoteException, MdException {
        String url = null;

        // service path suffix stripped from the registration service URL
        String searchStr = "/register";
        
        // The component name is placed into the search expression as given, selecting deployed
        // components whose Name matches exactly.
        String xmlSelect = "<XMLSelect search=\"*[@Name='" + LASR_DEPLOYEDCOMPONENT + "']\"/>";
        List<CMetadata> objects = mdStore.getFactory().getOMIUtil().getMetadataObjectsSubset(mdStore, reposId, "DeployedComponent", options, xmlSelect);

        // Only the first matching component and its first source connection are used; that
        // connection must be a TCPIPConnection for these casts to hold.
        if (objects != null && objects.size() > 0) {
            DeployedComponent dcom = (DeployedComponent) objects.get(0);
            String host = ((TCPIPConnection) dcom.getSourceConnections().get(0)).getHostName();
            String service = ((TCPIPConnection) dcom.getSourceConnections().get(0)).getService();
            int port = ((TCPIPConnection) dcom.getSourceConnections().get(0)).getPort();
            String urlService = (service.endsWith(searchStr)) ? service.substring(0, service.indexOf(searchStr)) : service;
            String protocol = ((TCPIPConnection) dcom.getSourceConnections().get(0)).getCommunicationProtocol();
            url = protocol + "://" + host + ":" + port + urlService;
        }
        return url;
    }

}
