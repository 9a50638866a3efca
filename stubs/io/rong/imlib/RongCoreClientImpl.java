// Stand-in for the IM SDK's client implementation (io.rong.imlib, not served): the in-memory IM needs
// no remote handler, so the handler it is handed is only kept.
package io.rong.imlib;

public class RongCoreClientImpl {
    IHandler handler;

    public static void b(RongCoreClientImpl client, IHandler handler) {
        client.handler = handler;
    }
}
