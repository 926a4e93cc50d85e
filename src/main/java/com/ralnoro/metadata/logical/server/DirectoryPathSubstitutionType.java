package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

/**
 * Implements a Directory Path Substitution type. 
 */
public class DirectoryPathSubstitutionType extends AbstractPathSubstitutionType
    implements SubstitutionTypeInterface, SubstitutionPropertiesInterface {
    /**
     * Type Name Constant.
     */
    public static final String TYPE_NAME = "DirPath";

    /**
     * The physical directory manager.
     */
    private PhysicalDirectoryManager _dirManager;

    /**
     * Returns the substitution type name ("<code>DirPath</code>").
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#getSubstitutionTypeName()
     *      getSubstitutionTypeName()
     * 
     * @return The substitution type name ("<code>DirPath</code>")
     */
    public String getSubstitutionTypeName() {
        return TYPE_NAME;
    }

    /**
     * Returns <code>false</code> to indicate that this substitution is not required.
     * 
     * @param substitution
     *            The substitution instance to check if a substitution is required.
     * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#isSubstitutionRequired(SubstitutionInterface)
     *      isSubstitutionRequired(SubstitutionInterface)
     * @return <code>false</code>.
     * 
     */
    public boolean isSubstitutionRequired(SubstitutionInterface substitution) {
        // Not required, so a directory substitution may be left without a target value.
        return false;
    }

    /**
     * This method will return the resource string used for the display of the name of the
     * subsititution type within the substitution selection tree.
     * 
     * @return The localized name of the <code>DirectoryPathSubstitutionType</code>.
     */
    public String getLocalizedTypeName() {
        return RB.getStringResource("DirectoryPathSubstitutionType.TypeName.txt");
    }

    /**
     * This method will return the name of the fully qualified name of the panel to associate with
     * this instance of a <code>DirectoryPathSubstitutionType</code>.
     * 
     * @see SubstitutionPropertiesInterface#getPanelName() getPanelName()
     * @return The name of the panel to associate with a <code>DirectoryPathSubstitutionType
     *         </code> instance.
     */
    public String getPanelName() {
        return "com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionPanel";
    }

    /**
     * This method will return the resource string used for the display of the context name of the
     * category with what this type of substitution associated.
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getLocalizedContextName
     *      getLocalizedContextName()
     * @return The localized name of the category under which this type of substitution resides.
     */
    public String getLocalizedContextName() {
        return RB.getStringResource("DirectoryPathSubstitutionType.Server.txt");
    }

    /**
     * This method will return the resource string used for the display of the name of the
     * substitution type within the substitution selection tree.
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getLocalizedContextName()
     *      getLocalizedSubstitutionName()
     * 
     * @return The localized name of the <code>DirectoryPathSubstitutionType</code>.
     */
    public String getLocalizedSubstitutionName() {
        return getLocalizedTypeName();
    }

    /**
     * This method will perform is required validation logic for the
     * <code>DirectoryPathSubstitutionType</code>.
     * 
     * @param response
     *            The <code>ValidationResponse</code> instance that is used to indicate any problems
     *            encountered by the target server while performing the import operation.
     * @param importOperation
     *            The <code>ImportOperationInterface</code> instance associated with this operation.
     * @param substitution
     *            The <code>SubstitutionInterface</code> instance to check if a directory path exist
     *            or not on the specified server.
     * @exception MdException
     *                Thrown from remote metadata call procedure.
     * @exception RemoteException
     *                Thrown if the remote connection caused an exception.
     * @see SubstitutionTypeInterface#validate(ValidationResponse, ImportOperationInterface,
     *      SubstitutionInterface) validate(ValidationResponse, ImportOperationInterface,
     *      SubstitutionInterface)
     */
    public void validate(ValidationResponse response, ImportOperationInterface importOperation,
            SubstitutionInterface substitution) throws MdException, RemoteException {
        // A null substitution is skipped silently.
        if (substitution != null) {
            // Skip any validation for an install process
            if (importOperation.isInstallProcess()) {
                return;
            }
            
            // Option 1 set to FALSE turns off target validation
            Object prop = substitution.getOption(1);
            if(prop != null && prop.equals(Boolean.FALSE)) {
                    return;
            }

            String targetValue = substitution.getTargetValue();
            // The user did not select a substitution so just return
            if (targetValue == null || targetValue.length() <= 0) {
                return;
            }

            String targetServer = substitution.getTargetContextValue();

            // Without a target server name, the path is not checked.
            if (targetServer != null) {
                try {
                    // Any failure here, including a missing server or an unreachable host, is
                    // logged at info level only and never fails validation.
                    ServerContext server = getServerByName(targetServer, importOperation);
                    if (server != null) {
                        // Check whether the path exists on the target server
                        if(_dirManager == null) {
                            _dirManager = new PhysicalDirectoryManager(
                                importOperation);
                        }
                        // The check is made through the first import operation that reached this
                        // point, because the manager is cached.
                        boolean exists = _dirManager.exists(server, targetValue);
                        if(!exists) {
                            String msg = Message.format(RB.getResources(), 
                                "DirectoryPathSubstitutionType.DoesNotExist.fmt.txt", 
                                    targetValue, targetServer);
                                // Return code 1 together with the message reports a missing
                                // directory. The import can still go on, depending on the caller.
                                response.setReturnCode(1);
                                response.setMessage(msg);
                        }
                    } else {
                        // No matching target server: only log an informational message
                        String msg = Message.format(RB.getResources(), 
                            "DirectoryPathSubstitutionType.NoServer.fmt.txt", targetValue,
                                targetServer);
                        // An unknown server logs the message and leaves the response unchanged.
                        importOperation.getLogger().info(msg);
                    }
                } catch (Exception e) {
                    // Just note through the logger that we could not validate this substitution.
                    String msg = Message.format(RB.getResources(), 
                        "DirectoryPathSubstitutionType.UnableToValidate.fmt.txt", targetValue,
                            targetServer);
                    importOperation.getLogger().info(msg);
                    if(importOperation.getLogger().isDebugEnabled()) {
                        importOperation.getLogger().debug(e);
                    }
                }
            }
        }
    }
    
}
