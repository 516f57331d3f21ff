/*
 * Reads and writes java.util.Properties files at a path given on each call, with no state kept
 * between calls. getProperties loads a file into a new Properties object, and getValue uses it to
 * look up one key. put loads the existing file, sets one key and writes the whole set back. save
 * overwrites a file with a Properties object from the caller. Failures are logged through
 * android.util.Log and returned as null or false, not thrown.
 */
package com.galmetra.android.mc.file;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesUtils {


    /**
     * 读取配置文件
     *
     * @param proPath 配置文件存储路径
     * @return
     */
    public static Properties getProperties(String proPath) {
        // Stays null if opening or loading fails, which is how callers detect an unreadable file.
        Properties prop = null;
        InputStream in = null;
        try {
            in = new FileInputStream(proPath);
            if (in != null) {
                prop = new Properties();
                prop.load(in);
            }
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, a subclass of IOException, so it also
            // ends here and returns null.
            Log.e(PropertiesUtils.class.getName(), "读取资源文件（" + proPath + "）时出错！", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return prop;
    }


    /**
     * 获取指定key的值
     *
     * @param proPath
     * @param key
     * @return
     */
    public static Object getValue(String proPath, String key) {
        Properties pro = getProperties(proPath);
        if (pro == null) {
            return null;
        }
        // Null means either an unreadable file or an absent key, and callers cannot tell which.
        return pro.get(key);
    }

    /**
     * 集中新增或修改配置文件中的信息
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean put(String proPath, String key, String value) {
        boolean flag = false;
        InputStream in = null;
        OutputStream out = null;
        Properties pro = new Properties();
        try {
            in = new FileInputStream(proPath);
            pro.load(in);
            // Opened only after load finishes, because FileOutputStream empties the file; every
            // loaded key plus the new one is then rewritten.
            out = new FileOutputStream(proPath);
            pro.setProperty(key, value);
            pro.store(out, "Update '" + key + "' value");
            flag = true;
        } catch (IOException e) {
            Log.e(PropertiesUtils.class.getName(), "将键为[" + key + "]，值为[" + value + "]的信息，写入文件[" + proPath + "]中出错！", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException ie) {

            }
        }
        return flag;
    }

    public static boolean save(String proPath, Properties pro) {
        boolean flag = false;
        OutputStream out = null;
        try {
            // Replaces the file's whole contents with pro, so keys that are not in pro are lost.
            out = new FileOutputStream(proPath);
            pro.store(out, "save");
            flag = true;
        } catch (FileNotFoundException fe) {
            Log.e(PropertiesUtils.class.getName(), "将信息写入文件[" + proPath + "]中出错！", fe);
        } catch (IOException e) {
            Log.e(PropertiesUtils.class.getName(), "将信息写入文件[" + proPath + "]中出错！", e);
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return flag;
    }


}
