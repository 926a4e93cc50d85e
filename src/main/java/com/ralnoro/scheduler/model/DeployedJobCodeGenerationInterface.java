package com.ralnoro.scheduler.model;

/**
 * This is the JAVA interface for generating the source code of a deployed job.
 */

public interface DeployedJobCodeGenerationInterface {

    /**
     * Validates the app server instance and sets it into the generator.
     * 
     * @param appServer
     * @return whether the app server was accepted
     */
    public boolean setAppServer(SASAppServer appServer);

    /**
     * Validates the job parameter and sets it into the generator.
     * 
     * @param job
     * @return whether the job was accepted
     */
    public boolean setJob(DisplayInfo job);

    /**
     * Generates source code.
     * 
     * @return generated code.
     */
    public String generateSource() throws SchedulerException;
}
