/*
 * Factory methods that each return a new ErrorCode for one fixed code, passing their arguments as
 * format parameters so ErrorCode picks the .fmt.txt or .txt message key.
 */
package com.ralnoro.ci.services.common.error;

/**
 * Class containing all the errors for the Services Tier of CI.  
 */

public class Errors
{
    /**
     * The root exception is not passed on, so this returns the same code and key as the
     * no-argument form.
     */
    public static ErrorCode generalError(Exception root){
        return new ErrorCode("CI-00000001");
    }
    
    public static ErrorCode generalError(){
        return new ErrorCode("CI-00000001");
    }
    
    public static ErrorCode pluginFailed(String plugin, String component, String operation){
        return new ErrorCode("CI-00000002", plugin, component, operation);
    }
    
    public static ErrorCode attachmentServiceCreateFailure(final Exception e){
        return new ErrorCode("CI-00000003", e.getCause());
    }
    
    /**
     * beanClass is not passed on; only the two bean names become parameters.
     */
    public static ErrorCode multipleBeanInstantiations(Class<?> beanClass, String loadedBean, String newBean){
        return new ErrorCode("CI-00000004", loadedBean, newBean);
    }
    
    /**
     * The good array is one varargs element, so the code gets two parameters in all: bad and the
     * whole array.
     */
    public static ErrorCode wrongMetadataType(String bad, String ... good){
        return new ErrorCode("CI-00000005", bad, good);
    }
    
    public static ErrorCode wrongPublicType(String bad, String ... good){
        return new ErrorCode("CI-00000006", bad, good);
    }
    
    public static ErrorCode validationError(String objectName){
        return new ErrorCode("CI-00000007", objectName);
    }   
    
    public static ErrorCode deleteCurrentBC(String bcName){
        return new ErrorCode("CI-00000008", bcName);
    }

    public static ErrorCode unauthorizedCiUser(String userDisplayName){
        return new ErrorCode("CI-00000009", userDisplayName);
    }

    public static ErrorCode noSecurityContext(String userDisplayName){
        return new ErrorCode("CI-10000001", userDisplayName);
    }

    /**
     * Takes no arguments, so the key ends in .txt.
     */
    public static ErrorCode noSwitchBCTooManySessions(){
        return new ErrorCode("CI-00000010");
    }
}
