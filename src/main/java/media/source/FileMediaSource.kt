/*
 * MediaSource backed by a readable local file. Construction checks that the file exists. open
 * creates the read-only RandomAccessFile that read and skip use, and setDataSource hands the path
 * to a MediaExtractor directly.
 */
package media.source

import android.media.MediaExtractor
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

class FileMediaSource @Throws(FileNotFoundException::class) constructor(val source: File) : MediaSource {

	var file: RandomAccessFile? = null

	init {
		if (!(source.exists() && source.isFile && source.canRead())) {
			throw FileNotFoundException("Unable to read $source")
		}
	}

	@Throws(FileNotFoundException::class)
	override fun open() {
		file = RandomAccessFile(source, "r")
	}

	@Throws(IOException::class)
	override fun closeFile() {
		file?.close()
	}

	@Throws(IOException::class)
	override fun setDataSource(extractor: MediaExtractor) {
		extractor.setDataSource(source.toString())
	}

	override fun close() {
		// do nothing
	}

	@Throws(IOException::class)
	override fun read(out: ByteArray, length: Int) =
		file?.read(out, 0, length) ?: -1

	@Throws(IOException::class)
	override fun skip(position: Long) {
		file?.skipBytes(position.toInt())
	}
}
