package belvelia.library.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * A small key/value store in the app's files dir: one folder per store, one file per key.
 */
public class AFile {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private File dir;

    private AFile(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static AFile get(Context context, String storeName) {
        return new AFile(new File(context.getFilesDir(), storeName));
    }

    private File file(String key) {
        return new File(dir, MD5.getMD5(key));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null if nothing was put under the key.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists())
            return null;
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return new String(bytes, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * null if nothing was put under the key, or what is there is not a serialised object.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
