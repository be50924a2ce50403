package com.jaldara.lib.utils.share.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import cn.ralnevan.g12000124.jaldara.AppTest;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WeiXinShareTest extends AppTest {

	private static void installWeiXin(Context context, int version) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.versionCode = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// The shadow package manager makes the package visible to queries on this context.
		// Installing again replaces its info.
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void sharesALinkToTimelineOnceWeiXinIsRecentEnough() {
		Context context = RuntimeEnvironment.getApplication();
		WeiXinShare share = WeiXinShare.getInstance();
		// At the start no such package is installed.
		assertFalse(share.haveWeiXin(context));

		installWeiXin(context, 0x21020000);
		assertTrue(share.haveWeiXin(context));
		// Version 0x21020000 is enough for haveWeiXin but not for timeline sharing. 0x21020001
		// passes, so the check needs a version above 0x21020000.
		assertFalse(share.friendsVersionIsOK(context));
		installWeiXin(context, 0x21020001);
		assertTrue(share.friendsVersionIsOK(context));

		// The weixin target with no thumbnail gives a chat session request.
		SendMessageToWX.Req chat = share.createReq("http://game.ralnevan.example/", "Ralnevan", "Play", null, WeiXinShare.weixin);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		SendMessageToWX.Req timeline = share.createReq("http://game.ralnevan.example/", "Ralnevan", "Play", new byte[] { 1 },
				WeiXinShare.friend);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
		assertEquals("Ralnevan", timeline.message.title);
		assertEquals("http://game.ralnevan.example/", ((WXWebpageObject) timeline.message.mediaObject).webpageUrl);
		// The transaction id starts with "data".
		assertTrue(timeline.transaction.startsWith("data"));

		share.share(context, timeline);
		// WXAPIFactory.SENT records what was sent. Exactly the timeline request went out, once.
		assertEquals(1, WXAPIFactory.SENT.size());
		assertSame(timeline, WXAPIFactory.SENT.get(0));
	}
}
