/*
 * Turns the text of one field into a KeywordFilter and back. createFilter passes the field text
 * through the inherited words helper and gives null when that yields no keywords.
 * setPreviousValues writes a KeywordFilter's keywords back through join, and any other filter
 * empties the field.
 */
package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.information.search.KeywordFilter;
import com.ralnoro.services.information.search.SearchFilter;

import java.util.List;

import javax.swing.JTextField;

/**
 * The keywords part of a search: objects that carry any of the keywords (separated by commas).
 */
public class KeywordsFilterComponent extends AbstractFilterComponent implements FilterComponentInterface
{
    private static final long serialVersionUID = 1L;

    private final JTextField m_txtKeywords = new JTextField(20);

    public KeywordsFilterComponent()
    {
        super(RB.getStringResource("Search.Keywords.Title.txt"));
        addRow(RB.getStringResource("Search.Keywords.txt"), m_txtKeywords, 0.0);
    }

    public SearchFilter createFilter()
    {
        List<String> keywords = words(m_txtKeywords.getText());
        // Null rather than an empty KeywordFilter when words finds nothing, as the interface asks
        // for an empty entry.
        return keywords.isEmpty() ? null : new KeywordFilter(keywords);
    }

    public void setPreviousValues(SearchFilter filter)
    {
        // instanceof is false for null, so a null filter takes the reset branch, like a filter of
        // another kind.
        if (filter instanceof KeywordFilter)
            m_txtKeywords.setText(join(((KeywordFilter) filter).getKeywords()));
        else
            resetValues();
    }

    public void resetValues()
    {
        m_txtKeywords.setText("");
    }

}
