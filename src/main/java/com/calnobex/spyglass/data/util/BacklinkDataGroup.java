package com.calnobex.spyglass.data.util;

public enum BacklinkDataGroup { LINK_STATUS, LINKED_PAGE_STATUS, INLINK_RANK, LINKING_DOMAIN_INLINK_RANK, SESSIONS }
