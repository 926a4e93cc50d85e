/*
 * Exposes data-pattern, subject, information-map and metadata operations as POST endpoints under
 * the dataPatternManager path, each delegating to the injected DataPatternManagerProxy. Body
 * fields bound into small argument objects are passed straight to the proxy. List results are
 * wrapped in a BaseVOCollection with a count, single results are returned with status 200, and
 * operations with no result answer 204. One handler builds its own response object around the
 * proxy result. Exceptions from the proxy are not caught in any handler here.
 */
package com.ralnoro.analytics.crm.custdata.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.custdata.client.DataPatternManagerProxy;
import com.ralnoro.analytics.crm.custdata.client.InformationMapDetailsVO;
import com.ralnoro.analytics.crm.custdata.client.controller.args.BcIdInfoMapMetaGenClearCacheArgs;
import com.ralnoro.analytics.crm.custdata.client.controller.args.BcIdRootFolderInfoMapArgs;
import com.ralnoro.analytics.crm.custdata.client.controller.args.DataItemIdArgs;
import com.ralnoro.analytics.crm.custdata.client.controller.args.InfoMapLibNameArgs;
import com.ralnoro.analytics.crm.custdata.client.controller.args.InfoMapUrlArgs;
import com.ralnoro.analytics.crm.custdata.client.controller.args.SubjectIdArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;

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

@Controller
@RequestMapping("dataPatternManager")
public class DataPatternManagerController extends MARestErrorHandler {

    /**
     * The proxy is looked up by bean name through the qualifier. The class keeps no other state,
     * so the handlers share only this instance.
     */
    @Autowired @Qualifier("DataPatternManagerProxyFactory")
    private DataPatternManagerProxy dataPatternManager;

    @RequestMapping(value="getDataPatterns", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getDataPatterns() throws Exception {
        // If the proxy returns null, voList stays null and count is 0; otherwise count equals the
        // list size, so 5 patterns give count 5. The other three pattern lists and the subject
        // list are wrapped the same way.
        List<?> dataPatterns = dataPatternManager.getDataPatterns();
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = dataPatterns;
        voCollection.count = dataPatterns != null ? dataPatterns.size() : 0;
        return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value="getDataPatternsForSeedLists", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getDataPatternsForSeedLists() throws Exception {
        List<?> dataPatterns = dataPatternManager.getDataPatternsForSeedLists();
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = dataPatterns;
        voCollection.count = dataPatterns != null ? dataPatterns.size() : 0;
        return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value="getDataPatternsWithOneEntryPerSubject", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getDataPatternsWithOneEntryPerSubject(@RequestBody SubjectIdArgs subjectArgs) throws Exception {
        // subjectId is the only body field forwarded; the list is wrapped with the same
        // null-to-zero count rule.
        List<?> dataPatterns = dataPatternManager.getDataPatternsWithOneEntryPerSubject(subjectArgs.subjectId);
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = dataPatterns;
        voCollection.count = dataPatterns != null ? dataPatterns.size() : 0;
        return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value="getDataPatternsForCalculatedItems", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getDataPatternsForCalculatedItems() throws Exception {
        List<?> dataPatterns = dataPatternManager.getDataPatternsForCalculatedItems();
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = dataPatterns;
        voCollection.count = dataPatterns != null ? dataPatterns.size() : 0;
        return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value="getDataItem", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getDataItem(@RequestBody DataItemIdArgs dataItemArgs) throws Exception {
        // The data item is returned with status 200 just as the proxy gives it. No null check is
        // made, so a null result yields a 200 with no body.
        return new ResponseEntity<>(dataPatternManager.getDataItem(dataItemArgs.dataItemId), HttpStatus.OK);
    }

    @RequestMapping(value="getSubjects", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getSubjects() throws Exception {
        List<?> subjects = dataPatternManager.getSubjects();
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = subjects;
        voCollection.count = subjects != null ? subjects.size() : 0;
        return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value="getSubject", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getSubject(@RequestBody SubjectIdArgs subjectArgs) throws Exception {
        // Same pass-through shape as getDataItem, keyed by subjectId.
        return new ResponseEntity<>(dataPatternManager.getSubject(subjectArgs.subjectId), HttpStatus.OK);
    }

    @RequestMapping(value="getInformationMapDetails", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getInformationMapDetails(@RequestBody InfoMapUrlArgs infoMapArgs) throws Exception {
        // Unlike the other handlers, this one builds the response object itself. The requested URL
        // is copied into it alongside the details, so the reply names the map it describes.
        InformationMapDetailsVO imdVO = new InformationMapDetailsVO();
        imdVO.infoMapUrl = infoMapArgs.infoMapUrl;
        imdVO.details = dataPatternManager.getInformationMapDetails(infoMapArgs.infoMapUrl);
        return new ResponseEntity<InformationMapDetailsVO>(imdVO, HttpStatus.OK);
    }

    @RequestMapping(value="runMetadataGeneration", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> runMetadataGeneration(@RequestBody BcIdInfoMapMetaGenClearCacheArgs infoMapArgs) throws Exception {
        // All four body fields go to the proxy in this order without any checks. The handler
        // answers 204 once the proxy call returns.
        dataPatternManager.runMetadataGeneration(infoMapArgs.bcId, infoMapArgs.infoMapUrl, infoMapArgs.metadataGen, infoMapArgs.clearCache);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }

    @RequestMapping(value="clearCache", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> clearCache(@RequestBody InfoMapUrlArgs infoMapArgs) throws Exception {
        // Takes only infoMapUrl, from the same argument type as the details lookup, and answers
        // 204 when the proxy returns.
        dataPatternManager.clearCache(infoMapArgs.infoMapUrl);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }

    @RequestMapping(value="scheduleMetadataGeneration", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> scheduleMetadataGeneration(@RequestBody BcIdRootFolderInfoMapArgs infoMapArgs) throws Exception {
        // Unlike runMetadataGeneration, this forwards bcId, rootFolder and infoMapUrl and returns
        // the proxy's result with status 200 instead of 204.
        return new ResponseEntity<>(dataPatternManager.scheduleMetadataGeneration(infoMapArgs.bcId, infoMapArgs.rootFolder, infoMapArgs.infoMapUrl), HttpStatus.OK);
    }

    @RequestMapping(value="getMetadataLibraryDetails", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getMetadataLibraryDetails(@RequestBody InfoMapLibNameArgs infoMapArgs) throws Exception {
        // Both infoMapUrl and libName are forwarded, and the result goes back unchanged with
        // status 200.
        return new ResponseEntity<>(dataPatternManager.getMetadataLibraryDetails(infoMapArgs.infoMapUrl, infoMapArgs.libName), HttpStatus.OK);
    }

}
