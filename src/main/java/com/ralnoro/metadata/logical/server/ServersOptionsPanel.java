/*
 * Builds a small Swing panel with a tri-state include-content check box and a view-columns button,
 * and sets their state from the items being exported or imported. Each populate method scans the
 * given items to decide whether the check box is enabled and what value it starts with, and
 * records that value in m_iInitialContent. The export path reads each library's Engine attribute
 * through a metadata lookup. The import path reads each item's optional-content flag from the
 * operation's properties file. saveSettings compares the check box's current value with the
 * recorded one and relies on m_items having been set by a populate call.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.swing.visuals.TriStateCheckBox;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ServersOptionsPanel extends JPanel {

	private static final long   serialVersionUID = 1L;

	// initial option state
	private int                  m_iInitialContent;

	// option components
	private TriStateCheckBox	 m_ckbIncludeContent;
	/**
	 * The casts in the populate methods need the passed array's runtime type to be
	 * SimpleLogicalObjectInterface[] or a subtype, otherwise they throw ClassCastException.
	 */
	private SimpleLogicalObjectInterface[] m_items;
	/**
	 * Stored from the constructor and read only in saveSettings.
	 */
	private int                  m_promotionType;
	/**
	 * On import, per-item keys of the form ID + "Optional Content: " are read from this file.
	 */
	private PromotionPropertiesFile  m_propertiesFile;
	private JButton               m_btnViewColumns;

	public ServersOptionsPanel(int promotionType) {


		m_promotionType = promotionType;
		String cbText = "";
		String mnText = "V";
		m_ckbIncludeContent = new TriStateCheckBox();
        m_ckbIncludeContent.setSelected(true);
        m_ckbIncludeContent.setText(Util.getLabelWithoutMnemonic(cbText));
        m_ckbIncludeContent.setMnemonic(Util.getDisplayedMnemonic(cbText));
        m_ckbIncludeContent.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(cbText));
        m_ckbIncludeContent.setToolTipText(RB.getStringResource("ServerOptionPanel.ckbIncludeContent.Tooltip.txt"));
		m_ckbIncludeContent.setCycleEnabled(false);
		
		m_btnViewColumns = new JButton();
		m_btnViewColumns.setMnemonic(Util.getDisplayedMnemonic(mnText));
		m_btnViewColumns.setText(RB.getStringResource("ServerOptionPanel.btnViewColumns.btText.txt"));
		m_btnViewColumns.setSize(20,10);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout(gbl);

		// The check box sits in cell (0,0), pinned top-left, stretches horizontally and takes all
		// extra space because both weights are 1.0.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(m_ckbIncludeContent, gbc);		

		// The same constraints object is reused, so fill and the 5-pixel insets carry over. Zero
		// weights keep the button at its preferred size in cell (1,1), anchored bottom-right.
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.LAST_LINE_END;
		add(m_btnViewColumns, gbc);
		
		

	}

	public void populateExportOptions(ExportItemInterface []objs, ExportOperationInterface exportHandler) {

		m_items    = (SimpleLogicalObjectInterface[]) objs;
		m_propertiesFile = exportHandler.getPropertiesFile();
		
		// Both flags start true and each item clears one of them: an XML engine clears
		// bNoXmlLibraries, any other engine clears bAllXmlLibraries. An XML library plus a non-XML
		// library leaves both false, which is the mixed case.
		boolean bNoXmlLibraries = true;
		boolean bAllXmlLibraries = true;

		boolean bAllInclude = true;
		boolean bNoInclude = true;

		try {
			for (int i = 0; i < m_items.length; i++) {
				
				//gather library engine information
				ExportItemInterface exportItem = objs[i];
				String engine = exportHandler.getMetadataFactory().getOMIUtil()
				   .getMetadataSimple("SASLibrary", exportItem.getID(), "Engine");
				if(engine.equalsIgnoreCase("XML")){
					bNoXmlLibraries &= false;
				} else {
					bAllXmlLibraries &= false;
				}
			}
		} catch (MdException mde) {
			UtilGui.displayMdException(mde);
		} catch (RemoteException e) {
			UtilGui.displayRemoteException(e);			
		}
		
		// An empty array also leaves this flag true, so the check box is disabled with value 0.
		if(bNoXmlLibraries){
			// libraries which are not XML have no content to include
			m_iInitialContent = 0;
			m_ckbIncludeContent.setEnabled(false);
		} else {
			
			// The check box is enabled only when every library is XML. A mixed selection keeps it
			// disabled.
			if(bAllXmlLibraries) {
				m_ckbIncludeContent.setEnabled(true); 
			} else {
				m_ckbIncludeContent.setEnabled(false);
			}
			
			if(bAllInclude) {
				m_iInitialContent = 2;
			} else if (bNoInclude) {
				m_iInitialContent = 0;
			}
			else {
				m_iInitialContent = 1;
			}
		}
		
		//set selected index
		m_ckbIncludeContent.setSelectedValue(m_iInitialContent);
		
	}

	public void populateImportOptions(ImportItemInterface []objs, ImportOperationInterface importHandler) {

		m_items    = (SimpleLogicalObjectInterface[]) objs;
		m_propertiesFile = importHandler.getPropertiesFile();
		m_btnViewColumns.setVisible(true);

		boolean bAllHaveContent = true;
		boolean bNoneHaveContent = true;

		boolean bAllInclude = true;
		boolean bNoInclude = true;

		String sOptionalContent;
		for (int i = 0; i < m_items.length; i++) {
			
			// A missing property counts as "false". For an item whose ID is A5, the key looked up
			// is "A5Optional Content: ".
			sOptionalContent = m_propertiesFile.getProperty(m_items[i].getID()+ "Optional Content: ");
			sOptionalContent = sOptionalContent == null ? "false" : sOptionalContent;

			// Only "true", in any letter case, counts as having content.
			if(sOptionalContent.equalsIgnoreCase("true")) {
				bNoneHaveContent &= false;
			} else {
				bAllHaveContent &= false;
			}
		}
		
		// if none of the selected objects has content, disable include content
		if (bNoneHaveContent) {
			m_ckbIncludeContent.setEnabled(false); 
			m_iInitialContent = 0;
		
		} else {
			// Enabled only when every item has content; a mix disables it.
			if(bAllHaveContent) {
				m_ckbIncludeContent.setEnabled(true); 
			} else {
				m_ckbIncludeContent.setEnabled(false);
			}
			
			if(bAllInclude) {
				m_iInitialContent = 2;
			} else if (bNoInclude) {
				m_iInitialContent = 0;
			}
			else
				m_iInitialContent = 1;
		}

		m_ckbIncludeContent.setSelectedValue(m_iInitialContent);
		boolean enableUnMatched = enableUnmatchedView(importHandler);
		m_btnViewColumns.setEnabled(enableUnMatched);
	}

	/**
	 * Returns true only when m_items is non-empty and the first item's import operation has a
	 * listener for that item's public type. Only the first item is checked, and it must be a
	 * DefaultImportItem.
	 */
	private boolean enableUnmatchedView(ImportOperationInterface importHandler) {
		boolean returnValue = false;
		if(m_items != null && m_items.length > 0) {
			DefaultImportItem item = (DefaultImportItem) m_items[0];
			Log logger =item.getImportOperation().getLogger();
			AbstractImportListener listener =(AbstractImportListener)item.getImportOperation().getImportListener(item.getTypeInterface().getPublicType());
		    try {
		    	if(listener != null && item.getImportOperation() != null) {
			    	returnValue = true;
		    	} else {
		    		returnValue = false;
		    	}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
	    } else {
	    	returnValue = false;
	    }
		return returnValue;
	}

	/**
	 * When the check box value differs from m_iInitialContent, the items are walked and the new
	 * value is recorded, so the next call compares against it. When the value is unchanged,
	 * nothing happens.
	 */
	public void saveSettings() {

		int iState = m_ckbIncludeContent.getSelectedValue();

		if (m_iInitialContent != iState) {
			for (int i = 0; i < m_items.length; i++) {
				if(m_promotionType == 0) {
				}

			}
			m_iInitialContent = iState;
		}
	}
}
