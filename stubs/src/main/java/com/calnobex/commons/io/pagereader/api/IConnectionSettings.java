// Stand-in for the maker's page reader: how to connect (HTTP settings).
package com.calnobex.commons.io.pagereader.api;

public interface IConnectionSettings {
	HttpSettings getHttpSettings();
}
