/*
 * Stand-in for libpag (Tencent's PAG animation renderer): its served AAR needs its native library,
 * which does not load on the JVM. Only what the app calls; nothing is decoded or drawn.
 */
package org.libpag;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** A loaded .pag file; as libpag does, a file that can't be read loads as null. */
public class PAGFile extends PAGComposition {

    public final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public static PAGFile Load(String path) {
        return path != null && new File(path).isFile() ? new PAGFile(path) : null;
    }

    public static PAGFile Load(AssetManager assets, String fileName) {
        try (InputStream in = assets.open(fileName)) {
            return new PAGFile("assets://" + fileName);
        } catch (IOException e) {
            return null;
        }
    }
}
