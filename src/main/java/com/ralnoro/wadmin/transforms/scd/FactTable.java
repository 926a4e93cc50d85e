/*
 * Plugs a fact-table transform into the workspace: display strings and an icon come from a
 * resource bundle, a fixed XML template describes the transformation step to create, and two
 * element skeletons cover removal and copying of that step. The creation template is built once in
 * a static field, so the static bundle field must stay declared above it, since static
 * initializers run in textual order and a null bundle would fail while the class loads. In that
 * template both the step and its classifier map carry the role FACTTABLE. The prototype declares
 * one input and one output association, each with Minimum and Maximum of 1, and the classifier map
 * targets a single work table of member type DATA. Property editing opens a view located by class
 * name, and executeUtility does nothing.
 */
package com.ralnoro.wadmin.transforms.scd;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.plugins.TransformArchiveInterface;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.visuals.AbstractTransform;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JInternalFrame;

/** 
 * Class FactTable
 */
public class FactTable
	extends AbstractTransform
	implements TransformInterface, ClassifierMapUtilityInterface, TransformArchiveInterface 
{
	// The bundle...
	private static WAdminResource bundle = WAdminResource.getBundle( FactTable.class );

	// The icon...
	private Icon m_icon = bundle.getImageIcon( "FactTable.Insert.image" );

	//The tooltip...
	private String m_tooltip = bundle.getString( "FactTable.ToolTip.txt" );
	
	// The category...
	private String m_category = bundle.getString( "FactTable.Category.txt" ); 
	
	// The name...
	private String m_name = bundle.getString( "FactTable.Name.txt" ); 

	// The desc...
	private String m_desc = bundle.getString( "FactTable.Desc.txt" ); 
	
	// The transform role.
	private static final String ROLE = "FACTTABLE";

	// The xml...
	private static final String m_strXML = 
		new StringBuilder().
			append( "<TransformationStep Name=\"" ).append(bundle.getString( "FactTable.TSName.txt" )).append("\" TransformRole=\"").append(ROLE).append("\">").
			append( "<UsingPrototype>" ).
				append( "<Prototype Name=\"PFDTEMPLATE\" >" ).
					append( "<PrototypeProperties>" ).
						append( "<AssociationProperty Name=\"" ).append(bundle.getString( "FactTable.TemplateName.txt" )).append("\" MetadataType=\"INPUT\" Desc=\"").append(bundle.getString( "FactTable.TemplateDesc.txt" )).append("\" AssociationName=\"ClassifierSources\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\" />").
						append( "<AssociationProperty Name=\"" ).append(bundle.getString( "FactTable.TemplateName.txt" )).append("\" MetadataType=\"OUTPUT\" Desc=\"").append(bundle.getString( "FactTable.TemplateDesc.txt" )).append("\" AssociationName=\"ClassifierTargets\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\" />").
					append( "</PrototypeProperties>" ).
				append( "</Prototype>" ).
			append( "</UsingPrototype>" ).
			append( "<Transformations>" ).
				append( "<ClassifierMap Name=\"" ).append(bundle.getString( "FactTable.ClassifierMap.Name.txt" )).append("\" TransformRole=\"").append(ROLE).append("\" IsActive=\"1\" >" ).
					append( "<ClassifierTargets>" ).
						append( "<WorkTable Name=\"" ).append(bundle.getString( "FactTable.WorkTableName.txt" )).append("\" MemberType=\"").append( "DATA" ).append("\" />").
					append( "</ClassifierTargets>" ).
				append("</ClassifierMap>" ).
			append( "</Transformations>" ).
			append( "<Properties>" ).
				append( "<Property Name=\"Class\" PropertyName=\"Class\" DefaultValue=\"com.ralnoro.wadmin.transforms.scd.FactTable\">").
					append( "<OwningType>" ).
						append( "<PropertyType Name=\"String\" SQLType=\"" ).append( Types.VARCHAR ).append( "\" />" ).
					append( "</OwningType>" ).
				append( "</Property>" ).
			append( "</Properties>" ).
		append("</TransformationStep>" ).toString();

	/**
	 * Returns the transform name
	 * 
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getName()
	 */
	public String getName()
	{
		// The name, tooltip, category and description fields are looked up in the bundle by
		// instance field initializers, so each new instance reads them again, and every getter
		// returns the value read at construction.
		return m_name;
	}

	/**
	 * Returns the Icon 
	 * 
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getIcon()
	 */
	public Icon getIcon()
	{
		// The icon comes from the bundle entry FactTable.Insert.image, and every call on an
		// instance returns that same object.
		return m_icon;
	}

	/**
	 * Returns the tooltip.
	 * 
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getToolTip()
	 */
	public String getToolTip()
	{
		// Like the name, this text is fixed when the instance is created and is not read from the
		// bundle again.
		return m_tooltip;
	}

	/**
	 * Returns the category.
	 * 
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getCategory()
	 */
	public String getCategory()
	{
		// The category is a bundle string, so its value depends on the bundle loaded for this
		// class.
		return m_category;
	}

	/**
	 * Method getXML.
	 * 
	 * @return String
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getXML()
	 */
	public String getXML()
	{
		// Every instance returns the same static string. Its Class property defaults to this
		// class's fully qualified name and is typed with the int value of Types.VARCHAR, so
		// renaming or moving the class means editing that literal as well.
		return m_strXML;
	}

	/**
	 * Method getValidDropTargets.
	 * 
	 * @return ArrayList
	 */
	public ArrayList getValidDropTargets()
	{
		// this transform can be dropped on a link, the canvas or a template
		ArrayList al = new ArrayList( 3 );
		// A new list is built on each call, sized for its three entries, so a caller that changes
		// it does not affect later calls.
		al.add( TransformInterface.LINK );
		al.add( TransformInterface.CANVAS );
		al.add( TransformInterface.TEMPLATE );
		// The result holds exactly the link, canvas and template targets, in that order.
		return al;
	}

	/**
	 * Method displayProperties.
	 * 
	 * @param metadataObject
	 * @return JInternalFrame
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#displayProperties(CMetadata)
	 */
	public JInternalFrame displayProperties( CMetadata metadataObject )
	{
		// The view is named by a string and resolved through this class's own class loader rather
		// than the caller's, and only the internal frame of the returned view is handed back.
		return WsViewFactory.showPropertyView(
		                                       metadataObject,
		                                       "com.ralnoro.wadmin.transforms.sasscd.visuals.FactTableTransformationStepView",
		                                       getClass().getClassLoader() ).getFrame();
	}

	/**
	 * Method getTransformClass.
	 * 
	 * @return String
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getTransformClass()
	 */
	public String getTransformClass()
	{
		// This reads the runtime class, so a subclass would report its own name here while the
		// Class property in the creation template still names FactTable.
		return getClass().getName();
	}

	/**
	 * The description for this transform.
	 * 
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getDescription()
	 */
	public String getDescription()
	{
		// The description is another bundle string fixed at construction.
		return m_desc;
	}

	/**
	 * Does nothing for this transform.
	 * 
	 * @see com.ralnoro.wadmin.plugins.ClassifierMapUtilityInterface#executeUtility(CodegenRequest, ClassifierMap)
	 * @throws MdException 
	 * @throws RemoteException 
	 */
	public void executeUtility( CodegenRequest cgReq, ClassifierMap iMeta ) throws MdException, RemoteException
	{
	}
	
	/**
	 * Method getRemoveXML.
	 * 
	 * @return String
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getRemoveXML()
	 */
	public String getRemoveXML()
	{
		// Only the nesting of element names matters in this skeleton: it has no attributes or
		// text. It follows the creation template's ClassifierMap, ClassifierTargets and WorkTable
		// path and goes further into columns, feature maps, triggered events and physical table
		// targets. Because it is made only of literals joined with plus, the whole expression is a
		// constant and yields the same string on every call.
		return
			"<TransformationStep>"
				+ "<UsingPrototype>"
					+ "<Prototype>"
						+ "<PrototypeProperties>"
							+ "<AssociationProperty/>"
						+ "</PrototypeProperties>"
					+ "</Prototype>"
				+ "</UsingPrototype>"
				+ "<SuccessorDependencies/>"
				+ "<PredecessorDependencies/>"
				+ "<Extensions>"
					+ "<Extension/>"
				+ "</Extensions>"
				+ "<Notes/>"
				+ "<Documents/>"
				+ "<PrimaryPropertyGroup>"
					+ "<PropertyGroup>"
						+ "<Properties>"
							+ "<Property/>"
						+ "</Properties>"
					+ "</PropertyGroup>"
				+ "</PrimaryPropertyGroup>"
				+ "<SourceCode>"
					+ "<TextStore/>"
				+ "</SourceCode>"
				+ "<Properties/>"
				+ "<Transformations>"
					+ "<ClassifierMap>"
						+ "<FeatureMaps/>"
						+ "<ClassifierTargets>"
							+ "<WorkTable>"
								+ "<Columns>"
									+ "<Column>"
										+ "<SourceFeatureMaps/>"
									+ "</Column>"
								+ "</Columns>"
							+ "</WorkTable>"
						+ "</ClassifierTargets>"
						+ "<TriggeredEvents>"
							+ "<Event>"
								+ "<PropertySets>"
									+ "<PropertySet>"
										+ "<SetProperties>"
											+ "<Property>"
												+ "<TargetTransformations>"
													+ "<FeatureMap>"
														+ "<SubstitutionVariables/>"
														+ "<SourceCode/>"
														+ "<TransformationSources/>"
													+ "</FeatureMap>"
												+ "</TargetTransformations>"
											+ "</Property>"
										+ "</SetProperties>"
									+ "</PropertySet>"
								+ "</PropertySets>"
								+ "<SourceTransformations>"
									+ "<FeatureMap>"
										+ "<SubstitutionVariables/>"
										+ "<SourceCode/>"
									+ "</FeatureMap>"
									+ "<Transformation>"
										+ "<SubstitutionVariables/>"
										+ "<SourceCode/>"
									+ "</Transformation>"
								+ "</SourceTransformations>"
							+ "</Event>"
						+ "</TriggeredEvents>"		
						+ "<TransformationTargets>"
							+ "<PhysicalTable>"
								+ "<PropertySet/>"
							+ "</PhysicalTable>"
						+ "</TransformationTargets>"
					+ "</ClassifierMap>"
					+ "<TriggeredEvents/>"
				+ "</Transformations>"
			+ "</TransformationStep>"			
			;
	}
	
	/* (non-Javadoc)
     * @see com.ralnoro.wadmin.plugins.TransformArchiveInterface#getCopyXML()
     */
    public String getCopyXML()
    {
    	// The copy skeleton is narrower than the removal one: it covers prototype properties,
    	// property sets and the classifier map's work table target, but it has no columns, feature
    	// maps or events beneath the work table.
    	return
    	"<TransformationStep>"
			+ "<UsingPrototype>"
				+ "<Prototype>"
					+ "<PrototypeProperties/>"
				+ "</Prototype>"
			+ "</UsingPrototype>"
			+ "<SourceCode/>"
			+ "<SuccessorDependencies/>"
			+ "<PredecessorDependencies/>"
			+ "<Properties/>"
			+ "<PropertySets>"
				+ "<PropertySet>"
					+ "<Properties/>"
					+ "<SetProperties/>"
				+ "</PropertySet>"
			+ "</PropertySets>"
			+ "<Transformations>"
				+ "<ClassifierMap>"
					+ "<ClassifierTargets>"
					+ "<WorkTable/>"
					+ "</ClassifierTargets>"
				+ "</ClassifierMap>"
			+ "</Transformations>"
		+ "</TransformationStep>"
    	;	
    }
 
    /* (non-Javadoc)
     * @see com.ralnoro.wadmin.plugins.TransformArchiveInterface#getReplacingTransformClass()
     */
    public String getReplacingTransformClass() {
    	// The replacement is a fixed class name in another package, and nothing here checks that
    	// the class exists, so renaming that class means changing this literal by hand.
    	return "com.ralnoro.wadmin.transforms.lookup.Lookup";
    }
}
