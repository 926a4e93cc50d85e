/*
 * Builds a ResponsibilitiesFilter from a person's name and a role, either of which may be left
 * blank, and shows one back. The roles offered come from a resource string split at commas. The
 * box is editable, so a role outside that list can also be typed.
 */
package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.information.search.ResponsibilitiesFilter;
import com.ralnoro.services.information.search.SearchFilter;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The responsibilities part of a search: objects for which a person (by name) holds a role.
 */
public class ResponsibilitiesFilterComponent extends AbstractFilterComponent implements FilterComponentInterface
{
    private static final long serialVersionUID = 1L;

    private final JTextField m_txtName = new JTextField(20);

    private final JComboBox m_cmbRole;

    public ResponsibilitiesFilterComponent()
    {
        super(RB.getStringResource("Search.Responsibilities.Title.txt"));
        // split keeps each piece as written, so any space after a comma stays in that item.
        m_cmbRole = new JComboBox(RB.getStringResource("Search.Responsibilities.Roles.txt").split(","));
        m_cmbRole.setEditable(true);
        // Starts with empty editor text rather than the first role, so no role counts as chosen
        // until one is picked or typed.
        m_cmbRole.setSelectedItem("");
        addRow(RB.getStringResource("Search.Responsibilities.Name.txt"), m_txtName, 0.0);
        addRow(RB.getStringResource("Search.Responsibilities.Role.txt"), m_cmbRole, 0.0);
    }

    public SearchFilter createFilter()
    {
        String sName = m_txtName.getText().trim();
        Object role = m_cmbRole.getSelectedItem();
        // An editable box can return typed text or null here; null and blank both count as no
        // role.
        String sRole = role == null ? "" : role.toString().trim();
        if (sName.length() == 0 && sRole.length() == 0)
            return null;
        // Blank parts go in as null: the name "Smith" with no role gives a filter of (Smith,
        // null), and both blank gives no filter at all.
        return new ResponsibilitiesFilter(sName.length() == 0 ? null : sName, sRole.length() == 0 ? null : sRole);
    }

    public void setPreviousValues(SearchFilter filter)
    {
        if (!(filter instanceof ResponsibilitiesFilter))
        {
            resetValues();
            return;
        }
        ResponsibilitiesFilter rf = (ResponsibilitiesFilter) filter;
        // A null part of the filter shows as an empty field, which createFilter reads back as null
        // again.
        m_txtName.setText(rf.getReponsiblePartyName() == null ? "" : rf.getReponsiblePartyName());
        m_cmbRole.setSelectedItem(rf.getReponsiblePartyRole() == null ? "" : rf.getReponsiblePartyRole());
    }

    public void resetValues()
    {
        m_txtName.setText("");
        m_cmbRole.setSelectedItem("");
    }

}
