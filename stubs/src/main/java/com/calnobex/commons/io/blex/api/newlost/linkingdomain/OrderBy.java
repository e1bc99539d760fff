// Stand-in for the maker's cloud backlink index (Blex) API: order of linking domain history (Domain InLink Rank, descending).
package com.calnobex.commons.io.blex.api.newlost.linkingdomain;

public enum OrderBy { DOMAIN_INLINK_RANK }
