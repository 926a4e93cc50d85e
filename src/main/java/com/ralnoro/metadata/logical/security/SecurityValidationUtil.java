/*
 * Checks, before an import, that the connected user is unrestricted and that imported identities
 * do not already exist by name. analyzeRights asks the security service for the connected
 * identity's details and fails with return code 8 unless the first returned row contains
 * "UserClass Unrestricted". isUniqueIdentity opens an object store, passes each import item to
 * isUniqueImportItem, which builds a name search for the item's type and counts matches in the
 * foundation repository through isObjectExist. Return codes are 0 for success and 8 for failure.
 */
package com.ralnoro.metadata.logical.security;

import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.services.util.XMLUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Controls shared operations on Metadata UserAccounts.
 *
 */
public class SecurityValidationUtil {
  
  /**
   * Checks that the connected user is an unrestricted user.
   *
   * @return a <code>int</code> return code
   */
  public static int analyzeRights(ImportOperationInterface operation, List objects) throws MetadataPromotionException {
	int iRC=0;
    ISecurity_1_1 iSec = null;
    MdFactory _factory = operation.getMetadataFactory();
    try {
      MdOMRConnection _connection = _factory.getConnection();
      iSec = _connection.MakeISecurityConnection();
      VariableArray2dOfStringHolder returnAuthorizations = new VariableArray2dOfStringHolder();
      returnAuthorizations = new VariableArray2dOfStringHolder();
      String sOptions[][] = {{"",""}};
      // The security service fills returnAuthorizations with a two-dimensional array of strings
      // for the connected identity.
      iSec.GetInfo( "GetIdentityInfo", "", sOptions, returnAuthorizations );
      // Each row is joined with spaces: a row {"UserClass","Unrestricted"} becomes "UserClass
      // Unrestricted ", which after trimming contains the expected text.
      for(int i =0; i < returnAuthorizations.value.length; i++) {
    	  String Tempstrg2 ="";
          for(int j =0; j < returnAuthorizations.value[i].length; j++) {
        	  String Tempstrg1 =Tempstrg2;
        	  Tempstrg2=Tempstrg1 + returnAuthorizations.value[i][j]+" ";
          }
          // Only the first row is compared; later rows are joined but not checked.
          if(i==0) {
          String ExpectedString= "UserClass Unrestricted";
        	  if ( !(Tempstrg2.trim().contains(ExpectedString)) ) {
        		  iRC = 8;
        	      operation.getLogger().error(UtilMisc.getMessage(RB.getStringResource("SecurityValidationUtil.InsufficientRights.txt"),iRC));
        	      // This exception is caught by the general handler at the end of the method,
        	      // which logs it at info level and returns 8.
        	      throw new MetadataPromotionException(RB.getStringResource("SecurityValidationUtil.InsufficientRights.txt"));
        	  }
            }
        }
    }
    catch(RemoteException er) {
      operation.getLogger().error(er.getLocalizedMessage());
      iRC = 8;
    }
  catch(Exception e) {
      iRC = 8;
            operation.getLogger().info(e.getLocalizedMessage());
     }
    return iRC;
  }
  
  /**
   * Verifies that, for each specified individual user account or group account, there is
   * no equivalent account already in the target operation's local metadata repository
   * using the same name.
   *
   * @param operation     an <code>ImportOperationInterface</code> object
   * @param objects       a <code>List</code> of <code>ImportItemInterface</code> objects
   *
   * @return a <code>int</code> return code
   */
  public static int isUniqueIdentity(ImportOperationInterface operation, List objects) throws MetadataPromotionException {
    int iRC= 0;
    try {
      MdObjectStore mdStore = null;
      // One store is shared by every item's lookup and disposed once all items have been checked.
      mdStore = operation.getMetadataFactory().createObjectStore(null, "SecurityValidationUtil:CheckIfUniqueOnMetadataServer");
    String strReposId = operation.getFoundationRepositoryID(); 
      for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
        ImportItemInterface importItem = (ImportItemInterface) iterator.next();
        // isUniqueImportItem returns 0 or throws, so iRC stays 0 unless an exception ends the
        // loop.
        iRC |= isUniqueImportItem(operation, importItem, mdStore, strReposId);       
      }
      mdStore.dispose();
    } catch (RemoteException e) {
      operation.getLogger().error(e.getLocalizedMessage());
      iRC = 8;
    } catch (MdException e) {
      operation.getLogger().error(e.getLocalizedMessage());
      iRC = 8;
    } catch (MetadataPromotionException e) {
      operation.getLogger().error(e.getLocalizedMessage());
      iRC = 8;
  	  throw new MetadataPromotionException(e);
    }
    return iRC;
  }
  /**
   * Checks whether a single, "unimported" promotion item is unique in terms of the
   * requirements defined in the <code>isUniqueIdentity</code> method.
   *
   * @param importItem  an <code>ImportItemInterface</code> object
   * @param mdStore     a <code>MdObjectStore</code> object
   * @param strReposId  a <code>String</code> object
   *
   * @return a <code>int</code> return code
   *
   * @throws <code>RemoteException</code>, <code>MdException</code>
   */
  
  public static int isUniqueImportItem(
      ImportOperationInterface operation,
      ImportItemInterface      importItem,
      MdObjectStore            mdStore,
      String                   strReposId)
      throws MetadataPromotionException, RemoteException, MdException {
    int iRC= 0;

    // Items that already carry a target ID are not searched and return 0.
    if (importItem.getTargetID() == null  ) {
    	String strType = importItem.getTypeInterface().getMetadataType();
    	// For a Person named Ann this gives <XMLSelect search="Person[@Name='Ann']"/>, with the
    	// name passed through XMLUtil.normalize first.
    	String searchCriteria = "<XMLSelect search=\""+ strType +"[@Name='" + XMLUtil.normalize(importItem.getName()) +"']\"/>";
        int size= isObjectExist(mdStore,strType, searchCriteria, strReposId);
        // Any match, even one, makes the identity a duplicate and throws with the item's display
        // type and name.
        if(size>0) {
    	iRC = 8;
    	throw new MetadataPromotionException(UtilMisc.getMessage(RB.getStringResource("SecurityValidationUtil.ImportError.fmt"),
    			importItem.getTypeInterface().getDisplayType(),
    			importItem.getDisplayName()));
        }
	}

    	return iRC;
  }

  private static int isObjectExist(MdObjectStore mdStore, String Type, String searchCriteria,String strReposId) throws RemoteException, MdException {
     
	  List<CMetadata> objFound = new ArrayList<CMetadata>();
	  int iFlags=8588;
	  // Person lookups use a different flag value from every other type.
	  if(Type.equalsIgnoreCase("Person"))
		  iFlags=396;
	  List lstSearchedObject = mdStore.getFactory().getOMIUtil()
          .getMetadataObjects(strReposId, Type,iFlags,searchCriteria);                                                   
		  // A null or empty result counts as zero matches.
		  if (lstSearchedObject != null && lstSearchedObject.size() > 0) {
		                      objFound.addAll(lstSearchedObject);
		  }
		
      // The count of objects of this type matching the search in the given repository.
      return objFound.size();  
  }
}
