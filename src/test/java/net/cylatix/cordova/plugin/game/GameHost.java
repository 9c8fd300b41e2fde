package net.cylatix.cordova.plugin.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Xml;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.PlayGames;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

import java.io.FileReader;

/**
 * The host's part of a Cordova app: an activity with Cordova's web view, its plugins read from
 * plugin.xml, and the page's side of the bridge as cordova.js drives it in prompt mode. Each host
 * starts on a device with Play services and a new, empty Play Games service.
 */
public class GameHost {
    /**
     * The bridge answers gap_init only for a file: origin or an allowed http one, so the page has
     * to look local to get a secret.
     */
    private static final String PAGE = "file:///android_asset/www/index.html";

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WebView view;
    private final String secret;
    private int callbackId;

    public GameHost() throws Exception {
        // Both singletons outlive a test, so each host clears them; otherwise a
        // missing-Play-services flag or a signed-in player leaks into the next host.
        GoogleApiAvailability.getInstance().setMissing(false);
        PlayGames.reset();
        ConfigXmlParser config = new ConfigXmlParser();
        XmlPullParser xml = Xml.newPullParser();
        // Resolved against the working directory, so tests must run from the folder that holds
        // plugin.xml.
        xml.setInput(new FileReader("plugin.xml"));
        config.parse(xml);
        CordovaWebViewImpl webView =
                new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, config.getPreferences()));
        webView.init(new CordovaInterfaceImpl(activity), config.getPluginEntries(), config.getPreferences());
        view = (WebView) webView.getView();
        // Bridge mode 0 is polling: replies wait in Cordova's queue until gap_poll fetches them.
        secret = prompt("", "gap_init:0");
    }

    /** Sends one cordova.exec call to Game and returns its replies as Cordova encodes them. */
    public String call(String action, String jsonArgs) {
        // In prompt mode the args travel as the message and the command as the default value. A
        // first element that is not the secret is turned away. Ids start at Game1 for each host.
        String replies = prompt(jsonArgs, "gap:[" + secret + ",\"Game\",\"" + action + "\",\"Game" + ++callbackId + "\"]");
        // Runs work the action posted to the main looper, so a reply sent from there is queued
        // before the poll.
        shadowOf(Looper.getMainLooper()).idle();
        return replies + prompt("", "gap_poll:" + secret);
    }

    private String prompt(String message, String defaultValue) {
        // The receiver does nothing; the bridge's confirm stores the reply, which is read back
        // below.
        JsPromptResult result = new JsPromptResult(r -> { });
        view.getWebChromeClient().onJsPrompt(view, PAGE, message, defaultValue, result);
        return result.getStringResult();
    }
}
