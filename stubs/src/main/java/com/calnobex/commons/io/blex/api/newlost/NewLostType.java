// Stand-in for the maker's cloud backlink index (Blex) API: whether a history entry is a new or a lost one.
package com.calnobex.commons.io.blex.api.newlost;

public enum NewLostType { NEW, LOST }
