package com.ralnoro.wadmin.plugins;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JInternalFrame;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.visuals.util.XMLCommandEvent;

/**
 * A transformation that the job editor offers in its palette: its name, icon, tool tip, category and
 * description, the XML templates that create, copy and remove its step in the metadata, where it may be
 * dropped, and its property view.
 */
public interface TransformInterface
{
  /** Drop target: the job's canvas. */
  public static final Integer CANVAS = Integer.valueOf(0);
  /** Drop target: a link between two steps. */
  public static final Integer LINK = Integer.valueOf(1);
  /** Drop target: a step (node) of the job. */
  public static final Integer NODE = Integer.valueOf(2);
  /** Drop target: a template of a step. */
  public static final Integer TEMPLATE = Integer.valueOf(3);
  /** Drop target: a file. */
  public static final Integer FILE = Integer.valueOf(4);
  /** Drop target: the input side of a template only. */
  public static final Integer TEMPLATE_INPUT_ONLY = Integer.valueOf(5);
  /** Drop target: the output side of a template only. */
  public static final Integer TEMPLATE_OUTPUT_ONLY = Integer.valueOf(6);
  /** Drop target: the target classifier of a template only. */
  public static final Integer TEMPLATE_TARGET_CLASSIFIER_ONLY = Integer.valueOf(7);

  /** Called once when the editor loads the transformation. */
  public void initPlugin();

  /** Called when the editor unloads the transformation. */
  public void dispose();

  public String getName();

  public Icon getIcon();

  public String getToolTip();

  public String getCategory();

  public String getDescription();

  /** The XML that creates the step of this transformation. */
  public String getXML();

  /** The template of the associations to follow when the step is removed. */
  public String getRemoveXML();

  /** The template of the associations to follow when the step is copied. */
  public String getCopyXML();

  /** Where the transformation may be dropped: a list of the drop target constants. */
  public ArrayList getValidDropTargets();

  /** Shows the property view of a step of this transformation. */
  public JInternalFrame displayProperties(CMetadata metadataObject);

  /** The class name stored in the step's Class property. */
  public String getTransformClass();

  /** The XML of the transformation's own pop-up menu items, or null for none. */
  public String getXMLPopupMenu();

  /** Runs a command of the transformation's pop-up menu. */
  public void processCommand(XMLCommandEvent event);

  /** Called before the transformation is dropped; false cancels the drop. */
  public boolean onBeforeDrop(MdObjectStore store);

  /** Called after the transformation was dropped and its step made; false undoes the drop. */
  public boolean onAfterDrop(MdObjectStore store);

  /** Whether a step of this transformation can be run. */
  public boolean isRunnable(CMetadata step);
}
