// Stand-in for the maker's server requests: the copy's registration data sent with cloud requests.
package com.calnobex.commons.io.pagereader.api.serverrequest;

public class ServerRequestInfo {
	private final String regKey;
	private final String regName;
	private final String personalID;

	ServerRequestInfo(String regKey, String regName, String personalID) {
		this.regKey = regKey;
		this.regName = regName;
		this.personalID = personalID;
	}

	public String getRegKey() {
		return regKey;
	}

	public String getRegName() {
		return regName;
	}

	public String getPersonalID() {
		return personalID;
	}
}
