// Stand-in for Crashlytics' CrashlyticsReport.FilesPayload.File: a file name and its contents.
package reports

class ReportFile(val filename: String?, val contents: ByteArray?)
