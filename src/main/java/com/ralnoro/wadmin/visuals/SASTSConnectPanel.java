/*
 * Library detail panel that, when loading from the model, shows the library's libref, a value from
 * its NOPROMPT or DSN property, its schema name and that schema's server component; saving writes
 * nothing back.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServerComponent;

import java.rmi.RemoteException;
import java.util.List;

public class SASTSConnectPanel extends LibraryDetailsPanel
{
  public SASTSConnectPanel()
  {
    super("SASTS", "LIBREF", "NOPROMPT", "SERVER", true);
  }
  
  public boolean doDataExchange(boolean saveToModel)
    throws MdException, RemoteException
  {
    if (!saveToModel)
    {
      m_textField1.setText(m_library.getLibref());
      
      // Cleared first so the field stays empty when nothing matches; the loop stops at the first
      // property named NOPROMPT or DSN (case-insensitive), so with [DSN=a, NOPROMPT=b] it shows a.
      m_textField2.setText("");
      List al = m_library.getProperties();
      for (int i = 0; i < al.size(); i++)
      {
        Property p = (Property)al.get(i);
        if ((p.getPropertyName().equalsIgnoreCase("NOPROMPT")) || (p.getPropertyName().equalsIgnoreCase("DSN")))
        {
          m_textField2.setText(p.getDefaultValue());
          break;
        }
      }
      m_textField3.setText("");
      m_schemaField.setText("");
      

      AssociationList usingPackages = m_library.getUsingPackages();
      if (!usingPackages.isEmpty())
      {
        // Only the first using package is read, cast to DatabaseSchema, and an empty schema name
        // falls back to the object's name.
        DatabaseSchema ds = (DatabaseSchema)usingPackages.get(0);
        String sDisplayedName = ds.getSchemaName();
        if (sDisplayedName.length() < 1) {
          sDisplayedName = ds.getName();
        }
        m_schemaField.setText(sDisplayedName);
        


        // Uses the schema's first deployed component, if any. Only
        // a ServerComponent fills the server field; otherwise it stays blank.
        if (!ds.getDeployedComponents().isEmpty())
        {
          DeployedComponent dc = (DeployedComponent)ds.getDeployedComponents().get(0);
          if ((dc instanceof ServerComponent)) {
            m_textField3.setText(dc.getName());
          }
        }
      }
      return true;
    }
    
    // Saving changes nothing and reports success.
    return true;
  }
  
  protected boolean validateLibraryMetadata()
  {
    // Accepts any library metadata.
    return true;
  }
}
