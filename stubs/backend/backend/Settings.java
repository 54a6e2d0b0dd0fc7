// Part of the backend stand-in: the app settings (version, links, payment numbers, flags), kept
// plain in settings.properties and served encrypted with the app's cipher, as ShortcutDB.php.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import crypto.CipherUtil;

public final class Settings {
    public static final Properties VALUES = new Properties();

    private Settings() {
    }

    static void register() {
        try (InputStream in = Settings.class.getResourceAsStream("settings.properties")) {
            VALUES.load(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Backend.ENDPOINTS.put("/ShortcutDB.php", Settings::shortcut);
    }

    static String shortcut(Map<String, String> params) throws Exception {
        JSONObject row = new JSONObject();
        for (String name : VALUES.stringPropertyNames()) {
            row.put(name, CipherUtil.encrypt(VALUES.getProperty(name)));
        }
        return new JSONObject().put("data", new JSONArray().put(row)).toString();
    }
}
