/*
 * Builds the plugin section of the UI from plugin.xml files under the web application's plugins
 * folder, and decides which plugin beans are licensed. Each plugin id found is checked by
 * isProductLicensedForPluginId, which runs determineLicensedPlugins to fill two static lists
 * shared by every instance and thread. The license check needs a current ServiceContext with a
 * user.
 */
package com.ralnoro.ci.services.common.plugins;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.services.user.UserContextInterface;

import flex.messaging.FlexContext;

import java.io.File;
import java.io.FilenameFilter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CIPluginService {
	private static final Logger log = Logger.getLogger(CIPluginService.class);
	/**
	 * One permit, so only one thread at a time runs the license determination; the synchronized
	 * blocks guard the list itself.
	 */
	private static final Semaphore pluginControl = new Semaphore(1); 
	/**
	 * Grows in step with LicensedPlugins: each licensed plugin adds its information here and
	 * itself there.
	 */
	private static List<PluginInformationVO> LicensedPlugInInformation = new ArrayList<PluginInformationVO>();
	private static List<CIPlugin>LicensedPlugins = new ArrayList<CIPlugin>();
	
	/**
	 * Returns the contributions from all plugins to be used in building the core UI
	 * @return
	 */
	public String getPluginXML(){
		this.log.setLevel(Level.DEBUG);
		
		StringBuffer result = new StringBuffer();
		
		// The wrapper element is always emitted, so with no licensed contributions the result is
		// an empty plugins element.
		result.append("<plugins>");
		
		try {
			String path = FlexContext.getHttpRequest().getSession().getServletContext()
				    .getRealPath("/plugins");
			
			File pluginsDir = new File(path);
			File[] pluginDirs = pluginsDir.listFiles(
					new FilenameFilter() { 
					         public boolean accept(File dir, String filename)
					              { return dir.isDirectory(); }
					} );
			
			// Loop through the plugins directory looking for plugin.xml XMLs that contain
			// one or more contribution elements
			for(int i=0;i<pluginDirs.length;i++) {
				File pluginXML = new File(pluginDirs[i].getAbsolutePath() + File.separator + "plugin.xml");
				if(pluginXML.exists()) {
					
					DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
					// Do not resolve external entities or DTDs
					docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
					Document doc = docBuilder.parse (pluginXML);
					// Only the first plugin element is serialized below, while contributions are
					// counted across the whole document.
					Element plugin = (Element) doc.getElementsByTagName("plugin").item(0);
					NodeList contributions = doc.getElementsByTagName("contribution");
					
					DOMSource domSource = new DOMSource(plugin);
			        StringWriter writer = new StringWriter();
			        StreamResult ss = new StreamResult(writer);
			        TransformerFactory tf = TransformerFactory.newInstance();
			        Transformer transformer = tf.newTransformer();
			        transformer.transform(domSource, ss);
					
			        String pluginId = plugin.getAttribute("id");
					
					log.debug("Processing plug-in: " + pluginId);
					
					// A plugin contributes only when its id matches some licensed plugin's
					// information id and the file holds at least one contribution element.
					if (isProductLicensedForPluginId(pluginId)) {
					
						if(contributions!=null && contributions.getLength()>0) {
							log.debug("Plug-in " + pluginId + " is licensed - contributing");
							String contributionXML = writer.toString();
							result.append(contributionXML);
						}
					}
					else {
						log.debug("Plug-in " + pluginId + " is NOT licensed - NOT contributing");
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure, such as a parse error, ends the scan at that folder; text already
			// appended stays and the closing tag is still added.
			e.printStackTrace();
		}
		
		result.append("</plugins>");
		
		return result.toString();
	}

	/**
	 * Hands out the shared static list itself, after making sure the license check has run.
	 */
	public static List<CIPlugin> getLicensedPlugins(){
		determineLicensedPlugins();
		return LicensedPlugins;
	}

	/*
	 * Checks if the product is licensed for the given plug-in id.
	 * 
	 * @param pluginId The specified plug-in.
	 * 
	 * @return A Boolean value that indicates whether the product is licensed for the specified plugin id.
	 */
	private static Boolean isProductLicensedForPluginId(String pluginId){
		Boolean licensed = false;
		
		// A null id is never licensed and skips the license determination.
		if (pluginId != null ) {
			
			determineLicensedPlugins();
			
			for (PluginInformationVO pluginInfo : LicensedPlugInInformation ) {
				if (pluginId.equals(pluginInfo.id) ) {
					licensed = true;
					break;
				}
			}
		}
		
		return licensed;
	}
	
	/**
	 * Determines which licensed plugins are available.
	 */
	private static void determineLicensedPlugins() {
		// The permit is returned in finally on every path, including the early returns below.
		pluginControl.acquireUninterruptibly();
		try {
		//	Only needs to be run once
			synchronized (LicensedPlugins) {
				// Only a non-empty list counts as done; when no plugin qualified, each later call
				// repeats the whole check.
				if(!LicensedPlugins.isEmpty()){
					return;
				}
			}
			
			ConfigurationService cs = new ConfigurationService();
			ServiceContext ctxt = ServiceContext.get();
			if( null == ctxt) {
				log.warn("No ServiceContext - not processing licenses.");
				return;
			}
			UserContextInterface user = ctxt.getUserContext();
			if( null == user) {
				log.warn("No UserContext - not processing licenses.");
				return;
			}
	
	        List<CIPlugin> plugins = ContextHolder.getBeansForInterface(CIPlugin.class);
			synchronized(LicensedPlugins){
		        for (CIPlugin plugin: plugins) {
		        	PluginInformationVO pluginInfo = null;
		        	try{
		        		// A plugin whose getProductInformation throws is skipped; one returning
		        		// null or no product numbers is never licensed.
		        		pluginInfo = plugin.getProductInformation();
		        	} catch(Exception e){
		        		log.debug("Plug in is NOT present");
		        		continue;
		        	}
		        	
					// For productNums [A, B] with type all, both licensed gives licenseCount 2,
					// equal to the size, so the plugin is added after the loop; if A fails, the
					// loop breaks at 0. With type any, the first licensed number adds it and
					// breaks. Any other type never adds it.
					if( null != pluginInfo && null != pluginInfo.productNums && pluginInfo.productNums.size() > 0 ) {
						int licenseCount = 0;
						for (String prodNum : pluginInfo.productNums) {
							boolean licensed = cs.checkProductLicense(user, prodNum);
							if(licensed){ 						
								if(!PluginConstants.PRODNUM_ANY.equals(pluginInfo.licenseCheckType)){
									licenseCount++;
								} else{
									LicensedPlugInInformation.add(pluginInfo);
			        				LicensedPlugins.add(plugin);
			        				log.debug("Plug in " + plugin.getName() + " is licensed for product num " + prodNum);
			        				break;
								}
							} else if(PluginConstants.PRODNUM_ALL.equals(pluginInfo.licenseCheckType)){
								log.debug("Plug in " + plugin.getName() + " is NOT licensed for product num " + prodNum);
								break;
							}
						}
						if(PluginConstants.PRODNUM_ALL.equals(pluginInfo.licenseCheckType) && licenseCount == pluginInfo.productNums.size()){
		        				LicensedPlugInInformation.add(pluginInfo);
		        				LicensedPlugins.add(plugin);
		        				log.debug("Plug in " + plugin.getName() + " is licensed");
						}
	        				
	        		}
		        }
			}
		}
		catch (Exception e) {
			// Errors are logged, not thrown, so callers see whatever the lists held before the
			// failure.
			log.error("Error checking licenses (some functionality including Business Context tabs may be missing):",e);
		}
		finally{
			pluginControl.release();
		}
	}
}
