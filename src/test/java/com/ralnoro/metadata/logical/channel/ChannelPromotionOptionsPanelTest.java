package com.ralnoro.metadata.logical.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;

/**
 * The import options of channels: a channel that the package's properties mark to leave out its
 * content is imported without it.
 */
public class ChannelPromotionOptionsPanelTest {

    /** A channel import item as the import hands it to the panel, a logical object too. */
    static class Item extends ChannelImportItem implements SimpleLogicalObjectInterface {
        Item(String id) {
            super(id, id, null);
        }
    }

    @Test
    public void everyChannelMarkedToExcludeContentIsImportedWithoutIt() throws Exception {
        PromotionPropertiesFile properties = new PromotionPropertiesFile();
        properties.addProperty("A" + ChannelUtil.EXCLUDE_CONTENT_KEY, ChannelUtil.EXCLUDE_CONTENT_VALUE);
        properties.addProperty("C" + ChannelUtil.EXCLUDE_CONTENT_KEY, ChannelUtil.EXCLUDE_CONTENT_VALUE);
        Item[] items = {new Item("A"), new Item("B"), new Item("C")};
        ChannelPromotionOptionsPanel panel = new ChannelPromotionOptionsPanel(1);
        panel.populateImportOptions(items, properties);
        panel.saveSettings();
        assertFalse(items[0].getIncludeContent());
        assertTrue(items[1].getIncludeContent());
        assertFalse(items[2].getIncludeContent());
    }
}
