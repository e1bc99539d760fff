package com.calnobex.spyglass.task.operation.history.util;

import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksCompositeOperation;

public class ModeMapper {
    public static boolean reversed;
    private static final String[] errorPrefixes;

    public static Mode toApi(ModeFilter modeFilter) {
        switch (modeFilter) {
            case EXACT_URL:
                return Mode.URL;
            case DOMAIN_AND_SUBDOMAINS:
                return Mode.DOMAIN;
            case DOMAIN_ONLY:
                return Mode.HOST;
            default:
                throw new IllegalArgumentException(errorPrefixes[0] + modeFilter);
        }
    }

    public static ModeFilter toModel(ScopeMode mode) {
        switch (mode) {
            case EXACT_URL:
                return ModeFilter.EXACT_URL;
            case DOMAIN_WITH_SUBDOMAINS:
                return ModeFilter.DOMAIN_AND_SUBDOMAINS;
            case DOMAIN_ONLY:
                if (CollectBacklinksCompositeOperation.toggled) {
                    reversed = !reversed;
                }

                return ModeFilter.DOMAIN_ONLY;
            default:
                throw new IllegalArgumentException(errorPrefixes[1] + mode);
        }
    }

    static {
        // Splits the packed text into parts, each preceded by its length,
        // and decodes every part by XOR with a repeating 7-value key
        String[] prefixes = new String[2];
        int count = 0;
        String packed = "X0Pl\u00194.y;Q4\u0004>)hd\u0015\u0017X0Pl\u00194.y;Q4\u001a2\"};\u0015y\u00065(7~";
        int packedLength = packed.length();
        int partLength = 17;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 13;
                        break;
                    case 1:
                        key = 94;
                        break;
                    case 2:
                        key = 53;
                        break;
                    case 3:
                        key = 20;
                        break;
                    case 4:
                        key = 105;
                        break;
                    case 5:
                        key = 81;
                        break;
                    default:
                        key = 77;
                }

                chars[index] = (char) (chars[index] ^ key);
                ++index;
            } while (index < length);
            prefixes[count++] = (new String(chars)).intern();
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
            } else {
                break;
            }
        }

        errorPrefixes = prefixes;
    }
}
