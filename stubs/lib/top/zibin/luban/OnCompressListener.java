// Stand-in for top.zibin.luban.OnCompressListener (Luban 1.x): what Luban reports, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Compression begins. */
    void onStart();

    /** file: the compressed JPEG in the cache dir. */
    void onSuccess(File file);

    void onError(Throwable e);
}
