package com.ralnoro.wadmin.visuals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JLabel;

import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.workspace.WAComboBox;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;

/**
 * Where a source (such as a report's) is kept: in a file (its path), in a catalog entry (host, library,
 * catalog and entry) or in a metadata object (its name and description). The location is a text object of the
 * metadata: a file, or a text whose name is "library.catalog.entry" and whose "SASHost" attribute names the
 * host, or any other text.
 */
public class SourceCodePanel extends WAPanel
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(SourceCodePanel.class);

  /** Source type: a file. */
  public static final int FILE_SOURCE = 1;
  /** Source type: a catalog entry. */
  public static final int SAS_SOURCE = 2;
  /** Source type: a metadata object. */
  public static final int META_SOURCE = 3;

  /**
   * The order follows the type constants: index i is type i + 1, so FILE_SOURCE (1) is "File".
   * Reordering breaks getSourceType and the combo box.
   */
  private static final String[] TYPE_NAMES = { "File", "SAS", "Metadata" };

  protected Text m_text;
  protected final WAComboBox m_cbType = new WAComboBox();
  protected final WATextField m_tfPath = new WATextField();
  protected final WATextField m_tfHost = new WATextField();
  protected final WATextField m_tfLibrary = new WATextField();
  protected final WATextField m_tfCatalog = new WATextField();
  protected final WATextField m_tfEntry = new WATextField();
  protected final WATextField m_tfName = new WATextField();
  protected final WATextField m_tfDesc = new WATextField();

  public SourceCodePanel()
  {
    for (int i = 0; i < TYPE_NAMES.length; i++)
      m_cbType.addItem(bundle.getString("SourceCodePanel.Type." + TYPE_NAMES[i] + ".txt"));
    setLayout(new GridBagLayout());
    addRow(0, "SourceCodePanel.lblType.txt", m_cbType);
    // The path label uses a "RemoteFilePanel" key, still looked up in this class's bundle.
    addRow(1, "RemoteFilePanel.lblPath.txt", m_tfPath);
    addRow(2, "SourceCodePanel.lblHost.txt", m_tfHost);
    addRow(3, "SourceCodePanel.lblLibrary.txt", m_tfLibrary);
    addRow(4, "SourceCodePanel.lblCatalog.txt", m_tfCatalog);
    addRow(5, "SourceCodePanel.lblCatEntry.txt", m_tfEntry);
    addRow(6, "SourceCodePanel.lblName.txt", m_tfName);
    addRow(7, "SourceCodePanel.lblDesc.txt", m_tfDesc);
    // A new panel shows a metadata source until a location is loaded.
    m_cbType.setSelectedIndex(META_SOURCE - 1);
  }

  private void addRow(int row, String labelKey, java.awt.Component field)
  {
    JLabel label = new JLabel(bundle.getString(labelKey));
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 0, 2, 5), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 0, 2, 0), 0, 0));
    // Only text fields mark the panel as changed; choosing another type in the combo box does not.
    if (field instanceof WATextField)
      listenForDataChangesTo((WATextField) field);
  }

  /** Sets the text object that holds the location. */
  public void setMetadataObject(Text text)
  {
    m_text = text;
  }

  /** The text object that holds the location, or null. */
  public Text getTextObject()
  {
    return m_text;
  }

  /** The type of source: {@link #FILE_SOURCE}, {@link #SAS_SOURCE} or {@link #META_SOURCE}. */
  public int getSourceTypeEnum()
  {
    // Gives 1 to 3 while an item is selected; the constructor always selects one.
    return m_cbType.getSelectedIndex() + 1;
  }

  /** The name of the type of source, one of TYPE_NAMES. */
  public String getSourceType()
  {
    return TYPE_NAMES[getSourceTypeEnum() - 1];
  }

  public String getPath()
  {
    return m_tfPath.getText();
  }

  public String getSASHostLoc()
  {
    return m_tfHost.getText();
  }

  public String getLibrary()
  {
    return m_tfLibrary.getText();
  }

  public String getCatalog()
  {
    return m_tfCatalog.getText();
  }

  public String getCatEntry()
  {
    return m_tfEntry.getText();
  }

  public String getMetaName()
  {
    return m_tfName.getText();
  }

  public String getMetaDesc()
  {
    return m_tfDesc.getText();
  }

  public boolean validateData()
  {
    switch (getSourceTypeEnum())
    {
      case FILE_SOURCE:
        // Blank input counts as empty: a file needs a path, a catalog entry needs library, catalog
        // and entry; the host may be empty and a metadata source needs nothing.
        return getPath().trim().length() > 0;
      case SAS_SOURCE:
        return getLibrary().trim().length() > 0 && getCatalog().trim().length() > 0 && getCatEntry().trim().length() > 0;
      default:
        return true;
    }
  }

  /** Moves the location between the fields and the text object. */
  public boolean doDataExchange(boolean saveToModel) throws MdException, RemoteException
  {
    // With no text object nothing is loaded or saved, and the exchange still succeeds.
    if (m_text == null)
      return true;
    if (!saveToModel)
    {
      // Files are tested first, so a file with a SASHost attribute is still shown as a file.
      if (m_text instanceof File)
      {
        m_cbType.setSelectedIndex(FILE_SOURCE - 1);
        m_tfPath.setText(m_text.getFileName());
      }
      else if (m_text.mdAttr("SASHost") != null)
      {
        m_cbType.setSelectedIndex(SAS_SOURCE - 1);
        m_tfHost.setText(m_text.mdAttr("SASHost"));
        // The limit of 3 keeps further dots in the entry: "lib.cat.ent.type" gives "lib", "cat"
        // and "ent.type".
        String[] parts = String.valueOf(m_text.getName()).split("\\.", 3);
        // Names with fewer parts leave the missing fields empty: "lib.cat" gives no entry.
        m_tfLibrary.setText(parts.length > 0 ? parts[0] : "");
        m_tfCatalog.setText(parts.length > 1 ? parts[1] : "");
        m_tfEntry.setText(parts.length > 2 ? parts[2] : "");
      }
      else
      {
        m_cbType.setSelectedIndex(META_SOURCE - 1);
        m_tfName.setText(m_text.getName());
        m_tfDesc.setText(m_text.getDesc());
      }
    }
    else if (getSourceTypeEnum() == FILE_SOURCE && m_text instanceof File)
    {
      m_text.mdSetAttr("FileName", getPath());
    }
    else if (getSourceTypeEnum() == SAS_SOURCE)
    {
      m_text.mdSetAttr("SASHost", getSASHostLoc());
      // The name is rebuilt from the three fields, "a", "b" and "c" giving "a.b.c"; an empty field
      // keeps its dots, as in "a..c".
      m_text.mdSetAttr("Name", getLibrary() + "." + getCatalog() + "." + getCatEntry());
    }
    else if (getSourceTypeEnum() == META_SOURCE)
    {
      // Removing the host makes the next load show the text as a metadata source instead of a
      // catalog entry.
      if (m_text.mdAttr("SASHost") != null)
        m_text.mdSetAttr("SASHost", null);
      m_text.mdSetAttr("Name", getMetaName());
      m_text.mdSetAttr("Desc", getMetaDesc());
    }
    // Always true; the fields are checked in validateData.
    return true;
  }

  public void setEditable(boolean editable)
  {
    super.setEditable(editable);
    // The combo box is disabled rather than made read-only, so its type cannot be changed.
    m_cbType.setEnabled(editable);
    WATextField[] fields = { m_tfPath, m_tfHost, m_tfLibrary, m_tfCatalog, m_tfEntry, m_tfName, m_tfDesc };
    for (int i = 0; i < fields.length; i++)
      fields[i].setEditable(editable);
  }
}
