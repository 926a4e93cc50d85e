/*
 * Turns the text of one field into a NotesFilter and back. createFilter passes the text through
 * the inherited words helper and gives null when that yields nothing. setPreviousValues shows a
 * NotesFilter's texts joined, and any other filter or null empties the field.
 */
package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.information.search.NotesFilter;
import com.ralnoro.services.information.search.SearchFilter;

import java.util.List;

import javax.swing.JTextField;

/**
 * The notes part of a search: objects whose notes hold any of the texts (separated by commas).
 */
public class NotesFilterComponent extends AbstractFilterComponent implements FilterComponentInterface
{
    private static final long serialVersionUID = 1L;

    private final JTextField m_txtNotes = new JTextField(20);

    public NotesFilterComponent()
    {
        super(RB.getStringResource("Search.Notes.Title.txt"));
        addRow(RB.getStringResource("Search.Notes.txt"), m_txtNotes, 0.0);
    }

    public SearchFilter createFilter()
    {
        List<String> notes = words(m_txtNotes.getText());
        // Null instead of an empty NotesFilter, so an empty field adds no condition to the search.
        return notes.isEmpty() ? null : new NotesFilter(notes);
    }

    public void setPreviousValues(SearchFilter filter)
    {
        // A null filter fails instanceof and is reset like a filter of another kind.
        if (filter instanceof NotesFilter)
            m_txtNotes.setText(join(((NotesFilter) filter).getNotes()));
        else
            resetValues();
    }

    public void resetValues()
    {
        m_txtNotes.setText("");
    }

}
