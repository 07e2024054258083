/*
 * File helpers: delete, length and existence checks that catch exceptions and fall back to false
 * or 0, plus saving a Bitmap as a PNG. saveBitmap asks uniqueFileName for a name no file in the
 * folder has yet, creates the folder if needed, writes the image and returns the full path, or an
 * empty string on failure.
 */
package com.almero.app.appsplay.network.check;

import android.graphics.Bitmap;

import com.almero.app.appsplay.network.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    /**
     * fileName needs a dot, or substring(0, -1) throws. For photo.png in a folder already holding
     * photo.png and photo1.png, the loop tries photo1.png, then returns photo2.png.
     */
    private static synchronized String uniqueFileName(String filePath, String fileName) {
        String name;
        String extend;
        String result;
        int count = 0;

        int idx = fileName.lastIndexOf('.');
    	name = fileName.substring(0, idx);
    	extend = fileName.substring(idx + 1, fileName.length());
    	// A trailing dot leaves extend empty, so photo. yields photo, then photo1, without the
    	// dot.
    	if(extend.length() > 0) {
    		extend = "." + extend;
    	}
    	result = name + extend;

        // Append a counter until no file with that name exists
        while (new File(filePath, result).exists()) {
            count++;
            result = name + count + extend;
        }
        return result;
    }

    public static boolean deleteFile(String filePath) {
        boolean result = false;
        try {
        	File file = new File(filePath);
        	result = file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * A missing file reports 0 from File.length, the same as an empty one.
     */
    public static long fileLength(String filePath) {
        long result = 0;
        
        try {
            File file = new File(filePath);
            result = file.length();
        } catch (Exception e) {
        	String message = e.toString();
        	Logger.traceEntry();
            e.printStackTrace();
        }
        
        return result;
    }
    
    public static boolean fileExists(String filePath) {
        boolean result = false;
        
        try {
            File file = new File(filePath);
            result = file.exists();
        } catch (Exception e) {
        	String message = e.toString();
        	Logger.traceEntry();
            e.printStackTrace();
        }
        
        return result;
    }

    public static String saveBitmap(Bitmap bmp, String filePath, String fileName) {
        // The name is joined without a separator, so filePath must end with one to match the path
        // uniqueFileName checked.
        String name = filePath + uniqueFileName(filePath, fileName);
        File file = new File(name);
        File folder = new File(filePath);
        FileOutputStream fileOut = null;
        if (bmp == null) {
            return  "";
        }

        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            
            file.createNewFile();
            fileOut = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOut);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
        	if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return name;
    }
}
