package com.ralnoro.metadata.logical.channel;

import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;
import com.ralnoro.swing.visuals.TriStateCheckBox;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Promotion options panel for channels.
 *
 *
 */
public class ChannelPromotionOptionsPanel extends JPanel {
   /* Used to allow include/exclude content from promotion */
   private TriStateCheckBox _ckbContent;
   private boolean _isExport;
   /* Used to decide if options were changed and should be saved */
   private boolean _dataChanged;
   /* reference to selected items */
   private SimpleLogicalObjectInterface[] m_aItems;

   /**
    * Creates the include content option panel.
    *
    * @param iPromotionType the action being performed; 1 is import, anything else is export.
    */
   public ChannelPromotionOptionsPanel(final int iPromotionType) {
      super();
      // Only type 1 means import; every other value is treated as export, and that decides which
      // item class the casts below expect.
      _isExport = (iPromotionType != 1);
      _ckbContent = new TriStateCheckBox(RB.getStringResource("CPOP.ckbContent.txt"));
      _ckbContent.setMnemonic(Util.getDisplayedMnemonic(RB.getStringResource("CPOP.ckbContent.txt")));
      _ckbContent.setToolTipText(RB.getStringResource("CPOP.ckbContent.ToolTip.txt"));
      // With cycling off, a user click only toggles between checked and unchecked; the mixed state
      // can only be set in code.
      _ckbContent.setCycleEnabled(false);
      _ckbContent.addActionListener(
            new ActionListener() {
               public void actionPerformed(final ActionEvent e) {
                  // Any click marks the options as changed, even when the end state matches the
                  // start, so saveSettings writes them back.
                  _dataChanged = true;
               }
            });
      setLayout(new GridBagLayout());
      add(_ckbContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
      // An empty panel with full weight fills the space below, which keeps the checkbox pinned to
      // the top.
      add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
   }

   /**
    * @param aItems reference to the items to be exported
    */
   public void populateExportOptions(
         final ExportItemInterface aItems[]) {
      // Export items must also be SimpleLogicalObjectInterface and ChannelExportItem, or the casts
      // here and below throw.
      m_aItems = (SimpleLogicalObjectInterface[]) aItems;
      _ckbContent.setSelectedValue(determineCheckBoxState((SimpleLogicalObjectInterface[]) aItems));
   }

   /**
    * @param aItems reference to the items to be imported
    * @param propertiesFile reference to the PromotionPropertiesFile
    */
   public void populateImportOptions(
         final ImportItemInterface aItems[],
         final PromotionPropertiesFile propertiesFile) {
      m_aItems = (SimpleLogicalObjectInterface[]) aItems;
      // check the PromotionPropertiesFile for any of the selected items
      // if there are any channels that should not get content then
      // include = false for ChannelImportItem instances and disable
      // the include content CheckBox
      String exclude;
      boolean bNoContent = false;
      for (int i = 0; i < aItems.length; i++) {
         // Looks up a property named by the item id plus "_ExcludeContent"; only the exact value
         // "true" turns content off.
         exclude = propertiesFile.getProperty(aItems[i].getID() + ChannelUtil.EXCLUDE_CONTENT_KEY);
         if ((exclude != null) && (ChannelUtil.EXCLUDE_CONTENT_VALUE.equals(exclude))) {
            ((ChannelImportItem)aItems[i]).setIncludeContent(false);
            bNoContent = true;
         }
      }
      if(bNoContent) {
         // Shows unchecked and locks the box; since it cannot be clicked, _dataChanged stays false
         // and saveSettings leaves the flags alone.
         _ckbContent.setSelectedValue(0);
         _ckbContent.setEnabled(false);
         return;
      }
      _ckbContent.setEnabled(true);
      _ckbContent.setSelectedValue(determineCheckBoxState((SimpleLogicalObjectInterface[]) aItems));
   }

   /**
    * Called when exiting the promotion wizard to save changed settings
    */
   public void saveSettings() {
      // Without a click the item flags are left as populated, including any set from the
      // properties file.
      if (!_dataChanged) {
        return;
      }
      for (int i = 0; i < m_aItems.length; i++) {
         if (_isExport) {
        	 ((ChannelExportItem)m_aItems[i]).setIncludeContent(_ckbContent.isSelected());
         } else {
        	 ((ChannelImportItem)m_aItems[i]).setIncludeContent(_ckbContent.isSelected());
         }
      }
      _dataChanged = false;
   }

   /**
    * Determines the state of the include content checkbox from the items' include content flags
    *
    * @param aItems reference to the items to be promoted
    * @return 2 if all items include content, 0 if none do, 1 otherwise.
    */
   private int determineCheckBoxState(
         final SimpleLogicalObjectInterface aItems[]) {
      boolean bAllOn = true;
      boolean bAllOff = true;
      // Reads the m_aItems field, not the argument; the populate methods assign the field first so
      // both refer to the same array.
      for (int i = 0; i < m_aItems.length; i++) {
        boolean bOn = true;
        if (_isExport) {
           bOn = ((ChannelExportItem)m_aItems[i]).getIncludeContent();
        }
        else {
           bOn = ((ChannelImportItem)m_aItems[i]).getIncludeContent();
        }
        // With an empty array both flags stay true, so the method returns 2 (checked).
        bAllOn &= bOn;
        bAllOff &= !bOn;
      }
      if (bAllOn) {
        return 2;
      }
      else if (bAllOff) {
        return 0;
      }
      else {
    	  return 1;
      }
   }
}
