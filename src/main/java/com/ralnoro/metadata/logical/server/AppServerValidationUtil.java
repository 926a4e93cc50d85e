/*
 * Validation checks for application server import values, each writing its verdict into the
 * supplied response: 0 when acceptable, or 2 with a message for a non-integer port, a blank host
 * or a spawner of a different type.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersUtil;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

/**
 * Application server specific validation utility methods.
 */
class AppServerValidationUtil {

    /**
     * The response is reset to 0 first, so a null port passes; otherwise the value must parse as a
     * Java int. For example, "8591" keeps 0, while "85a" sets 2 with the message.
     */
    static void validatePort( String targetPort, ValidationResponse response ) {
        response.setReturnCode( 0 );
        if( targetPort != null ) {
            try {
                // check if the given port is an integer
                Integer.parseInt( targetPort );
                
            } catch( NumberFormatException exception ) {
                response.setReturnCode( 2 );
                response.setMessage( Message.format( RB.getStringResource(
                    "ApplicationServer.portsub.nonint.err.fmt.txt"), targetPort ));
            }
        }
    }
 
    static void validateHost( String hostName, ValidationResponse response ) {
        response.setReturnCode( 0 );
        // Both null and the empty string fail with 2; any other text, including spaces, passes.
        if (hostName == null || hostName.equals("")) {
            response.setReturnCode( 2 );
            response.setMessage( RB.getStringResource(
                "ApplicationServer.hostconnection.blank.err.txt" ));
        }
    }
    
    /**
     * Runs only when the connection point already has a target ID. The ServerComponent with that
     * ID is fetched, and 2 is set when its type differs from the source public type. A missing
     * component, or a failed fetch that is logged, leaves the response as it was.
     */
    static void validateSpawners( ImportOperationInterface operation, SourceConnectionInterface sourceValue,
            ValidationResponse response ) {

        String targetId = sourceValue.getConnectionPoint().getTargetID();
        String sourcePublicType = sourceValue.getConnectionPoint().getPublicType();
        if ( targetId != null ) {
            try {
                String objectKey = SASFoldersUtil.getISEntityKey( targetId, "ServerComponent" );
                MetadataInterface spawner = operation.getServer().fetch(objectKey);
                if (spawner != null) {
                    //check if we are now trying to connect with a different type
                    if (sourcePublicType.equals(spawner.getType())) {
                        response.setReturnCode( 0 );
                    } else {
                        response.setReturnCode( 2 );
                        response.setMessage( Message.format( RB.getResources(), 
                            "ApplicationServer.invalid.spawnertype.err.fmt", 
                            sourceValue.getConnectionPoint().getName(), 
                            sourcePublicType.substring(sourcePublicType.indexOf(".")) ));
                    }
                }
            } catch (ServiceException exception) {
                operation.getLogger().error(exception.getLocalizedMessage());
            } catch (RemoteException exception) {
                operation.getLogger().error(exception.getLocalizedMessage());
            }
        }
    }
}
