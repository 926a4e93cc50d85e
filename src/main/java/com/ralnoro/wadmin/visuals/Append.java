/*
 * Describes an "Append" transformation step for the workspace plugin palette. It gives the step's
 * name, icon, tooltip, category and description, the XML templates used to create, remove and copy
 * it, and the property view that edits it. Code generation goes to the static utility in the
 * codegen package that has the same simple name. Field initializers run in textual order before
 * the constructor body, so the package and class-name fields are set before the XML strings that
 * use them.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformUnionInterface;
import com.ralnoro.wadmin.plugins.TransformViewInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

public class Append extends AbstractTransform implements TransformUnionInterface, ClassifierMapUtilityInterface, TransformViewInterface
{
  /**
   * All resource keys read through this bundle start with "Append.", e.g. "Append.Name.txt".
   */
  private static WAdminResource bundle = com.ralnoro.workspace.WAdminResource.getBundle(com.ralnoro.wadmin.visuals.Append.class);
  
  protected ImageIcon m_icon;
  protected String m_strToolTip;
  protected String m_strDesc;
  protected String m_strName;
  protected String m_strCategory;
  
  /**
   * String values that are only built once
   */
  protected String m_package = this.getClass().getPackage().getName();
  /**
   * Prefix for every resource key and the last segment of the transform class name.
   */
  protected String m_appendClass = "Append";
  /**
   * Fully qualified name of the property view class opened by displayProperties. It must stay
   * after m_package, because initializers run top to bottom and an earlier use would concatenate
   * null.
   */
  protected String m_appendStepView = this.m_package + ".AppendTransformationStepView";
  
  /**
   * The xml text used when constructing this transformation.
   */
  protected String m_strGetXML = 
    "<TransformationStep Name=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".Name.txt").toString()) + "\" " + "TransformRole=\"" + this.m_package + "." + this.m_appendClass + "\">" + 
    "<UsingPrototype>" + 
    "<Prototype Name=\"PFDTEMPLATE\" >" + 
    "<PrototypeProperties>" + 
    "<AssociationProperty Name=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".TemplateName.txt").toString()) + "\" MetadataType=\"INPUT\" Desc=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".TemplateDesc.txt").toString()) + "\" " + "AssociationName=\"ClassifierSources\" Minimum=\"2\" IsVisible=\"1\"/>" + 
    "<AssociationProperty Name=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".TemplateName.txt").toString()) + "\" MetadataType=\"INPUT\" Desc=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".TemplateDesc.txt").toString()) + "\" " + "AssociationName=\"ClassifierSources\" Minimum=\"2\" IsVisible=\"1\"/>" + 
    "<AssociationProperty Name=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".TemplateName.txt").toString()) + "\" MetadataType=\"OUTPUT\" Desc=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".TemplateDesc.txt").toString()) + "\" " + "AssociationName=\"ClassifierTargets\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>" + 
    "</PrototypeProperties>" + 
    "</Prototype>" + 
    "</UsingPrototype>" + 
    
    "<Properties>" + 
    "<Property Name=\"Class\" PropertyName=\"Class\" DefaultValue=\"" + this.m_package + "." + this.m_appendClass + "\">" + 
    "<OwningType>" + 
    "<PropertyType Name=\"String\" SQLType=\"" + 12 + "\" />" + 
    "</OwningType>" + 
    "</Property>" + 
    "</Properties>" + 
    "<Transformations>" + 
    "<Select Name=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".Name.txt").toString()) + "\" IsActive=\"1\" >" + 
    "<ClassifierTargets>" + 
    "<WorkTable Name=\"" + bundle.getString(new StringBuilder().append(this.m_appendClass).append(".WorkTableName.txt").toString()) + "\" " + 
    "MemberType=\"" + getMemberTypeTargetDefault() + "\" " + 
    ">" + 
    "</WorkTable>" + 
    "</ClassifierTargets>" + 
    "</Select>" + 
    "</Transformations>" + 
    "</TransformationStep>";
  
  /**
   * Tag-only skeleton with no attribute values that names the nested elements of a step and is
   * handed out by getRemoveXML.
   */
  protected String m_strRemoveXML = "<TransformationStep><Extensions/><UsingPrototype><Prototype><PrototypeProperties/></Prototype></UsingPrototype><SourceCode/><SuccessorDependencies/><PredecessorDependencies/><Properties/><PropertySets><PropertySet><Properties/></PropertySet></PropertySets><Transformations><ClassifierMap><FeatureMaps/><PropertySets><PropertySet><Properties><Property><SpecTargetTransformations/><StoredConfiguration/></Property></Properties></PropertySet></PropertySets><ClassifierTargets><WorkTable><Columns><Column><SourceFeatureMaps/></Column></Columns></WorkTable></ClassifierTargets><UsingPrototype/></ClassifierMap></Transformations></TransformationStep>";
  
  /**
   * Tag-only skeleton of the elements included when a step is copied, returned by getCopyXML.
   */
  protected String m_strCopyXML = "<TransformationStep><UsingPrototype><Prototype><PrototypeProperties><AssociationProperty/></PrototypeProperties></Prototype></UsingPrototype><Extensions><Extension/></Extensions><Notes/><Documents/><ComputeLocations/><PrimaryPropertyGroup><PropertyGroup><Properties><Property/></Properties></PropertyGroup></PrimaryPropertyGroup><SourceCode><TextStore/></SourceCode><Properties><Property><OwningType><PropertyType/></OwningType></Property></Properties><Transformations><ClassifierMap><ClassifierTargets><WorkTable/></ClassifierTargets></ClassifierMap></Transformations></TransformationStep>";
  
  /**
   * Each text and the icon are looked up as "Append." plus a suffix, e.g. "Append.ToolTip.txt" for
   * the tooltip.
   */
  public Append()
  {
    this.m_icon = bundle.getImageIcon(new StringBuilder().append(this.m_appendClass).append(".Insert.image").toString());
    this.m_strToolTip = bundle.getString(new StringBuilder().append(this.m_appendClass).append(".ToolTip.txt").toString());
    this.m_strCategory = bundle.getString(new StringBuilder().append(this.m_appendClass).append(".Category.txt").toString());
    this.m_strName = bundle.getString(new StringBuilder().append(this.m_appendClass).append(".Name.txt").toString());
    this.m_strDesc = bundle.getString(new StringBuilder().append(this.m_appendClass).append(".Desc.txt").toString());
  }
  
  /**
   * Service the ClassifierMapUtilityInterface by delegating to the codegen Append utility
   */
  public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta)
    throws MdException, RemoteException
  {
    // The fully qualified name is needed because this class is also called Append; without it the
    // call would resolve to this method.
    com.ralnoro.codegen.Append.executeUtility(cgReq, iMeta);
  }
  
  public String getName()
  {
    return this.m_strName;
  }
  
  public Icon getIcon()
  {
    return this.m_icon;
  }
  
  public String getToolTip()
  {
    return this.m_strToolTip;
  }
  
  public String getCategory()
  {
    return this.m_strCategory;
  }
  
  /**
   * The returned template gives the step a prototype with input association properties on
   * ClassifierSources (minimum 2). It also has one output on ClassifierTargets (exactly 1), a
   * Class property equal to getTransformClass, and a Select whose WorkTable target has MemberType
   * "VIEW". getMemberTypeTargetDefault is called while the field initializer runs, before any
   * subclass fields are set.
   */
  public String getXML()
  {
    return this.m_strGetXML;
  }
  
  /**
   * Replaces the creation template; later getXML calls return the new string instead of the
   * built-in one.
   */
  public void setGetXML(String newGetXML)
  {
    this.m_strGetXML = newGetXML;
  }
  
  public String getRemoveXML()
  {
    return this.m_strRemoveXML;
  }
  
  public String getCopyXML()
  {
    return this.m_strCopyXML;
  }
  
  /**
   * Returns the three targets LINK, CANVAS and TEMPLATE; the initial capacity of 1 only sizes the
   * list and it grows as needed.
   */
  public ArrayList getValidDropTargets()
  {
    ArrayList al = new ArrayList(1);
    al.add(TransformInterface.LINK);
    al.add(TransformInterface.CANVAS);
    al.add(TransformInterface.TEMPLATE);
    return al;
  }
  
  /**
   * Opens the view named by m_appendStepView for the given object, loading it with this class's
   * class loader so a plugin-supplied class can be found, and returns the view's frame.
   */
  public JInternalFrame displayProperties(CMetadata metadataObject)
  {
    return WsViewFactory.showPropertyView(metadataObject, this.m_appendStepView, 
    
      getClass().getClassLoader()).getFrame();
  }
  
  public int getShape()
  {
    return 3;
  }
  
  public String getDescription()
  {
    return this.m_strDesc;
  }
  
  /**
   * Same string as the TransformRole and the Class property default written into the creation XML,
   * e.g. "com.ralnoro.wadmin.visuals.Append" for this class.
   */
  public String getTransformClass()
  {
    return this.m_package + "." + this.m_appendClass;
  }
  
  /**
   * Matches the single WorkTable target declared in the creation XML.
   */
  public int getNumberOfTargetViewsSupported()
  {
    return 1;
  }
  
  /**
   * Placed as the MemberType attribute of the WorkTable in the creation XML.
   */
  public String getMemberTypeTargetDefault()
  {
    return "VIEW";
  }
  
  public String getViewPropertyName()
  {
    return "WORKVIEW";
  }
}
