// Stand-in for com.yanzhenjie.album.Album (Album 1.x calls): picks images through the system's picker
// (ACTION_GET_CONTENT image/*) started for the given request code; parseResult turns the picker's answer into
// file paths (content:// images are copied into the cache dir). The system picker has no column or camera
// setting, so columnCount and camera are taken and not used.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Album {

    /** Context of the last picker started, for reading content:// answers in parseResult. */
    private static Context sContext;

    private final Activity mActivity;
    private int mRequestCode;
    private String mTitle;
    private int mSelectCount = 1;

    private Album(Activity activity) {
        mActivity = activity;
    }

    public static Album album(Activity activity) {
        return new Album(activity);
    }

    public Album requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Album title(String title) {
        mTitle = title;
        return this;
    }

    /** How many images may be picked: more than one lets the picker select several. */
    public Album selectCount(int selectCount) {
        mSelectCount = selectCount;
        return this;
    }

    public Album columnCount(int columnCount) {
        return this;
    }

    public Album camera(boolean hasCamera) {
        return this;
    }

    /** Opens the picker; its answer reaches the activity's onActivityResult with the request code. */
    public void start() {
        sContext = mActivity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_TITLE, mTitle);
        if (mSelectCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    /** The picked images as file paths, in the order picked; empty when there is no answer. */
    public static ArrayList<String> parseResult(Intent intent) {
        ArrayList<String> paths = new ArrayList<>();
        if (intent == null) {
            return paths;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try {
                    paths.add(copyToCache(uri, i));
                } catch (IOException e) {
                    // an image that cannot be read is left out
                }
            } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
            }
        }
        return paths;
    }

    private static String copyToCache(Uri uri, int index) throws IOException {
        ContentResolver resolver = sContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File out = new File(sContext.getCacheDir(), "album_" + System.currentTimeMillis() + "_" + index
                + "." + (extension == null ? "jpg" : extension));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out.getPath();
    }
}
