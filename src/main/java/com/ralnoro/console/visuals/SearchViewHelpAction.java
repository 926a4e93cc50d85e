/*
 * Opens the search view's help at the console's screen position, or shows an error message when
 * that help content cannot be found. The constructor records the position and sets the menu text
 * with a blank icon. actionPerformed loads the help set again each time it runs.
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

public class SearchViewHelpAction extends AbstractAction {
    
    private static final long serialVersionUID = 1L;
    protected MainConsole m_console = null;
    /**
     * Static, so all instances share one position: the console location captured by the most
     * recently constructed action, not the location at the time help opens.
     */
    protected static Point m_point = null;
    protected static WAdminResource bundle = new WAdminResource(SearchViewHelpAction.class);
    
    
    public SearchViewHelpAction(MainConsole console) {
        
        m_console = console;
        // Component.getLocationOnScreen throws IllegalComponentStateException when the console is
        // not showing, so this action must be built after the console is on screen.
        m_point = console.getLocationOnScreen();
        
        MnemonicModel.setActionTextAndMnemonic(this,bundle.getString("SearchViewHelpAction.Name.txt"),
        null,Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"),16));
        
    }
    
    public void actionPerformed(ActionEvent e)
    {      
        SASJavaHelp sasJH  = new SASJavaHelp();
        HelpSet helpSet = sasJH.getHelpSet("searchview");
        if (helpSet !=null)
        {
            sasJH.setLocation(m_point);
            sasJH.showContext(null);
        }
        else
        {
            //help is null. No help content found. Display error message
            MessageUtil.displayMessage(bundle.getString("SearchViewHelpAction.ErrorMsg.txt"));
        }
    }
    
}
