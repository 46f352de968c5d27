/*
 * Decides whether uploads go through the background CDN queue or fall back to the services.
 */
package unnamed;

import mobi.albemex.seeu.po.POConfig;

public class UploadConfig {

    public static boolean isAliyunCdnEnabled() {
        // All three must hold: cdnType equal to 1, and both the endpoint and the bucket name
        // non-empty.
        return POConfig.getInstance().getCdnType() == 1 &&
                StringUtils.isNotEmpty(POConfig.getInstance().getAliyun_endpoint()) &&
                StringUtils.isNotEmpty(POConfig.getInstance().getAliyun_bucketname());
    }

}
