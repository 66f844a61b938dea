/*
 * Static helpers for the guide: reading a raw resource as text, converting between dp and pixels,
 * measuring the screen and status bar, and keeping guide steps in a small text file in an
 * external-storage directory. The file holds entries as key=step; pairs run together. saveDataToSD
 * appends a pair only when isExist finds no entry containing the key. loadDataFromSD returns the
 * step from the first entry containing the key, or -100. The directory is created in a static
 * initializer when the class loads, before any file method can run.
 */
package Guide.GuideManager;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.vallator.hotkidclub.utils.UIUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;

public class GuideTools {

    /**
     * Directory on external storage that holds guide3.txt, the file read and written by the
     * SD-card methods below.
     */
    public static File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hotkid");

    static {
        // Runs once when the class is loaded. The result of mkdirs is not checked.
        if (!dir.exists()) {
            // 创建目录的方法
            dir.mkdirs();
        }
    }

    /**
     * Reads the whole raw resource as text, appending "\n" after every line, so a two-line file
     * "a" and "b" comes back as "a\nb\n". Any failure is printed and yields "" instead of
     * throwing. try-with-resources closes the stream.
     */
    public static String getFromRaw(Context context, int id) {
        String result = "";
        try (InputStream in = context.getResources().openRawResource(id)) {
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuffer sb = new StringBuffer("");
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Closes the stream if there is one. A failure to close is only printed.
     */
    public static void close(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales by the display density, so 10dp at density 2.0 gives 20.0px. A null context gives -1
     * rather than an exception.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }


    /**
     * Integer overload that does not check for null and truncates the result, so 3dp at density
     * 1.5 gives 4.5, which becomes 4.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Divides by density and truncates toward zero, so 5px at density 2.0 gives 2.
     */
    public static int pxTodip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The context argument is not read. The height comes from getRealMetrics on the default
     * display, reached through the UIUtils application context. That is the full display height,
     * while getScreenWidth uses the resource display metrics.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowMgr = (WindowManager) UIUtils.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowMgr.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Takes the top of the window's visible display frame as the status bar height. When that top
     * is 0, for example before the window is laid out, it falls back to the reflection lookup
     * below.
     */
    public static int getStatusBarHeight(AppCompatActivity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeightByReflection(activity);
        }
        return statusBarHeight;
    }

    /**
     * 通过反射获取状态栏高度
     *
     * @param context 上下文对象
     * @return 状态栏高度
     */
    public static int getStatusBarHeightByReflection(Context context) {
        // Kept as the result if any step of the reflection fails, because every exception is
        // caught and only printed.
        int statusBarHeight = 38;//获取失败时默认为38
        try {
            // Loads the platform's internal dimension class, reads its status_bar_height field as
            // a resource id, and resolves that id to pixels through this context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 保存到sd卡，key已存在时不再写入
     *
     * @param key  键
     * @param data 引导步骤
     */
    public static void saveDataToSD(String key, int data) {
        // The entry has the form key=step;, so saving step 3 under "tour" produces "tour=3;".
        String str = key + "=" + data + ";";

        // Returns early when an entry containing the key already exists, so a key's first saved
        // step is never replaced by a later call.
        if (isExist(key)) {
            return;
        }

        File file = new File(dir, "guide3.txt");
        FileOutputStream fileOutputStream = null;
        BufferedWriter bw = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opens in append mode, so new entries are added after the existing ones. Closing the
            // BufferedWriter in finally flushes the entry and closes the underlying stream.
            fileOutputStream = new FileOutputStream(file, true);
            bw = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            bw.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从sd卡读取
     *
     * @param key 键
     * @return 保存的步骤，文件不存在、读取失败或key不存在时为-100
     */
    public static int loadDataFromSD(String key) {
        // -100 is the "nothing stored" value for a missing file, a read error, or a missing key.
        // WantGuide falls back to SharedPreferences when it gets this value.
        File file = new File(dir, "guide3.txt");
        if (!file.exists()) {
            return -100;
        }

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // readLine drops line breaks, so all lines are joined into one string before the ";"
            // split.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -100;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String dataStr = sb.toString();
        //格式：key=step;key=step;
        String[] split = dataStr.split(";");
        // Matching is by substring, and the first matching entry wins. With
        // "StoreInfo_2=2;tour=5;", key "tour" yields 5, and key "StoreInfo" would match
        // "StoreInfo_2=2" and yield 2.
        for (String string : split) {
            if (string.contains(key)) {
                return Integer.valueOf(string.split("=")[1]);
            }
        }
        return -100;//如果文件存在 但是key不存在 也返回是-100
    }

    /**
     * key是否存在
     *
     * @param key 键
     * @return 是否存在
     */
    public static boolean isExist(String key) {
        // Returns false when the file is missing. A read error is printed, and the search then
        // runs over whatever text was read before it.
        File file = new File(dir, "guide3.txt");
        if (!file.exists()) {
            return false;
        }
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String dataStr = sb.toString();
        //格式：key=step;key=step;
        String[] split = dataStr.split(";");
        for (String string : split) {
            // Uses the same substring match as loadDataFromSD, so the two methods agree on which
            // entry a key finds.
            if (string.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
