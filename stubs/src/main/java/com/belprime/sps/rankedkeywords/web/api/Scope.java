// Stand-in for the maker's ranked-keywords traffic service: scope of a traffic query (same URL, same host, domain with subdomains).
package com.belprime.sps.rankedkeywords.web.api;

public enum Scope { URL, DOMAIN, DOMAIN_WITH_SUBS }
