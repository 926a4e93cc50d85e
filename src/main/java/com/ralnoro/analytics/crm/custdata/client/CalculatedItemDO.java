package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("PMD.FieldNamingConventions")
public class CalculatedItemDO extends LockableDO {

    private static final long serialVersionUID = 8L;
    /**
     * RegexPattern to match an item id;
     */
    private static final Pattern ITEMIDPATTERN = Pattern.compile("<<([^>]+)>>" );

    // Expression types
    public static final int EXP_TYPE_CHARACTER        = 0;
    public static final int EXP_TYPE_DATE             = 1;
    public static final int EXP_TYPE_TIMESTAMP        = 2;
    public static final int EXP_TYPE_NUMERIC_NOMINAL  = 3;
    public static final int EXP_TYPE_NUMERIC_INTERVAL = 4;
    public static final int EXP_TYPE_BOOLEAN          = 5;
    public static final int EXP_TYPE_PASSTHRU         = 6;
    public static final int EXP_TYPE_DATAGRID         = 7;

    /**
     * One of the EXP_TYPE_* constants.
     */
    private int _calculatedItemType;
    private String _expression;
    private List _validSubjects = new ArrayList();
    private String _sasFormat;
    private String _nodeId; // Address of an ExpressionNode
    private String _oldId = null;   // used temporarily to save original id while it is changed
    private FolderDO _category;
    private int _usageCount;
    private String _businessContextId;
    private List<String> _calculatedItemsReferenced;
    private List<String> _referencedBy;
    private Date _dateModified;
    private String _whoModified = "";
    private String _imapId;
    /**
     * List of {@link VarInfoDO.Reason} objects indicating validation failures.
     */
    private transient List<VarInfoDO.Reason> _reasonsNotValid = null;

    /**
     * Names transient fields that persistence must skip; added to the superclass list.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList("reasonsNotValid");

       @Override
    public List<String> getFieldsToNotPersist() {
        List<String> list = super.getFieldsToNotPersist();
        // Appends to the list the superclass returned, so that call must return a modifiable list.
        list.addAll(fieldsToNotPersist);
        return list;
    }

    /**
     * Property names carried by the concise form; they must match the getter names of this class.
     */
    private static List<String> fieldsInConciseDO = Arrays.asList("calculatedItemType", "expression", "validSubjects", "sasFormat", "category", "businessContextId", "dateModified", "whoModified", "imapId");

    @Override
    public List<String> getFieldsInConciseDO() {
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(fieldsInConciseDO);
        return list;
    }

    public CalculatedItemDO() {
    }

    public CalculatedItemDO(String id) {
        this();
        setId(id);
    }

    public boolean hasId() {
      // An empty id counts as having no id.
      return null != getId() && getId().length() > 0;
    }

    public int getCalculatedItemType() {
        return _calculatedItemType;
    }

    public void setCalculatedItemType(int calculatedItemType) {
        _calculatedItemType = calculatedItemType;
    }

    public FolderDO getCategory() {
        return _category;
    }

    public void setCategory(FolderDO category) {
        _category = category;
    }

    public int getUsageCount() {
        return _usageCount;
    }

    public void setUsageCount(int usageCount) {
        _usageCount = usageCount;
    }

    public String getBusinessContextId() {
        return _businessContextId;
    }

    public void setBusinessContextId(String businessContextId) {
        _businessContextId = businessContextId;
    }

    /**
     * @return a <code>List&lt;String&gt;</code> with the ids
     * of the analytics calculated items that are directly referenced in
     * this calculated item per the <code>expression</code> field.
     */
    public List<String> getCalculatedItemsReferenced() {
        return _calculatedItemsReferenced;
    }

    public void setCalculatedItemsReferenced(List<String> calculatedItemsReferenced) {
        _calculatedItemsReferenced = calculatedItemsReferenced;
    }

    /**
     * @return a <code>List&lt;String&gt;</code> with the ids
     * of the analytics calculated items that are referencing
     * this analytics calculated item per the <code>expression</code> field.
     */
    public List<String> getReferencedBy() {
        return _referencedBy;
    }

    public void setReferencedBy(List<String> referencedBy) {
        _referencedBy = referencedBy;
    }

    public Date getDateModified() {
        return _dateModified;
    }

    public void setDateModified(Date modDate) {
        _dateModified = modDate;
    }

    public String getWhoModified() {
        return _whoModified;
    }

    public void setWhoModified(String whoModified) {
        _whoModified = whoModified;
    }

    public String getExpression() {
        return _expression;
    }

    public void setExpression(String expression) {
        _expression = expression;
    }

    public List getValidSubjects() {
        return _validSubjects;
    }

    public void setValidSubjects(List validSubjects) {
        // normalize each subject
        if (null != validSubjects) {
            // Copies into a new list so the caller's list is never modified; each entry must be a
            // String or a ClassCastException follows.
            List newList = new ArrayList(validSubjects.size());
            Iterator iter = validSubjects.iterator();
            while (iter.hasNext()) {
                newList.add(massageSubject((String)iter.next()));
            }
            validSubjects = newList;
        }
        // A null list is stored as null, unlike the empty list a new instance starts with.
        _validSubjects = validSubjects;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(256);
        buf.append("Id: ").append(getId()).append('\n');
        buf.append("Name: ").append(getName()).append('\n');
        buf.append("Description: ").append(getDescription()).append('\n');
        buf.append("Category: ");
        if (null != getCategory()) {
            buf.append(getCategory().getFullPathName());
        }
        buf.append("\nExpression: ").append(getExpression()).append('\n');
        return buf.toString();
    }

    @Override
    public int hashCode() {
        // Consistent with id based equality; a null id hashes to 0.
        return null==getId() ? 0 : getId().hashCode();
    }

    public String toDisplayStringID() {
        return VarRefDO.makeDisplayStringID( getName(), getId());
    }

    public String getSasFormat() {
        return _sasFormat;
    }

    public void setSasFormat(String format) {
        _sasFormat = format;
    }

    public String getNodeId() {
        return _nodeId;
    }

    /**
     * @param nodeId Should be unique as stored in a Node structure
     *               Can be null
     */
    public void setNodeId(String nodeId) {
        _nodeId = nodeId;
    }

    public void setOldId( String oldId) {
        _oldId = oldId;
    }

    public String getOldId() {
        return _oldId;
    }

    /**
     * Makes a lightCopy() of itself and then copies over the members
     * lightCopy does not copy over.
     *
     * @return a copy of myself
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = {"CN_IDIOM_NO_SUPER_CALL"}, justification = "Cannot invoke super.clone() in this case; needs to be fast")
    @Override
    public Object clone() throws CloneNotSupportedException  {
        // lightCopy does not copy the subject list or reasons, so they are copied below into new
        // lists.
        CalculatedItemDO newCalcItemDO = (CalculatedItemDO)super.lightCopy();
        // Need to copy over all of our members
        if (getValidSubjects() != null) {
            List subjectList = new ArrayList(getValidSubjects().size());
            Iterator iter = getValidSubjects().iterator();
            while (iter.hasNext()) {
                subjectList.add((String) iter.next());
            }
            newCalcItemDO._validSubjects = subjectList;
            // Reasons are copied only when valid subjects is non-null; with a null subject list
            // the copy keeps whatever lightCopy produced.
            if (null != getReasonsNotValid()) {
                // Clears any shared list first so addReasonNotValid builds a fresh list for the
                // copy.
                newCalcItemDO.setReasonsNotValid(null);
                for (VarInfoDO.Reason reason : getReasonsNotValid()) {
                    newCalcItemDO.addReasonNotValid(reason);
                }
            }
        }
        return newCalcItemDO;
    }

    /**
     * Makes a {@link #lightCopy()} of myself and then copies over the members
     * <code>lightCopy()</code> does not copy over.
     *
     * @return a copy of myself
     */
    public CalculatedItemDO deepCopy() throws CloneNotSupportedException {
        return (CalculatedItemDO)this.clone();
    }

    /**
     * Compares ID with another ID without considering any imap id prefix.
     */
    public boolean isSameId(String id) {
        if (getId()==null || id==null) {
            return false;
        }
        // Drops everything up to the last '.', so "m.x" and "n.x" count as the same id.
        int idx = id.lastIndexOf('.');
        if (idx>=0) {
            id = id.substring(idx+1);
        }
        idx = getId().lastIndexOf('.');
        String myId = idx<0 ? getId() : getId().substring(idx+1);
        return myId.equals(id);
    }
    public boolean isSameId(VarInfoDO varDO) {
        return null==varDO ? false : isSameId(varDO.getId());
    }
    /**
     * Returns the list of item ids referenced by this calculated item's expression.
     * For a passthrough calculated item without such references, the expression itself is returned.
     * Could be empty if no references.
     */
    public List<String> getDirectlyReferencedIDs() {
        List<String> rv =getReferencedIdsFromExpression(getExpression()) ;
        // A passthrough item with no <<id>> references falls back to its whole expression as the
        // single reference.
        if (rv.isEmpty() && getCalculatedItemType()==CalculatedItemDO.EXP_TYPE_PASSTHRU && null != getExpression()) {
            rv.add(getExpression());
        }
        return rv;
    }
    /**
     * Returns ids in order of appearance, duplicates kept; a null expression gives an empty list.
     */
    public static List<String> getReferencedIdsFromExpression(String expression) {
        List<String> rv=new ArrayList<String>();
        if (null!=expression) {
            Matcher matcher = CalculatedItemDO.ITEMIDPATTERN.matcher(expression);
            while (matcher.find()) {
                rv.add(matcher.group(1));
            }
        }
        return rv;
    }
    /**
     * Get the current list of reasons this item is invalid, if one exists.
     *
     * @return a List or <code>null</code>
     */
    public List<VarInfoDO.Reason> getReasonsNotValid() {
        return _reasonsNotValid;
    }

    public void setReasonsNotValid(List<VarInfoDO.Reason> reasons) {
        _reasonsNotValid = reasons;
    }

    public void addReasonNotValid(VarInfoDO.Reason reason) {
        // Created lazily, so getReasonsNotValid returns null until a reason is added.
        if (null == _reasonsNotValid) {
            _reasonsNotValid = new ArrayList<VarInfoDO.Reason>();
        }
        _reasonsNotValid.add(reason);
    }

    /**
     * Update just the ID portion, keeping any qualifiers
     *
     * @param newId the new ID, without any qualifiers
     */
    public void updateID( String newId) {
        if (null == getId()) {
            setId(newId);
        } else {
            // Keeps everything up to the last '.', e.g. id "a.b" with newId "c" becomes "a.c".
            int idx = getId().lastIndexOf('.');
            if (-1 == idx) {
                setId(newId);
            } else {
                setId(getId().substring(0, idx+1) + newId);
            }
        }
    }
    /*
     * IMAP Attributes
     */

    public void setImapId(String _imapId) {
        this._imapId = _imapId;
    }

    public String getImapId() {
        return _imapId;
    }

    public String getQualifiedId() {
        String imapID = getImapId();
        String id = getId();
        // If only one part is null the text "null" appears, e.g. "null.x"; null is returned only
        // when both are null.
        return (null==imapID && null==id) ? null : imapID + "." + id;
    }

    @Override
    public void setId(String id) {
        // Splits at the last '.': "a.b.c" stores imap id "a.b" and id "c". An id without a '.'
        // leaves the imap id unchanged.
        if (id!=null && id.indexOf('.')>-1) {
            setImapId(id.substring(0,id.lastIndexOf('.')));
            super.setId(id.substring(id.lastIndexOf('.')+1));
        } else {
            super.setId(id);
        }
    }




    /**
     * Builds a value object from this calculated item.
     *
     * @return the new CalculatedItemVO
     */
    public CalculatedItemVO toCalculatedItemVO() {
        CalculatedItemVO ciVO = new CalculatedItemVO();
        // The base class fills the shared lockable fields before the item fields are set.
        super.updateLockableVO(ciVO);
        ciVO.type = getCalculatedItemType();
        ciVO.expression = getExpression();
        ciVO.nodeId = getNodeId();
        ciVO.qualifiedId = getQualifiedId();
        // The VO shares the same subject and referencedBy lists as this object rather than copies.
        ciVO.validSubjects = getValidSubjects();
        ciVO.usageCount = getUsageCount();
        ciVO.referencedBy = getReferencedBy();
        FolderDO categoryFolder = getCategory();
        if (categoryFolder != null) {
           ciVO.category = getCategory().toFolderVO("");
        } else {
           ciVO.category = null;
        }
        return ciVO;
    }

    /**
     * Updates this calculated item from the given value object.
     *
     * @param ciVO
     */
    public void updateFromVO(CalculatedItemVO ciVO) {
        super.updateDO(ciVO);
        setCalculatedItemType(ciVO.type);
        setExpression(ciVO.expression);
        setNodeId(ciVO.nodeId);
        // Goes through the setter, so subjects from the VO are normalized.
        setValidSubjects(ciVO.validSubjects);
        setUsageCount(ciVO.usageCount);
        setReferencedBy(ciVO.referencedBy);
        if (ciVO.category != null) {
            // Only the path name is carried over, giving a new folder built from that path alone.
            setCategory(new FolderDO(ciVO.category.pathName));
        } else {
            setCategory(null);
        }
    }

    public String getDefaultNamePrefix() {
       // Looks up a resource key, so the prefix is whatever the resource bundle holds.
       return CmResources.getResource("CalculatedItemDefinition.defaultName.fmt");
    }

}
