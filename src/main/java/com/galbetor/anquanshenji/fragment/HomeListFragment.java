/*
 * Shows the user's audit groups in a list and opens the to-do screen for a tapped group. Each time
 * the fragment resumes or becomes visible again, initDatas either fetches the group JSON from the
 * server or, when offline, reuses the JSON last cached on the application object. setList parses
 * that JSON into the shared list field and switches between the list and the no-data text. That
 * list backs both TeamAdapter and the item click handler. A successful fetch writes the cache
 * before rendering, so the offline path shows the most recent server answer.
 */
package com.galbetor.anquanshenji.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbetor.anquanshenji.BaseFragment;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.activity.DaiBanActivity;
import com.galbetor.anquanshenji.bean.TeamMBean;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.CheckNet;
import com.galbetor.anquanshenji.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页：我的审计组
 */
public class HomeListFragment extends BaseFragment {
	ListView list_view;
	TextView tv_nodata;
	CApplication cApplication;
	/**
	 * setList fills this one instance in place and never replaces it, so the adapter and the click
	 * listener always read the current rows.
	 */
	List<TeamMBean> list = new ArrayList<>();
	TeamAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homelist, container, false);
		// Kept so the data methods can reach the cached group JSON and the authorization header.
		cApplication = (CApplication) getActivity().getApplication();
		list_view = view.findViewById(R.id.list_view);
		tv_nodata = view.findViewById(R.id.tv_nodata);
		// initView must run before any setList call, because setList calls notifyDataSetChanged on
		// the adapter created there.
		initView();
		initEvent();
		return view;
	}

	@Override
	public void initView() {
		adapter = new TeamAdapter();
		list_view.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter draws from, so the bean matches the
				// tapped row.
				TeamMBean bean = list.get(position);
				// The tip count is passed as a string, so a count of 0 arrives as "0".
				startActivity(new Intent(getActivity(), DaiBanActivity.class)
						.putExtra("id", bean.getGroupId())
						.putExtra("num", bean.getTipNum() + ""));
			}
		});
	}

	@Override
	public void initDatas() {
		// When offline, cached JSON is shown if there is any; otherwise the current rows stay and
		// no request is made.
		if (!CheckNet.isNetworkConnected(getActivity())) {
			//无网络时显示缓存的审计组
			if (cApplication.getPROJECTList() != null) {
				setList(cApplication.getPROJECTList());
			}
			return;
		}
		getTeamList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list and its counts are reloaded each time the fragment
		// comes back to the foreground.
		initDatas();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initDatas();
		}
	}

	public void getTeamList() {
		HashMap<String, String> params = new HashMap<>();
		// Sends an authorized GET with an empty parameter map. On success the raw JSON is cached
		// and then shown; on error only a toast appears and the current rows stay.
		OkHttp.get(Config.teamlists)
				.add(params)
				.add(cApplication.getAuthorization())
				.buildParm(new HttpCallBack<String>() {
					@Override
					public void success(String json) {
						cApplication.setPROJECTList(json);
						setList(json);
					}

					@Override
					public void error(String e) {
						showTextToast(e);
					}
				});
	}

	public void setList(String json) {
		// The null check treats a null parse result as an empty list, which then shows the no-data
		// text.
		List<TeamMBean> list1 = JSON.parseArray(json, TeamMBean.class);
		list.clear();
		if (list1 != null) {
			list.addAll(list1);
		}
		// An empty result hides the list and shows the no-data text; one or more rows do the
		// reverse.
		if (list.size() > 0) {
			tv_nodata.setVisibility(View.GONE);
			list_view.setVisibility(View.VISIBLE);
		} else {
			tv_nodata.setVisibility(View.VISIBLE);
			list_view.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	class TeamAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused when convertView is given, so both text views are looked up
			// again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_team, parent, false);
			}
			TextView tv_name = convertView.findViewById(R.id.tv_name);
			TextView tv_num = convertView.findViewById(R.id.tv_num);
			TeamMBean bean = list.get(position);
			tv_name.setText(bean.getName());
			// The badge shows only for a positive tip count. The GONE branch is needed because a
			// reused row may still show an old badge.
			if (bean.getTipNum() > 0) {
				tv_num.setText(bean.getTipNum() + "");
				tv_num.setVisibility(View.VISIBLE);
			} else {
				tv_num.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
