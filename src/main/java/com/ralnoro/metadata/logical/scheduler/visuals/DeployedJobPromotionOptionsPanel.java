package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.logical.scheduler.job.DeployedJobImportItem;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.swing.visuals.TriStateCheckBox;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * The import options of deployed jobs: whether the source and JCL files of the jobs are imported
 * with them. Jobs exported without their files (the &lt;id&gt;_ExcludeContent property of the
 * package is "true") can't have them imported, and the option is then off and disabled.
 */
public class DeployedJobPromotionOptionsPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(DeployedJobPromotionOptionsPanel.class);

    private final TriStateCheckBox m_ckbContent;

    private ImportItemInterface[] m_aItems = new ImportItemInterface[0];

    private boolean m_bDataChanged;

    /**
     * @param iPromotionType the kind of promotion.
     */
    public DeployedJobPromotionOptionsPanel(int iPromotionType)
    {
        this();
    }

    public DeployedJobPromotionOptionsPanel()
    {
        String text = m_bundle.getString("DeployedJobPromotionOptionsPanel.ckbContent.txt");
        m_ckbContent = new TriStateCheckBox(text);
        m_ckbContent.setMnemonic(Util.getDisplayedMnemonic(text));
        m_ckbContent.setToolTipText(m_bundle.getString("DeployedJobPromotionOptionsPanel.ckbContent.ToolTip.txt"));
        m_ckbContent.setCycleEnabled(false);
        m_ckbContent.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_bDataChanged = true;
            }
        });
        setLayout(new GridBagLayout());
        add(m_ckbContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Show the option for the jobs being imported.
     * @param aItems the items being imported; the deployed jobs among them are set.
     * @param propertiesFile the properties of the package.
     */
    public void populateImportOptions(ImportItemInterface[] aItems, PromotionPropertiesFile propertiesFile)
    {
        // A null array is kept as an empty one, so the loops here and in saveSettings need no null
        // check.
        m_aItems = aItems == null ? new ImportItemInterface[0] : aItems;
        // Reset for each package, so a change made for an earlier package is not written to these
        // jobs.
        m_bDataChanged = false;
        boolean bNoContent = false;
        for (ImportItemInterface item : m_aItems)
        {
            // The key is the item's ID plus "_ExcludeContent"; an ID of "A1" gives
            // "A1_ExcludeContent". Without a properties file, no job counts as excluded.
            String exclude = propertiesFile == null ? null : propertiesFile.getProperty(item.getID() + "_ExcludeContent");
            // Only the exact text "true" excludes content. Items that are not deployed jobs are
            // never changed here.
            if ("true".equals(exclude) && item instanceof DeployedJobImportItem)
            {
                ((DeployedJobImportItem) item).setIncludeContent(false);
                bNoContent = true;
            }
        }
        // A single excluded job turns the option off and disables it for all jobs. The other jobs'
        // own flags are left as they are.
        if (bNoContent)
        {
            m_ckbContent.setSelectedValue(0);
            m_ckbContent.setEnabled(false);
            return;
        }
        m_ckbContent.setEnabled(true);
        boolean bAllOn = true;
        boolean bAllOff = true;
        for (ImportItemInterface item : m_aItems)
        {
            if (item instanceof DeployedJobImportItem)
            {
                boolean bOn = ((DeployedJobImportItem) item).getIncludeContent();
                bAllOn &= bOn;
                bAllOff &= !bOn;
            }
        }
        // 2 when every deployed job includes its content, 0 when none does, and 1 for a mix. With
        // no deployed jobs, both flags stay true, which gives 2.
        m_ckbContent.setSelectedValue(bAllOn ? 2 : bAllOff ? 0 : 1);
    }

    /**
     * Called when the promotion wizard closes: a changed option is set on the jobs.
     */
    public void saveSettings()
    {
        // If the option was not changed, each job keeps its own setting, even when the jobs
        // differ.
        if (!m_bDataChanged)
            return;
        // A changed option writes the one check-box state to every deployed job, which replaces a
        // mixed state.
        for (ImportItemInterface item : m_aItems)
        {
            if (item instanceof DeployedJobImportItem)
                ((DeployedJobImportItem) item).setIncludeContent(m_ckbContent.isSelected());
        }
        m_bDataChanged = false;
    }

}
