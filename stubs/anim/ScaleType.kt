// Stand-in for the Tencent VAP player's scale types (not served by Maven Central), under the package the code imports.
package anim

enum class ScaleType { FIT_XY, FIT_CENTER, CENTER_CROP }
