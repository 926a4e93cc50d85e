package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.codegen.Sort;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

/**
 * This class provides an example of how developers can create
 * new transforms to support a specific GUI and code generation
 * for an existing transform role.
 *
 */


public class SASSort extends AbstractTransform implements TransformInterface, ClassifierMapUtilityInterface

{
	// Used to get access to all property resources
	static WAdminResource  bundle = WAdminResource.getBundle(SASSort.class);
	/**
	 * Display values are read from the bundle once for each instance, when the field is
	 * initialized.
	 */
	private ImageIcon m_icon = bundle.getImageIcon("SASSort.Insert.image");
	private String m_tooltip = bundle.getString("SASSort.ToolTip.txt");
	private String m_category = bundle.getString("SASSort.Category.txt");
	private String m_name = bundle.getString("SASSort.Name.txt");

	
	/**
	 * Method to return the name of transform
	 * @return String name of transformation
	 */
	public String getName()
	{
		return m_name;
		
	}
	
	/**
	 * Method to return a list of names of the transform
	 */
	public ArrayList getNames()
	{
		// This transform has a single name, so the list always holds one entry.
		ArrayList names = new ArrayList();
		names.add(m_name);
		return names;
	}
	
	/**
	 * Method to return the large image (usually 24x24) for the transformation
	 * @return Icon icon representing the transformation
	 */
	public Icon getIcon()
	{
		return m_icon;
	}
	
	/**
	 * Method to return the tooltip for the transformation
	 * @return String tooltip describing the transformation
	 */
	public String getToolTip()
	{
		return m_tooltip;
		
	}
	
	/**
	 * Method to return the name of the category for the transformation
	 * @return String category defining the transformation
	 */
	public String getCategory()
	{
		return m_category;
	}

/**
 * Method to return a bean instance of the transformation.  The prototype
 * definition is placed inline in the xml.
 * @return String xml for transformation
 */

    public String getXML()
    {
		// The TransformRole here must match this class name, and the Class property default below
		// must match it too, for the step to map back to SASSort.
		String xml = "<TransformationStep Name=\"" + bundle.getString("SASSort.TSName.txt") + "\" " +
			         "TransformRole=\"com.ralnoro.wadmin.visuals.SASSort\">"+
		//Prototype //name required
		"<UsingPrototype>" +
		"<Prototype Name=\"PFDTEMPLATE\" >"  +
		"<PrototypeProperties>" +
		//Template sources //classifierMap
		"<AssociationProperty Name=\"" + bundle.getString("SASLoader.TemplateName.txt") + "\" " +
		"MetadataType=\"INPUT\" " +
		"Desc=\"" + bundle.getString("SASLoader.TemplateDesc.txt") + "\" " +
		"AssociationName=\"ClassifierSources\" " +
		"Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>" +
		//Template targets //classifierMap
		"<AssociationProperty Name=\"" + bundle.getString("SASLoader.TemplateName.txt") + "\" " +
		"MetadataType=\"OUTPUT\" " +
		"Desc=\"" + bundle.getString("SASLoader.TemplateDesc.txt") + "\" " +
		"AssociationName=\"ClassifierTargets\" " +
		"Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>" +
		"</PrototypeProperties>" +
		"</Prototype>"	 +
		"</UsingPrototype>" +
		
		"<Transformations>"+
		//Extract table/column references
		"<Select Name=\"" + bundle.getString("SASSort.Name.txt") + "\" " +
		"TransformRole=\"SORT\" " +
		"IsActive=\"1\">" +
		"<ClassifierTargets>" +
		"<WorkTable Name=\"" + bundle.getString("SASSort.WorkTableName.txt") + "\" " +
		"MemberType=\"" + "DATA" + "\" />" +
		"</ClassifierTargets>" +
		//Extract Select specific items
		"<OrderByForSelect>" +
		"<OrderByClause Name=\"Order By Clause\" />" +
		"</OrderByForSelect>" +
		"</Select>" +
		
		"</Transformations>" +
		//Properties common to all tablemaps
		"<Properties>" +
		"<Property Name=\"Class\" PropertyName=\"Class\" " +
		"DefaultValue=\"com.ralnoro.wadmin.visuals.SASSort\">" +
		"<OwningType>" +
		"<PropertyType Name=\"String\" SQLType=\"" +  java.sql.Types.VARCHAR + "\" />" +
		"</OwningType>" +
		"</Property>" +
		"</Properties>" +
		
		"</TransformationStep>";
		return xml;
    }

 /**
  *
  *@return arraylist of other drop targets supported by this transformation
  */
  public ArrayList getValidDropTargets() 
  {
	  // The initial capacity of 1 is only a hint; the list grows to hold all three targets.
	  ArrayList al = new ArrayList(1);
	  al.add(LINK);
	  al.add(CANVAS);
	  al.add(TEMPLATE);
	  return al;
	  }


  /**
   * Opens the property view for the given transformation step.
   */
  public javax.swing.JInternalFrame displayProperties(CMetadata metadataObject) 
  {
	  // The view class is loaded by name through this class's loader, so
	  // SASSortTransformationStepView must stay in this package under that name.
	  return com.ralnoro.workspace.WsViewFactory.showPropertyView(metadataObject, "com.ralnoro.wadmin.visuals.SASSortTransformationStepView", this.getClass().getClassLoader()).getFrame();
  }


  /**
   * Returns the fully qualified name of this transform class.
   */
  public String getTransformClass() 
  {
	  // Builds the name from the runtime package, so it stays right if the package changes, but
	  // the class name is fixed.
	  String packagename = this.getClass().getPackage().getName();
	  return packagename + ".SASSort";
	  }

  public int getShape() 
  {
	  return 3;
	  }
  
  /**
   * This method is used for displaying help information in a dialog.
   */
  public String getDescription(){
	  return bundle.getString("SASSort.description.txt");
  }




    /**
     * Implement utility to create necessary Sort information.  This is a requirement of the ClassifierMapUtilityInterface
     * interface.
     * @throws MdException
     * @throws RemoteException
     */
    public void executeUtility(CodegenRequest cgReq,
                        ClassifierMap iMeta) throws MdException, RemoteException {

      // Sort code generation is passed straight to Sort.executeUtility.
      Sort.executeUtility(cgReq, iMeta);

    }
    
	/**
	 * Lists the empty element skeleton for the parts of a step that removal walks, including both
	 * dependency lists.
	 */
	public String getRemoveXML(){
		String xml = "<TransformationStep><Extensions/>"+
			//---Use prototype for generic interactions, like getting a lib ref
			"<UsingPrototype>" +
			"<Prototype><PrototypeProperties/></Prototype>"	 +
			"</UsingPrototype>" +
			//Source code
			"<SourceCode/>"+
			//below is necessary to preserve dependencies through XML
			"<SuccessorDependencies/>" +
			"<PredecessorDependencies/>"+
			"<Properties/>" +
			//PropertySets are needed for working with lib refs
			"<PropertySets>" +
			"<PropertySet>" +
				"<Properties/>" +
			"</PropertySet>" +
			"</PropertySets>" +
			//below are transformations within this ClassifierMap
			"<Transformations>" +
				//Select specific information
				"<Select>" +
					"<ClassifierTargets>" +
						"<WorkTable>" +
						"<Columns>"+
						"<Column><SourceFeatureMaps/></Column>" +
						"</Columns>"+
					"</WorkTable>" +
				"</ClassifierTargets>" +
				"<OrderByForSelect/>" +
					"</Select>" +
				"</Transformations>" +
			"<PropertySets/>" +
			"</TransformationStep>";
			return xml;

	}
	/**
	 * Gives the element skeleton for the parts of a step that are copied.
	 */
	public String getCopyXML(){
		String xml = "<TransformationStep>"+
			"<UsingPrototype>" +
				"<Prototype>" +
					"<PrototypeProperties>" +
						"<AssociationProperty/>" +
					"</PrototypeProperties>" +
				"</Prototype>" +
			"</UsingPrototype>" +
			"<Extensions><Extension/></Extensions>" +
			"<Notes/>" +
			"<Documents/>" +
			"<ComputeLocations/>" +
			"<PrimaryPropertyGroup>" +
				"<PropertyGroup>" +
					"<Properties><Property/></Properties>" +
				"</PropertyGroup>" +
			"</PrimaryPropertyGroup>"+
			"<SourceCode><TextStore/></SourceCode>" +
			"<Properties><Property><OwningType><PropertyType/></OwningType></Property></Properties>" +
			"<Transformations>"+
					"<Select>" +
						"<ClassifierTargets>" +
							"<WorkTable/>" +
						"</ClassifierTargets>" +
						"<OrderByForSelect>" +
							"<OrderByClause/>" +
						"</OrderByForSelect>" +
					"</Select>"+
			"</Transformations>" +
			"</TransformationStep>";
			return xml;

	}
}
