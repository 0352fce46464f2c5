/*
 * Stand-in for the mini-app runtime (io.dcloud.feature.sdk.DCUniMPSDK): not the DCloud SDK, which
 * is a host program not served here; a plain replacement with the members this app calls. It
 * unpacks a mini-app package (a zip) into its run folder, answers the install callback, and
 * records and logs what startApp was asked to open, showing the given splash view for a moment.
 */
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Keeps every startApp request, and the run folder of each package released so far, on one
 * process-wide instance, so a startApp can be checked against an earlier release; no mini-app is
 * ever run.
 */
public final class DCUniMPSDK {

    /** One startApp request. */
    public static final class StartedApp {
        public final String appId;
        public final String pagePath;
        public final JSONObject arguments;

        StartedApp(String appId, String pagePath, JSONObject arguments) {
            this.appId = appId;
            this.pagePath = pagePath;
            this.arguments = arguments;
        }
    }

    private static final String TAG = "DCUniMPSDK";
    private static final long SPLASH_MILLIS = 1000;
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private final Map<String, File> mRunFolders = new HashMap<>();
    private final List<StartedApp> mStartedApps = new ArrayList<>();

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** What startApp was asked to open, oldest first. */
    public List<StartedApp> getStartedApps() {
        return Collections.unmodifiableList(mStartedApps);
    }

    /**
     * Unpacks the package at wgtPath (named <appId>.wgt) into apps/<appId>/www beside it, replacing
     * what was there, then answers callback with 1 and the run folder, or -1 and the error.
     */
    public void releaseWgtToRunPathFromePath(String wgtPath, ICallBack callback) {
        int code;
        Object result;
        if (wgtPath == null) {
            code = -1;
            result = "no package path";
        } else {
            File wgtFile = new File(wgtPath);
            String name = wgtFile.getName();
            String appId = name.endsWith(".wgt") ? name.substring(0, name.length() - 4) : name;
            File runFolder = new File(wgtFile.getAbsoluteFile().getParentFile(),
                    "apps" + File.separator + appId + File.separator + "www");
            File unpacked = new File(runFolder.getPath() + ".new");
            try {
                // Unpacked aside first, so a bad package leaves the installed app as it was.
                deleteTree(unpacked);
                unzip(wgtFile, unpacked);
                deleteTree(runFolder);
                if (!unpacked.renameTo(runFolder)) {
                    throw new IOException("cannot move " + unpacked + " to " + runFolder);
                }
                mRunFolders.put(appId, runFolder);
                code = 1;
                result = runFolder.getAbsolutePath();
            } catch (IOException e) {
                deleteTree(unpacked);
                code = -1;
                result = e.toString();
            }
        }
        if (code == 1) {
            Log.i(TAG, "released " + wgtPath + " to " + result);
        } else {
            Log.w(TAG, "release of " + wgtPath + " failed: " + result);
        }
        if (callback != null) {
            callback.onCallBack(code, result);
        }
    }

    /**
     * Records and logs the request. With a splash class and an Activity, its splash view covers the
     * activity's content for a moment and is then closed.
     */
    public void startApp(Context context, String appid,
            Class<? extends IDCUniMPAppSplashView> splashClass, String redirectPath,
            JSONObject arguments) {
        // Unlike the DCloud SDK, whose startApp launches the mini-app, this stub only records and
        // logs the request, and nothing is opened.
        mStartedApps.add(new StartedApp(appid, redirectPath, arguments));
        File runFolder = mRunFolders.get(appid);
        Log.i(TAG, "startApp appid=" + appid + " path=" + redirectPath + " arguments=" + arguments
                + " runFolder=" + (runFolder != null ? runFolder : "(not released in this run)"));
        if (splashClass == null || !(context instanceof Activity)) {
            return;
        }
        IDCUniMPAppSplashView splash = newSplash(splashClass, context);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (splash == null || content == null) {
            return;
        }
        View view = splash.getSplashView(context, appid);
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No mini-app page loads here to end the splash, so it is closed after the fixed
        // SPLASH_MILLIS.
        new Handler(Looper.getMainLooper()).postDelayed(() -> splash.onCloseSplash(content),
                SPLASH_MILLIS);
    }

    private static IDCUniMPAppSplashView newSplash(Class<? extends IDCUniMPAppSplashView> type,
            Context context) {
        try {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                return type.getDeclaredConstructor(Context.class).newInstance(context);
            }
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot make splash view " + type.getName(), e);
            return null;
        }
    }

    private static void unzip(File zip, File target) throws IOException {
        String root = target.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the run folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(out);
                    continue;
                }
                mkdirs(out.getParentFile());
                try (InputStream in = zipFile.getInputStream(entry);
                        OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
