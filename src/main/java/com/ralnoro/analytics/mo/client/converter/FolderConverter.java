package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.folder.FolderTreeVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.folder.PathTrie;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataConciseVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVO;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.List;

/** Contains functions to convert Folder-related business objects to/from their corresponding view objects for use by the MO client framework services. */
public class FolderConverter {

    /** Create a {@link FolderVO} view object from a corresponding {@link Folder} business object which it encapsulates.
     * 
     * @param folder
     *            the Folder business object.
     * @return the FolderVO view object. */
    public FolderVO createFolderVO(Folder folder) {
        // A null folder gives an empty FolderVO, never null; BusinessContextInformationConverter
        // relies on this.
        FolderVO folderVO = new FolderVO();
        if (folder != null) {
            folderVO.name = folder.getName();
            folderVO.contentFullPathName = folder.getContentFullPathName();
            folderVO.bcRelativePathName = folder.getBcRelativePathName();
            folderVO.omrFullPathName = folder.getOmrFullPathName();
        }
        return folderVO;
    }

    /** Create a {@link Folder} business object from a corresponding {@link FolderVO} view object which it encapsulates.
     * 
     * @param folderVO
     *            the FolderVO view object.
     * @return the Folder business object. */
    public Folder createFolder(FolderVO folderVO) {
        // A null view gives an empty Folder, never null.
        Folder folder = new Folder();
        if (folderVO != null) {
            folder.setName(folderVO.name);
            folder.setContentFullPathName(folderVO.contentFullPathName);
            folder.setBcRelativePathName(folderVO.bcRelativePathName);
            folder.setOmrFullPathName(folderVO.omrFullPathName);
        }
        return folder;
    }
    /**
     * Builds a folder tree keyed by each scenario's business-context-relative path; the input list
     * must not be null.
     */
    public List<FolderTreeVO> createScenarioConciseVOFolderTreeHierarchy(List<ScenarioConciseVO> scenarioConciseVOList) {

        // The root node takes null as its own key; every scenario is added beneath it.
        PathTrie<ScenarioConciseVO> rootFolder = new PathTrie<>(null);

        for(int i=0; i<scenarioConciseVOList.size(); i++) {
            ScenarioConciseVO scenarioConciseVO = scenarioConciseVOList.get(i);

            // Scenarios without a public folder are added with a null path rather than skipped.
            String pathName = scenarioConciseVO.publicObjectFolder == null ? null :  scenarioConciseVO.publicObjectFolder.bcRelativePathName;

            rootFolder.add(pathName, scenarioConciseVO);
        }

        // Folder labels are built for the locale of the current thread as held by LocaleHolder.
        List<FolderTreeVO> folderModel = rootFolder.getFolderModel(LocaleHolder.get());

        return folderModel;
    }
    
    /**
     * Same tree building as for scenarios, keyed by the input data's relative folder path; a
     * missing folder is passed as a null path.
     */
    public List<FolderTreeVO> createInputDataConciseVOFolderTreeHierarchy(List<InputDataConciseVO> inputDataConciseVOList) {

        PathTrie<InputDataConciseVO> rootFolder = new PathTrie<>(null);

        for(int i=0; i<inputDataConciseVOList.size(); i++) {
            InputDataConciseVO inputDataConciseVO = inputDataConciseVOList.get(i);

            String pathName = inputDataConciseVO.publicObjectFolder == null ? null :  inputDataConciseVO.publicObjectFolder.bcRelativePathName;
            rootFolder.add(pathName, inputDataConciseVO);
        }

        List<FolderTreeVO> folderModel = rootFolder.getFolderModel(LocaleHolder.get());
        return folderModel;
    }
}
