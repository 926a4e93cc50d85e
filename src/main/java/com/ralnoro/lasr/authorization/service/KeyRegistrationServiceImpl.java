/*
 * Registers a LASR server's security key: it finds the server in metadata by host and port, sets
 * the key on that metadata object, then caches a DTO of host, port, decimal key and id under the
 * server's cache id. Outcomes come back as a KeyRegistration rather than as thrown checked
 * exceptions, with not found, multiple matches and remote or service failures each mapped to an
 * HTTP-style code. ContextServices must already be initialized, since the lookup goes through its
 * local trusted user's auth server.
 */
package com.ralnoro.lasr.authorization.service;

import com.ralnoro.lasr.authorization.Logging;
import com.ralnoro.lasr.authorization.cache.SecurityKeyCache;
import com.ralnoro.lasr.authorization.cache.TableInfo;
import com.ralnoro.lasr.authorization.context.ContextServices;
import com.ralnoro.lasr.authorization.context.config.ApplicationProperties;
import com.ralnoro.lasr.authorization.service.result.HttpResponseCode;
import com.ralnoro.lasr.authorization.service.result.KeyRegistration;
import com.ralnoro.lasr.authorization.util.LasrUtilities;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerKeyDto;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.metadata.servers.LASRMultipleServersException;
import com.ralnoro.services.information.metadata.servers.LASRServerInterface;

import java.rmi.RemoteException;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class KeyRegistrationServiceImpl
	implements KeyRegistrationService
{
	@Autowired
	private SecurityKeyCache _securityKeyCache;
	
	@Autowired
	private ApplicationProperties _applicationProperties;
	
	/**
	 * Messages are logged under the AuthorizationServiceImpl category, so logging settings for
	 * that class govern this output.
	 */
	private static Logger _logger = Logger.getLogger(AuthorizationServiceImpl.class);
	private static final Object _syncToken = new Object();
	
	@PostConstruct
	public void postConstruct()
	{
		// NO-OP
	}
	
	@PreDestroy
	public void preDestroy()
	{
		// NO-OP
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.lasr.authorization.service.KeyRegistrationService#register(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public KeyRegistration register(String machine, String port, String key)
	{
		// This parse sits outside any try block, so a non-numeric port reaches the caller as
		// NumberFormatException instead of an error code.
		int portInt = Integer.parseInt(port);
		return register(machine, portInt, key);
	}
	
	public KeyRegistration register(String machine, int port, String key)
	{
		// Only the three exception types caught below become response codes; runtime exceptions,
		// such as a failed hex parse of the key, propagate to the caller.
		try
		{
			// The cast requires the trusted user's auth server to be a MetadataServerInterface, or
			// a ClassCastException propagates.
			MetadataServerInterface metadataServer = (MetadataServerInterface) ContextServices.getLocalTrustedUser().getAuthServer();
			
			LASRServerInterface server = LasrUtilities.getServerByAddress(metadataServer, machine, port);
			// No match yields NotFound before any key is set or cached.
			if (server == null)
			{
				_logger.error("** LASR Key Registration Failed - Server not found in metadata **");
				_logger.error("   Machine: " + machine + ":" + port);
				return new KeyRegistration(HttpResponseCode.NotFound);
			}
			
			server.setSecurityKey(key);
			
			LasrServerKeyDto dto = new LasrServerKeyDto();
			dto.setHostname(machine);
			dto.setPort(port);
			// The key is read as unsigned hex and stored as signed decimal, as Long.parseLong reads it back,
			// e.g. "ff" becomes "255"; a non-hex key or one above ffffffffffffffff throws NumberFormatException.
			Long lKey = Long.parseUnsignedLong(key, 16);
			dto.setKey(lKey.toString());
			// Dots in the repository id become underscores, e.g. "A5.B6" becomes "A5_B6".
			dto.setId(server.getReposId().replace('.', '_'));
			
			// The entry is keyed by the cache id TableInfo derives from the same server object
			// whose key was just set.
			_securityKeyCache.put(TableInfo.getLASRServerCacheID(server), dto); 
			
            _logger.info(">> LASR Key Registration Successful: " + machine + ":" + port);
			// only a prefix of the key is logged, and only when the key is longer than that prefix
			if (Logging.getSecurityKeysLogger().isInfoEnabled() && key.length() > 6)
			{
		        Logging.getSecurityKeysLogger().info("   Key: ..." + key.substring(0, 6));
			}
	        // A success result carries only machine and port; the key is not echoed back.
	        return new KeyRegistration(machine, port);
		}
		catch (LASRMultipleServersException ex)
		{
			// multiple lasr metadata found
			_logger.error("** LASR Key Registration Failed - Multiple servers found in metadata **");
			_logger.error("   Machine: " + machine + ":" + port + "");
			return new KeyRegistration(HttpResponseCode.MultipleFound); 
		}
		catch (RemoteException ex)
		{
			// Remote and service failures both map to InternalServerError, and the exception is
			// passed to the logger so its stack trace is kept.
			_logger.error("** LASR Key Registration Failed **");
			_logger.error("   Machine: " + machine + ":" + port, ex);
			return new KeyRegistration(HttpResponseCode.InternalServerError); 
		}
		catch (ServiceException ex)
		{
			_logger.error("** LASR Key Registration Failed **");
			_logger.error("   Machine: " + machine + ":" + port, ex);
			return new KeyRegistration(HttpResponseCode.InternalServerError);
		}
	}
}
