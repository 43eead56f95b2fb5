package maha;

/**
 * The onlyKycDoc reply under the name AepsApiService uses; same keys as ApiStatusResponse.
 */
public class AepsStatusResponse extends ApiStatusResponse {
}
