package com.ralnoro.analytics.mo.exceptions;

/**
 * Exception thrown when campaign group does not have subject defined.
 */
public class MissingCampaignGroupSubjectException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The message is null when no text is given.
     */
    public MissingCampaignGroupSubjectException()
    {
    }

    public MissingCampaignGroupSubjectException(String message)
    {
        super(message);
    }
}
