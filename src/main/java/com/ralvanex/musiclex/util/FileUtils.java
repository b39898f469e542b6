/*
 * Static helpers for the app's storage. They build and create its folders on external storage and
 * in the cache, list and delete files, load images into views with Glide, ask the media scanner to
 * index files and copy bundled font assets into the cache. The directory getters create their
 * folder on each call and return the path with a trailing separator, so callers can append a file
 * name directly. No state is shared between the methods.
 */
package com.ralvanex.musiclex.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtils {

    /**
     * Creates the parent directory if needed but not the child file; path "/a/b" with child
     * "c.mp3" gives "/a/b/c.mp3".
     */
    public static File getChildFile(String path, String child){
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        return new File(directory.getPath()+File.separator+child);
    }

    public static String getVideosDir(){

        String path = Environment.getExternalStorageDirectory().toString()
                +File.separator+"DubApp"+File.separator+"Videos"+File.separator;
        File directory = new File(path);
        // mkdirs also creates the missing DubApp parent in the same call.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        return path;
    }

    public static String getTempAudiosDir(Context context){

        String path = context.getCacheDir() +File.separator+"tempAudios"+File.separator;
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        return path;
    }

    /**
     * Returns an empty list, never null, when the path is not a directory or cannot be read.
     * Entries include subfolders as well as files, in whatever order File.listFiles gives them.
     */
    public static List<File> listFiles(String directory){
        List<File> files = new ArrayList<>();
        File folder = new File(directory);
        if(folder.isDirectory() ){
            File[] arrayFiles = folder.listFiles();

            if (arrayFiles != null && arrayFiles.length>0) {
                Collections.addAll(files, arrayFiles);
            }
        }

        return files;
    }

    public static void loadImageRes(Context context, int res, ImageView imageView) {
        // A null context or view skips the load instead of throwing.
        if(context != null && imageView != null)
            Glide.with(context).load(res).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if(context != null && imageView != null)
            Glide.with(context).load(url)
                    .into(imageView);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
     * caller must close both.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static void scanMedia(String path, Context context) {
        try {
            Intent scanFileIntent;
            // From KitKat on, only the given file is handed to the media scanner; older versions
            // get a media-mounted broadcast that rescans all of external storage. Any exception is
            // printed and swallowed, so callers get no failure signal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File file = new File(path);
                scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                scanFileIntent.setData(contentUri);
            } else {
                scanFileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            }
            context.sendBroadcast(scanFileIntent);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes depth first and stops at the first entry that cannot be removed, returning false and
     * leaving the rest in place. An existing path that is not a directory returns false, a missing
     * path returns true and null returns false.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        File file = new File(dir, children[i]);
                        if (file.isDirectory()) {
                            if (!deleteRecursively(file)) {
                                return false;
                            }
                        } else {
                            if (!file.delete()) {
                                return false;
                            }
                        }
                    }
                }
            } else {
                return false;
            }

            return dir.delete();
        } else {
            return dir != null;
        }

    }

    /**
     * Counts an already missing file as deleted; a null argument throws NullPointerException at
     * exists().
     */
    public static boolean deleteFile(File file){
        if(file.exists()){
           return file.delete();
        }else{
           return true;
        }
    }

    public static String getAudiosDir() {
        String path = Environment.getExternalStorageDirectory().toString()
                + File.separator +"DubApp"+File.separator+"Audios"+File.separator;
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        return path;
    }

    /**
     * Copies each file in the assets folder "font" to cache/font under the same name, overwriting
     * any earlier copy. If one file fails, the error is logged and the loop moves on to the next;
     * if the listing fails, nothing is copied.
     */
    public static void copyFontAssets(Context context) {
        AssetManager manager = context.getAssets();

        String[] files = null;
        try {
            files = manager.list("font");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        if(files != null){
            for(String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = manager.open("font/"+filename);

                    File destPath = new File(context.getCacheDir(), "font");
                    if (!destPath.exists()) {
                        destPath.mkdirs();
                    }

                    File outFile = new File(destPath, filename);
                    out = new FileOutputStream(outFile);
                    copyStream(in, out);
                } catch(IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                }
                finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }

    }
}
