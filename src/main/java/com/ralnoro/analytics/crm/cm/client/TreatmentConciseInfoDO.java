package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ImageDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.HasFolder;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.Date;

/**
 * Concise view of a treatment that lives in a folder. It carries only the fields needed to build a
 * TreatmentConciseVO, not the full treatment.
 */
public class TreatmentConciseInfoDO extends CIConciseInfoDO implements HasFolder {

    /**
     * Note: Comment this constant to disable the automatic generation of the serialVersionUID (equivalent to 1L currently). Uncomment this
     * if any fields declared need to be serialized (are non-transient, non-final, and aren't overridden by writeObject/readObject). READ
     * THE DOC! If this is turned on and any additional fields are added later, the generated serialUID will have the tendency to change,
     * and hence should be updated in this block BY MANUAL INSPECTION:
     * 
     * // NOTE: Modifying only because of a removed field is ok, but // modifying for an added field is not ok (because a change in the
     * orginal will not be // reverse compatible if an added field is not default-able). The modified ID // should be committed together
     * with the other changes for re-generation if needed.
     */
    private static final long serialVersionUID = 5L; // internal version number

    private String _code;

    private FolderDO _folder;

    private long _realVersion;

    private LinkDO _assetLink;

    private Long _surrogateKeyNbr;

    private String _businessContextId = null;

    private ImageDO _image;

    private Date _startDate;

    private Date _endDate;

    private boolean _attachments;

    public TreatmentConciseInfoDO(String id, String treatmentName, String treatmentType, String treatmentDescription, Date lastModifiedDate,
            String lastModifiedBy, String treatmentCode) {
        // The superclass receives the same description, date and modifier. They are set again
        // through this class's setters so that any override of those setters also runs.
        super(id, treatmentName, treatmentType, treatmentDescription, lastModifiedDate, lastModifiedBy);
        this.setDescription(treatmentDescription);
        this.setDateModified(lastModifiedDate);
        this.setWhoModified(lastModifiedBy);
        this.setCode(treatmentCode);

    }

    /**
     * No-arg form leaves every field at its default: realVersion 0, attachments false, and all
     * references null.
     */
    public TreatmentConciseInfoDO() {
        // do nothing
    }

    public void setCode(String code) {
        _code = code;
    }

    public String getCode() {
        return _code;
    }

    @Override
    public FolderDO getFolder() {
        return _folder;
    }

    @Override
    public void setFolder(FolderDO folder) {
        _folder = folder;
    }

    public long getRealVersion() {
        return _realVersion;
    }

    public void setRealVersion(long value) {
        _realVersion = value;
    }

    /**
     * A null Long is stored as 0 rather than failing on unboxing. Null and 0 therefore cannot be
     * told apart afterwards.
     */
    public void setRealVersion(Long value) {
        if (value != null) {
            _realVersion = value.longValue();
        } else {
            _realVersion = 0L;
        }
    }

    public LinkDO getAssetLink() {
        return _assetLink;
    }

    public void setAssetLink(LinkDO treatmentLink) {
        _assetLink = treatmentLink;
    }

    public void setBusinessContextId(String id) {
        _businessContextId = id;
    }

    public String getBusinessContextId() {
        return _businessContextId;
    }

    public Long getSurrogateKeyNbr() {
        return _surrogateKeyNbr;
    }

    public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
        _surrogateKeyNbr = surrogateKeyNbr;
    }

    /**
     * Boxes the primitive and delegates, so both overloads share one store path.
     */
    public void setSurrogateKeyNbr(long surrogateKeyNbr) {
        this.setSurrogateKeyNbr(new Long(surrogateKeyNbr));
    }

    /**
     * Convenience method to create the proper VO and copy the DO information into it.
     * 
     * @param treeName path of the root folder used to build the folder VO
     * @return the treatment concise VO
     */
    public TreatmentConciseVO toTreatmentConciseVO(String treeName) {
        // Optional parts (folder, link, image) are copied only when present. Otherwise the VO
        // field stays null.
        TreatmentConciseVO treatmentVO = new TreatmentConciseVO();

        treatmentVO.code = this.getCode();
        if (this.getFolder() != null) {
            // treeName is passed through so the folder VO gets its path from the given root.
            treatmentVO.folder = this.getFolder().toFolderVO(treeName);
        }
        if (this.getAssetLink() != null) {
            treatmentVO.reference = this.getAssetLink().toLinkVO();
        }
        if (this.getImage() != null) {
            treatmentVO.image = this.getImage().toVO();
        }
        treatmentVO.id = this.getId();
        treatmentVO.name = this.getName();
        treatmentVO.description = this.getDescription();
        treatmentVO.dateModified = this.getDateModified();
        treatmentVO.whoModified = this.getWhoModified();
        treatmentVO.hidden = this.isHidden();
        // A LocalDateTimeDTO is always created, even when the date is null. The VO therefore never
        // has a null startDate or endDate wrapper.
        treatmentVO.startDate = new LocalDateTimeDTO(this.getStartDate());
        treatmentVO.endDate = new LocalDateTimeDTO(this.getEndDate());
        treatmentVO.attachments = this.containsAttachments();

        return treatmentVO;
    }

    public ImageDO getImage() {
        return _image;
    }

    public void setImage(ImageDO image) {
        this._image = image;
    }

    public Date getStartDate() {
        return _startDate;
    }

    public void setStartDate(Date _startDate) {
        this._startDate = _startDate;
    }

    public Date getEndDate() {
        return _endDate;
    }

    public void setEndDate(Date _endDate) {
        this._endDate = _endDate;
    }

    /**
     * Same value as getAttachments. toTreatmentConciseVO reads this form.
     */
    public boolean containsAttachments() {
        return _attachments;
    }

    public boolean getAttachments() {
        return _attachments;
    }

    public void setAttachments(boolean _attachments) {
        this._attachments = _attachments;
    }
}
