/*
 * Shows a combo box of the given condition values and copies the step's "CodeCondition" attribute
 * to and from it. The constructor adds the conditions in list order and puts a labelled row at the
 * top. moveDataToView selects the stored value, and moveDataToStore writes the selection back as
 * its string form. Both methods act only when the metadata object is a Root; for any other object
 * they do nothing.
 */
package com.ralnoro.wadmin.visuals;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAComboBox;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The condition tab of a return code check: the action to take when the code condition is met, chosen from
 * the given list; the choice is kept in the step's "CodeCondition" attribute.
 */
public class CodeConditionPropertyTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(CodeConditionPropertyTab.class);

  protected CMetadata m_metadata;
  protected List m_conditions;
  protected final WAComboBox m_cbCondition;

  public CodeConditionPropertyTab(CMetadata metadata, List conditions)
  {
    m_metadata = metadata;
    m_conditions = conditions;
    m_cbCondition = new WAComboBox();
    for (int i = 0; i < conditions.size(); i++)
      m_cbCondition.addItem(conditions.get(i));
    setName(bundle.getString("CodeConditionPropertyTab.title.txt"));
    setLayout(new BorderLayout());
    JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel label = new JLabel(bundle.getString("CodeConditionPropertyTab.Action.txt"));
    label.setLabelFor(m_cbCondition);
    row.add(label);
    row.add(m_cbCondition);
    add(row, BorderLayout.NORTH);
  }

  public void moveDataToView() throws MdException, RemoteException
  {
    if (m_metadata instanceof Root)
    {
      String value = ((Root) m_metadata).mdAttr("CodeCondition");
      // A stored value that is missing or is not among the offered conditions leaves the current
      // selection unchanged, so the combo never shows a value outside the list.
      if (value != null && m_conditions.contains(value))
        m_cbCondition.setSelectedItem(value);
    }
  }

  public void moveDataToStore() throws MdException, RemoteException
  {
    // Nothing is written when nothing is selected, for example with an empty condition list, so an
    // existing attribute is kept as it was.
    if (m_metadata instanceof Root && m_cbCondition.getSelectedItem() != null)
      ((Root) m_metadata).mdSetAttr("CodeCondition", String.valueOf(m_cbCondition.getSelectedItem()));
  }
}
