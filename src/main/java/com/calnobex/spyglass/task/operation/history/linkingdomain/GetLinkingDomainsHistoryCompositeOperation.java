package com.calnobex.spyglass.task.operation.history.linkingdomain;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.Date;

public class GetLinkingDomainsHistoryCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {

    private final GetNewLostLinkingDomainsCompositeOperation newLostLinkingDomainsOperation;
    private final GetNewLostLinkingDomainsCountCompositeOperation newLostLinkingDomainsCountOperation;
    private static final String OPERATION_KEY = decode("yWU\u0018\u0014*\u0005yI\u001e\u0006\u001c0\u0007\u007fIWD\u00111\u0001wN^\u0019[6\u0005eS_\u0018\u000c");

    public GetLinkingDomainsHistoryCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                      TokenHolder tokenHolder,
                                                      ServerRequestInfo serverRequestInfo,
                                                      ModeFilter modeFilter,
                                                      Date historyFrom,
                                                      Date historyTo,
                                                      UnicodeURL domain) {
        super(new SpyGlassStringKey(OPERATION_KEY));
        newLostLinkingDomainsOperation = new GetNewLostLinkingDomainsCompositeOperation(connectionSettings, tokenHolder, serverRequestInfo, modeFilter, historyFrom, historyTo, domain);
        addSubOperation(newLostLinkingDomainsOperation);
        newLostLinkingDomainsCountOperation = new GetNewLostLinkingDomainsCountCompositeOperation(connectionSettings, tokenHolder, serverRequestInfo, modeFilter, domain);
        addSubOperation(newLostLinkingDomainsCountOperation);
    }

    @Override
    public OperationStatistic getOperationStatistic() {
        return () -> !newLostLinkingDomainsOperation.getNewLinkingDomains().isEmpty()
                || !newLostLinkingDomainsOperation.getLostLinkingDomains().isEmpty()
                || newLostLinkingDomainsCountOperation.getLinkingDomainsCounts().stream()
                .anyMatch(c -> c.getLostCount() > 0 || c.getNewCount() > 0);
    }

    public GetNewLostLinkingDomainsCompositeOperation getNewLostLinkingDomainsCompositeOperation() {
        return newLostLinkingDomainsOperation;
    }

    public GetNewLostLinkingDomainsCountCompositeOperation getNewLostLinkingDomainsCountCompositeOperation() {
        return newLostLinkingDomainsCountOperation;
    }

    // Restores an obfuscated string by XOR-ing each char with a 7-step key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 117;
                    break;
                case 5:
                    mask = 94;
                    break;
                default:
                    mask = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
