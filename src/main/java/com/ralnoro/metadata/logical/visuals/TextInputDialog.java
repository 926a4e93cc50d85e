package com.ralnoro.metadata.logical.visuals;

/**
 * TextInputDialog
 */
public class TextInputDialog
{

}
