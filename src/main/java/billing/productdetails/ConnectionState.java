/*
 * Holds one public mutable boolean, connected, that callers set and read directly.
 */
package billing.productdetails;

public final class ConnectionState {
    public boolean connected;

}
