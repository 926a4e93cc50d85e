/*
 * Fills in the JMS-destination-specific texts for the queue object connection panel: title,
 * description, border label and default selection come from the resource bundle, and the help
 * topic suffix is a fixed string. Construction is passed straight to the parent panel.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;

/**
 * JMSDestinationConnectionPanel is the custom panel for JMS Destination 
 *  
 */
public class JMSDestinationConnectionPanel extends AbstractQueueObjectConnectionPanel {
	
	private static final long serialVersionUID = -2327379112627316546L;

	/**
	 * <code>JMSDestinationConnectionPanel</code> constructor.
	 * 
	 * @param operation ImportOperationInterface
	 * @param type DependentConnectionTypeInterface
	 * @param source Integer
	 */
	public JMSDestinationConnectionPanel (ImportOperationInterface operation, DependentConnectionTypeInterface type, Integer source) {
		// Passes all three arguments unchanged to the parent constructor.
		super (operation, type, source);
	}

	public String getDefaultSelectionValue() {
		return RB.getStringResource("JMSDestinationConnectionPanel.DefaultSelection.txt");
	}

	public String getHelpTopicSuffix() {
		// A literal rather than a bundle lookup; it names a help topic, not display text.
		return "jmsdestinationwin"; //$NON-NLS-1$
	}

	public String getPanelBorderLabel() {
		return RB.getStringResource("JMSDestinationConnectionPanel.BorderLabel.txt");
	}

	public String getPanelDescription() {
		return RB.getStringResource("JMSDestinationConnectionPanel.PanelDesc.txt");
	}

	public String getPanelTitle() {
		return RB.getStringResource("JMSDestinationConnectionPanel.Title.txt");
	}
	
}
