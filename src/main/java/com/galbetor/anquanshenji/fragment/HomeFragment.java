/*
 * Shows the signed-in user's name and avatar, links to the about screen, and handles logout.
 * Stored profile values on CApplication fill the views at creation. Each resume fetches the user's
 * details again when online and refreshes the avatar both on screen and in storage. Logout asks
 * for confirmation, wipes the stored session and caches, and opens the login screen in place of
 * the current ones.
 */
package com.galbetor.anquanshenji.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.galbetor.anquanshenji.BaseFragment;
import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.activity.AboutActivity;
import com.galbetor.anquanshenji.activity.LoginActivity;
import com.galbetor.anquanshenji.bean.UserBean;
import com.galbetor.anquanshenji.dialog.DialogUitl;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.OkHttp;
import com.galbetor.anquanshenji.util.CheckNet;
import com.galbetor.anquanshenji.util.Config;
import com.galbetor.anquanshenji.util.ImgLoader;

import java.util.HashMap;

public class HomeFragment extends BaseFragment {
	@BindView(R.id.img_head)
	ImageView img_head;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_out)
	TextView tv_out;
	@BindView(R.id.ll_about)
	LinearLayout ll_about;
	CApplication cApplication;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_home, container, false);
		cApplication = (CApplication) getActivity().getApplication();
		cApplication.setIsShow();
		StatusBarUtil.setLightMode(getActivity());
		ButterKnife.bind(this,view);
		initView();
		initEvent();
		return view;
	}

	@Override
	public void initView() {
		cApplication.removeALLActivity1();
		// Name and avatar are shown only when stored and non-empty, so after logout sets them to
		// empty strings the views keep what the layout gives them.
		if(cApplication.getName()!=null&&cApplication.getName().length()>0){
			tv_name.setText(cApplication.getName());}
		if(cApplication.getHead()!=null&&cApplication.getHead().length()>0){
			ImgLoader.display(getActivity(), cApplication.getHead(), img_head);}

	}

	@Override
	public void initEvent() {
		tv_out.setOnClickListener(listener);
		ll_about.setOnClickListener(listener);
	}
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_out) {
				// The prompt warns that logging out clears locally cached content.
				DialogUitl.showSimpleDialog(getActivity(), "退出之后本地缓存的内容会被清除，确定退出吗？", new DialogUitl.SimpleCallback() {
					@Override
					public void onConfirmClick(Dialog dialog, String content) {
						// Only content equal to "确定" (confirm) goes ahead; any other value leaves
						// the session as it was.
						if (content.equals("确定")) {
							cApplication.setLogin(false);
							cApplication.setHead("");
							cApplication.setName("");
							cApplication.setSex("");
							cApplication.setData1("");
							cApplication.setHomeNew("");
							cApplication.setHomeNew1("");
							cApplication.setHomeNew2("");
							cApplication.setPROJECTList(null);
							// Setting the scene cache to null makes DaiBan4Fragment's initEvent
							// treat it as absent, so a later login starts with no cached groups.
							cApplication.setDANWEIList(null);
							cApplication.setMOBANList(null);
							cApplication.setBFH(null);
							cApplication.setSJ(null);
							cApplication.setFabu(null);
							cApplication.setAuthorization("");
							// Other activities are closed first, then login is started and the
							// host finishes, which leaves login as the visible screen.
							cApplication.removeALLActivity_();
							startActivity(new Intent(getActivity(), LoginActivity.class));
							getActivity().finish();

						}


					}
				});


			} else if (id == R.id.ll_about) {
				startActivity(new Intent(getActivity(), AboutActivity.class));

			}
		}
	};

	@Override
	public void initDatas() {
		// When offline, the avatar set from storage in initView stays, and nothing is retried
		// until the next resume.
		if (!CheckNet.isNetworkConnected(getActivity())) {
			return;
		}
		getDetailInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		initDatas();

	}

	public void getDetailInfo(){
		HashMap<String, String> params = new HashMap<>();
		OkHttp.get(Config.detailInfo)
				.add(params)
				.add(cApplication.getAuthorization())
				.buildParm(new HttpCallBack<String>() {
					@Override
					public void success(String json) {
						// Each level is checked for null, so a body without the user or avatar
						// leaves both the stored and the shown avatar unchanged.
						UserBean userBean= new Gson().fromJson(json,UserBean.class);
						if(userBean!=null){
							if(userBean.getAppUser()!=null){
								if(userBean.getAppUser().getAvatar()!=null){
									cApplication.setHead(userBean.getAppUser().getAvatar());
									if (getActivity() != null) {//页面已关闭时不再显示头像
										ImgLoader.display(getActivity(),userBean.getAppUser().getAvatar(),img_head);
									}

								}
							}
						}




					}
					@Override
					public void error(String e) {
						showTextToast(e);
					}
				});
	}
}
