/*
 * Builds one probe per factory from ProbeRegistry at construction and forwards every data chunk to
 * each probe. Because the probes sit in a HashSet, the order of the calls is not defined.
 */
package com.tencent.qapmsdk;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class TrafficProbeChain {
    public Set<TrafficProbe> probes = new HashSet<>();

    public TrafficProbeChain() {
        for (ProbeFactory factory : ProbeRegistry.getFactories()) {
            probes.add(factory.create());
        }
    }

    public void dispatch(@NonNull byte[] buffer, int offset, int count, TrafficRecord record) {
        for (TrafficProbe probe : probes) {
            probe.onData(buffer, offset, count, record);
        }
    }

}
