/*
 * Upload states, from INIT through UPLOADING to SUCCESS, FAIlURE or CANCELED.
 */
package unnamed;

public enum  UploadState {

    INIT, UPLOADING, SUCCESS, FAIlURE, CANCELED
}
