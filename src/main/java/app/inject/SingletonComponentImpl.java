/*
 * A retained-scope component, created by ComponentHolder.build(). It makes ActivityBuilders that
 * share its app graph and itself, and it serves one lazily created RetainedLifecycleImpl.
 */
package app.inject;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SingletonComponentImpl extends SingletonComponent {
    public final AppComponent singleton;
    public final SingletonComponentImpl self = this;
    public Provider provider;

    public SingletonComponentImpl(AppComponent singleton) {
        this.singleton = singleton;
        // DoubleCheck keeps the result of the first get(), so every getRetainedBuilder() call on
        // this instance returns the same lifecycle object.
        this.provider = DoubleCheck.provider(new InstanceProvider<>());
    }

    @Override
    public ActivityBuilder createActivityBuilder() {
        return new ActivityBuilder(singleton, self);
    }

    @Override
    public ActivityRetainedLifecycle getRetainedBuilder() {
        return (ActivityRetainedLifecycle) provider.get();
    }

    public static final class InstanceProvider<T> implements Provider<T> {
        @Override
        public T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

}
