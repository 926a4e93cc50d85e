package com.ralnoro.bicommon.shared.repository.provider;

/**
 * Implemented by classes which are used to provide the ISASContent to the client who wants it.
 */
public interface IVAReportBundleContentProvider extends ISASContentProvider
{
}
