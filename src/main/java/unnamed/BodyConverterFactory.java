/*
 * Supplies converters for bodies that need no serialization: ResponseBody and Void results, and
 * RequestBody parameters. responseBodyConverter picks a shared singleton by the exact declared
 * type and method annotations, while requestBodyConverter accepts any RequestBody subtype. Both
 * return null when the type does not match, signalling that this factory has no converter for it.
 * Each nested converter is stateless, so one INSTANCE is shared across all calls.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converters for raw request and response bodies.
 */
final class BodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        // Uses == on the Type, so only ResponseBody itself matches; a subclass or parameterized
        // type falls through to null.
        if (type == ResponseBody.class) {
            // With MarkerAnnotation present the body is handed on unread and still open; otherwise
            // it is copied through Utils.buffer and the original is closed.
            if (Utils.isAnnotationPresent(annotations, MarkerAnnotation.class)) {
                return IdentityResponseBodyConverter.INSTANCE;
            }
            return BufferingResponseBodyConverter.INSTANCE;
        } else if (type == Void.class) {
            return VoidResponseBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Works on the raw type with isAssignableFrom, so a parameter declared as any RequestBody
        // subclass also gets the pass-through converter.
        return RequestBody.class.isAssignableFrom(Utils.getRawType(type))
                ? IdentityRequestBodyConverter.INSTANCE
                : null;
    }

    /**
     * Raw converter that turns any value into its toString text; a null value throws
     * NullPointerException in convert.
     */
    static final class ToStringConverter implements Converter {

        static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public Object adapt(Object value) throws IOException {
            return this.convert(value);
        }

        public String convert(Object value) {
            return value.toString();
        }
    }

    static final class BufferingResponseBodyConverter
            implements Converter<ResponseBody, ResponseBody> {

        static final BufferingResponseBodyConverter INSTANCE =
                new BufferingResponseBodyConverter();

        @Override
        public ResponseBody adapt(ResponseBody value) throws IOException {
            // The finally block closes the original body even when Utils.buffer throws, so only
            // the returned copy remains for the caller to read.
            try {
                ResponseBody result = Utils.buffer(value);
                return result;
            } finally {
                value.close();
            }
        }
    }

    static final class IdentityResponseBodyConverter
            implements Converter<ResponseBody, ResponseBody> {

        static final IdentityResponseBodyConverter INSTANCE =
                new IdentityResponseBodyConverter();

        /**
         * Returns the body unchanged and unclosed, so whoever consumes it must close it.
         */
        @Override
        public ResponseBody adapt(ResponseBody value) throws IOException {
            return value;
        }
    }

    static final class IdentityRequestBodyConverter
            implements Converter<RequestBody, RequestBody> {

        static final IdentityRequestBodyConverter INSTANCE =
                new IdentityRequestBodyConverter();

        @Override
        public RequestBody adapt(RequestBody value) throws IOException {
            return value;
        }
    }

    static final class VoidResponseBodyConverter implements Converter<ResponseBody, Void> {

        static final VoidResponseBodyConverter INSTANCE =
                new VoidResponseBodyConverter();

        @Override
        public Void adapt(ResponseBody value) throws IOException {
            // Closes the body without reading it because a Void result discards content; the
            // return value is always null.
            value.close();
            return null;
        }
    }
}
