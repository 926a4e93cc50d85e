package com.ralnoro.bidata.dataprovider;

/**
 * The interface definition for a client of the LASR performance data.
 * Objects that implement this interface receive rows from LASR
 * through the handleRowMessage method.
 **/
public interface AnalyticServerPerformanceInfoListener {

    /**
     * Handle a new row of performance data. 
     * 
     * @param hostName the name of the host
     * @param userName the name of the user on the host
     * @param sessionId the session id
     * @param requestType the request type
     * @param cpuTime the cpu time for the server request
     * @param elapsedTime the elapsed time for the server request
     * @param memoryInUse the memory in use for the server request
     * @param bytesRead the Bytes read for the server request
     * @param bytesWritten the Bytes written for the server request
     * @param rowCount the row count for the server request
     * @param waitTimeTime the wait time for the request
     * @param queueTime the queue time for the request
     * @param ioTime the IO time for the request
     **/
    void handleRowMessage(String hostName, String userName,
                          String sessionId, String requestType,
                          double cpuTime, double elapsedTime,
                          double memoryInUse, double bytesRead,
                          double bytesWritten, long rowCount,
                          double waitTimeTime, double queueTime, double ioTime);
    
}
