/*
 * The request URL is ApiConfig.Server.baseUrl followed by the subclass's getPath().
 */
package unnamed;

public abstract class BaseRequest<T> extends BaseDomainRequest<T> {

    @Override
    public String getRequestUrl() {
        return ApiConfig.Server.baseUrl + getPath();
    }

    public abstract String getPath();
}
