package com.ralnoro.console.searchview;

import com.ralnoro.console.utils.MnemonicModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 *
 * This class defines the action to clear the search results list.
 *
 */
public final class ClearSearchResultsAction extends AbstractAction
{
   private static final long serialVersionUID = 9200000001L;

   /**
    * Title to associate with this action.
    */
   private String _title;
   /**
    * Search view owner.
    */
   private SearchView _view;

   /**
    * Class constructor.
    */
   public ClearSearchResultsAction(SearchView searchView)
   {
      _view = searchView;
      // _view must already be set here; the action keeps it for actionPerformed.
      _initialize(RB.getStringResource("ClearSearchResultsAction.Title.txt"));
   }

   /**
    * @see AbstractAction#actionPerformed(ActionEvent)
    */
   public void actionPerformed(ActionEvent unused)
   {
      _view.clearSearchTable();
   }

   /**
    * Initialize this action with mnemonic, name, title and icon.
    */
   private void _initialize(String title)
   {
      _title = title;
      Icon selectIcon = Images.getClearRightSidePane16();
      // The Name resource supplies the text and mnemonic, and the title is kept separately as
      // _title.
      MnemonicModel.setActionTextAndMnemonic(this, RB.getStringResource("ClearSearchResultsAction.Name.txt"), _title, selectIcon);
   }
}
