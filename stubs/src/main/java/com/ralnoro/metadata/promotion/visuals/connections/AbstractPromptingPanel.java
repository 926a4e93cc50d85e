/* Stand-in for the metadata promotion (export/import) framework of the management console host: its wizard panels. */
package com.ralnoro.metadata.promotion.visuals.connections;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.ralnoro.metadata.promotion.visuals.AbstractPromotionPanel;

/** A promotion panel whose mapping table prompts for values with combo boxes. */
public abstract class AbstractPromptingPanel extends AbstractPromotionPanel {
    private static final long serialVersionUID = 1L;

    /** Shows a mapping value by its text, with the context object kept for subclasses. */
    public static class MappingComboListCellRenderer extends DefaultListCellRenderer {
        private static final long serialVersionUID = 1L;
        private final Object _context;

        public MappingComboListCellRenderer(Object context) {
            _context = context;
        }

        public Object getContext() { return _context; }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
            return super.getListCellRendererComponent(list, value == null ? "" : String.valueOf(value), index, selected, focus);
        }
    }
}
