/*
 * Exercises NativeAdProxy with VideoNativeAdController ads created in a UnityBridgeActivity. It
 * covers embedded ads laid out from a JSON string, dispatch by ad type, click notification, the
 * native splash, and the failure paths of NativeAdView.bindAd. handIn registers each ad with the
 * proxy under its id before the proxy is asked to open, close or notify it. The views it shows are
 * looked up again by the same id through the proxy's service. The proxy singleton is cleared
 * before each test so registrations do not leak between tests.
 */
package ads.bridge.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity.bridge.UnityBridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import ad.base.agent.AdInfo;
import ad.base.agent.NativeAdProxy;
import ad.sdk.base.agent.AdContainer;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.nativeview.JsonLayoutTemplate;
import app.ads.sdk.view.base.NativeAdView;

/** The native ads as the game's ad side hands them to NativeAdProxy: the embedded view, dispatch, click, splash. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    /** An embedded ad's JSON layout (its keys are the code's hidden names): background, then media. */
    private static final String LAYOUT = "{'hidden_b28':{'hidden_h163':20,'hidden_h157':260,'hidden_b149':280,"
            + "'hidden_b195':140},'hidden_h8':[{'hidden_b171':10,'hidden_h174':250,'hidden_h215':300,'hidden_h139':200}]}";
    private Activity game;
    private NativeAdProxy proxy;

    @Before
    public void startTheGame() {
        NativeAdProxy.instance = null;
        proxy = NativeAdProxy.getInstance();
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
    }

    private VideoNativeAdController handIn(String... keysAndValues) {
        HashMap<String, String> fields = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        VideoNativeAdController controller = new VideoNativeAdController(game, new AdInfo(fields));
        // Each controller gets a 320x180 ARGB frame bitmap before it is registered under its
        // AdInfo id.
        controller.setFrame(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        proxy.putNativeData(controller.getAdInfo().getId(), controller);
        return controller;
    }

    private View shownView(int id) {
        // Returns null when the service holds no view under the id, which the close assertions
        // rely on.
        return (View) proxy.service.getBaseNativeViewById(id);
    }

    @Test
    public void embeddedAdTakesItsJsonLayoutOverTheGameAndClosesByIdAndBySlot() {
        VideoNativeAdController ad = handIn("id", "7", "slot", "embed-1", "hidden_b115", LAYOUT);
        assertTrue(proxy.openEmbeddedAd(ad, null));
        View view = shownView(7);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The expected width, height and margins are the four numbers of LAYOUT's media entry
        // (300, 200, 10 and 250), not the numbers of its background entry.
        assertEquals(Arrays.asList(300, 200, 10, 250), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
        // The view is attached under the game window's decor view, so it is drawn over the game.
        assertSame(game.getWindow().getDecorView(), view.getRootView());
        assertEquals(Arrays.asList("show"), ad.getAdInfo().marks);

        // Closing by id detaches the view, drops it from the service and unregisters the
        // controller.
        proxy.closeNativeAdById(7);
        assertFalse(view.isAttachedToWindow());
        assertNull(shownView(7));
        assertNull(proxy.getNativeData(7));

        VideoNativeAdController again = handIn("id", "7", "slot", "embed-1", "hidden_b115", LAYOUT);
        proxy.openEmbeddedAd(again, null);
        View second = shownView(7);
        // Closing by the slot name reaches the same view as closing by id would. It removes the
        // view and records a close mark after the show mark.
        proxy.closeNativeAd("embed-1");
        assertNull(second.getParent());
        assertEquals(Arrays.asList("show", "close"), again.getAdInfo().marks);
    }

    @Test
    public void dispatchEndsAtTheAdTypesHiddenNameAndAClickReachesTheOpenView() {
        // Both ad types, sent as a popup of style 5, are refused by dispatch, and id 3 is left
        // unregistered afterwards.
        for (String type : new String[]{"banner", "interstitial"}) {
            VideoNativeAdController ad = handIn("id", "3", "adType", type, "openType", "popup", "style", "5");
            assertFalse(proxy.service.dispatchNativeAd(ad.getAdInfo(), null));
            assertNull(proxy.getNativeData(3));
        }
        VideoNativeAdController shown = handIn("id", "8", "hidden_b115", LAYOUT);
        proxy.openEmbeddedAd(shown, null);
        // notifyEvent with the shown ad's id records a click on it.
        proxy.notifyEvent(8);
        assertEquals(Arrays.asList("show", "click"), shown.getAdInfo().marks);
    }

    @Test
    public void nativeSplashIsBuiltUntilItsHiddenButtonColour() {
        VideoNativeAdController splash = handIn("id", "-1");
        splash.setTitle("Sky Kingdom");
        // The splash build is expected to fail with IllegalArgumentException "Unknown color" at
        // the button colour. Once the looper is idle, the content view still holds a single child.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> proxy.service.showNatSplash(splash));
        assertEquals("Unknown color", e.getMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void aViewWhoseLayoutFailsIsReleasedInsteadOfShown() {
        VideoNativeAdController ad = handIn("id", "9");
        // Making updateLayout return false makes bindAd release the view. The close listener runs,
        // the view stays unattached, and only a close mark is recorded.
        NativeAdView view = new NativeAdView(game, ad) {
            @Override
            public boolean updateLayout() {
                return false;
            }
        };
        boolean[] closed = {false};
        view.setOnCloseListener(() -> closed[0] = true);
        view.bindAd(AdContainer.getInstance());
        assertTrue(closed[0]);
        assertNull(view.getParent());
        assertEquals(Arrays.asList("close"), ad.getAdInfo().marks);
    }

    @Test
    public void anAdBoundWhenNoScreenIsLeftStaysOffInsteadOfThrowing() {
        VideoNativeAdController ad = handIn("id", "6", "hidden_b115", LAYOUT);
        // A second activity is created and destroyed before binding through the Application
        // context. The test expects the view to stay unattached rather than bindAd throwing.
        Robolectric.buildActivity(UnityBridgeActivity.class).setup().destroy();
        NativeAdView view = new JsonLayoutTemplate(game.getApplication(), ad);
        view.bindAd(AdContainer.getInstance());
        assertNull(view.getParent());
    }
}
