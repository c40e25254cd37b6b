package com.app.admanager.control.gdt;

/**
 * Tencent GDT banner ad; no placement uses it yet.
 */
public class Banner2Controller {
}
