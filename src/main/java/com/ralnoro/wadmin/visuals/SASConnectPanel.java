/*
 * A library details panel for SAS libraries whose three fields show the libref, the engine and a
 * path. Only loading does any work: doDataExchange fills the fields from the library's libref,
 * engine and using packages, and library validation always passes.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ContentLocation;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;

/**
 * The SASConnectPanel extends LibraryDetailsPanel to provide a view to edit metdata
 * concerning a SASLibrary.
 *
 */
public class SASConnectPanel extends LibraryDetailsPanel {

  public SASConnectPanel() {
    this("SAS");
  }

  public SASConnectPanel(String engineTypeSAS) {
    super(engineTypeSAS, "LIBREF", "ENGINE", "PATH",
        false);
  }

  /**
   * Migrate data between GUI and metadata.
   */
  public boolean doDataExchange(boolean saveToModel) throws MdException,
      RemoteException {
    // When saveToModel is true nothing is written back, and the method still returns true.
    if (!saveToModel) {
      m_textField1.setText(m_library.getLibref());
      m_textField2.setText(m_library.getEngine());

      AssociationList usingPackages = m_library.getUsingPackages();
      String sPath = "";
      // The path comes from the first using package when it is a Directory. If its directory name
      // is empty, the metadata is fetched at all depths and the name is read again.
      if (!usingPackages.isEmpty()) {
        ContentLocation cl = (ContentLocation) usingPackages.get(0);
        if (cl instanceof com.ralnoro.metadata.remote.Directory) {
          sPath = ( (com.ralnoro.metadata.remote.Directory) cl).
              getDirectoryName();
          if (sPath.length() < 1) {
            Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(cl, null,
                null, "", 8);
              sPath = ( (com.ralnoro.metadata.remote.Directory) cl).
                  getDirectoryName();
          }
        }
        else if (m_library.getEngine().equalsIgnoreCase("XML") || m_library.getEngine().equalsIgnoreCase("XMLV2")) {
          for (int i = 0; i < usingPackages.size(); i++) {
            cl = (ContentLocation) usingPackages.get(i);
            if (cl instanceof File) {
              if (((File)(cl)).getTextRole().equalsIgnoreCase("XMLLibraryFile")) {
                sPath = ( (com.ralnoro.metadata.remote.File) cl).getFileName();
                break;
              }
            }
          }
        }
      }
      // The path field is empty when there are no using packages or when no package matched.
      m_textField3.setText(sPath);
    }

    return true;
  }

  /**
   * The library metadata is always treated as valid.
   * @return always true
   */
  protected boolean validateLibraryMetadata() {
    return true;
  }

}
