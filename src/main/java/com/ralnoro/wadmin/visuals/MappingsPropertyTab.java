/*
 * Lists the column mappings of a transformation step as a read-only two-column table, with the
 * source names in one column and the target names in the other. The constructor builds the table
 * and places it in a scroll pane. moveDataToView clears the table and refills it from the step's
 * transformations, so calling it again refreshes the rows. Only ClassifierMap transformations add
 * rows, one for each of their feature maps, and a null list counts as empty.
 */
package com.ralnoro.wadmin.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The mappings tab of a step: for each column mapping (feature map) of the step's transformations, its
 * source columns and its target columns.
 */
public class MappingsPropertyTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(MappingsPropertyTab.class);

  protected TransformationStep m_step;
  /** The kind of mappings shown, as given by the view. */
  protected int m_mappingType;
  /**
   * The table's only data source; moveDataToView rebuilds it as a whole instead of editing rows in
   * place.
   */
  private final DefaultTableModel m_model;

  public MappingsPropertyTab(TransformationStep step, int mappingType)
  {
    m_step = step;
    m_mappingType = mappingType;
    m_model = new DefaultTableModel(new Object[] { bundle.getString("MappingsPropertyTab.Sources.txt"),
        bundle.getString("MappingsPropertyTab.Targets.txt") }, 0)
    {
      private static final long serialVersionUID = 1L;

      @Override
      public boolean isCellEditable(int row, int column)
      {
        // Every cell is read-only, since the rows only report the step's mappings.
        return false;
      }
    };
    setName(bundle.getString("MappingsPropertyTab.Title.txt"));
    setLayout(new BorderLayout());
    add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
  }

  public int getMappingType()
  {
    return m_mappingType;
  }

  /** Shows the mappings of every transformation of the step. */
  public void moveDataToView() throws MdException, RemoteException
  {
    // Clearing first makes a repeated call replace the rows instead of appending a second copy.
    m_model.setRowCount(0);
    AssociationList maps = m_step.getTransformations();
    for (int i = 0; maps != null && i < maps.size(); i++)
    {
      // Transformations that are not ClassifierMap instances carry no feature maps here and add no
      // rows.
      if (!(maps.get(i) instanceof ClassifierMap))
        continue;
      AssociationList features = ((ClassifierMap) maps.get(i)).getFeatureMaps();
      for (int j = 0; features != null && j < features.size(); j++)
      {
        FeatureMap fm = (FeatureMap) features.get(j);
        // For example, a feature map with sources A and B and target C gives the row "A, B" | "C".
        m_model.addRow(new Object[] { names(fm.getFeatureSources()), names(fm.getFeatureTargets()) });
      }
    }
  }

  /**
   * Joins the names of the list's entries with ", ", giving "" for a null or empty list; the
   * separator goes before a name only once the builder already holds text.
   */
  private static String names(AssociationList list) throws RemoteException
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; list != null && i < list.size(); i++)
    {
      if (sb.length() > 0)
        sb.append(", ");
      sb.append(((CMetadata) list.get(i)).getName());
    }
    return sb.toString();
  }
}
