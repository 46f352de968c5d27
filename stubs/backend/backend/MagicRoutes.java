/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the magic pen and magic filter resources. Not
   the real server. */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * "magic_special_list": the magic resources of the table "magic_resources" (MagicData field names and "group":
 * "mohuanbi" pens, "texiao" filters, "mofazi" magic words) grouped as MagicSpecialListBean, with the URL of one zip
 * that holds the effect engine's files for them: MaterialConfig/MaterialConfig.xml, a particle or word config for each
 * pen and word, and the shader &lt;id&gt;f.fsh of each filter. Icons are served as plain PNGs of the effect's colour.
 * Seeds resources 1-6 and member 3050.
 */
public final class MagicRoutes {
    private MagicRoutes() {
    }

    static void install(StubBackend b) throws IOException {
        b.put("members", "uid", "uid", "3050", "nickName", "Nora");
        resource(b, 1, "mohuanbi", "雪花", "ParticleConfig19", "#E65E2B");
        resource(b, 2, "mohuanbi", "星星", "ParticleConfig9", "#7B1FA2");
        resource(b, 3, "mohuanbi", "爱心", "ParticleConfig7", "#303F9F");
        resource(b, 4, "texiao", "双向分镜", "bluemirror", "#2ED4E9");
        resource(b, 5, "texiao", "幻觉", "trippy", "#5E43FD");
        resource(b, 6, "mofazi", "炫彩", "MagicWordConfig1", "#303F9F");
        b.route("magic_special_list", MagicRoutes::specialList);
    }

    private static void resource(StubBackend b, int id, String group, String name, String sourceId, String color)
            throws IOException {
        b.files.put("magic/icon/" + id + ".png", StubBackend.png(Integer.parseInt(color.substring(1), 16), 16));
        b.put("magic_resources", "id", "id", id, "group", group, "effectName", name, "effectSourceId", sourceId,
                "effectColor", color, "effectId", b.baseUrl() + "magic/icon/" + id + ".png");
    }

    /** The lists by group, and the zip of the listed resources (made again for each answer, so it follows the table). */
    static Object specialList(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> items = new LinkedHashMap<>();
        for (String group : new String[]{"mohuanbi", "texiao", "mofazi"}) {
            items.put(group, new ArrayList<>());
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        StringBuilder material = new StringBuilder("<MaterialConfig>\n");
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            List<Map<String, Object>> all;
            synchronized (s.table("magic_resources")) {
                all = new ArrayList<>(s.table("magic_resources").values());
            }
            for (Map<String, Object> r : all) {
                Object group = r.get("group");
                String id = String.valueOf(r.get("effectSourceId"));
                if (!items.containsKey(group)) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) items.get(group);
                list.add(r);
                material.append("  <item group=\"").append(group).append("\" id=\"").append(id).append("\"/>\n");
                if ("texiao".equals(group)) {
                    entry(out, "filter/" + id + "f.fsh", "precision mediump float;\nvarying vec2 v_texCoord;\n"
                            + "uniform sampler2D s_texture;\nvoid main() { gl_FragColor = texture2D(s_texture, v_texCoord); }\n");
                } else {
                    entry(out, ("mohuanbi".equals(group) ? "particle/" : "word/") + id + ".xml",
                            "<effect id=\"" + id + "\" color=\"" + r.get("effectColor") + "\"/>\n");
                }
            }
            entry(out, "MaterialConfig/MaterialConfig.xml", material.append("</MaterialConfig>\n").toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.files.put("magic/magic-res.zip", zip.toByteArray());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", items);
        answer.put("url", s.baseUrl() + "magic/magic-res.zip");
        return answer;
    }

    private static void entry(ZipOutputStream out, String name, String text) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }
}
