package billing.store

/**
 * An entry of [ProductDetailsStore]. No file reads or sets its members, so it holds none; written
 * for the store's list (the first commit holds no file of it).
 */
class StoreItem
