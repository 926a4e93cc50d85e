/*
 * Builds an ObjectNameFilter from a match condition and a name, and shows one back. The combo
 * box's selected index goes straight in as the filter's condition, so its items must keep the
 * order of the condition constants. createFilter gives null for a blank name, and
 * setPreviousValues empties both controls for any filter that is not a name filter.
 */
package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.search.ObjectNameFilter;
import com.ralnoro.services.information.search.SearchFilter;

import java.rmi.RemoteException;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The name part of a search: the text the names of the objects contain, equal or start with.
 */
public class NameFilterComponent extends AbstractFilterComponent implements FilterComponentInterface
{
    private static final long serialVersionUID = 1L;

    private final JComboBox m_cmbCondition;

    private final JTextField m_txtName = new JTextField(20);

    public NameFilterComponent()
    {
        super(null);
        // the order is that of ObjectNameFilter.CONTAINS, EQUALS, STARTS_WITH
        m_cmbCondition = new JComboBox(new String[] {
            RB.getStringResource("Search.Name.Contains.txt"),
            RB.getStringResource("Search.Name.Equals.txt"),
            RB.getStringResource("Search.Name.StartsWith.txt") });
        addRow(RB.getStringResource("Search.Name.txt"), m_cmbCondition, 0.0);
        addRow(null, m_txtName, 0.0);
    }

    public SearchFilter createFilter() throws ServiceException, RemoteException
    {
        String sName = m_txtName.getText().trim();
        if (sName.length() == 0)
            return null;
        // The name is trimmed first, so "  report " searches for "report"; index 0, 1 or 2 of the
        // box is the condition.
        return new ObjectNameFilter(sName, m_cmbCondition.getSelectedIndex());
    }

    public void setPreviousValues(SearchFilter filter) throws ServiceException, RemoteException
    {
        if (!(filter instanceof ObjectNameFilter))
        {
            resetValues();
            return;
        }
        ObjectNameFilter nameFilter = (ObjectNameFilter) filter;
        m_txtName.setText(nameFilter.getName());
        int iCondition = nameFilter.getCondition();
        // A condition outside 0 to item count minus one, such as 3 with three items, selects item
        // 0 instead: setSelectedIndex would reject 3, and -1 would clear the selection.
        m_cmbCondition.setSelectedIndex(iCondition >= 0 && iCondition < m_cmbCondition.getItemCount() ? iCondition : 0);
    }

    public void resetValues()
    {
        m_txtName.setText("");
        // Uses the constant as an index, which holds only while it matches the item order noted in
        // the constructor.
        m_cmbCondition.setSelectedIndex(ObjectNameFilter.CONTAINS);
    }

}
