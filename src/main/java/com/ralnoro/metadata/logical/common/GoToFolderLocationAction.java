/*
 * Provides a Swing action, with label, icon and tooltip taken from the resource bundle, that asks
 * for the folder of one logical object to be opened. When triggered, it wraps that object in a
 * one-element list and fires an EVENT_OPEN_FOLDER LogicalTypeActionEvent through the Factory
 * singleton.
 */
package com.ralnoro.metadata.logical.common;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeActionEvent;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class GoToFolderLocationAction extends AbstractAction
{
   private LogicalObjectInterface _logicalObject;

   public GoToFolderLocationAction(LogicalObjectInterface object)
   {
      _logicalObject = object;
      Util.setLabelAndMnemonicOnAction(this, RB.getStringResource("GoToFolderLocationAction.Label.txt"));
      putValue(SMALL_ICON, Resources.getImageIcon(RB.getStringResource("GoToFolderLocationAction.ImageName.image"), 16));
      putValue(SHORT_DESCRIPTION, RB.getStringResource("GoToFolderLocationAction.ToolTip.txt"));
   }


   @Override
   public void actionPerformed(ActionEvent e) {
      List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1); 
      objects.add(_logicalObject);
      LogicalTypeActionEvent event = new LogicalTypeActionEvent(this, "EVENT_OPEN_FOLDER", objects);          

      try{
         Factory.getInstance().fireActionPerformed(event);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
}
