package com.ralnoro.lasr.authorization.service;

import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.context.AuthorizationContext;
import com.ralnoro.lasr.authorization.service.param.AuthorizationRequestData;
import com.ralnoro.lasr.authorization.service.result.Authorization;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;

public interface AuthorizationService
{
	/**
	 * Authorize the access to a lasr server 
	 *
	 * @param requestData authorization request data
	 * 
	 * @param context authorization context
	 * 
	 * @return authorization
	 */
	public Authorization authorize(AuthorizationRequestData requestData
								, AuthorizationContext context);
	
	/**
	 * Generate access to a physical table
	 *
	 * @param physicalTable physical table interface
	 * @param tasks tasks
	 * @param securityKey security key
	 * 
	 * @return security key
	 */
	public byte[] grantAccess(PhysicalTableInterface physicalTable,
							  Tasks tasks,
							  String securityKey);

	/**
	 * Same as the table variant but grants access to a library.
	 */
	public byte[] grantAccess(SASLibraryInterface libref,
							  Tasks tasks,
							  String securityKey);
	/**
	 * Generate access to a table on a LASR server
	 * 
	 * @param securityKey security key
	 * 
	 * @return table security response
	 */
	public byte[] grantAccess(UserContextInterface userContext,
							  String machine,
							  int port,
							  String tableName,
							  String userID,
							  Tasks tasks,
							  String securityKey);

	/**
	 * Access to temporary tables on the server at machine and port, for the given task.
	 */
	public byte[] grantTempTableAccess(String machine, 
									 int port, 
									 String task, 
									 Tasks tasks, 
									 String securityKey);
	
	public boolean isInitialized();
}
