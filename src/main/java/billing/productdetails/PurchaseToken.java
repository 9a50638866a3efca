/*
 * Holds one public mutable token string, null until a caller assigns it.
 */
package billing.productdetails;

public final class PurchaseToken {
    public String token;
}
