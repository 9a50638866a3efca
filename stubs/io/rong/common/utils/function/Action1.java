// Stand-in for the IM SDK's one-argument action (io.rong.common, not served).
package io.rong.common.utils.function;

public interface Action1<T> {
    void call(T t);
}
