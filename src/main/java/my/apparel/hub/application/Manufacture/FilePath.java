/*
 * Chooses a strategy by scheme: file Uris give their path directly, content Uris that are not
 * document Uris (or any content Uri before Android 4.4) query the _data column at once, and
 * document Uris are routed by provider authority. Every branch that cannot produce a path returns
 * null, so callers must check for null.
 */
package my.apparel.hub.application.Manufacture;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a file: or content: Uri from a document picker into an absolute file path, or null when
 * no path can be found. Content Uris are resolved through DocumentsContract (external storage,
 * downloads and media documents, from Android 4.4 on) and the MediaStore _data column.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        // A null Uri, or any scheme other than file or content, gives null.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // The version check comes first, and the short-circuit means isDocumentUri is never called
        // below KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, uri)) {
            return getDataColumn(context, uri, null, null);
        }

        String authority = uri.getAuthority();
        String docId = DocumentsContract.getDocumentId(uri);
        // Document ids look like "type:rest"; for example, "image:42" splits into "image" and
        // "42", and "primary:Download/a.pdf" gives the external storage directory followed by
        // "/Download/a.pdf".
        String[] split = docId.split(":");
        if ("com.android.externalstorage.documents".equals(authority)) {
            // Ids on volumes other than primary fall through to the final return null.
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // A "raw:" id already holds the path; substring(4) drops exactly those four
            // characters.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            // Otherwise the id must be a number that is appended to the public downloads Uri; a
            // non-numeric id returns null through the catch.
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // Media ids need both a type and an id part; for example, "image" alone returns null.
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                // Types other than image, video and audio are looked up in the external Files
                // table.
                contentUri = MediaStore.Files.getContentUri("external");
            }
            // The id is bound through the ? argument of the selection, not concatenated into it.
            return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
        // Reached for unknown authorities and for external-storage ids that are not primary.
        return null;
    }

    /**
     * Reads the _data column (the file path) of the first row the Uri gives, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the column is absent, and that case falls through
                // to null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any query failure gives null; finally closes the cursor on every path, including the
            // return inside try.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
