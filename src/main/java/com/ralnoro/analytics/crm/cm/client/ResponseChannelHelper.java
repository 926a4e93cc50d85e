/*
 * Checks that a response's channel code and response code pairs are unique, both within the
 * response and against the other responses. Depending on a flag, it either throws a UserException
 * or nulls the duplicate codes and returns ResponseChannelCodeCorrection records. Each pair is
 * encoded as channel, tab, code, tab, tab, and a response's pairs are concatenated into its
 * channel codes string, which the cross-response check searches as plain text. The server-backed
 * entry point gathers the other responses from the MA interface, reloading any whose stored string
 * fails the format check, then hands them to the list-based check; regenerateChannelCodesString
 * keeps that stored string in step after codes change.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.security.client.SID;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Response channel code validation helper.
 */
public class ResponseChannelHelper
{
    /**
     * A single tab separates channel from code and two tabs end each pair, so a pair whose code is
     * empty shows three tabs in a row.
     */
    private static final String CHANNEL_CODES_SEPARATOR = "\t";
    private static final String TWO_CHANNEL_CODES_SEPARATORS = CHANNEL_CODES_SEPARATOR + CHANNEL_CODES_SEPARATOR;
    private static final String THREE_CHANNEL_CODES_SEPARATORS = CHANNEL_CODES_SEPARATOR + CHANNEL_CODES_SEPARATOR + CHANNEL_CODES_SEPARATOR;

    /**
     * Builds the comparison list from ma.getResponseList, leaving out entries with a null id and
     * the response itself, which is matched by case-insensitive name and id. If the response's id
     * or name, ma or sid is null, nothing is fetched and the check still runs against an empty
     * list. RemoteException from the list call is wrapped in ApplicationException.
     */
    public static List<ResponseChannelCodeCorrection> verifyResponseChannelCodes(SID sid, MAConfigInterface ma, ResponseListItemDO response, boolean correctWithBlank) throws ApplicationException
    {
        List<ResponseListItemDO> allResponses = new ArrayList<ResponseListItemDO>();
        try{
            if(response.getId() != null && response.getName() != null && ma != null && sid != null){
                List responseObjects = ma.getResponseList(sid);
                if(responseObjects != null){
                    for (Object obj : responseObjects) {
                        if(obj instanceof ResponseListItemDO){
                            ResponseListItemDO thisResponse = (ResponseListItemDO)obj;
                            String thisResponseId = thisResponse.getId();
                            if(thisResponseId != null){
                                if(!responseItemsEquivalent(response, thisResponse)){
                                    boolean addThisResponse = true;
                                    // An entry whose stored pair string fails the format check is
                                    // reloaded with the lock flag true and its string rebuilt; if
                                    // the reload throws, the entry is left out instead of failing
                                    // the check.
                                    if(!isChannelCodesStringDefined(thisResponse)){
                                        addThisResponse = false;
                                        try {
                                            thisResponse = ma.loadResponse(sid, thisResponseId, true);
                                            regenerateChannelCodesString(thisResponse);
                                            addThisResponse = true;
                                        } catch (Exception ignored) { }
                                    }
                                    if(addThisResponse)
                                        allResponses.add(thisResponse);
                                }
                            }
                        }
                    }
                }
            }
        }catch(java.rmi.RemoteException re){
            throw new ApplicationException(re);
        }
        return verifyResponseChannelCodes(allResponses, response, correctWithBlank);
    }
    
    /**
     * Verify that the new or modified response's non-empty channel code - channel code pairs don't duplicate:
     * 1) other codes within this response;
     * 2) code + channel pairs in other responses.
     * If correctWithBlank is true then blank out the duplicate code.
     * If correctWithBlank is false then throw an exception.
     * 
     * @param allResponses  all responses
     * @param response  new or modified response
     * @param correctWithBlank correct channel codes if need, if false throw an exception
     * @return List of corrections made
     * @throws ApplicationException
     */
    public static List<ResponseChannelCodeCorrection> verifyResponseChannelCodes(List<ResponseListItemDO> allResponses, ResponseListItemDO response, boolean correctWithBlank) throws ApplicationException
    {
        List<ResponseChannelCodeCorrection> corrections = new ArrayList<ResponseChannelCodeCorrection>();
        // Without a response, a name or an id nothing is checked and an empty list is returned.
        if(response != null && response.getName() != null && response.getId() != null){
            
            // use a flag for updating the response's channel codes string at the end, set if a channel code is blanked out
            boolean blanked = false;
            
            String responseName = response.getName();
            
            // save off the response's non-blank response channel codes
            List<ResponseChannelCode> thisRCCs = new ArrayList<ResponseChannelCode>();
            List rccs = response.getChannelCodeList();
            if(rccs != null){
                for (Object obj : rccs) {
                    if(obj instanceof ResponseChannelCode){
                        String code = ((ResponseChannelCode)obj).getCode();
                        // Blank or null codes are left out of both checks below; each only adds a
                        // correction with no other response, channel or code and the flag false,
                        // while the corrections for nulled duplicates pass true.
                        if(code != null && code.length() > 0){
                            thisRCCs.add((ResponseChannelCode)obj);
                        }else{
                            // record a correction for the blank code
                            ResponseChannelCodeCorrection correction = new ResponseChannelCodeCorrection(responseName, null, null, null, "blank channel code", false);
                            corrections.add(correction);
                        }
                    }
                }
            }

            // check this response's codes for duplicates
            for (int loop1 = 0; loop1 < thisRCCs.size()-1; loop1++) {
                // Pairwise pass over the response's own non-blank codes, comparing codes exactly,
                // with no trimming and ignoring the channel. The entries are the response's own
                // objects, so nulling one changes the response. For codes A, A, A the first outer
                // pass nulls the second and third entries and adds two corrections; later passes
                // see null and skip.
                String thisCode = thisRCCs.get(loop1).getCode();
                for (int loop2 = loop1+1; loop2 < thisRCCs.size(); loop2++) {
                    String otherCode = thisRCCs.get(loop2).getCode();
                    if(thisCode != null && thisCode.equals(otherCode))
                    {
                        if(!correctWithBlank){
                            Serializable[] args = { thisCode };
                            throw new UserException(ErrorCode.DUPLICATE_RESPONSE_CHANNEL_CODE_THIS, args);
                        }else{
                            thisRCCs.get(loop2).setCode(null);
                            blanked = true;
                            
                            ResponseChannelCodeCorrection correction = new ResponseChannelCodeCorrection(responseName, null, null, thisCode, "duplicate code this response", true);
                            corrections.add(correction);
                        }
                    }
                }
            }

            // now check other responses for duplicate pairs
            for (int loop = 0; loop < thisRCCs.size(); loop++) {
                // Each remaining pair is searched for in every other response's pair string. Codes
                // nulled above yield a search string with three tabs, which the validity check
                // rejects, so they are not searched.
                ResponseChannelCode thisResponseChannelCode = thisRCCs.get(loop);
                String thisSearchString = makeResponseChannelCodeSearchString(thisResponseChannelCode);
                if (isResponseChannelCodeSearchStringValid(thisSearchString)) {
                    for (ResponseListItemDO otherResponse : allResponses) {
                        if(otherResponse != null && otherResponse.getName() != null && otherResponse.getName().length() != 0){
                            String otherResponseName = otherResponse.getName();
                            if(!responseItemsEquivalent(response, otherResponse)){
                                if (!isChannelCodesStringDefined(otherResponse))
                                    regenerateChannelCodesString(otherResponse);
                                String otherChannelCodeSearchString = otherResponse.getChannelCodesString();
                                // Prefixing both sides with two tabs anchors the match at a pair
                                // boundary: for this pair EM\tA\t\t and another response holding
                                // XEM\tA\t\t, the raw string contains EM\tA\t\t, but
                                // \t\tXEM\tA\t\t does not contain \t\tEM\tA\t\t.
                                if ((TWO_CHANNEL_CODES_SEPARATORS + otherChannelCodeSearchString).contains(TWO_CHANNEL_CODES_SEPARATORS + thisSearchString)) {
                                    String thisCode = thisResponseChannelCode.getCode();
                                    String thisChannel = thisResponseChannelCode.getChannelCode();
                                    if(correctWithBlank){
                                        // thisSearchString was built before the code is nulled, so
                                        // the remaining responses are still searched for the old
                                        // pair and each further match adds another correction.
                                        thisResponseChannelCode.setCode(null);
                                        blanked = true;
                                     
                                        ResponseChannelCodeCorrection correction = new ResponseChannelCodeCorrection(responseName, otherResponseName, thisChannel, thisCode, "duplicate code channel code pair", true);
                                        corrections.add(correction);
                                    }else{
                                        Serializable[] args = { thisCode, thisChannel, otherResponseName };
                                        throw new UserException(ErrorCode.DUPLICATE_RESPONSE_CHANNEL_CODE_OTHER, args);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The response's stored pair string is rebuilt only when a code was nulled, so it
            // matches the changed channel code list.
            if (blanked){
                regenerateChannelCodesString(response);
            }
        }
        return corrections;
    }
    
    /**
     * Name and id are both compared ignoring case; if either argument is null the result is false.
     */
    protected static boolean responseItemsEquivalent(ResponseListItemDO r1, ResponseListItemDO r2)
    {
        boolean tf = false;
        if(r1 != null && r2 != null){
            tf = r1.getName().equalsIgnoreCase(r2.getName()) && r1.getId().equalsIgnoreCase(r2.getId());
        }
        return tf;
    }
    
    /**
     * Regenerate on the fly and maintain the response's channelCodesString for comparison
     * @param response
     * @return List of channel code - channel pairs
     */
    public static List<String> regenerateChannelCodesString(ResponseListItemDO response)
    {
        List<String> pairs = new ArrayList<String>();
        // Unlike the verification, blank codes are kept here: a pair with no code is written as
        // the channel followed by three tabs. A null channel code list stores the empty string,
        // which counts as defined. Entries that are not ResponseChannelCode are skipped, and the
        // returned list holds each pair's string in list order.
        if(response != null){
            
            StringBuffer allBuf = new StringBuffer();
            List channelCodeList = response.getChannelCodeList();
            if(channelCodeList != null){
                Iterator it = channelCodeList.iterator();
                while(it.hasNext()) {
                    StringBuffer buf = new StringBuffer();
                    Object next = it.next();
                    if(next instanceof ResponseChannelCode){
                        ResponseChannelCode rcc = (ResponseChannelCode)next;
                        String searchString = makeResponseChannelCodeSearchString(rcc);
                        pairs.add(searchString);
                        allBuf.append(searchString);
                    }
                }
            }
            String channelCodesString = allBuf.toString();
            response.setChannelCodesString(channelCodesString);
        }
        return pairs;
    }

    /**
     * [ASCII ISO Control Character] ASCII Horizontal Tab (HT) applied to the Channel code and Response code (column name, field name)
     */
    private static String makeResponseChannelCodeSearchString(ResponseChannelCode rcc)
    {
        // For channel " EM " and code "R1" the result is EM\tR1\t\t; a null part becomes empty,
        // and a null rcc gives null.
        String searchString = null;
        if(rcc != null){
            StringBuilder buf = new StringBuilder();
            String channelCode = rcc.getChannelCode();
            if(channelCode == null)
                buf.append("");
            else
                buf.append(channelCode.trim());
            
            buf.append(CHANNEL_CODES_SEPARATOR);
            
            String code = rcc.getCode();
            if(code == null)
                buf.append("");
            else
                buf.append(code.trim());

            // terminate the pair with two separators
            buf.append(CHANNEL_CODES_SEPARATOR);
            buf.append(CHANNEL_CODES_SEPARATOR);

            searchString = buf.toString();
        }
        return searchString;
    }

    /**
     * Accepts only a pair with a non-empty channel and a non-empty code, whose shortest form, one
     * character each, is five characters long. A leading tab means an empty channel and three tabs
     * an empty code.
     */
    private static boolean isResponseChannelCodeSearchStringValid(String searchString)
    {
        boolean valid = false;
        if(searchString != null && searchString.length() > 4){
            // at least a Channel Code followed by a separator,
            // then a Response Code followed by 2 separators
            if(searchString.endsWith(TWO_CHANNEL_CODES_SEPARATORS)){
                if(!searchString.startsWith(CHANNEL_CODES_SEPARATOR)){
                    if(!searchString.contains(THREE_CHANNEL_CODES_SEPARATORS))
                        valid = true;
                }
            }
        }
        return valid;
    }
    
    /**
     * Do all of the response's channel code - response code pairs exist
     */
    public static boolean isChannelCodesStringDefined(ResponseListItemDO response)
    {
        // A null response or a null stored string counts as not defined.
        boolean defined = false;
        if(response != null){
            defined = isChannelCodesStringDefined(response.getChannelCodesString());
        }
        return defined;
    }
    
    /**
     * Does the response's channel code - response code pairs string exist and is it valid?
     * Empty string is OK (no channel codes)
     */
    private static boolean isChannelCodesStringDefined(String channelCodesString)
    {
        // Splits on the two-tab terminator and requires a tab inside every piece.
        // EM\tR1\t\tSM\tR2\t\t splits into EM\tR1 and SM\tR2 and passes; a string holding a nulled
        // code, such as EM\t\t\t, splits into EM and a lone tab, and EM has no tab, so it fails.
        boolean defined = false;
        if(channelCodesString != null){
            if(channelCodesString.equals("")){
                // no channel code - response code pairs
                defined = true;
            }else{
                if(channelCodesString.endsWith(TWO_CHANNEL_CODES_SEPARATORS)){
                    String[] subStrings = channelCodesString.split(TWO_CHANNEL_CODES_SEPARATORS);
                    if(subStrings != null && subStrings.length > 0){
                        // split drops the trailing empty string
                        defined = true;
                        for (String subString : subStrings) {
                            if(!subString.contains(CHANNEL_CODES_SEPARATOR)){
                                defined = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return defined;
    }

}
