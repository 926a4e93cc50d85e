package com.ralnoro.wadmin.transforms.scd;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Role;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.wadmin.pfd.ProcessDetailEventListener;
import com.ralnoro.wadmin.pfd.ProcessEventListener;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformLoaderInterface;
import com.ralnoro.wadmin.plugins.TransformNoMakeWorkTableInterface;
import com.ralnoro.wadmin.visuals.AbstractTransform;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.OptionsPropertyHandler;
import com.ralnoro.workspace.PropertyHandler;
import com.ralnoro.workspace.SCDType2Utilities;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

/**
 * This class loads a Slowly Changing Dimension(SCD) Type 2.
 */
public class SCDType2 extends AbstractTransform implements TransformLoaderInterface, ClassifierMapUtilityInterface,
		ProcessEventListener, ProcessDetailEventListener, TransformNoMakeWorkTableInterface
{

	/** Handle to resources for this class. */
	private static WAdminResource bundle = WAdminResource.getBundle(SCDType2.class);

	/** Icon used on the Transformation palette. */
	private Icon m_icon = bundle.getImageIcon("SCDType2.Insert.image");

	/** Tool tip used on the Transformation palette. */
	private String m_tooltip = bundle.getString("SCDType2.ToolTip.txt");

	/** The Transformation categoy in the Transformation palette. */
	private String m_category = bundle.getString("SCDType2.Category.txt");

	/** Name used in the Transformation palette. */
	private String m_name = bundle.getString("SCDType2.Name.txt");

	/** Description of the transformation. */
	private String m_desc = bundle.getString("SCDType2.Desc.txt");

	final static protected String SCD2ROLE = "ETLS_SCD2Loader"; //$NON-NLS-1$

	/**
	 *  XML that contains the metadata objects required by the plugin.
	 */

	private static final String m_strXML =
		
		"<TransformationStep Name=\""+bundle.getString("SCDType2.TSName.txt")+"\" TransformRole=\""+ SCD2ROLE + "\">" +//$NON-NLS-1$
		"<UsingPrototype>" + //$NON-NLS-1$
		"<Prototype Name=\"PFDTEMPLATE\" >" + //$NON-NLS-1$
		"<PrototypeProperties>" + //$NON-NLS-1$
		"<AssociationProperty Name=\""+bundle.getString("SCDType2.TemplateName.txt")+"\" MetadataType=\"INPUT\" Desc=\""+bundle.getString("SCDType2.TemplateDesc.txt")+"\" AssociationName=\"" + //$NON-NLS-1$ //$NON-NLS-2$
		"ClassifierSources\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\" />" + //$NON-NLS-1$
		"<AssociationProperty Name=\""+bundle.getString("SCDType2.TemplateMainName.txt")+"\" MetadataType=\"OUTPUT\" Desc=\""+bundle.getString("SCDType2.TemplateMainDesc.txt")+"\" AssociationName=\"" + //$NON-NLS-1$ //$NON-NLS-2$
		"ClassifierTargets\" Maximum=\"1\" Minimum=\"1\" IsVisible=\"1\" />" + //$NON-NLS-1$
		"</PrototypeProperties>" + //$NON-NLS-1$
		"</Prototype>" + //$NON-NLS-1$
		"</UsingPrototype>" + //$NON-NLS-1$
		"<Transformations>" + //$NON-NLS-1$
		"<ClassifierMap Name=\""+bundle.getString("SCDType2.ClassifierMap.Name.txt")+"\" TransformRole=\""+ SCD2ROLE + "\" IsActive=\"1\" />" + //$NON-NLS-1$ //$NON-NLS-2$
		"</Transformations>" + //$NON-NLS-1$
		"<Properties>" + //$NON-NLS-1$
		"<Property Name=\"Class\" PropertyName=\"Class\" DefaultValue=\"com.ralnoro.wadmin.transforms.scd.SCDType2\">"
		+ "<OwningType>" //$NON-NLS-1$
		+ "<PropertyType Name=\"String\" SQLType=\"" + Types.VARCHAR + "\" />" + "</OwningType>" + "</Property>" + //$NON-NLS-1$ 
		"</Properties>" +  //$NON-NLS-1$ 
		"</TransformationStep>"; //$NON-NLS-1$ 

	private static final String m_strRemoveXML =
		"<TransformationStep><Extensions/><UsingPrototype><Prototype><PrototypeProperties/></Prototype></UsingPrototype><SourceCode/><SuccessorDependencies/><PredecessorDependencies/>" + //$NON-NLS-1$
		"<Properties/><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet>" +//$NON-NLS-1$
		"</PropertySets><Transformations><ClassifierMap><FeatureMaps><FeatureMap><SourceCode/><SubstitutionVariables/></FeatureMap></FeatureMaps>" + //$NON-NLS-1$
		"</ClassifierMap></Transformations><PropertySets/></TransformationStep>"; //$NON-NLS-1$

	private static final String m_strCopyXML =
		"<TransformationStep><UsingPrototype><Prototype><PrototypeProperties><AssociationProperty/></PrototypeProperties></Prototype></UsingPrototype><Extensions><Extension/></Extensions>" + //$NON-NLS-1$
		"<Notes/><Documents/><ComputeLocations/><PrimaryPropertyGroup><PropertyGroup><Properties><Property/></Properties>" + //$NON-NLS-1$
		"<SetProperties><Property/></SetProperties></PropertyGroup></PrimaryPropertyGroup><SourceCode>" +//$NON-NLS-1$
		"<TextStore/></SourceCode><Properties><Property><OwningType><PropertyType/></OwningType></Property></Properties><PropertySets><SetProperties>" +//$NON-NLS-1$
		"<Properties><Property><OwningType><PropertyType/></OwningType></Property></Properties></SetProperties></PropertySets><Transformations><ClassifierMap/></Transformations></TransformationStep>";  //$NON-NLS-1$


	/**
	 * Gets the name of the transform. 
	 * @return The name of the transform.
	 */

	public String getName()
	{
		return m_name;
	}

	/**
	 * Gets the display icon used in the Transform Palette. 
	 * @return Display icon used in the Transform Palette.
	 */

	public Icon getIcon()
	{
		return m_icon;
	}

	/**
	 * Gets the tool tip used in the Transform Palette.
	 * @return Tool tip used in the Transform Palette.
	 */

	public String getToolTip()
	{
		return m_tooltip;
	}

	/**
	 * Gets the Category that this plug in will be installed into the Transform Palette as.
	 * @return Category that this plug in will be installed into the Transform Palette as.
	 */

	public String getCategory()
	{
		return m_category;
	}

	/**
	 * Gets the XML that this plug in will provide in conjunction with the
	 * Workspace server.
	 * @return XML that this plug in will provide in conjunction with the Workspace server.
	 */
	public String getXML()
	{
		return m_strXML;
	}

	/**
	 * Gets the valid drop targets for this transform: the canvas, the template
	 * output, the template target classifier and a link.
	 *
	 * @return List of the valid drop targets.
	 */

	public ArrayList getValidDropTargets()
	{

		// The capacity of 3 is only an initial size; four targets are added and the list grows to
		// hold them.
		ArrayList al = new ArrayList(3);

		al.add(TransformInterface.CANVAS);
		al.add(TransformInterface.TEMPLATE_OUTPUT_ONLY);
		al.add(TransformInterface.TEMPLATE_TARGET_CLASSIFIER_ONLY);
		al.add(TransformInterface.LINK);

		return al;
	}

	/**
	 * Displays tabbed view when the visual is double clicked.
	 * @param metadataObject Metadata object to display in the view.
	 * @return Property view for displaying the object.
	 */

	public JInternalFrame displayProperties(CMetadata metadataObject)
	{
		return WsViewFactory.showPropertyView(
			metadataObject,
			"com.ralnoro.wadmin.transforms.sasscd.visuals.SCDType2TransformationStepView", //$NON-NLS-1$
			this.getClass().getClassLoader()).getFrame();
	}

	/**
	 * Gets the name of the interface class. Returns back "com.ralnoro.wadmin.transforms.scd.SCDType2".
	 * @return Name of the interface class.
	 */

	public String getTransformClass()
	{
		return this.getClass().getName();
	}

	/**
	 * Gets the description used in the Transform Palette. 
	 * @return Description used in the Transform Palette.
	 */

	public String getDescription()
	{
		return m_desc;
	}

	/**
	 * Provides utilities functions.  Input is the target classifier map.  
	 * The method needs to interrogate the metadata tree itself.
	 * @param cgReq Code generation request.
	 * @param iMeta ClassifierMap assocaited with the Transform.
	 * @exception RemoteException Handles remote exceptions thrown by the Automation Server.
	 * @exception MdException Should a metadata exception occur.
	 */
	public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta) throws MdException, RemoteException
	{

	}

	/**
	 * Used to react to the onDelete event.
	 * @param e Change listener event.
	 * @param object Object being deleted.
	 */
	public void onDelete(ChangeEvent e, CMetadata object)
	{

	}

	/**
	 * Used to react to any change events generated by the Plug In Obects state changing.
	 * @param e Change listener event.
	 */
	public void stateChanged(ChangeEvent e)
	{
	}

	/**
	 * Gets the XML used to remove metadata items from the Workspace server.
	 * @return XML used to remove metadata items from the Workspace server.
	 */

	// overridden from AbstractTransform.java
	public String getRemoveXML()
	{
		return m_strRemoveXML;
	}

	/**
	 * Gets the XML for copying metadata items in the Workspace server.
	 * @return XML for copying metadata items in the Workspace server.
	 */

	// overridden from AbstractTransform.java
	public String getCopyXML()
	{
		return m_strCopyXML;
	}

	/**
	 * Adds key Transformation properties.
	 * @param e Change listener event.
	 */

	public void onAdd(ChangeEvent e)
	{
		try {
			Object object = e.getSource();
			// The event source may be something other than a List, in which case nothing is done.
			// Every element is cast to CMetadata, so a list holding other types fails with
			// ClassCastException.
			if (object instanceof List) {
				List alObjects = (List) object;
				Iterator iter = alObjects.iterator();
				while (iter.hasNext()) {
					CMetadata metadata = (CMetadata)iter.next();
					if (metadata instanceof TransformationStep) {
						TransformationStep step = (TransformationStep) metadata;
						// The SCD2ROLE match is case-insensitive, so only steps added from this
						// plugin's XML are processed; getTransformRole() must not return null here
						// or this line throws.
						if (step.getTransformRole().equalsIgnoreCase(SCD2ROLE))
						{
							try {
								AssociationList alTransforms = step.getTransformations();
								for (int i=0;i < alTransforms.size(); i++) {
									Transformation trans = (Transformation) alTransforms.get(i);
									if (trans.getTransformRole().equalsIgnoreCase(SCD2ROLE)) {
										ClassifierMap cM = (ClassifierMap) trans;
										AssociationList alClsTargets = cM.getClassifierTargets();
										if (!alClsTargets.isEmpty()) {
											// Only the first classifier target is read, which
											// matches the Maximum="1" on ClassifierTargets in
											// m_strXML. The cast assumes that target is a
											// PhysicalTable.
											PhysicalTable table = (PhysicalTable)alClsTargets.get(0);
											MdObjectStore store = table.getObjectStore();
											String reposId = table.getRepositoryID();
											AssociationList alRoles = table.getRoles();
											// A Role with context "ETLS_SCD2" marks the table as
											// an SCD type 2 dimension. The search stops at the
											// first match so re-adding the step never creates a
											// second role.
											boolean isFound = false;
											for (int j=0; j < alRoles.size(); j++) {
												Role role = (Role) alRoles.get(j);
												// The context is compared case-sensitively, unlike
												// the transform role checks.
												if (role.getContext().equals("ETLS_SCD2")) {
													isFound = true; //NOI18N
													break;
												}
											}
											if (!isFound) {
												Role oRole = (Role) Workspace.getMdFactory().
												createComplexMetadataObject(store, bundle.getString("SCDType2.DimTableRole.Name.txt"), "Role", reposId); //NOI18N
												oRole.setContext("ETLS_SCD2"); //NOI18N
												oRole.setObjectRole("SCD2_TABLE"); //NOI18N
												table.getRoles().addElement(oRole);
											}

											//Populate BEGDATE
											AssociationList alCols = table.getColumns();
											int nCols = alCols.size();
											// The property set is created under the "ETLS_SCD2"
											// name before any BEGDATE or ENDDATE value is written
											// to it.
											PropertyHandler prop = new PropertyHandler(table, "ETLS_SCD2", true);//NOI18N
											prop.createPropertySet();
											// An existing SCD2_FROMDATE feature map is kept as is,
											// so adding the step twice leaves the begin date
											// mapping untouched.
											FeatureMap oFromFM = SCDType2Utilities.findFeatureMapByRole(cM, "SCD2_FROMDATE");//NOI18N
											Column fMColumn = null;
											if (oFromFM == null) {
												Column fromDateColumn = SCDType2Utilities.findMetadataColumnFromName(table,
														"VALID_FROM_DTTM"); //NOI18N
												// Without a column named VALID_FROM_DTTM, the first
												// column whose SAS type is "N" becomes the begin
												// date. If the table has no numeric column, fMColumn
												// stays null and nothing is created.
												if (fromDateColumn == null) {
													for (int t=0; t < nCols; t++) {
														fromDateColumn = (Column)alCols.get(t);
														String type = fromDateColumn.getSASColumnType();
														if (type.equalsIgnoreCase("N")) { //NOI18N
															fMColumn = fromDateColumn;
															break;
														}
													}
												}
												else {
													fMColumn = fromDateColumn;
												}
												if (fMColumn != null) {
													// The final argument 0 marks this map as the
													// from-date map. The to-date map below passes 1.
													oFromFM = SCDType2Utilities.createSCD2FeatureMap(cM, fMColumn, 0);
													TextStore objText = (TextStore) Workspace.getMdFactory().
													createComplexMetadataObject(store, bundle.getString("SCDType2.FromDateTextStore.name.txt"), "TextStore", reposId); //NOI18N
													objText.setDesc(bundle.getString("SCDType2.FromDateTextStore.desc.txt")); //NOI18N
													// New rows take the current datetime as their begin
													// date.
													objText.setStoredText("DATETIME()"); //NOI18N;
													oFromFM.setSourceCode(objText);
													// fromDateColumn is not null here. When the fallback
													// loop ran, it holds the column the loop stopped on,
													// which is fMColumn.
													prop.setSpecificProperty("BEGDATE", fromDateColumn.getSASColumnName()); //NOI18N
												}
											}
											//Populate ENDDATE
											if (oFromFM != null) {
												FeatureMap oToFM = SCDType2Utilities.findFeatureMapByRole(cM, "SCD2_TODATE");//NOI18N

												if (oToFM == null) {
													// Reset so that a column picked for the begin date
													// is not reused as the end date.
													fMColumn = null;
													Column toDateColumn = SCDType2Utilities.findMetadataColumnFromName(table,
															"VALID_TO_DTTM"); //NOI18N
													if (toDateColumn == null) {
														// The fallback needs the begin date's target column
														// so it can skip it. If the from-date map has no
														// feature targets, no end date map is created.
														List alFeatureMaps = oFromFM.getFeatureTargets();
														if (!alFeatureMaps.isEmpty()) {
															Column fromColumn = (Column)alFeatureMaps.get(0);
															for (int t=0; t < nCols; t++) {
																toDateColumn = (Column)alCols.get(t);
																String type = toDateColumn.getSASColumnType();
																// Columns are compared by FQID. For example, with
																// numeric columns A and B where A is the begin date,
																// B is chosen as the end date.
																if (type.equalsIgnoreCase("N") && !toDateColumn.getFQID().equalsIgnoreCase(fromColumn.getFQID())) { //NOI18N
																	fMColumn = toDateColumn;
																	break;
																}
															}

														}
													}
													else {
														fMColumn = toDateColumn;
													}
													if (fMColumn != null) {
														oToFM = SCDType2Utilities.createSCD2FeatureMap(cM, fMColumn, 1);
														TextStore objText = (TextStore) Workspace.getMdFactory().
														createComplexMetadataObject(store, bundle.getString("SCDType2.ToDateTextStore.name.txt"), "TextStore", reposId); //NOI18N
														objText.setDesc(bundle.getString("SCDType2.ToDateTextStore.desc.txt"));//NOI18N
														// A far-future datetime literal marks the open end
														// date of the current row.
														objText.setStoredText("\'01JAN5999:00:00:00\'DT");//NOI18N
														oToFM.setSourceCode(objText);
														// As with BEGDATE, toDateColumn equals fMColumn at
														// this point.
														prop.setSpecificProperty("ENDDATE", toDateColumn.getSASColumnName());//NOI18N
													}
												}
											}
											else {
												// This message is shown when there is no begin date
												// mapping, including when the step already existed
												// but no numeric column could be found.
												MessageUtil.displayMessage(bundle.getString("SCDType2.NoNumericColsError.txt"), JOptionPane.ERROR_MESSAGE);	//NOI18N
											}
										}
									}
								}
							}
							catch (MdException me) {
								// Metadata errors abandon the remaining transformations of this
								// step only. Remote errors reach the outer catch and stop the
								// whole list.
								MessageUtil.displayMetadataExceptionMessage(me, "Reading");
							}
						}
					}
				}
			}
		}
		catch (RemoteException ex) {
			Workspace.handleRemoteException(ex);
		}
	}

	/**
	 * The onBeforeDelete method is raised by objects in the Info Map diagram before the removal of the visual properties.
	 * @param e Change listener event.
	 */
	public void onBeforeDelete( ChangeEvent e ) {
		try {
			ArrayList list = (ArrayList)e.getSource();
			// Only the first object in the list being deleted is examined. An empty list throws
			// IndexOutOfBoundsException, which is not caught here.
			Root obj = (Root)list.get(0);
			if (obj.getCMetadataType().equalsIgnoreCase("PhysicalTable")){
				// The false argument is passed through to getTargetClassifierMaps unchanged.
				AssociationList alTrans = ((PhysicalTable)obj).getTargetClassifierMaps(false); //find the target classifier maps
				for (int i=0;i<alTrans.size();i++) { //loop through each target classifier map
					Transformation step = (Transformation) alTrans.get(i);
					// Only SCD type 2 classifier maps that load the deleted table are affected.
					// Their XREFTABLE option is cleared to an empty string, not removed.
					if (step.getCMetadataType().equalsIgnoreCase("ClassifierMap") && //NOI18N
							step.getTransformRole().equalsIgnoreCase(SCD2ROLE)) {
						OptionsPropertyHandler OP = new OptionsPropertyHandler(step);
						OP.setSpecificProperty("XREFTABLE", ""); //NOI18N
					}
				}
			}
		}
		catch (MdException me) {
			MessageUtil.displayMetadataExceptionMessage(me, "Reading");
		}
		catch (RemoteException re) {
			Workspace.handleRemoteException(re);
		}
	}
}
