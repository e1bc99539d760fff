// Stand-in for the maker's backlink sources: settings of the sources (none here).
package com.calnobex.backlinks.api;

public interface IBacklinkSourceSettings {
}
