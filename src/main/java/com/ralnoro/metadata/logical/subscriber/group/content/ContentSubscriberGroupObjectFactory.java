package com.ralnoro.metadata.logical.subscriber.group.content;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
  A factory for creating ContentSubscriberGroupLogicalObject objects.
 */
public class ContentSubscriberGroupObjectFactory implements ObjectFactoryInterface
{
    /**
     * This is one shared empty array, so callers always get a non-null result with no actions.
     */
    private Action[] NO_ACTIONS = new Action[0];

    private TypeInterface _type;

    private Factory _factory;

    public ContentSubscriberGroupObjectFactory(TypeInterface type, Factory factory)
    {
        _type = type;
        _factory = factory;
    }

    public Factory getFactory()
    {
        return _factory;
    }

    /**
     * Create an instance of the object specific LogicalObject from an MdObject.
     *
     * @return A new instance of the LogicalObject derived class.
     */
    public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
            throws RemoteException
    {
        // The cast assumes the container supplies Group objects. Any other metadata object throws
        // ClassCastException.
        return new ContentSubscriberGroupLogicalObject((Group)mdo, _type, _factory);
    }

    /**
     * Get metadata objects of this type, contained in the supplied object
     * container.
     * <p>
     * This queries "Group" objects using a template built from the
     * metadata type of this type.
     * </p>
     *
     * @param sRepositoryFQID The fully qualified ID string of the object container.
     * @return A list of ContentSubscriberGroupLogicalObject instances.
     */
    public List getAllObjects(String sRepositoryFQID)
            throws MdException, RemoteException
    {
        // The store must be disposed on every path. The finally block releases it even when the
        // query or a conversion throws.
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();

        try {
            StringBuffer sb = new StringBuffer();
            // The template has the form <Templates><MetadataType attrs/></Templates>, and only the
            // requested attributes are fetched.
            sb.append("<Templates><");
            sb.append(_type.getMetadataType());
            sb.append(" ");
            sb.append(_factory.getTemplateFormOfRequiredAndNeededAttributes(_type));
            sb.append("/></Templates>");

            // These flag bits are passed unchanged to the subset query.
            int fFlags = 260;

            List lGroups = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, sRepositoryFQID,
                    "Group", fFlags, sb.toString());

            // The result keeps the server's order, one logical object per returned Group. An empty
            // result gives an empty list.
            List lObjects = new ArrayList(lGroups.size());

            for (int idx = 0; idx < lGroups.size(); idx++) {
                lObjects.add(createItemFromMetadataObject((Group)lGroups.get(idx)));
            }

            return lObjects;
        }
        finally {
            if (store != null) {
                store.dispose();
            }
        }
    }

    public List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config)
            throws MdException
    {
        // The general tab receives the project repository setting so it can adapt to applications
        // that check project repositories.
        boolean bDIStudio = Workspace.getWorkspace().getApplicationChecksProjectRepository();

        List lTabs = new ArrayList(2);

        // The General tab is added first and Advanced second, so the tabs always appear in that
        // order.
        WAPropertyTab tabGeneral = new WAGeneralPropertyTab(mdo, "", false, false, true, bDIStudio);
        WAPropertyTab tabAdvanced = new WsGenericGeneralPropertyTab(mdo);
        tabGeneral.setName(RB.getStringResource("CSGOF.General.txt"));
        tabAdvanced.setName(RB.getStringResource("CSGOF.Advanced.txt"));

        lTabs.add(tabGeneral);
        lTabs.add(tabAdvanced);

        return lTabs;
    }

    /**
     * Get actions for <code>ContentSubscriberGroupLogicalObject</code> type.
     * <p>
     * At the moment, none are supported in the workspace.
     * </p>
     *
     * @param lobData The logical object for which actions
     * are to be added.
     * @param mdoData The base object of the logical object.
     * @param config The configuration object used to build this menu.
     *
     * @return An empty array, never <code>null</code>.
     */
    public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config)
    {
        return NO_ACTIONS;
    }

    /**
     * Get actions for logical objects defines multiple selections.
     * <p>
     * At the moment, none are supported in the workspace.
     * </p>
     *
     * @param aLogicalObjects All currently selected <code>ContentSubscriberGroupLogicalObjects</code>,
     * may be more than one.
     * @param aObjects The base object for each logical object.
     * @param config The configuration object used to build this menu.
     */
    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config)
    {
        return NO_ACTIONS;
    }

}
