package app.store;

/** UniStoreActivity's injection interface; the activity's component implements it. */
public interface UniStoreEntryPoint {
    void injectUniStoreActivity();
}
