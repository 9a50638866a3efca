package ui.messages

/**
 * The access object of AppDatabase's Message table. AppDatabase_Impl names it only as the key of its
 * (empty) type-converter list; no caller queries the table, so it declares no query.
 */
interface MessageDao
