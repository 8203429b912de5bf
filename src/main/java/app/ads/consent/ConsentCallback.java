/*
 * Receives the outcome of a consent prompt: agreement or refusal.
 */
package app.ads.consent;

public interface ConsentCallback {
    void onAgree();
    void onRefuse();
}
