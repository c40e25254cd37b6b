/*
 * Creates one AppPermissionsStrategy eagerly, inside a singleton that also exists from class load.
 * Every caller of getInstance().getPermissionsStrategy() gets that same object.
 */
package com.app.common_sdk.permissions;

/**
 * Hands out the one shared permission strategy: the callback and request code stored by a request
 * are read again when the result arrives.
 */
public class PermissionUtil {
    private static final PermissionUtil instance = new PermissionUtil();
    private final PermissionsStrategy permissionsStrategy = new AppPermissionsStrategy();

    public static PermissionUtil getInstance() {
        return instance;
    }

    public PermissionsStrategy getPermissionsStrategy() {
        return permissionsStrategy;
    }
}
