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
 * Represents a Path Substitution type.
 */
public class FilePathSubstitutionType extends AbstractPathSubstitutionType implements
    SubstitutionTypeInterface, SubstitutionPropertiesInterface {
    /**
     * Type Name Constant.
     */
    public static final String TYPE_NAME = "FilePath";

    /**
     * The physical directory manager.
     */
    private PhysicalDirectoryManager _dirManager;

    /**
     * Returns the substitution type name ("<code>FilePath</code>").
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#getSubstitutionTypeName()
     *      getSubstitutionTypeName()
     * 
     * @return The substitution type name ("<code>FilePath</code>")
     */
    public String getSubstitutionTypeName() {
        return TYPE_NAME;
    }

    /**
     * Returns <code>true</code>.
     * 
     * @param substitution
     *            The substitution instance to check if a substitution is required.
     * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#isSubstitutionRequired(SubstitutionInterface)
     *      isSubstitutionRequired(SubstitutionInterface)
     * @return <code>true</code>.
     * 
     */
    public boolean isSubstitutionRequired(SubstitutionInterface substitution) {
        // Always required, unlike directory paths, which are optional.
        return true;
    }

    /**
     * This method will return the resource string used for the display of the name of the
     * subsititution type within the substitution selection tree.
     * 
     * @return The localized name of the <code>FilePathSubstitutionType</code>.
     */
    public String getLocalizedTypeName() {
        return RB.getStringResource("FilePathSubstitutionType.TypeName.txt");
    }

    /**
     * This method will return the name of the fully qualified name of the panel to associate with
     * this instance of a <code>FilePathSubstitutionType</code>.
     * 
     * @see SubstitutionPropertiesInterface#getPanelName() getPanelName()
     * @return The name of the panel to associate with a <code>FilePathSubstitutionType
     *         </code> instance.
     */
    public String getPanelName() {
        return "com.ralnoro.metadata.logical.server.FilePathSubstitutionPanel";
    }

    /**
     * This method will return the resource string used for the display of the context name of the
     * category with what this type of substitution associated.
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getLocalizedContextName
     *      getLocalizedContextName()
     * 
     * @return The localized name of the category under which this type of substitution resides.
     */
    public String getLocalizedContextName() {
        return RB.getStringResource("FilePathSubstitutionType.Server.txt");
    }

    /**
     * This method will return the resource string used for the display of the name of the
     * substitution type within the substitution selection tree.
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getLocalizedContextName()
     *      getLocalizedSubstitutionName()
     * 
     * @return The localized name of the <code>FilePathSubstitutionType</code>.
     */
    public String getLocalizedSubstitutionName() {
        return getLocalizedTypeName();
    }

    /**
     * This method will validate that the <code>FilePathSubstitutionType</code> refers to an
     * existing path. Skip the check if this is an install process or if the substitution
     * option is set to not attempt validation.
     * 
     * @param response
     *            The <code>ValidationResponse</code> instance that is used to indicate any problems
     *            encountered by the target server while performing the import operation.
     * @param importOperation
     *            The <code>ImportOperationInterface</code> instance associated with this operation.
     * @param substitution
     *            The <code>SubstitutionInterface</code> instance to check if a file path exists on
     *            the target server.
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
        // Same flow as the directory path check, but it reports missing files using the FilePath
        // message keys.
        if (substitution != null) {
            // Skip any validation for an install process
            if (importOperation.isInstallProcess()) {
                return;
            }
            // Option 1 set to FALSE turns off target validation
            Object prop = substitution.getOption(1);
            // Validation is skipped only when option 1 is exactly Boolean.FALSE. Null and any
            // other value still validate.
            if (prop != null && prop.equals(Boolean.FALSE)) {
                return;
            }

            String targetValue = substitution.getTargetValue();
            // The user did not select a substitution so just return
            if (targetValue == null || targetValue.length() <= 0) {
                return;
            }

            String targetServer = substitution.getTargetContextValue();

            if (targetServer != null) {
                try {
                    // Exceptions from the lookup or the existence check are caught and only
                    // logged, so validation never throws from this block.
                    ServerContext server = getServerByName(targetServer, importOperation);
                    if (server != null) {
                        // Check whether the path exists on the target server
                        if (_dirManager == null) {
                            _dirManager = new PhysicalDirectoryManager(importOperation);
                        }
                        boolean exists = _dirManager.exists(server, targetValue);
                        if (!exists) {
                            String msg = Message.format(RB.getResources(),
                                    "FilePathSubstitutionType.DoesNotExist.fmt.txt", targetValue,
                                    targetServer);

                            // A missing file sets return code 1 and a message. An existing file
                            // leaves the response untouched.
                            response.setReturnCode(1);
                            response.setMessage(msg);
                        }
                    } else {
                        // No matching target server: only log an informational message
                        String msg = Message.format(RB.getResources(),
                                "FilePathSubstitutionType.NoServer.fmt.txt", targetValue,
                                targetServer);
                        // With no matching server, only an info message is logged and the response
                        // is left as it is.
                        importOperation.getLogger().info(msg);
                    }
                } catch (Exception e) {
                    // Just note through the logger that we could not validate this substitution.
                    String msg = Message.format(RB.getResources(),
                            "FilePathSubstitutionType.UnableToValidate.fmt.txt", targetValue,
                            targetServer);
                    importOperation.getLogger().info(msg);
                    if (importOperation.getLogger().isDebugEnabled()) {
                        importOperation.getLogger().debug(e);
                    }
                }
            }
        }
    }

}
