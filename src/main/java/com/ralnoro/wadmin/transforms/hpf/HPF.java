/*
 * Defines the HPF transform plugin: the constructor loads its display name, description, category,
 * icon and tooltip from a resource bundle, keyed by the simple class name, and the getters return
 * those values. getXML builds the metadata template for a new step from getWorkTableXML, using one
 * required input template, seven output work tables and two sets of default options. getRemoveXML
 * and getCopyXML return fixed element skeletons, executeUtility hands code generation to
 * HPFCodegen, and a group of flag methods controls how the workspace treats links and work tables.
 * makeWorkTable swaps a DataTable target in a classifier map for a new WorkTable, moving matching
 * roles and prototype usage across to it.
 */
package com.ralnoro.wadmin.transforms.hpf;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodeGenUtil;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.codegen.PhysicalTableCG;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.WorkTable;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformNoDeleteLoaderInterface;
import com.ralnoro.wadmin.plugins.TransformNoShowWorkTableInterface;
import com.ralnoro.wadmin.plugins.TransformRejectNodeDrops;
import com.ralnoro.wadmin.plugins.TransformUpdateControlInterface;
import com.ralnoro.wadmin.plugins.TransformWorkTableInterface;
import com.ralnoro.wadmin.visuals.AbstractTransform;
import com.ralnoro.wadmin.visuals.MacroPluginUtilities;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.TransformUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The implemented interfaces act as capability markers that the workspace checks, so removing one
 * changes how the canvas treats this transform, not just which methods exist.
 */
public class HPF extends AbstractTransform implements TransformInterface
													, ClassifierMapUtilityInterface
													, TransformUpdateControlInterface
													, TransformRejectNodeDrops
													, TransformWorkTableInterface
													, TransformNoShowWorkTableInterface
													, TransformNoDeleteLoaderInterface
{
	//Resource bundle for this class
	private static WAdminResource bundle = WAdminResource.getBundle(HPF.class);
	
	/**
	 * Fields are set only in the constructor, and the getters and getXML only read them.
	 */
	private ImageIcon m_icon;
	private String m_tooltip;
	private String m_description, m_name, m_category;
	/**
	 * Simple class name, used as the prefix of every bundle key this class reads.
	 */
	private String m_class;

	/**
	 * Constructor
	 */
	public HPF() {

		
		 // Strips the package, so "com.ralnoro.wadmin.transforms.hpf.HPF" becomes "HPF" and keys
		 // look like "HPF.Name.txt".
		 String me = this.getClass().getName();
		 // Transform Role
		 me = me.substring(me.lastIndexOf(".") + 1);
		 // Kept so getXML can build further bundle keys and the upper-cased TransformRole.
		 m_class = me;
		 m_name = bundle.getString(me + ".Name.txt");
		 m_description = bundle.getString(me+ ".Description.txt");
		 m_category = bundle.getString(me+ ".Category.txt");
		 // The icon key ends in ".LoadData.image", unlike the other keys, so the bundle must
		 // define it under exactly that name.
		 m_icon = bundle.getImageIcon(me + ".LoadData.image");
		 m_tooltip = bundle.getString(me + ".tip");
		 // m_stepView is not declared in this class; it receives the fully qualified class name
		 // followed by "TransformationStepView".
		 m_stepView = this.getClass().getName()+"TransformationStepView";
		
	}
	
	/**
	 * Creates XML describing how we want the work table set up
	 * @param var the role name of the work table
	 * @param count the offset used to build the work table name
	 */
	public String getWorkTableXML(String var,
								  int count) {
		// The physical table name depends only on count, so callers pass a distinct count for each
		// table to keep the names apart.
		String workTableName = TransformUtil.createWorkTableName(count);
		StringBuffer worktable = new StringBuffer();	
    	// With var "OUTEST" and count 1 the element is named "HPFOUTEST" and carries one Role
    	// whose Name and ObjectRole are both "OUTEST"; var is inserted without escaping, so it
    	// must be valid inside an XML attribute.
    	worktable.append("<WorkTable Name=\"")
    		.append("HPF").append(var)
    		.append("\" SASTableName=\"")
    		.append(workTableName)
    		.append("\" ")
     		.append("MemberType=\"")
     		.append("DATA")
     		.append("\" >")
     		.append("<Roles>")
     		.append("<Role Name=\"").append(var).append("\" ObjectRole=\"").append(var).append("\" />")
     		.append("</Roles>")
     	.append("</WorkTable>");
		return worktable.toString();
	}




	/**
	 * (non-Javadoc)
	 *
	 * @see AbstractTransform#getXML()
	 */
	 public String getXML() {

		// The whole step is written as one chained append, so element nesting follows the order of
		// the calls exactly.
		StringBuffer xml = new StringBuffer();
		
		// create the a propery defualt value and proptery type
		// this tells the prototype property list how this property is defined
		// for the exprtip ui
		String propType = "<OwningType><PropertyType Name=\"String\" SQLType=\"12\" /></OwningType>";

		// The prototype declares an INPUT template that needs exactly one source (Minimum and
		// Maximum 1, via ClassifierSources) and an OUTPUT template that allows any number of
		// targets (Maximum -1). The Select holds seven work tables with counts 0 to 6, so each
		// table gets its own generated name. Numeric defaults go through StringBuffer.append, so
		// 0.05 is written as "0.05" and 100.0 as "100.0". The Class property takes its default
		// from getTransformClass.
		xml.append("<TransformationStep Name=\"").append(bundle.getString(m_class+ ".TransformationStepName.txt"))
				.append("\" TransformRole=\"")
				.append("com.ralnoro.wadmin.transform.hpf")
				.append("\">")
				
				// Prototype -- Table Chooser properties
				.append("<UsingPrototype>") 
				.append("<Prototype Name=\"PFDTEMPLATE\" >")
				.append("<PrototypeProperties>")
				//append INPUT
				.append("<AssociationProperty Name=\"")
				.append(bundle.getString(m_class+ ".TemplateName.txt"))
				.append("\" ")
				.append("MetadataType=\"").append("INPUT").append("\" ")
				.append("Desc=\"")
				.append(bundle.getString(m_class+ ".TemplateDesc.txt")).append("\" ")
				.append("AssociationName=\"").append("ClassifierSources").append("\" ")
				.append("Maximum=\"1\" ")
				.append("Minimum=\"1\" ")
				.append("IsVisible=\"1\"")
				.append("/>")
				
				//append OUTPUT
				.append("<AssociationProperty Name=\"")
				.append(bundle.getString(m_class+ ".TemplateName.txt"))
				.append("\" ")
				.append("MetadataType=\"").append("OUTPUT").append("\" ")
				.append("Desc=\"")
				.append(bundle.getString(m_class+ ".TemplateDesc.txt")).append("\" ")
				.append("AssociationName=\"").append("ClassifierTargets").append("\" ")
				.append("Maximum=\"-1\" ")
				.append("Minimum=\"0\" ")
				.append("IsVisible=\"1\"")
				.append("/>")
				
				
				.append("</PrototypeProperties>") /*End of Prototype Properties*/
				.append("</Prototype>") /*End of Prototype*/
				.append("</UsingPrototype>") /*End of Using Prototype*/
				
				
				
				// Transformations
				.append("<Transformations>")
				.append("<Select Name=\"")
				.append(m_name)
				.append("\" TransformRole=\"")
				.append(m_class.toUpperCase())
				.append("\" IsActive=\"1\">")
	
				.append("<ClassifierTargets>")
				.append(getWorkTableXML("OUT",0))
				.append(getWorkTableXML("OUTEST",1))
				.append(getWorkTableXML("OUTFOR",2))
				.append(getWorkTableXML("OUTSEASON",3))
				.append(getWorkTableXML("OUTSTAT",4))
				.append(getWorkTableXML("OUTSUM",5))
				.append(getWorkTableXML("OUTTREND",6))
				.append("</ClassifierTargets>")
				
				.append("<OrderByForSelect>")
				.append("<OrderByClause Name=\"Order By Clause\" />")
				.append("</OrderByForSelect>")
				
				.append("<PropertySets>")
				.append("<PropertySet Name=\"HPFOptions\" SetRole=\"HPFOptions\">")
				//Sub Set Properties for HPFOptions
				.append("<SetProperties>")
				.append("<Property Name=\"Lead\" DefaultValue=\"").append(12).append("\" PropertyName=\"lead\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
				.append("<Property Name=\"Back\" DefaultValue=\"").append(0).append("\" PropertyName=\"back\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
				.append("</SetProperties>")
				.append("</PropertySet>")
				
				// Sub Set Properties FORECASTOPTIONS
				.append("<PropertySet Name=\"FORECASTOptions\" SetRole=\"FORECASTOptions\">")
				.append("<SetProperties>")
				.append("<Property Name=\"Alpha\" DefaultValue=\"").append(0.05).append("\" PropertyName=\"alpha\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
				.append("<Property Name=\"Use\" DefaultValue=\"").append("PREDICT").append("\" PropertyName=\"use\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
				
				.append("<Property Name=\"Model\" DefaultValue=\"").append("BEST").append("\" PropertyName=\"model\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
				
				.append("<Property Name=\"Select\" DefaultValue=\"").append("RMSE").append("\" PropertyName=\"select\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
				
				.append("<Property Name=\"Holdout\" DefaultValue=\"").append(0).append("\" PropertyName=\"holdout\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
				
				.append("<Property Name=\"Holdout Percentage\" DefaultValue=\"").append(100.0).append("\" PropertyName=\"holdoutpct\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
				
				.append("<Property Name=\"Intermittent\" DefaultValue=\"").append(1.25).append("\" PropertyName=\"intermittent\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")
											
				.append("<Property Name=\"Transform\" DefaultValue=\"").append("NONE").append("\" PropertyName=\"transform\" Delimiter=\"=\">")
				.append(propType)
				.append("</Property>")			
				.append("</SetProperties>")
				.append("</PropertySet>")
				.append("</PropertySets>")
				
				.append("</Select>")
				.append("</Transformations>")
				
				
				// Properties
				.append("<Properties>")
				.append("<Property Name=\"Class\" PropertyName=\"Class\" ")
				.append("DefaultValue=\"").append(getTransformClass()).append("\">")
				.append(propType)
				.append("</Property>")
				.append("</Properties>")
	
				
		.append("</TransformationStep>");
		
		// Returned as one string with no line breaks; the caller parses it into metadata.
		return xml.toString();
	}

	/**
	 * @inheritedDoc
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getRemoveXML()
	 */
	public String getRemoveXML() {
		// Element paths only, with no attributes, naming every part of a step that must be deleted
		// along with it; its nesting mirrors what getXML and later editing can create.
		return "<TransformationStep><Extensions/><UsingPrototype><Prototype><PrototypeProperties><AssociationProperty/></PrototypeProperties></Prototype></UsingPrototype><SuccessorDependencies/><PredecessorDependencies/><Notes/><Documents/><PrimaryPropertyGroup><PropertyGroup><Properties><Property/></Properties></PropertyGroup></PrimaryPropertyGroup><PropertySets><PropertySet><Properties><Property/></Properties><SetProperties><Property/></SetProperties></PropertySet></PropertySets><Properties/><SourceCode><TextStore/></SourceCode><Transformations><Select><PropertySets><PropertySet><Properties><Property><SpecTargetTransformations><Transformation/></SpecTargetTransformations></Property></Properties><SetProperties><Property><SpecTargetTransformations><Transformation/></SpecTargetTransformations></Property></SetProperties></PropertySet></PropertySets><FeatureMaps/><ClassifierTargets><WorkTable><Roles><Role/></Roles><Columns><Column><SourceFeatureMaps/></Column></Columns></WorkTable></ClassifierTargets><TransformationSources><TextStore/></TransformationSources><OrderByForSelect/></Select></Transformations></TransformationStep>";
	}
	/**
	 * @inheritedDoc
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getCopyXML()
	 */
	public String getCopyXML() {
		// Skeleton listing which sub-elements are carried over when a step of this type is copied.
		return "<TransformationStep><UsingPrototype><Prototype><PrototypeProperties/></Prototype></UsingPrototype><SourceCode/><SuccessorDependencies/><PredecessorDependencies/><Properties/><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet></PropertySets><Transformations><Select><ClassifierTargets><WorkTable/></ClassifierTargets><OrderByForSelect/></Select></Transformations><PropertySets/></TransformationStep>";
	}

	
	
	/**
	 * @see com.ralnoro.codegen.ClassifierMapUtilityInterface#executeUtility(com.ralnoro.codegen.CodegenRequest, com.ralnoro.metadata.remote.ClassifierMap)
	 */
	public void executeUtility(CodegenRequest cgReq,ClassifierMap classifierMap) throws MdException, RemoteException {
		// All generation logic lives in HPFCodegen; this class only exposes it through the
		// classifier-map utility interface.
		HPFCodegen.executeUtility(cgReq,classifierMap);
	}
	
	/**
	 * Defines what type of node you can drop this transform into :workspace/other
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getValidDropTargets()
	 */
	public ArrayList getValidDropTargets() {
		// Two targets are added, so the list grows past its initial capacity of 1; the order of
		// the entries has no effect here.
		ArrayList al = new ArrayList(1);
		al.add(TransformInterface.TEMPLATE_OUTPUT_ONLY);
		al.add(TransformInterface.CANVAS);
		return al;
	}

	public java.lang.String getName() {
		// Set once from the bundle in the constructor.
		return m_name;
	}

	public java.lang.String getDescription() {
		return m_description;
	}

	public javax.swing.Icon getIcon() {
		return m_icon;
	}

	public String getToolTip() {
		return m_tooltip;
	}

	public String getCategory() {
		return m_category;
	}

	/**
	 * @see com.ralnoro.wadmin.plugins.TransformUpdateControlInterface#vetoInputLinkChanges()
	 */
	public boolean vetoInputLinkChanges() {
		// Returning false lets users rewire the input side of the step.
		return false;
	}

	/**
	 * @see com.ralnoro.wadmin.plugins.TransformUpdateControlInterface#vetoOutputLinkChanges()
	 */
	public boolean vetoOutputLinkChanges() {
		// Returning true blocks changes to output links, which keeps the fixed set of seven target
		// work tables from getXML intact.
		return true;
	}

	/**
	 * Always requests that the work table be recreated.
	 */
	public boolean recreateWorkTable(DataTable mdTable, TransformationStep mdTS) {
		// Ignores both arguments, so a work table is rebuilt in every case.
		return true;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.wadmin.plugins.TransformWorkTableInterface#makeWorkTable(com.ralnoro.metadata.remote.DataTable, com.ralnoro.metadata.remote.ClassifierMap)
	 */
	public WorkTable makeWorkTable(DataTable dtgTable,
			ClassifierMap dtgClassifierMap) {
		// Stays null if a metadata or remote error happens before creation, and callers then
		// receive null.
		WorkTable wt = null;

		try {
			// get 1st transformation step
			TransformationStep ts = (TransformationStep) dtgClassifierMap.getSteps(false).get(0);

			// ap is the current prototype association of dtgTable; ap2 keeps the one that also
			// belongs to the step's prototype.
			AssociationProperty ap = null;
			AssociationProperty ap2 = null;

			// if this table is used by a prototype property of the step
			if (!dtgTable.getUsedByPrototypes(false).isEmpty()) {
				// Visits each association property that uses dtgTable, comparing each one with
				// every property of the first step's prototype.
				for (int k = 0; k < dtgTable.getUsedByPrototypes(false).size(); k++) {
					ap = (AssociationProperty) dtgTable.getUsedByPrototypes(false).get(k);

					AssociationList l = ((Prototype) ts.getUsingPrototype()).getPrototypeProperties();

					for (int i = 0; i < l.size(); i++) {
						AssociationProperty ap2_tol = (AssociationProperty) l.get(i);
						// FQIDs are compared ignoring case. On a match, dtgTable is detached from
						// that association so wt can take its place later; break leaves only the
						// inner loop, so if several associations match, ap2 ends up as the last
						// one.
						if (ap2_tol.getFQID().equalsIgnoreCase(ap.getFQID())) {
							ap2 = ap;
							ap2.getUsingPrototypes(false).remove(dtgTable);
							break;
						}
					}
				}
			}

			// create a WorkTable and replace old with newly created worktable
			wt = (WorkTable) Workspace.getMdFactory().createComplexMetadataObject(ts.getObjectStore(), null,
					ts.getName(),
					"WorkTable", // type of target object
					ts.getRepositoryID());

			// remove old worktable
			dtgClassifierMap.getClassifierTargets(false).remove(dtgTable);
			// The old table is removed before the new one is added, so the target list never holds
			// both objects.
			dtgClassifierMap.getClassifierTargets(false).add(wt);

			// WorkTable inherits Roles from originating Table
			if (!dtgTable.getRoles(false).isEmpty()) {
				AssociationList lRoles = dtgTable.getRoles(false);
				// Only roles whose names appear in HPFUtil.saROLES move; any other role stays on
				// dtgTable.
				String[] saRoles = HPFUtil.saROLES;
				for (int iRole = 0; iRole < lRoles.size(); iRole++) {
					CMetadata oRole = (CMetadata) lRoles.get(iRole);
					// move a matching output role from the DataTable to the WorkTable
					for (int iSRole = 0; iSRole < saRoles.length; iSRole++) {
						String sRole = saRoles[iSRole];
						if (oRole.getName().equalsIgnoreCase(sRole)) {
							// The role is removed from dtgTable by its index and added to wt, so
							// each matched role ends up on exactly one of the two tables.
							dtgTable.getRoles(false).remove(iRole);
							wt.getRoles(false).add(oRole);
							break;
						}
					}
				}
			}

			// ap2 is set only when a prototype match was found above, and in that case wt replaces
			// dtgTable in that association.
			if (ap2 != null) {
				// The macro variable is set before wt is attached to the prototype association.
				MacroPluginUtilities.setWorkTableMacroVariable(ap2, wt);
				ap2.getUsingPrototypes(false).add(wt);
			}


			// set Memeber Type for new worktable
			PhysicalTableCG pTableCG = (PhysicalTableCG) CodeGenUtil.getCodeGenClass(wt);
			// The member type comes from the code-generation class for wt, which works it out from
			// the whole classifier map.
			wt.setMemberType(pTableCG.getMemberType(dtgClassifierMap));

			// initalize worktable name
			int offset = 0;
			String tableName = wt.getSASTableName();
			// A null or blank name falls back to createWorkTableName(0); any name that is already
			// set is kept.
			if (tableName == null || tableName.trim().compareTo("") == 0) {
				wt.setSASTableName(TransformUtil.createWorkTableName(offset));
				offset++;
			}
			
		} catch (MdException mde) {
			// Errors are reported to the user rather than thrown, so wt may come back partly set
			// up or null.
			MessageUtil.displayMetadataExceptionMessage(mde, "Accessing");
		} catch (RemoteException re) {
			Workspace.handleRemoteException(re);
		}

		// Callers receive the new table, which has already been placed in the classifier map's
		// targets.
		return wt;
	}

	
}
