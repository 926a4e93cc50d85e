package com.ralnoro.metadata.logical.security;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.util.XMLUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tests whether the specified list of objects is adequately connected and writes messages
 * to the appropriate log.
 *
 */
public class LogConnectionSkipped {

  /**
   * Tests whether the specified list of objects is adequately connected and writes
   * messages to the appropriate log.
   *
   * @param objects a <code>List</code> of <code>ImportItemInterface</code> objects
   *
   * @return a <code>int</code> return code
   */
  public static int logLostConnections(ImportOperationInterface operation, List objects) {
    // Bit 4 marks a warning for an unmatched connection, and bit 8 marks an error for a matched
    // denying permission. Any caught exception sets the code to exactly 8.
    int iRC = 0;
	boolean Connection=false;
	// statusFlag is declared outside both loops and is reset for each connection point, so it only
	// marks the connection point currently being checked.
	boolean statusFlag=false;
	int flags = 8576;

    try {
      for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
        ImportItemInterface importItem = (ImportItemInterface) iterator.next();
        List lConnectionPoints = importItem.getConnectionPoints();	
/*************************************************************/
/* check whether each connection point of the imported object
/* (identity group, access control template, person or software
/* component) can be found in the target repository
/*************************************************************/
        for (Iterator iterConnections = lConnectionPoints.iterator(); iterConnections.hasNext();) {
        	boolean checkFlag = false;
        	// The connection state is reset for each connection point, so each one is judged on
        	// its own lookup.
        	Connection=false;
        	statusFlag=false;
        	ConnectionPointInterface connPoint = (ConnectionPointInterface) iterConnections.next();
    		if("IdentityGroup".equals(connPoint.getMetadataType())) {
    			checkFlag = true;
    			String searchCriteria = "<XMLSelect search=\""+XMLUtil.normalize(connPoint.getSourceSearchString())+"\"/>";
    			// A connection point is treated as connected when its source search string finds
    			// at least one object of the same type in the target repository.
    			List identityGroupList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(), "IdentityGroup",flags, searchCriteria);
    			if(!identityGroupList.isEmpty()) {
    				Connection = true;
      			} 
    			else {
					// An unmatched group or person only counts as an error when the imported item
					// is an access control template. In that case the template's permissions are
					// checked for a denying one that refers to this connection.
					boolean flagAct = checkIfimpoerItemIsAct(importItem);
					if(flagAct) {
                   		Map ActPermissionMap = operation.getAssociationsForObject(importItem, "<Template Type=\"ACT\" ><AccessControlTemplate><AccessControlItems><AccessControlTemplate TemplateExpand=\"connect\" ConnectionAction=\"F\"/><AccessControlEntry TemplateExpand=\"yes\"><Permissions><Permission/></Permissions></AccessControlEntry></AccessControlItems></AccessControlTemplate></Template>");
                   		List lstPermission = new ArrayList();
        				GetPermissionPattern(importItem, ActPermissionMap, lstPermission);
						statusFlag = checkPermission(lConnectionPoints, lstPermission);
					}
    			}
    		} 
    		else if("AccessControlTemplate".equals(connPoint.getMetadataType())) {
    			checkFlag = true;
    			String searchCriteria = "<XMLSelect search=\""+XMLUtil.normalize(connPoint.getSourceSearchString())+"\"/>";
    			List lstAct = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(), "AccessControlTemplate",flags, searchCriteria);
    			if(!lstAct.isEmpty()) {
    				Connection = true;
    			}   
    		} 
        	else if("Person".equals(connPoint.getMetadataType())) {
    			checkFlag = true;
    			String searchCriteria = "<XMLSelect search=\""+XMLUtil.normalize(connPoint.getSourceSearchString())+"\"/>";
    			List lstPerson = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(), "Person",flags, searchCriteria);
    			if(!lstPerson.isEmpty()) {
    				Connection = true;
    			}
    			else {
					boolean flagAct = checkIfimpoerItemIsAct(importItem);
					if(flagAct) {
                   		Map ActPermissionMap = operation.getAssociationsForObject(importItem, "<Template Type=\"ACT\" ><AccessControlTemplate><AccessControlItems><AccessControlTemplate TemplateExpand=\"connect\" ConnectionAction=\"F\"/><AccessControlEntry TemplateExpand=\"yes\"><Permissions><Permission/></Permissions></AccessControlEntry></AccessControlItems></AccessControlTemplate></Template>");
                   		List lstPermission = new ArrayList();
        				GetPermissionPattern(importItem, ActPermissionMap, lstPermission);
						statusFlag = checkPermission(lConnectionPoints, lstPermission);
					}
    			}
    		}
    		else if("SoftwareComponent".equals(connPoint.getMetadataType())) {
    			checkFlag = true;
    			String searchCriteria = "<XMLSelect search=\""+XMLUtil.normalize(connPoint.getSourceSearchString())+"\"/>";
    			List UsergroupList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(), "SoftwareComponent",flags, searchCriteria);
    			if(!UsergroupList.isEmpty()) {
    				Connection = true;
      			} 
    		}
    		// Only the four handled metadata types are logged; connection points of any other type
    		// are ignored.
    		if(checkFlag) {
	          TypeInterface ti =
	            Factory.getInstance().getTypeInterface(connPoint.getPublicType());
	          // An unmatched connection with no denying permission is logged as a warning. When
	          // statusFlag is set for this point, it is logged as an error instead.
	          if(!Connection && !statusFlag) {
	              iRC |= 4;
	    	      operation.getLogger().warn(
	    	      						  UtilMisc.getMessage(
				    					  RB.getStringResource("ObjectImportListener.ConnectionSkipped.fmt"),
				    					  importItem.getTypeInterface().getDisplayType(),
	                    				  importItem.getDisplayName(),
	                    				  ti.getDisplayType(),
	                    				  connPoint.getName()
	                    				) 
	    	                            );
        	  		} 
        	  		else if( statusFlag) {
        		  		iRC |= 8; 
						operation.getLogger().error(
        								UtilMisc.getMessage(
								        RB.getStringResource("ObjectImportListener.ConnectionSkipped.fmt"),
								        importItem.getTypeInterface().getDisplayType(),
                        				importItem.getDisplayName(),
                        				ti.getDisplayType(),
                        				connPoint.getName()
                        				)
        								);
					}
        	}
        }
      }
    } 
    catch (MdException mde) {
      operation.getLogger().error(mde.getLocalizedMessage());
      iRC = 8;
    }
    catch (RemoteException re) {
      operation.getLogger().error(re.getLocalizedMessage());
      iRC = 8;
    }
    catch (MetadataPromotionException mp) {
        	      operation.getLogger().error(mp.getLocalizedMessage());
        	      iRC = 8;
    	}
      catch (LogicalTypeException le) {
        operation.getLogger().error(le.getLocalizedMessage());
        iRC = 8;
      }
    return iRC;
  }

	/***************************************************************
	 * This recursive function will fetch the Id of every
	 * permission object found in the association map of the import item.
	 * @param importItem
	 * @param actPermissionMap
	 * @param lstPermission receives the permission ids
	 ***************************************************************/
	private static void GetPermissionPattern(ImportItemInterface importItem, Map actPermissionMap, List lstPermission) {
		// The walk descends into the entry keyed by the item's ID and into "AccessControlItems"
		// and "Permissions" lists. Any list element holding the value "Permission" adds its "Id"
		// to the result. An empty map ends that branch.
		if (actPermissionMap.size() > 0) {
	        Set objectHashMapSet = actPermissionMap.keySet(); 
	        Iterator it = objectHashMapSet.iterator();
        	while(it.hasNext()) {
        		String ReadMapkey = (String)it.next();	
        		if (importItem.getID().equalsIgnoreCase(ReadMapkey)){
   					Map hmmTraverse = (Map)actPermissionMap.get(ReadMapkey);
    				GetPermissionPattern(importItem,hmmTraverse,lstPermission);
        		}
        		else if (ReadMapkey.equalsIgnoreCase("AccessControlItems") || ReadMapkey.equalsIgnoreCase("Permissions")) {
					List objList = (List)actPermissionMap.get(ReadMapkey);
        			for (int i = 0; i < objList.size();i++) {
        				Map hmmTempMap = (Map)objList.get(i);
        				if (hmmTempMap.containsValue("Permission"))
        					lstPermission.add(hmmTempMap.get("Id"));
        				else
        					GetPermissionPattern(importItem,hmmTempMap,lstPermission);
        			}
            	}
        	}
		}
	}//end of private static void GetPermissionPattern

	/***************************************************************
	 * This function will check whether the importItem is an access control template
	* @param importItem
	 ********************************************************************/
	private static boolean checkIfimpoerItemIsAct(ImportItemInterface importItem) {
		// The metadata type is compared ignoring case.
		if (importItem.getTypeInterface().getMetadataType().equalsIgnoreCase("AccessControlTemplate"))
			return true;
		return false;
	}//end of private static boolean checkIfimpoerItemIsAct

	/***************************************************************
	 * this boolean will check if the permission id taken from the importItem
	 * is present in any connection, if present is the source search string 
	 * contains the string "DENY" in it. Return true if present else return false
	 * @param lstConnection
	 * @param checkPermission
	 ********************************************************************/
	private static boolean checkPermission(List lstConnection, List checkPermission) {
        // The result is true only if some Permission connection has a source ID in the list and a
        // normalized search string containing "DENY".
        boolean LoopFlag = false;
       	for (Iterator iterConnections = lstConnection.iterator(); iterConnections.hasNext();) {
       		ConnectionPointInterface connPoint = (ConnectionPointInterface) iterConnections.next();
       		if (connPoint.getMetadataType().equalsIgnoreCase("Permission")) {
       			if (checkPermission.contains(connPoint.getSourceID()) && XMLUtil.normalize(connPoint.getSourceSearchString()).contains("DENY")) {
       				LoopFlag = true;
       				break;
       			}
       		}
        }//end of for (Iterator iterConnections = lstConnection.iterator();
		return LoopFlag;
	}//end of private static boolean checkPermission
  
}
