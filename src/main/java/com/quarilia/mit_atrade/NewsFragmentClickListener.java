package com.quarilia.mit_atrade;

import android.view.View;

final class NewsFragmentClickListener implements android.view.View.OnClickListener {

    NewsFragmentClickListener(NewsFragment newsfragment_1) {
        fragment = newsfragment_1;
    }

    @Override
    public final void onClick(View v) {
    }

    final NewsFragment fragment;
}
