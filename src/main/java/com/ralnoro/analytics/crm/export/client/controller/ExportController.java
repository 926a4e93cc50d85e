package com.ralnoro.analytics.crm.export.client.controller;

import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdOldNewNamesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdsArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionVO;
import com.ralnoro.analytics.crm.export.client.ExportProxy;
import com.ralnoro.analytics.crm.export.client.ExportVO;
import com.ralnoro.analytics.crm.export.client.SeedListVO;
import com.ralnoro.analytics.crm.export.client.controller.args.ExportDefVOArgs;
import com.ralnoro.analytics.crm.export.client.controller.args.ExportDefVONameFolderArgs;
import com.ralnoro.analytics.crm.export.client.controller.args.ExportForCommNode;
import com.ralnoro.analytics.crm.export.client.controller.args.ExportSubjectIdIncludeArgs;
import com.ralnoro.analytics.crm.export.client.controller.args.SeedListArgs;
import com.ralnoro.analytics.crm.export.client.controller.args.SeedListNameFolderArgs;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/******************************************************************************************
 * This is the controller layer for the export,seed list,and  broadcast endpoints. 
 *
 ******************************************************************************************/
@Controller
@RequestMapping(value = "export")
public class ExportController extends MARestErrorHandler
{
   /**************************************************************************************
    * proxy that handles connecting to the back end.
    **************************************************************************************/
   @Autowired
   @Qualifier("ExportProxyFactory")
   private ExportProxy proxy;

   /**
    * Spring creates this controller with the no-argument constructor and then fills the proxy
    * field by injection. The proxy is therefore null inside the constructor, and no endpoint may
    * be called before injection has finished.
    */
   public ExportController()
   {
   }
   
   /**************************************************************************************
    * obtains an export definition hierarchy list of VOs.
    * @args {no parameters}
    * @return collection of the VOs returned by the proxy and their count.
    **************************************************************************************/
   @RequestMapping(value = "getExportDefinitionHierarchy", method = RequestMethod.POST)
   public @ResponseBody ResponseEntity<?> getExportDefinitionHierarchy() throws Exception 
   {
      // Every endpoint in this class is mapped to POST, including read-only queries like this one.
      // A client that sends GET to any of these paths will not reach the method.
      List<?> defs = this.proxy.getExportDefinitionHierarchy();  
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = defs;
      // The count is derived from the list rather than read from the proxy, so it always matches
      // voList. When the proxy returns null, voList is sent as null and count is 0. An empty list
      // also gives count 0, so clients that need to tell "no list" from "empty list" must check
      // voList itself, not count.
      voCollection.count = (defs != null) ? defs.size() : 0;       
      // The raw ResponseEntity is built with the collection as its body and status 200. That
      // status holds even when count is 0.
      return new ResponseEntity(voCollection,HttpStatus.OK);
   } 

   /**************************************************************************************
    * obtains an export definition  list of VOs.
    * @args {no parameters}
    * @return collection of the export definition VOs and their count.
    **************************************************************************************/
   @RequestMapping(value = "getExportDefinitions", method = RequestMethod.POST)
   public @ResponseBody ResponseEntity<?> getExportDefinitions() throws Exception 
   {
      List<?> defs = this.proxy.getExportDefinitions();  
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = defs;
      voCollection.count = (defs != null) ? defs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);
   }      
   
   /**************************************************************************************
    * obtains an export definition  list of VOs for the given subject.
    * @args {export subject Id and a flag indicating whether to include SDM objects}
    * @see com.ralnoro.analytics.crm.export.client.controller.args.ExportSubjectIdIncludeArgs
    * @return collection of the export definition VOs and their count.
    **************************************************************************************/       
   @RequestMapping(value = "getExportDefinitionsBySubject", method = RequestMethod.POST)
   public @ResponseBody ResponseEntity<?> getExportDefinitionsBySubject(@RequestBody ExportSubjectIdIncludeArgs subjectArgs) throws Exception 
   {
      // Both fields come straight from the request body and are handed to the proxy unchanged. The
      // controller does not check that the subject id is present or non-null before the call.
      List<?> defs = this.proxy.getExportDefinitionsBySubject(subjectArgs.subjectId,subjectArgs.includeSDMDefinitions);  
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = defs;
      voCollection.count = (defs != null) ? defs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);     
   }
   
   /**************************************************************************************
    * creates a new instance of the export definition VO object.
    * @args {no parameters}
    * @return ExportDefinitionVO object
    **************************************************************************************/
   @RequestMapping(value = "createExportDefinition", method = RequestMethod.POST)
   public @ResponseBody ResponseEntity<?> createExportDefinition() throws Exception 
   {
      // Unlike createSeedList, this result is not checked for null. If the proxy returns null, the
      // response is 200 with an empty body instead of 204, so clients of the two create endpoints
      // must handle their empty cases differently.
      ExportDefinitionVO rval = this.proxy.createExportDefinition();  
      return new ResponseEntity(rval,HttpStatus.OK);
   } 
   
   /**************************************************************************************
    * saves an  export definition  VO.
    * @args {vo to be saved.}
    * @see com.ralnoro.analytics.crm.export.client.controller.args.ExportDefVOArgs
    * @return the saved ExportDefinitionVO
    **************************************************************************************/
   @RequestMapping(value = "saveExportDefinition", method = RequestMethod.POST)
   public @ResponseBody ResponseEntity<?> saveExportDefinition(@RequestBody ExportDefVOArgs saveArgs) throws Exception 
   {
      // The definition is passed through as deserialized from the JSON body. Whatever the proxy
      // returns, including null, is sent back with 200; this method never produces 204.
      ExportDefinitionVO rval = this.proxy.saveExportDefinition(saveArgs.definition);  
      return new ResponseEntity(rval,HttpStatus.OK);
      
   }  

   /**************************************************************************************
    * saves an  export definition  as new under the given name and folder.
    * @args {vo to be saved, the new name and the folder.}
    * @see com.ralnoro.analytics.crm.export.client.controller.args.ExportDefVONameFolderArgs
    * @return the saved ExportDefinitionVO
    **************************************************************************************/
   @RequestMapping(value = "saveAsExportDefinition", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> saveAsExportDefinition(@RequestBody ExportDefVONameFolderArgs saveAsArgs) throws Exception 
   {
      // The arguments are passed in the proxy's order: definition, new name, folder. If a field is
      // added to or reordered in ExportDefVONameFolderArgs, this call needs to be kept in step
      // with it.
      ExportDefinitionVO rval = this.proxy.saveAsExportDefinition(saveAsArgs.definition,saveAsArgs.newName,saveAsArgs.folder);  
      return new ResponseEntity(rval,HttpStatus.OK);               
   }   
   
   /**************************************************************************************
    * loads an  export definition  to VO object.
    * @args {export def id and the readOnly flag}
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs
    * @return ExportDefinitionVO, or HttpStatus.NO_CONTENT (204) if none was found.
    **************************************************************************************/     
   @RequestMapping(value = "loadExportDefinition", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> loadExportDefinition(@RequestBody DefinitionIdReadonlyArgs loadArgs) throws Exception 
   {
      ExportDefinitionVO rval = this.proxy.loadExportDefinition(loadArgs.defId, loadArgs.readOnly);  
      // A null result from the proxy is the only case that yields 204 here. Any exception thrown
      // by the proxy is not caught in this method, so a failed lookup propagates to the caller
      // rather than turning into a 204.
      if(rval == null){
         return new ResponseEntity(HttpStatus.NO_CONTENT);
      }else{
         return new ResponseEntity(rval,HttpStatus.OK);       
      }
   }  
 
   /**************************************************************************************
    * releases an export definition.
    * @args {export def id}
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs
    * @return HttpStatus.NO_CONTENT (204) is returned on success. 
    **************************************************************************************/     
   @RequestMapping(value = "releaseExportDefinition", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> releaseExportDefinition(@RequestBody DefinitionIdArgs relArgs) throws Exception     
   {     
      // 204 is returned only when the proxy call completes without throwing. The endpoint reports
      // nothing about whether the definition was actually held before the release.
      this.proxy.releaseExportDefinition(relArgs.defId); 
      return new ResponseEntity(HttpStatus.NO_CONTENT);   
   }    
   
   /**************************************************************************************
    * deletes an export definition.
    * @args {export def id}
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs  
    * @return HttpStatus.NO_CONTENT (204) is returned on success.
    **************************************************************************************/     
   @RequestMapping(value = "deleteExportDefinition", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> deleteExportDefinition(@RequestBody DefinitionIdArgs delArgs) throws Exception     
   {     
      // 204 here means only that the proxy call returned normally. An id that does not exist is
      // reported to the client only if the proxy throws for it.
      this.proxy.deleteExportDefinition(delArgs.defId);  
      return new ResponseEntity(HttpStatus.NO_CONTENT);
   }     
   
   /**************************************************************************************
    * creates a runtime export  using an export definition, and returns the export VO object representing it.
    * Exceptions will be thrown back to caller if errors occur.
    * @args {export def id}
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs
    * @return ExportVO exportVO object
    **************************************************************************************/     
   @RequestMapping(value = "createExport", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> createExport(@RequestBody DefinitionIdArgs createArgs) throws Exception
   {     
      // This endpoint takes a single definition id. A null ExportVO from the proxy is still
      // returned with 200, unlike loadExportDefinition, which turns null into 204.
      ExportVO rval = this.proxy.createExport(createArgs.defId);
      return new ResponseEntity(rval,HttpStatus.OK);
   }        
   
   /**************************************************************************************
    * creates runtime exports using a list of export definition Ids.
    * Exceptions will be thrown back to caller if errors occur.
    * @args {list of export def ids}
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdsArgs
    * @return collection of the created export objects and their count.
    **************************************************************************************/     
   @RequestMapping(value = "createExports", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> createExports(@RequestBody DefinitionIdsArgs createArgs) throws Exception
   { 
      // The ids list is forwarded as received and may be null or empty. The count reflects what
      // the proxy returned, so it can differ from the number of ids sent, for example when an id
      // is repeated or skipped.
      List<?> defs = this.proxy.createExports(createArgs.definitionIds);
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = defs;
      voCollection.count = (defs != null) ? defs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);
   }  
   
   /**************************************************************************************
    * returns substitutable name types encapsulated in a string VO.
    * @args {no params}
    * @return SubstitutableStringVO object
    **************************************************************************************/     
   @RequestMapping(value = "getDynamicExportOutputNameVars", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> getDynamicExportOutputNameVars() throws Exception     
   {           
      SubstitutableStringVO rval = this.proxy.getDynamicExportOutputNameVars();
      return new ResponseEntity(rval,HttpStatus.OK);
   }   
   
   /**************************************************************************************
    * returns substitutable name types encapsulated in a string VO,
    * optionally for a comm node.
    * @args {forCommNode flag}
    * @see com.ralnoro.analytics.crm.export.client.controller.args.ExportForCommNode
    * @return SubstitutableStringVO object
    **************************************************************************************/     
   @RequestMapping(value = "getDynamicExportOutputNameVarsForNode", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> getDynamicExportOutputNameVarsForNode(@RequestBody ExportForCommNode arg) throws Exception        
   {           
      // forCommNode is read from the body object. When a body is missing, the Spring request-body
      // binding rejects the request before this method runs.
      SubstitutableStringVO rval = this.proxy.getDynamicExportOutputNameVarsForNode(arg.forCommNode);
      return new ResponseEntity(rval,HttpStatus.OK);
   } 
   
   /**************************************************************************************
    * returns a list of field VO objects representing the mandatory fields for an export.
    * @args {export def obj}
    * @see com.ralnoro.analytics.crm.export.client.controller.args.ExportDefVOArgs
    * @return collection of field VO objects and their count.
    **************************************************************************************/
   @RequestMapping(value = "getMandatoryExportFields", method = RequestMethod.POST)  
   public @ResponseBody ResponseEntity<?> getMandatoryExportFields(@RequestBody ExportDefVOArgs getArgs) throws Exception       
   {           
      // This method sends a whole definition VO, not an id, so the mandatory fields are worked out
      // from the state the client holds, which may not have been saved yet.
      List<?> fieldVOs = this.proxy.getMandatoryExportFields(getArgs.definition);
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = fieldVOs;
      voCollection.count = (fieldVOs != null) ? fieldVOs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);
   }    
   
   /**************************************************************************************
    * obtains a seed list list of concise VOs.
    * @args {no parameters}
    * @return collection of seed list conciseVO objects and their count.
    **************************************************************************************/           
   @RequestMapping(value = "getSeedLists", method = RequestMethod.POST)
   public @ResponseBody ResponseEntity<?> getSeedLists() throws Exception     
   {  
      // The seed list endpoints call the proxy field without "this."; it is the same injected
      // proxy used by the export definition endpoints.
      List<?> conciseVOs = proxy.getSeedLists();
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = conciseVOs;
      voCollection.count = (conciseVOs != null) ? conciseVOs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);
   } 
   
   /**************************************************************************************
    * returns the seed list hierarchy as a list of concise VO objects.
    * if the proxy returns no list, the count will be 0.
    * @args {no parameters}
    * @return collection of concise VOs objects and their count.
    **************************************************************************************/     
   @RequestMapping(value = "getSeedListHierarchy", method = RequestMethod.POST)
   public @ResponseBody ResponseEntity<?> getSeedListHierarchy() throws Exception   
   {
      List<?> conciseVOs = proxy.getSeedListHierarchy();
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = conciseVOs;
      voCollection.count = (conciseVOs != null) ? conciseVOs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);     
   } 

   /**************************************************************************************
    * loads a seed list. The SeedListVO is returned.
    * @args {seed list id  and whether it is forReadOnly} 
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs
    * @return SeedListVO, or HttpStatus.NO_CONTENT (204) if none was found.
    **************************************************************************************/		
   @RequestMapping(value = "loadSeedList", method = RequestMethod.POST) 
   public @ResponseBody ResponseEntity<?> loadSeedList(@RequestBody DefinitionIdReadonlyArgs arg) throws Exception     
   {
      // In this case a null result becomes a 204 with no body, matching loadExportDefinition. A
      // client therefore needs a separate branch for an empty response.
      SeedListVO rval =  proxy.loadSeedList(arg.defId,arg.readOnly);
      if(rval == null){
         return new ResponseEntity(HttpStatus.NO_CONTENT);
      }else{
         return new ResponseEntity(rval,HttpStatus.OK);       
      }     
   }  
   
   /**************************************************************************************
    * loads  seed lists. The list of SeedListVOs is returned.
    * @args {list of seed list ids}  
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdsArgs
    * @return collection of SeedListVOs and their count.
    **************************************************************************************/		
   @RequestMapping(value = "loadSeedLists", method = RequestMethod.POST)     
   public @ResponseBody ResponseEntity<?> loadSeedLists(@RequestBody DefinitionIdsArgs getArgs) throws Exception     
   {
      // The proxy decides how unknown or repeated ids are handled. count is only the size of the
      // returned list, for example 2 ids sent could come back as count 1.
      List<?> seedVOs = proxy.loadSeedLists(getArgs.definitionIds);
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = seedVOs;
      voCollection.count = (seedVOs != null) ? seedVOs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);
   }     
   
   /**************************************************************************************
    * creates a seed list VO.
    * @args {no parameters}
    * @return SeedListVO, or HttpStatus.NO_CONTENT (204) if none was created.
    **************************************************************************************/               
   @RequestMapping(value = "createSeedList", method = RequestMethod.POST)    
   public @ResponseBody ResponseEntity<?> createSeedList() throws Exception     
   {
      // Seed list creation maps null to 204. createExportDefinition does not, so the two create
      // endpoints differ in the status they send for an empty result.
      SeedListVO rval =  this.proxy.createSeedList();
      if(rval == null){
         return new ResponseEntity(HttpStatus.NO_CONTENT);
      }else{
         return new ResponseEntity(rval,HttpStatus.OK);       
      }  
   }      
  
   /**************************************************************************************
    * saves a seed list VO. The saved SeedListVO is returned.
    * @args  {SeedListVO}
    * @see com.ralnoro.analytics.crm.export.client.controller.args.SeedListArgs
    * @return SeedListVO, or HttpStatus.NO_CONTENT (204) if nothing was returned.
    **************************************************************************************/                   
   @RequestMapping(value = "saveSeedList", method = RequestMethod.POST)     
   public @ResponseBody ResponseEntity<?> saveSeedList(@RequestBody SeedListArgs arg) throws Exception     
   {
      // A null from the proxy after a save is sent as 204 rather than as an error. A client that
      // expects the saved VO back must handle a response with no body.
      SeedListVO rval =  this.proxy.saveSeedList(arg.seedList);
      if(rval == null){
         return new ResponseEntity(HttpStatus.NO_CONTENT);
      }else{
         return new ResponseEntity(rval,HttpStatus.OK);       
      }        
   }  
   
   /**************************************************************************************
    * saves a seed list VO as new under the given name and folder.
    * The SeedListVO is returned.
    * @args  {SeedListVO, the name and the folder}
    * @see com.ralnoro.analytics.crm.export.client.controller.args.SeedListNameFolderArgs
    * @return SeedListVO, or HttpStatus.NO_CONTENT (204) if nothing was returned.
    **************************************************************************************/  
   @RequestMapping(value = "saveAsSeedList", method = RequestMethod.POST)      
   public @ResponseBody ResponseEntity<?> saveAsSeedList(@RequestBody SeedListNameFolderArgs args) throws Exception     
   {         
      // name and folder are passed separately from the seed list VO, so any name already stored in
      // the VO is not what this call uses as the new name.
      SeedListVO rval =  this.proxy.saveAsSeedList(args.seedList,args.name,args.folder);
      if(rval == null){
         return new ResponseEntity(HttpStatus.NO_CONTENT);
      }else{
         return new ResponseEntity(rval,HttpStatus.OK);       
      }       
   }  
   
   /**************************************************************************************
    * releases the target seed list.
    * @args  {seed list id}
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs 
    * @return HttpStatus.NO_CONTENT (204) is returned
    **************************************************************************************/            
   @RequestMapping(value = "releaseSeedList", method = RequestMethod.POST)         
   public @ResponseBody ResponseEntity<?> releaseSeedList(@RequestBody DefinitionIdArgs relArgs) throws Exception     
   { 
      // As with the export release, 204 is sent whenever the proxy returns without throwing.
      this.proxy.releaseSeedList(relArgs.defId);
      return new ResponseEntity(HttpStatus.NO_CONTENT);
   } 
   
   /**************************************************************************************
    * deletes the target seed list.
    * @args  {seed list id}
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs 
    * @return HttpStatus.NO_CONTENT (204) is returned
    **************************************************************************************/     
   @RequestMapping(value = "deleteSeedList", method = RequestMethod.POST)    
   public @ResponseBody ResponseEntity<?> deleteSeedList(@RequestBody DefinitionIdArgs delArgs) throws Exception     
   { 
      // 204 is sent as soon as the proxy call returns normally. Referencing objects can be listed
      // first with getObjectsReferencingSeedList.
      this.proxy.deleteSeedList(delArgs.defId);
      return new ResponseEntity(HttpStatus.NO_CONTENT);
   }  
   
   /**************************************************************************************
    * returns a list of VOs that contain objects referencing a seed list.
    * @args   {the seed List}
    * @see com.ralnoro.analytics.crm.export.client.controller.args.SeedListArgs
    * @return collection of the referencing VOs and their count.
    **************************************************************************************/          
   @RequestMapping(value = "getObjectsReferencingSeedList", method = RequestMethod.POST)    
   public @ResponseBody ResponseEntity<?> getObjectsReferencingSeedList(@RequestBody SeedListArgs getArgs) throws Exception     
   {
      // The whole seed list VO is sent rather than its id; the proxy works out the references from
      // that object.
      List<?> baseVOs = proxy.getObjectsReferencingSeedList(getArgs.seedList);
      
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = baseVOs;
      voCollection.count = (baseVOs != null) ? baseVOs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);
   }   

   /**************************************************************************************
    * obtains a hierarchy list of VOs for the broadcast dialog.
    * @args {no parameters}
    * @return collection of the hierarchy objects and their count.
    **************************************************************************************/   
   @RequestMapping(value = "getBroadcastHierarchy", method = RequestMethod.POST)     
   public @ResponseBody ResponseEntity<?> getBroadcastHierarchy() throws Exception     
   {
      // The hierarchy is returned in the order the proxy gives it, and count is the size of the
      // top-level list only.
      List<?> objs = proxy.getBroadcastHierarchy(); 
      BaseVOCollection voCollection = new BaseVOCollection();
      voCollection.voList = objs;
      voCollection.count = (objs != null) ? objs.size() : 0;       
      return new ResponseEntity(voCollection,HttpStatus.OK);
   } 
   
   /**************************************************************************************
    * renames an export definition.
    * @args {the defId,the old name and the new name}
    * @see com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdOldNewNamesArgs   
    * @return HttpStatus.NO_CONTENT (204) is returned
    **************************************************************************************/     
   @RequestMapping(value = "renameCommunicationDefinition", method = RequestMethod.POST)    
   public @ResponseBody ResponseEntity<?> renameExportDefinition(@RequestBody DefinitionIdOldNewNamesArgs renameArgs) throws Exception  
   {
      // The mapped path is renameCommunicationDefinition, while the Java method is
      // renameExportDefinition; clients must use the mapped path. The old name goes to the proxy
      // together with the id and the new name.
      this.proxy.renameExportDefinition(renameArgs.id ,renameArgs.oldName,renameArgs.newName);
      return new ResponseEntity(HttpStatus.NO_CONTENT);
   } 
   
} // end class
