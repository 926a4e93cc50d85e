package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * This is the implementation of the ConnectionStringSubstitutionType class, a substitution
 * type for connection string values.
 */
public class ConnectionStringSubstitutionType extends AbstractServerValuesSubstitutionType
  implements SubstitutionTypeInterface, SubstitutionPropertiesInterface
{
  /**
   * Constant for the value of the name of this substitution type ("ConnectionString").
   */
  public static final String TYPE_NAME = "ConnectionString";
  

  /**
   * Returns the substitution type name ("ConnectionString").
   * 
   * @return 
   *          The substitution type name ("ConnectionString") 
   */
  public String getSubstitutionTypeName()
  {
    // This name identifies the substitution type, so changing it affects lookups by type name.
    return TYPE_NAME;
  }

  /**
   * Returns a boolean value representing whether or not this substitution is required. In some
   * cases the substitution values do not need to be supplied to successfully promote an import item. In 
   * the case of the ConnectionStringSubstitutionType this method will always return <code>true
   * </code>.
   * 
   * @param substitution
   *          The substitution instance to check if a substitution is required. 
   * @return isSubstitutionRequired
   *          A <code>true</code> or <code>false</code> value indicating if the substitution is 
   *                required      
   */
  public boolean isSubstitutionRequired(SubstitutionInterface substitution)
  {
    // Always required, whatever substitution is passed in.
    return true;
  }

  /**
   * This method will return the resource string used for the display of the name of the type 
   * within the substitution selection tree panel.
   * 
   * @see SubstitutionPropertiesInterface#getLocalizedTypeName() 
   *      getLocalizedTypeName()       
   * @return 
   *          The localized name of the type specified using the <code>TypeName</code> property in 
   *          the propeties file. 
   */
  public String getLocalizedTypeName()
  {
    return RB.getStringResource("ConnectionStringSubstitutionType.TypeName.txt");
  }

  /**
   * This method will return the fully qualified name of the panel to associate with this 
   * substitution type.  
   * 
   * @see SubstitutionPropertiesInterface#getPanelName() 
   *      getPanelName()      
   * @return 
   *          The name of the panel to associate with a substitution type Instance. 
   */
  public String getPanelName()
  {
        // Must match the panel's fully qualified class name exactly, because the panel is referred
        // to by this string.
        return "com.ralnoro.metadata.logical.server.ConnectionStringSubstitutionPanel";
  }

  /**
   * This method will return the resource string used for the display of the context name of the 
   * category with what the substitutions in this tree node are associated. 
   * 
   * @see SubstitutionPropertiesInterface#getLocalizedContextName() 
   *      getLocalizedContextName()     
   * @return 
   *          The localized name of the category under which this type of substitution resides. 
   */
  public String getLocalizedContextName()
  {
    return RB.getStringResource("ConnectionStringSubstitutionType.Server.txt");
  }
    
  /**
   * This method will return the resource string used for the display of the name of the substitution
   * type within the substitution selection tree.
   * 
   * @see SubstitutionPropertiesInterface#getLocalizedContextName() 
   *      getLocalizedSubstitutionName()      
   * @return
   *          The localized name of the current substitution type. 
   */
  public String getLocalizedSubstitutionName()
  {
    // The tree shows the same text as the type name.
    return getLocalizedTypeName();
  }

        /**
         * This method will return the text substitution context for this substitution 
         * tree node.
         * 
         * @return
         *         The substitution context name. 
         */
  public String getContextName() {
      // Returns the localized context name, not a fixed key.
      return getLocalizedContextName();
  }
  
  /**
   * This method will perform is required validation logic for the <code>ConnectionStringSubstitutionType
   * </code>. There is no further validation for this type of substitution.
   * 
   * @param response
   *          The ValidationResponse instance that is used to indicate any problems encountered by 
   *          the target server while performing the import operation. 
   * @param importOperation
   *          The ImportOperationInterface instance associated with this operation. 
   * @param substitution
   *          The substitution instance to check if a substitution is required. 
   * @exception MdException
   *         Thrown from remote metadata call procedure.
   * @exception RemoteException
   *         Thrown if the remote connection caused an exception.
   */
  public void validate(ValidationResponse response, ImportOperationInterface importOperation, SubstitutionInterface substitution) 
    throws MdException, RemoteException
  {
  }
}
