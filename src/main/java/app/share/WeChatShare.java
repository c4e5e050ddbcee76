/*
 * Wraps one IWXAPI, registered under APP_ID, in a lazily created shared instance that callers
 * reach through getInstance. Sign-in and both shares build a request, tag it with a string from
 * buildTransaction, and hand it to wxApi.sendReq. Webpages go to a chat session and images to the
 * timeline, both through send.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.AdReporter;

/**
 * The app's WeChat sign-in and shares. WeChat answers in the app's wxapi.WXEntryActivity.
 */
public class WeChatShare {
    /**
     * Issued by WeChat's open platform; none is in the tree.
     */
    public static final String APP_ID = "";
    public static final String APP_SECRET = "";

    /**
     * Created only inside the synchronized getInstance, so concurrent first calls still get one
     * object.
     */
    private static WeChatShare instance;

    public final IWXAPI wxApi;

    private WeChatShare(Context context) {
        // The application context keeps the static instance from holding on to an activity.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        wxApi.registerApp(APP_ID);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized WeChatShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShare(context);
        }
        return instance;
    }

    public void loginWithWeChat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = buildTransaction("login");
        wxApi.sendReq(req);
    }

    public String buildTransaction(String type) {
        // The type prefix followed by the epoch milliseconds, so "img" at 1234 ms gives "img1234";
        // two calls with one type in the same millisecond give equal strings.
        return type + System.currentTimeMillis();
    }

    public void shareWebpage(Bitmap thumb, String title, String description, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // A null thumb leaves thumbData unset, so the page is shared without a picture.
        if (thumb != null) {
            message.thumbData = AdReporter.bitmapToByteArray(Bitmap.createScaledBitmap(thumb, 150, 150, true), true);
        }
        send("webpage", message, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageToTimeline(Context context, String imagePath, String text) {
        WXImageObject image = new WXImageObject();
        image.imagePath = imagePath;
        WXMediaMessage message = new WXMediaMessage(image);
        message.description = text;
        send("img", message, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(type);
        req.message = message;
        req.scene = scene;
        wxApi.sendReq(req);
    }
}
