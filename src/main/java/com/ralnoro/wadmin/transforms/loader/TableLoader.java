package com.ralnoro.wadmin.transforms.loader;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.etl.models.job.transforms.TableLoaderTransformModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.wadmin.pfd.ProcessDetailEventListener;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformLimitTypeInterface;
import com.ralnoro.wadmin.plugins.TransformLoaderInterface;
import com.ralnoro.wadmin.plugins.TransformNoMakeWorkTableInterface;
import com.ralnoro.wadmin.plugins.TransformVersionInterface;
import com.ralnoro.wadmin.visuals.AbstractTransform;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.PropertyHandler;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;

/**
 * Loader transform that supplies the drop template, code generation and copy/remove templates, and
 * on table deletion clears legacy row action properties from its own classifier maps.
 */
public class TableLoader extends AbstractTransform implements TransformLoaderInterface,
    ClassifierMapUtilityInterface, TransformLimitTypeInterface, ProcessDetailEventListener,
    TransformNoMakeWorkTableInterface, TransformVersionInterface {

  private static WAdminResource bundle = WAdminResource.getBundle(TableLoader.class);

  private ImageIcon m_icon = bundle.getImageIcon("TableLoader.Insert.image");

  private String m_tooltip = bundle.getString("TableLoader.ToolTip.txt");

  private String m_category = bundle.getString("TableLoader.Category.txt");

  private String m_name = bundle.getString("TableLoader.Name.txt");

  /**
   * Role stamped on both the step and its classifier map in getXML; onBeforeDelete relies on it to
   * recognise steps created by this loader.
   */
  private static final String TRANSFORM_ROLE = "Loader:HIDE";

  /**
   * Skeleton of the metadata tree to remove with the step, returned unchanged by getRemoveXML.
   */
  private static final String m_removeXML =
      "<TransformationStep><Extensions/><UsingPrototype><Prototype><PrototypeProperties/></Prototype></UsingPrototype><SuccessorDependencies/><PredecessorDependencies/><Notes/><Documents/><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet></PropertySets><Properties/><SourceCode><TextStore/></SourceCode><Transformations><ClassifierMap><FeatureMaps><FeatureMap><SourceCode/><SubstitutionVariables/></FeatureMap></FeatureMaps><PropertySets><PropertySet><Properties/><SetProperties><Property><SpecTargetTransformations/></Property></SetProperties></PropertySet></PropertySets><Properties/><SourceCode/><SubstitutionVariables/><AssociatedRowSelector/></ClassifierMap></Transformations><TriggeredEvents><Event><PropertySets><PropertySet><SetProperties/><Properties/></PropertySet></PropertySets><Properties/></Event></TriggeredEvents></TransformationStep>";

  /**
   * The Class property of the steps names the transform model type of the table loader, the type
   * that the object factory makes a model of.
   */
  public TableLoader() {
    m_class = TableLoaderTransformModel.getTransformTypeID();
  }

  /**
   * Returns a name for this transformation that will be used to display it within a
   * transformation tree available for the user to select.
   * 
   * @return The name to be used.
   */
  public String getName() {
    return m_name;
  }

  /**
   * Returns an arraylist of the names handled by this transformation.
   * 
   * @return ArrayList of Strings which represent the key names.
   */
  public ArrayList getNames() {
    ArrayList names = new ArrayList();
    names.add(m_name);
    return names;
  }

  /**
   * Used to get the icon which is associated with this transformation.
   * 
   * @return The ImageIcon class to be displayed in various areas of the GUI.
   */
  public Icon getIcon() {
    return m_icon;
  }

  /**
   * Used to get the text that will be displayed if the mouse is hovered over this transformation
   * inside the transformation selection panel.
   * 
   * @return The string that will be used as the ToolTip for this transformation.
   */
  public String getToolTip() {
    return m_tooltip;
  }

  /**
   * Used to assign this transformation to a category bucket.
   * 
   * @return The string that will be used as a category name.
   */
  public String getCategory() {
    return m_category;
  }

  /**
   * Returns an XML representation of this transformation that will be used to create an instance
   * of this transformation when it is dropped inside of designer.
   * 
   * @return An XML string representation of the transformation.
   */
  public String getXML() {

    // Builds the drop template: exactly one input of any kind and exactly one PhysicalTable output
    // (Minimum and Maximum both 1), plus a Class property whose SQL type is the JDBC VARCHAR code.
    // Bundle strings are inserted unescaped, so they must not contain double quotes or markup
    // characters.
    String xml =
        "<TransformationStep Name=\"" + bundle.getString("TableLoader.TSName.txt") + "\""
            + " TransformRole=\"" + TRANSFORM_ROLE + "\" >" + "<UsingPrototype>"
            + "<Prototype Name=\"PFDTEMPLATE\" >" + "<PrototypeProperties>"
            + "<AssociationProperty Name=\""
            + bundle.getString("TableLoader.TemplateName.txt") + "\""
            + " MetadataType=\"INPUT\" Desc=\"" + bundle.getString("TableLoader.TemplateDesc.txt")
            + "\" AssociationName=\"ALL\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>"
            + "<AssociationProperty Name=\""
            + bundle.getString("TableLoader.TargetTemplateName.txt") + "\""
            + " MetadataType=\"OUTPUT\" Desc=\""
            + bundle.getString("TableLoader.TargetTemplateDesc.txt")
            + "\" AssociationName=\"PhysicalTable\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>"
            + "</PrototypeProperties>" + "</Prototype>" + "</UsingPrototype>" + "<Properties>"
            + "<Property Name=\"Class\" PropertyName=\"Class\" DefaultValue=\"" + m_class + "\">"
            + "<OwningType>" + "<PropertyType Name=\"String\" SQLType=\"" + Types.VARCHAR + "\" />"
            + "</OwningType>" + "</Property>" + "</Properties>" + "<Transformations>"
            + "<ClassifierMap Name=\"" + bundle.getString("TableLoader.CMName.txt") + "\""
            + " IsActive=\"1\" TransformRole=\"" + TRANSFORM_ROLE + "\" >" + "</ClassifierMap>"
            + "</Transformations>" + "</TransformationStep>";

    return xml;

  }

  /**
   * Returns an ArrayList of TransformInterface.NODE, TransformInterface.FILE, etc. Tells this
   * transformation where it is valid to be dropped in a designer job.
   * 
   * @return An ArrayList
   */
  public ArrayList getValidDropTargets() {
    // The initial capacity of 1 is only a hint; the list grows to hold all three drop targets.
    ArrayList al = new ArrayList(1);
    al.add(TransformInterface.NODE);
    al.add(TransformInterface.TEMPLATE_OUTPUT_ONLY);
    al.add(TransformInterface.LINK);
    return al;

  }

  /**
   * Returns a description of what this transformation does.
   * 
   * @return The description of this transformation
   */
  public String getDescription() {
    return bundle.getString("TableLoader.description.txt");
  }

  /**
   * Used to create steps within a classifier map in code generation.
   * 
   * @param cgReq The CodegenRequest which causes this transformation to do its work.
   * @param iMeta The ClassifierMap object which this transformation will create steps in.
   * 
   * @throws com.ralnoro.metadata.remote.MdException on model exception
   * @throws RemoteException on connection errors
   */
  public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta) throws MdException,
      RemoteException {
    // Code generation is delegated to the static codegen method of the class with the same simple
    // name in the codegen package, not to this class.
    com.ralnoro.codegen.TableLoader.codegen(cgReq, iMeta);
  }

  /**
   * Returns an XML representation of the TransformationStep that should be removed from the
   * ClassifierMap.
   * 
   * @return The XML of the step to be removed.
   */
  public String getRemoveXML() {
    return m_removeXML;
  }

  /**
   * Returns an xml template for use in copying a transformation via copy+ paste or copy+drag'n drop
   * 
   * @return the xml string of the TransformationStep
   */
  public String getCopyXML() {

    // Template listing the parts of a step that are carried over when the step is copied or
    // dragged.
    String xml = new String(
        "<TransformationStep><UsingPrototype><Prototype><PrototypeProperties>"
            + "<AssociationProperty/>" + "</PrototypeProperties></Prototype></UsingPrototype>"
            + "<Extensions><Extension/></Extensions>" + "<Notes/><Documents/><ComputeLocations/>"
            + "<PrimaryPropertyGroup><PropertyGroup><Properties><Property/></Properties>"
            + "</PropertyGroup></PrimaryPropertyGroup>" + "<SourceCode><TextStore/></SourceCode>"
            + "<Properties><Property><OwningType><PropertyType/></OwningType></Property></Properties>"
            + "<Transformations><ClassifierMap><ClassifierTargets/></ClassifierMap></Transformations>"
            + "</TransformationStep>");

    return xml;
  }

  /**
   * 
   * Implementation of the ChangeListener interface; does nothing.
   * 
   * @param e the ChangeEvent which occured
   * 
   */
  public void stateChanged(ChangeEvent e) {
  }

  /**
   * Called before objects are deleted; clears legacy row action properties on loader classifier
   * maps that target a deleted table.
   * 
   * @param e The change event, whose source is the list of objects being deleted
   */
  public void onBeforeDelete(ChangeEvent e) {

    // The event source must be a List of the objects about to be deleted; any other source type
    // fails the cast. Objects that are not DataTable instances are skipped.
    List lObjects = (List) e.getSource();
    for (int iObject = 0; iObject < lObjects.size(); iObject++) {

      Object object = lObjects.get(iObject);
      if (object instanceof DataTable) {

        DataTable table = (DataTable) object;
        try {
          // get the datatable target classifier maps
          List targetCMs = table.getTargetClassifierMaps(false);

          for (int i = 0; i < targetCMs.size(); i++) {
            ClassifierMap cm = (ClassifierMap) targetCMs.get(i);
            List steps = cm.getSteps(false);

            // Only maps whose first step carries the loader role are touched; an empty step list
            // or a first element that is not a TransformationStep leaves the map alone, so other
            // transforms targeting the same table keep their properties.
            if (!steps.isEmpty() && steps.get(0) instanceof TransformationStep
                && ((TransformationStep) steps.get(0)).getTransformRole().equals(TRANSFORM_ROLE)) {
              // The property handler is bound to the RowActions property group of this classifier
              // map.
              PropertyHandler m_phlRowActions = new PropertyHandler(cm, "RowActions", true);

              // Check for legacy properties and clear them if detected
              if (m_phlRowActions.getSpecificProperty("MatchColumns") != null) {
                // MatchColumns holds a list of metadata objects, so it is cleared by assigning an
                // empty list rather than null.
                m_phlRowActions.setPropertyMetadataObjects(cm.getObjectStore(),
                    "MatchColumns", new ArrayList());
              }
              if (m_phlRowActions.getSpecificProperty("ModifyIndex") != null) {
                // ModifyIndex holds a single metadata object, so it is cleared by assigning null.
                m_phlRowActions.setPropertyMetadataObject(cm.getObjectStore(),
                    "ModifyIndex", null);
              }
            }
          }

        } catch (MdException exc) {
          MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
        } catch (RemoteException re) {
          Workspace.handleRemoteException(re);
        }
      }
    }

  }

  /**
   * Version reported through TransformVersionInterface for this loader.
   */
  public int getVersionNumber() {
    return 2;
  }

}
