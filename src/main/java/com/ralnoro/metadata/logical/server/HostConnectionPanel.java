package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;

import javax.swing.table.TableCellEditor;

/**
 * Connection panel for picking the target machine of a host connection; the combo box is made
 * editable so a machine name not in the list can be typed.
 */
public class HostConnectionPanel extends AbstractConnectionPanel
{
   /**
    * Creates a connection panel for host connections.
    */
   public HostConnectionPanel(ImportOperationInterface operation, ConnectionTypeInterface type)
   {
      super(operation, type);
   }

   /**
    * Overridden method to allow for a combo box that allows editing of the value
    */
   protected TableCellEditor getTableCellEditor()
   {
      // The combo box may not exist yet when the editor is requested, so editability is only set
      // if it does.
      if (_comboBox != null)
         _comboBox.setEditable(true);
      
      // Editability must be set before the base class builds the editor around the combo box.
      return super.getTableCellEditor();
   }
   
   /**
    * Determine the default value to be used in the combo box.
    *
    * @return String - already localized default selection value.
    */
   public String getDefaultSelectionValue()
   {
      // Localized prompt shown as the initial combo box entry before a machine is chosen.
      return RB.getStringResource("HostConnectionPanel.select.target.machine.txt");
   }

   /**
    * Get the suffix to be appended to the base help topic used by this panel.
    *
    * @return String - help topic suffix, or null if no help is available.
    */
   public String getHelpTopicSuffix()
   {
      // Null tells the base panel that no help topic exists for this panel.
      return null;
   }

   /**
    * Get the group box border label for this panel.
    *
    * Sub-classes are required to implement this method.
    *
    * @return String - localized group box border label.
    */
   public String getPanelBorderLabel()
   {
      return RB.getStringResource("HostConnectionPanel.Machine.Name.txt");
   }

   /**
    * Get the description for this panel.
    *
    * Sub-classes are required to implement this method.
    *
    * @return String - localized description.
    */
   public String getPanelDescription()
   {
      return RB.getStringResource("HostConnectionPanel.enter.target.machine.name.txt");
   }

   /**
    * Get the title for this panel.
    *
    * Sub-classes are required to implement this method.
    *
    * @return String - localized title.
    */
   public String getPanelTitle()
   {
      return RB.getStringResource("HostConnectionPanel.Machines.txt");
   }

}
