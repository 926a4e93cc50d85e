/*
 * Shows the child properties of one metadata Property whose role is "parameter" as a name/value
 * table, with a hidden third column that holds each Property object. populateStore loads nested
 * metadata once, and only for a new object. moveDataToModel builds one row per parameter property
 * and captures the live property list. moveDataToStore then writes edited names and values back
 * onto those Property objects and rebuilds that list, so moveDataToModel must run before it.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsMetadataTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class ActionOptionsTableModel
  extends WsAbstractTableModel
{
  /**
   * Resource bundle that supplies the two column titles.
   */
  private static WAdminResource bundle = WAdminResource.getBundle(ActionOptionsTableModel.class);
  
  public static final int NAME_COL = 0;
  public static final int VALUE_COL = 1;
  /**
   * Index of the hidden column that holds the Property object for each row; it sits just past the
   * two visible columns that getColumnCount reports.
   */
  public static final int PROPERTY_COL = 2;
  protected static final int W_NAME_COL = 220;
  protected static final int W_VALUE_COL = 250;
  protected static final int TOTAL_COLS = 2;
  protected static final int TOTAL_HIDDEN_COLS = 1;
  /**
   * Property whose child properties fill the table.
   */
  protected Property m_Metadata;
  /**
   * Text shown as the value of a "Message" parameter that has an empty default value.
   */
  protected String m_Event;
  protected Property m_Property;
  /**
   * Live property list of m_Metadata, captured by moveDataToModel and emptied and refilled by
   * moveDataToStore.
   */
  protected AssociationList m_alProperties;
  
  public ActionOptionsTableModel(Property iMetadata, String iEvent)
  {
    this.m_Metadata = iMetadata;
    this.m_Event = iEvent;
    createColumnDefinitions();
  }
  
  protected void createColumnDefinitions()
  {
    // Sized 2 visible + 1 hidden = 3, so index 2 can hold the metadata column.
    this.m_aColumns = new WsAbstractTableColumn[getColumnCount() + getHiddenColumnCount()];
    this.m_aColumns[0] = new WsStringTableColumn(0, bundle.getString("ActionOptionsTableModel.Name.txt"), 220, 200);
    
    this.m_aColumns[1] = new WsStringTableColumn(1, bundle.getString("ActionOptionsTableModel.Value.txt"), 250, 200);
    
    this.m_aColumns[2] = new WsMetadataTableColumn();
    // The name column is made read-only in the table, so only values are edited in place.
    WsStringTableColumn tcName_Col = (WsStringTableColumn)this.m_aColumns[0];
    tcName_Col.setEditable(false);
  }
  
  public void setProperty(Property aProperty)
  {
    this.m_Property = aProperty;
  }
  
  public Property getProperty()
  {
    return this.m_Property;
  }
  
  public int getColumnCount()
  {
    return 2;
  }
  
  public int getHiddenColumnCount()
  {
    return 1;
  }
  
  public void populateStore()
    throws MdException, RemoteException
  {
    // The flag makes the loading below happen at most once until it is reset.
    if (isStorePopulated()) {
      return;
    }
    // Nested metadata is fetched only for an object that is not yet saved; existing objects are
    // used as already loaded.
    if (this.m_Metadata.isNewObject()) {
      Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(this.m_Metadata, null, null, "", 8);
    }
    setStorePopulated(true);
  }
  
  public void moveDataToModel()
    throws MdException, RemoteException
  {
    // Existing rows are dropped and listeners told of the range, e.g. 5 old rows gives a deletion
    // of rows 0..4.
    int nRows = this.m_lData.size();
    if (nRows > 0)
    {
      this.m_lData.clear();
      fireTableRowsDeleted(0, nRows - 1);
    }
    nRows = 0;
    this.m_alProperties = this.m_Metadata.getProperties();
    for (int iProperty = 0; iProperty < this.m_alProperties.size(); iProperty++)
    {
      Property lActionOption = (Property)this.m_alProperties.get(iProperty);
      // Only parameter-role properties get a row; the others stay in m_alProperties and are put
      // back by moveDataToStore. A null role or default value would throw NullPointerException
      // here or on the next check.
      if (lActionOption.getPropertyRole().equals("parameter"))
      {
        ArrayList alRow = new ArrayList(getColumnCount() + getHiddenColumnCount());
        alRow.add(lActionOption.getName());
        // Example: a property named "Message" with default "" shows m_Event in the value column;
        // any other property shows its own default value.
        if ((lActionOption.getDefaultValue().equals("")) && (lActionOption.getName().equals("Message"))) {
          alRow.add(this.m_Event);
        } else {
          alRow.add(lActionOption.getDefaultValue());
        }
        // Keeping the Property in the row lets moveDataToStore write edits back to the same
        // object.
        alRow.add(lActionOption);
        this.m_lData.add(alRow);
        nRows++;
      }
    }
    if (nRows > 0) {
      fireTableRowsInserted(0, nRows - 1);
    }
    this.m_nRowInstances = nRows;
  }
  
  public void moveDataToStore()
    throws MdException, RemoteException
  {
    // The old entries are copied first because the live list is emptied below.
    int nProperties = this.m_alProperties.size();
    ArrayList alOldProperties = new ArrayList(nProperties);
    for (int iProperties = 0; iProperties < nProperties; iProperties++) {
      alOldProperties.add(this.m_alProperties.get(iProperties));
    }
    // The property list is refilled from the table rows in row order, followed by the properties
    // whose role is not "parameter".
    this.m_alProperties.removeAllElements();
    int nRows = this.m_lData.size();
    for (int iRow = 0; iRow < nRows; iRow++)
    {
      Property oProperty = (Property)getValueAt(iRow, 2);
      String oActionOptionName = (String)getValueAt(iRow, 0);
      String oActionOptionValue = (String)getValueAt(iRow, 1);
      // A rename updates name, property name and description together so they stay equal.
      if (!oProperty.getName().equals(oActionOptionName))
      {
        oProperty.setName(oActionOptionName);
        oProperty.setPropertyName(oActionOptionName);
        oProperty.setDesc(oActionOptionName);
      }
      if (!oProperty.getDefaultValue().equals(oActionOptionValue)) {
        oProperty.setDefaultValue(oActionOptionValue);
      }
      this.m_alProperties.add(oProperty);
      // Removing matched entries leaves in the copy only properties that no longer have a row.
      if (alOldProperties.contains(oProperty)) {
        alOldProperties.remove(oProperty);
      }
    }
    // Example: list [A param, B other, C param] with rows C then A becomes [C, A, B]; a parameter
    // whose row was deleted is not put back.
    for (int iOld = 0; iOld < alOldProperties.size(); iOld++)
    {
      Property oOldProperty = (Property)alOldProperties.get(iOld);
      if (!oOldProperty.getPropertyRole().equals("parameter")) {
        this.m_alProperties.add(oOldProperty);
      }
    }
  }
  
  /**
   * Linear search by equals on the hidden Property column; returns -1 when no row holds the
   * property.
   */
  public int findActionRow(Property oProperty)
  {
    int nRows = getRowCount();
    for (int iRow = 0; iRow < nRows; iRow++) {
      if (oProperty.equals(getValueAt(iRow, 2))) {
        return iRow;
      }
    }
    return -1;
  }
  
  /**
   * Removes the row's Property from its own object store; the table row itself is left in place.
   */
  public void deleteRowMetadata(int iRow)
    throws MdException, RemoteException
  {
    Property prop = (Property)getValueAt(iRow, 2);
    MdObjectStore store = prop.getObjectStore();
    
    store.removeObjectFromStore(prop, "");
  }
}
