/*
 * Reads and writes short UTF-8 text files in the AndroidData folder at the external storage root,
 * creating the folder on first use. savePoint and getPoint share one name, point plus the key plus
 * .txt. saveOCRNum writes one fixed file. Every write replaces the whole file, and failures are
 * only printed.
 */
package com.ixbenex.xshakecut.Utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the external "AndroidData" folder, used by DataUtil when external storage
 * is present.
 */
public class FileUtils {

    private static File getDir() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/AndroidData");
        if (!dir.exists()) {
            // The result of mkdirs is ignored; a folder that cannot be made shows up later only as
            // a printed read or write failure.
            dir.mkdirs();
        }
        return dir;
    }

    public static void savePoint(String randNum, int num) {
        writeString(new File(getDir(), "point" + randNum + ".txt"), num + "");
    }

    /**
     * Reads what savePoint wrote for this key; 3 when nothing was saved.
     */
    public static int getPoint(String randNum) {
        File file = new File(getDir(), "point" + randNum + ".txt");
        if (!file.exists()) {
            return 3;
        }
        // A file that exists but is unreadable, empty or not a number gives 0 here, not 3, because
        // getFileString returns "" and parseInt falls back to 0.
        return MathUtils.parseInt(getFileString(file));
    }

    /**
     * Writes the count into AndroidData/skzxing.jar, the file DataUtil.getAccountingNum reads.
     */
    public static void saveOCRNum(String num) {
        writeString(new File(getDir(), "skzxing.jar"), num);
    }

    /**
     * 读取文件全部文本，失败时返回 ""
     */
    public static String getFileString(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void writeString(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
