package com.ralnoro.wadmin.visuals;

import javax.swing.JInternalFrame;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.visuals.util.XMLCommandEvent;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.workspace.WsViewFactory;

/**
 * Base of the transformations of the job editor. By default the class stored in a step's Class property is
 * the transformation's class name, and its property view is the class named after it with
 * "TransformationStepView" appended, loaded through the transformation's class loader.
 */
public abstract class AbstractTransform implements TransformInterface
{
  /** The class stored in the Class property of the transformation's steps. */
  protected String m_class;

  /** The class name of the property view of the transformation's steps. */
  protected String m_stepView;

  /**
   * Subclasses may overwrite both fields in their own constructors, which run after this one.
   */
  public AbstractTransform()
  {
    // getClass gives the runtime subclass, so each transformation stores its own class name.
    m_class = getClass().getName();
    // A subclass p.Foo gives the view class p.FooTransformationStepView.
    m_stepView = m_class + "TransformationStepView";
  }

  /**
   * Shows the property view named by {@link #m_stepView} for a step of this transformation.
   */
  public JInternalFrame displayProperties(CMetadata metadataObject)
  {
    // The view is loaded through the subclass's class loader, so it must be reachable from that
    // loader.
    return WsViewFactory.showPropertyView(metadataObject, m_stepView, getClass().getClassLoader()).getFrame();
  }

  public String getTransformClass()
  {
    return m_class;
  }

  public void initPlugin()
  {
  }

  public void dispose()
  {
  }

  /** No menu items of its own. */
  public String getXMLPopupMenu()
  {
    return null;
  }

  /** There are no commands of its own to run. */
  public void processCommand(XMLCommandEvent event)
  {
  }

  /** The drop goes ahead. */
  public boolean onBeforeDrop(MdObjectStore store)
  {
    return true;
  }

  /** The drop stands. */
  public boolean onAfterDrop(MdObjectStore store)
  {
    return true;
  }

  /** A step of a transformation can be run. */
  public boolean isRunnable(CMetadata step)
  {
    return true;
  }

  /** No property holds a view option. */
  public String getViewPropertyName()
  {
    return null;
  }
}
