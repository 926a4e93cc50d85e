/*
 * Turns a SubmenuAction into a toggle button whose click opens a popup menu of that action's
 * children. Each click rebuilds the popup from the action's current list and shows it just under
 * the button. A popup listener keeps the button's selected state matched to whether the popup is
 * visible.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class MenuButton extends JToggleButton  {

  private static final long serialVersionUID = 9200000001L;
	protected SubmenuAction m_action;
  protected JPopupMenu m_popupMenu;

  public MenuButton(SubmenuAction action) {
    m_action = action;
    _initialize();
  }

  protected void onActionPerformed(ActionEvent e) {
    // A popup still open from an earlier click is hidden before it is replaced, because every
    // click builds a new menu.
    if (isSelected() && m_popupMenu != null && m_popupMenu.isShowing())  {
      m_popupMenu.setVisible(false);
    }

    // Construct the popup menu
    m_popupMenu = new JPopupMenu();
    // The button is selected while the popup shows. Once the popup closes for any reason, it is
    // deselected and its focus and border painting are turned off.
    m_popupMenu.addPopupMenuListener(
      new PopupMenuListener() {
        public void popupMenuCanceled(PopupMenuEvent e) {}
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	        MenuButton.this.setSelected(false);
	        MenuButton.this.setFocusPainted(false);
	        MenuButton.this.setBorderPainted(false);
	      }
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	        MenuButton.this.setSelected(true);
        }
      }
    );

    /* Get the List of actions from SubmenuAction */
    List alist = m_action.getActions();
    // Entries are added in list order. A null entry becomes a separator, a SubmenuAction becomes a
    // nested menu, and any other Action is wrapped in a ConsoleAction with its mnemonic applied.
    for (int i = 0; i < alist.size(); ++i) {
      Action action = (Action)alist.get(i);
      if (action instanceof SubmenuAction) {
        SubmenuAction subAction = (SubmenuAction)action;
        JMenu menu = SubmenuAction.generateSubmenu(subAction);
        m_popupMenu.add(menu);
      }
      else if (action == null)  {
        // if a null action, then a separator
        m_popupMenu.addSeparator();
      }
      else  {
        ConsoleAction cAction = new ConsoleAction(action);
        m_popupMenu.add(MnemonicModel.getMenuItemWithMnemonic(cAction));
      }
    }

    // An empty action list adds nothing, so no popup appears. Otherwise the popup is placed at x 1
    // and y equal to the button height, directly below the button.
    if (m_popupMenu.getSubElements().length != 0)  {
      JComponent button = (JComponent)e.getSource();
      button.add(m_popupMenu);
      m_popupMenu.show(button, 1, getHeight());
    }
  }

  protected void _initialize() {

    // setAction also registers the action as a listener, so a click runs the action itself as well
    // as the popup logic added below.
    setAction(m_action);

    // Set the display name
    setText((String)m_action.getValue(Action.NAME));
    // Set the icon if present
    setIcon((Icon)m_action.getValue(Action.SMALL_ICON));

    addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          onActionPerformed(e);
        }
      }
    );
  }

}
