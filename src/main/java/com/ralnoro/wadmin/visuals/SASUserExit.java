/*
 * Defines a process-designer transform with one input and one output. getXML builds a step
 * template holding a single ClassifierMap that targets one WorkTable, whose member type comes from
 * getMemberTypeTargetDefault, so a subclass can change it. getRemoveXML and getCopyXML give the
 * shapes used on delete and copy, and displayProperties opens the user-exit property view. The
 * display text and icon are static, loaded once from the bundle when the class initializes and
 * shared by every instance.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformViewInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

/**
 * defines the basic properties of the "User Exit"
 */
public class SASUserExit extends AbstractTransform implements ClassifierMapUtilityInterface, TransformViewInterface {

	private static WAdminResource bundle = WAdminResource.getBundle(SASUserExit.class);

	/**
	 * Initialized once when the class loads and shared by every instance and subclass; the getters
	 * below return them unchanged.
	 */
	protected static ImageIcon m_icon = bundle.getImageIcon("SASUserExit.StepOut.image");
	protected static String m_tooltip = bundle.getString("SASUserExit.ToolTip.txt");
	protected static String m_category = bundle.getString("SASUserExit.Category.txt");
	protected static String m_name = bundle.getString("SASUserExit.Name.txt");


    public String getName() {return m_name;}

	public ArrayList getNames() {
		// A new list is built on each call, holding only the display name.
		ArrayList names = new ArrayList();
		names.add(m_name);
		return names;
	}
	public Icon getIcon() {return m_icon;}
	public String getToolTip() {return m_tooltip;}
	public String getCategory() {return m_category;}
	public String getXML()
	   {
		  // The prototype allows exactly one ClassifierSources and exactly one ClassifierTargets
		  // association. The single ClassifierMap is marked user-defined and named with the
		  // transform's display name, and its WorkTable takes its MemberType from
		  // getMemberTypeTargetDefault, so overriding that method changes the template.
		  String object =
		  "<TransformationStep Name=\"" + bundle.getString("SASUserExit.TSName.txt") + "\" TransformRole=\"SASUserExit\">" +
				"<UsingPrototype>" +
				 "<Prototype Name=\"PFDTEMPLATE\" >" +
				   "<PrototypeProperties>" +
					 "<AssociationProperty Name=\"" + bundle.getString("SASLoader.TemplateName.txt") + "\" MetadataType=\"INPUT\" "+
							"Desc=\"" + bundle.getString("SASLoader.TemplateDesc.txt") + "\" "+
							"AssociationName=\"ClassifierSources\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>" +
									 "<AssociationProperty Name=\"" + bundle.getString("SASLoader.TemplateName.txt") + "\" MetadataType=\"OUTPUT\" " +
							 "Desc=\"" + bundle.getString("SASLoader.TemplateDesc.txt") + "\" "+
							 "AssociationName=\"ClassifierTargets\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>" +
				   "</PrototypeProperties>" +
				 "</Prototype>" +
			 "</UsingPrototype>" +
				 "<Properties>"+
					"<Property Name=\"Class\" PropertyName=\"Class\" DefaultValue=\"com.ralnoro.wadmin.visuals.SASUserExit\">" +
					   "<OwningType>" +
						 "<PropertyType Name=\"String\" SQLType=\"" + java.sql.Types.VARCHAR + "\" />" +
					   "</OwningType>" +
					 "</Property>" +
				   "</Properties>"+
			"<Transformations>" +
				"<ClassifierMap Name=\"" + bundle.getString("SASUserExit.Name.txt") + "\" IsActive=\"1\" IsUserDefined=\"1\">" +
					"<ClassifierTargets>" +
						"<WorkTable Name=\"" + bundle.getString("SASUserExit.WorkTableName.txt") + "\" MemberType=\"" + getMemberTypeTargetDefault() + "\" >" +
						"</WorkTable>" +
					"</ClassifierTargets>" +
				"</ClassifierMap>" +
			"</Transformations>" +
		  "</TransformationStep>";
			return object;
	   }

 /**
  * This method is called to get the XML to delete this transform.
  * @return java.lang.String XML to delete
  */
	public String getRemoveXML(){
		// Unlike the splitter's removal shape, each feature map here also lists its SourceCode,
		// while the map's substitution variables and row selector are not listed.
		String object =
		"<TransformationStep>" +
		 "<Extensions/>" +
		 "<UsingPrototype>"+
		 "<Prototype>"+
		   "<PrototypeProperties/>" +
		 "</Prototype>"+
		 "</UsingPrototype>"+
		 "<SourceCode/>" +
		 "<SuccessorDependencies/>" +
		 "<PredecessorDependencies/>" +
		 "<Properties/>" +
		 "<PropertySets><PropertySet><Properties/></PropertySet></PropertySets>" +
		 "<Transformations>" +
		   "<ClassifierMap>" +
			 "<FeatureMaps>" +
			   "<FeatureMap><SourceCode/><SubstitutionVariables/></FeatureMap>" +
			 "</FeatureMaps>"+
			 "<ClassifierTargets><WorkTable><Columns><Column><SourceFeatureMaps/></Column></Columns></WorkTable></ClassifierTargets>" +
		   "</ClassifierMap>" +
		 "</Transformations>"+
	   "</TransformationStep>";
		return object;
	 }

 /**
  * This method is called to get the XML to make a copy of this transform
  * @return java.lang.String XML for copy.
  */
	public String getCopyXML(){
		// Copy shape; unlike the splitter's, it also carries the step's extensions.
		String object =
		"<TransformationStep>"+
		 "<UsingPrototype>"+
		   "<Prototype>"+
			 "<PrototypeProperties>"+
			   "<AssociationProperty/>" +
			 "</PrototypeProperties>"+
		   "</Prototype>"+
		 "</UsingPrototype>"+
		 "<Extensions><Extension/></Extensions>" +
		 "<Notes/>" +
		 "<Documents/>" +
		 "<ComputeLocations/>" +
		 "<PrimaryPropertyGroup>" +
		  "<PropertyGroup><Properties><Property/></Properties></PropertyGroup>"+
		 "</PrimaryPropertyGroup>" +
		 "<SourceCode><TextStore/></SourceCode>"+
		 "<Properties><Property><OwningType><PropertyType/></OwningType></Property></Properties>"+
		 "<Transformations>"+
			"<ClassifierMap>"+
				"<ClassifierTargets><WorkTable/></ClassifierTargets>" +
			"</ClassifierMap>"+
		 "</Transformations>"+
       "</TransformationStep>";
		 return object;
	 }

	public ArrayList getValidDropTargets(){
		// The step may be dropped on a link, on the canvas or into a template; the list grows past
		// its initial capacity of 1.
		ArrayList al = new ArrayList(1);
		al.add(TransformInterface.LINK);
		al.add(TransformInterface.CANVAS);
		al.add(TransformInterface.TEMPLATE);
		return al;
	}

	public JInternalFrame displayProperties(CMetadata metadataObject){
		// Opens the user-exit property view by class name, loaded through this class's class
		// loader, and returns its internal frame.
		return WsViewFactory.showPropertyView(metadataObject,
		"com.ralnoro.wadmin.visuals.SASUserExitTransformationStepView",
		getClass().getClassLoader()
		).getFrame();
	}

	public java.lang.String getTransformClass(){return "com.ralnoro.wadmin.visuals.SASUserExit";};
	public int getShape(){return 3;}
	public java.lang.String getViewPropertyName(){return null;}
	public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta) {};
	public java.lang.String getDescription() {return bundle.getString("SASUserExit.description.txt");};
	  
	  /**
	   * Returns DATA; getXML calls this while building the template, so an override sets the
	   * target WorkTable's member type.
	   */
	  public String getMemberTypeTargetDefault(){
		return "DATA";
	}

  	/**
  	 * Matches the single ClassifierTargets association (Maximum 1) that the template allows.
  	 */
  	public int getNumberOfTargetViewsSupported(){
		 return 1;
	  }

}
