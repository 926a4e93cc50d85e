/* Stand-in for the desktop application framework's DBMS name settings: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.GridLayout;

import javax.swing.JCheckBox;

import com.ralnoro.workspace.DBMSNamesPropertyHandler;
import com.ralnoro.workspace.WAPanel;

/** Whether database names are case sensitive and may hold special characters ("Y"/"N"). */
public class DBMSNamesPropertiesPanel extends WAPanel {
    private static final long serialVersionUID = 1L;
    private final JCheckBox m_chkCase = new JCheckBox("Enable case-sensitive DBMS object names");
    private final JCheckBox m_chkSpecChar = new JCheckBox("Enable special characters within DBMS object names");

    public DBMSNamesPropertiesPanel() {
        setLayout(new GridLayout(2, 1));
        add(m_chkCase);
        add(m_chkSpecChar);
    }

    public void moveDataToView() {
        m_chkCase.setSelected(DBMSNamesPropertyHandler.YES.equals(DBMSNamesPropertyHandler.getGlobalCaseValue()));
        m_chkSpecChar.setSelected(DBMSNamesPropertyHandler.YES.equals(DBMSNamesPropertyHandler.getGlobalSpecCharValue()));
    }

    public boolean doDataExchange(boolean bSaveToModel) {
        if (!bSaveToModel) {
            moveDataToView();
        }
        return true;
    }

    public String getCaseValue() {
        return m_chkCase.isSelected() ? DBMSNamesPropertyHandler.YES : DBMSNamesPropertyHandler.NO;
    }

    public String getSpecCharValue() {
        return m_chkSpecChar.isSelected() ? DBMSNamesPropertyHandler.YES : DBMSNamesPropertyHandler.NO;
    }
}
