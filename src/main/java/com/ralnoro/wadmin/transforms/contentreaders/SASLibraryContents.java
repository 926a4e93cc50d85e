/*
 * Acts as a workspace transform whose name, description, category, icon and tooltip come from a
 * resource bundle, and which builds the XML for a transformation step. The constructor reads the
 * bundle strings once into fields, and the getters return them. getXML assembles the step from a
 * prototype with one input and one output association, a classifier map, and a Class property. The
 * classifier map's source and target tables are each produced by getIOTableXML, which lists a
 * fixed set of columns through getColumnXML. The other plugin callbacks either do nothing or
 * return fixed values, and executeUtility has an empty body.
 */
package com.ralnoro.wadmin.transforms.contentreaders;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.visuals.util.XMLCommandEvent;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformLimitTypeInterface;
import com.ralnoro.wadmin.plugins.TransformViewInterface;
import com.ralnoro.wadmin.visuals.AbstractTransform;
import com.ralnoro.workspace.TransformUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsColumnMetadataUtil;
import com.ralnoro.workspace.WsViewFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

/**
 * <h2>SASLibraryContents.java</h2>
 * SASLibraryContents is a utility which describes the contents of a SASLibrary object.  
 * The utility reads from dictionary.tables and
 * returns the information about all the tables in the library, with localized column descriptions.  
 *
 */
public class SASLibraryContents extends AbstractTransform implements ClassifierMapUtilityInterface,
		TransformLimitTypeInterface,
                TransformViewInterface{ 

	/**
	 * The bundle is static and shared by every instance. Most keys are built from m_class, but the
	 * column descriptions and the source and work table names use the literal prefix
	 * SASLibraryContents.
	 */
	private static WAdminResource bundle = new WAdminResource(SASLibraryContents.class);
	protected ImageIcon m_icon;
	protected String m_tooltip;
	protected String m_description;
	protected String m_name;
	protected String m_category;
	protected String m_class;
	protected String m_stepView;

 	public SASLibraryContents() {
		// m_class is the text after the last dot of the runtime class name. For
		// com.ralnoro.wadmin.transforms.contentreaders.SASLibraryContents that is
		// SASLibraryContents, so the name key becomes SASLibraryContents.Name.txt. If the name has
		// no dot, lastIndexOf returns -1, the substring starts at 0, and the whole name is kept.
		String className = this.getClass().getName();
		m_class = className.substring(className.lastIndexOf(".") + 1);
		m_name = bundle.getString(m_class + ".Name.txt");
       		m_description = bundle.getString(m_class + ".Description.txt");
		m_category = bundle.getString(m_class + ".Category.txt");
       		// The icon key ends in .LoadData.image rather than the .txt suffix used by the text
       		// keys.
       		m_icon = bundle.getImageIcon(m_class + ".LoadData.image");
		m_tooltip = bundle.getString(m_class + ".ToolTip.txt");
        	// Uses the fully qualified class name, not m_class. displayProperties later hands it
        	// to WsViewFactory to build the property view.
        	m_stepView = className + "TransformationStepView";
	}

	/**
	 * Writes an element named by tableType with Name, SASTableName and MemberType attributes, then
	 * a Columns block. Every call writes the same column list in the same order, whatever table it
	 * describes.
	 */
	private String getIOTableXML(String tableType, String tableName, String SAStableName, String memType){
	
		StringBuffer sb =new StringBuffer();
		sb.append("<");
		sb.append(tableType);
		sb.append(" Name=\"").append(tableName).append("\" SASTableName=\"").append(SAStableName).append("\" MemberType=\"").append(memType).append("\" >");
		sb.append("<Columns>");
		// Each row gives the column name, its length and its type. Character columns take their
		// type from getDataCharacterType and numeric columns from getDataNumericType.
		sb.append(getColumnXML("libname",	8, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("memname",	32, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("memtype",	8, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("dbms_memtype",	32, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("memlabel",	256, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("typemem",	8, WsColumnMetadataUtil.getDataCharacterType()));
		// crdate and modate pass a DATETIME. format and informat, so they use the five-argument
		// overload. Most other columns use the three-argument form.
		sb.append(getColumnXML("crdate",		8, WsColumnMetadataUtil.getDataNumericType(), "DATETIME.","DATETIME."));
		sb.append(getColumnXML("modate",		8, WsColumnMetadataUtil.getDataNumericType(), "DATETIME.","DATETIME."));
		sb.append(getColumnXML("nobs",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("obslen",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("nvar",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("protect",		3, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("compress",	8, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("encrypt",	8, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("npage",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("filesize",	8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("pcompress",	8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("reuse",		3, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("bufsize",	8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("delobs",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("nlobs",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("maxvar",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("maxlabel",	8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("maxgen",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("gen",		8, WsColumnMetadataUtil.getDataNumericType()));
		sb.append(getColumnXML("attr",		3, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("indxtype",	9, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("datarep",	32, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("sortname",	8, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("sorttype",	4, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("sortchar",	8, WsColumnMetadataUtil.getDataCharacterType()));
		// reqvector is a character column of length 24, and it also passes the same string as both
		// format and informat.
		sb.append(getColumnXML("reqvector",	24, WsColumnMetadataUtil.getDataCharacterType(), "$HEX48.","$HEX48."));
		sb.append(getColumnXML("datarepname", 170, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("encoding",	256,WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("audit",		3, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("audit_before", 3, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("audit_admin",  3, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("audit_error",  3, WsColumnMetadataUtil.getDataCharacterType()));
		sb.append(getColumnXML("audit_data",   3, WsColumnMetadataUtil.getDataCharacterType()));

		sb.append("</Columns>");
		sb.append("</").append(tableType).append(">");
		return sb.toString();
	}

	/**
	 * Passes empty strings, so SASFormat and SASInformat are still written, but as empty
	 * attributes.
	 */
	private String getColumnXML(String columnName, int columnLength,String columnType) {
		return getColumnXML(columnName,columnLength,columnType,"","");
	}

	/**
	 * The column name is written three times (Name, ColumnName, SASColumnName) and the length
	 * twice. For nobs the description key is SASLibraryContents.Column.nobs.desc.txt.
	 */
	private String getColumnXML(String columnName, int columnLength,String columnType,String format,String informat) {
		StringBuffer sb =new StringBuffer();
		sb.append("<Column Name=\"").append(columnName).append("\"")
			.append(" Desc=\"").append(bundle.getString("SASLibraryContents.Column." + columnName + ".desc.txt")).append("\"")
			.append(" ColumnName=\"").append(columnName).append("\"")
			.append(" SASColumnName=\"").append(columnName).append("\"")
			.append(" ColumnLength=\"").append(Integer.toString(columnLength)).append("\"")
			.append(" SASColumnLength=\"").append(Integer.toString(columnLength)).append("\"")
			.append(" SASColumnType=\"").append(columnType).append("\"")
			.append(" SASFormat=\"").append(format).append("\"")
			.append(" SASInformat=\"").append(informat).append("\"")
			.append(" />");
		return sb.toString();
	}


	@Override
	public String getXML() {
		// The step name comes from the bundle, and the transform role is always the literal
		// Contents, matching the classifier map below.
		StringBuffer sb =new StringBuffer();
		sb.append("<TransformationStep Name=\"").append(bundle.getString(m_class + ".TransformationStepName.txt"))
			.append("\" TransformRole=\"").append("Contents").append("\">");
		// Copy to Template Beg
		sb.append("<UsingPrototype>");
		// The prototype holds exactly two association properties, one for input and one for
		// output, each with Minimum and Maximum set to 1.
		sb.append("<Prototype Name=\"PFDTEMPLATE\" >");
		sb.append("<PrototypeProperties>");
		// The input association names SASLibrary as its association.
		sb.append("<AssociationProperty Name=\"")
			.append(bundle.getString(m_class + ".InputTemplateName.txt")).append("\"")
			.append(" MetadataType=\"INPUT\"")
			.append(" Desc=\"").append(bundle.getString(m_class + ".InputTemplateDesc.txt")).append("\"")
			.append(" AssociationName=\"").append("SASLibrary").append("\"")
			.append(" Maximum=\"1\"")
			.append(" Minimum=\"1\"")
			.append(" IsVisible=\"1\"")
			.append("/>");
		// The output association names ALL as its association instead of a specific type.
		sb.append("<AssociationProperty Name=\"")
			.append(bundle.getString(m_class + ".OutputTemplateName.txt")).append("\"")
			.append(" MetadataType=\"OUTPUT\"")
			.append(" Desc=\"").append(bundle.getString(m_class + ".OutputTemplateDesc.txt")).append("\"")
			.append(" AssociationName=\"").append("ALL").append("\"")
			.append(" Maximum=\"1\"")
			.append(" Minimum=\"1\"")
			.append(" IsVisible=\"1\"")
			.append("/>");
		sb.append("</PrototypeProperties>");
		sb.append("</Prototype>");
		sb.append("</UsingPrototype>");
		// Copy to Template End
		// ClassifierMap's Beg
		sb.append("<Transformations>");
		// The classifier map takes its name from the m_name field loaded in the constructor and is
		// marked active with IsActive 1.
		sb.append("<ClassifierMap Name=\"").append(m_name).append("\"")
			.append(" TransformRole=\"").append("Contents").append("\"")
			.append(" IsActive=\"1\">");

		sb.append("<ClassifierSources>");
		// The source work table points at dictionary.tables with member type VIEW.
		sb.append(getIOTableXML("WorkTable", bundle.getString("SASLibraryContents.SourceTableName.txt"), "dictionary.tables", "VIEW" ));
		sb.append("</ClassifierSources>");

		sb.append("<ClassifierTargets>");
		// The target work table takes its SAS name from TransformUtil.createWorkTableName and its
		// member type from getMemberTypeTargetDefault, which returns VIEW.
		sb.append( getIOTableXML("WorkTable",
					 bundle.getString("SASLibraryContents.WorkTableName.txt"),
					 TransformUtil.createWorkTableName(),
					 getMemberTypeTargetDefault()));
		sb.append("</ClassifierTargets>");

		sb.append("</ClassifierMap>");
		// ClassifierMap's End
		sb.append("</Transformations>");
		sb.append("<Properties>");
		sb.append("<Property Name=\"Class\" PropertyName=\"Class\" ");
		// DefaultValue is the fully qualified runtime class name returned by getTransformClass.
		sb.append("DefaultValue=\"").append( getTransformClass() ).append("\">");
		sb.append("<OwningType>");
		// Writes the integer value of java.sql.Types.VARCHAR, which is 12, as the SQLType
		// attribute.
		sb.append("<PropertyType Name=\"String\" SQLType=\"").append(java.sql.Types.VARCHAR).append("\" />");
		sb.append("</OwningType>");
		sb.append("</Property>");
		sb.append("</Properties>");
		sb.append("</TransformationStep>");
		return sb.toString();
	}

	@Override
	public String getRemoveXML(){
		// Returns a constant element skeleton that covers the prototype, dependencies, notes,
		// documents, property groups and sets, source code, and the classifier map with its column
		// feature maps.
		return "<TransformationStep><UsingPrototype><Prototype><PrototypeProperties><AssociationProperty/></PrototypeProperties></Prototype></UsingPrototype><SuccessorDependencies/><PredecessorDependencies/><Notes/><Documents/><PrimaryPropertyGroup><PropertyGroup><Properties><Property/></Properties></PropertyGroup></PrimaryPropertyGroup><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet></PropertySets><Properties/><SourceCode><TextStore/></SourceCode><Transformations><ClassifierMap><FeatureMaps/><ClassifierTargets><WorkTable><Columns><Column><SourceFeatureMaps/></Column></Columns></WorkTable></ClassifierTargets><ClassifierSources><WorkTable><Columns><Column><SourceFeatureMaps/></Column></Columns></WorkTable></ClassifierSources><TransformationSources><TextStore/></TransformationSources></ClassifierMap></Transformations></TransformationStep>";
	}
	
	@Override
	public String getCopyXML(){
		// Returns a constant, smaller skeleton made of the prototype, dependencies, properties,
		// property sets and the target work table.
		return "<TransformationStep><UsingPrototype><Prototype><PrototypeProperties/></Prototype></UsingPrototype><SourceCode/><SuccessorDependencies/><PredecessorDependencies/><Properties/><PropertySets><PropertySet><Properties/><SetProperties/></PropertySet></PropertySets><Transformations><ClassifierMap><ClassifierTargets><WorkTable/></ClassifierTargets></ClassifierMap></Transformations><PropertySets/></TransformationStep>";
	}

	/**
	 * Executes the utility. This transform does nothing here.
	 * @param cgReq
	 * @param classifierMap
	 * @throws MdException
	 * @throws RemoteException
	 */
	@Override
	public void executeUtility(CodegenRequest cgReq, ClassifierMap classifierMap)
		throws MdException, RemoteException{}

	/**
	 * Builds a new list on each call. It holds two entries, CANVAS and TEMPLATE_INPUT_ONLY, and
	 * the list grows past its initial capacity of 1 to fit the second.
	 */
	@Override
	public ArrayList getValidDropTargets(){
		ArrayList validTargets = new ArrayList(1);
		validTargets.add(TransformInterface.CANVAS);
		validTargets.add(TransformInterface.TEMPLATE_INPUT_ONLY);
		return validTargets;
	}
    
    //////////////////////////////////////////////////////////////////
    // Interface methods
    
     @Override
    public void initPlugin(){
     }

    /**
     * Both initPlugin and dispose have empty bodies, so the transform holds no resources beyond
     * the fields set in the constructor.
     */
    @Override
    public void dispose(){
     }

	/**
	 * A unique name for this transform.
	 */
	@Override
	public String getName(){
		return m_name;
	}    

	/**
	 * A short description of what the transform does.
	 */
    	@Override
    public String getDescription(){
	    return m_description;
    }

	/**
	 * The icon of this transform.
	 * @return Icon
	 */
    	@Override
    public javax.swing.Icon getIcon(){
	    return m_icon;
    }

    	@Override
    public String getToolTip(){
	    return m_tooltip;
    }

    	@Override
    public String getCategory(){
	    return m_category;
    }

    	@Override
    public String getTransformClass(){
	    // Uses getClass at runtime, so a subclass reports its own name both here and in the Class
	    // property written by getXML.
	    return this.getClass().getName();
    }


    	@Override
    public  JInternalFrame displayProperties( CMetadata metadataObject ){
	    // Looks up the view by m_stepView through this class's class loader and returns the frame
	    // of the view it builds.
	    return( WsViewFactory.showPropertyView( metadataObject, m_stepView, this.getClass().getClassLoader() ).getFrame() );
    } 

    	/**
    	 * Returns null in place of popup menu XML, and processCommand below does nothing with any
    	 * event.
    	 */
    	@Override
    public String getXMLPopupMenu(){return null;};

    	@Override
    public void processCommand(XMLCommandEvent evt){};

    	/**
    	 * onBeforeDrop, onAfterDrop and isRunnable all return true without looking at their
    	 * arguments.
    	 */
    	@Override
    public boolean onBeforeDrop(MdObjectStore store){
        return true;
    }

    	@Override
    public boolean onAfterDrop(MdObjectStore store){
        return true;
    }

    	@Override
    public boolean isRunnable(CMetadata step){
        return true;
    }
    ////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////
    // Template Methods
    	@Override
    public String getMemberTypeTargetDefault(){
        // getXML uses this value as the member type of the target work table.
        return "VIEW";
    }

    	@Override
    public int getNumberOfTargetViewsSupported(){
		// Reports support for one target view, the same count as the single output association in
		// getXML.
		return 1;
    }
    

    	@Override
    public String getViewPropertyName(){
        return "VIEW";
    }

}
