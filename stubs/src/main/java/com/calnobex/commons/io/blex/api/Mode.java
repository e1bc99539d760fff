// Stand-in for the maker's cloud backlink index (Blex) API: scope of a query URL in the local index (same URL, same host, domain with subdomains).
package com.calnobex.commons.io.blex.api;

public enum Mode { URL, HOST, DOMAIN }
