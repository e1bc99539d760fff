// Stand-in for the maker's cloud backlink index (Blex) API: order of backlink history (linking domain's Domain InLink Rank, descending).
package com.calnobex.commons.io.blex.api.newlost.backlink;

public enum OrderBy { DOMAIN_INLINK_RANK }
