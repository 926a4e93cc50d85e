package com.ralnoro.console.plugins;

import java.util.List;

import javax.swing.ListSelectionModel;

/**
 *  Plu-ins can extend the capabilities of another plug-in by implementing these
 *  methods, for example to make additional actions available on nodes
 *  that belong to other plugins.
 */
public interface PluginExtensionInterface extends PluginInterface {

/**
 * Returns the XML information that describes the relationship between plugins.
 * 
 * @return an XML string
 */
  public String getContextXML();

/**
 * Gets context menu actions for the given node.
 *
 * @param element the selected node
 * @return a List of actions which represent context menu actions for the current node.
 */
  public List getContextMenuActions(NodeInterface element);

  /**
   * Gets context menu actions for the selected rows of a table model.
   *
   * @param model      the table model
   * @param selections selection model as given by the table.
   * @return List     of context menu actions
   */
  public List getContextMenuActions (TableModelInterface model, ListSelectionModel selections);


/**
 * Returns a list of actions for the given node that can be rendered on the toolbar
 *
 * @param element the selected node
 * @return     a list of actions which represent toolbar actions for the current node.
 */
  public List getToolBarActions (NodeInterface element);


/**
 * Returns property tabs for the given node.
 *
 * @param element the selected node
 * @return     a list of <b>PropertyTabInterface</b>.
 */
  public List getPropertyTabs (NodeInterface element);

/**
 * Returns property tabs for the given element.
 * @param element the selected element
 * @return     a list of <b>PropertyTabInterface</b>.
 */
  public List getPropertyTabs (ElementInterface element);

}
