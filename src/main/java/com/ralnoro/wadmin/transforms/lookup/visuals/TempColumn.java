package com.ralnoro.wadmin.transforms.lookup.visuals;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsColumnMetadataUtil;

import javax.swing.Icon;

/**
 * Temporary column used by the Lookup transform and its parameter panel to map etls variables to
 * its lookup table columns.
 * 
 * Visual Only.
 */
class TempColumn {

  private static WAdminResource bundle = WAdminResource.getBundle(TempColumn.class);

  public static final String SOURCE_ROW = "etls_source_row";

  public static final String LOOKUP_TABLE = "etls_lookup_table";

  public static final String EXCEPTION_CONDITION = "etls_exception_cond";

  public static final String EXCEPTION_ACTION = "etls_exception_action";

  private String m_sDisplayName;

  private String m_sDesc;

  private String m_sName;

  private int m_iSASType;

  private int m_iLength;

  /**
   * TempColumn constructor.
   * 
   * @param sColumnType type of column, one of the defined static strings.
   */
  public TempColumn(String sColumnType) {

    // An unrecognised column type keeps its name but leaves the display name and description null
    // and the type and length 0, so toString then returns null.
    m_sName = sColumnType;

    // SAS type 1 is numeric, 0 is character
    if (sColumnType.equals(SOURCE_ROW)) {
      m_sDisplayName = bundle.getString("TempColumn.SourceRowColumnName.txt");
      m_sDesc = bundle.getString("TempColumn.SourceRowColumnDesc.txt");
      m_iSASType = 1;
      // Numeric columns use length 8.
      m_iLength = 8;
    } else if (sColumnType.equals(LOOKUP_TABLE)) {
      m_sDisplayName = bundle.getString("TempColumn.LookupTableColumnName.txt");
      m_sDesc = bundle.getString("TempColumn.LookupTableColumnDesc.txt");
      m_iSASType = 0;
      // Character column of 41 positions for the lookup table name.
      m_iLength = 41;
    } else if (sColumnType.equals(EXCEPTION_CONDITION)) {
      m_sDisplayName = bundle.getString("TempColumn.ExceptionConditionColumnName.txt");
      m_sDesc = bundle.getString("TempColumn.ExceptionConditionColumnDesc.txt");
      m_iSASType = 0;
      m_iLength = 32;
    } else if (sColumnType.equals(EXCEPTION_ACTION)) {
      m_sDisplayName = bundle.getString("TempColumn.ExceptionActionColumnName.txt");
      m_sDesc = bundle.getString("TempColumn.ExceptionActionColumnDesc.txt");
      m_iSASType = 0;
      m_iLength = 32;
    }
  }

  /**
   * Returns string representation of TempColumn.
   * 
   * @return the string representation of the column.
   */
  public String toString() {
    return getDisplayName();
  }

  /**
   * Return the column name of the TempColumn.
   * 
   * @return the column name
   */
  public String getName() {
    return m_sName;
  }

  /**
   * Return the type of the TempColumn.
   * 
   * @return the column type
   */
  public int getType() {
    return m_iSASType;
  }

  /**
   * Return the length of the TempColumn.
   * 
   * @return the column length.
   */
  public int getLength() {
    return m_iLength;
  }

  /**
   * Return the display name of the TempColumn.
   * 
   * @return the column display name.
   */
  public String getDisplayName() {
    return m_sDisplayName;
  }

  /**
   * Return the column icon based on the column's type.
   * 
   * @return the column icon.
   */
  public Icon getIcon() {
    // The icon is chosen from the SAS type, so numeric and character columns show different icons.
    return WsColumnMetadataUtil.getColumnTypeIcon(m_iSASType);
  }

  /**
   * Return the column tool tip.
   * 
   * @return the column description.
   */
  public String getToolTip() {
    return m_sDesc;
  }

  /**
   * Set a column's name, description, type, and length based on this TempColumn.
   * 
   * @param column the column to set the TempColumn information to.
   */
  public void setColumnAttributes(IColumn column) {
    // Copies the name, description, type and length onto the column; the display name is not
    // copied.
    column.setName(m_sName);
    column.setDescription(m_sDesc);
    column.setType(m_iSASType);
    column.setLength(m_iLength);
  }

  /**
   * Return true if a column has the same name, type, and length as this TempColumn.
   * 
   * @param column the column to compare with.
   * @return true if the column is equal to this TempColumn.
   */
  public boolean equals(IColumn column) {
    return (m_sName.equals(column.getName()) && m_iSASType == column.getType()
        && m_iLength == column.getLength());
  }
}
