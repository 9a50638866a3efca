// Stand-in for Rong IM's io.rong.imlib.model.ReceivedProfile (the SDK is not served).
package io.rong.imlib.model;

public class ReceivedProfile {
    public int left;
    public boolean hasPackage;
    public boolean offline;
}
