package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class RecommendGridView extends GridView {

	public RecommendGridView(Context context) {
		super(context);
	}
	
	public RecommendGridView(Context context,AttributeSet atts) {
		super(context,atts);
	}
	
	public RecommendGridView(Context context,AttributeSet atts,int defStyle) {
		super(context,atts,defStyle);
	}
	
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
          
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
