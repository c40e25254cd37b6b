/*
 * Supplies search-history tags to a flow layout. setData and clearData replace the held list and
 * call notifyDataSetChanged. getView inflates one tag per position and shows that entry's keyword.
 * A tap passes the tapped view and its SearchDbBean to the registered listener.
 */
package com.app.module_home.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.common_sdk.db.bean.SearchDbBean;
import com.app.common_sdk.widget.TagFlowAdapter;
import com.app.nanguatv.module_home.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends TagFlowAdapter {

    /**
     * Owned by the adapter: setData copies the entries into it and does not keep the caller's
     * list, so later changes to that list are not seen here.
     */
    private List<SearchDbBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onClickListener;

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<SearchDbBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so edits made through it do not call notifyDataSetChanged.
     */
    public List<SearchDbBean> getData(){
        return mList;
    }


    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }


    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position) {
        View view = View.inflate(mContext, R.layout.home_search_tag_flow_layout, null);
        TextView textView = view.findViewById(R.id.home_search_tag_flow_text);
        textView.setText(mList.get(position).getSearchKeyword());
       textView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // A tap before any listener is set does nothing.
               if (onClickListener!=null){
                   onClickListener.onClick(view,mList.get(position));
               }
           }
       });
        return view;
    }

    public interface OnItemClickListener {
        void onClick(View view, SearchDbBean item);
    }
}
