/*
 * Shows share targets as label strings. It inflates a new row for each position, sets the label
 * text and chooses a background icon by exact label match.
 */
package com.syterix.mobile.csi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterix.mobile.csi.R;

/**
 * 分享项适配器
 */

public class ShareAdapter extends BaseListAdapter<String>{


    public ShareAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        String share = getItem(position);
        // A new row is inflated on every call and the passed convertView is replaced, so rows are
        // not reused.
        convertView = inflater.inflate(R.layout.layout_share_item, null);
        TextView tv_share_item = (TextView) convertView.findViewById(R.id.tv_share_item);
        ImageView img_share_item = (ImageView) convertView.findViewById(R.id.img_share_item);
        tv_share_item.setText(share);

        // Matching uses equals, so "QQ空间" goes to its own branch and not to the "QQ" branch. A
        // label that matches none of these leaves the icon's background as the layout set it.
        if ("微信好友".equals(share)){
            img_share_item.setBackgroundResource(R.drawable.mine_wx_friend1);
        }else if ("朋友圈".equals(share)){
            img_share_item.setBackgroundResource(R.drawable.mine_wx_circle1);
        }else if ("QQ".equals(share)){
            img_share_item.setBackgroundResource(R.drawable.mine_qq_friend1);
        }else if ("QQ空间".equals(share)){
            img_share_item.setBackgroundResource(R.drawable.mine_qq_zone1);
        }else if ("微博".equals(share)){
            img_share_item.setBackgroundResource(R.drawable.mine_sinal1);
        }else if ("复制链接".equals(share)){
            img_share_item.setBackgroundResource(R.drawable.mine_copylink);
        }

        return convertView;
    }
}
