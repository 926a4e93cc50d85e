/*
 * Describes a loader transform to the workspace: display data read from a resource bundle, fixed
 * XML templates for creating, removing and copying a step, the drop targets it accepts and the
 * view used to edit it. getXML declares a step with one input and one output physical table, an
 * empty active classifier map and a Class property naming this class. executeUtility hands code
 * generation for a classifier map to DBMSLoader. An instance holds only values read from its
 * bundle, so the methods can be called in any order.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.codegen.DBMSLoader;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.plugins.TransformArchiveInterface;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformLimitTypeInterface;
import com.ralnoro.wadmin.plugins.TransformLoaderInterface;
import com.ralnoro.wadmin.plugins.TransformNoMakeWorkTableInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

public class SASLoader extends AbstractTransform
    implements TransformLoaderInterface,
               ClassifierMapUtilityInterface,
               TransformLimitTypeInterface,
               TransformArchiveInterface,
               TransformNoMakeWorkTableInterface {



  private static WAdminResource bundle = WAdminResource.getBundle(SASLoader.class);
  /**
   * Filled per instance from the class-wide bundle when the object is built; the getters below
   * only return these values.
   */
  ImageIcon m_icon = bundle.getImageIcon("SASLoader.Insert.image");
  String m_tooltip = bundle.getString("SASLoader.ToolTip.txt");
  String m_category = bundle.getString("SASLoader.Category.txt");
  String m_name = bundle.getString("SASLoader.Name.txt");

  public String getName() {
    return m_name;
  }

  /**
   * Returns a new single-element list on each call, so a caller can change it without affecting
   * this object.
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
   * Fixed shape code, the same value that SASRank and SASReturnCodeCheck return.
   */
  public int getShape() {
    return 3;
  }

  /**
   * Rebuilt on every call. The step name, association names, descriptions and classifier map name
   * come from the bundle and are inserted without escaping, so those texts must not contain quotes
   * or angle brackets.
   */
  public String getXML() {
    String object;
    StringBuilder sb = new StringBuilder();
    sb.append("<TransformationStep Name=\"");
    sb.append(bundle.getString("SASLoader.TSName.txt"));
    sb.append("\" TransformRole=\"Loader:HIDE\">");
    sb.append("<UsingPrototype>");
    sb.append("<Prototype Name=\"PFDTEMPLATE\" >");
    sb.append("<PrototypeProperties>");
    sb.append("<AssociationProperty Name=\"");
    sb.append(bundle.getString("SASLoader.TemplateName.txt"));
    sb.append("\" MetadataType=\"INPUT\" Desc=\"");
    sb.append(bundle.getString("SASLoader.TemplateDesc.txt"));
    // Minimum and Maximum of 1 make each association required and single. The input names
    // association ALL, while the output below names PhysicalTable.
    sb.append("\" AssociationName=\"ALL\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>");
    sb.append("<AssociationProperty Name=\"");
    sb.append(bundle.getString("SASLoader.TargetTemplateName.txt"));
    sb.append("\" MetadataType=\"OUTPUT\" Desc=\"");
    sb.append(bundle.getString("SASLoader.TargetTemplateDesc.txt"));
    sb.append("\" AssociationName=\"PhysicalTable\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>");
    sb.append("</PrototypeProperties>");
    sb.append("</Prototype>");
    sb.append("</UsingPrototype>");
    sb.append("<Properties>");
    sb.append("<Property Name=\"Class\" PropertyName=\"Class\" ");
    sb.append( "DefaultValue=\"com.ralnoro.wadmin.visuals.SASLoader\">");
    sb.append("<OwningType>");
    sb.append("<PropertyType Name=\"String\" SQLType=\"");
    // Types.VARCHAR is an int constant, so its JDBC type code is written as the attribute's
    // digits.
    sb.append(Types.VARCHAR);
    sb.append("\" />");
    sb.append("</OwningType>");
    sb.append("</Property>");
    sb.append("</Properties>");
    sb.append("<Transformations>");
    sb.append("<ClassifierMap Name=\"");
    sb.append(bundle.getString("SASLoader.CMName.txt"));
    sb.append("\" IsActive=\"1\" >");
    sb.append("</ClassifierMap>");
    sb.append("</Transformations>");
    sb.append("</TransformationStep>");

    object = sb.toString();

    return object;
  }

  /**
   * Accepts NODE and TEMPLATE_OUTPUT_ONLY, where SASRank accepts CANVAS and TEMPLATE; LINK is
   * common to both.
   */
  public ArrayList getValidDropTargets() {
    ArrayList al = new ArrayList(1);
    al.add(TransformInterface.NODE);
    al.add(TransformInterface.TEMPLATE_OUTPUT_ONLY);
    al.add(TransformInterface.LINK);
    return al;
  }

  /**
   * The edit view is named as a string and loaded through this class's loader. Renaming or moving
   * that view therefore fails here at run time, not at compile time. The caller gets the view's
   * frame.
   */
  public JInternalFrame displayProperties(CMetadata metadataObject) {
    return WsViewFactory.showPropertyView(metadataObject,
                                          "com.ralnoro.wadmin.visuals.SASLoaderTransformationStepView",
                                          this.getClass().getClassLoader()).getFrame();
  }

  /**
   * Built from the runtime package: an instance of this class yields
   * com.ralnoro.wadmin.visuals.SASLoader, which matches the Class default in getXML.
   */
  public String getTransformClass() {
    String packagename = this.getClass().getPackage().getName();
    return packagename+".SASLoader";
  }


  public String getDescription() {
    return bundle.getString("SASLoader.description.txt");
  }

  /**
   * Delegates all code generation for the classifier map to DBMSLoader; an MdException or
   * RemoteException passes to the caller.
   */
  public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta) throws MdException, RemoteException {
    DBMSLoader.codegen(cgReq, iMeta);
  }

  /**
   * A fixed tree of empty, attribute-free elements covering the step's extensions, prototype,
   * dependencies, notes, documents, property sets and source text, plus the classifier map's
   * feature maps.
   */
  public String getRemoveXML() {
    StringBuffer xml = new StringBuffer();

    xml.append("<TransformationStep>");
      xml.append("<Extensions/>");
      xml.append("<UsingPrototype>");
        xml.append("<Prototype>");
          xml.append("<PrototypeProperties/>");
        xml.append("</Prototype>");
      xml.append("</UsingPrototype>");
      xml.append("<SuccessorDependencies/>");
      xml.append("<PredecessorDependencies/>");
      xml.append("<Notes/>");
      xml.append("<Documents/>");
      xml.append("<PropertySets>");
        xml.append("<PropertySet>");
          xml.append("<Properties/>");
          xml.append("<SetProperties/>");
        xml.append("</PropertySet>");
      xml.append("</PropertySets>");
      xml.append("<Properties/>");
      xml.append("<SourceCode>");
        xml.append("<TextStore/>");
      xml.append("</SourceCode>");
        xml.append("<Transformations>");
          xml.append("<ClassifierMap>");
            xml.append("<FeatureMaps>");
              xml.append("<FeatureMap>");
                xml.append("<SourceCode/>");
                xml.append("<SubstitutionVariables/>");
              xml.append("</FeatureMap>");
            xml.append("</FeatureMaps>");
            xml.append("<SourceCode/>");
            xml.append("<SubstitutionVariables/>");
            xml.append("<AssociatedRowSelector/>");
          xml.append("</ClassifierMap>");
        xml.append("</Transformations>");
      xml.append("</TransformationStep>");

    return xml.toString();
  }

  /**
   * Also an attribute-free skeleton. Unlike getRemoveXML, it lists compute locations, the primary
   * property group and classifier targets, and it leaves out dependencies and feature maps.
   */
  public String getCopyXML() {
    String object;
    StringBuilder sb = new StringBuilder();

    sb.append("<TransformationStep>");
    sb.append("<UsingPrototype>");
    sb.append("<Prototype>");
    sb.append("<PrototypeProperties>");
    sb.append("<AssociationProperty/>");
    sb.append("</PrototypeProperties>");
    sb.append("</Prototype>");
    sb.append("</UsingPrototype>");
    sb.append("<Extensions>");
    sb.append("<Extension/>");
    sb.append("</Extensions>");

    sb.append("<Notes/>");
    sb.append("<Documents/>");
    sb.append("<ComputeLocations/>");
    sb.append("<PrimaryPropertyGroup>");
    sb.append("<PropertyGroup>");
    sb.append("<Properties>");
    sb.append("<Property/>");
    sb.append("</Properties>");
    sb.append("</PropertyGroup>");
    sb.append("</PrimaryPropertyGroup>");
    sb.append("<SourceCode>");
    sb.append("<TextStore/>");
    sb.append("</SourceCode>");
    sb.append("<Properties>");
    sb.append("<Property>");
    sb.append("<OwningType>");
    sb.append("<PropertyType/>");
    sb.append("</OwningType>");
    sb.append("</Property>");
    sb.append("</Properties>");
    //Transformations placeholder
    sb.append("<Transformations>");
    sb.append("<ClassifierMap>");
    sb.append("<ClassifierTargets/>");
    sb.append("</ClassifierMap>");
    sb.append("</Transformations>");

    sb.append("</TransformationStep>");

    object = sb.toString();
    return object;
  }

  /**
   * A fixed name in another package, not derived from the runtime package as getTransformClass is.
   */
  public String getReplacingTransformClass() { return "com.ralnoro.wadmin.transforms.loader.TableLoader"; }

}
