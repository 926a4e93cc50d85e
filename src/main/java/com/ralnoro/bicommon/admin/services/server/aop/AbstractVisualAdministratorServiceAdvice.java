/*
 * Provides an abstract audit advice base whose helpers look up metadata through a ServerInterface,
 * which setMetadataUser has to set before any lookup can work. Each library helper builds an
 * XMLSelect search around a library id, runs it with browseSearch, fetches the first hit by its
 * entity key and reads one value from its repository entity. A failed lookup is printed or
 * swallowed, and the helper returns its default (empty string or 0) instead of throwing. Other
 * helpers turn an id into a path URL or type name, make sure an Audit has an entries list, and
 * read the caller's address from the Spring Security context.
 */
package com.ralnoro.bicommon.admin.services.server.aop;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.PropertyInterface;
import com.ralnoro.services.information.metadata.SASClientConnectionInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.audit.aop.AbstractAuditAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditEntry;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ContentRuntimeException;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

public abstract class AbstractVisualAdministratorServiceAdvice extends AbstractAuditAdvice {
	
	/**
	 * Uses the runtime class, so each subclass logs under its own name.
	 */
	private Logger _logger = Logger.getLogger(this.getClass());
	/**
	 * Shared by every lookup helper. While it is null, the helpers that catch the resulting
	 * exception return their fallback value.
	 */
	protected ServerInterface server = null;
	
	/**
	 * If getAuthServer throws, the error is dropped and server keeps whatever value it had before.
	 */
	public void setMetadataUser(UserContextInterface user){
		try{
			server = user.getAuthServer();
		} catch(Throwable t){
		}
		return;
	}
	
	protected Logger getLogger(){
		return _logger;
	}
	
	/**
	 * Any failure, such as a null server or a null path URL, makes this return the raw id, so
	 * audit text still names the object.
	 */
	protected String getActionsObjectSbip(ObjectIdentity oid){
		try{
			MetadataInterface mi = server.fetch(oid.getId());
			return mi.getPathUrl().toString();
		}catch(Throwable t){
			return oid.getId();
		}
	}
	
	protected int getJobAction(DAJob job){
		// The -999 start value is overwritten at once by the job type.
		int jobAction = -999;
		jobAction = job.getJobType();
	
		return jobAction;
	}
	
	protected String getActionsObjectSbip(String id){
		try{
			MetadataInterface mi = server.fetch(id);
			return mi.getPathUrl().toString();
		}catch(Throwable t){
			return id;
		}
	}
	
	protected String getTableId(String libraryId, String tableName){		
		String fqid = "";
			// An id containing "/" is cut to its first 17 characters. This happens outside the
			// try, so a shorter id containing "/" throws StringIndexOutOfBoundsException to the
			// caller.
			if(libraryId.contains("/"))
				libraryId = libraryId.substring(0, 17);

		// Selects the PhysicalTable with this Name whose
		// TablePackage/DatabaseSchema/UsedByPackages chain reaches the SASLibrary with this Id.
		String select = "<XMLSelect search=\"PhysicalTable[@Name='" + tableName + "'][TablePackage/DatabaseSchema/UsedByPackages/SASLibrary[@Id='" + libraryId + "']]\"/>";
		Filter filter = new Filter();
		filter.setExplicitSearchString("omi", select); //$NON-NLS-1$
		filter.setType("PhysicalTable");
		// All the lookup helpers here pass this same flag value.
		int flags = 10380;
		filter.setOMRFlags(flags);
		filter.setName(tableName);
		try {
			List<BrowseMetadata> listOfTables = server.browseSearch(filter);
			// Only the first match is used. With no match, fqid stays "", so callers get an empty
			// string rather than null.
			if(listOfTables.size() > 0){
				BrowseMetadata table = listOfTables.get(0);
				String key = table.getISEntityKey();
				// If the fetched object is not a PhysicalTableInterface, the ClassCastException is
				// caught below and "" is returned.
				PhysicalTableInterface tableInterface = (PhysicalTableInterface)server.fetch(key);				
				PhysicalTable physicalTable = (PhysicalTable)tableInterface.getRepositoryEntity();
				fqid = physicalTable.getId();
			}
		} catch (Exception error) {
			error.printStackTrace();
		}		
		return fqid;
	}
	
/**
 * Unlike the other library helpers, this uses libraryId as given, with no trimming at "/", and
 * returns the DefaultValue of the library's PATH property.
 */
protected String getHDFSPath(String libraryId){
		
		String pathValue = "";

		String select = "<XMLSelect search=\"Property[@PropertyName='PATH'][AssociatedObject/SASLibrary[@Id='" + libraryId + "']]\"/>";
		Filter filter = new Filter();
		filter.setExplicitSearchString("omi", select); //$NON-NLS-1$
		filter.setType("Property");
		int flags = 10380;
		filter.setOMRFlags(flags);
		try {
			List<BrowseMetadata> listOfProperties = server.browseSearch(filter);
			if(listOfProperties.size() > 0){
				BrowseMetadata table = listOfProperties.get(0);
				String key = table.getISEntityKey();
				PropertyInterface propertyInterface = (PropertyInterface)server.fetch(key);
				Property property = (Property)propertyInterface.getRepositoryEntity();
				pathValue = property.getDefaultValue();
				}
		} catch (Exception error) {
			error.printStackTrace();
		}		
		return pathValue;
	}
	
	/**
	 * Creates and stores a list when the Audit has none, so entries a caller adds to the returned
	 * list reach the Audit.
	 */
	protected List<AuditEntry> getAuditEntries(Audit auditing){
		List<AuditEntry> entries = auditing.getAuditEntries();
		if(entries == null){
			entries = new ArrayList<AuditEntry>();
			auditing.setAuditEntries(entries);
		}
		return entries;
	}
	
	/**
	 * Catches only ServiceException and RemoteException. A caught failure returns "", while other
	 * runtime errors, including the ContentRuntimeException from getObjectTypeName, reach the
	 * caller.
	 */
	protected String getType(String id){
		String type = "";
		MetadataInterface mi= null;
			try {
				mi = server.fetch(id);
			} catch (ServiceException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if(mi != null)
				type = getObjectTypeName(mi);
		return type;
	}
	
	  /**
	   * Same trimming and first-match rule as getTableId, but reads the DefaultValue of the
	   * library's TAG property.
	   */
	  protected String getLASRLibraryTag(String libraryId)
	  {
	    String tagName = "";
	    if (libraryId.contains("/")) {
	      libraryId = libraryId.substring(0, 17);
	    }
	    String select = "<XMLSelect search=\"Property[@PropertyName='TAG'][AssociatedObject/SASLibrary[@Id='" + libraryId + "']]\"/>";
	    Filter filter = new Filter();
	    filter.setExplicitSearchString("omi", select);
	    filter.setType("Property");
	    int flags = 10380;
	    
	      filter.setOMRFlags(flags);
	    try
	    {
	      List listOfProperties = this.server.browseSearch(filter);
	      if (listOfProperties.size() > 0)
	      {
	        BrowseMetadata table = (BrowseMetadata)listOfProperties.get(0);
	        String key = table.getISEntityKey();
	        PropertyInterface propertyInterface = (PropertyInterface)this.server.fetch(key);
	        Property property = (Property)propertyInterface.getRepositoryEntity();
	        tagName = property.getDefaultValue();
	      }
	    }
	    catch (Exception error)
	    {
	      error.printStackTrace();
	    }
	    return tagName;
	  }
	  
	  /**
	   * Returns 0 when no SASClientConnection is linked to the library or the lookup fails. For
	   * example, a library without a connection yields port 0, not an exception.
	   */
	  protected int getLASRPort(String libraryId)
	  {
	    int port = 0;
	    if (libraryId.contains("/")) {
	      libraryId = libraryId.substring(0, 17);
	    }
	    String select = "<XMLSelect search=\"SASClientConnection" + 
	      "[Libraries/SASLibrary[@Id='" + libraryId + "']]\"/>";
	    Filter filter = new Filter();
	    filter.setExplicitSearchString("omi", select);
	    filter.setType("SASClientConnection");
	    int flags = 10380;
	    
	      filter.setOMRFlags(flags);
	    try
	    {
	      List listOfConnections = this.server.browseSearch(filter);
	      if (listOfConnections.size() > 0)
	      {
	        BrowseMetadata browseConnection = (BrowseMetadata)listOfConnections.get(0);
	        String key = browseConnection.getISEntityKey();
	        SASClientConnectionInterface connectionInterface = (SASClientConnectionInterface)this.server.fetch(key);
	        SASClientConnection connection = (SASClientConnection)connectionInterface.getRepositoryEntity();
	        port = connection.getPort();
	      }
	    }
	    catch (Exception error)
	    {
	      error.printStackTrace();
	    }
	    return port;
	  }
	  
	  protected String getLASRHost(String libraryId)
	  {
	    String host = "";
	    if (libraryId.contains("/")) {
	      libraryId = libraryId.substring(0, 17);
	    }
	    // HOST is found through the client connection that serves the library, not on the library
	    // itself.
	    String select = "<XMLSelect search=\"Property" + 
	      "[@PropertyName='HOST']" + 
	      "[AssociatedObject/SASClientConnection/Libraries/SASLibrary[@Id='" + libraryId + "']]\"/>";
	    Filter filter = new Filter();
	    filter.setExplicitSearchString("omi", select);
	    filter.setType("Property");
	    int flags = 10380;
	    
	      filter.setOMRFlags(flags);
	    try
	    {
	      List listOfProperties = this.server.browseSearch(filter);
	      if (listOfProperties.size() > 0)
	      {
	        BrowseMetadata table = (BrowseMetadata)listOfProperties.get(0);
	        String key = table.getISEntityKey();
	        PropertyInterface propertyInterface = (PropertyInterface)this.server.fetch(key);
	        Property property = (Property)propertyInterface.getRepositoryEntity();
	        host = property.getDefaultValue();
	      }
	    }
	    catch (Exception error)
	    {
	      error.printStackTrace();
	    }
	    return host;
	  }
	
	
	  /**
	   * Final, so subclasses share one type-name rule. A missing type descriptor gives "", and any
	   * error is rethrown wrapped in ContentRuntimeException instead of being swallowed.
	   */
	  protected final String getObjectTypeName(MetadataInterface mi) {
	    try {
	      TypeDescriptorInterface tdi = mi.getTypeDescriptor();
	      if (tdi == null) {
	        return "";
	      }
	      return tdi.getTypeName();
	    }
	    catch (Exception e) {
	      throw new ContentRuntimeException(e);
	    }
	  }
	
	@Override
	protected Audit initAudit() {
		// Returns the parent's Audit unchanged; subclasses can override this to set it up further.
		Audit auditing = super.initAudit();
		return auditing;
	}

     /**
      * Prefers the remote address from web authentication details and otherwise falls back to this
      * machine's address. Any failure, such as no authentication in the context, returns null.
      */
     protected String getClientIPAddress() {
		try{
			  SecurityContext sc = SecurityContextHolder.getContext();
			  Authentication authentication = sc.getAuthentication();
			  Object details = authentication.getDetails();
			  if ((details != null) && ((details instanceof WebAuthenticationDetails)))
			    return ((WebAuthenticationDetails) details).getRemoteAddress();
			  else
			    return InetAddress.getLocalHost().getHostAddress();
	    	}catch(Throwable t){
	    		return null;
    	}
	}
	
	/**
	 * The body is empty, so calling it does nothing.
	 */
	public void auditPointcut()
    {
	}
	    

}
