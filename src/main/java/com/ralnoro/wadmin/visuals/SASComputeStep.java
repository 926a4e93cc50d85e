package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.etl.models.job.transforms.UserWrittenTransformModel;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.visuals.util.XMLCommandEvent;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.sql.Types;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.event.ChangeEvent;

/*
 * Code generation plugin Class registration. Returns all of the required information for the
 * SAS compute step transformation type.
 */
public class SASComputeStep implements TransformInterface,
    ClassifierMapUtilityInterface {

  /**
   * Icon, tooltip, category and name are loaded once per class from the resource bundle and shared
   * by all instances.
   */
  private static WAdminResource bundle = WAdminResource.getBundle(SASComputeStep.class);
  protected static ImageIcon m_icon =  bundle.getImageIcon( "SASComputeStep.StepOut.image");
  protected static String m_tooltip = bundle.getString( "SASComputeStep.ToolTip.txt");
  protected static String m_category = bundle.getString( "SASComputeStep.Category.txt");
  protected static String m_name = bundle.getString( "SASComputeStep.Name.txt");

  /* Sets up resources used by plugin. No action needed. */
  public void initPlugin() {

  }

  /* Removes all resources used by plugin. No action needed. */
  public void dispose() {

  }

  /* Returns the name of the plugin */
  public String getName() {
    return m_name;
  }

  // Returns an arraylist of alternative names of the plugin
  public ArrayList getNames() {
    // Holds the display name only, so getNames() and getName() agree.
    ArrayList names = new ArrayList();
    names.add(m_name);

    return names;
  }

  /**
   * Returns the icon used by this plugin
   */
  public Icon getIcon() {
    return m_icon;
  }

  /**
   * Returns the tool tip to accompany the icon
   */
  public String getToolTip() {
    return m_tooltip;
  }

  /**
   * Returns the category in which this icon may be found
   */
  public String getCategory() {
    return m_category;
  }

  /**
   * Returns the XML definition for this plugin to be read into the transformation tree
   */
  public String getXML() {
    // The template declares one input and one output association, each with Minimum 1, and a Class
    // property naming this class as a VARCHAR string.
    StringBuilder xml = new StringBuilder();
    xml.append("<TransformationStep Name=\"")
      .append(bundle.getString("SASComputeStep.TSName.txt"))
      .append("\" TransformRole=\"SASComputeStep\" IsActive=\"1\" IsUserDefined=\"1\">")
      .append("<UsingPrototype>")
      .append("<Prototype Name=\"PFDTEMPLATE\" >")
      .append("<PrototypeProperties>")
      .append("<AssociationProperty Name=\"")
      .append(bundle.getString("SASLoader.TemplateName.txt"))
      .append("\" MetadataType=\"INPUT\" Desc=\"")
      .append(bundle.getString("SASComputeStep.TemplateDesc.txt"))
      .append("\" AssociationName=\"TransformationSources\" Minimum=\"1\" IsVisible=\"0\"/>")
      .append("<AssociationProperty Name=\"")
      .append(bundle.getString("SASLoader.TemplateName.txt"))
      .append("\" MetadataType=\"OUTPUT\" Desc=\"")
      .append(bundle.getString("SASComputeStep.TemplateDesc.txt"))
      .append("\" AssociationName=\"TransformationTargets\" Minimum=\"1\" IsVisible=\"0\"/>")
      .append("</PrototypeProperties>")
      .append("</Prototype>")
      .append("</UsingPrototype>")
      .append("<Properties>")
      .append("<Property Name=\"Class\" PropertyName=\"Class\" DefaultValue=\"")
      .append(getTransformClass())
      .append("\">")
      .append("<OwningType>")
      .append("<PropertyType Name=\"String\" SQLType=\"")
      .append(Types.VARCHAR)
      .append("\" />")
      .append("</OwningType>")
      .append("</Property>")
      .append("</Properties>")
      .append("</TransformationStep>");

    return xml.toString();
  }

  /**
   * Method called before a drop of this plugin to a transformation tree
   *
   * @param store the MdObjectStore of the transformation tree
   * @return true to allow the drop, false to cancel the drop
   */
  public boolean onBeforeDrop(MdObjectStore store) {
    return true;
  }

  /**
   * Method called after a successful drop of this plugin to a transformation tree
   *
   * @param store the MdObjectStore of the transformation tree
   * @return true to display the default properties panel, false to not display the properties
   */
  public boolean onAfterDrop(MdObjectStore store) {
    return true;
  }

  /**
   * Returns a list of valid target class types for drop
   *
   * @return list of valid target class types for drop
   */
  public ArrayList getValidDropTargets() {
    // Three targets are added, so the initial capacity of 1 only means the list grows.
    ArrayList al = new ArrayList(1);
    al.add(TransformInterface.LINK);
    al.add(TransformInterface.CANVAS);
    al.add(TransformInterface.TEMPLATE);

    return al;
  }

  /**
   * Shows the property view for the given transformation step.
   */
  public JInternalFrame displayProperties(CMetadata metadataObject) {
    // The view class is loaded by name through this plugin's class loader, so renaming it breaks
    // property display.
    return WsViewFactory.showPropertyView(metadataObject,
                                          "com.ralnoro.wadmin.visuals.SASComputeStepTransformationStepView",
                                          getClass().getClassLoader()).getFrame();
  }

  /**
   * Method id will be returned to the canvas to specify the TransformationStep extension class
   */
  public String getTransformClass() {
    // The Class property default written by getXML(): the user written transform model type that
    // the object factory makes for a step whose code the user writes.
    return UserWrittenTransformModel.getTransformTypeID();
  }

  public int getShape() {
    return 3;
  }

  /**
   * <p>Returns an XML string to be added to the default context popup menu for
   * this transform step object.  If your transform step does not need to add
   * items to this menu then simply return null from this method.</p>
   *
   * @return The XML text to add to the default context popup menu.
   */
  public String getXMLPopupMenu() {
    // Null means no extra items are added to the step's context menu.
    return null;
  }

  /**
   * Should only get called from the code generation tool, this method essentially
   * completes the code generation process.  You should just process the objects
   * in the CodegenRequest passing any error/warning messages to the log provided.
   *
   * @param cgReq CodegenRequest to process containing all the information to
   * complete this transformation.
   * @param iMeta Generic metadata that that tool needs to process the transform
   */
  public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta) {
    //This has no implementation.
  }

  /**
   * Handles custom commands sent to the plugin; the command is only printed.
   *
   * @param e with the command id and the xml data sent
   */
  public void processCommand(XMLCommandEvent e) {
    String command = e.getCommand();
    // Commands are only echoed to standard output; nothing else acts on them.
    System.out.println("Command is " + command);
  }

  /**
   * @return The description for this transform step.
   */
  public String getDescription() {
    return bundle.getString( "SASComputeStep.description.txt");
  }

  /* Action invoked immediately prior to deletion of this plugin from a transformation tree */
  public void onDelete(ChangeEvent e, CMetadata metadataObject) {

  }

  /** No action needed. */
  public void onTemplateEvent(ChangeEvent e, CMetadata metadataObject) {

  }

  /** No action needed. */
  public void stateChanged(ChangeEvent e) {

  }

  /**
   * <p>This method returns the XML necessary to remove all references to a plugin
   * generated transformation.</p>
   *
   * @return the XML that removes the references of a generated transformation
   */
  public String getRemoveXML() {
    // Empty elements listing every part to clear; Properties appears twice, once near the top and
    // once at the end.
    String xml =
      "<TransformationStep>" +
        "<UsingPrototype>" +
          "<Prototype>" +
          "<PrototypeProperties/>" +
          "</Prototype>" +
        "</UsingPrototype>" +
        "<Properties/>" +
        "<PropertySets>" +
          "<PropertySet>" +
          "<Properties/>" +
          "</PropertySet>" +
        "</PropertySets>" +
        "<SourceCode/>" +
        "<SuccessorDependencies/>" +
        "<PredecessorDependencies/>" +
        "<Properties/>" +
      "</TransformationStep>";

      return xml;
  }

  /**
   * Steps of this type are always reported as runnable.
   */
  public boolean isRunnable(CMetadata step) {
    return true;
  }
  public String getCopyXML()
  {
      return null;
  }
}
