package com.ralnoro.metadata.logical.server;

/**
 * ValidatorContext
 */
public class ValidatorContext
{
    public static final String REPOSITORY = "REPOSITORY";

    public static final String SERVER = "SERVER";

}
