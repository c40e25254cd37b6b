package com.app.admanager.control.gdt;

/**
 * Tencent GDT express-2 native ad; no placement uses it yet.
 */
public class Native2Controller {
}
