/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the verification centre's paths. Not the real server. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The verification centre's paths over the table "cars" (POCarItem field names: the brands, and their models with the
 * brand's id in "brand"; the config's "cars" lists the brands) and "verifications" (one record an uploaded proof):
 * - car_list: the models of the brand "carId", paged.
 * - verify: a member's proof, an uploaded file ("url", with cdnType 1 an object key) of "type" 0 video, 1 car ("brand",
 *   a model or brand of "cars") or 2 identity ("info"); the member's state of that kind becomes 1, under review.
 * Seeds members 8050-8051, and car brands (ids 1-3) with their models (ids 11-17).
 */
final class VerifyRoutes {
    private static final String[] STATES = {"videoVerifyStatus", "carVerifyStatus", "officialVerifyStatus"};

    private VerifyRoutes() {
    }

    static void install(StubBackend b) throws java.io.IOException {
        seed(b);
        b.route("car_list", (s, p) -> {
            String brand = p.getOrDefault("carId", "");
            if (!s.table("cars").containsKey(brand)) {
                throw new StubBackend.ApiError(0, "品牌不存在");
            }
            List<Map<String, Object>> models = new ArrayList<>();
            for (Map<String, Object> car : HomeRoutes.values(s, "cars")) {
                if (brand.equals(car.get("brand"))) {
                    models.add(car);
                }
            }
            return StubBackend.page(models, p, 20);
        });
        b.route("verify", (s, p) -> {
            Map<String, Object> m = s.table("members").get(p.getOrDefault("uid", ""));
            if (m == null) {
                throw new StubBackend.ApiError(0, "请先登录");
            }
            int type = StubBackend.intParam(p, "type", -1);
            if (type < 0 || type >= STATES.length) {
                throw new StubBackend.ApiError(0, "认证类型不正确");
            }
            if (type == 1 && !s.table("cars").containsKey(p.getOrDefault("brand", ""))) {
                throw new StubBackend.ApiError(0, "请选择品牌");
            }
            if (type == 2 && p.getOrDefault("info", "").trim().isEmpty()) {
                throw new StubBackend.ApiError(0, "请填写认证信息");
            }
            String url = ProfileRoutes.stored(s, p, "url");
            String id = s.nextId();
            s.put("verifications", "id", "id", id, "uid", m.get("uid"), "type", type, "url", url,
                    "brand", p.get("brand"), "info", p.get("info"), "state", 1);
            m.put(STATES[type], 1);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", id);
            d.put("url", url);
            return d;
        });
    }

    private static void seed(StubBackend b) throws java.io.IOException {
        b.put("members", "uid", "uid", "8050", "nickName", "Ada", "isNew", 0, "photos", new ArrayList<>());
        b.put("members", "uid", "uid", "8051", "nickName", "Ben", "isNew", 0, "photos", new ArrayList<>());
        String[][] cars = {{"1", "", "奥迪"}, {"2", "", "宝马"}, {"3", "", "大众"}, {"11", "1", "奥迪A4L"},
                {"12", "1", "奥迪Q5"}, {"13", "2", "宝马3系"}, {"14", "2", "宝马5系"}, {"15", "2", "宝马X3"},
                {"16", "3", "大众帕萨特"}, {"17", "3", "大众途观"}};
        List<Map<String, Object>> brands = new ArrayList<>();
        for (String[] c : cars) {
            String image = "files/car" + c[0] + ".png";
            b.files.put(image, StubBackend.png(0x3366cc + Integer.parseInt(c[0]) * 0x0a0a0a, 16));
            Map<String, Object> car = b.put("cars", "id", "id", c[0], "name", c[2], "image", b.baseUrl() + image);
            if (c[1].isEmpty()) {
                brands.add(car);
            } else {
                car.put("brand", c[1]);
            }
        }
        b.config.put("cars", brands);
    }
}
