/*
 * Lists the games of one subject, taken from the hosting SubjectApplistActivity, under a header
 * that shows the subject's icon and description. onCreateView copies the activity's subject into a
 * field before the base setup runs, and createAdapter reads that field's sid. loadData reads the
 * id from the activity on every call and passes it to SubjectListCallback2, a
 * SubjectDetailRequest. onFinished loads again, and onResume reports a page view.
 */
package com.evrovan.gamecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.SubjectApplistActivity;
import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.bean.GameSubjectGameList;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.SubjectDetailRequest;
import com.evrovan.gamecenter.stats.StatsReporter;

public class SubjectApplistFragment extends BasePullUpListFragment {
	GameSubjectGameList subjectList;
	private GameSubject subject;

	
	@Override
	public BaseAdapter createAdapter() {
		// The adapter name joins the class name and subject id, e.g. sid 7 gives
		// "SubjectApplistFragment7", while getPageName returns the class name alone.
		GameListAdapter ga = new GameListAdapter(getActivity(),listView, SubjectApplistFragment.class.getSimpleName() + subject.getSid());
		ga.setFlag(5);
		ga.setFlag(3);
		ga.setFlag(4);
		adapter = ga;
		return adapter;
	}

	@Override
	public BaseApiRequest createDataSource() {
		dataSource = new SubjectListCallback2(this,getActivity());
		return dataSource;
	}

	@Override
	public void loadData() {
		SubjectDetailRequest sublistConnector = (SubjectDetailRequest) dataSource;
		// The id is read from the activity's subject on each call, not from the subject field.
		sublistConnector.setSubjectId(((SubjectApplistActivity)getActivity()).subject.getSid());
		sublistConnector.execute();
	}

	@Override
	public String getPageName() {
		return SubjectApplistFragment.class.getSimpleName();
	}
	
	@Override
    public View createHeaderView(){
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.listview_header_applist, null);
		return header;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a SubjectApplistActivity; any other activity fails this cast.
		subject = ((SubjectApplistActivity)getActivity()).subject;
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		ImageView iconView = (ImageView) headerView.findViewById(R.id.imageview_subject_icon);
		TextView descriptionView = (TextView) headerView.findViewById(R.id.textview_subject_description);
		descriptionView.setText(subject.getContent());
		// A Volley NetworkImageView loads the URL itself, with default_icon as both its default
		// and its error image. A plain ImageView goes through the shared ImageLoader with
		// subject_big_banner passed for both drawable arguments.
		if(iconView instanceof NetworkImageView) {
			((NetworkImageView)iconView).setDefaultImageResId(R.drawable.default_icon);
			((NetworkImageView)iconView).setErrorImageResId(R.drawable.default_icon);
			((NetworkImageView)iconView).setImageUrl(subject.getIcon_url(), MyVolley.getImageLoader());
		}else {
			MyVolley.getImageLoader().get(subject.getIcon_url(), new ImageViewLoadListener(subject.getIcon_url(),iconView, R.drawable.subject_big_banner, R.drawable.subject_big_banner));
		}
		
		listView.setShowFooterNoData(false);
		return rootView;
	}
	
    @Override
    public void onFinished(){
    	loadData();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The runtime class's simple name is reported, so a subclass reports under its own name.
    	StatsReporter.reportPage(this.getClass().getSimpleName());
    }
}
