package com.ralnoro.ci.services.common.persistence.repository;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Builds folder trees from the repository, which has no folders here.
 */
public class FolderTreeTest {

    @Test
    public void idOfNoFolderGivesAnEmptyTree() throws Exception {
        FolderTree tree = new FolderTree("A5NOFOLDER");
        assertTrue(tree.getFolderNames().isEmpty());
        assertTrue(tree.getRoots().isEmpty());
    }
}
