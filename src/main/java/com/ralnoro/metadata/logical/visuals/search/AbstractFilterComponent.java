package com.ralnoro.metadata.logical.visuals.search;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/**
 * Base of the search panel's components: a titled panel whose fields stand in labelled rows, and
 * whose fields can all be made read only.
 */
public abstract class AbstractFilterComponent extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Next free grid row; each addRow takes one.
     */
    private int m_iRow;

    /**
     * @param sTitle the title of the component's border, or null for none.
     */
    protected AbstractFilterComponent(String sTitle)
    {
        setLayout(new GridBagLayout());
        if (sTitle != null)
            setBorder(BorderFactory.createTitledBorder(sTitle));
    }

    /**
     * Add a row: a label (none if null) and a field that takes the rest of the width.
     */
    protected void addRow(String sLabel, JComponent field, double weighty)
    {
        if (sLabel != null)
        {
            JLabel label = new JLabel(sLabel);
            label.setLabelFor(field);
            // The label keeps its own size and sits at the top left, so it lines up with the first
            // line of a tall field.
            add(label, new GridBagConstraints(0, m_iRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(4, 4, 2, 6), 0, 0));
        }
        // Without a label the field starts in column 0 and spans both columns. The label column
        // has weightx 0, so all spare width goes to the field.
        add(field, new GridBagConstraints(sLabel == null ? 0 : 1, m_iRow, sLabel == null ? 2 : 1, 1, 1.0, weighty,
            GridBagConstraints.NORTHWEST, weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 2), 0, 0));
        m_iRow++;
    }

    public void setEditable(boolean bEditable)
    {
        setEditable(this, bEditable);
    }

    private static void setEditable(Container c, boolean bEditable)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JTextComponent)
                ((JTextComponent) child).setEditable(bEditable);
            else if (child instanceof AbstractButton || child instanceof JComboBox || child instanceof JList
                || child instanceof JSpinner)
                child.setEnabled(bEditable);
            // Recurses into every container, so fields in nested panels are reached too.
            if (child instanceof Container)
                setEditable((Container) child, bEditable);
        }
    }

    /**
     * @return the words of a comma separated text, trimmed, without empty ones.
     */
    protected static java.util.List<String> words(String sText)
    {
        java.util.List<String> list = new java.util.ArrayList<String>();
        // sText must not be null. For example "a, ,b ," gives [a, b], and "" gives an empty list.
        for (String s : sText.split(","))
            if (s.trim().length() > 0)
                list.add(s.trim());
        return list;
    }

    /**
     * @return the words joined by commas.
     */
    protected static String join(java.util.List<String> words)
    {
        StringBuilder sb = new StringBuilder();
        for (String s : words)
        {
            // For example [a, b] gives "a, b"; an empty list gives "".
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(s);
        }
        return sb.toString();
    }
}
