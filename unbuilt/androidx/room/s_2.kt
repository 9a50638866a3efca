/*
 * Declares an empty class implementing SqlProgram, adding no members.
 */
package androidx.room

import sqlite.SqlProgram

class s_2 : SqlProgram
