/*
 * Holds four credential strings used for OSS access. There are no setters, so only
 * reflection-based parsing fills them; expiration stays the server's raw text and is not parsed
 * here.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * Temporary Alibaba OSS credentials issued by the server.
 */
public class POAliyunConfig implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
