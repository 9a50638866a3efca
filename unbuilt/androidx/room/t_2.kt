/*
 * Declares an empty class implementing SqlStatement, adding no members.
 */
package androidx.room

import sqlite.SqlStatement

class t_2 : SqlStatement
