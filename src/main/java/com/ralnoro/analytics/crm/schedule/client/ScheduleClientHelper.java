/*
 * Builds a multi-line details text for a metadata generation job from localized format strings.
 * The single public method formats each label through the shared helper and writes it as its own
 * line into an in-memory buffer. The private getResource overloads wrap their arguments into an
 * array, and all of them end in the same helper.
 */
package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.client.TextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class ScheduleClientHelper
{

   /**
    * Built once with this class's fully qualified name; every lookup below goes through this
    * instance.
    */
   private static ResourceHelper _helper = new ResourceHelper("com.ralnoro.analytics.crm.schedule.client.ScheduleClientHelper");
   /**************************************************************************
    * Method: createMetadataGenerationDetailsString()
    * Purpose: Create the details string (info map, user name and date) for
    *          an InfoMapMetatableJob.
    **************************************************************************/
   public static String createMetadataGenerationDetailsString(InfoMapMetatableJob job) 
   {
      String label = null;
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      // Only the text after the last dot of the job name is shown, so a.b.Sales gives Sales; a
      // name with no dot leaves out the info map line entirely.
      int ind = job.getName().lastIndexOf(".");
      if (ind >= 0) {
         label = getResource("label.metadataGenerationInfoMap.fmt.txt", job.getName().substring(ind+1));
         pw.println(label);          	  
	  }
      label = getResource("label.metadataGenerationUser.fmt.txt", job.getUser().getUserName());          	  
      pw.println(label);
	  // Stamps the time of this call, not any time stored on the job.
	  String dateStr = TextFormatter.formatDateTime(new Date());
      label = getResource("label.metadataGenerationDate.fmt.txt", dateStr);
      pw.println(label);             
      // Flushing before reading the buffer makes sure every println has reached the StringWriter.
      pw.flush();
      label = sw.toString();
      pw.close();	     
      return label;
   }
	
	private static String getResource(String key) 
	{
		return _helper.getResource(key);
	}
	private static String getResource(String key, Object obj) 
	{
		return getResource(key, new Object[] { obj });
	}
	private static String getResource(String key, Object obj1, Object obj2) 
	{
		return getResource(key, new Object[] { obj1, obj2 });
	}
	private static String getResource(String key, Object[] args) 
	{
		return _helper.getResource(key, args);
	}
	
		
}
