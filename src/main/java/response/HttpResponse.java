package response;

/**
 * The outcome of one HTTP call: the body text, or the failure.
 */
public final class HttpResponse {
    public final String body;
    public final Throwable error;

    public HttpResponse(String body, Throwable error) {
        this.body = body;
        this.error = error;
    }
}
