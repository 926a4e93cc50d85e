/*
 * Describes a rank transform to the workspace in the same shape as SASLoader: bundle-backed
 * display data, create, remove and copy XML templates, accepted drop targets and a property view.
 * Its step template holds one source and one target classifier. It also holds a Select with role
 * RANK that writes a DATA work table and carries an order-by clause. The step's role, its Class
 * property and its property view all name classes in a package other than this one.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

public class SASRank extends AbstractTransform
    implements TransformInterface, ClassifierMapUtilityInterface {

  private static WAdminResource bundle = WAdminResource.getBundle(SASRank.class);
  /**
   * Instance fields filled from the shared bundle at construction; getXML rereads SASRank.Name.txt
   * rather than using m_name.
   */
  private ImageIcon m_icon = bundle.getImageIcon("SASRank.Insert.image");
  private String m_tooltip = bundle.getString("SASRank.ToolTip.txt");
  private String m_category = bundle.getString("SASRank.Category.txt");
  private String m_name = bundle.getString("SASRank.Name.txt");

  /**
   * Public no-argument constructor; all setup happens in the field initializers.
   */
  public SASRank() { }

  public String getName() {
    return m_name;
  }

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
   * SASRank.Name.txt names both the step and the Select. The two association entries share one
   * name key and one description key and differ only in MetadataType and AssociationName:
   * ClassifierSources for input, ClassifierTargets for output.
   */
  public String getXML() {
    String object;
    StringBuilder sb = new StringBuilder();
    sb.append("<TransformationStep Name=\"");
    sb.append(bundle.getString("SASRank.Name.txt"));
    sb.append("\" TransformRole=\"com.ralnoro.wadmin.transforms.sasrank.SASRank\">");
    sb.append("<UsingPrototype>");
    sb.append("<Prototype Name=\"PFDTEMPLATE\" >");
    sb.append("<PrototypeProperties>");
    sb.append("<AssociationProperty Name=\"");
    sb.append(bundle.getString("SASRank.ActionProperty.name.txt"));
    sb.append("\" MetadataType=\"INPUT\" Desc=\"");
    sb.append(bundle.getString("SASRank.TemplateDesc.txt"));
    // Minimum and Maximum of 1 require exactly one source and exactly one target.
    sb.append("\" AssociationName=\"ClassifierSources\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>");
    sb.append("<AssociationProperty Name=\"");
    sb.append( bundle.getString("SASRank.ActionProperty.name.txt"));
    sb.append("\" MetadataType=\"OUTPUT\" Desc=\"");
    sb.append(bundle.getString("SASRank.TemplateDesc.txt"));
    sb.append("\" AssociationName=\"ClassifierTargets\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>");
    sb.append("</PrototypeProperties>");
    sb.append("</Prototype>");
    sb.append("</UsingPrototype>");
    sb.append("<Transformations>");
    sb.append("<Select Name=\"");
    sb.append(bundle.getString("SASRank.Name.txt"));
    sb.append("\" TransformRole=\"RANK\" " +
        "IsActive=\"1\">");
    sb.append("<ClassifierTargets>");
    // The Select's target is a work table named from the bundle with MemberType DATA. The order-by
    // clause below is created empty under a fixed name that does not come from the bundle.
    sb.append("<WorkTable Name=\"");
    sb.append(bundle.getString("SASRank.WorkTableName.txt"));
    sb.append("\" MemberType=\"");
    sb.append("DATA");
    sb.append("\" />");
    sb.append("</ClassifierTargets>");
    sb.append("<OrderByForSelect>");
    sb.append("<OrderByClause Name=\"Order By Clause\" />");
    sb.append("</OrderByForSelect>");
    sb.append("</Select>");
    sb.append("</Transformations>");
    sb.append("<Properties>");
    sb.append("<Property Name=\"Class\" PropertyName=\"Class\" ");
    // The Class default names com.ralnoro.wadmin.transforms.sasrank.SASRank, so stored steps point
    // there rather than at this class.
    sb.append( "DefaultValue=\"com.ralnoro.wadmin.transforms.sasrank.SASRank\">");
    sb.append("<OwningType>");
    sb.append("<PropertyType Name=\"String\" SQLType=\"");
    // Types.VARCHAR's int code is written as digits, as in SASLoader.
    sb.append(Types.VARCHAR);
    sb.append("\" />");
    sb.append("</OwningType>");
    sb.append("</Property>");
    sb.append("</Properties>");
    sb.append("</TransformationStep>");

    object = sb.toString();

    return object;
  }

  /**
   * Unlike SASLoader, accepts CANVAS and TEMPLATE and not NODE.
   */
  public ArrayList getValidDropTargets() {
    ArrayList al = new ArrayList(1);
    al.add(TransformInterface.LINK);
    al.add(TransformInterface.CANVAS);
    al.add(TransformInterface.TEMPLATE);
    return al;
  }

  /**
   * Loads the edit view by class name, from a package other than this class's, through this
   * class's loader. A missing or renamed view fails only at run time.
   */
  public JInternalFrame displayProperties(CMetadata metadataObject) {
    return WsViewFactory.showPropertyView(metadataObject,
                                          "com.ralnoro.wadmin.transforms.sasrank.visuals.SASRankTransformationStepView",
                                          this.getClass().getClassLoader()).getFrame();
  }

  /**
   * Derived from the runtime package: an instance of this class yields
   * com.ralnoro.wadmin.visuals.SASRank.
   */
  public String getTransformClass() {
    String packagename = this.getClass().getPackage().getName();
    return packagename+".SASRank";
  }

  /**
   * Same fixed shape code as the other transforms here.
   */
  public int getShape() {
    return 3;
  }

  public String getDescription() {
    return bundle.getString("SASRank.description.txt");
  }

  public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta) throws MdException, RemoteException {
  }

  public String getRemoveXML() {
    // One constant string, so every call returns identical text. Its Select branch follows the
    // getXML tree down to each column's source feature maps. It closes with a second, empty
    // PropertySets element after Transformations.
    String object ="<TransformationStep>"+
                      "<Extensions/>"+
                      "<UsingPrototype>"+
                        "<Prototype>"+
                          "<PrototypeProperties/>"+
                        "</Prototype>"+
                      "</UsingPrototype>"+
                      "<SourceCode/>"+
                      "<SuccessorDependencies/>"+
                      "<PredecessorDependencies/>"+
                      "<Properties/>"+
                      "<PropertySets>"+
                        "<PropertySet>"+
                          "<Properties/>"+
                        "</PropertySet>"+
                      "</PropertySets>"+
                      "<Transformations>"+
                        "<Select>"+
                          "<ClassifierTargets>"+
                            "<WorkTable>"+
                              "<Columns>"+
                                "<Column>"+
                                  "<SourceFeatureMaps/>"+
                                "</Column>"+
                              "</Columns>"+
                            "</WorkTable>"+
                          "</ClassifierTargets>"+
                          "<OrderByForSelect/>"+
                        "</Select>"+
                      "</Transformations>"+
                      "<PropertySets/>"+
                    "</TransformationStep>";
    return object;
  }

  /**
   * Copy skeleton with the same attribute-free layout as SASLoader's, except that the classifier
   * map is replaced by a Select holding a work-table target and an order-by clause.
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
    sb.append("<Transformations>");
    sb.append("<Select>");
    sb.append("<ClassifierTargets>");
    sb.append("<WorkTable/>");
    sb.append("</ClassifierTargets>");
    sb.append("<OrderByForSelect>");
    sb.append("<OrderByClause/>");
    sb.append("</OrderByForSelect>");
    sb.append("</Select>");
    sb.append("</Transformations>");

    sb.append("</TransformationStep>");

    object = sb.toString();
    return object;
  }
}
