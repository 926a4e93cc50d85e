package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.locking.LockResultItemVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts locks between the model and the view shapes; status codes and entity type strings are
 * translated in both directions.
 */
public class LockingConverter {

    /** Creates a List of VOs from a List of Model Objects */
    public List<LockVO> createLockVOList(List<MOLockImpl> lockList) {
        // The list must not be null. createLockVO never returns null, so every lock produces one
        // entry.
        List<LockVO> lockVOList = new ArrayList<LockVO>();
        for (MOLockImpl lock : lockList) {
            LockVO lockVO = createLockVO(lock);
            if (lockVO != null)
                lockVOList.add(lockVO);
        }
        return lockVOList;
    }

    /** Create a {@link LockVO} view object from a corresponding {@link MOLockImpl} model object which it encapsulates.
     * 
     * @param lock
     *            the MOLockImpl model object.
     * @return the LockVO view object. */
    public LockVO createLockVO(MOLockImpl lock) {
        // A null lock gives a LockVO with default field values.
        LockVO lockVO = new LockVO();

        if (lock != null) {
            int datastoreId = lock.getDatastoreId();

            // getLockStatus() must not return null for a non-null lock.
            int lockStatusCode = lock.getLockStatus().getLockStatusCode();
            int overallLockStatusCode;
            switch (lockStatusCode) {
                // Status 8 is kept only when the item has no display name; otherwise 9 is reported.
                case 8:
                    // The display name, not the status, decides between 8 and 9: a lock with
                    // status 8 and name "Plan A" is reported as 9, and one with an empty name
                    // stays 8.
                    boolean itemExists = !StringUtil.isEmpty(lock.getDisplayName());
                    if (!itemExists) {
                        overallLockStatusCode = 8;
                    } else {
                        overallLockStatusCode = 9;
                    }
                    break;
                default:
                    overallLockStatusCode = lockStatusCode;
                    break;
            }
            lockVO.lockStatusCode = overallLockStatusCode;
            lockVO.lockedForSameSessionIdReferenceCount = lock.getLockedForSameSessionIdReferenceCount();
            lockVO.lockedForSameSessionIdAndLockKeyReferenceCount = lock.getLockedForSameSessionIdAndLockKeyReferenceCount();
            lockVO.moLockKey = lock.getLockKey();
            lockVO.lockedForRMBActionSameSessionIdReferenceCount = lock.getLockedForRMBActionSameSessionIdReferenceCount();

            lockVO.lockedByUserMetadataId = lock.getLockedByUserMetadataId();
            lockVO.lockedByName = lock.getLockedBy();

            lockVO.lockedBySessionId = lock.getLockOwner();
            lockVO.midtierId = lock.getMidtierId();

            lockVO.lockedItemDbId = datastoreId;
            lockVO.lockedItemName = lock.getDisplayName();
            // Item type codes: 1 = scenario, 0 = input data, -1 = unknown.
            if (lock.getLockedEntityType() != null) {
                if (lock.getLockedEntityType().equals("MOScenario")) {
                    lockVO.lockedItemTypeCode = 1;
                } else if (lock.getLockedEntityType().equals("MOInputData")) {
                    lockVO.lockedItemTypeCode = 0;
                }
            } else {
                lockVO.lockedItemTypeCode = -1;
            }
        }
        return lockVO;
    }

    /** Create a {@link MOLockImpl} model object from a corresponding {@link LockVO} view object which it encapsulates.
     * 
     * @param lockVO
     *            the LockVO view object.
     * @return the MOLockImpl model object. */
    public MOLockImpl createLock(LockVO lockVO) {
        MOLockImpl lock = new MOLockImpl();

        if (lockVO != null) {

            // Codes 8 and 9 both map back to UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE with an empty
            // key, so the 8/9 distinction made in createLockVO does not survive a round trip.
            if ((lockVO.lockStatusCode != 8) && (lockVO.lockStatusCode != 9)) {
                lock.setLockStatus(LockStatus.getLockStatus(lockVO.lockStatusCode), lockVO.moLockKey, false);
            } else {
                lock.setLockStatus(LockStatus.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE, "", false);
            }
            lock.setLockedForSameSessionIdReferenceCount(lockVO.lockedForSameSessionIdReferenceCount);
            lock.setLockedForSameSessionIdAndLockKeyReferenceCount(lockVO.lockedForSameSessionIdAndLockKeyReferenceCount);
            lock.setLockKey(lockVO.moLockKey);
            lock.setLockedForRMBActionSameSessionIdReferenceCount(lockVO.lockedForRMBActionSameSessionIdReferenceCount);

            lock.setLockedByUserMetadataId(lockVO.lockedByUserMetadataId);
            lock.setLockedBy(lockVO.lockedByName);

            lock.setLockOwner(lockVO.lockedBySessionId);
            lock.setMidtierId(lockVO.midtierId);

            lock.setDatastoreId(lockVO.lockedItemDbId);
            lock.setDisplayName(lockVO.lockedItemName);

            // Type code -1 becomes an empty entity type; any code other than 1, 0 or -1 leaves the
            // entity type unset.
            if( lockVO.lockedItemTypeCode != -1 ) {
                if( lockVO.lockedItemTypeCode == 1 ) {
                    lock.setLockedEntityType("MOScenario");
                } else if( lockVO.lockedItemTypeCode == 0 ) {
                    lock.setLockedEntityType("MOInputData");
                }
            } else {
                lock.setLockedEntityType("");
            }
        }
        return lock;
    }

    /** Creates a List of LockedObjectVOs from a List of Model Objects */
    public List<LockedObjectVO> createLockedObjectVOList(List<MOLockImpl> lockList) {
        // The list must not be null; each lock needs a non-null entity type for
        // createLockedObjectVO.
        List<LockedObjectVO> lockedObjectVOList = new ArrayList<LockedObjectVO>();
        for (MOLockImpl lock : lockList) {
            LockedObjectVO lockedObjectVO = createLockedObjectVO(lock);
            if (lockedObjectVO != null)
                lockedObjectVOList.add(lockedObjectVO);
        }
        return lockedObjectVOList;
    }

    /** Creates a List of Model Objects from a List of LockedObjectVOs */
    public List<MOLockImpl> createLockList(List<LockedObjectVO> lockedObjectVOList) {
        // createLock never returns null, so every entry is kept.
        List<MOLockImpl> lockList = new ArrayList<MOLockImpl>();
        for (LockedObjectVO lockedObjectVO : lockedObjectVOList) {
            MOLockImpl lock = createLock(lockedObjectVO);
            if (lock != null)
                lockList.add(lock);
        }
        return lockList;
    }

    /** Create a {@link LockedObjectVO} view object from a corresponding {@link MOLockImpl} model object which it encapsulates.
     * 
     * @param lock
     *            the MOLockImpl model object.
     * @return the LockedObjectVO view object. */
    public LockedObjectVO createLockedObjectVO(MOLockImpl lock) {
        LockedObjectVO lockedObjectVO = new LockedObjectVO();
        // The datastore id is carried as a decimal string and parsed back in
        // createLock(LockedObjectVO).
        lockedObjectVO.id = Integer.toString(lock.getDatastoreId());
        lockedObjectVO.name = lock.getDisplayName();
        // Throws NullPointerException if the entity type is null; an unknown type leaves typeLabel
        // unset.
        if (lock.getLockedEntityType().equals("MOScenario")) {
            lockedObjectVO.typeLabel = Messages.getInstance().getValue("MoLock.objectType.scenario.txt");
        } else if (lock.getLockedEntityType().equals("MOInputData")) {
            lockedObjectVO.typeLabel = Messages.getInstance().getValue("MoLock.objectType.inputData.txt");
        }

        lockedObjectVO.folder = lock.getFolder();
        lockedObjectVO.businessContextName = lock.getBusinessContext();
        // Falls back to the locking user when no display name is available.
        lockedObjectVO.userName = lock.getLockingUserDisplayName() != null ? lock.getLockingUserDisplayName() : lock.getLockingUser();
        lockedObjectVO.dateLocked = lock.getDateCreated();

        lockedObjectVO.midtierId = lock.getMidtierId();

        return lockedObjectVO;
    }

    /** Create a {@link MOLockImpl} model object from a corresponding {@link LockedObjectVO} view object which it encapsulates.
     * 
     * @param lockedObjectVO
     *            the LockedObjectVO view object.
     * @return the MOLockImpl model object. */
    public MOLockImpl createLock(LockedObjectVO lockedObjectVO) {
        MOLockImpl lock = new MOLockImpl();
        // The id must be a decimal int string, or NumberFormatException is thrown.
        lock.setDatastoreId(Integer.parseInt(lockedObjectVO.id));
        // The type is recovered by comparing against the localized label, so the label must have
        // been produced under the same message set. Any label other than the scenario label,
        // including other languages, becomes MOInputData. typeLabel must not be null.
        if (lockedObjectVO.typeLabel.equals(Messages.getInstance().getValue("MoLock.objectType.scenario.txt"))) {
            lock.setLockedEntityType("MOScenario");
        } else {
            lock.setLockedEntityType("MOInputData");
        }

        return lock;
    }

    /** Creates a List of LockResultItemVOs from a Map of Model Objects */
    public List<LockResultItemVO> createLockResultItemVOList(Map<Integer, LockResultItem> results) {
        // Map keys are ignored; order follows the map's own iteration order.
        List<LockResultItemVO> lockResultItemVOList = new ArrayList<LockResultItemVO>();
        for (LockResultItem lockResultItem : results.values()) {
            LockResultItemVO lockResultItemVO = createLockResultItemVO(lockResultItem);
            if (lockResultItemVO != null)
                lockResultItemVOList.add(lockResultItemVO);
        }
        return lockResultItemVOList;
    }

    /** Create a {@link LockResultItemVO} view object from a corresponding {@link LockResultItem} model object which it encapsulates.
     * 
     * @param lockResultItem
     *            the LockResultItem model object.
     * @return the LockResultItemVO view object. */
    public LockResultItemVO createLockResultItemVO(LockResultItem lockResultItem) {
        LockResultItemVO lockResultItemVO = new LockResultItemVO();

        if (lockResultItem != null) {
            lockResultItemVO.success = lockResultItem.isSuccess();
            lockResultItemVO.writeAccess = lockResultItem.isWriteAccess();
            lockResultItemVO.reasonChange = lockResultItem.isReasonChange();
            lockResultItemVO.releasedLockForEdit = lockResultItem.isReleasedLockForEdit();
            lockResultItemVO.releasedLockForOptimization = lockResultItem.isReleasedLockForOptimization();
            // A null lock in the result still yields a non-null LockVO with defaults.
            lockResultItemVO.lock = createLockVO(lockResultItem.getLock());
        }
        return lockResultItemVO;
    }

}
