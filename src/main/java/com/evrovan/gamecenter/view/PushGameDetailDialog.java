/*
 * Shows a promotional detail dialog for one package. On create it inflates the layout, shows a
 * loading view and requests the package's details. DetailRequestCallback then either calls
 * populateView or calls showLoadError, whose retry button runs requestDetail again. populateView
 * fills the header, description and size line, shows a download or install button depending on
 * whether a finished download exists, and starts the reward display. detailBean, goldCount,
 * userCount and downloadStarted are package-visible because the click listeners and countdown
 * runnables read and write them. initProgress must run before any of the show methods, since they
 * all use progressView.
 */
package com.evrovan.gamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.ApkSizeItem;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.bean.DownloadSizeItem;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadQuery;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.DensityUtil;

import java.util.Random;

public class PushGameDetailDialog extends Dialog {

    public Context context;
    private String packageName;
    private String description;
	/**
	 * Set by DetailRequestCallback before populateView runs, and null until the first successful
	 * response.
	 */
	AppInfoDetailBean detailBean;
	TextView userCountView;
	TextView goldCountView;
	/**
	 * Starts at 0 and only grows: each showReward call and each UserCountRunnable tick adds 0 to
	 * 99.
	 */
	int userCount;
	/**
	 * The current coin offer: showReward sets it to 40, CoinCountdownRunnable lowers it, and the
	 * click listeners report and store its value at the moment of the click.
	 */
	int goldCount;
	/**
	 * Set by DownloadClickListener; once it is true, the coin countdown stops rescheduling.
	 */
	boolean downloadStarted;
	/**
	 * Holds -1 until populateView replaces it with the result of the finished-download query.
	 */
	private long downloadId = -1;
	private View rootView;
	private RelativeLayout contentLayout;
	private FrameLayout progressLayout;
    private AppListLayout progressView;
	private View loadingView;

    public PushGameDetailDialog(Context context, String title, String packageName, String downloadUrl) {
        super(context);
        this.context = context;
        this.packageName = packageName;
        // The value passed as downloadUrl is kept as description, and populateView shows it as the
        // description text.
        this.description = downloadUrl;
    }

    /**
     * Joins the three parts and styles only the middle one, in bold serif at 20dp using
     * push_textcolor; with src1 "ab" and coloredText "40", the span covers indices 2 to 4.
     */
    final SpannableString createColoredText(String src1, String coloredText, String src2){
		Resources res = getContext().getResources();
		ColorStateList colors = res.getColorStateList(R.color.push_textcolor);
		TextAppearanceSpan style = new TextAppearanceSpan("serif", 
				Typeface.BOLD, 
				DensityUtil.dip2px(getContext(), 20), 
				colors, 
				colors);
		int left, right;
		left = src1.length();
		right = left + coloredText.length();
		SpannableString strHighlight = new SpannableString(src1 + coloredText + src2);
		strHighlight.setSpan(style, left, right, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return strHighlight;
	}

    /**
     * Turns the main button into an install button for the given finished download row, and makes
     * the cancel area close the dialog.
     */
    private void showInstallButton(long id) {
		RelativeLayout downloadBtn = (RelativeLayout) rootView.findViewById(R.id.pushgamedetail_downloadBtn);
		TextView downloadedInstallTv = (TextView) rootView.findViewById(R.id.pushgamedetail_downloadTv);
		downloadedInstallTv.setText(getContext().getResources().getString(
				R.string.notification_gamedetail_install));

		// 安装事件
		final String pkgName = detailBean.getPackage_name();
		downloadBtn.setOnClickListener(new InstallClickListener(this, id, pkgName));

        RelativeLayout cancelbtn = (RelativeLayout) rootView.findViewById(R.id.pushgamedetail_cancelrl);
        cancelbtn.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Switches to the loading view, then starts the detail request for packageName with an empty
     * docId; the result arrives in DetailRequestCallback.
     */
    final void requestDetail() {
    	showLoading();
		BaseApiRequest connector = new DetailRequestCallback(this, getContext(), packageName, "");
		connector.setTag("PushGameDetailDialog");
		connector.execute();
	}

    /**
     * Looks up downloads for packageName and returns the id of the first row only if that row's
     * status is finished. No row, any other status, or any exception gives -1, and the cursor is
     * closed in every case.
     */
    private long queryDownloadId() {
    	DownloadQuery query = new DownloadQuery();
    	query.setPackageFilter(new String[]{packageName});
    	Cursor ct = null;
    	long id = -1;
    	try{
    		ct = DownloadManager2.getInstance(getContext()).getDownloadManager().query(query);
    		if(ct != null && ct.moveToFirst()) {
        		int status = ct.getInt(ct.getColumnIndex("status"));
        		// 8: the download has finished successfully
        		if(status == 8) {
        			id = ct.getLong(ct.getColumnIndex("_id"));
        		}	     
        	}    	
    	}catch(Exception e ){    		      		
    	} finally {
    		if(ct != null) {
    			ct.close();	
    		}
    	}
		return id;	
    }

    /**
     * Binds the main button to a download built from the detail bean's first download URL, name,
     * package, docid and icon, and makes the cancel area close the dialog.
     */
    private void bindDownloadButton() {
		RelativeLayout downloadBtn = (RelativeLayout) rootView.findViewById(R.id.pushgamedetail_downloadBtn);

		final String url = detailBean.getDownload_url1();
		final String fileName = detailBean.getName();
		final String pkgName = detailBean.getPackage_name();
		final String docId = detailBean.getDocid();
		final String imgUrl = detailBean.getIcon_url();
		downloadBtn.setOnClickListener(new DownloadClickListener(this, url, fileName, pkgName, docId, imgUrl));

        RelativeLayout cancelbtn = (RelativeLayout) rootView.findViewById(R.id.pushgamedetail_cancelrl);
        cancelbtn.setOnClickListener(new DismissOnClickListener2(this));
	}
	
	/**
	 * Creates the loading and error view and adds it to the progress frame; the show methods
	 * depend on the fields set here.
	 */
	private void initProgress(){
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.pushgamedetail_contentrl);
		progressLayout = (FrameLayout) rootView.findViewById(R.id.pushgamedetail_progressfl);
		progressView = new AppListLayout(getContext());
		progressView.setRetryListener(new RetryClickListener(this));
		loadingView = progressView.getContentView();
		progressLayout.addView(loadingView);
	}
	
	private void showLoading(){		
		progressView.showLoading();
		progressLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Swaps the progress frame for the content, resets the offer to 40, raises the user count by 0
	 * to 99, and starts both runnables. The countdown first runs after 500 ms and then every 300
	 * ms: 35 runs take it from 40 down to 5 in about 10.7 s.
	 */
	private void showReward(){
		progressView.hideAll();
		progressLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		
		goldCount = 40;
		Random rand = new Random();
		userCount += rand.nextInt(100);
		goldCountView.setText(createColoredText("安装后您能分到", 
				String.valueOf(goldCount), "个金币呦！"));
		userCountView.setText(createColoredText("", 
				String.valueOf(userCount), "个用户正在下载"));
		goldCountView.postDelayed(new CoinCountdownRunnable(this), 500);
		userCountView.postDelayed(new UserCountRunnable(this), 1000);
	}
	
	/**
	 * Only switches the progress view to its error state; the progress frame stays visible from
	 * showLoading.
	 */
	final void showLoadError(){
		progressView.showError();
	}
	
	/**
	 * Requires detailBean to be set. Fills the views from it, then picks the button and starts the
	 * reward display.
	 */
	protected void populateView(){
		// 图标
		ImageView iconImage = (ImageView) rootView.findViewById(R.id.pushgamedetail_title_iconiv);
		TextView removeText = (TextView) rootView.findViewById(R.id.pushgamedetail_title_titletv);
		RatingBar ratingBar = (RatingBar) rootView.findViewById(R.id.pushgamedetail_title_starrb);
		// 分类
		TextView typeText = (TextView) rootView.findViewById(R.id.pushgamedetail_desc_fenleitv);
		// 描述
		TextView descDes = (TextView) rootView.findViewById(R.id.pushgamedetail_desc_destv);

		if (!TextUtils.isEmpty(detailBean.getIcon_url())) {
			if (detailBean.getIcon_url().startsWith("http://")) {

				MyVolley.getImageLoader().get(detailBean.getIcon_url(),
								new ImageViewLoadListener(
										detailBean.getIcon_url(),
										iconImage,
										R.drawable.default_icon, R.drawable.default_icon),
								BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
								new ScaleBitmapPolicy(), "PushGameDetailDialog");
			}
		}

		removeText.setText(detailBean.getName());
		float starNum = 0;

		// An empty star value leaves the rating bar as it was inflated; a value that fails to
		// parse gives 0 stars.
		if(!TextUtils.isEmpty(detailBean.getStar())){
			try {
				starNum = Float.parseFloat(detailBean.getStar());
			} catch (NumberFormatException e) {
				// nothing need to do	
			}
			
			ratingBar.setRating(starNum);
		}

		// The line shows the class name, the download count with a download suffix, and the
		// package size, separated by slashes.
		typeText.setText(detailBean.getClassname() 
				+ "/" + DownloadSizeItem.make(detailBean.getTotaldowns()) + "下载"
				+ "/" + ApkSizeItem.make(detailBean.getKsize()).toString());

		descDes.setText(description);

		downloadId = queryDownloadId();
		// An id of 0 or below means no finished download was found, so the download button is
		// shown.
		if(downloadId <= 0) {
			bindDownloadButton();	
		} else {
			showInstallButton(downloadId);
		}
		
        showReward();
	}
	
	public long getDownloadId() {
		return downloadId;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because the window rejects feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.activity_pushgamedetail, null);
        userCountView = (TextView)rootView.findViewById(R.id.pushgamedetail_download_usercounttv);
        goldCountView = (TextView)rootView.findViewById(R.id.pushgamedetail_download_goldcounttv);       
        setContentView(rootView);
        getWindow().setBackgroundDrawableResource(R.color.transparent_background);
        // initProgress must run before requestDetail, because requestDetail calls showLoading,
        // which uses progressView.
        initProgress();
        requestDetail();
        StatsReporter.reportPage(PushGameDetailDialog.class.getSimpleName());
    }

}
