/* Part of the stand-in for outside servers (see StubBackend): Alibaba Cloud OSS's object store and its STS. Not the real service. */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the app's Aliyun CDN uploads talk to when the config turns that CDN on (cdnType 1, aliyun_endpoint this
 * server under a host name, as a bucket's own domain, and aliyun_bucketname): the OSS SDK puts an object there as
 * PUT /KEY (StubBackend hands such a put to the route "PUT" with "objectKey" and the "body"):
 * - aliyun_config: the app server's temporary STS credentials for the SDK, valid for an hour.
 * - PUT: an object: its bytes are stored at uploads/KEY, where the app server's routes look for an upload named by its
 *   object key (ProfileRoutes.stored).
 */
final class OssRoutes {
    private OssRoutes() {
    }

    static void install(StubBackend b) {
        b.route("aliyun_config", (s, p) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("accessKeyId", "STS." + s.nextId());
            d.put("accessKeySecret", s.nextId());
            d.put("securityToken", s.nextId());
            d.put("expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
            return d;
        });
        b.route("PUT", (s, p) -> {
            byte[] object = p.getOrDefault("body", "").getBytes(StandardCharsets.ISO_8859_1);
            // Unlike OSS, this checks no signature and refuses a zero-byte object, which OSS
            // stores.
            if (object.length == 0 || p.getOrDefault("objectKey", "").isEmpty()) {
                throw new StubBackend.ApiError(400, "no object");
            }
            s.files.put("uploads/" + p.get("objectKey"), object);
            return null;
        });
    }
}
