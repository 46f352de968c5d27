/* Part of the stand-in for the app's own HTTP backend (see StubBackend): recording and publishing. Not the real server. */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recorder's music list and its files, and "uploadWorks" (after the upload through ProfileRoutes' token and file
 * store), which puts a
 * public work into the model's "works" table (POWorksList field names) and a work sent to one member into
 * "chat_works", which the member's chat partner gets as a media message (ChatExtraRoutes.deliverWork); and a member's
 * profile. Seeds member 3001 and three music tracks.
 */
public final class MediaRoutes {
    private MediaRoutes() {
    }

    static void install(StubBackend b) {
        if (!b.table("members").containsKey("3001")) {
            b.put("members", "uid", "uid", "3001", "nickName", "Mia", "profileImg", "");
        }
        String[] tracks = {"Summer Breeze", "Night Drive", "Morning Walk"};
        for (int i = 0; i < tracks.length; i++) {
            String id = String.valueOf(3001 + i);
            b.files.put("music/" + id + ".wav", silence(200 + 100 * i));
            b.put("music", "id", "id", id, "source_name", tracks[i], "source_icon", "",
                    "source_url", b.baseUrl() + "music/" + id + ".wav");
        }
        b.route("recorder_music_list", (s, p) -> StubBackend.page(HomeRoutes.values(s, "music"), p, 10));
        b.route("uploadWorks", MediaRoutes::uploadWorks);
    }

    /**
     * Publishes an uploaded file as a work of the member: public ("receives" -1) into "works", else into "chat_works".
     * The media must be a file uploaded here; its extension tells a video (type 1) from a photo (0).
     */
    public static Object uploadWorks(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> member = member(s, p);
        String url = p.get("url");
        String key = url == null || !url.startsWith(s.baseUrl()) ? null : url.substring(s.baseUrl().length());
        if (key == null || !s.files.containsKey(key)) {
            throw new StubBackend.ApiError(0, "作品文件不存在");
        }
        String id = s.nextId();
        String screenshots = p.get("screeshots");
        boolean video = key.endsWith(".mp4");
        if (screenshots == null && video) {
            // A published video's cover is the server's, made from the uploaded file (the app uploads a snapshot only
            // with a work sent in a chat): the stub's is a plain grey frame.
            try {
                s.files.put("uploads/" + id + "-cover.png", StubBackend.png(0x808080, 16));
            } catch (java.io.IOException e) {
                throw new StubBackend.ApiError(0, e.toString());
            }
            screenshots = s.baseUrl() + "uploads/" + id + "-cover.png";
        }
        Map<String, Object> master = new LinkedHashMap<>();
        master.put("uid", member.get("uid"));
        master.put("nick_name", member.get("nickName"));
        master.put("profileImg", member.get("profileImg"));
        List<Object> topics = new ArrayList<>();
        Map<String, Object> topic = s.table("topics").get(String.valueOf(p.get("topic")));
        if (topic != null) {
            topics.add(topic);
        }
        boolean open = "-1".equals(p.get("receives"));
        s.put(open ? "works" : "chat_works", "id",
                "id", id, "workId", id, "uid", member.get("uid"), "master", master,
                "nick_name", member.get("nickName"), "title", p.get("title") == null ? "" : p.get("title"),
                "type", video ? 1 : 0, "url", url, "thumbnail", screenshots, "screenshots", screenshots, "gif", video ? screenshots : null,
                "price", StubBackend.intParam(p, "price", 0), "limits", StubBackend.intParam(p, "limits", 0),
                "topics", topics, "notifyUid", p.get("notifyUid") == null ? "" : p.get("notifyUid"),
                "toUid", open ? null : p.get("receives"), "yLocation", StubBackend.intParam(p, "yLocation", 0),
                "distance", "", "verifyStatus", 0, "createTime", FeedRoutes.now());
        if (!open) {
            ChatExtraRoutes.deliverWork(s, s.table("chat_works").get(id));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", id);
        answer.put("url", url);
        answer.put("screeshotsUrl", screenshots);
        return answer;
    }

    /** The calling member (parameter "uid"), who must be known. */
    private static Map<String, Object> member(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> member = s.table("members").get(String.valueOf(p.get("uid")));
        if (member == null) {
            throw new StubBackend.ApiError(0, "请先登录");
        }
        return member;
    }

    /** A plain placeholder track: a mono 8 kHz 8-bit WAV of silence, ms long. */
    static byte[] silence(int ms) {
        int samples = 8 * ms;
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        h.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        h.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }
}
