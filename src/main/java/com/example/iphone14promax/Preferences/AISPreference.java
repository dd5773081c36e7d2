/*
 * Keeps a preference folder inside the app's external files directory and converts bitmaps to and
 * from PNG bytes. The constructor and getInstance both create the folder. getInstance keeps one
 * shared instance but points the static folder at the given context on every call. remove deletes
 * "<key>.txt" files in that folder, and clear deletes every entry listed in it.
 */
package com.example.iphone14promax.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static File prefFile;
    static AISPreference aisPreference;
    private static Context context;
    public AISPreference (Context context) {
        // The folder is a static field, so building any instance changes the folder that every
        // instance uses.
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }
    public static AISPreference getInstance(Context context){
        if(aisPreference==null)
            aisPreference = new AISPreference(context);
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not affect the output bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); // convert Bitmap to ByteArrayOutputStream
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bytes){
        // Null input returns null instead of throwing.
        if(bytes != null){
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    public void remove(String... keys){
        for(String key: keys){
            // Each key maps to "<key>.txt" in the shared folder. Keys with no file are skipped,
            // and the result of delete is ignored.
            File file = new File(prefFile, key+".txt");
            if(file.exists()) file.delete();
        }
    }

    public void clear(){
        // listFiles returns null if the directory is missing or unreadable; there is then nothing
        // to clear.
        File[] files = prefFile.listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

}
