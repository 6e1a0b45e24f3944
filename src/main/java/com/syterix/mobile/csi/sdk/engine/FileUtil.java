/*
 * Reads and writes whole files by path, and creates or deletes single filesystem entries. If a
 * read or write fails, the text and byte helpers call AppConfig.createDirectories once and retry
 * the same operation. They return null or false if the retry also fails.
 */
package com.syterix.mobile.csi.sdk.engine;

import com.syterix.mobile.csi.api.AppConfig;

import java.io.File;
import java.util.Scanner;

/**
 * 文件操作类
 */
public class FileUtil {

    /**
     * 创建路径
     *
     * @param path 路径
     * @return true表示创建成功
     */
    public static boolean makeDirectory(String path) {
        File file = new File(path);
        // mkdir creates only the last path element, so it returns false when a parent is missing
        // or the directory already exists.
        return file.mkdir();
    }

    /**
     * 读取文件内容
     *
     * @param filePath 文件路径
     * @return 文件内容
     */
    public static String readText(String filePath) {
        try {
            try (Scanner scanner = new Scanner(new File(filePath), "UTF-8")) {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole file as one token. An empty file makes next() throw, and after the retry
                // the method returns null.
                return scanner.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            // Creating the directories and retrying once covers reads made before those
            // directories exist.
            AppConfig.createDirectories();
            try (Scanner scanner = new Scanner(new File(filePath), "UTF-8")) {
                return scanner.useDelimiter("\\A").next();
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /**
     * 把字符串写到文件（使用平台默认编码）
     *
     * @param filePath 文件路径
     * @param text     字符串内容
     * @return true表示写入成功
     */
    public static boolean writeText(String filePath, String text) {
        try {
            // FileOutputStream truncates any existing file, so the text replaces the old contents
            // rather than being appended.
            java.io.PrintStream ps = new java.io.PrintStream(new java.io.FileOutputStream(filePath));
            ps.print(text);
            ps.close();
            return true;
        } catch (Exception e) {
            AppConfig.createDirectories();
            try {
                java.io.PrintStream ps = new java.io.PrintStream(new java.io.FileOutputStream(filePath));
                ps.print(text);
                ps.close();
                return true;
            } catch (Exception e2) {
            }
            return false;
        }
    }

    /**
     * 写入二进制内容到文件
     *
     * @param filePath 文件路径
     * @param fileBytes 二进制内容
     * @return true表示写入成功
     */
    public static boolean writeBytes(String filePath, byte[] fileBytes) {
        try {
            // Any existing file is overwritten with exactly fileBytes.
            java.io.FileOutputStream ps = new java.io.FileOutputStream(filePath);
            ps.write(fileBytes);
            ps.close();
            return true;
        } catch (Exception e) {
            AppConfig.createDirectories();
            try {
                java.io.FileOutputStream ps = new java.io.FileOutputStream(filePath);
                ps.write(fileBytes);
                ps.close();
                return true;
            } catch (Exception e2) {
            }
            return false;
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param filePath 文件或者文件夹路径
     * @return true表示删除成功
     */
    public static boolean deleteFile(String filePath) {
        File dfile = new File(filePath);

        // File.delete removes a directory only when it is empty and returns false otherwise.
        return dfile.delete();
    }

}
