// Stand-in for the IM SDK's remote handler interface (io.rong.imlib, not served).
package io.rong.imlib;

public interface IHandler {
}
