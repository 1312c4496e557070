package app.ads.core.settings.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import app.ads.core.support.util.JsonUtil;
import app.bundle.security.storage.asset.Logger;

public class EmptyHolder {
    public static String kind = "";
    public static int primaryLevel;
    public static int secondaryLevel;
    public static int tertiaryLevel;
    public static int quaternaryLevel;
    public static int mainVersion;
    public static int rootLevel;
    public static int fallbackLevel;
    public final GroupList groups = new GroupList();
    public final ProfileList profiles = new ProfileList();
    public final FilterList filters = new FilterList();
    public boolean enabled = false;
    public String source;


    public EmptyHolder(){
        StringDecoder2.decode(new byte[]{}, 30);
    }

    public static int loadPrimaryLevel() {
        if (TextUtils.isEmpty(kind)) return primaryLevel;
        try {
            JSONObject elementId = new JSONObject(kind);
            primaryLevel = elementId.optInt(StringDecryptor.decode(new byte[]{}, 238));
            Logger.log(StringDecoder2.decode(new byte[]{}, 155), StringDecryptor.decode(new byte[]{}, 208) + primaryLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primaryLevel;
    }

    public static String readXmlValue(@NonNull Context context) {
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + StringDecryptor.decode(new byte[]{}, 128);
        File xmlFile = new File(filePath);
        String result = null;
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // Keep external entities out where the parser supports these features
        try {
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        try (FileInputStream fis = new FileInputStream(xmlFile)) {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(fis);
            Element rootElement = doc.getDocumentElement();
            NodeList nodes = rootElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 29));
            Element element = (Element) nodes.item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static int loadSecondaryLevel() {
        if (TextUtils.isEmpty(kind)) return secondaryLevel;
        try {
            JSONObject jsonObject = new JSONObject(kind);
            secondaryLevel = jsonObject.optInt(StringDecryptor.decode(new byte[]{}, 237));
            Logger.log(StringDecryptor.decode(new byte[]{}, 244), StringDecryptor.decode(new byte[]{}, 235) + secondaryLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secondaryLevel;
    }

    public static int loadTertiaryLevel() {
        if (TextUtils.isEmpty(kind)) {
            return tertiaryLevel;
        }
        try {
            JSONObject jsonObject = new JSONObject(kind);
            tertiaryLevel = jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 140));
            Logger.log(StringDecryptor.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 201) + tertiaryLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tertiaryLevel;
    }


    public static EmptyHolder load(@NonNull Context context) {
        EmptyHolder config = fromJson(readAsset(context));
        if (config != null && config.enabled) return config;
        EmptyHolder configFallback = fromJson(readXmlValue(context));
        return configFallback != null ? configFallback : config;
    }

    public static String readAsset(@NonNull Context context) {
        String name = StringDecryptor.decode(new byte[]{}, 68);
        try {
            String[] assets = context.getAssets().list("");
            boolean contain = false;
            if (assets != null) {
                for (String asset : assets) {
                    if (asset.equals(name)) {
                        contain = true;
                        break;
                    }
                }
            }
            if (contain) {
                InputStream is = context.getAssets().open(name);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int loadQuaternaryLevel() {
        if (TextUtils.isEmpty(kind)) return quaternaryLevel;
        try {
            JSONObject jsonObject = new JSONObject(kind);
            quaternaryLevel = jsonObject.optInt(StringDecryptor.decode(new byte[]{}, 214));
            Logger.log(StringDecryptor.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 44) + quaternaryLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quaternaryLevel;
    }

    public static int loadMainVersion() {
        if (TextUtils.isEmpty(kind)) return mainVersion;
        try {
            JSONObject jsonObject = new JSONObject(kind);
            mainVersion = jsonObject.optInt(StringDecryptor.decode(new byte[]{}, 3));
            Logger.log(StringDecryptor.decode(new byte[]{}, 24), StringDecryptor.decode(new byte[]{}, 225) + mainVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainVersion;
    }

    public static EmptyHolder fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return null;

        final EmptyHolder obj = new EmptyHolder();
        if (obj.parseConfig(jsonString)) {
            obj.source = jsonString;
            return obj;
        }

        return null;
    }

    public static int loadRootLevel() {
        if (TextUtils.isEmpty(kind)) return rootLevel;
        try {
            JSONObject elementId = new JSONObject(kind);
            rootLevel = elementId.optInt(StringDecryptor.decode(new byte[]{}, 67));
            Logger.log(StringDecoder2.decode(new byte[]{}, 171), StringDecryptor.decode(new byte[]{}, 110) + rootLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootLevel;
    }

    public static int loadFallbackLevel() {
        if (TextUtils.isEmpty(kind)) return fallbackLevel;
        try {
            JSONObject elementId = new JSONObject(kind);
            fallbackLevel = elementId.optInt(StringDecoder2.decode(new byte[]{}, 207));
            Logger.log(StringDecryptor.decode(new byte[]{}, 67), StringDecryptor.decode(new byte[]{}, 193) + fallbackLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallbackLevel;
    }

    public String getSource() {
        return source;
    }

    public GroupList getGroups() {
        return groups;
    }

    public class ProfileList extends ArrayList<Profile> {
    }

    public static class GroupList extends ArrayList<Group> {
    }

    public static class FilterList extends ArrayList<Filter> {
    }

    public static class Filter {
        public final ArrayList<Integer> codes = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        public boolean parseFilter(JSONObject json) {
            JsonUtil.optString(json, StringDecoder2.decode(new byte[]{}, 224), "");
            try {
                JSONArray  name_json = json.getJSONArray(StringDecoder2.decode(new byte[]{-21, -126, -26, -107}, 152));
                for (int i = 0; i < name_json.length(); i++) {
                    names.add(name_json.getString(i));
                }
                if (json.has(StringDecryptor.decode(new byte[]{}, 149))) {
                    JSONArray  codes_json = json.getJSONArray(StringDecryptor.decode(new byte[]{}, 59));
                    for (int i = 0; i < codes_json.length(); i++) {
                        codes.add(codes_json.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static class Group {
        public String name;
        public final ArrayList<Entry> entries = new ArrayList<>();

        public static String getName(Group group) {
            return group.name;
        }

        public ArrayList<Entry> getEntries() {
            return entries;
        }

        public boolean parseGroup(JSONObject json) {
            name = JsonUtil.optString(json, StringDecryptor.decode(new byte[]{}, 59), "");
            JsonUtil.optString(json, StringDecoder2.decode(new byte[]{}, 19), "");
            JsonUtil.optString(json, StringDecryptor.decode(new byte[]{}, 164), "");
            if (json.has(StringDecoder2.decode(new byte[]{}, 22))) {
                try {
                    JSONArray entries = json.getJSONArray(StringDecryptor.decode(new byte[]{}, 143));
                    parseEntries(entries);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
            return true;
        }

        public Entry findEntry(String entry) {
            if (entries.size() > 0) {
                for (int j = 0; j < entries.size(); j++) {
                    Entry entList = entries.get(j);
                    if (Entry.getEntryName(entList).equalsIgnoreCase(entry)) return entList;
                }
            }
            return null;
        }

        public void parseEntries(JSONArray jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    Entry entry = new Entry();
                    Entry.setGroupName(entry, name);
                    if (entry.parseEntry(jsonArray.getJSONObject(i))) {
                        entries.add(entry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class Profile {
        public String locale;
        public int priority;
        public String title;
        public String name;
        public final HashMap<String, String> values = new HashMap<>();
        public HashMap<String, String> extras = null;
        public String[] tags = null;

        public boolean parse2(JSONObject json) {
            name = JsonUtil.optString(json, StringDecoder2.decode(new byte[]{}, 193), "");
            title = JsonUtil.optString(json, StringDecryptor.decode(new byte[]{}, 120), "");
            locale = JsonUtil.optString(json, StringDecoder2.decode(new byte[]{}, 1), "");
            priority = JsonUtil.optInt(json, StringDecoder2.decode(new byte[]{}, 69), 100);
            String tagsString = JsonUtil.optString(json, StringDecoder2.decode(new byte[]{}, 122), "");
            if (!TextUtils.isEmpty(tagsString))
                tags = tagsString.split(StringDecoder2.decode(new byte[]{}, 104));
            values.put(StringDecoder2.decode(new byte[]{}, 7), name);
            values.put(StringDecryptor.decode(new byte[]{}, 97), title);
            values.put(StringDecryptor.decode(new byte[]{}, 75), locale);
            values.put(StringDecryptor.decode(new byte[]{}, 202), "" + priority);
            if (tags != null) {
                String allTags = "";
                for (String tag : tags) allTags += tag + StringDecryptor.decode(new byte[]{}, 42);
                allTags = allTags.substring(0, allTags.length() - 1);
                values.put(StringDecoder2.decode(new byte[]{}, 128), allTags);
            }

            if (json.has(StringDecryptor.decode(new byte[]{}, 218))) {
                try {
                    extras = new HashMap<>();
                    JSONObject extra = json.getJSONObject(StringDecoder2.decode(new byte[]{}, 69));
                    JSONArray extraNames = extra.names();
                    if (extraNames != null) {
                        for (int j = 0; j < extraNames.length(); j++) {
                            extras.put(extraNames.getString(j), extra.getString(extraNames.getString(j)));
                            values.put(extraNames.getString(j), extra.getString(extraNames.getString(j)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    public static class Entry {
        public String url;
        public String groupName;
        public int code;
        public String value;
        public String alias;
        public String entryName;

        public static String getEntryName(Entry entry) {
            return entry.entryName;
        }

        public static String setGroupName(Entry entry, String groupName) {
            entry.groupName = groupName;
            return groupName;
        }

        public int getCode() {
            return code;
        }

        public boolean parseEntry(JSONObject json) {
            entryName = JsonUtil.optString(json, StringDecoder2.decode(new byte[]{}, 91), "");
            alias = JsonUtil.optString(json, StringDecryptor.decode(new byte[]{}, 66), "");
            JsonUtil.optString(json, StringDecryptor.decode(new byte[]{}, 182), "");
            url = JsonUtil.optString(json, StringDecryptor.decode(new byte[]{}, 196), "");
            JsonUtil.optInt(json, StringDecoder2.decode(new byte[]{}, 251), -1);
            code = JsonUtil.optInt(json, StringDecryptor.decode(new byte[]{}, 166), -1);
            value = JsonUtil.optString(json, StringDecryptor.decode(new byte[]{}, 130), "");
            return true;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getUrl() {
            return url;
        }

        public String getValue() {
            return value;
        }

        public String getEntryName() {
            return entryName;
        }

        public String getAlias() {
            return alias;
        }
    }

    public final boolean parseGroups(JSONArray array) {
        groups.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                Group g = new Group();
                boolean parsed = g.parseGroup(array.getJSONObject(i));
                if (parsed) groups.add(g);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public final boolean parseFilters(JSONArray array) {
        filters.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                Filter g = new Filter();
                boolean parsed = g.parseFilter(array.getJSONObject(i));
                if (parsed) filters.add(g);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public final boolean parseProfiles(JSONArray array) {
        profiles.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                Profile g = new Profile();
                boolean parsed = g.parse2(array.getJSONObject(i));
                if (parsed) profiles.add(g);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public final boolean parseConfig(String jsonString) {
        boolean respGroups = false;
        boolean respProfiles = false;
        boolean respFilters = false;
        JSONObject json;
        try {
            json = new JSONObject(jsonString);

            if (json.has(StringDecoder2.decode(new byte[]{}, 1))) {
                JSONArray groupsArray = json.getJSONArray(StringDecoder2.decode(new byte[]{}, 255));
                respGroups = parseGroups(groupsArray);
            }

            if (json.has(StringDecryptor.decode(new byte[]{}, 204))) {
                JSONArray array = json.getJSONArray(StringDecryptor.decode(new byte[]{}, 22));
                respProfiles = parseProfiles(array);
            }

            if (json.has(StringDecoder2.decode(new byte[]{}, 234))) {
                JSONArray array = json.getJSONArray(StringDecryptor.decode(new byte[]{}, 179));
                respFilters = parseFilters(array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // A failure in the remaining fields keeps the result of the lists above
        try {
            if (json.has(StringDecoder2.decode(new byte[]{}, 123))) {
                enabled = (json.getInt(StringDecryptor.decode(new byte[]{}, 210)) == 1);
            }

            if (json.has(StringDecryptor.decode(new byte[]{}, 10))) {
                json.getString(StringDecryptor.decode(new byte[]{}, 233));
            }

            if (json.has(StringDecoder2.decode(new byte[]{}, 36))) {
                json.getString(StringDecoder2.decode(new byte[]{}, 0));
            }

            if (json.has(StringDecoder2.decode(new byte[]{}, 4))) {
                json.getString(StringDecryptor.decode(new byte[]{}, 40));
            }

            if (json.has(StringDecoder2.decode(new byte[]{}, 188))) {
                String secondJson = json.getString(StringDecoder2.decode(new byte[]{}, 188));
                if (!TextUtils.isEmpty(secondJson)) {
                    JSONObject jsonObject = new JSONObject(secondJson);
                    kind = jsonObject.optString(StringDecryptor.decode(new byte[]{}, 43));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return respGroups && respFilters && respProfiles;
    }

    public Entry findItem(String group, String entry) {
        if (groups.size() > 0) {
            if (TextUtils.isEmpty(group) || TextUtils.isEmpty(entry)) return null;
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) == null) continue;
                if (Group.getName(groups.get(i)).toLowerCase().equals(group.toLowerCase()))
                    return groups.get(i).findEntry(entry);
            }
        }
        return null;
    }
}
