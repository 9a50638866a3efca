/*
 * Contract for a media input: open and closeFile bracket access to the underlying resource, read
 * fills a byte buffer up to a length, and setDataSource configures a MediaExtractor.
 */
package media.source

import android.media.MediaExtractor
import java.io.FileNotFoundException
import java.io.IOException

interface MediaSource {

	@Throws(FileNotFoundException::class)
	fun open()

	@Throws(IOException::class)
	fun closeFile()

	@Throws(IOException::class)
	fun setDataSource(extractor: MediaExtractor)

	fun close()

	@Throws(IOException::class)
	fun read(out: ByteArray, length: Int): Int

	@Throws(IOException::class)
	fun skip(position: Long)
}
