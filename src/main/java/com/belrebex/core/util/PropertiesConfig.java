/*
 * Loads and saves per-server key-value settings as properties files in the app's data directory.
 * Each key is copied onto the public field of the same name in a config class found by reflection.
 * saveProperties names the file from a ServerInfo and records that name in global preferences.
 * Errors are printed and swallowed, so neither public method throws.
 */
package com.belrebex.core.util;

import com.belrebex.component.AppContext;
import com.belrebex.component.aace.model.ServerInfo;
import com.belrebex.component.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PropertiesConfig {

    public static void loadProperties(String propFileName) {
        FileInputStream inputStream = null;
        Properties properties = null;
        try {
            String saveDir = FileUtils.getDataDir(AppContext.getContext());
            File savefile = new File(saveDir, propFileName);
            // A missing file throws FileNotFoundException here, which the catch prints, and the
            // config fields are left as they were.
            inputStream = new FileInputStream(savefile);
            properties = new Properties();
            properties.load(inputStream);
            applyProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }


    public static void saveProperties(ServerInfo server, Map<String, String> values) {

        String saveDir = FileUtils.getDataDir(AppContext.getContext());
        // Name, host and port joined by underscores: name "main", host "alpha" and port 8080 give
        // "main_alpha_8080.properties".
        String propFileName =server.getName() + "_" + server.getHost()+"_"+server.getPort()+".properties";
        File savefile = new File(saveDir, propFileName);
        if (savefile.exists()) {
            savefile.delete();
        }

        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(savefile);
            Properties properties = new Properties();

            if (values != null && values.size() > 0) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    properties.setProperty(entry.getKey(), entry.getValue());
                }
            }
            // Runs before store, so if reflection fails, the store is skipped and the file,
            // already created by the stream, is left empty.
            applyProperties(properties);
            properties.store(fout, propFileName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                }
            }
        }
        // Runs after the finally block, so the file name is recorded even when writing failed.
        PreferenceManager.getGlobal().putString("allot_server_1",propFileName);
    }

    // Copies each property onto the public field of the same name in the config class.
    private static void applyProperties(Properties properties) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchFieldException {
        Set<Map.Entry<Object, Object>> set = properties.entrySet();
        // If the class or its no-argument constructor is unavailable, the exception leaves before
        // any key is copied.
        Class urlsClass = Class.forName("com.belrebex.uban.UbanUrls");
        Object urls = urlsClass.newInstance();
        Field field;
        for (Map.Entry<Object, Object> entry : set) {
            try {
                // getField sees only public fields; an unknown key, or a String value on a field
                // of another type, throws and is printed, and the loop goes on.
                field = urlsClass.getField((String) entry.getKey());
                field.set(urls, entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
