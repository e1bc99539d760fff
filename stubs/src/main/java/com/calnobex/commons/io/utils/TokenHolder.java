// Stand-in for the maker's I/O utilities: holds the cloud access token (none needed for the local index).
package com.calnobex.commons.io.utils;

public class TokenHolder {
}
