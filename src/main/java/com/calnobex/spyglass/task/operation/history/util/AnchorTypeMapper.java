package com.calnobex.spyglass.task.operation.history.util;

import com.calnobex.commons.io.blex.api.newlost.backlink.AnchorType;
import com.calnobex.spyglass.data.history.AnchorTypeFilter;

public class AnchorTypeMapper {
    private static final String errorPrefix;

    public static AnchorType toApi(AnchorTypeFilter filter) {
        switch (filter) {
            case ANY:
                return null;
            case TEXT:
                return AnchorType.TEXT;
            case IMAGE:
                return AnchorType.IMAGE;
            default:
                throw new IllegalArgumentException(errorPrefix + filter);
        }
    }

    static {
        // Decodes the message prefix by XOR with a repeating 7-value key
        char[] chars = "\u0019\u0012V\u0005\u0001(cl\u001dS\u0008\u00060\u007fl\u0008D\u001b\u000b\u007fk%\u0010I\u000e\u001ce-".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 107;
                    break;
                case 4:
                    key = 110;
                    break;
                case 5:
                    key = 95;
                    break;
                default:
                    key = 13;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (index < length);
        errorPrefix = (new String(chars)).intern();
    }
}
