package com.calnobex.spyglass.task.operation.update;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.searchengine.validator.BacklinkValidator;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.BacklinkAnalyzeResult;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksCompositeOperation;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.io.IOException;
import java.net.UnknownHostException;

import org.htmlparser.util.ParserException;

public class UpdateBacklinkScanResultOperation extends IndeterminateOperation {
	private IConnectionSettings connectionSettings;
	private UnicodeURL projectUrl;
	private BacklinkValidator validator;
	private BacklinkAnalyzeResult analyzeResult;
	private static final String[] STRINGS;

	// Decodes the string table used below.
	static {
		String[] decoded = new String[4];
		int count = 0;
		String encoded = "HGcd!\u001bLHY(t!\u000cNK^h}n\u001cFFY(`!\u0003LCVrsn\u001fD@R\u0017HGcd!\u001bLHY(t!\u000cNK^h}n\u001cFFY";
		int encodedLength = "HGcd!\u001bLHY(t!\u000cNK^h}n\u001cFFY(`!\u0003LCVrsn\u001fD@R\u0017HGcd!\u001bLHY(t!\u000cNK^h}n\u001cFFY"
				.length();
		char chunkLength = '%';
		int offset = -1;
		outer: while (true) {
			offset++;
			String chunk = encoded.substring(offset, offset + chunkLength);
			int nextMode = -1;
			while (true) {
				int mode = nextMode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int limit = charCount;
				char[] buffer = chars;
				int state;
				if (charCount <= 1) {
					state = 0;
				} else {
					state = 1;
				}
				while (true) {
					if (state != 0) {
						if (limit <= position) {
							String part = new String(buffer).intern();
							switch (mode) {
								case 0:
									decoded[count++] = part;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										break;
									}
									STRINGS = decoded;
									break outer;
								default:
									decoded[count++] = part;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										continue outer;
									}
									encoded = "WVas\u0016HGcd!\u001bLHY(d%\u000eANYa80\u000eBB";
									encodedLength = "WVas\u0016HGcd!\u001bLHY(d%\u000eANYa80\u000eBB".length();
									chunkLength = '\u0004';
									offset = -1;
									break;
							}
							offset++;
							chunk = encoded.substring(offset, offset + chunkLength);
							nextMode = 0;
							break;
						}
						state = 0;
						continue;
					}
					char[] target = buffer;
					int targetIndex = position;
					while (true) {
						char ch = target[targetIndex];
						int key;
						switch (position % 7) {
							case 0:
								key = 39;
								break;
							case 1:
								key = 55;
								break;
							case 2:
								key = 6;
								break;
							case 3:
								key = 22;
								break;
							case 4:
								key = 64;
								break;
							case 5:
								key = 111;
								break;
							default:
								key = 37;
								break;
						}
						target[targetIndex] = (char) (ch ^ key);
						position++;
						if (limit != 0) {
							state = 1;
							break;
						}
						target = buffer;
						targetIndex = limit;
					}
				}
			}
		}
	}

	public UpdateBacklinkScanResultOperation(IConnectionSettings connectionSettings, UnicodeURL projectUrl, BacklinkAnalyzeResult analyzeResult) {
		super(new SpyGlassStringKey(STRINGS[1]).withNotRecursiveKey(STRINGS[2], analyzeResult.getBacklinkUrl().toUnicodeString()));
		this.connectionSettings = connectionSettings;
		this.projectUrl = projectUrl;
		this.validator = new BacklinkValidator(connectionSettings, false, true);
		this.analyzeResult = analyzeResult;
	}

	protected void execute() throws Exception {
		int flowState = BackinksAnalyzeCompositeOperation.flowState;

		log(new CommonsStringKey(STRINGS[3]).getString());

        try {
			PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();
			this.checkStopped();
			ReadURLSettings readURLSettings = ReadURLSettingsBuilder.createNoFollowRedirect();
			UnicodeURL url = analyzeResult.getBacklinkUrl();
			PageReaderContent content = fetchContent(url, pageReader, readURLSettings, 5);
			PartnerValidatorScanResult[] results = validateBacklink(this.validator, url, content);

			if (results == null || results.length == 0) {
				results = new PartnerValidatorScanResult[]{new PartnerValidatorScanResult(ScanStatus.LINK_MISSING)};
			}

			for (PartnerValidatorScanResult result : results) {
				this.analyzeResult.addScanResult(result);
				if (flowState != 0) {
					break;
				}
			}
		} catch (IOException e) {
			PartnerValidatorScanResult result;
			if ((!(e instanceof UnknownHostException) && !(e.getCause() instanceof UnknownHostException)) || flowState != 0) {
				result = new PartnerValidatorScanResult(ScanStatus.PAGE_NOT_FOUND);
			} else {
				result = new PartnerValidatorScanResult(ScanStatus.SITE_IS_DOWN);
			}

			this.analyzeResult.addScanResult(result);
			throw e;
		}

        this.log(OperationConstants.DONE_STATUS.getString());
		if (CollectBacklinksCompositeOperation.flowSwitch) {
			BackinksAnalyzeCompositeOperation.flowState = ++flowState;
		}
	}

	private PageReaderContent fetchContent(UnicodeURL url, PageReader pageReader, ReadURLSettings readURLSettings, int redirectCount) throws IOException, InterruptedException {
		PageReaderContent content = pageReader.getContent(url, readURLSettings);
		if (readURLSettings.isFollowRedirect()) {
			return content;
		}
		if (!(content.needRedirect() && redirectCount > 0)) {
			return content;
		}

        return fetchContent(content.getRedirectUrl(), pageReader, readURLSettings, redirectCount - 1);
	}


	private PartnerValidatorScanResult[] validateBacklink(BacklinkValidator validator, UnicodeURL linkingPageUrl, PageReaderContent linkingPageContent) throws InterruptedException {
		this.log(new SpyGlassStringKey(STRINGS[0]).getString());

		try {
			return validator.validatePageUrl(new LinkInfoImpl(this.projectUrl), linkingPageUrl, linkingPageContent, false);
		} catch (IOException | ParserException e) {
			this.checkStopped();
			return null;
		}
	}
}
