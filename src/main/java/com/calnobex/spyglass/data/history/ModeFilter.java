package com.calnobex.spyglass.data.history;

public enum ModeFilter { EXACT_URL, DOMAIN_AND_SUBDOMAINS, DOMAIN_ONLY }
