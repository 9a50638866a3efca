/*
 * Holds a mutable list of store items, starting empty.
 */
package billing.store

class ProductDetailsStore {

    val items = ArrayList<StoreItem>()

}
