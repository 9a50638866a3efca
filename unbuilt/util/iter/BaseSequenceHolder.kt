/*
 * Open class with no members of its own, extending FeatureType.
 */
package util.iter

open class BaseSequenceHolder : FeatureType()
