package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;

/**
 * The Message Queue Connection prompt panel.
 *
 * @see DependentConnectionPanel
 */
public class MessageQueueConnectionPanel extends AbstractQueueObjectConnectionPanel {

   /**
    * Fixed so that serialized panels stay compatible while the class is unchanged.
    */
   private static final long serialVersionUID = 9024746078036779503L;

   /**
    * Constructor.
    * @param importOperation The import operation interface.
    * @param connectionType The dependent connection type interface.
    * @param indexConnectionType The connection type index.
    */
   public MessageQueueConnectionPanel(ImportOperationInterface importOperation, DependentConnectionTypeInterface connectionType, Integer indexConnectionType) {
      // All prompting logic is in the parent; this class supplies only labels and the help topic.
      super(importOperation, connectionType, indexConnectionType);
   }

   /**
    * @see DependentConnectionPanel#getDefaultSelectionValue()
    */
   public String getDefaultSelectionValue() {
      // The text comes from the resource bundle, so it follows the user locale.
      return RB.getStringResource("MessageQueueConnectionPanel.DefaultSelection.txt");
   }

   /**
    * @see DependentConnectionPanel#getHelpTopicSuffix()
    */
   public String getHelpTopicSuffix() {
      // A fixed help suffix, not localized.
      return "messagequeuewin";
   }

   /**
    * @see DependentConnectionPanel#getPanelBorderLabel()
    */
   public String getPanelBorderLabel() {
      return RB.getStringResource("MessageQueueConnectionPanel.BorderLabel.txt");
   }

   /**
    * @see DependentConnectionPanel#getPanelDescription()
    */
   public String getPanelDescription() {
      return RB.getStringResource("MessageQueueConnectionPanel.PanelDesc.txt");
   }

   /**
    * @see DependentConnectionPanel#getPanelTitle()
    */
   public String getPanelTitle() {
      return RB.getStringResource("MessageQueueConnectionPanel.Title.txt");
   }
}
