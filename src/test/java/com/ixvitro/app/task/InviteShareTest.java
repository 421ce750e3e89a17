/*
 * Replaces WXAPIFactory with a shadow whose API only records the request it is asked to send. The
 * test then drives the invite flow on the task tab. It checks the invite counts, opens
 * ShareActivity and taps share. It then decodes the QR code in the shared JPEG with ZXing and
 * expects the invite image URL that ends in the user's id. Native graphics mode makes the bitmaps
 * real enough to decode.
 */
package com.ixvitro.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.ShareActivity;
import com.ixvitro.app.utils.UserUtis;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi", shadows = InviteShareTest.WeChat.class)
public class InviteShareTest extends TaskAppTest {

	/** Hands the app an API that keeps its send request; no WeChat app is installed here. */
	@Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
	public static class WeChat {
		/**
		 * Shared between the shadow and the test. The test sets it to null before the tap, so a
		 * non-null value can only come from that share.
		 */
		static BaseReq sent;

		@Implementation
		protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
			// A dynamic proxy of IWXAPI. sendReq stores its argument and returns true. Any other
			// method returns false if its return type is boolean, and null otherwise.
			return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
					(proxy, method, args) -> {
						if (method.getName().equals("sendReq")) {
							sent = (BaseReq) args[0];
							return true;
						}
						return method.getReturnType() == boolean.class ? false : null;
					});
		}
	}

	@Test
	public void inviteStatsAndTheSharedQrCodeOfTheInviteUrl() throws Exception {
		signIn("13800000001");
		MainActivity main = openTab(2).get();
		// The invite counts arrive over the network, so the test waits for them before checking
		// the coin line.
		waitFor(() -> text(main, R.id.task_num1).equals("2 (今日+0个)"));
		assertEquals("1000 (今日+0金币)", text(main, R.id.task_num2));

		main.findViewById(R.id.task_share).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		WeChat.sent = null;
		share.findViewById(R.id.share_btn).performClick();
		// The share may finish after the click returns, so the test polls until the request has
		// been recorded.
		waitFor(() -> WeChat.sent != null);

		SendMessageToWX.Req req = (SendMessageToWX.Req) WeChat.sent;
		// WXSceneSession is the chat scene, as opposed to the moments feed or favourites, and the
		// thumbnail must not be empty.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertTrue(req.message.thumbData.length > 0);
		byte[] jpeg = ((WXImageObject) req.message.mediaObject).imageData;
		Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// Copies the decoded JPEG into ARGB ints for RGBLuminanceSource. TRY_HARDER makes ZXing
		// search more thoroughly, which helps with JPEG artefacts around the code.
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
		assertEquals("http://127.0.0.1:" + port + "/img/share-" + UserUtis.getUserid() + ".png", url);
	}
}
