/*
 * Stores an int as decimal text in one of two files, txt.txt or abc.txt, under
 * StorageConfig.storageDir, and reads it back. Each save first ensures the directory and file
 * exist through createStorageFile, then overwrites the file with the number. Each read pulls the
 * whole file through readStorageFile and parses it, giving -1 when the file is missing, empty or
 * not a number. Write and parse failures are swallowed, so callers see no error.
 */
package com.renrerex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TxtFileHelper {

    public static int readTxtNumber() {
        String str = readStorageFile("txt.txt");
        int number = -1;
        try {
            number = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * mkdir creates only the last path level, so the parent of storageDir must already exist, and
     * a false result is ignored. The doubled slash is collapsed by File's path normalization.
     */
    public static File createStorageFile(String name) throws IOException {
        File dirFile = new File(StorageConfig.storageDir);
        if (!dirFile.exists()) {
            if (dirFile.mkdir()) {

            }
        }
        File file = new File(StorageConfig.storageDir + "//" + name);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static void saveTxtNumber(int number) {
        try {
            // Creation errors are printed but not rethrown, and the write below runs regardless.
            createStorageFile("txt.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        writeTxtFile(String.valueOf(number), "txt.txt");
    }
    public static void writeTxtFile(String text, String name) {
        try {
            // Opened without append, so each call replaces the whole file; getBytes uses the
            // platform default charset.
            try (FileOutputStream fos = new FileOutputStream(StorageConfig.storageDir + "/txt.txt")) {
                fos.write(text.getBytes());
            }
        } catch (Exception e) {

        }
    }


    public static int readAbcNumber() {
        String str = readStorageFile("abc.txt");
        int number = -1;
        try {
            number = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * Each byte becomes one char, which is exact for the ASCII digits and minus sign the save
     * methods write. A missing file is printed and yields an empty string.
     */
    public static String readStorageFile(String name) {

        StringBuffer sb = new StringBuffer();
        File file = new File(StorageConfig.storageDir + "//" + name);
        try (FileInputStream fis = new FileInputStream(file)) {
            int c;
            while ((c = fis.read()) != -1) {
                sb.append((char) c);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Example: saveAbcNumber(-12) leaves "-12" in abc.txt, and readAbcNumber then returns -12.
     */
    public static void saveAbcNumber(int number) {

        try {
            createStorageFile("abc.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        writeAbcFile(String.valueOf(number), "abc.txt");
    }

    public static void writeAbcFile(String text, String name) {

        try {
            // Same overwrite behavior as the txt.txt writer, with the path built from name.
            try (FileOutputStream fos = new FileOutputStream(StorageConfig.storageDir+"/"+name)) {
                fos.write(text.getBytes());
            }
        } catch (Exception e) {

        }

    }

}
