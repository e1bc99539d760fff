package com.calnobex.spyglass.task.operation.common;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.analytics.TotalByDateSessionsChecker;
import com.calnobex.commons.analytics.TotalReferralVisitsChecker;
import com.calnobex.commons.application.service.TotalSessionsInfo;
import com.calnobex.commons.application.util.update.CheckTotalSessionsOperation;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Operation checking info about total referral sessions of project's sites.
 */
public class CheckTotalRefferalSessionsOperation extends CheckTotalSessionsOperation {
    
    private static final IStringKey stringKey;

    // Decodes the obfuscated operation key.
    static {
        char[] chars = "ruTL\nm\u0000rk\u001f]\u0003|\nv+C[\r|\u001bod]\u0010\u0018|\u001anl^P\u0018".toCharArray();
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
            if (pending == 0) {
                char[] target = buffer;
                int targetIndex = charIndex;
                while (true) {
                    char ch = target[targetIndex];
                    int key;
                    switch (charIndex % 7) {
                        case 0:
                            key = 29;
                            break;
                        case 1:
                            key = 5;
                            break;
                        case 2:
                            key = 49;
                            break;
                        case 3:
                            key = 62;
                            break;
                        case 4:
                            key = 107;
                            break;
                        case 5:
                            key = 25;
                            break;
                        default:
                            key = 105;
                            break;
                    }
                    target[targetIndex] = (char) (ch ^ key);
                    charIndex++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    targetIndex = limit;
                }
                pending = 1;
                continue;
            }
            if (limit <= charIndex) {
                String value = new String(buffer).intern();
                stringKey = new CachedLocalizedStringKey(new SpyGlassStringKey(value));
                break;
            }
            pending = 0;
        }
    }
	
    //<editor-fold defaultstate="collapsed" desc="Constructors">
    public CheckTotalRefferalSessionsOperation(IConnectionSettings connectionSettings, GoogleAnalyticsSettings analyticsSettings, GoogleAnalyticsAccountRequester googleAccountRequester, TotalSessionsInfo totalSessions, OperationResultAcceptor<CheckTotalSessionsOperation.Result> checkResultAcceptor) {
        super(stringKey, connectionSettings, analyticsSettings, googleAccountRequester, totalSessions, checkResultAcceptor);
    }
    //</editor-fold>
    
    @Override
    @NotNull
    protected TotalByDateSessionsChecker createChecker(Date startDate) {
        return new TotalReferralVisitsChecker(startDate);
    }
}
