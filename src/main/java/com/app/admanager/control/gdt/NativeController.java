/*
 * Loads one GDT express native ad at full width and automatic height, puts its first view into the
 * caller's container and renders it there, and removes it again on close. Every event goes to the
 * caller's listener, which must not be null. The container is held weakly, so if it is gone when
 * the load finishes the ad is quietly dropped.
 */
package com.app.admanager.control.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.app.admanager.callback.NativeStatusAdListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 功能模块：GDT 原生模板广告. The first loaded ad replaces the container's content; closing it
 * empties the container. Every event is forwarded to the caller's listener.
 */
public class NativeController {
	private WeakReference<ViewGroup> container;

	public void loadAndShowNativeAd(Activity activity, ViewGroup adContainer, String posId, NativeExpressAD.NativeExpressADListener listener) {
		container = new WeakReference<>(adContainer);
		NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, new NativeStatusAdListener() {
			@Override
			public void onNoAD(AdError adError) {
				listener.onNoAD(adError);
			}

			@Override
			public void onADLoaded(List<NativeExpressADView> list) {
				// The caller hears about the load first, even when the list is empty or the
				// container is gone and nothing is shown.
				listener.onADLoaded(list);
				if (list == null || list.isEmpty() || container.get() == null) {
					return;
				}
				NativeExpressADView view = list.get(0);
				container.get().removeAllViews();
				container.get().addView(view);
				view.render();
			}

			@Override
			public void onRenderFail(NativeExpressADView view) {
				listener.onRenderFail(view);
			}

			@Override
			public void onRenderSuccess(NativeExpressADView view) {
				listener.onRenderSuccess(view);
			}

			@Override
			public void onADExposure(NativeExpressADView view) {
				listener.onADExposure(view);
			}

			@Override
			public void onADClicked(NativeExpressADView view) {
				listener.onADClicked(view);
			}

			@Override
			public void onADClosed(NativeExpressADView view) {
				if (container.get() != null) {
					container.get().removeAllViews();
				}
				// The view is destroyed before the listener's onADClosed runs, so the caller
				// receives an already destroyed view.
				view.destroy();
				listener.onADClosed(view);
			}

			@Override
			public void onADLeftApplication(NativeExpressADView view) {
				listener.onADLeftApplication(view);
			}

			@Override
			public void onADOpenOverlay(NativeExpressADView view) {
				listener.onADOpenOverlay(view);
			}

			@Override
			public void onADCloseOverlay(NativeExpressADView view) {
				listener.onADCloseOverlay(view);
			}
		});
		// Asks for a single ad; only list.get(0) is used in any case.
		nativeExpressAD.loadAD(1);
	}
}
