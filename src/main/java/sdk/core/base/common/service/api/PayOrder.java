package sdk.core.base.common.service.api;

/** The launch-popup service (app.service.impl.AppServiceImpl). */
public interface PayOrder {
    /** Sizes the shown popup (80% of the screen's smaller side). */
    void resizePopup();

    /** Shows the popup dialog. */
    void showPopup();

    /** Waits for the app's screen, then shows the brand notice (true) or the popup (false) if the config asks. */
    void scheduleShow(boolean brandNotice);
}
