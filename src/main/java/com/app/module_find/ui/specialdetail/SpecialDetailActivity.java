/*
 * Shows one special topic: the id and title arrive as intent extras, the presenter fetches the
 * topic detail, and the result fills a header (cover image and description) above a list of its
 * videos. The toolbar starts transparent and fades to opaque white as the list scrolls, measured
 * against the toolbar's laid-out height. Tapping a video opens the video route with its id.
 */
package com.app.module_find.ui.specialdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.module_find.R;
import com.app.module_find.ui.specialdetail.adapter.SpecialDetailAdapter;
import com.app.module_find.ui.specialdetail.bean.SpecialDetailBean;
import com.app.module_find.ui.specialdetail.presenter.SpecialDetailPresenter;
import com.app.module_find.ui.specialdetail.view.SpecialDetailView;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

@Route(path = "/find/SpecialDetailActivity")
public class SpecialDetailActivity extends BaseMvpActivity<SpecialDetailPresenter> implements SpecialDetailView, OnItemClickListener, View.OnClickListener {

    private RecyclerView specialDetailRecyclerView;
    private Toolbar titleLayoutToolbar;
    private TextView titleLayoutMiddenText;

    /**
     * Running sum of every vertical scroll delta, i.e. the list's current offset from its top.
     */
    private int overallYScroll = 0;
    /**
     * Scroll distance over which the toolbar fades in; 640 is used only until the posted task
     * reads the toolbar's laid-out height.
     */
    private int height = 640;
    private SpecialDetailAdapter detailAdapter;
    private ImageView findSpecialDetailHeadHeadImage;
    private TextView findSpecialDetailHeadContentText;
    private View headView;

    @Override
    protected SpecialDetailPresenter createPresenter() {
        return new SpecialDetailPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.find_activity_special_detail_layout;
    }

    @Override
    protected void initView() {
        findViewById(R.id.title_layout_toolbar_line).setVisibility(View.GONE);
        titleLayoutToolbar = findViewById(R.id.title_layout_toolbar);
        titleLayoutToolbar.setBackgroundResource(android.R.color.transparent);
        setTitleBarHeight(titleLayoutToolbar);
        // Posted so it runs after layout, when getHeight returns the real height rather than 0.
        titleLayoutToolbar.post(() -> height = titleLayoutToolbar.getHeight());
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);

        titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);

        specialDetailRecyclerView = findViewById(R.id.special_detail_recycler_view);
        specialDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                overallYScroll = overallYScroll + dy;
                // Three bands: at or above the top the toolbar is fully transparent, within the
                // fade distance partly white, past it fully opaque white.
                if(overallYScroll <= 0){
                    titleLayoutToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                }else if(overallYScroll > 0 && overallYScroll <= height){
                    // Example: height 200 and offset 50 give scale 0.25 and alpha 63.75, cast to
                    // 63.
                    float scale = (float) overallYScroll / height;
                    float alpha = (255 * scale);
                    titleLayoutToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                }else {
                    titleLayoutToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }

            }
        });

        headView = View.inflate(this, R.layout.find_special_detail_head_layout, null);
        findSpecialDetailHeadHeadImage = headView.findViewById(R.id.find_special_detail_head_head_image);
        findSpecialDetailHeadContentText = headView.findViewById(R.id.find_special_detail_head_content_text);

        ViewGroup.LayoutParams layoutParams = findSpecialDetailHeadHeadImage.getLayoutParams();
        // Header image height is 36% of the screen width, e.g. a 1080 px screen gives (int) 388.8
        // = 388 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.36);
        findSpecialDetailHeadHeadImage.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        // -1 is the missing-id default; without an id the screen returns here, before the title,
        // the request and the list are set up.
        int id = getIntent().getIntExtra("id",-1);
        if(id == -1){
            return;
        }
        String title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)){
            title = "";
        }
        titleLayoutMiddenText.setText(title);

        mvpPresenter.getTopicDetail(id);

        specialDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new SpecialDetailAdapter();
        specialDetailRecyclerView.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(this);
        detailAdapter.setHeaderView(headView);
        // Until setNewInstance supplies videos, the adapter shows the loading layout as its empty
        // view.
        detailAdapter.setEmptyView(R.layout.empty_loadding_layout);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The clicked item's vod id is passed to the video screen under the key videoId.
        SpecialDetailBean.VodListBean vodListBean = detailAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("videoId",vodListBean.getVodId());
        ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_layout_left_image){
            onBackPressed();
        }
    }

    @Override
    public void getTopicDetailFail() {
        showShortToast("获取数据失败");
    }

    @Override
    public void getTopicDetailSuccess(SpecialDetailBean bodyData) {
        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(this,bodyData.getPic(),findSpecialDetailHeadHeadImage);
        // Prefers content, rendered from HTML; an empty content falls back to the plain blurb
        // text.
        findSpecialDetailHeadContentText.setText(TextUtils.isEmpty(bodyData.getContent()) ? bodyData.getBlurb() : Html.fromHtml(bodyData.getContent()));
        List<SpecialDetailBean.VodListBean> vodList = bodyData.getVodList();
        // Header image and text are already filled at this point; an absent or empty video list
        // still shows the failure toast and leaves the list unpopulated.
        if(vodList == null || vodList.size() == 0){
            getTopicDetailFail();
            return;
        }
        // Replaces the adapter's data with the response list; once it has items, the loading empty
        // view is no longer shown.
        detailAdapter.setNewInstance(vodList);
    }
}
