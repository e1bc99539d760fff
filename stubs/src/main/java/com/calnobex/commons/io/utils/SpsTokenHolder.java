// Stand-in for the maker's I/O utilities: the ranked-keywords service's view of the token holder.
package com.calnobex.commons.io.utils;

public class SpsTokenHolder {
	public SpsTokenHolder(TokenHolder holder) {
	}
}
