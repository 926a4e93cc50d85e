/*
 * Produces the logical objects, property tabs and actions for the event subscriber type.
 * getAllObjects queries a repository for event subscribers, using an attribute template built from
 * the type and factory. It wraps each result through createItemFromMetadataObject. The type and
 * factory given at construction are shared by every object it creates, and no actions are offered
 * for single or multiple selections.
 */
package com.ralnoro.metadata.logical.subscriber.event;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.ITEventSubscriber;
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

public class EventSubscriberObjectFactory
   implements ObjectFactoryInterface {
   /**
    * One empty array shared by both getActions overloads, so each call returns the same instance.
    */
   private Action[]                 NO_ACTIONS =
      new Action[] {};
   private TypeInterface _type;
   private Factory       _factory;

   public EventSubscriberObjectFactory(TypeInterface type, Factory factory) {
      this._type = type;
      this._factory = factory;
   }

   public Factory getFactory() {
      return this._factory;
   }

   @Override
   public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
   throws RemoteException {
      // The metadata object must be an ITEventSubscriber, or the cast throws ClassCastException.
      return new EventSubscriberLogicalObject((ITEventSubscriber)mdo, this._type, this._factory);
   }

   /* (non-Javadoc)
    * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getAllObjects(java.lang.String)
    */
   public List getAllObjects(String sRepositoryFQID)
   throws MdException, RemoteException {
      // The store is created for each call and disposed in the finally block, so it is released
      // whether the query succeeds or throws.
      MdObjectStore store = Workspace.getMdFactory().createObjectStore();

      try {
         // Builds a template of the form <Templates><T A/></Templates>, where T is the type's
         // metadata type and A is the factory's template form of the type's required and needed
         // attributes. For metadata type T and attribute text A the result is "<Templates><T
         // A/></Templates>".
         StringBuffer sb = new StringBuffer();
         sb.append("<Templates><");
         sb.append(this._type.getMetadataType());
         sb.append(" ");
         sb.append(this._factory.getTemplateFormOfRequiredAndNeededAttributes(this._type));
         sb.append("/></Templates>");

         int fFlags = 260;

         List lSubs =
            Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, sRepositoryFQID,
                                                                  "ITEventSubscriber", fFlags,
                                                                  sb.toString());

         // Results keep the order returned by the query, with one logical object per subscriber.
         List lObjects = new ArrayList(lSubs.size());

         for (int iSub = 0; iSub < lSubs.size(); iSub++) {
            lObjects.add(createItemFromMetadataObject((ITEventSubscriber)lSubs.get(iSub)));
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
   throws MdException {
      // Whether the application checks project repositories is passed to the General tab as its
      // last flag.
      boolean bDIStudio = Workspace.getWorkspace().getApplicationChecksProjectRepository();

      List lTabs = new ArrayList(2);

      // Exactly two tabs are returned, General first and Advanced second, with names taken from
      // resources.
      WAPropertyTab tabGeneral = new WAGeneralPropertyTab(mdo, "", false, false, true, bDIStudio);
      WAPropertyTab tabAdvanced = new WsGenericGeneralPropertyTab(mdo);

      tabGeneral.setName(RB.getStringResource("ESOF.General.txt"));
      tabAdvanced.setName(RB.getStringResource("ESOF.Advanced.txt"));

      lTabs.add(tabGeneral);
      lTabs.add(tabAdvanced);

      return lTabs;
   }

   public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) {
      return NO_ACTIONS;
   }

   public Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config) {
      return NO_ACTIONS;
   }
}
