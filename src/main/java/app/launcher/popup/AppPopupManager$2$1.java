package app.launcher.popup;

public class AppPopupManager$2$1 implements Runnable {
    public final AppPopupManager$2 this$0;

    public AppPopupManager$2$1(AppPopupManager$2 o) {
        this.this$0 = o;
    }

    @Override
    public void run() {
        AppPopupManager$2 o = this.this$0;
        o.manager.showOnStart(o.startFlag);
    }
}
