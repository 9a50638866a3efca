/*
 * Stand-in for libpag (Tencent's PAG animation renderer): its served AAR needs its native library,
 * which does not load on the JVM. Only what the app calls; nothing is decoded or drawn.
 */
package org.libpag;

/** A PAG composition: the stand-in keeps no layers. */
public class PAGComposition {
}
