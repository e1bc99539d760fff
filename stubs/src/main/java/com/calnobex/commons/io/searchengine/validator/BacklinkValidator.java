// Stand-in for the maker's backlink validator: finds the links to the site in a page's HTML with htmlparser.
package com.calnobex.commons.io.searchengine.validator;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.Translate;

public class BacklinkValidator {
	private final boolean checkNofollow;

	public BacklinkValidator(IConnectionSettings settings, boolean followRedirects, boolean checkNofollow) {
		this.checkNofollow = checkNofollow;
	}

	public PartnerValidatorScanResult[] validatePageUrl(LinkInfoImpl link, UnicodeURL pageUrl, PageReaderContent content, boolean strict)
			throws IOException, ParserException {
		NodeList nodes = Parser.createParser(content.getText(), null).parse(null);
		boolean pageNofollow = false;
		for (Node node : nodes.extractAllNodesThatMatch(new TagNameFilter("META"), true).toNodeArray()) {
			Tag meta = (Tag) node;
			pageNofollow |= "robots".equalsIgnoreCase(meta.getAttribute("name")) && contains(meta.getAttribute("content"), "nofollow");
		}
		String siteHost = stripWww(link.getUrl().getHost());
		List<PartnerValidatorScanResult> results = new ArrayList<>();
		for (Node node : nodes.extractAllNodesThatMatch(new TagNameFilter("A"), true).toNodeArray()) {
			if (!(node instanceof LinkTag tag) || tag.getAttribute("href") == null || tag.getAttribute("href").isBlank()) {
				continue;
			}
			UnicodeURL target;
			try {
				target = pageUrl.resolve(tag.getAttribute("href").trim());
			} catch (MalformedURLException e) {
				continue;
			}
			String host = stripWww(target.getHost());
			if (strict ? !target.equals(link.getUrl()) : !(host.equals(siteHost) || host.endsWith("." + siteHost))) {
				continue;
			}
			String anchor = plain(tag.toPlainTextString());
			NodeList images = tag.searchFor(ImageTag.class, true);
			if (anchor.isEmpty() && images.size() > 0) {
				anchor = plain(((Tag) images.elementAt(0)).getAttribute("alt"));
			}
			boolean nofollow = checkNofollow && (pageNofollow || contains(tag.getAttribute("rel"), "nofollow"));
			results.add(new PartnerValidatorScanResult(ScanStatus.LINK_FOUND, anchor, target, nofollow));
		}
		return results.toArray(new PartnerValidatorScanResult[0]);
	}

	private static String stripWww(String host) {
		return host.startsWith("www.") ? host.substring(4) : host;
	}

	private static boolean contains(String value, String word) {
		return value != null && value.toLowerCase(Locale.ROOT).contains(word);
	}

	private static String plain(String text) {
		return text == null ? "" : Translate.decode(text).replaceAll("[\\s\\u00a0]+", " ").trim();
	}
}
