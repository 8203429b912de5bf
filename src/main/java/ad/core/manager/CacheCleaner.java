/*
 * Deletes this app's storage trees: the internal cache, the external cache (only when the external
 * storage state equals a decrypted constant), the files directory, two directories built by
 * putting decrypted text around the package name, and any extra paths a caller passes in. Every
 * entry point ends in deleteRecursive, which walks a directory depth-first, logs each child,
 * deletes the files, then tries to delete the emptied directory. No state is shared, so clearAll's
 * order only decides which tree goes first.
 */
package ad.core.manager;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheCleaner {
    /**
     * 清除内部缓存
     */
    public static void clearInternalCache(Context context) {
        deleteRecursive(context.getCacheDir());
    }

    /**
     * 递归删除文件夹
     */
    public static void deleteRecursive(File file) {
        // Guards against null, which Context.getExternalCacheDir returns when external storage is
        // unavailable.
        if (file == null) return;
        // A path that names a plain file, not a directory, is left untouched, so deletePath on a
        // single file deletes nothing.
        if (file.exists() && file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error; the empty array makes the loop skip the
            // directory's contents instead of throwing.
            for (File child : children != null ? children : new File[0]) {
                Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 15) + child.getPath());
                // The try is per child, so one failing entry does not stop its siblings from being
                // deleted.
                try {
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    } else {
                        boolean delete = child.delete();
                        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 54) + delete);
                    }
                } catch (Exception e) {
                    Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 196) + e.toString());
                }
            }
            // File.delete removes a directory only when it is empty, so if any child survived,
            // this call fails quietly and the directory stays.
            file.delete();
        }
    }

    public static void deletePath(String path) {
        deleteRecursive(new File(path));
    }

    /**
     * 全部清除
     */
    public static void clearAll(Context context, String... extra) {
        // 清除内部cache
        clearInternalCache(context);
        // 清除外部cache
        clearExternalCache(context);
        // 清除包名对应的子目录
        clearPackageSubDir(context);
        // 清除包名对应的目录
        clearPackageDir(context);

        // 清除files
        clearFilesDir(context);

        // 清除其它目录
        for (String s : extra) {
            // An empty varargs array means no extra paths are removed.
            deletePath(s);
        }
    }

    /**
     * 清除包名对应的目录
     */
    public static void clearPackageDir(Context context) {
        File desFile = new File(Base64DecryptUtils.decrypt(new byte[]{}, 38) + context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 107));
        deleteRecursive(desFile);
    }

    /**
     * 清除外部cache
     */
    public static void clearExternalCache(Context context) {
        // The state string is compared on the left, so this depends on getExternalStorageState
        // returning non-null.
        if (Environment.getExternalStorageState().equals(HexDecryptUtils.decrypt(new byte[]{}, 184)))
        {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 清除files目录
     */
    public static void clearFilesDir(Context context) {
        deleteRecursive(context.getFilesDir());
    }

    /**
     * 清除包名对应的子目录
     */
    public static void clearPackageSubDir(Context context) {
        File desFile = new File(HexDecryptUtils.decrypt(new byte[]{}, 186) + context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 24));
        deleteRecursive(desFile);
    }
}
