/*
 * Stand-in for the device's media store (the system's media provider, which the host, Robolectric,
 * does not have): a ContentProvider for the authority "media" that keeps image rows in an in-memory
 * SQLite table and their files under the external storage directory (<relative_path>/<display_name>).
 * Tests and the start register it with Robolectric.setupContentProvider(MediaStoreProvider::class.java,
 * MediaStore.AUTHORITY).
 */
package standin

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import java.io.File

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, " +
                        "relative_path TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER, " +
                        "_size INTEGER DEFAULT 0, _data TEXT)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        val now = System.currentTimeMillis() / 1000
        if (!row.containsKey(MediaColumns.DATE_ADDED)) row.put(MediaColumns.DATE_ADDED, now)
        if (!row.containsKey(MediaColumns.DATE_MODIFIED)) row.put(MediaColumns.DATE_MODIFIED, now)
        var name = row.getAsString(MediaColumns.DISPLAY_NAME) ?: "image_$now"
        if (!name.contains('.')) name += ".jpg"
        val dir = File(Environment.getExternalStorageDirectory(), row.getAsString(MediaColumns.RELATIVE_PATH) ?: "Pictures")
        row.put(MediaColumns.DATA, File(dir, name).absolutePath)
        return ContentUris.withAppendedId(uri, db.insert("images", null, row))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null)

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        // The real store makes thumbnails on demand and keeps no row for a new image.
        if ("thumbnails" in uri.pathSegments) return MatrixCursor(projection ?: arrayOf(MediaColumns.DATA))
        val query = queryArgs ?: Bundle.EMPTY
        val sortOrder = query.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
        // As the real store does from Android 11, paging is taken from QUERY_ARG_LIMIT and
        // QUERY_ARG_OFFSET alone; in the sort order it is refused.
        require(sortOrder == null || !Regex("\\b(limit|offset)\\b", RegexOption.IGNORE_CASE).containsMatchIn(sortOrder)) {
            "Invalid token in sort order: $sortOrder"
        }
        val limit = if (query.containsKey(ContentResolver.QUERY_ARG_LIMIT))
            "${query.getInt(ContentResolver.QUERY_ARG_OFFSET)},${query.getInt(ContentResolver.QUERY_ARG_LIMIT)}" else null
        refreshSizes()
        val (where, args) = byId(uri, query.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            query.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS))
        return db.query("images", projection, where, args, null, null, sortOrder, limit)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = byId(uri, selection, selectionArgs)
        // A new display name or relative path changes only the columns: _data and the file stay
        // put, whereas the system store moves the file.
        return db.update("images", values, where, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = byId(uri, selection, selectionArgs)
        // Only the row goes and its file stays on disk; the system store deletes the file with its
        // row.
        return db.delete("images", where, args)
    }

    /**
     * Always null here; the system store answers with an item's MIME type.
     */
    override fun getType(uri: Uri): String? = null

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = db.query("images", arrayOf(MediaColumns.DATA), "_id=?", arrayOf(ContentUris.parseId(uri).toString()),
            null, null, null).use { if (it.moveToFirst()) File(it.getString(0)) else throw java.io.FileNotFoundException(uri.toString()) }
        if (mode.contains('w')) file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /** A row's size is its file's length, as the real store records it once the file is written. */
    private fun refreshSizes() {
        db.query("images", arrayOf("_id", MediaColumns.DATA), null, null, null, null, null).use {
            while (it.moveToNext()) {
                db.execSQL("UPDATE images SET _size=? WHERE _id=?", arrayOf<Any>(File(it.getString(1)).length(), it.getLong(0)))
            }
        }
    }

    private fun byId(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return selection to args
        val where = if (selection.isNullOrEmpty()) "_id=?" else "($selection) AND _id=?"
        return where to ((args ?: emptyArray()) + id.toString())
    }
}
