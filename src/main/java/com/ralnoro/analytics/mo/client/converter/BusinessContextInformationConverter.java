package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.BusinessContextInformationVO;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;

/**
 * Contains functions to convert BusinessContextInformation-related business objects to/from
 * their corresponding view objects for use by the MO client framework services.
 */
public class BusinessContextInformationConverter {

    /**
     * Must be set through setFolderConverter before either conversion method runs with a non-null
     * argument; both dereference it without a check.
     */
    private FolderConverter folderConverter;

    /**
     * Create a {@link BusinessContextInformationVO} view object from a corresponding
     * {@link BusinessContextInformation} business object which it encapsulates.
     * 
     * @param bcInfo
     *            the BusinessContextInformation business object.
     * @return the BusinessContextInformationVO view object.
     */
    public BusinessContextInformationVO createBusinessContextInformationVO(BusinessContextInformation bcInfo) {

        // A null input still yields an empty view object, never null, so callers can read fields
        // without a null check.
        BusinessContextInformationVO bcInfoVO = new BusinessContextInformationVO();
        if (bcInfo != null) {
            bcInfoVO.businessContextExternalId = bcInfo.getBusinessContextExternalId();
            // The folder is converted through FolderConverter, which returns an empty FolderVO for
            // a null folder rather than null.
            bcInfoVO.businessContextFolder = folderConverter.createFolderVO(bcInfo.getBusinessContextFolder());
            bcInfoVO.businessContextName = bcInfo.getBusinessContextName();
            bcInfoVO.businessContextRepositoryMetadataId = bcInfo.getBusinessContextRepositoryMetadataId();
            bcInfoVO.businessContextRepositoryName = bcInfo.getBusinessContextRepositoryName();

        }

        return bcInfoVO;
    }

    /**
     * Create a {@link BusinessContextInformation} business object from a corresponding
     * {@link BusinessContextInformationVO} view object which it encapsulates.
     * 
     * @param bcInfoVO
     *            the BusinessContextInformationVO view object.
     * @return the BusinessContextInformation business object.
     */
    public BusinessContextInformation createBusinessContextInformation(BusinessContextInformationVO bcInfoVO) {

        // Mirrors createBusinessContextInformationVO: a null view object gives an empty business
        // object, not null.
        BusinessContextInformation bcInfo = new BusinessContextInformation();
        if (bcInfoVO != null) {
            bcInfo.setBusinessContextExternalId(bcInfoVO.businessContextExternalId);
            // A null folder view becomes an empty Folder, so the business object always carries a
            // non-null folder when the input is non-null.
            bcInfo.setBusinessContextFolder(folderConverter.createFolder(bcInfoVO.businessContextFolder));
            bcInfo.setBusinessContextName(bcInfoVO.businessContextName);
            bcInfo.setBusinessContextRepositoryMetadataId(bcInfoVO.businessContextRepositoryMetadataId);
            bcInfo.setBusinessContextRepositoryName(bcInfoVO.businessContextRepositoryName);

        }

        return bcInfo;
    }

    public FolderConverter getFolderConverter() {
        return folderConverter;
    }

    public void setFolderConverter(FolderConverter folderConverter) {
        this.folderConverter = folderConverter;
    }
}
