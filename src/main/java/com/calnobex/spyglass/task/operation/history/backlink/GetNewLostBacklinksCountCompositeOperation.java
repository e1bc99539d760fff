package com.calnobex.spyglass.task.operation.history.backlink;

import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.backlink.AnchorType;
import com.calnobex.commons.io.blex.api.newlost.backlink.Follow;
import com.calnobex.commons.io.blex.api.newlost.backlink.LinkType;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCount;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCountRequest;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.history.AnchorTypeFilter;
import com.calnobex.spyglass.data.history.LinkTypeFilter;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.task.operation.history.util.AnchorTypeMapper;
import com.calnobex.spyglass.task.operation.history.util.FollowMapper;
import com.calnobex.spyglass.task.operation.history.util.LinkTypeMapper;
import com.calnobex.spyglass.task.operation.history.util.ModeMapper;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetNewLostBacklinksCountCompositeOperation extends ConcurrentCompositeOperation {

	private static final String TITLE_KEY = decode("\u0009I\u0009?\u0012U\u0015\u0009WB#\u0016VR\nV\u001f9]C\u001d\u0005R\u0000$\u001dJ\u000fHZ\u00038\u001dU".toCharArray());

	private List<NewLostBacklinksCount> backlinksCount;
	private List<NewLostBacklinksCount> dofollowBacklinksCount;

	public GetNewLostBacklinksCountCompositeOperation(IProxifiedConnectionSettings proxyConnectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo, ModeFilter modeFilter, LinkTypeFilter linkTypeFilter, AnchorTypeFilter anchorType, String urlFrom, UnicodeURL targetURL) {
		super(new SpyGlassStringKey(TITLE_KEY));
		this.backlinksCount = new ArrayList<>();
		this.dofollowBacklinksCount = new ArrayList<>();

		Mode mode = ModeMapper.toApi(modeFilter);
		AnchorType anchor = AnchorTypeMapper.toApi(anchorType);
		LinkType type = LinkTypeMapper.toApi(linkTypeFilter);
		Follow follow = FollowMapper.toApi(linkTypeFilter);

		if (follow == null) {
			NewLostBacklinksCountRequest countRequest = new NewLostBacklinksCountRequest.Builder(targetURL.toAsciiString())
					.setMode(mode)
					.setFrom(DateUtil.minusYears(1L))
					.setTo(new Date())
					.setLinkType(type)
					.setAnchorType(anchor)
					.setUrlFrom(urlFrom)
					.build();
			addSubOperation(new BacklinksCountOperation(proxyConnectionSettings, tokenHolder, serverRequestInfo,
				countRequest,
				backlinksCount -> {
					this.backlinksCount = backlinksCount;
				}
			));

			NewLostBacklinksCountRequest dofollowCountRequest = new NewLostBacklinksCountRequest.Builder(targetURL.toAsciiString())
					.setMode(mode)
					.setFrom(DateUtil.minusYears(1L))
					.setTo(new Date())
					.setLinkType(type)
					.setAnchorType(anchor)
					.setFollow(Follow.DOFOLLOW)
					.setUrlFrom(urlFrom)
					.build();
			addSubOperation(new BacklinksCountOperation(proxyConnectionSettings, tokenHolder, serverRequestInfo,
					dofollowCountRequest,
					backlinksCount -> {
						this.dofollowBacklinksCount = backlinksCount;
					}
			));
			return;
		}

		if (follow == Follow.DOFOLLOW) {
			NewLostBacklinksCountRequest dofollowCountRequest = new NewLostBacklinksCountRequest.Builder(targetURL.toAsciiString())
					.setMode(mode)
					.setFrom(DateUtil.minusYears(1L))
					.setTo(new Date())
					.setLinkType(type)
					.setAnchorType(anchor)
					.setFollow(Follow.DOFOLLOW)
					.setUrlFrom(urlFrom)
					.build();
			addSubOperation(new BacklinksCountOperation(proxyConnectionSettings, tokenHolder, serverRequestInfo,
					dofollowCountRequest,
					backlinksCount -> {
						this.backlinksCount = backlinksCount;
						this.dofollowBacklinksCount = backlinksCount;
					}
			));
			return;
		}

		if (follow == Follow.NOFOLLOW) {
			NewLostBacklinksCountRequest nofollowCountRequest = new NewLostBacklinksCountRequest.Builder(targetURL.toAsciiString())
					.setMode(mode)
					.setFrom(DateUtil.minusYears(1L))
					.setTo(new Date())
					.setLinkType(type)
					.setAnchorType(anchor)
					.setFollow(Follow.NOFOLLOW)
					.setUrlFrom(urlFrom)
					.build();
			addSubOperation(new BacklinksCountOperation(proxyConnectionSettings, tokenHolder, serverRequestInfo,
					nofollowCountRequest,
					backlinksCount -> {
						this.backlinksCount = backlinksCount;
						this.dofollowBacklinksCount = new ArrayList<>();
					}
			));
		}
	}

	// XOR-decodes an obfuscated string key
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 102;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 77;
					break;
				case 4:
					key = 115;
					break;
				case 5:
					key = 33;
					break;
				default:
					key = 124;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public List<NewLostBacklinksCount> getBacklinksCount() {
		return backlinksCount;
	}

	public List<NewLostBacklinksCount> getDofollowBacklinksCount() {
		return dofollowBacklinksCount;
	}

	private static class BacklinksCountOperation extends IndeterminateOperationWithResult<List<NewLostBacklinksCount>> {

		private static final String TITLE_KEY = decode("A*h\u001f;T\u001bA4#\n?T\\L;n\u00066I\u001cE)#\u000e5U\u001cZ".toCharArray());

		private final IProxifiedConnectionSettings proxyConnectionSettings;
		private final TokenHolder tokenHolder;
		private final ServerRequestInfo serverRequestInfo;
		private final NewLostBacklinksCountRequest request;

		private BacklinksCountOperation(IProxifiedConnectionSettings proxyConnectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo, NewLostBacklinksCountRequest request, OperationResultAcceptor<List<NewLostBacklinksCount>> accepter) {
			super(new SpyGlassStringKey(TITLE_KEY), accepter);
			this.proxyConnectionSettings = proxyConnectionSettings;
			this.tokenHolder = tokenHolder;
			this.serverRequestInfo = serverRequestInfo;
			this.request = request;
		}

		// XOR-decodes an obfuscated string key
		private static String decode(char[] chars) {
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 7) {
					case 0:
						key = 46;
						break;
					case 1:
						key = 90;
						break;
					case 2:
						key = 13;
						break;
					case 3:
						key = 109;
						break;
					case 4:
						key = 90;
						break;
					case 5:
						key = 32;
						break;
					default:
						key = 114;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}

		@Override
		protected List<NewLostBacklinksCount> executeAndReturn() throws Exception {
			PageReader pageReader = PageReaderFactory.getInstance(proxyConnectionSettings).createPageReader();
			BlexClient blexClient = new BlexClientImpl(pageReader, serverRequestInfo, tokenHolder);
			return blexClient.getNewLostBacklinksCount(request).getBacklinksCounts();
		}
	}
}
