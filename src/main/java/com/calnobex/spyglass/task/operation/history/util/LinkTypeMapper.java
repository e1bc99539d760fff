package com.calnobex.spyglass.task.operation.history.util;

import com.calnobex.commons.io.blex.api.newlost.backlink.LinkType;
import com.calnobex.spyglass.data.history.LinkTypeFilter;

public class LinkTypeMapper {
    private static final String errorPrefix;

    public static LinkType toApi(LinkTypeFilter linkTypeFilter) {
        switch (linkTypeFilter) {
            case ALL_LINK_TYPES:
            case DOFOLLOW:
            case NOFOLLOW:
                return null;
            case REDIRECTS:
                return LinkType.REDIRECT;
            case HREF_LINKS:
                return LinkType.HREF;
            default:
                throw new IllegalArgumentException(errorPrefix + linkTypeFilter);
        }
    }

    static {
        // Decodes the message prefix by XOR with a repeating 7-value key
        char[] chars = "@2fl6P\u000750dl2\u0007\u001dl,h\"?N\u0005a9\u007f8y".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 2;
                    break;
                case 4:
                    key = 89;
                    break;
                case 5:
                    key = 39;
                    break;
                default:
                    key = 105;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (index < length);
        errorPrefix = (new String(chars)).intern();
    }
}
