package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.List;
import java.util.Map;

/**
 * CINameValidator validates names and makes suggestions for corrections. It is meant to be used
 * by classes that need to verify the names of collections of LockableDOs. See individual method
 * Javadoc for character set, length and other limitations.
 * <p>
 * This interface contains methods that validate CI&C names, RDM names, SAS formats, SAS names
 * and SAS librefs because they all use some logic that is somewhat similar (validating certain
 * printing characters) but that is not quite common enough to be good subclassing material.
 * 
 */
public interface CINameValidator {

   /**
    * Check if the name is a valid CI&C name.
    */
   public boolean isValidCIName(String name);

   /**
    * Check if the new name is a valid name (passes isValidCIName()) and is unique when compared to
    * the list of known names.
    */
   public boolean isValidAndUniqueCIName(String newName) throws ApplicationException;

   /**
    * Add the new name to the list of known names. If the name is not valid and unique, it is not
    * added to the list.
    */
   public boolean addName(String newName) throws ApplicationException;

   /**
    * Add the new name to the list of new names. If the name is not valid, it is not added to the
    * list. The difference between this method and {@link #addName(String)} is that this method is
    * for names that are generated and should not be compared against a list of existing names.
    */
   public boolean addNewName(String newName) throws ApplicationException;

   /**
    * Validates each of the DO names and returns the results in a hash map that maps each DO's uuid
    * to the validated (or fixed) name. Note: Only the guid and the name are valid in <code>lockables</code>.
    * 
    * @param lockables list containing the LockableDOs whose names are to be validated. Only guid and name
    *           are valid in these LockableDOs.
    * @return Hash map containing uuid->str_name pairs that have been validated and cleaned up (if
    *         necessary)
    * 
    * @see #sanitizeNames(java.util.Map)
    * @see #sanitizeName(java.lang.String)
    * @see #cleanRDMName(java.lang.String)
    */
   public Map<String, String> sanitizeNames(List<LockableDO> lockables) throws ApplicationException;

   /**
    * Validates each of the names that are in the <code>oldNameList</code> and returns the results
    * in a hash map that maps each input key to the validated (or fixed) name.
    * 
    * @param oldNameList hash map containing the id->name mappings that are to be checked for
    *           validity
    * @return Hash map containing uuid->str_name pairs that have been validated and possibly
    *         cleaned-up (as necessary)
    * 
    * @see #sanitizeNames(java.util.List)
    * @see #sanitizeName(java.lang.String)
    * @see #cleanRDMName(java.lang.String)
    */
   public Map<String, String> sanitizeNames(Map<String, String> oldNameList)
         throws ApplicationException;

   /**
    * Check that the name is valid and not already used; if it is not, return a cleaned and unique
    * version of it.
    */
   public String sanitizeName(String name) throws ApplicationException;

   /**
    * Make the name valid with respect to RDM name restrictions by replacing characters not allowed
    * in RDM names with underscores.
    */
   public String cleanRDMName(String name) throws ApplicationException;

   /**
    * Set the list of known names so the sanitizer can avoid a collision.
    * 
    * @param knownNameList
    */
   public void setKnownNameList(List<String> knownNameList);

   /**
    * @return max name length for this validator for CI&C names
    */
   public int getMaxCiNameLength();

   /**
    * @return max name length for this validator for RDM names
    */
   public int getMaxRdmNameLength();

   /**
    * @return true if name is a valid name for RDM.
    */
   public boolean isValidRdmName(String name);

   /**
    * @return true if name is valid in both RDM and CI&C
    */
   public boolean isValidCiAndRdmName(String name);

   /**
    * @return true if name is a valid SAS variable name
    */
   public boolean isValidSASVariableName(String name);

   /**
    * @return true if name is valid in both RDM and as a SAS Variable name
    */
   public boolean isValidRdmAndSASVariableName(String name);

   /**
    * Validate formatNames for SAS format usage
    * 
    * @param formatName the name without leading % or trailing .
    * @param fmtDimension the character width, used to check whether the name is too long.
    * @return true if the formatName is valid for SAS
    */
   public boolean isValidSASExportFormat(String formatName, String fmtDimension);

   /**
    * @return true if name is a valid SAS Libref name.
    */
   public boolean isValidSASLibrefName(String name);

   /**
    * @return a deep copy of the validator (including current name lists)
    */
   public CINameValidator deepCopy();

   /**
    * @return true if name is a valid channel name.
    */
   public boolean isValidChannelName(String name);

   /**
    * @return true if name is a valid channel code.
    */
   public boolean isValidChannelCode(String name);

   /**
    * @return true if name is reserved for RDM
    */
   boolean isRdmReservedName(String name);

}
