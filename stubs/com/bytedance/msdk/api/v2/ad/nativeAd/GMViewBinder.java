// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the view ids a self-rendered native ad binds to
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public final int layoutId;
    public int titleId, sourceId, descriptionTextId, mainImageId, logoLayoutId, callToActionId, iconImageId;

    private GMViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final GMViewBinder binder;

        public Builder(int layoutId) { binder = new GMViewBinder(layoutId); }
        public Builder titleId(int id) { binder.titleId = id; return this; }
        public Builder sourceId(int id) { binder.sourceId = id; return this; }
        public Builder descriptionTextId(int id) { binder.descriptionTextId = id; return this; }
        public Builder mainImageId(int id) { binder.mainImageId = id; return this; }
        public Builder logoLayoutId(int id) { binder.logoLayoutId = id; return this; }
        public Builder callToActionId(int id) { binder.callToActionId = id; return this; }
        public Builder iconImageId(int id) { binder.iconImageId = id; return this; }
        public GMViewBinder build() { return binder; }
    }
}
