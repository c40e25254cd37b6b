package com.app.admanager.control.gdt;

/**
 * Tencent GDT self-rendered native ad; no placement uses it yet.
 */
public class NativeUnifiedController {
}
