/*
 * Part of the stand-in for the app's own HTTP backend (see StubBackend): the chat's gifts, and the works sent in a chat.
 * Not the real server.
 */
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The gifts of the config (ids 1-4, grades 1-4, in "gifts"), their animation packages ("gift_list": a zip of frames
 * 0.png, 1.png... each; listed once {@link #publishAnimations} put them out, as the app's downloader needs a bound
 * service under test) and "gift_send". A member's gifts to another form a run (table "giftRuns", key "uid>tid"): the
 * gift to send next, the send times of the run and its deadline (seconds). Sending the run's gift upgrade.num times
 * before the deadline upgrades it to the gift of the next grade (a new, empty run); a deadline that passes drops it back
 * to the first gift. The first gift a member sends another is a free greeting; any other costs its price in diamonds,
 * refused when the balance is lower. The relation path (ChatRoutes) reports the run through {@link #giftState}.
 */
public final class ChatExtraRoutes {
    /** The refusal state of a send that the balance does not cover. */
    public static final int LOW_BALANCE = 2001;
    private static final String[][] GIFTS = {{"玫瑰", "10", "e5396d"}, {"香水", "30", "9b59b6"}, {"钻戒", "100", "3498db"},
            {"跑车", "300", "f1c40f"}};
    private static final int FRAMES = 4;

    private ChatExtraRoutes() {
    }

    static void install(StubBackend b) throws IOException {
        List<Map<String, Object>> gifts = new ArrayList<>();
        List<Map<String, Object>> sources = new ArrayList<>();
        for (int i = 0; i < GIFTS.length; i++) {
            int id = i + 1;
            int rgb = Integer.parseInt(GIFTS[i][2], 16);
            b.files.put("gifts/" + id + ".png", StubBackend.png(rgb, 32));
            b.files.put("gifts/gift" + id + ".zip", frames(rgb));
            Map<String, Object> upgrade = new LinkedHashMap<>();
            upgrade.put("num", 3);
            Map<String, Object> unLock = new LinkedHashMap<>();
            unLock.put("time", 1800);
            unLock.put("upgrade", upgrade);
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("id", id);
            gift.put("name", GIFTS[i][0]);
            gift.put("image", b.baseUrl() + "gifts/" + id + ".png");
            gift.put("icon", b.baseUrl() + "gifts/" + id + ".png");
            gift.put("price", Integer.parseInt(GIFTS[i][1]));
            gift.put("charm", Integer.parseInt(GIFTS[i][1]));
            gift.put("grade", id);
            gift.put("unLock", unLock);
            gifts.add(gift);
            Map<String, Object> source = new LinkedHashMap<>();
            source.put("sourceid", id);
            source.put("url", b.baseUrl() + "gifts/gift" + id + ".zip");
            source.put("version", 1);
            sources.add(source);
        }
        b.config.put("gifts", gifts);
        b.route("gift_list", (s, p) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("sourceList", s.config.get("giftPackagesOut") == null ? new ArrayList<>() : sources);
            return d;
        });
        b.route("gift_send", (s, p) -> send(s, p.get("uid"), p.get("tid"), StubBackend.intParam(p, "gid", 0),
                StubBackend.intParam(p, "number", 1)));
    }

    /** Puts the gifts' animation packages out: "gift_list" lists them from now on. */
    public static void publishAnimations(StubBackend s) {
        s.config.put("giftPackagesOut", true);
    }

    /** A zip of the frames of a gift's animation: FRAMES plain images of its colour, growing. */
    private static byte[] frames(int rgb) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < FRAMES; i++) {
                zip.putNextEntry(new ZipEntry(i + ".png"));
                zip.write(StubBackend.png(rgb, 16 + 8 * i));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> gifts(StubBackend s) {
        return (List<Map<String, Object>>) s.config.get("gifts");
    }

    private static Map<String, Object> gift(StubBackend s, int id) {
        for (Map<String, Object> g : gifts(s)) {
            if (((Number) g.get("id")).intValue() == id) {
                return g;
            }
        }
        return null;
    }

    private static Map<String, Object> giftOfGrade(StubBackend s, int grade) {
        for (Map<String, Object> g : gifts(s)) {
            if (((Number) g.get("grade")).intValue() == grade) {
                return g;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static int unLock(Map<String, Object> gift, String key) {
        Map<String, Object> unLock = (Map<String, Object>) gift.get("unLock");
        return ((Number) (key.equals("num") ? ((Map<String, Object>) unLock.get("upgrade")).get("num") : unLock.get(key)))
                .intValue();
    }

    /** The run of uid's gifts to tid, made (the first gift, no sends, no deadline) or dropped back when its deadline passed. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> run(StubBackend s, String uid, String tid) {
        Map<String, Object> run = s.table("giftRuns").get(uid + ">" + tid);
        long deadTime = run == null ? -1 : ((Number) run.get("deadTime")).longValue();
        if (run == null || (deadTime > 0 && System.currentTimeMillis() / 1000 > deadTime)) {
            run = s.put("giftRuns", "id", "id", uid + ">" + tid, "giftId", giftOfGrade(s, 1).get("id"),
                    "lastTimes", new ArrayList<Long>(), "deadTime", -1L, "sent", run != null && (boolean) run.get("sent"));
        }
        return run;
    }

    /** The gift state of uid towards tid, as the relation path reports it. */
    static void giftState(StubBackend s, String uid, String tid, Map<String, Object> relation) {
        Map<String, Object> run = run(s, uid, tid);
        relation.put("giftId", run.get("giftId"));
        relation.put("deadTime", run.get("deadTime"));
        relation.put("lastTimes", run.get("lastTimes"));
        relation.put("giftPrice", (boolean) run.get("sent") ? gift(s, ((Number) run.get("giftId")).intValue()).get("price") : 0);
    }

    /** Member uid sends number gifts gid to tid: paid from uid's diamonds (the first gift to tid is free); the run moves on. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> send(StubBackend s, String uid, String tid, int gid, int number)
            throws StubBackend.ApiError {
        Map<String, Object> me = s.table("members").get(String.valueOf(uid));
        Map<String, Object> to = s.table("members").get(String.valueOf(tid));
        Map<String, Object> gift = gift(s, gid);
        if (me == null || to == null || gift == null || number < 1) {
            throw new StubBackend.ApiError(0, "礼物发送失败");
        }
        synchronized (s) {
            Map<String, Object> run = run(s, uid, tid);
            int price = (boolean) run.get("sent") ? ((Number) gift.get("price")).intValue() * number : 0;
            int diamond = ((Number) me.getOrDefault("diamond", 0)).intValue();
            if (diamond < price) {
                throw new StubBackend.ApiError(LOW_BALANCE, "余额不足");
            }
            me.put("diamond", diamond - price);
            to.put("charm", ((Number) to.getOrDefault("charm", 0)).intValue() + ((Number) gift.get("charm")).intValue() * number);
            List<Long> times = gid == ((Number) run.get("giftId")).intValue() ? (List<Long>) run.get("lastTimes") : new ArrayList<>();
            for (int i = 0; i < number; i++) {
                times.add(System.currentTimeMillis());
            }
            Map<String, Object> next = giftOfGrade(s, ((Number) gift.get("grade")).intValue() + 1);
            boolean upgraded = times.size() >= unLock(gift, "num") && next != null;
            run.put("giftId", upgraded ? next.get("id") : gid);
            run.put("lastTimes", upgraded ? new ArrayList<Long>() : times);
            run.put("deadTime", System.currentTimeMillis() / 1000 + unLock(upgraded ? next : gift, "time"));
            run.put("sent", true);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("diamond", me.get("diamond"));
            d.put("gold", me.getOrDefault("gold", 0));
            d.put("giftId", run.get("giftId"));
            d.put("deadTime", run.get("deadTime"));
            d.put("lastTimes", run.get("lastTimes"));
            d.put("giftPrice", gift(s, ((Number) run.get("giftId")).intValue()).get("price"));
            return d;
        }
    }

    /**
     * A work sent to one member (a "chat_works" record) reaches them as the author's media message: its media, cover,
     * price (a paid one stays locked until "viewWorks" pays it) and id, as the app's POMessageMedia.
     */
    public static Map<String, Object> deliverWork(StubBackend s, Map<String, Object> work) throws StubBackend.ApiError {
        int price = ((Number) work.get("price")).intValue();
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("status", price > 0 ? 0 : 1);
        media.put("type", work.get("type"));
        media.put("uploadProgress", 100);
        media.put("authorId", work.get("uid"));
        media.put("price", price);
        media.put("worksUrl", work.get("url"));
        media.put("cover", work.get("screenshots"));
        media.put("worksId", work.get("id"));
        media.put("fromType", 0);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", work.get("title"));
        content.put("content", "");
        content.put("imageUri", work.get("screenshots"));
        content.put("extra", new Gson().toJson(media));
        Object name = work.get("nick_name");
        return ChatRoutes.send(s, String.valueOf(work.get("uid")), String.valueOf(work.get("toUid")), "RC:ImgTextMsg",
                new Gson().toJson(content), name == null ? null : name.toString(), null);
    }

    /** Member from sends member to a gift, as the app does: it is paid, then its gift message goes through the IM server. */
    public static Map<String, Object> sendGift(StubBackend s, String from, String to, int gid) throws StubBackend.ApiError {
        Map<String, Object> result = send(s, from, to, gid, 1);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("giftInfo", gift(s, gid));
        info.put("count", ((List<?>) result.get("lastTimes")).size());
        info.put("deadTime", result.get("deadTime"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("seeuMsgContent", new Gson().toJson(info));
        content.put("seeuMsgType", 3);
        Object name = s.table("members").get(from).get("nickName");
        return ChatRoutes.send(s, from, to, "SEEU:SeeuMsg", new Gson().toJson(content), name == null ? null : name.toString(), null);
    }
}
