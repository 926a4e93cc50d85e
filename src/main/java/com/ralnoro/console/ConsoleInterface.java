/*
 * Declares what a console exposes to its parts: connection state and server details, the
 * repository list and the default repository, listener registration, locale, property tabs, the
 * status line, navigation plugins and session context locking. A ConsoleChangeEvent takes a
 * ConsoleInterface as its source, and ConsoleChangeListeners are registered on it through
 * addConsoleListener.
 */
package com.ralnoro.console;

import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.workspace.WorkspaceFile;

import java.util.List;
import java.util.Locale;

public interface ConsoleInterface
{
   public boolean       isConnected();

   public IOMI    getOMIConnection();

   public String        getServerName();

   public String        getServerPort();

   public String        getServerUserId();

   /**
    * The OMI connection and the user id are set together in one call.
    */
   public void          setConnection(IOMI omi, String serverUserId );

   public CMetadata[] getRepositories();
   public CMetadata   getDefaultRepository();
   public void          setDefaultRepository( CMetadata repository );

   public void          addConsoleListener(ConsoleChangeListener listener);

   public void          removeConsoleListener(ConsoleChangeListener listener);

   public Locale        getLocale();

   public List          getExtendedPropertyTabs( NodeInterface node );

   public List          getExtendedPropertyTabs( ElementInterface element );

   public void          setStatusLineText( String statusLineText );
   
   public List          getNavigationPlugins();
   
   /**
    * Returns the application defaults file.
    * @return a WorkspaceFile that points to the application defaults file.
    */
   public WorkspaceFile getAppDefaultsFile();

   public SessionContextInterface getSessionContext();
   
   /**
    * The returned Object is the lock token to pass back to releaseSessionContext for the same
    * session context, so each lock taken here should be paired with that release; failure to lock
    * surfaces as a ServiceException.
    */
   public Object lockSessionContext(SessionContextInterface sessionContext, String reasonForLock) throws ServiceException;
   
   public void releaseSessionContext(SessionContextInterface sessionContext, Object lock);
}
