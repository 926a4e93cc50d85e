/*
 * Menu action that opens the help set named promotion at its welcome topic, placed at the
 * console's screen position. If that help set cannot be found, it shows an error message instead.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.swing.util.SASJavaHelp;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.help.HelpSet;
import javax.swing.AbstractAction;

public class PromotionHelpAction  extends AbstractAction  {

  private static final long serialVersionUID = 9200000001L;
	protected MainConsole m_console;
  /**
   * Static and overwritten by each constructor, so all instances use the location of the most
   * recently passed console. That console must be showing when the action is constructed.
   */
  protected static Point m_point;

  protected static WAdminResource bundle =
  	new WAdminResource(PromotionHelpAction.class);

  public PromotionHelpAction(MainConsole console) {
    m_console = console;
    m_point = console.getLocationOnScreen();

    MnemonicModel.setActionTextAndMnemonic(this,
    	bundle.getString("PromotionHelpAction.Name.txt"),
    	null,
    	Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"), 16));
  }

  public void actionPerformed(ActionEvent e)  {
    SASJavaHelp sasJH = new SASJavaHelp();
    HelpSet hs = sasJH.getHelpSet("promotion");
    if (hs != null) {
      sasJH.setLocation(m_point);
      sasJH.showContext("welcome");
    }
    else  {
      MessageUtil.displayMessage(bundle.getString("PromotionHelpAction.ErrorMsg.txt"));
    }
  }
}
