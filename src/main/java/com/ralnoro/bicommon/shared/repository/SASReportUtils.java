package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bicommon.shared.repository.location.ISASFileLocation;
import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;
import com.ralnoro.bicommon.shared.repository.location.SASLocationFactory;
import com.ralnoro.bicommon.shared.repository.provider.ISASReportBundleContentProvider;
import com.ralnoro.bicommon.shared.repository.provider.ISASReportContentProvider;
import com.ralnoro.bicommon.shared.repository.provider.SASContentProviderUtils;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.definition.PluggableQuery;
import com.ralnoro.bireport.models.data.result.Data;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.Results;
import com.ralnoro.bireport.models.files.ReportPart;
import com.ralnoro.bireport.models.files.ReportParts;
import com.ralnoro.bireport.models.util.ContentUtilForStrippingData;
import com.ralnoro.bireport.models.util.ReportElementVisitorUtils;
import com.ralnoro.bireport.models.util.ReportXmlUtil;
import com.ralnoro.bireport.models.xml.XML;
import com.ralnoro.bireport.models.xsd.BirdXmlValidator;
import com.ralnoro.bireport.models.xsd.IXmlStatus;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.report.repository.AdapterFactory;
import com.ralnoro.report.repository.CacheInterface;
import com.ralnoro.report.repository.CacheItemInterface;
import com.ralnoro.report.repository.CacheSetInterface;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.report.repository.RepositoryIOException;
import com.ralnoro.report.repository.RepositoryNotFoundException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * SASReportUtils will permit you to retrieve or save, from or to a
 * Repository, a SASReport, a SASReportBundle and SASReportParts.
 */
public class SASReportUtils {

    /** The Logger for this class */
    private static final Logger logger = Logger.getLogger(SASReportUtils.class);

    /**
     * Date format string with milliseconds, used to build UTC date strings.
     */
    public static final String DATE_IN_MS_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss,SSS";

    /** Timezone String representing the UTC timezone, passed to getTimeZone to get a UTC TimeZone object */
    public static final String UTC_TIMEZONE_STRING = "UTC";

    /** Z suffix denoting a UTC date */
    public static final String UTC_SUFFIX_Z = "Z";

    /** The separator/delimiter character to use in the Mid-Tier key */
    public static final String REPORT_MIDTIER_KEY_DATE_SEPARATOR = "^";

    public static final String UTF8_ENCODING = "UTF-8";


    /**
     * Prevents instantiation
     */
    private SASReportUtils() {
    }


    /**
     * See {@link #findExistingReportEntry(ISASReportLocation, SessionContextInterface)}
     *
     * @param fullReportSBIPurl The complete SBIP URL
     * @param sessionContext The Session Context
     *
     * @return The report EntryInterface
     *
     * @throws SASReportException if an error occurs looking up the report
     */
    public static EntryInterface findExistingReportEntry(final String fullReportSBIPurl,
                                                         final SessionContextInterface sessionContext)
                                                           throws SASReportException {

        ISASReportLocation reportLocation = SASLocationFactory.newSASReportLocationAsReportSBIP(fullReportSBIPurl);
        return findExistingReportEntry(reportLocation, sessionContext);
    }

    /**
     *  Loads the specified report EntryInterface if it exists, else, an exception is thrown.
     *
     * @param aReportLocation The ISASReportLocation
     * @param aSessionContext The SessionContextInterface
     *
     * @return The report EntryInterface
     *
     * @throws SASReportException
     *  error code 3 if the report was not found; error code 4 for missing parameters
     *  or a bad report location; error code 2 for any other error
     */
    public static EntryInterface findExistingReportEntry (
            final ISASReportLocation aReportLocation,
            final SessionContextInterface aSessionContext
            ) throws SASReportException {
        EntryInterface reportEntry = findReportEntry(aReportLocation, aSessionContext) ;
        // Null from findReportEntry means not found, and that becomes error code 3 here. Lookup
        // errors keep their own codes.
        if (reportEntry == null) {
            String errorMsg = "File not found"
                              + " - " + aReportLocation.getDisplayString();
            logger.warn(errorMsg);
            throw new SASReportException(
                    SASReportException.REPORT_NOT_FOUND, errorMsg);
        }
        return reportEntry;

    }


    /**
     * See {@link #findReportEntry(ISASReportLocation, SessionContextInterface)}
     *
     * @param fullReportSBIPurl
     *            The complete report SBIP URL to be looked up
     * @param sessionContext
     *            Session Context
     * @return the EntryInterface for this fully qualified report SBIP URL
     * @throws SASReportException
     */
    public static EntryInterface findReportEntry(final String fullReportSBIPurl,
                                                 final SessionContextInterface sessionContext)
                                                   throws SASReportException {

        ISASReportLocation reportLocation = SASLocationFactory.newSASReportLocationAsReportSBIP(fullReportSBIPurl);
        return findReportEntry(reportLocation, sessionContext);
    }

    /**
     *  Loads the specified report EntryInterface if it exists, else returns null.
     *
     * @param aReportLocation the report location
     * @param aSessionContext the Session Context
     * @return The report EntryInterface, else null if the Report files is not found.
     * @throws SASReportException
     *   error code 4 for missing parameters or a bad report location;
     *   error code 2 for any other error
     */
    public static EntryInterface findReportEntry (
            final ISASReportLocation aReportLocation,
            final SessionContextInterface aSessionContext
        ) throws SASReportException {

        EntryInterface reportEntry = null;
        try {
            MetadataInterface mi = findReportMetadataInterface(aReportLocation, aSessionContext);
            // A missing report is reported as null here. The findExisting variants turn null into
            // code 3.
            if(mi == null) {
                return null;
            }
            // The entry is built from the metadata object through a helper tied to this session.
            ReportReposHelper helper = new ReportReposHelper(aSessionContext);
            reportEntry = helper.getEntry(mi);

        } catch (SASReportException sre) {
            // just rethrow
            throw sre;
        } catch (Exception e) {
            String errorMsg = "Error getting Report Repository EntryInterface "
                              + aReportLocation.getDisplayString() + " caused by " + e.getMessage();
            logger.warn(errorMsg, e);

            // set this exception as the cause
            throw new SASReportException(
                    SASReportException.OPERATION_FAILED,
                    errorMsg, e);
        }

        return reportEntry;
    }



    /**
     * See {@link #findExistingReportMetadataInterface(ISASReportLocation, SessionContextInterface)}
     * @param fullReportSBIPurl
     *            The complete report SBIP URL to be looked up
     * @param sessionContext
     *            Session Context
     * @return the MetadataInterface for this fully qualified report SBIP URL
     * @throws SASReportException
     */
    public static MetadataInterface findExistingReportMetadataInterface(final String fullReportSBIPurl,
                                                                        final SessionContextInterface sessionContext)
            throws SASReportException {

        ISASReportLocation reportLocation = SASLocationFactory.newSASReportLocationAsReportSBIP(fullReportSBIPurl);
        return findExistingReportMetadataInterface(reportLocation, sessionContext);
    }

    /**
     * Looks the report MetadataInterface specified by the ISASReportLocation, else, an exception is thrown
     * @param aReportLocation the report location
     * @param aSessionContext the Session Context
     *
     * @return the report MetadataInterface
     * @throws SASReportException
     *    if the report was not found; error code 3
     *    for missing parameters or a bad report location; error code 4
     *    if any other error; error code 2
     */
    public static MetadataInterface findExistingReportMetadataInterface(final ISASReportLocation aReportLocation,
                                                                        final SessionContextInterface aSessionContext)
    throws SASReportException {
        MetadataInterface reportMetadataInterface = findReportMetadataInterface(aReportLocation,
                                                                                aSessionContext);
        // Converts a not-found null into code 3; other codes from the lookup pass through.
        if (reportMetadataInterface == null) {
            String errorMsg = "File not found"
                              + " - " + aReportLocation.getDisplayString();
            logger.warn(errorMsg);
            throw new SASReportException(
                    SASReportException.REPORT_NOT_FOUND, errorMsg);
        }
        return reportMetadataInterface;
    }


    /**
     *  Fetches the report MetadataInterface
     *
     * @param aReportLocation the report location
     * @param aSessionContext the Session Context
     * @return the report MetadataInterface, or null if not found
     *
     * @throws SASReportException
     *     error code 4 for missing parameters or a bad report location;
     *     error code 2 for any other error
     */
    public static MetadataInterface findReportMetadataInterface (
            final ISASReportLocation aReportLocation,
            final SessionContextInterface aSessionContext)
        throws SASReportException {

        MetadataInterface reportMetadataInterface = null;
        try {
            validateFindReportParameters(aReportLocation, aSessionContext);

            // Validation runs first, so the location is only asked to search once its required
            // parts and the session are present.
            reportMetadataInterface = aReportLocation.findReportMetadataInterface(aSessionContext);

        } catch (SASReportException sre) {
            // just rethrow exceptions thrown by this class
            throw sre;
        } catch (Exception e) {
            String errorMsg = "Error getting Report Repository MetadataInterface "
                              + aReportLocation.getDisplayString() + " caused by " + e.getMessage();
            logger.warn(errorMsg, e);

            // rethrow as a SASReportException, and set this exception as the cause
            throw new SASReportException(
                    SASReportException.OPERATION_FAILED,
                    errorMsg, e);
        }

        return reportMetadataInterface;
    }



    /**
     * See {@link #findExistingEntry(ISASFileLocation, SessionContextInterface)}
     *
     * @param type the content type
     * @param fullReportSBIPurl The complete SBIP URL
     * @param sessionContext The Session Context
     *
     * @return The EntryInterface
     *
     * @throws SASReportException if an error occurs looking up the entry
     */
    public static EntryInterface findExistingEntry( final String type,
                                                    final String fullReportSBIPurl,
                                                    final SessionContextInterface sessionContext)
                                                   throws SASReportException {

        ISASFileLocation fileLocation = SASLocationFactory.newSASFileLocationAsFileSBIP( fullReportSBIPurl, type);
        return findExistingEntry(fileLocation, sessionContext);
    }

    /**
     *  Loads the specified EntryInterface if it exists, else, an exception is thrown.
     *
     * @param aFileLocation The ISASFileLocation
     * @param aSessionContext The SessionContextInterface
     *
     * @return The EntryInterface
     *
     * @throws SASReportException
     *  error code 3 if the file was not found; error code 4 for missing parameters
     *  or a bad file location; error code 2 for any other error
     */
    public static EntryInterface findExistingEntry (
            final ISASFileLocation aFileLocation,
            final SessionContextInterface aSessionContext)
            throws SASReportException {
        EntryInterface reportEntry = findEntry(aFileLocation, aSessionContext) ;
        // Not found becomes code 3, matching findExistingReportEntry.
        if (reportEntry == null) {
            String errorMsg = "File not found"
                              + " - " + aFileLocation.getDisplayString();
            logger.warn(errorMsg);
            throw new SASReportException(
                    SASReportException.REPORT_NOT_FOUND, errorMsg);
        }
        return reportEntry;

    }



    /**
     * See {@link #findEntry(ISASFileLocation, SessionContextInterface)}
     *
     * @param type the content type
     * @param fullReportSBIPurl
     *            The complete SBIP URL to be looked up
     * @param aSessionContext
     *            Session Context
     * @return the EntryInterface for this fully qualified SBIP URL
     * @throws SASReportException
     */
    public static EntryInterface findEntry(final String type,
                                           final String fullReportSBIPurl,
                                           final SessionContextInterface aSessionContext)
                                             throws SASReportException {

        ISASFileLocation fileLocation = SASLocationFactory.newSASFileLocationAsFileSBIP(fullReportSBIPurl, type);
        return findEntry(fileLocation, aSessionContext);
    }

    /**
     *  Loads the specified EntryInterface if it exists, else returns null.
     *
     * @param aFileLocation the file location
     * @param aSessionContext the Session Context
     * @return The EntryInterface, else null if the file is not found.
     * @throws SASReportException
     *   error code 4 for missing parameters or a bad file location;
     *   error code 2 for any other error
     */
    public static EntryInterface findEntry (
            final ISASFileLocation aFileLocation,
            final SessionContextInterface aSessionContext)
            throws SASReportException {

        EntryInterface entry = null;
        try {
            MetadataInterface mi = findEntryMetadataInterface(aFileLocation, aSessionContext);
            if(mi == null) {
                return null;
            }

            ReportReposHelper helper = new ReportReposHelper(aSessionContext);
            entry = helper.getEntry(mi);

        } catch (SASReportException sre) {
            // just rethrow
            throw sre;
        } catch (Exception e) {
            String errorMsg = "Error getting Entry Repository EntryInterface "
                              + aFileLocation.getDisplayString() + " caused by " + e.getMessage();
            logger.warn(errorMsg, e);

            // set this exception as the cause
            throw new SASReportException(
                    SASReportException.OPERATION_FAILED,
                    errorMsg, e);
        }

        return entry;
    }

    /**
     * See {@link #findExistingEntryMetadataInterface(ISASFileLocation, SessionContextInterface)}
     * @param type the content type
     * @param fullReportSBIPurl
     *            The complete SBIP URL to be looked up
     * @param sessionContext
     *            Session Context
     * @return the MetadataInterface for this fully qualified SBIP URL
     * @throws SASReportException
     */
    public static MetadataInterface findExistingEntryMetadataInterface( final String type,
                                                                        final String fullReportSBIPurl,
                                                                        final SessionContextInterface sessionContext)
            throws SASReportException {

        ISASFileLocation fileLocation = SASLocationFactory.newSASFileLocationAsFileSBIP(fullReportSBIPurl, type);
        return findExistingEntryMetadataInterface(fileLocation, sessionContext);
    }

    /**
     * Looks the MetadataInterface specified by the ISASFileLocation, else, an exception is thrown
     * @param aFileLocation the file location
     * @param aSessionContext the Session Context
     *
     * @return the MetadataInterface
     * @throws SASReportException
     *    if the file was not found; error code 3
     *    for missing parameters or a bad file location; error code 4
     *    if any other error; error code 2
     */
    public static MetadataInterface findExistingEntryMetadataInterface(final ISASFileLocation aFileLocation,
                                                                        final SessionContextInterface aSessionContext)
    throws SASReportException {
        MetadataInterface metadataInterface = findEntryMetadataInterface(aFileLocation,
                                                                                aSessionContext);
        // Not found becomes code 3; validation errors stay code 4 and other lookup errors stay
        // code 2.
        if (metadataInterface == null) {
            String errorMsg = "File not found"
                              + " - " + aFileLocation.getDisplayString();
            logger.warn(errorMsg);
            throw new SASReportException(
                    SASReportException.REPORT_NOT_FOUND, errorMsg);
        }
        return metadataInterface;
    }


    /**
     *  Fetches the MetadataInterface of an entry
     *
     * @param aFileLocation the file location
     * @param aSessionContext the Session Context
     * @return the MetadataInterface, or null if not found
     *
     * @throws SASReportException
     *     error code 4 for missing parameters or a bad file location;
     *     error code 2 for any other error
     */
    public static MetadataInterface findEntryMetadataInterface (
            final ISASFileLocation aFileLocation,
            final SessionContextInterface aSessionContext)
        throws SASReportException {

        MetadataInterface entryMetadataInterface = null;
        try {
            validateFindEntryParameters(aFileLocation, aSessionContext);

            // Same order as the report lookup: parameters are checked first, then the location
            // performs the search.
            entryMetadataInterface = aFileLocation.findMetadataInterface(aSessionContext);

        } catch (SASReportException sre) {
            // just rethrow exceptions thrown by this class
            throw sre;
        } catch (Exception e) {
            String errorMsg = "Error getting Entry Repository MetadataInterface "
                              + aFileLocation.getDisplayString() + " caused by " + e.getMessage();
            logger.warn(errorMsg, e);

            // rethrow as a SASReportException, and set this exception as the cause
            throw new SASReportException(
                    SASReportException.OPERATION_FAILED,
                    errorMsg, e);
        }

        return entryMetadataInterface;
    }

    /**
     * Loads the specified report as a SASReport, else, an exception is thrown
     * @param aReportLocation the report location
     * @param aSessionContext the Session Context
     *
     * @return the SASReport
     * @throws SASReportException
     *   error code 3 if the report was not found; error code 4 for missing parameters
     *   or a bad report location; error code 2 for an error looking up the report;
     *   error code 10 for an error reading the report content
     */
    public static SASReport getSasReport(final ISASReportLocation aReportLocation,
                                         final SessionContextInterface aSessionContext)
                                           throws SASReportException
    {
        // A missing report fails here with code 3, so the getSasReport(EntryInterface) call never
        // sees null.
        EntryInterface reportEntry = findExistingReportEntry(aReportLocation, aSessionContext);
        return getSasReport(reportEntry);
    }


    /**
     * No longer supported; use
     * {@link #loadSasReportBundle(ISASReportBundleContentProvider)} instead.
     *
     * @param aReportContentProvider the SASReport content provider
     * @return never returns
     * @throws UnsupportedOperationException always
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static SASReportBundle loadSasReportBundle(
            final ISASReportContentProvider aReportContentProvider)
            throws SASReportException {

        // Kept only so the old signature still compiles; every call fails at run time.
        throw new UnsupportedOperationException("Need to use an ISASReportBundleContentProvider now");
    }


    /**
     * Loads a SASReportBundle
     *
     * @param aSASReportBundleContentProvider the SASReportBundle content provider
     * @return the SASReportBundle
     * @throws SASReportException if the bundle cannot be loaded from the provider
     */
    public static SASReportBundle loadSasReportBundle(
            final ISASReportBundleContentProvider aSASReportBundleContentProvider)
            throws SASReportException {

        SASReportBundle sasReportBundle = SASContentProviderUtils.loadSasReportBundle(aSASReportBundleContentProvider);
        return sasReportBundle;
    }

    /**
     * Loads the SASReportBundle specified by the ISASReportLocation, else, an exception is thrown
     *
     * @param aReportLocation the report location
     * @param aSessionContext the Session Context
     *
     * @return the SASReportBundle
     * @throws SASReportException
     *   error code 3 if the report was not found; error code 4 for missing parameters
     *   or a bad report location; error code 10 for other errors
     */
    public static SASReportBundle getSasReportBundle(final ISASReportLocation aReportLocation,
                                         final SessionContextInterface aSessionContext)
                                           throws SASReportException
    {
        SASReportBundle sasReportBundle = null;
        try
        {
            EntryInterface reportEntry = findExistingReportEntry(aReportLocation, aSessionContext);
            SASReport sasReport = getSasReport(reportEntry);

            ISASReportLocation reportLocationWithEverything
              = SASLocationFactory.newSASReportLocationWithEverythingFromEntryInterface(reportEntry);

            SASReportMetadata sasReportMetadata
              = SASReportMetadata.buildSASReportMetadataFromEntryInterface(reportEntry, aSessionContext);

            // Parts are read with getSASReportParts, so their data has its line breaks removed.
            List<SASReportPart> sasReportParts = getSASReportParts(sasReport, reportEntry);

            sasReportBundle
              = SASReportBundle.newSASReportBundle(sasReport,
                                                   reportLocationWithEverything,
                                                   sasReportMetadata,
                                                   sasReportParts);
        } catch (SASReportException sre) {
            // just rethrow exceptions thrown by this class
            throw sre;

        } catch (Exception ex) {

            // The message comes from the cause when one exists, so the reported text is the
            // underlying failure rather than the wrapper's message.
            String errorMsg = (ex.getCause() == null)
                    ? "Error opening report caused by: " + ex.getMessage()
                    : ex.getCause().getMessage();

            logger.warn(errorMsg, ex);

            // set this exception as the cause
            throw new SASReportException(
                    SASReportException.REPORT_READ_FAILED,
                    errorMsg, ex);
        }

        return sasReportBundle;
    }

    /**
     * See {@link #getSasReport(ISASReportLocation, SessionContextInterface)}
     * @param fullReportSBIPurl
     *            The complete report SBIP URL to be looked up
     * @param sessionContext
     *            The Session Context
     * @return the SASReport for the report specified by the full URI
     *
     * @throws SASReportException
     */
    public static SASReport getSasReport(String fullReportSBIPurl,
                                        SessionContextInterface sessionContext)
                                          throws SASReportException
    {
            EntryInterface reportEntry = findExistingReportEntry(fullReportSBIPurl, sessionContext);
            return getSasReport(reportEntry);
    }

    /**
     * Loads a SASReport
     *
     * @param aReportContentProvider the SASReport content provider
     * @return the SASReport
     * @throws SASReportException if the report cannot be loaded from the provider
     */
    public static SASReport loadSasReport(
            final ISASReportContentProvider aReportContentProvider)
            throws SASReportException {

        SASReport report = SASContentProviderUtils.loadSasReport(aReportContentProvider);
        return report;
    }


    /**
     * Loads a SASReport from the repository entry
     *
     * @param file EntryInterface
     * @return SASReport, or null if file is null
     * @throws SASReportException
     */
    public static SASReport getSasReport(EntryInterface file)
            throws SASReportException {

        if (file == null) {
            return null;
        }

        InputStream in = null;

        try
        {
            in = file.getInputStream();
            return getSasReport(in);

        } catch (Exception e) {

            // Keeps the error code of a SASReportException raised while parsing, instead of
            // turning it into code 10.
            if (e instanceof SASReportException){
                throw (SASReportException) e;
            }

            String message = e.getCause() == null ?
                             "Error reading SASReport object from " + file : e.getCause().getMessage();

            throw new SASReportException(SASReportException.REPORT_READ_FAILED,
                                         message, e);
        }
        finally
        {
            // The entry's stream has already been closed by getSasReport(InputStream); closing it
            // again here also covers the case where that call was never reached.
            ReportReposHelper.closeAndIgnoreAnyIOException(in);
        }
    }


    /**
     * Loads a SASReport from a stream
     *
     * @param in InputStream pointing to report XML
     * @return SASReport, or null if in is null
     * @throws SASReportException
     */
    public static SASReport getSasReport(InputStream in)
            throws SASReportException
    {
        if (in == null) {
            return null;
        }


        BufferedInputStream bin = null;

        SASReport report = null;

        try
        {
            bin = new BufferedInputStream(in);
            ContentUtilForStrippingData cUtil = new ContentUtilForStrippingData();
            // Data values are stripped from the XML before it is parsed. Each Result is then given
            // back its values by reference, which keeps the large value strings out of the XML
            // parse.
            ContentUtilForStrippingData.Result rslt = cUtil.stripDataFromContent( bin, true);

            // When stripping yields nothing, the report is parsed from the same buffered stream
            // that the stripping step was given.
            if (rslt == null || rslt.getStrippedContent() == null)
            {
                report = (SASReport) XML.readReport(bin);
            }
            else
            {
                report = (SASReport) XML.readReport(rslt.getStrippedContent());
                   // put the stripped data values back into their results
                   Results results = report.getResults();
                   if ( results != null)
                   {
                       List<Result> resultList = results.getResultList();
                       if (resultList != null)
                       {
                           for (Result result : resultList)
                           {
                               Data data = result.getData();
                             // Values are only restored for results that declare at least one row.
                             // Results without a stripped entry for their reference keep the
                             // values they were parsed with.
                             if (data != null && data.getRowCount() > 0)
                             {
                               String extractedDataValues =
                                   rslt.findExtractedDataValuesForResultRef(result.getReference());
                               if (extractedDataValues != null)
                               {
                                 // Values are matched by the result's reference, so two results
                                 // sharing a reference receive the same extracted string.
                                 data.setValues(extractedDataValues);
                               }
                             }
                           }
                       }
                   }
            }

        } catch (Exception e) {

            // SASReportException from nested calls passes through unchanged. Anything else becomes
            // code 10, using the cause's message when there is one.
            if (e instanceof SASReportException){
                throw (SASReportException) e;
            }

            String errorMsg =
                (e.getCause() == null) ? "Error reading SASReport object from stream" :  e.getCause().getMessage();

            throw new SASReportException(SASReportException.REPORT_READ_FAILED,
                                         errorMsg, e);
        }
        finally
        {
            // Both the wrapper and the caller's stream are closed here, so the stream passed in
            // cannot be reused after this call.
            ReportReposHelper.closeAndIgnoreAnyIOException(bin);
            ReportReposHelper.closeAndIgnoreAnyIOException(in);
        }


        return report;
    }



    /**
     *
     * @param sasReport
     * @param sbipUrl
     * @param sessionContext
     * @return List<SASReportPart> containing zero or more SASReportparts.
     *    List is empty if there not SASReportParts.
     * @throws SASReportException
     */
    public static List<SASReportPart> getSASReportParts (
            SASReport sasReport,
            String sbipUrl,
            SessionContextInterface sessionContext)
                throws SASReportException
    {
        List<SASReportPart> sasReportParts = new ArrayList<SASReportPart>();
        ReportParts partsList = sasReport.getReportParts();
        // The report entry is only looked up when there are parts to read, so a report without
        // parts never touches the repository.
        if (partsList != null && partsList.size() > 0) {
            EntryInterface reportEntry = findExistingReportEntry(sbipUrl, sessionContext);

            sasReportParts =  getSASReportParts(sasReport, reportEntry);
        }

        return sasReportParts;
    }



    /**
     *
     * @param sasReport
     * @param reportEntry
     * @return List<SASReportPart> containing zero or more SASReportparts.
     *    List is empty if there not SASReportParts.
     */
    public static List<SASReportPart> getSASReportParts (
                SASReport sasReport,
                EntryInterface reportEntry
            )
    {
        List<SASReportPart> sasReportParts = new ArrayList<SASReportPart>();
        ReportParts partsList = sasReport.getReportParts();
        // Parts keep the order of the report's part list; one SASReportPart is made per entry,
        // even if its data could not be read.
        if (partsList != null && partsList.size() > 0) {

            List<ReportPart> reportPartList = partsList.getReportPartList();

            // Part data is read without line breaks; loadSASReportParts keeps them.
            for (ReportPart reportPart : reportPartList) {
                SASReportPart sasReportPart = getSASReportPart(sasReport, reportPart, reportEntry);
                sasReportParts.add(sasReportPart);
            }
        }

        return sasReportParts;
    }

    /**
     *
     * @param sasReport
     * @param reportEntry
     * @return List<SASReportPart> containing zero or more SASReportparts,
     *    with their data read including line breaks.
     *    List is empty if there not SASReportParts.
     */
    public static List<SASReportPart> loadSASReportParts (
                SASReport sasReport,
                EntryInterface reportEntry
            )
    {
        List<SASReportPart> sasReportParts = new ArrayList<SASReportPart>();
        ReportParts partsList = sasReport.getReportParts();
        if (partsList != null && partsList.size() > 0) {

            List<ReportPart> reportPartList = partsList.getReportPartList();

            for (ReportPart reportPart : reportPartList) {
                SASReportPart sasReportPart = loadSASReportPart(sasReport, reportPart, reportEntry);
                sasReportParts.add(sasReportPart);
            }
        }

        return sasReportParts;
    }

    /**
     * Based on the ReportPart and the entry of the SASReport,
     * creates and returns an SASReportPart
     *
     * @param sasReport
     * @param reportPart
     * @param reportEntry
     * @return
     */
    public static SASReportPart getSASReportPart (SASReport sasReport,
                                                  ReportPart reportPart,
                                                  EntryInterface reportEntry)

    {
        // Data may be null when the entry is null or the part is missing from the cache.
        Object reportPartData = getReportPartData(reportPart.getFile(), reportEntry);

        // The referring element is the name of the data definition whose pluggable query uses this
        // part, or null if none does.
        String referringElement = getReportPartReferringElement(sasReport, reportPart.getName());

        SASReportPart sasReportPart =
            SASReportPart.newSASReportPart(reportPart.getName(),
                                           reportPart.getFile(),
                                           referringElement,
                                           reportPartData);

        return sasReportPart;
    }

    /**
     * Based on the ReportPart and the entry of the SASReport,
     * creates and returns an SASReportPart
     *
     * @param sasReport
     * @param reportPart
     * @param reportEntry
     * @return
     */
    private static SASReportPart loadSASReportPart (SASReport sasReport,
                                                  ReportPart reportPart,
                                                  EntryInterface reportEntry)

    {
        String reportPartDataString = loadReportPartDataAsStringWithLineBreaks(reportPart.getFile(), reportEntry);

        String referringElement = getReportPartReferringElement(sasReport, reportPart.getName());

        SASReportPart sasReportPart =
            SASReportPart.newSASReportPart(reportPart.getName(),
                                           reportPart.getFile(),
                                           referringElement,
                                           reportPartDataString);

        return sasReportPart;
    }


    /**
     * Based on the ReportPart and the given data,
     * creates and returns an SASReportPart
     *
     * @param sasReport
     * @param reportPart
     * @param reportPartData
     * @return
     */
    public static SASReportPart getSASReportPart (SASReport sasReport,
                                                  ReportPart reportPart,
                                                  String reportPartData)

    {
        String referringElement = getReportPartReferringElement(sasReport, reportPart.getName());

        SASReportPart sasReportPart =
            SASReportPart.newSASReportPart(reportPart.getName(),
                                           reportPart.getFile(),
                                           referringElement,
                                           reportPartData);

        return sasReportPart;
    }



    @SuppressWarnings("unchecked")
    private static String getReportPartReferringElement(SASReport sasReport, String reportPartName) {

        // Only PluggableQuery elements are collected, so the instanceof check below always passes
        // for what this call returns.
        List<ReportElement> reportElements =
            ReportElementVisitorUtils.getElementsByType(sasReport,
                                                        PluggableQuery.class);
        for (ReportElement reportElement : reportElements)
        {
                if (reportElement instanceof PluggableQuery)
                {
                    PluggableQuery pq = (PluggableQuery) reportElement;
                    // The first query naming this part wins, and its parent is cast to
                    // DataDefinition. A query without a part name throws here rather than being
                    // skipped.
                    if (pq.getReportPart().equals(reportPartName))
                    {
                        return ((DataDefinition) pq.getParent()).getName();
                    }
                }

        }

        return null;
    }

    /**
     * find the report part in the repository, read it and return its data
     * without line breaks
     * @return
     */
    private static Object getReportPartData(String fileReference,
                                            EntryInterface reportEntry) {

        if (reportEntry != null) {
            try {
                CacheSetInterface cacheSet = reportEntry.getCacheSetInterface();
                if (cacheSet != null) {
                    // The reference is split on "/" so that every part but the last names a cache
                    // folder and the last names the item. For example "images/logo/part1.xml"
                    // gives three levels: the loop visits "images" and "logo", and the item
                    // "part1.xml" is read from the last folder found.
                    String[] levels = fileReference.split("/");
                    int numLevels = levels.length;
                    CacheInterface cacheInterface = null;
                    // Each level is looked up directly in the cache set, not inside the previous
                    // level, so only the folder named by the second-to-last level is kept. If any
                    // level is missing, the loop stops and cacheInterface is null.
                    for (int i = 0; i < numLevels - 1; ++i) {
                        cacheInterface = cacheSet.get(levels[i]);
                        if (cacheInterface == null) {
                            break;
                        }
                    }
                    // A reference with no "/" gives one level, so the loop never runs,
                    // cacheInterface stays null and the method returns null.
                    if (cacheInterface != null) {
                        CacheItemInterface cii =
                            cacheInterface.get(levels[numLevels - 1]);
                        if (cii != null) {
                            InputStream is = cii.getInputStream();
                            StringBuilder stringBuilder = new StringBuilder();
                            BufferedReader bufferedReader;
                            bufferedReader =
                                    new BufferedReader(new InputStreamReader(is,
                                                                             UTF8_ENCODING));
                            String line;
                            while ((line =
                                    bufferedReader.readLine()) != null) {
                                // readLine drops line terminators, so the lines are joined with
                                // nothing between them. Content "a\nb" comes back as "ab".
                                // loadReportPartDataAsStringWithLineBreaks keeps the breaks
                                // instead.
                                stringBuilder.append(line);
                            }
                            bufferedReader.close();
                            return stringBuilder.toString();
                        }
                    }
                }
            } catch (IOException e) {

            } catch (RepositoryException e) {

            }
        }
        return null;
    }


    /**
     * find the report part in the repository, read it and return its data
     * including line breaks
     * @return
     */
    private static String loadReportPartDataAsStringWithLineBreaks(String fileReference, EntryInterface reportEntry) {

        if (reportEntry != null) {
            try {
                CacheSetInterface cacheSet = reportEntry.getCacheSetInterface();
                if (cacheSet != null) {
                    // Same level lookup as getReportPartData. "folder/item.xml" reads item.xml
                    // from the cache folder "folder", and a reference without "/" yields null.
                    String[] levels = fileReference.split("/");
                    int numLevels = levels.length;
                    CacheInterface cacheInterface = null;
                    for (int i = 0; i < numLevels - 1; ++i) {
                        cacheInterface = cacheSet.get(levels[i]);
                        if (cacheInterface == null) {
                            break;
                        }
                    }
                    if (cacheInterface != null) {
                        CacheItemInterface cii =
                            cacheInterface.get(levels[numLevels - 1]);
                        if (cii != null) {
                            InputStream is = cii.getInputStream();
                            InputStreamReader inputStreamReader;
                            BufferedReader bufferedReader;
                            StringWriter stringWriter;

                            inputStreamReader = new InputStreamReader(is, UTF8_ENCODING);

                            bufferedReader = new BufferedReader(inputStreamReader);

                            stringWriter = new StringWriter();

                            // The text is copied through a writer rather than line by line, so
                            // line breaks in the stored part are preserved.
                            ReportReposHelper.copy(bufferedReader, stringWriter);

                            return stringWriter.toString();
                        }
                    }
                }
            } catch (IOException e) {

            } catch (RepositoryException e) {

            }
        }
        return null;
    }


    public static void saveSASReportParts (EntryInterface savedReport,
                                           List<SASReportPart> sasReportParts
                                          )
        throws RepositoryException, IOException
    {
        if (sasReportParts != null && sasReportParts.size() > 0)
        {
            String []levels;
            int numLevels;

            CacheSetInterface cacheSet = savedReport.getCacheSetInterface();
            for (SASReportPart sasReportPart : sasReportParts)
            {
                // Folders on the path are found or created before the item is written. "a/b/c.xml"
                // makes sure cache folders "a" and "b" exist in the cache set, then writes item
                // "c.xml" into "b".
                levels = sasReportPart.getFileReference().split("/");
                numLevels = levels.length;
                CacheInterface cacheInterface = null;
                for (int i = 0; i < numLevels - 1; ++i)
                {
                    try
                    {
                        // A missing folder may come back as null or as a
                        // RepositoryNotFoundException, so both cases lead to creating it.
                        cacheInterface = cacheSet.get(levels[i]);
                        if (cacheInterface == null)
                        {
                            cacheInterface = cacheSet.create(levels[i], false);
                        }
                    }
                    catch (RepositoryNotFoundException e)
                    {
                        cacheInterface = cacheSet.create(levels[i], false);
                    }
                }
                // With no "/" in the reference, the level loop is skipped and cacheInterface is
                // still null when this item lookup runs.
                String filename = levels[numLevels - 1];
                CacheItemInterface cacheItem = null;
                try
                {
                    // An existing item is reused, and its content is replaced by whatever this
                    // stream writes. Only a not-found exception leads to creating the item.
                    cacheItem = cacheInterface.get(filename);
                } catch (RepositoryNotFoundException e)
                {
                    cacheItem = cacheInterface.create(filename);
                }

                OutputStream oStream = cacheItem.getOutputStream();
                OutputStreamWriter out = new OutputStreamWriter(oStream, UTF8_ENCODING);
                StringBuilder contentBuf = new StringBuilder();
                // The builder turns the part data into text through string conversion, so a null
                // part data value is written as the text "null".
                contentBuf.append(sasReportPart.getReportPartData());
                String content = contentBuf.toString();
                out.write(content);
                // The writer is flushed before the underlying stream is closed, so characters
                // buffered in the UTF-8 encoder reach the cache item.
                out.flush();
                oStream.close();
                out.close();
            }
        }
    }


    /**
     * See {@link com.ralnoro.bicommon.shared.repository.SASReportUtils#saveReport(SASReportContent, SASReportMetadata, ISASReportLocation, SASReportFlags, SessionContextInterface)}
     *
     * @param sasReport
     * @param reportMetadata
     * @param reportLocation
     * @param reportFlags
     * @param sessionContext
     * @return new SASReportBundle
     * @throws SASReportException
     */
    public static SASReportBundle saveSASReportAndGetBundle (
            SASReport sasReport,
            SASReportMetadata reportMetadata,
            ISASReportLocation reportLocation,
            SASReportFlags reportFlags,
            SessionContextInterface sessionContext)
                throws SASReportException
    {
        return saveSASReportAndGetBundle(sasReport, reportMetadata, reportLocation, reportFlags, sessionContext, null);
    }

    public static SASReportBundle saveSASReportAndGetBundle (
            SASReport sasReport,
            SASReportMetadata reportMetadata,
            ISASReportLocation reportLocation,
            SASReportFlags reportFlags,
            SessionContextInterface sessionContext,
            List<SASReportPart> sasReportParts)
                throws SASReportException
    {
        SASReportBundle sasReportBundle = null;
        try
        {
            // Wrapping the SASReport lets saveReport handle both object and XML content the same
            // way.
            SASReportContent reportContent = new SASReportContentAsSASReport(sasReport);

            EntryInterface savedEntryInterface =
                saveReport(reportContent,
                           reportMetadata,
                           reportLocation,
                           reportFlags,
                           sessionContext);

            ISASReportLocation savedReportLocation =
                SASLocationFactory.newSASReportLocationWithEverythingFromEntryInterface(savedEntryInterface);

            SASReportMetadata savedSasReportMetadata =
                SASReportMetadata.buildSASReportMetadataFromEntryInterface(savedEntryInterface, sessionContext);

            // Parts are written only after the report entry exists, because they are stored in
            // that entry's cache set.
            if (sasReportParts != null && sasReportParts.size() > 0)
            {
                saveSASReportParts(savedEntryInterface, sasReportParts);
            }

            // The bundle returned holds the report, location and metadata, but not the parts just
            // saved.
            sasReportBundle =
                SASReportBundle.newSASReportBundle(sasReport,
                                                   savedReportLocation,
                                                   savedSasReportMetadata);


        } catch (SASReportException sre) {
            // just rethrow exceptions thrown by this class
            throw sre;

        } catch (Exception ex) {

            String errorMsg = "Error saving report caused by: " + ex.getMessage();

            logger.warn(errorMsg, ex);

            // set this exception as the cause
            throw new SASReportException(
                    SASReportException.OPERATION_FAILED,
                    errorMsg, ex);
        }

        return sasReportBundle;
    }



    /**
     * See {@link #saveReport(SASReportContent, SASReportMetadata, ISASReportLocation, SASReportFlags, SessionContextInterface)}
     *
     * @param aReport the SASReport
     * @param aReportMetadata the SASReportMetadata
     * @param fullSBIPFolderUrl the full URL to the folder to store the report
     * @param reportFlags the flags controlling overwrite and validation
     * @param aSessionContext the Session Context
     *
     * @throws SASReportException
     *  4 invalid parameters ;
     *  7 Unable to overwrite pre-existing report ;
     *  2 any other error
     */
    public static EntryInterface saveSASReport(SASReport aReport, SASReportMetadata aReportMetadata,
                                               String fullSBIPFolderUrl, SASReportFlags reportFlags, SessionContextInterface aSessionContext)
      throws SASReportException
    {
      SASReportContent reportContent = new SASReportContentAsSASReport(aReport);
      ISASReportLocation reportLocation = null;
      String reportName = null;

      if (aReportMetadata != null) {
        reportName = aReportMetadata.getName();
      }

      // The report name comes from the metadata and may be null here. saveReport's validation then
      // rejects the missing name with code 4.
      reportLocation = SASLocationFactory.newSASReportLocationAsFolderSBIPWithReportName(fullSBIPFolderUrl, reportName);

      return saveReport(reportContent, aReportMetadata, reportLocation, reportFlags, aSessionContext);
   }


    /**
     * See {@link #saveReport(SASReportContent, SASReportMetadata, ISASReportLocation, SASReportFlags, SessionContextInterface)}
     *
     * @param aReportXml the report xml, as a String
     * @param aReportMetadata the SASReportMetadata
     * @param fullSBIPFolderUrl the full URL to the folder to store the report
     * @param reportFlags the flags controlling overwrite and validation
     * @param aSessionContext the Session Context
     *
     * @throws SASReportException
     *  4 invalid parameters ;
     *  7 Unable to overwrite pre-existing report ;
     *  2 any other error
     */
    public static EntryInterface saveReportXml(String aReportXml,
            SASReportMetadata aReportMetadata, String fullSBIPFolderUrl,
            SASReportFlags reportFlags, SessionContextInterface aSessionContext)
            throws SASReportException {

        // Same as saveSASReport, but starting from XML text; a null metadata gives a null name,
        // which validation rejects with code 4.
        SASReportContent reportContent = SASReportContent.newSASReportContentAsXml(aReportXml);
        ISASReportLocation reportLocation = SASLocationFactory.newSASReportLocationAsFolderSBIPWithReportName(
                fullSBIPFolderUrl, aReportMetadata != null ? aReportMetadata.getName() : null);

        return saveReport(reportContent, aReportMetadata, reportLocation, reportFlags, aSessionContext);
    }


    /**
     * Writes a Report to the Repository, and returns the saved EntryInterface.
     *
     * @param reportContent SASReportContent instance containing the report XML, or a SASReport object
     *     to store in Repository
     * @param reportMetadata SASReportMetadata instance to be associated with the report EntryInterface
     * @param reportLocation ISASReportLocation instance representing where to store the report
     * @param reportFlags if set to validate, the report XML is validated against the schema and
     *     problems are logged; an existing report is only overwritten if its overwrite flag is set
     * @param sessionContext the SessionContextInterface to be used for the save
     * @return the saved EntryInterface
     * @throws SASReportException if an exception occurs, one of the following SASReportException
     *     exceptions with a specific error code are thrown:
     *     4: missing metadata, report name, content, location or session context
     *     7: The report EntryInterface existed, and could not be overwritten
     *     2: any other error
     */
    public static EntryInterface saveReport(SASReportContent reportContent,
                                            SASReportMetadata reportMetadata,
                                            ISASReportLocation reportLocation,
                                            SASReportFlags reportFlags,
                                            SessionContextInterface sessionContext)
                                              throws SASReportException
    {
        try
        {
            validateSaveReportParameters(reportContent, reportMetadata, reportLocation, sessionContext);


            String reportName = reportMetadata.getName();

            // Schema validation only logs problems. An invalid report is still saved, whatever the
            // validation result.
            if (reportFlags != null && reportFlags.shouldValidate())
            {
                // Validating means generating the full report XML, which costs extra for SASReport
                // content.
                String reportXml = reportContent.generateReportXml();
                IXmlStatus status = BirdXmlValidator.validate(reportXml);

                if (reportFlags.isValidateAndLog())
                {
                    if (! status.isValid().equals(IXmlStatus.Valid.TRUE))
                    {
                        logger.warn("Error validating Schema for New Report "
                                    + " - " + reportName
                                    + " - target location=" + reportLocation.getDisplayString()
                                    + " - user=" + sessionContext.getUserContext().getName()
                                    + " - schema=" + XML.DEFAULT_NAMESPACE_URI + ", - "
                                    + status.getValidationMessages());
                    }
                }
            }

            // Lookup happens after parameter validation, so a bad location fails with code 4
            // before anything is created.
            EntryInterface reportEntry = findReportEntry(reportLocation, sessionContext);

            boolean bNewReport = true;
            String strNewReportAttr = "NEW_REPORT";
            if (reportEntry != null) {
                bNewReport = false;
                strNewReportAttr = "EXISTING_REPORT";
                logger.debug("Located report '" + reportEntry.getLocationUrl() + "'");
                // An existing report is only replaced when overwrite is set; otherwise the save
                // stops with code 7 before any content is written. This dereferences reportFlags,
                // so a null flags object is only allowed when the report does not exist yet.
                if (!reportFlags.isOverwrite()) {
                    String errorMsg = "Report '" + reportEntry.getLocationUrl() + "' already exists";
                    logger.warn(errorMsg);
                    throw new SASReportException(SASReportException.REPORT_ALREADY_EXISTS, errorMsg);
                }
            }
            else
            {
                // Creating the entry happens before content is written. If the content update then
                // fails, the newly created entry remains and the error is reported as code 2.
                reportEntry = reportLocation.createReportEntry(sessionContext);
            }

            // Content and metadata are written before the _newReport attribute, so the attribute
            // is set on the entry as it is after the update.
            reportContent.updateContentAndMetadata(reportEntry, reportMetadata, sessionContext);
            if (bNewReport)
            {

                logger.debug("AUDITLOG: Setting new report attribute: " + strNewReportAttr);
                // The attribute records "NEW_REPORT" for a created entry and "EXISTING_REPORT" for
                // an overwritten one. Both branches set the same attribute name; only the value
                // differs.
                reportEntry.setAttribute("_newReport", strNewReportAttr);
            }
            else
            {
                logger.debug("AUDITLOG: Setting new report attribute: " + strNewReportAttr);
                reportEntry.setAttribute("_newReport", strNewReportAttr);
            }

            return reportEntry;

        } catch (SASReportException sre) {
            // just rethrow exceptions thrown by this class
            throw sre;

        } catch (Exception ex) {

            String errorMsg = "Error saving report caused by: " + ex.getMessage();

            logger.warn(errorMsg, ex);

            // set this exception as the cause
            throw new SASReportException(
                    SASReportException.OPERATION_FAILED,
                    errorMsg, ex);
        }

    }




    /**
     * Fetches the file content, else, an exception is thrown if the file is not found.
     *
     * @param sasFileLocation the SAS file location
     * @param sessionContext the Session Context
     * @return The file content as a byte array
     * @throws SASReportException
     * 3 file not found;
     * 4 missing parameters or bad file location;
     * 2 any other error
     */
    public static byte[] getFileContent(ISASFileLocation sasFileLocation,
                                        SessionContextInterface sessionContext)
                                          throws SASReportException
    {
            return getFileContent(findExistingEntry(sasFileLocation, sessionContext));
    }

    /**
     * See {@link #getFileContent(ISASFileLocation, SessionContextInterface)}
     *
     * @param type the content type
     * @param fullReportSBIPurl
     *            The complete SBIP URL to be looked up
     * @param sessionContext
     *            The Session Context
     * @return the File content
     *
     * @throws SASReportException
     */
    public static byte[] getFileContent(String type,
                                        String fullReportSBIPurl,
                                        SessionContextInterface sessionContext)
                                          throws SASReportException
    {
            return getFileContent(findExistingEntry(type, fullReportSBIPurl, sessionContext));
    }

    public static byte[] getFileContent(EntryInterface file)
            throws SASReportException
    {
     // A null entry gives null, not an empty array, so callers must handle both.
     if (file == null) {
         return null;
     }

        InputStream in    = null;
        BufferedInputStream bis  = null;

        try
        {
            byte[] bytes = null;
            // The stored content size decides how many bytes are read; the stream is not read to
            // its end. The long size is cast to int. A size of zero returns an empty array without
            // opening the stream.
            int fileSize = (int) file.getSizeOfContent();
            bytes = new byte[fileSize];
            if (fileSize > 0)
            {
                in = file.getInputStream();
                bis = new BufferedInputStream(in);
                // a single read may return fewer bytes than requested
                int offset = 0;
                int count;
                // A read may return fewer bytes than requested, so reading continues at the new
                // offset until fileSize bytes are filled or the stream ends. For a 10-byte file
                // read as 6 and then 4 bytes, offset goes 0, 6, 10. If the stream ends early, the
                // rest of the array stays zero.
                while (offset < fileSize && (count = bis.read(bytes, offset, fileSize - offset)) != -1) {
                    offset += count;
                }

                bis.close();
                in.close();
            }

            return bytes;
        } catch (Exception e) {

            // Every failure, including a negative size from the int cast, becomes error code 2.
            // This differs from the report readers, which use code 10.
            throw new SASReportException(SASReportException.OPERATION_FAILED,
                                         "Error reading File Content from " + file,
                                         e);
        }
        finally
        {
            ReportReposHelper.closeAndIgnoreAnyIOException(bis);
            ReportReposHelper.closeAndIgnoreAnyIOException(in);
        }

    }


    public static SASFileBundle saveEntryAndGetBundle (
            SASFileContent fileContent,
            SASReportMetadata entryMetadata,
            ISASFileLocation fileLocation,
            SASReportFlags reportFlags,
            SessionContextInterface sessionContext)
                throws SASReportException
    {
        SASFileBundle sasFileBundle = null;
        try
        {

            EntryInterface savedEntryInterface =
                saveEntry(fileContent,
                          entryMetadata,
                          fileLocation,
                          reportFlags,
                          sessionContext);

            // The content type is carried into the new location, since a file location is built
            // from an entry plus a type.
            ISASFileLocation savedFileLocation =
                SASLocationFactory.newSASFileLocationWithEverythingFromEntryInterface(savedEntryInterface,
                                                                                      fileContent.getType());

            SASReportMetadata savedEntryMetadata =
                SASReportMetadata.buildSASReportMetadataFromEntryInterface(savedEntryInterface, sessionContext);

            sasFileBundle =
                SASFileBundle.newSASFileBundle(savedFileLocation,
                                               savedEntryMetadata);


        } catch (SASReportException sre) {
            // just rethrow exceptions thrown by this class
            throw sre;

        } catch (Exception ex) {

            String errorMsg = "Error saving file caused by: " + ex.getMessage();

            logger.warn(errorMsg, ex);

            // set this exception as the cause
            throw new SASReportException(
                    SASReportException.OPERATION_FAILED,
                    errorMsg, ex);
        }

        return sasFileBundle;
    }


    /**
     * Writes an entry to the repository, and returns the EntryInterface
     *
     * @param fileContent SASFileContent instance
     * @param entryMetadata SASReportMetadata instance to be associated with the file
     * @param entryLocation ISASFileLocation instance representing where to store the file
     * @param reportFlags  instance
     * @param sessionContext SessionContextInterface instance
     * @return EntryInterface
     * @throws SASReportException
     */
    public static EntryInterface saveEntry(SASFileContent fileContent,
                                            SASReportMetadata entryMetadata,
                                            ISASFileLocation entryLocation,
                                            SASReportFlags reportFlags,
                                            SessionContextInterface sessionContext)
                                              throws SASReportException
    {
        try
        {
            validateSaveEntryParameters(fileContent, entryMetadata, entryLocation, sessionContext);

            EntryInterface entry = findEntry(entryLocation, sessionContext);

            if (entry != null) {
                logger.debug("Located file '" + entry.getLocationUrl() + "'");
                // Same overwrite rule as saveReport: an existing file is replaced only when the
                // flag is set, otherwise code 7.
                if (!reportFlags.isOverwrite()) {
                    String errorMsg = "File '" + entry.getLocationUrl() + "' already exists";
                    logger.warn(errorMsg);
                    throw new SASReportException(SASReportException.REPORT_ALREADY_EXISTS, errorMsg);
                }
            }
            else
            {
                // The entry is created only when no existing one is found; its content is written
                // next.
                entry = entryLocation.createEntry(sessionContext);
            }

            fileContent.updateContentAndMetadata(entry, entryMetadata, sessionContext);


            return entry;

        }  catch (SASReportException sre) {
            // just rethrow exceptions thrown by this class
            throw sre;

        } catch (Exception ex) {

            // Any non-SASReportException failure while saving a file is reported as code 2.
            String errorMsg = "Error saving report caused by: " + ex.getMessage();

            logger.warn(errorMsg, ex);

            // set this exception as the cause
            throw new SASReportException(
                    SASReportException.OPERATION_FAILED,
                    errorMsg, ex);
        }

    }

    /**
     * Validates the parameters to the findReport method,
     * throwing a SASReportException with a specific error
     * message code if there is a problem
     *
     * @param reportLocation
     * @param sessionContext
     * @throws SASReportException
     */
    private static void validateFindReportParameters (
                ISASReportLocation reportLocation,
                SessionContextInterface sessionContext
            ) throws SASReportException
    {
        // Checks run in order and only the first missing item is reported: location, then what the
        // location lacks, then the session.
        String errorMsg = null;

        // First, validate that we were supplied all the required data
        if (reportLocation == null) {
            errorMsg = "Missing Report location";
        } else
        if (reportLocation.isMissingSomething()) {
            errorMsg = reportLocation.getErrorMsgIfMissingSomething();

        } else     if (sessionContext == null) {
            errorMsg = "Missing Session Context";
        }

        if (errorMsg != null) {
            logger.warn(errorMsg);
            throw new SASReportException(
                    SASReportException.BAD_PARAMETER, errorMsg);
        }
    }

    /**
     * Validates the parameters to the findEntry method,
     * throwing a SASReportException with a specific error
     * message code if there is a problem
     *
     * @param fileLocation
     * @param sessionContext
     * @throws SASReportException
     */
    private static void validateFindEntryParameters (
            ISASFileLocation fileLocation,
            SessionContextInterface sessionContext
        ) throws SASReportException
    {
        // Same order as the report checks; the first missing item is the one reported, with code
        // 4.
        String errorMsg = null;

        // First, validate that we were supplied all the required data
        if (fileLocation == null) {
            errorMsg = "Missing File location";
        } else
        if (fileLocation.isMissingSomething()) {
            errorMsg = fileLocation.getErrorMsgIfMissingSomething();

       } else     if (sessionContext == null) {
           errorMsg = "Missing Session Context";
       }

       if (errorMsg != null) {
           logger.warn(errorMsg);
           throw new SASReportException(
                   SASReportException.BAD_PARAMETER, errorMsg);
       }
    }

    /**
     * Validates the parameters to the saveReport method,
     * throwing a SASReportException with a specific error
     * message code if there is a problem
     *
     * @param aReportContent
     * @param aReportMetadata
     * @param aReportLocation
     * @param aSessionContext
     *
     * @throws SASReportException
     */
    private static void validateSaveReportParameters (
            SASReportContent aReportContent,
            SASReportMetadata aReportMetadata,
            ISASReportLocation aReportLocation,
            SessionContextInterface aSessionContext
        ) throws SASReportException
    {
        // Order decides which problem is reported: metadata, name, content, location, then
        // session. Only the first failure is thrown, as code 4.
        String errorMsg = null;

        // First, validate that we were supplied all the required data
        if (aReportMetadata == null) {
            errorMsg = "Missing Metadata";

        } else
        if (aReportMetadata.getName() == null
            || aReportMetadata.getName().equalsIgnoreCase("")) {
            errorMsg = "Missing Report name";

        } else
        if (aReportContent == null) {
            errorMsg = "Missing Report Content";

        } else
        if (aReportContent.isMissingSomething()) {
            errorMsg = aReportContent.getErrorMsgIfMissingSomething();

        } else
        if (aReportLocation == null) {
            errorMsg = "Missing Report location";

        } else
        if (aReportLocation.isMissingSomething()) {
            errorMsg = aReportLocation.getErrorMsgIfMissingSomething();

        } else
        if (aSessionContext == null) {
            errorMsg = "Missing Session Context";
        }

        if (errorMsg != null) {
            logger.warn(errorMsg);
            throw new SASReportException(
                    SASReportException.BAD_PARAMETER, errorMsg);
        }
    }

    /**
     * Validates the parameters to the save method,
     * throwing a SASReportException with a specific error
     * message code if there is a problem
     *
     * @param aFileContent
     * @param aFileMetadata
     * @param aFileLocation
     * @param aSessionContext
     *
     * @throws SASReportException
     */
    private static void validateSaveEntryParameters (
            SASContent aFileContent,
            SASReportMetadata aFileMetadata,
            ISASFileLocation aFileLocation,
            SessionContextInterface aSessionContext
        ) throws SASReportException
    {
        String errorMsg = null;

        // First, validate that we were supplied all the required data
        if (aFileMetadata == null) {
            errorMsg = "Missing Metadata";
        } else
        if (aFileMetadata.getName() == null
            || aFileMetadata.getName().equalsIgnoreCase("")) {
            // The same rule as for report names: null or empty is rejected, blanks are not.
            errorMsg = "Missing File name";
        } else
        if (aFileContent == null) {
            errorMsg = "Missing File Content";
        } else
        if (aFileContent.isMissingSomething()) {
            errorMsg = aFileContent.getErrorMsgIfMissingSomething();

        } else
        if (aFileLocation == null) {
            errorMsg = "Missing File location";
        } else
        if (aFileLocation.isMissingSomething()) {
            errorMsg = aFileLocation.getErrorMsgIfMissingSomething();

        } else
        if (aSessionContext == null) {
            // A missing session is reported with the text "Missing File Context" under code 4.
            errorMsg = "Missing File Context";
        }

        if (errorMsg != null) {
            logger.warn(errorMsg);
            throw new SASReportException(
                    SASReportException.BAD_PARAMETER, errorMsg);
        }
    }



    public static OutputStream getOutputStreamVerifyWritePermission(EntryInterface entry)
            throws SecurityException, RepositoryIOException {
        // Write permission is checked before the stream is opened, so a refused entry never gets
        // an output stream.
        if (!canWrite(entry)) {
            throw new RepositoryIOException("no metadata write permission for: "
                                            + entry);
        }

        return entry.getOutputStream();
    }

    /**
     * Returns true if the caller can change the resource
     *
     * @return true if the caller can change the resource; false otherwise,
     *         including when the permission check throws a SecurityException
     */
    public static boolean canWrite(EntryInterface entry)
    {
        boolean rval;
        try
        {
            // canWrite turns a SecurityException from the entry into false, so callers only see a
            // yes or no answer.
            rval = entry.canWrite();
        } catch (SecurityException e)
        {
            rval = false; // not available
        }
        return rval;
    }


    /**
     * Generates a key that uniquely identifies the report
     * within the Mid-Tier.
     *
     * Calls generateReportMidtierIdentifierFromReportLabel
     * @return
     */
    public static String generateReportMidtierIdentifierFromSASReport(
            SASReport aSASReport)
    {
        String reportLabel = null;

        if (aSASReport != null) {
            reportLabel = aSASReport.getLabel();
        }

        String generatedIdentifier = generateReportMidtierIdentifierFromReportLabel(reportLabel);

        return generatedIdentifier;
    }

    /**
     * Generates a key that uniquely identifies the report
     * within the Mid-Tier.
     *
     * Calls generateReportMidtierIdentifierFromReportLabelAndDate with the current Java date
     *
     * @return
     */
    public static String generateReportMidtierIdentifierFromReportLabel(
            String aReportLabel)
    {
        // The current time is used, so each call for the same label normally gives a different
        // key.
        Date javaOpenedDate = new Date();

        String generatedIdentifier = generateReportMidtierIdentifierFromReportLabelAndDate(aReportLabel, javaOpenedDate);

        return generatedIdentifier;
    }

    /**
     * Generates a key that uniquely identifies the report
     * within the Mid-Tier, in the form ^date Z^label, using the given date.
     *
     * @return
     */
    public static String generateReportMidtierIdentifierFromReportLabelAndDate(
            String aReportLabel, Date aReportOpenedJavaDate)
    {
        StringBuilder generatedIdentifierBuilder = new StringBuilder(100);

        // The identifier has the shape "^" + date + "Z^" + label, where the date uses the pattern
        // yyyy-MM-dd'T'HH:mm:ss,SSS in UTC. A null label leaves the key ending in "^". A null date
        // gives "^Z^" followed by the label.
        String javaDateAsUTCString = javaDateToMS_UTC_String(aReportOpenedJavaDate);

        // Uniqueness rests on the millisecond timestamp together with the label. Two calls with
        // the same label in the same millisecond produce equal keys.
        generatedIdentifierBuilder.append(REPORT_MIDTIER_KEY_DATE_SEPARATOR);
        generatedIdentifierBuilder.append(javaDateAsUTCString);
        generatedIdentifierBuilder.append(UTC_SUFFIX_Z);
        generatedIdentifierBuilder.append(REPORT_MIDTIER_KEY_DATE_SEPARATOR);
        if (aReportLabel != null) {
            generatedIdentifierBuilder.append(aReportLabel);
        }

        String generatedIdentifier = generatedIdentifierBuilder.toString();

        return generatedIdentifier;
    }



    /**
     * Returns the inputed Java Date as a String formatted in the UTC timezone,
     * with milliseconds.
     *
     *
     * @param javaDate
     * @return The Date-as-a-String without a Z suffix, or an empty String if javaDate is null
     */
    public static String javaDateToMS_UTC_String (Date javaDate) {

        if (javaDate == null) {
            // Returns "" for a null date instead of throwing.
            return "";
        }

        // A new formatter is made on every call because SimpleDateFormat is not thread-safe and
        // this method is static.
        SimpleDateFormat newFormat = new SimpleDateFormat(DATE_IN_MS_FORMAT_STRING);


        Date myDate = javaDate;
        // Formatting in UTC makes the string independent of the server's default time zone; the
        // "Z" suffix is added by the caller, not here.
        newFormat.setTimeZone(TimeZone.getTimeZone(UTC_TIMEZONE_STRING));
        String dateString = newFormat.format(myDate);


        return dateString;

    }


    /**
     * Adds a group of associations to theReport using the relationship
     * objects contained in relObjs
     *
     * @param assocList
     * @param relObjs
     * @param groupName
     * @param groupPrefix
     * @param repository
     */
    private static void createAssociationsGroup(
        AssociationList     assocList,
        Map<String,Map<String,String>> relObjs,
        String              groupName,
        String              groupPrefix,
        RepositoryInterface repository
    )
    {
        // Only groups present in the map are processed; an absent group name adds nothing.
        if (relObjs.containsKey(groupName))
        {
            Iterator<Map.Entry<String,String>> itor =
                relObjs.get(groupName).entrySet().iterator();
            while (itor.hasNext())
            {
                Map.Entry<String,String> relObjEntry = itor.next();
                try
                {
                    // Each related object is resolved by its path, and entries whose path finds
                    // nothing are skipped without a log message.
                    MetadataInterface relObjMI =
                        repository.getObjectByPath(new PathUrl(relObjEntry.getValue()));
                    if (relObjMI != null)
                    {
                        String key = relObjEntry.getKey();
                        // The key holds a name and an xpath separated by "|". For example
                        // "Orders|/a/b" gives name "Orders" and xpath "/a/b". A key with no "|"
                        // gets name "?" and uses the whole key as the xpath.
                        int pos = key.indexOf("|");
                        String  name  = pos<0 ? "?" : key.substring(0,pos);
                        String  xpath = pos<0 ? key : key.substring(pos+1);
                        MetadataInterface assocMI =
                            repository.newMetadata(
                                null,
                                name.startsWith(groupPrefix) ? name : groupPrefix + name,
                                "CustomAssociation");
                        CustomAssociation assoc = (CustomAssociation)assocMI.getRepositoryEntity();
                        // The xpath telling where the object is referenced in the report is kept
                        // in the association's description.
                        assoc.setDesc(xpath);
                        AssociationList assocObjs = assoc.getAssociatedObjects();
                        assocObjs.add(relObjMI.getRepositoryEntity());
                        assocList.add(assoc);
                    }
                }
                catch (Exception e)
                {
                    // A failure on one entry is logged and the loop moves on, so the remaining
                    // associations are still created.
                    logger.warn(
                        "Failed to create association to " +
                        relObjEntry.getValue() +
                        " {location: " +
                        relObjEntry.getKey());
                }
            }
        }
    }

    /**
     * Creates association AssociatedObjects from the given report,
     * reading the related objects from the report content.
     *
     * @param theReport The report
     */
    public static void setupReportAssociation(
         MetadataInterface  theReport,
         RepositoryInterface repository
    )
    {
        setupReportAssociation(theReport, repository, null);
    }


    /**
     * Creates association AssociatedObjects from the given report.
     * Supports relationships of type "table", "report" and "stp".
     *
     * @param theReport The report
     */
    public static void setupReportAssociation(
         MetadataInterface  theReport,
         RepositoryInterface repository,
         Map<String, Map<String, String>> relObjs)
    {
        InputStream input = null;
        try
        {
            // Associations are rebuilt from scratch on every call. The list is emptied and stored
            // before any new association is added.
            AssociationList assocList =
                ((Transformation)theReport.getRepositoryEntity()).getCustomAssociations(true);

            // Start with a clean plate
            assocList.clear();
            // The cleared list is stored first, so a report whose content names no related objects
            // ends up with no associations at all.
            theReport.update();

            // When no related objects are passed in, they are read from the report's own stored
            // XML.
            if (relObjs == null)
            {
                EntryInterface reportEntry = AdapterFactory.adaptEntry(theReport.newServiceObject());
                input = reportEntry.getInputStream();
                relObjs = ReportXmlUtil.getRelatedObjects(
                    input,
                    ReportXmlUtil.RelatedObjectsUsage.RELATIONSHIP);

                //nothing found
                if(relObjs == null || relObjs.isEmpty())
                {
                    // Returning here leaves the report with its associations already cleared.
                    return;
                }
            }

            //create associations for tables, reports and stps
            createAssociationsGroup(assocList, relObjs, "table", "table=", repository);
            createAssociationsGroup(assocList, relObjs, "report", "report=", repository);
            createAssociationsGroup(assocList, relObjs, "stp", "stp=", repository);
            // The new associations are saved by this second update; if an earlier step throws, the
            // report keeps the cleared list.
            theReport.update();
        }
        catch (Exception e)
        {
            // Failures are swallowed here, so callers get no signal that associations were not
            // rebuilt.
            String rptName = null;
            try { rptName = theReport.getName(); } catch (Exception e1) {}
        }
        finally
        {
            if (input != null)
            {
                // Closes the stream opened to read the report XML; a failure while closing is
                // ignored.
                try { input.close(); } catch (Exception e) {}
            }
        }
    }


    public static void setupReportAssociation(
         MetadataInterface  theReport,
         ServerInterface theServer)
    {
        try
        {
            //get repository from theServer
            RepositoryInterface repository = theServer.getFoundationRepository();
            // Passing null makes the related objects be read from the report content. Service and
            // remote failures while getting the repository are swallowed.
            setupReportAssociation(theReport, repository, null);
        }
        catch (ServiceException e) {}
        catch (RemoteException e) {}
    }

}
