package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.swing.visuals.TriStateCheckBox;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * This sets the GUI for the import options specific to favorites folders during content replacement
 */
public class FavoritesImportOptionsPanel extends JPanel
{
	
	/**
	 * Constructor
	 */
	public FavoritesImportOptionsPanel()
	{


		_ckbReplace = new TriStateCheckBox();
		Util.configureMnemonicForButton(_ckbReplace, RB.getStringResource("FavoritesImportOptionsPanel.Replace.txt"));
		// Cycling is turned off, so a click does not step the box into the mixed state.
		_ckbReplace.setCycleEnabled(false);
		_ckbReplace.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Any click marks the panel dirty so that saveSettings writes the value back.
				_dataChanged = true;
			}
		});
		setLayout(new GridBagLayout());
		add(_ckbReplace,
			new GridBagConstraints(	0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 5), 0, 0));
		add(new JPanel(),
			new GridBagConstraints(	0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 0, 0));
	}


	/**
	 * Populate the options from the importItem.
	 *
	 * @param aItems	The importItem.
	 */
	public void populateImportOptions (ImportItemInterface[] aItems)
	{
		// The array is cast as a whole, so the runtime array type must be
		// SimpleLogicalObjectInterface or a subtype; every element is later cast to
		// FavoritesFolderImportItem.
		m_aItems	= (SimpleLogicalObjectInterface[])aItems;

		boolean	bEnabled	= false;

		if (aItems != null)
		{
			for (ImportItemInterface item : aItems)
			{
				// state 2: item will replace an existing object
				if (2 == item.getImportState())
				{
					bEnabled	= true;
					break;
				}
			}
		}

		// The box is enabled only when at least one item will replace an existing object; a null
		// array leaves it disabled.
		_ckbReplace.setEnabled(bEnabled);
		_ckbReplace.setSelectedValue(determineCheckBoxState((SimpleLogicalObjectInterface[])aItems));
	}


	/**
	 * Save the fields into the item.
	 */
	public void saveSettings()
	{
		//	don't bother saving if there is nothing to save.
		if (!_dataChanged)
			return;

		if (m_aItems != null)
		{
			// The single check box value is applied to every item, which flattens a mixed state.
			for (int i = 0; i < m_aItems.length; i++)
			{
				((FavoritesFolderImportItem)m_aItems[i]).setReplacingFavorites(_ckbReplace.isSelected());
			}
		}

		_dataChanged = false;
	}


	/**
	 * Determine the state of the checkbox based on the
	 * items Replacing Favorites flag.
	 *
	 * @param aItems	Item array for import.
	 *
	 * @return	state of checkbox (0 when all are off, 2 when all are on,
	 * 1 when mixed)
	 */
	private int determineCheckBoxState(SimpleLogicalObjectInterface[] aItems)
	{
		// An empty array leaves both flags true, so it returns 2, the all-on state.
		if (aItems == null)
		    return 0;


		boolean	bAllOn		= true;
		boolean	bAllOff		= true;

		for (int i = 0; i < aItems.length; i++)
		{
			boolean	bOn	= ((FavoritesFolderImportItem)aItems[i]).isReplacingFavorites();
			bAllOn	&= bOn;
			bAllOff	&= !bOn;
		}

	    if (bAllOn)
	        return 2;
	    if (bAllOff)
	        return 0;

	    return 1;
	}


	private SimpleLogicalObjectInterface[]	m_aItems;
	private boolean							_dataChanged;
	private TriStateCheckBox				_ckbReplace;
}
