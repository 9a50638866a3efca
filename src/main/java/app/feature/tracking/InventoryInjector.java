package app.feature.tracking;

/**
 * The generated component must implement this; InventoryContextListener casts to it.
 */
public interface InventoryInjector {
	void injectInventory();
}
