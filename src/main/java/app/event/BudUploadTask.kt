/*
 * Holds a task id, a bud id and a local file path.
 */
package app.event

class BudUploadTask(
    val taskId: String,
    val budId: String,
    val localFilePath: String,
) {
}
