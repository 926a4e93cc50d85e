package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.AudienceDO;
import com.ralnoro.analytics.crm.cm.client.PackageDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.ma.client.MAConfigFactory;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Gets surrogate keys from the MA config service and manages the keys a package holds for each
 * occurrence.
 */
public class CommunicationSKHelper {
    public static Long getCommunicationSK(MAUser maUser) throws RemoteException, ApplicationException {
        MAConfigInterface maci = MAConfigFactory.getInstance().getBusinessInterfaceImpl(maUser);
        return maci.getNextSK(FlowConst.SKCOMMUNICATION, maUser.getSessionId());
    }

    public static Long getCellPackageSK(MAUser maUser) throws RemoteException, ApplicationException {
        MAConfigInterface maci = MAConfigFactory.getInstance().getBusinessInterfaceImpl(maUser);
        return maci.getNextSK(FlowConst.SKPACKAGE, maUser.getSessionId());
    }

    /**
     * Goes over the package of every audience, and of its control group, and gives it a new
     * surrogate key number for the occurrence if it does not yet have one.
     * 
     * @param ma
     * @param occurrenceID
     * @param auList
     * @throws ApplicationException
     */
    public static void updatePackageOccurrenceSKs(MAUser ma, int occurrenceID, List<AudienceDO> auList)
            throws ApplicationException {
        if (auList != null) {
            for (AudienceDO ado : auList) {
                if (ado != null) {
                    updatePackageOccurrenceSK(ma, occurrenceID, ado.getPackageDO());
                    if (ado.getAudienceControlGroupDO() != null) {
                        updatePackageOccurrenceSK(ma, occurrenceID, ado.getAudienceControlGroupDO().getPackageDO());
                    }
                }
            }
        }
    }

    private static void updatePackageOccurrenceSK(MAUser ma, int occurrenceID, PackageDO pdo)
            throws ApplicationException {
        // Occurrence ids of 0 or below are skipped. A key that already exists is kept, so calling
        // this again on the same occurrence does not use up new keys.
        if (pdo != null && occurrenceID > 0) {
            if (pdo.getSurrogateKeyNbr(occurrenceID) == null) {
                try {
                    Long sk = getCellPackageSK(ma);
                    pdo.setSurrogateKeyNbr(occurrenceID, sk);
                } catch (RemoteException re) {
                    throw new ApplicationException(re);
                }
            }
        }
    }

    /**
     * Deletes the surrogate keys for the package occurrence in question, in the packages of the
     * audiences and of their control groups. The higher occurrences can be deleted as well.
     * 
     * @param auList
     * @param occurrence
     * @param includeHigherOccurrences
     *                - If true will remove occurrence, and all above.
     */
    public static void deletePackageOccurrences(List<AudienceDO> auList, Integer occurrence,
            boolean includeHigherOccurrences) {
        if (occurrence == null)
            return;

        if (auList != null) {
            for (AudienceDO ado : auList) {
                if (ado != null && ado.getPackageDO() != null) {
                    deletePackageOccurrences(ado.getPackageDO(), occurrence, includeHigherOccurrences);
                }
                // The control group package is handled even when the audience has no package of
                // its own.
                if (ado != null && ado.getAudienceControlGroupDO() != null
                        && ado.getAudienceControlGroupDO().getPackageDO() != null) {
                    deletePackageOccurrences(ado.getAudienceControlGroupDO().getPackageDO(), occurrence,
                            includeHigherOccurrences);
                }

            }
        }
    }

    private static void deletePackageOccurrences(PackageDO packageDO, Integer occurrence,
            boolean includeHigherOccurrences) {

        if (packageDO == null || occurrence == null)
            return;
        packageDO.deleteSurrogateKeyNbr(occurrence);

        if (includeHigherOccurrences) {
            HashMap<Integer, Long> allSKs = packageDO.getPkgOccurrenceSKs();
            if (allSKs != null) {
                // The key set is copied first so that removing entries does not invalidate the
                // iterator. Removals act directly on the package's own map.
                ArrayList<Integer> keysList = new ArrayList<Integer>(allSKs.keySet());
                Iterator<Integer> keyIt = keysList.iterator();
                while (keyIt.hasNext()) {
                    Integer key = keyIt.next();

                    if (key != null) {
                        // Keys equal to the occurrence are included, which matches the key already
                        // deleted above.
                        if (key.intValue() >= occurrence.intValue()) {
                            allSKs.remove(key);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a communication surrogate key as surrogateKeyBase * 1000 + sequenceNumber.
     * 
     * @return the key, or null if either argument is null
     */
    public static Long getCommSK(Long surrogateKeyBase, Integer sequenceNumber) {

        Long sk = null;
        if (surrogateKeyBase != null && sequenceNumber != null) {
            // For example, a base of 57 and a sequence number of 3 give 57003. Sequence numbers
            // above 999 spill into the base digits, and nothing checks for that or for overflow.
            sk = surrogateKeyBase.longValue() * 1000;
            sk += sequenceNumber.intValue();
        }
        return sk;
    }

    /**
     * Overwrites the version number with the version number passed in (assuming it fits).
     */
    public static Long replaceTreatmentSKVersion(long sk, long versionNbr) throws ApplicationException {

        // Only the upper limit is checked, so a negative version is accepted.
        if (versionNbr > 999) // the version takes the last 3 digits of the SK
            throw new UserException(ErrorCode.TREATMENT_VERSION_TOO_LARGE);

        // Integer division drops the last three digits. For example, an SK of 12345007 with
        // version 8 gives 12345008. For a negative SK the result no longer keeps the same form,
        // because of how the division rounds.
        long skToClear = (sk / 1000) * 1000;
        long newSk = skToClear + versionNbr;
        return new Long(newSk);
    }

}
