/*
 * Builds an ad controller chosen by a string key and hands it back typed as whatever the caller
 * expects. Keys ending in GDT or WM select controllers from the gdt and wm subpackages, while the
 * remaining keys select controllers from the base control package. An unknown key, the
 * "HybridADGDT" key, a null key or a constructor failure yields null, so callers must check the
 * result before use.
 */
package com.app.admanager.control.manager;

import com.app.admanager.control.ExpressADController;
import com.app.admanager.control.FullScreenVideoAdController;
import com.app.admanager.control.InterstitialADController;
import com.app.admanager.control.RewardVideoController;
import com.app.admanager.control.SplashADController;
import com.app.admanager.control.gdt.Banner2Controller;
import com.app.admanager.control.gdt.Interstitial2Controller;
import com.app.admanager.control.gdt.Native2Controller;
import com.app.admanager.control.gdt.NativeController;
import com.app.admanager.control.gdt.NativeUnifiedController;
import com.app.admanager.control.gdt.SplashADGDTController;
import com.app.admanager.control.wm.BannerControllerWM;
import com.app.admanager.control.wm.DrawNativeControllerWM;
import com.app.admanager.control.wm.ExpressDrawControllerWM;
import com.app.admanager.control.wm.FullScreenControllerWM;
import com.app.admanager.control.wm.InteractControllerWM;
import com.app.admanager.control.wm.NativeControllerWm;
import com.app.admanager.control.wm.RewardControllerWM;
import com.app.admanager.control.wm.SplashControllerWM;

public class ADManager {
    /**
     * Being static synchronized, concurrent calls serialize on the ADManager class lock. Each call
     * constructs a fresh controller; nothing is cached, so two calls with the same key return two
     * distinct objects.
     */
    public synchronized static <T> T create(String clazz) {
        Object object = null;
        try {
            // String switch matching is exact and case-sensitive, so "splash" matches no case and
            // object stays null. A null clazz makes the switch throw NullPointerException, which
            // the catch below absorbs, so null is returned.
            switch (clazz) {
                case "Splash":
                    object = new SplashADController();
                    break;
                case "RewardVideoAD":
                    object = new RewardVideoController();
                    break;
                case "ExpressAD":
                    object = new ExpressADController();
                    break;
                case "FullScreenVideoAdController":
                    object = new FullScreenVideoAdController();
                    break;
                case "InterstitialADController":
                    object = new InterstitialADController();
                    break;
                case "SplashGDT":
                    object = new SplashADGDTController();
                    break;
                case "Banner2GDT":
                    object = new Banner2Controller();
                    break;
                case "UnifiedInterstitialADGDT":
                    object = new Interstitial2Controller();
                    break;
                case "NativeExpressADGDT":
                    object = new NativeController();
                    break;
                case "NativeExpressAD2GDT":
                    object = new Native2Controller();
                    break;
                case "NativeUnifiedADGDT":
                    object = new NativeUnifiedController();
                    break;
                case "RewardVideoADGDT":
                    // Fully qualified because the imported RewardVideoController from the base
                    // control package already owns the simple name; this key gets the gdt variant
                    // instead.
                    object = new com.app.admanager.control.gdt.RewardVideoController();
                    break;
                case "HybridADGDT":
                    // no controller for hybrid ads; null is returned
                    break;
                case "NativeExpressADWM":
                    object = new NativeControllerWm();
                    break;
                case "SplashWM":
                    object = new SplashControllerWM();
                    break;
                case "BannerWM":
                    object = new BannerControllerWM();
                    break;
                case "UnifiedInterstitialADWM":
                    object = new InteractControllerWM();
                    break;
                case "RewardVideoADWM":
                    object = new RewardControllerWM();
                    break;
                case "FullScreenVideoAdWM":
                    object = new FullScreenControllerWM();
                    break;
                case "TTDrawFeedAdWM":
                    object = new DrawNativeControllerWM();
                    break;
                case "ExpressdrawWM":
                    object = new ExpressDrawControllerWM();
                    break;
            }
        } catch (Exception e) {
            // If a constructor throws, the assignment never happens, so object is still null and
            // the method returns null after printing the trace.
            e.printStackTrace();
        }
        // The cast is unchecked and erased, so no check happens here; a mismatch, e.g. assigning
        // create("BannerWM") to a SplashADController variable, throws ClassCastException at the
        // caller's assignment.
        return (T) object;
    }
}
