/*
 * Part of the stand-in for the app's own HTTP backend (see StubBackend): a member's profile and the uploads that feed it,
 * with the CDN's file store. Not the real server.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The profile paths over the model's "members" table (POMember field names; a member's "photos" is its ordered list of
 * POPhotos records, at most four) and the "upload_tokens" table:
 * - updateUserInfo: the fields sent (nickname, description, birthday, gender once, profileImg, sina_verify_info, tags_me
 *   and tags_like as label ids); "isNew" keeps a bit for each of gender 1, birthday 2, nickname 4 and avatar 8 not set
 *   yet. Answers the whole member (PONew and POMember read it).
 * - unsigned: the image check: "image" must be a base64 PNG or JPEG.
 * - getUploadToken: a one-use token for an upload of "type" with "ext", and the file name (object key) to store under.
 *   The token is the upload URL itself, so the CDN uploader posts there.
 * - upload: the CDN's file store (for the recorder's works too): a multipart POST of "token", "key" (when absent, the
 *   token's own) and the "file" part;
 *   the bytes are served at uploads/KEY, and the answer is the CDN's bare {"url", "persistentId"}.
 * - save_photos: adds an uploaded photo (a URL, or with cdnType 1 an object key) to the member; a fifth is refused.
 * - profile: the photo order: "pids" in their new order.
 */
final class ProfileRoutes {
    static final int MAX_PHOTOS = 4;

    private ProfileRoutes() {
    }

    static void install(StubBackend b) {
        seed(b);
        b.route("updateUserInfo", (s, p) -> updateUserInfo(s, p));
        b.route("unsigned", (s, p) -> {
            byte[] image;
            try {
                image = Base64.getDecoder().decode(p.getOrDefault("image", ""));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (!isImage(image)) {
                throw new StubBackend.ApiError(0, "图片不合法");
            }
            return null;
        });
        b.route("getUploadToken", (s, p) -> {
            me(s, p);
            String ext = p.getOrDefault("ext", "").replaceAll("[^A-Za-z0-9]", "");
            if (ext.isEmpty()) {
                throw new StubBackend.ApiError(0, "文件类型不支持");
            }
            String id = s.nextId();
            String key = "u" + p.get("uid") + "/" + p.getOrDefault("type", "0") + "/" + id + "." + ext;
            s.put("upload_tokens", "id", "id", id, "uid", p.get("uid"), "fileName", key, "used", false);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("token", s.baseUrl() + "upload?t=" + id);
            d.put("fileName", key);
            return d;
        });
        b.rawRoute("upload", (s, fields) -> {
            byte[] file = fields.containsKey("file") ? fields.get("file").getBytes(StandardCharsets.ISO_8859_1) : null;
            Map<String, Object> t = s.table("upload_tokens").get(fields.getOrDefault("t", ""));
            if (t == null || Boolean.TRUE.equals(t.get("used"))) {
                throw new StubBackend.ApiError(401, "invalid token");
            }
            if (!t.get("fileName").equals(fields.getOrDefault("key", (String) t.get("fileName")))) {
                throw new StubBackend.ApiError(403, "key does not match the token");
            }
            if (file == null || file.length == 0) {
                throw new StubBackend.ApiError(400, "no file");
            }
            t.put("used", true);
            s.files.put("uploads/" + t.get("fileName"), file);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", s.baseUrl() + "uploads/" + t.get("fileName"));
            d.put("persistentId", "");
            return d;
        });
        b.route("save_photos", (s, p) -> {
            Map<String, Object> m = me(s, p);
            String url = stored(s, p, "photos");
            List<Map<String, Object>> photos = photos(m);
            if (photos.size() >= MAX_PHOTOS) {
                throw new StubBackend.ApiError(0, "最多上传" + MAX_PHOTOS + "张照片");
            }
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", Integer.parseInt(s.nextId()));
            photo.put("file", url);
            photo.put("img", url);
            photo.put("thumbnail", url);
            photos.add(photo);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("photos", photos);
            return d;
        });
        b.route("profile", (s, p) -> {
            Map<String, Object> m = me(s, p);
            List<Map<String, Object>> photos = photos(m);
            List<Map<String, Object>> sorted = new ArrayList<>();
            for (String pid : p.getOrDefault("pids", "").split(",")) {
                for (Map<String, Object> photo : photos) {
                    if (String.valueOf(photo.get("id")).equals(pid.trim()) && !sorted.contains(photo)) {
                        sorted.add(photo);
                    }
                }
            }
            if (sorted.size() != photos.size()) {
                throw new StubBackend.ApiError(0, "照片不存在");
            }
            photos.clear();
            photos.addAll(sorted);
            return null;
        });
    }

    /** Member 8001 has just registered: nothing of the profile is set yet. */
    private static void seed(StubBackend b) {
        if (!b.table("members").containsKey("8001")) {
            b.put("members", "uid", "uid", "8001", "nickName", "用户8001", "profileImg", "", "description", "",
                    "gender", 0, "birthday", "", "isNew", 15, "photos", new ArrayList<>(), "me_tags", new ArrayList<>(),
                    "like_tags", new ArrayList<>(), "sinaVerifyInfo", "");
        }
        // Profile tags: catalog 1 is what one does, catalog 2 how one looks.
        String[][] tags = {{"1", "学生"}, {"1", "设计师"}, {"1", "程序员"}, {"2", "阳光"}, {"2", "文艺"}};
        for (String[] t : tags) {
            Map<String, Object> label = StubBackend.label(Integer.parseInt(b.nextId()), t[1]);
            label.put("catalog", Integer.parseInt(t[0]));
            b.labels.add(label);
        }
    }

    private static Map<String, Object> me(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> m = s.table("members").get(p.getOrDefault("uid", ""));
        if (m == null) {
            throw new StubBackend.ApiError(0, "请先登录");
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> photos(Map<String, Object> m) {
        return (List<Map<String, Object>>) m.computeIfAbsent("photos", k -> new ArrayList<>());
    }

    /**
     * The URL of an uploaded file named by parameter key: the CDN's URL as sent, or with cdnType 1 the object key of a
     * file that went into the bucket. Either must be a file this store holds.
     */
    static String stored(StubBackend s, Map<String, String> p, String key) throws StubBackend.ApiError {
        String value = p.getOrDefault(key, "");
        String path = "1".equals(p.get("cdnType")) ? "uploads/" + value
                : value.startsWith(s.baseUrl()) ? value.substring(s.baseUrl().length()) : "";
        if (value.isEmpty() || !s.files.containsKey(path)) {
            throw new StubBackend.ApiError(0, "文件未上传");
        }
        return s.baseUrl() + path;
    }

    private static Object updateUserInfo(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> m = me(s, p);
        int isNew = m.get("isNew") instanceof Number ? ((Number) m.get("isNew")).intValue() : 0;
        Map<String, Object> changes = new LinkedHashMap<>();
        if (p.containsKey("nickname")) {
            String name = p.get("nickname").trim();
            if (name.isEmpty() || name.length() > 12) {
                throw new StubBackend.ApiError(0, "昵称长度为1-12个字");
            }
            changes.put("nickName", name);
            isNew &= ~4;
        }
        if (p.containsKey("description")) {
            if (p.get("description").length() > 30) {
                throw new StubBackend.ApiError(0, "签名最多30个字");
            }
            changes.put("description", p.get("description"));
        }
        if (p.containsKey("birthday")) {
            if (!p.get("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new StubBackend.ApiError(0, "生日格式不正确");
            }
            changes.put("birthday", p.get("birthday"));
            isNew &= ~2;
        }
        if (p.containsKey("gender")) {
            if ((isNew & 1) == 0) {
                throw new StubBackend.ApiError(0, "性别只能修改一次");
            }
            int gender = StubBackend.intParam(p, "gender", 0);
            if (gender != 1 && gender != 2) {
                throw new StubBackend.ApiError(0, "性别不正确");
            }
            changes.put("gender", gender);
            isNew &= ~1;
        }
        if (p.containsKey("profileImg")) {
            String url = stored(s, p, "profileImg");
            changes.put("profileImg", url);
            changes.put("thumbnail", url);
            isNew &= ~8;
        }
        if (p.containsKey("sina_verify_info")) {
            changes.put("sinaVerifyInfo", p.get("sina_verify_info"));
        }
        if (p.containsKey("tags_me")) {
            changes.put("me_tags", tags(s, p.get("tags_me")));
        }
        if (p.containsKey("tags_like")) {
            List<Map<String, Object>> like = tags(s, p.get("tags_like"));
            if (like.isEmpty() || like.size() > 5) {
                throw new StubBackend.ApiError(0, "请选择1-5个标签");
            }
            changes.put("like_tags", like);
        }
        m.putAll(changes);
        m.put("isNew", isNew);
        return m;
    }

    /** The labels named by comma-joined ids; unknown ids (such as 0, none picked) are left out. */
    private static List<Map<String, Object>> tags(StubBackend s, String ids) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (Map<String, Object> label : s.labels) {
                if (String.valueOf(label.get("id")).equals(id.trim())) {
                    found.add(label);
                }
            }
        }
        return found;
    }

    private static boolean isImage(byte[] b) {
        boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && "PNG".equals(new String(b, 1, 3, StandardCharsets.US_ASCII));
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        return png || jpeg;
    }
}
