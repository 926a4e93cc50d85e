package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'InputFile' or 'OutputFile'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * Directory is a nullable Boolean, so null is not the same as false.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The server on which the file is located.
     */
    @SuppressWarnings("unused")
    public String             serverName;

    /**
     * The path to the file.
     */
    @SuppressWarnings("unused")
    public String             path;

    /**
     * Whether the file is a directory.
     */
    @SuppressWarnings("unused")
    public Boolean            directory;

}
