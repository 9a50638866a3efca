/*
 * Declares an empty class with no members or behavior.
 */
package app.collection.ui

class CollectPlaceholder
