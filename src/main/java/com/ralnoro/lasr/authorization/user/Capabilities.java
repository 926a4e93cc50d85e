package com.ralnoro.lasr.authorization.user;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * Encapsulates the User Capabilities relevant to the LASR Data Authority application.
 * <p>
 * Create a Capabilities object, passing in the UserContextInterface for the current user. Then, call the
 * <code>isBasic1Granted</code> method to determine whether the capability called BasicCapability1 has been
 * granted to the user in reference.
 * 
 * @see <code>ServerInterfaceHelper</code>
 */
public class Capabilities {

    /**
     * Each constant must match, case and all, the action identifier granted in metadata, since
     * lookup is an exact Set.contains.
     */
    public final static String CAP_BASIC_1 = "BasicCapability1";
    public final static String CAP_BASIC_2 = "BasicCapability2";
    public final static String CAP_ADVANCED_3 = "AdvancedCapability3";

    private Set<String> grantedCapabilities;
    
    public Capabilities(UserContextInterface user) throws RemoteException, ServiceException {
        // The granted set is fetched once here and never refreshed, so a grant changed in metadata
        // is seen only by a new Capabilities object.
        this.grantedCapabilities = new MetadataCapabilitiesHelper(user).findGrantedCapabilities();
    }

    public boolean isBasic1Granted() {
        boolean rval = isGranted(CAP_BASIC_1);
        return rval;
    } 
    
    public boolean isBasic2Granted() {
        boolean rval = isGranted(CAP_BASIC_2);
        return rval;
    } 
    
    public boolean isAdvanced3Granted() {
        boolean rval = isGranted(CAP_ADVANCED_3);
        return rval;
    } 
    
    /**
     * For possible values of the "capabilityName", see static fields in this class, e.g. CAP_BASIC_1.
     */
    private boolean isGranted(String capabilityName) {
        // An empty set, as returned when the component defines no capabilities, makes every check
        // false.
        return this.grantedCapabilities.contains(capabilityName);
    }
    
    @Override
    public String toString() {
        StringBuilder rval = new StringBuilder();
        
        if (isBasic1Granted()) {
            rval.append("Basic1, ");
        }
        if (isBasic2Granted()) {
            rval.append("Basic2, ");
        }
        if (isAdvanced3Granted()) {
            rval.append("Advanced3, ");
        }

        // Strips the trailing ", " left by the last entry; with nothing granted the text stays
        // empty and the result is just "User Capabilities: ".
        if (rval.length() > 0) {
            rval.setLength(rval.length()-2);
        }
        rval.insert(0, "User Capabilities: ");
        
        return rval.toString();
    }
}
