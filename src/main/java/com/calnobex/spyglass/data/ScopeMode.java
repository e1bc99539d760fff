package com.calnobex.spyglass.data;

public enum ScopeMode { EXACT_URL, DOMAIN_ONLY, DOMAIN_WITH_SUBDOMAINS }
