package app.inject;

/**
 * Root component; it hands itself to each activity builder so they all share one singleton graph.
 */
public final class SingletonComponentImpl extends SingletonComponent {
    public final AppComponent singleton;
    public final SingletonComponentImpl self = this;
    public lq.a_2 provider;

    public SingletonComponentImpl(AppComponent singleton) {
        this.singleton = singleton;
        // The provider is wrapped once here, so every getRetainedBuilder call goes through this
        // same wrapped provider.
        this.provider = op.a_2.a(new InstanceProvider<>());
    }

    @Override
    public ActivityBuilder createActivityBuilder() {
        return new ActivityBuilder(singleton, self);
    }

    @Override
    public ip.a_2 getRetainedBuilder() {
        // The unchecked cast holds only while InstanceProvider keeps yielding that builder type.
        return (ip.a_2) provider.get();
    }

    /**
     * Each get creates a new builder; any reuse comes from the wrapper applied in the constructor.
     */
    public static final class InstanceProvider<T> implements lq.a_2<T> {
        @Override
        public T get() {
            return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
        }
    }

}
