/*
 * Opens the news detail activity for a tapped list row. It passes that row's map, wrapped in a
 * SerializableMap, under the key the detail activity reads in onResume.
 */
package com.quarilia.mit_atrade.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.Map;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment fragment;

    NewsItemClickListener(NewsListFragment newsListFragment) {
        this.fragment = newsListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        // The list position is shifted down by one, so position 1 selects newsList element 0.
        serializableMap.setMap((Map) this.fragment.newsList.get(i - 1));
        bundle.putSerializable("newsDetailIntentBundle", serializableMap);
        Intent intent = new Intent();
        intent.setClass(this.fragment.context, AtyNewsDetails.class);
        intent.putExtras(bundle);
        this.fragment.startActivity(intent);
    }
}
