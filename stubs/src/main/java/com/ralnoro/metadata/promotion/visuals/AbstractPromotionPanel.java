/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import javax.swing.JPanel;

/** Base of the panels the promotion wizards show for an object type. */
public abstract class AbstractPromotionPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Hook called with the value of the selected row's mapping and its context, for panels that show
     * details of it; the base panel shows none.
     */
    public void loadComponent(Object value, Object detail) {
    }
}
