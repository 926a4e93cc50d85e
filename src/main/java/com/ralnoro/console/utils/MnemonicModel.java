package com.ralnoro.console.utils;

import com.ralnoro.swing.visuals.dualselector.BaseDualSelector;
import com.ralnoro.swing.visuals.dualselector.DualListSelector;
import com.ralnoro.swing.visuals.util.Util;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 *  MnemonicModel is the model class to contain mnemonic related stuff
 *
 */
public class MnemonicModel {

	/* for action */
	public static void setActionTextAndMnemonic(AbstractAction action, String strStart, String shortDesc, Icon icon)
	{

		// The name and mnemonic come from strStart; the tooltip and icon below are added only when
		// supplied.
		Util.setLabelAndMnemonicOnAction(action, strStart);

		if (shortDesc != null) {
			// The tooltip goes through getDisplayLabel, so it is formatted for display the same
			// way the name is.
			action.putValue(Action.SHORT_DESCRIPTION, Util.getDisplayLabel(shortDesc));
		}

		// add icon stuff
		if (icon != null) {
			action.putValue(Action.SMALL_ICON, icon);
		}

	} // setActionTextAndMnemonic

	/* for menu */
	public static void setMenuTextAndMnemonic(JMenu menu, String item)
	{

		// The text is set first, so the displayed mnemonic index below points into the text as it
		// is actually shown.
		String text = Util.getLabelWithoutMnemonic(item);
		menu.setText(text);

		// Check the displayedMnemonic & display it in the menu...
		int index = Util.getDisplayedMnemonicIndex(item);
		// A negative index means the item carries no mnemonic marker; the text is then set and
		// nothing else is changed.
		if (index > -1) {
			int mnemonic = Util.getDisplayedMnemonic(item);
			menu.setMnemonic(mnemonic);
			menu.setDisplayedMnemonicIndex(index);
		}

	} // setMenuTextAndMnemonic

	/**
	 * Same steps as the menu version, but a JLabel takes its key through setDisplayedMnemonic
	 * rather than setMnemonic.
	 */
	public static void setLabelTextAndMnemonic(JLabel field, String item)
	{
		String text = Util.getLabelWithoutMnemonic(item);
		field.setText(text);

		// Check the displayedMnemonic & display it in the label...
		int index = Util.getDisplayedMnemonicIndex(item);
		if (index > -1) {
			int mnemonic = Util.getDisplayedMnemonic(item);
			field.setDisplayedMnemonic(mnemonic);
			field.setDisplayedMnemonicIndex(index);
		}

	} // setLabelTextAndMnemonic

	/**
	 * Works for any AbstractButton, including check boxes and menu items.
	 */
	public static void setButtonTextAndMnemonic(AbstractButton field, String item)
	{
		String text = Util.getLabelWithoutMnemonic(item);
		field.setText(text);

		// Check the displayedMnemonic & display it in the button...
		int index = Util.getDisplayedMnemonicIndex(item);
		if (index > -1) {
			int mnemonic = Util.getDisplayedMnemonic(item);
			field.setMnemonic(mnemonic);
			field.setDisplayedMnemonicIndex(index);
		}

	} // setButtonTextAndMnemonic

	/**
	 * Kept as a typed entry point for DualListSelector; all the work is done by the
	 * BaseDualSelector version.
	 */
	public static void setListSelectorTextAndMnemonic(DualListSelector list, String source,
			String target)
	{
		setDualSelectorTextAndMnemonic(list, source, target);

	} // setListSelectorTextAndMnemonic

	public static void setDualSelectorTextAndMnemonic(BaseDualSelector dualSelector, String source,
			String target)
	{
		String labelText = Util.getLabelWithoutMnemonic(source);
		dualSelector.setSourceLabel(labelText);
		// The cast assumes the selector's source label component is a JLabel. Any other type
		// throws ClassCastException.
		JLabel label = (JLabel) dualSelector.getSourceLabelComponent();
		// This sets the same text again on the label component, and also applies the mnemonic that
		// setSourceLabel does not carry.
		MnemonicModel.setLabelTextAndMnemonic(label, source);

		labelText = Util.getLabelWithoutMnemonic(target);
		dualSelector.setTargetLabel(labelText);
		label = (JLabel) dualSelector.getTargetLabelComponent();
		MnemonicModel.setLabelTextAndMnemonic(label, target);

	} // setDualSelectorTextAndMnemonic


	/**
	 * Returns the label text without its mnemonic marker, or an empty
	 * string for a null item.
	 */
	public static String getLabelWithoutMnemonic(String item)
	{
		// A null item gives an empty string rather than null, so callers can pass the result
		// straight to setText.
		String returnItem = "";
		if (item != null) {
			returnItem = Util.getLabelWithoutMnemonic(item);
		}
		return returnItem;
	} // getLabelWithoutMnemonic

	/**
	 *  Format the label text for display.
	 *
	 * @param  item  The label text, possibly containing a mnemonic marker
	 * @return		 The label to display, or an empty string for a null item
	 */
	public static String getDisplayLabel(String item) {
		String returnItem = "";
		if (item != null) {
			returnItem = Util.getDisplayLabel(item);
		}
		return returnItem;
	} // getDisplayLabel


	public static JMenuItem getMenuItemWithMnemonic(Action action) {

		JMenuItem newItem = new JMenuItem(action);

		// The "MnemonicIndex" action key is read on its own, because the JMenuItem(Action)
		// constructor may not apply it. The value must be an Integer, or the cast fails.
		Integer mnemonicIndex = (Integer) action.getValue("MnemonicIndex");
		if (mnemonicIndex != null) {
			newItem.setDisplayedMnemonicIndex(mnemonicIndex.intValue());
		}

		return newItem;

	} // getMenuItemWithMnemonic


	public static JButton getButtonWithMnemonic(Action action)
	{

		JButton newButton = new JButton(action);

		// Same rule as for menu items: the value must be an Integer when present; when absent, the
		// button keeps its default underline position.
		Integer mnemonicIndex = (Integer) action.getValue("MnemonicIndex");
		if (mnemonicIndex != null) {
			newButton.setDisplayedMnemonicIndex(mnemonicIndex.intValue());
		}

		return newButton;

	} // getButtonWithMnemonic


} // MnemonicModel
