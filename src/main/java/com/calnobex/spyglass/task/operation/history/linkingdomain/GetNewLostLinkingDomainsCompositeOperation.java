/*
 * Runs two sub-operations for one domain. One asks for linking domains gained between historyFrom
 * and historyTo, the other for those lost in the same window. Each result list is kept in its own
 * field. Both requests share the mode mapped from the filter, the ASCII string of the domain,
 * ordering by domain inlink rank and a cap of LIMIT entries. Each sub-operation's result acceptor
 * replaces the matching field, so a getter read before that result arrives returns the initial
 * empty list.
 */
package com.calnobex.spyglass.task.operation.history.linkingdomain;

import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.NewLostType;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsRequest;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.OrderBy;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.task.operation.history.util.ModeMapper;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetNewLostLinkingDomainsCompositeOperation extends ConcurrentCompositeOperation {

    /**
     * Starting as empty lists rather than null means callers that stream or call isEmpty before a
     * result lands do not fail.
     */
    private List<NewLostLinkingDomain> newLinkingDomains = new ArrayList<>();
    private List<NewLostLinkingDomain> lostLinkingDomains = new ArrayList<>();
    private static final String OPERATION_KEY = decode("~gpe4}\\~y;y0~\u001b}xfc{e\\\u007f||y2'Q~zt~;z");

    /**
     * Applied separately to the new and the lost request, so together they ask for at most 20000
     * entries.
     */
    public static final int LIMIT = 10000;

    public GetNewLostLinkingDomainsCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                      TokenHolder tokenHolder,
                                                      ServerRequestInfo serverRequestInfo,
                                                      ModeFilter modeFilter,
                                                      Date historyFrom,
                                                      Date historyTo,
                                                      UnicodeURL domain) {
        super(new SpyGlassStringKey(OPERATION_KEY));

        // Mapped once and shared by both requests, so the new and lost lists are drawn under the
        // same mode.
        Mode mode = ModeMapper.toApi(modeFilter);

        NewLostLinkingDomainsRequest newLinkingDomainsRequest = new NewLostLinkingDomainsRequest.Builder(domain.toAsciiString())
                .setMode(mode)
                .setType(NewLostType.NEW)
                .setFrom(historyFrom)
                .setTo(historyTo)
                .setOrderBy(OrderBy.DOMAIN_INLINK_RANK)
                .setLimit(LIMIT)
                .build();
        // The acceptor assigns the whole delivered list to newLinkingDomains, replacing the
        // initial list rather than appending to it.
        addSubOperation(new GetNewLostLinkingDomainsOperation(connectionSettings, tokenHolder,
                serverRequestInfo, newLinkingDomainsRequest,
                domains -> newLinkingDomains = domains));

        // Identical to the request above except for NewLostType.LOST, so the lost list covers the
        // same window, mode, ordering and cap as the new list.
        NewLostLinkingDomainsRequest lostLinkingDomainsRequest = new NewLostLinkingDomainsRequest.Builder(domain.toAsciiString())
                .setMode(mode)
                .setType(NewLostType.LOST)
                .setFrom(historyFrom)
                .setTo(historyTo)
                .setOrderBy(OrderBy.DOMAIN_INLINK_RANK)
                .setLimit(LIMIT)
                .build();
        // Writes to lostLinkingDomains only, so the two sub-operations never assign the same
        // field.
        addSubOperation(new GetNewLostLinkingDomainsOperation(connectionSettings, tokenHolder,
                serverRequestInfo, lostLinkingDomainsRequest,
                domains -> lostLinkingDomains = domains));
    }

    public List<NewLostLinkingDomain> getNewLinkingDomains() {
        return newLinkingDomains;
    }

    public List<NewLostLinkingDomain> getLostLinkingDomains() {
        return lostLinkingDomains;
    }

    // Restores an obfuscated string by XOR-ing each char with a 7-step key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 23;
                    break;
                case 4:
                    mask = 85;
                    break;
                case 5:
                    mask = 9;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern returns the pooled instance, so equal keys resolve to one shared String object.
        return new String(chars).intern();
    }
}
