/*
 * Supplies a transform plugin for a job step: its name, icon, tooltip and description come from
 * the class resource bundle, and the rest is fixed XML and fixed answers. getXML gives the
 * template for a new step, getRemoveXML and getCopyXML give constant element skeletons,
 * getValidDropTargets lists where the step may be dropped, and displayProperties opens a property
 * view by class name. The drop callbacks always return true, and executeUtility, the change
 * listeners, hideTransform and processCommand (which only logs) do nothing. Instances hold no
 * state beyond the four fields set when each instance is created.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.codegen.ClassifierMapUtilityInterface;
import com.ralnoro.codegen.CodegenRequest;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.visuals.util.XMLCommandEvent;
import com.ralnoro.wadmin.plugins.TransformHiddenInterface;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformLimitTypeInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsViewFactory;

import java.io.File;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.event.ChangeEvent;

/**
 * <p>Description: Transform plugin for a SAS job </p>
 *
 */

public class SASJob implements
   TransformHiddenInterface, ClassifierMapUtilityInterface, 
   TransformLimitTypeInterface
{
        /**
         * Loaded once per class. Static initialization runs before any instance field initializer,
         * so the icon, tooltip and name fields below can read from it.
         */
        private static WAdminResource bundle = WAdminResource.getBundle(SASJob.class);


        ImageIcon m_icon = bundle.getImageIcon("SASJob.Insert.image");
  
        String m_tooltip = bundle.getString("SASJob.ToolTip.txt");
        /**
         * Never changed after this, so getCategory always returns the empty string.
         */
        String m_category = "";
        String m_name = bundle.getString("SASJob.Name.txt");

        public  SASJob() {
        }

        public void initPlugin() {
        }

        public void dispose() {
        }

        @Override
        public String getName() {
          return m_name;
        }
   /**
    * Builds a new one-element list on each call, so a caller may change it without touching
    * m_name.
    */
   public ArrayList getNames() {
     ArrayList names = new ArrayList();
     names.add(m_name);
     return names;
   }

        @Override
        public Icon getIcon() {
                return m_icon;
        }

        @Override
        public String getToolTip() {
                return m_tooltip;
        }
        @Override
        public String getCategory()
        {
                return m_category;
        }

         @Override
         public String getXML(){
          // Declares one input and one output association, each with Minimum and Maximum of 1 and
          // visible. Their labels come from the bundle, and Desc lists the object kinds each may
          // link to. The Class property defaults to this class's full name, matching
          // TransformRole. Only the two bundle labels vary, so the text is the same on every call
          // for a given bundle.
          String propXMLTemplate =
            "<TransformationStep" +
            " Name=\"Job\""+
            " TransformRole=\"com.ralnoro.wadmin.visuals.SASJob\">"+
            "<UsingPrototype><Prototype Name=\"PFDTEMPLATE\" >"+
            "<PrototypeProperties>" +
            "<AssociationProperty Name=\""+bundle.getString("SASJobInput.TemplateName.txt")+"\" MetadataType=\"INPUT" +
            "\" Desc=\"PhysicalTable,ExternalTable,Cube,Report,Transformation" +
            "\" AssociationName=\"ClassifierSources" + "\" Maximum=\"1" +
            "\" Minimum=\"1" + "\" IsVisible=\"1" +
            "\"/>"+
            "<AssociationProperty Name=\""+bundle.getString("SASJobOutput.TemplateName.txt")+"\" MetadataType=\"OUTPUT" +
            "\" Desc=\"PhysicalTable,ExternalTable,Cube,Report,Transformation" +
            "\" AssociationName=\"ClassifierTargets" + "\" Maximum=\"1" +
            "\" Minimum=\"1" + "\" IsVisible=\"1" +
            "\"/>"+
              "</PrototypeProperties>"+
            "</Prototype>"+
            "</UsingPrototype>"+
            "<Properties>"+
                  "<Property Name=\"Class\" PropertyName=\"Class\" "+
                  "DefaultValue=\"com.ralnoro.wadmin.visuals.SASJob\">"+
                  "<OwningType>"+
                  "<PropertyType Name=\"String\" SQLType=\"" + 12 + "\" />"+
                  "</OwningType>"+
                  "</Property>" +
            "</Properties>"+
            "</TransformationStep>";

          return(propXMLTemplate);
         }
         
           @Override
           public ArrayList getValidDropTargets() {
               // A new list on each call, holding canvas, template and link in that order; it
               // grows past the initial capacity of 1 as needed.
               ArrayList al = new ArrayList(1);
               al.add(TransformInterface.CANVAS);
               al.add(TransformInterface.TEMPLATE);
               al.add(TransformInterface.LINK);
             return al;
           }

   @Override
   public JInternalFrame displayProperties(CMetadata metadataObject) {

     // The view class is named by string and resolved with this plugin's class loader; only the
     // frame of the returned view is handed back.
     return WsViewFactory.showPropertyView(metadataObject,"com.ralnoro.wadmin.visuals.JobView",this.getClass().getClassLoader()).getFrame();
   }

   /**
    * A new list on each call with the one name SomeAttr, the same suffix that getAttrSomeAttr
    * below carries.
    */
   public ArrayList getAttributeNameList() {
     ArrayList list = new ArrayList();
     list.add("SomeAttr");
     return list;

   }

   @Override
   public String getTransformClass() {
     // Uses the runtime class's package, so a subclass in another package yields that package plus
     // ".SASJob"; here it gives com.ralnoro.wadmin.visuals.SASJob.
     String packagename=this.getClass().getPackage().getName();
     return (packagename+".SASJob");
   }

   public String getAttrSomeAttr() {
     return "this is a some data";

   }
        @Override
        public String getXMLPopupMenu()
        {
           // Returns a file path, a URL string, or null when the menu resource cannot be found.
           return (resourcePath("res/LoaderMenu.xml"));
        }

        private String resourcePath(String name)
        {
           // With no leading slash, Class.getResource resolves the name against this class's
           // package, e.g. res/LoaderMenu.xml under com/ralnoro/wadmin/visuals.
           URL url = SASJob.class.getResource(name);
           if (url == null) {
             return null;
           }
           try {
             // Works for file: URLs. A resource inside a jar gives an opaque URI, which makes the
             // File constructor throw, so the catch falls back to the URL text.
             return new File(url.toURI()).getPath();
           } catch (Exception ex) {
             return url.toString();
           }
        }

        @Override
        public void processCommand(XMLCommandEvent e)
        {
          // Commands are only logged at debug level; no action follows.
          String command = e.getCommand();
          Workspace.getDefaultLogger().debug("Command is "+ command);
        }
        @Override
        public String getDescription() {
          return bundle.getString("SASJob.description.txt");
        }

        /**
         * executeUtility - does nothing
     *
         * @param cgReq CodegenRequest
         * @param iMeta ClassifierMap
     * @exception MdException
     * @exception RemoteException
         */
        @Override
        public void executeUtility(CodegenRequest cgReq, ClassifierMap iMeta) throws MdException, RemoteException {
        }

  /**
   * onBeforeDrop
   *
   * @param obj MdObjectStore
   * @return boolean
   */
  @Override
  public boolean onBeforeDrop(MdObjectStore obj) {
    // Every drop is accepted, and onAfterDrop below does the same.
    return true;
  }
  
    /**
   * onAfterDrop
   *
   * @param obj MdObjectStore
   * @return boolean
   */
  @Override
  public boolean onAfterDrop(MdObjectStore obj) {
    return true;
  }

  public void onDelete(ChangeEvent e, CMetadata object) {
  }

  public void onTemplateEvent(ChangeEvent e, CMetadata object) {
  }

  @Override
  public void hideTransform() {

    //This is where the transformation class can implement code to hide
    //specific transforms

  }
  public void stateChanged(ChangeEvent e) {
  }

        @Override
        public String getRemoveXML() {
          // Each call builds the same string: an empty element for each part of a step, nested
          // through Prototype and PropertySet. No instance state goes into it.
          StringBuffer xml = new StringBuffer();
          xml.append("<TransformationStep>");   //NON-NLS-1$
          xml.append("<Extensions/>");
          xml.append("<UsingPrototype>");
          xml.append("<Prototype>");
          xml.append("<PrototypeProperties/>");
          xml.append("</Prototype>");
          xml.append("</UsingPrototype>");
          xml.append("<SuccessorDependencies/>");
          xml.append("<PredecessorDependencies/>");
          xml.append("<Notes/>");
          xml.append("<Documents/>");
          xml.append("<PropertySets>");
          xml.append("<PropertySet>");
          xml.append("<Properties/>");
          xml.append("<SetProperties/>");
          xml.append("</PropertySet>");
          xml.append("</PropertySets>");
          xml.append("<Properties/>");
          xml.append("<SourceCode>");
          xml.append("<TextStore/>");
          xml.append("</SourceCode>");
          xml.append("</TransformationStep>");
          return xml.toString();
 }

 @Override
 public boolean isRunnable(CMetadata step) {
    // Every step counts as runnable, whatever is passed.
    return true;
 }

  @Override
  public String getCopyXML() {
    // A constant skeleton of nested element paths, down to ClassifierMap/ClassifierTargets, with
    // no attribute values.
    String propXMLTemplate =
       "<TransformationStep>"+
       "<UsingPrototype>"+
       "<Prototype>"+
       "<PrototypeProperties>"+
       "<AssociationProperty/>"+
       "</PrototypeProperties>"+
       "</Prototype>"+
       "</UsingPrototype>"+
       "<Extensions>"+
       "<Extension/>"+
       "</Extensions>"+
       "<Notes/>"+
       "<Documents/>"+
       "<ComputeLocations/>"+
       "<PrimaryPropertyGroup>"+
       "<PropertyGroup>"+
       "<Properties>"+
       "<Property/>"+
       "</Properties>"+
       "</PropertyGroup>"+
       "</PrimaryPropertyGroup>"+
       "<SourceCode>"+
       "<TextStore/>"+
       "</SourceCode>"+
       "<Properties>"+
       "<Property>"+
       "<OwningType>"+
       "<PropertyType/>"+
       "</OwningType>"+
       "</Property>"+
       "</Properties>"+
       "<Transformations>"+
       "<ClassifierMap>"+
       "<ClassifierTargets/>"+
       "</ClassifierMap>"+
       "</Transformations>"+
       "</TransformationStep>";
    return propXMLTemplate;

  }

}
