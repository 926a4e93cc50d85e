/*
 * A wizard page for mapping deployment directories. It reads its texts from this class's resource
 * bundle and uses a fixed help topic suffix. Its comparator pairs a source with a target only when
 * the target's metadata object is a Directory and the two display names are equal.
 */
package com.ralnoro.metadata.logical.scheduler.visuals;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

import java.util.Comparator;
import java.util.ResourceBundle;

/**
 * The import wizard page that maps the deployment directories of the package to those of the target.
 */
public class DeploymentDirectoryConnectionPanel extends AbstractConnectionPanel {
	private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(DeploymentDirectoryConnectionPanel.class);
	private static final long serialVersionUID = 1L;

	public DeploymentDirectoryConnectionPanel(final ImportOperationInterface operation, final ConnectionTypeInterface type) {
		super(operation, type);
	}

	@Override
	public String getDefaultSelectionValue() {
		// Text for the choice of leaving a directory unmapped, read from the bundle.
		return m_bundle.getString("DeploymentDirectoryConnectionPanel.DefaultSelection.txt");
	}

	@Override
	public String getHelpTopicSuffix() {
		// Fixed suffix, not localized.
		return "deploydirwin";
	}

	@Override
	public String getPanelBorderLabel() {
		return m_bundle.getString("DeploymentDirectoryConnectionPanel.BorderTitle.txt");
	}

	@Override
	public String getPanelDescription() {
		// The description and the title share one bundle key, so both show the same text.
		return m_bundle.getString("DeploymentDirectoryConnectionPanel.Title.txt");
	}

	@Override
	public String getPanelTitle() {
		return m_bundle.getString("DeploymentDirectoryConnectionPanel.Title.txt");
	}

	@Override
	public Comparator<?> getSourceTargetComparator() {
		// A new comparator on each call; it keeps no state.
		return new SameNameComparator();
	}

	/** Matches a source to a target (Directory) with the same display name: 0 for a match, else -1. */
	class SameNameComparator implements Comparator<Object> {
		public int compare(Object obj1, Object obj2) {
			// Arguments must come as source first and target second; any other kinds or order give
			// -1.
			if ((obj1 instanceof SourceConnectionInterface) && (obj2 instanceof TargetConnectionInterface)) {
				TargetConnectionInterface target = (TargetConnectionInterface) obj2;
				// A target that is not a Directory never matches, even with the same name. Names
				// are compared exactly: "Deploy" against "Deploy" gives 0, while against "deploy"
				// it gives -1.
				if (target.getMetadataObject() instanceof Directory
						&& ((SourceConnectionInterface) obj1).getDisplayName().equals(target.getDisplayName())) {
					return 0;
				}
			}
			// Never positive, so this gives no sort order; only 0 means a match.
			return -1;
		}
	}

}
