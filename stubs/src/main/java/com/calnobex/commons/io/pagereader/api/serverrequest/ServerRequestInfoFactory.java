// Stand-in for the maker's server requests: answers an unregistered copy (empty reg key and name, a personal id).
package com.calnobex.commons.io.pagereader.api.serverrequest;

import java.util.UUID;

public class ServerRequestInfoFactory {
	private final String personalID = UUID.randomUUID().toString();

	public ServerRequestInfo createServerRequestInfo() {
		return new ServerRequestInfo("", "", personalID);
	}
}
