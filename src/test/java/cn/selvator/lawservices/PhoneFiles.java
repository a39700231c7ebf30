package cn.selvator.lawservices;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/**
 * The phone's files for the job tests: the gallery (MediaStore pictures with their paths) and the
 * documents a file picker hands back as content://docs/NAME (a display name, no path).
 */
public class PhoneFiles extends ContentProvider {

    /** Puts a small picture in the gallery and returns its path. */
    public static String picture(Context context, String name) throws IOException {
        File file = new File(dir(context, "gallery"), name);
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        Robolectric.setupContentProvider(PhoneFiles.class, MediaStore.AUTHORITY);
        return file.getPath();
    }

    /** Puts a copy of a picture of this machine in the gallery. */
    public static void picture(Context context, File source) throws IOException {
        Files.copy(source.toPath(), new File(dir(context, "gallery"), source.getName()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Robolectric.setupContentProvider(PhoneFiles.class, MediaStore.AUTHORITY);
    }

    /** A document as a picker hands it back: a content Uri with a display name and no path. */
    public static Uri document(Context context, String name, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return document(context, name, () -> new ByteArrayInputStream(bytes));
    }

    /** A file of this machine as a picker hands it back. */
    public static Uri document(Context context, File file) {
        return document(context, file.getName(), () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static Uri document(Context context, String name, Supplier<InputStream> content) {
        Robolectric.setupContentProvider(PhoneFiles.class, "docs");
        Uri uri = Uri.parse("content://docs/" + Uri.encode(name));
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, content);
        return uri;
    }

    private static File dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), "phone/" + name);
        dir.mkdirs();
        return dir;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        boolean gallery = MediaStore.AUTHORITY.equals(uri.getAuthority());
        File[] files = gallery ? dir(getContext(), "gallery").listFiles() : new File[]{new File(uri.getLastPathSegment())};
        for (File file : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
                    row[i] = file.getName();
                } else if (gallery && MediaStore.MediaColumns.DATA.equals(projection[i])) {
                    row[i] = file.getPath();
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
