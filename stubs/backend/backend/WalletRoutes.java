/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the wallet's paths. Not the real server. */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-up orders, gold exchange, VIP and the wallet's history, over the "diamond", "gold", "isVip" and "vipEndTime" fields
 * of the "members" records and the tables "orders", "exchanges" and "withdrawals". A balance changes only here: an order
 * is credited once, when the payment provider reports it paid (notifyPaid); no payment is made by this server.
 */
public final class WalletRoutes {
    private WalletRoutes() {
    }

    static void install(StubBackend b) {
        b.config.put("weixinpay", 1);
        b.config.put("alipay", 1);
        b.config.put("payRate", 10);
        b.config.put("extractRate", 0.01);
        b.config.put("payConfig", Arrays.asList(map("id", 1, "beke", 60, "chargeCount", 6),
                map("id", 2, "beke", 320, "chargeCount", 30)));
        b.config.put("exchangeConfig", Arrays.asList(map("exchangeId", 1, "gold", 100, "beke", 10),
                map("exchangeId", 2, "gold", 1000, "beke", 110)));
        b.config.put("vipConfigs", Arrays.asList(map("id", 1, "type", "一个月", "price", 300, "isRecommend", 0, "days", 30),
                map("id", 2, "type", "一年", "price", 3000, "isRecommend", 1, "days", 365)));
        b.config.put("vipUrl", b.baseUrl() + "vip.html");
        b.files.put("vip.html", "<html><body>VIP</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));

        b.route("coins", WalletRoutes::createOrder);
        b.route("check_order", (s, p) -> {
            Map<String, Object> m = member(s, p);
            Map<String, Object> order = s.table("orders").get(p.get("orderId"));
            if (order == null || !m.get("uid").equals(order.get("uid"))) {
                throw new StubBackend.ApiError(0, "no such order");
            }
            return map("payStatus", order.get("payStatus"), "payType", order.get("payType"),
                    "diamond", num(m.get("diamond")), "gold", num(m.get("gold")));
        });
        b.route("exchange", (s, p) -> {
            Map<String, Object> m = member(s, p);
            Map<String, Object> item = find(s.config.get("exchangeConfig"), "exchangeId", p.get("exchangeId"));
            synchronized (m) {
                if (num(m.get("gold")) < num(item.get("gold"))) {
                    throw new StubBackend.ApiError(0, "星币不足");
                }
                m.put("gold", num(m.get("gold")) - num(item.get("gold")));
                m.put("diamond", num(m.get("diamond")) + num(item.get("beke")));
            }
            s.put("exchanges", "id", "id", s.nextId(), "uid", m.get("uid"), "beke_number", num(item.get("beke")),
                    "date", format("yyyy-MM-dd", new Date()));
            return map("diamond", num(m.get("diamond")), "gold", num(m.get("gold")));
        });
        b.route("buy_vip", (s, p) -> {
            Map<String, Object> m = member(s, p);
            // The app sends the plan id under an emptied key; it is read as sent.
            Map<String, Object> plan = find(s.config.get("vipConfigs"), "id", p.get(""));
            synchronized (m) {
                if (num(m.get("diamond")) < num(plan.get("price"))) {
                    throw new StubBackend.ApiError(0, "星钻不足");
                }
                Calendar end = Calendar.getInstance();
                try {
                    if (num(m.get("isVip")) == 1) {
                        Date old = new SimpleDateFormat("yyyy-MM-dd").parse(String.valueOf(m.get("vipEndTime")));
                        if (old.after(end.getTime())) {
                            end.setTime(old);
                        }
                    }
                } catch (java.text.ParseException ignored) {
                    // no valid end date: the plan starts today
                }
                end.add(Calendar.DAY_OF_MONTH, num(plan.get("days")));
                m.put("diamond", num(m.get("diamond")) - num(plan.get("price")));
                m.put("isVip", 1);
                m.put("vipEndTime", format("yyyy-MM-dd", end.getTime()));
            }
            return map("diamond", num(m.get("diamond")), "gold", num(m.get("gold")), "vipEndTime", m.get("vipEndTime"));
        });
        b.route("bill/chargeList", (s, p) -> {
            List<Object> paid = new ArrayList<>();
            for (Map<String, Object> o : mine(s, p, "orders")) {
                if (num(o.get("payStatus")) == 1) {
                    paid.add(map("beke_number", o.get("beke"), "rmbNumber", String.valueOf(o.get("money")),
                            "createTime", o.get("createTime"), "status", "成功"));
                }
            }
            return StubBackend.page(paid, p, 10);
        });
        b.route("bill/exchangeList", (s, p) -> StubBackend.page(mine(s, p, "exchanges"), p, 10));
        b.route("bill/extractRmbList", (s, p) -> StubBackend.page(mine(s, p, "withdrawals"), p, 10));
    }

    /**
     * A top-up order: a package of the pay config (its id under the emptied key the app sends) or a typed amount of money
     * times the pay rate. It starts unpaid; the answer carries what the payment SDK of the pay type needs.
     */
    private static Object createOrder(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> m = member(s, p);
        int payType = StubBackend.intParam(p, "payType", -1);
        if (payType != 0 && payType != 1) {
            throw new StubBackend.ApiError(0, "unknown payType");
        }
        int money;
        int beke;
        if (p.get("") != null) {
            Map<String, Object> item = find(s.config.get("payConfig"), "id", p.get(""));
            money = num(item.get("chargeCount"));
            beke = num(item.get("beke"));
        } else {
            try {
                money = (int) Float.parseFloat(p.get("money"));
            } catch (RuntimeException e) {
                money = 0;
            }
            beke = money * num(s.config.get("payRate"));
        }
        if (money <= 0) {
            throw new StubBackend.ApiError(0, "金额不正确");
        }
        String id = s.nextId();
        s.put("orders", "orderId", "orderId", id, "uid", m.get("uid"), "payType", payType, "money", money, "beke", beke,
                "payStatus", 0, "createTime", format("yyyy-MM-dd HH:mm:ss", new Date()));
        if (payType == 1) {
            return map("orderId", id, "partnerid", "stub", "prepayid", "prepay" + id, "noncestr", "n" + id,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned");
        }
        return map("orderId", id, "payInfo", "out_trade_no=" + id + "&total_fee=" + money);
    }

    /** The payment provider's notice that an order is paid: the order's diamonds are credited to its member, once. */
    public static void notifyPaid(StubBackend s, String orderId) {
        Map<String, Object> order = s.table("orders").get(orderId);
        Map<String, Object> m = s.table("members").get(String.valueOf(order.get("uid")));
        synchronized (m) {
            if (num(order.get("payStatus")) == 1) {
                return;
            }
            order.put("payStatus", 1);
            m.put("diamond", num(m.get("diamond")) + num(order.get("beke")));
        }
    }

    private static Map<String, Object> member(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> m = p.get("uid") == null ? null : s.table("members").get(p.get("uid"));
        if (m == null) {
            throw new StubBackend.ApiError(0, "not logged in");
        }
        return m;
    }

    /** The records of a table that belong to the requesting member, newest first. */
    private static List<Map<String, Object>> mine(StubBackend s, Map<String, String> p, String table)
            throws StubBackend.ApiError {
        Object uid = member(s, p).get("uid");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (s.table(table)) {
            for (Map<String, Object> r : s.table(table).values()) {
                if (uid.equals(r.get("uid"))) {
                    list.add(r);
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> find(Object items, String key, String id) throws StubBackend.ApiError {
        for (Object o : (List<Object>) items) {
            Map<String, Object> item = (Map<String, Object>) o;
            if (String.valueOf(item.get(key)).equals(id)) {
                return item;
            }
        }
        throw new StubBackend.ApiError(0, "no such item: " + id);
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    private static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            r.put((String) keyValues[i], keyValues[i + 1]);
        }
        return r;
    }
}
