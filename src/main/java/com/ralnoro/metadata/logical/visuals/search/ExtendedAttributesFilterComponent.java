/*
 * Turns lines of name=value text into an ordered map of extended attributes and builds a filter
 * from it, and writes such a filter back out as the same kind of lines. A name with no equals sign
 * stands for any value and maps to null. Empty text yields no filter.
 */
package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.information.search.ExtendedAttributesFilter;
import com.ralnoro.services.information.search.SearchFilter;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The extended attributes part of a search: objects that have every attribute, one per line as
 * name=value (a name alone: any value).
 */
public class ExtendedAttributesFilterComponent extends AbstractFilterComponent implements FilterComponentInterface
{
    private static final long serialVersionUID = 1L;

    private final JTextArea m_txtAttributes = new JTextArea(3, 20);

    public ExtendedAttributesFilterComponent()
    {
        super(RB.getStringResource("Search.ExtAttrs.Title.txt"));
        // The weight of 1.0 lets the scrolled text area take the spare height of the component.
        addRow(RB.getStringResource("Search.ExtAttrs.txt"), new JScrollPane(m_txtAttributes), 1.0);
    }

    public SearchFilter createFilter()
    {
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        for (String sLine : m_txtAttributes.getText().split("\n"))
        {
            // Trimming also removes a trailing carriage return, so text typed with CRLF line ends
            // parses the same way.
            String s = sLine.trim();
            if (s.length() == 0)
                continue;
            // For example, "owner = ops" gives "owner" mapped to "ops", and "owner" alone gives
            // "owner" mapped to null. A line that starts with '=' has no name and is skipped. A
            // name that repeats replaces the earlier value but keeps its first position.
            int eq = s.indexOf('=');
            if (eq < 0)
                attributes.put(s, null);
            else if (eq > 0)
                attributes.put(s.substring(0, eq).trim(), s.substring(eq + 1).trim());
        }
        // Null means no attribute condition, so the caller adds no filter.
        return attributes.isEmpty() ? null : new ExtendedAttributesFilter(attributes);
    }

    public void setPreviousValues(SearchFilter filter)
    {
        if (!(filter instanceof ExtendedAttributesFilter))
        {
            resetValues();
            return;
        }
        StringBuilder sb = new StringBuilder();
        // A null value is written as the name alone, which createFilter reads back as null.
        for (Map.Entry<String, String> e : ((ExtendedAttributesFilter) filter).getExtendedAttributes().entrySet())
        {
            if (sb.length() > 0)
                sb.append('\n');
            sb.append(e.getKey());
            if (e.getValue() != null)
                sb.append('=').append(e.getValue());
        }
        m_txtAttributes.setText(sb.toString());
    }

    public void resetValues()
    {
        m_txtAttributes.setText("");
    }

}
