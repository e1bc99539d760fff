package com.calnobex.spyglass.task.operation.update;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.io.IOException;
import java.util.function.BiConsumer;

public class UpdateAnchorLinkStatusCodeOperation extends IndeterminateOperation {

    private final PageReader pageReader;
    private final UnicodeURL url;
    private final BiConsumer<UnicodeURL, Integer> resultConsumer;
    private static final String[] STRINGS;

    // Decodes the string table used below.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "4\u0004/%\u001b+\u0015-2K&Z+\u000bf#B7P/K$)D9V K8!M7";
        int encodedLength = "4\u0004/%\u001b+\u0015-2K&Z+\u000bf#B7P/K$)D9V K8!M7".length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer: while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int charCount = chars.length;
            int position = 0;
            int limit = charCount;
            char[] buffer = chars;
            int state;
            if (charCount <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] target = buffer;
                    int targetIndex = position;
                    while (true) {
                        char ch = target[targetIndex];
                        int key;
                        switch (position % 7) {
                            case 0:
                                key = 68;
                                break;
                            case 1:
                                key = 101;
                                break;
                            case 2:
                                key = 72;
                                break;
                            case 3:
                                key = 64;
                                break;
                            case 4:
                                key = 42;
                                break;
                            case 5:
                                key = 82;
                                break;
                            default:
                                key = 51;
                                break;
                        }
                        target[targetIndex] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        target = buffer;
                        targetIndex = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= position) {
                    String part = new String(buffer).intern();
                    decoded[count++] = part;
                    if ((offset += chunkLength) < encodedLength) {
                        chunkLength = encoded.charAt(offset);
                        break;
                    }
                    STRINGS = decoded;
                    break outer;
                }
                state = 0;
            }
        }
    }

    public UpdateAnchorLinkStatusCodeOperation(PageReader pageReader, UnicodeURL url, BiConsumer<UnicodeURL, Integer> resultConsumer) {
        super(new CachedLocalizedStringKey(
                new SpyGlassStringKey(STRINGS[1])
                        .withKey(STRINGS[0], url.toUnicodeString())));
        this.pageReader = pageReader;
        this.url = url;
        this.resultConsumer = resultConsumer;
    }

    @Override
    protected void execute() throws Exception {
        log(url.toUnicodeString());
        Integer responseCode = fetchResponseCode(pageReader, url);
        resultConsumer.accept(url, responseCode);
    }

    private static Integer fetchResponseCode(PageReader reader, UnicodeURL url) throws InterruptedException {
        try {
            return reader.getContent(url, ReadURLSettingsBuilder.createNoFollowRedirect()).getResponseCode();
        } catch (HttpResponseIOExeption e) {
            return e.getResponseCode();
        } catch (IOException e) {
            return -2;
        }
    }
}
