package com.ralnoro.ci.services.common.plugins;

import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.services.user.UserContextInterface;

import java.util.List;
import java.util.Map;

/**
 * Implemented by all CI extension point implementers.
 * Each plugin extension has one implementation,
 * and passes a {@link Command} object to each plugin registered to handle it.
 * The plugin handles the command,
 * calling the extension's specific methods on any component it is responsible for.
 */
public interface CIPlugin {

   /**
    * Plugins process Command objects, calling the appropriate method on
    * any and/or all Components the plugin is responsible for.
    * 
    * @param cmd a command to process.
    */
   Command processCommand(Command cmd);

   /**
    * @return the name of this plugin.
    */
   String getName();

   /**
    * Allows plugin to tell Workspace the capabilities it supports.
    * Plugins are free to return an empty list if necessary.
    * 
    * @return a human readable name of the capabilities supported by the plugin
    */
   public List<String> getCapabilities();
   
   
   /**
    * Allows plugin to tell Workspace the capabilities it supports.
    * Plugins are free to return an empty list if necessary.
    * 
    * @return a human readable name of the capabilities supported by the plugin
    * @deprecated Use one of the version without parameters instead.
    */
   @Deprecated
   public List<String> getCapabilities(UserContextInterface uc);

   /**
    * Return some info about the service this plugin provides including
    * UI HTML.
    */
   String getAboutInfo();
   
   /**
    * Allow Plugins to perform initialization or disable themselves
    * when a new context is selected by the user.
    * Throw a runtime exception to notify Business Context Service 
    * that a problem occurred.  BC will display message to the user.
    * 
    * @param sessionId the user's current session Id
    * @param ctx the full business context object
    * @param ctxVo the visual business context data
    */
   void businessContextSelected(String sessionId, BusinessContextRecord ctx, BusinessContextVO ctxVo);

   /**
    * Called when the user logs in.
    */
   void sessionCreated();

   /**
    * Called when the user logs out.
    */
   void sessionDestroyed();

   /**
    * Called when session was removed by admin.
    */
   void sessionRemovedByAdmin(String adminUserDesc);

   /**
    * Plugin should return objects or files locked by the user in this session. 
    * 
    * @return a list of locked objects/files
    */
   List<LockedObjectVO> getLockedObjects()
      throws CIException;

   /**
    * Plugin should release objects in the provided list from locks held by
    * the user in this session.   
    * 
    * @param releaseList a list of locked objects to be released
    */
   void releaseLockedObjects(List<LockedObjectVO> releaseList)
      throws CIException;

   /**
    * Plugin should return warnings if any of these actions
    * stand to release a lock.
    * 
    *  @param releaseList a list of locked objects to be checked for release
    */
   List<String> getReleaseWarnings(List<LockedObjectVO> releaseList)
      throws CIException;

   /**
    * Returns UserSession objects for the users sessions specified by sasUserNames.
    * 
    * @param sasUserNames is null or empty or contains 0...n user ids.
    * If null or empty, all users returned, otherwise only the users specified in the list are returned)
    * @return a Map<String, UserSessionVO> where the key is the sasUserName
    */
   Map<String, UserSessionVO> getAllUserSessions(List<String> sasUserNames)
      throws CIException;

   /**
    * Used to check if product is licensed.
    */
   PluginInformationVO getProductInformation();
}
