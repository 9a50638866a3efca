package app.errors

import java.io.File

object ReportFileReader {
    fun readReport(filePath: String?): String {
        if (filePath.isNullOrEmpty()) {
            return ""
        }
        val file = File(filePath)
        if (!file.exists()) {
            return ""
        }
        val builder = StringBuffer()
        val list = file.readLines()
        list.forEach {
            builder.append(it).append("\$\$\$")
        }
        return builder.toString()
    }
}
