/*
 * Loads a report from a raw stream supplied by a subclass and wraps it in a new provider. The
 * stream is buffered and passed through ContentUtilForStrippingData, which separates data values
 * from the rest of the content. The stripped content is parsed with the target locale from the
 * options, and each result's extracted values are then set back on its Data by result reference.
 * IO and runtime failures during loading become SASReportException with REPORT_READ_FAILED.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASContent;
import com.ralnoro.bicommon.shared.repository.ISASReportContent;
import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.repository.SASReportContent;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.result.Data;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.Results;
import com.ralnoro.bireport.models.util.ContentUtilForStrippingData;
import com.ralnoro.bireport.models.xml.XML;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

abstract class AbstractSASReportContentProvider extends AbstractSASContentProvider implements ISASReportContentProvider,
  InternalSASReportContentProviderInterface 
{

 private ISASReportContent sasReportContent = null;

  public AbstractSASReportContentProvider()
  {
  	super();
  }


  public AbstractSASReportContentProvider(AbstractSASContentProvider aSource)
  {
  	super(aSource);
  }


	@Override public InternalSASContentProviderInterface loadIntoNewContentProvider() throws SASReportException
 {
  InternalSASContentProviderInterface newContentProvider = null;
  // A null report, as when the raw stream is null, leaves the result null and no new provider is
  // built.
  SASReport sasReport = openStreamLoadReportCloseStream();
  if (sasReport != null)
	{
   ISASReportContent sasReportContent = SASReportContent.newSASReportContentAsSASReport(sasReport);
		// The factory builds the new provider from this one and the freshly wrapped report
		// content.
		newContentProvider =
   SASContentProviderFactory.newSASReportContentProviderFromExistingProviderWithNewSASReportContent(this, sasReportContent);

  }
  return newContentProvider;
 }

	protected SASReport openStreamLoadReportCloseStream() throws SASReportException
	{
	 SASReport sasReport = null;
	 InputStream in = null;
	 try
		{
	  in = openRawInputStream();
	  sasReport = loadFromRawInputStream(in);
	 } finally
	 {
	  // Runs even when opening or loading throws, so a stream that was opened is closed on every
	  // path.
	  ReportReposHelper.closeAndIgnoreAnyIOException(in);
	 }
	 return sasReport;
	}

	/**
	 * You must handle exceptions thrown, returning null will do you no good.
	 * @return the raw content stream
	 * @throws SASReportException
	 */
	protected abstract InputStream openRawInputStream() throws SASReportException;

	protected SASReport loadStrippedReportWithoutResultData(InputStream aStrippedContentStream) throws IOException
	{
		 SASReport sasReportWithoutResultData = null;
		// A null stripped stream yields a null report instead of a parse attempt.
		if (aStrippedContentStream != null)
		{
			sasReportWithoutResultData = (SASReport) XML.readReport(aStrippedContentStream, getOptions().getTargetLocale());
		}
		return sasReportWithoutResultData;
	}

	protected SASReport loadFromStrippingDataResult(ContentUtilForStrippingData.Result aStrippingDataResult)
																									throws IOException
	{
	 SASReport sasReport = null;
	 InputStream strippedContentStream = null;
	 if (aStrippingDataResult != null)
	 {
	  strippedContentStream = aStrippingDataResult.getStrippedContent();
	  if (strippedContentStream != null)
		{
	   sasReport = loadStrippedReportWithoutResultData(strippedContentStream);
	   if (sasReport != null)
		 {
	    // put the stripped data values back into results that have rows
	    Results birdResults = sasReport.getResults();
	    if (birdResults != null)
			{
	     List <Result> birdResultList = birdResults.getResultList();
	     if (birdResultList != null)
				{
	      for (Result birdResult: birdResultList)
				 {
	       Data data = birdResult.getData();
	       // Results with no Data or zero rows are skipped, and a result whose reference has no
	       // extracted values keeps its Data unchanged.
	       if ((data != null)  && (data.getRowCount() > 0))
				  {
	        String extractedDataValues = aStrippingDataResult.findExtractedDataValuesForResultRef(birdResult.getReference());
	        if (extractedDataValues != null)
					{
	         data.setValues(extractedDataValues);        // get data now
	        }
				 }
				}
	     }
	    }
	   }
	  }
	 }
	 return sasReport;
	}


	/**
	 * Core method to load from a stream.
	 *
	 * The stream is closed when loading is done.
	 *
	 * @param aRawInputStream the stream to load from
	 * @return the loaded SASReport, or null if the stream is null
	 */
	protected SASReport loadFromRawInputStream(InputStream aRawInputStream) throws SASReportException
	{
  if (aRawInputStream == null)
	 return null;

  BufferedInputStream bin = null;
  SASReport sasReport = null;
  try
	 {
   bin = new BufferedInputStream(aRawInputStream);
   ContentUtilForStrippingData cUtil = new ContentUtilForStrippingData();
   // Parsing works from the stripped content returned here rather than from bin directly.
   ContentUtilForStrippingData.Result strippingDataResult = cUtil.stripDataFromContent(bin, true);
   sasReport = loadFromStrippingDataResult(strippingDataResult);    // from stripped content
  }
  catch (IOException ioe)
	 {
   // The message is the cause's message when the exception has a cause, otherwise a fixed text;
   // the original exception is kept as the cause of the new one.
   String errorMsg = (ioe.getCause() == null) ? "IOError reading SASReport object from stream" : ioe.getCause().getMessage();
   throw new SASReportException(SASReportException.REPORT_READ_FAILED,
			errorMsg,
			ioe);
  }
		catch(RuntimeException re)
	 {
		// Runtime failures from stripping or parsing get the same wrapping as IO failures, so
		// callers see one exception type with REPORT_READ_FAILED.
		String errorMsg = (re.getCause() == null) ? "RuntimeError reading SASReport object from stream" : re.getCause().getMessage();
		throw new SASReportException(SASReportException.REPORT_READ_FAILED,
						errorMsg,
						re);

}
	 finally
	 {
	  // Closing the buffered wrapper also closes the raw stream it wraps, before the caller's own
	  // close in openStreamLoadReportCloseStream.
	  ReportReposHelper.closeAndIgnoreAnyIOException(bin);
	 }

	 return sasReport;
	}

 @Override public ISASContent getSasContent()
 {
  // The generic accessor returns the same report content as getSasReportContent, and null until
  // setSasReportContent is called.
  return getSasReportContent();
 }

 @Override
 public ISASReportContent getSasReportContent()
 {
  return sasReportContent;
 }

 public void setSasReportContent(ISASReportContent sasReportContent)
 {
  this.sasReportContent = sasReportContent;
 }

}
