package app.idcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.core.manager.MainThread;
import app.lifecycle.hook.ContextProvider;
import app.network.http.client.ad.service.DialogCallback;
import app.network.http.client.ad.service.listener.DialogListener;

/**
 * Stand-in for the client of the game's account (sign-in) service, which can't be had here. It keeps the
 * accounts in memory: a new account is accepted (status 0), a known one refused with status 1 and a message; the
 * answer comes on a worker thread, as from the service. It is the register screens' MessageCallback, which
 * signs the registered account in, and it shows the service's tips and dialogs.
 */
public final class AccountService implements ToastActivity.MessageCallback {
    private static final String TAG = "AccountService";
    private static final AccountService INSTANCE = new AccountService();

    /** The answer to a registration: status 0 accepted, else refused with a message. */
    public interface AccountCallback {
        void onResult(int status, String message, int code);
    }

    /** Status of the last answer (-1 before any). */
    public int dialogTitle = -1;
    private final HashMap<String, String> idCards = new HashMap<>();
    private final List<DialogListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String account;

    private AccountService() {
    }

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public static AccountService adInfo() {
        return INSTANCE;
    }

    /** Whether a registered (real-name) account is signed in. */
    public static boolean isAgreed() {
        return INSTANCE.account != null;
    }

    public void register(String account, String password, String idCard, AccountCallback callback) {
        register(account, password, "", idCard, callback);
    }

    public void register(final String account, String password, String phone, final String idCard,
                         final AccountCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String message;
                synchronized (idCards) {
                    if (idCards.containsKey(account)) {
                        status = 1;
                        message = "account " + account + " is already registered";
                    } else {
                        idCards.put(account, idCard);
                        status = 0;
                        message = "";
                    }
                }
                dialogTitle = status;
                Log.i(TAG, "register " + account + ": " + status);
                for (DialogListener listener : listeners) {
                    listener.onResult(status, message);
                }
                callback.onResult(status, message, 0);
            }
        }, "account-service").start();
    }

    public void register(DialogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void setAccount(String account) {
        this.account = account;
        Log.i(TAG, "signed in " + account);
    }

    @Override
    public void recordEmail(String email) {
        setAccount(email);
    }

    /** Shows the text of a string resource as a toast. */
    public void showTip(final int resource, final Context context) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                Context c = context != null ? context : ContextProvider.getInstance().getContext();
                Toast.makeText(c, resource, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows a dialog over the current Activity; the callback is told the button that closed it. */
    public void showDialog(final String title, final String message, final DialogCallback callback) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                Activity activity = ContextProvider.getInstance().getCurrentActivity();
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onClick(which);
                        }
                    }
                };
                new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener).show();
            }
        });
    }
}
