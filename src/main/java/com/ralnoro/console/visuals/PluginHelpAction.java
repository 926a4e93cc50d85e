/*
 * Menu action that opens a plugin's help, with the plugin's name in its title. A click works out a
 * help product name for the plugin and loads that help set through a class loader tied to the
 * plugin's class. The help is shown at the console's screen position, or an error message naming
 * the plugin is displayed when no help set is found.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.swing.util.SASJavaHelp;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.HelpClassLoader;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.help.HelpSet;
import javax.swing.AbstractAction;

public class PluginHelpAction extends AbstractAction  {

  private static final long serialVersionUID = 9200000001L;
	protected MainConsole m_console;
  protected PluginNavigationInterface m_plugin;
  /**
   * Static, so all instances share the point captured by the most recent constructor. The console
   * must be showing on screen at construction time, because getLocationOnScreen requires it.
   */
  protected static Point m_consolePoint;

  protected static WAdminResource bundle =
  	new WAdminResource(PluginHelpAction.class);

  public PluginHelpAction(MainConsole console, PluginNavigationInterface plugin) {
    m_console = console;
    m_plugin = plugin;
    m_consolePoint = console.getLocationOnScreen();

    MnemonicModel.setActionTextAndMnemonic(this,
    	bundle.formatString("PluginHelpAction.Name.txt", plugin.getName()),
    	null,
    	Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"), 16));
  }

  public void actionPerformed(ActionEvent e)  {
    String productName = null;
    // Any failure here leaves productName null so the fallback below runs: no public
    // getHelpProduct method, an invocation error, or a null result reaching toString.
    try  {
      Method m = m_plugin.getClass().getMethod("getHelpProduct", (Class[])null);
      Object obj = m.invoke(m_plugin, (Object[])null);
      productName = obj.toString();
    }
    catch (Exception ex) {
      // do nothing
    }

    if (productName == null)  {
      // fall back to the last segment of the plugin's package name
      String parent = m_plugin.getClass().getName();
      int lastdot = parent.lastIndexOf(".");
      parent = parent.substring(0,lastdot);
      lastdot = parent.lastIndexOf(".");
      productName = parent.substring(lastdot+1,parent.length());
      productName = productName.toLowerCase();
    }
    SASJavaHelp sasJH = new SASJavaHelp();
    sasJH.setDefaultClassLoader(HelpClassLoader.getInstance(m_plugin.getClass()));
    HelpSet hs = sasJH.getHelpSet(productName);
    if (hs != null) {
      sasJH.setLocation(m_consolePoint);
      sasJH.showContext(null);
    }
    else  {
      MessageUtil.displayMessage(bundle.formatString("PluginHelpAction.ErrorMsg.txt", m_plugin.getName()));
    }
  }
}
