/*
 * Exercises AgreementActivity's refusal handling. Because onCreate throws, the Activity is taken
 * from the controller after the failed create, and onClick is called directly with views tagged as
 * the close or the negative button. Each combination is tried for agreement_state unset and 1 to
 * 6. A ConsentCallback set as the consent manager's pending callback records refuse; cases that
 * open the cancel dialog end in IllegalArgumentException, and its message is recorded instead.
 */
package com.privotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.config.ConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.ads.consent.ConsentCallback;
import app.ads.consent.PrivacyConsentManager;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    private final List<String> calls = new ArrayList<>();

    private final ConsentCallback callback = new ConsentCallback() {
        @Override
        public void onAgree() {
            calls.add("agree");
        }

        @Override
        public void onRefuse() {
            calls.add("refuse");
        }
    };

    @Before
    public void reset() {
        // The consent manager is a static instance, so it is cleared here and getInstance in the
        // test builds one for this Activity.
        PrivacyConsentManager.instance = null;
    }

    @After
    public void clearConfig() {
        ConfigHelper.getConfig().values.clear();
    }

    @Test
    public void refusingOpensTheCancelDialogInStates2356OrCloses() {
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class);
        // onCreate ends at the agreement text's hidden link colour, after the Activity is attached
        assertThrows(IllegalArgumentException.class, controller::create);
        // The controller still holds the attached Activity, so onClick can be driven without a
        // finished onCreate.
        AgreementActivity activity = controller.get();
        // A refusal reports through this pending callback.
        PrivacyConsentManager.getInstance(activity).pendingCallback = callback;
        for (String state : new String[]{null, "1", "2", "3", "4", "5", "6"}) {
            if (state != null) {
                // States are set in order and never removed, so the unset case must come first.
                ConfigHelper.getConfig().values.put("agreement_state", state);
            }
            // tag 1: the close button, tag 3: the negative button
            for (int tag : new int[]{1, 3}) {
                View button = new View(activity);
                button.setTag(tag);
                calls.clear();
                // Cancel dialog when state is unset, 5 or 6 for either button, or 2 or 3 for the
                // close button only; every other pair reports refuse. For example, state 2 with
                // tag 3 refuses, and state 2 with tag 1 opens the dialog.
                String expected = (state == null || state.equals("6") || state.equals("5")
                        || (tag == 1 && (state.equals("2") || state.equals("3")))) ? "Unknown color" : "refuse";
                try {
                    activity.onClick(button);
                } catch (IllegalArgumentException e) {
                    // the cancel dialog's text has hidden link colours too: it stops there
                    calls.add(e.getMessage());
                }
                assertEquals("state " + state + " tag " + tag, List.of(expected), calls);
            }
        }
        // By the end of the loop at least one refusal has finished the Activity.
        assertTrue(activity.isFinishing());
    }
}
