/* Stand-in for the platform's dual list selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.dualselector;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Two lists side by side (available items and selected items) with buttons that move the
 * selected items from one side to the other.
 */
public class BaseDualSelector extends JPanel {
    private static final long serialVersionUID = 1L;
    protected DualSelectorInterface m_source;
    protected DualSelectorInterface m_target;
    private final JLabel m_sourceLabel = new JLabel();
    private final JLabel m_targetLabel = new JLabel();
    private boolean m_dragAndDropEnabled = true;

    public BaseDualSelector() {
        super(new GridBagLayout());
    }

    /** Lays out the two sides and the move buttons. */
    public void setSides(DualSelectorInterface source, DualSelectorInterface target) {
        removeAll();
        m_source = source;
        m_target = target;
        JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 4));
        JButton toTarget = new JButton(">");
        JButton toSource = new JButton("<");
        toTarget.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(m_source, m_target);
            }
        });
        toSource.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(m_target, m_source);
            }
        });
        buttons.add(toTarget);
        buttons.add(toSource);
        add(side(m_sourceLabel, source.getComponent()), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 4), 0, 0));
        add(buttons, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(side(m_targetLabel, target.getComponent()), new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 0), 0, 0));
        revalidate();
    }

    private static JPanel side(JLabel label, JComponent list) {
        JPanel p = new JPanel(new BorderLayout(0, 2));
        p.add(label, BorderLayout.NORTH);
        p.add(new JScrollPane(list), BorderLayout.CENTER);
        return p;
    }

    private void move(DualSelectorInterface from, DualSelectorInterface to) {
        if (from == null || to == null) {
            return;
        }
        List items = from.getSelectedItems();
        if (items.isEmpty()) {
            return;
        }
        from.removeItems(items);
        to.addItems(items);
    }

    public void setSourceLabel(String text) {
        m_sourceLabel.setText(text);
    }

    public void setTargetLabel(String text) {
        m_targetLabel.setText(text);
    }

    public JComponent getSourceLabelComponent() {
        return m_sourceLabel;
    }

    public JComponent getTargetLabelComponent() {
        return m_targetLabel;
    }

    public boolean isDragAndDropEnabled() {
        return m_dragAndDropEnabled;
    }

    public void setDragAndDropEnabled(boolean b) {
        m_dragAndDropEnabled = b;
    }
}
