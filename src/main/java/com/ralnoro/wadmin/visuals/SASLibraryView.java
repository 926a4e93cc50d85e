/*
 * Builds the property tab group for a library metadata object. createView wraps the current
 * metadata in one Library tied to the default repository and shares it among the general, assign
 * and library tabs. It then loads the object's associated metadata and adds a DBMS tab chosen by
 * the library's flag and engine, then a notes tab, then the advanced tabs when they are enabled.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.DeployedDataPackage;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceOMAView;
import com.ralnoro.workspace.mgmt.visuals.AssignLibraryView;
import com.ralnoro.workspace.mgmt.visuals.DBMSLibnamePropertyView;
import com.ralnoro.workspace.mgmt.visuals.GeneralPropertyView;
import com.ralnoro.workspace.mgmt.visuals.Library;
import com.ralnoro.workspace.mgmt.visuals.LibraryPropertyView;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

import java.rmi.RemoteException;

public class SASLibraryView extends WorkspaceOMAView {

  private static WAdminResource bundle = WAdminResource.getBundle(SASLibraryView.class);;

  public WAPropertyTabGroup createView() {
    super.createView();
    WAPropertyTabGroup tabs = new WAPropertyTabGroup();
    try {
      // m_metadata must be a DeployedDataPackage here and a SASLibrary below, or a
      // ClassCastException ends the method.
      Library lib = new Library(Workspace.getWorkspace().getDefaultRepository().getFQID(), (DeployedDataPackage) m_metadata, m_metadata.getObjectStore());
      tabs.addTab(bundle.getString("WAGeneralPropertyTab.Title.txt"), new GeneralPropertyView(lib,1));
      AssignLibraryView assignTab = new AssignLibraryView(lib,1);
      assignTab.setHelpTopic("assign_tab");
      tabs.addTab(bundle.getString("AssignLibraryView.Title.txt"), assignTab);
      tabs.addTab(bundle.getString("LibraryPropertyView.Title.txt"), new LibraryPropertyView(lib,1));
      // load the library's associated metadata before its engine is inspected
      try {
        Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(m_metadata, null, null, "", 8);
      } catch (MdException mdex) {
        // A read failure is reported and the method goes on, so the DBMS checks below use whatever
        // metadata is already loaded.
        MessageUtil.displayMetadataExceptionMessage(mdex, "Reading");
      }

      // Only a flag of exactly 1 adds a DBMS tab. The prefix test is case sensitive, so an engine
      // "REMOTE..." gets the share-server title while "remote..." falls to the next test. An
      // engine equal, in any case, to the name tested there gets no DBMS tab.
      if (((SASLibrary) m_metadata).getIsDBMSLibname() == 1) {
        if (((SASLibrary) m_metadata).getEngine().startsWith("REMOTE")) {
          tabs.addTab(bundle.getString("DBMSLibnamePropertyView.ShareServer.Title.txt"), new DBMSLibnamePropertyView(lib,1));
        } else if(!((SASLibrary) m_metadata).getEngine().equalsIgnoreCase("SASIOIME")){
          tabs.addTab(bundle.getString("DBMSLibnamePropertyView.Title.txt"), new DBMSLibnamePropertyView(lib,1));
        }
      }

      tabs.addTab(bundle.getString("WANotesPropertyTab.Title.txt"), new JOMANotesTab(m_metadata));

      if (getShouldShowAdvancedTabs()) {
        tabs.addTab(bundle.getString("WAExtAttrPropertyTab.Title.txt"), new WAExtAttrPropertyTab(m_metadata));
        tabs.addTab(bundle.getString("WsGenericGeneralPropertyTab.Title.txt"), new WsGenericGeneralPropertyTab(m_metadata));
        addAuthorizationTab(tabs, m_metadata);
      }
    } catch (RemoteException ex) {
      // A remote failure stops further tabs from being added, but the group is still returned with
      // the tabs added so far.
      com.ralnoro.workspace.Workspace.handleRemoteException(ex);
    }
    return tabs;

  }


}
