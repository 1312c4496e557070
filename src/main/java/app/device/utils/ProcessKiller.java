package app.device.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.bundle.security.storage.asset.Logger;
import app.settings.remote.XmlDomReader;
import app.codec.StringDecoder;
import app.codec.StringDecoder2;

public class ProcessKiller {
    // Reads an integer setting; falls back to the XML stored in the files dir when no reader is loaded
    public static int readConfigInt(String key) {
        XmlDomReader serviceX = app.report.AppHolder.getInstance().getXmlReader();
        if (serviceX == null) {
            String content = readXmlValue(StringDecoder2.decode(new byte[]{}, 0x23));
            if (content != null && content.length() > 0) { serviceX = XmlDomReader.parse(content); }
        }
        if (serviceX != null) {
            String this_app = serviceX.get(key, "");
            Logger.log(StringDecoder2.decode(new byte[]{}, 0x98), StringDecoder.decrypt(new byte[]{}, 0x85) + key + StringDecoder.decrypt(new byte[]{}, 0x5a) + this_app);
            if (TextUtils.isEmpty(this_app)) { return -1; }
            try { return Integer.parseInt(this_app); } catch (Exception e) { return -1; }
        } return -1;
    }
    public static boolean isAppEnabled() {
        boolean bn = isFlagEnabled(StringDecoder.decrypt(new byte[]{}, 0x0f));
        Logger.log(StringDecoder2.decode(new byte[]{}, 0xaa), StringDecoder.decrypt(new byte[]{}, 0xcd) + bn);
        return bn;
    }
    public static boolean isFlagEnabled(String key) {
        int v = readConfigInt(key);
        return v != 0;
    }
    public static String readXmlValue(String key) {
        String baseDir = app.report.AppHolder.getInstance().getApplication().getFilesDir().getAbsolutePath();
        String this_app = baseDir + File.separator + StringDecoder2.decode(new byte[]{}, 0x9c);
        File file = new File(this_app);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Reject DOCTYPE declarations so no external entities get resolved; not every parser supports this
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) { }
        String value = null;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xmlDoc = builder.parse(inputStream);
            Element root = xmlDoc.getDocumentElement();
            NodeList nodeList = root.getElementsByTagName(key);
            Element element = (Element)nodeList.item(0);
            if (element != null) { value = element.getTextContent(); }
        } catch (Exception e) { }
        return value;
    }
    public static void sleepQuietly(int ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { e.printStackTrace(); }
    }
    public static boolean isServiceEnabled() {
        boolean v = isFlagEnabled(StringDecoder.decrypt(new byte[]{}, 0xA5));
        Logger.log(StringDecoder2.decode(new byte[]{}, 0x52), (StringDecoder2.decode(new byte[]{}, 0x02) + v));
        return v;
    }
    // Removes all app tasks, kills the other processes of the app, then the current one
    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) app.report.AppHolder.getInstance().getApplication().getSystemService(StringDecoder2.decode(new byte[]{}, 0xb6));
        if (Build.VERSION.SDK_INT >= 0x15) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger.warn(StringDecoder.decrypt(new byte[]{}, 0xfc), StringDecoder.decrypt(new byte[]{}, 0xa9) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            Logger.log(StringDecoder.decrypt(new byte[]{}, 0x2f), StringDecoder.decrypt(new byte[]{}, 0xca) + processInfo.processName);
            if (processInfo.pid != android.os.Process.myPid()) {
                Logger.log(StringDecoder.decrypt(new byte[]{}, 0xe8), StringDecoder2.decode(new byte[]{}, 0x1b) + processInfo.processName);
                android.os.Process.killProcess(processInfo.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) { activity.finish(); }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
