package com.ralnoro.metadata.logical.search;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.ImportUtil;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.search.SearchCriteriaModel;
import com.ralnoro.services.information.search.SearchUtility;
import com.ralnoro.text.Message;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class is responsible for performing the validation of objects 
 * in the repository during the import transport package operation.
 * 
 */
public class SearchImportListener extends AbstractImportListener {

    /**
     * Import listener constructor.
     *  
     * @param type - Type of transport package to be imported. 
     *
     */
    public SearchImportListener(TransportableTypeInterface type) {
        super(type);
    } // End of SearchImportListener() method.

    /**
     * Analyze the objects to be imported.
     * 
     * @param operation - The import operation being performed.
     * @param objects - The import objects being processed.
     * 
     * @return int result of object analysis.
     * 
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation, List objects) throws MetadataPromotionException {
        // Stays zero only when every item passes; any single failure moves it to 4, and later
        // items are still checked.
        int rc = 0;

        SearchCriteriaModel scm = null;
        ServerInterface si = null;

        try {
            si = operation.getServer();
        }
        catch (Exception e) {
            //  Could not get the server.  Bail out with failure.
            operation.getLogger().warn(RB.getStringResource("SearchImportListener.ValidatingMetadata.Exception.txt"), e);
            // Without a server, no criteria can be validated, so the whole batch is reported as
            // failed before any item is read.
            return 4;
        }

        Iterator it = objects.iterator();
        while (it.hasNext()) {
            DefaultImportItem item = (DefaultImportItem)it.next();
            String sfID = item.getID();
            String sfName = item.toString();

            try {
                Document doc = ImportUtil.getObjectDocument(operation, sfID);
                // Only the first child of the object document is examined; an empty document is
                // skipped and counts as valid.
                Node searchNode = doc.getFirstChild();
                if (searchNode != null) {
                    NamedNodeMap attrs = searchNode.getAttributes();
                    Node detailsNode = attrs.getNamedItem("Details");
                    // A search with no Details attribute has no criteria to check and counts as
                    // valid.
                    if (detailsNode != null) {	// Check Criteria.
                        String detailsStr = detailsNode.getNodeValue();
                        scm = SearchUtility.createSearchCriteriaModel(si, detailsStr);
                        SearchUtility.ValidCriteriaResults results = SearchUtility.validateSearchCriteria(scm, si);

                        // A null result is treated as valid, so only an explicit invalid result
                        // raises the return code.
                        if ((results != null) && (!results.isValidCriteria())) {
                            rc = 4;

                            // Warn about the search being imported.
                            operation.getLogger().warn(Message.format(RB.getResources(), "SearchImportListener.IdentifyingObject.Message.fmt", sfName)); 

                            // Get the list of criteria validation errors and report them.
                            List<String> errorMsgs = results.getCriteriaErrorMsgs(); 
                            // Each error message gets its own warning line, after the line that
                            // names the search.
                            for (String msg : errorMsgs) {
                                // Log the criteria validation errors. 
                                operation.getLogger().warn(msg);
                            } 
                        } 
                    }
                }
            }
            catch (Exception e) {
                // Any failure while reading or validating one item is logged against that item and
                // marks the batch as failed without stopping the loop.
                operation.getLogger().warn(Message.format(RB.getResources(), "SearchImportListener.AnalyzingObject.Error.fmt", sfName), e);
                rc = 4;
            }
        }
        return rc;
    } // End of analyzeObjectsToImport() method. 
}
