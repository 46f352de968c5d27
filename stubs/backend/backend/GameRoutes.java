/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the AR face game. Not the real server. */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The AR game's paths over the members' gold ("gold", as WalletRoutes keeps it), the follows and the table "games"
 * (one record a game: uid the player, fuid the member whose gold is played for, level, hasRedPacket, state 0 running
 * or 1 ended, gamePoints):
 * - game_info: whether a game against "fuid" can start: eatStatus 0, or 4 when fuid's gold is gone.
 * - game_start: starts a game against a member the player follows (with gold left); its level is 1 + the games the
 *   player ended against that member (at most MAX_LEVEL); it has a red packet while fuid holds RED_PACKET gold.
 * - ar_match_play_game: a random match among up to six members with gold (not the player): one is picked (isMatch 1)
 *   and a game against it starts, or eatStatus 4 when nobody has gold left.
 * - game_end: ends the player's running game with its uploaded video ("url", with cdnType 1 an object key): the player wins gamePoints / 10 gold (plus
 *   RED_PACKET when the red packet was eaten) out of the other member's gold, adds the points to "gamePoints", and the
 *   video becomes a public work; the answer says how many ended games scored lower (percentage) and what to share.
 * The game's web page (the config's AR_activityHomeURL) offers the random match. Seeds members 3100-3103: Gus (3100,
 * the player) follows Ada (3101, 100 gold, with a work 31001 whose player offers her game) and Bea (3102, no gold
 * left); Cal (3103, 60 gold) is not followed.
 */
final class GameRoutes {
    static final int MAX_LEVEL = 3;
    static final int RED_PACKET = 10;

    private GameRoutes() {
    }

    static void install(StubBackend b) {
        b.put("members", "uid", "uid", "3100", "nickName", "Gus", "gold", 0, "gamePoints", 0);
        b.put("members", "uid", "uid", "3101", "nickName", "Ada", "gold", 100, "gamePoints", 0);
        b.put("members", "uid", "uid", "3102", "nickName", "Bea", "gold", 0, "gamePoints", 0);
        b.put("members", "uid", "uid", "3103", "nickName", "Cal", "gold", 60, "gamePoints", 0);
        try {
            PlayRoutes.work(b, "31001", "3101", 1, "Ada's dance", 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        b.put("follows", "id", "id", "3100>3101", "uid", "3100", "to_user_id", "3101");
        b.put("follows", "id", "id", "3100>3102", "uid", "3100", "to_user_id", "3102");
        b.config.putIfAbsent("AR_activityHomeURL", b.baseUrl() + "pages/argame.html");
        b.files.put("pages/argame.html", ("<html><head><title>AR</title></head><body><p>用脸吃掉Ta的金币</p>"
                + "<button onclick=\"WebUp.matchGamePlayer()\">随机匹配</button></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        b.route("game_info", (s, p) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("eatStatus", gold(FeedRoutes.existing(s, "members", p.get("fuid"), "用户不存在")) > 0 ? 0 : 4);
            return d;
        });
        b.route("game_start", (s, p) -> {
            Map<String, Object> me = FeedRoutes.existing(s, "members", p.get("uid"), "请先登录");
            Map<String, Object> other = FeedRoutes.existing(s, "members", p.get("fuid"), "用户不存在");
            if (!FeedRoutes.follows(s, p.get("uid"), p.get("fuid"))) {
                throw new StubBackend.ApiError(0, "关注Ta后才可以开始游戏");
            }
            if (gold(other) <= 0) {
                throw new StubBackend.ApiError(0, "Ta的金币已经被吃光了，换个人吧");
            }
            return start(s, me, other);
        });
        b.route("ar_match_play_game", (s, p) -> {
            Map<String, Object> me = FeedRoutes.existing(s, "members", p.get("uid"), "请先登录");
            List<Map<String, Object>> players = new ArrayList<>();
            for (Map<String, Object> m : HomeRoutes.values(s, "members")) {
                if (gold(m) > 0 && !m.get("uid").equals(me.get("uid"))) {
                    players.add(m);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            if (players.isEmpty()) {
                d.put("eatStatus", 4);
                return d;
            }
            Collections.shuffle(players);
            players = players.subList(0, Math.min(6, players.size()));
            Map<String, Object> picked = players.get((int) (Math.random() * players.size()));
            d.putAll(start(s, me, picked));
            List<Map<String, Object>> match = new ArrayList<>();
            for (Map<String, Object> m : players) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", m.get("uid"));
                row.put("name", m.get("nickName"));
                row.put("profileImg", m.get("profileImg"));
                row.put("popularNo", String.valueOf(m.getOrDefault("gamePoints", 0)));
                row.put("isMatch", m == picked ? 1 : 0);
                match.add(row);
            }
            d.put("match", match);
            d.put("eatStatus", 0);
            return d;
        });
        b.route("game_end", GameRoutes::end);
    }

    private static Map<String, Object> start(StubBackend s, Map<String, Object> me, Map<String, Object> other) {
        int ended = 0;
        for (Map<String, Object> g : HomeRoutes.values(s, "games")) {
            ended += g.get("uid").equals(me.get("uid")) && g.get("fuid").equals(other.get("uid"))
                    && Integer.valueOf(1).equals(g.get("state")) ? 1 : 0;
        }
        String id = s.nextId();
        Map<String, Object> game = s.put("games", "id", "id", id, "uid", me.get("uid"), "fuid", other.get("uid"),
                "level", Math.min(MAX_LEVEL, 1 + ended), "hasRedPacket", gold(other) >= RED_PACKET ? 1 : 0, "state", 0);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("gameId", id);
        d.put("level", game.get("level"));
        d.put("hasRedPacket", game.get("hasRedPacket"));
        return d;
    }

    private static Object end(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> game = FeedRoutes.existing(s, "games", p.get("gameId"), "游戏不存在");
        if (!game.get("uid").equals(p.get("uid")) || !game.get("fuid").equals(p.get("toUid"))) {
            throw new StubBackend.ApiError(0, "游戏不存在");
        }
        Map<String, Object> me = FeedRoutes.existing(s, "members", p.get("uid"), "请先登录");
        Map<String, Object> other = FeedRoutes.existing(s, "members", p.get("toUid"), "用户不存在");
        int points = Math.max(0, StubBackend.intParam(p, "gamePoints", 0));
        Map<String, Object> work;
        synchronized (game) {
            if (!Integer.valueOf(0).equals(game.get("state"))) {
                throw new StubBackend.ApiError(0, "本局游戏已结束");
            }
            Map<String, String> video = new LinkedHashMap<>();
            video.put("uid", p.get("uid"));
            video.put("url", ProfileRoutes.stored(s, p, "url"));
            video.put("receives", "-1");
            video.put("title", "和" + other.get("nickName") + "的AR游戏");
            work = s.table("works").get(String.valueOf(((Map<?, ?>) MediaRoutes.uploadWorks(s, video)).get("id")));
            work.put("isGame", true);
            game.put("state", 1);
            game.put("gamePoints", points);
        }
        int wanted = points / 10 + ("1".equals(p.get("isEatRed")) && Integer.valueOf(1).equals(game.get("hasRedPacket"))
                ? RED_PACKET : 0);
        int coins;
        synchronized (s.table("members")) {
            coins = Math.min(wanted, gold(other));
            other.put("gold", gold(other) - coins);
            me.put("gold", gold(me) + coins);
            me.put("gamePoints", ((Number) me.getOrDefault("gamePoints", 0)).intValue() + points);
        }
        int others = 0;
        int lower = 0;
        for (Map<String, Object> g : HomeRoutes.values(s, "games")) {
            if (g != game && Integer.valueOf(1).equals(g.get("state"))) {
                others++;
                lower += ((Number) g.get("gamePoints")).intValue() < points ? 1 : 0;
            }
        }
        game.put("coins", coins);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("workId", work.get("id"));
        d.put("gameGoldNum", coins);
        d.put("percentage", String.valueOf(others == 0 ? 100 : lower * 100 / others));
        d.put("shareTitle", me.get("nickName") + "在AR游戏中得了" + points + "分");
        d.put("shareDesc", "吃掉了" + other.get("nickName") + "的" + coins + "个金币");
        d.put("shareUrl", s.baseUrl() + "works/" + work.get("id"));
        return d;
    }

    private static int gold(Map<String, Object> member) {
        return ((Number) member.getOrDefault("gold", 0)).intValue();
    }
}
