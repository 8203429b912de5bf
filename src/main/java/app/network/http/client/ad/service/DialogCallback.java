package app.network.http.client.ad.service;

/** Told which button closed a dialog of the account service. */
public interface DialogCallback {
    void onClick(int which);
}
