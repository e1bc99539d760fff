package com.calnobex.spyglass.task.operation.history.util;

import com.calnobex.commons.io.blex.api.newlost.backlink.Follow;
import com.calnobex.commons.io.blex.api.newlost.backlink.LinkType;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.spyglass.data.history.LinkTypeFilter;

import org.jetbrains.annotations.Nullable;

public class FollowMapper {
    private static final String errorPrefix;

    @Nullable
    public static Follow toApi(LinkTypeFilter linkTypeFilter) {
        switch (linkTypeFilter) {
            case ALL_LINK_TYPES:
            case REDIRECTS:
            case HREF_LINKS:
                return null;
            case DOFOLLOW:
                return Follow.DOFOLLOW;
            case NOFOLLOW:
                return Follow.NOFOLLOW;
            default:
                throw new IllegalArgumentException(errorPrefix + linkTypeFilter);
        }
    }

    public static com.calnobex.spyglass.data.history.Follow toModel(NewLostBacklink backlink) {
        if (backlink.isNofollow()) {
            return com.calnobex.spyglass.data.history.Follow.NOFOLLOW;
        } else {
            return backlink.getLinkType() != LinkType.REDIRECT ? com.calnobex.spyglass.data.history.Follow.DOFOLLOW : com.calnobex.spyglass.data.history.Follow.REDIRECT;
        }
    }

    static {
        // Decodes the message prefix by XOR with a repeating 7-value key
        char[] chars = "~3^\"<\u0019\u0004\u000b1\\\"8N\u001eR-Pl5\u0007\u0006_8Gvs".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 76;
                    break;
                case 4:
                    key = 83;
                    break;
                case 5:
                    key = 110;
                    break;
                default:
                    key = 106;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (index < length);
        errorPrefix = (new String(chars)).intern();
    }
}
