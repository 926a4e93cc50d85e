package com.ralnoro.wadmin.visuals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JLabel;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;

/**
 * Base of the panels that show the connection details of a library of one engine: three labelled fields
 * (such as libref, engine and path) and, for engines that have one, a schema field. The subclasses fill the
 * fields from the library in {@link #doDataExchange(boolean)}.
 */
public class LibraryDetailsPanel extends WAPanel
{
  /**
   * Label texts come from this class's bundle, so every field name passed in needs a
   * "LibraryDetailsPanel.<name>.txt" key.
   */
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(LibraryDetailsPanel.class);

  /** The engine of the libraries that this panel shows. */
  protected String m_engineType;
  /** The library shown. */
  protected SASLibrary m_library;

  protected JLabel m_labelText1;
  protected JLabel m_labelText2;
  protected JLabel m_labelText3;
  protected JLabel m_labelSchema;
  protected WATextField m_textField1 = new WATextField();
  protected WATextField m_textField2 = new WATextField();
  protected WATextField m_textField3 = new WATextField();
  protected WATextField m_schemaField = new WATextField();

  /**
   * @param engineType the engine of the libraries shown.
   * @param label1 the name of the first field (a key of the bundle, "LibraryDetailsPanel.&lt;name&gt;.txt").
   * @param label2 the name of the second field.
   * @param label3 the name of the third field; an empty name hides the field.
   * @param showSchema whether the panel has a schema field.
   */
  public LibraryDetailsPanel(String engineType, String label1, String label2, String label3, boolean showSchema)
  {
    // All four labels and fields are always laid out; the constructor only hides the third and the
    // schema rows, so their grid rows stay fixed at 2 and 3.
    m_engineType = engineType;
    m_labelText1 = new JLabel(labelText(label1));
    m_labelText2 = new JLabel(labelText(label2));
    m_labelText3 = new JLabel(labelText(label3));
    m_labelSchema = new JLabel(bundle.getString("LibraryDetailsPanel.SCHEMA.txt"));
    setLayout(new GridBagLayout());
    addRow(0, m_labelText1, m_textField1);
    addRow(1, m_labelText2, m_textField2);
    addRow(2, m_labelText3, m_textField3);
    addRow(3, m_labelSchema, m_schemaField);
    // A null or empty third name hides both the label and its field; labelText gives such a name
    // empty text without a bundle lookup.
    m_labelText3.setVisible(label3 != null && label3.length() > 0);
    m_textField3.setVisible(label3 != null && label3.length() > 0);
    m_labelSchema.setVisible(showSchema);
    m_schemaField.setVisible(showSchema);
    // The panel starts read-only; setEditable also reaches the four text fields.
    setEditable(false);
  }

  private static String labelText(String name)
  {
    // A null or empty name gives empty text; any other name is looked up as a key, so "PATH" reads
    // "LibraryDetailsPanel.PATH.txt".
    return name == null || name.length() == 0 ? "" : bundle.getString("LibraryDetailsPanel." + name + ".txt");
  }

  private void addRow(int row, JLabel label, WATextField field)
  {
    label.setLabelFor(field);
    // The label column has no weight and a 5 pixel gap to its right; the field column takes all
    // extra width and stretches across it.
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 0, 2, 5), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 0, 2, 0), 0, 0));
  }

  public String getEngineType()
  {
    return m_engineType;
  }

  public SASLibrary getLibrary()
  {
    return m_library;
  }

  /** Sets the library shown; its details are shown by the next {@link #doDataExchange(boolean)}. */
  public void setLibrary(SASLibrary library)
  {
    m_library = library;
  }

  /**
   * Shows the library's libref and engine in the first two fields; the subclasses show their own details.
   */
  public boolean doDataExchange(boolean saveToModel) throws MdException, RemoteException
  {
    // Only loading fills the fields: saving writes nothing, and with no library set the fields
    // keep what they showed.
    if (!saveToModel && m_library != null)
    {
      m_textField1.setText(m_library.getLibref());
      m_textField2.setText(m_library.getEngine());
      // The third field is cleared so that text from a library shown before stays only if a
      // subclass sets it again.
      m_textField3.setText("");
    }
    return true;
  }

  /** Whether the library's metadata is complete enough to be used. */
  protected boolean validateLibraryMetadata()
  {
    // The base check only needs a library to be set; subclasses can demand more.
    return m_library != null;
  }

  public boolean validateData()
  {
    return validateLibraryMetadata();
  }

  public void setEditable(boolean editable)
  {
    super.setEditable(editable);
    m_textField1.setEditable(editable);
    m_textField2.setEditable(editable);
    m_textField3.setEditable(editable);
    m_schemaField.setEditable(editable);
  }
}
