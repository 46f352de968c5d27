package unnamed;

/**
 * Another name of the request base {@link DataRequest} (list requests and its SSL settings).
 */
public abstract class ListRequest extends DataRequest {
}
