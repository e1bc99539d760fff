package com.calnobex.spyglass.task.operation.bulkanalysis;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.TotalTrafficResult;
import com.calnobex.spyglass.util.SpyGlassStringKey;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficByUrl;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficRequest;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class GetTotalTrafficOperation extends IndeterminateOperation {

	private final IProxifiedConnectionSettings connectionSettings;
	private final ServerRequestInfo requestInfo;
	private final TokenHolder tokenHolder;
	private final ScopeMode scopeMode;
	private final List<UnicodeURL> urls;

	private List<TotalTrafficResult> result = Collections.emptyList();

	private static final String[] STRINGS;

	// Decodes the obfuscated string table.
	static {
		String[] decoded = new String[6];
		int index = 0;
		String encoded = "<v\u000cd`3<%r\u001bxj%'=h\u0016`n2-1b\u0010c\u0018<v\u000cd`3<%r\u001bxj%'=h\u0000nv2<;e\u000e$\u0006C6_VMLAE#AN\u0012\u0007\u0005R;XJ\u0005\u0007\u001d\u0019!NI\u0019\u000c\u000cR:\u0001F\u0018\u000eA";
		int encodedLength = "<v\u000cd`3<%r\u001bxj%'=h\u0016`n2-1b\u0010c\u0018<v\u000cd`3<%r\u001bxj%'=h\u0000nv2<;e\u000e$\u0006C6_VMLAE#AN\u0012\u0007\u0005R;XJ\u0005\u0007\u001d\u0019!NI\u0019\u000c\u000cR:\u0001F\u0018\u000eA"
				.length();
		char chunkLength = '\u0019';
		int position = -1;
		outer: while (true) {
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				int currentMode = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int charIndex = 0;
				int limit = charCount;
				char[] buffer = chars;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						if (limit <= charIndex) {
							String value = new String(buffer).intern();
							switch (currentMode) {
								case 0:
									decoded[index++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										break;
									}
									STRINGS = decoded;
									break outer;
								default:
									decoded[index++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										continue outer;
									}
									encoded = ";Y)AJ\u0000\rND!@U\u0012C\u0003X&J\u0005\u0011\u000c\u001c\u00176@Q\u0016\u000fNC0NC\u0011\n\r\rb\u001a\u0006C6_VMLAV7[MY\u0000\u000f[,@G\u0012\u001b@T-B\n\u001b\u0001G']D\u0003\n\u0001YlH@\u0003M\u001aX6NIY\u0017\u001cV$IL\u0014";
									encodedLength = ";Y)AJ\u0000\rND!@U\u0012C\u0003X&J\u0005\u0011\u000c\u001c\u00176@Q\u0016\u000fNC0NC\u0011\n\r\rb\u001a\u0006C6_VMLAV7[MY\u0000\u000f[,@G\u0012\u001b@T-B\n\u001b\u0001G']D\u0003\n\u0001YlH@\u0003M\u001aX6NIY\u0017\u001cV$IL\u0014"
											.length();
									chunkLength = '&';
									position = -1;
									break;
							}
							position++;
							chunk = encoded.substring(position, position + chunkLength);
							mode = 0;
							break;
						}
						pending = 0;
						continue;
					}
					char[] target = buffer;
					int targetIndex = charIndex;
					while (true) {
						char ch = target[targetIndex];
						int key;
						switch (charIndex % 7) {
							case 0:
								key = 110;
								break;
							case 1:
								key = 55;
								break;
							case 2:
								key = 66;
								break;
							case 3:
								key = 47;
								break;
							case 4:
								key = 37;
								break;
							case 5:
								key = 119;
								break;
							default:
								key = 99;
								break;
						}
						target[targetIndex] = (char) (ch ^ key);
						charIndex++;
						if (limit != 0) {
							pending = 1;
							break;
						}
						target = buffer;
						targetIndex = limit;
					}
				}
			}
		}
	}

	public GetTotalTrafficOperation(
			IProxifiedConnectionSettings connectionSettings,
			ServerRequestInfo requestInfo,
			TokenHolder tokenHolder,
			ScopeMode scopeMode,
			List<UnicodeURL> urls) {
		super(new SpyGlassStringKey(STRINGS[5]));
		this.connectionSettings = connectionSettings;
		this.requestInfo = requestInfo;
		this.tokenHolder = tokenHolder;
		this.scopeMode = scopeMode;
		this.urls = urls;
	}

	@Override
	protected void execute() throws Exception {
		IProxifiedConnectionSettings httpConnectionSettings = ConnectionSettings.cloneWithNewHttpSettings(connectionSettings, HttpSettings.cloneWithMaxHttpReadTimeout(connectionSettings.getHttpSettings(), 90000));
		RankedKeywordsClient rankedKeywordsClient = createClient(PageReaderFactory.getInstance(httpConnectionSettings).createPageReader());
		List<String> urlsStr = urls.stream()
				.map(UnicodeURL::toAsciiString)
				.collect(Collectors.toList());
		try {
			result = rankedKeywordsClient.getTotalTraffic(new TotalTrafficRequest(toScope(scopeMode), urlsStr)).getTrafficByUrl().stream().map(GetTotalTrafficOperation::toTrafficResult).collect(Collectors.toList());
		} catch (IOException e) {
			result = urls.stream().map(url -> new TotalTrafficResult(url, -1L, -1L)).collect(Collectors.toList());
			throw e;
		}
	}
	//<editor-fold defaultstate="collapsed" desc="Getters">
	public List<TotalTrafficResult> getOperationResult() {
		return result;
	}
   //</editor-fold>

	private RankedKeywordsClient createClient(PageReader pageReader) {
		RankedKeywordsClientImpl.Builder clientBuilder = new RankedKeywordsClientImpl.Builder()
				.setTokenHolder(new SpsTokenHolder(tokenHolder))
				.setAuthBaseUrl(
						Platform.getEnviromentVariable(STRINGS[0], STRINGS[4])
				)
				.setBaseUrl(
						Platform.getEnviromentVariable(STRINGS[1], STRINGS[2])
				)
				.setHttpClient(new PageReaderHttpClient(pageReader));

		if (StringUtil.isEmpty(requestInfo.getRegKey())) {
			return clientBuilder.build(requestInfo.getPersonalID());
		} else {
			return clientBuilder.build(requestInfo.getRegName(), requestInfo.getRegKey());
		}
	}

	private static TotalTrafficResult toTrafficResult(TotalTrafficByUrl trafficByUrl) {
		UnicodeURL unicodeURL = toUnicodeUrl(trafficByUrl.getUrl());
		long keywordCount = clampCount(trafficByUrl.getKeywordCount());
		long traffic = clampCount(trafficByUrl.getTraffic());
		return new TotalTrafficResult(unicodeURL, keywordCount, traffic);
	}

	private static long clampCount(long count) {
        if (count == -1) {
            return -1;
        }
        else if (count == Long.MAX_VALUE || count == Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return count;
	}

	private static UnicodeURL toUnicodeUrl(String s) {
		try {
			return UnicodeURLUtil.getURLHttp(s);
		} catch (MalformedURLException ex) {
			return null;
		}
	}

	private static Scope toScope(ScopeMode scopeMode) {
		switch (scopeMode) {
			case DOMAIN_WITH_SUBDOMAINS:
				return Scope.DOMAIN_WITH_SUBS;
			case DOMAIN_ONLY:
				return Scope.DOMAIN;
			case EXACT_URL:
				return Scope.URL;
			default:
				throw new IllegalArgumentException(STRINGS[3] + scopeMode);
		}
	}
}
