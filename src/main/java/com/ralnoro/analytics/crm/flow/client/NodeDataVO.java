package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.ma.client.TableConciseVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class NodeDataVO extends NodeVO
    {
    public String nodeDescription;
    public String nodeCode;
    public Date lastRunOn;
    public String validInputSubject;
    public String validOutputSubject;
    public List<SortByVO> sortByList;
    public ProblemReportVO warningMessage;
    public List<TableConciseVO> exportPreviewTables;
    public boolean CI360ConnectionDetailsAvailable;

    /**
     * This method will do the following validations on the node name and code
     * <ul>
     * <li>Check that the nodeName is unique (in that flow only)
     * <li>The NodeCode only contains valid chars
     * </ul>
     * @param flow the flow containing the node
     * @param validationErrors Individual validation error messages are added to this list.
     * @throws ApplicationException
     * @throws RemoteException
     */
    protected void validateNodeNameAndCode( FlowInterface flow, String nodeID, String nodeName, String nodeCode, List<Object> validationErrors ) throws RemoteException, ApplicationException
        {
        // Messages come from the CM resource bundle in the caller's current locale.
        ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale() );
        //Check that the node names are unique in flow only
        if( !flow.isNodeNameUnique( nodeName, nodeID) )
            {
            Object[] args = { nodeName };
            // Errors are collected rather than thrown, so one call can report both a duplicate
            // name and an invalid code.
            validationErrors.add( resource.getResource("validation.duplicateNodeName.fmt.txt", args) );
            }
        if( !isCodeValid( nodeCode ) )
            {
            Object[] args = { nodeCode, nodeName };
            validationErrors.add( resource.getResource("validation.invalidNodeCode.fmt.txt", args) );
            }
        }

    /**
     * Valid characters in a node code are alphanumeric + '.' + '_' + '-'
     * @param code
     * @return true if code contains only valid characters
     */
    public static boolean isCodeValid( String code )
        {
        boolean valid = true;
        // A null or empty code counts as valid. A code made only of whitespace is invalid, because
        // its trimmed length is 0.
        if ( code != null && code.length() > 0)
            {
            // Surrounding whitespace is ignored, so " ab_1 " is valid. Inner spaces fail, because
            // a space is neither a letter, a digit, '.', '_' nor '-'.
            String nodeCodeTrimmed = code.trim();
            valid = (nodeCodeTrimmed.length() > 0 );
            for(int i=0; i<nodeCodeTrimmed.length() && valid; i++)
                {
                char ch = nodeCodeTrimmed.charAt(i);
                // isLetterOrDigit accepts Unicode letters and digits, not just ASCII ones.
                valid = (Character.isLetterOrDigit(ch) || ch == '.' || ch == '_' || ch == '-');
                }
            }

        return valid;
        }

    /**
     * @param flow the flow containing the node
     * @return List of validation errors.  Will be empty if there were no errors.
     * @throws RemoteException
     * @throws ApplicationException
     */
    protected List<Object> validateNodeDataVOImpl( FlowInterface flow ) throws RemoteException, ApplicationException
        {
        List<Object> validationErrors = new ArrayList<Object>();
        validateNodeNameAndCode( flow, id, nodeName, nodeCode, validationErrors );
        return validationErrors;
        }


    /**
     * @param flow the flow containing the node
     * @throws CIException if there are validation errors
     * @throws RemoteException
     * @throws ApplicationException
     */
    public void validateNodeDataVO( FlowInterface flow ) throws CIException, RemoteException, ApplicationException
        {
        ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale() );
        List<Object> validationErrors = validateNodeDataVOImpl( flow );
        // All collected messages travel together in a single CIException.
        if ( validationErrors.size() > 0 )
            {
            throw new CIException( resource.getResource("validation.error.txt"), validationErrors, null );
            }
        }

    }
