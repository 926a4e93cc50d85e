package com.ralnoro.wadmin.visuals.properties;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.ralnoro.workspace.WsAbstractTableModel;

/**
 * Base of the models of property tables. A property whose value is one of a list is kept as the value itself
 * (untranslated) and shown as its text (translated): the two lists match by position.
 */
public abstract class AbstractPropertiesModel extends WsAbstractTableModel
{
	/**
	 * Edits a list valued property with a combo box of the translated texts; the cell gets the untranslated
	 * value of the text chosen.
	 */
	public static class DefaultListTableCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = 1L;
		private final List m_translated;
		private final List m_unTranslated;

		public DefaultListTableCellEditor(List translatedValues, List unTranslatedValues)
		{
			// The combo box lists the translated texts, copied to an array here, so later changes
			// to the list do not reach it.
			super(new JComboBox(translatedValues.toArray()));
			m_translated = translatedValues;
			m_unTranslated = unTranslatedValues;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			// The cell holds the untranslated value. It is turned into its text so the combo box
			// selects the matching entry.
			return super.getTableCellEditorComponent(table, translate(m_unTranslated, m_translated, value), isSelected, row, column);
		}

		@Override
		public Object getCellEditorValue()
		{
			// The chosen text goes back to its untranslated value before the table stores it.
			return translate(m_translated, m_unTranslated, super.getCellEditorValue());
		}
	}

	/**
	 * Shows the translated text of a list valued property.
	 */
	public static class DefaultListTableCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		private final List m_translated;
		private final List m_unTranslated;

		public DefaultListTableCellRenderer(List translatedValues, List unTranslatedValues)
		{
			m_translated = translatedValues;
			m_unTranslated = unTranslatedValues;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			// Shows the text but leaves the cell's stored value untranslated.
			return super.getTableCellRendererComponent(table, translate(m_unTranslated, m_translated, value), isSelected,
					hasFocus, row, column);
		}
	}

	/**
	 * The entry of the "to" list at the place of the value in the "from" list; the value itself when the
	 * "from" list does not hold it.
	 */
	static Object translate(List from, List to, Object value)
	{
		// A null "from" list gives -1 and the value comes back as it is. With duplicates, the
		// first place wins.
		int index = from == null ? -1 : from.indexOf(value);
		// Example: from [a, b], to [A, B]: b gives B, c gives c. An index past the end of "to"
		// also gives the value back.
		return (index >= 0 && to != null && index < to.size()) ? to.get(index) : value;
	}
}
