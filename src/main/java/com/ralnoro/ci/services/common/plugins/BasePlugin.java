package com.ralnoro.ci.services.common.plugins;

import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.services.user.UserContextInterface;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class provides some basic implementations of plugin methods, so that
 * plugin developers need not deal with methods they don't care about.
 */
public abstract class BasePlugin
   extends CommandProcessorImpl
   implements CIPlugin {
   /**
    * Passing null makes CommandProcessorImpl fall back to the simple class name as the plugin
    * name.
    */
   public BasePlugin() {
      super((String)null);
   }

   public BasePlugin(String pluginName) {
      // The null array reaches CommandProcessorImpl, which skips registration when components is
      // null or empty.
      this(pluginName, (Component[])null);
   }

   public BasePlugin(String pluginName, Component... components) {
      super(pluginName, components);
   }

   /**
    * Default: the plugin advertises no capabilities, so callers get an empty, unmodifiable list.
    */
   @Override
   public List<String> getCapabilities() {
      return Collections.emptyList();
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.CIPlugin#getCapabilities(com.ralnoro.services.user.UserContextInterface)
    */
   @Override
   public List<String> getCapabilities(UserContextInterface userContext) {
      // default to empty list
      return Collections.emptyList();
   }

   /**
    * Returns an empty string
    *
    * @see com.ralnoro.ci.services.common.plugins.CIPlugin#getAboutInfo()
    */
   @Override
   public String getAboutInfo() {
      // An empty string rather than null, so callers can concatenate or display it without a null
      // check.
      return "";
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.CIPlugin#businessContextSelected(java.lang.String, com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord, com.ralnoro.ci.services.common.bctx.BusinessContextVO)
    */
   @Override
   public void businessContextSelected(String sessionId, BusinessContextRecord ctx, BusinessContextVO ctxVo) {
      // default implementation is no-op
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.CIPlugin#sessionCreated()
    */
   @Override
   public void sessionCreated() {
      // default implementation is no-op
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ci.services.common.plugins.CIPlugin#sessionDestroyed()
    */
   @Override
   public void sessionDestroyed() {
      // default implementation is no-op
   }

   /**
    * Admin removal is treated like a normal logout by default; the reason is dropped.
    */
   @Override
   public void sessionRemovedByAdmin(String reason) {
      this.sessionDestroyed();
   }

   /**
    * Plugin should override if they support object locking.
    */
   @Override
   public List<LockedObjectVO> getLockedObjects()
      throws CIException {
      // The shared immutable empty list is returned; callers must not add to it.
      return Collections.emptyList();
   }

   /**
    * Plugin should override if they have objects that implement locking through getLockedObjects().
    */
   @Override
   public void releaseLockedObjects(List<LockedObjectVO> lockedObjects)
      throws CIException {
      // default is no-op
   }

   /**
    * Plugin should override if they want to return warnings if any of these actions
    * stand to release a lock.
    */
   @Override
   public List<String> getReleaseWarnings(List<LockedObjectVO> releaseList)
      throws CIException {
      // by default there are no warnings
      return Collections.emptyList();
   }

   /**
    * Returns an empty, unmodifiable map regardless of the requested user names, including null.
    */
   @Override
   public Map<String, UserSessionVO> getAllUserSessions(List<String> sasUserNames)
      throws CIException {
      return Collections.emptyMap();
   }

   /**
    * Plugin vendor should override this to ensure their plugin is licensed correctly. 
    */
   @Override
   public PluginInformationVO getProductInformation() {
      // A null result leaves the plugin out of the licensed set, because determineLicensedPlugins
      // only adds plugins with non-null info and at least one product number.
      return null;
   }
}
