/*
 * Checks that ShareDialog's first entry shares only when the package it checks for is installed.
 * Without that package, the tap closes the dialog and records nothing. With it, one web share goes
 * out with the video name in its title. The shares that UMShareAPI has recorded are cleared first,
 * so an earlier share cannot leak into the count.
 */
package com.app.common_sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nanguatv.common_sdk.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Measures the list and lays it out at 1000 by 1000 pixels so that its view holders exist,
     * because without a layout pass findViewHolderForAdapterPosition would return null. The looper
     * is drained after the click so that work posted by the share has run.
     */
    private void tap(ShareDialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.dialog_share_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatSharesTheLinkWithTheVideoNameOnlyWhenInstalled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UMShareAPI.get(activity).clearShared();

        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShareVideoName("山河");
        dialog.show();
        tap(dialog, 0);
        assertTrue(UMShareAPI.get(activity).getShared().isEmpty());
        assertFalse(dialog.isShowing());

        // Registering this package name with the shadow package manager makes the package look
        // installed to the dialog.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // A new dialog is built because the first one was dismissed by the earlier tap.
        dialog = new ShareDialog(activity);
        dialog.setShareVideoName("山河");
        dialog.show();
        tap(dialog, 0);
        List<ShareAction> shared = UMShareAPI.get(activity).getShared();
        assertEquals(1, shared.size());
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get(0).getPlatform());
        // The title embeds the name given to setShareVideoName inside 《》.
        assertEquals("我在“南瓜影视大全”观看《山河》,快来免费使用吧！", shared.get(0).getWeb().getTitle());
        assertEquals("http://www.share-site.example/", shared.get(0).getWeb().toUrl());
    }
}
