/*
 * Two-phase step in which validate and execute may each fail with an ApiException.
 */
package unnamed;

public interface UploadStep {

    void validate() throws ApiException;

    void execute() throws ApiException;
}
