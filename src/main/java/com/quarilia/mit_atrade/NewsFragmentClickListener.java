/*
 * Opens AtyMoreMenu from the fragment's activity when the icon in NewsFragment that it is attached
 * to is clicked.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;

final class NewsFragmentClickListener implements android.view.View.OnClickListener {

    NewsFragmentClickListener(NewsFragment newsfragment_1) {
        fragment = newsfragment_1;
    }

    @Override
    public final void onClick(View v) {
        // 个人中心：更多菜单（我的消息、设置等）
        fragment.startActivity(new Intent(fragment.getActivity(), AtyMoreMenu.class));
    }

    final NewsFragment fragment;
}
