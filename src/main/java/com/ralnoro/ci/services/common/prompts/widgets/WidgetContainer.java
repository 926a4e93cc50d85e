package com.ralnoro.ci.services.common.prompts.widgets;

import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupGridLayout;
import com.ralnoro.prompts.groups.PromptGroupGridLayoutInfo;
import com.ralnoro.prompts.groups.TransparentGroup;
import com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a prompt group that widgets and child containers are added to.
 * A root container owns a grid-laid-out PromptGroup; child containers
 * are titled transparent groups added to their parent's group.
 */
public class WidgetContainer {
	
	/** parent container */
	WidgetContainer parent = null;
	/** child containers */
	List<WidgetContainer> children = new ArrayList<WidgetContainer>();
	/** layout infos for this container's grid layout */
	List<PromptGroupGridLayoutInfo> layoutInfos = new ArrayList<PromptGroupGridLayoutInfo>();
	/** our current layout defined by our layoutInfos content */
	PromptGroupGridLayout gridLayout = new PromptGroupGridLayout();

	/**
	 * A PromptGroup for root containers, a TransparentGroup for child containers.
	 */
	PromptGroup promptGroup;

	/**
	 * Makes layout() run only once for each container.
	 */
	private boolean layoutComplete = false;
	
	/** the container's name */
	protected String name;

	/**
	 * Creates a root container that is not attached to any prompt group.
	 * @param label
	 * @param name
	 */
	protected WidgetContainer(final String label, final String name) {
		// The cast picks the PromptGroup constructor over the WidgetContainer one, since a bare
		// null would match both.
		this(label, name, (PromptGroup) null);
	}

	/**
	 * Creates a root container with a grid layout. If <em>root</em> is given,
	 * the container's prompt group is added to it as a subgroup.
	 */
	public WidgetContainer(final String label, final String name, final PromptGroup root) {
		promptGroup = new PromptGroup();
		promptGroup.setPromptGroupLabel(label, LocaleHolder.get());
		promptGroup.setPromptGroupLayout(gridLayout);
		this.name = name;
		if (root != null) {
			root.addPromptSubgroup(promptGroup);
		}
	}

	/**
	 * The child registers its layout info at full width in its parent's grid and joins its
	 * parent's group and children list; with a null parent it stays unattached.
	 */
	WidgetContainer(final String label, final String name, final WidgetContainer aParent) {
		promptGroup = new TransparentGroup();
		this.name = name;
		PromptGroupGridLayoutInfo gridLayoutInfo = new PromptGroupGridLayoutInfo();
		gridLayoutInfo.setObject(promptGroup);
		// The child's group spans the whole width of the grid.
		gridLayoutInfo.setWidth("100%");
		promptGroup.setPromptGroupLabel(label, LocaleHolder.get());
		promptGroup.setUIConfiguration(new TitledGroupUIConfiguration());
		if (aParent != null) {
			aParent.layoutInfos.add(gridLayoutInfo);
			aParent.promptGroup.addPromptSubgroup(promptGroup);
			aParent.children.add(this);
		}
	}

	public WidgetContainer addChild(final String label, final String id) {
		return new WidgetContainer(label, id, this);
	}
	
	public PromptGroup asPromptGroup() {
		return promptGroup;
	}

	/**
	 * Attach the layout infos to this container's grid layout, once,
	 * then lay out the child containers.
	 */
	protected void layout() {
		// Later changes to layoutInfos are not reattached once this has run.
		if (!layoutComplete) {
			gridLayout.setLayoutInfo(layoutInfos);
			layoutComplete = true;
			for(WidgetContainer wc: children) {
				// Stops a container that lists itself as a child from recursing into itself.
				if (wc != this) {
					wc.layout();
				}
			}
		}
	}
}
