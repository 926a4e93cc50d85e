/*
 * Export listener for users that creates UserExportItem instances and, before export, records the
 * source server's short host name in the promotion properties file under SourceHost.
 */
package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.security.LoginUtil;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public class UserExportListener extends AbstractExportListener 
{
	
	public UserExportListener(TransportableTypeInterface type) 
	{
		super(type);

	}
	
	public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) 
	{
		return new UserExportItem(name, id, type);
	}
	
	public int analyzeObjectsToExport(ExportOperationInterface operation, List objects) throws MdException 
	{
		//Extract the Source host name & put it as a property in generic promotion file.
		int IRC = 0;
		// Returns 0 on success and 8 when reading the host name or writing the property throws a
		// ServiceException or RemoteException; such failures are logged, not thrown.
		try
		{
			String sourceHost = operation.getServer().getHost();
			// The short form from LoginUtil.getShortHostName is stored, not the full host name.
			String strShortHostName = LoginUtil.getShortHostName(sourceHost);
						
			PromotionPropertiesFile prop = operation.getPropertiesFile();
			prop.addProperty("SourceHost", strShortHostName);
		}
		catch(ServiceException e)
		{
			operation.getLogger().error(e.getMessage());
			IRC = 8;
		}
		catch(RemoteException e)
		{
			operation.getLogger().error(e.getMessage());
			IRC = 8;
		}
		return (IRC);
	}
	
}
