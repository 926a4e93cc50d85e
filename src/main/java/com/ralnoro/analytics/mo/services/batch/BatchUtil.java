/*
 * Maps a batch request's type string onto a ScheduleType constant by upper-casing it and turning
 * hyphens into underscores, then picks which kind of object the batch job locks.
 */
package com.ralnoro.analytics.mo.services.batch;

import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.services.IBatchJobService.ScheduleType;
import com.ralnoro.analytics.mo.spring.Request;

public class BatchUtil {
    
    public static MOLockImpl.ObjectType getOperationType(Request batchRequest) {
        // For example "set-inputdata-status" becomes SET_INPUTDATA_STATUS and maps to INPUT_DATA;
        // a string matching no constant makes valueOf throw IllegalArgumentException.
        ScheduleType type = ScheduleType.valueOf(batchRequest.getType().toString().toUpperCase().replace('-', '_'));
        MOLockImpl.ObjectType eType = null;
        switch (type) {
        case REFRESH:
        case SET_INPUTDATA_STATUS: 
            eType = MOLockImpl.ObjectType.INPUT_DATA;
            break;
        default: 
            eType = MOLockImpl.ObjectType.SCENARIO;
        }
        return eType;
    }

    public static ScheduleType getJobType(Request batchRequest){
        String jobType = batchRequest.getType().toString()
                .toUpperCase().replace('-', '_');
        ScheduleType type = ScheduleType.valueOf(jobType);
        return type;
    }
}
