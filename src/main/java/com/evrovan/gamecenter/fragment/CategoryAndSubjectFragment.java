/*
 * Category list screen whose header holds four subject images. Two requests feed it: the category
 * request from createDataSource, and a subject request built inside createHeaderView. Because of
 * that, the subject request exists only after setupListView has asked for the header. loadData
 * clears both loaded flags and runs both requests. A click on a subject image or a category cell
 * opens the matching list screen, passing the object tagged on the clicked view.
 */
package com.evrovan.gamecenter.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.CategoryAppListActivity;
import com.evrovan.gamecenter.activity.SubjectApplistActivity;
import com.evrovan.gamecenter.adapter.GameCategoryAdapter;
import com.evrovan.gamecenter.bean.GameCategoryInfo;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.SubjectRequest;
import com.evrovan.gamecenter.stats.CategoryAndSubjectNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

public class CategoryAndSubjectFragment extends BasePullUpListFragment implements View.OnClickListener  {

    private ImageView subject1;
    private ImageView subject2;
    private ImageView subject3;
    private ImageView subject4;

    /**
     * Holds the same four views as subject1 to subject4, in that order, for index-based access.
     */
    ImageView[] subjectIcons;
    
    /**
     * Created in createHeaderView and null until then, which is why loadData checks it.
     */
    private SubjectRequest subjectRequest;
    
    /**
     * Both flags are cleared at the start of every load.
     */
    boolean subjectLoaded = false;
    boolean categoryLoaded = false;

    /**
     * Loads again without the stats report the base class sends on pull-up.
     */
    @Override
    public void onFinished() {
        loadData();
    }

    @Override
    public BaseAdapter createAdapter() {
        return new GameCategoryAdapter(getActivity(), this);
    }

    @Override
    public BaseApiRequest createDataSource() {
        return new CategoryListCallback(this, getActivity());
    }
    
    /**
     * Both flags are reset before either request starts, so values from an earlier round do not
     * carry over.
     */
    @Override
    public void loadData() {
        subjectLoaded = categoryLoaded = false;
        super.loadData();
        if (subjectRequest != null) {
            subjectRequest.execute();
        }
    }

    /**
     * Each call inflates a new header and creates a new subject request, replacing the previous
     * ones.
     */
    @Override
    public View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_header_gamecategory, null);

        subject1 = (ImageView) headerView.findViewById(R.id.subject_1);
        subject1.setOnClickListener(this);
        subject2 = (ImageView) headerView.findViewById(R.id.subject_2);
        subject2.setOnClickListener(this);
        subject3 = (ImageView) headerView.findViewById(R.id.subject_3);
        subject3.setOnClickListener(this);
        subject4 = (ImageView) headerView.findViewById(R.id.subject_4);
        subject4.setOnClickListener(this);

        subjectIcons = new ImageView[4];
        subjectIcons[0] = subject1;
        subjectIcons[1] = subject2;
        subjectIcons[2] = subject3;
        subjectIcons[3] = subject4;
        
        subjectRequest = new SubjectListCallback(this, getActivity());
        
        return headerView;
    }

    /**
     * This fragment keeps the default list mode 1, so listView is the list shown here.
     */
    @Override
    public void setupExtra() {
        super.setupExtra();
        listView.setShowFooterNoData(false);
    }

    /**
     * Tag under which this screen's requests are cancelled in onDestroy.
     */
    @Override
    public String getPageName() {
        return CategoryAndSubjectFragment.class.getSimpleName();
    }

    /**
     * super.onClick first handles the reload button and the footers; the id switch then handles
     * subject images and category cells.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.subject_1:
            case R.id.subject_2:
            case R.id.subject_3:
            case R.id.subject_4: {
                // The tag is expected to hold the subject bound to this image; with no tag the
                // click does nothing.
                GameSubject subject = (GameSubject) v.getTag();
                if (subject != null) {
                    Intent intent = new Intent(getActivity(), SubjectApplistActivity.class);
                    // The extra key is the bean's canonical class name, so the target activity has
                    // to read it with the same key.
                    intent.putExtra(GameSubject.class.getCanonicalName(), subject);
                    this.startActivity(intent);
                    AppHelper.applyForwardTransition(getActivity());
                    StatsReporter.reportClick(CategoryAndSubjectNames.simpleName + ",sid:" + subject.getSid(), "subject", SubjectApplistActivity.class.getSimpleName(), subject.getName());
                }
                break;
            }
            // Ids of the category cells in the list rows; their tag holds the category to open.
            case R.id.item1_root:
            case R.id.item2_root: {
                GameCategoryInfo categoryInfo = (GameCategoryInfo) v.getTag();
                if (categoryInfo != null) {
                    Intent intent = new Intent(getActivity(), CategoryAppListActivity.class);
                    intent.putExtra(GameCategoryInfo.class.getCanonicalName(), categoryInfo);
                    this.startActivity(intent);
                    AppHelper.applyForwardTransition(getActivity());
                    StatsReporter.reportClick(CategoryAndSubjectNames.simpleName + ",cid:" + categoryInfo.getClassid(), "subject",
                            CategoryAppListActivity.class.getSimpleName(), categoryInfo.getName());
                }
                break;
            }

            default:
                break;
        }
    }
}
