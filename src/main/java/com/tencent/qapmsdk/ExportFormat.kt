/*
 * Lists the two export formats, each with a lowercase string value.
 */
package com.tencent.qapmsdk

enum class ExportFormat(val value: String) {
    JSON("json"),
    FILE("file");
}
