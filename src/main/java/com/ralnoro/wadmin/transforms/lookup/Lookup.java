/*
 * Defines a lookup transform plugin that describes itself to its host mainly through XML templates
 * and localized bundle strings. All user-visible text and the icon come from one resource bundle
 * shared by the class. The name and description are read while fields initialize, and the tooltip,
 * category and icon are read in the constructor. getXML builds the step's creation template on
 * every call from bundle strings, the ROLE constant and the default member type, while the remove
 * and copy templates are fixed constants. The property view is loaded by class name through
 * WsViewFactory, and the remaining interface callbacks either return a fixed value or do nothing.
 */
package com.ralnoro.wadmin.transforms.lookup;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.WorkTable;
import com.ralnoro.visuals.util.XMLCommandEvent;
import com.ralnoro.wadmin.pfd.ProcessEventListener;
import com.ralnoro.wadmin.plugins.StopAutomaticMappingInterface;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformOrderMattersInterface;
import com.ralnoro.wadmin.plugins.TransformViewInterface;
import com.ralnoro.wadmin.plugins.TransformWorkTableInterface;
import com.ralnoro.wadmin.plugins.TransformWorkTableStartUpInterface;
import com.ralnoro.wadmin.visuals.AbstractTransform;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.event.ChangeEvent;

/**
 * One instance serves all of the implemented plugin roles at once, so the same object answers
 * template, view, work-table, drop and event callbacks. Changing a method here can therefore
 * affect every host path that looks this transform up through any of these interfaces.
 */
public class Lookup extends AbstractTransform
                    implements StopAutomaticMappingInterface,
                               TransformInterface,
							   ClassifierMapUtilityInterface,
							   ProcessEventListener,
							   TransformOrderMattersInterface,
							   TransformViewInterface,
							   TransformWorkTableInterface,
							   TransformWorkTableStartUpInterface  {

    //for localized externalized strings
    private static WAdminResource bundle = WAdminResource.getBundle(Lookup.class);
    /**
     * Set once in the constructor from the bundle's image entry, and returned unchanged by
     * getIcon.
     */
    private Icon m_icon;
    /**
     * Filled in the constructor and never reassigned, so getToolTip always returns the text read
     * at construction.
     */
    private String m_tooltip;
    /**
     * Filled in the constructor alongside the tooltip, and never reassigned afterwards.
     */
    private String m_category;

    /**
     * The initializer runs before the constructor body, and it depends on the static bundle
     * already being set. That holds because static initialization of the class finishes before any
     * instance is created.
     */
    private String m_name = bundle.getString("Lookup.Name.txt");

    /**
     * Read once per instance here and returned by getDescription, so later bundle changes are not
     * seen by an existing instance.
     */
    private String m_desc = bundle.getString("Lookup.Desc.txt");

    /**
     * getXML writes this value twice, once on the TransformationStep root and once on the
     * ClassifierMap, so both elements carry TransformRole="LOOKUP". Editing it changes both places
     * together.
     */
    private static final String ROLE = "LOOKUP";
    /**
     * A fixed nesting of element names with no attributes, built once for the class and returned
     * as the same string by getRemoveXML. Its structure has to stay well-formed XML, because it is
     * handed out as is.
     */
    private static final String m_sRemoveXML = "<TransformationStep><UsingPrototype><Prototype><PrototypeProperties><AssociationProperty/></PrototypeProperties></Prototype></UsingPrototype><SuccessorDependencies/><PredecessorDependencies/><Extensions><Extension/></Extensions><Notes/><Documents/><PrimaryPropertyGroup><PropertyGroup><Properties><Property/></Properties></PropertyGroup></PrimaryPropertyGroup><SourceCode><TextStore/></SourceCode><Properties/><Transformations><ClassifierMap><FeatureMaps/><ClassifierTargets><WorkTable><Columns><Column><SourceFeatureMaps/></Column></Columns></WorkTable></ClassifierTargets><TriggeredEvents><Event><PropertySets><PropertySet><SetProperties><Property><TargetTransformations><FeatureMap><SubstitutionVariables/><SourceCode/><TransformationSources/></FeatureMap></TargetTransformations></Property></SetProperties></PropertySet></PropertySets><SourceTransformations><FeatureMap><SubstitutionVariables/><SourceCode/></FeatureMap><Transformation><SubstitutionVariables/><SourceCode/></Transformation></SourceTransformations></Event></TriggeredEvents><TransformationTargets><PhysicalTable><PropertySet/></PhysicalTable></TransformationTargets></ClassifierMap><TriggeredEvents/></Transformations></TransformationStep>";
    /**
     * A smaller fixed element skeleton with no attribute values, returned unchanged by getCopyXML.
     * Like the remove skeleton it is static and never rebuilt.
     */
    private static final String m_sCopyXML = "<TransformationStep><UsingPrototype><Prototype><PrototypeProperties/></Prototype></UsingPrototype><SourceCode/><SuccessorDependencies/><PredecessorDependencies/><Properties/><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet></PropertySets><Transformations><ClassifierMap><ClassifierTargets><WorkTable/></ClassifierTargets></ClassifierMap></Transformations></TransformationStep>";

    /**
     * Reads three bundle entries for the tooltip, category and icon. No setters exist, so these
     * values stay fixed for the life of the instance.
     */
    public Lookup() {
        // Each key has to exist in the bundle for this class, because it is read directly with no
        // fallback text here.
        m_tooltip = bundle.getString("Lookup.ToolTip.txt");
        m_category = bundle.getString("Lookup.Category.txt");
        m_icon = bundle.getImageIcon("Lookup.Icon.image");
    }

    /**
     * To initialize anything before use.
     */
    public void initPlugin() {}

    /**
     * To release anything before exit.
     */
    public void dispose() {

    }

    /**
     * Returns the name cached at field initialization, not a fresh bundle lookup.
     */
    public String getName() {
        return m_name;
    }

    /**
     * Returns the icon loaded in the constructor, giving the same object on every call.
     */
    public Icon getIcon() {
        return m_icon;
    }

    /**
     * To get the ToolTip of the transform.
     */
    public String getToolTip() {
        // Returns the same cached string on every call, with no re-read of the bundle.
        return m_tooltip;
    }

    /**
     * To get the category of the transform.
     */
    public String getCategory() {
        // Returns the category read in the constructor, which the host can use when grouping
        // transforms.
        return m_category;
    }

    /**
     * To get the XML definition of the Transformation Step.
     */
    public String getXML() {
        // These four strings are read fresh on each call, unlike the name and description, which
        // are cached in fields. sDesc is reused as the Desc attribute of every association entry
        // below.
        String sSourceName = bundle.getString("Lookup.SourceTemplateName.txt");
        // The lookup name is shared by the whole run of lookup input entries, so those entries are
        // textually identical.
        String sLookupName = bundle.getString("Lookup.LookupTemplateName.txt");
        // The target name is used for all three output association entries, which differ only in
        // IsVisible.
        String sTargetName = bundle.getString("Lookup.TargetTemplateName.txt");
        // One description string is written on every association property in the template.
        String sDesc = bundle.getString("Lookup.TemplateDesc.txt");

        // Appends go in document order, so the chain below must open and close elements in a
        // properly nested sequence for the result to be well-formed.
        StringBuilder templateXML = new StringBuilder();
        // The root carries the bundle's step name and TransformRole from ROLE. Under
        // UsingPrototype come one source input, then a long run of identical lookup inputs, all on
        // ClassifierSources with Minimum 2 and Maximum 100, then three ClassifierTargets outputs
        // with Minimum 1 and Maximum 3. Only the first output has IsVisible="1". The ClassifierMap
        // holds one WorkTable whose MemberType comes from getMemberTypeTargetDefault, giving
        // MemberType="DATA". The Class property's SQLType is java.sql.Types.VARCHAR, which prints
        // as 12.
        templateXML
        	.append("<TransformationStep Name=\"").append(bundle.getString("Lookup.TSName.txt")).append("\" TransformRole=\"").append(ROLE).append("\">")
        		.append("<UsingPrototype>")
        			.append("<Prototype Name=\"PFDTEMPLATE\" >")
        				.append("<PrototypeProperties>")
        					.append("<AssociationProperty Name=\"").append(sSourceName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sLookupName).append("\" MetadataType=\"INPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierSources\" Maximum=\"100\" Minimum=\"2\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sTargetName).append("\" MetadataType=\"OUTPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierTargets\" Maximum=\"3\" Minimum=\"1\" IsVisible=\"1\" />")
        					.append("<AssociationProperty Name=\"").append(sTargetName).append("\" MetadataType=\"OUTPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierTargets\" Maximum=\"3\" Minimum=\"1\" IsVisible=\"0\" />")
        					.append("<AssociationProperty Name=\"").append(sTargetName).append("\" MetadataType=\"OUTPUT\" Desc=\"").append(sDesc).append("\" AssociationName=\"ClassifierTargets\" Maximum=\"3\" Minimum=\"1\" IsVisible=\"0\" />")
        				.append("</PrototypeProperties>")
        			.append("</Prototype>")
        		.append("</UsingPrototype>")
        		.append("<Transformations>")
        			.append("<ClassifierMap Name=\"").append(bundle.getString("Lookup.ClassifierMap.Name.txt")).append("\" TransformRole=\"").append(ROLE).append("\" IsActive=\"1\" >")
        				.append("<ClassifierTargets>")
        					.append("<WorkTable Name=\"").append(bundle.getString("Lookup.WorkTableName.txt")).append("\" MemberType=\"").append(getMemberTypeTargetDefault()).append("\" />")
        				.append("</ClassifierTargets>")
        			.append("</ClassifierMap>")
        		.append("</Transformations>")
        		.append("<Properties>")
        			.append("<Property Name=\"Class\" PropertyName=\"Class\" DefaultValue=\"com.ralnoro.wadmin.transforms.lookup.Lookup\">")
        				.append("<OwningType>")
        					.append("<PropertyType Name=\"String\" SQLType=\"").append(java.sql.Types.VARCHAR).append("\" />")
        				.append("</OwningType>")
        			.append("</Property>")
        		.append("</Properties>")
        	.append("</TransformationStep>");

        // A new string is built and returned on each call, so a caller that changes the result
        // does not affect later calls.
        return templateXML.toString();
    }

    /**
     * To get the XML definition of the Transformation Step when it needs to
     * be removed.
     */
    public String getRemoveXML() {
        // Returns the shared static constant, so every caller receives the same string instance.
        return m_sRemoveXML;
    }


    /**
     * To get the XML definition of the Transformation Step when it needs
     * to be copied.
     */
    public String getCopyXML() {
        // Returns the fixed copy skeleton unchanged; nothing about the current step is added to
        // it.
        return m_sCopyXML;
    }


    /**
     * To get the drop target for this transform
     */
    public ArrayList getValidDropTargets() {
        // Builds a new list on each call holding the inherited CANVAS and TEMPLATE values in that
        // order, so its size is 2. Because the list is new, callers may change it without
        // affecting later results.
        ArrayList al = new ArrayList(3);
        al.add(CANVAS);
        al.add(TEMPLATE);
        return al;
    }

    /**
     * To be used to display the properties view.
     *
     * @param metadataObject the object whose properties are shown
     */
    public JInternalFrame displayProperties(CMetadata metadataObject) {
    	// The view is named by a fully qualified class-name string, so renaming or moving that
    	// class without updating this literal breaks the lookup. The class loader that loaded
    	// Lookup is passed in, so the view class is resolved through that loader. The factory's
    	// result is unwrapped to its JInternalFrame for the caller.
    	return WsViewFactory.showPropertyView(metadataObject, "com.ralnoro.wadmin.transforms.lookup.LookupTransformationStepView", getClass().getClassLoader()).getFrame();
    }

    /**
     * To get the class name of the transform.
     */
    public String getTransformClass() {
        // Uses the runtime class, so for a plain Lookup instance this gives
        // "com.ralnoro.wadmin.transforms.lookup.Lookup". That is the same text written as the
        // Class property's DefaultValue in getXML.
        return getClass().getName();
    }

    /**
     * Returns null rather than any popup-menu XML.
     */
    public String getXMLPopupMenu() { return null; }

    /**
     * Accepts any command event and takes no action on it.
     */
    public void processCommand(XMLCommandEvent event) {
    }

    /**
     * Returns the description read from the bundle during field initialization.
     */
    public String getDescription() { return m_desc; }

	/**
	 * Reports true for any step argument, including null, since the parameter is never read.
	 */
	public boolean isRunnable(CMetadata step) {
		return true;
	}

	/**
	 * The body is empty, so nothing is generated and neither declared exception is thrown from
	 * here.
	 */
	public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta) throws MdException, RemoteException {

	}

	/**
	 * Returns true for any store, without inspecting it, before a drop.
	 */
	public boolean onBeforeDrop(MdObjectStore store) {
		return true;
	}

	/**
	 * Returns true for any store after a drop, again without reading the argument.
	 */
	public boolean onAfterDrop(MdObjectStore store) {
		return true;
	}

	/**
	 * Ignores change notifications; no state in this class depends on them.
	 */
	public void stateChanged(ChangeEvent e) {
	}

	/**
	 * Takes no action when notified of an addition.
	 */
	public void onAdd(ChangeEvent e) {
	}

	/**
	 * Takes no action on a deletion, whatever object is passed.
	 */
	public void onDelete(ChangeEvent e, CMetadata object) {
	}

	/**
	 * Returns true for any table and step, including null arguments, because neither parameter is
	 * read.
	 */
	public boolean recreateWorkTable(DataTable mdTable, TransformationStep mdTS) {
		return true;
	}


	/**
	 * Returns null without reading the step, so a caller using this overload gets no WorkTable
	 * from this transform.
	 */
	public WorkTable makeWorkTable(TransformationStep mdTS) throws MdException, RemoteException {
		return null;
	}

	/**
	 * Like the other overload, returns null and ignores both the input table and the map.
	 */
	public WorkTable makeWorkTable(DataTable inputTable, ClassifierMap iMap) {
		return null;
	}

	/**
	 * A fixed count of 1 target view.
	 */
	public int getNumberOfTargetViewsSupported() {
        return 1;
    }

    /**
     * getXML calls this to fill the WorkTable MemberType attribute, so changing the returned
     * "DATA" changes the member type written into every newly built template.
     */
    public String getMemberTypeTargetDefault() {
    	return "DATA";
    }

    /**
     * A fixed property name, "VIEW", with no dependence on instance state.
     */
    public String getViewPropertyName() {
        return "VIEW";
    }

}
