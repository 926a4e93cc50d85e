package com.ralnoro.scheduler.visuals.swing;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the scheduling views, by image file name: read from the images folder of this
 * package; an image that is not there gives a blank 16x16 icon.
 */
public class IconUtil {

	/** Icon of a deployed flow. */
	public static final String NODE_Flow = "FlowNode.gif";
	/** Icon of a deployed job. */
	public static final String NODE_Job = "JobNode.gif";
	/** Icon of the action that schedules a flow. */
	public static final String ACTION_ScheduleFlow = "ScheduleFlow.gif";

	/**
	 * A null name is a key too. The synchronized getIcon guards this HashMap.
	 */
	private static final Map<String, Icon> ICONS = new HashMap<String, Icon>();

	public static synchronized Icon getIcon(String name) {
		Icon icon = ICONS.get(name);
		if (icon == null) {
			// The path is relative to this package, giving
			// ".../visuals/swing/images/FlowNode.gif".
			URL url = name != null ? IconUtil.class.getResource("images/" + name) : null;
			// A missing image gets a transparent ARGB icon. It is cached too, so the lookup runs
			// only once.
			icon = url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
			ICONS.put(name, icon);
		}
		return icon;
	}
}
