// Stand-in for the maker's proxy support: connection settings that may go through a proxy.
package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;

public interface IProxifiedConnectionSettings extends IConnectionSettings {
}
