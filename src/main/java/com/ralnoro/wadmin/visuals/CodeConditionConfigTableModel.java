/*
 * Edits the properties of one named Group in the repository as a single-column table of unique
 * names, with a hidden column holding each Property. setStore must be called first. populateStore
 * then finds the Group by name in the default repository, and moveDataToModel lists its properties
 * and remembers that list as the initial set. moveDataToStore renames existing properties and
 * creates new String-typed ones for rows that have no Property, then goes through initial
 * properties that no longer appear in any row. If no Group is found, both move methods leave it
 * untouched.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsMetadataTableColumn;
import com.ralnoro.workspace.WsUniqueNameTableColumn;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

class CodeConditionConfigTableModel
  extends WsAbstractTableModel
{
  /**
   * Store used for the group query, for creating new properties and for removing objects.
   */
  protected MdObjectStore m_oStore;
  protected String m_strGroupName;
  /**
   * Role given to every property created in moveDataToStore.
   */
  protected String m_strPropertyRole;
  protected Group m_mdPropertyGroup;
  /**
   * Group's property list as read in moveDataToModel, used in moveDataToStore to find properties
   * whose rows are gone.
   */
  protected List m_lInitialProperties;
  /**
   * First property of the group, or null when the group has none.
   */
  protected Property m_mdDefaultProperty;
  protected WsUniqueNameTableColumn m_colPropertyName;
  protected static final int NAME_COLUMN = 0;
  protected static final int METADATA_COLUMN = 1;
  protected static final int COLUMN_COUNT = 1;
  protected static final int HIDDEN_COLUMN_COUNT = 1;
  
  public CodeConditionConfigTableModel(String strColumnName, String strGroupName, String strPropertyRole)
  {
    m_strGroupName = strGroupName;
    m_strPropertyRole = strPropertyRole;
    
    // Visible name column at index 0, 200 wide, limited to 50 characters.
    m_colPropertyName = new WsUniqueNameTableColumn(this, 0, strColumnName, 200);
    m_colPropertyName.setMaximumCharacters(50);
    
    // Sized 1 visible + 1 hidden = 2, so the Property sits at index 1.
    m_aColumns = new WsAbstractTableColumn[getColumnCount() + getHiddenColumnCount()];
    m_aColumns[0] = m_colPropertyName;
    m_aColumns[1] = new WsMetadataTableColumn();
  }
  
  public int getColumnCount()
  {
    return 1;
  }
  
  public int getHiddenColumnCount()
  {
    return 1;
  }
  
  protected void setColumnFormatString(String strFormat)
  {
    m_colPropertyName.setFormatString(strFormat);
  }
  
  public void setStore(MdObjectStore oStore)
  {
    m_oStore = oStore;
  }
  
  public void populateStore()
    throws MdException, RemoteException
  {
    if (isStorePopulated()) {
      return;
    }
    // Searches for Group elements whose Name equals m_strGroupName and asks for their id, name,
    // description, members and properties.
    String sOptions = "<XMLSELECT Search=\"Group[@Name='" + m_strGroupName + "']\"/>" + 
      "<TEMPLATES>" + 
      "<Group Id=\"\" Name=\"\" Desc=\"\">" + 
      "<Members/>" + 
      "<Properties/>" + 
      "</Group>" + 
      "</TEMPLATES>";
    List lPropertyGroups = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(m_oStore, 
    
      Workspace.getWorkspace().getDefaultRepository().getFQID(), 
      "Group", 24972, sOptions);
    // Only the first matching group is used; with no match m_mdPropertyGroup stays null and the
    // move methods return early.
    if (lPropertyGroups.size() > 0) {
      m_mdPropertyGroup = ((Group)lPropertyGroups.get(0));
    }
    setStorePopulated(true);
  }
  
  public void moveDataToModel()
    throws MdException, RemoteException
  {
    // Rows are cleared before the null check so the table is empty when no group was found.
    clear();
    if (m_mdPropertyGroup == null) {
      return;
    }
    AssociationList alProperties = m_mdPropertyGroup.getProperties();
    m_lInitialProperties = alProperties;
    m_mdDefaultProperty = alProperties.size() > 0 ? (Property)alProperties.get(0) : null;
    for (int i = 0; i < alProperties.size(); i++)
    {
      Property mdProperty = (Property)alProperties.get(i);
      ArrayList alRow = new ArrayList();
      alRow.add(mdProperty.getName());
      alRow.add(mdProperty);
      m_lData.add(alRow);
    }
    fireTableModelPopulated();
  }
  
  public void moveDataToStore()
    throws MdException, RemoteException
  {
    if (m_mdPropertyGroup == null) {
      return;
    }
    ArrayList alCurrentProperties = new ArrayList();
    for (int iRow = 0; iRow < getRowCount(); iRow++)
    {
      // A null Property marks a row added in the table that has not yet been saved.
      Property mdProperty = (Property)getValueAt(iRow, 1);
      if (mdProperty != null)
      {
        String strName = (String)getValueAt(iRow, 0);
        if (!mdProperty.getName().equals(strName))
        {
          mdProperty.setName(strName);
          mdProperty.setDesc(strName);
          mdProperty.setPropertyName(strName);
        }
      }
      else
      {
        // A new row becomes a visible, updateable, expert Property in the store with the row's
        // name and m_strPropertyRole, owning a new String PropertyType.
        String strName = (String)getValueAt(iRow, 0);
        mdProperty = (Property)Workspace.getMdFactory().createComplexMetadataObject(m_oStore, strName, "Property", 
        
          Workspace.getWorkspace().getDefaultRepositoryId());
        mdProperty.setDesc(strName);
        mdProperty.setIsExpert(1);
        mdProperty.setIsUpdateable(1);
        mdProperty.setIsVisible(1);
        mdProperty.setPropertyName(strName);
        mdProperty.setPropertyRole(m_strPropertyRole);
        PropertyType oPropType = (PropertyType)Workspace.getMdFactory().createComplexMetadataObject(m_oStore, null, "String", "PropertyType", 
        
          Workspace.getWorkspace().getDefaultRepositoryId(), null);
        oPropType.setSQLType(12);
        mdProperty.setOwningType(oPropType);
        
        // Adding it to the group and writing it into the hidden cell means a second call treats
        // the row as existing instead of creating it again.
        m_mdPropertyGroup.getProperties().add(mdProperty);
        setValueAt(mdProperty, iRow, 1);
      }
      // Every row's Property, new or old, is collected so the initial list can be compared against
      // it.
      alCurrentProperties.add(mdProperty);
    }
    for (int i = 0; i < m_lInitialProperties.size(); i++)
    {
      Property mdProperty = (Property)m_lInitialProperties.get(i);
      if (alCurrentProperties.contains(mdProperty) == false)
      {
        List lAttachedProperties = mdProperty.getProperties();
        for (int j = 0; j < lAttachedProperties.size(); j--)
        {
          m_oStore.removeObjectFromStore((Property)lAttachedProperties.get(j), "");j++;
        }
        m_oStore.removeObjectFromStore(mdProperty, "");
        i--;
      }
    }
  }
  
  /**
   * Applies to every column: new rows are editable, stored ones only when IsUpdateable is 1, and a
   * RemoteException is reported and gives false.
   */
  public boolean isCellEditable(int iRow, int iCol)
  {
    try
    {
      Property mdProperty = (Property)getValueAt(iRow, 1);
      return (mdProperty == null) || (mdProperty.getIsUpdateable() == 1);
    }
    catch (RemoteException ex)
    {
      Workspace.handleRemoteException(ex);
    }
    return false;
  }
  
  /**
   * Names in row order; the array length equals the row count.
   */
  protected String[] getNameValues()
  {
    String[] aNameValues = new String[getRowCount()];
    for (int iRow = 0; iRow < getRowCount(); iRow++) {
      aNameValues[iRow] = ((String)getValueAt(iRow, 0));
    }
    return aNameValues;
  }
  
  /**
   * Returns the Property of the first row whose name matches, or null when no row matches or the
   * matching row has not been saved yet.
   */
  protected Property getPropertyObject(String strPropertyName)
  {
    for (int iRow = 0; iRow < getRowCount(); iRow++) {
      if (getValueAt(iRow, 0).equals(strPropertyName)) {
        return (Property)getValueAt(iRow, 1);
      }
    }
    return null;
  }
}
