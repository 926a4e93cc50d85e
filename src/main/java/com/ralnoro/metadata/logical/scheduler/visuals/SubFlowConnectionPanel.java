/*
 * Supplies a connection panel whose base class takes the import operation and connection type, and
 * this subclass provides its bundle-backed labels, a help topic suffix, selection type 1 and a
 * comparator. The comparator pairs a source with a target only when the target's metadata object
 * is a JFJob and both display names match.
 */
package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

import java.util.Comparator;
import java.util.ResourceBundle;

public class SubFlowConnectionPanel extends AbstractConnectionPanel {
	/**
	 * Loaded once for the class; each getter looks its key up on every call, and a missing key
	 * throws MissingResourceException.
	 */
	private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(SubFlowConnectionPanel.class);
	private static final long serialVersionUID = 1L;


	public SubFlowConnectionPanel(final ImportOperationInterface operation, final ConnectionTypeInterface type) {
		super(operation, type);
	}

	@Override
    public String getDefaultSelectionValue() {
		return m_bundle.getString("SubFlowConnectionPanel.DefaultSelection.txt");
	}

	@Override
    public String getHelpTopicSuffix() {
		return "deployedjobwin";
	}

	@Override
    public String getPanelBorderLabel() {
		return m_bundle.getString("SubFlowConnectionPanel.BorderTitle.txt");
	}

	@Override
    public String getPanelDescription() {
		return m_bundle.getString("SubFlowConnectionPanel.Title.txt");
	}

	@Override
    public String getPanelTitle() {
		// Uses the same key as getPanelDescription, so title and description show identical text.
		return m_bundle.getString("SubFlowConnectionPanel.Title.txt");
	}

	@Override
    public int getSelectionType() {
		return 1;
	}

	@Override
	public Comparator<?> getSourceTargetComparator() {
		return new SubflowComparator();
	}

	// Matches a source to a deployed job target with the same display name
	class SubflowComparator implements Comparator<Object> {

		@Override
		public int compare(Object obj1, Object obj2) {
			// Starts as no match, so any pair other than source-then-target yields -1; only 0
			// signals a match and no positive value is ever returned.
			int ret = -1;

			if ((obj1 instanceof SourceConnectionInterface) && (obj2 instanceof TargetConnectionInterface)) {
				SourceConnectionInterface source = (SourceConnectionInterface) obj1;
				TargetConnectionInterface target = (TargetConnectionInterface) obj2;
				try {
					CMetadata meta = target.getMetadataObject();
					// A target without metadata, or with non-JFJob metadata, stays unmatched even
					// when its name is equal.
					if ((meta != null) && (meta instanceof JFJob)) {
						// Exact, case-sensitive comparison, e.g. "Load" and "load" give -1.
						if (!source.getDisplayName().equals(target.getDisplayName())) {
							ret = -1;
						} else {
							ret = 0;
						}
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					ret = -1;
				}

			}

			return ret;
		}

	}

}
