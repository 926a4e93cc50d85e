/*
 * A workspace transform plugin for a loop step. The constructor reads the display name,
 * description, category, icon and tooltip from a resource bundle keyed by the simple class name,
 * and the getters return them. getXML builds the metadata for a new step: a prototype with one
 * input and one output association, a classifier map holding a status work table whose columns
 * come from LoopColumns, and iteration options seeded from application defaults. getRemoveXML and
 * getCopyXML return fixed element templates. executeUtility hands code generation to LoopCodegen,
 * and the drop and run hooks return true.
 */
package com.ralnoro.wadmin.transforms.control;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.visuals.util.XMLCommandEvent;
import com.ralnoro.wadmin.plugins.TransformControlInterface;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformLimitTypeInterface;
import com.ralnoro.wadmin.plugins.TransformNoShowWorkTableInterface;
import com.ralnoro.wadmin.visuals.AbstractTransform;
import com.ralnoro.workspace.TransformUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

public class Loop extends AbstractTransform implements TransformInterface, TransformControlInterface, ClassifierMapUtilityInterface, TransformLimitTypeInterface, TransformNoShowWorkTableInterface
{
	/**
	 * The bundle is static and always looked up by Loop.class, while the key prefix comes from
	 * getClass(). A subclass would therefore read keys under its own simple name from this same
	 * bundle.
	 */
	private static WAdminResource bundle = WAdminResource.getBundle(Loop.class);
	protected ImageIcon m_icon;
	protected String m_tooltip;
	protected String m_description;
	protected String m_name;
	protected String m_category;
	protected String m_class;
	protected String m_stepView;
	
	
	public Loop()
	{
		String className = getClass().getName();
		// Keeps only the text after the last dot, so "com.ralnoro.wadmin.transforms.control.Loop"
		// gives "Loop" and keys such as "Loop.Name.txt". A name without a dot gives -1 + 1 = 0,
		// which keeps the whole name.
		m_class = className.substring(className.lastIndexOf(".") + 1);
		m_name = bundle.getString(m_class + ".Name.txt");
		m_description = bundle.getString(m_class + ".Description.txt");
		m_category = bundle.getString(m_class + ".Category.txt");
		m_icon = bundle.getImageIcon(m_class + ".LoadData.image");
		m_tooltip	= bundle.getString(m_class + ".ToolTip.txt");
		// Uses the fully qualified name, so the view name becomes
		// "com.ralnoro.wadmin.transforms.control.LoopTransformationStepView"; displayProperties
		// resolves it through this class's loader.
		m_stepView = className+"TransformationStepView";
	}

	
	/**
	 * XML for /SyncSteps/SyncStep 
	 * parent element for events and all their transformations, etc.
	 */
	public String getXML()
	{
		// A missing workload setting gives an empty string, and a missing concurrency setting
		// gives "NNODES". Both are written as DefaultValue attributes in the ITERATION_OPTIONS
		// property set below.
		String defaultWorkload = Workspace.getWorkspace().getAppDefaultsFile().getPropertyString("Workspace.DefaultWorkload", "");
		String defaultMaxConcurrent = Workspace.getWorkspace().getAppDefaultsFile().getPropertyString("Workspace.DefaultMaxConcurrentProcesses", "NNODES");
		
		// This fragment is shared by both iteration properties. SQLType 12 is VARCHAR in
		// java.sql.Types, the same type the Class property uses further down.
		String owningType = "<OwningType><PropertyType Name=\"String\" SQLType=\"12\" /></OwningType>";
		
		LoopColumns columns = new LoopColumns();
		// Bundle text, defaults and names are concatenated as they are, so they must already be
		// valid XML attribute text. Minimum and Maximum of 1 require exactly one input and one
		// output association. The classifier map's role is the upper-cased class name, "LOOP"
		// here. Each call asks TransformUtil for a new work table name.
		return "<SyncStep Name=\"" + bundle.getString(m_class + ".TransformationStepName.txt") + "\" TransformRole=\"LOOP\">"
		+ "<UsingPrototype>"
		+ "<Prototype Name=\"PFDTEMPLATE\" >"
		+ "<PrototypeProperties>" 
			+ "<AssociationProperty Name=\"" + bundle.getString(m_class + ".InputTemplateName.txt") + "\" " +
											  "MetadataType=\"INPUT\" " +
											  "Desc=\"" + bundle.getString(m_class + ".InputTemplateDesc.txt") + "\" " +
											  "AssociationName=\"ALL\" " +
											  "Maximum=\"1\" " +
											  "Minimum=\"1\" " +
											  "IsVisible=\"1\"/>"
			+ "<AssociationProperty Name=\"" + bundle.getString(m_class + ".OutputTemplateName.txt") + "\" " +
											  "MetadataType=\"OUTPUT\" " +
											  "Desc=\"" + bundle.getString(m_class + ".OutputTemplateDesc.txt") + "\" " +
											  "AssociationName=\"Job\" " +
											  "Maximum=\"1\" " +
											  "Minimum=\"1\" " +
											  "IsVisible=\"1\"/>"
		+ "</PrototypeProperties>"
		+ "</Prototype>"
		+ "</UsingPrototype>"
		+ "<Transformations>"
			+  "<ClassifierMap Name=\"" + m_name + "\" TransformRole=\"" + m_class.toUpperCase() + "\" IsActive=\"1\">"
			+  "<ClassifierTargets>"
			 + "<WorkTable Name=\"" +  "Status Table" + "\" SASTableName=\"" + TransformUtil.createWorkTableName() + "\" MemberType=\"" + "DATA" + "\" >"
			 +  "<Columns>"
			 + columns.getColumnXML() 
			 +  "</Columns>"
			 +  "</WorkTable>"
			+  "</ClassifierTargets>"
			+  "<PropertySets>"
			+  "<PropertySet Name=\"" + "ITERATION_OPTIONS" + "\" SetRole=\"" + "ITERATION_OPTIONS" + "\" >"
			+  "<SetProperties>"
			+  "<Property Name=\"" + "WORKLOAD" + "\" PropertyName=\"" + "WORKLOAD" + "\" PropertyRole=\"" + "WORKLOAD" + "\" UseValueOnly=\"1\" DefaultValue=\"" + defaultWorkload + "\" >" + owningType + "</Property>" 
			+  "<Property Name=\"" + "MAXIMUMCONCURRENTPROCESSES" + "\" PropertyName=\"" + "MAXIMUMCONCURRENTPROCESSES" + "\" PropertyRole=\"" + "MAXIMUMCONCURRENTPROCESSES" + "\" UseValueOnly=\"1\" DefaultValue=\"" + defaultMaxConcurrent + "\" >" + owningType + "</Property>"
			+  "</SetProperties>" 
			+  "</PropertySet>" 
			+  "</PropertySets>"
			+  "</ClassifierMap>"
			+ "</Transformations>"
			
			+ "<Properties>"
			+ "<Property Name=\"Class\" PropertyName=\"Class\" " +
		    "DefaultValue=\"" + getTransformClass() +"\">" +
		    "<OwningType>" +
		    "<PropertyType Name=\"String\" SQLType=\"" + 12 +"\" " +"/></OwningType>"+
            "</Property>"
            + "</Properties>"
		+"</SyncStep>";
	}

	/**
	 * Returns a constant skeleton of nested SyncStep elements. It covers dependencies, notes,
	 * documents, property groups and sets, source code, work table columns with their source
	 * feature maps, and triggered events.
	 */
	public String getRemoveXML()
	{
		return	"<SyncStep>" 
			+	 "<UsingPrototype><Prototype><PrototypeProperties><AssociationProperty/></PrototypeProperties></Prototype></UsingPrototype>"
			+	 "<SuccessorDependencies/><PredecessorDependencies/><Notes/><Documents/><PrimaryPropertyGroup><PropertyGroup><Properties><Property/></Properties></PropertyGroup></PrimaryPropertyGroup><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet></PropertySets><Properties/><SourceCode><TextStore/></SourceCode>"
			+	 "<Transformations><ClassifierMap><FeatureMaps/><ClassifierTargets><WorkTable><Columns><Column><SourceFeatureMaps/></Column></Columns></WorkTable></ClassifierTargets><TransformationSources><TextStore/></TransformationSources></ClassifierMap></Transformations>"
			+    "<TriggeredEvents><Event><PropertySets><PropertySet><SetProperties/><Properties/></PropertySet></PropertySets><Properties/></Event></TriggeredEvents></SyncStep>";
	}
	
	/**
	 * Returns a constant, shallower skeleton of SyncStep elements. It reaches only the work table
	 * element, with no columns or events.
	 */
	public String getCopyXML()
	{
		return	"<SyncStep>"
				+"<UsingPrototype><Prototype><PrototypeProperties/></Prototype></UsingPrototype><SourceCode/><SuccessorDependencies/><PredecessorDependencies/><Properties/><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet></PropertySets><Transformations><ClassifierMap><ClassifierTargets><WorkTable/></ClassifierTargets></ClassifierMap></Transformations><PropertySets/>"
				+"</SyncStep>";
	}
	
	public void executeUtility(CodegenRequest cgReq, ClassifierMap classifierMap) throws MdException, RemoteException
	{
		// All code generation for the classifier map is done by LoopCodegen. Its metadata and
		// remote exceptions pass straight through to the caller.
		LoopCodegen.executeUtility(cgReq, classifierMap);
	}

	public ArrayList getValidDropTargets()
	{
		// Each call returns a new list holding the canvas and the template. The list grows past
		// its initial capacity of one.
		ArrayList al = new ArrayList(1);
		al.add(TransformInterface.CANVAS);
		al.add(TransformInterface.TEMPLATE);
		return al;
	}

	public void initPlugin()
	{
	}

	public void dispose()
	{
	}

	public String getName()
	{
		return m_name;
	}

	public String getDescription()
	{
		return m_description;
	}

	public Icon getIcon()
	{
		return m_icon;
	}

	public String getToolTip()
	{
		return m_tooltip;
	}

	public String getCategory()
	{
		return m_category;
	}

	public String getTransformClass()
	{
		// Returns the fully qualified class name. getXML stores this value as the step's Class
		// property.
		return getClass().getName();
	}

	public JInternalFrame displayProperties(CMetadata o)
	{
		// The view is found by the fully qualified name in m_stepView, using this class's loader,
		// and the frame of the resulting view is returned.
		return WsViewFactory.showPropertyView(o, m_stepView, this.getClass().getClassLoader()).getFrame();
	}

	public String getXMLPopupMenu()
	{
		// Returns null, so no popup menu XML is supplied.
		return null;
	}

	public void processCommand(XMLCommandEvent e)
	{
	}

	/**
	 * Always allows the drop.
	 */
	public boolean onBeforeDrop(MdObjectStore newPrototypeMasterPath)
	{
		return true;
	}

	/**
	 * Always reports the drop as handled.
	 */
	public boolean onAfterDrop(MdObjectStore newPrototypeMasterPath)
	{
		return true;
	}

	/**
	 * Every step is reported as runnable, whatever its metadata.
	 */
	public boolean isRunnable(CMetadata step)
	{
		return true;
	}

}
