/*
 * Body of a request that writes its bytes to a sink, with factories that build one from a string
 * or a byte range. String content is encoded in the media type's charset, or in UTF-8 if the type
 * has none.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

public abstract class ContentBody {
    @Nullable
    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        // A subclass that does not override this reports -1, while the byte-array bodies below
        // report byteCount.
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    public static ContentBody create(@Nullable MediaType contentType, String content) {
        Charset charset = Util.UTF_8;
        if (contentType != null) {
            charset = contentType.charset();
            // For example, "text/plain" carries no charset, so the text is encoded as UTF-8 and
            // the type becomes "text/plain; charset=utf-8".
            if (charset == null) {
                charset = Util.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        byte[] bytes = content.getBytes(charset);
        return create(contentType, bytes);
    }

    public static ContentBody create(@Nullable MediaType contentType, byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    public static ContentBody create(@Nullable final MediaType contentType,
                                     final byte[] content, final int offset, final int byteCount) {
        if (content == null) throw new NullPointerException("content == null");
        // The range is checked before the anonymous body captures it; the body keeps the caller's
        // array itself rather than a copy.
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new ContentBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content, offset, byteCount);
            }
        };
    }
}
