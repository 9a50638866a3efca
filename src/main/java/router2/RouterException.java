/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package router2;

public final class RouterException extends RuntimeException {
    public RouterException(String message) {
        super(message);
    }
}
