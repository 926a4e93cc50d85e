package com.ralnoro.metadata.logical.channel;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.ITChannel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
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
 * Implementation of an Object factory for the Channel type.
 *
 */
public class ChannelObjectFactory implements ObjectFactoryInterface {
   /**
    * A shared empty array, returned by both getActions overloads because channels add no menu
    * actions.
    */
   private Action[] NO_ACTIONS = new Action[0];
   private TypeInterface _type;
   private Factory _factory;

   /**
    * Constructs a new object factory. The caller of this constructor is
    * responsible for ensuring that only one instance of this type is
    * used for a particular <code>type</code> of object.
    *
    * @param type The instance of the type whose objects are produced by the factory.
    * @param factory The factory used to create objects of the specified <code>type</code>.
    */
   public ChannelObjectFactory(final TypeInterface type, final Factory factory) {
      _type = type;
      _factory = factory;
   }

   /**
    * Returns the factory that created this instance.
    *
    * @return the factory that created this instance.
    */
   public Factory getFactory() {
      return (_factory);
   }

    /**
    * Creates a {@link ChannelLogicalObject} from a metadata object.
    *
    * @param md A metadata object of the appropriate type.
    *
    * @throws RemoteException is thrown if there is an issue communicating with the
    *          metadata repository.
    *
    * {@inheritDoc}
    */
    public  LogicalObjectInterface createItemFromMetadataObject(final Root md) throws RemoteException {
       // md must be an ITChannel; any other Root subtype fails with a ClassCastException.
       return(new ChannelLogicalObject((ITChannel)md, _type, _factory));
    }
   /**
    * Returns collection of all of the logical objects of the factory's type.
    *
    * <br>Implementation of {@link ObjectFactoryInterface#getAllObjects(String)} method.
    * <br>
    *
    * @param sRepositoryFQID
    *           The fully qualified repository identifier of the metadata repository.
    *
    * @return a collection of <code>LogicalObjectInterface</code> objects.
    *
    * @throws MdException is thrown if an issue occurs during retrieval.
    * @throws RemoteException is thrown if there is an issue communicating with
    *          the existing metadata repository.
    */
    public List getAllObjects(final String sRepositoryFQID) throws MdException, RemoteException {
      MdFactory fact = Workspace.getMdFactory();
      MdObjectStore store = fact.createObjectStore();
      try{
         StringBuffer sb = new StringBuffer();
         // The template asks only for the attributes that the factory marks as required or needed
         // for this type, which keeps the query small.
         sb.append("<Templates><")
           .append(_type.getMetadataType())
           .append(" ")
           .append(_factory.getTemplateFormOfRequiredAndNeededAttributes(_type))
           .append("/></Templates>");
         // Flag value passed unchanged to getMetadataObjectsSubset together with the template
         // above.
         int fFlags = 260;
         // Uses a new MdFactory lookup but the store created above, so the objects that come back
         // belong to that store.
         List lChannels = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, sRepositoryFQID,
               "ITChannel", fFlags, sb.toString());

        // now convert the metadata objects to logical objects.
        List lObjects = new ArrayList(lChannels.size());
        // Logical objects are built while the store is still open; the finally block disposes the
        // store only after the list is complete.
        for (int iChannel = 0; iChannel < lChannels.size(); ++iChannel) {
           lObjects.add(createItemFromMetadataObject((ITChannel)lChannels.get(iChannel)));
        }
        return(lObjects);
       } finally{
        if (store != null) {
           store.dispose();
        }
       }
    }

    /**
     * Returns collection of property tabs to show in properties dialog for specified logical and metadata objects.
     *
     * <br>Implementation of {@link ObjectFactoryInterface#getPropertyTabs(LogicalObjectInterface, Root, Config)} method.
     * <br>
     *
     * @param lob
     *           The logical object for which to return property tabs.
     * @param mdo
     *           The metadata object associated with the logical object.
     * @param config
     *           The job manager visuals configuration.
     *
     * @return a collection of <code>WAPropertyTab</code> objects.
     *
     * @throws MdException
     *            is thrown if an issue occurs during retrieval.
     */
     public List getPropertyTabs(final LogicalObjectInterface lob,
            final Root mdo, final Config config) throws MdException {
       // Tells the general tab whether the application checks a project repository.
       boolean bDIStudio = Workspace.getWorkspace().getApplicationChecksProjectRepository();
       // Always returns the General and Advanced tabs, in that order.
       List lTabs = new ArrayList(2);
       WAPropertyTab tabGeneral = new WAGeneralPropertyTab(mdo, "", false, false, true, bDIStudio);
       WAPropertyTab tabAdvanced = new WsGenericGeneralPropertyTab(mdo);

       tabGeneral.setName(RB.getStringResource("COF.General.txt"));
       tabAdvanced.setName(RB.getStringResource("COF.Advanced.txt"));
       lTabs.add(tabGeneral);
       lTabs.add(tabAdvanced);

       return lTabs;
     }

    /**
     * Retrieves additional action to be shown in tree right click menu (next to default add/remove/delete actions).
     * This action will be related to single logical object.
     *
     * <br>Implementation of {@link ObjectFactoryInterface#getActions(LogicalObjectInterface, Root, Config)} method.
     * <br>
     *
     * @param lobData
     *           The logical object for which to provide actions.
     * @param mdoData
     *           metadata contained in logical object.
     * @param config
     *           The job manager visuals configuration.
     *
     * @return an array of Actions.
     */
    public Action[] getActions(final LogicalObjectInterface lobData, final Root mdoData, final Config config) {
        return NO_ACTIONS;
    }

    /**
     * Retrieves additional action to be shown in tree right click menu (next to default add/remove/delete actions).
     * This action will be related to any objects of this type.
     * If there are no actions for an object an array of zero length should be returned.
     *
     * <br>Implementation of {@link ObjectFactoryInterface#getActions(LogicalObjectInterface[], Root[], Config)} method.
     * <br>
     *
     * @param aLogicalObjects
     *           Array of logical objects for which to provide actions.
     * @param aObjects
     *           metadata objects contained in logical objects.
     * @param config
     *           The job manager visuals configuration.
     *
     * @return an array of Actions.
     */
     public Action[] getActions(final LogicalObjectInterface[] aLogicalObjects, final Root[] aObjects, final Config config) {
        return NO_ACTIONS;
     }

}
