package com.ralnoro.console.plugins;

import com.ralnoro.metadata.remote.Root;

import java.util.List;

import javax.swing.Icon;

/**
 *  Allows IDE to display interactive information related to an element.
 *  This includes an icon, name and property sheet.
<br>
<br>
 *  An element may be:
 *  <br>
<br>
 *  <UL>
<li>a relationship between two elements 
<li>an element within a TableModel 
<li>a node in the Tree View
     </UL>
 */
public interface ElementInterface {
    /**
     * ICON16 and ICON32 are the two sizes callers pass to getIcon, in pixels; other values are not
     * defined by this interface.
     */
    public int ICON16 = 16;
    public int ICON32 = 32;

    /**
     * Returns the custom property tabs for this element.
     *
     * @see PropertyTabInterface
     * @return a <b>List</b> of <b>PropertyTabInterface</b> interfaces, each of
     * which describes a tab to be added to the element's property sheet.
     */
    public List getPropertyTabs();

    /**
     * Returns the icon for this element.
     *
     * @param size the icon size, ICON16 or ICON32.
     * @return the icon for this element.
     */
    public Icon getIcon(int size);

    /**
     * Returns the tree node this element belongs to, so an element shown in a table or property
     * sheet can be traced back to its place in the navigation tree.
     */
    public NodeInterface getNode();

    /**
     * Returns the name of this element, or null if no name is available.
     * The name is used by the tree display and the property sheet to
     * identify the object.
     *
     * @return the name of this element.
     */
    public String getName();

    /**
     * Changes the name of this element.
     *
     * @param strName the new name
     */
    public void setName(String strName);

    /**
     * Deletes this element and its associated object.
     */
   public void delete();
   /**
    * Saves the changes made to this element.
    */
   public void persist();

   /**
    * @return Root the associated metadata object for this element
    */
   public Root getMetadataObject();
}
