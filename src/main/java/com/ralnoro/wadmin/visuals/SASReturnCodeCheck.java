/*
 * Describes a return-code check control step to the workspace. Unlike the transforms beside it, it
 * implements the control and utility interfaces directly, so it supplies every lifecycle and event
 * hook itself. The setup, teardown, delete, template, state and command hooks do nothing, the drop
 * hooks allow every drop, and isRunnable accepts any step. getXML declares a SyncStep with one
 * transformation source and one target, and executeUtility passes such a step to ReturnCodeCheck
 * for code generation.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.codegen.ReturnCodeCheck;
import com.ralnoro.codegen.TransformUtilityInterface;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.SyncStep;
import com.ralnoro.visuals.util.XMLCommandEvent;
import com.ralnoro.wadmin.plugins.TransformControlInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.event.ChangeEvent;

public class SASReturnCodeCheck implements TransformControlInterface, TransformUtilityInterface {

  /**
   * Package-private, unlike the private bundle fields of the other classes here, so other classes
   * in this package can read it.
   */
  static WAdminResource bundle = WAdminResource.getBundle(SASReturnCodeCheck.class);
  private ImageIcon m_icon = bundle.getImageIcon("SASReturnCodeCheck.Insert.image");
  private String m_tooltip = bundle.getString("SASReturnCodeCheck.ToolTip.txt");
  private String m_category = bundle.getString("SASReturnCodeCheck.Category.txt");
  private String m_name = bundle.getString("SASReturnCodeCheck.Name.txt");

  /**
   * Nothing to set up; the display fields are already filled by their initializers when the object
   * is built.
   */
  public void initPlugin() {
  }

  public void dispose() {
  }

  public String getName() {
    return m_name;
  }

  /**
   * Returns a new single-element list on each call.
   */
  public ArrayList getNames() {
    ArrayList names = new ArrayList();
    names.add(m_name);
    return names;
  }

  public Icon getIcon() {
    return m_icon;
  }

  public String getToolTip() {
    return m_tooltip;
  }

  public String getCategory() {
    return m_category;
  }

  /**
   * The root is SyncStep rather than TransformationStep. The associations use
   * TransformationSources and TransformationTargets, each required exactly once by a Minimum and
   * Maximum of 1.
   */
  public String getXML() {
    String object;
    StringBuilder sb = new StringBuilder();
    sb.append("<SyncStep Name=\"");
    sb.append(bundle.getString("SASReturnCodeCheck.TSName.txt"));
    sb.append("\" TransformRole=\"SASReturnCodeCheck\">");
    sb.append("<UsingPrototype>");
    sb.append("<Prototype Name=\"PFDTEMPLATE\" >");
    sb.append("<PrototypeProperties>");
    sb.append("<AssociationProperty Name=\"");
    sb.append(bundle.getString("SASReturnCodeCheck.TemplateName.txt"));
    sb.append("\" MetadataType=\"INPUT\" Desc=\"");
    sb.append(bundle.getString("SASReturnCodeCheck.TemplateDesc.txt"));
    sb.append("\" AssociationName=\"TransformationSources\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>");
    sb.append("<AssociationProperty Name=\"");
    sb.append(bundle.getString("SASReturnCodeCheck.TargetTemplateName.txt"));
    sb.append("\" MetadataType=\"OUTPUT\" Desc=\"");
    sb.append(bundle.getString("SASReturnCodeCheck.TargetTemplateDesc.txt"));
    sb.append("\" AssociationName=\"TransformationTargets\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>");
    sb.append("</PrototypeProperties>");
    sb.append("</Prototype>");
    sb.append("</UsingPrototype>");
    sb.append("<Properties>");
    sb.append("<Property Name=\"Class\" PropertyName=\"Class\" ");
    // Unlike SASRank's, this Class default names this class, so it matches getTransformClass for
    // an instance of this class.
    sb.append("DefaultValue=\"com.ralnoro.wadmin.visuals.SASReturnCodeCheck\">");
    sb.append("<OwningType>");
    sb.append("<PropertyType Name=\"String\" SQLType=\"");
    sb.append(Types.VARCHAR);
    sb.append("\" />");
    sb.append("</OwningType>");
    sb.append("</Property>");
    sb.append("</Properties>");
    // Adds one property set holding an empty SetProperties list; the remove and copy templates
    // list the same set.
    sb.append("<PropertySets>");
    sb.append("<PropertySet>");
    sb.append("<SetProperties/>");
    sb.append("</PropertySet>");
    sb.append("</PropertySets>");
    sb.append("</SyncStep>");

    object = sb.toString();

    return object;
  }

  public ArrayList getValidDropTargets() {
    ArrayList al = new ArrayList(1);
    al.add(TransformControlInterface.LINK);
    al.add(TransformControlInterface.CANVAS);
    al.add(TransformControlInterface.TEMPLATE);
    return al;
  }

  /**
   * Loads SASReturnCodeCheckView by name from this package through this class's loader; the caller
   * receives its frame.
   */
  public JInternalFrame displayProperties(CMetadata metadataObject) {
    return WsViewFactory.showPropertyView(metadataObject,
        "com.ralnoro.wadmin.visuals.SASReturnCodeCheckView",
        this.getClass().getClassLoader()).getFrame();
  }

  /**
   * Yields com.ralnoro.wadmin.visuals.SASReturnCodeCheck for an instance of this class.
   */
  public String getTransformClass() {
    String packagename = this.getClass().getPackage().getName();
    return packagename + ".SASReturnCodeCheck";
  }

  /**
   * No popup menu is defined; every call returns null.
   */
  public String getXMLPopupMenu() {
    return null;
  }

  public int getShape() {
    return 3;
  }

  public void processCommand(XMLCommandEvent e) {
  }

  public String getDescription() {
    return bundle.getString("SASReturnCodeCheck.description.txt");
  }

  /**
   * iMeta must be a SyncStep, or a ClassCastException is thrown before ReturnCodeCheck runs.
   * MdException or RemoteException from ReturnCodeCheck passes to the caller.
   */
  public void executeUtility(CodegenRequest cgReq, CMetadata iMeta) throws MdException, RemoteException {
    ReturnCodeCheck.executeUtility(cgReq, (SyncStep) iMeta);
  }

  public void onDelete(ChangeEvent e, CMetadata object) {
  }

  public void onTemplateEvent(ChangeEvent e, CMetadata object) {
  }

  /**
   * Both drop hooks return true for any store, null included, without reading it.
   */
  public boolean onBeforeDrop(MdObjectStore store) {
    return true;
  }

  public boolean onAfterDrop(MdObjectStore store) {
    return true;
  }

  public void stateChanged(ChangeEvent e) {
  }

  /**
   * Remove skeleton: an empty Transformations element plus TriggeredEvents holding one Event with
   * two property sets, each with empty SetProperties.
   */
  public String getRemoveXML() {
    String object;
    StringBuilder sb = new StringBuilder();
    sb.append("<SyncStep>");
    sb.append("<Extensions/>");

    sb.append("<UsingPrototype>");
    sb.append("<Prototype>");
    sb.append("<PrototypeProperties/>");
    sb.append("</Prototype>");
    sb.append("</UsingPrototype>");
    sb.append("<SourceCode/>");
    sb.append("<SuccessorDependencies/>");
    sb.append("<PredecessorDependencies/>");
    sb.append("<Properties/>");
    sb.append("<PropertySets>");
    sb.append("<PropertySet>");
    sb.append("<SetProperties/>");
    sb.append("</PropertySet>");
    sb.append("</PropertySets>");
    sb.append("<Transformations/>");
    sb.append("<TriggeredEvents>");
    sb.append("<Event>");
    sb.append("<PropertySets>");
    sb.append("<PropertySet>");
    sb.append("<SetProperties/>");
    sb.append("</PropertySet>");
    sb.append("<PropertySet>");
    sb.append("<SetProperties/>");
    sb.append("</PropertySet>");
    sb.append("</PropertySets>");
    sb.append("</Event>");
    sb.append("</TriggeredEvents>");
    sb.append("<PropertySets/>");

    sb.append("</SyncStep>");

    object = sb.toString();

    return object;

  }

  /**
   * Every step counts as runnable; its metadata is not read.
   */
  public boolean isRunnable(CMetadata step) {
    return true;
  }

  /**
   * Same layout as getRemoveXML but without the Extensions and Transformations elements.
   */
  public String getCopyXML() {
    String object;
    StringBuilder sb = new StringBuilder();

    sb.append("<SyncStep>");

    sb.append("<UsingPrototype>");
    sb.append("<Prototype>");
    sb.append("<PrototypeProperties/>");
    sb.append("</Prototype>");
    sb.append("</UsingPrototype>");
    sb.append("<SourceCode/>");
    sb.append("<SuccessorDependencies/>");
    sb.append("<PredecessorDependencies/>");
    sb.append("<Properties/>");
    sb.append("<PropertySets>");
    sb.append("<PropertySet>");
    sb.append("<SetProperties/>");
    sb.append("</PropertySet>");
    sb.append("</PropertySets>");
    sb.append("<TriggeredEvents>");
    sb.append("<Event>");
    sb.append("<PropertySets>");
    sb.append("<PropertySet>");
    sb.append("<SetProperties/>");
    sb.append("</PropertySet>");
    sb.append("<PropertySet>");
    sb.append("<SetProperties/>");
    sb.append("</PropertySet>");
    sb.append("</PropertySets>");
    sb.append("</Event>");
    sb.append("</TriggeredEvents>");
    sb.append("<PropertySets/>");

    sb.append("</SyncStep>");

    object = sb.toString();
    return object;
  }
}
