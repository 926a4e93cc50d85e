package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Business Object to represent a folder in a hierarchical structure.
 * 
 * @see com.ralnoro.analytics.crm.ma.client.FolderTreeVO
 */
public class FolderTreeDO extends FolderDO
{
	private static final long serialVersionUID = 1L;

	// Raw list of sub-folder nodes, usually FolderTreeDO instances.
	private List _subFolders;
	
	public FolderTreeDO() {
		super();
	}

	public FolderTreeDO (FolderDO folderDO) {
		super(folderDO);
	}

	/**
	 * @return Returns the subFolders.
	 */
	public List getSubFolders() {
		return _subFolders;
	}
	
	/**
     * @param subFolders  The subFolders to set.
	 */
	public void setSubFolders(List subFolders) {
		this._subFolders = subFolders;
	}
	
	/**
	 * Convenience method to return the folder that this FolderTreeDO is
	 * representing as a separate FolderDO instance.
	 * 
	 * @return this tree node represented as a folderDO.
	 */
	public FolderDO getFolder() {
		// A detached copy: changing it leaves this node unchanged, and sub-folders are not copied.
		FolderDO folder = new FolderDO();
		folder.setDateModified(this.getDateModified());
		folder.setName(this.getName());
		folder.setOwner(this.getOwner());
		folder.setParentFolder(this.getParentFolder());
		folder.setPublishState(this.getPublishState());
		return folder;
	}
	 //---------------------------------------------------------------------------------------------
	  // toFolderTreeVO -- convert instance to a newly allocated value object populated from the instance
	  //---------------------------------------------------------------------------------------------

	  public FolderTreeVO toFolderTreeVO () {
		  FolderTreeVO result;

		  result = recursiveToFolderTreeVO();

		  return result;
	  }
	  
	  private FolderTreeVO recursiveToFolderTreeVO() {
			
			FolderTreeVO vo = new FolderTreeVO();
			List<BaseVO> childrenFolderTreeVOs = new ArrayList<BaseVO>();
			
			// store the id as the full path
			vo.id = getFullPathName();
			vo.name = getName();
			
			vo.children = childrenFolderTreeVOs;
			
			List<FolderTreeDO> childrenFolderDOs = getSubFolders();
			
			FolderTreeVO childFolderVO;
			FolderTreeDO childFolderDO;
			
			// Leaf nodes get an empty children list, never null.
			if (childrenFolderDOs == null || childrenFolderDOs.size() < 1) {
				return vo;
			}
			
			for (Iterator<FolderTreeDO> iter = childrenFolderDOs.iterator(); iter.hasNext(); ) {
				
				// create the subfolder VO and add it to the collection that will be returned
				childFolderDO = iter.next();
				childFolderVO = childFolderDO.toFolderTreeVO();
				childrenFolderTreeVOs.add(childFolderVO);
											
			}
			
			return vo;
		}
}
