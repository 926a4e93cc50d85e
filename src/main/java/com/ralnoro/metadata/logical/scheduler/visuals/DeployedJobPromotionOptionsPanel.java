package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.logical.scheduler.job.DeployedJobImportListener;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;

/**
 * The deployed job promotion options panel of the logical types.
 */
public class DeployedJobPromotionOptionsPanel extends DeployedJobImportListener
{
    public DeployedJobPromotionOptionsPanel(int p0)
    {
        
    }

    public DeployedJobPromotionOptionsPanel()
    {
        
    }

    public void populateImportOptions(ImportItemInterface[] p0, PromotionPropertiesFile p1)
    {
        
    }

    public void saveSettings()
    {
        
    }

}
