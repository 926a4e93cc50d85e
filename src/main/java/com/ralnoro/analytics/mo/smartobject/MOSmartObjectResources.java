package com.ralnoro.analytics.mo.smartobject;

import com.ralnoro.analytics.mo.smartobject.util.ResourceHelper;

import java.util.ResourceBundle;

/**
 * Localization resources for the MO smart object package.
 */
public class MOSmartObjectResources
{
  /** Resource bundle base name. */
  public static final String BUNDLE_NAME = "com.ralnoro.analytics.mo.smartobject.MOSmartObjectResources";

  /** Resource helper */
  private static ResourceHelper _helper = new ResourceHelper(BUNDLE_NAME);

  /**
   * Static resource constants interface.
   */
  public interface R extends ResourceConstInterface {
  }

  /**
   * Resource key constants.
   */
  public interface ResourceConstInterface
  {
    /**
     * Each value below is a key into the bundle named by BUNDLE_NAME; renaming a constant's value
     * without renaming the bundle entry breaks the lookup.
     */
    public final static String META_ROLE_OWNER = "Meta_OwnerRole.txt";
    public final static String ERROR_FAILED_DELETE_AFTER_FAILED_SAVE = "Error_FailedDeleteAfterFailedSave.txt";
    /**
     * The key's spelling is used as written and must match the bundle entry exactly.
     */
    public final static String ERROR_NO_FOLDER_WRITEMEMBERMETADATA_PERMISSION = "Error_NoFolderWrieMemberMetadataPermission.txt";
    public final static String ERROR_FAILED_DELETE_MOSMARTOBJECT = "Error_FailedDeleteMOSmartObject.txt";
    public final static String ERROR_FAILED_DELETE_MOOBJECT = "Error_FailedDeleteMOObject.txt";
    public final static String ERROR_FAILED_LOCK_MOOBJECT = "Error_FailedLockMOObject.txt";
    /**
     * Keys ending in .fmt.txt are used with the parameterized getResource overloads that fill in
     * replacement values.
     */
    public final static String ERROR_FOLDER_NOT_FOUND = "Error_FolderNotFound.fmt.txt";
    public final static String ERROR_OBJECT_ALREADY_LOCKED = "Error_ObjectAlreadyLocked.fmt.txt";
    public final static String PERMISSION_VIEW = "Permission_View.txt";
    public final static String PERMISSION_EDIT = "Permission_Edit.txt";
  }


  /**
   * Returns the resource bundle within this class.
   */
  public static ResourceBundle getResourceBundle()
  {
      // The helper is created once when the class loads, so every caller shares the same helper.
      return _helper.getResourceBundle();
  }

  /**
   * Returns the value of resourceKey.  For messages with parameters, use
   * {@link #getResource(String,Object...)}.
   */
  public static String getResource(String resourceKey)
  {
      return _helper.getResource(resourceKey);
  }

  /**
   * Returns true if a message exists for the specified resourceKey.
   */
  public static boolean keyExists(String resourceKey)
  {
      return _helper.keyExists(resourceKey);
  }

  /**
   * Returns the value for the message with the given resourceKey. For a
   * parameterized message, the specified replacement parameters are inserted
   * into the message.  For messages without parameters, you can also use
   * {@link #getResource(String)}.
   */
  public static String getResource(String resourceKey, Object ...objects)
  {
      // The varargs array is passed straight through, so calling with no extra arguments sends an
      // empty array rather than null.
      return _helper.getResource(resourceKey, objects);
  }

  /**
   * Convenience override of {@link #getResource(String,Object...)} which allows
   * String parameters to be directly provided.
   * 
   * @param resourceKey
   *                The encoding (identifier) for the message to get.
   * @param strings
   *                The substitution parameters specific to the value in this
   *                resource bundle matching the encoding.
   * @return The localized message for the given encoding and substitution
   *         parameters.
   * 
   * @see #getResource(String,Object...)
   */
  public static String getResource(String resourceKey, String ...strings)
  {
      // The cast to Object[] passes the strings as the parameter array itself rather than as a
      // single element, which keeps each string a separate substitution value.
      return _helper.getResource(resourceKey, (Object[])strings);
  }
}
