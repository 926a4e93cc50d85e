package com.ralnoro.console.plugins;

import java.util.EventListener;

/**
 * Listener for events fired by a plug-in.
 * <p>
 * Listeners register via <b>PluginInterface.addPluginChangeListener()</b>
 * to receive change notifications.
 */
public interface PluginChangeListener  extends EventListener {
/**
 * Invoked when a plug-in change  event occurs.
 *
 * @param evt     PluginChangeEvent that indicates content of plug-in change.
 */
  public void pluginChange (PluginChangeEvent evt);


}
