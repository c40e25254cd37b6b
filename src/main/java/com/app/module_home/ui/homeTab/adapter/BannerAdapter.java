/*
 * Binds carousel slides to a single page layout. A slide without an advert shows its image and
 * centered title over a background view. A slide with an advert hides those and shows only the
 * advert container. The context is kept to load slide images through the shared ImageLoader
 * strategy.
 */
package com.app.module_home.ui.homeTab.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.widget.NiceImageView;
import com.app.module_home.ui.homeTab.bean.HomeDataBean;
import com.app.nanguatv.module_home.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<HomeDataBean.SlideDataBean> {
    /**
     * Used only to load slide images.
     */
    private Context context;

    public BannerAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder<HomeDataBean.SlideDataBean> holder, HomeDataBean.SlideDataBean bean, int position, int pageSize) {
        NiceImageView imageView = holder.itemView.findViewById(R.id.home_banner_image_view);
        FrameLayout advert = holder.itemView.findViewById(R.id.home_banner_ad);
        TextView bannerTitle = holder.itemView.findViewById(R.id.home_table_banner_title);
        View bg = holder.itemView.findViewById(R.id.home_tab_item_evaluate_bg);
        if (bean.getAdvertBean() == null) {
            advert.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);
            bannerTitle.setVisibility(View.VISIBLE);
            bannerTitle.setText(bean.getName());
            bannerTitle.setGravity(Gravity.CENTER);
            imageView.setVisibility(View.VISIBLE);
            imageView.setCornerRadius(0);
            ImageLoader.getInstance().getImageLoaderStrategy().loadImage(context, bean.getImg(), R.color.color_568DE8, R.mipmap.empty, imageView);
        } else {
//          广告显示
            bg.setVisibility(View.GONE);
            bannerTitle.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            advert.setVisibility(View.VISIBLE);
            imageView.setCornerRadius(0);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every slide uses the same layout, whatever its view type.
        return R.layout.home_home_banner;
    }

    /**
     * Reads the slide at position straight from the adapter's list, with no bounds check of its
     * own.
     */
    public HomeDataBean.SlideDataBean getData(int position) {
        return mList.get(position);
    }
}
