/*
 * Supplies a process-designer transform whose step template has one input association and output
 * associations with a minimum of two targets. getXML builds that template with two ClassifierMaps,
 * each owning its own WorkTable. getRemoveXML and getCopyXML give the object-graph shapes used
 * when the step is deleted or copied, and displayProperties opens its property view. onAdd and
 * onDelete receive lists of changed metadata and keep the step, map and table they are examining
 * in the shared fields m_step, m_map and m_wrkTable. onDelete hands maps left without sources to
 * cleanupMap, which gathers their dependent objects and removes them from the step's object store
 * in one call, while makeWorkTable gives target-less maps a fresh WorkTable.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodeGenUtil;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.codegen.PhysicalTableCG;
import com.ralnoro.codegen.Splitter;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.RowSelector;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Variable;
import com.ralnoro.metadata.remote.WorkTable;
import com.ralnoro.wadmin.pfd.ProcessEventListener;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformNoOutputTemplateCleanupInterface;
import com.ralnoro.wadmin.plugins.TransformWorkTableStartUpInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.TransformUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.event.ChangeEvent;

/**
 * This class supplies the Splitter transform.
 * It is displayed on the Transform panel in the Process Flow Designer.
 */
public class SASSplitter  extends AbstractTransform
implements TransformInterface, ClassifierMapUtilityInterface, TransformNoOutputTemplateCleanupInterface, 
ProcessEventListener, TransformWorkTableStartUpInterface{

	/**
	 * Resource bundle shared by all instances; the icon, every label and the name fragments
	 * inserted into the XML templates are looked up from it by key.
	 */
	private static WAdminResource bundle = WAdminResource.getBundle(SASSplitter.class);
	
	public SASSplitter() {		
		// Each instance reads its display icon, tooltip, category and name from the bundle, and
		// the getters below return these values unchanged.
		m_icon = bundle.getImageIcon("SASSplitter.StepOut.image");
		m_tooltip = bundle.getString("SASSplitter.ToolTip.txt");
		m_category = bundle.getString("SASSplitter.Category.txt");
		m_name = bundle.getString("SASSplitter.Name.txt");
	}

	ImageIcon m_icon;
	
	/**
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getName()
	 */
	public String getName() {return m_name;}

	public java.util.ArrayList getNames() {
		// A new single-element list is built on each call, so a caller may change it without
		// touching this transform's name.
		java.util.ArrayList names = new java.util.ArrayList();
		names.add(m_name);
		return names;
	}

	/**
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getIcon()
	 */
	public Icon getIcon() {return m_icon;}
	/**
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getToolTip()
	 */
	public String getToolTip() {return m_tooltip;}
	String m_tooltip;
	/**
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getCategory()
	 */
	public String getCategory() {return m_category;}
	String m_category;
	String m_name;
	String CHILD_TEMPLATE =
			"<WorkTable>" +
			"<Columns/>" +
			"<TargetClassifierMaps>" +
				"<ClassifierMap>" +
					"<FeatureMaps/>" +
				"</ClassifierMap>" +
			"</TargetClassifierMaps>" +
			"</WorkTable>";
	/**
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getXML()
	 * Returns xml for the Splitter, including two ClassifierMaps,
	 * each with a target WorkTable.
	 */
	public String getXML(){
		// Builds the step template. The Class property records this transform's class name, and
		// the prototype declares one ClassifierSources association (Minimum and Maximum 1) and two
		// ClassifierTargets associations with Minimum 2. The Transformations section holds two
		// active ClassifierMaps, each targeting its own WorkTable with member type DATA, and some
		// display strings are taken from the SASLoader bundle keys.
		String object =
		"<TransformationStep Name=\"" + bundle.getString("SASSplitter.TSName.txt") + "\" TransformRole=\"SASSplitter\" IsActive=\"1\">" +
		  "<Properties>"+
			 "<Property Name=\"Class\" PropertyName=\"Class\" DefaultValue=\"com.ralnoro.wadmin.visuals.SASSplitter\">" +
				"<OwningType>" +
				  "<PropertyType Name=\"String\" SQLType=\"" + java.sql.Types.VARCHAR + "\" />" +
				"</OwningType>" +
			  "</Property>" +
			"</Properties>"+
			"<UsingPrototype>" +
			  "<Prototype Name=\"PFDTEMPLATE\" >" +
				"<PrototypeProperties>" +
				 "<AssociationProperty Name=\"" + bundle.getString("SASLoader.TemplateName.txt") + "\" MetadataType=\"INPUT\" "+
					"Desc=\"" + bundle.getString("SASLoader.TemplateDesc.txt") + "\" "+
					"AssociationName=\"ClassifierSources\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\"/>" +
				 "<AssociationProperty Name=\"" + bundle.getString("SASLoader.TemplateName.txt") + "\" MetadataType=\"OUTPUT\" "+ 
					"Desc=\"" + bundle.getString("SASLoader.TemplateDesc.txt") + "\" "+
					"AssociationName=\"ClassifierTargets\" Minimum=\"2\" IsVisible=\"1\"/>" +
				 "<AssociationProperty Name=\"" + bundle.getString("SASLoader.TemplateName.txt") + "\" MetadataType=\"OUTPUT\" "+
					"Desc=\"" + bundle.getString("SASLoader.TemplateDesc.txt") + "\" "+
					"AssociationName=\"ClassifierTargets\" Minimum=\"2\" IsVisible=\"1\"/>" +
				"</PrototypeProperties>" +
			  "</Prototype>" +
			"</UsingPrototype>" +
			"<Transformations>" +
				"<ClassifierMap Name=\"" + bundle.getString("SASSplitter.CMName1.txt") + "\" IsActive=\"1\" >" +
					"<ClassifierTargets>" +
						"<WorkTable Name=\"" + bundle.getString("SASSplitter.WorkTableName1.txt") + "\" MemberType=\"" + "DATA" + "\" >" +
						"</WorkTable>"+
					"</ClassifierTargets>" +
				"</ClassifierMap>"+
				"<ClassifierMap Name=\"" + bundle.getString("SASSplitter.CMName2.txt") + "\" IsActive=\"1\" >" +
					"<ClassifierTargets>" +
						"<WorkTable Name=\"" + bundle.getString("SASSplitter.WorkTableName2.txt") + "\" MemberType=\"" + "DATA" + "\" >" +
						"</WorkTable>"+
					"</ClassifierTargets>" +
				"</ClassifierMap>"+				
			"</Transformations>" +
			"</TransformationStep>";
		return object;
	}
	/**
	* @see com.ralnoro.wadmin.plugins.TransformInterface#getRemoveXML()
	*/
	public String getRemoveXML(){
		// Lists, as nested empty elements, the association paths covered when the step is removed:
		// extensions, prototype properties, source code, dependencies, properties and property
		// sets. For each ClassifierMap it also lists the feature maps with their substitution
		// variables, the target WorkTable's columns with their source feature maps, the map's own
		// substitution variables and its associated row selector.
		String object =
		"<TransformationStep>"+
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
		  "<PropertySets><PropertySet><Properties/></PropertySet></PropertySets>"+
		 "<Transformations>"+
		   "<ClassifierMap>"+
			  "<FeatureMaps>"+
			 	 "<FeatureMap><SubstitutionVariables/></FeatureMap>"+
			  "</FeatureMaps>"+
			  "<ClassifierTargets><WorkTable><Columns><Column><SourceFeatureMaps/></Column></Columns></WorkTable></ClassifierTargets>"+
			  "<SubstitutionVariables/>" +
			  "<AssociatedRowSelector/>" +
		   "</ClassifierMap>"+
		 "</Transformations>"+
		"</TransformationStep>";
		return object;
	 }
	/**
	* @see com.ralnoro.wadmin.plugins.TransformInterface#getCopyXML()
	*/
	public String getCopyXML(){
		// Lists the association paths carried along when the step is copied, including the text
		// store of its source code, the Class property with its type and each ClassifierMap's
		// target WorkTable; feature maps and columns are not listed.
		String object =
		"<TransformationStep>"+
		 "<UsingPrototype>"+
		   "<Prototype>"+
			 "<PrototypeProperties>"+
			   "<AssociationProperty/>" +
			 "</PrototypeProperties>"+
		   "</Prototype>"+
		 "</UsingPrototype>"+
		 "<Notes/>" +
		 "<Documents/>" +
		 "<ComputeLocations/>"+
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
	/**
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#getValidDropTargets()
	 */
	public java.util.ArrayList getValidDropTargets(){
		// The step may be dropped on a link, on the canvas or into a template; the capacity of 1
		// is only an initial size and the list grows to hold all three entries.
		java.util.ArrayList al = new java.util.ArrayList(1);
		al.add(TransformInterface.LINK);
		al.add(TransformInterface.CANVAS);
		al.add(TransformInterface.TEMPLATE);
		return al;
	}
	/**
	 * Displays the SASSplitterTransformationStepView property view.
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#displayProperties(com.ralnoro.metadata.remote.CMetadata)
	 */
	public JInternalFrame displayProperties(CMetadata metadataObject){		
		// Opens the splitter property view by class name, loaded through this class's class
		// loader, and returns that view's internal frame.
		return WsViewFactory.showPropertyView(metadataObject, 
		"com.ralnoro.wadmin.transforms.splitter.SASSplitterTransformationStepView",
		getClass().getClassLoader()
		).getFrame();	      
		
	}

	public java.lang.String getTransformClass(){
		return "com.ralnoro.wadmin.visuals.SASSplitter";}

	public void executeUtility(CodegenRequest m_oCGReq, ClassifierMap m_oCMap) throws MdException, java.rmi.RemoteException{		
         // Code generation for a ClassifierMap of this step is handed wholly to Splitter, and its
         // exceptions propagate to the caller.
         Splitter.executeUtility(m_oCGReq, m_oCMap);        
	}

	public java.lang.String getDescription(){
		return bundle.getString("SASSplitter.description.txt");};

	/**
	 * Scratch state overwritten by onAdd and onDelete for each step, map and target table they
	 * visit; after a call these hold the last item examined.
	 */
	TransformationStep m_step;
	DataTable m_wrkTable;
	ClassifierMap m_map;
	AssociationList m_al;	

	/**
	 * Iterates through the ClassifierMaps of added Splitter steps and
	 * reads the target table of each map.
	 * @see com.ralnoro.wadmin.plugins.TransformInterface#onAdd(javax.swing.event.ChangeEvent)
	 */
	public void onAdd(ChangeEvent e){
		try {
			// Only a list source is processed; any other event source leaves the method without
			// doing anything.
			Object newValue = e.getSource();
			if (newValue instanceof java.util.ArrayList){
				java.util.Iterator iter = ((java.util.ArrayList)newValue).iterator();
				while (iter.hasNext()){
					CMetadata metaobject = (CMetadata)iter.next();
					// Returns rather than skipping on the first element that is not a
					// TransformationStep or whose role lacks SASSplitter, so later elements of the
					// same list are not examined.
					if (!(metaobject instanceof TransformationStep)){return;}
					m_step = (TransformationStep)metaobject;
					//filter
					if ( m_step.getTransformRole().indexOf("SASSplitter")==-1){ return; }				
					AssociationList cMaps = m_step.getTransformations(false);					
					int numTransforms = cMaps.size();
					for (int i = 0; i < numTransforms; i++){
						m_map = (ClassifierMap)cMaps.elementAt(i);
						// Only the first target of each map is read, and it is cast to DataTable.
						m_wrkTable = (DataTable) m_map.getClassifierTargets(false).elementAt(0);
						if ( m_wrkTable.getSourceClassifierMaps(false).size() == 0){
						}
					}
				}
			} 
			
		}
		catch (com.ralnoro.metadata.remote.MdException ex)
		{
			// Metadata and remote failures are reported to the user here and not rethrown, so the
			// add event finishes either way.
			MessageUtil.displayMetadataExceptionMessage(ex, "Reading");
		}
		catch (java.rmi.RemoteException re)
		{
			Workspace.handleRemoteException(re);
		}

	}
	/**
	 * Cleans up the ClassifierMaps of deleted Splitter steps whose
	 * target work tables or maps have no sources left.
	 */
	public void onDelete(ChangeEvent e, CMetadata object)
	{
		try {			
			Object newValue = e.getSource();
			if (newValue instanceof java.util.ArrayList){
				ArrayList objects = (ArrayList)e.getSource();
				
				Iterator iter = objects.iterator();
				while (iter.hasNext()) {
					CMetadata metaobject = (CMetadata)iter.next();
					// Unlike onAdd, elements that are not splitter steps are skipped with
					// continue, so every splitter step in the deleted list is checked.
					if (!(metaobject instanceof TransformationStep)){continue;}
					m_step = (TransformationStep)metaobject;
					if ( m_step.getTransformRole().indexOf("SASSplitter")==-1){continue;}
					
					//Removing transform step might remove target tables, maps etc....
					//Go through step and check for validity
					for (int i = 0; i < m_step.getTransformations(false).size(); i++){
						// The step's transformation list is fetched again on each pass, and the
						// loop bound is likewise re-read, so it follows the current list size.
						m_map = (ClassifierMap)m_step.getTransformations(false).elementAt(i);
						// The first target of the map is cast to DataTable, as in onAdd.
						m_wrkTable = (DataTable)m_map.getClassifierTargets(false).elementAt(0);
						//Clean up the map if its work table has no source maps
						boolean branchRefreshed = false;
						// A map is cleaned when its target is a WorkTable that no map feeds any
						// more; branchRefreshed then stops the next test from cleaning the same
						// map a second time.
						if (  (m_wrkTable instanceof WorkTable) && (m_wrkTable.getSourceClassifierMaps(false).size() == 0)){
							//delete the row selector, substitution variables, feature maps
							//and columns of this ClassifierMap
							cleanupMap(m_step, m_map, m_wrkTable);
							
							branchRefreshed = true;
						}
						// Otherwise, a map whose own source list is empty is cleaned, whatever
						// kind of DataTable it targets. For example, a map whose WorkTable is
						// still fed by another map but which has no sources itself is cleaned only
						// here, and for a PhysicalTable target cleanupMap keeps the columns.
						if ( !branchRefreshed && (m_map.getClassifierSources().size() == 0)){
							cleanupMap(m_step, m_map, m_wrkTable);
						}
					}

				}
			}
						
		}
		catch (com.ralnoro.metadata.remote.MdException ex)
		{
			MessageUtil.displayMetadataExceptionMessage(ex, "Reading");
		}
		catch (java.rmi.RemoteException re)
		{
			Workspace.handleRemoteException(re);
		}
	}

	/**
	 * Template events are accepted and ignored.
	 */
	public void onTemplateEvent(ChangeEvent e, CMetadata object) {
	}

	public static void cleanupMap(TransformationStep step, ClassifierMap map, DataTable table){
		// Objects are collected first and removed in a single store call at the end, so an
		// exception while reading skips the removal and nothing is deleted.
		ArrayList deleteList = new ArrayList();
		
		try {
		AssociationList al = map.getAssociatedRowSelectors(false);
		//RowSelector
		if (al.size() > 0){			
			// Only the first associated row selector is collected.
			RowSelector rowsel = (RowSelector)al.elementAt(0);
			deleteList.add(rowsel);
		}
		//Substitution Variables
		al = map.getSubstitutionVariables();
		// Every substitution variable of the map is collected, followed by every one of its
		// feature maps.
		for (int j=0; j < al.size(); j++){
			Variable variable = (Variable)al.elementAt(j);
			deleteList.add(variable);
		}
		al = map.getFeatureMaps();
		//Feature Maps
		for (int j=0; j < al.size(); j++){
			FeatureMap fm = (FeatureMap)al.elementAt(j);
			deleteList.add(fm);
		}
		//Columns for all tables except PhysicalTables
		if (!table.getCMetadataType().equalsIgnoreCase("PhysicalTable")){
			// Columns and their feature-map graphs are collected only when the table's metadata
			// type is not PhysicalTable, compared case-insensitively, so a physical table keeps
			// its columns.
			al = table.getColumns();
			for (int j=0; j < al.size(); j++){
				Column col = (Column)al.elementAt(j);				
				deleteList.add(col);
				// For each column, every feature map feeding it is collected with its substitution
				// variables, its first source-code object and all its properties. No
				// de-duplication is done, so a feature map already gathered from
				// map.getFeatureMaps can appear in the list again.
				if (! col.getSourceFeatureMaps(false).isEmpty()){
					for(int mm = 0; mm < col.getSourceFeatureMaps(false).size(); mm++){
						FeatureMap fmToBeDeleted = (FeatureMap)col.getSourceFeatureMaps(false).get(mm);
						deleteList.add(fmToBeDeleted);
						//substitution variables
						for (int k = 0; k < fmToBeDeleted.getSubstitutionVariables().size(); k++){
							deleteList.add(fmToBeDeleted.getSubstitutionVariables().elementAt(k));
						}
						//source code
						AssociationList alText = fmToBeDeleted.getSourceCodes();
						if (alText.size() > 0){deleteList.add(alText.get(0));}
						//properties
						alText = fmToBeDeleted.getProperties();
						if (alText.size() > 0){
							for (int gg = 0; gg < alText.size(); gg++){
								deleteList.add(alText.get(gg));
							}
						}
					}
				}
				// Feature maps that read from the column are collected the same way, so a column
				// that is both a target and a source brings both sets.
				if (! col.getTargetFeatureMaps(false).isEmpty()){
					for(int mm = 0; mm < col.getTargetFeatureMaps(false).size(); mm++){
						FeatureMap fmToBeDeleted = (FeatureMap)col.getTargetFeatureMaps(false).get(mm);
						deleteList.add(fmToBeDeleted);
						//substitution variables
						for (int k = 0; k < fmToBeDeleted.getSubstitutionVariables().size(); k++){
							deleteList.add(fmToBeDeleted.getSubstitutionVariables().elementAt(k));
						}
						//source code
						AssociationList alText = fmToBeDeleted.getSourceCodes();
						if (alText.size() > 0){deleteList.add(alText.get(0));}
						//properties
						alText = fmToBeDeleted.getProperties();
						if (alText.size() > 0){
							for (int gg = 0; gg < alText.size(); gg++){
								deleteList.add(alText.get(gg));
							}
						}
					}
				}
			}
		}
		if (deleteList.size() > 0){
			// Removal happens only when something was collected, and every object goes through the
			// step's object store in one call.
			step.getObjectStore().removeObjectsFromStore(deleteList);
		}
		}catch (com.ralnoro.metadata.remote.MdException ex){
			// Failures are reported and swallowed, so a caller such as onDelete continues with its
			// next map.
			MessageUtil.displayMetadataExceptionMessage(ex, "Reading");
		}catch (java.rmi.RemoteException re){
			Workspace.handleRemoteException(re);			
		}
	}

	/**
	 * Change events are accepted and ignored.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		
	}
	/**
	 * This method returns the WorkTable to be used in the template.
	 * @see TransformWorkTableStartUpInterface#makeWorkTable(TransformationStep)
	 */
	public WorkTable makeWorkTable(TransformationStep step) throws MdException, java.rmi.RemoteException{
		// When the step has no maps, nothing is created and null is returned.
		AssociationList stepTransformations = step.getTransformations(false);
		ClassifierMap map = null;
		WorkTable newWT = null;
		
		//no maps to add to
		if (stepTransformations.isEmpty()){ return newWT;}

		// offset counts only the names generated here. For example, with three maps where the
		// first and third have no target, two tables are created and, if both names are blank,
		// they get the names for offsets 0 and 1.
		int offset = 0;
		for(int t = 0; t < stepTransformations.size(); t++) {

			map = (ClassifierMap)stepTransformations.get(t);
			if (map.getClassifierTargets(false).isEmpty()) {

				// The new WorkTable is created in the step's object store and repository, named
				// after the step, and attached as the map's target before its member type is set.
				newWT = (WorkTable)Workspace.getMdFactory().createComplexMetadataObject(step.getObjectStore(), null, 
						step.getName(), 
						"WorkTable", step.getRepositoryID());
				map.getClassifierTargets(false).add(newWT);
				
				PhysicalTableCG pTableCG = (PhysicalTableCG)CodeGenUtil.getCodeGenClass(newWT);
				// The code-generation class for the new table is cast to PhysicalTableCG and
				// supplies the member type for this map.
				newWT.setMemberType(pTableCG.getMemberType(map));
				
				String tableName = newWT.getSASTableName();
				// A null or whitespace-only SAS table name is replaced by a generated one, and
				// only then does offset advance.
				if (tableName == null || tableName.trim().compareTo("") == 0) {
					newWT.setSASTableName(TransformUtil.createWorkTableName(offset));
					offset++;
				}
			}
			
		} // end for
		
		// Returns the table created for the last target-less map, or null when every map already
		// had a target; tables made for earlier maps stay attached but are not returned.
		return newWT;
		
	}
}
