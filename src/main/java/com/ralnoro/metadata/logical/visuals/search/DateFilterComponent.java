/*
 * Converts a choice of date kind and a number of days into a DateFilter whose start lies that many
 * days before now, and converts such a filter back into the two fields. The constructor adds the
 * two rows and then fills the choices. createFilter returns null when no date condition is chosen.
 * setPreviousValues rounds the elapsed time back to whole days and clamps the result to the
 * spinner's range.
 */
package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.search.DateFilter;
import com.ralnoro.services.information.search.SearchFilter;

import java.rmi.RemoteException;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The date part of a search: objects created (or modified) within the last number of days.
 */
public class DateFilterComponent extends AbstractFilterComponent implements FilterComponentInterface
{
    private static final long serialVersionUID = 1L;

    /**
     * The value is a long, so the number of days times DAY is computed in long arithmetic; 36500
     * days is about 3.15e12 ms, which would overflow an int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The choices: 0 no date condition, 1 created, 2 modified. */
    private final JComboBox m_cmbDateType = new JComboBox();

    /**
     * The default is 7 days, with a range of 1 to 36500. setPreviousValues clamps to the same
     * bounds so that setValue never leaves the model's range.
     */
    private final JSpinner m_spnDays = new JSpinner(new SpinnerNumberModel(7, 1, 36500, 1));

    /**
     * The third choice, index 2, exists only when this is true.
     */
    private final boolean m_bShowModified;

    /**
     * @param bShowModified whether the modification date can be chosen as well as the creation date.
     */
    public DateFilterComponent(boolean bShowModified)
    {
        super(null);
        m_bShowModified = bShowModified;
        addRow(RB.getStringResource("Search.Date.txt"), m_cmbDateType, 0.0);
        addRow(RB.getStringResource("Search.Date.Days.txt"), m_spnDays, 0.0);
        loadInitialData();
    }

    /**
     * Fill the choices of date (again).
     */
    public void loadInitialData()
    {
        // An empty combo returns -1 on the first fill from the constructor, so the index is raised
        // to 0.
        int iSelected = Math.max(0, m_cmbDateType.getSelectedIndex());
        m_cmbDateType.removeAllItems();
        m_cmbDateType.addItem(RB.getStringResource("Search.Date.Any.txt"));
        m_cmbDateType.addItem(RB.getStringResource("Search.Date.Created.txt"));
        if (m_bShowModified)
            m_cmbDateType.addItem(RB.getStringResource("Search.Date.Modified.txt"));
        // The clamp keeps a remembered index inside the list; with no Modified item, an index of 2
        // becomes 1.
        m_cmbDateType.setSelectedIndex(Math.min(iSelected, m_cmbDateType.getItemCount() - 1));
    }

    public SearchFilter createFilter() throws ServiceException, RemoteException
    {
        int iType = m_cmbDateType.getSelectedIndex();
        // Index 0, or -1 with nothing selected, means no date condition, so the caller adds no
        // filter.
        if (iType <= 0)
            return null;
        int iDays = ((Number) m_spnDays.getValue()).intValue();
        // For example, 7 days gives a start time of now minus 604,800,000 ms.
        Date from = new Date(System.currentTimeMillis() - iDays * DAY);
        return new DateFilter(iType == 2 ? DateFilter.MODIFIED : DateFilter.CREATED, from, null);
    }

    public void setPreviousValues(SearchFilter filter) throws ServiceException, RemoteException
    {
        // A filter of another kind, or a date filter without a start date, puts the defaults back.
        if (!(filter instanceof DateFilter) || ((DateFilter) filter).getFrom() == null)
        {
            resetValues();
            return;
        }
        DateFilter df = (DateFilter) filter;
        // A modification filter is shown as Created when the Modified choice is not offered.
        int iType = df.getDateType() == DateFilter.MODIFIED && m_bShowModified ? 2 : 1;
        m_cmbDateType.setSelectedIndex(iType);
        // For example, a start 6.6 days ago rounds to 7. A start in the future gives a negative
        // count, which the clamp raises to 1.
        long lDays = Math.round((double) (System.currentTimeMillis() - df.getFrom().getTime()) / DAY);
        m_spnDays.setValue(Integer.valueOf((int) Math.max(1, Math.min(36500, lDays))));
    }

    public void resetValues()
    {
        m_cmbDateType.setSelectedIndex(0);
        m_spnDays.setValue(Integer.valueOf(7));
    }

}
