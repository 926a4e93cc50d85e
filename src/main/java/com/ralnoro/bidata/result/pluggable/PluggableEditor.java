package com.ralnoro.bidata.result.pluggable;

import com.ralnoro.bicommon.shared.client.pqi.IServiceProxy;
import com.ralnoro.bicommon.shared.client.pqi.ServiceProxy;
import com.ralnoro.bicommon.shared.client.pqi.ServiceQuery;
import com.ralnoro.bicommon.shared.client.pqi.ServiceResponse;
import com.ralnoro.bicommon.shared.client.pqi.dto.ClientDataDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.IServiceWrapperDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.ServiceWrapperDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.ServiceWrapperErrorType;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.repository.SASReportPart;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.reportModel.PluggableDefinition;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class PluggableEditor 
{
   public final static String VAE_SERVICES_DIRECTIVE = "VisualAnalyticsExplorerServices";
   public final static String EDIT_COMMAND = "/editCdata";
   public final static String FILE_REFERENCE_SEPARATOR = "/";
   public final static String FILE_REFERENCE_SPLIT_DELIMITER = "[/]";
   
   /**
    * No longer supported; always returns null.
    *
    * @param pqiDefinition The PQI definition that needs to be subjected to the map.
    * @param oldIdentifierToNewIdentifierMap Map of old report identifiers to new report identifiers 
    * (and old resource identifiers to new resource identifiers).
    * @param dataErrorHandler The desired data error handler. 
    * @return null
    */
   @Deprecated
   public static PluggableDefinition getImportModifiedPQIDefinition( PluggableDefinition pqiDefinition, Map<String,String> oldIdentifierToNewIdentifierMap, DataErrorHandlerInterface dataErrorHandler
         )
   {
       return null;
   }

   /**
    * Given an old pluggable definition that references an old report, this function
    * returns an Modified PQI definition that recognizes new report elements.
    *
    * @param sourceReportIdentifier The identifier of source report that is being imported
    * @param pqiDefinition The PQI definition that needs to be subjected to the map.
    * @param oldIdentifierToNewIdentifierMap Map of old report identifiers to new report identifiers 
    * (and old resource identifiers to new resource identifiers). If the identifier of the given report element
    * (identifier of resource or identifier of report) is in the map, it is replaced with the new value.
    * @param dataProviderManager The DataProviderManagerInterface to use.
    * @param dataErrorHandler To process any errors found.
    * @return A new PQI definition that references the given report
    */
   public static PluggableDefinition getImportModifiedPQIDefinition( String sourceReportIdentifier, PluggableDefinition pqiDefinition, Map<String,String> oldIdentifierToNewIdentifierMap, DataProviderManagerInterface dataProviderManager, DataErrorHandlerInterface dataErrorHandler,
         RomDataDefinition romDataDefinition,RomDataSource romDataSource)   
   {
      // An empty definition is returned, not null, when the input or its report part is missing,
      // so callers always get an object back.
      PluggableDefinition modifiedPqiDefinition = new PluggableDefinition();
      if( pqiDefinition != null )
      {
         String queryDefinition = pqiDefinition.getQueryDefinition();

         SASReportPart sasReportPart = pqiDefinition.getSASReportPart();
         if( sasReportPart != null )
         {
           String fileReference = sasReportPart.getFileReference();
           
           String name = sasReportPart.getName();

           String referringElement = sasReportPart.getReferringElement();
           
           // The file reference is remapped before the name and referring element, and each of the
           // three is looked up on its own; a value missing from the map is kept unchanged.
           fileReference = getImportModifiedFileReference( fileReference, oldIdentifierToNewIdentifierMap );
           
           // The map is used directly, so it must not be null on this path, unlike in
           // getImportModifiedFileReference.
           if( oldIdentifierToNewIdentifierMap.containsKey( name ) )
           {
              name = oldIdentifierToNewIdentifierMap.get( name );
           }
           if( oldIdentifierToNewIdentifierMap.containsKey( referringElement ) )
           {
              referringElement = oldIdentifierToNewIdentifierMap.get( referringElement );
           }
           
           // The query text is rewritten by the edit service with the same map and no new data
           // source, so a failed edit leaves null here and a severe error in the handler.
           String modifiedQueryDefinition = getImportModifiedQueryDefinition(
                     queryDefinition, oldIdentifierToNewIdentifierMap, dataProviderManager, dataErrorHandler, romDataDefinition,romDataSource );

           // The new report part carries the rewritten query as well as the remapped identifiers,
           // so both must stay in step with setQueryDefinition below.
           SASReportPart modifiedSASReportPart = SASReportPart.newSASReportPart(name, fileReference, referringElement, modifiedQueryDefinition);
           
           modifiedPqiDefinition.setQueryDefinition( modifiedQueryDefinition );
           modifiedPqiDefinition.setSASReportPart(modifiedSASReportPart );
         }
      }
      return modifiedPqiDefinition;
   }

   /**
    * Given an old pluggable definition that references an old report, this function
    * returns an Modified PQI definition that recognizes new report elements.
    *
    * @param sourceReportIdentifier The identifier of source report that is being imported
    * @param pqiDefinition The PQI definition that needs to be subjected to the map.
    * @param oldIdentifierToNewIdentifierMap Map of old report identifiers to new report identifiers 
    * (and old resource identifiers to new resource identifiers). If the identifier of the given report element
    * (identifier of resource or identifier of report) is in the map, it is replaced with the new value.
    * @param dataProviderManager The DataProviderManagerInterface to use.
    * @param dataErrorHandler To process any errors found.
    * @return A new PQI definition that references the given report
    */
   @Deprecated
   public static PluggableDefinition getImportModifiedPQIDefinition( String sourceReportIdentifier, PluggableDefinition pqiDefinition, Map<String,String> oldIdentifierToNewIdentifierMap, DataProviderManagerInterface dataProviderManager, DataErrorHandlerInterface dataErrorHandler)   
   {
      PluggableDefinition modifiedPqiDefinition = new PluggableDefinition();
      if( pqiDefinition != null )
      {
         String queryDefinition = pqiDefinition.getQueryDefinition();

         SASReportPart sasReportPart = pqiDefinition.getSASReportPart();
         if( sasReportPart != null )
         {
           String fileReference = sasReportPart.getFileReference();
           
           String name = sasReportPart.getName();

           String referringElement = sasReportPart.getReferringElement();
           
           fileReference = getImportModifiedFileReference( fileReference, oldIdentifierToNewIdentifierMap );
           
           if( oldIdentifierToNewIdentifierMap.containsKey( name ) )
           {
              name = oldIdentifierToNewIdentifierMap.get( name );
           }
           if( oldIdentifierToNewIdentifierMap.containsKey( referringElement ) )
           {
              referringElement = oldIdentifierToNewIdentifierMap.get( referringElement );
           }
           
           // Passing null for both ROM arguments means the service receives no data source or data
           // definition XML.
           String modifiedQueryDefinition = getImportModifiedQueryDefinition(
                     queryDefinition, oldIdentifierToNewIdentifierMap, dataProviderManager, dataErrorHandler, null,null );

           SASReportPart modifiedSASReportPart = SASReportPart.newSASReportPart(name, fileReference, referringElement, modifiedQueryDefinition);
           
           modifiedPqiDefinition.setQueryDefinition( modifiedQueryDefinition );
           modifiedPqiDefinition.setSASReportPart(modifiedSASReportPart );
         }
      }
      return modifiedPqiDefinition;
   }
   
   /**
    * A null map returns the reference unchanged. A whole-reference match is tried first; only if
    * it fails is each "/"-separated token replaced on its own.
    */
   public static String getImportModifiedFileReference( String fileReference, Map<String, String> oldIdentifierToNewIdentifierMap )
   {
      String importModifiedReference = fileReference;
      if( oldIdentifierToNewIdentifierMap != null )
      {
         if( oldIdentifierToNewIdentifierMap.containsKey( fileReference ) )
         {
            importModifiedReference = oldIdentifierToNewIdentifierMap.get( fileReference );
         }
         else
         {
            // For example "r1/res/r2" with r1 -> n1 in the map becomes "n1/res/r2"; tokens not in
            // the map are kept as they are.
            List<String> originalTokensInFileReferenceList = disassembleFileReferenceIntoTokens( fileReference );
            List<String> modifiedTokensInFileReferenceList = new ArrayList<String>();
            for( String originalToken : originalTokensInFileReferenceList )
            {
               String tokenToUse = originalToken;
               if( oldIdentifierToNewIdentifierMap.containsKey( originalToken ) )
               {
                  tokenToUse = oldIdentifierToNewIdentifierMap.get( originalToken );
               }
               modifiedTokensInFileReferenceList.add( tokenToUse );
            }
            // Splitting and rejoining is not a perfect round trip: String.split drops trailing
            // empty tokens, so "a/b/" comes back as "a/b", while a leading "/" survives as an
            // empty first token.
            importModifiedReference = assembleFileReferenceFromTokens( modifiedTokensInFileReferenceList );
         }
      }
      return importModifiedReference;
   }
   
   /**
    * A null reference gives an empty list, which assembleFileReferenceFromTokens turns into an
    * empty string.
    */
   public static List<String> disassembleFileReferenceIntoTokens( String fileReference )
   {
      List<String> tokenList = new ArrayList<String>();
      if( fileReference != null )
      {
         String delims = FILE_REFERENCE_SPLIT_DELIMITER;
         // The delimiter is a regular expression character class, which is why it differs from the
         // plain separator used when joining.
         String[] tokensAsArray = fileReference.split(delims);

         tokenList.addAll( Arrays.asList( tokensAsArray ) );
      }
      return tokenList;
   }
   public static String assembleFileReferenceFromTokens( List<String> tokenList)
   {
      StringBuilder stringBuilder = new StringBuilder();
      // The separator goes between tokens only, so a one-token list gives that token with no "/"
      // added.
      for( int index=0;index<tokenList.size();index++)
      {
         stringBuilder.append(  tokenList.get( index ) );
         if( index < ( tokenList.size()-1) )
         {
            stringBuilder.append( FILE_REFERENCE_SEPARATOR );
         }
      }
      return stringBuilder.toString();
   }
   
   /**
    * No longer supported; always returns null.
    * @param pqiDefinition The PQI definition that needs to be subjected to the map.
    * @param newDataSourceIdentifier
    * @param dataErrorHandler To process any errors found.
    * @return null
    */
   @Deprecated
   public static PluggableDefinition getDataSourceModifiedPQIDefinition( PluggableDefinition pqiDefinition, String newDataSourceIdentifier,DataErrorHandlerInterface dataErrorHandler )   
   {
       return null;
   }
   
   /**
    * Given an old pluggable definition and a new data source, this function
    * returns an Modified PQI definition that recognizes the new data source.
    * @param pqiDefinition The PQI definition that needs to be subjected to the map.
    * @param newDataSourceIdentifier
    * @param dataProviderManager The DataProviderManagerInterface to use.
    * @param dataErrorHandler To process any errors found.
    * @return A new PQI definition that references the given report
    */
   public static PluggableDefinition getDataSourceModifiedPQIDefinition( PluggableDefinition pqiDefinition, String newDataSourceIdentifier, DataProviderManagerInterface dataProviderManager, DataErrorHandlerInterface dataErrorHandler ,RomDataDefinition romDataDefinition, RomDataSource romDataSource  )   
   {
      PluggableDefinition modifiedPqiDefinition = new PluggableDefinition();
      if( pqiDefinition != null )
      {
         String queryDefinition = pqiDefinition.getQueryDefinition();
         
        SASReportPart sasReportPart = pqiDefinition.getSASReportPart();
        
        
        // The report part is read without a null check here, so a definition passed to this method
        // must carry one.
        String fileReference = sasReportPart.getFileReference();
        
        String name = sasReportPart.getName();
        
        String nameOfDataDefinition = sasReportPart.getReferringElement();
        
        
        // Only the data source changes: the file reference, name and referring element are copied
        // over unchanged and the service gets no key map.
        String modifiedQueryDefinition = getDataSourceModifiedModifiedQueryDefinition(queryDefinition, newDataSourceIdentifier, dataProviderManager, dataErrorHandler, romDataDefinition,romDataSource);
        
        SASReportPart modifiedSASReportPart = SASReportPart.newSASReportPart(name, fileReference, nameOfDataDefinition, modifiedQueryDefinition);
        modifiedPqiDefinition.setQueryDefinition( modifiedQueryDefinition );
        modifiedPqiDefinition.setSASReportPart(modifiedSASReportPart );
      }   
      
      return modifiedPqiDefinition;
   }

   /**
    * Given an old pluggable definition and a new data source, this function
    * returns an Modified PQI definition that recognizes the new data source.
    * @param pqiDefinition The PQI definition that needs to be subjected to the map.
    * @param newDataSourceIdentifier
    * @param dataProviderManager The DataProviderManagerInterface to use.
    * @param dataErrorHandler To process any errors found.
    * @return A new PQI definition that references the given report
    */
   @Deprecated
   public static PluggableDefinition getDataSourceModifiedPQIDefinition( PluggableDefinition pqiDefinition, String newDataSourceIdentifier, DataProviderManagerInterface dataProviderManager, DataErrorHandlerInterface dataErrorHandler )   
   {
      PluggableDefinition modifiedPqiDefinition = new PluggableDefinition();
      if( pqiDefinition != null )
      {
         String queryDefinition = pqiDefinition.getQueryDefinition();
         
        SASReportPart sasReportPart = pqiDefinition.getSASReportPart();
        
        
        String fileReference = sasReportPart.getFileReference();
        
        String name = sasReportPart.getName();
        
        String nameOfDataDefinition = sasReportPart.getReferringElement();
        
        
        String modifiedQueryDefinition = getDataSourceModifiedModifiedQueryDefinition(queryDefinition, newDataSourceIdentifier, dataProviderManager, dataErrorHandler,null,null);
        
        SASReportPart modifiedSASReportPart = SASReportPart.newSASReportPart(name, fileReference, nameOfDataDefinition, modifiedQueryDefinition);
        modifiedPqiDefinition.setQueryDefinition( modifiedQueryDefinition );
        modifiedPqiDefinition.setSASReportPart(modifiedSASReportPart );
      }   
      
      return modifiedPqiDefinition;
   }
   private static String getImportModifiedQueryDefinition(String queryDefinition, Map<String,String> oldIdentifierToNewIdentifierMap, DataProviderManagerInterface dataProviderManager, DataErrorHandlerInterface dataErrorHandler, RomDataDefinition romDataDefinition, RomDataSource romDataSource)   
   {
      // The import path sends a null data source identifier, so the service sees only the
      // identifier map.
      String modifiedQueryDefinition = null;
      String newDataSourceDefinition = null;
      
   
      modifiedQueryDefinition = PluggableEditor.editPluggableDefinition( queryDefinition, dataProviderManager, newDataSourceDefinition,oldIdentifierToNewIdentifierMap,  dataErrorHandler , romDataDefinition , romDataSource );
      
      return modifiedQueryDefinition;
   }
   
   private static String getDataSourceModifiedModifiedQueryDefinition(String queryDefinition, String newDataSourceIdentifier, DataProviderManagerInterface dataProviderManager, DataErrorHandlerInterface dataErrorHandler, RomDataDefinition romDataDefinition, RomDataSource romDataSource)   
   {
      String modifiedQueryDefinition = null;

      // The data source path sends a null map, so no identifiers are rewritten, only the data
      // source.
      Map<String,String> oldKeyToNewKeyMap = null;
      
   
      modifiedQueryDefinition = PluggableEditor.editPluggableDefinition( queryDefinition, dataProviderManager, newDataSourceIdentifier, oldKeyToNewKeyMap, dataErrorHandler , romDataDefinition, romDataSource );
      
      return modifiedQueryDefinition;
   }
   

   /**
    * This method should replace an existing Pluggable Definition and a data source with a new data source
    * and possibly a new pluggable definition if the data source contains items inconsistant with the pluggable definition.
    * @param pluggableDefinition The original pluggable definition
    * @param dataProviderManager The proper data provider manager
    * @param newDataSourceIdentifier The identifier of the new data source
    * @param oldKeyToNewKeyMap the (possibly empty) Hashmap between old variables and new ones or it can be null.
    * @param dataErrorHandler The data error handler
    * @return A modified pluggable definition function that can be applied to the new data source.
    */
   public static String editPluggableDefinition( String pluggableDefinition, DataProviderManagerInterface dataProviderManager, String newDataSourceIdentifier, Map<String,String> oldKeyToNewKeyMap, DataErrorHandlerInterface dataErrorHandler, RomDataDefinition romDataDefinition, RomDataSource romDataSource )
   {
      // Result stays null unless every step below succeeds: manager, session, report model
      // manager, Spring context, service proxy, response and wrapper must all be present.
      String result = null;
      if( dataProviderManager != null )
      {
         ReportModelManagerInterface reportModelManager = dataProviderManager.getReportModelManager();
         HttpSession httpSession = dataProviderManager.getHttpSessionForPluggableQueries();

         if( httpSession != null && reportModelManager != null )
         {
            WebApplicationContext possibleWebApplicationContext = WebApplicationContextUtils.getWebApplicationContext( httpSession.getServletContext() );
            if( possibleWebApplicationContext != null )
            {
               WebApplicationContext webApplicationContext = possibleWebApplicationContext;
               
             ServiceQuery serviceQuery = new ServiceQuery();
             serviceQuery.setDirectiveName( VAE_SERVICES_DIRECTIVE );
             serviceQuery.setResource( EDIT_COMMAND );

             ClientDataDto clientDataDto = new ClientDataDto();
             if( pluggableDefinition != null )
             {
                // With no data source given, the one held by the data definition is used so the
                // service still gets data source XML.
                if( romDataSource==null && romDataDefinition!=null )
                {
                   romDataSource = romDataDefinition.getDataSource();
                }
                String dataSourceXML = RomUtil.getRomReportElementXML( romDataSource );

                String datDefinitionXML = RomUtil.getRomReportElementXML( romDataDefinition );
                
                clientDataDto.setDatasourceXML( dataSourceXML );
                clientDataDto.setDatadefinition( datDefinitionXML);
                // Nothing is sent when the definition text is null, which ends in the severe error
                // below.
                clientDataDto.setCdata( pluggableDefinition );
                clientDataDto.setDatasource( newDataSourceIdentifier );
                clientDataDto.setOldKeyToNewKeyMap(oldKeyToNewKeyMap);

                serviceQuery.setClientDataDto(clientDataDto);

               IServiceProxy serviceProxy = ( IServiceProxy )webApplicationContext.getBean(ServiceProxy.class);
               if( serviceProxy != null )
               {
                  ServiceResponse serviceResponse = serviceProxy.execute( serviceQuery );
                  if( serviceResponse != null )
                  {
                     IServiceWrapperDto iServiceWrapperDto = serviceResponse.getServerWrapperDto();
                     if( iServiceWrapperDto != null )
                     {
                        // The new text is kept even when the service also reports a catastrophic
                        // error, so a caller can get both a result and an added error.
                        result = ((ServiceWrapperDto)iServiceWrapperDto).getNewCData();


                        // Only errors that PluggableUtil rates as catastrophic are logged and
                        // passed to the handler; lesser warnings are dropped here.
                        ServiceWrapperErrorType serviceWrapperError = iServiceWrapperDto.getServiceWrapperErrorType();
                        if( PluggableUtil.isErrorOrWarningCatastrophic( serviceWrapperError ) )
                        {
                           Log log = new LogImpl( PluggableEditor.class.getName() );
                           Logger possibleLogger = log.getLogger();
                           if( possibleLogger != null )
                           {
                              possibleLogger.error( "PQI original error:" + serviceWrapperError.toString() );
                           }
                           DataError dataError = PluggableUtil.createErrorFromPluggableError(serviceWrapperError);
                           // The handler must not be null when a catastrophic error comes back.
                           dataErrorHandler.addError( dataError );
                        }
                     }
                  }
               }
             }

            }
         }
      }
      
      // A null result always adds a severe queryFailed error, so the handler must not be null here
      // either, and a caller can see this error alongside a catastrophic one.
      if( result == null )
      {
         // The editing did not work for one reason or another.
         reportSevereEditError(dataErrorHandler,new Exception("Did not successfully edit pluggable entry"));
      }
      return result;
   }
   
   private static void reportSevereEditError( DataErrorHandlerInterface dataErrorHandler, Exception e )
   {
       DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, e);
       dataErrorHandler.addError( dataError );
   }
}
