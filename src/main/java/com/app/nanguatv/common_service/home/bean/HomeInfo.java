package com.app.nanguatv.common_service.home.bean;

/**
 * What the home provider hands out; it carries nothing yet.
 */
public class HomeInfo {
}
