package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.scheduler.flow.DeployedFlowImportItem;
import com.ralnoro.metadata.promotion.DependentObjectsProviderInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.AbstractPromotionPanel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.swing.visuals.TriStateCheckBox;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A JPanel that contains a check box for including or excluding a workflow to a schedule on import.
 */
public class FlowPromotionOptionsPanel
        extends AbstractPromotionPanel {
    private static final long serialVersionUID = 1L;

    /**
     * This is the resource bundle for internationalized messages.
     */
    private final static ResourceBundle m_bundle = MetaUtilities
            .getMyResourceBundle(FlowPromotionOptionsPanel.class);

    /**
     * The check box that indicates whether the imported flows should be scheduled.
     */
    private TriStateCheckBox m_ckbSchedule;

    /**
     * The list of queues that we can assign the flows in this tab to
     */
    private JComboBox m_queues;

    /**
     * The label for the queues combo box
     */
    private JLabel m_lblqueues;

    /**
     * A flag that indicates whether this was instanciated as an import or export panel
     */
    private boolean m_isImport;

    /**
     * A flag that indicates whether someone has clicked on the checkbox.
     */
    private boolean m_dataChanged;

    /**
     * A reference to the first object we are importing so we can use it for queueing logic
     */
    private DeployedFlowImportItem m_target;

    /**
     * A reference to the items we are importing
     */
    private SimpleLogicalObjectInterface[] m_aItems;

    /**
     * The constructor. Sets up the check box.
     */
    public FlowPromotionOptionsPanel(int iPromotionType) {
        // is this import or export (1 means import).
        m_isImport = (iPromotionType == 1);

        String ckbText = m_bundle.getString("FlowPromotionOptionsPanel.ckbSchedule.txt");
        m_ckbSchedule = new TriStateCheckBox(Util.getLabelWithoutMnemonic(ckbText));
        m_ckbSchedule.setMnemonic(Util.getDisplayedMnemonic(ckbText));
        m_ckbSchedule.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(ckbText));
        m_ckbSchedule.setToolTipText(m_bundle
                .getString("FlowPromotionOptionsPanel.ckbSchedule.ToolTip.txt"));
        // Cycling is switched off so the user only toggles between checked and unchecked; the
        // third state can only be set in code.
        m_ckbSchedule.setCycleEnabled(false);
        m_ckbSchedule.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only this flag makes saveSettings push the check box state onto the items.
                m_dataChanged = true;
            }
        });

        // queues and its label for each job.
        m_queues = new javax.swing.JComboBox();
        m_queues.setToolTipText(m_bundle.getString("FlowPropertiesAttributesTab.Queues.ToolTip.txt"));
        String queueText = m_bundle.getString("FlowPropertiesAttributesTab.Queues.txt");
        m_lblqueues = new JLabel(Util.getLabelWithoutMnemonic(queueText));
        m_lblqueues.setDisplayedMnemonic(Util.getDisplayedMnemonic(queueText));
        m_lblqueues.setLabelFor(m_queues);

        // This listener dereferences m_target, which stays null until populateImportOptions
        // receives a scheduler; changing the selection earlier throws NullPointerException.
        m_queues.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                m_target.setQueue((String) m_queues.getSelectedItem());
            }
        });

        // set up the layout manager, add the button.
        setLayout(new GridBagLayout());
        // Row 0 holds the schedule check box, row 1 the queue label and combo box.
        add(//
                m_ckbSchedule,//
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        add(//
                m_lblqueues,//
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // The combo box spans 6 columns with weight 100 so it takes nearly all the extra width.
        add(//
                m_queues,//
                new GridBagConstraints(1, 1, 6, 1, 100.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // An empty filler panel with vertical weight 10 pushes the other rows to the top.
        add(new JPanel(),//
                new GridBagConstraints(0, 2, 1, 1, 1.0, 10.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Collects the flows among the dependent objects and populates the import options for them.
     * 
     * @param sourceData Information about the source data
     * @param targetData Information about target repositories.
     */
    public void loadComponent( Object sourceData, Object targetData ) {
        // load any component specific defaults
        if (sourceData instanceof DependentObjectsProviderInterface) {
            // Only DeployedFlowImportItem entries are kept; other dependent objects get no options
            // here.
            DependentObjectsProviderInterface dopi = (DependentObjectsProviderInterface) sourceData;

            // get the top level import items.
            List<?> topLevelObjects = dopi.getDependentObjects();

            // filter all of the items to just pick out the flows
            Vector<Object> items = new Vector<Object>();
            Iterator<?> i = topLevelObjects.iterator();
            while (i.hasNext()) {
                Object obj = i.next();
                if (obj instanceof DeployedFlowImportItem) {
                    items.add(obj);
                }
            }

            // initialize objects in prep for the flows calls.
            Scheduler scheduler = null;
            // The factory comes from the first flow only; with no flows it stays null and the
            // fallback scheduler lookup is skipped.
            Factory factory = null;

            // turn the vector into an array
            ImportItemInterface[] flows = new ImportItemInterface[items.size()];
            for (int x = 0; x < items.size(); x++) {
                DeployedFlowImportItem flowItem = (DeployedFlowImportItem) items.get(x);
                flows[x] = flowItem;
                // When the list of flows is empty, factory is left null.
                if (x == 0) {
                    factory = flowItem.getTypeInterface().getObjectFactory().getFactory();
                }
            }

            // Any other target leaves scheduler null, and the queue list is then disabled.
            if (targetData instanceof TargetConnectionInterface) {
                TargetConnectionInterface target = (TargetConnectionInterface) targetData;

                if (target.getMetadataObject() instanceof ServerComponent) {
                    try {
                        ServerComponent sc = (ServerComponent) target.getMetadataObject();
                        String classid = sc.getClassIdentifier();
                        // A server with a class identifier is used directly; otherwise it is
                        // looked up again through the scratch store, in a repository derived from
                        // its FQID prefix.
                        if (classid != null && classid.length() > 0) {
                            scheduler = MetaUtilities.getSchedulingServer(sc);
                        } else if (factory != null) {
                            String id = sc.getFQID();
                            String repos = "A0000001." + id.substring(0, 8);

                            sc = MetaUtilities.getSchedulerServer(id, factory.getScratchStore(),
                                    repos);
                            scheduler = MetaUtilities.getSchedulingServer(sc);
                        }
                    } catch (RemoteException e) {
                        // A failed lookup is not reported; it only leaves the queue combo box
                        // disabled.
                        scheduler = null;
                    } catch (MdException e) {
                        scheduler = null;
                    }
                }
            }

            populateImportOptions(flows, scheduler, false);
        }
    }

    /**
     * Sets up the schedule check box for the flows to import and fills the queue list from the
     * target scheduler.
     * 
     * @param aItems the array of items that will be imported. These should be
     *            DeployedFlowImportItem objects.
     * @param scheduler the target scheduler where the imported definition will be loaded
     * @param resetSchedule flag that scheduling information should be discarded.
     */
    public void
            populateImportOptions( ImportItemInterface[] aItems, Scheduler scheduler,
                    boolean resetSchedule ) {
        // The cast needs the runtime array type to be SimpleLogicalObjectInterface[]; an array
        // declared only as ImportItemInterface[], like the one loadComponent builds, throws
        // ClassCastException here.
        m_aItems = (SimpleLogicalObjectInterface[]) aItems;
        int numItems = aItems.length;

        if (resetSchedule) {
            for (int i = 0; i < numItems; i++) {
                ((DeployedFlowImportItem) aItems[i]).setSchedule(false);
            }
            // 0 is the unchecked state, the same value determineCheckBoxState returns.
            m_ckbSchedule.setSelectedValue(0);
        } else {
            m_ckbSchedule
                    .setSelectedValue(determineCheckBoxState((SimpleLogicalObjectInterface[]) aItems));
        }

        if (scheduler != null) {
            // With a scheduler given, aItems must not be empty or this throws
            // ArrayIndexOutOfBoundsException.
            m_target = (DeployedFlowImportItem) aItems[0];
            // When the scheduler reports no queues, the combo box keeps whatever enabled state it
            // already had.
            if (scheduler != null && scheduler.areQueues()) {
                m_queues.setEnabled(true);

                Frame frame = m_target.getTypeInterface().getObjectFactory().getFactory()
                        .getFrame();
                try {
                    // fill the queue list from the scheduler.
                    FlowPropertiesAttributesTab.resetQueues(frame, null, m_queues, m_lblqueues,
                            scheduler, false);

                    // when they make a selection, record the queue on the import item.
                    m_queues.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            m_target.setQueue((String) m_queues.getSelectedItem());
                        }
                    });

                } catch (SchedulerException se) {
                    // The combo box is disabled when the queues cannot be loaded.
                    m_queues.setEnabled(false);
                }
            }
        } else {
            m_queues.setEnabled(false);
        }
    }

    /**
     * This method transfers the state of the check box to each of the workflows we will import.
     */
    public void saveSettings( ) {
        // optimize if someone didn't change the data
        if (!m_dataChanged)
            return;

        // for all items, set the new state on the objects we import

        for (int i = 0; i < m_aItems.length; i++) {
            // On export the items are iterated but never changed.
            if (m_isImport) {
                // only store the user's selection when it's an import.
                ((DeployedFlowImportItem) m_aItems[i]).setSchedule(m_ckbSchedule.isSelected());
            }
        }

        // Reset so a second save with no new clicks does nothing.
        m_dataChanged = false;
    }

    /**
     * Clears the schedule flag on all items being imported and returns the matching check box state.
     * 
     * @param aItems the array of SimpleLogicalObjectInterface objects that will be imported.
     * @return int The state of the checkbox, always unchecked.
     */
    private int determineCheckBoxState( SimpleLogicalObjectInterface[] aItems ) {
        // Loops over m_aItems, not the aItems parameter; that only works because
        // populateImportOptions assigns m_aItems beforehand.
        for (int i = 0; i < m_aItems.length; i++) {
            ((DeployedFlowImportItem) m_aItems[i]).setSchedule(false);
        }

        return 0;
    }

    /**
     * Returns the label for this tab.
     * 
     * @return The tab label
     */
    public String getLabel( ) {
        return m_bundle.getString("FlowPromotionOptionsPanel.TabLabel.txt");
    }
}
