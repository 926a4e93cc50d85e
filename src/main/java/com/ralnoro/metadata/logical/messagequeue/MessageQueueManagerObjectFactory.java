/*
 * Provides the logical-layer services for message queue manager objects. It turns ServerComponent
 * metadata objects into MessageQueueManager items and fetches all of them from a repository,
 * filtered by the type's public type. It offers no actions and builds a General and an Advanced
 * property tab. The type and factory passed to the constructor are handed to every item it
 * creates.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Object Factory implementation for Message Queue Manager
 */
public class MessageQueueManagerObjectFactory implements ObjectFactoryInterface {

   /**
    * One empty array per factory, returned by both getActions overloads, so callers always get a
    * non-null array of length zero.
    */
   private Action[] NO_ACTIONS = new Action[0];
   /**
    * Kept for the factory's lifetime and passed to each created item; m_type also supplies the
    * public type and metadata type used in the getAllObjects query.
    */
   private TypeInterface m_type;
   private Factory m_factory;
   
   public MessageQueueManagerObjectFactory(TypeInterface type, Factory factory) {
      m_type = type;
      m_factory = factory;
   }
   
   /**
    * @see ObjectFactoryInterface#createItemFromMetadataObject(Root)
    */
   public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException {
      // The cast expects mdo to be a ServerComponent; any other Root subtype throws
      // ClassCastException here.
      return new MessageQueueManager((ServerComponent)mdo, m_type, m_factory);
   }

   /**
    * @see ObjectFactoryInterface#getActions(LogicalObjectInterface, Root, Config)
    */
   public Action[] getActions(LogicalObjectInterface logicalObject, Root root, Config config) throws RemoteException {
      return NO_ACTIONS;
   }

   /**
    * @see ObjectFactoryInterface#getActions(LogicalObjectInterface[], Root[], Config)
    */
   public Action[] getActions(LogicalObjectInterface[] logicalObject, Root[] root, Config config) throws RemoteException {
      return NO_ACTIONS;
   }
   
   /**
    * @see ObjectFactoryInterface#getAllObjects(String)
    */
   public List getAllObjects(String reposID) throws MdException, RemoteException {
      List objs = null;
      // The fetched objects live in this new store, and the finally block disposes it whether the
      // query succeeds or throws.
      MdObjectStore store = Workspace.getMdFactory().createObjectStore();
      try {
         // For public type P and metadata type M this builds <XMLSelect
         // Search="*[PublicType='P']"/><Templates><M attrs/></Templates>, where attrs is the
         // factory's template form of the required and needed attributes.
         StringBuffer sb = new StringBuffer("<XMLSelect Search=\"*[PublicType='");
         sb.append(m_type.getPublicType());
         sb.append("']\"/><Templates><");
         sb.append(m_type.getMetadataType());
         sb.append(" ");
         sb.append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(m_type));
         sb.append("/></Templates>");
         int flags = 388;
         List scomps = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, reposID,"ServerComponent",
                  flags, sb.toString());
         // Sized to the result count; each component goes through createItemFromMetadataObject so
         // every item shares this type and factory.
         objs = new ArrayList(scomps.size());
         for (int comp = 0; comp < scomps.size(); comp++) {
            objs.add(createItemFromMetadataObject((ServerComponent)scomps.get(comp)));
         }
      } finally {
         store.dispose();
      }
      return objs;
   }
   
   /**
    * @see ObjectFactoryInterface#getFactory()
    */
   public Factory getFactory() {
      return m_factory;
   }

   /**
    * @see ObjectFactoryInterface#getPropertyTabs(LogicalObjectInterface, Root, Config)
    */
   public List getPropertyTabs(LogicalObjectInterface logicalObject, Root root, Config config) throws MdException, RemoteException {
      //if under DI Studio then show the Usage Tab.
      boolean bDIStudio = (Workspace.getWorkspace().getApplicationChecksProjectRepository() ? true 
                                                                                            : false);
      // Capacity 2 matches the two tabs added below; callers receive General first and Advanced
      // second.
      List tabs = new ArrayList(2);
      
      //Using WAGeneralPropertyTab instead of WsGenericGeneralPropertyTab
      //for MessageQueueManager
      WAPropertyTab tabGeneral = 
         new WAGeneralPropertyTab(root,
                                   "",  //associatedTileName,
                                   false,//includeDisplayName,
                                   false,//bAutoRenameForEditMode
                                   true, //multiRenameButton,
                                   bDIStudio); //bIncludeUsage
      
      // Both tabs are built on the same root, so they present the same metadata object.
      WAPropertyTab tabAdvanced = 
         new WsGenericGeneralPropertyTab(root);
      // Tab titles come from the resource bundle rather than fixed text.
      tabGeneral.setName(RB.getStringResource("MessageQueueManagerObjectFactory.General.txt"));
      tabAdvanced.setName(RB.getStringResource("MessageQueueManagerObjectFactory.Advanced.txt"));
      tabs.add(tabGeneral);
      tabs.add(tabAdvanced);
      return tabs;
   }
}
