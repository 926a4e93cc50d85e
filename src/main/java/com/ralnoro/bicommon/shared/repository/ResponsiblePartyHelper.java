package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.Responsibility;
import com.ralnoro.util.ValidateArg;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to perform responsible party operations in the metadata server.
 */
public class ResponsiblePartyHelper {

    /** The predefined Author role in the metadata server. */
    public static final String AUTHOR_ROLE = "owner";

    /**
     * Read the default responsible party from the supplied object.
     * 
     * @param object
     *        the metadata object
     * @return the responsible party, should be not null if author exists,
     * otherwise null
     * @throws RemoteException
     * @throws ServiceException
     */
    public static String readResponsibleParty(MetadataInterface object)
            throws RemoteException, ServiceException {
        // The owner role is the author.
        return readResponsibleParty(object, AUTHOR_ROLE);
    }

    /**
     * Read the default responsible party using the supplied role.
     * 
     * @param object
     *        the metadata object
     * @param role
     *        a role to look for, cannot be null
     * @return the responsible party, should be not null if author exists,
     * otherwise null
     * @throws RemoteException
     * @throws ServiceException
     */
    public static String readResponsibleParty(MetadataInterface object,
            String role) throws RemoteException, ServiceException {
        String result = null;

        // The role match ignores case, and no person filter is applied.
        List<Responsibility> matches =
                readResponsibleParties(object, role, null);
        if (!matches.isEmpty()) {
            // With several owners only the first listed is used; its effective display name is
            // returned, not the login name.
            Responsibility responsibility = matches.get(0);
            IdentityInterface person = responsibility.getPerson();
            result = person.getEffectiveDisplayName();
        }

        return result;
    }

    /**
     * Read the responsible parties for the object using the supplied role and
     * optional person identity.
     * 
     * @param object
     *        the metadata object
     * @param role
     *        the role, cannot be null
     * @param optionalPerson
     *        an optional person to search for, can be null
     * @return the responsible parties, should be not null, could be empty
     * @throws RemoteException
     * @throws ServiceException
     */
    public static List<Responsibility> readResponsibleParties(
            MetadataInterface object, String role, IdentityInterface optionalPerson)
            throws RemoteException, ServiceException {
        // Both checks run before any server call, so null arguments fail fast.
        ValidateArg.notNull(object, "object");
        ValidateArg.notNull(role, "role");

        List<Responsibility> responsibilities = getResponsibilities(object);
        List<Responsibility> rval = filter(responsibilities, role);
        // A null person keeps every party with the role.
        if (optionalPerson != null) {
            rval = filter(rval, optionalPerson);
        }
        return rval;
    }

    /** Retrieve the responsibilities from the object. */
    private static List<Responsibility> getResponsibilities(
            MetadataInterface object) throws RemoteException, ServiceException {
        // A null result from the server is replaced so callers can always iterate.
        List<Responsibility> responsibilities = object.getResponsibleParties();

        // may be null if no responsibilities defined
        return responsibilities != null
                ? responsibilities
                : EMPTY_RESPONSIBILITIES;
    }

    /** Fast empty responsibilities for convenience. */
    private static final List<Responsibility> EMPTY_RESPONSIBILITIES =
            new ArrayList<Responsibility>(0);

    /** Keeps the responsibilities whose role matches, ignoring case. */
    private static List<Responsibility> filter(
            List<Responsibility> responsibilities, String role) {
        List<Responsibility> rval = new ArrayList<Responsibility>();
        for (Responsibility responsibility : responsibilities) {
            // Role is the receiver, so a responsibility with a null role simply does not match.
            if (role.equalsIgnoreCase(responsibility.getRole())) {
                rval.add(responsibility);
            }
        }
        return rval;
    }

    /** Keeps the responsibilities whose person has the same name. */
    private static List<Responsibility> filter(
            List<Responsibility> responsibilities, IdentityInterface person)
            throws RemoteException {
        if (person == null)
            return responsibilities;

        String personName = person.getName();
        List<Responsibility> rval = new ArrayList<Responsibility>();
        for (Responsibility responsibility : responsibilities) {
            // Person names compare case-sensitively; a responsibility without a person throws.
            if (personName.equals(responsibility.getPerson().getName())) {
                rval.add(responsibility);
            }
        }
        return rval;
    }
}
