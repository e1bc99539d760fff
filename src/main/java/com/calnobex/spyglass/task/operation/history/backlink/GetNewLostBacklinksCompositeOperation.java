package com.calnobex.spyglass.task.operation.history.backlink;

import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.NewLostType;
import com.calnobex.commons.io.blex.api.newlost.backlink.AnchorType;
import com.calnobex.commons.io.blex.api.newlost.backlink.Follow;
import com.calnobex.commons.io.blex.api.newlost.backlink.LinkType;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksRequest;
import com.calnobex.commons.io.blex.api.newlost.backlink.OrderBy;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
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

public class GetNewLostBacklinksCompositeOperation extends ConcurrentCompositeOperation {

	public static final int LIMIT = 10000;
	private static final String TITLE_KEY = decode("uFM|\\!|uX\u0006`X\";vY[z\u00137ty]DgS>f".toCharArray());

	private List<NewLostBacklink> newBacklinks;
	private List<NewLostBacklink> lostBacklinks;

	public GetNewLostBacklinksCompositeOperation(IProxifiedConnectionSettings proxyConnectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo, ModeFilter modeFilter, LinkTypeFilter linkTypeFilter, AnchorTypeFilter anchorType, Date startDate, Date maxDate, String urlFrom, UnicodeURL targetURL) {
		super(new SpyGlassStringKey(TITLE_KEY));
		this.newBacklinks = new ArrayList<>();
		this.lostBacklinks = new ArrayList<>();

		Mode mode = ModeMapper.toApi(modeFilter);
		AnchorType anchor = AnchorTypeMapper.toApi(anchorType);
		Follow follow = FollowMapper.toApi(linkTypeFilter);
		LinkType type = LinkTypeMapper.toApi(linkTypeFilter);

		NewLostBacklinksRequest newRequest = new NewLostBacklinksRequest.Builder(targetURL.toAsciiString())
				.setMode(mode)
				.setType(NewLostType.NEW)
				.setFrom(startDate)
				.setTo(maxDate)
				.setFollow(follow)
				.setLinkType(type)
				.setAnchorType(anchor)
				.setUrlFrom(urlFrom)
				.setOrderBy(OrderBy.DOMAIN_INLINK_RANK)
				.setLimit(LIMIT)
				.build();
		addSubOperation(new GetNewLostBacklinksOperation(proxyConnectionSettings, tokenHolder, serverRequestInfo, newRequest, newBacklinks -> this.newBacklinks = newBacklinks));

		NewLostBacklinksRequest lostRequest = new NewLostBacklinksRequest.Builder(targetURL.toAsciiString())
				.setMode(mode)
				.setType(NewLostType.LOST)
				.setFrom(startDate)
				.setTo(maxDate)
				.setFollow(follow)
				.setLinkType(type)
				.setAnchorType(anchor)
				.setUrlFrom(urlFrom)
				.setOrderBy(OrderBy.DOMAIN_INLINK_RANK)
				.setLimit(LIMIT)
				.build();
		addSubOperation(new GetNewLostBacklinksOperation(proxyConnectionSettings, tokenHolder, serverRequestInfo, lostRequest, lostBacklinks -> this.lostBacklinks = lostBacklinks));
	}

	// XOR-decodes an obfuscated string key
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 26;
					break;
				case 1:
					key = 54;
					break;
				case 2:
					key = 40;
					break;
				case 3:
					key = 14;
					break;
				case 4:
					key = 61;
					break;
				case 5:
					key = 85;
					break;
				default:
					key = 21;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public List<NewLostBacklink> getNewBacklinks() {
		return newBacklinks;
	}

	public List<NewLostBacklink> getLostBacklinks() {
		return lostBacklinks;
	}
}
