/*
 * Logs each OkHttp call through the MultiCallbacks passed in, with one line before the request and
 * one after the response. The request line carries method, encoded path, query, headers, the
 * protocol when a connection exists, and the body text when its encoding is absent, identity or
 * gzip, it passes isPlaintext, and it is not multipart/form-data. The response line adds code,
 * message, path, query, elapsed milliseconds and body text. Failures, bodiless responses, other
 * encodings and binary bodies get their own closing messages instead. isPlaintext judges text from
 * binary by sampling the start of a buffer.
 */
package app.network.logging;

import android.text.TextUtils;

import ds.c_2;
import ds.f_2;
import ds.m_2;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import app.bridge2.MultiCallbacks;

/**
 * okhttp3 的 log 拦截器
 */
public final class LoggingInterceptor implements Interceptor {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final Logger2 logger;
    public volatile Set<String> redactedHeaders = Collections.emptySet();

    public LoggingInterceptor (MultiCallbacks multiCallbacks) {
        this.logger = multiCallbacks;
    }

    public static boolean isPlaintext(c_2 buffer) {
        try {
            c_2 prefix = new c_2();
            // Caps the sample at 64: a 10-byte buffer gives 10, a 1000-byte one gives 64; at most
            // 16 code points are then read, so long bodies are judged by their start.
            long byteCount = buffer.c < 64 ? buffer.c : 64;
            buffer.f(0L, prefix, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.i0()) {
                    break;
                }
                int codePoint = prefix.r();
                // A control character that is not whitespace, such as NUL, marks the data as
                // binary; tab and newline pass.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // Truncated UTF-8 sequence.
            return false;
        }
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        String requestStartMessageStr = null;
        Connection connection = chain.connection();
        if (hasRequestBody) {
            String requestContentEncoding = request.headers().get("Content-Encoding");
            // With the next line this is true only for an encoding other than identity and gzip,
            // so "br" skips the body while gzip or no header still logs it.
            boolean gzipEncoded = requestContentEncoding != null && !"identity".equalsIgnoreCase(requestContentEncoding);
            gzipEncoded = (gzipEncoded && !"gzip".equalsIgnoreCase(requestContentEncoding));
            if (!gzipEncoded) {
                c_2 buffer = new c_2();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                boolean hideBody = false;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                    String subtype = contentType.subtype();
                    // Multipart form bodies stay out of the log even when they look like text.
                    if (TextUtils.equals(subtype, "form-data") && TextUtils.equals(contentType.type(), "multipart")) {
                        hideBody = true;
                    }
                }
                if (isPlaintext(buffer) && !hideBody) {
                    requestStartMessageStr = buffer.s0(charset);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(" path: ").append(request.url().encodedPath())
                .append(" query: ").append(request.url().query())
                .append(" header: ").append(request.headers())
                .append(connection != null ? (" " + connection.protocol()) : "")
                .append(requestStartMessageStr != null ? " " + requestStartMessageStr : "");
        // The cast holds because the constructor accepts only MultiCallbacks.
        MultiCallbacks callbacks = (MultiCallbacks) logger;
        callbacks.logMessage(sb.toString());

        long startNs = System.nanoTime();
        Response response;
        // A failure is logged with its exception and rethrown unchanged, so callers see the same
        // error.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            callbacks.logMessage("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Elapsed time covers only chain.proceed, measured after the request line is logged.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();

        long contentLength = responseBody.contentLength();
        String bodySizeStr = "";
        Headers headers = response.headers();
        // When HttpHeaders.hasBody reports no body, as for a HEAD request, this line is logged and
        // the summary line below still follows.
        if (!HttpHeaders.hasBody(response)) {
            callbacks.logMessage("<-- END HTTP");
        } else {
            String responseContentEncoding = response.headers().get("Content-Encoding");
            boolean gzippedLength = responseContentEncoding != null && !"identity".equalsIgnoreCase(responseContentEncoding);
            gzippedLength = (gzippedLength && !"gzip".equalsIgnoreCase(responseContentEncoding));
            // An encoding other than identity or gzip ends with this message and skips the body,
            // yet the summary line still follows.
            if (gzippedLength) {
                callbacks.logMessage("<-- END HTTP (encoded body omitted)");
            } else {
                f_2 source = responseBody.source();
                source.b(Long.MAX_VALUE);
                c_2 buffer = source.y();

                Long gzippedLength2 = null;
                // For gzip, the buffer inspected below is replaced by a new c_2 filled through an
                // m_2 built on a clone, and the m_2 is closed even if filling throws.
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    gzippedLength2 = buffer.c;
                    m_2 gzippedResponseBody = null;
                    try {
                        gzippedResponseBody = new m_2(buffer.clone());
                        buffer = new c_2();
                        buffer.R(gzippedResponseBody);
                    } finally {
                        if (gzippedResponseBody != null) {
                            gzippedResponseBody.close();
                        }
                    }
                }

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                // Binary bodies return right after this message, so such responses get no summary
                // line.
                if (!isPlaintext(buffer)) {
                    callbacks.logMessage("<-- END HTTP (binary " + buffer.c + "-byte body omitted)");
                    return response;
                }
                // A Content-Length of 0 leaves bodySizeStr empty, while an unknown length of -1
                // still reads the text, taken from a clone of the buffer.
                if (contentLength != 0) {
                    bodySizeStr = buffer.clone().s0(charset);
                }
            }
        }
        String responsePath = response.request().url().encodedPath();
        String responseQuery = request.url().query();
        responseQuery = responseQuery == null ? "" : "?" + responseQuery;
        String responseTitle = "<-- ";
        // The body text is appended with no separator, e.g. "<-- 200 OK /v1/feed?page=2
        // (35ms){...}"; a null query adds nothing and an empty message drops its space.
        callbacks.logMessage(responseTitle + response.code() + (response.message().isEmpty() ? "" : " " + response.message()) + ' ' + responsePath + responseQuery + " (" + tookMs + "ms)" + bodySizeStr);
        return response;
    }

    public interface Logger2 {
    }

}
