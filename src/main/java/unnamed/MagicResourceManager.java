/*
 * Finds effect resource files under one cache folder on app storage and supplies the built-in
 * lists of effect entries. getCacheDir builds the folder path once and keeps it in a static field.
 * The constructor calls getCacheDir so that searchPath, which reads that field directly, has a
 * root to walk. searchPath walks the whole tree for files whose name, minus its last extension,
 * equals an id, and returns the first match or its folder; getFilterDir does the same with "f"
 * appended to the id. getMagicDataList serves lists from the static current bean when it is set,
 * otherwise from a JSON literal parsed with Gson.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.po.model.MagicData;
import mobi.albemex.seeu.po.model.MagicSpecialListBean;

import tv.privonex.base.ui.BaseApplication;

/**
 * 魔法资源管理
 */

public class MagicResourceManager {
    /**
     * Absolute path of the resource root, null until getCacheDir first runs. It is static, so
     * every instance and every search shares one value, and it is written only inside the
     * synchronized getCacheDir.
     */
    private static String cacheDirPath;

    /**
     * Assigned by callers. When non-null, getMagicDataList answers types 1 and 3 from this bean
     * instead of the built-in JSON.
     */
    public static MagicSpecialListBean current;

    /**
     * 获取资源存储的根目录
     */
    public synchronized static String getCacheDir(@NonNull final String url) {
        // After the first call the cached path is returned without touching the file system, so a
        // later change of storage location is not picked up.
        if (cacheDirPath != null) {
            return cacheDirPath;
        }

        // The root sits inside the folder StorageDirs returns for the application instance.
        File extCacheDir = StorageDirs.getCacheDir(BaseApplication.getInstance());
        String extPath = extCacheDir.getAbsolutePath();
        File file = new File(extPath, "magic-3.1.5-6");
        // File.mkdir creates only this last level, so the parent returned by StorageDirs must
        // already exist for the folder to be made.
        if (!file.exists()) {
            file.mkdir();
        }
        // The path is stored before returning so that later calls and searchPath reuse it.
        cacheDirPath = file.getAbsolutePath();
        return cacheDirPath;
    }

    /**
     * Calling getCacheDir here sets cacheDirPath, which searchPath reads without checking it,
     * before any instance method can search.
     */
    public MagicResourceManager() {
        getCacheDir(null);
    }

    /**
     * Filter resources are looked up under the source id with "f" appended, so sourceId "abc"
     * matches a file named "abcf" with any extension, or none. isDirPath is passed through
     * unchanged.
     */
    public String getFilterDir(String sourceId, boolean isDirPath) {
        return searchPath(sourceId + "f", isDirPath);
    }


    /**
     * 在资源根目录中查找名为 id 的文件
     *
     * @param id        文件名（不含扩展名）
     * @param isDirPath 为 true 时返回文件所在目录
     */
    public String searchPath(final String id, boolean isDirPath) {

        // This depends on cacheDirPath already being set by the constructor or by an earlier
        // getCacheDir call.
        String dir = cacheDirPath;
        List<File> list = new ArrayList<File>();
        // The tree is walked in full on every call; nothing is cached between searches, so the
        // cost grows with the number of stored files.
        collectFiles(dir, id, list);

        // With several matches, the first one collected wins. Collection order follows File.list,
        // which the platform does not sort. For a match at root/a/x.png and id "x", isDirPath true
        // returns root/a and false returns root/a/x.png. With no match the result is null.
        if (list.size() > 0) {
            return isDirPath ? list.get(0).getParent() : list.get(0).getPath();
        }
        return null;
    }

    /**
     * 文件也是文件夹树结构，递归调用法
     *
     * @param dir    文件夹路径
     * @param id     要查找的文件名（不含扩展名）
     * @param dirsIn 存储所有匹配的文件
     */
    private static void collectFiles(String dir, String id, List<File> dirsIn) {
        // Walks depth first: each subfolder is searched in full as soon as it appears in the
        // listing, before the remaining entries of the current folder.
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            String[] tem = file.list();
            for (int i = 0; i < tem.length; i++) {
                // Child paths are built by joining with "/" rather than File.separator.
                File file1 = new File(dir + "/" + tem[i]);
                if (!file1.isDirectory()) {
                    String name = file1.getName();
                    int dotIndex = name.lastIndexOf('.');
                    // Only the text after the last dot is cut off. "a.b.png" matches the id "a.b",
                    // and a name with no dot is compared whole. dotIndex is always below name.length(),
                    // so only the dotIndex > -1 test changes anything.
                    if (dotIndex > -1 && dotIndex < (name.length())) {
                        name = name.substring(0, dotIndex);
                    }

                    // The comparison is exact and case-sensitive, so "Abc.png" does not match the
                    // id "abc".
                    if (id.equals(name)) {
                        // The absolute form is stored, so searchPath returns absolute paths.
                        dirsIn.add(file1.getAbsoluteFile());
                    }
                } else if (file1.isDirectory()) {
                    // Recursion has no depth limit and descends into every subfolder.
                    collectFiles(dir + "/" + tem[i], id, dirsIn);
                }
            }
        } else {
            // A missing path or a plain file only prints a message. The list is left unchanged, so
            // a missing root makes searchPath return null.
            System.out.println("文件查找失败：" + dir + "不是一个目录！");
        }
    }

    /**
     * Only type 1 (the mohuanbi list) and type 3 (the texiao list) yield a list. Any other value,
     * such as 2, reaches the end and returns null.
     */
    public static List<MagicData> getMagicDataList(int type) {
        // The current bean takes priority. If it is set but the type is neither 1 nor 3, control
        // falls through and parses the built-in JSON, which also gives null for that type.
        if (current != null) {
            if (type == 1) {
                // The bean's own list object is returned, so changes a caller makes to it show up
                // in current.
                return current.items.mohuanbi;
            } else if (type == 3) {
                return current.items.texiao;
            }
        }

        // 读取已保存的列表，但始终使用内置列表
        PreferenceStore.getInstance().getString("magicResList", "");
        // The built-in document holds three lists of entries and a top-level download address and
        // version number. Each entry has a color, a source id, an image address and a display
        // name. Its field names must match MagicSpecialListBean and MagicData for Gson to fill
        // them.
        String json = "{\"items\": {\n" +
                "\t\t\t\"mohuanbi\": [{\n" +
                "\t\t\t\t\"effectColor\": \"#E65E2B\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig19\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201710201537531650024894\",\n" +
                "\t\t\t\t\"effectName\": \"雪花\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#7b1fa2\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig9\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708081158471141142963\",\n" +
                "\t\t\t\t\"effectName\": \"星星\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#303f9f\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig7\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_2017080811593685133452\",\n" +
                "\t\t\t\t\"effectName\": \"爱心\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#fdd835\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig12\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170808120257214043255\",\n" +
                "\t\t\t\t\"effectName\": \"火焰\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#00e5ff\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig4\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708081202261533992411\",\n" +
                "\t\t\t\t\"effectName\": \"蓝火\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#757575\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig5\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170808120106622302687\",\n" +
                "\t\t\t\t\"effectName\": \"花瓣\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#00ff81\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig8\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170808120123770216667\",\n" +
                "\t\t\t\t\"effectName\": \"萤火虫\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#ff8a80\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig3\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170808120145834338457\",\n" +
                "\t\t\t\t\"effectName\": \"下雨\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#e040fb\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig1\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708081202092090303115\",\n" +
                "\t\t\t\t\"effectName\": \"泡泡\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#D3BC1F\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig15\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170829113704359365673\",\n" +
                "\t\t\t\t\"effectName\": \"三角\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#3630DA\",\n" +
                "\t\t\t\t\"effectSourceId\": \"ParticleConfig16\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170829113900918212989\",\n" +
                "\t\t\t\t\"effectName\": \"圈圈\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"texiao\": [{\n" +
                "\t\t\t\t\"effectColor\": \"#2ED4E9\",\n" +
                "\t\t\t\t\"effectSourceId\": \"bluemirror\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201709111605322104701644\",\n" +
                "\t\t\t\t\"effectName\": \"双向分镜\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#EA1756\",\n" +
                "\t\t\t\t\"effectSourceId\": \"carousel\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201709111606011382839847\",\n" +
                "\t\t\t\t\"effectName\": \"传送带\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#e53935\",\n" +
                "\t\t\t\t\"effectSourceId\": \"dazzled1\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170819162549985413664\",\n" +
                "\t\t\t\t\"effectName\": \"眼花缭乱\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#e53935\",\n" +
                "\t\t\t\t\"effectSourceId\": \"dazzled\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170808115418243788266\",\n" +
                "\t\t\t\t\"effectName\": \"灵魂出窍\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#303f9f\",\n" +
                "\t\t\t\t\"effectSourceId\": \"heartbeat\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708081155442058193282\",\n" +
                "\t\t\t\t\"effectName\": \"心跳加速\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#09dcad\",\n" +
                "\t\t\t\t\"effectSourceId\": \"stretch\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708191718401084300529\",\n" +
                "\t\t\t\t\"effectName\": \"拉伸\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#5e43fd\",\n" +
                "\t\t\t\t\"effectSourceId\": \"trippy\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708191717581438568171\",\n" +
                "\t\t\t\t\"effectName\": \"幻觉\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#fd1c80\",\n" +
                "\t\t\t\t\"effectSourceId\": \"spooky\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708191718221730799108\",\n" +
                "\t\t\t\t\"effectName\": \"幽灵\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"mofazi\": [{\n" +
                "\t\t\t\t\"effectColor\": \"#7b1fa2\",\n" +
                "\t\t\t\t\"effectSourceId\": \"MagicWordConfig3\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170808120330473176645\",\n" +
                "\t\t\t\t\"effectName\": \"原始\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#303f9f\",\n" +
                "\t\t\t\t\"effectSourceId\": \"MagicWordConfig1\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708081203521609679498\",\n" +
                "\t\t\t\t\"effectName\": \"炫彩\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#FE12F0\",\n" +
                "\t\t\t\t\"effectSourceId\": \"MagicWordConfig4\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_201708291131311418104414\",\n" +
                "\t\t\t\t\"effectName\": \"蹦跳\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#F89835\",\n" +
                "\t\t\t\t\"effectSourceId\": \"MagicWordConfig7\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170829113211133867917\",\n" +
                "\t\t\t\t\"effectName\": \"闪动\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#0288d1\",\n" +
                "\t\t\t\t\"effectSourceId\": \"MagicWordConfig2\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170808120414870240989\",\n" +
                "\t\t\t\t\"effectName\": \"摇动\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#E12F19\",\n" +
                "\t\t\t\t\"effectSourceId\": \"MagicWordConfig8\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_2017082911330125548389\",\n" +
                "\t\t\t\t\"effectName\": \"渐隐\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#B8E986\",\n" +
                "\t\t\t\t\"effectSourceId\": \"MagicWordConfig5\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170829113522434793616\",\n" +
                "\t\t\t\t\"effectName\": \"展现\"\n" +
                "\t\t\t}, {\n" +
                "\t\t\t\t\"effectColor\": \"#422CD8\",\n" +
                "\t\t\t\t\"effectSourceId\": \"MagicWordConfig6\",\n" +
                "\t\t\t\t\"effectId\": \"http://img.effects.example/special_itemicoin_20170829113554455944299\",\n" +
                "\t\t\t\t\"effectName\": \"降落\"\n" +
                "\t\t\t}]\n" +
                "\t\t},\n" +
                "\t\t\"url\": \"http://download.effects.example/magic-3.1.5-6.zip\",\n" +
                "\t\t\"version\": 10001}";
        // The literal above is never empty, so this check always passes.
        if (!TextUtils.isEmpty(json)) {
            // The JSON is parsed again on each call that current does not answer, so each such
            // call returns new list objects that are not shared with other calls.
            MagicSpecialListBean jsonWrapper1 = new Gson().fromJson(json, MagicSpecialListBean.class);
            if (jsonWrapper1 != null) {
                // This repeats the type choice made for current, so both sources map the same type
                // numbers to the same lists.
                if (type == 1) {
                    return jsonWrapper1.items.mohuanbi;
                } else if (type == 3) {
                    return jsonWrapper1.items.texiao;
                }
            }
        }
        // Reached for any type other than 1 or 3, whether or not current is set.
        return null;
    }
}
