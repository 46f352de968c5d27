/* Part of the stand-in for the app's own HTTP backend (see StubBackend): login, registration and the own profile. Not the real server. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Accounts over the model's "members" table (key "uid", POMember names). Sign-in secrets stay out of it, in "accounts"
 * (by "third_type:id": uid, password) and "verify_codes" (by phone: the code last issued and its type), so no member
 * list shows them. The app sends its password under the emptied key "", and "reg" sends the phone under that key too,
 * which the password then overwrites: the phone of a registration is the one its code was issued for.
 */
final class LoginRoutes {
    private static final Random RANDOM = new Random();

    private LoginRoutes() {
    }

    static void install(StubBackend b) {
        b.put("members", "uid", "uid", "1050", "nickName", "Mia", "phoneNumber", "13800001050", "gender", 2,
                "isNew", 0, "thirdBinds", list("phone"));
        b.put("accounts", "key", "key", "phone:13800001050", "uid", "1050", "password", "mia123456");

        b.route("get_verified_code", (s, p) -> {
            String phone = p.get("phone_number");
            String type = p.get("type");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubBackend.ApiError(0, "手机号格式错误");
            }
            boolean known = s.table("accounts").containsKey("phone:" + phone);
            if ("reg".equals(type) && known) {
                throw new StubBackend.ApiError(0, "该手机号已注册");
            }
            if ("forget".equals(type) && !known) {
                throw new StubBackend.ApiError(0, "该手机号未注册");
            }
            if ("bind".equals(type) && SettingsRoutes.ownerOfPhone(s, phone) != null) {
                throw new StubBackend.ApiError(0, "this phone is bound to another account");
            }
            String code;
            do {
                code = String.valueOf(100000 + RANDOM.nextInt(900000));
            } while (phoneOfCode(s, code, null) != null);
            s.put("verify_codes", "phone", "phone", phone, "code", code, "type", type);
            return null;
        });
        b.route("reg", (s, p) -> {
            String phone = phoneOfCode(s, p.get("verify_code"), "reg");
            String password = p.get("");
            if (phone == null) {
                throw new StubBackend.ApiError(0, "验证码错误");
            }
            checkPassword(password);
            if (s.table("accounts").containsKey("phone:" + phone)) {
                throw new StubBackend.ApiError(0, "该手机号已注册");
            }
            s.table("verify_codes").remove(phone);
            String uid = s.nextId();
            Map<String, Object> m = s.put("members", "uid", "uid", uid, "nickName", "", "phoneNumber", phone,
                    "isNew", 1, "thirdBinds", list("phone"));
            s.put("accounts", "key", "key", "phone:" + phone, "uid", uid, "password", password);
            return m;
        });
        b.route("forgetPwd", (s, p) -> {
            String phone = p.get("phoneNumber");
            Map<String, Object> account = s.table("accounts").get("phone:" + phone);
            if (account == null || phone == null || !phone.equals(phoneOfCode(s, p.get("verify_code"), "forget"))) {
                throw new StubBackend.ApiError(0, "验证码错误");
            }
            checkPassword(p.get(""));
            s.table("verify_codes").remove(phone);
            account.put("password", p.get(""));
            return member(s, (String) account.get("uid"));
        });
        b.route("login", (s, p) -> {
            String type = p.get("third_type");
            if ("phone".equals(type) || "email".equals(type)) {
                Map<String, Object> account = s.table("accounts").get(type + ":" + p.get(type));
                if (account == null || !account.get("password").equals(p.get(""))) {
                    throw new StubBackend.ApiError(0, "账号或密码错误");
                }
                return member(s, (String) account.get("uid"));
            }
            String id = p.get("third_id");
            if (type == null || id == null || id.isEmpty()) {
                throw new StubBackend.ApiError(0, "登录方式错误");
            }
            Map<String, Object> account = s.table("accounts").get(type + ":" + id);
            if (account == null) {
                String uid = s.nextId();
                s.put("members", "uid", "uid", uid, "nickName", p.getOrDefault("third_nickname", ""),
                        "gender", StubBackend.intParam(p, "third_sex", 0), "profileImg", p.getOrDefault("third_headimage", ""),
                        "isNew", 1, "thirdBinds", list(type));
                account = s.put("accounts", "key", "key", type + ":" + id, "uid", uid);
            }
            return member(s, (String) account.get("uid"));
        });
    }

    /** The phone that a code still open was issued for (of the given type, or any when null). */
    private static String phoneOfCode(StubBackend s, String code, String type) {
        Map<String, Map<String, Object>> codes = s.table("verify_codes");
        synchronized (codes) {
            for (Map<String, Object> c : codes.values()) {
                if (c.get("code").equals(code) && (type == null || type.equals(c.get("type")))) {
                    return (String) c.get("phone");
                }
            }
        }
        return null;
    }

    private static void checkPassword(String password) throws StubBackend.ApiError {
        if (password == null || password.length() < 6) {
            throw new StubBackend.ApiError(0, "密码至少6位");
        }
    }

    private static Map<String, Object> member(StubBackend s, String uid) throws StubBackend.ApiError {
        Map<String, Object> m = uid == null ? null : s.table("members").get(uid);
        if (m == null) {
            throw new StubBackend.ApiError(0, "用户不存在");
        }
        return m;
    }

    private static List<String> list(String item) {
        List<String> l = new ArrayList<>();
        l.add(item);
        return l;
    }
}
