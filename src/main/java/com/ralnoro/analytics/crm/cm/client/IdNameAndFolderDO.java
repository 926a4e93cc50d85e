package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.ma.client.FolderDO;

/**
 * A representation of an optional id, name and folder organized as a bean.
 * 
 * This bean encapsulates the optional id, name and folder associated with a
 * an object in Campaign Management and provides various getter and setter methods.
 * 
 * Its primary reason for existence is to provide a 'holder' for IMPORTS; if such
 * objects are inside a campaign the folder info is not set.  However, if such
 * objects are top level objects (independent of a campaign) the folder info is set.
 * @see NameAndFolderDO
 */
public class IdNameAndFolderDO extends NameAndFolderDO {

   /**
    * IdNameAndFolderDO is in one of three states: unset, set with an id, or set without an id. The
    * last is what isUnresolved reports.
    */
   static final long serialVersionUID = 1L;
   
   /**
    * The id.  This is a String (versus an ObjectId).
    */
   String _id = null;

   /**
    * Create an instance with default values (it is unset)
    */
   public IdNameAndFolderDO() {
      super();
   }
   
   /**
    * Create an instance with the given values (it is set)
    */
   public IdNameAndFolderDO(String id, String name, FolderDO folder) {
      
      super(name, folder);
      setId(id);
   }

   /**
    * Create an instance from a NameAndFolderDO.  The object id will not be set.
    */
   public IdNameAndFolderDO(NameAndFolderDO nameAndFolderDO) {
      
      super(nameAndFolderDO);
   }

   /**
    * Set the id.
    */
   public void setId(String id) {
      _id = id;
   }
   
   /**
    * Retrieve the id.
    */
   public String getId() {
      return _id;
   }
   
   /**
    * Returns whether the object has been set but no id has been resolved
    * for it, in which case it should be excluded from display.
    */
   public boolean isUnresolved()
   {
      // An object is unresolved if it has been set but has no id.
      // An object which has not been set is not unresolved.

      boolean isUnresolved = false;
      if (isSet()) {
         // A set object with an empty id counts as unresolved, the same as one with a null id.
         if (_id == null || _id.length() == 0)
            isUnresolved = true;
      }
      
      return isUnresolved;
   }
   
   /**
    * Convert to an IdNameAndFolderVO
    */
   public IdNameAndFolderVO toVO( String rootFolderPath, boolean isImported) {
      IdNameAndFolderVO retVal = new IdNameAndFolderVO();
      retVal.id = getId();
      retVal.name = getName();
      if (getFolder() != null) {
         retVal.folder = getFolder().toFolderVO(rootFolderPath);
         // For imported objects, set folder.pathName to the parent path of folder.fullPathName
         if(isImported == true)
         {
        	String fullPathName=retVal.folder.fullPathName;
     	    String name = retVal.folder.name;
  	 		if(fullPathName != null)
  			{
  	  		// lastIndexOf locates the folder's own name at the end of the full path. For example,
  	  		// "/A/B/C" with name "C" gives index 5 and pathName "/A/B".
  	  		int index = fullPathName.lastIndexOf(name);
  	  		// An index of 0 would make substring(0, -1) throw. That case, and a name that is not
  	  		// found, both leave pathName as it was.
  	  		if(index != -1 && index > 0)
  	  		{
  	  			String pathName=fullPathName.substring(0,index-1);
  	  			retVal.folder.pathName = pathName;
  	  		 }
  	 		}
         }
	  		
      }
      return retVal;
   }
}
