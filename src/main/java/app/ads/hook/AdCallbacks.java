package app.ads.hook;

/** The SDK facade's callbacks (SdkApi): a result, a text answer, a result listener. Nothing calls them here. */
public interface AdCallbacks {
    interface Result {
    }

    interface TextListener {
    }

    interface ResultListener {
    }
}
