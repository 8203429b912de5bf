package app.network.http.client.ad.service.listener;

/** Told the account service's answer to each registration: status 0 accepted, else refused with a message. */
public interface DialogListener {
    void onResult(int status, String message);
}
