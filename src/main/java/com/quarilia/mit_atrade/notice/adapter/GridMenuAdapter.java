/*
 * Binds menu items to grid cells, preferring a downloaded copy of the icon found in
 * ATradeApp.blockImageMap by file name.
 */
package com.quarilia.mit_atrade.notice.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 菜单九宫格：每项一个图标（pic_url，启动时已下载的用本地图片）和标题（title）。
 */
public class GridMenuAdapter<T extends Map<String, String>> extends BaseListAdapter<T> {

    public GridMenuAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_menu_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_menu_icon);
        TextView title = (TextView) convertView.findViewById(R.id.tv_menu_title);
        Map<String, String> item = items.get(position);
        title.setText(item.get("title"));
        String url = item.get("pic_url");
        // AtyWelcome 按地址最后一段文件名登记下载好的图片
        String localPath = url == null ? null : ATradeApp.blockImageMap.get(url.substring(url.lastIndexOf("/") + 1));
        // The file is checked on disk because a registered path may no longer exist. It is decoded
        // again on every bind.
        if (localPath != null && new File(localPath).exists()) {
            icon.setImageBitmap(BitmapFactory.decodeFile(localPath));
        } else if (url != null) {
            // Without a usable local file, the remote url goes to a_2 instead. With no url at all
            // the icon is left unchanged, so a recycled cell may keep an earlier item's image.
            new com.b.a.a_2(context).a(icon, url);
        }
        return convertView;
    }
}
