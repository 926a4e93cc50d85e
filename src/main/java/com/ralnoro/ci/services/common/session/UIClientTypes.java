package com.ralnoro.ci.services.common.session;

/**
 * Two types of client Adobe or HTML.
 */
public enum UIClientTypes {FLEX, HTML}
