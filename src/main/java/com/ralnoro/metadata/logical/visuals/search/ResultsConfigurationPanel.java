package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.information.search.ResultDetails;
import com.ralnoro.services.information.search.SortOrder;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * How the results of a search are given: at most how many, and sorted by which attribute. The
 * values set first are those a reset goes back to.
 */
public class ResultsConfigurationPanel extends AbstractFilterComponent
{
    private static final long serialVersionUID = 1L;

    /** The attributes results can be sorted by, in the order of the choices. */
    private static final String[] SORT_ATTRIBUTES = { "Name", "PublicType", "MetadataCreated", "MetadataUpdated" };

    private static final int DEFAULT_LIMIT = 100;

    /**
     * From 1 to 100000 in steps of 10, starting at DEFAULT_LIMIT.
     */
    private final JSpinner m_spnLimit = new JSpinner(new SpinnerNumberModel(DEFAULT_LIMIT, 1, 100000, 10));

    private final JComboBox m_cmbSortBy = new JComboBox();

    private final JCheckBox m_ckbAscending = new JCheckBox(RB.getStringResource("Search.Results.Ascending.txt"), true);

    private ResultDetails.ResultLimit m_startingLimit;

    private SortOrder[] m_startingOrder;

    private boolean m_bStartSet;

    public ResultsConfigurationPanel()
    {
        super(RB.getStringResource("Search.Results.Title.txt"));
        // Item 0 is "no sort", so SORT_ATTRIBUTES[i] is combo index i + 1.
        m_cmbSortBy.addItem(RB.getStringResource("Search.Results.NoSort.txt"));
        for (String sAttribute : SORT_ATTRIBUTES)
            m_cmbSortBy.addItem(RB.getStringResource("Search.Results.Sort." + sAttribute + ".txt"));
        addRow(RB.getStringResource("Search.Results.Limit.txt"), m_spnLimit, 0.0);
        addRow(RB.getStringResource("Search.Results.SortBy.txt"), m_cmbSortBy, 0.0);
        addRow(null, m_ckbAscending, 0.0);
    }

    /**
     * @return the order chosen: one order, or none.
     */
    public SortOrder[] getSortOrder()
    {
        int i = m_cmbSortBy.getSelectedIndex();
        // No selection (-1) and "no sort" (0) both give an empty array, never null.
        if (i <= 0)
            return new SortOrder[0];
        return new SortOrder[] { new SortOrder(SORT_ATTRIBUTES[i - 1], m_ckbAscending.isSelected()) };
    }

    public ResultDetails.ResultLimit getResultLimit()
    {
        return new ResultDetails.ResultLimit(((Number) m_spnLimit.getValue()).intValue());
    }

    /**
     * Show a limit and order; null shows the value shown first. The first values shown are those
     * a reset goes back to (and a cancel before any OK: the dialog then hands in no values).
     */
    public void setPreviousValues(ResultDetails.ResultLimit limit, SortOrder[] order)
    {
        // Only the first call records the starting values, even when they are null.
        if (!m_bStartSet)
        {
            m_startingLimit = limit;
            m_startingOrder = order;
            m_bStartSet = true;
        }
        if (limit == null)
            limit = m_startingLimit;
        if (order == null)
            order = m_startingOrder;
        // A limit of zero or less leaves the spinner's value as it is.
        if (limit != null && limit.getLimit() > 0)
            m_spnLimit.setValue(Integer.valueOf(limit.getLimit()));
        if (order != null)
        {
            // The order is set to no sort and ascending first, so an empty order shows no sort. An
            // attribute not in SORT_ATTRIBUTES leaves no sort chosen but still takes its
            // direction.
            m_cmbSortBy.setSelectedIndex(0);
            m_ckbAscending.setSelected(true);
            if (order.length > 0 && order[0] != null)
            {
                for (int i = 0; i < SORT_ATTRIBUTES.length; i++)
                {
                    if (SORT_ATTRIBUTES[i].equals(order[0].getAttribute()))
                        m_cmbSortBy.setSelectedIndex(i + 1);
                }
                m_ckbAscending.setSelected(order[0].isAscending());
            }
        }
    }

    /**
     * Go back to the values shown first.
     */
    public void resetValues()
    {
        // A missing or non-positive starting limit resets to DEFAULT_LIMIT.
        m_spnLimit.setValue(Integer.valueOf(m_startingLimit == null || m_startingLimit.getLimit() <= 0
            ? DEFAULT_LIMIT : m_startingLimit.getLimit()));
        m_cmbSortBy.setSelectedIndex(0);
        m_ckbAscending.setSelected(true);
        // The null limit falls back to the starting limit, the same value the spinner was just set
        // to.
        if (m_startingOrder != null)
            setPreviousValues(null, m_startingOrder);
    }

}
